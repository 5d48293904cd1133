/*
 * A TextView whose only change is that isSelected() always returns true; its three constructors
 * pass straight through to TextView.
 */
package com.zalvoza.baseKit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @desc   永遠視為選取狀態，讓跑馬燈持續捲動的 TextView
 */
@SuppressLint ("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName()+ "." + TAG;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // TextView runs a marquee only while the view is selected or focused, so returning true keeps
    // marquee-ellipsized text scrolling without user focus.
    @Override
    public boolean isSelected() {
        return true;
    }

}
