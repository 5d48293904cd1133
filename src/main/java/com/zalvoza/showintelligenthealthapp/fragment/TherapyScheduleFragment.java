/*
 * Shows a treatment-progress list for the selected family member, built from a chain of steps
 * driven by message codes on one Handler. initData shows a progress dialog and, if member info
 * exists, posts a chart-lookup request on the event bus; a successful reply triggers code 0. Code
 * 0 reads the newest chart row from SQLite on a worker thread, code 1 starts the remote
 * TreatmentDataAsyncTask with that row, and code 2 reads the stored treatment rows newest-first.
 * Every path, success or failure, should end in code 3, which renders the list or the empty view
 * and dismisses the dialog. Event-bus subscribers handle the chart reply, row buttons that open
 * department or doctor registration, a hospital-data refresh and login.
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
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.baseKit.widget.RecyclerViewOnScrollListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.TherapyScheduleRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.TreatmentDataAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetDeptListDAO;
import com.zalvoza.showintelligenthealthapp.dao.HISDataDoctorsDataDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.TreatmentDataDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.event.TherapySchedulelEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 治療進度表
 */
public class TherapyScheduleFragment extends CustomBaseFragment {
    /**
     * layout_content and layout_note are toggled by memberLoginView; layout_data and layout_nodata
     * are toggled by isViewShow depending on whether rows exist.
     */
    private RelativeLayout layout_note, layout_content, layout_nodata, layout_data;
    private RecyclerView recyclerView;
    private TherapyScheduleRecyclerViewAdapter therapyScheduleAdapter;

    /**
     * Written by the code-0 worker thread and read by code 1 when it builds the remote task, so
     * code 1 must follow a successful code 0.
     */
    private GetChartInfoByIdnoDAO getChartInfoByIdnoDAO;
    private TreatmentDataAsyncTask treatmentDataAsyncTask;
    /**
     * Starts as the same list object the adapter is built with, but code 2 replaces it wholesale
     * with the query result, which may be null. That is why loadPageView passes it to the adapter
     * again and null checks appear before use.
     */
    private List<TreatmentDataDAO> treatmentDataDAOList = new LinkedList<>();

