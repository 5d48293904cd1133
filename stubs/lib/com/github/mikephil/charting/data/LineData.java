/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: a line
 * chart's data: the x labels and the data sets drawn over them. Written from the app's chart code
 * (LineChartBase, GlobalFunctionUtil.setLineChart).
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineData {
    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals == null ? Collections.emptyList() : new ArrayList<>(xVals);
        this.dataSets = dataSets == null ? Collections.emptyList() : new ArrayList<>(dataSets);
    }

    public int getXValCount() {
        return xVals.size();
    }

    public List<String> getXVals() {
        return xVals;
    }

    /** The data sets in the order given; an entry may be null and is then not drawn. */
    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
