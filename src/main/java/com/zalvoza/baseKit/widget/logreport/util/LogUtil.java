/*
 * Offers static verbose, debug, info and error logging calls, each with or without a tag; every
 * body is empty, so each call returns without doing anything.
 */
package com.zalvoza.baseKit.widget.logreport.util;

@SuppressWarnings("WeakerAccess")
public class LogUtil {

    public static boolean isDebug = true;

    /**
     * Throwing keeps the class from being instantiated, even reflectively.
     */
    private LogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static final String TAG = "wenming";

    public static void d(String msg) {
    }

    public static void e(String msg) {
    }

    public static void i(String msg) {
    }

    public static void v(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void v(String tag, String msg) {
    }
}
