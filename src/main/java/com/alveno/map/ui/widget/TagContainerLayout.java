/*
 * Places TagView children left to right and starts a new row when the next tag would pass the
 * width. onMeasure and onLayout walk the children with the same wrapping rule, so the measured
 * height matches where the tags are placed. setTags rebuilds the children with the listener set at
 * that moment.
 */
package com.alveno.map.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.List;

/**
 * Row of tags that wraps onto new lines when the width is used up.
 */
public class TagContainerLayout extends ViewGroup {
    private static final int GAP = 12;
    /**
     * Handed to each TagView when it is created, so it must be set before setTags; changing it
     * later leaves existing tags with the old one.
     */
    private TagView.OnTagClickListener listener;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the tags, in list order. */
    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addView(new TagView(getContext(), i, tags.get(i), listener));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // x is the next tag's left edge, y the current row's top, rowHeight the tallest tag so far
        // in that row.
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
            int w = getChildAt(i).getMeasuredWidth(), h = getChildAt(i).getMeasuredHeight();
            // The x > 0 test keeps a tag wider than the view on its own row instead of leaving an
            // empty one. With width 200 and tags of 120 and 90: x becomes 132, 132 + 90 = 222 >
            // 200, so the second tag moves to y = rowHeight + 12.
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            x += w + GAP;
            rowHeight = Math.max(rowHeight, h);
        }
        // Height is the last row's top plus its height, 0 with no tags; width is the spec size
        // unchanged.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Must repeat onMeasure's wrapping exactly, or tags would land outside the measured
        // height.
        int width = r - l;
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int w = getChildAt(i).getMeasuredWidth(), h = getChildAt(i).getMeasuredHeight();
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            getChildAt(i).layout(x, y, x + w, y + h);
            x += w + GAP;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
