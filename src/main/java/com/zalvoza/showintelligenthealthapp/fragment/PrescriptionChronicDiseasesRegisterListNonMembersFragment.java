/*
 * Android fragment that lists long-term prescription reservations for non-members. It uses a
 * Handler as a small state machine and EventBus for its network round trip. Setup inflates the
 * layout, shows the toolbars, binds the views, attaches an adapter over two shared lists, and then
 * starts the flow. Message 0 clears the global cache and asks for data over the bus. The tagged
 * reply sends 1 to query SQLite and rebuild the lists, or 2 directly. Message 2 switches between
 * the data and empty layouts and dismisses the progress dialog.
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
import com.zalvoza.showintelligenthealthapp.adapter.PrescriptionChronicDiseasesRegisterRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PrescriptionChronicDiseasesRegisterListNonMembersFragment extends CustomBaseFragment {

    private RecyclerView recyclerView;
    private RelativeLayout layout_data;
    private RelativeLayout layout_nodata;
    private PrescriptionChronicDiseasesRegisterRecyclerViewAdapter prescriptionChronicDiseasesRegisterRecyclerViewAdapter;

    /**
     * Holds each distinct data_status taken from the loaded rows. It is rebuilt and reassigned by
     * message 1, so the adapter must be handed the new instance.
     */
    private List<String> stringList = new LinkedList<>();//存放status
    /**
     * Rows shown by the adapter. Message 1 replaces this reference with the global cached list
     * rather than filling it.
     */
    private List<LongTermReservationDAO> longTermReservationDAOList = new LinkedList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        try {
            // The root view must be set before initView, because every view lookup there goes
            // through getRootView.
            setRootView(inflater.inflate(R.layout.fragment_prescription_chronic_diseases_list, container, false));

            initView();

            return getRootView();
        } catch (Exception se) {
            se.printStackTrace();
            // Any inflation or setup failure is only printed, and the fragment then has no view.
            return null;
        }
    }

    //region 订阅者事件集合
    //刷新列表
    @Subscriber(tag = "refreshPrescriptionChronicDiseasesRegisterContentRecyclerViewAdapter")
    public void refreshPrescriptionChronicDiseasesRemindRecyclerViewAdapter(GeneralEvent generalEvent) {

        // An external refresh restarts the whole cycle from message 0, so cached rows are dropped
        // and fetched again.
        handler.sendEmptyMessage(0);

    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {

    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {

    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {

    }
    //endregion

    //region 其他方法
    private void initView() {
        try {
            //顯示標題元件
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            //顯示登入元件
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            layout_nodata = getRootView().findViewById(R.id.layout_nodata);
            layout_data = getRootView().findViewById(R.id.layout_data);
            recyclerView = getRootView().findViewById(R.id.recyclerView);

            //region recyclerView方法集合
            initPrescriptionChronicDiseasesRegisterRecyclerViewAdapter();
            //endregion

            initData();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initData() {
        try {
            //ProgressDialog
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            //初始化陣列
            if (stringList != null && stringList.size() > 0) {
                stringList.clear();
            }
            if (longTermReservationDAOList != null && longTermReservationDAOList.size() > 0) {
                longTermReservationDAOList.clear();
            }

            // With no global prescription data, the network request is skipped. Message 2 then
            // shows the empty layout, because both lists were just cleared.
            if (GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA() == null || GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().size() <= 0) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(0);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initPrescriptionChronicDiseasesRegisterRecyclerViewAdapter() {
        try {
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            // The adapter receives the same list objects as these fields. Later reassignments
            // break that link, which is why loadPageView passes them again.
            prescriptionChronicDiseasesRegisterRecyclerViewAdapter = new PrescriptionChronicDiseasesRegisterRecyclerViewAdapter(getContext(), longTermReservationDAOList, stringList);

            recyclerView.setAdapter(prescriptionChronicDiseasesRegisterRecyclerViewAdapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //endregion

    //region 載入畫面 + 取得資料
    private void loadPageView() {
        try {
            if (longTermReservationDAOList != null && longTermReservationDAOList.size() > 0) {
                // With at least one row, the data layout is passed first. The else branch swaps
                // the argument order to show the empty-state layout instead.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);
                // This re-hands the lists because message 1 may have swapped in new list objects
                // that the adapter has never seen.
                prescriptionChronicDiseasesRegisterRecyclerViewAdapter.setObjectList(longTermReservationDAOList, stringList);
                prescriptionChronicDiseasesRegisterRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The dialog is dismissed in finally, so it closes even when the adapter update
            // throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    private void memberLongTermReservationForVisitorsAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, String> hashMap = new HashMap<>();
                // TAG travels with the request and comes back inside the reply's "o2" map, so this
                // fragment can recognise its own answer.
                hashMap.put("callBack", TAG);

                EventBus.getDefault().post(new GeneralEvent(hashMap), "memberLongTermReservationForVisitorsAsyncTask");
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                // When offline, the page is still rendered from the current lists, which also
                // dismisses the progress dialog opened in initData.
                handler.sendEmptyMessage(2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscriber(tag = "afterMemberLongTermReservationForVisitorsAsyncTask")
    public void afterMemberLongTermReservationListAsyncTask(GeneralEvent generalEvent) {
        try {
            // Replies whose "o2" map lacks a callBack equal to TAG are ignored. This keeps other
            // screens' requests on the same event tag from driving this page.
            if (((HashMap) generalEvent.getObject()).get("o2") != null && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("callBack") != null && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("callBack").equals(TAG)) {//有執行這個callback而已
                //判斷資料是否有異動
                if ((boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //endregion

    //region handler
    // 0: reset and request data, 1: read data from the database, 2: show the page
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // The cached list is cleared before requesting, so stale rows are not
                        // reused if the reply never arrives.
                        GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST(null);
                        memberLongTermReservationForVisitorsAsyncTask();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case 1:
                    //region 判斷資料集

                    String groupBy = ETableColumns.LongTermReservationDAO.data_id.toString();
                    // Rows are ordered by longTermCode, then registeredDate, createDate and
                    // longTermCount, all descending. For example, two rows with equal longTermCode
                    // are ordered by the later registeredDate first.
                    String orderBy = ETableColumns.LongTermReservationDAO.longTermCode.toString() + " DESC , " + ETableColumns.LongTermReservationDAO.registeredDate.toString() + " DESC , " + ETableColumns.LongTermReservationDAO.createDate.toString() + " DESC , " + ETableColumns.LongTermReservationDAO.longTermCount.toString() + " DESC";

                    // Grouping by data_id returns one row per data_id. The result is also stored
                    // globally for other readers.
                    GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST(IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(LongTermReservationDAO.class, null, null, groupBy, orderBy));
                    stringList.clear();
                    // This clears the previous list object before the field is pointed at the
                    // freshly queried list on the next line.
                    longTermReservationDAOList.clear();

                    // The field now shares the global list instance, so later changes to either
                    // list affect both.
                    longTermReservationDAOList = GlobalFunctionUtil.getInstance().getLONGTERMRESERVATIONDAOLIST();
                    if (longTermReservationDAOList != null && longTermReservationDAOList.size() > 0) {
                        for (LongTermReservationDAO longTermReservationDAO : longTermReservationDAOList) {

                            stringList.add(longTermReservationDAO.getData_status());
                        }
                        //去除重複
                        stringList = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getUnRepeatedList(stringList);
                    }

                    // Rendering always follows, even with zero rows, so the empty layout appears
                    // and the dialog closes.
                    handler.sendEmptyMessage(2);

                    //endregion

                    break;
                case 2:
                    loadPageView();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too; on a plain Handler
            // that does nothing.
            return false;
        }
    });
    //endregion
}
