/*
 * Provides one lazily created instance, built under a class lock with a second null check, so
 * concurrent first calls of getInstance share the same object.
 */
package com.zalvoza.baseKit.util;

/**
 * Held by IBaseUtilManager; its callers reach it only through getInstance.
 */
public class AppCheckUtil {
    private volatile static AppCheckUtil instance;
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    public static AppCheckUtil getInstance() {
        if (instance == null) {
            synchronized (AppCheckUtil.class) {
                if (instance == null) {
                    instance = new AppCheckUtil();
                }
            }
        }
        return instance;
    }
}
