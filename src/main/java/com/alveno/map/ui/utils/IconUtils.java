package com.alveno.map.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Size of the marker icons drawn on the map.
 */
public class IconUtils {
    private static final int ICON_DP = 32;

    /** Bounds the icon to a 32 dp square, whatever the size of its image. */
    public static void scaleIcon(Drawable icon, Context context) {
        int size = (int) (ICON_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        icon.setBounds(0, 0, size, size);
    }
}
