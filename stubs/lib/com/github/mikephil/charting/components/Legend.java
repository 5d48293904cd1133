/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: the
 * legend: one coloured form and label for each labelled data set, or the custom entries given,
 * above the chart on the right. Written from the app's chart code (LineChartBase,
 * GlobalFunctionUtil.setLineChart). Sizes are in dp.
 */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { SQUARE, CIRCLE, LINE }

    public enum LegendPosition { ABOVE_CHART_RIGHT }

    private LegendForm form = LegendForm.SQUARE;
    private LegendPosition position = LegendPosition.ABOVE_CHART_RIGHT;
    private float formSize = 8f;
    private float textSize = 10f;
    private int[] customColors;
    private String[] customLabels;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setFormSize(float size) {
        this.formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    /** Shows these entries (colors[i] with labels[i]) instead of those taken from the data sets. */
    public void setCustom(int[] colors, String[] labels) {
        if (colors.length != labels.length) throw new IllegalArgumentException("one color for each label");
        this.customColors = colors.clone();
        this.customLabels = labels.clone();
    }

    public int[] getCustomColors() {
        return customColors;
    }

    public String[] getCustomLabels() {
        return customLabels;
    }
}
