/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: a view
 * that draws line data sets over their x labels with a left and right value axis, limit lines, a
 * legend and a description, shows a window of at most setVisibleXRangeMaximum x positions that a
 * drag scrolls and a pinch zooms, and reports the entry a tap selects. Written from the app's chart
 * code (LineChartBase, GlobalFunctionUtil.setLineChart). Sizes are in dp.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the view as a window of visibleXRange x positions that starts at lowestVisibleX. Each
 * onDraw works out both axis ranges again and sizes the plotting rectangle from the padding, the
 * legend and the label space. It stores that rectangle in the ViewPortHandler, where touch, zoom
 * and selection read it to turn pixels into x positions. A drag moves lowestVisibleX by the pixels
 * moved divided by the slot width, a pinch changes visibleXRange around its focus, and a tap
 * selects the nearest entry at the tapped position. Unlike MPAndroidChart, it never scales the y
 * axes by gesture and has no double-tap zoom. Without data it draws nothing, not even the
 * library's no-data text.
 */
public class LineChart extends View {
    private static final float OFFSET_DP = 6f;
    private static final int GRID_BACKGROUND = Color.rgb(240, 240, 240);

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private final ScaleGestureDetector scaleDetector;

    /**
     * Empty by default, so no description is drawn until one is set; MPAndroidChart 2.x starts
     * with the text "Description", drawn at the bottom right.
     */
    private String description = "";
    private boolean scaleEnabled = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean drawGridBackground = true;
    private boolean autoScaleMinMax;
    private LineData data;
    private OnChartValueSelectedListener selectedListener;
    private Highlight highlight;

    private float visibleXRangeMaximum = Float.MAX_VALUE;
    /** How many x positions the plotting area shows, and the x index at its left edge. */
    private float visibleXRange = 1f;
    private float lowestVisibleX;

