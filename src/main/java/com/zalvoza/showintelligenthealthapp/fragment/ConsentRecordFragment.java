/*
 * Shows the signed-in member's consent records in a vertical list, newest first, and opens a
 * detail dialog when a row is tapped. onCreateView inflates the layout, and initView wires up the
 * views and the adapter before calling initData. initData either starts
 * MemberConsentRecordAsyncTask or, when there is no member info, goes straight to rendering. The
 * task's callback stores the returned list and posts message 0, which sorts the list on a worker
 * thread and then posts message 1. Message 1 runs loadPageView, which fills the adapter or shows
 * the no-data layout and closes the progress dialog that initData opened.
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
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.MyDecoration;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.MemberConsentRecordRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.MemberConsentRecordAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberConsentRecord_Result;
import com.zalvoza.showintelligenthealthapp.dialogFragment.ConsentRecordDialogFragment;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ConsentRecordFragment extends CustomBaseFragment {
    // Asynctask
    private MemberConsentRecordAsyncTask memberConsentRecordAsyncTask;

    // List
    private List<API_MemberConsentRecord_Result> api_memberConsentRecord_resultList = new LinkedList<>();
    // View
    private RecyclerView recyclerView;
    /**
     * layout_content and layout_note are handed to memberLoginView on every render; layout_nodata
     * takes turns with recyclerView depending on whether any records are held.
     */
    private RelativeLayout layout_content, layout_note, layout_nodata;
    // Adapter
    private MemberConsentRecordRecyclerViewAdapter memberConsentRecordRecyclerViewAdapter;

    /**
     * Returns null if inflating or initView throws; setRootView must come first because every view
     * lookup in initView goes through getRootView().
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_consentrecord, container, false));
            initView();
            return this.getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /***
     * 註冊eventBus
     ***/
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
        // Back navigation from this screen posts a new PersonnelFunctionFragment on the
        // goToMainMenuFragment tag.
        PersonnelFunctionFragment mFragment = new PersonnelFunctionFragment();
        EventBus.getDefault().post(new GeneralEvent(mFragment), "goToMainMenuFragment");
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event){
    }

    /***
     * eventBus範圍
     ***/

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {
        // Refetches after a login event so the list matches the newly signed-in member; this opens
        // a fresh progress dialog that loadPageView later closes.
        initData();
    }

    /**
     * The Handler is built with a Callback and no explicit Looper, so it binds to the looper of
     * the thread that constructs the fragment. Message 0 means "sort, then render" and message 1
     * means "render now"; returning false lets the base Handler's empty handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // The sort runs off the handler thread; the finally block below posts message
                    // 1 even when the sort throws, so the page is still rendered and the dialog
                    // closed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Arguments are swapped in the comparison, so the list ends up
                                // newest createDate first. A null createDate throws here; the
                                // exception is caught and message 1 is still sent.
                                Collections.sort(api_memberConsentRecord_resultList, new Comparator<API_MemberConsentRecord_Result>() {
                                    public int compare(API_MemberConsentRecord_Result merchandise, API_MemberConsentRecord_Result newMerchandise) {
                                        return (newMerchandise.getCreateDate()).compareTo(merchandise.getCreateDate());
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    // Runs on the handler's thread, which is where loadPageView touches the views.
                    ConsentRecordFragment.this.loadPageView();
                    break;

            }
            return false;
        }
    });

    private void initView(){
        try {
            // Asks the hosting screen to show its toolbar and login bar before this screen's views
            // are looked up.
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            this.layout_note = (RelativeLayout) this.getRootView().findViewById(R.id.layout_note);
            this.layout_content = (RelativeLayout) this.getRootView().findViewById(R.id.layout_content);
            this.layout_nodata = (RelativeLayout) this.getRootView().findViewById(R.id.layout_nodata);
            this.recyclerView = (RecyclerView) this.getRootView().findViewById(R.id.recyclerView);

            // The adapter must exist before initData, since loadPageView calls setObjectList on
            // it.
            this.initMemberConsentRecordRecyclerViewAdapter();

            this.initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initData(){
        try{
            // Each branch below leads to message 1 and so to loadPageView, which closes this
            // dialog, unless an exception interrupts the chain first.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            // Without member info no request is made, and the screen renders whatever list is
            // held, which is empty on first load.
            if(GlobalFunctionUtil.getInstance().isMemberInfo()){
                memberConsentRecordAsyncTask();
            }else{
                this.handler.sendEmptyMessage(1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadPageView(){
        try {
            // 成員登入首頁置換
            GlobalFunctionUtil.getInstance().memberLoginView(layout_content, layout_note);

            if(this.api_memberConsentRecord_resultList != null && this.api_memberConsentRecord_resultList.size() > 0 ){
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(this.recyclerView, this.layout_nodata);
                // setObjectList is needed because the task callback replaces the field with a new
                // list object, while the adapter was built with the original empty one.
                this.memberConsentRecordRecyclerViewAdapter.setObjectList(this.api_memberConsentRecord_resultList);
                this.memberConsentRecordRecyclerViewAdapter.notifyDataSetChanged();
            }else{
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(this.layout_nodata, this.recyclerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Dismissal sits in finally so the dialog closes even when switching views throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    // Asynctask
    private void memberConsentRecordAsyncTask(){
        try {
            // When offline, no task is started: a toast is shown and the currently held list is
            // rendered.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                memberConsentRecordAsyncTask = new MemberConsentRecordAsyncTask(getContext());
                // The listener is set before execute so the task's outcome reaches
                // taskCompleted_memberConsentRecordAsyncITask.
                memberConsentRecordAsyncTask.setITaskCompleted(taskCompleted_memberConsentRecordAsyncITask);
                memberConsentRecordAsyncTask.execute();
            }else{
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                this.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ITaskCompleted taskCompleted_memberConsentRecordAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object result1, Object result2) {
            try {
                // result1 is the success flag; a null result1 fails the unboxing cast, the
                // exception is caught below, and no message is posted.
                if ((boolean)result1 && result2 != null) {
                    // The list is replaced, not merged; message 0 sorts it before it is displayed.
                    ConsentRecordFragment.this.api_memberConsentRecord_resultList = (List<API_MemberConsentRecord_Result>) result2;
                    ConsentRecordFragment.this.handler.sendEmptyMessage(0);
                }else{
                    // On failure, result2, when present, becomes the toast text; the previously
                    // held list is kept and rendered again.
                    IBaseUtilManager.TOAST_UTIL.initToast((result2 != null) ? result2.toString() : getString(R.string.msg_net_faild));
                    ConsentRecordFragment.this.handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void initMemberConsentRecordRecyclerViewAdapter(){
        try{
            this.recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The adapter starts with the field's initial empty list; later results are pushed in
            // through setObjectList.
            this.memberConsentRecordRecyclerViewAdapter = new MemberConsentRecordRecyclerViewAdapter(getContext(), this.api_memberConsentRecord_resultList);
            this.recyclerView.setAdapter(memberConsentRecordRecyclerViewAdapter);
            this.recyclerView.addItemDecoration(new MyDecoration(getContext(), 1));
            this.memberConsentRecordRecyclerViewAdapter.setOnItemClickListener(new MemberConsentRecordRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Object tag) {
                    try {
                        // The tapped row's tag is handed to the dialog under the key
                        // api_memberConsentRecord_result.
                        HashMap<String, Object> mHashMap = new HashMap<>();
                        mHashMap.put("api_memberConsentRecord_result", tag);

                        ConsentRecordDialogFragment mDialogFragment = ConsentRecordDialogFragment.newInstance(mHashMap);
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(mDialogFragment, ConsentRecordFragment.this, ConsentRecordFragment.this.getFragmentManager(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // The task is passed to checkAsyncTask before the view is torn down; the field is
            // still null if no request was ever started.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(memberConsentRecordAsyncTask);
            super.onDestroyView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
