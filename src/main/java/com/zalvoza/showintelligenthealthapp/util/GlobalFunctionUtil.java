/*
 * A shared helper singleton for the app's screens. It wraps the static fields of GlobalData in
 * getters and setters, styles line charts, groups doctor or progress records by department, and
 * shows dialogs that confirm favorite-doctor changes. It also decides whether registration is open
 * now and loads circular doctor photos. Results mostly leave through EventBus posts tagged with
 * names such as "deleteFavorDoctor" or "getHospDataAsyncTask", which other screens subscribe to.
 * Because all state sits in GlobalData, every instance sees the same member list, selected family
 * index and hospital data, and releaseStaticVariable resets part of it.
 */
package com.zalvoza.showintelligenthealthapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.util.DateTimeUtil;
import com.zalvoza.baseKit.util.EncryptUtil;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.GlobalData;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.BMIDAO;
import com.zalvoza.showintelligenthealthapp.dao.BloodPressureDAO;
import com.zalvoza.showintelligenthealthapp.dao.BloodSugarDAO;
import com.zalvoza.showintelligenthealthapp.dao.EbabyMemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.FavorDoctorDAO;
import com.zalvoza.showintelligenthealthapp.dao.GcmMessageDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetDeptListDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetPatientRegistListDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetSectProgressByAreaDAO;
import com.zalvoza.showintelligenthealthapp.dao.HISDataDoctorsDataDAO;
import com.zalvoza.showintelligenthealthapp.dao.HealthCalendarEventDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.MyHealthBankDataDAO;
import com.zalvoza.showintelligenthealthapp.dao.ProfileInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.TakeMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.TreatmentDataDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetHospData_Result;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetCalendarType_Result;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.widget.MyVideoEnabledWebViewClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;

/**
 * The upper-case helpers used without qualification below (BASE_GLOBAL_FUNCTION_UTIL,
 * DATE_TIME_UTIL, SECURITY_SHARED_PREFERENCE_UTIL, HIDE_UTIL) are not declared here, so they come
 * from IBaseUtilManager as interface constants. Most methods catch every exception and print it,
 * so callers get null, false or the unchanged input instead of a throw.
 */
public class GlobalFunctionUtil implements IBaseUtilManager {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Package name plus the simple class name, which gives the fully qualified class name of this
     * helper.
     */
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    private long WAIT_TIME = 2000;
    private long TOUCH_TIME = 0;

