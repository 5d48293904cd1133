/*
 * Draws the theme's list divider between RecyclerView items and reserves room for it.
 * getItemOffsets() adds a gap after each item, to the right for HORIZONTAL_LIST and below for
 * VERTICAL_LIST. onDraw() then paints the drawable into that gap for every visible child: vertical
 * lines in a horizontal list, horizontal lines in a vertical list. The constructor sets the
 * drawable and the orientation, and setOrientation() can change the orientation later.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @desc   RecyclerView 分隔線
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName()+ "." + TAG;

    public static final int HORIZONTAL_LIST  = 0;
    public static final int VERTICAL_LIST    = 1;

    /**
     * A single theme attribute, read at index 0 in the constructor.
     */
    public static final int[]    ATRRS       = new int[]{ android.R.attr.listDivider };

    private Context              mContext;
    private Drawable             mDivider;
    private int mOrientation;

    public MyDecoration(Context context, int orientation) {

        try {
            this.mContext = context;
            final TypedArray styleAttributes = context.obtainStyledAttributes(ATRRS);
            this.mDivider = styleAttributes.getDrawable(0);
            // The TypedArray must be recycled once the drawable has been read.
            styleAttributes.recycle();
            // An invalid orientation throws here, but the catch swallows it and mOrientation keeps
            // its default 0, which is HORIZONTAL_LIST. If the theme has no divider, mDivider stays
            // null, and later drawing and offset calls throw and only print the error.
            setOrientation(orientation);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @desc   繪製水平分隔線
     */
    public void drawHorizontalLine(Canvas c, RecyclerView parent, RecyclerView.State state) {

        try {

            // The line spans the parent's width inside its padding and is the same for every
            // child.
            final int left      = parent.getPaddingLeft();
            final int right     = parent.getWidth() - parent.getPaddingRight();
            final int childSize = parent.getChildCount();

            for (int i = 0; i < childSize; i++) {

                final View child                             = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts just past the child's bottom margin, where getItemOffsets() left the gap;
                // with a 2 px intrinsic height the line covers top to top + 2.
                final int top                                = child.getBottom() + layoutParams.bottomMargin;
                final int bottom                             = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @desc   繪製垂直分隔線
     */
    public void drawVerticalLine(Canvas c, RecyclerView parent, RecyclerView.State state) {

        try {

            final int top       = parent.getPaddingTop();
            final int bottom    = parent.getHeight() - parent.getPaddingBottom();
            final int childSize = parent.getChildCount();

            for (int i = 0; i < childSize; i++) {

                final View child                             = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // Mirrors drawHorizontalLine(): the line begins past the child's right margin, is
                // as wide as the drawable's intrinsic width and spans the parent's height inside
                // its padding.
                final int left                               = child.getRight() + layoutParams.rightMargin;
                final int right                              = left + mDivider.getIntrinsicWidth();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        try {
            // Only the right or bottom edge gets an offset, so the gap follows every item,
            // including the last.
            if (mOrientation == HORIZONTAL_LIST) { outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0); } else { outRect.set(0, 0, 0, mDivider.getIntrinsicHeight()); }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        try {
            // Orientation is the list's direction, so a horizontal list gets vertical separators
            // and a vertical list gets horizontal ones.
            if (mOrientation == HORIZONTAL_LIST) { drawVerticalLine(c, parent, state); } else { drawHorizontalLine(c, parent, state); }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setOrientation(int orientation) {

        // Only the two constants are accepted; any other value throws before the field changes.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) { throw new IllegalArgumentException("invalid orientation"); }

        mOrientation = orientation;

    }

}
