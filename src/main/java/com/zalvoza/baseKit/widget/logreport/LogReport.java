package com.zalvoza.baseKit.widget.logreport;

import android.content.Context;

import com.zalvoza.baseKit.widget.logreport.save.imp.CrashWriter;

/**
 * 日誌與崩潰紀錄: once init runs, an uncaught exception is written by the log saver before the
 * system's own handler ends the app; while writeLog is on, writeLog lines are written too. The
 * log folder is kept within the cache size, oldest files removed first.
 */
public class LogReport {
    private static volatile LogReport instance;
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    private boolean writeLog = false;
    private long cacheSize = 30 * 1024 * 1024;
    private boolean wifiOnly = true;
    private CrashWriter logSaver;
    private boolean logReportAlreadyInit = false;

    public static LogReport getInstance() {
        if (instance == null) {
            synchronized (LogReport.class) {
                if (instance == null) {
                    instance = new LogReport();
                }
            }
        }
        return instance;
    }

    public boolean isWriteLog() {
        return writeLog;
    }

    public void setWriteLog(boolean writeLog) {
        this.writeLog = writeLog;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public LogReport setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
        return this;
    }

    /**
     * Kept for sending the logs, which only happens on Wi-Fi when set.
     */
    public LogReport setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public LogReport setLogSaver(CrashWriter logSaver) {
        this.logSaver = logSaver;
        return this;
    }

    public boolean isLogReportAlreadyInit() {
        return logReportAlreadyInit;
    }

    /**
     * Installs the crash handler in front of the existing one.
     */
    public void init(Context context) {
        if (logReportAlreadyInit) return;
        if (logSaver == null) logSaver = new CrashWriter(context);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    logSaver.writeCrash(thread, throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (previous != null) previous.uncaughtException(thread, throwable);
            }
        });
        logReportAlreadyInit = true;
    }

    public void writeLog(String tag, String content) {
        if (writeLog && logSaver != null) logSaver.writeLog(tag, content);
    }
}
