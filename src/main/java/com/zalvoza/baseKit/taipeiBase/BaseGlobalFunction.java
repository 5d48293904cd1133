package com.zalvoza.baseKit.taipeiBase;

import android.app.Activity;
import android.util.Log;

import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;

/**
 * Shared helpers of the web service utilities.
 */
public class BaseGlobalFunction {

    /**
     * The activity the app keeps as its base, or null.
     */
    public static Activity getActivity() {
        return BaseGlobalFunctionUtil.getInstance().getBaseActivity() != null ? BaseGlobalFunctionUtil.getInstance().getBaseActivity().get() : null;
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10" &gt; "1.9"); a missing part
     * counts as 0. Negative when version1 is older, 0 when equal, positive when newer.
     */
    public static int compareVersion(String version1, String version2) {
        String[] a = version1.trim().split("\\.");
        String[] b = version2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Logs a failed call under tag.
     */
    public static void showErrorMessage(String tag, Exception exception) {
        Log.e(tag, exception.getClass().getSimpleName() + ": " + exception.getMessage(), exception);
    }
}
