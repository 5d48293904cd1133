/*
 * Builds one WifiManagerUtil lazily with double-checked locking and keeps the context it was first
 * given; getInstance is its only behavior.
 */
package com.zalvoza.baseKit.util;

import android.content.Context;

/**
 * Held by IBaseUtilManager with the base context; its callers reach it only through getInstance.
 */
public class WifiManagerUtil {
    private volatile static WifiManagerUtil instance;
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    private Context context;

    public WifiManagerUtil(Context context) {
        this.context = context;
    }

    /**
     * Any context passed after the first call is ignored; the instance keeps the first one.
     */
    public static WifiManagerUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiManagerUtil.class) {
                if (instance == null) {
                    instance = new WifiManagerUtil(context);
                }
            }
        }
        return instance;
    }
}
