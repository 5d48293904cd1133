/*
 * Maps each calendar entry type to a fixed condition string, a full-name resource, an abbreviation
 * resource and a color. getEnum goes from a condition string back to its constant.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import com.zalvoza.showintelligenthealthapp.R;

public enum ECalendarType {
    /**
     * The color literals have ff as their top byte, which is full alpha in Android's ARGB int
     * layout. With the top bit set, each one is a negative Java int, for example 0xffff5101.
     */
    type_1("個人記事", R.string.calendar_type_1, R.string.calendar_type_abbreviation_1, 0xffff5101),
    type_2("掛號記事", R.string.calendar_type_2, R.string.calendar_type_abbreviation_2, 0xff40db25),
    type_3("慢箋記事", R.string.calendar_type_3, R.string.calendar_type_abbreviation_3, 0xfff601ff),
    type_4("療程(掛號)記事", R.string.calendar_type_4, R.string.calendar_type_abbreviation_4, 0xff4169e1),
    type_5("eBaby(掛號)記事", R.string.calendar_type_5, R.string.calendar_type_abbreviation_5, 0xffff8f7c),
    type_6("eBaby(叮嚀)記事", R.string.calendar_type_6, R.string.calendar_type_abbreviation_6, 0xffffd17c),
    type_7("慢箋領藥預約",R.string.calendar_type_7,R.string.calendar_type_abbreviation_7,0xFFFF0189);

    private String condition;
    private int message;
    private int abbreviation;
    private int color;

    ECalendarType(String condition, int message, int abbreviation, int color) {
        this.condition = condition;
        this.message = message;
        this.abbreviation = abbreviation;
        this.color = color;
    }

    /**
     * Matches the exact, case-sensitive condition text and returns null for anything else. A null
     * argument throws NullPointerException, because a switch on a String calls hashCode. Each case
     * label must stay identical to the string passed to its constructor.
     */
    public static ECalendarType getEnum(String condition) {
        switch (condition) {
            case "個人記事":
                return type_1;
            case "掛號記事":
                return type_2;
            case "慢箋記事":
                return type_3;
            case "療程(掛號)記事":
                return type_4;
            case "eBaby(掛號)記事":
                return type_5;
            case "eBaby(叮嚀)記事":
                return type_6;
            case "慢箋領藥預約":
                return type_7;
            default:
                return null;
        }
    }

    public int getAbbreviation() {
        return abbreviation;
    }

    public int getColor() {
        return color;
    }

    public String getCondition() {
        return condition;
    }

    public int getMessage() {
        return message;
    }
}
