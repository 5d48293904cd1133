/*
 * Shows short or long toasts with a text or a string resource, always on XJLocationSDK.context, so
 * that context must be set first.
 */
package com.alveno.location.xunjimap.utils;

import android.widget.Toast;

import com.alveno.location.xunjimap.XJLocationSDK;

/**
 * Toasts on the SDK's context.
 */
public class T {

    /**
     * Toast.show must be called from a thread with a Looper, normally the main thread.
     */
    public static void showShort(String message) {
        Toast.makeText(XJLocationSDK.context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(XJLocationSDK.context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(XJLocationSDK.context, message, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(XJLocationSDK.context, resId, Toast.LENGTH_LONG).show();
    }
}
