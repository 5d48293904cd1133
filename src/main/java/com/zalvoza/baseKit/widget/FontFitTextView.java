/*
 * maxTextSize holds the size set at construction. refitText measures the text at that size and
 * steps down one pixel at a time until it fits the width minus padding or reaches the floor. Width
 * changes and text changes both trigger a refit.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view that shrinks its text, down to half its set size, until it fits its width.
 */
public class FontFitTextView extends AppCompatTextView {
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    private float maxTextSize;

    public FontFitTextView(Context context) {
        this(context, null);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getTextSize is in pixels, so every later size is in pixels too.
        maxTextSize = getTextSize();
    }

    private void refitText(String text, int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || text == null) return;
        // The loop resizes a copy of the paint, so the view's own paint changes only through the
        // final setTextSize.
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        float min = maxTextSize / 2;
        paint.setTextSize(size);
        // Example: at 40 px with 300 px free, text that measures 360 px stops at 33 px, since its
        // width scales with the size, and the floor is 20 px.
        while (size > min && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) refitText(getText().toString(), w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The super constructor sets the initial text before maxTextSize is assigned, and this
        // check skips that early call.
        if (maxTextSize > 0) refitText(text.toString(), getWidth());
    }
}
