/*
 * Drives a CalendarView placed in a FrameLayout without an activity. It opens the year layout and
 * picks a month by clicking its label, then adds a scheme mark and clicks the marked day. Finally
 * it checks what the select and year-change listeners received. find locates views by their shown
 * text, so the test depends on the labels the view renders.
 */
package com.zalvoza.baseKit.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarViewTest {

    /**
     * Depth-first search for the first visible TextView whose text equals the given string. Hidden
     * views and their children are skipped, so a label in a layout that is not on screen is never
     * returned; null means no match.
     */
    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * The health calendar: a marked day shows its mark, picking a month in the year layout and
     * then a day reports that day (with its lunar date) and the year change.
     */
    @Test
    public void marksShowAndPickedDaysAreReported() {
        CalendarView calendarView = new CalendarView(RuntimeEnvironment.getApplication());
        android.widget.FrameLayout root = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        root.addView(calendarView);
        final List<Calendar> selected = new ArrayList<>();
        final List<Integer> years = new ArrayList<>();
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                selected.add(calendar);
            }
        });
        calendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {
                years.add(year);
            }
        });

        // Chosen to differ from the current year, so moving to it fires onYearChange; the lunar
        // expectation below covers both possible values.
        int year = calendarView.getCurYear() == 2024 ? 2023 : 2024;
        calendarView.showYearSelectLayout(year);
        assertTrue(calendarView.isYearSelectLayoutVisible());
        find(calendarView, year + "年2月").performClick();
        assertFalse(calendarView.isYearSelectLayoutVisible());

        Calendar mark = new Calendar();
        mark.setYear(year);
        mark.setMonth(2);
        mark.setDay(10);
        mark.setScheme("回診");
        Map<String, Calendar> scheme = new HashMap<>();
        // Keyed by the mark's toString, the same year-month-day digit form that is asserted for
        // the selected day below.
        scheme.put(mark.toString(), mark);
        calendarView.setSchemeDate(scheme);

        // The marked cell shows the day number and the scheme text on a second line.
        find(calendarView, "10\n回診").performClick();
        Calendar day = selected.get(selected.size() - 1);
        assertEquals(year + "0210", day.toString());
        assertEquals(year == 2024 ? "正月初一" : "正月二十", day.getLunar());
        assertEquals(years.get(0).intValue(), year);
    }
}
