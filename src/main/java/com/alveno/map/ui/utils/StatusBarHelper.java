package com.alveno.map.ui.utils;

import android.app.Activity;
import android.view.View;

/**
 * Status bar colour and icon shade of the map screens.
 */
public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** A white status bar with dark icons when light is true, else dark icons are cleared. */
    public static void apply(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            activity.getWindow().setStatusBarColor(0xFFFFFFFF);
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
