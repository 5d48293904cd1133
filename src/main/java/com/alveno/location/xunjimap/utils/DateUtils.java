package com.alveno.location.xunjimap.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date arithmetic and the formats footprints are shown in.
 */
public class DateUtils {

    /**
     * The date that is the given number of days after date (before it when negative).
     */
    public static Date dateDiff(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Whole minutes from earlier to later.
     */
    public static long minutesBetween(Date later, Date earlier) {
        return (later.getTime() - earlier.getTime()) / 60000L;
    }

    /**
     * Time of day, e.g. "14:05".
     */
    public static String getSimpleDate(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Day, e.g. "2024-03-01".
     */
    public static String getSimpleDate2(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
