/*
 * Shows the selected member's long-term medicine list in a RecyclerView, loading it through a
 * chain of Handler messages that alternates EventBus network requests with local SQLite reads.
 * initData starts the chain with a chart-card request. The chain then moves through a chart read
 * (0), the medicine list request (1), the medicine database load (2), calendar event re-insertion
 * (3), the reservation list request (4), the reservation database load (5), the screen refresh (6)
 * and a delayed reset of the global switch-process flag (88). Each network step posts a request
 * naming a callBack and resumes when the matching "after..." subscriber receives a result map,
 * where "o" holds success and "o2" holds extra data. Offline branches and failed chart, medicine
 * or reservation results jump straight to message 6.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * The two field lists are the adapter's data. Global lists and process flags live in the
 * GlobalFunctionUtil singleton, which other code may read.
 */
public class PrescriptionChronicDiseasesRemindQueryFragment extends CustomBaseFragment {


    /**
     * Created once in initPrescriptionChronicDiseasesAdapter. loadPageView and
     * loadLongTermMedicineFromDb hand it the current lists through setObjectList before calling
     * notifyDataSetChanged.
     */
    private PrescriptionChronicDiseasesRecyclerViewAdapter prescriptionChronicDiseasesAdapter;
    /**
     * Holds the distinct getLonLong values of the loaded medicine rows. getUnRepeatedList replaces
     * this reference with a new list, so the adapter must be given it again through setObjectList
     * after every reload.
     */
    private List<String> stringList=new LinkedList<>();
    /**
     * One entry per row of the global medicine list. It is cleared and refilled in place, never
     * replaced.
     */
    private List<LongTermMedicineDAO> longTermMedicineDAOList=new LinkedList<>();
    /**
     * Exactly one of these is shown, chosen in loadPageView by whether longTermMedicineDAOList is
     * empty.
     */
    private RelativeLayout layout_nodata,layout_data;
    private RecyclerView recyclerView;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment, so every
     * case below runs there. Cases 0, 3 and 88 move their slow work to a new Thread, which reports
     * back with sendEmptyMessage.
     */
    private Handler handler = new Handler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message message) {
            // The codes are step numbers, not an ordered range. The normal sequence is 0, 1, 2, 3,
            // 4, 5, 6, 88, with 6 reachable early from most failures.
            switch (message.what) {
                // Reached after a successful chart-card request. The cached chart rows are read on
                // a worker thread so the database query stays off the handler's thread.
                case 0://成功
                    //自訂綜執行緒序
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //查詢病歷卡
                                List<GetChartInfoByIdnoDAO> getChartInfoByIdnoDAOList=null;
                                //查詢病歷卡idno
                                String getChartInfoByIdno_idno=
                                        ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();
                                //查詢病歷卡出生日期
                                String getChartInfoByIdno_birth=
                                        ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC";
                                //取db資料
                                getChartInfoByIdnoDAOList= (List<GetChartInfoByIdnoDAO>)
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class,
                                                null,
                                                null,
                                                getChartInfoByIdno_idno,
                                                getChartInfoByIdno_birth);
                                // Worked case: one or more chart rows leads to the medicine
                                // request (1). Zero rows or a null list skips straight to the
                                // refresh (6), which then shows the no-data layout because the
                                // lists are empty.
                                if (getChartInfoByIdnoDAOList!=null&&getChartInfoByIdnoDAOList.size()>0){
                                    //進行長期用藥榜單查詢(網路)
                                    handler.sendEmptyMessage(1);
                                }else {
                                    //進行介面更新
                                    handler.sendEmptyMessage(6);
                                }
                            } catch (Exception e) {
                                // An exception here is only printed and sends no message, so the
                                // chain stops and the progress dialog is not dismissed by this
                                // path.
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    break;
                // Entered from case 3 when no calendar event needs re-inserting, or from the
                // edit-calendar callback. The global reservation list is set to null first, so an
                // offline or failed request leaves it null rather than holding the previous list.
                case 4:
                    try {
                        //設定會員長期用藥榜單登錄
                        GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST(null);
                        //進行會員長期用藥榜單登錄
                        memberLongTermReservationListAsyncTask();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Also sent by the scroll listener, so a pull-to-load restarts the chain from the
                // medicine request and skips the chart check. The global medicine list is nulled
                // before the request.
                case 1:
                    //設定長期用藥榜單
                    GlobalFunctionUtil.getInstance().setLONGTERMMEDICINEDAOLIST(null);
                    //進行長期用藥榜單查詢(網路)
                    longTermMedicineAsyncTask();
                    break;
                // Sent only after a successful medicine request. The rows are read back from the
                // local database, and the adapter is filled from them.
                case 2:
                    //進行寫入長期用藥榜單資料(db)
                    loadLongTermMedicineFromDb();
                    break;
                // The end of the chain. loadPageView closes the progress dialog and queues message
                // 88.
                case 6://介面更新
                    loadPageView();
                    break;
                // Sent only by loadLongTermMedicineFromDb, after the adapter lists have been
                // refilled.
                case 3://編輯行事曆
                    //自訂綜執行緒序
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //查詢行事曆
                                List<HealthCalendarEventDAO> healthCalendarEventDAOList=null;
                                //查詢行事曆_type
                                String healthCalendarEventDAO_type=
                                        ETableColumns.HealthCalendarEventDAO.type.toString();
                                // The ? placeholder is bound below to the string resource of
                                // ECalendarType.type_3. Only stored events of that calendar type
                                // are read, ordered by remindDate descending.
                                String sqlWhere=healthCalendarEventDAO_type + " = " + "?";
                                //查詢行事曆_id
                                String healthCalendarEventDAO_id=
                                        ETableColumns.HealthCalendarEventDAO.id.toString();
                                //查詢行事曆_remindDate
                                String healthCalendarEventDAO_remindDate=
                                        ETableColumns.HealthCalendarEventDAO.remindDate.toString() + " DESC";
                                //取db資料
                                healthCalendarEventDAOList=(List<HealthCalendarEventDAO>)
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(HealthCalendarEventDAO.class,
                                                sqlWhere,
                                                new String[]{getString(
                                                        ECalendarType.type_3.getMessage())},
                                                healthCalendarEventDAO_id,
                                                healthCalendarEventDAO_remindDate);
                                // A null or empty result skips all calendar work and goes straight
                                // to the reservation request (4).
                                if (healthCalendarEventDAOList!=null&&
                                        healthCalendarEventDAOList.size()>0){
                                    //查詢行事曆建立
                                    JSONObject queryEventJSON=null;
                                    // The calendar id is stored as a string. If it does not parse
                                    // as an int, the outer catch sends message 4, so the chain goes
                                    // on with the reservation list.
                                    queryEventJSON= IBaseUtilManager.CALENDAR_CONTENT_UTIL.queryEvent(
                                            Integer.parseInt(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString(
                                                    "calID", "")));
                                    //宣告行事曆
                                    List<HealthCalendarEventDAO> reinsertedEventList=new LinkedList<>();
                                    // Each stored event keeps its calendar fields as a JSON string
                                    // in content. The inner catches skip an event whose JSON,
                                    // number parsing or insert fails, so one bad row does not stop
                                    // the rest.
                                    for (HealthCalendarEventDAO healthCalendarEventDAO:healthCalendarEventDAOList){
                                        //內容
                                        JSONObject contentJSON=null;
                                        try {
                                            contentJSON=new JSONObject(healthCalendarEventDAO.getContent());
                                            if (contentJSON.optString("title")!=null&&
                                                    contentJSON.optString("description")!=null&&
                                                    contentJSON.optString("remindMillis")!=null&&
                                                    contentJSON.optString("startMillis")!=null&&
                                                    contentJSON.optString("endMillis")!=null){
                                                // queryEventJSON is queried once before the loop, so
                                                // this check gives the same answer for every event:
                                                // either all candidates are tried or none.
                                                if (queryEventJSON!=null&&queryEventJSON.get("result")!=null&&
                                                        queryEventJSON.get("result").toString().length()<5){
                                                    // The string form of insertEvent2's result replaces
                                                    // the stored JSON in content. The DAO sent onward in
                                                    // "request" therefore carries that result, not the
                                                    // original fields.
                                                    try {
                                                        //新增事件
                                                        healthCalendarEventDAO.setContent(
                                                                IBaseUtilManager.CALENDAR_CONTENT_UTIL.insertEvent2(
                                                                        Integer.parseInt(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString(
                                                                                "calID", "")),
                                                                        contentJSON.optString("title"),
                                                                        contentJSON.optString("description"),
                                                                        GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getName(),
                                                                        Long.parseLong(contentJSON.optString("remindMillis")),
                                                                        Long.parseLong(contentJSON.optString("startMillis")),
                                                                        Long.parseLong(contentJSON.optString("endMillis"))).toString());
                                                        //加入行事曆
                                                        reinsertedEventList.add(healthCalendarEventDAO);
                                                    }catch (Exception e){

                                                    }
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                    // Worked case: three stored events with two successful inserts
                                    // post a list of two for editing, and the chain resumes in
                                    // afterMemberEditCalendarEventAsyncTask. With zero inserts,
                                    // message 4 follows directly. The type taken from the first
                                    // row holds for all rows, because of the where clause.
                                    // ISSWITCHPROCESS set true here is cleared later by message
                                    // 88.
                                    if (reinsertedEventList.size()>0){
                                        //參數集合
                                        HashMap<String,Object> cal_hashMap=new HashMap<>();
                                        //設定回傳參數狀態
                                        cal_hashMap.put(
                                                "eCalendarType",
                                                ECalendarType.getEnum(healthCalendarEventDAOList.get(0).getType()));
                                        //設定回傳參數
                                        cal_hashMap.put("request", reinsertedEventList);
                                        //設定執行序enum
                                        cal_hashMap.put(
                                                "status",
                                                0);
                                        //是否已編輯
                                        cal_hashMap.put("isEdited", true);
                                        //是否在背景作業
                                        cal_hashMap.put("isBackGround", true);
                                        //是否變換程序
                                        cal_hashMap.put("isMultiProcessing", true);
                                        //callBack
                                        cal_hashMap.put("callBack", "PrescriptionChronicDiseasesFragment");
                                        //進行編輯行事曆
                                        EventBus.getDefault().post(new GeneralEvent(cal_hashMap),
                                                "memberEditCalendarEventAsyncTask");
                                        //變換程序
                                        GlobalFunctionUtil.getInstance().
                                                setISSWITCHPROCESS(true);
                                    }else {
                                        //進行會員長期用藥榜單登錄(網路)
                                        handler.sendEmptyMessage(4);
                                    }
                                }else {
                                    //進行會員長期用藥榜單登錄(網路)
                                    handler.sendEmptyMessage(4);
                                }
                            } catch (Exception e) {
                                // Unlike case 0, any exception in this block still advances the
                                // chain to the reservation request, so a calendar problem never
                                // blocks the list.
                                e.printStackTrace();
                                //進行會員長期用藥榜單登錄(網路)
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }).start();
                    break;
                // Reads the reservation rows directly on the handler's thread rather than on a
                // worker thread. The rows are ordered by registeredDate descending.
                case 5:
                    //查詢會員長期用藥榜單_appointment_id
                    String longTermReservationDAO_appointment_id=
                            ETableColumns.LongTermReservationDAO.data_id.toString();
                    //查詢會員長期用藥榜單_date
                    String longTermReservationDAO_date=
                            ETableColumns.LongTermReservationDAO.registeredDate.toString() + " DESC";
                    // Whatever findByArgs returns, including null, is stored as the global
                    // reservation list before the refresh.
                    List<LongTermReservationDAO> longTermReservationDAOList=null;
                    //取db資料
                    longTermReservationDAOList=(List<LongTermReservationDAO>)
                            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(LongTermReservationDAO.class,
                                    null,
                                    null,
                                    longTermReservationDAO_appointment_id,
                                    longTermReservationDAO_date);
                    //設定會員長期用藥榜單
                    GlobalFunctionUtil.getInstance().
                            setLONGTERMRESERVATIONDAOLIST(longTermReservationDAOList);
                    //進行介面更新
                    handler.sendEmptyMessage(6);
                    break;
                // Sent only from loadPageView's finally block. The worker waits one second before
                // clearing the switch-process flag that case 3 may have set, so the flag stays
                // true briefly after the screen refreshes.
                case 88:
                    //自訂綜執行緒序
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //暫停執行緒1秒
                                Thread.sleep(1000L);
                                //設定變換程序執行緒狀態
                                GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
            }
            // Returning false lets the plain Handler's own handleMessage run too. That method is
            // empty here, so nothing else happens.
            return false;
        }
    });

    /**
     * Inflates the layout, stores it as the root view and runs initView, which also starts the
     * data load. Any exception makes this return null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            //連結物件定義檔
            View rootView = inflater.inflate(R.layout.fragment_prescription_chronic_diseases_query, container, false);
            //上層畫面定義
            setRootView(rootView);
            //初始化畫面
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        // Both global flags are cleared here as well as by message 88 and the reservation
        // callback, in case the view goes away before those run.
        try {
            //設定變換程序執行緒狀態
            GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);
            //設定核取方塊執行緒狀態
            GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化畫面
    private void initView() {
        // The views must be found and the adapter attached before initData. The load chain ends in
        // loadPageView, which uses layout_data, layout_nodata and the adapter.
        try {
            //設定toolbar，toolbar顯示
            EventBus.getDefault().post(new GeneralEvent(),
                    "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(),
                    "showLoginBar");
            //設定無資料
            layout_nodata=(RelativeLayout)getRootView().findViewById(R.id.layout_nodata);
            //設定有資料
            layout_data=getRootView().
                    findViewById(R.id.layout_data);
            //搜尋列表
            recyclerView=(RecyclerView)getRootView().
                    findViewById(R.id.recyclerView);
            //初始化適配器
            initPrescriptionChronicDiseasesAdapter();
            //初始化數據
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化數據
    private void initData() {
        // Also run on re-login and after hospital data arrives. The lists are cleared in place so
        // the adapter keeps the same list objects. The progress dialog shown here is closed by
        // loadPageView or by the offline branch.
        try {
            //顯示執行緒
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(
                    getCustomProgressDiaLog());
            //初始化List
            if (stringList!=null&&stringList.size()>0){
                //清空資料
                stringList.clear();
            }
            //初始化List
            if (longTermMedicineDAOList!=null&&longTermMedicineDAOList.size()>0){
                //清空資料
                longTermMedicineDAOList.clear();
            }
            // Without member info the chart request is skipped, and the refresh shows the no-data
            // layout because the medicine list was just cleared.
            if (GlobalFunctionUtil.getInstance().isMemberInfo()){
                //進行病歷卡查詢(網路)
                getChartInfoByIdnoAsyncTask();
            }else {
                //進行介面更新
                handler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化長期慢性病處方適配器
    private void initPrescriptionChronicDiseasesAdapter() {
        // A vertical, non-reversed layout manager is used. The adapter starts with the two field
        // lists, so it is empty until the first load.
        try {
            //設置layout管理器
            recyclerView.setLayoutManager(
                    new RecyclerViewNoBugLinearLayoutManager(getContext(),
                            LinearLayoutManager.VERTICAL,
                            false));
            //設置adapter
            prescriptionChronicDiseasesAdapter=new PrescriptionChronicDiseasesRecyclerViewAdapter(getContext(),
                    stringList, longTermMedicineDAOList, false);
            recyclerView.setAdapter(prescriptionChronicDiseasesAdapter);
            //設置下拉更新與上拉更多
            recyclerView.addOnScrollListener(new RecyclerViewOnScrollListener(getContext(), new RecyclerViewOnScrollListener.UpPullOnScrollListener() {
                // Shows the dialog again, because the restarted chain ends in loadPageView, which
                // dismisses it.
                @Override
                public void onScrollDownLoad() {
                    //顯示執行緒
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(
                            getCustomProgressDiaLog());
                    //進行長期用藥榜單查詢(網路)
                    handler.sendEmptyMessage(1);
                }
                @Override
                public void onScrollUPLoad() {
                }
                // With no scroll possible, such as a short list, the same medicine reload is
                // triggered.
                @Override
                public void onNoScrollLoad() {
                    //調用下拉更新
                    onScrollDownLoad();
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //介面更新
    private void loadPageView() {
        try {
            // Only the medicine list decides which layout shows. stringList is handed over but not
            // checked.
            if (longTermMedicineDAOList!=null&&longTermMedicineDAOList.size()>0){
                //顯示有資料
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);
                //更新列表
                prescriptionChronicDiseasesAdapter.setObjectList(stringList, longTermMedicineDAOList);
                prescriptionChronicDiseasesAdapter.notifyDataSetChanged();
            }else {
                //顯示無資料
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        } catch (Exception e) {
            // The finally block closes the dialog and queues 88 even when the update throws, so
            // the spinner and the switch-process flag are reset on every call.
            e.printStackTrace();
        } finally {
            //關閉執行緒
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(
                    getCustomProgressDiaLog());
            //重設變換程序狀態
            handler.sendEmptyMessage(88);
        }
    }

    //返回鍵事件
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent){
    }

    //重新登入
    @Subscriber(tag = "sentLoginEvent" )
    public void sentLoginEvent(LoginEvent loginEvent) {
        try {
            //初始化數據
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initAsyncTaskSkip();
            // initAsyncTaskSkip runs first, then the whole chain restarts from the chart check
            // with the lists cleared.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取得醫院資料後
    @Subscriber(tag = "afterGetHospDataListener" )
    private void afterGetHospDataListener(GeneralEvent generalEvent){
        // Hospital data arrival restarts the chain. The hospital name is later read by case 3 when
        // re-inserting calendar events.
        try {
            //初始化數據
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //進行病歷卡查詢(網路)
    private void getChartInfoByIdnoAsyncTask() {
        // Sends the identity card and the birthday, converted by getBirthNum from the yyyy/MM/dd
        // pattern, of the family member at index getMEMBERINFO_FAMILIES_SELECT. A missing member
        // list or an out-of-range index throws, and the exception is only printed.
        try {
            // When offline, the dialog is closed here directly and message 6 refreshes the
            // screen.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())){
                //參數集合
                HashMap<String,String> hashMap=new HashMap<>();
                //id_user
                hashMap.put("id_user",
                        GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(
                                GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard());
                //生日
                hashMap.put("birthday_user",
                        IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(
                                GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(
                                        GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_birthDay(),
                                "yyyy/MM/dd"));
                //callBack
                hashMap.put("callBack", "PrescriptionChronicDiseasesFragment");
                //進行網路連線
                EventBus.getDefault().post(new GeneralEvent(hashMap),
                        "getChartInfoByIdnoAsyncTask");
            }else {
                //關閉執行緒
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(
                        getCustomProgressDiaLog());
                //no_connection_operation
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                //進行介面更新
                handler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //病歷卡查詢回傳
    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent generalEvent) {
        // Unlike the other result handlers, this one does not check "callBack" in o2, so it reacts
        // to every afterGetChartInfoByIdnoAsyncTask post. A missing "o" key unboxes null and
        // throws, and that exception is only printed.
        try {
            if ((boolean)((HashMap<String,Object>)generalEvent.getObject()).get("o")){
                //進行病歷卡查詢(db)
                handler.sendEmptyMessage(0);

            }else {
                // A server message under o2's errorMassage is shown in a dialog. Without one, a
                // generic network-failure toast is shown. Either way the screen refreshes.
                if (((HashMap<String,Object>)generalEvent.getObject()).get("o2")!=null&&
                        ((HashMap<String,Object>)((HashMap<String,Object>)generalEvent.getObject()).get("o2")).get("errorMassage")!=null){
                    //editTextAlertDialog
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(),
                            ((HashMap<String,Object>)((HashMap<String,Object>)generalEvent.getObject()).get("o2")).get("errorMassage").toString(),
                            17);
                }else {
                    //msg_net_faild
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }
                //進行介面更新
                handler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //進行長期用藥榜單查詢(網路)
    private void longTermMedicineAsyncTask() {
        try {
            // The callBack is TAG, and afterLongTermMedicineAsyncTask matches on it so results
            // carrying any other callBack are ignored.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())){
                //參數集合
                HashMap<String,String> hashMap=new HashMap<>();
                //callBack
                hashMap.put("callBack", TAG);
                //進行網路連線
                EventBus.getDefault().post(new GeneralEvent(hashMap),
                        "longTermMedicineAsyncTask");
            }else {
                //msg_no_connection_operation
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                //進行介面更新
                handler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //長期用藥榜單查詢回傳
    @Subscriber(tag = "afterLongTermMedicineAsyncTask")
    public void afterLongTermMedicineAsyncTask(GeneralEvent generalEvent) {
        try {
            // A result whose o2 is missing, lacks callBack or names another one is dropped
            // entirely, with no message sent and the dialog left open.
            if (((HashMap<String,Object>)generalEvent.getObject()).get("o2")!=null&&
                    ((HashMap<String,Object>)((HashMap<String,Object>)generalEvent.getObject()).get("o2")).get("callBack")!=null&&
                    ((HashMap<String,Object>)((HashMap<String,Object>)generalEvent.getObject()).get("o2")).get("callBack").equals(TAG)){
                // Success moves on to the database load (2). Failure toasts the server
                // errorMassage or the generic text, then refreshes.
                if ((boolean)((HashMap<String,Object>)generalEvent.getObject()).get("o")){
                    //進行寫入長期用藥榜單資料(db)
                    handler.sendEmptyMessage(2);
                }else {
                    //msg_net_faild
                    IBaseUtilManager.TOAST_UTIL.initToast(
                            (((HashMap<String,Object>)((HashMap<String,Object>)generalEvent.getObject()).get("o2")).get("errorMassage")!=null) ?
                                    ((HashMap<String,Object>)((HashMap<String,Object>)generalEvent.getObject()).get("o2")).get("errorMassage").toString() :
                                    getString(R.string.msg_net_faild));
                    //進行介面更新
                    handler.sendEmptyMessage(6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //進行寫入長期用藥榜單資料(db)
        private void loadLongTermMedicineFromDb() {
            // Queries on a worker thread, stores the full database result as the global medicine
            // list and refills the adapter lists on the Handler's thread. It always ends by
            // sending message 3, unless it throws, in which case
            // the exception is only printed and the chain stops.
            try {
        //執行緒
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The global medicine list is replaced with the rows ordered by lonLong
                // descending, all on this worker thread.
                try {
                    //查詢長期用單_id
                    String longTermMedicineDAO_id=
                            ETableColumns.LongTermMedicineDAO.id.toString();
                    //查詢長期用單_month
                    String longTermMedicineDAO_month=
                            ETableColumns.LongTermMedicineDAO.lonLong.toString() + " DESC";
                    //取db資料
                    GlobalFunctionUtil.getInstance().setLONGTERMMEDICINEDAOLIST(
                            (List<LongTermMedicineDAO>)IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(
                                    LongTermMedicineDAO.class,
                                    null,
                                    null,
                                    longTermMedicineDAO_id,
                                    longTermMedicineDAO_month));
                    // The adapter lists are cleared and refilled through handler.post, so they
                    // change on the handler's thread, the same thread that notifies the adapter.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                    //清空資料
                    stringList.clear();
                    //清空資料
                    longTermMedicineDAOList.clear();
                    //進行數據處理
                    if (GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST()!=null&&GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST().size()>0){
                        // Worked case: rows with lonLong "A", "A", "B" give three medicine entries
                        // and, after getUnRepeatedList, a stringList of the two distinct values.
                        for (LongTermMedicineDAO longTermMedicineDAO:GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST()){
                            //於中保存一筆資料
                            longTermMedicineDAOList.add(longTermMedicineDAO);
                            //於字串中保存一筆資料
                            stringList.add(longTermMedicineDAO.getLonLong());
                        }
                        //移除重複字串
                        stringList= IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getUnRepeatedList(stringList);
                    }
                    //更新列表
                    prescriptionChronicDiseasesAdapter.setObjectList(stringList, longTermMedicineDAOList);
                    // Calendar re-insertion (3) is queued only after the adapter has been updated,
                    // so the list is visible before the calendar and reservation steps run.
                    prescriptionChronicDiseasesAdapter.notifyDataSetChanged();
                    //進行編輯行事曆
                    handler.sendEmptyMessage(3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    } catch (Exception e) {
        e.printStackTrace();
    }
}

    //進行會員長期用藥榜單登錄(網路)
    private void memberLongTermReservationListAsyncTask() {
        // Same pattern as the medicine request: TAG as callBack when online, a toast and an
        // immediate refresh when offline.
        try {
            //網路連線
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                //參數集合
                HashMap<String, String> hashMap = new HashMap<>();
                //callBack
                hashMap.put("callBack", TAG);
                //進行網路連線
                EventBus.getDefault().post(new GeneralEvent(hashMap),
                        "memberLongTermReservationListAsyncTask");
            } else {
                //msg_no_connection_operation
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                //進行介面更新
                handler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //會員長期用藥榜單登錄回傳
    @Subscriber(tag = "afterMemberLongTermReservationListAsyncTask")
    public void afterMemberLongTermReservationListAsyncTask(GeneralEvent generalEvent) {
        try {
            // Reservation results carrying another callBack are ignored. A success stores the rows
            // (5), and a failure only refreshes (6), with no toast.
            if (((HashMap<String, Object>) generalEvent.getObject()).get("o2") != null &&
                    ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("callBack") != null &&
                    ((HashMap<String, Object>) ((HashMap<String, Object>) generalEvent.getObject()).get("o2")).get("callBack").equals(TAG)) {
                if ((boolean) ((HashMap<String, Object>) generalEvent.getObject()).get("o")) {
                    //進行寫入會員長期用藥榜單登錄資料(db)
                    handler.sendEmptyMessage(5);
                } else {
                    //進行介面更新
                    handler.sendEmptyMessage(6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //會員長期用藥預約回傳
    @Subscriber(tag = "afterMemberCallLongTermReservationAsyncTask")
    public void afterMemberCallLongTermReservationAsyncTask(GeneralEvent generalEvent) {
        try {
            // o2 must carry the row's text_checkBox TextView and checkbox. Success relabels the
            // text as requested. Failure toasts, restores the label and unchecks the box.
            if ((boolean)((HashMap<String,Object>)generalEvent.getObject()).get("o")){
                //更新
                ((TextView)((HashMap<String,Object>)((HashMap<String,Object>)generalEvent.getObject()).get("o2")).get("text_checkBox")).setText(
                        getString(R.string.requested));

            }else {
                //msg_net_faild
                IBaseUtilManager.TOAST_UTIL.initToast(
                        (((HashMap<String,Object>)generalEvent.getObject()).get("o2")!=null &&
                        ((HashMap<String,Object>)((HashMap<String,Object>)generalEvent.getObject()).get("o2")).get("errorMassage")!=null) ?
                                ((HashMap<String,Object>)((HashMap<String,Object>)generalEvent.getObject()).get("o2")).get("errorMassage").toString() :
                        getString(R.string.msg_net_faild));
                //更新
                ((TextView)((HashMap<String,Object>)((HashMap<String,Object>)generalEvent.getObject()).get("o2")).get("text_checkBox")).setText(
                        getString(R.string.appointment_collection));
                //設定check_box
                ((AppCompatCheckBox)((HashMap<String,Object>)((HashMap<String,Object>)generalEvent.getObject()).get("o2")).get("checkbox")).setChecked(false);
            }
        } catch (Exception e) {
            // The finally block always clears the checkbox flag, even when a cast or a missing
            // view throws, so another reservation tap can proceed.
            e.printStackTrace();
        } finally {
            //設定核取方塊執行緒狀態
            GlobalFunctionUtil.getInstance().
                    setISCHECKEDPROCESS(false);
        }
    }

    //編輯行事曆回傳
    @Subscriber(tag = "afterMemberEditCalendarEventAsyncTask")
    public void afterMemberEditCalendarEventAsyncTask(GeneralEvent generalEvent) {
        try {
            // A failed calendar edit only toasts. Both outcomes continue to the reservation
            // request (4), so the reservation list still loads.
            if (!(boolean)((HashMap<String,Object>)generalEvent.getObject()).get("o")){
                //msg_net_faild
                IBaseUtilManager.TOAST_UTIL.initToast((((HashMap<String,Object>)generalEvent.getObject()).get("o2")!=null &&
                        ((HashMap<String,Object>)((HashMap<String,Object>)generalEvent.getObject()).get("o2")).get("errorMassage")!=null ) ?
                        ((HashMap<String,Object>)((HashMap<String,Object>)generalEvent.getObject()).get("o2")).get("errorMassage").toString() :
                        getString(R.string.msg_net_faild));
            }
            //進行會員長期用藥榜單登錄(網路)
            handler.sendEmptyMessage(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
