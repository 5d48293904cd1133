/*
 * Shows the calendar reminders that belong to the selected family member's long-term
 * prescriptions, or an empty layout when there are none. initData starts a chain that runs through
 * EventBus requests and the handler's message codes: 0 checks local chart rows, 1 requests
 * long-term medicine, 2 loads medicine rows into the GlobalFunctionUtil cache, 3 matches calendar
 * events against those medicines, and 4 renders the result. Database and calendar reads run on new
 * threads, which report back only by sending the next message code to the handler. The result list
 * and the global medicine list are the state shared across these steps.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.PrescriptionChronicDiseasesRemindRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CalendarRemind;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CalendarRemind_Result;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PrescriptionChronicDiseasesRemindListFragment extends CustomBaseFragment {
    private RelativeLayout layout_nodata, layout_data;
    private RecyclerView recyclerView;
    private PrescriptionChronicDiseasesRemindRecyclerViewAdapter prescriptionChronicDiseasesRemindRecyclerViewAdapter;
    /**
     * Holds the reminders to display; the adapter receives this first instance, while message 3
     * swaps in a new list from a worker thread that loadPageView later hands to the adapter.
     */
    private List<API_CalendarRemind_Result> api_calendarRemind_resultList = new LinkedList<>();
    /**
     * Each message code is one step of the loading chain, and every failure or empty result jumps
     * to 4 so the view is refreshed and the progress dialog closed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Reached after the chart-info request reports success; only the presence of local
                // rows is checked here, not their content.
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String groupBy = ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();
                                String orderBy = ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC";
                                // Grouping by IDNO gives at most one row per identity number; the
                                // null arguments apply no filter.
                                List<GetChartInfoByIdnoDAO> getChartInfoByIdnoDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class, null, null, groupBy, orderBy);
                                if (getChartInfoByIdnoDAOList != null && getChartInfoByIdnoDAOList.size() > 0) {
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(4);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    // Clears the cached medicines so message 3 sees null rather than a previous
                    // member's list until message 2 stores fresh rows.
                    GlobalFunctionUtil.getInstance().setLONGTERMMEDICINEDAOLIST(null);
                    longTermMedicineAsyncTask();
                    break;
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String groupBy = ETableColumns.LongTermMedicineDAO.id.toString();
                                String orderBy = ETableColumns.LongTermMedicineDAO.lonLong.toString() + " DESC";
                                // One row per id, ordered by lonLong descending, read from the
                                // local database filled by the long-term medicine request.
                                List<LongTermMedicineDAO> longTermMedicineDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(LongTermMedicineDAO.class, null, null, groupBy, orderBy);
                                // The cache is global, so message 3 and a later refresh event read
                                // this same list.
                                GlobalFunctionUtil.getInstance().setLONGTERMMEDICINEDAOLIST(longTermMedicineDAOList);
                                if (GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST() != null && GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST().size() > 0) {
                                    handler.sendEmptyMessage(3);
                                } else {
                                    handler.sendEmptyMessage(4);
                                }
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
                                // A new list is built instead of clearing the current one, so the
                                // list the adapter holds is not changed from this worker thread
                                // before message 4 runs.
                                api_calendarRemind_resultList = new LinkedList<>();
                                //query reminders of the stored calendar
                                JSONObject jsonObject = IBaseUtilManager.CALENDAR_CONTENT_UTIL.queryEvent(Integer.parseInt(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("calID", "")));
                                // The text length test treats short arrays as empty; for example
                                // "[]" has length 2 and is skipped, leaving the list empty.
                                if (jsonObject != null && jsonObject.optJSONArray("result") != null && jsonObject.optJSONArray("result").toString().length() > 5) {
                                    //Parsing Json Object
                                    API_CalendarRemind api_calendarRemind = IBaseUtilManager.PARSER_UTIL.getResponse(API_CalendarRemind.class, jsonObject.toString());
                                    List<API_CalendarRemind_Result> api_calendarRemind_results = api_calendarRemind.getApi_calendarRemind_results();
                                    if (api_calendarRemind_results != null && api_calendarRemind_results.size() > 0 && GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST() != null) {
                                        for (API_CalendarRemind_Result result : api_calendarRemind_results) {
                                            for (LongTermMedicineDAO longTermMedicineDAO : GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST()) {
                                                // A reminder is kept only when its title equals the
                                                // prescription_number_custom string formatted with
                                                // that medicine's lonLong, compared exactly and
                                                // case-sensitively; getString needs the fragment
                                                // attached, and any exception goes to the catch,
                                                // which still sends 4.
                                                if (result.getTitle().equals(String.format(getString(R.string.prescription_number_custom), longTermMedicineDAO.getLonLong()))) {
                                                    api_calendarRemind_resultList.add(result);
                                                }
                                            }
                                        }
                                    }
                                }
                                if (api_calendarRemind_resultList != null && api_calendarRemind_resultList.size() > 0) {
                                    //Remove duplicate element
                                    Set<API_CalendarRemind_Result> api_calendarRemind_resultSet = new HashSet<>();
                                    List<API_CalendarRemind_Result> api_calendarRemind_resultListTemp = new LinkedList<>();
                                    for (API_CalendarRemind_Result result : api_calendarRemind_resultList) {
                                        if (api_calendarRemind_resultSet.add(result)) {
                                            api_calendarRemind_resultListTemp.add(result);
                                        }
                                    }
                                    api_calendarRemind_resultList = api_calendarRemind_resultListTemp;
                                    //Using Collection to sort the list by title, then by start
                                    Collections.sort(api_calendarRemind_resultList, new Comparator<API_CalendarRemind_Result>() {
                                        public int compare(API_CalendarRemind_Result d1, API_CalendarRemind_Result d2) {
                                            return d1.getTitle().compareTo(d2.getTitle());
                                        }
                                    });
                                    Collections.sort(api_calendarRemind_resultList, new Comparator<API_CalendarRemind_Result>() {
                                        public int compare(API_CalendarRemind_Result d1, API_CalendarRemind_Result d2) {
                                            // Starts are compared as strings, so values of
                                            // different digit counts sort by text: 9 and 10 become
                                            // "9" and "10", and "10" comes first.
                                            return String.valueOf(d1.getStart()).compareTo(String.valueOf(d2.getStart()));
                                        }
                                    });
                                }

                                // Sent even when nothing matched, so loadPageView shows the empty
                                // layout.
                                handler.sendEmptyMessage(4);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }).start();
                    break;
                case 4:
                    loadPageView();
                    break;
                default:
                    break;
            }
            // Returning false means the message is not marked handled, so Handler's own
            // handleMessage also runs after this callback.
            return false;
        }
    });

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base fragment's onCreateView runs first, before the root view is replaced with this
        // layout.
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_prescription_chronic_diseases_list, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflation or initView throws, leaving the fragment without a view.
        return null;
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
    }

    @Subscriber(tag = "refreshPrescriptionChronicDiseasesRemindRecyclerViewAdapter")
    public void refreshPrescriptionChronicDiseasesRemindRecyclerViewAdapter(GeneralEvent event) {
        // Re-reads the calendar against the cached medicine list without any network request.
        handler.sendEmptyMessage(3);
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event){
        // Restarts the whole chain from the chart-info request.
        initData();
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {
        // The base utility's skip setting is reset before reloading for the newly logged-in
        // member.
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initAsyncTaskSkip();
        initData();
    }

    private void initView() {
        try {
            // Asks the hosting screen to show its toolbar and login bar as this page opens.
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");
            layout_nodata = getRootView().findViewById(R.id.layout_nodata);
            layout_data = getRootView().findViewById(R.id.layout_data);
            recyclerView = getRootView().findViewById(R.id.recyclerView);
            // The adapter is created before initData so loadPageView never finds it null.
            initPrescriptionChronicDiseasesRemindRecyclerViewAdapter();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // The dialog opened here is closed by loadPageView's finally block or by the offline
            // branch of the chart-info request.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            // Clearing in place empties the list the adapter currently holds.
            if (api_calendarRemind_resultList != null && api_calendarRemind_resultList.size() > 0) {
                api_calendarRemind_resultList.clear();
            }
            // Without member info no requests are made and message 4 shows the empty layout.
            if(GlobalFunctionUtil.getInstance().isMemberInfo()){
                getChartInfoByIdnoAsyncTask();
            }else{
                handler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getChartInfoByIdnoAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                // The identity card and birthday come from the family entry at the selected index
                // of the member list.
                String USER = GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard();
                String BIRTH_ = IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_birthDay(), "yyyy/MM/dd");
                // The callBack value is this fixed string, not TAG.
                String functionName = "PrescriptionChronicDiseasesFragment";
                hashMap.put("id_user", USER);
                hashMap.put("birthday_user", BIRTH_);
                hashMap.put("callBack", functionName);
                EventBus.getDefault().post(new GeneralEvent(hashMap), "getChartInfoByIdnoAsyncTask");
            } else {
                // This branch sends no handler message, so it closes the dialog itself.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent event) {
        try {
            // The reply map carries a boolean success flag under "o" and, under "o2", a map that
            // may hold "errorMassage".
            HashMap<String, Object> hashMap = (HashMap<String, Object>) event.getObject();
            Object status = hashMap.get("o");
            // A null or non-boolean "o" throws here and is caught, so no message is sent.
            if ((boolean) status == true) {
                handler.sendEmptyMessage(0);
            } else {
                // A server error text is shown in a dialog; otherwise a generic network-failure
                // toast is used.
                if (hashMap.get("o2") != null && (((HashMap) hashMap.get("o2")).get("errorMassage") != null)) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), ((HashMap) hashMap.get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }
                // After the error is reported, message 4 still renders the page and closes the
                // dialog.
                handler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void longTermMedicineAsyncTask(){
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                // TAG is echoed back in the reply's "o2" map, which the reply handler checks.
                hashMap.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(hashMap), "longTermMedicineAsyncTask");
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "afterLongTermMedicineAsyncTask")
    public void afterLongTermMedicineAsyncTask(GeneralEvent event) {
        try {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) event.getObject();
            // Replies whose callBack is not this fragment's TAG are ignored, so requests from
            // other screens do not move this chain forward.
            if ((HashMap) hashMap.get("o2") != null && ((HashMap) hashMap.get("o2")).get("callBack") != null && ((HashMap) hashMap.get("o2")).get("callBack").equals(TAG)) {
                Object status = hashMap.get("o");
                if ((boolean) status == true) {
                    handler.sendEmptyMessage(2);
                } else {
                    // The reply's error text is preferred; the generic network-failure message is
                    // shown only when it is absent.
                    IBaseUtilManager.TOAST_UTIL.initToast(((HashMap) hashMap.get("o2")).get("errorMassage") != null ? ((HashMap) hashMap.get("o2")).get("errorMassage").toString() : getString(R.string.msg_net_faild));
                    handler.sendEmptyMessage(4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPrescriptionChronicDiseasesRemindRecyclerViewAdapter() {
        try {
            // Vertical, non-reversed list.
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The adapter starts with the shared result list, which may still be empty.
            prescriptionChronicDiseasesRemindRecyclerViewAdapter = new PrescriptionChronicDiseasesRemindRecyclerViewAdapter(getContext(), api_calendarRemind_resultList);
            recyclerView.setAdapter(prescriptionChronicDiseasesRemindRecyclerViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            // With results, the data layout is passed first and the new list is given to the
            // adapter; the else branch passes the two layouts in the opposite order.
            if (api_calendarRemind_resultList != null && api_calendarRemind_resultList.size() > 0) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);
                prescriptionChronicDiseasesRemindRecyclerViewAdapter.setObjectList(api_calendarRemind_resultList);
                prescriptionChronicDiseasesRemindRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the progress dialog on every path, including exceptions.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }
}
