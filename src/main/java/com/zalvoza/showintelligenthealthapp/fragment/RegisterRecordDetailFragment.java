/*
 * Shows the patient's registration records in a RecyclerView and lets the user cancel one.
 * onCreateView builds the adapter, shows the progress dialog and sends message 0. The handler then
 * reads the records from SQLite on a new thread, stores them in the list field and sends message
 * 1, which fills the adapter or, when the list is empty, navigates to RegisterRecordFragment. A
 * successful cancellation by UnRegistAsyncTask posts getPatientRegistListAsyncTask on the bus, and
 * the afterGetPatientRegistListAsyncTask subscriber re-enters the same handler path. The progress
 * dialog opened at either start is closed in loadPageView or in the failure branches.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.RegisterRecordRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.GetPatientRegistListDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_UnRegist_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.event.RecordBtnEvent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/*
 * 已掛號紀錄 Fragment
 * */
public class RegisterRecordDetailFragment extends CustomBaseFragment {

    private RecyclerView recyclerView;
    /**
     * Starts as an empty list so the adapter built in initRegisterRecordRecyclerViewAdapter has
     * something to hold before the first query. The worker thread later replaces this reference
     * with the query result rather than filling the list, so the new list reaches the adapter
     * through setObjectList.
     */
    private List<GetPatientRegistListDAO> getPatientRegistListDAOList = new LinkedList<>();
    private RegisterRecordRecyclerViewAdapter registerRecordRecyclerViewAdapter;
    /**
     * Set to true the first time loadPageView, afterGetHospDataListener or sentLoginEvent posts
     * goToMainMenuFragment, so those three navigate away only once between them.
     * backPressedFragment does not check it, and nothing resets it to false.
     */
    private boolean isBackRegisterRecord = false;

    //*****************
    //***執行緒Util
    //*****************
    //async task
    private com.zalvoza.showintelligenthealthapp.asyncTask.UnRegistAsyncTask unRegistAsyncTask;

