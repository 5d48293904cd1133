package com.alveno.location.xunjimap.utils;

import android.content.Context;

/**
 * Facts about the host app.
 */
public class Constants {

    /**
     * The host app's label, as the launcher shows it.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
