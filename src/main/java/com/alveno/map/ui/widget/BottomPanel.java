package com.alveno.map.ui.widget;

import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Panel at the bottom of the map screen.
 */
public class BottomPanel {
    private final PopupWindow popupWindow;

    public BottomPanel(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundColor(0xFFFFFFFF);
        popupWindow = new PopupWindow(root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
