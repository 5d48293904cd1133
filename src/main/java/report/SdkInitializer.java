package report;

import android.content.Context;

import java.text.SimpleDateFormat;

import app.device.DeviceInfo;

public final class SdkInitializer {
    public static String basePackage = "com.tencent.bugly";

    static {
        // These two lines set basePackage to the class name that the probe below loads.
        basePackage = basePackage + ".test";
        basePackage = basePackage + ".crashreport.crash.jni.NativeCrashHandler";
        // Probes for the native handler's log hook; the result is not kept
        try {
            new SimpleDateFormat("MM-dd HH:mm:ss");
            // Any Throwable, including a missing class or method, is swallowed, so loading
            // SdkInitializer never fails because of the probe.
            Class.forName(basePackage).getDeclaredMethod("appendLogToNative", new Class[]{String.class, String.class, String.class});
        } catch (Throwable ignored) {}
    }

    public static Context appContext;
    public static boolean initialized;
    public static final Object initLock = new Object();

    public static synchronized void initialize(Context context) {
        // This runs only once. initialized is set even when the body throws, so a failed first
        // attempt is not retried.
        if (!initialized) {
            try {
                appContext = context;
                String processName = DeviceInfo.getInstance(context).processName;
                appContext.getFilesDir().getPath();
                android.os.Process.myPid();
            } catch (Throwable ignored) {}
            initialized = true;
        }
    }
}
