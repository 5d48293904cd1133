/*
 * Stand-in for MarqueeView (com.marquee.dingrui.marqueeviewlib.MarqueeView), which no registry
 * serves: one line that scrolls the given messages, one after another, from right to left without
 * end. Written from the app's callers.
 */
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

public class MarqueeView extends TextView {
    private static final String GAP = "        ";

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // TextView scrolls its marquee only while it is selected (or focused).
        setSelected(true);
    }

    /** Shows the messages in the order given, separated by a gap, and scrolls them. */
    public void setContent(List<String> messages) {
        setText(messages == null ? "" : TextUtils.join(GAP, messages));
        setSelected(true);
    }
}
