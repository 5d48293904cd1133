/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: told
 * when a tap selects an entry of the chart, or selects none. Written from the app's chart code
 * (LineChartBase, GlobalFunctionUtil.setLineChart).
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
