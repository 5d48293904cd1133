/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: what an
 * axis draws: its line, labels, grid lines and limit lines, and a fixed range when one is set.
 * Written from the app's chart code (LineChartBase, GlobalFunctionUtil.setLineChart). Sizes are in
 * dp.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase {
    private boolean enabled = true;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float axisLineWidth = 1f;
    private float textSize = 10f;
    private final int axisLineColor = Color.GRAY;
    private final int gridColor = Color.LTGRAY;
    private final int textColor = Color.DKGRAY;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private Float axisMaxValue;
    private Float axisMinValue;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    /** Fixes the top of the axis instead of following the data. */
    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public void resetAxisMaxValue() {
        axisMaxValue = null;
    }

    /** Fixes the bottom of the axis instead of following the data. */
    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void resetAxisMinValue() {
        axisMinValue = null;
    }

    /** The fixed top, or null when the axis follows the data. */
    public Float getAxisMaxValue() {
        return axisMaxValue;
    }

    public Float getAxisMinValue() {
        return axisMinValue;
    }
}
