package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zalvoza.baseKit.util.RootCheckUtil;

import java.io.BufferedReader;
import java.io.FileReader;

import report.ExceptionReporter;

/**
 * Device facts that DeviceInfo caches and HttpTransport asks for. A fact that can't be had comes
 * back as null (-1 for the RAM size), so that the caller asks again next time.
 */
public final class DeviceUtil {
    /**
     * The "ro.secure" and "ro.debuggable" properties, filled in by DeviceInfo.getSecurityInfo.
     */
    public static String roSecure;
    public static String roDebuggable;

    public static String getCpuArch() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
    }

    public static String getDeviceId(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable th) {
            ExceptionReporter.report(th);
            return null;
        }
    }

    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (Throwable th) {
            ExceptionReporter.report(th);
            return null;
        }
    }

    /**
     * The build fingerprint, which names the brand, device, release and build of the system.
     */
    public static String getExtraInfo(Context context) {
        return Build.FINGERPRINT;
    }

    /**
     * Total memory in bytes, from the MemTotal line of /proc/meminfo (given there in kB).
     */
    public static long getRamSize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.substring(9).replace("kB", "").trim()) * 1024;
                }
            }
        } catch (Throwable th) {
            ExceptionReporter.report(th);
        }
        return -1;
    }

    public static Boolean isRooted(Context context) {
        return RootCheckUtil.getInstance().isRoot();
    }

    /**
     * "WIFI" on Wi-Fi; on a mobile network the access point name (such as "cmwap", which
     * HttpTransport sends through the HTTP proxy) or else the network's type name; null when
     * there is no connection.
     */
    public static String getNetworkType(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return null;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            return info.getExtraInfo() != null ? info.getExtraInfo() : info.getTypeName();
        } catch (Throwable th) {
            ExceptionReporter.report(th);
            return null;
        }
    }
}
