/*
 * Loads a chronic-prescription list for the currently selected family member and shows it in a
 * RecyclerView, or shows a no-data layout instead. The work runs as a chain of Handler messages
 * and EventBus round trips: it fetches chart data, checks the local chart table, fetches the
 * long-term medicine list, and rebuilds the list fields on a worker thread. It then re-inserts
 * stored calendar reminders into the system calendar and fetches the reservation list before
 * message 6 draws the page. Network calls are only posted as EventBus tags, and each reply returns
 * through a matching "after…" subscriber that sends the next message. Flags on the
 * GlobalFunctionUtil singleton are shared with other screens, and progress-dialog display is tied
 * to the chain's start and end.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.baseKit.widget.RecyclerViewOnScrollListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.PrescriptionChronicDiseasesRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.HealthCalendarEventDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.dialogFragment.PrescriptionChronicDiseasesDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.ECalendarType;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** 慢性處方箋登記 */
public class PrescriptionChronicDiseasesRegisterQueryFragment extends CustomBaseFragment {

    /**
     * Created in initView, and it receives the adapter, layout manager and scroll listener once
     * per view creation.
     */
    private RecyclerView recyclerView;
    private RelativeLayout layout_nodata;
    private RelativeLayout layout_data;
    private PrescriptionChronicDiseasesRecyclerViewAdapter prescriptionChronicDiseasesAdapter;
    /**
     * Header strings for the adapter, one per distinct lonLong value. The fields are replaced with
     * new lists by message 2, so any code holding the old reference will not see later reloads.
     */
    private List<String> stringList = new LinkedList<>();
    private List<LongTermMedicineDAO> longTermMedicineDAOList = new LinkedList<>();

