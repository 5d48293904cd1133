/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: formats
 * the value label drawn at an entry. Written from the app's chart code (LineChartBase,
 * GlobalFunctionUtil.setLineChart).
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
