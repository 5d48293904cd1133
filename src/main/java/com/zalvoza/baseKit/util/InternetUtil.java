/*
 * Builds one shared InternetUtil lazily with double-checked locking; the volatile field lets a
 * thread that sees it non-null also see it fully built.
 */
package com.zalvoza.baseKit.util;

/**
 * Held by IBaseUtilManager; its callers reach it only through getInstance.
 */
public class InternetUtil {
    private volatile static InternetUtil instance;
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    public static InternetUtil getInstance() {
        if (instance == null) {
            synchronized (InternetUtil.class) {
                if (instance == null) {
                    instance = new InternetUtil();
                }
            }
        }
        return instance;
    }
}
