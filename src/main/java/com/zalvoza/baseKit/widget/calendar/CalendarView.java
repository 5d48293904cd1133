/*
 * Shows one month as a seven-column grid of day cells under a Sunday-first header, and keeps one
 * selected day from which every redraw takes its year and month. Tap, fling, the twelve-month year
 * picker and scrollToCurrent all build a new Calendar and pass it to select, which redraws through
 * drawMonth and then calls the listeners. Marks set through setSchemeDate are looked up per cell
 * by the yyyyMMdd key. CalendarLayout calls setWeekOnly to cut the grid down to the selected day's
 * week.
 */
package com.zalvoza.baseKit.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A month calendar: a week header and the days of one month, each day showing its marked text
 * in its mark colour. Tapping a day selects it; a horizontal fling turns the month. The year
 * layout shows the twelve months of a year to pick one. Selections and year changes go to the
 * listeners.
 */
public class CalendarView extends FrameLayout {
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /**
     * Range accepted by turnMonth; a month outside it is reported through onCalendarOutOfRange
     * instead of shown.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;
    private static final int SELECTED_COLOR = 0xFF298BA6;

    private final LinearLayout monthLayout;
    private final GridLayout dayGrid;
    private final GridLayout yearLayout;
    private final GestureDetector gestureDetector;
    private final Map<String, Calendar> schemeDate = new HashMap<>();
    /**
     * Today's date, read once in the constructor; it drives the bold today cell, the highlighted
     * month in the year picker and scrollToCurrent, and does not follow a change of date while the
     * view lives.
     */
    private final int curYear, curMonth, curDay;
    private Calendar selected;
    private boolean weekOnly = false;
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnYearChangeListener onYearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        selected = day(curYear, curMonth, curDay);

        monthLayout = new LinearLayout(context);
        monthLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView textView = cell(context);
            textView.setText(name);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            header.addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        monthLayout.addView(header);
        dayGrid = new GridLayout(context);
        dayGrid.setColumnCount(7);
        monthLayout.addView(dayGrid);
        addView(monthLayout);

