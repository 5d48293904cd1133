/*
 * Runs a doctor registration page where the user either picks a department from a spinner or
 * searches doctors by name, and then opens a chosen doctor's detail page. Work flows through one
 * Handler. Message 0 reads departments from the local table, and message 1 refreshes the spinner.
 * Message 2 reads doctors, then sends message 3 for a single department list or message 4 for
 * results grouped by department. Message 5 restores an earlier page state from objectMap. Network
 * fetches are requested over EventBus or run by GetDoctorsDataAsyncTask. Their completions feed
 * back into messages 0 and 2, and the fields isBtnFindDoctor, selectDept, shownDept and the two
 * lists carry state between steps.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.DepartmentSpinnerItemAdapter;
import com.zalvoza.showintelligenthealthapp.adapter.DoctorListRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.adapter.UserIdNoSelectedAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetDoctorsDataAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.GetDeptListDAO;
import com.zalvoza.showintelligenthealthapp.dao.HISDataDoctorsDataDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.ShowInfoByDeptWidget;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 醫師掛號
 * */
public class DoctorRegisterFragment extends CustomBaseFragment {

    /**
     * Holds the page state to restore, or null for a fresh load. Message 5 reads the keys
     * "isBtnFindDoctor", "selectDept", "getDeptListDAO", "getDeptListDAOList" and
     * "hisDataDoctorsDataDAOList" from it. resetObjectMap and afterGetHospDataListener set it back
     * to null.
     */
    private Map objectMap = null;

    /** 診別list */
    private List<GetDeptListDAO> getDeptListDAOList = new LinkedList<>();

    /**
     * Doctors read from the local table. Message 2 reassigns this field to a new list, so message
     * 3 has to hand the new instance to doctorListAdapter through setObjectList.
     */
    private List<HISDataDoctorsDataDAO> hisDataDoctorsDataDAOList = new LinkedList<>();

    /**
     * True when the last query came from the find button. Message 4 then shows results grouped by
     * department. When false, a department query is shown in the single list through message 3.
     */
    private boolean isBtnFindDoctor = false;
    /**
     * Spinner position, where 0 is the not-selected row. A position p above 0 maps to
     * getDeptListDAOList index p - 1, so position 3 reads index 2.
     */
    private int selectDept = 0;
    /** This is the spinner position of the department whose doctors the single list shows. */
    private int shownDept = 0;

    private Spinner departmentSpinner;
    /**
     * Built over the getDeptListDAOList instance itself. Message 0 and message 5 therefore clear
     * and refill that list in place with addAll, then notify, instead of replacing it.
     */
    private DepartmentSpinnerItemAdapter deptSpinnerAdapter;

    private EditText doctorNameInput;
    private Button btnFindDoctor;

    /**
     * Only one result view is shown at a time. This scroll layout holds one widget per department
     * for name searches (message 4), while showInfoWidget shows a single list (message 3).
     */
    private NestedScrollView showInfoScrollLayout;
    private LinearLayout showInfoLayout;
    private ShowInfoByDeptWidget showInfoWidget;
    private DoctorListRecyclerViewAdapter doctorListAdapter;

    /**
     * Kept in a field so onDestroyView can hand the latest task to checkAsyncTask. Each query
     * overwrites it.
     */
    private GetDoctorsDataAsyncTask getDoctorsDataAsyncTask; //非同步呼叫

