/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: formats
 * a label of a vertical axis. Written from the app's chart code (LineChartBase,
 * GlobalFunctionUtil.setLineChart).
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
