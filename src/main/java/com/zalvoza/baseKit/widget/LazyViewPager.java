package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that remembers the page its screen has selected, so the screen can come back to it.
 */
public class LazyViewPager extends ViewPager {
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    private int selectPage = 0;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectPage() {
        return selectPage;
    }

    public void setSelectPage(int selectPage) {
        this.selectPage = selectPage;
    }
}
