/*
 * Shows the vaccine schedule for the children of the signed-in e-baby account. It refreshes member
 * data from the network, reloads the account's children from SQLite, and lets the user pick a
 * child in a spinner to fetch and list that child's schedule. Control runs through one Handler:
 * message 0 reloads the children on a worker thread, and message 1 calls loadPageView, which the
 * task callbacks and offline branches end in. The selected child is shared state in the
 * GlobalFunctionUtil singleton, read by both network tasks, the page and the register navigation.
 * EventBus tags connect the spinner, the schedule fetch, item clicks, logout and back navigation.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.zalvoza.showintelligenthealthapp.adapter.EBabyChildSpinnerItemAdapter;
import com.zalvoza.showintelligenthealthapp.adapter.VaccineScheduleRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.CustomGetAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.VaccineCustomScheduleAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.EbabyMemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_VaccineCustomSchedule;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_VaccineCustomSchedule_List_Vaccine;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class EbabyCalendarFragment extends CustomBaseFragment {
    private RelativeLayout layout_view;
    private RelativeLayout layout_nodata;
    private TextView moterName;
    private TextView birthday;
    private Spinner eBabyName;
    private RecyclerView recyclerView;
    private EBabyChildSpinnerItemAdapter eBabyChildSpinnerItemAdapter;
    private VaccineScheduleRecyclerViewAdapter vaccineCustomScheduleRecyclerViewAdapter;
    // 取得家庭成員資料
    private CustomGetAsyncTask customGetAsyncTask;
    /**
     * Backs the spinner adapter, which is given this same list, so it is cleared and refilled in
     * place rather than reassigned. Entry i names the child at index i of ebabyMemberInfoDAOList.
     */
    private List<String> stringList = new LinkedList<>();
    /**
     * The account's children ordered by birthday, replaced as a whole after each database reload
     * and indexed by spinner position.
     */
    private List<EbabyMemberInfoDAO> ebabyMemberInfoDAOList = new LinkedList<>();
    private VaccineCustomScheduleAsyncTask vaccineCustomScheduleAsyncTask;
    /**
     * The recycler adapter gets this list at construction, but the schedule callback replaces the
     * reference, so loadPageView hands the new list over with setObjectList.
     */
    private List<API_VaccineCustomSchedule_List_Vaccine> list_vaccines = new LinkedList<>();

    /**
     * Created without a Looper argument, so messages are handled on the thread that constructed
     * the fragment. Message 0 reloads the children from the database and message 1 redraws the
     * page.
     */
    private Handler handler = new Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // The SQLite query runs on a new thread, and its result comes back through
                    // handler.post, so the list and the global selection are only changed on the
                    // handler's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Selects the rows of the current account, grouped by idno_child
                                // so each child appears once, earliest birthday first. The account
                                // is read from the currently selected member, so a member must
                                // already be set before message 0 is sent.
                                String selection = ETableColumns.EbabyMemberInfoDAO.account + " = ?";
                                String groupBy = ETableColumns.EbabyMemberInfoDAO.idno_child.toString();
                                String orderBy = ETableColumns.EbabyMemberInfoDAO.birthday_child.toString() + " ASC";
                                final List<EbabyMemberInfoDAO> loadedList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(EbabyMemberInfoDAO.class, selection, new String[]{GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO().getAccount()}, groupBy, orderBy);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ebabyMemberInfoDAOList = loadedList;
                                            // Index 0, the oldest child by birthday, becomes the
                                            // selected child. An empty or null result clears the
                                            // selection, which makes loadPageView show the no-data
                                            // layout and wipe the table.
                                            if (ebabyMemberInfoDAOList != null && ebabyMemberInfoDAOList.size() > 0) {
                                                stringList.clear();
                                                for (EbabyMemberInfoDAO ebabyMemberInfoDAO : ebabyMemberInfoDAOList) {
                                                    stringList.add(ebabyMemberInfoDAO.getName_child());
                                                }
                                                GlobalFunctionUtil.getInstance().setEBABYMEMBERINFODAO(ebabyMemberInfoDAOList.get(0));
                                            } else GlobalFunctionUtil.getInstance().setEBABYMEMBERINFODAO(null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // Sent after the post above on the same queue, so the list update
                                // runs before message 1 calls loadPageView and reads the new
                                // selection.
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
            }
            // Returning false also lets the Handler's own handleMessage run, which for a plain
            // Handler does nothing.
            return false;
        }
    });

    /**
     * Callback of the member-data fetch. On success the children are reloaded from the database
     * (message 0). On failure the error text, or a generic network message when it is null, is
     * toasted and the page is drawn from what is already stored (message 1). object must be a
     * Boolean, otherwise the cast throws and is only logged.
     */
    private ITaskCompleted taskCompleted_customGetAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object object, Object objectError) {
            try {
                if((Boolean)object){
                    handler.sendEmptyMessage(0);
                }else{
                    IBaseUtilManager.TOAST_UTIL.initToast(objectError != null?objectError.toString():getString(R.string.msg_net_faild));
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Callback of the schedule fetch. Success with a non-null result replaces list_vaccines with
     * the parsed list from the response; on failure the old list is kept and the result text is
     * toasted. Both paths send message 1, which redraws the list and dismisses the progress dialog
     * shown by getVaccineCustomScheduleAndNoticeGet.
     */
    private ITaskCompleted taskCompleted_vaccineCustomScheduleAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object object, Object result) {
            try {
                if((Boolean)object && result != null){
                    list_vaccines = ((API_VaccineCustomSchedule)result).getApi_vaccine_customschedule_list().getList_vaccines();
                    handler.sendEmptyMessage(1);
                }else{
                    IBaseUtilManager.TOAST_UTIL.initToast(result != null?result.toString():getString(R.string.msg_net_faild));
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The event object is stored as the vaccine entry and opens DepartmentRegisterDetailFragment
     * for the pediatrics department with code "PP", along with the selected child and this
     * fragment's TAG as flag, through the goToMainMenuFragment event. The finally block closes the
     * progress dialog even if building the fragment throws.
     */
    @Subscriber(tag = "adapterItemClickListener")
    private void adapterItemClickListener(GeneralEvent generalEvent){
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("deptCode", "PP");
            hashMap.put("deptName", getString(R.string.pediatrics));
            hashMap.put("api_vaccine_customschedule_list_vaccine", generalEvent.getObject());
            hashMap.put("eBabyMemberInfoDAO", GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO());
            hashMap.put("isCheckInFragment",false);
            hashMap.put("flag",EbabyCalendarFragment.this.TAG);
            EventBus.getDefault().post(new GeneralEvent(DepartmentRegisterDetailFragment.newInstance(hashMap)), "goToMainMenuFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }


    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent){

    }


    /**
     * Back navigation always goes to a new HealthCareFunctionFragment. Logout posts this same
     * event after clearing the stored members.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent){
        EventBus.getDefault().post(new GeneralEvent(new HealthCareFunctionFragment()), "goToMainMenuFragment");
    }

    /**
     * When offline, no request is made: the page is drawn from the stored members via message 1,
     * which also dismisses the progress dialog from initData, and the task field stays unassigned.
     */
    private void customGetAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                customGetAsyncTask = new CustomGetAsyncTask(getContext(), GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO());
                customGetAsyncTask.setITaskCompleted(taskCompleted_customGetAsyncITask);
                customGetAsyncTask.execute();
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted by the spinner on each selection. It shows the progress dialog that loadPageView
     * later dismisses, then fetches the schedule for the newly selected child.
     */
    @Subscriber(tag = "getVaccineCustomScheduleAndNoticeGet")
    private void getVaccineCustomScheduleAndNoticeGet(GeneralEvent generalEvent){
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
        vaccineCustomScheduleAsyncTask();
    }

    /**
     * The progress dialog shown here is only closed at the end of the fetch and reload chain, in
     * loadPageView.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            customGetAsyncTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each view lookup comes before the adapter setup that uses it, and both adapters exist before
     * initData starts the fetch whose results they display.
     */
    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "hideToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "hideLoginBar");
            layout_view = getRootView().findViewById(R.id.layout_view);
            layout_nodata = getRootView().findViewById(R.id.layout_nodata);
            moterName = getRootView().findViewById(R.id.moterName);
            birthday = getRootView().findViewById(R.id.birthday);
            getRootView().findViewById(R.id.logout).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    showAlertDialog();
                }
            });
            eBabyName = getRootView().findViewById(R.id.eBabyName);
            initeEBabyChildSpinnerItemAdapter();
            recyclerView = getRootView().findViewById(R.id.recyclerView);
            initeVaccineCustomScheduleRecyclerViewAdapter();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initeEBabyChildSpinnerItemAdapter() {
        try {
            eBabyChildSpinnerItemAdapter = new EBabyChildSpinnerItemAdapter(getContext(), stringList);
            eBabyName.setAdapter(eBabyChildSpinnerItemAdapter);
            // The listener turns each spinner selection into a schedule fetch. Because the adapter
            // starts with an empty list, selections only arrive after the database reload fills
            // stringList.
            eBabyName.setOnItemSelectedListener(onItemSelectedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initeVaccineCustomScheduleRecyclerViewAdapter(){
        try {
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            vaccineCustomScheduleRecyclerViewAdapter = new VaccineScheduleRecyclerViewAdapter(getContext(), list_vaccines);
            recyclerView.setAdapter(vaccineCustomScheduleRecyclerViewAdapter);
            recyclerView.addItemDecoration(new MyDecoration(getContext(), 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            // Shows the page only when a child is selected and has a name. Otherwise the no-data
            // layout is shown and the stored members and the selection are cleared, so the next
            // visit starts without a member.
            if (GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO() != null && GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO().getName_child() != null) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_view, layout_nodata);
                // When the user's name equals the child's name, the account is treated as the
                // baby's own login and a fixed label is shown. For example, user "A" with child
                // "A" shows the label, while user "A" with child "B" shows "A".
                moterName.setText(GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO().getName_user().equals(GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO().getName_child())?getString(R.string.login_with_baby_account):GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO().getName_user());
                birthday.setText(GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO().getBirthday_child());
                // Only a notification is needed, because stringList was already refilled in place
                // by the database reload.
                eBabyChildSpinnerItemAdapter.notifyDataSetChanged();
                vaccineCustomScheduleRecyclerViewAdapter.setObjectList(list_vaccines);
                vaccineCustomScheduleRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_view);
                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(EbabyMemberInfoDAO.class);
                GlobalFunctionUtil.getInstance().setEBABYMEMBERINFODAO(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the progress dialogs opened by initData and by the schedule fetch, whichever
            // branch ran.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    private void showAlertDialog(){
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(getContext(),null, getString(R.string.sign_out_eBaby_membership), getString(R.string.msg_logout_confirm), Dialog.BUTTON_NEUTRAL, getString(R.string.msg_mistaken_keep_login), new IDialogCallback() {
                @Override
                public void onCallback(Object object, Object confirmed) {
                    // Only an explicit confirmation logs out: it deletes all stored members,
                    // clears the selection and navigates back through the backPressedFragment
                    // event. confirmed must be a Boolean.
                    if((Boolean)confirmed){
                        try {
                            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(EbabyMemberInfoDAO.class);
                            GlobalFunctionUtil.getInstance().setEBABYMEMBERINFODAO(null);
                            EventBus.getDefault().post(new GeneralEvent(), "backPressedFragment");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_ebaby_calendar, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the fragment is left without a view.
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Either task may still be null here, for example when the device was offline or no
            // child was ever selected. Both are handed to checkAsyncTask before
            // super.onDestroyView runs.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(customGetAsyncTask);
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(vaccineCustomScheduleAsyncTask);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event){

    }

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                // Position i indexes ebabyMemberInfoDAOList because stringList was built from it
                // in the same order. The selection is stored globally first because the schedule
                // task reads the child from there when the posted event starts it.
                GlobalFunctionUtil.getInstance().setEBABYMEMBERINFODAO(ebabyMemberInfoDAOList.get(i));
                birthday.setText(GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO().getBirthday_child());
                EventBus.getDefault().post(new GeneralEvent(), "getVaccineCustomScheduleAndNoticeGet");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Follows the same pattern as customGetAsyncTask. When offline it only toasts and redraws with
     * the current list_vaccines via message 1, which also dismisses the progress dialog.
     */
    private void vaccineCustomScheduleAsyncTask(){
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                vaccineCustomScheduleAsyncTask = new VaccineCustomScheduleAsyncTask(getContext(),GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO());
                vaccineCustomScheduleAsyncTask.setITaskCompleted(taskCompleted_vaccineCustomScheduleAsyncITask);
                vaccineCustomScheduleAsyncTask.execute();
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
