package app.device;

import android.content.Context;

import java.io.FileInputStream;

import report.ExceptionReporter;

public final class AppUtil {

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }

    /**
     * The name of the process with this pid: the first NUL-terminated entry of
     * /proc/pid/cmdline, or null when it can't be read.
     */
    public static String getProcessName(int pid) {
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            byte[] buffer = new byte[512];
            int length = Math.max(in.read(buffer), 0);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, "UTF-8");
        } catch (Throwable th) {
            ExceptionReporter.report(th);
            return null;
        }
    }
}
