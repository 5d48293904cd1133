/*
 * Lists items as vertical rows and highlights one. setData copies the items, rebuilds the rows and
 * keeps the earlier selection index, clamped to the new size. A row tap selects the row and then
 * tells the listener; setSelectedItemPosition only stores the index and restyles the rows.
 */
package com.alveno.map.ui.widget.wheelview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Floor picker: one row per item, the selected one in bold. A tap on a row selects it and tells
 * the listener; setSelectedItemPosition selects without telling.
 */
public class WheelPicker extends LinearLayout {
    /**
     * The picker's own copy of the items; rows and the listener read from it, not from the
     * caller's list.
     */
    private final List<Object> data = new ArrayList<>();
    /**
     * Index of the highlighted row, 0 at first.
     */
    private int selected;
    private OnValueChangeListener listener;

    public interface OnValueChangeListener {
        void onWheelValueChanged(WheelPicker picker, Object data, int position);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<?> items) {
        data.clear();
        data.addAll(items);
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            TextView row = new TextView(getContext());
            // String.valueOf shows a null item as "null".
            row.setText(String.valueOf(data.get(i)));
            row.setPadding(16, 8, 16, 8);
            final int position = i;
            row.setOnClickListener(v -> {
                setSelectedItemPosition(position);
                if (listener != null) {
                    listener.onWheelValueChanged(this, data.get(position), position);
                }
            });
            addView(row);
        }
        // With selected 5 and three new items, min(5, 2) selects 2. With no items the position is
        // 0, which the range check below rejects, so selected keeps its old value.
        setSelectedItemPosition(Math.min(selected, Math.max(0, data.size() - 1)));
    }

    public void setSelectedItemPosition(int position) {
        // An out-of-range position changes neither the selection nor the styling.
        if (position < 0 || position >= data.size()) {
            return;
        }
        selected = position;
        // Every row is restyled so the previously selected row returns to normal.
        for (int i = 0; i < getChildCount(); i++) {
            TextView row = (TextView) getChildAt(i);
            row.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            row.setBackgroundColor(i == position ? 0xFF1E88E5 : 0x00000000);
            row.setTextColor(i == position ? 0xFFFFFFFF : 0xFF212121);
        }
    }

    public void setOnItemSelectedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }
}
