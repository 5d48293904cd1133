/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: one
 * value of a data set at an x index (the position of its label among the chart's x values). Written
 * from the app's chart code (LineChartBase, GlobalFunctionUtil.setLineChart).
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " val: " + val;
    }
}
