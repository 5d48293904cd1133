/*
 * Shows, for users without membership, the device calendar reminders whose titles match a
 * prescription number from the globally held long-term medicine list. Loading is driven by the
 * handler: message 0 starts a worker thread that queries the calendar with the stored calID,
 * parses the JSON, keeps matching reminders, removes duplicates and sorts them, then posts the
 * result back to replace the list field and refresh the view; message 1 only refreshes the view
 * with the current list. initView wires the views and adapter before initData sends the first
 * message, and a refresh event reruns the load. The progress dialog shown by initData is closed by
 * loadPageView.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.PrescriptionChronicDiseasesRemindRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CalendarRemind;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CalendarRemind_Result;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 慢性處方籤提醒列表(非會員)
 * 讀取設備行事曆的提醒資料, 只顯示標題符合長期用藥單號的提醒
 */
public class PrescriptionChronicDiseasesRemindListNonMembersFragment extends CustomBaseFragment {
    /**
     * loadPageView makes one of these two visible and hides the other, through isViewShow,
     * depending on whether the current list is empty.
     */
    private RelativeLayout
            layout_nodata,
            layout_data;
    private RecyclerView recyclerView;
    private PrescriptionChronicDiseasesRemindRecyclerViewAdapter prescriptionChronicDiseasesRemindRecyclerViewAdapter;
    /**
     * Starts as an empty list shared with the adapter; setResultList later swaps in a new list
     * object, so the adapter must be handed the new reference again in loadPageView.
     */
    private List<API_CalendarRemind_Result> api_calendarRemind_resultList = new LinkedList<>();


    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
    }


    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {

    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Any exception during inflation or setup is printed and null is returned, so the fragment
        // then has no view.
        try {
            setRootView(inflater.inflate(R.layout.fragment_prescription_chronic_diseases_list, container, false));
            initView();
            return getRootView();
        }catch (Exception e){
            e.printStackTrace();;
        }
        return null;
    }


    /** 0: 背景讀取提醒資料, 1: 更新畫面 */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler is created as a field when the fragment is constructed, so it is bound
            // to that thread's Looper; both cases finish on that thread, and only the calendar
            // work in case 0 is moved to a new Thread.
            switch (msg.what) {
                case 0:
                    /** 讀取行事曆 顯示提醒資料 */
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                /** 清除列表 */
                                final List<API_CalendarRemind_Result> resultList = new LinkedList<>();
                                // The calendar id is read from secure preferences with an empty
                                // default; if it is missing or not a valid integer, parseInt
                                // throws and the catch below falls back to message 1, which
                                // redraws the list already held.
                                JSONObject jsonObject = IBaseUtilManager.CALENDAR_CONTENT_UTIL.queryEvent(Integer.parseInt(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("calID", "")));
                                /** ----------------------------------------------------- */
                                if (jsonObject != null
                                    && jsonObject.optJSONArray("result") != null
                                    && jsonObject.optJSONArray("result").toString().length() > 5) {
                                    API_CalendarRemind api_CalendarRemind = IBaseUtilManager.PARSER_UTIL.getResponse(API_CalendarRemind.class, jsonObject.toString());
                                    List<API_CalendarRemind_Result> api_calendarRemind_results = api_CalendarRemind.getApi_calendarRemind_results();
                                    if (api_calendarRemind_results != null && api_calendarRemind_results.size() > 0) {
                                        for (API_CalendarRemind_Result api_calendarRemind_result : api_calendarRemind_results) {
                                            // Each reminder is compared with every medicine entry,
                                            // and its title must equal the
                                            // prescription_number_custom format filled with that
                                            // entry's getLonLong value; a reminder matching
                                            // several entries is added once per match, which the
                                            // de-duplication below removes.
                                            for (LongTermMedicineDAO longTermMedicineDAO : GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST()) {
                                                /** 行事曆中的標題 只有讀取自己的資料 */
                                                if (api_calendarRemind_result.getTitle().equals(String.format(getString(R.string.prescription_number_custom), longTermMedicineDAO.getLonLong())))
                                                    resultList.add(api_calendarRemind_result);
                                            }
                                        }
                                    }
                                }
                                // Without matches, the list stays empty and loadPageView
                                // still shows the no-data layout.
                                if (resultList.size() > 0) {
                                    /** 資料清單排除重複資料 */
                                    Set<API_CalendarRemind_Result> set = new HashSet<>();
                                    // Keeps the first occurrence of each reminder in its original
                                    // order; what counts as a duplicate depends on the equals and
                                    // hashCode of API_CalendarRemind_Result.
                                    List<API_CalendarRemind_Result> newList = new LinkedList<>();
                                    for (API_CalendarRemind_Result api_calendarRemind_result : resultList) {
                                        if (set.add(api_calendarRemind_result)) {
                                            newList.add(api_calendarRemind_result);
                                        }
                                    }
                                    // resultList is final so the Runnable posted below can use it,
                                    // hence it is refilled in place rather than reassigned.
                                    resultList.clear();
                                    resultList.addAll(newList);
                                    /** ----------------------------------------------------- */
                                    /** 資料清單排序: 依開始時間, 相同時依標題 */
                                    Collections.sort(resultList, new Comparator<API_CalendarRemind_Result>() {
                                        @Override
                                        public int compare(API_CalendarRemind_Result o1, API_CalendarRemind_Result o2) {
                                            return o1.getTitle().compareTo(o2.getTitle());
                                        }
                                    });
                                    // Collections.sort is stable, so after this second sort by
                                    // start the earlier title order survives among equal starts:
                                    // entries (5,B),(3,A),(5,A) as (start,title) end as
                                    // (3,A),(5,A),(5,B). Starts are compared as text via
                                    // String.valueOf, character by character.
                                    Collections.sort(resultList, new Comparator<API_CalendarRemind_Result>() {
                                        @Override
                                        public int compare(API_CalendarRemind_Result o1, API_CalendarRemind_Result o2) {
                                            return String.valueOf(o1.getStart()).compareTo(String.valueOf(o2.getStart()));
                                        }
                                    });
                                    /** ----------------------------------------------------- */
                                }
                                // The list is published and shown on the UI thread if the code
                                // above did not throw; otherwise message 1 shows the current list.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the handler's thread: the new list replaces the
                                        // field, then loadPageView hands it to the adapter and
                                        // closes the progress dialog.
                                        setResultList(resultList);
                                        loadPageView();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    loadPageView();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which this Handler
            // does not override.
            return false;
        }
    });

    /**
     * Shows the progress dialog and empties the current list, then loads reminders only when both
     * global lists, the prescription data and the long-term medicine entries, are non-empty;
     * otherwise message 1 shows the no-data layout and closes the dialog.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            if (api_calendarRemind_resultList != null && api_calendarRemind_resultList.size() > 0) {
                api_calendarRemind_resultList.clear();
            }
            /** 讀取存在全域的長期用藥資料 */
            if (GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA() != null
                && GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().size() > 0
                && GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST() != null
                && GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST().size() > 0)
                /** 讀取提醒資料 */
                handler.sendEmptyMessage(0);
            else
                handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPrescriptionChronicDiseasesRemindRecyclerViewAdapter() {
        try {
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The adapter starts with the same list object as the field; this sharing lasts only
            // until setResultList replaces the field's list.
            prescriptionChronicDiseasesRemindRecyclerViewAdapter = new PrescriptionChronicDiseasesRemindRecyclerViewAdapter(getContext(), api_calendarRemind_resultList);
            recyclerView.setAdapter(prescriptionChronicDiseasesRemindRecyclerViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");
            /** 無資料layout */
            layout_nodata = getRootView().findViewById(R.id.layout_nodata);
            /** recyclerview 資料layout */
            layout_data = getRootView().findViewById(R.id.layout_data);
            /** recyclerview 資料列表 */
            recyclerView = getRootView().findViewById(R.id.recyclerView);
            /** recyclerview 資料Adapter*/
            initPrescriptionChronicDiseasesRemindRecyclerViewAdapter();
            // Called last because loading can reach loadPageView, which needs the layouts and
            // adapter set up above.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Touches views, so it must run on the handler's thread; both the handler and the worker's
     * posted Runnable call it there.
     */
    private void loadPageView() {
        try {
            if (api_calendarRemind_resultList != null
                && api_calendarRemind_resultList.size() > 0) {
                /** 資料畫面 顯示 無資料畫面 不顯示 */
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);
                // Needed because setResultList may have given the field a list object the adapter
                // does not hold yet.
                prescriptionChronicDiseasesRemindRecyclerViewAdapter.setObjectList(api_calendarRemind_resultList);
                prescriptionChronicDiseasesRemindRecyclerViewAdapter.notifyDataSetChanged();
            } else
                /** 無資料畫面 顯示 資料畫面 不顯示 */
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Dismissing in finally closes the dialog even when updating the views throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }


    /**
     * ---------------------------------------------------------------------------------------------
     *                                    Getter and Setter
     * ---------------------------------------------------------------------------------------------
     */
    /** 讀取提醒資料列表 */
    private List<API_CalendarRemind_Result> getResultList() {
        return api_calendarRemind_resultList;
    }

    /** 儲存提醒資料列表 */
    private void setResultList(List<API_CalendarRemind_Result> resultList) {
        // Replaces the reference only; the adapter keeps its old list until loadPageView passes
        // the new one.
        this.api_calendarRemind_resultList = resultList;
    }
    /** end getter/setter -------------------------------------------------------------------------- */



    /**
     * ---------------------------------------------------------------------------------------------
     *                                    From Event Bus
     * ---------------------------------------------------------------------------------------------
     */
    @Subscriber(tag = "refreshPrescriptionChronicDiseasesRemindRecyclerViewAdapter")
    public void refreshPrescriptionChronicDiseasesRemindRecyclerViewAdapter(GeneralEvent generalEvent){
        // Reruns the calendar load without showing the progress dialog; loadPageView still calls
        // dismiss at the end.
        handler.sendEmptyMessage(0);
    }
}
