/*
 * A padded, light-background text chip that, when given a listener, reports clicks and long
 * presses with the position and text fixed at construction.
 */
package com.alveno.map.ui.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * One tag of a TagContainerLayout: its text, reporting taps and long presses with its position.
 */
public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, final int position, final String text, final OnTagClickListener listener) {
        super(context);
        setText(text);
        setPadding(24, 12, 24, 12);
        setBackgroundColor(0xFFE3F2FD);
        if (listener != null) {
            setOnClickListener(v -> listener.onTagClick(position, text));
            setOnLongClickListener(v -> {
                listener.onTagLongClick(position, text);
                // Returning true consumes the long press, so a click does not also fire after it.
                return true;
            });
        }
    }
}
