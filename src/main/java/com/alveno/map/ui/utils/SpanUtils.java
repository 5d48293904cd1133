package com.alveno.map.ui.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Coloured parts of a text.
 */
public class SpanUtils {

    /** The text with the characters from start (inclusive) to end (exclusive) in colour colorRes. */
    public static CharSequence colorRange(Context context, String text, int start, int end, int colorRes) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
