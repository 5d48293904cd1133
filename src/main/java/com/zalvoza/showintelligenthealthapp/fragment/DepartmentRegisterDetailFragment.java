/*
 * Shows one department's outpatient schedule for a chosen day and period, and lets the user open a
 * doctor's details or go on to check in for a slot. A horizontal strip of 30 day widgets starting
 * at date_init and four period buttons (all day, morning, afternoon, night, kept as noon_select 0
 * to 3) set date_select and noon_select, and each change runs getSectByNoonAsyncTask. When that
 * task reports success, three more requests run in a chain over EventBus (section info,
 * web-registration check, doctor info), each started by posting a tag and carried on by the
 * matching "after..." subscriber. After the last one succeeds, the handler reads the stored
 * GetSectByNoonDAO rows on a worker thread and hands them back to refill the outpatient list,
 * closing the progress dialog. The objectMap received at creation carries the department, an
 * optional start date and the page to return to, and it is passed on to the check-in and
 * back-navigation pages.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.CalendarWidget;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.AppointmentListRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.adapter.OutpatientInfoRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetSectByNoonAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetSectByNoonMultipleAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_VaccineCustomSchedule_List_Vaccine;
import com.zalvoza.showintelligenthealthapp.dialogFragment.DoctorDetailDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.BtnStateEvent;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.NoonTypeButton;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DepartmentRegisterDetailFragment extends CustomBaseFragment {
    /**
     * Navigation map shared with the page that opened this one. initData reads "flag",
     * "isCheckInFragment", "date_init", "deptCode", "deptName" and the optional vaccine and
     * GetSectByNoonDAO entries from it. The register click writes into this same map before
     * handing it to CheckInFragment.
     */
    private Map objectMap = new HashMap<String, Object>();

    /**
     * First day of the 30-day strip. It defaults to the moment of construction, is replaced by the
     * map's "date_init" when present, and is replaced again by the date picker.
     */
    private Date date_init = new Date();
    private String deptCode;
    private String deptName;
    private AppointmentListRecyclerViewAdapter appointmentListAdapter;
    private GetSectByNoonAsyncTask getSectByNoonAsyncTask;
    private GetSectByNoonMultipleAsyncTask getSectByNoonMultipleAsyncTask;
    /**
     * The index in this list is the noon_select value of the button: all day 0, morning 1,
     * afternoon 2, night 3. initData and the check-in branch pick a button by that index, so the
     * add order in initButtonList must match.
     */
    private List<NoonTypeButton> buttonList = new LinkedList<>();
    private Date date_select;
    /**
     * Holds exactly 30 widgets after each initDateList call, because the date picker clears it
     * first; the appointment adapter is given this same list.
     */
    private List<CalendarWidget> dateList = new LinkedList<>();

    /**
     * Starts empty and is handed to the outpatient adapter at creation. The worker thread in the
     * handler then replaces the field with a new list, which is why loadPageView and the failure
     * path call setObjectList again rather than relying on that first reference.
     */
    private List<GetSectByNoonDAO> getSectByNoonDAOList = new LinkedList<>();
    private NoonTypeButton btnAllDay, btnMorning, btnAfternoon, btnNight;
    private OutpatientInfoRecyclerViewAdapter outpatientInfoAdapter;

    private RecyclerView appointmentListView, outpatientInfoView;
    private TextView text_date, txtDeptName;

    /**
     * True when the map comes from the check-in flow; initData then takes the department, day and
     * period from the stored GetSectByNoonDAO instead of from deptCode, deptName and the vaccine
     * entry.
     */
    private boolean isCheckInFragment = false;
    /**
     * position_select is the index of the chosen day in the 30-day strip. noon_select is the
     * chosen period, from 0 to 3, and 0 selects the multiple-period request and the all-day layout
     * in the outpatient adapter.
     */
    private int position_select = 0, noon_select = 0;
    /**
     * Names the page that opened this one; back press and afterGetHospDataListener switch on it to
     * decide where to go. The map's "flag" entry overwrites it in initData.
     */
    private String flag = "DepartmentRegisterFragment";

    public DepartmentRegisterDetailFragment() {
    }

    /**
     * Returns null instead of a fragment when the constructor throws, for example when the
     * argument is not a HashMap and the cast fails.
     */
    public static DepartmentRegisterDetailFragment newInstance(Object objectMap) {
        DepartmentRegisterDetailFragment fragment = null;
        try {
            fragment = new DepartmentRegisterDetailFragment(objectMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Holds the caller's map itself, not a copy, also in the fragment arguments Bundle. When the
     * system recreates the fragment it uses the no-arg constructor, and initData takes the map back
     * from the arguments.
     */
    @SuppressLint("ValidFragment")
    public DepartmentRegisterDetailFragment(Object objectMap) {
        this.objectMap = (HashMap) objectMap;
        Bundle arguments = new Bundle();
        arguments.putSerializable("objectMap", (HashMap) objectMap);
        setArguments(arguments);
    }

    /**
     * Built with a Handler.Callback and no Looper, so it runs on the Looper of the thread that
     * constructs the fragment. Message 0 starts the database read on a new thread and message 1
     * shows its result, so the list field is written on the worker and read only after the message
     * hands it back.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The query runs off the handler's thread, and the result comes back through
                    // message 1 rather than by touching the views here.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String groupBy = ETableColumns.GetSectByNoonDAO.id.toString();
                                // Sorts rows by section date newest first, then by period
                                // ascending, then by doctor name ascending, and groups on the row
                                // id.
                                String orderBy = ETableColumns.GetSectByNoonDAO.sectInfo_SECTDATE.toString() + " DESC," +
                                        ETableColumns.GetSectByNoonDAO.sectInfo_NOON.toString() + " ASC," +
                                        ETableColumns.GetSectByNoonDAO.sectInfo_DTNM.toString() + " ASC";
                                getSectByNoonDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL
                                        .findByArgs(GetSectByNoonDAO.class, null, null, groupBy, orderBy);

                                // Sent only after the assignment above, so loadPageView sees the
                                // new list; when the query throws, no message is sent and the
                                // progress dialog stays open.
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    loadPageView();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Result handler shared by the single-period and the multiple-period task. The first argument
     * is a Boolean success flag and the second an optional message. Success continues the chain
     * with getSectInfoAsyncTask, which keeps the progress dialog open until loadPageView or a
     * failure closes it.
     */
    private ITaskCompleted taskCompleted_getSectByNoonAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object o, Object o2) {
            try {
                if ((Boolean) o) {
                    getSectInfoAsyncTask();
                } else {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                    if (o2 != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(),
                                o2.toString(), Gravity.CENTER);
                    } else {
                        IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                    }
                    // On failure the old rows are cleared, so the outpatient list is emptied
                    // instead of showing the schedule of the previous day or period.
                    if (getSectByNoonDAOList != null && getSectByNoonDAOList.size() > 0) {
                        getSectByNoonDAOList.clear();
                    }
                    outpatientInfoAdapter.setObjectList(getSectByNoonDAOList, (noon_select == 0));
                    outpatientInfoAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Order matters: both adapters and the button list must exist before initData, since initData
     * fills the date strip through appointmentListAdapter and selects a period button through
     * buttonList.
     */
    private void initView() {
        try {
            // Asks the hosting screen to show its tool bar and login bar while this page is on
            // screen.
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            appointmentListView = (RecyclerView) getRootView().findViewById(R.id.view_appointment_list);
            outpatientInfoView = (RecyclerView) getRootView().findViewById(R.id.view_outpatient_info);

            btnAllDay = (NoonTypeButton) getRootView().findViewById(R.id.btnRegisterAllDay);
            btnMorning = (NoonTypeButton) getRootView().findViewById(R.id.btnRegisterMorning);
            btnAfternoon = (NoonTypeButton) getRootView().findViewById(R.id.btnRegisterAfternoon);
            btnNight = (NoonTypeButton) getRootView().findViewById(R.id.btnRegisterNight);
            text_date = (TextView) getRootView().findViewById(R.id.text_date);
            txtDeptName = (TextView) getRootView().findViewById(R.id.txtDeptName);

            getRootView().findViewById(R.id.btn_selectDate).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    setDatePickerDialog();
                }
            });

            initAppointmentListAdapter();
            initOutpatientInfoAdapter();
            initButtonList();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Day strip on a horizontal layout. Tapping a day highlights it, stores the date and index,
     * and reloads the schedule with the current period.
     */
    private void initAppointmentListAdapter() {
        try {
            appointmentListView.setLayoutManager(
                    new com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager(getContext(),
                            LinearLayoutManager.HORIZONTAL, false));

            appointmentListAdapter = new AppointmentListRecyclerViewAdapter(getContext(), dateList);
            appointmentListView.setAdapter(appointmentListAdapter);

            appointmentListAdapter.setOnItemClickListener(new AppointmentListRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Date date, int position) {
                    try {
                        appointmentListAdapter.setSelectItem(position);
                        date_select = date;
                        position_select = position;
                        getSectByNoonAsyncTask();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vertical list of schedule rows with two row actions: a register button and a doctor image.
     */
    private void initOutpatientInfoAdapter() {
        try {
            outpatientInfoView.setLayoutManager(
                    new com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager(getContext(),
                            LinearLayoutManager.VERTICAL, false));

            outpatientInfoAdapter = new OutpatientInfoRecyclerViewAdapter(getContext(), getSectByNoonDAOList);
            outpatientInfoView.setAdapter(outpatientInfoAdapter);

            outpatientInfoAdapter.setOnItemClickListener_btnRegister(new OutpatientInfoRecyclerViewAdapter.OnItemClickListener_btnRegister() {
                @Override
                public void onItemClick(GetSectByNoonDAO object) {
                    try {
                        // A row flagged by isLrrevocable that also carries a message only shows
                        // that message in a dialog; every other row, including a null one, goes on
                        // to check-in.
                        if (object != null && object.isLrrevocable() && object.getLrrevocableMessage() != null) {
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), object.getLrrevocableMessage(), Gravity.LEFT);
                        } else {
                            // Writes into the shared map, so CheckInFragment receives the original
                            // department and flag entries along with the chosen row and the
                            // current strip start. isDoctorRegisterDetailFragment is false here.
                            objectMap.put("date_init", date_init);
                            objectMap.put("getSectByNoonDAO", object);
                            objectMap.put("isDoctorRegisterDetailFragment", false);

                            EventBus.getDefault().post(
                                    new GeneralEvent(CheckInFragment.newInstance(objectMap)),
                                    "goToMainMenuFragment");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            outpatientInfoAdapter.setOnItemClickListener_imgDoctor(new OutpatientInfoRecyclerViewAdapter.OnItemClickListener_imgDoctor() {
                @Override
                public void onItemClick(GetSectByNoonDAO object) {
                    try {
                        // A new local map that shadows the field, so opening doctor details never
                        // changes the navigation map. AREA is the hospital code from
                        // GlobalFunctionUtil; the other keys are copied from the tapped row.
                        Map objectMap = new HashMap<String, String>();
                        objectMap.put("AREA", GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                        objectMap.put("DEPT", object.getSectInfo_DEPT());
                        objectMap.put("DEPTM", object.getSectInfo_DEPTNAME());
                        objectMap.put("DTNO", object.getSectInfo_DTNO());
                        objectMap.put("DTNM", object.getSectInfo_DTNM());

                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(
                                DoctorDetailDialogFragment.newInstance(objectMap), DepartmentRegisterDetailFragment.this, getFragmentManager(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the page state from objectMap and starts the first schedule load. The progress
     * dialog is shown first because the later calls close it only when a request finishes or
     * fails.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            // A page rebuilt through the empty constructor (rotation, process restore) takes the map

            // from its arguments.
            if (getArguments() != null) {
                objectMap = (Map) getArguments().getSerializable("objectMap");
            }
            if (objectMap != null) {
                // "flag" and "isCheckInFragment" are read without a null check, so a map missing
                // them throws here and the rest of the setup is skipped.
                flag = objectMap.get("flag").toString();
                isCheckInFragment = (boolean) objectMap.get("isCheckInFragment");

                // The strip start must be settled before initDateList builds the 30 days from it.
                if (objectMap.get("date_init") != null) {
                    date_init = (Date) objectMap.get("date_init");
                }
                initDateList();

                // Normal entry: department comes from "deptCode" and "deptName", and the start day
                // from the optional vaccine schedule entry.
                if (!isCheckInFragment) {
                    deptCode = objectMap.get("deptCode").toString();
                    deptName = objectMap.get("deptName").toString();

                    if (objectMap.get("api_vaccine_customschedule_list_vaccine") != null) {
                        API_VaccineCustomSchedule_List_Vaccine api_vaccineCustomSchedule_list_vaccine =
                                (API_VaccineCustomSchedule_List_Vaccine) objectMap.get("api_vaccine_customschedule_list_vaccine");

                        // The reminder date is the schedule date with the negated remindday as
                        // offset, so a remindday of 7 passes -7. That date is compared with today,
                        // both in yyyy-MM-dd form, and decides whether the page opens on the
                        // reminder day or on date_init.
                        if (IBaseUtilManager.DATE_TIME_UTIL.isDateOneBigger(
                                IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(
                                        api_vaccineCustomSchedule_list_vaccine.getScheduledate(),
                                        -api_vaccineCustomSchedule_list_vaccine.getRemindday(),
                                        "yyyy-MM-dd"),
                                IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy-MM-dd"),
                                "yyyy-MM-dd")) {
                            // The reminder date string is parsed back to a Date in the same
                            // yyyy-MM-dd pattern so it can be matched against the strip.
                            date_select = IBaseUtilManager.DATE_TIME_UTIL.getDate(
                                    IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(
                                            api_vaccineCustomSchedule_list_vaccine.getScheduledate(),
                                            -api_vaccineCustomSchedule_list_vaccine.getRemindday(),
                                            "yyyy-MM-dd"), "yyyy-MM-dd");
                        } else {
                            date_select = date_init;
                        }
                    } else {
                        date_select = date_init;
                    }

                    // date_select and deptCode are set before this call, because it starts the
                    // request that reads them. noon_select is still 0 at this point, so the
                    // all-day button is chosen, and a button already selected starts no request.
                    clickedDeptBtn(buttonList.get(noon_select));
                    position_select = 0;
                    // position_select is reset to 0 first, so a date_select outside the 30-day
                    // strip leaves the first day highlighted.
                    selectDatePosition();
                    appointmentListAdapter.setSelectItem(position_select);
                } else {
                    // Check-in flow: department, day and period all come from the stored row,
                    // whose section date is in yyyy/MM/dd form.
                    if (objectMap.get("getSectByNoonDAO") != null) {
                        deptCode = ((GetSectByNoonDAO) objectMap.get("getSectByNoonDAO")).getSectInfo_DEPT();
                        deptName = ((GetSectByNoonDAO) objectMap.get("getSectByNoonDAO")).getSectInfo_DEPTNAME();

                        date_select = IBaseUtilManager.DATE_TIME_UTIL.getDate(
                                ((GetSectByNoonDAO) objectMap.get("getSectByNoonDAO")).getSectInfo_SECTDATE(),
                                "yyyy/MM/dd");

                        selectDatePosition();

                        // The row's period string is parsed to an index into buttonList, so "2"
                        // selects the afternoon button; selectDatePosition runs first so the
                        // request that this click starts uses the matching day.
                        clickedDeptBtn(buttonList.get(Integer.parseInt(((GetSectByNoonDAO) objectMap.get("getSectByNoonDAO")).getSectInfo_NOON())));
                    }
                    appointmentListAdapter.setSelectItem(position_select);
                    // Scrolls the strip to the item before the selected one.
                    appointmentListView.scrollToPosition(position_select - 1);
                }

                txtDeptName.setText(deptName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets position_select to the day of date_select among the 30 days listed from date_init, when
     * it lies among them.
     */
    private void selectDatePosition() {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date_init);
        for (int i = 0; i < 30; i++) {
            // Compares dates as yyyy/MM/dd strings, so the time of day is ignored; with
            // date_select three days after date_init the loop stops at i = 3.
            if (IBaseUtilManager.DATE_TIME_UTIL.getDate(calendar.getTime(), "yyyy/MM/dd")
                    .equals(IBaseUtilManager.DATE_TIME_UTIL.getDate(date_select, "yyyy/MM/dd"))) {
                position_select = i;
                break;
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Fills buttonList in the index order that noon_select uses and gives each button a listener
     * bound to that button.
     */
    private void initButtonList() {
        try {
            buttonList.add(btnAllDay);
            buttonList.add(btnMorning);
            buttonList.add(btnAfternoon);
            buttonList.add(btnNight);

            btnAllDay.setOnClickListener(buttonOnMultiClickListener(btnAllDay));
            btnMorning.setOnClickListener(buttonOnMultiClickListener(btnMorning));
            btnAfternoon.setOnClickListener(buttonOnMultiClickListener(btnAfternoon));
            btnNight.setOnClickListener(buttonOnMultiClickListener(btnNight));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnMultiClickListener buttonOnMultiClickListener(final NoonTypeButton btn) {
        return new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clickedDeptBtn(btn);
            }
        };
    }

    /**
     * Makes btn the only selected period button, maps its view id to noon_select and reloads the
     * schedule. Clicking the button that is already selected does nothing, so no duplicate request
     * starts.
     */
    private void clickedDeptBtn(NoonTypeButton btn) {
        try {
            if (!btn.isBtnSelected()) {
                for (NoonTypeButton button : buttonList) {
                    button.setBtnSelected(false);
                }
                btn.setBtnSelected(true);

                // Posts the period change on the "NoonTypeSelection" tag after the selection
                // states have been updated.
                EventBus.getDefault().post(new BtnStateEvent(), "NoonTypeSelection");

                // A view id outside the four buttons leaves noon_select unchanged, but the request
                // below still runs.
                switch (btn.getId()) {
                    case R.id.btnRegisterNight:
                        noon_select = 3;
                        break;
                    case R.id.btnRegisterAfternoon:
                        noon_select = 2;
                        break;
                    case R.id.btnRegisterMorning:
                        noon_select = 1;
                        break;
                    case R.id.btnRegisterAllDay:
                        noon_select = 0;
                        break;
                    default:
                        break;
                }

                getSectByNoonAsyncTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one CalendarWidget for each of the 30 days from date_init (offsets 0 to 29), so
     * callers must clear dateList before calling it again. The list is sorted with
     * CalendarWidget.DateSort and pushed to the strip adapter, and the heading shows date_init as
     * yyyy/MM/dd.
     */
    private void initDateList() {
        try {
            for (int i = 0; i < 30; i++) {
                CalendarWidget calendarWidget = new CalendarWidget(getContext());
                calendarWidget.setDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(date_init, i));
                dateList.add(calendarWidget);
            }
            Collections.sort(dateList, new CalendarWidget.DateSort());

            appointmentListAdapter.setObjectList(dateList);
            appointmentListAdapter.notifyDataSetChanged();

            text_date.setText(String.format(getString(R.string.query_base_date_custom),
                    IBaseUtilManager.DATE_TIME_UTIL.getDate(date_init, "yyyy/MM/dd")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a date picker on date_init; both Calendar.MONTH and the picker use months counted from
     * 0, so the value passes through unchanged.
     */
    private void setDatePickerDialog() {
        try {
            Calendar calendar = new GregorianCalendar();

            if (date_init != null) {
                try {
                    calendar.setTime(date_init);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DatePickerDialog dialog = new DatePickerDialog(
                    getContext(),
                    android.R.style.Theme_DeviceDefault_Light_Dialog,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            try {
                                // The picker's month is counted from 0, so monthOfYear 0 is
                                // written as "01"; the string is then parsed with the matching
                                // yyyy/MM/dd pattern.
                                date_init = IBaseUtilManager.DATE_TIME_UTIL.getDate(String.format("%d/%02d/%02d",
                                        year, monthOfYear + 1, dayOfMonth), "yyyy/MM/dd");
                                // Cleared before rebuilding, otherwise the strip would grow by 30
                                // days on every pick.
                                dateList.clear();
                                initDateList();
                                position_select = 0;
                                // A new pick always restarts on the first day of the new strip,
                                // and the schedule is reloaded for that day and the current
                                // period.
                                appointmentListView.scrollToPosition(position_select);
                                date_select = date_init;
                                getSectByNoonAsyncTask();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the schedule request for deptCode, noon_select and date_select. Period 0 (all day)
     * uses the multiple-period task and any other period the single task; both report to
     * taskCompleted_getSectByNoonAsyncITask. Offline, the progress dialog is closed and a toast
     * shown.
     */
    private void getSectByNoonAsyncTask() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                // A fresh request map is built on every call, so the navigation map is never sent.
                Map objectMap = new HashMap<String, Object>();
                objectMap.put("deptCode", deptCode);
                objectMap.put("noon_select", noon_select);
                objectMap.put("date_select", date_select);

                if (noon_select == 0) {
                    getSectByNoonMultipleAsyncTask = new GetSectByNoonMultipleAsyncTask(getContext(), objectMap);
                    getSectByNoonMultipleAsyncTask.setITaskCompleted(taskCompleted_getSectByNoonAsyncITask);
                    getSectByNoonMultipleAsyncTask.execute();
                } else {
                    getSectByNoonAsyncTask = new GetSectByNoonAsyncTask(getContext(), objectMap);
                    getSectByNoonAsyncTask.setITaskCompleted(taskCompleted_getSectByNoonAsyncITask);
                    getSectByNoonAsyncTask.execute();
                }

            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step of the chain: posts "getSectInfoAsyncTask" with this fragment's TAG as callBack,
     * and afterGetSectInfoAsyncTask carries on.
     */
    private void getSectInfoAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                Map objectMap = new HashMap<String, Object>();
                objectMap.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(objectMap), "getSectInfoAsyncTask");
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply to the section-info step. The event holds a HashMap with a boolean "o" and an optional
     * HashMap "o2" whose "errorMassage" is shown when present, else a generic network message.
     */
    @Subscriber(tag = "afterGetSectInfoAsyncTask")
    private void afterGetSectInfoAsyncTask(GeneralEvent generalEvent) {
        try {
            if ((boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                isSectEnableWebRegistAsyncTask();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());

                if (((HashMap) generalEvent.getObject()).get("o2") != null
                        && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null) {
                    IBaseUtilManager.TOAST_UTIL.initToast(((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString());
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third step: posts "isSectEnableWebRegistAsyncTask" with TAG as callBack;
     * afterIsSectEnableWebRegistAsyncTask carries on.
     */
    private void isSectEnableWebRegistAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                Map objectMap = new HashMap<String, Object>();
                objectMap.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(objectMap), "isSectEnableWebRegistAsyncTask");
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply to the web-registration step; success moves on to the doctor-info step, and failure
     * ends the chain the same way as the other steps.
     */
    @Subscriber(tag = "afterIsSectEnableWebRegistAsyncTask")
    private void afterIsSectEnableWebRegistAsyncTask(GeneralEvent generalEvent) {
        try {
            if ((boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                getDoctInfoAsyncTask();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());

                if (((HashMap) generalEvent.getObject()).get("o2") != null
                        && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null) {
                    IBaseUtilManager.TOAST_UTIL.initToast(((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString());
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last request of the chain: posts "getDoctInfoAsyncTask" with TAG as callBack;
     * afterGetDoctInfoAsyncTask carries on.
     */
    private void getDoctInfoAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                Map objectMap = new HashMap<String, Object>();
                objectMap.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(objectMap), "getDoctInfoAsyncTask");
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply to the doctor-info step; success sends message 0, which reads the stored rows and then
     * shows them.
     */
    @Subscriber(tag = "afterGetDoctInfoAsyncTask")
    private void afterGetDoctInfoAsyncTask(GeneralEvent generalEvent) {
        try {
            if ((boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                // Load the stored schedule from the database
                handler.sendEmptyMessage(0);
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());

                if (((HashMap) generalEvent.getObject()).get("o2") != null
                        && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null) {
                    IBaseUtilManager.TOAST_UTIL.initToast(((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString());
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the rows from the database read to the outpatient adapter, with the all-day layout
     * when noon_select is 0. The finally block closes the progress dialog even when the adapter
     * call throws, ending the chain started by getSectByNoonAsyncTask.
     */
    private void loadPageView() {
        try {
            if (getSectByNoonDAOList != null) {
                outpatientInfoAdapter.setObjectList(getSectByNoonDAOList, (noon_select == 0));
                outpatientInfoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // Inflates the layout before initView, because every view lookup there goes through
            // getRootView.
            setRootView(inflater.inflate(R.layout.fragment_department_register_detail, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hands both task fields to checkAsyncTask before the view goes away; either can still be null
     * when its period mode was never used.
     */
    @Override
    public void onDestroyView() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(getSectByNoonAsyncTask);
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(getSectByNoonMultipleAsyncTask);

            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns to the page named by flag. The Ebaby case passes objectMap on to EbabyFragment, and
     * an unknown flag does nothing.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        try {
            switch (flag) {
                case "DepartmentRegisterFragment":
                    EventBus.getDefault().post(
                            new GeneralEvent(new DepartmentRegisterFragment()),
                            "goToMainMenuFragment");
                    break;
                case "EbabyCalendarFragment":
                    EventBus.getDefault().post(
                            new GeneralEvent(EbabyFragment.newInstance(objectMap)),
                            "goToMainMenuFragment");
                    break;
                case "TherapyScheduleFragment":
                    EventBus.getDefault().post(
                            new GeneralEvent(new TherapyScheduleFragment()),
                            "goToMainMenuFragment");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back press follows the same routing by flag as afterGetHospDataListener, so the user returns
     * to the page that opened this one.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        try {
            switch (flag) {
                case "DepartmentRegisterFragment":
                    EventBus.getDefault().post(
                            new GeneralEvent(new DepartmentRegisterFragment()),
                            "goToMainMenuFragment");
                    break;
                case "EbabyCalendarFragment":
                    EventBus.getDefault().post(
                            new GeneralEvent(EbabyFragment.newInstance(objectMap)),
                            "goToMainMenuFragment");
                    break;
                case "TherapyScheduleFragment":
                    EventBus.getDefault().post(
                            new GeneralEvent(new TherapyScheduleFragment()),
                            "goToMainMenuFragment");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {

    }
}
