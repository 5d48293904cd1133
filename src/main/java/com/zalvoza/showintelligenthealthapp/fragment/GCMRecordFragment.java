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

import com.zalvoza.baseKit.BaseGlobalData;
import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.MyDecoration;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.baseKit.widget.RecyclerViewOnScrollListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.GCMRecordRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.MemberGetMessageAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.GcmMessageDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetMessage_Result_Message;
import com.zalvoza.showintelligenthealthapp.dialogFragment.GCMRecordDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GCMRecordFragment extends CustomBaseFragment {
    private RecyclerView recyclerView;
    private GCMRecordRecyclerViewAdapter gcmRecordRecyclerViewAdapter; //推播記錄適配器
    private RelativeLayout layout_nodata;

    private List<API_MemberGetMessage_Result_Message> api_memberGetMessageResultMessage_List = new LinkedList<>();
    private MemberGetMessageAsyncTask memberGetMessageAsyncTask;
    private boolean isAlertDialogShowed = false;

    private Handler handler = new Handler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    final List<API_MemberGetMessage_Result_Message> sortList = new LinkedList<>(getApiMemberGetMessageResultMessageList(GCMRecordFragment.this));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //=============================================================================================================
                                //狀態(status) 0:未讀 1:已讀
                                String selection = ETableColumns.GcmMessageDAO.status.toString() + " = ?";
                                //以notificationId欄位分組
                                String groupColum = ETableColumns.GcmMessageDAO.notificationId.toString();
                                //以crtime欄位倒排序
                                String orderColum = ETableColumns.GcmMessageDAO.crtime.toString() + " DESC";
                                String[] selectionArgs = new String[]{"0"};
                                List<GcmMessageDAO> gcmMessageDAO_List = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GcmMessageDAO.class, selection, selectionArgs, groupColum, orderColum);
                                //=============================================================================================================
                                //找出未讀的公告消息
                                if (gcmMessageDAO_List != null && gcmMessageDAO_List.size() > 0) {
                                    for (GcmMessageDAO gcmMessageDAO : gcmMessageDAO_List) {
                                        for (API_MemberGetMessage_Result_Message api_memberGetMessage_result_message : sortList) {
                                            if (gcmMessageDAO.getKey() != null) {
                                                if (gcmMessageDAO.getKey().equals(api_memberGetMessage_result_message.getId())) {
                                                    api_memberGetMessage_result_message.setRead(false);
                                                }
                                            }
                                        }
                                    }
                                }
                                //由API回傳的createDate排序
                                Collections.sort(sortList,new Comparator<API_MemberGetMessage_Result_Message>() {
                                    @Override
                                    public int compare(API_MemberGetMessage_Result_Message o1, API_MemberGetMessage_Result_Message o2) {
                                        return o2.getCreateDate().compareTo(o1.getCreateDate());
                                    }
                                });

                                getHandler(GCMRecordFragment.this).obtainMessage(1, sortList).sendToTarget();
                            }catch (Exception e){
                                e.printStackTrace();
                                getHandler(GCMRecordFragment.this).sendEmptyMessage(1);
                            }
                        }
                    }).start();
                }break;
                case 1: {
                    if (msg.obj != null)
                        setApiMemberGetMessageResultMessageList(GCMRecordFragment.this, (List) msg.obj);
                    //加载界面
                    loadPageView();
                }break;
            }
            return false;
        }
    });

    //===============================
    //異步執行續 - 取得會員推播訊息
    //===============================
    private ITaskCompleted taskCompleted_memberGetMessageAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object isSuccess, Object o) {
            try{
                boolean success = (boolean) isSuccess;
                if (success && o != null) {
                    if (getApiMemberGetMessageResultMessageList(GCMRecordFragment.this) != null && getApiMemberGetMessageResultMessageList(GCMRecordFragment.this).size() > 0) {
                        getApiMemberGetMessageResultMessageList(GCMRecordFragment.this).addAll((List<API_MemberGetMessage_Result_Message>) o);
                    } else {
                        setApiMemberGetMessageResultMessageList(GCMRecordFragment.this, (List<API_MemberGetMessage_Result_Message>) o);
                    }
                    getHandler(GCMRecordFragment.this).sendEmptyMessage(0);
                } else {
                    TOAST_UTIL.initToast(o != null ? o.toString() : getString(R.string.msg_net_faild));
                    getHandler(GCMRecordFragment.this).sendEmptyMessage(1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    //===============================
    //EventBus
    //===============================
    //[EventBus]上一頁
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
        //[EventBus]至首頁
        EventBus.getDefault().post(new GeneralEvent(new HealthCareFunctionFragment()), "goToMainMenuFragment");
    }

    //[EventBus]推播通知
    @Subscriber(tag = "gcmNotificationEvent")
    private void gcmNotificationEvent(GeneralEvent event) {
        BASE_GLOBAL_FUNCTION_UTIL.initAsyncTaskSkip();
        initData();
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event) {

    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {

    }

    //===============================
    //初始化載入資料
    //===============================
    private void initData() {
        try {
            BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            //自第一頁重新載入時, 以新清單取代 (之後的頁接在後面)
            if (BaseGlobalData.ASYNCTASK_SKIP == 0)
                setApiMemberGetMessageResultMessageList(this, new LinkedList<>());

            memberGetMessageAsyncTask();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //===============================
    //宣告 - 推播記錄 RecyclerView
    //===============================
    private void initGCMRecordRecyclerViewAdapter() {
        try{
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()
                                                                                , LinearLayoutManager.VERTICAL
                                                                                , false)); //false為由上至下,true為由下至上
            //初始化
            gcmRecordRecyclerViewAdapter = new GCMRecordRecyclerViewAdapter(getContext()
                                                                    , api_memberGetMessageResultMessage_List);
            //設置Adapter
            recyclerView.setAdapter(gcmRecordRecyclerViewAdapter);
            //設置點擊事件
            gcmRecordRecyclerViewAdapter.setOnItemClickListener(new CustomBaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    //設置狀態為已讀
                    getApiMemberGetMessageResultMessageList(GCMRecordFragment.this).get(position).setRead(true);
                    HashMap<String, Object> objectList = new HashMap<>();
                    objectList.put("api_memberGetMessage_result_message", getApiMemberGetMessageResultMessageList(GCMRecordFragment.this).get(position));
                    GCMRecordDialogFragment gcmRecordDialogFragment = GCMRecordDialogFragment.newInstance(objectList);
                    BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(gcmRecordDialogFragment, GCMRecordFragment.this, getFragmentManager(), false);
                }

                @Override
                public void onItemLongClick(View v, int position) {

                }
            });
            //設置分隔線 參數：行or列
            recyclerView.addItemDecoration(new MyDecoration(getContext(), LinearLayoutManager.VERTICAL));
            //設置上拉加載
            recyclerView.addOnScrollListener(new RecyclerViewOnScrollListener(getContext()
                    , new RecyclerViewOnScrollListener.UpPullOnScrollListener() {
                @Override
                public void onScrollUPLoad() {

                }

                @Override
                public void onScrollDownLoad() {
                    invokeInitData(GCMRecordFragment.this);
                }

                @Override
                public void onNoScrollLoad() {
                    onScrollDownLoad();
                }
            }));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //===============================
    //初始化宣告view
    //===============================
    private void initView() {
        try {
            //[EventBus]工具列
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            //[EventBus]登入bar
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            layout_nodata = (RelativeLayout) getRootView().findViewById(R.id.layout_nodata);
            recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);

            //宣告 - 推播記錄 RecyclerView
            initGCMRecordRecyclerViewAdapter();
            //初始化載入資料
            initData();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //===============================
    //加载界面
    //===============================
    private void loadPageView() {
        try{
            if (api_memberGetMessageResultMessage_List != null && api_memberGetMessageResultMessage_List.size() > 0) {
                BASE_GLOBAL_FUNCTION_UTIL.isViewShow(recyclerView, layout_nodata);

                gcmRecordRecyclerViewAdapter.setObjectList(api_memberGetMessageResultMessage_List);
                gcmRecordRecyclerViewAdapter.notifyDataSetChanged();

                if(GlobalFunctionUtil.getInstance().isMemberInfo()){
                    isAlertDialogShowed = true;
                }
                //尚未顯示提示
                if(!isAlertDialogShowed){
                    //狀態為yes或n跳過下次提醒
                    if(SECURITY_SHARED_PREFERENCE_UTIL.getString("alertdialog_gcmrecord","").length() < 1
                            && BASE_GLOBAL_FUNCTION_UTIL.DateCompareForTipsOnStatus(SECURITY_SHARED_PREFERENCE_UTIL.getString("alertdialog_gcmrecord",""),"yyyy-MM-dd HH:mm:ss")){
                        BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCheckBox(getContext(),null,getString(R.string.note_gcm_record),getString(R.string.msg_confirm),"alertdialog_gcmrecord");
                        isAlertDialogShowed = true;
                    }
                }

            } else {
                BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata,recyclerView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }

    }

    //===============================
    //執行續 - 執行 取得會員推播訊息
    //===============================
    private void memberGetMessageAsyncTask() {
        try{
            if(BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())){
                memberGetMessageAsyncTask = new MemberGetMessageAsyncTask(getContext(), null);
                memberGetMessageAsyncTask.setITaskCompleted(taskCompleted_memberGetMessageAsyncITask);
                memberGetMessageAsyncTask.execute();
            }else{
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try{
            setRootView(inflater.inflate(R.layout.fragment_gcmrecord, container, false));
            //初始化宣告view
            initView();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        try{
            //執行續
            BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(memberGetMessageAsyncTask);

            super.onDestroyView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static List<API_MemberGetMessage_Result_Message> getApiMemberGetMessageResultMessageList(GCMRecordFragment gcmRecordFragment) {
        return gcmRecordFragment.api_memberGetMessageResultMessage_List;
    }

    public static void setApiMemberGetMessageResultMessageList(GCMRecordFragment gcmRecordFragment, List api_memberGetMessageResultMessage_List) {
        gcmRecordFragment.api_memberGetMessageResultMessage_List = api_memberGetMessageResultMessage_List;
    }

    public static Handler getHandler(GCMRecordFragment gcmRecordFragment) {
        return gcmRecordFragment.handler;
    }

    public static void invokeInitData(GCMRecordFragment gcmRecordFragment){
        gcmRecordFragment.initData();
    }

    public static void invokeLoadPageView(GCMRecordFragment gcmRecordFragment){
        gcmRecordFragment.loadPageView();
    }

}
