package com.alveno.map.ui.widget;

import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup at the top of the map for navigation hints.
 */
public class NavTopPopup {
    private final PopupWindow popupWindow;

    public NavTopPopup(Context context) {
        TextView text = new TextView(context);
        text.setBackgroundColor(0xFF1B5E20);
        text.setTextColor(0xFFFFFFFF);
        popupWindow = new PopupWindow(text, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
    }
}
