/*
 * Turns a Gregorian date into lunar month and day text by counting days from the lunar new year of
 * 1900, then subtracting whole lunar years and months read from the per-year table. The helpers
 * each read one field of a year's entry, and toLunar combines them.
 */
package com.zalvoza.baseKit.widget.calendar;

/**
 * Gregorian to Chinese lunar date, 1900-2049. Each year's entry: bits 15..4 say whether months
 * 1..12 have 30 days, bits 3..0 give the leap month (0: none), bit 16 whether the leap month has
 * 30 days. Lunar 1900-01-01 is 1900-01-31.
 */
class LunarCalendar {
    private static final int[] INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "臘"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private static int leapMonth(int year) {
        // Index year - 1900 covers 1900 to 2049; toLunar never asks beyond that.
        return INFO[year - 1900] & 0xf;
    }

    private static int leapDays(int year) {
        // A year with no leap month adds no days, whatever bit 16 holds.
        return leapMonth(year) == 0 ? 0 : (INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int year, int month) {
        // Month 1 tests bit 15 (0x8000), month 12 bit 4 (0x10).
        return (INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        // A lunar year is its twelve months plus the leap month, if any.
        int days = leapDays(year);
        for (int m = 1; m <= 12; m++) days += monthDays(year, m);
        return days;
    }

    /**
     * e.g. 2024/2/10 → "正月初一", a leap month as "閏四月初一"; "" outside 1900/1/31-2049.
     */
    static String toLunar(int year, int month, int day) {
        // Both dates are taken in UTC, so their difference is a whole number of days with no
        // daylight-saving hour.
        java.util.Calendar date = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(year, month - 1, day);
        java.util.Calendar base = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, 0, 31);
        long offset = (date.getTimeInMillis() - base.getTimeInMillis()) / 86400000L;
        // Dates before the base day have no lunar date here.
        if (offset < 0) return "";
        int lunarYear = 1900;
        while (lunarYear < 2050 && offset >= yearDays(lunarYear)) offset -= yearDays(lunarYear++);
        // Running past 2049 means the date lies after the table's last year.
        if (lunarYear >= 2050) return "";
        int leap = leapMonth(lunarYear);
        boolean isLeap = false;
        int lunarMonth = 1;
        while (true) {
            int days = isLeap ? leapDays(lunarYear) : monthDays(lunarYear, lunarMonth);
            if (offset < days) break;
            offset -= days;
            // A leap month follows its regular month: with leap 4 the walk goes month 4, leap 4,
            // then month 5.
            if (!isLeap && lunarMonth == leap) isLeap = true;
            else {
                isLeap = false;
                lunarMonth++;
            }
        }
        // The days left over are zero-based, so 0 is the first day.
        int lunarDay = (int) offset + 1;
        // 10, 20 and 30 are spelled out because the tens-and-digit rule would give 十十 for 10 and
        // 廿十 for 20; otherwise 15 gives 十五, 21 gives 廿一 and 1 gives 初一.
        String dayText = lunarDay == 10 ? "初十" : lunarDay == 20 ? "二十" : lunarDay == 30 ? "三十" : TENS[lunarDay / 10] + DIGITS[lunarDay % 10];
        return (isLeap ? "閏" : "") + MONTHS[lunarMonth - 1] + "月" + dayText;
    }
}
