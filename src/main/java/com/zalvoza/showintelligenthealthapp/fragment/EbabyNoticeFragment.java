/*
 * Shows a member's baby reminders in a list that the user can filter by kind, and hands notices
 * not yet in the calendar to a calendar-edit event. On view creation it fetches notices through
 * NoticeGetAsyncTask, and the completion callback stores them and passes control to a Handler
 * whose numbered messages chain the work. Message 0 sorts, message 3 syncs unsaved notices to the
 * calendar, message 2 filters by the selected kind, and message 1 refreshes the list or the empty
 * layout and closes the progress dialog. The kind buttons, the selected index and the two notice
 * lists are shared state, and the sort and filter steps hold listLock while they touch the lists.
 * A logout button clears the stored member and leaves through the backPressedFragment event.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.MyDecoration;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.NoticeGetRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.NoticeGetAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.EbabyMemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.HealthCalendarEventDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_NoticeGet;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_NoticeGet_List_Notice;
import com.zalvoza.showintelligenthealthapp.dialogFragment.EbabyNoticeDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.ECalendarType;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.BtnStateEvent;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.NoonTypeButton;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Description:宝宝会提醒
 */
public class EbabyNoticeFragment extends CustomBaseFragment {

    private RelativeLayout layout_nodata, layout_view;
    private RecyclerView recyclerView;
    private NoonTypeButton btn_all, btn_hcc, btn_system, btn_vcc;
    /**
     * Holds the four kind buttons in the order btn_all, btn_hcc, btn_system, btn_vcc; initData
     * relies on btn_all being at position 0, and clickedDeptBtn clears every entry before
     * selecting one.
     */
    private List<NoonTypeButton> buttonList = new LinkedList<>();
    private NoticeGetAsyncTask noticeGetAsyncTask;
    private NoticeGetRecyclerViewAdapter noticeGetRecyclerViewAdapter;
    private List<API_NoticeGet_List_Notice> list_notices = new LinkedList<>(); //提醒資料內容
    /**
     * Filtered view of list_notices that the adapter displays; when index is "all" it is the same
     * list object, not a copy.
     */
    private List<API_NoticeGet_List_Notice> list_notices_select = new LinkedList<>(); //提醒資料內容
    /**
     * Either the literal "all" or one of the reminder-kind strings from resources, compared with
     * each notice's getKind() in message 2.
     */
    private String index = "all";  //選取類別
    /**
     * Guards the sort in message 0 and the filter in message 2, which run on separate worker
     * threads and could otherwise overlap on the same list.
     */
    private final Object listLock = new Object();


