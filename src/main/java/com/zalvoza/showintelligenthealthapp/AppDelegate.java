/*
 * Acts as the application object: onCreate publishes it as a process-wide instance, sets a
 * Bluetooth-permission flag, fills BaseGlobalData from string resources and registers activity
 * lifecycle callbacks. Those callbacks do the setup that needs a context: they record the first
 * activity seen, initialize LogReport once with log writing enabled only in debug builds, and
 * start the map SDK. Crash and map setup both prefer the context held by BaseGlobalFunctionUtil
 * and fall back to this application. Each step catches and prints its own exceptions, so startup
 * carries on.
 */
package com.zalvoza.showintelligenthealthapp;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alveno.map.XJMapSDK;
import com.zalvoza.baseKit.BaseGlobalData;
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;
import com.zalvoza.baseKit.widget.logreport.LogReport;
import com.zalvoza.baseKit.widget.logreport.save.imp.CrashWriter;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.lang.ref.WeakReference;

public class AppDelegate extends Application {
    private static volatile AppDelegate instance = null;
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    public static void initLogReport(AppDelegate appDelegate) {
        appDelegate.initCrashReport(BuildConfig.DEBUG);
    }

    public static void initMapSdk(AppDelegate appDelegate) {
        appDelegate.initXJmap();
    }

    /**
     * Returns null until onCreate has run, and again after releaseInstance.
     */
    public static synchronized AppDelegate getInstance() {
        return instance;
    }

    private void initBaseGlobalData() {
        try {
            BaseGlobalData.APP_ICON = R.mipmap.ic_launcher;
            BaseGlobalData.APPLICATION_ID = getString(R.string.app_licationId);
            BaseGlobalData.APP_NAME = getString(R.string.app_name);
            BaseGlobalData.PACK_NAME = getString(R.string.pack_Name);
            BaseGlobalData.VERSION_CODE = getString(R.string.version_Code);
            BaseGlobalData.VERSION_NAME = getString(R.string.version_Name);
            // Names the database after the package string, so a pack_Name of "a.b" gives "a.b.db".
            BaseGlobalData.DATABASE_NAME = String.format("%s%s", getString(R.string.pack_Name), ".db");
            // The version string must parse as an integer; if it does not, the exception skips the
            // three assignments below, leaving their earlier values in place.
            BaseGlobalData.DATABASE_VERSION = Integer.parseInt(getResources().getString(R.string.version_Code));
            BaseGlobalData.DB_SQL_CLASS = GlobalFunctionUtil.getInstance().getDBSQLClass();
            BaseGlobalData.CALENDARACCOUNT_NAME = getString(R.string.app_name);
            BaseGlobalData.ENCRYPTPREFERENCE = "AES/GCM/NOPADDING";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initCrashReport(boolean writeLog) {
        try {
            LogReport.getInstance().setWriteLog(writeLog);
            // 1024 * 1024 * 30 is 31,457,280 bytes, a 30 MiB cache.
            LogReport.getInstance().setCacheSize(1024 * 1024 * 30).setWifiOnly(true)
                    .setLogSaver(new CrashWriter(BaseGlobalFunctionUtil.getInstance().getBaseContext() != null ? BaseGlobalFunctionUtil.getInstance().getBaseContext() : this))
                    .init(BaseGlobalFunctionUtil.getInstance().getBaseContext() != null ? BaseGlobalFunctionUtil.getInstance().getBaseContext() : this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGlobalData() {
        GlobalData.ISBLUETOOTHPERMISSION = true;
    }

    private void initXJmap() {
        try {
            // The map SDK is started only on devices that report a Bluetooth adapter; without one
            // this method does nothing.
            if (BluetoothAdapter.getDefaultAdapter() != null) {
                XJMapSDK.init(new XJMapSDK.Configuration.Builder(BaseGlobalFunctionUtil.getInstance().getBaseContext() != null ? BaseGlobalFunctionUtil.getInstance().getBaseContext() : this)
                        .appKey("YOUR_XJMAP_APP_KEY").debug(true)
                        .build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Set first, so getInstance works even if a later step throws.
            instance = this;

            initGlobalData();
            initBaseGlobalData();

            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    try {
                        // Only the first activity created is recorded; later ones leave the stored
                        // reference alone, and the WeakReference does not by itself keep the
                        // activity alive.
                        if (BaseGlobalFunctionUtil.getInstance().getBaseActivity() == null) {
                            BaseGlobalFunctionUtil.getInstance().setBaseActivity(new WeakReference<>(activity));
                        }

                        // The init check means LogReport is set up once, on the first activity,
                        // rather than in onCreate.
                        if (!LogReport.getInstance().isLogReportAlreadyInit()) {
                            initLogReport(AppDelegate.this);
                        }

                        // Unlike the log report, this runs on every activity creation, so
                        // XJMapSDK.init is called again each time while a Bluetooth adapter
                        // exists.
                        initMapSdk(AppDelegate.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    try {
                        // Same rule as on creation: a resumed activity is recorded only when none
                        // is stored yet.
                        if (BaseGlobalFunctionUtil.getInstance().getBaseActivity() == null) {
                            BaseGlobalFunctionUtil.getInstance().setBaseActivity(new WeakReference<>(activity));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * release instance
     */
    public void releaseInstance() {
        // After this, getInstance returns null; the check only avoids a redundant write.
        if (instance != null) {
            instance = null;
        }
    }

}
