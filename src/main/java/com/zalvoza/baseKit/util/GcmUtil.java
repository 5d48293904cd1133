/*
 * Keeps an Android ID, device serial and token as plain fields on one shared instance, set and
 * read by callers through matching accessors; nothing is stored elsewhere.
 */
package com.zalvoza.baseKit.util;

import android.content.Context;
import android.provider.Settings;

public class GcmUtil {

    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    private static volatile GcmUtil instance;

    private String androidId;
    private String deviceSerial;
    private String token;

    public static GcmUtil getInstance() {
        if (instance == null) {
            synchronized (GcmUtil.class) {
                if (instance == null)
                    instance = new GcmUtil();
            }
        }

        return instance;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAndroidId() {
        return this.androidId;
    }

    /**
     * Ignores the stored deviceSerial and builds a fresh value by joining the package name and
     * ANDROID_ID with no separator; returns null on failure.
     */
    public String getDeviceSerail(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            return context.getPackageName() + androidId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getDeviceSerial() {
        return this.deviceSerial;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Drops the shared instance and all stored values; the next getInstance starts with null
     * fields.
     */
    public void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }
}
