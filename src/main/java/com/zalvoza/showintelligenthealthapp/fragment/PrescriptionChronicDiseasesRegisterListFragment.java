/*
 * Shows the selected member's chronic-prescription registration records in a list, or a no-data
 * layout when there are none. initData opens a progress dialog, clears both lists and, when member
 * info exists, posts a chart-info request on the EventBus. The reply handlers and the handler's
 * message codes then chain the work: 0 checks the local chart table on a worker thread, 1 posts
 * the reservation-list request, 2 reads the stored reservations and collects their statuses, and 3
 * renders through loadPageView, which closes the dialog. The two list fields are written by worker
 * threads and read when message 3 is handled, so rendering is only requested after they are
 * reassigned.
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
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.PrescriptionChronicDiseasesRegisterRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Relies on the base class for the root view, the progress dialog and the SQ_LITE_MANAGER_UTIL,
 * BASE_GLOBAL_FUNCTION_UTIL, DATE_TIME_UTIL, TOAST_UTIL and TAG members used below, none of which
 * are declared here.
 */
public class PrescriptionChronicDiseasesRegisterListFragment extends CustomBaseFragment {

    //*********************************************************** Fragment Override

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // The root view must be set before initView, which finds every child view through
            // getRootView().
            setRootView(inflater.inflate(R.layout.fragment_prescription_chronic_diseases_list, container, false));
            initView();
        } catch (Exception e) {
            e.printStackTrace();
            // Only inflation errors reach here, because initView catches its own; the fragment
            // then has no view.
            return null;
        }
        return getRootView();
    }


    //*********************************************************** Private Variable

    /**
     * 共用Handle
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Message codes form a pipeline: 0 local chart check, 1 request reservations, 2 load
            // stored reservations, 3 render; any other code is ignored.
            switch (message.what) {
                case 0:
                    // The database query runs on a new thread, and its outcome comes back only as
                    // another message to this handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String keyName = ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();

                                String orderBy = "";
                                orderBy += ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString();
                                orderBy += " DESC";

                                // Reads all chart rows keyed by IDNO, newest birth date first;
                                // only whether any row exists is used.
                                List resultList = SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class, null, null, keyName, orderBy);

                                // A non-empty chart table moves on to the reservation request
                                // (code 1); a null or empty result skips to rendering whatever the
                                // list fields hold.
                                if (resultList != null && resultList.size() > 0) {
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(3);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    try {
                        //清空LIST
                        GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST(null);
                        // When offline, this call itself falls through to rendering (code 3).
                        memberLongTermReservationListAsyncTask();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String keyName = ETableColumns.LongTermReservationDAO.data_id.toString() ;

                                // Builds an ORDER BY of longTermCode, then registeredDate,
                                // createDate and longTermCount, each descending; two rows with the
                                // same code are ordered by the later registration date first.
                                String orderBy = "";
                                orderBy += ETableColumns.LongTermReservationDAO.longTermCode.toString() ;
                                orderBy += " DESC";
                                orderBy += " , " ;
                                orderBy += ETableColumns.LongTermReservationDAO.registeredDate.toString() ;
                                orderBy += " DESC";
                                orderBy += " , " ;
                                orderBy += ETableColumns.LongTermReservationDAO.createDate.toString() ;
                                orderBy += " DESC";
                                orderBy += " , " ;
                                orderBy += ETableColumns.LongTermReservationDAO.longTermCount.toString() ;
                                orderBy += " DESC";

                                List resultList = SQ_LITE_MANAGER_UTIL.findByArgs(LongTermReservationDAO.class, null, null, keyName, orderBy);

                                // The result is published to the shared GlobalFunctionUtil holder
                                // first, and the field is then read back from that holder.
                                GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST(resultList);

                                // The fields are pointed at new lists; the adapter still holds
                                // the old instances until loadPageView passes the new ones.
                                stringList = new LinkedList<>();

                                longTermReservationDAOList = GlobalFunctionUtil.getInstance().getLONGTERMRESERVATIONDAOLIST() ;
                                if (longTermReservationDAOList != null && longTermReservationDAOList.size() > 0) {
                                    // Collects each record's data status in record order; the
                                    // adapter receives this list alongside the records.
                                    for(LongTermReservationDAO longTermReservationDAO : longTermReservationDAOList){
                                        stringList.add(longTermReservationDAO.getData_status()) ;
                                    }

                                    stringList = BASE_GLOBAL_FUNCTION_UTIL.getUnRepeatedList(stringList) ;
                                }

                                // Rendering is requested only after both fields are reassigned; if
                                // anything throws, the catch below still posts code 3 so the
                                // progress dialog gets closed.
                                handler.sendEmptyMessage(3) ;
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(3) ;
                            }
                        }
                    }).start();
                    break;
                case 3:
                    loadPageView();
                    break;
            }

            // Returning false lets the Handler also run its own handleMessage, which this Handler
            // does not override.
            return false;
        }
    });

    /**
     * Exactly one of these two containers is made visible by loadPageView, chosen by whether the
     * record list is empty.
     */
    private RelativeLayout layout_nodata;
    private RelativeLayout layout_data;
    private RecyclerView recyclerView;
    private PrescriptionChronicDiseasesRegisterRecyclerViewAdapter prescriptionChronicDiseasesRegisterRecyclerViewAdapter;

    /**
     * 慢性處方箋註冊資料的狀態（不重複）
     */
    private List<String> stringList = new LinkedList<>();

    /**
     * 所有慢性處方箋註冊資料
     */
    private List<LongTermReservationDAO> longTermReservationDAOList = new LinkedList<>();

    //*********************************************************** Subscriber Event

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        // Restarts the whole load whenever hospital data arrives.
        initData();
    }

    /**
     * Subscribed to the back-press tag but takes no action here.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
    }

    @Subscriber(tag = "refreshPrescriptionChronicDiseasesRegisterContentRecyclerViewAdapter")
    public void refreshPrescriptionChronicDiseasesRemindRecyclerViewAdapter(GeneralEvent generalEvent){
        // A refresh skips initData's clearing and the chart check, going straight to the
        // reservation request; no progress dialog is opened on this path, though loadPageView
        // still dismisses one.
        handler.sendEmptyMessage(1);
    }

    /**
     * A login change re-runs initData; without member info that renders the cleared list, so the
     * no-data layout appears.
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent){
        //更新Login狀態畫面
        initData();
    }

    //*********************************************************** Private Method

    private void initView() {
        try {
            //判斷顯示toolbar
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");

            //顯示Login狀態畫面
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            layout_nodata = (RelativeLayout) getRootView().findViewById(R.id.layout_nodata);
            layout_data = (RelativeLayout) getRootView().findViewById(R.id.layout_data);
            recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
            // The adapter is built around the initial field lists; later loads hand it new ones
            // through setObjectList.
            initPrescriptionChronicDiseasesRegisterRecyclerViewAdapter();

            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // This dialog is closed in loadPageView's finally block, or directly in
            // getChartInfoByIdnoAsyncTask when offline.
            BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            // Clearing in place means a render that arrives before any new data shows the no-data
            // layout.
            if (stringList != null && stringList.size() > 0) {
                stringList.clear();
            }
            if (longTermReservationDAOList != null && longTermReservationDAOList.size() > 0) {
                longTermReservationDAOList.clear();
            }

            // Without member info there is nothing to request, so it renders at once with the
            // just-cleared lists.
            if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                getChartInfoByIdnoAsyncTask() ;
            } else {
                handler.sendEmptyMessage(3) ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPrescriptionChronicDiseasesRegisterRecyclerViewAdapter() {
        try {
            // Vertical and not reversed, so records appear in query order from the top.
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            prescriptionChronicDiseasesRegisterRecyclerViewAdapter = new PrescriptionChronicDiseasesRegisterRecyclerViewAdapter(getContext(), longTermReservationDAOList,stringList);
            recyclerView.setAdapter(prescriptionChronicDiseasesRegisterRecyclerViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView(){
        try {
            // A null or empty record list selects the no-data layout; the status list is passed
            // along but not checked.
            if (longTermReservationDAOList != null && longTermReservationDAOList.size() > 0) {
                BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);
                // Passes the latest list instances, since message 2 points both fields at new
                // lists.
                prescriptionChronicDiseasesRegisterRecyclerViewAdapter.setObjectList(longTermReservationDAOList,stringList);
                prescriptionChronicDiseasesRegisterRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Runs on every outcome, including a thrown exception, so the dialog never outlives a
            // render.
            BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    //*********************************************************** EventBus
    /**
     * 取得健保卡資料
     */
    private void getChartInfoByIdnoAsyncTask() {
        try {
            if (BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap hashMap = new HashMap();
                // Uses the family member at index MEMBERINFO_FAMILIES_SELECT of the member list;
                // the index must be valid for that list.
                hashMap.put("id_user" , GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard()) ;
                // The stored birthday, in yyyy/MM/dd form, is converted by getBirthNum before
                // sending.
                hashMap.put("birthday_user" ,DATE_TIME_UTIL.getBirthNum(GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_birthDay() ,"yyyy/MM/dd") ) ;
                // Unlike the reservation reply, the chart reply handler below does not check this
                // callBack value.
                hashMap.put("callBack", "PrescriptionChronicDiseasesFragment" ) ;
                EventBus.getDefault().post(new GeneralEvent(hashMap), "getChartInfoByIdnoAsyncTask");
            } else {
                // Offline, the dialog is closed here and no render message is sent, so the screen
                // keeps its current layout.
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent generalEvent) {
        try {
            // The reply map holds a Boolean success flag under "o" and an optional map under "o2"
            // that may carry "errorMassage".
            boolean returnObject =  (boolean) ((HashMap)generalEvent.getObject()).get("o");
            if (returnObject) {
                // Success starts the local chart check (code 0).
                handler.sendEmptyMessage(0);
            } else {
                //處理錯誤訊息
                if( (HashMap)((HashMap)generalEvent.getObject()).get("o2") != null && ((HashMap)((HashMap)generalEvent.getObject()).get("o2")).get("errorMassage")!=null ){
                    // A server-supplied message is shown in a centered alert; otherwise a generic
                    // toast appears; either way the screen then renders.
                    BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext() , ((HashMap)((HashMap)generalEvent.getObject()).get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                }
                //一般錯誤提示
                else{
                    TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }
                handler.sendEmptyMessage(3) ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得慢性處方箋註冊資料
     */
    private void memberLongTermReservationListAsyncTask() {
        try {
            if (BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap hashMap = new HashMap();
                // TAG marks the request so the reply handler can tell its own replies from other
                // callers'.
                hashMap.put("callBack", TAG ) ;
                EventBus.getDefault().post(new GeneralEvent(hashMap), "memberLongTermReservationListAsyncTask");
            } else {
                // Offline goes straight to rendering whatever the list fields currently hold.
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(3) ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "afterMemberLongTermReservationListAsyncTask")
    public void afterMemberLongTermReservationListAsyncTask(GeneralEvent generalEvent) {
        try {
            // Replies whose "o2" callBack is missing or differs from this fragment's TAG are
            // ignored entirely: no render and no dialog dismissal.
            if( (HashMap)((HashMap)generalEvent.getObject()).get("o2") != null && ((HashMap)((HashMap)generalEvent.getObject()).get("o2")).get("callBack")!=null && ((HashMap)((HashMap)generalEvent.getObject()).get("o2")).get("callBack").equals(TAG) ){
                boolean returnObject = (boolean) ((HashMap) generalEvent.getObject()).get("o");
                if (returnObject) {
                    handler.sendEmptyMessage(2);
                } else {
                    // Starts with the generic network-failure text and replaces it with the
                    // server's errorMassage when present.
                    String msg = getString(R.string.msg_net_faild) ;
                    if( (HashMap)((HashMap)generalEvent.getObject()).get("o2") != null && ((HashMap)((HashMap)generalEvent.getObject()).get("o2")).get("errorMassage")!=null ){
                        msg = ((HashMap)((HashMap)generalEvent.getObject()).get("o2")).get("errorMassage").toString() ;
                    }
                    TOAST_UTIL.initToast(msg);
                    // After a failure the current list fields are rendered unchanged.
                    handler.sendEmptyMessage(3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
