/*
 * Displays one date as separate year, month, day and weekday labels and lets a list of such tiles
 * be ordered by date. setDate formats the Date through DATE_TIME_UTIL into four strings and hands
 * each to its setter. The selection flag stored by setDateSelected changes nothing visible until a
 * "DateTextColor" event arrives and resetDateTextColor recolors the labels. Every constructor
 * inflates the same layout into this view and then looks up the label and shadow views, which all
 * the setters need.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.basekit.R;

import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Date tile showing year, month, day and weekday. It listens on the default EventBus while
 * it is attached to a window.
 */
public class CalendarWidget extends LinearLayout implements IBaseUtilManager {

    /**
     * Built from the runtime class, so a subclass gets its own simple name and package prefix.
     */
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "."+ TAG;

    private Context context;
    private RelativeLayout shadowLayout;
    private TextView month, year, day, week;
    private Date date;
    /**
     * Starts unselected; resetDateTextColor reads it to choose between the highlight color and
     * black.
     */
    private boolean mIsSelected = false;

    public CalendarWidget(Context context) {
        super(context);
        try {
            this.context = context;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.widget_calendar, this);
            // Registration happens in onAttachedToWindow and is paired with the unregister in
            // onDetachedFromWindow. If inflation throws, initView is skipped.
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CalendarWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            this.context = context;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.widget_calendar, this);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CalendarWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            this.context = context;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.widget_calendar, this);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The setters below call these views without a try, so if the layout lacks one of these ids,
     * findViewById leaves the field null and the first setter that uses it throws a
     * NullPointerException.
     */
    private void initView() {
        try {
            shadowLayout = findViewById(R.id.shadow_layout);
            year = findViewById(R.id.widget_calendar_year);
            month = findViewById(R.id.widget_calendar_month);
            day = findViewById(R.id.widget_calendar_day);
            week = findViewById(R.id.widget_calendar_week);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Date getDate() {
        return date;
    }

    public TextView getDay() {
        return day;
    }

    public TextView getMonth() {
        return month;
    }

    public TextView getWeek() {
        return week;
    }

    public TextView getYear() {
        return year;
    }

    public boolean isDateSelected() {
        return mIsSelected;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for events posted with the tag "DateTextColor". The event's content
     * is ignored, so each tile registered on the bus reapplies the color that matches its own
     * selection flag.
     */
    @Subscriber(tag = "DateTextColor", mode = ThreadMode.MAIN)
    public void resetDateTextColor(GeneralEvent event) {
        if (mIsSelected) {
            setTextColor(context.getColor(R.color.B298BA6));
        } else {
            setTextColor(Color.BLACK);
        }
    }

    public void setDate(Date date) {
        try {
            // The date is stored before any formatting, so getDate and DateSort see the new value
            // even if a later step throws and the labels keep their old text.
            this.date = date;
            setYear(DATE_TIME_UTIL.getDate(date, "yyyy"));
            setMonth(DATE_TIME_UTIL.getDate(date, "MM"));
            setDay(DATE_TIME_UTIL.getDate(date, "dd"));
            // Only the weekday call passes a locale, Locale.TRADITIONAL_CHINESE, with the EEEE
            // pattern.
            setWeek(DATE_TIME_UTIL.getDate(date, "EEEE", Locale.TRADITIONAL_CHINESE));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setDateSelected(boolean dateSelected) {
        mIsSelected = dateSelected;
    }

    public void setDay(String mDay) {
        // removeZeroAtFirstPos is applied to the day and month strings but not to the year.
        day.setText(BASE_GLOBAL_FUNCTION_UTIL.removeZeroAtFirstPos(mDay));
    }

    /**
     * Sets the color of the shadow foreground layer.
     * */
    public void setForegroundColor (@ColorInt int color) {
        try {
            // mutate gives this widget its own drawable state, so recoloring here does not change
            // other views that load rect_with_shadow.
            LayerDrawable calendarBackground = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.rect_with_shadow).mutate();
            GradientDrawable foregroundColor = (GradientDrawable) calendarBackground.findDrawableByLayerId(R.id.shadow_foreground_color);
            foregroundColor.setColor(color);
            // The stroke is 1 pixel wide and uses the same color, so the layer's edge matches its
            // fill.
            foregroundColor.setStroke(1, color);
            shadowLayout.setBackground(calendarBackground);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMonth(String mMonth) {
        // The month string is substituted into the res_month_custom format string.
        month.setText(String.format(context.getString(R.string.res_month_custom), BASE_GLOBAL_FUNCTION_UTIL.removeZeroAtFirstPos(mMonth)));
    }

    /**
     * The year label is left out of both setTextColor overloads, so it keeps its layout color when
     * the selection changes.
     */
    public void setTextColor(int color) {
        month.setTextColor(color);
        day.setTextColor(color);
        week.setTextColor(color);
    }

    public void setWeek(String mWeek) {
        week.setText(mWeek);
    }

    public void setYear(String mYear) {
        year.setText(mYear);
    }

    public void setTextColor(ColorStateList colorStateList) {
        month.setTextColor(colorStateList);
        day.setTextColor(colorStateList);
        week.setTextColor(colorStateList);
    }


    /**
     * Raw Comparator that orders CalendarWidget instances by their stored Date. An argument that
     * is not a CalendarWidget, or a null date on either side, is caught and the pair compares as
     * equal (0).
     */
    public static class DateSort implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            try {
                CalendarWidget date1 = (CalendarWidget)o1;
                CalendarWidget date2 = (CalendarWidget)o2;
                return date1.getDate().compareTo(date2.getDate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }
}
