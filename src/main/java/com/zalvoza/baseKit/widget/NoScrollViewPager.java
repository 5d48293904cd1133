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
    private boolean swipeDisabled = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swipeDisabled is true, touches are neither intercepted nor consumed, so swiping
        // between pages is off. setScroll(false) restores the pager's normal swipe handling.
        if ( swipeDisabled == true ) {
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if ( swipeDisabled == true ) {
            return false;
        }else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Programmatic page changes pass through unchanged whatever swipeDisabled is.
        super.setCurrentItem(item, smoothScroll);
    }

    public void setScroll(boolean swipeDisabled) {
        this.swipeDisabled = swipeDisabled;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
