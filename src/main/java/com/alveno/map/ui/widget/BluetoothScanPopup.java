/*
 * Builds a full-screen bottom popup for Bluetooth scanning from an inflated layout. The reload row
 * runs the caller's listener, and the cancel button closes the popup. The popup is created once in
 * the constructor and reused. show opens it only when it is not already showing and the host
 * window has focus, and dismiss closes it only when it is open.
 */
package com.alveno.map.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.map.R;

public class BluetoothScanPopup {
    private final Button cancelButton;
    private PopupWindow popupWindow;
    private Context context;
    private View rootView;
    private LinearLayout reloadLayout;

    public BluetoothScanPopup(Context context, View.OnClickListener reloadListener) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.ipsmap_dialog_scanf_bluetooth, null);
        reloadLayout = rootView.findViewById(R.id.ll_reload_blue_tooth);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        reloadLayout.setOnClickListener(reloadListener);
        // Sized to the whole screen and focusable (last argument true), so it takes touch and key
        // input while open; outside touches do not close it.
        popupWindow = new PopupWindow(rootView, DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context), true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.IpsmapDialogBottom);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show(View view, int type) {
        try {
            if (popupWindow == null || popupWindow.isShowing()) {
                return;
            }

            if (view != null) {
                // The context must be an Activity because of this cast. When the window lacks
                // focus, the call returns without showing anything and nothing retries later.
                if (((Activity) context).hasWindowFocus()) {
                    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            }
        } catch (WindowManager.BadTokenException e) {
            L.e(context.getString(R.string.ipsmap_find_error), e.toString());
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