    /**
     * The Handler(Callback) constructor binds to the looper of the thread that builds the
     * fragment, so the cases run on that thread. Database reads that could be slow are moved to
     * new threads in cases 0, 2 and 3, and those threads report back by sending the next message
     * number.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            // Message order for a full load is 0 → 1 → 2 → 3 → 4 → 5 → 6 → 88. Failure and empty
            // branches jump straight to 6, so the page is always drawn and the progress dialog is
            // closed.
            switch (message.what) {
                case 0:
                    /** 取得被照顧者身分證號網路成功，執行讀取 GetChartInfoByIdnoDAO 資料庫 */
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                /** GetChartInfoByIdnoDAO (BIRTH DESC) */
                                List<GetChartInfoByIdnoDAO> getChartInfoByIdnoDAOList =
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(
                                                GetChartInfoByIdnoDAO.class,
                                                null,
                                                null,
                                                ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString(),
                                                ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC");

                                /** 有診斷資料才繼續讀取慢性處方資料 */
                                if (getChartInfoByIdnoDAOList != null && getChartInfoByIdnoDAOList.size() > 0) {
                                    // Any locally stored chart row is enough to continue; the rows
                                    // themselves are not used further here.
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // With no chart rows, the medicine and reservation steps are
                                    // skipped, and the page is drawn from whatever the two list
                                    // fields hold.
                                    handler.sendEmptyMessage(6);
                                }

                            } catch (Exception e) {
                                // An exception here is only printed and no further message is
                                // sent, so the chain stops at this step.
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    break;
                // Message 1 is also the entry point for pull-to-load in the scroll listener, which
                // skips the chart lookup.
                case 1:
                    /** 讀取穩定慢性實體網路資料 */
                    GlobalFunctionUtil.getInstance().setLONGTERMMEDICINEDAOLIST(null);
                    // The global medicine list is cleared before the request, so an earlier result
                    // is not left visible while the new one is fetched.
                    longTermMedicineAsyncTask();
                    break;
                case 2:
                    /** 讀取穩定慢性實體網路成功，執行讀取 LongTermMedicineDAO 資料庫 */
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Rows are sorted by lonLong descending, so rows with equal
                                // lonLong values end up next to each other, in the same order as
                                // the headers built from them.
                                GlobalFunctionUtil.getInstance().setLONGTERMMEDICINEDAOLIST(
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(
                                                LongTermMedicineDAO.class,
                                                null,
                                                null,
                                                ETableColumns.LongTermMedicineDAO.id.toString(),
                                                ETableColumns.LongTermMedicineDAO.lonLong.toString() + " DESC"));
                                // Both lists are built fresh on this thread and only then replace
                                // the fields, so a reload started by scrolling does not append
                                // duplicates or change the lists the adapter is reading.
                                List<String> newStringList = new LinkedList<>();
                                List<LongTermMedicineDAO> newLongTermMedicineDAOList = new LinkedList<>();

                                /** 取得資料庫資料，並收集 lonLong 作為 String 表頭 */
                                if (GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST() != null &&
                                        GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST().size() > 0) {
                                    for (LongTermMedicineDAO longTermMedicineDAO : GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST()) {
                                        newLongTermMedicineDAOList.add(longTermMedicineDAO);
                                        // Example: rows with lonLong X, X, Y give headers X, X, Y
                                        // here, and then X, Y after getUnRepeatedList. The
                                        // medicine list keeps all three rows.
                                        newStringList.add(longTermMedicineDAO.getLonLong());
                                    }
                                    /** 排除 stringList 重复 */
                                    newStringList = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getUnRepeatedList(newStringList);
                                }
                                // Both fields are assigned on this worker thread. The adapter only
                                // receives them later, in loadPageView, after message 6 is handled
                                // on the handler thread.
                                stringList = newStringList;
                                longTermMedicineDAOList = newLongTermMedicineDAOList;
                                // Message 3 is sent only when no exception is thrown above. On an
                                // exception, the chain stops here without drawing the page.
                                handler.sendEmptyMessage(3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                // Selects stored calendar events of the type_3 calendar type and tries to recreate
                // each one in the system calendar. Events that succeed are sent to the server as
                // edits, and the chain continues with message 4.
                case 3:
                    /** 读取 HealthCalendarEventDAO 资料库，query event */
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // getString reads a string resource, so this needs the fragment to
                                // still be attached when the thread runs.
                                List<HealthCalendarEventDAO> healthCalendarEventDAOList =
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(
                                                HealthCalendarEventDAO.class,
                                                ETableColumns.HealthCalendarEventDAO.type.toString() + " = ?",
                                                new String[]{getString(ECalendarType.type_3.getMessage())},
                                                ETableColumns.HealthCalendarEventDAO.id.toString(),
                                                ETableColumns.HealthCalendarEventDAO.remindDate.toString() + " DESC");
                                /** 将资料库中的事件重新新增至系统行事历，成功者收集到 LinkedList 后送出更新 */
                                if (healthCalendarEventDAOList != null && healthCalendarEventDAOList.size() > 0) {
                                    // parseInt throws on a missing or non-numeric calID. That
                                    // lands in the outer catch below, which continues with
                                    // message 4.
                                    JSONObject jsonObject =
                                            IBaseUtilManager.CALENDAR_CONTENT_UTIL
                                                    .queryEvent(
                                                            Integer.parseInt(
                                                                    IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL
                                                                            .getString(
                                                                                    "calID",
                                                                                    "")));
                                    // Collects only the events whose system-calendar insert
                                    // returned without an exception. Those are the only ones sent
                                    // for a server update.
                                    List<HealthCalendarEventDAO> healthCalendarEventDAOList_Add = new LinkedList<>();
                                    for (HealthCalendarEventDAO healthCalendarEventDAO : healthCalendarEventDAOList) {
                                        try {
                                            /** HealthCalendarEventDAO.getContent 内含 title、description、
                                             remindMillis、startMillis 与 endMillis */
                                            JSONObject contentJSONObject = new JSONObject(healthCalendarEventDAO.getContent());
                                            // An event is re-inserted only if the queried calendar
                                            // object exists and its "result" text is shorter than
                                            // five characters. The inner and outer empty catches
                                            // skip a single event on bad JSON or a failed insert,
                                            // without ending the loop.
                                            if (contentJSONObject.optString("title") != null &&
                                                    contentJSONObject.optString("description") != null &&
                                                    contentJSONObject.optString("remindMillis") != null &&
                                                    contentJSONObject.optString("startMillis") != null &&
                                                    contentJSONObject.optString("endMillis") != null &&
                                                    jsonObject != null && jsonObject.get("result") != null &&
                                                    jsonObject.get("result").toString().length() < 5) {
                                                try {
                                                    // Uses the stored calID again, the hospital name
                                                    // from the cached API_GETHOSPDATA_RESULT as the
                                                    // event location value, and the three millis values
                                                    // parsed as longs. A non-numeric millis value
                                                    // throws, and that event is skipped.
                                                    JSONObject insertEvent = IBaseUtilManager.CALENDAR_CONTENT_UTIL
                                                            .insertEvent2(Integer.parseInt(
                                                                    IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL
                                                                            .getString(
                                                                                    "calID",
                                                                                    "")),
                                                                    contentJSONObject.optString("title"),
                                                                    contentJSONObject.optString("description"),
                                                                    GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getName(),
                                                                    Long.parseLong(contentJSONObject.optString("remindMillis")),
                                                                    Long.parseLong(contentJSONObject.optString("startMillis")),
                                                                    Long.parseLong(contentJSONObject.optString("endMillis")));
                                                    /** 事件新增成功后，更新内容并加入待更新的 List */
                                                    healthCalendarEventDAO.setContent(insertEvent.toString());
                                                    // The stored content is overwritten with the JSON
                                                    // returned by the insert, so the server update
                                                    // carries the new calendar event details.
                                                    healthCalendarEventDAOList_Add.add(healthCalendarEventDAO);
                                                } catch (Exception e) {
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                    // If at least one event was re-inserted, the chain waits for
                                    // afterMemberEditCalendarEventAsyncTask to send message 4.
                                    // Otherwise message 4 is sent directly from this thread.
                                    if (healthCalendarEventDAOList_Add.size() > 0) {
                                        HashMap<String, Object> hashMap = new HashMap<>();
                                        // The calendar type comes from the first row of the full
                                        // query result, not from the re-inserted subset. All rows
                                        // share the same type because of the type filter above.
                                        hashMap.put("eCalendarType", ECalendarType.getEnum(healthCalendarEventDAOList.get(0).getType()));
                                        hashMap.put("request", healthCalendarEventDAOList_Add);
                                        hashMap.put("status", 0);
                                        hashMap.put("isEdited", true);
                                        hashMap.put("isBackGround", true);
                                        hashMap.put("isMultiProcessing", true);
                                        // This callBack string does not match this.TAG. The reply
                                        // listener below does not compare callBack, so it still
                                        // continues the chain.
                                        hashMap.put("callBack", "PrescriptionChronicDiseasesFragment");
                                        EventBus.getDefault().post(new GeneralEvent(hashMap), "memberEditCalendarEventAsyncTask");
                                        // Marks a switch as in progress. Message 88 clears it one
                                        // second after the page is drawn, and onDestroyView clears
                                        // it when the view goes away.
                                        GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(true);
                                    } else {
                                        /** 执行登记预约资料 LongTermReservationDAO */
                                        handler.sendEmptyMessage(4);
                                    }
                                } else {
                                    /** 执行登记预约资料 LongTermReservationDAO */
                                    handler.sendEmptyMessage(4);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any failure in this step, including a calID that cannot be
                                // parsed, still moves on to the reservation request, so the page
                                // is drawn anyway.
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }).start();
                    break;
                case 4:
                    /** 请求登记预约资料 LongTermReservationDAO */
                    try {
                        // Clears the cached reservation list first, so an earlier result is not
                        // kept if this request fails or is skipped offline.
                        GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST(null);
                        memberLongTermReservationListAsyncTask();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // This read runs on the handler's own thread, unlike the reads in cases 0, 2 and
                // 3, and the result is only stored globally. This fragment's list display does not
                // use it.
                case 5:
                    /** 请求调出登记预约名单网络成功，读取登记预约名单资料库 LongTermReservationDAO */

                    List<LongTermReservationDAO> longTermReservationDAOList =
                            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(
                                    LongTermReservationDAO.class,
                                    null,
                                    null,
                                    ETableColumns.LongTermReservationDAO.data_id.toString(),
                                    ETableColumns.LongTermReservationDAO.registeredDate.toString() + " DESC");
                    GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST(longTermReservationDAOList);
                    handler.sendEmptyMessage(6);
                    break;
                // Both success and failure paths end here. loadPageView closes the progress dialog
                // and schedules message 88.
                case 6:
                    /** 显示页面 */
                    loadPageView();
                    break;
                // The one-second wait runs on a new thread so the handler's thread is not blocked.
                case 88:
                    /** 延迟一秒后解除切换处理中状态 */
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which this class
            // does not override.
            return false;
        }
    });

    /**
     * Returns null if inflation or view setup throws, so the fragment then has no view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // The root view must be set before initView, because every findViewById there goes
            // through getRootView.
            setRootView(inflater.inflate(R.layout.fragment_prescription_chronic_diseases_query, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resets both process flags, so a chain or reservation request cut off by leaving the screen
     * does not leave them set for other screens.
     */
    @Override
    public void onDestroyView() {
        try {
            GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);
            GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter is created before initData starts the load, so the first message 6 always has an
     * adapter to update.
     */
    private void initView() {
        try {
            // These two tags ask other listeners to show their bars. This fragment only posts
            // them.
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            layout_nodata = (RelativeLayout) getRootView().findViewById(R.id.layout_nodata);
            layout_data = (RelativeLayout) getRootView().findViewById(R.id.layout_data);
            recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);

            initPrescriptionChronicDiseasesAdapter();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for a full reload, also called on login and after hospital data arrives. It
     * shows the progress dialog, clears the current lists and starts from the chart request, or
     * draws the page at once when no member info exists.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(this.getCustomProgressDiaLog());
            // Clearing these lists also empties the lists the adapter was built with, because the
            // adapter received these same references in initPrescriptionChronicDiseasesAdapter.
            if (stringList != null && stringList.size() > 0) {
                stringList.clear();
            }
            if (longTermMedicineDAOList != null && longTermMedicineDAOList.size() > 0) {
                longTermMedicineDAOList.clear();
            }
            // Without member info there is no family member to query. Message 6 then shows the
            // no-data layout, because the lists were just cleared.
            if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                getChartInfoByIdnoAsyncTask();
            } else {
                handler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPrescriptionChronicDiseasesAdapter() {
        try {
            /** 呼叫 layoutManager 功能 */
            RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
            // The adapter starts with the current field lists, and loadPageView later hands it the
            // new lists built by message 2.
            prescriptionChronicDiseasesAdapter = new PrescriptionChronicDiseasesRecyclerViewAdapter(getContext(), stringList, longTermMedicineDAOList, true);
            recyclerView.setAdapter(prescriptionChronicDiseasesAdapter);
            // Loading while scrolling down, or when the list cannot scroll, restarts only the
            // medicine part of the chain from message 1. Scrolling up does nothing.
            recyclerView.addOnScrollListener(new RecyclerViewOnScrollListener(getContext(), new RecyclerViewOnScrollListener.UpPullOnScrollListener() {
                @Override
                public void onScrollDownLoad() {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                    /** 重新读取稳定慢性实体资料 */
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onNoScrollLoad() {
                    // Handled the same way as scrolling down, so a short list that cannot scroll
                    // still triggers a reload.
                    onScrollDownLoad();
                }

                @Override
                public void onScrollUPLoad() {
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 依资料有无切换显示，并关闭 Loading */
    private void loadPageView() {
        try {
            // The medicine list decides which layout is shown. stringList is only passed to the
            // adapter along with it.
            if (longTermMedicineDAOList != null && longTermMedicineDAOList.size() > 0) {
                // The layout to show is passed first: the data layout when records exist, and the
                // no-data layout otherwise.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);
                prescriptionChronicDiseasesAdapter.setObjectList(stringList, longTermMedicineDAOList);
                prescriptionChronicDiseasesAdapter.notifyDataSetChanged();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if the view updates throw, so the progress dialog from initData or the
            // scroll listener is always closed and message 88 always follows.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
            handler.sendEmptyMessage(88);
        }
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
    }

    /**
     * A new hospital-data result restarts the full load for the current member.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        initData();
    }

    /** ==========* 慢性处方箋登记 (Start) *===================================*/

    /** 请求调出登记预约名单网络 */
    private void memberLongTermReservationListAsyncTask() {
        // When offline, it shows a toast and draws the page right away instead of waiting for a
        // reply that will never come.
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> hashMap = new HashMap<>();
                // this.TAG is sent as callBack so the reply listener below can ignore results from
                // requests posted by other screens.
                hashMap.put("callBack", this.TAG);
                EventBus.getDefault().post(new GeneralEvent(hashMap), "memberLongTermReservationListAsyncTask");
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 请求调出登记预约名单网络完成 */
    @Subscriber(tag = "afterMemberLongTermReservationListAsyncTask")
    public void afterMemberLongTermReservationListAsyncTask(GeneralEvent generalEvent) {
        try {
            // The reply map carries the success flag under "o" and the request details under "o2".
            // Only replies whose o2 callBack equals this.TAG are handled; all others leave the
            // chain untouched.
            if (((HashMap<String, Object>) generalEvent.getObject()).get("o2") != null && ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("callBack") != null && ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("callBack").equals(this.TAG)) {
                if ((Boolean) ((HashMap<String, Object>) generalEvent.getObject()).get("o")) {
                    // On success, message 5 reads the stored reservations. On failure, message 6
                    // draws the page without them.
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** ==========* 慢性处方箋登记 (End) *=====================================*/


    /** ==========* 稳定慢性实体 (Start) *=====================================*/

    /** 稳定慢性实体网路 */
    private void longTermMedicineAsyncTask() {
        try {
            // Same offline handling as the reservation request: toast, then draw the page with
            // whatever lists exist.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("callBack", this.TAG);
                EventBus.getDefault().post(new GeneralEvent(hashMap), "longTermMedicineAsyncTask");
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 稳定慢性实体网路成功，执行读取 LongTermMedicineDAO 资料库 */
    @Subscriber(tag = "afterLongTermMedicineAsyncTask")
    public void afterLongTermMedicineAsyncTask(GeneralEvent generalEvent) {
        try {
            // Uses the same callBack filter as the reservation reply, so only this fragment's
            // medicine request moves the chain forward.
            if (((HashMap<String, Object>) generalEvent.getObject()).get("o2") != null && ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("callBack") != null && ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("callBack").equals(this.TAG)) {
                if ((Boolean) ((HashMap<String, Object>) generalEvent.getObject()).get("o")) {
                    handler.sendEmptyMessage(2);
                } else {
                    // Shows the server's errorMassage when the reply includes one, and the generic
                    // network-failure string otherwise.
                    IBaseUtilManager.TOAST_UTIL.initToast(((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("errorMassage") != null ?
                            ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("errorMassage").toString() : getString(R.string.msg_net_faild));
                    handler.sendEmptyMessage(6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** ==========* 稳定慢性实体 (End) *========================================*/

    /** ==========* 取得被照顾者身分证号 (Start) *=============================*/

    /** 被照顾者 API 请求，诊断单资讯网路请求 */
    private void getChartInfoByIdnoAsyncTask() {
        try {
            // The request uses the identity card and birthday of the family member at index
            // MEMBERINFO_FAMILIES_SELECT in MEMBERINFODAOLIST. That index must be valid, or the
            // exception is only printed.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(this.getContext())) {
                HashMap<String, Object> hashMap = new HashMap<>();
                /** 身分证号 id_user */
                hashMap.put("id_user", GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard());
                /** 生日 birthday_user */
                String birthday_user = GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_birthDay();
                // The stored birthday is parsed with the yyyy/MM/dd pattern before getBirthNum
                // converts it for the request.
                hashMap.put("birthday_user", IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(birthday_user, "yyyy/MM/dd"));
                hashMap.put("callBack", "PrescriptionChronicDiseasesFragment");
                EventBus.getDefault().post(new GeneralEvent(hashMap), "getChartInfoByIdnoAsyncTask");
            } else {
                // When offline, only the dialog is closed and a toast shown. No message is sent,
                // so the layouts keep their current state.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(this.getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 被照顾者 API 请求网路完成 */
    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent generalEvent) {
        try {
            // This reply is not filtered by callBack. Success starts the local chart read in
            // message 0.
            if ((Boolean) ((HashMap<String, Object>) generalEvent.getObject()).get("o")) {
                handler.sendEmptyMessage(0);
            } else {
                // The server error is shown in an alert dialog when present, and in a generic
                // toast otherwise. Either way the page is then drawn.
                if (((HashMap<String, Object>) generalEvent.getObject()).get("o2") != null &&
                        ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("errorMassage") != null) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(),
                            ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }
                handler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** ==========* 取得被照顾者身分证号 (End) *===============================*/


    /** ==========* 慢性处方箋登记 (Start) *===================================*/

    /** 请求登记预约网路完成，成功时显示登记资讯对话框 */
    @Subscriber(tag = "afterMemberCallLongTermReservationAsyncTask")
    public void afterMemberCallLongTermReservationAsyncTask(GeneralEvent generalEvent) {
        try {
            // The reply's o2 map is expected to carry the row's TextView under text_checkBox, its
            // checkbox, and the jsonObject for the dialog. A missing entry throws and falls to the
            // catch.
            if ((Boolean) ((HashMap<String, Object>) generalEvent.getObject()).get("o")) {
                ((TextView) ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("text_checkBox")).setText(getString(R.string.requested));
                // On success, the label switches to the requested text and a dialog is opened from
                // the returned JSON, with this fragment passed along as its target.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(
                        PrescriptionChronicDiseasesDialogFragment.newInstance(
                                ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("jsonObject")),
                        this, getFragmentManager(), false);
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(((HashMap<String, Object>) generalEvent.getObject()).get("o2") != null &&
                        ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("errorMassage") != null ?
                        ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("errorMassage").toString() :
                        getString(R.string.msg_net_faild));
                ((TextView) ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("text_checkBox")).setText(getString(R.string.appointment_collection));
                ((AppCompatCheckBox) ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("checkbox")).setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clears the in-progress flag on every path, including exceptions, so later check
            // actions are not held back.
            GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
        }
    }

    /** 行事历事件更新网路完成，继续请求登记预约资料 */
    @Subscriber(tag = "afterMemberEditCalendarEventAsyncTask")
    public void afterMemberEditCalendarEventAsyncTask(GeneralEvent generalEvent) {
        try {
            // The result is only used to choose whether to show a toast. Message 4 follows either
            // way, so a failed calendar update does not stop the page from loading.
            if (!(boolean) ((HashMap<String, Object>) generalEvent.getObject()).get("o")) {
                IBaseUtilManager.TOAST_UTIL.initToast(((HashMap<String, Object>) generalEvent.getObject()).get("o2") != null &&
                        ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("errorMassage") != null ?
                        ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("errorMassage").toString() :
                        getString(R.string.msg_net_faild));
            }
            /** 不论成功失败，执行登记预约资料 LongTermReservationDAO */
            handler.sendEmptyMessage(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
        /** 系统登入 */
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initAsyncTaskSkip();
        // After initAsyncTaskSkip, a login starts the full reload for the newly logged-in member.
        initData();
    }

    /** ==========* 慢性处方箋登记 (End) *=======================================*/
}
