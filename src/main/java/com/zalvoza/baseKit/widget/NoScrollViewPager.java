package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不滚动viewpager
 */
public class NoScrollViewPager extends LazyViewPager{

    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    private boolean scroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // When scroll is true, touches are neither intercepted nor consumed, so swiping between
        // pages is off. setScroll(false) restores the pager's normal swipe handling.
        if ( scroll == true ) {
            return false;
        }else {
            return super.onInterceptTouchEvent(arg0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if ( scroll == true ) {
            return false;
        }else {
            return super.onTouchEvent(arg0);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Programmatic page changes pass through unchanged whatever the scroll flag is.
        super.setCurrentItem(item, smoothScroll);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
