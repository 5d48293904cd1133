package report;

import android.content.Context;

import java.lang.reflect.Method;

public final class SystemPropertyUtil {

    /**
     * Reads an Android system property such as "ro.secure" through android.os.SystemProperties.
     * Returns null when the property is unset or empty, or when it can't be read.
     */
    public static String getProperty(Context context, String name) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, name);
            return value == null || value.length() == 0 ? null : value;
        } catch (Throwable th) {
            ExceptionReporter.report(th);
            return null;
        }
    }

    /**
     * Lower-case hex, two digits a byte; null for null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