    private float downX;
    private float downY;
    private float lastX;
    private boolean moved;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX());
                return true;
            }
        });
    }

    // ---------------------------------------------------------------- settings

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** When true the value axes fit the entries in view instead of all entries. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        this.autoScaleMinMax = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectedListener = listener;
    }

    /** Shows the data from its first x position, as many positions as the visible maximum allows. */
    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        lowestVisibleX = 0f;
        visibleXRange = Math.max(1f, Math.min(xCount(), visibleXRangeMaximum));
        invalidate();
    }

    /** The most x positions shown at once; the data must be set first. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = Math.max(1f, maxXRange);
        visibleXRange = Math.max(1f, Math.min(visibleXRange, visibleXRangeMaximum));
        lowestVisibleX = clampLowestX(lowestVisibleX);
        invalidate();
    }

    /** Scrolls the x position to the left edge, as far as the data reaches. */
    public void moveViewToX(float xIndex) {
        lowestVisibleX = clampLowestX(xIndex);
        invalidate();
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return super.onTouchEvent(event);
        if (scaleEnabled) scaleDetector.onTouchEvent(event);
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                    moved = true;
                } else {
                    float dx = x - downX;
                    float dy = event.getY() - downY;
                    if (!moved && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        moved = true;
                        // A sideways drag scrolls the chart; an upright one is left to a scrolling parent.
                        if (dragEnabled && Math.abs(dx) > Math.abs(dy)) getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (moved && dragEnabled) {
                        lowestVisibleX = clampLowestX(lowestVisibleX - (x - lastX) / slotWidth());
                        invalidate();
                    }
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    select(x, event.getY());
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void zoom(float factor, float focusX) {
        RectF content = viewPortHandler.getContentRect();
        float focusIndex = lowestVisibleX + (focusX - content.left) / slotWidth();
        visibleXRange = Math.max(1f, Math.min(visibleXRange / factor, Math.min(xCount(), visibleXRangeMaximum)));
        lowestVisibleX = clampLowestX(focusIndex - (focusX - content.left) / slotWidth());
        invalidate();
    }

    /** Selects the entry at the tapped x position that lies nearest to the tap, or none. */
    private void select(float x, float y) {
        RectF content = viewPortHandler.getContentRect();
        int xIndex = Math.round(lowestVisibleX + (x - content.left) / slotWidth() - 0.5f);
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        List<LineDataSet> sets = content.contains(x, y) ? data.getDataSets() : new ArrayList<LineDataSet>();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            if (set == null) continue;
            AxisRange range = range(axisFor(set));
            for (Entry e : set.getEntries()) {
                if (e.getXIndex() != xIndex) continue;
                float distance = Math.abs(range.toPixel(e.getVal(), content) - y);
                if (distance < bestDistance) {
                    best = e;
                    bestSet = i;
                    bestDistance = distance;
                }
            }
        }
        if (best == null) {
            highlight = null;
            if (selectedListener != null) selectedListener.onNothingSelected();
        } else {
            highlight = new Highlight(best.getXIndex(), bestSet);
            if (selectedListener != null) selectedListener.onValueSelected(best, bestSet, highlight);
        }
        invalidate();
    }

    // ---------------------------------------------------------------- geometry

    private int xCount() {
        return data == null ? 0 : data.getXValCount();
    }

    private float clampLowestX(float x) {
        return Math.max(0f, Math.min(x, Math.max(0f, xCount() - visibleXRange)));
    }

    private float slotWidth() {
        return Math.max(1f, viewPortHandler.getContentRect().width()) / visibleXRange;
    }

    private float xToPixel(float xIndex) {
        return viewPortHandler.getContentRect().left + (xIndex - lowestVisibleX + 0.5f) * slotWidth();
    }

    private boolean isXVisible(int xIndex) {
        return xIndex >= Math.floor(lowestVisibleX) && xIndex <= Math.ceil(lowestVisibleX + visibleXRange);
    }

    private YAxis axisFor(LineDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    private float dp(float value) {
        return value * density;
    }

    /** The value range an axis shows and the step between its labels. */
    private static final class AxisRange {
        float min;
        float max;
        float step;

        float toPixel(float value, RectF content) {
            return content.bottom - (value - min) / (max - min) * content.height();
        }
    }

    /**
     * The axis's fixed bounds where set, else the values of its data sets (those in view when auto
     * scaling) and its limit lines with a tenth of room above and below; an axis that scales no data
     * set follows the other axis's data.
     */
    private AxisRange range(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int pass = 0; pass < 2 && min > max; pass++) {
            for (LineDataSet set : data == null ? new ArrayList<LineDataSet>() : data.getDataSets()) {
                if (set == null || (pass == 0 && axisFor(set) != axis)) continue;
                for (Entry e : set.getEntries()) {
                    if (autoScaleMinMax && !isXVisible(e.getXIndex())) continue;
                    min = Math.min(min, e.getVal());
                    max = Math.max(max, e.getVal());
                }
            }
        }
        for (LimitLine line : axis.getLimitLines()) {
            min = Math.min(min, line.getLimit());
            max = Math.max(max, line.getLimit());
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        if (axis.isStartAtZeroEnabled()) {
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        float room = (max - min) / 10f;
        if (room == 0f) room = Math.max(1f, Math.abs(max) / 10f);
        AxisRange r = new AxisRange();
        r.min = axis.getAxisMinValue() != null ? axis.getAxisMinValue()
                : (axis.isStartAtZeroEnabled() && min == 0f ? 0f : min - room);
        r.max = axis.getAxisMaxValue() != null ? axis.getAxisMaxValue() : max + room;
        if (r.max <= r.min) r.max = r.min + 1f;
        double rough = (r.max - r.min) / 5.0;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
        double step = magnitude;
        for (double m : new double[]{1, 2, 2.5, 5, 10}) {
            step = m * magnitude;
            if (step >= rough) break;
        }
        r.step = (float) step;
        return r;
    }

    private List<Float> labelValues(AxisRange r) {
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(r.min / r.step) * r.step; v <= r.max + r.step / 1000; v += r.step) {
            values.add(Math.abs(v) < r.step / 1000 ? 0f : (float) v);
        }
        return values;
    }

    private float labelWidth(YAxis axis, AxisRange r) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) return 0f;
        paint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float v : labelValues(r)) width = Math.max(width, paint.measureText(axis.getFormattedLabel(v)));
        return width + dp(OFFSET_DP);
    }

    private float textHeight(float sizeDp) {
        paint.setTextSize(dp(sizeDp));
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || xCount() == 0) return;
        AxisRange left = range(axisLeft);
        AxisRange right = range(axisRight);

        List<Integer> legendColors = new ArrayList<>();
        List<String> legendLabels = new ArrayList<>();
        legendEntries(legendColors, legendLabels);
        float offset = dp(OFFSET_DP);
        float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()
                ? textHeight(xAxis.getTextSize()) + dp(xAxis.getYOffset()) : 0f;
        float top = getPaddingTop() + offset
                + (legendLabels.isEmpty() ? 0f : Math.max(textHeight(legend.getTextSize()), dp(legend.getFormSize())) + offset)
                + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelHeight : 0f);
        float bottom = getHeight() - getPaddingBottom() - offset
                - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelHeight : 0f);
        float contentLeft = getPaddingLeft() + offset + labelWidth(axisLeft, left);
        float contentRight = getWidth() - getPaddingRight() - offset - labelWidth(axisRight, right);
        viewPortHandler.setContentRect(contentLeft, top, Math.max(contentLeft + 1, contentRight), Math.max(top + 1, bottom));
        RectF content = viewPortHandler.getContentRect();

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(GRID_BACKGROUND);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, left, content.left, true);
        drawYAxis(canvas, axisRight, right, content.right, false);
        drawXAxis(canvas, content);
        drawLimitLines(canvas, axisLeft, left);
        drawLimitLines(canvas, axisRight, right);

        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        List<LineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            if (set != null) drawDataSet(canvas, set, i, axisFor(set) == axisRight ? right : left);
        }
        drawHighlight(canvas, left, right);
        canvas.restore();

        drawLegend(canvas, legendColors, legendLabels);
        if (!description.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(dp(9f));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - offset, getHeight() - getPaddingBottom() - offset, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, AxisRange r, float x, boolean isLeft) {
        if (!axis.isEnabled()) return;
        RectF content = viewPortHandler.getContentRect();
        for (float v : labelValues(r)) {
            float y = r.toPixel(v, content);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextSize(dp(axis.getTextSize()));
                boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
                paint.setTextAlign(isLeft == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float labelX = x + (isLeft == outside ? -1 : 1) * dp(OFFSET_DP) / 2;
                canvas.drawText(axis.getFormattedLabel(v), labelX, y + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!xAxis.isEnabled()) return;
        boolean atBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = atBottom ? content.bottom : content.top;
        List<String> labels = data.getXVals();
        paint.setTextSize(dp(xAxis.getTextSize()));
        float widest = 0f;
        for (String label : labels) widest = Math.max(widest, paint.measureText(label == null ? "" : label));
        float room = widest + xAxis.getSpaceBetweenLabels() * paint.measureText("0");
        int every = Math.max(1, (int) Math.ceil(room / slotWidth()));
        for (int i = 0; i < labels.size(); i++) {
            float x = xToPixel(i);
            if (x < content.left || x > content.right) continue;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled() && i % every == 0 && labels.get(i) != null) {
                String label = labels.get(i);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextSize(dp(xAxis.getTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                float half = paint.measureText(label) / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled()) x = Math.max(half, Math.min(x, getWidth() - half));
                Paint.FontMetrics fm = paint.getFontMetrics();
                float y = atBottom ? lineY + dp(xAxis.getYOffset()) - fm.ascent : lineY - dp(xAxis.getYOffset()) - fm.descent;
                canvas.drawText(label, x, y, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis, AxisRange r) {
        if (!axis.isEnabled()) return;
        RectF content = viewPortHandler.getContentRect();
        for (LimitLine line : axis.getLimitLines()) {
            float y = r.toPixel(line.getLimit(), content);
            if (y < content.top || y > content.bottom) continue;
            Path path = new Path();
            path.moveTo(content.left, y);
            path.lineTo(content.right, y);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(line.getLineWidth()));
            paint.setColor(line.getLineColor());
            paint.setPathEffect(line.getDashPathEffect(density));
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(dp(line.getTextSize()));
                boolean rightSide = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
                paint.setTextAlign(rightSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = rightSide ? content.right - dp(4f) : content.left + dp(4f);
                canvas.drawText(line.getLabel(), x, y - dp(line.getLineWidth()) - dp(2f), paint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int setIndex, AxisRange r) {
        RectF content = viewPortHandler.getContentRect();
        List<Entry> entries = set.getEntries();
        if (set.getLineWidth() > 0f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            for (int j = 1; j < entries.size(); j++) {
                Entry a = entries.get(j - 1);
                Entry b = entries.get(j);
                paint.setColor(set.getColor(j - 1));
                canvas.drawLine(xToPixel(a.getXIndex()), r.toPixel(a.getVal(), content),
                        xToPixel(b.getXIndex()), r.toPixel(b.getVal(), content), paint);
            }
        }
        float radius = dp(set.getCircleSize());
        for (int j = 0; j < entries.size(); j++) {
            Entry e = entries.get(j);
            if (!isXVisible(e.getXIndex())) continue;
            float x = xToPixel(e.getXIndex());
            float y = r.toPixel(e.getVal(), content);
            paint.setStyle(Paint.Style.FILL);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor(j));
                canvas.drawCircle(x, y, radius, paint);
                paint.setColor(set.getCircleColorHole());
                canvas.drawCircle(x, y, radius / 2, paint);
            }
            if (set.isDrawValuesEnabled()) {
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getVal(), e, setIndex, viewPortHandler)
                        : String.valueOf(e.getVal());
                if (text == null) continue;
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, x, y - (set.isDrawCirclesEnabled() ? radius : 0f) - dp(4f), paint);
            }
        }
    }

    private void drawHighlight(Canvas canvas, AxisRange left, AxisRange right) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSets().size()) return;
        LineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        if (set == null) return;
        RectF content = viewPortHandler.getContentRect();
        AxisRange r = axisFor(set) == axisRight ? right : left;
        for (Entry e : set.getEntries()) {
            if (e.getXIndex() != highlight.getXIndex()) continue;
            float x = xToPixel(e.getXIndex());
            float y = r.toPixel(e.getVal(), content);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(set.getHighLightColor());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    /** The legend's entries: the custom ones when given, else the first colour and label of each labelled set. */
    private void legendEntries(List<Integer> colors, List<String> labels) {
        if (legend.getCustomLabels() != null) {
            for (int i = 0; i < legend.getCustomLabels().length; i++) {
                colors.add(legend.getCustomColors()[i]);
                labels.add(legend.getCustomLabels()[i]);
            }
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (set == null || set.getLabel() == null) continue;
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }

    /** One row above the plotting area, ending at the right edge (Legend.LegendPosition.ABOVE_CHART_RIGHT). */
    private void drawLegend(Canvas canvas, List<Integer> colors, List<String> labels) {
        // The legend's position setting is never read: the legend is always one row aligned to the
        // right above the plot, whereas MPAndroidChart places it by its legend position, by
        // default below the chart at the left.
        if (labels.isEmpty()) return;
        float form = dp(legend.getFormSize());
        float gap = dp(OFFSET_DP);
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float total = 0f;
        for (String label : labels) total += form + gap / 2 + paint.measureText(label) + gap;
        float x = Math.max(getPaddingLeft(), getWidth() - getPaddingRight() - total);
        float rowHeight = Math.max(textHeight(legend.getTextSize()), form);
        float centerY = getPaddingTop() + gap + rowHeight / 2;
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            switch (legend.getForm()) {
                case LINE:
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(3f));
                    canvas.drawLine(x, centerY, x + form, centerY, paint);
                    break;
                case CIRCLE:
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x + form / 2, centerY, form / 2, paint);
                    break;
                default:
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x, centerY - form / 2, x + form, centerY + form / 2, paint);
                    break;
            }
            x += form + gap / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(dp(legend.getTextSize()));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(labels.get(i), x, centerY - (fm.ascent + fm.descent) / 2, paint);
            x += paint.measureText(labels.get(i)) + gap;
        }
    }
}
