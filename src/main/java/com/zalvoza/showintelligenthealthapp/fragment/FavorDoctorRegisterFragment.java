/*
 * Shows the favourite doctors stored in the local FavorDoctorDAO table in a RecyclerView, and
 * turns a tap into a visit to the registration page, switching hospital area first when the
 * doctor's area differs. Work flows through one Handler. Message 2 rebuilds the table from profile
 * rows on a worker thread and then sends 0. Message 0 queries the table on a worker thread and
 * sends 1. Message 1 binds the result and dismisses the progress dialog. initData chooses the
 * entry point, while EventBus events from other screens reload, reorder or redirect the page.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.RecycleItemTouchHelper;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.FavorDoctorRegisterRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.FavorDoctorDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetDeptListDAO;
import com.zalvoza.showintelligenthealthapp.dao.HISDataDoctorsDataDAO;
import com.zalvoza.showintelligenthealthapp.dao.ProfileInfoDAO;
import com.zalvoza.showintelligenthealthapp.dialogFragment.DoctorDetailDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.EProfileInfoType;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FavorDoctorRegisterFragment extends CustomBaseFragment {

    /**
     * Unboxes parameter as a Boolean, so a null or non-Boolean parameter throws here; newInstance
     * catches that and returns null.
     */
    @SuppressLint("ValidFragment")
    public FavorDoctorRegisterFragment(Object parameter) {
        this.isAlertDialogShowed = (boolean) parameter;
        // Also kept in the arguments, which the system hands back to the page it rebuilds.
        Bundle arguments = new Bundle();
        arguments.putBoolean("isAlertDialogShowed", isAlertDialogShowed);
        setArguments(arguments);
    }

    /**
     * Views and adapter are set once in initView; every handler message and event callback below
     * assumes they exist.
     */
    private RecyclerView recyclerView;
    private FavorDoctorRegisterRecyclerViewAdapter favorDoctorRegisterRecyclerViewAdapter;
    private RelativeLayout layout_nodata;
    //主要傳遞參數
    private Map mObjectMap = null;
    /**
     * Shared between the worker threads that assign query results and the handler thread that
     * binds them; each assignment happens before the message that reads it is sent.
     */
    private List<FavorDoctorDAO> favorDoctorDAOLinkedList=new LinkedList<>();
    /**
     * Set when a doctor from another area is tapped, and cleared by afterGetHospDataListener once
     * the pending page has been opened.
     */
    private boolean isSwitchHospData = false;
    /**
     * Once true, loadPageView no longer shows the favourite-doctor tip; initData also sets it for
     * members, so members never see the tip from this page.
     */
    private boolean isAlertDialogShowed=false;

    public FavorDoctorRegisterFragment() {
    }


    /**
     * Created without an explicit Looper, so it runs on the thread that constructs the fragment;
     * loadPageView (message 1) touches views and needs that to be the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The database read runs off the handler thread, and only its result is handed
                    // back through message 1.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //由資料庫中取出Data
                                favorDoctorDAOLinkedList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(
                                        FavorDoctorDAO.class,
                                        null,
                                        null,
                                        new StringBuilder().append(ETableColumns.FavorDoctorDAO.DTNO.toString())
                                                .append(",").append(ETableColumns.FavorDoctorDAO.DTNM)
                                                .append(",").append(ETableColumns.FavorDoctorDAO.AREA).toString(),
                                        new StringBuilder().append(ETableColumns.FavorDoctorDAO.DTNM)
                                                .append(" ASC").toString());
                                // Skipped when the query throws, so message 1 and its dialog
                                // dismissal only follow a successful read.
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
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                fillFavorDoctors();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Sent even if parsing throws, so the list is reloaded and the
                                // progress dialog is dismissed; the table then keeps its old rows.
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }).start();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; it does nothing
            // here.
            return false;
        }
    });


    /**
     * 由會員資料檔的 FavoriteDoctor 重建常用醫師表 (本頁 handler 2, 及 MainActivity 登入後讀入會員資料檔時)
     */
    public static void fillFavorDoctors() throws Exception {
        //由資料庫取出 profileInfoDAO ，查看有無存過FavoriteDoctor
        List<ProfileInfoDAO> profileInfoDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(
                ProfileInfoDAO.class,
                new StringBuilder().append(ETableColumns.ProfileInfoDAO.profileType.toString())
                        .append(" = ? AND ").append(ETableColumns.ProfileInfoDAO.code.toString())
                        .append(" LIKE ?").toString(),
                new String[]{EProfileInfoType.FavoriteDoctor.getCode(), "%\u32a3Android%"},
                new StringBuilder().append(ETableColumns.ProfileInfoDAO.id.toString()).append("").toString(),
                new StringBuilder().append(ETableColumns.ProfileInfoDAO.start.toString())
                        .append(" DESC").toString());
        // The selection matches rows whose profileType is the FavoriteDoctor code and whose code
        // matches the given LIKE pattern.
        if (profileInfoDAOList != null && profileInfoDAOList.size() > 0) {
            // The table is wiped only when at least one matching profile
            // row exists. With no match, the rows already stored stay (and
            // this page's message 0 still reloads them).
            // Profile rows come newest first by start, and every row's
            // content array is inserted. Doctors that appear in several
            // rows are inserted again each time. All contents are parsed
            // before the wipe, so bad content leaves the table as it was.
            List<FavorDoctorDAO> favorDoctorDAOList = new LinkedList<>();
            for (ProfileInfoDAO profileInfoDAO : profileInfoDAOList) {
                // Rows with null or empty content add nothing, so a match whose rows are all empty
                // still wipes the table and leaves it empty.
                if (profileInfoDAO.getContent() != null && profileInfoDAO.getContent().length() > 0) {
                    JSONArray favorDoctorDAOsJSONArray = new JSONArray(profileInfoDAO.getContent());
                    if (favorDoctorDAOsJSONArray.length() > 0) {
                        for (int i = 0; i < favorDoctorDAOsJSONArray.length(); i++) {
                            // Each array element is turned back into a JSON string and parsed on
                            // its own; for example, two profile rows holding 2 and 3 doctors give
                            // 5 inserts after the wipe.
                            favorDoctorDAOList.add(IBaseUtilManager.PARSER_UTIL.getObject(favorDoctorDAOsJSONArray.get(i).toString(), FavorDoctorDAO.class));
                        }
                    }
                }
            }
            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(FavorDoctorDAO.class);
            for (FavorDoctorDAO favorDoctorDAO : favorDoctorDAOList)
                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(favorDoctorDAO);
        }
    }

    /**
     * A login reruns the whole load, so a newly logged-in member goes through the profile task
     * path in initData.
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
        initData();
    }

    /**
     * 設置 新增/移除/順序異動/刪除  的chagneObject
     *
     * @param generalEvent
     */
    @Subscriber(tag = "affterOnMove")
    public void affterOnMove(GeneralEvent generalEvent) {
        favorDoctorDAOLinkedList = (List<FavorDoctorDAO>) generalEvent.getObject();
        favorDoctorRegisterRecyclerViewAdapter.setObjectList(favorDoctorDAOLinkedList);
        favorDoctorRegisterRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the in-memory list before re-querying, so the page is bound again from the table and
     * not from stale entries.
     */
    @Subscriber(tag = "afterProgressFavorDoctor")
    private void afterProgressFavorDoctor(GeneralEvent generalEvent) {
        if (favorDoctorDAOLinkedList != null && favorDoctorDAOLinkedList.size() > 0) {
            favorDoctorDAOLinkedList.clear();
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * Message 2 rebuilds the favourite table from the freshly loaded profile rows before the page
     * list is reloaded.
     */
    @Subscriber(tag = "afterMemberProfileInfoAsyncTask")
    public void afterMemberProfileInfoAsyncTask(GeneralEvent generalEvent) {

        // This reaches this fragment after the member profile task posted by initData (or by
        // MainActivity once the member info is in) has finished.
        handler.sendEmptyMessage(2);
    }


    /**
     * Back always leads to a new MedicalFunctionFragment through the main menu navigation event.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {

        EventBus.getDefault().post(new GeneralEvent(new MedicalFunctionFragment()), "goToMainMenuFragment");
    }

    /**
     * 切換院區完成後，進入醫師掛號頁，此方法供內部
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        try {
            // Acts only on an area switch started from this page, so switches from elsewhere are
            // ignored. Clearing both values keeps a later switch from reopening the same doctor.
            if (isSwitchHospData && mObjectMap != null) {
                isSwitchHospData = false;
                EventBus.getDefault().post(new GeneralEvent(DoctorRegisterDetailFragment.newInstance(mObjectMap)), "goToMainMenuFragment");
                mObjectMap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog that loadPageView dismisses at the end of the message chain.
     */
    private void initData() {

        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            if (this.favorDoctorDAOLinkedList != null && this.favorDoctorDAOLinkedList.size() > 0) {
                this.favorDoctorDAOLinkedList.clear();
            }
            // Members load through the member profile task, and its completion event sends message
            // 2. Others go straight to message 0 and read whatever the table already holds.
            if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                EventBus.getDefault().post(new GeneralEvent(), "MemberProfileInfoAsyncTask");
                this.isAlertDialogShowed = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On any failure while inflating or setting up, the exception is printed and null is
        // returned as the view.
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_favor_doctor_register, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The argument flag is read first, before initData can start a load that checks it.
     */
    private void initView() {
        try {
            // A page rebuilt through the empty constructor (rotation, process restore) takes the flag
            // from its arguments.
            if (getArguments() != null) {
                isAlertDialogShowed = getArguments().getBoolean("isAlertDialogShowed");
            }
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            layout_nodata = (RelativeLayout) getRootView().findViewById(R.id.layout_nodata);
            recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
            // The adapter must exist before initData, because the load ends in loadPageView, which
            // binds to it.
            initFavorDoctorRegisterRecyclerViewAdapter();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFavorDoctorRegisterRecyclerViewAdapter() {
        try {
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The adapter starts with the fragment's current list object; later loads pass the new
            // list through setObjectList.
            favorDoctorRegisterRecyclerViewAdapter = new FavorDoctorRegisterRecyclerViewAdapter(getContext(), favorDoctorDAOLinkedList);
            recyclerView.setAdapter(favorDoctorRegisterRecyclerViewAdapter);
            // The item touch callback wraps the same adapter, so drags and swipes act on the
            // adapter's list; a finished move comes back here as the affterOnMove event.
            RecycleItemTouchHelper recycleItemTouchHelper = new RecycleItemTouchHelper(getContext(), favorDoctorRegisterRecyclerViewAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(recycleItemTouchHelper);
            itemTouchHelper.attachToRecyclerView(recyclerView);

            favorDoctorRegisterRecyclerViewAdapter.setOnItemClickListener(new FavorDoctorRegisterRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Object changObject) {
                    try {
                        GetDeptListDAO getDeptListDAO = new GetDeptListDAO();
                        getDeptListDAO.setDEP_DEPT(((FavorDoctorDAO) changObject).getDEPT());
                        getDeptListDAO.setDEP_DNAM(((FavorDoctorDAO) changObject).getDEPTM());

                        HISDataDoctorsDataDAO hisDataDoctorsDataDAO = new HISDataDoctorsDataDAO();
                        hisDataDoctorsDataDAO.setName(((FavorDoctorDAO) changObject).getDTNM());
                        hisDataDoctorsDataDAO.setCode(((FavorDoctorDAO) changObject).getDTNO());
                        hisDataDoctorsDataDAO.setDept(((FavorDoctorDAO) changObject).getDEPT());
                        hisDataDoctorsDataDAO.setDeptName(((FavorDoctorDAO) changObject).getDEPTM());

                        // The detail page receives the department, the doctor, a false
                        // isCheckInFragment, and this fragment's TAG under the key flag.
                        Map map = new HashMap();
                        map.put("getDeptListDAO", getDeptListDAO);
                        map.put("hisDataDoctorsDataDAO", hisDataDoctorsDataDAO);
                        map.put("isCheckInFragment", false);
                        map.put("flag", FavorDoctorRegisterFragment.this.TAG);

                        //同院區直接進入醫師掛號頁
                        if (((FavorDoctorDAO) changObject).getAREA().toUpperCase().equals(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().toUpperCase())) {
                            // Compares the doctor's AREA with the current hospital code, both
                            // upper-cased, so "ab" and "AB" count as the same area.
                            EventBus.getDefault().post(new GeneralEvent(DoctorRegisterDetailFragment.newInstance(map)), "goToMainMenuFragment");
                        } else {
                            //不同院區需先切換院區，暫存參數
                            isSwitchHospData = true;
                            // Kept until afterGetHospDataListener runs; tapping another doctor
                            // from a different area before then overwrites it.
                            mObjectMap = map;
                            //切換完成後由 afterGetHospDataListener 進入
                            EventBus.getDefault().post(new GeneralEvent(((FavorDoctorDAO) changObject).getAREA()), "getHospDataAsyncTask");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            favorDoctorRegisterRecyclerViewAdapter.setOnItemClickListener_imgDoctor(new FavorDoctorRegisterRecyclerViewAdapter.OnItemClickListener_imgDoctor() {
                @Override
                public void onItemClick(Object o) {
                    try {
                        // AREA is the current hospital code, not the doctor's own AREA, while the
                        // department and doctor fields come from the tapped row.
                        HashMap hashMap = new HashMap();
                        hashMap.put("AREA", GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                        hashMap.put("DEPT", ((FavorDoctorDAO) o).getDEPT());
                        hashMap.put("DEPTM", ((FavorDoctorDAO) o).getDEPTM());
                        hashMap.put("DTNO", ((FavorDoctorDAO) o).getDTNO());
                        hashMap.put("DTNM", ((FavorDoctorDAO) o).getDTNM());
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(
                                DoctorDetailDialogFragment.newInstance(hashMap), FavorDoctorRegisterFragment.this, getFragmentManager(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            // A null or empty list shows the no-data layout and hides the list, and the tip is not
            // considered.
            if (favorDoctorDAOLinkedList != null && favorDoctorDAOLinkedList.size() > 0) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(recyclerView, this.layout_nodata);
                favorDoctorRegisterRecyclerViewAdapter.setObjectList(favorDoctorDAOLinkedList);
                favorDoctorRegisterRecyclerViewAdapter.notifyDataSetChanged();
                if(!isAlertDialogShowed) {
                    //依偏好設定中的紀錄決定是否顯示提示框
                    if(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("alertdialog_favordoctor", "").length() < 1 &&
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.DateCompareForTipsOnStatus(
                                    IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("alertdialog_favordoctor", ""), "yyyy-MM-dd HH:mm:ss")){
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCheckBox(getContext(), null, getString(R.string.note_favor_doctor_register),
                                getString(R.string.msg_confirm), "alertdialog_favordoctor");
                        this.isAlertDialogShowed=true;
                    }
                }
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, recyclerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including a throw while binding, so the dialog from initData is
            // closed once the page is bound.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * Passing Boolean.TRUE suppresses the tip on this page. A null or non-Boolean parameter makes
     * the constructor throw, so this returns null.
     */
    public static FavorDoctorRegisterFragment newInstance(Object parameter) {
        try {
            return new FavorDoctorRegisterFragment(parameter);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