    /**
     * Marked volatile so the double-checked locking in getInstance cannot hand another thread a
     * reference to a half-built object.
     */
    private volatile static GlobalFunctionUtil instance = null;
    /**
     * Assigned only when the hospital-selection listener is clicked, and then reused by that
     * dialog's item listener to log the chosen branch.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * 取得單例
     *
     * @return 單例
     */
    public static GlobalFunctionUtil getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the second check inside the lock stops two threads that both saw null from
        // each creating an instance.
        if (instance == null) {
            synchronized (GlobalFunctionUtil.class) {
                if (instance == null) {
                    instance = new GlobalFunctionUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 釋放單例
     */
    public void releaseInstance() {
        // Drops only the singleton reference; the GlobalData fields the accessors point at keep
        // their values, so a fresh instance from getInstance still sees the old state.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 釋放全域變數
     */
    public void releaseStaticVariable() {
        // Resets the family selection to index 0, clears both timestamps and the hospital data,
        // and nulls the three lists. A list is nulled only when it is non-empty, so an empty list
        // stays an empty list. The hospital-name list is rebuilt as an empty list by its getter on
        // the next read. Other GlobalData fields, such as the flags, check-in data and long-term
        // lists, are left as they are.
        try {
            if (this.getMEMBERINFO_FAMILIES_SELECT() != 0) {
                this.setMEMBERINFO_FAMILIES_SELECT(0);
            }

            if (this.getTIMESTAMPSTART() != null) {
                this.setTIMESTAMPSTART(null);
            }

            if (this.getTIMESTAMPEND() != null) {
                this.setTIMESTAMPEND(null);
            }

            if (this.getAPI_GETHOSPDATA_RESULT() != null) {
                this.setAPI_GETHOSPDATA_RESULT(null);
            }

            if(this.getAPI_MEMBERGETCALENDARTYPE_RESULTLIST() != null &&
                    this.getAPI_MEMBERGETCALENDARTYPE_RESULTLIST().size() > 0) {
                this.setAPI_MEMBERGETCALENDARTYPE_RESULTLIST(null);
            }

            if(this.getHOSPITALS_NAME_LIST() != null &&
                    this.getHOSPITALS_NAME_LIST().size() > 0) {
                this.setHOSPITALS_NAME_LIST(null);
            }

            if(this.getMEMBERINFODAOLIST() != null &&
                    this.getMEMBERINFODAOLIST().size() > 0) {
                this.setMEMBERINFODAOLIST(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 設定折線圖樣式
     * @param context         上下文 Context
     * @param chart           圖表
     */
    public void setLineChart(Context context, LineChart chart) {
        // Screens at least 600dp wide get larger text: 20 instead of 15 for both axes and 17
        // instead of 13 for the legend.
        try {
            boolean isOverSW600dp = BASE_GLOBAL_FUNCTION_UTIL.isOverSW600dp(context);
            // no description text
            chart.setDescription("");
            chart.setScaleEnabled(true);
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            // disable grid background
            chart.setDrawGridBackground(false);

            // With auto-scaling off, the y range is not recomputed to the visible points while the
            // user zooms or drags.
            chart.setAutoScaleMinMaxEnabled(false);

            XAxis xAxis = chart.getXAxis();
            xAxis.setEnabled(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawLabels(true);
            xAxis.setAxisLineWidth(2);
            if(isOverSW600dp) {
                xAxis.setTextSize(20);
            } else {
                xAxis.setTextSize(15);
            }
            xAxis.setSpaceBetweenLabels(1);
            xAxis.setYOffset(10);
            xAxis.setAvoidFirstLastClipping(true);

            YAxis leftAxis = chart.getAxisLeft();
            // Lets the left axis begin near the smallest data value instead of being forced down
            // to zero.
            leftAxis.setStartAtZero(false);

            leftAxis.setEnabled(true);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setDrawAxisLine(true);
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawLabels(true);
            if(isOverSW600dp) {
                leftAxis.setTextSize(20);
            } else {
                leftAxis.setTextSize(15);
            }
            leftAxis.setAxisLineWidth(2);
            leftAxis.setValueFormatter(new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    // Labels strictly between 0 and 10 go through numberformat so small fractional
                    // ticks keep their decimals. Every other value is truncated by the int cast.
                    // For example, 120.7 shows as "120", -3.9 as "-3" and 0 as "0".
                    if (value > 0 && value < 10) {
                        return BASE_GLOBAL_FUNCTION_UTIL.numberformat(String.valueOf(value));
                    } else {
                        return String.valueOf((int) value);
                    }
                }
            });

            // Only the left axis draws labels; the right axis is turned off so its values do not
            // appear twice.
            chart.getAxisRight().setEnabled(false);

            Legend l = chart.getLegend();
            if(isOverSW600dp) {
                l.setTextSize(17);
            } else {
                l.setTextSize(13);
            }
            l.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
            l.setFormSize(18);
            l.setForm(Legend.LegendForm.LINE);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 依科別分類資料
     * @param listData 醫師資料或看診進度資料
     * @param fragmentName 呼叫端的 Fragment 名稱
     * @return 以科別為 key 的資料
     */
    public Map<String, LinkedList> categoryByDept(List<?> listData, String fragmentName) {
        // Builds a map from department name to the records in that department. The TreeMap keeps
        // keys sorted in natural string order, and each list keeps input order. For example,
        // doctors with departments B, A, B become {A:[second], B:[first, third]}. Records with a
        // null or empty department are skipped.
        Map<String, LinkedList> deptMap = null;
        LinkedList value = null;

        try {
            deptMap = new TreeMap();
            // The fragment name decides which record type the list is cast to. Any other name
            // returns an empty map. A list holding the wrong type fails the cast, and the method
            // returns null.
            if (fragmentName.equals("DoctorRegisterFragment")) {
                for (int i = 0; i < listData.size(); i++) {
                    HISDataDoctorsDataDAO model = (HISDataDoctorsDataDAO) listData.get(i);

                    if (model.getDept() != null && model.getDept().length() > 0) {
                        if (deptMap.containsKey(model.getDept())) {
                            deptMap.get(model.getDept()).add(model);
                        } else {
                            value = new LinkedList();
                            value.add(model);
                            deptMap.put(model.getDept(), value);
                        }
                    }
                }
            } else if (fragmentName.equals("SectProgressFragment")) {
                for (int i = 0; i < listData.size(); i++) {
                    GetSectProgressByAreaDAO model = (GetSectProgressByAreaDAO) listData.get(i);
                    if (model.getDEPT() != null && model.getDEPT().length() > 0) {
                        if (deptMap.containsKey(model.getDEPT())) {
                            deptMap.get(model.getDEPT()).add(model);
                        } else {
                            value = new LinkedList();
                            value.add(model);
                            deptMap.put(model.getDEPT(), value);
                        }
                    }
                }
            }

            return deptMap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 測試身分證號依呼叫端換成對應的病患資料
     */
    public GetChartInfoByIdnoDAO checkReal_patient(GetChartInfoByIdnoDAO getChartInfoByIdnoDAO, String taskName) {
        // Mutates and returns the same object. When the trimmed IDNO equals one fixed test
        // identity number, it swaps in a different fixed test IDNO and CHART depending on the
        // calling task name. Other task names and other numbers pass through unchanged, and a null
        // IDNO ends in a caught exception with the object untouched.
        try {
            if (taskName.equals("LongTermMedicineAsyncTask")) {
                if (getChartInfoByIdnoDAO.getIDNO().trim().equals("A123456789")) {
                    getChartInfoByIdnoDAO.setIDNO("Z100000001");
                    getChartInfoByIdnoDAO.setCHART("0000001");
                }
            } else if (taskName.equals("TreatmentDataAsyncTask") &&
                    getChartInfoByIdnoDAO.getIDNO().trim().equals("A123456789")) {
                getChartInfoByIdnoDAO.setIDNO("Z200000002");
                getChartInfoByIdnoDAO.setCHART("0000002");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getChartInfoByIdnoDAO;
    }

    /**
     * 選取的家屬為測試身分證號時，套用測試病歷號
     */
    public GetChartInfoByIdnoDAO checkTEST_patient(GetChartInfoByIdnoDAO getChartInfoByIdnoDAO) {
        // Applies only when a member list exists and the family entry at the selected index has
        // the fixed test identity number. It is skipped if CHART already holds the fixed test
        // chart number. It then overwrites IDNO and CHART and blanks BIRTH. A selected index
        // beyond the list size throws, is caught, and the DAO comes back unchanged.
        try {
            if (this.isMemberInfo() &&
                    this.getMEMBERINFODAOLIST().get(this.getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard() != null &&
                    this.getMEMBERINFODAOLIST().get(this.getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard().equals("A123456789") &&
                    !getChartInfoByIdnoDAO.getCHART().equals("1029332")) {
                getChartInfoByIdnoDAO.setIDNO("A123456789");
                getChartInfoByIdnoDAO.setCHART("1029332");
                getChartInfoByIdnoDAO.setBIRTH("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getChartInfoByIdnoDAO;
    }

    /**
     * Builds a click listener that opens the remove-favorite dialog with isNeutralCallBack false,
     * so cancelling that dialog posts nothing.
     */
    public OnMultiClickListener onMultiClickListener_progressFavorDoctorDone(Context context, FavorDoctorDAO favorDoctorDAO) {
        return new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                progressFavorDoctorDone(context, favorDoctorDAO, false);
            }
        };
    }
    /**
     * The message uses the nutritionist text when DEPT is "FL" in any letter case and the doctor
     * text otherwise, with DTNM (or an empty string) formatted in. A true second callback argument
     * posts "deleteFavorDoctor" carrying the DAO. Any other answer posts
     * "afterProgressFavorDoctor" only when isNeutralCallBack is set.
     */
    public void progressFavorDoctorDone(Context context, FavorDoctorDAO favorDoctorDAO, boolean isNeutralCallBack) {
        try {
            BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(context,
                                                                  null,
                                        String.format(favorDoctorDAO.getDEPT() != null &&
                                                      favorDoctorDAO.getDEPT().toUpperCase().equals("FL") ?
                                                      context.getString(R.string.remove_nutritionist_favordoctor_custom) :
                                                      context.getString(R.string.remove_doctor_favordoctor_custom),
                                                      favorDoctorDAO.getDTNM() != null ? favorDoctorDAO.getDTNM() : ""),
                                                      context.getString(R.string.confirm_to_Continue),
                                                      DialogInterface.BUTTON_NEUTRAL,
                                                      context.getString(R.string.msg_operation_cancel),
                                                      new IDialogCallback() {
                @Override
                public void onCallback(Object o, Object o2) {
                    if((Boolean) o2) {
                        EventBus.getDefault().post(new GeneralEvent(favorDoctorDAO), "deleteFavorDoctor");
                    } else {
                        if(isNeutralCallBack) {
                            EventBus.getDefault().post(new GeneralEvent(), "afterProgressFavorDoctor");
                        }
                    }
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a click listener for the add-favorite dialog, driven by a map instead of a DAO.
     */
    public OnMultiClickListener onMultiClickListener_progressFavorDoctorNil(Context context, Map objectMap) {
        return new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                progressFavorDoctorNil(context, objectMap);
            }
        };
    }
    /**
     * Reads the "DEPT" and "DTNM" keys from the map. A missing key makes toString throw, the
     * exception is caught, and no dialog appears. Only a true second callback argument posts
     * "insertFavorDoctor" with the same map; any other answer does nothing.
     */
    private void progressFavorDoctorNil(Context context, Map objectMap) {
        try {
            BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(context,
                                                                  null,
                                        String.format(objectMap.get("DEPT").toString() != null &&
                                                      objectMap.get("DEPT").toString().toUpperCase().equals("FL") ?
                                                      context.getString(R.string.add_nutritionist_favordoctor_custom) :
                                                      context.getString(R.string.add_doctor_favordoctor_custom),
                                                      objectMap.get("DTNM").toString() != null ? objectMap.get("DTNM").toString() : ""),
                                                      context.getString(R.string.confirm_to_Continue),
                                                      DialogInterface.BUTTON_NEUTRAL,
                                                      context.getString(R.string.msg_operation_cancel),
                                                      new IDialogCallback() {
                @Override
                public void onCallback(Object o, Object o2) {
                    if((Boolean) o2) {
                        EventBus.getDefault().post(new GeneralEvent(objectMap), "insertFavorDoctor");
                    }
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search that returns the name of the first department whose code equals dep_DEPT. It
     * returns null when nothing matches, when the list is null, or when an entry's code is null.
     */
    public String getDept(String dep_DEPT, List<GetDeptListDAO> getDeptListDAOList) {
        try {
            for(GetDeptListDAO getDeptListDAO : getDeptListDAOList) {
                if(getDeptListDAO.getDEP_DEPT().equals(dep_DEPT)) {
                    return getDeptListDAO.getDEP_DNAM();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Login is judged by a non-empty access_token in the secure preferences. When it is present,
     * the two views are passed to isViewShow in the given order; when it is absent, the order is
     * swapped, reversing which view each argument plays.
     */
    public <T extends View> void memberLoginView(T visibleView, T goneView) {
        try {
            if (SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "") != null &&
                    SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "").length() > 0) {
                BASE_GLOBAL_FUNCTION_UTIL.isViewShow(visibleView, goneView);
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.isViewShow(goneView, visibleView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same login switch as the two-view form. In addition, pedGoneView is hidden when family index
     * 0 is selected and shown for any other index. When logged out, pedGoneView is left as it is.
     */
    public <T extends View> void memberLoginView(T visibleView, T goneView, T pedGoneView) {
        try {
            if (SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "") != null &&
                    SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "").length() > 0) {
                BASE_GLOBAL_FUNCTION_UTIL.isViewShow(visibleView, goneView);

                if(this.getMEMBERINFO_FAMILIES_SELECT() == 0) {
                    ((View) pedGoneView).setVisibility(View.GONE);
                } else {
                    ((View) pedGoneView).setVisibility(View.VISIBLE);
                }
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.isViewShow(goneView, visibleView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 現在時間是否可以掛號
     */
    public boolean isRegisterable() {
        // Uses the device's local clock, and the window includes both ends. 08:29 gives false,
        // 08:30 true, 19:30 true and 19:31 false. Because only hour and minute are compared,
        // 19:30:59 still counts as open.
        try {
            Calendar todayCalendar = Calendar.getInstance();

            todayCalendar.setTime(new Date());

            int hours = todayCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = todayCalendar.get(Calendar.MINUTE);

            // 08:30 ~ 19:30
            if((hours > 8 || (hours == 8 && minute >= 30)) && (hours < 19 || (hours == 19 && minute <= 30))) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 現在時間是否可以掛號
     * @param hospitalCode 醫院代碼
     * @param registDate 掛號日期 (yyyy/MM/dd)
     */
    public boolean isRegisterableWithHospCode(String hospitalCode, String registDate) {
        // Compares the current instant against a time window placed on registDate, which must
        // parse as yyyy/MM/dd. The result is true only when that date's window contains now, so it
        // is in practice a check for today.
        try {
            long GETDATET = new Date().getTime();

            // For TMH, Sunday is closed, Saturday runs from 07:30 to 12:00 and other days from
            // 07:30 to 20:30. Every other code closes on weekends and runs from 08:30 to 19:30.
            // For example, at Monday 20:00 with today's date, TMH gives true and the others give
            // false.
            if(hospitalCode.equals("TMH")) {
                Calendar cal = Calendar.getInstance();
                // The weekday comes from today's calendar, not from registDate. A null
                // hospitalCode throws, is caught, and the result is false.
                if((cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
                    return false;
                } else {
                    String format = "yyyy/MM/dd";
                    long START_0 = DATE_TIME_UTIL.getDateWithTime(registDate, format, 7, 30, 0);
                    long STOP_0 = DATE_TIME_UTIL.getDateWithTime(registDate, format, 20, 30, 0);
                    long STOP_Saturday_0 = DATE_TIME_UTIL.getDateWithTime(registDate, format, 12, 0, 0);

                    if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                        if(GETDATET >= START_0 && GETDATET <= STOP_Saturday_0) {
                            return true;
                        }
                    } else {
                        if(GETDATET >= START_0 && GETDATET <= STOP_0) {
                            return true;
                        }
                    }
                }
            } else {
                if(DATE_TIME_UTIL.isWeekend()) {
                    return false;
                } else {
                    String format = "yyyy/MM/dd";
                    long START_0 = DATE_TIME_UTIL.getDateWithTime(registDate, format, 8, 30, 0);
                    long STOP_0 = DATE_TIME_UTIL.getDateWithTime(registDate, format, 19, 30, 0);

                    if(GETDATET >= START_0 && GETDATET <= STOP_0) {
                        return true;
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 營業日是否晚於今天
     * @param businessDay 營業日
     * @param todayDateFormat 日期格式
     */
    public boolean isRegisterable (String businessDay, String todayDateFormat) {
        // Parses both dates with the same format, so time of day is ignored. The result is true
        // only when the business day is strictly after today: same day gives false, an earlier day
        // gives false. A parse that throws or yields null ends in false.
        try {
            DateTimeUtil dateTimeUtil = DATE_TIME_UTIL;
            Calendar getBusinessDayCalendar = dateTimeUtil.stringConvertToCalendar(businessDay, todayDateFormat);
            Calendar todayCalendar = dateTimeUtil.stringConvertToCalendar(dateTimeUtil.getTodayDate(todayDateFormat), todayDateFormat);

            if(getBusinessDayCalendar.getTimeInMillis() == todayCalendar.getTimeInMillis()) {
                return false;
            } else if(getBusinessDayCalendar.getTimeInMillis() > todayCalendar.getTimeInMillis()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns a fixed false whatever the state.
     */
    public boolean isOldCSWS() {
        return false;
    }

    /**
     * The holder is cast to ImageView, so it must be one. A data URI with the JPEG base64 prefix
     * is stripped and decoded locally. Any other non-empty string is loaded by Picasso as an image
     * location, resized to a square of the _73sdp dimension. Null or empty data, or a failed load,
     * shows the default person icon.
     */
    public <T> void setDoctorImage(Context context, T holder, String imageData) {
        try {
            if(imageData != null && imageData.length() > 0) {
                if (imageData.contains("data:image/jpeg;base64,")) {
                    imageData = imageData.replaceAll("data:image/jpeg;base64,", "");
                    Bitmap bitmap = EncryptUtil.getInstance(context).decodeBase64ToBitmap(imageData);

                    showImageView(context, ((ImageView) holder), bitmap);
                } else {
                    Target target;
                    Picasso.with(context).load(imageData)
                                         .resize((int) context.getResources().getDimension(R.dimen._73sdp),
                                                (int) context.getResources().getDimension(R.dimen._73sdp))
                                         .into(target = new Target() {
                                             @Override
                                             public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                                 showImageView(context, ((ImageView) holder), bitmap);
                                             }

                                             @Override
                                             public void onBitmapFailed(Drawable errorDrawable) {
                                                ((ImageView) holder).setImageResource(R.mipmap.ic_person);
                                             }

                                             @Override
                                             public void onPrepareLoad(Drawable placeHolderDrawable) {

                                             }
                                         });
                    // Held by the image view so the pending Picasso download keeps its callback target.
                    ((ImageView) holder).setTag(target);
                }
            } else {
                ((ImageView) holder).setImageResource(R.mipmap.ic_person);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the bitmap circular, with the corner radius set to half its larger side. A 200x150
     * bitmap gets radius 100. A null bitmap throws before the drawable is set, so the view keeps
     * its previous image.
     */
    private void showImageView(Context context, ImageView holder, Bitmap bitmap) {
        try {
            RoundedBitmapDrawable roundBitmapDrawable = RoundedBitmapDrawableFactory.create((context.getResources()), bitmap);
            roundBitmapDrawable.setCircular(true);
            int radius = Math.max(bitmap.getWidth(), bitmap.getHeight());
            float finalRadius = (float) radius / 2f;
            roundBitmapDrawable.setCornerRadius(finalRadius);
            holder.setImageDrawable(roundBitmapDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a click listener that needs an Activity context, because it hides the keyboard from
     * the window's root view and inflates the layout from the activity. The dialog lists one
     * string resource per entry of the hospital-name list, in list order, so a clicked position
     * indexes back into that same list.
     */
    public OnMultiClickListener getBtnSelectHospitalOnMultiClickListener(Context context) {
        return new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                try {
                    HIDE_UTIL.hideSoftInput(context, ((Activity) context).getWindow().getDecorView().getRootView());

                    // Assigned before the dialog is shown, so the item listener below always finds
                    // the analytics instance set.
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    LayoutInflater inflaterHospitalList = ((Activity) context).getLayoutInflater();
                    View viewHospitalList = inflaterHospitalList.inflate(R.layout.widget_hospital_list, null);
                    final AlertDialog alertHospitalList = new AlertDialog.Builder(context).setView(viewHospitalList).setCancelable(true).show();
                    ListView listViewHospitalList = viewHospitalList.findViewById(R.id.list_hospitals);
                    LinkedList<String> arrayListHospitalList = new LinkedList();

                    for(EHospitalInfo mEHospitalInfo : getHOSPITALS_NAME_LIST()) {
                        arrayListHospitalList.add(context.getString(mEHospitalInfo.getName()));
                    }
                    listViewHospitalList.setAdapter(new ArrayAdapter<>(context, R.layout.widget_hospital_list_item, arrayListHospitalList));
                    listViewHospitalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            try {
                                Bundle bundle = new Bundle();

                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-002");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Branch Selected");
                                // The enum's toString is both logged as the content type and
                                // posted as the "getHospDataAsyncTask" payload, so subscribers
                                // receive that string, not the display name.
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getHOSPITALS_NAME_LIST().get(position).toString());
                                mFirebaseAnalytics.logEvent("select_item", bundle);

                                EventBus.getDefault().post(new GeneralEvent(getHOSPITALS_NAME_LIST().get(position).toString()), "getHospDataAsyncTask");

                                alertHospitalList.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-001");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Choose Branch");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "On Click Choose Branch");
                    // Logged once each time the dialog opens, separately from the select_item
                    // event logged on a choice.
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Plain pass-throughs to GlobalData statics; every instance reads and writes the same values.
     */
    public API_GetHospData_Result getAPI_GETHOSPDATA_RESULT() { return GlobalData.API_GETHOSPDATA_RESULT; }
    public void setAPI_GETHOSPDATA_RESULT(API_GetHospData_Result mValue) { GlobalData.API_GETHOSPDATA_RESULT = mValue; }

    public List<API_MemberGetCalendarType_Result> getAPI_MEMBERGETCALENDARTYPE_RESULTLIST() { return GlobalData.API_MEMBERGETCALENDARTYPE_RESULTLIST; }
    public void setAPI_MEMBERGETCALENDARTYPE_RESULTLIST(List<API_MemberGetCalendarType_Result> mValue) { GlobalData.API_MEMBERGETCALENDARTYPE_RESULTLIST = mValue; }

    /**
     * Never returns null: a missing list is replaced with an empty LinkedList on read, which also
     * undoes a null passed to the setter.
     */
    public List<EHospitalInfo> getHOSPITALS_NAME_LIST() {
        if(GlobalData.HOSPITALS_NAME_LIST == null) {
            GlobalData.HOSPITALS_NAME_LIST = new LinkedList<>();
        }

        return GlobalData.HOSPITALS_NAME_LIST;
    }
    public void setHOSPITALS_NAME_LIST(List<EHospitalInfo> mValue) { GlobalData.HOSPITALS_NAME_LIST = mValue; }


    public List<MemberInfoDAO> getMEMBERINFODAOLIST() { return GlobalData.MEMBERINFODAOLIST; }
    public void setMEMBERINFODAOLIST(List<MemberInfoDAO> mValue) { GlobalData.MEMBERINFODAOLIST = mValue; }

    public EbabyMemberInfoDAO getEBABYMEMBERINFODAO() { return GlobalData.EBABYMEMBERINFODAO; }
    public void setEBABYMEMBERINFODAO(EbabyMemberInfoDAO mValue) { GlobalData.EBABYMEMBERINFODAO = mValue; }

    /**
     * Returns the domain, web-service and SOAP entries for the stored hospital's code, and unknown
     * codes fall to the default set. For KH the web-service entry is a complete address instead of
     * a relative path, and the SOAP entry is empty. If no hospital data is stored, the switch
     * throws and null is returned.
     */
    public Map<String, String> getSoapAPI_HOSPITAL() {
        try {
            Map<String, String> mapValue = new HashMap<>();

            switch (getAPI_GETHOSPDATA_RESULT().getCode()) {
                case "CS":
                    mapValue.put("API_HOSPITAL_DOMAIN", "https://www.branch-one.example");
                    mapValue.put("API_HOSPITAL_WEBSERVICE", "webreg/webservice/registerService.asmx");
                    mapValue.put("API_HOSPITAL_SOAP", "http://www.branch-one.example/webservice/webreg/");
                    break;
                case "KS":
                    mapValue.put("API_HOSPITAL_DOMAIN", "https://www.branch-two.example");
                    mapValue.put("API_HOSPITAL_WEBSERVICE", "WebServices/WebWS/hisWebService/registerService.asmx");
                    mapValue.put("API_HOSPITAL_SOAP", "https://www.branch-two.example/webService/hisWebService/");
                    break;
                case "KH":
                    mapValue.put("API_HOSPITAL_DOMAIN", "https://www.branch-two.example/BranchThree/");
                    mapValue.put("API_HOSPITAL_WEBSERVICE", "http://203.0.113.10:90/KHwebservice/registerService.asmx");
                    mapValue.put("API_HOSPITAL_SOAP", "");
                    break;
                case "TMH":
                    mapValue.put("API_HOSPITAL_DOMAIN", "https://registry.branch-four.example");
                    mapValue.put("API_HOSPITAL_WEBSERVICE", "WebRegist/registerService.asmx");
                    mapValue.put("API_HOSPITAL_SOAP", "https://registry.branch-four.example/WebRegist/registerService.asmx");
                    break;
                default:
                    mapValue.put("API_HOSPITAL_DOMAIN", "https://www.main-hospital.example");
                    mapValue.put("API_HOSPITAL_WEBSERVICE", "internet/webservice/hisWebService/registerService.asmx");
                    mapValue.put("API_HOSPITAL_SOAP", "http://www.main-hospital.example/internet/webService/hisWebService/");
                    break;
            }

            return mapValue;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Index into the member info list for the chosen family entry, read by checkTEST_patient and
     * the three-view memberLoginView; 0 is its reset value.
     */
    public int getMEMBERINFO_FAMILIES_SELECT() { return GlobalData.MEMBERINFO_FAMILIES_SELECT; }
    public void setMEMBERINFO_FAMILIES_SELECT(int mValue) { GlobalData.MEMBERINFO_FAMILIES_SELECT = mValue; }

    public boolean getISCHECKEDPROCESS() { return GlobalData.ISCHECKEDPROCESS; }
    public void setISCHECKEDPROCESS(boolean mValue) { GlobalData.ISCHECKEDPROCESS = mValue; }

    public boolean getISSWITCHPROCESS() { return GlobalData.ISSWITCHPROCESS; }
    public void setISSWITCHPROCESS(boolean mValue) { GlobalData.ISSWITCHPROCESS = mValue; }

    public Map getPRESCRIPTIONCHRONICDISEASESDATA() { return GlobalData.PRESCRIPTIONCHRONICDISEASESDATA; }
    public void setPRESCRIPTIONCHRONICDISEASESDATA(Map mValue) { GlobalData.PRESCRIPTIONCHRONICDISEASESDATA = mValue; }

    public Date getTIMESTAMPSTART() { return GlobalData.TIMESTAMPSTART; }
    public void setTIMESTAMPSTART(Date mValue) { GlobalData.TIMESTAMPSTART = mValue; }

    public Date getTIMESTAMPEND() { return GlobalData.TIMESTAMPEND; }
    public void setTIMESTAMPEND(Date mValue) { GlobalData.TIMESTAMPEND = mValue; }

    /**
     * True only for a non-null, non-empty member list, which guards the index lookups in
     * checkTEST_patient.
     */
    public boolean isMemberInfo() {
        try {
            if(this.getMEMBERINFODAOLIST() != null && this.getMEMBERINFODAOLIST().size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True only for a non-null, non-empty calendar-type result list.
     */
    public boolean isMemberGetCalendarType() {
        try {
            if(this.getAPI_MEMBERGETCALENDARTYPE_RESULTLIST() != null && this.getAPI_MEMBERGETCALENDARTYPE_RESULTLIST().size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Builds a client that shows the loading view and hides the page while loading, then reverses
     * both on finish. Both are plain Views, so any pair of widgets works.
     */
    public MyVideoEnabledWebViewClient setMyWebViewClient(View loadingProgressBar, View webView) {
        return new MyVideoEnabledWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    loadingProgressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Returns a new list of twenty DAO classes in fixed order on each call, so a caller may change
     * it without affecting later calls.
     */
    public List<Class<?>> getDBSQLClass() {
        try {
            LinkedList listClass = new LinkedList();
            listClass.add(GetDeptListDAO.class);
            listClass.add(GetSectByNoonDAO.class);
            listClass.add(GetChartInfoByIdnoDAO.class);
            listClass.add(MemberInfoDAO.class);
            listClass.add(GetPatientRegistListDAO.class);
            listClass.add(HISDataDoctorsDataDAO.class);
            listClass.add(GetSectProgressByAreaDAO.class);
            listClass.add(GcmMessageDAO.class);
            listClass.add(BMIDAO.class);
            listClass.add(BloodPressureDAO.class);
            listClass.add(BloodSugarDAO.class);
            listClass.add(LongTermMedicineDAO.class);
            listClass.add(TreatmentDataDAO.class);
            listClass.add(TakeMedicineDAO.class);
            listClass.add(EbabyMemberInfoDAO.class);
            listClass.add(MyHealthBankDataDAO.class);
            listClass.add(HealthCalendarEventDAO.class);
            listClass.add(ProfileInfoDAO.class);
            listClass.add(LongTermReservationDAO.class);
            listClass.add(FavorDoctorDAO.class);

            return listClass;
        } catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public List<LongTermMedicineDAO> getLONGTERMMEDICINEDAOLIST() { return GlobalData.LONGTERMMEDICINEDAOLIST; }
    public void setLONGTERMMEDICINEDAOLIST(List<LongTermMedicineDAO> mValue) { GlobalData.LONGTERMMEDICINEDAOLIST = mValue; }

    public List<LongTermReservationDAO> getLONGTERMRESERVATIONDAOLIST() { return GlobalData.LONGTERMRESERVATIONDAOLIST; }
    public void setLONGTERMRESERVATIONDAOLIST(List<LongTermReservationDAO> mValue) { GlobalData.LONGTERMRESERVATIONDAOLIST = mValue; }

    public boolean getISSCANDATE() { return GlobalData.ISSCANDATE; }
    public void setISSCANDATE(boolean mValue) { GlobalData.ISSCANDATE = mValue; }

    public Map getCHECKINDATA() { return GlobalData.CHECKINDATA; }
    public void setCHECKINDATA(Map mValue) { GlobalData.CHECKINDATA = mValue; }

    /**
     * 取得各權限的授權狀態
     *
     * @param context 呼叫此函數的上下文 Context
     */
    public int[] getPermission(Context context) {
        // Returns the checkSelfPermission result for each permission, granted or denied, in the
        // same index order as getRequestPermission, so results can be paired with requests by
        // position. The base array has six entries.
        int[] allPermission;
        int[] getPermission = {
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR),
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CALENDAR),
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA),
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION),
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION),
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
        };

        allPermission = getPermission;

        // On Android 12 and later, when GlobalData.ISBLUETOOTHPERMISSION is set, a nine-entry
        // array replaces the base one. Indices 0 to 5 are copied and the three Bluetooth results
        // fill 6 to 8. Adding a base permission means changing the 5 and the 9 here and in
        // getRequestPermission.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && GlobalData.ISBLUETOOTHPERMISSION) {
            allPermission = new int[9];
            for(int i = 0; i <= 5; i ++) {
                allPermission[i] = getPermission[i];
            }

            allPermission[6] = ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_SCAN);
            allPermission[7] = ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_ADVERTISE);
            allPermission[8] = ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT);
        }

        return allPermission;
    }

    /**
     * 取得要請求的權限清單
     */
    public String[] getRequestPermission() {
        // Lists the same permissions, in the same order, as getPermission, so a request array and
        // a status array stay aligned index by index.
        String[] requestPermission = new String[] {
                android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.WRITE_CALENDAR,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE,
        };
        String[] allRequestPermission = requestPermission;

        // Same extension as in getPermission: copies the six base names into a nine-slot array and
        // appends scan, advertise and connect at indices 6 to 8.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && GlobalData.ISBLUETOOTHPERMISSION) {
            allRequestPermission = new String[9];
            for(int i = 0; i <= 5; i ++) {
                allRequestPermission[i] = requestPermission[i];
            }

            allRequestPermission[6] = android.Manifest.permission.BLUETOOTH_SCAN;
            allRequestPermission[7] = android.Manifest.permission.BLUETOOTH_ADVERTISE;
            allRequestPermission[8] = android.Manifest.permission.BLUETOOTH_CONNECT;
        }

        return allRequestPermission;
    }
}