    /** 接收異步任務或廣播回傳結果 */
    private Handler handler = new Handler(new Handler.Callback() {
        // Dispatches on message.what from 0 to 5. Each step ends by sending or posting the next
        // one, so list mutations and view updates run on this handler's Looper thread. Only the
        // SQLite reads run on worker threads.
        @Override
        public boolean handleMessage(final Message message) {
            switch (message.what) {
                // Runs after the department fetch reports back. The table read is moved to a new
                // Thread so it does not block the handler thread. Its result is then posted back
                // here, because the spinner adapter reads the same list.
                case 0 : { //getDeptListAsyncTask
                    final Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The rows are grouped by department code and sorted by name ascending.
                                final String GROUP_BY = ETableColumns.GetDeptListDAO.DEP_DEPT.toString();
                                final String ORDER_BY = ETableColumns.GetDeptListDAO.DEP_DNAM.toString() + " ASC";

                                final List list = IBaseUtilManager
                                        .SQ_LITE_MANAGER_UTIL
                                        .findByArgs(GetDeptListDAO.class, null, null, GROUP_BY, ORDER_BY);

                                // handler.post runs this Runnable on the handler's Looper.
                                // getDeptListDAOList is therefore only changed on the same thread
                                // that the spinner adapter reads it from.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Refilled in place rather than reassigned, so
                                            // deptSpinnerAdapter keeps seeing the current rows.
                                            if (null != getDeptListDAOList && getDeptListDAOList.size() > 0) {
                                                getDeptListDAOList.clear();
                                            }
                                            getDeptListDAOList.addAll(list);

                                            // Message 1 runs loadPageView, which notifies the
                                            // spinner, reapplies selectDept and dismisses the
                                            // progress dialog.
                                            handler.sendEmptyMessage(1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    //啟動
                    thread.start();
                } break;
                case 1 : { //loadPageView
                    loadPageView();
                } break;
                // Runs after GetDoctorsDataAsyncTask completes, whether it succeeded or not. The
                // doctor table is reread on a worker thread, and the result is posted back to the
                // handler thread.
                case 2 : { //getDoctorAsyncTask
                    final Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final String GROUP_BY = ETableColumns.HISDataDoctorsDataDAO.code.toString();
                                // The rows are grouped by doctor code and sorted by it
                                // descending.
                                final String ORDER_BY = ETableColumns.HISDataDoctorsDataDAO.code.toString() + " DESC";

                                final List<HISDataDoctorsDataDAO> list = (List<HISDataDoctorsDataDAO>) IBaseUtilManager
                                        .SQ_LITE_MANAGER_UTIL
                                        .findByArgs(HISDataDoctorsDataDAO.class, null, null, GROUP_BY, ORDER_BY);

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // This clears the instance doctorListAdapter currently holds. The
                                            // list is then replaced rather than refilled.
                                            if (null != hisDataDoctorsDataDAOList && hisDataDoctorsDataDAOList.size() > 0) {
                                                hisDataDoctorsDataDAOList.clear();
                                                doctorListAdapter.notifyDataSetChanged();
                                            }

                                            // From here the field points at the list just read.
                                            // Message 3 or message 4 below reads it.
                                            hisDataDoctorsDataDAOList = list;

                                            // The display path follows how the query was started.
                                            // The find button leads to grouped results (4), and a
                                            // department pick leads to the single list (3).
                                            if (isBtnFindDoctor) {
                                                handler.sendEmptyMessage(4);
                                            } else {
                                                handler.sendEmptyMessage(3);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    //啟動
                    thread.start();
                } break;
                // Shows the single department list. The progress dialog is dismissed in finally,
                // so it closes even if the adapter update throws.
                case 3 : { //initDoctorListAdapter
                    try {
                        showInfoScrollLayout.setVisibility(View.GONE);
                        showInfoWidget.setVisibility(View.VISIBLE);

                        // Needed because message 2 replaced hisDataDoctorsDataDAOList, while the
                        // adapter may still hold the earlier list instance.
                        doctorListAdapter.setObjectList(hisDataDoctorsDataDAOList);
                        doctorListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // 關閉進度條
                        IBaseUtilManager
                                .BASE_GLOBAL_FUNCTION_UTIL
                                .dismissProgressDiaLog(getCustomProgressDiaLog());
                    }
                } break;
                // Builds grouped search results. Doctors whose name contains the trimmed input are
                // kept and then split by department, with one ShowInfoByDeptWidget added per
                // department. Matching uses String.contains and is case-sensitive. Input "ab"
                // keeps "xaby" and drops "xa". An empty or blank input matches every doctor,
                // because contains("") is true.
                case 4 : { //initPage
                    try {
                        // When the list is empty or the layout is missing, nothing is rebuilt and
                        // the earlier views stay. finally still dismisses the progress dialog.
                        if (null != hisDataDoctorsDataDAOList && !(hisDataDoctorsDataDAOList.size() < 1) && null != showInfoLayout) {
                            // 清空所有資訊
                            showInfoLayout.removeAllViews();

                            // 查詢結果
                            final List searchList = new LinkedList();

                            // 根據查詢條件進行搜尋
                            for (final HISDataDoctorsDataDAO iDao : hisDataDoctorsDataDAOList) {
                                // If a name is null this throws. The catch below then ends the
                                // whole rebuild, and only the widgets added so far remain.
                                if (iDao.getName().contains(doctorNameInput.getText().toString().trim())) {
                                    searchList.add(iDao);
                                }
                            }

                            // The casts below assume categoryByDept maps each department code to a
                            // LinkedList of HISDataDoctorsDataDAO.
                            if (searchList.size() > 0) {
                                //分類結果
                                final Map categoryResult =
                                        GlobalFunctionUtil
                                                .getInstance()
                                                .categoryByDept(searchList, TAG);

                                // 根據不同科顯示
                                for (final Object iDept : categoryResult.keySet()) {

                                    // 動態新增 AddView
                                    final ShowInfoByDeptWidget showInfoByDeptWidget = new ShowInfoByDeptWidget(getContext(), null);

                                    // 科名稱
                                    final String depNameByDptCode =
                                            GlobalFunctionUtil
                                                    .getInstance()
                                                    .getDept(iDept.toString(), getDeptListDAOList);

                                    // 科名稱
                                    showInfoByDeptWidget.setDeptName(depNameByDptCode != null ? depNameByDptCode :
                                            ((HISDataDoctorsDataDAO) ((LinkedList) categoryResult.get(iDept)).getFirst()).getDeptName() != null ?
                                                    ((HISDataDoctorsDataDAO) ((LinkedList) categoryResult.get(iDept)).getFirst()).getDeptName() :
                                                    null);

                                    // 設置一個科別
                                    final GetDeptListDAO getDeptListDAO = new GetDeptListDAO();
                                    // A per-group department record is captured by this group's
                                    // click listener and passed to the detail page. Its name
                                    // follows the same fallback as the header: first the name
                                    // found by code in getDeptListDAOList, then the first doctor's
                                    // getDeptName, otherwise null.
                                    getDeptListDAO.setDEP_DEPT(iDept.toString());
                                    getDeptListDAO.setDEP_DNAM(depNameByDptCode != null ? depNameByDptCode :
                                            ((HISDataDoctorsDataDAO) ((LinkedList) categoryResult.get(iDept)).getFirst()).getDeptName() != null ?
                                                    ((HISDataDoctorsDataDAO) ((LinkedList) categoryResult.get(iDept)).getFirst()).getDeptName() :
                                                    null);

                                    // 初始化
                                    final DoctorListRecyclerViewAdapter iDoctorListAdapter =
                                            new DoctorListRecyclerViewAdapter(getContext(), (List) categoryResult.get(iDept));

                                    // 監聽事件
                                    iDoctorListAdapter
                                            .setOnItemClickListener(new DoctorListRecyclerViewAdapter.OnItemClickListener() {
                                                // Each group gets its own listener, so a tapped
                                                // doctor travels with the department record of the
                                                // group it was shown in.
                                                @Override
                                                public void onItemClick(final HISDataDoctorsDataDAO item) {
                                                    try {
                                                        // This local map shadows the field objectMap. It
                                                        // becomes the detail page's input, and its keys
                                                        // match those that message 5 reads when restoring.
                                                        final Map objectMap = new HashMap();
                                                        objectMap.put("isBtnFindDoctor", isBtnFindDoctor);
                                                        // selectDept is normally 0 on this grouped path,
                                                        // since the find button resets it. That is why
                                                        // message 5 falls back to the stored getDeptListDAO
                                                        // for the header name.
                                                        objectMap.put("selectDept", selectDept);
                                                        objectMap.put("getDeptListDAO", getDeptListDAO);
                                                        objectMap.put("getDeptListDAOList", getDeptListDAOList);
                                                        objectMap.put("hisDataDoctorsDataDAO", item);
                                                        objectMap.put("hisDataDoctorsDataDAOList", hisDataDoctorsDataDAOList);
                                                        objectMap.put("isCheckInFragment", false);
                                                        objectMap.put("flag", TAG);

                                                        //goToDoctorRegisterDetailFragment
                                                        EventBus
                                                                .getDefault()
                                                                .post(new GeneralEvent(DoctorRegisterDetailFragment.newInstance(objectMap)), "goToMainMenuFragment");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                    // Each group's adapter works on its own sublist from
                                    // categoryResult, not on hisDataDoctorsDataDAOList.
                                    showInfoByDeptWidget.setAdapter(iDoctorListAdapter);

                                    showInfoLayout.addView(showInfoByDeptWidget);
                                }
                            } else {
                                // With no match the toast appears, yet the scroll layout below is
                                // still shown. It is empty because removeAllViews has already run.
                                IBaseUtilManager
                                        .TOAST_UTIL
                                        .initToast("查無相關醫師資訊，請確認所輸入姓氏名稱關鍵字");
                            }

                            // 顯示結果頁面
                            showInfoScrollLayout.setVisibility(View.VISIBLE);
                            showInfoWidget.setVisibility(View.GONE);
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    } finally {
                        // 關閉進度條
                        IBaseUtilManager
                                .BASE_GLOBAL_FUNCTION_UTIL
                                .dismissProgressDiaLog(getCustomProgressDiaLog());
                    }
                } break;
                // Restores a saved state instead of fetching. The lists are refilled in place so
                // the existing adapters keep their instances. The progress dialog that initData
                // showed is closed by message 3 or message 4, sent at the end.
                case 5 : { // 帶入記錄
                    try {
                        if (null != objectMap) {
                            // These unboxing casts throw if a key is missing. The catch then skips
                            // the rest, including the message that would close the progress
                            // dialog.
                            isBtnFindDoctor = (boolean) objectMap.get("isBtnFindDoctor");
                            selectDept = (int) objectMap.get("selectDept");
                            // Kept equal to selectDept so a tap in the restored single list
                            // records the same department.
                            shownDept = selectDept;

                            if (null != getDeptListDAOList && getDeptListDAOList.size() > 0) {
                                getDeptListDAOList.clear();
                            }
                            getDeptListDAOList.addAll((List) objectMap.get("getDeptListDAOList"));

                            if (null != hisDataDoctorsDataDAOList && hisDataDoctorsDataDAOList.size() > 0) {
                                hisDataDoctorsDataDAOList.clear();
                            }
                            hisDataDoctorsDataDAOList.addAll((List) objectMap.get("hisDataDoctorsDataDAOList"));

                            deptSpinnerAdapter.notifyDataSetChanged();

                            // 選項內容
                            departmentSpinner.setSelection(selectDept);

                            // 填入科別名稱
                            if (selectDept > 0) {
                                showInfoWidget.setDeptName(getDeptListDAOList.get(selectDept - 1).getDEP_DNAM());
                            } else if (null != objectMap.get("getDeptListDAO") && ((GetDeptListDAO) objectMap.get("getDeptListDAO")).getDEP_DNAM() != null) {
                                showInfoWidget.setDeptName(((GetDeptListDAO) objectMap.get("getDeptListDAO")).getDEP_DNAM());
                            }

                            if (isBtnFindDoctor) {
                                handler.sendEmptyMessage(4);
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } break;
            }
            // Returning false lets Handler also call its own handleMessage. A plain Handler does
            // nothing there.
            return false;
        }
    });

    /** 初始化資料 */
    private void initData() {
        // Shows the progress dialog, then takes one of two paths. A saved state is restored
        // through message 5, or the department list is fetched. Later steps dismiss the dialog, or
        // the offline branch of getDeptListAsyncTask does.
        try {
            // 顯示進度條
            IBaseUtilManager
                    .BASE_GLOBAL_FUNCTION_UTIL
                    .showProgressDiaLog(getCustomProgressDiaLog());

            // A page rebuilt through the empty constructor (rotation, process restore) takes the map

            // from its arguments.
            if (getArguments() != null) {
                // Reads back the HashMap that the one-argument constructor stored under
                // "objectMap".
                objectMap = (Map) getArguments().getSerializable("objectMap");
            }
            // A map from either the constructor or the arguments leads to a restore. Only when
            // both are absent does the page fetch departments.
            if (objectMap != null) {
                handler.sendEmptyMessage(5);
            } else {
                //非同步呼叫
                getDeptListAsyncTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order here matters. Views are looked up before the adapters are built, because the
     * adapter setup calls setAdapter on the spinner and on showInfoWidget. The adapters exist
     * before initData, because messages 1 and 5 notify them.
     */
    private void initView() {
        try {
            //show ToolBar
            EventBus.
                    getDefault().
                    post(new GeneralEvent(), "showToolBar");

            //show LoginBar
            EventBus.
                    getDefault().
                    post(new GeneralEvent(), "showLoginBar");

            showInfoScrollLayout = getRootView().findViewById(R.id.layoutShowInfoScroll);
            showInfoLayout = getRootView().findViewById(R.id.layoutShowInfo);
            showInfoWidget = getRootView().findViewById(R.id.showInfoWidget);

            //spinner
            departmentSpinner = getRootView().findViewById(R.id.spinnerDepartment);

            // 醫師姓名
            doctorNameInput = getRootView().findViewById(R.id.edtDoctorName);
            // Focusing the name field resets the spinner to the not-selected row.
            doctorNameInput.setOnFocusChangeListener(doctorNameInputListener);

            // button
            btnFindDoctor = getRootView().findViewById(R.id.btnFindDoctor);
            // OnMultiClickListener wraps the click, and the search runs in onMultiClick.
            btnFindDoctor.setOnClickListener(onMultiClickListener);

            // 初始化spinner Adapter
            initDepartmentSpinnerItemAdapter();

            // 初始化 doctorListAdapter
            initDoctorListAdapter();

            // 初始化資料
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the inflated root after initView has wired everything. If anything throws, it
     * returns null.
     */
    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        try {
            setRootView(inflater.inflate(R.layout.fragment_doctor_register, container, false));

            // 初始化view
            initView();

            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passes the latest doctor task to checkAsyncTask before the view is torn down. super runs
     * after that, inside the same try.
     */
    @Override
    public void onDestroyView() {
        try {
            IBaseUtilManager
                    .BASE_GLOBAL_FUNCTION_UTIL
                    .checkAsyncTask(getDoctorsDataAsyncTask);

            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region 事件監聽

    //region客製化

    //region 使用者選擇科別
    private void initDepartmentSpinnerItemAdapter() {
        // The spinner shows deptSpinnerAdapter through UserIdNoSelectedAdapter with a not-selected
        // layout. Spinner positions run one ahead of getDeptListDAOList indexes, as the - 1
        // lookups below show.
        try {
            //region設置spinner Adapter
            //獲得Adapter資料
            deptSpinnerAdapter = new DepartmentSpinnerItemAdapter(getContext(), getDeptListDAOList);

            //選項UI
            departmentSpinner.setAdapter(new UserIdNoSelectedAdapter(deptSpinnerAdapter, R.layout.spinner_dept_item_not_selected, getContext()));

            //設置Spinner下拉選單高度
            try {
                // Reaches Spinner's private mPopup field by reflection to set the dropdown height.
                // This has its own catch, so any failure leaves the default height and the
                // listener below is still set.
                final Field field = Spinner.class.getDeclaredField("mPopup");
                field.setAccessible(true);
                final ListPopupWindow window = (ListPopupWindow) field.get(departmentSpinner);
                window.setHeight((int) getResources().getDimension(R.dimen._300sdp));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //endregion

            //region 下拉選單事件
            departmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                    // Runs for every selection change, including ones made from code with
                    // setSelection.
                    try {
                        // 收起鍵盤
                        IBaseUtilManager
                                .HIDE_UTIL
                                .hideSoftInput(getContext(), getView().getRootView());

                        // 針對資料跟 UI 重複的進行過濾
                        if (objectMap != null && (int) objectMap.get("selectDept") == position) {
                            return;
                        }

                        //重置 object
                        resetObjectMap();

                        // Any other selection drops the saved state first, so later events are no
                        // longer filtered.
                        selectDept = position;

                        // Position 0 is only recorded and starts no query. The find button and the
                        // name field focus rely on this when they reset the spinner to 0.
                        if (selectDept > 0) {
                            // 查詢狀態
                            isBtnFindDoctor = false;
                            // 名字清空
                            doctorNameInput.setText("");

                            // The department query is started here, but the result is shown later
                            // through messages 2 and 3 once the task completes.
                            queryDoctorsByDept(getDeptListDAOList.get(selectDept - 1));
                            shownDept = selectDept;

                            showInfoWidget.setDeptName(getDeptListDAOList.get(selectDept - 1).getDEP_DNAM());
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(final AdapterView<?> adapterView) {

                }
            });
            //endregion
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region recyclerview adapter
    private void initDoctorListAdapter() {
        // Bound to the list instance current at setup. After message 2 replaces the field, message
        // 3 re-attaches the list with setObjectList.
        try {
            doctorListAdapter = new DoctorListRecyclerViewAdapter(getContext(), hisDataDoctorsDataDAOList);

            //region 監聽點擊事件
            doctorListAdapter.setOnItemClickListener(new DoctorListRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final HISDataDoctorsDataDAO item) {
                    try {
                        final Map objectMap = new HashMap();
                        objectMap.put("isBtnFindDoctor", isBtnFindDoctor);
                        // Uses shownDept rather than selectDept. Focusing the name field sets
                        // selectDept to 0 while this list still shows the last queried department.
                        objectMap.put("selectDept", shownDept);
                        // This branch is reached from the single-list view filled by a department
                        // query, which sets shownDept above 0.
                        objectMap.put("getDeptListDAO", getDeptListDAOList.get(shownDept - 1));
                        objectMap.put("getDeptListDAOList", getDeptListDAOList);
                        objectMap.put("hisDataDoctorsDataDAO", item);
                        objectMap.put("hisDataDoctorsDataDAOList", hisDataDoctorsDataDAOList);
                        objectMap.put("isCheckInFragment", false);
                        objectMap.put("flag", TAG);

                        //goToDoctorRegisterDetailFragment
                        EventBus
                                .getDefault()
                                .post(new GeneralEvent(DoctorRegisterDetailFragment.newInstance(objectMap)), "goToMainMenuFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //endregion

            showInfoWidget.setAdapter(doctorListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 查詢醫生
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            // Starts a name search or a search over all departments. The spinner is reset to the
            // not-selected row, and a null department makes getDoctorsDataAsyncTask choose type 2
            // or type 3.
            try {
                // 收起鍵盤
                IBaseUtilManager
                        .HIDE_UTIL
                        .hideSoftInput(getContext(), getView().getRootView());

                // 查詢狀態
                isBtnFindDoctor = true;
                // 診別
                selectDept = 0;
                // If this changes the selection, the spinner listener only records position 0 and
                // clears objectMap. It does not start a query of its own.
                departmentSpinner.setSelection(selectDept);

                queryDoctorsByDept(null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    //endregion

    //region EditText
    private View.OnFocusChangeListener doctorNameInputListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            try {
                // Only gaining focus resets the department. Losing focus does nothing.
                if (b) {
                    // 診別
                    selectDept = 0;
                    departmentSpinner.setSelection(selectDept);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    //endregion

    //endregion

    //region event bus

    //region backPressedFragment
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(final GeneralEvent event) {
        //goToMedicalFunction
        EventBus
                .getDefault()
                .post(new GeneralEvent(new MedicalFunctionFragment()), "goToMainMenuFragment");
    }
    //endregion

    //region afterGetDeptListAsyncTask
    @Subscriber(tag = "afterGetDeptListAsyncTask")
    private void afterGetDeptListAsyncTask(final GeneralEvent event) {
        // The event object is expected to be a HashMap. Under "o" is the success flag, and under
        // "o2" an optional map that carries the error text.
        try {
            final HashMap objectMap = (HashMap) event.getObject();
            // 執行結果
            final boolean isSuccess = (boolean)objectMap.get("o");

            if (!isSuccess) {
                // Uses the text under "errorMassage" in "o2" when both are present. Otherwise it
                // uses msg_net_faild.
                final String errorMsg = objectMap.get("o2") != null
                        && ((HashMap)objectMap.get("o2")).get("errorMassage") != null ?
                        ((HashMap)objectMap.get("o2")).get("errorMassage").toString() :
                        getString(R.string.msg_net_faild);

                IBaseUtilManager
                        .TOAST_UTIL
                        .initToast(errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Always sent, even after a failure or a bad event. Message 0 then reads whatever
            // department rows the local table holds and closes the progress dialog through message
            // 1.
            handler.sendEmptyMessage(0);
        }
    }
    //endregion

    //region afterGetHospDataListener
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(final GeneralEvent event) {
        // Handles a hospital change. Both result views are hidden, the selection is reset, and the
        // saved state and arguments are dropped, so initData takes the fresh-fetch path.
        try {
            // 隱藏結果頁面
            showInfoScrollLayout.setVisibility(View.GONE);
            showInfoWidget.setVisibility(View.GONE);
            selectDept = 0;

            // 更換 HOSP
            objectMap = null;
            setArguments(null);

            // initData
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(final LoginEvent event) {
        try {

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region 非同步呼叫
    private void getDeptListAsyncTask() {
        // When online, asks over EventBus for the department list, with TAG as "callBack" so the
        // reply can be routed. When offline, it closes the progress dialog shown by initData and
        // shows a toast.
        try {
            // 網路狀況
            final boolean isOnline = IBaseUtilManager
                    .BASE_GLOBAL_FUNCTION_UTIL
                    .isOnline(getContext());

            if (isOnline) {
                final Map hashMap = new HashMap();
                // 查找日期長度
                hashMap.put("searchDate", 30);

                hashMap.put("callBack", TAG);

                // 向 Main 調度資料
                EventBus
                        .getDefault()
                        .post(new GeneralEvent(hashMap), "getDeptListMultipleAsyncTask");
            } else {
                IBaseUtilManager
                        .BASE_GLOBAL_FUNCTION_UTIL
                        .dismissProgressDiaLog(getCustomProgressDiaLog());

                IBaseUtilManager
                        .TOAST_UTIL
                        .initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查詢醫生
    private void getDoctorsDataAsyncTask(final GetDeptListDAO getDeptListDAO) {
        // Chooses the query type. Type 1 carries a department record and type 2 carries the
        // trimmed name. Type 3 carries the whole department list, for input that is empty or only
        // spaces. For example, "  " trims to length 0 and gives type 3.
        try {
            // 網路狀況
            final boolean isOnline = IBaseUtilManager
                    .BASE_GLOBAL_FUNCTION_UTIL
                    .isOnline(getContext());

            if (isOnline) {
                // 顯示進度條
                IBaseUtilManager
                        .BASE_GLOBAL_FUNCTION_UTIL
                        .showProgressDiaLog(getCustomProgressDiaLog());

                final Map hashMap = new HashMap();
                if (getDeptListDAO != null) {
                    hashMap.put("doctDataType", 1);
                    hashMap.put("doctData", getDeptListDAO);
                } else {
                    hashMap.put("doctDataType", doctorNameInput != null && doctorNameInput.getText().toString().trim().length() > 0 ? 2 : 3);
                    hashMap.put("doctData",  doctorNameInput != null && doctorNameInput.getText().toString().trim().length() > 0 ?
                            doctorNameInput.getText().toString().trim() : getDeptListDAOList);
                }

                // A new task is created for each query. Its completion is reported to
                // taskCompleted_getDoctorsDataAsyncITask.
                getDoctorsDataAsyncTask = new GetDoctorsDataAsyncTask(getContext(), hashMap);
                getDoctorsDataAsyncTask.setITaskCompleted(taskCompleted_getDoctorsDataAsyncITask);
                getDoctorsDataAsyncTask.execute();
            } else {
                IBaseUtilManager
                        .BASE_GLOBAL_FUNCTION_UTIL
                        .dismissProgressDiaLog(getCustomProgressDiaLog());

                IBaseUtilManager
                        .TOAST_UTIL
                        .initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region ITaskCompleted

    //region getDoctorsDataAsyncITask
    private ITaskCompleted taskCompleted_getDoctorsDataAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(final Object isSuccess, Object errorMessage) {
            try {
                // A failure shows a toast, but message 2 is still sent. The local table is reread
                // and the progress dialog is closed by message 3 or message 4.
                if (!(boolean)isSuccess) {
                    // A null message falls back to msg_net_faild. A non-null value is assumed to
                    // be a String.
                    errorMessage = errorMessage != null ? (String) errorMessage : getString(R.string.msg_net_faild);
                    IBaseUtilManager
                            .TOAST_UTIL
                            .initToast((String) errorMessage);
                }

                handler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    //endregion

    //endregion

    //region customer method
    public static DoctorRegisterFragment newInstance(final Object o) {
        // Returns null if the constructor throws, for example when o is not a HashMap.
        try {
            return new DoctorRegisterFragment(o);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A public no-argument constructor is needed so the framework can recreate the fragment. It
     * starts with objectMap null; initData takes back a map the fragment was built with from its
     * arguments, and without one data loads fresh.
     */
    public DoctorRegisterFragment() {
    }

    /**
     * Keeps the map in the field for immediate use and also in the arguments Bundle. If the
     * framework rebuilds the page through the empty constructor, initData can recover the map.
     */
    @SuppressLint("ValidFragment")
    public DoctorRegisterFragment(final Object o) {
        this.objectMap = (HashMap) o;
        Bundle arguments = new Bundle();
        arguments.putSerializable("objectMap", (HashMap) o);
        setArguments(arguments);
    }

    /**
     * Called after message 0 refills the department list. It redraws the spinner and reapplies
     * selectDept, and finally dismisses the progress dialog even if either step throws.
     */
    private void loadPageView() {
        try {
            deptSpinnerAdapter.notifyDataSetChanged();
            departmentSpinner.setSelection(selectDept);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // 關閉進度條
            IBaseUtilManager
                    .BASE_GLOBAL_FUNCTION_UTIL
                    .dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * A null department means a search by name, or over all departments when the name field is
     * empty.
     */
    private void queryDoctorsByDept(GetDeptListDAO getDeptListDAO) {
        getDoctorsDataAsyncTask(getDeptListDAO);
    }

    /**
     * Without this, the spinner listener would go on skipping selections that equal the old saved
     * position.
     */
    private void resetObjectMap() {
        objectMap = null;
        // Cleared with it, so a rebuilt page does not bring back the department left.
        setArguments(null);
    }
    //endregion

}
