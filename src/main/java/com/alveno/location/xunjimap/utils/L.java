/*
 * Sends debug, error and info messages to the shared LogPrinter in LogHolder.instance, but only
 * while the static debug flag is on. The flag starts false, so nothing is logged until
 * setIsDebug(true) is called. Before each message a non-null tag is stored in the printer's
 * localTag, while a null tag leaves the last stored tag in effect.
 */
package com.alveno.location.xunjimap.utils;

import android.util.Log;

import java.util.Arrays;

import logging.LogPrinter;
import logging.LogHolder;

public class L {

    private static boolean isDebug = false;

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        L.isDebug = isDebug;
    }

    public static void d(String tag, String logString) {
        if (isDebug) {
            LogPrinter printer = LogHolder.instance;
            if (tag != null) {
                printer.localTag.set(tag);
            }
            // 按对象类型转换为字符串，数组逐项输出
            Object object = logString;
            // A null message is logged as the text null; any other String is logged as it is.
            printer.log(Log.DEBUG, object == null ? "null"
                    : !object.getClass().isArray() ? object.toString()
                    : object instanceof boolean[] ? Arrays.toString((boolean[]) object)
                    : object instanceof byte[] ? Arrays.toString((byte[]) object)
                    : object instanceof char[] ? Arrays.toString((char[]) object)
                    : object instanceof short[] ? Arrays.toString((short[]) object)
                    : object instanceof int[] ? Arrays.toString((int[]) object)
                    : object instanceof long[] ? Arrays.toString((long[]) object)
                    : object instanceof float[] ? Arrays.toString((float[]) object)
                    : object instanceof double[] ? Arrays.toString((double[]) object)
                    : object instanceof Object[] ? Arrays.deepToString((Object[]) object)
                    : "Couldn't find a correct type for the object");
        }
    }

    public static void e(String tag, String logString) {
        if (isDebug) {
            LogPrinter printer = LogHolder.instance;
            if (tag != null) {
                printer.localTag.set(tag);
            }
            // Unlike d, the e and i methods hand logString to the printer without turning null
            // into text.
            printer.log(Log.ERROR, logString);
        }
    }

    public static void i(String tag, String logString) {
        if (isDebug) {
            LogPrinter printer = LogHolder.instance;
            if (tag != null) {
                printer.localTag.set(tag);
            }
            printer.log(Log.INFO, logString);
        }
    }
}
