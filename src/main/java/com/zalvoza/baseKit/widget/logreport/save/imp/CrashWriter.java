/*
 * Writes text under the app's files folder: each crash gets its own file named to the millisecond,
 * while log lines append to one file per day. After every write, trim deletes the oldest files
 * across both folders until their total fits the cache size read from LogReport. Both public
 * methods lock the same writer, so a write and its trim never interleave with another on this
 * instance.
 */
package com.zalvoza.baseKit.widget.logreport.save.imp;

import android.content.Context;
import android.os.Build;

import com.zalvoza.baseKit.widget.logreport.LogReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Writes crash reports (one file each, under Log/crash) and log lines (one file a day, under
 * Log/log) in the app's files folder.
 */
public class CrashWriter {
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    private final File root;

    public CrashWriter(Context context) {
        root = new File(context.getFilesDir(), "Log");
    }

    public File getRoot() {
        return root;
    }

    public synchronized File writeCrash(Thread thread, Throwable throwable) {
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        // A crash report holds the time, thread name, device maker and model, Android release and
        // the full stack trace.
        String text = String.format(Locale.US, "time: %s\nthread: %s\ndevice: %s %s, Android %s\n\n%s",
                now("yyyy-MM-dd HH:mm:ss"), thread.getName(), Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, stack);
        return write(new File(root, "crash/" + now("yyyyMMdd_HHmmss_SSS") + ".txt"), text, false);
    }

    public synchronized File writeLog(String tag, String content) {
        return write(new File(root, "log/" + now("yyyyMMdd") + ".txt"), String.format("%s %s: %s\n", now("HH:mm:ss.SSS"), tag, content), true);
    }

    private File write(File file, String text, boolean append) {
        try {
            // The folder is made on first use; any failure is printed and the caller gets null
            // instead of the file.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file, append)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            // Trimming after the write counts the new file too.
            trim();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes the oldest files until the folder fits the cache size.
     */
    private void trim() {
        File[] crash = new File(root, "crash").listFiles();
        File[] log = new File(root, "log").listFiles();
        File[] files = new File[(crash == null ? 0 : crash.length) + (log == null ? 0 : log.length)];
        int n = 0;
        if (crash != null) for (File f : crash) files[n++] = f;
        if (log != null) for (File f : log) files[n++] = f;
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Oldest first by last-modified time.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // The newest file is never deleted, even when it alone is over the limit, because the loop
        // stops before the last index; e.g. with files of 20, 15 and 5 MB against 30 MB, only the
        // 20 MB file goes.
        for (int i = 0; i < files.length - 1 && total > LogReport.getInstance().getCacheSize(); i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
