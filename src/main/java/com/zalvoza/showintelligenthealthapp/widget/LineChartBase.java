/*
 * Compound view that inflates a layout holding an MPAndroidChart LineChart and plots one of three
 * kinds of health records on it: BMI records as height, weight and BMI lines; blood pressure
 * records as systolic and diastolic lines; or blood sugar records as before-meal points,
 * after-meal points and a combined line. Each public initdate_ method adds dashed limit lines to
 * the left axis if it has none yet. It then turns each record into an Entry whose x index is its
 * list position, colors each point and builds the data sets through createLineDataSet. Finally it
 * hands the sets to initLineChart, which sets the data, scrolls to the newest points and posts the
 * touched point's x index on the EventBus. The chart field is set only by the two-argument
 * constructor.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.BMIDAO;
import com.zalvoza.showintelligenthealthapp.dao.BloodPressureDAO;
import com.zalvoza.showintelligenthealthapp.dao.BloodSugarDAO;
import com.zalvoza.showintelligenthealthapp.event.MeasureDataEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @Description (折线图 自定义View)
 */
public class LineChartBase extends LinearLayout {
    /**
     * Simple class name, used as the tail of PACKAGE_FULL_PATH, which joins it to the package name
     * with a dot.
     */
    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "."+TAG;

    /**
     * Set by initView from R.id.line_chart in the inflated layout; every chart call in this class
     * goes through it.
     */
    private LineChart chart;
    private Context context;


    //BMIDAO
    private Float values_HW_MAX = 300F;
    /**
     * Height (after scaling by 100) and weight share these bounds. A value at or beyond either
     * bound, such as exactly 300 or exactly 10, is colored as out of range.
     */
    private Float values_HW_MIN = 10F;

    /**
     * BMI range for point coloring; 24.0 is also where the BMI limit line is drawn. A BMI of
     * exactly 24.0 or 18.5 counts as out of range because the checks use >= and <=.
     */
    private Float values_BMI_MAX = 24.0f;
    private Float values_BMI_MIN = 18.5f;

    /**
     * Data set labels, read from string resources while fields are initialized; getResources works
     * here because field initializers run after the LinearLayout constructor has returned.
     */
    private String dataset_hight = getResources().getString(R.string.height);
    private String dataset_weight = getResources().getString(R.string.weight);
    private String dataset_bmi = getResources().getString(R.string.bmi);


    /**
     * Color resource IDs, not ARGB values.
     */
    private int[] linecolors_hight = {R.color.B588FAA};
    private int[] linecolors_weight = {R.color.FFD562};
    private int[] linecolors_bmi = {R.color.A9D949};


    //BloodPressureDAO
    private Float values_SBP_MAX = 160F;
    /**
     * Systolic bounds: 160 both colors points and positions the upper limit line, while 90 is only
     * a coloring bound.
     */
    private Float values_SBP_MIN = 90F;

    private Float values_DBP_MAX = 110F;
    /**
     * Diastolic bounds: 110 is also drawn as a limit line, and 60 only affects point color.
     */
    private Float values_DBP_MIN = 60F;

    private String dataset_SBP = getResources().getString(R.string.systolic_blood_pressure);
    private String dataset_DBP = getResources().getString(R.string.diastolic_blood_pressure);

    /**
     * The systolic line uses the same color resource as the height line.
     */
    private int[] linecolors_SBP = {R.color.B588FAA};
    private int[] linecolors_DBP = {R.color.F1B7B0};

    //BloodSugarDAO
    private Float values_BC_MAX = 140F;
    /**
     * Blood sugar bounds. Only the two MAX values become limit lines, at 140 and 200; blood sugar
     * point colors depend on meal timing, not on these bounds.
     */
    private Float values_BC_MIN = 70F;

    private Float values_AC_MAX = 200F;
    /**
     * Copies the systolic minimum, so it holds 90 once fields are initialized.
     */
    private Float values_AC_MIN = values_SBP_MIN;

    /**
     * createLineDataSet also compares labels against these same two string resources to choose the
     * meal-set line width, so the labels must stay equal to those strings.
     */
    private String dataset_BC = getResources().getString(R.string.before_dinner_blood_glucose);
    private String dataset_AC = getResources().getString(R.string.after_dinner_blood_glucose);


