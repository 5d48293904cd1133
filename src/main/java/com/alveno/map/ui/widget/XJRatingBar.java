/*
 * Builds five star TextViews in a row; a tap fills the stars up to it through setCountSelected and
 * then reports its score, starting with none filled.
 */
package com.alveno.map.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five-star score bar: a tap on star n selects stars 1 to n and reports n.
 */
public class XJRatingBar extends LinearLayout {
    private static final int COUNT = 5;
    /**
     * May be null; taps then still fill the stars but report nothing.
     */
    private OnRatingChangeListener listener;

    public interface OnRatingChangeListener {
        void onRatingChange(int score);
    }

    public XJRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= COUNT; i++) {
            TextView star = new TextView(context);
            star.setTextSize(28);
            // Scores are 1-based: the third star reports 3 and fills indices 0 to 2.
            final int score = i;
            star.setOnClickListener(v -> {
                setCountSelected(score);
                if (listener != null) {
                    listener.onRatingChange(score);
                }
            });
            addView(star);
        }
        // Needed because star text is set only in setCountSelected.
        setCountSelected(0);
    }

    /** Shows the first count stars filled and the others empty. */
    public void setCountSelected(int count) {
        for (int i = 0; i < COUNT; i++) {
            TextView star = (TextView) getChildAt(i);
            // With count 2, stars 0 and 1 are filled and 2 to 4 empty; count 0 or below empties
            // all, above 5 fills all.
            star.setText(i < count ? "\u2605" : "\u2606");
            star.setSelected(i < count);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