    /**
     * Dispatches work by msg.what. Messages 0, 2 and 3 start worker threads so sorting, filtering
     * and the database query stay off the handler's thread, while message 1 calls loadPageView on
     * the handler's own thread, where the views are touched. Other values fall through and the
     * callback returns false.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                synchronized (listLock) {
                                    // Reverses the natural order of getDay(): for two notices
                                    // whose days compare as x before y, y is placed first, so the
                                    // greatest day heads the list.
                                    Collections.sort(list_notices, new Comparator<API_NoticeGet_List_Notice>() {
                                        public int compare(API_NoticeGet_List_Notice obj1, API_NoticeGet_List_Notice obj2) {
                                            return obj2.getDay().compareTo(obj1.getDay());
                                        }
                                    });
                                }

                                // Calendar sync through message 3 is requested only when there is
                                // at least one notice, while message 2 is sent either way so an
                                // empty result still reaches loadPageView.
                                if (list_notices != null && list_notices.size() > 0) {
                                    handler.sendEmptyMessage(3);
                                }
                                // Refilters by the current index through message 2.
                                handler.sendEmptyMessage(2);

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

                                synchronized (listLock) {
                                    // With "all" the selection aliases list_notices. Otherwise a
                                    // new list collects only the notices whose kind equals index
                                    // exactly; for example, three notices of kinds A, B, A with
                                    // index A give a two-item list in the sorted order.
                                    if (index.equals("all")) {
                                        list_notices_select = list_notices;
                                    } else {
                                        List<API_NoticeGet_List_Notice> list_notices_ = new LinkedList<>();
                                        for (API_NoticeGet_List_Notice api_noticeGet_list_notice : list_notices) {
                                            if (api_noticeGet_list_notice.getKind().equals(index)) {
                                                list_notices_.add(api_noticeGet_list_notice);
                                            }
                                        }
                                        list_notices_select = list_notices_;
                                    }
                                }

                                handler.sendEmptyMessage(1);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();


                    break;
                case 3:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // Selects stored calendar events of the type_6 calendar type,
                                // grouped by id and with the newest remindDate first, to learn
                                // which notices were already written to the calendar.
                                String whereCondition = ETableColumns.HealthCalendarEventDAO.type.toString() + " = ?";
                                String groupBy = ETableColumns.HealthCalendarEventDAO.id.toString();
                                String orderBy = ETableColumns.HealthCalendarEventDAO.remindDate.toString() + " DESC";
                                List<HealthCalendarEventDAO> eventList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(HealthCalendarEventDAO.class, whereCondition, new String[]{getString(ECalendarType.type_6.getMessage())}, groupBy, orderBy);
                                List<API_NoticeGet_List_Notice> notices = list_notices;
                                // 移除已存在於行事曆中的提醒
                                if (eventList != null && eventList.size() > 0) {
                                    // Works on a CopyOnWriteArrayList copy so entries can be
                                    // removed while iterating over it, and list_notices itself
                                    // stays unchanged for display.
                                    CopyOnWriteArrayList<API_NoticeGet_List_Notice> apiNoticeGetListNotices_copy = new CopyOnWriteArrayList<>(list_notices);
                                    for (API_NoticeGet_List_Notice reminderList : apiNoticeGetListNotices_copy) {
                                        for (HealthCalendarEventDAO calendarEventDAO : eventList) {
                                            // A notice counts as already saved when its day, kind
                                            // and reminder, joined by the separator character in
                                            // the format string, equal an event's remarks exactly;
                                            // the inner break stops after the first match. With
                                            // five notices and two matches, three remain.
                                            if (String.format("%s\u32a3%s\u32a3%s", reminderList.getDay(), reminderList.getKind(), reminderList.getReminder()).equals(calendarEventDAO.getRemarks()) ) {
                                                apiNoticeGetListNotices_copy.remove(reminderList);
                                                break;
                                            }
                                        }
                                    }
                                    notices = apiNoticeGetListNotices_copy;
                                }
                                // Nothing is posted when every notice is already in the calendar
                                // or there were none to begin with.
                                if (notices == null || notices.size() <= 0) {
                                    return;
                                }
                                // Bundles the remaining notices with the type_6 calendar type, a
                                // zero status, the flag values set below and TAG as the callback
                                // name, for the subscriber of memberEditCalendarEventAsyncTask.
                                HashMap<String, Object> formData = new HashMap<>();
                                formData.put("eCalendarType", ECalendarType.type_6);
                                formData.put("request", notices);
                                formData.put("status", 0);
                                formData.put("isEdited", false);
                                formData.put("isBackGround", false);
                                formData.put("isMultiProcessing",true);
                                formData.put("callBack", TAG);

                                // The event is posted only when GlobalFunctionUtil reports true
                                // for both the member info check and the member calendar-type
                                // check; otherwise the remaining notices are not sent anywhere.
                                if(GlobalFunctionUtil.getInstance().isMemberInfo()&&GlobalFunctionUtil.getInstance().isMemberGetCalendarType())
                                    EventBus.getDefault().post(new GeneralEvent(formData), "memberEditCalendarEventAsyncTask");


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    break;
            }
            return false;
        }
    });


    //按鈕
    private View.OnClickListener buttonOnClickListener(final NoonTypeButton btn) {
        // Binds each listener to its own button so clickedDeptBtn knows which kind was chosen,
        // independent of the clicked view argument.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedDeptBtn(btn);
            }
        };
    }


    //點選按鈕
    private void clickedDeptBtn(NoonTypeButton btn) {
        try {
            // A click on the already selected button does nothing, so the list is not filtered
            // again.
            if (!btn.isBtnSelected()) {
                for (NoonTypeButton buttonTemp : buttonList) {
                    buttonTemp.setBtnSelected(false);
                }
                btn.setBtnSelected(true);
                EventBus.getDefault().post(new BtnStateEvent(), "NoonTypeSelection");


                // Maps the button id to the filter value. The three kind strings come from
                // resources and must equal the kind values on the fetched notices for the filter
                // to find anything. An id outside these cases leaves index as it was.
                switch (btn.getId()) {
                    case R.id.btn_all: // all
                        index = "all";
                        break;
                    case R.id.btn_hcc: //健檢提醒
                        index = this.getString(R.string.hcc_reminder);
                        break;
                    case R.id.btn_system: //系統提醒
                        index = this.getString(R.string.system_reminder);
                        break;
                    case R.id.btn_vcc: //疫苗提醒
                        index = this.getString(R.string.vaccine_reminder);
                        break;
                }

                handler.sendEmptyMessage(2);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    //清除Fragment
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
        // Leaves this screen by asking the main container to show a new
        // HealthCareFunctionFragment; the logout confirmation posts backPressedFragment to reach
        // this path.
        EventBus.getDefault().post(new GeneralEvent(new HealthCareFunctionFragment()), "goToMainMenuFragment");
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event) {


    }


    //宣告按鈕
    private void initButtonList() {
        try {
            // Must run after initView has looked up the four buttons, or null entries are added
            // and setOnClickListener throws, which the catch block only logs.
            buttonList.add(btn_all);
            buttonList.add(btn_hcc);
            buttonList.add(btn_system);
            buttonList.add(btn_vcc);

            btn_all.setOnClickListener(buttonOnClickListener(btn_all));
            btn_hcc.setOnClickListener(buttonOnClickListener(btn_hcc));
            btn_system.setOnClickListener(buttonOnClickListener(btn_system));
            btn_vcc.setOnClickListener(buttonOnClickListener(btn_vcc));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化按鈕並取得提醒資料
    private void initData() {
        try {
            // The progress dialog shown here is dismissed in loadPageView's finally block, which
            // each outcome of the fetch reaches through message 1.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            initButtonList();
            // Selecting "all" here only marks the button; the filter pass runs once data arrives.
            buttonList.get(0).setBtnSelected(true);
            EventBus.getDefault().post(new BtnStateEvent(), "NoonTypeSelection");
            noticeGetsyncTask();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Starts the adapter on list_notices_select, which is empty at this point; loadPageView later
     * swaps in the filtered list and notifies the adapter.
     */
    private void initNoticeGetRecyclerViewAdapter() {

        try {
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            noticeGetRecyclerViewAdapter = new NoticeGetRecyclerViewAdapter(getContext(), list_notices_select);
            recyclerView.setAdapter(noticeGetRecyclerViewAdapter);
            recyclerView.addItemDecoration(new MyDecoration(getContext(), 1));

            noticeGetRecyclerViewAdapter.setOnItemClickListener(new NoticeGetRecyclerViewAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(Object object) {

                    try {

                        // The clicked notice is passed to EbabyNoticeDialogFragment under the key
                        // api_notice_get_list_notice, with this fragment handed to the dialog
                        // setup alongside the fragment manager.
                        final HashMap<String, Object> formData = new HashMap<>();
                        formData.put("api_notice_get_list_notice", object);

                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(EbabyNoticeDialogFragment.newInstance(formData), EbabyNoticeFragment.this, getFragmentManager(), true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // If inflation or initView throws, the error is logged and the method returns null
            // instead of the root view.
            setRootView(inflater.inflate(R.layout.fragment_ebaby_notice, container, false));

            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {

    }

    private void initView() {

        try {
            // Hides the shared toolbar and login bar through events, since this screen carries its
            // own logout button.
            EventBus.getDefault().post(new GeneralEvent(), "hideToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "hideLoginBar");
            layout_view = getRootView().findViewById(R.id.layout_view);
            layout_nodata = getRootView().findViewById(R.id.layout_nodata);

            getRootView().findViewById(R.id.logout).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    showAlertDialog();
                }
            });

            recyclerView = getRootView().findViewById(R.id.recyclerView);
            // The adapter is set up before the buttons are found and before initData starts the
            // fetch, so the list exists when the first results arrive.
            initNoticeGetRecyclerViewAdapter();

            btn_all = getRootView().findViewById(R.id.btn_all);
            btn_hcc = getRootView().findViewById(R.id.btn_hcc);
            btn_system = getRootView().findViewById(R.id.btn_system);
            btn_vcc = getRootView().findViewById(R.id.btn_vcc);

            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //登出確認對話框
    private void showAlertDialog() {

        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL
                    .showAlertDialogWithCallBack(getContext(), null, getString(R.string.sign_out_eBaby_membership),
                            getString(R.string.msg_logout_confirm), DialogInterface.BUTTON_NEUTRAL, getString(R.string.msg_mistaken_keep_login), new IDialogCallback() {
                                @Override
                                public void onCallback(Object obj1, Object obj2) {
                                    // obj2 carries the user's choice. Only a confirmed logout
                                    // deletes every stored EbabyMemberInfoDAO row, clears the
                                    // in-memory member and posts backPressedFragment.
                                    boolean isConfirmed = (boolean) obj2;
                                    if (isConfirmed) {

                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(EbabyMemberInfoDAO.class);
                                        GlobalFunctionUtil.getInstance().setEBABYMEMBERINFODAO(null);
                                        EventBus.getDefault().post(new GeneralEvent(), "backPressedFragment");

                                    }
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {

            // Passes the list view first when the filtered selection has items and the no-data
            // layout first when it does not; a null selection counts as empty.
            if (list_notices_select != null && list_notices_select.size() > 0) {

                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(recyclerView, layout_nodata);
                noticeGetRecyclerViewAdapter.setObjectList(list_notices_select);
                noticeGetRecyclerViewAdapter.notifyDataSetChanged();

            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, recyclerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when the refresh throws, so the dialog is closed once message 1 is
            // handled.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }

    }

    //初始提醒資料設定
    private void noticeGetsyncTask() {
        try {
            // When offline, no request is made: a toast explains why, and message 1 shows the
            // empty layout and closes the dialog.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {

                // The task is built with the member stored in GlobalFunctionUtil and reports back
                // through taskCompleted_customGetAsyncITask.
                noticeGetAsyncTask = new NoticeGetAsyncTask(getContext(), GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO());
                noticeGetAsyncTask.setITaskCompleted(taskCompleted_customGetAsyncITask);
                noticeGetAsyncTask.execute();

            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * obj1 is the success flag. On success, obj2 is the parsed API_NoticeGet whose notice list
     * replaces list_notices before message 0 sorts it. On failure, obj2 is shown as the message,
     * or a generic network-failure text is shown when it is null.
     */
    private ITaskCompleted taskCompleted_customGetAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object obj1, Object obj2) {

            try {
                if ((boolean) obj1) {
                    list_notices = ((API_NoticeGet) obj2).getApi_notice_get_list().getApi_notice_get_list_notices();
                    handler.sendEmptyMessage(0);
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(obj2 != null ? obj2.toString() : getString(R.string.msg_net_faild));
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onDestroyView() {

        try {
            // Hands the fetch task to checkAsyncTask before the view is torn down; the field is
            // still null if the device was offline when the fetch was attempted.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(noticeGetAsyncTask);

            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