        yearLayout = new GridLayout(context);
        yearLayout.setColumnCount(3);
        yearLayout.setVisibility(GONE);
        addView(yearLayout);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector see the rest of the gesture, which it
                // needs to report a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly vertical flings are ignored, as is a fling with no first event.
                if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) return false;
                // Swiping left (negative velocity) goes to the next month, right to the previous.
                turnMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        monthLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        drawMonth();
    }

    private static TextView cell(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Six density-independent pixels of vertical padding, converted to pixels; e.g. at density
        // 2 that is 12 px.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // Every Calendar made here carries its lunar text, which is empty outside the range
        // LunarCalendar covers.
        calendar.setLunar(LunarCalendar.toLunar(year, month, day));
        return calendar;
    }

    private void drawMonth() {
        dayGrid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(selected.getYear(), selected.getMonth() - 1, 1);
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so offset is the count of blank cells before day 1
        // under the Sunday-first header; e.g. a month starting on Wednesday gives offset 3.
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Row of the selected day: with offset 3 and day 10, (3 + 9) / 7 = 1, the second row.
        int selectedRow = (offset + selected.getDay() - 1) / 7;
        // Cell width is a seventh of the screen width, not of this view.
        int width = getResources().getDisplayMetrics().widthPixels / 7;
        for (int i = 0; i < offset + days; i++) {
            // d is below 1 for the leading blank cells, which are still added empty so later days
            // fall in the right columns.
            final int d = i - offset + 1;
            TextView textView = cell(getContext());
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = width;
            // In week-only mode every cell outside the selected row is skipped.
            if (weekOnly && i / 7 != selectedRow) continue;
            if (d >= 1) {
                // The mark is looked up by the yyyyMMdd key a fresh Calendar's toString gives; the
                // text colour changes only when a mark exists, and a mark without text still
                // colours the number.
                Calendar scheme = schemeDate.get(day(selected.getYear(), selected.getMonth(), d).toString());
                textView.setText(scheme != null && scheme.getScheme() != null ? d + "\n" + scheme.getScheme() : String.valueOf(d));
                if (scheme != null) textView.setTextColor(scheme.getSchemeColor());
                if (d == selected.getDay()) {
                    GradientDrawable background = new GradientDrawable();
                    background.setStroke(3, SELECTED_COLOR);
                    background.setCornerRadius(8);
                    textView.setBackground(background);
                }
                if (selected.getYear() == curYear && selected.getMonth() == curMonth && d == curDay)
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the year and month selected at click time, which match the drawn
                        // month because every change of selection redraws the grid.
                        select(day(selected.getYear(), selected.getMonth(), d), true);
                    }
                });
                textView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touches on a day cell are also fed to the detector so a fling can start
                        // on a cell; returning false lets the click still happen.
                        gestureDetector.onTouchEvent(event);
                        return false;
                    }
                });
            }
            // With week only, the one remaining row is placed at grid row 0.
            params.rowSpec = GridLayout.spec(weekOnly ? 0 : i / 7);
            params.columnSpec = GridLayout.spec(i % 7);
            dayGrid.addView(textView, params);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        int oldYear = selected.getYear();
        selected = calendar;
        drawMonth();
        // The year listener hears only a real change of year, and before the select listener.
        if (oldYear != calendar.getYear() && onYearChangeListener != null) onYearChangeListener.onYearChange(calendar.getYear());
        if (onCalendarSelectListener != null) onCalendarSelectListener.onCalendarSelect(calendar, isClick);
    }

    private void turnMonth(int step) {
        // Months are counted from year 0 so stepping wraps across years; e.g. December 2024 plus 1
        // gives 2024 * 12 + 11 + 1 = 24300, year 2025, month 1.
        int index = selected.getYear() * 12 + selected.getMonth() - 1 + step;
        int year = index / 12, month = index % 12 + 1;
        if (year < MIN_YEAR || year > MAX_YEAR) {
            // The rejected month's first day is reported and the selection stays as it was.
            if (onCalendarSelectListener != null) onCalendarSelectListener.onCalendarOutOfRange(day(year, month, 1));
            return;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // The day is clamped to the new month's length, e.g. 31 January becomes 28 or 29 February.
        select(day(year, month, Math.min(selected.getDay(), c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH))), false);
    }

    void setWeekOnly(boolean weekOnly) {
        this.weekOnly = weekOnly;
        drawMonth();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.onCalendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.onYearChangeListener = listener;
    }

    /**
     * Marks the days of the map, keyed by Calendar.toString().
     */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemeDate.clear();
        // The entries are copied, so later changes to the caller's map show only after another
        // call; null just clears the marks.
        if (map != null) schemeDate.putAll(map);
        drawMonth();
    }

    public void clearSchemeDate() {
        schemeDate.clear();
        drawMonth();
    }

    /**
     * Back to today's month with today selected.
     */
    public void scrollToCurrent() {
        yearLayout.setVisibility(GONE);
        monthLayout.setVisibility(VISIBLE);
        // Closes the year picker if open and reports the selection as not a click.
        select(day(curYear, curMonth, curDay), false);
    }

    public boolean isYearSelectLayoutVisible() {
        return yearLayout.getVisibility() == VISIBLE;
    }

    /**
     * Shows the twelve months of year; picking one selects its first day and closes the layout.
     */
    public void showYearSelectLayout(final int year) {
        yearLayout.removeAllViews();
        // Three columns of a third of the screen width each, so the twelve months fill four rows.
        int width = getResources().getDisplayMetrics().widthPixels / 3;
        for (int m = 1; m <= 12; m++) {
            final int month = m;
            TextView textView = cell(getContext());
            textView.setText(String.format(Locale.getDefault(), "%d年%d月", year, m));
            // Today's month stands out in the selected colour.
            textView.setTextColor(year == curYear && m == curMonth ? SELECTED_COLOR : Color.DKGRAY);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    yearLayout.setVisibility(GONE);
                    monthLayout.setVisibility(VISIBLE);
                    // Picking a month selects its first day as a click, which also fires
                    // onYearChange when the year differs.
                    select(day(year, month, 1), true);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = width;
            yearLayout.addView(textView, params);
        }
        monthLayout.setVisibility(GONE);
        yearLayout.setVisibility(VISIBLE);
    }
}
