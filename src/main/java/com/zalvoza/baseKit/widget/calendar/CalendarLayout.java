/*
 * Switches a CalendarView between its full month and the single week of the selected day, with a
 * short fade-in, by finding the calendar among its own children or, failing that, anywhere under
 * its parent.
 */
package com.zalvoza.baseKit.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds the calendar (inside it or beside it): expanded it shows the whole month, shrunk only the week of the selected day,
 * leaving room for the list below.
 */
public class CalendarLayout extends LinearLayout {
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    private boolean expand = true;

    public CalendarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public void expand(int duration) {
        setExpand(true, duration);
    }

    public void shrink(int duration) {
        setExpand(false, duration);
    }

    private void setExpand(boolean expand, int duration) {
        // The flag is stored even when no calendar is found, so isExpand reflects the last
        // request.
        this.expand = expand;
        CalendarView calendarView = findCalendarView(this);
        // Searching the parent's subtree lets the calendar sit beside this layout rather than
        // inside it.
        if (calendarView == null && getParent() instanceof View) calendarView = findCalendarView((View) getParent());
        if (calendarView == null) return;
        // Dropping to 0.3 alpha and animating back to 1 over duration fades the redrawn grid in;
        // the redraw itself happens at once.
        calendarView.setAlpha(0.3f);
        calendarView.setWeekOnly(!expand);
        calendarView.animate().alpha(1f).setDuration(duration).start();
    }

    private static CalendarView findCalendarView(View view) {
        // Depth-first: the first CalendarView met in child order wins.
        if (view instanceof CalendarView) return (CalendarView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarView found = findCalendarView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