    /**
     * linecolors draws the before- and after-meal sets' lines; linecolors_assemble draws the
     * combined blood sugar line.
     */
    private int[] linecolors = {R.color.app_backgroud};
    private int[] linecolors_assemble = {R.color.FC8736};
    /**
     * Inner circle fill for points: white for the BMI, blood pressure and combined sets. The BC
     * and AC values equal rgb(200,161,82) and rgb(167,74,61), the colors used for the meal points.
     */
    private int holeCircleColors = Color.WHITE;
    private int holeCircleColors_BC = 0xFFC8A152;
    private int holeCircleColors_AC = 0xFFA74A3D;

    //BMIDAO
    public void initdate_BMIDAO(List<BMIDAO> dao_list) {
        // Builds one x label list and three parallel Entry and color lists, one element per record
        // in each, so index p lines up across all of them.
        try {
            ArrayList<String> xValues = new ArrayList<>();
            List<Entry> yValues_hight = new ArrayList<>();
            List<Entry> yValues_weight = new ArrayList<>();
            List<Entry> yValues_BMI = new ArrayList<>();

            ArrayList<Integer> yValues_hight_colors = new ArrayList<>();
            ArrayList<Integer> yValues_weight_colors = new ArrayList<>();
            ArrayList<Integer> yValues_BMI_colors = new ArrayList<>();


            // Limit lines are added only when the left axis has none, so repeated calls don't
            // stack duplicates. Once any initdate_ method has added its lines, they stay even if
            // another record type is later drawn on the same chart.
            if (chart.getAxisLeft().getLimitLines() != null && chart.getAxisLeft().getLimitLines().size() > 0) {
            } else {
                setleftAxis_BMIDAO();
            }

            // A null or empty list skips the loop, and the chart is still given three empty data
            // sets.
            if (dao_list != null && dao_list.size() > 0) {
                for (int p = 0; p < dao_list.size(); p++) {
                    // The x label is the first ten characters of the date string. A shorter date
                    // throws, the outer catch swallows it, and nothing is plotted by this call.
                    xValues.add(dao_list.get(p).getDate().substring(0, 10));
                    //yValues
                    String bmi_hight_st = String.valueOf(dao_list.get(p).getHeight() * 100.0);
                    // Height is scaled by 100 before formatting, so 1.75 becomes 175.0.
                    // numberformat's output must parse as a float, or the whole call is abandoned.
                    bmi_hight_st = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(bmi_hight_st);
                    Float bmi_hight_ft = Float.parseFloat(bmi_hight_st);
                    // Entry(value, p): p is the x index, which is also the record's position in
                    // dao_list.
                    yValues_hight.add(new Entry(bmi_hight_ft, p));
                    // Orange marks a value at or outside a bound and teal one strictly inside; for
                    // example, 175 lies inside 10–300 and is teal.
                    if (bmi_hight_ft >= values_HW_MAX || bmi_hight_ft <= values_HW_MIN) {
                        yValues_hight_colors.add(Color.rgb(232, 118, 11));
                    } else {
                        yValues_hight_colors.add(Color.rgb(76, 224, 199));
                    }
                    String bmi_weight_st = String.valueOf(dao_list.get(p).getWeight());
                    bmi_weight_st = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(bmi_weight_st);
                    Float bmi_weight_ft = Float.parseFloat(bmi_weight_st);
                    yValues_weight.add(new Entry(bmi_weight_ft, p));
                    if (bmi_weight_ft >= values_HW_MAX || bmi_weight_ft <= values_HW_MIN) {
                        yValues_weight_colors.add(Color.rgb(232, 118, 11));
                    } else {
                        yValues_weight_colors.add(Color.rgb(76, 224, 199));
                    }
                    String bmi_BMI_st = String.valueOf(dao_list.get(p).getBmi());
                    bmi_BMI_st = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(bmi_BMI_st);
                    Float bmi_BMI_ft = Float.parseFloat(bmi_BMI_st);
                    yValues_BMI.add(new Entry(bmi_BMI_ft, p));
                    // With bounds 18.5 and 24.0, a BMI of 22.3 is teal, while 24.0 or 17.9 is
                    // orange.
                    if (bmi_BMI_ft >= values_BMI_MAX || bmi_BMI_ft <= values_BMI_MIN) {
                        yValues_BMI_colors.add(Color.rgb(232, 118, 11));
                    } else {
                        yValues_BMI_colors.add(Color.rgb(76, 224, 199));
                    }
                }
            }

            List<LineDataSet> lineDataSets = new ArrayList<>();

            // All three sets get white circle holes and their own line color resource.
            LineDataSet lineDataSet_hight = createLineDataSet(yValues_hight, linecolors_hight, yValues_hight_colors, holeCircleColors, dataset_hight);
            LineDataSet lineDataSet_weight = createLineDataSet(yValues_weight, linecolors_weight, yValues_weight_colors, holeCircleColors, dataset_weight);
            LineDataSet lineDataSet_BMI = createLineDataSet(yValues_BMI, linecolors_bmi, yValues_BMI_colors, holeCircleColors, dataset_bmi);


            lineDataSets.add(lineDataSet_hight);
            lineDataSets.add(lineDataSet_weight);
            lineDataSets.add(lineDataSet_BMI);

            initLineChart(xValues, lineDataSets);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //BloodPressureDAO
    public void initdate_BloodPressureDAO(List<BloodPressureDAO> dao_list) {
        // Same flow as the BMI method with two series; the limit lines mark the diastolic and
        // systolic maxima.
        try {
            ArrayList<String> xValues = new ArrayList<>();
            List<Entry> yValues_SBP = new ArrayList<>();
            List<Entry> yValues_DBP = new ArrayList<>();


            ArrayList<Integer> yValues_SBP_colors = new ArrayList<>();
            ArrayList<Integer> yValues_DBP_colors = new ArrayList<>();


            if (chart.getAxisLeft().getLimitLines() != null && chart.getAxisLeft().getLimitLines().size() > 0) {
            } else {
                setleftAxis_BloodPressureDAO();
            }

            if (dao_list != null && dao_list.size() > 0) {
                for (int p = 0; p < dao_list.size(); p++) {
                    xValues.add(dao_list.get(p).getDate().substring(0, 10));
                    //SBP_colors
                    String bmi_SBP_st = String.valueOf(dao_list.get(p).getSystolicPressure());
                    bmi_SBP_st = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(bmi_SBP_st);
                    Float bmi_SBP_ft = Float.parseFloat(bmi_SBP_st);
                    yValues_SBP.add(new Entry(bmi_SBP_ft, p));
                    // For example, systolic 135 is teal, while 160 or 88 is orange.
                    if (bmi_SBP_ft >= values_SBP_MAX || bmi_SBP_ft <= values_SBP_MIN) {
                        yValues_SBP_colors.add(Color.rgb(232, 118, 11));
                    } else {
                        yValues_SBP_colors.add(Color.rgb(76, 224, 199));
                    }
                    //DBP_colors
                    String bmi_DBP_st = String.valueOf(dao_list.get(p).getDiastolicPressure());
                    bmi_DBP_st = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(bmi_DBP_st);
                    Float bmi_DBP_ft = Float.parseFloat(bmi_DBP_st);
                    yValues_DBP.add(new Entry(bmi_DBP_ft, p));
                    if (bmi_DBP_ft >= values_DBP_MAX || bmi_DBP_ft <= values_DBP_MIN) {
                        yValues_DBP_colors.add(Color.rgb(232, 118, 11));
                    } else {
                        yValues_DBP_colors.add(Color.rgb(76, 224, 199));
                    }
                }
            }

            List<LineDataSet> lineDataSets = new ArrayList<>();

            LineDataSet lineDataSet_SBP = createLineDataSet(yValues_SBP, linecolors_SBP, yValues_SBP_colors, holeCircleColors, dataset_SBP);
            LineDataSet lineDataSet_DBP = createLineDataSet(yValues_DBP, linecolors_DBP, yValues_DBP_colors, holeCircleColors, dataset_DBP);


            lineDataSets.add(lineDataSet_SBP);
            lineDataSets.add(lineDataSet_DBP);


            initLineChart(xValues, lineDataSets);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //BloodSugarDAO
    public void initdate_BloodSugarDAO(List<BloodSugarDAO> dao_list) {
        // Each reading lands in exactly one of the before-meal or after-meal lists and also in the
        // combined list, all keyed by the same x index p.
        try {
            ArrayList<String> xValues = new ArrayList<>();
            List<Entry> yValues_BS_BC = new ArrayList<>();
            List<Entry> yValues_BS_AC = new ArrayList<>();
            // Combined list of every reading, drawn as one line through both meal types.
            List<Entry> yValues_BS = new ArrayList<>();

            ArrayList<Integer> yValues_BS_BC_colors = new ArrayList<>();
            ArrayList<Integer> yValues_BS_AC_colors = new ArrayList<>();

            if (chart.getAxisLeft().getLimitLines() != null && chart.getAxisLeft().getLimitLines().size() > 0) {
            } else {
                setleftAxis_BloodSugarDAO(values_BC_MAX, values_BC_MIN, values_AC_MAX, values_AC_MIN);
            }
            if (dao_list != null && dao_list.size() > 0) {
                for (int p = 0; p < dao_list.size(); p++) {
                    xValues.add(dao_list.get(p).getDate().substring(0, 10));

                    // The meal sets keep the original x index, so each has gaps where the other
                    // type's readings sit. For example, records before, after, before give
                    // before-meal entries at 0 and 2 and an after-meal entry at 1.
                    if (dao_list.get(p).isBeforeMeals()) {
                        String bmi_BS_BC_st = String.valueOf(dao_list.get(p).getValue());
                        bmi_BS_BC_st = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(bmi_BS_BC_st);

                        Float bmi_BS_BC_ft = Float.parseFloat(bmi_BS_BC_st);
                        yValues_BS_BC.add(new Entry(bmi_BS_BC_ft, p));
                        // Meal points get a fixed color per type instead of a range check; the
                        // color matches the hole color and the legend entry for that type.
                        yValues_BS_BC_colors.add(Color.rgb(200, 161, 82));
                    } else {
                        String bmi_BS_AC_st = String.valueOf(dao_list.get(p).getValue());
                        bmi_BS_AC_st = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(bmi_BS_AC_st);
                        Float bmi_BS_AC_ft = Float.parseFloat(bmi_BS_AC_st);
                        yValues_BS_AC.add(new Entry(bmi_BS_AC_ft, p));
                        yValues_BS_AC_colors.add(Color.rgb(167, 74, 61));
                    }


                    String bmi_BS_st = String.valueOf(dao_list.get(p).getValue());
                    bmi_BS_st = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(bmi_BS_st);

                    Float bmi_BS_ft = Float.parseFloat(bmi_BS_st);
                    yValues_BS.add(new Entry(bmi_BS_ft, p));

                }
            }

            List<LineDataSet> lineDataSets = new ArrayList<>();


            LineDataSet lineDataSet_BS_BC = createLineDataSet(yValues_BS_BC, linecolors, yValues_BS_BC_colors, holeCircleColors_BC, dataset_BC);

            LineDataSet lineDataSet_BS_AC = createLineDataSet(yValues_BS_AC, linecolors, yValues_BS_AC_colors, holeCircleColors_AC, dataset_AC);

            // A null label and null circle colors make createLineDataSet hide this set's circles
            // and values, so it shows only as a line.
            LineDataSet lineDataSet_BS = createLineDataSet(yValues_BS, linecolors_assemble, null, holeCircleColors, null);


            lineDataSets.add(lineDataSet_BS_BC);
            lineDataSets.add(lineDataSet_BS_AC);
            lineDataSets.add(lineDataSet_BS);

            initLineChart(xValues, lineDataSets);
            // Called after initLineChart so the custom legend applies to the chart now holding
            // these sets.
            setChartLegend_BloodSugarDAO();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //BloodSugarDAO 图例
    private void setChartLegend_BloodSugarDAO() {
        try {
            // Circle-shaped legend with two custom entries whose colors and labels match the
            // before-meal and after-meal point sets.
            Legend l = chart.getLegend();
            l.setForm(Legend.LegendForm.CIRCLE);
            int[] colorList = {Color.rgb(200, 161, 82), Color.rgb(167, 74, 61)};
            String[] labelList = {context.getString(R.string.before_dinner_blood_glucose), context.getString(R.string.after_dinner_blood_glucose)};
            l.setCustom(colorList, labelList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one styled set on the left axis. A null label or null circle color list gives a line
     * with no circles or values; otherwise points get per-point colors, a hole color, size 5 and
     * value text. Returns null if building fails.
     */
    private LineDataSet createLineDataSet(List<Entry> yValues, int[] linecolors, ArrayList<Integer> circleColors, int holeCircleColors, String dataset) {
        LineDataSet lineDataSet = null;
        try {
            lineDataSet = new LineDataSet(yValues, dataset);
            if (dataset == null || circleColors == null) {
                lineDataSet.setDrawValues(false);
                lineDataSet.setDrawCircles(false);
            } else {
                lineDataSet.setCircleColors(circleColors);
                lineDataSet.setCircleColorHole(holeCircleColors);

                lineDataSet.setValueTextColor(Color.rgb(84, 96, 94));
                lineDataSet.setCircleSize(5f);

            }
            // before/after-meal sets only show their points, the connecting line is hidden
            if (dataset != null && (dataset.equals(context.getString(R.string.before_dinner_blood_glucose)) || dataset.equals(context.getString(R.string.after_dinner_blood_glucose)))) {
                lineDataSet.setLineWidth(-10000000);
            } else {
                // Every other set, including the unlabeled combined one, gets a 2.5 line.
                lineDataSet.setLineWidth(2.5f);
            }
            //设置颜色
            lineDataSet.setColors(linecolors, getContext());
            lineDataSet.setHighLightColor(Color.rgb(190, 190, 190));
            // All sets share the left axis, so they are scaled against one range and one set of
            // limit lines.
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setValueTextSize(10f);
            lineDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    try {
                        // Drops a trailing .0: 72.0 ends in '0' and prints as 72, while 72.5 ends
                        // in '5' and keeps its decimals. A last character that isn't a digit, as
                        // in "NaN", throws, and the label becomes null.
                        String v = String.valueOf(value);
                        int values_mod = Integer.valueOf(v.substring(v.length() - 1, v.length()));
                        if (values_mod > 0) {
                            v = String.valueOf(value);
                        } else {
                            v = String.valueOf((int) value);
                        }
                        return v;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return lineDataSet;
    }

    /**
     * Hands the sets to the chart with xValues as labels indexed by x, then limits the visible
     * span to 4 x units and moves to the last index so the newest records show first.
     */
    private void initLineChart(ArrayList<String> xValues, List<LineDataSet> lineDataSets) {
        try {
            LineData data = new LineData(xValues, lineDataSets);
            chart.setData(data);

            chart.setVisibleXRangeMaximum(4);
            chart.moveViewToX(data.getXValCount());

            // Redraws with the new data and viewport.
            chart.invalidate();

            // The listener is replaced on each call. It posts the touched entry's x index, which
            // equals the record's position in the list given to initdate_, tagged
            // "selectMeasureDataEvent" so subscribers to that tag can find the record.
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    try {
                        EventBus.getDefault().post(new MeasureDataEvent(e.getXIndex()), "selectMeasureDataEvent");
                    } catch (Exception f) {
                        f.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the view without inflating the layout or calling initView, so chart stays null with
     * this constructor.
     */
    public LineChartBase(Context context) {
        super(context);
        this.context = context;
    }

    public LineChartBase(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            this.context = context;
            // Inflates the layout into this LinearLayout; initView must follow so chart is found
            // before any initdate_ call.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.widget_linechartbase, this);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            chart = findViewById(R.id.line_chart);
            GlobalFunctionUtil.getInstance().setLineChart(context, chart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears any fixed max and min on the left axis so it scales to the data again.
     */
    private void resetAxisLeftMaxAndMinValue() {
        try {
            chart.getAxisLeft().resetAxisMaxValue();
            chart.getAxisLeft().resetAxisMinValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixes the left axis 10 beyond each bound; for example, 160 and 90 give an axis from 80 to
     * 170. A null argument fails on unboxing, and the catch skips the remaining setter.
     */
    private void setAxisLeftMaxAndMinValue(Float maxValue, Float minValue) {
        try {
            chart.getAxisLeft().setAxisMaxValue(maxValue + 10F);
            chart.getAxisLeft().setAxisMinValue(minValue - 10F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //BMIDAO
    private void setleftAxis_BMIDAO() {
        // Adds two dashed lines with empty labels, drawn in two colors: one at the BMI upper bound
        // of 24.0 and one at the shared height/weight upper bound of 300.
        try {
            AxisBase leftAxis = chart.getAxisLeft();
            LimitLine yLimitLine = new LimitLine(values_BMI_MAX, "");
            yLimitLine.setLineWidth(2f);
            yLimitLine.setLineColor(Color.rgb(232, 215, 181));
            yLimitLine.enableDashedLine(10f, 10f, 0);
            yLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            yLimitLine.setTextSize(10f);

            LimitLine yLimitLine_Max = new LimitLine(values_HW_MAX, "");
            yLimitLine_Max.setLineWidth(2f);
            yLimitLine_Max.setLineColor(Color.rgb(226, 184, 177));
            yLimitLine_Max.enableDashedLine(10f, 10f, 0);
            yLimitLine_Max.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            yLimitLine_Max.setTextSize(10f);

            leftAxis.addLimitLine(yLimitLine); // add limit line
            leftAxis.addLimitLine(yLimitLine_Max); // add limit line
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //BloodPressureDAO
    private void setleftAxis_BloodPressureDAO() {
        // Dashed lines at the diastolic maximum of 110 and the systolic maximum of 160, styled as
        // in setleftAxis_BMIDAO.
        try {
            AxisBase leftAxis = chart.getAxisLeft();
            LimitLine yLimitLine = new LimitLine(values_DBP_MAX, "");
            yLimitLine.setLineWidth(2f);
            yLimitLine.setLineColor(Color.rgb(232, 215, 181));
            yLimitLine.enableDashedLine(10f, 10f, 0);
            yLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            yLimitLine.setTextSize(10f);

            LimitLine yLimitLine_Max = new LimitLine(values_SBP_MAX, "");
            yLimitLine_Max.setLineWidth(2f);
            yLimitLine_Max.setLineColor(Color.rgb(226, 184, 177));
            yLimitLine_Max.enableDashedLine(10f, 10f, 0);
            yLimitLine_Max.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            yLimitLine_Max.setTextSize(10f);

            leftAxis.addLimitLine(yLimitLine); // add limit line
            leftAxis.addLimitLine(yLimitLine_Max); // add limit line
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //BloodSugarDAO
    private void setleftAxis_BloodSugarDAO(Float BS_BC_MAX, Float BS_BC_MIN, Float BS_AC_MAX, Float BS_AC_MIN) {
        // Only BS_BC_MAX and BS_AC_MAX are drawn, as the first and second dashed lines.
        try {
            AxisBase leftAxis = chart.getAxisLeft();
            LimitLine yLimitLine = new LimitLine(BS_BC_MAX, "");
            yLimitLine.setLineWidth(2f);
            yLimitLine.setLineColor(Color.rgb(232, 215, 181));
            yLimitLine.enableDashedLine(10f, 10f, 0);
            yLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            yLimitLine.setTextSize(10f);

            LimitLine yLimitLine_Max = new LimitLine(BS_AC_MAX, "");
            yLimitLine_Max.setLineWidth(2f);
            yLimitLine_Max.setLineColor(Color.rgb(226, 184, 177));
            yLimitLine_Max.enableDashedLine(10f, 10f, 0);
            yLimitLine_Max.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            yLimitLine_Max.setTextSize(10f);

            leftAxis.addLimitLine(yLimitLine); // add limit line
            leftAxis.addLimitLine(yLimitLine_Max); // add limit line
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
