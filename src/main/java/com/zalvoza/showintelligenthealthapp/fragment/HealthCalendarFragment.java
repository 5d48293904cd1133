/*
 * Shows a month calendar whose days are marked with health-event badges, plus a list of the events
 * on the selected day. A reload starts in initData. It shows a progress dialog, clears the old
 * data and, for a logged-in member who is online, posts a request for the events of mYear. The
 * reply subscriber drives the handler through three steps. Message 0 reads the stored events and
 * marks the calendar, message 2 filters and orders the selected day's events, and message 1
 * refreshes the list and dismisses the progress dialog. isYearChange stops day-selection callbacks
 * from starting a filter pass while a year reload is running.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.baseKit.widget.calendar.Calendar;
import com.zalvoza.baseKit.widget.calendar.CalendarLayout;
import com.zalvoza.baseKit.widget.calendar.CalendarView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.HealthCalendarRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.HealthCalendarEventDAO;
import com.zalvoza.showintelligenthealthapp.dialogFragment.HealthCalendarDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.ECalendarType;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HealthCalendarFragment extends CustomBaseFragment {
    private RelativeLayout layout_note;
    private RelativeLayout layout_content;
    private CalendarLayout mCalendarLayout;
    private CalendarView mCalendarView;
    private TextView mTextMonthDay;

    private TextView mTextYear;
    private TextView mTextLunar;
    private TextView mTextCurrentDay;
    private FrameLayout fl_current;

    private RecyclerView recyclerView;
    private HealthCalendarRecyclerViewAdapter healthCalendarRecyclerViewAdapter;
    private ImageView addData;

    /**
     * Day whose events fill the list. It starts as now, is replaced on every calendar selection,
     * and is also handed to the add-event dialog.
     */
    private Date selectDate=new Date();
    private int mYear;

    /**
     * Every stored event for the loaded year, as read in handler case 0. It stays null until the
     * first successful load.
     */
    private List<HealthCalendarEventDAO> healthCalendarEventDAOList = null;
    /**
     * The selected day's events, filtered, de-duplicated and sorted. Case 2 may replace this
     * reference, so the adapter is given the current list again in loadPageView.
     */
    private List<HealthCalendarEventDAO> healthCalendarEventDAOList_select = new LinkedList<>();

    /**
     * True from the moment a year reload starts until loadPageView's finally block, so that
     * onCalendarSelect skips its own filter pass during that time.
     */
    private boolean isYearChange = false;

    /**
     * The handler is bound to the looper of the thread that creates the fragment, so these cases
     * run there. Cases 0 and 2 move their work to new threads, and the messages sent from those
     * threads bring control back. Case 1 is the single step that refreshes the list and ends the
     * progress dialog. Returning false lets Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Rows are grouped by id and ordered by remindDate, newest first.
                                String groupBy = ETableColumns.HealthCalendarEventDAO.id.toString();
                                StringBuilder memberLogInfo_strBuilder = new StringBuilder();
                                memberLogInfo_strBuilder.append(ETableColumns.HealthCalendarEventDAO.remindDate.toString());
                                memberLogInfo_strBuilder.append(" DESC");

                                healthCalendarEventDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(HealthCalendarEventDAO.class, null, null, groupBy, memberLogInfo_strBuilder.toString());

                                // An empty or null result skips marking and filtering and goes
                                // straight to the refresh in case 1.
                                if (healthCalendarEventDAOList != null && healthCalendarEventDAOList.size() > 0) {
                                    Map<String, Calendar> schemeMap = new HashMap<>();
                                    for (HealthCalendarEventDAO healthCalendarEventDAO : healthCalendarEventDAOList) {
                                        // Events whose type has no ECalendarType entry get no mark
                                        // on the calendar.
                                        if (ECalendarType.getEnum(healthCalendarEventDAO.getType()) != null) {
                                            java.util.Calendar calendar = java.util.Calendar.getInstance();
                                            calendar.setTime(IBaseUtilManager.DATE_TIME_UTIL.getDate(healthCalendarEventDAO.getRemindDate(), "yyyy/MM/dd HH:mm:ss"));
                                            int y = calendar.get(java.util.Calendar.YEAR);
                                            // java.util.Calendar months count from zero, so a
                                            // March reminder gives 2 here, and the +1 turns it
                                            // into the 3 that the calendar widget's Calendar
                                            // expects.
                                            int m = calendar.get(java.util.Calendar.MONTH) + 1;
                                            int d = calendar.get(java.util.Calendar.DAY_OF_MONTH);

                                            String text = getString(ECalendarType.getEnum(healthCalendarEventDAO.getType()).getAbbreviation());

                                            // The map is keyed by the Calendar's string form, so a
                                            // later event with an equal key replaces the earlier
                                            // mark. Two equal Calendar objects are built, one for
                                            // the key and one for the value.
                                            schemeMap.put(getSchemeCalendar(y, m, d, ECalendarType.getEnum(healthCalendarEventDAO.getType()).getColor(), text).toString(), getSchemeCalendar(y, m, d, ECalendarType.getEnum(healthCalendarEventDAO.getType()).getColor(), text));
                                        }
                                    }

                                    // The scheme map is applied to the view on the UI thread,
                                    // because this loop runs on a background thread.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                mCalendarView.setSchemeDate(schemeMap);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    // After marking, the flow continues with the selected-day
                                    // filter in case 2, which then ends in case 1.
                                    handler.sendEmptyMessage(2);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    loadPageView();
                    break;
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (healthCalendarEventDAOList_select != null && healthCalendarEventDAOList_select.size() > 0) {
                                    // The selection is emptied first, so a day without events
                                    // shows an empty list.
                                    healthCalendarEventDAOList_select.clear();
                                }

                                if (healthCalendarEventDAOList != null && healthCalendarEventDAOList.size() > 0) {
                                    for (HealthCalendarEventDAO healthCalendarEventDAO : healthCalendarEventDAOList) {
                                        // Both dates go through the yyyy/MM/dd pattern, so events
                                        // match the selected day whatever their time of day.
                                        if(IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDate(healthCalendarEventDAO.getRemindDate(), "yyyy/MM/dd"), "yyyy/MM/dd").equals(IBaseUtilManager.DATE_TIME_UTIL.getDate(selectDate, "yyyy/MM/dd"))){
                                            healthCalendarEventDAOList_select.add(healthCalendarEventDAO);
                                        }
                                    }
                                    if (healthCalendarEventDAOList_select != null && healthCalendarEventDAOList_select.size() > 0) {
                                        // Entries whose remarks are both non-empty and equal
                                        // compare as equal, so only the first one is kept. A
                                        // missing or empty remark makes the comparator return 1,
                                        // so such entries are never dropped. For example, same-day
                                        // remarks "A", "A" and "" leave two entries. The set's
                                        // order is replaced by the sort below.
                                        TreeSet<HealthCalendarEventDAO> logInfoDAOTreeSet = new TreeSet<>((o1, o2) -> {

                                            if (o1.getRemarks() != null && o1.getRemarks().length() > 0 && o2.getRemarks() != null && o2.getRemarks().length() > 0) {
                                                return o1.getRemarks().compareTo(o2.getRemarks());
                                            } else {
                                                return 1;
                                            }
                                        });
                                        logInfoDAOTreeSet.addAll(healthCalendarEventDAOList_select);
                                        healthCalendarEventDAOList_select = new LinkedList<>(logInfoDAOTreeSet);

                                        // The final order is by remindDate string, newest first.
                                        // This only follows date order while all remindDate
                                        // strings use the same fixed-width format.
                                        Collections.sort(healthCalendarEventDAOList_select, new Comparator<HealthCalendarEventDAO>() {
                                            @Override
                                            public int compare(HealthCalendarEventDAO o1, HealthCalendarEventDAO o2) {

                                                return o2.getRemindDate().compareTo(o1.getRemindDate());
                                            }
                                        });

                                    }
                                }

                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                // Shrinks the calendar to a single row when the selected day has events and
                // expands it when the day has none, then refreshes the list.
                case 3:
                    try {
                        if(healthCalendarEventDAOList_select != null && healthCalendarEventDAOList_select.size() > 0){
                            if(mCalendarLayout.isExpand()){
                                mCalendarLayout.shrink(100);
                            }
                        }else{
                            if(!mCalendarLayout.isExpand()){
                                mCalendarLayout.expand(100);
                            }
                        }

                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Builds a widget Calendar for one marked day. The marker colour and the short text come from
     * the event's ECalendarType. Returns null if building fails.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        try {
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);
            calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
            calendar.setScheme(text);
            return calendar;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inflates fragment_healthcalendar and wires it up through initView. Returns null when
     * inflation or setup throws.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_healthcalendar, container, false));
            initView();
            return getRootView();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The adapter starts with the current selection list. Tapping an item opens
     * HealthCalendarDialogFragment with that event under the key "healthCalendarEventDAO", and the
     * dialog's close event later triggers a reload.
     */
    private void initHealthCalendarRecyclerViewAdapter() {
        try {
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

            healthCalendarRecyclerViewAdapter = new HealthCalendarRecyclerViewAdapter(getContext(), healthCalendarEventDAOList_select);
            recyclerView.setAdapter(healthCalendarRecyclerViewAdapter);

            healthCalendarRecyclerViewAdapter.setOnItemClickListener(new HealthCalendarRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Object o) {
                    try {
                        HashMap map = new HashMap();
                        map.put("healthCalendarEventDAO", o);


                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(HealthCalendarDialogFragment.newInstance(map), HealthCalendarFragment.this, getFragmentManager(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The toolbar and login-bar events are posted first. The header then shows today's year,
     * month/day and day number, with the "today" label in the lunar slot. initData runs last
     * because it needs the calendar view and the adapter to be ready.
     */
    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            layout_note=(RelativeLayout)getRootView().findViewById(R.id.layout_note);
            layout_content=(RelativeLayout)getRootView().findViewById(R.id.layout_content);

            mCalendarLayout=(CalendarLayout) getRootView().findViewById(R.id.calendarLayout);
            fl_current = (FrameLayout) getRootView().findViewById(R.id.fl_current);

            fl_current.setOnClickListener(onClickListener_fl_current);
            mCalendarView = (CalendarView) getRootView().findViewById(R.id.calendarView);
            mCalendarView.setOnCalendarSelectListener(onCalendarSelectListener);
            mCalendarView.setOnYearChangeListener(onYearChangeListener);
            mTextMonthDay = (TextView) getRootView().findViewById(R.id.tv_month_day);
            mTextMonthDay.setOnClickListener(onClickListener_mTextMonthDay);
            mTextYear = (TextView) getRootView().findViewById(R.id.tv_year);
            mTextLunar = (TextView) getRootView().findViewById(R.id.tv_lunar);
            mTextCurrentDay = (TextView) getRootView().findViewById(R.id.tv_current_day);
            mYear = mCalendarView.getCurYear();
            mTextYear.setText(String.valueOf(mYear));
            mTextMonthDay.setText(String.format(getString(R.string.res_month_and_day_custom), String.valueOf(mCalendarView.getCurMonth()), String.valueOf(mCalendarView.getCurDay())));
            mTextLunar.setText(getString(R.string.today));
            mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));

            addData=(ImageView)getRootView().findViewById(R.id.addData);
            addData.setOnClickListener(onMultiClickListener_addData);

            recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
            initHealthCalendarRecyclerViewAdapter();

            initData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The progress dialog shown here is dismissed only in loadPageView, so every path below must
     * end in handler message 1.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            // Old events and calendar marks are cleared, so a reload for a different year or a
            // logged-out state leaves no stale badges.
            if(healthCalendarEventDAOList != null && healthCalendarEventDAOList.size() > 0){
                healthCalendarEventDAOList.clear();
                mCalendarView.clearSchemeDate();
            }

            if(GlobalFunctionUtil.getInstance().isMemberInfo()){
                memberGetCalendarEventAsyncTask();
            }else{
                // Without member info, nothing is requested and the page goes straight to its
                // refresh step.
                handler.sendEmptyMessage(1);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the content and note layouts to GlobalFunctionUtil.memberLoginView, then rebinds the
     * adapter to the current selection list. The finally block clears isYearChange and dismisses
     * the progress dialog even if the refresh throws.
     */
    private void loadPageView() {
        try {
            GlobalFunctionUtil.getInstance().memberLoginView(layout_content, layout_note);

            healthCalendarRecyclerViewAdapter.setObjectList(healthCalendarEventDAOList_select);
            healthCalendarRecyclerViewAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            isYearChange = false;

            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * On each day selection, the header is updated with the year, month/day and lunar text. The
     * year label and add button become visible again after year-select mode hid them.
     */
    private CalendarView.OnCalendarSelectListener onCalendarSelectListener = new CalendarView.OnCalendarSelectListener() {
        @Override
        public void onCalendarOutOfRange(Calendar calendar) {

        }

        @Override
        public void onCalendarSelect(Calendar calendar, boolean isClick) {
            try {
                mTextLunar.setVisibility(View.VISIBLE);
                mTextYear.setVisibility(View.VISIBLE);
                addData.setVisibility(View.VISIBLE);
                mYear = calendar.getYear();
                mTextYear.setText(String.valueOf(mYear));
                mTextMonthDay.setText(String.format(getString(R.string.res_month_and_day_custom), String.valueOf(calendar.getMonth()), String.valueOf(calendar.getDay())));
                mTextLunar.setText(calendar.getLunar());

                calendar.getScheme();

                // The list is keyed to the chosen day through its epoch millis.
                selectDate = new Date(calendar.getTimeInMillis());

                // During a year reload, case 0 already sends message 2 once the data is in, so
                // starting another filter pass here is skipped.
                if (!isYearChange) {
                    handler.sendEmptyMessage(2);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Records the new year, shows it in the month/day label and reloads that year's events.
     * isYearChange holds back the selection callbacks until that reload finishes.
     */
    private CalendarView.OnYearChangeListener onYearChangeListener = new CalendarView.OnYearChangeListener() {
        @Override
        public void onYearChange(int year) {
            try {
                mYear = year;
                mTextMonthDay.setText(String.valueOf(mYear));
                isYearChange = true;

                initData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Switches the header to year-select mode. The lunar text, year label and add button are
     * hidden, and the year-select layout opens at mYear.
     */
    private View.OnClickListener onClickListener_mTextMonthDay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                addData.setVisibility(View.GONE);
                mCalendarView.showYearSelectLayout(mYear);

                mTextMonthDay.setText(String.valueOf(mYear));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Jumps the calendar back to today.
     */
    private View.OnClickListener onClickListener_fl_current = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // When today falls in a different year, the flag is set first, so the selection
                // caused by scrollToCurrent does not filter against the old year's data.
                if(mYear != mCalendarView.getCurYear()){
                    isYearChange = true;
                }

                mCalendarView.scrollToCurrent();

                // While the year-select layout is still open, the add button stays hidden and no
                // reload starts.
                if (mCalendarView.isYearSelectLayoutVisible()) {
                    addData.setVisibility(View.GONE);
                }

                if (!mCalendarView.isYearSelectLayoutVisible()) {
                    initData();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Opens the add-event dialog for the selected day, passing selectDate under the key
     * "selectDate".
     */
    private OnMultiClickListener onMultiClickListener_addData = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            try {
                HashMap map=new HashMap();
                map.put("selectDate", selectDate);

                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(HealthCalendarDialogFragment.newInstance(map), HealthCalendarFragment.this, getFragmentManager(), false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * A login event reloads the page, so a newly logged-in member's events are requested.
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
        initData();
    }

    /**
     * Asks for the events of mYear by posting an event that names this fragment's TAG as callBack.
     * The reply arrives in afterMemberGetCalendarEventAsyncTask.
     */
    private void memberGetCalendarEventAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap map = new HashMap();
                map.put("data_id", null);
                map.put("mYear", mYear);
                map.put("callBack", TAG);

                EventBus.getDefault().post(new GeneralEvent(map), "memberGetCalendarEventAsyncTask");
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));

                // When offline, a toast is shown and the flow skips to the refresh step, so the
                // progress dialog still closes.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscriber(tag = "afterMemberGetCalendarEventAsyncTask")
    public void afterMemberGetCalendarEventAsyncTask(GeneralEvent event) {
        try {
            // The reply map carries the success flag under "o". If that value is missing, unboxing
            // throws and the catch below logs it.
            boolean flag = (Boolean) ((HashMap) event.getObject()).get("o");
            if (flag) {
                handler.sendEmptyMessage(0);
            } else {
                // The error text is taken from the "errorMassage" entry of the "o2" map when
                // present. Otherwise the generic network-failure string is shown.
                IBaseUtilManager.TOAST_UTIL.initToast((((HashMap) event.getObject()).get("o2") != null && ((HashMap) ((HashMap) event.getObject()).get("o2")).get("errorMassage") != null) ? ((HashMap) ((HashMap) event.getObject()).get("o2")).get("errorMassage").toString() : getString(R.string.msg_net_faild));

                // On failure the selection is cleared, so the list does not keep showing the
                // previous day's events.
                if(healthCalendarEventDAOList_select != null && healthCalendarEventDAOList_select.size()>0){
                    healthCalendarEventDAOList_select.clear();
                }
                handler.sendEmptyMessage(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads the page after HealthCalendarDialogFragment reports back, so added or edited events
     * appear.
     */
    @Subscriber(tag = "afterHealthCalendarDialogFragment")
    public void afterHealthCalendarDialogFragment(GeneralEvent event) {
        initData();
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event) {

    }

    /**
     * Back navigation from this page posts HealthCareFunctionFragment on the
     * "goToMainMenuFragment" tag.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
        try {
            EventBus.getDefault().post(new GeneralEvent(new HealthCareFunctionFragment()), "goToMainMenuFragment");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