    /**
     * A step machine keyed by message.what. 0: load chart row. 1: fetch remote treatment data. 2:
     * load local treatment rows. 3: render the page. Worker threads never touch views; they post
     * the next code back here to run on this handler's looper. Returning false leaves the message
     * otherwise unhandled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0://getChartInfoByIdnoDAO
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {      // a.出生日期由高至低排序
                                // Sorting by birth date descending makes rows.get(0) the row with
                                // the latest birth date.
                                List<GetChartInfoByIdnoDAO> rows = (List<GetChartInfoByIdnoDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class, null, null,
                                        ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString(), ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC");

                                // With no chart row there is nothing to fetch with, so the remote
                                // step is skipped and code 3 renders whatever is in the list.
                                if (rows != null && rows.size() > 0) {
                                    getChartInfoByIdnoDAO = rows.get(0);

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
                case 1://treatmentDataAsyncTask
                    treatmentDataAsyncTask();
                    break;
                case 2://getTreatmentDataDAO

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {        //a.就醫時間由高至低排列
                                // Sorted by floStdt descending, so the newest visit comes first,
                                // e.g. rows dated 2 and 5 become 5 then 2.
                                List<TreatmentDataDAO> rows = (List<TreatmentDataDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs
                                        (TreatmentDataDAO.class, null, null, ETableColumns.TreatmentDataDAO.id.toString()
                                                , ETableColumns.TreatmentDataDAO.floStdt.toString() + " DESC");
                                // Replaces rather than appends, so each reload, including the
                                // scroll-triggered one, shows the full stored table again.
                                treatmentDataDAOList = rows;

                                for (TreatmentDataDAO treatmentDataDAO : treatmentDataDAOList) {
                                    treatmentDataDAO.getSamName();
                                }

                                handler.sendEmptyMessage(3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 3://loadPageView
                    loadPageView();
                    break;
            }

            return false;
        }
    });

    /**
     * Callback from TreatmentDataAsyncTask: o is read as a success flag, o2 as an optional error
     * message. On success the stored rows are read (code 2). On failure o2 or the generic network
     * message is toasted and code 3 still runs so the dialog is dismissed.
     */
    private ITaskCompleted taskCompleted_treatmentDataAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object o, Object o2) {
            try {
                if ((boolean) o) {
                    handler.sendEmptyMessage(2);
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(o2 != null ? o2.toString() : getString(R.string.msg_net_faild));

                    handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns null if inflation or view setup throws.
     */
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_therapy_schedule, container, false));

            initView();

            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The task field stays null until treatmentDataAsyncTask() has run once, so the check may
     * receive null. It runs before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        try {
            //1.check -> treatmentDataAsyncTask
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(treatmentDataAsyncTask);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter is created before initData so it exists by the time code 3 reaches loadPageView.
     */
    private void initView() {
        try {
            //1.顯示ToolBar & 顯示LoginBar
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            //2.findViewById
            layout_note = (RelativeLayout) getRootView().findViewById(R.id.layout_note);
            layout_content = (RelativeLayout) getRootView().findViewById(R.id.layout_content);
            layout_nodata = (RelativeLayout) getRootView().findViewById(R.id.layout_nodata);
            layout_data = (RelativeLayout) getRootView().findViewById(R.id.layout_data);
            recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
            //3.設定recyclerView的adapter
            initTherapyScheduleAdapter();

            //4.查詢資料
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //整理資料
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            //清除上次的資料
            if (treatmentDataDAOList != null && treatmentDataDAOList.size() > 0) {
                treatmentDataDAOList.clear();
            }

            //a.取得本地端紀錄是否有登入
            if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                getChartInfoByIdnoAsyncTask();
            } else {
                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final step of every chain. The finally block dismisses the progress dialog even if rendering
     * throws. This is the only place the dialog is dismissed, apart from the offline branch of
     * getChartInfoByIdnoAsyncTask.
     */
    private void loadPageView() {
        try {
            //1.loginView
            GlobalFunctionUtil.getInstance().memberLoginView(layout_content, layout_note);

            if (treatmentDataDAOList != null && treatmentDataDAOList.size() > 0) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);

                // Needed because code 2 may have swapped treatmentDataDAOList for a new list
                // object that the adapter does not yet hold.
                therapyScheduleAdapter.setObjectList(treatmentDataDAOList);
                therapyScheduleAdapter.notifyDataSetChanged();
            } else {//無資料
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    //recyclerView 設定就診清單
    private void initTherapyScheduleAdapter() {
        try {
            // A vertical, non-reversed list.
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(
                    getContext(), LinearLayoutManager.VERTICAL, false));

            therapyScheduleAdapter = new TherapyScheduleRecyclerViewAdapter(getContext(), treatmentDataDAOList);
            recyclerView.setAdapter(therapyScheduleAdapter);

            recyclerView.addOnScrollListener(new RecyclerViewOnScrollListener(getContext(), new RecyclerViewOnScrollListener.UpPullOnScrollListener() {
                @Override
                public void onScrollUPLoad() {
                }

                @Override
                public void onScrollDownLoad() {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onNoScrollLoad() {
                    onScrollDownLoad();
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //API -> 查詢"就醫記錄檔"
    private void getChartInfoByIdnoAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> object_map = new HashMap<>();

                //身份證號
                object_map.put("id_user", GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard());
                //出生年月日
                object_map.put("birthday_user", IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(
                        GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_birthDay(), "yyyy/MM/dd"));

                object_map.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(object_map), "getChartInfoByIdnoAsyncTask");
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());

                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //API -> 取得資料
    private void treatmentDataAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                // A new task is built on every run; the field holds only the latest one, which
                // onDestroyView checks.
                treatmentDataAsyncTask = new TreatmentDataAsyncTask(getContext(), getChartInfoByIdnoDAO);
                treatmentDataAsyncTask.setITaskCompleted(taskCompleted_treatmentDataAsyncITask);
                treatmentDataAsyncTask.execute();
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));

                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a map whose "o" entry is the success flag. On failure, an "errorMassage" (key spelled
     * as used) inside the "o2" map is shown in a centered dialog; otherwise a generic network
     * toast appears. Code 3 always follows so the dialog closes.
     */
    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent generalEvent) {
        try {
            if ((boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                handler.sendEmptyMessage(0);
            } else {
                if (((HashMap) generalEvent.getObject()).get("o2") != null
                        && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }

                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens department registration for the tapped row, passing department code and name,
     * isCheckInFragment false, and TAG as flag.
     */
    @Subscriber(tag = "btnDeptEvent")
    public void btnDeptEvent(TherapySchedulelEvent therapySchedulelEvent) {
        try {
            HashMap<String, Object> object_map = new HashMap<>();
            object_map.put("deptCode", therapySchedulelEvent.getTreatmentDataDAO().getDepDept());
            object_map.put("deptName", therapySchedulelEvent.getTreatmentDataDAO().getDepDnam());
            object_map.put("isCheckInFragment", false);
            object_map.put("flag", TAG);//判斷來自哪個fragment
            EventBus.getDefault().post(new GeneralEvent(DepartmentRegisterDetailFragment.newInstance(object_map)), "goToMainMenuFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens doctor registration for the tapped row. Department fields come from depDept/depDnam;
     * the doctor's name comes from depDtnm and the code from docDtno.
     */
    @Subscriber(tag = "btnDoctorEvent")
    public void btnDoctorEvent(TherapySchedulelEvent therapySchedulelEvent) {
        try {
            //科別代碼 & 科別名稱
            GetDeptListDAO getDeptListDAO = new GetDeptListDAO();
            getDeptListDAO.setDEP_DEPT(therapySchedulelEvent.getTreatmentDataDAO().getDepDept());
            getDeptListDAO.setDEP_DNAM(therapySchedulelEvent.getTreatmentDataDAO().getDepDnam());

            //醫生代碼 & 醫生姓名
            HISDataDoctorsDataDAO hisDataDoctorsDataDAO = new HISDataDoctorsDataDAO();
            hisDataDoctorsDataDAO.setName(therapySchedulelEvent.getTreatmentDataDAO().getDepDtnm());
            hisDataDoctorsDataDAO.setCode(therapySchedulelEvent.getTreatmentDataDAO().getDocDtno());
            hisDataDoctorsDataDAO.setDept(therapySchedulelEvent.getTreatmentDataDAO().getDepDept());
            hisDataDoctorsDataDAO.setDeptName(therapySchedulelEvent.getTreatmentDataDAO().getDepDnam());

            HashMap<String, Object> object_map = new HashMap<>();
            object_map.put("getDeptListDAO", getDeptListDAO);
            object_map.put("hisDataDoctorsDataDAO", hisDataDoctorsDataDAO);
            object_map.put("isCheckInFragment", false);

            object_map.put("flag", TAG);//判斷來自哪個fragment
            EventBus.getDefault().post(new GeneralEvent(DoctorRegisterDetailFragment.newInstance(object_map)), "goToMainMenuFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //資料更新
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        try {
            //取得院區code
            EHospitalInfo eHospitalInfo = EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
            switch (eHospitalInfo) {
                case TMH:
                case CA:
                case CB:
                    initData();
                    break;
                default:
                    //返回前頁
                    EventBus.getDefault().post(new GeneralEvent(), "backPressedFragment");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返回醫療功能選單
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        EventBus.getDefault().post(new GeneralEvent(new MedicalFunctionFragment()), "goToMainMenuFragment");
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
        // Calls initAsyncTaskSkip before reloading for the newly logged-in member.
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initAsyncTaskSkip();
        initData();
    }
}
