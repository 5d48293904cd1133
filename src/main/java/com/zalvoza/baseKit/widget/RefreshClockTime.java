/*
 * Keeps two TextViews showing the current date and time. A background thread formats the time
 * about once a second into the shared date field and posts message 0. The handler, bound to the
 * looper of the thread that built this object, then writes both texts. The handler field is
 * initialized before the constructor body runs, so it exists before the first thread starts. An
 * attach-state listener on date_view stops the thread on detach and starts a new one on attach.
 */
package com.zalvoza.baseKit.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 刷新并显示时间
 */
public class RefreshClockTime {

    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    private TextView date_view, time_vew;
    /**
     * Latest formatted values, written by the clock thread and read by the handler.
     */
    private HashMap<String, String> date;
    /**
     * The running clock thread, or null after a detach.
     */
    private Thread time;

    /**
     * Starts the background clock thread at once. It stops when the date view is detached from
     * its window and starts again when the view is attached.
     */
    public RefreshClockTime(TextView date_view, TextView time_vew) {
        this.date_view = date_view;
        this.time_vew = time_vew;
        // Starts at once, even if date_view is not yet attached to a window.
        this.clockThread();
        date_view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The null check keeps an attach from starting a second thread while the
                // constructor's thread is still running.
                if (time == null) {
                    clockThread();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (time != null) {
                    // A sleeping thread wakes with InterruptedException, and the loop then ends.
                    time.interrupt();
                    time = null;
                }
                // Drops updates that were queued before the stop.
                handler.removeMessages(0);
            }
        });
    }

    // thread
    private void clockThread() {
        time = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exits only when the thread is interrupted.
                    while (!Thread.currentThread().isInterrupted()) {
                        date = formatNow();
                        handler.sendEmptyMessage(0);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // Catching the exception clears the interrupt flag, so it is set again
                            // here; otherwise the loop condition would keep running.
                            Thread.currentThread().interrupt();
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        time.start();
    }

    // handler
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the handler's looper thread, so setText is called from there and not from
            // the clock thread.
            if (msg.what == 0) {
                date_view.setText(date.get("date"));
                time_vew.setText(date.get("time"));
            }
            return false;
        }
    });

    // 获取和初始化
    private HashMap<String, String> formatNow() {
        try {
            HashMap<String, String> map = new HashMap<>();
            // New formatter instances are created on each call, so none is shared between calls.
            // The year, month-day and weekday formatters use the Chinese locale.
            DateFormat format = new SimpleDateFormat("yyyy年", Locale.CHINESE);
            DateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINESE);
            DateFormat week = new SimpleDateFormat("EEEE", Locale.CHINESE);
            // A 24-hour clock, so 9:05 in the evening shows as 21:05.
            DateFormat time = new SimpleDateFormat("HH:mm");
            Calendar date = Calendar.getInstance();
            // Joined as year, a space, month and day, a comma and two spaces, then the full
            // weekday name.
            String dataS = format.format(date.getTime()) + " "
                    + dateFormat.format(date.getTime()) + ",  "
                    + week.format(date.getTime());
            String timeS = time.format(date.getTime());
            map.put("date", dataS);
            map.put("time", timeS);
            return map;
        } catch (Exception e){
            e.printStackTrace();
        }

        // Reached only when formatting threw.
        return null;
    }
}