    //*****************
    //***執行緒Handler
    //*****************
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 starts a worker thread that queries the table and then posts message 1,
            // and message 1 refreshes the page. Handler(Callback) binds to the looper of the
            // thread that constructs the fragment, so message 1 brings the result back to that
            // thread before loadPageView touches the views.
            switch (msg.what) {
                case 0:
                    //準備work thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                //find patient regist list table
                                String groupBy = ETableColumns.GetPatientRegistListDAO.id.toString();
                                // The " ASC" suffix turns the REG_DATE column into an ascending
                                // sort, so earlier registrations come first in the list.
                                String orderBy = ETableColumns.GetPatientRegistListDAO.REG_DATE.toString() + " ASC";

                                // The unchecked cast accepts whatever findByArgs returns. After
                                // this call the list field points at that object instead of the
                                // initial LinkedList.
                                setPatientRegistListDAOList(
                                        RegisterRecordDetailFragment.this,
                                        (List<GetPatientRegistListDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(
                                                GetPatientRegistListDAO.class,
                                                null,
                                                null,
                                                groupBy,
                                                orderBy
                                        )
                                );

                                // Posted only after the list field has been assigned, so the
                                // refresh that handles message 1 reads the new result. An
                                // exception in the query skips this post.
                                getHandler(RegisterRecordDetailFragment.this).sendEmptyMessage(1);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    refreshPageView(RegisterRecordDetailFragment.this);
                    break;
            }
            // Returning false lets Handler also run its own handleMessage, which is the default
            // no-op because the Handler is not subclassed.
            return false;
        }
    });

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        // Navigates back to RegisterRecordFragment on the first hospital-data callback only. It
        // shares the one-shot flag with loadPageView and sentLoginEvent.
        if (isBackRegisterRecord == false) {
            isBackRegisterRecord = true;
            //goToMainMenuFragment
            EventBus.getDefault().post(new GeneralEvent(new RegisterRecordFragment()), "goToMainMenuFragment");
        }
    }

    //*****************
    //***拿事件
    //*****************
    //全拿-回調
    @Subscriber(tag = "afterGetPatientRegistListAsyncTask")
    private void afterGetPatientRegistListAsyncTask(GeneralEvent generalEvent) {
        try {
            // The bus payload is a map whose "o" entry is a boolean telling whether the remote
            // list request produced a result.
            HashMap receiveObject = (HashMap) generalEvent.getObject();
            boolean isHaveApiResult = (boolean) receiveObject.get("o");
            // With a result, message 0 reloads the records from SQLite, and loadPageView later
            // closes the dialog. Without one, the list is emptied before message 1, so
            // loadPageView takes its empty branch and leaves for RegisterRecordFragment.
            if (isHaveApiResult) {
                handler.sendEmptyMessage(0);//準備work thread
            } else {
                getPatientRegistListDAOList.clear();
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                handler.sendEmptyMessage(1);//準備refresh UI
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //*****************
    //***back事件
    //*****************
    //處理Fragment回上一頁事件
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent eventGeneral) {
        //goToMainMenuFragment
        EventBus.getDefault().post(new GeneralEvent(new RegisterRecordFragment()), "goToMainMenuFragment");
    }

    //*****************
    //***發事件
    //*****************
    //取得預掛號紀錄
    private void getPatientRegistListAsyncTask() {
        try {
            // Only when online is the list request posted, carrying this fragment's TAG under the
            // callBack key. When offline, the dialog left open by the cancellation is closed and a
            // no-connection toast is shown.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap sendObject = new HashMap();
                sendObject.put("callBack", TAG);
                //getPatientRegistListAsyncTask
                EventBus.getDefault().post(new GeneralEvent(sendObject), "getPatientRegistListAsyncTask");
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //*****************
    //***執行緒Run Method
    //*****************
    //重新取得預掛號紀錄
    public static void requestPatientRegistList(RegisterRecordDetailFragment registerRecordDetailFragment) {
        // Static wrapper that lets the anonymous cancellation callback reach the private request
        // method through an explicit instance.
        registerRecordDetailFragment.getPatientRegistListAsyncTask();
    }

    //刷新畫面
    public static void refreshPageView(RegisterRecordDetailFragment registerRecordDetailFragment) {
        // Static wrapper used by handler message 1 to run loadPageView.
        registerRecordDetailFragment.loadPageView();
    }

    //*****************
    //***FUNCTION
    //*****************
    //產生遠端需求
    private void initData() {
        // The dialog shown here stays up through the worker-thread query and is dismissed in the
        // finally block of loadPageView.
        try {
            //顯示進度條
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            //準備work thread
            handler.sendEmptyMessage(0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //產生RecyclerView 相關
    private void initRegisterRecordRecyclerViewAdapter() {
        try {
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // The adapter is built once, over the list object held at this moment, with the
            // RegisterCancel button type. Later loads swap its data through setObjectList.
            registerRecordRecyclerViewAdapter = new RegisterRecordRecyclerViewAdapter(getContext(), getPatientRegistListDAOList, true, RecordBtnEvent.ERecordBtnEvent.RegisterCancel);
            recyclerView.setAdapter(registerRecordRecyclerViewAdapter);

            // Taps are forwarded on the bus instead of navigating directly, and only records with
            // a non-null REG_SECT are posted. A tap on a record without a section does nothing,
            // and the clickRecordToSectProgress subscriber below receives the rest.
            registerRecordRecyclerViewAdapter.setOnItemClickListener(new RegisterRecordRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Object observationsDAODataArray) {
                    //clickRecordToSectProgress
                    if (observationsDAODataArray != null && ((GetPatientRegistListDAO) observationsDAODataArray).getREG_SECT() != null) {
                        EventBus.getDefault().post(new GeneralEvent(observationsDAODataArray), "clickRecordToSectProgress");
                    }
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //產生畫面
    private void initView() {
        try {
            //showToolBar
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            //showLoginBar
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            // The view must be found before initRegisterRecordRecyclerViewAdapter sets its layout
            // manager and adapter. Both must happen before initData starts the load whose refresh
            // uses the adapter.
            recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
            initRegisterRecordRecyclerViewAdapter();
            initData();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //刷新畫面-自定義事件
    //把資料填入畫面
    private void loadPageView() {
        // The finally block closes the progress dialog on every path through this method,
        // including the navigation branch and exceptions.
        try {
            // A null or empty list, for example after the last registration was cancelled and the
            // reload emptied it, means there is nothing to show. The fragment then leaves for
            // RegisterRecordFragment once, guarded by isBackRegisterRecord.
            if (getPatientRegistListDAOList != null && getPatientRegistListDAOList.size() > 0) {
                registerRecordRecyclerViewAdapter.setObjectList(getPatientRegistListDAOList);
                registerRecordRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                if (isBackRegisterRecord == false) {
                    isBackRegisterRecord = true;
                    //goToMainMenuFragment
                    EventBus.getDefault().post(new GeneralEvent(new RegisterRecordFragment()), "goToMainMenuFragment");
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            //隱藏進度條
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    //*****************
    //***執行緒WorkThread
    //*****************
    //退掛
    private void unRegistAsyncTask(GetPatientRegistListDAO getPatientRegistListDAO) {
        try {
            // When offline, no task starts: the dialog is dismissed and a no-connection toast is
            // shown. When online, the task is kept in the field so onDestroyView can pass it to
            // checkAsyncTask, and each call replaces the previous reference.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                //顯示進度條
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                //Async
                unRegistAsyncTask = new com.zalvoza.showintelligenthealthapp.asyncTask.UnRegistAsyncTask(
                        getContext(),
                        getPatientRegistListDAO
                );
                //setITaskCompleted
                unRegistAsyncTask.setITaskCompleted(taskCompleted_unRegistAsyncITask);
                unRegistAsyncTask.execute();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //*****************
    //***執行緒Result
    //*****************
    //Boolean success : Method
    //Object result : Method
    private ITaskCompleted taskCompleted_unRegistAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object success, Object result) {
            try {
                // The cancellation counts as done only when success is true, result is non-null
                // and its isSUCCESS() is true. In that case the dialog stays up, because the
                // reload started by requestPatientRegistList closes it in loadPageView or in its
                // failure branches.
                boolean isSuccess = (boolean) success;

                if (isSuccess && result != null && ((com.zalvoza.showintelligenthealthapp.dao.parsing.API_UnRegist_Element) result).isSUCCESS() == true) {
                    //重新取得預掛號紀錄
                    requestPatientRegistList(RegisterRecordDetailFragment.this);
                } else {
                    //隱藏進度條
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                    // The toast shows the server's reason (RESULT) for a refused cancellation, the
                    // task's message for a failed one, otherwise the generic network-failure string.
                    IBaseUtilManager.TOAST_UTIL.initToast(result instanceof API_UnRegist_Element ? ((API_UnRegist_Element) result).getRESULT() : result != null ? result.toString() : getString(R.string.msg_net_faild));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    //*****************
    //***收事件
    //*****************
    @Subscriber(tag = "clickRecordBtnEvent")
    public void clickRecordBtnEvent(RecordBtnEvent recordBtnEvent) {
        //做退掛call api
        unRegistAsyncTask(recordBtnEvent.getRecord());
    }

    //clickRecordToSectProgress
    @Subscriber(tag = "clickRecordToSectProgress")
    public void clickRecordToSectProgress(GeneralEvent eventGeneral) {
        try {
            // Opens the section-progress screen for the tapped record. It passes the record under
            // GetPatientRegistListDAO and this fragment's TAG under callBack to
            // SectProgressDetailFragment.newInstance.
            HashMap sendObject = new HashMap();
            sendObject.put("GetPatientRegistListDAO", eventGeneral.getObject());
            sendObject.put("callBack", TAG);

            EventBus.getDefault().post(new GeneralEvent(SectProgressDetailFragment.newInstance(sendObject)), "goToMainMenuFragment");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //*****************
    //***OVERRIDE
    //*****************
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        try {
            // setRootView must come before initView, because initView finds the RecyclerView
            // through getRootView. If anything throws, null is returned and the fragment gets no
            // view.
            View rootView = inflater.inflate(R.layout.fragment_register_record_detail, container, false);
            setRootView(rootView);
            initView();
            return getRootView();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Passes the last started cancellation task, or null if none was started, to
            // checkAsyncTask before the base class tears the view down.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(unRegistAsyncTask);

            super.onDestroyView();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //*****************
    //***forBUS收件者
    //*****************
    //sentLoginEvent
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
        // Like afterGetHospDataListener, a login event sends the user back to
        // RegisterRecordFragment only the first time.
        if (isBackRegisterRecord == false) {
            isBackRegisterRecord = true;
            //goToMainMenuFragment
            EventBus.getDefault().post(new GeneralEvent(new RegisterRecordFragment()), "goToMainMenuFragment");
        }
    }

    //*****************
    //***GETTER/SETTER
    //*****************
    public static Handler getHandler(RegisterRecordDetailFragment registerRecordDetailFragment) {
        // Gives the worker thread the handler it must post message 1 to.
        return registerRecordDetailFragment.handler;
    }

    public static void setPatientRegistListDAOList(RegisterRecordDetailFragment registerRecordDetailFragment, List<GetPatientRegistListDAO> getPatientRegistListDAOList) {
        // Called from the worker thread. The field is reassigned to the given object, so a later
        // clear() acts on the object the query returned.
        registerRecordDetailFragment.getPatientRegistListDAOList = getPatientRegistListDAOList;
    }
}
