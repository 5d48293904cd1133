/*
 * Reads and writes one private SharedPreferences file named by NAME. Setters use apply, so the new
 * value is visible at once while the disk write is queued. Missing strings come back as "", never
 * null, and a missing guide flag as 0.
 */
package com.alveno.location.xunjimap.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The map's stored preferences: search history, parked-car record, guide flags, the user's
 * mobile number.
 */
public class SpUtils {

    private static final String NAME = "ipsmap";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getSearchHistoryJson(Context context) {
        return sp(context).getString("search_history", "");
    }

    public static void setSearchHistory(Context context, String json) {
        sp(context).edit().putString("search_history", json).apply();
    }

    public static void clearSearchHistory(Context context) {
        // After removal the getter returns "" again, the same as never saved.
        sp(context).edit().remove("search_history").apply();
    }

    public static String getUserMobile(Context context) {
        return sp(context).getString("user_mobile", "");
    }

    /**
     * The parked-car record (JSON) of one map.
     */
    public static String getCarCheckDatas(Context context, String projectId) {
        // The key carries the project id, e.g. "car_check_abc" for project abc, so each map keeps
        // its own record.
        return sp(context).getString("car_check_" + projectId, "");
    }

    public static void setCarCheckDatas(Context context, String json, String projectId) {
        sp(context).edit().putString("car_check_" + projectId, json).apply();
    }

    /**
     * 0 until the background white-list guide was shown.
     */
    public static int getGuideWhiteList(Context context) {
        return sp(context).getInt("guide_white_list", 0);
    }
}
