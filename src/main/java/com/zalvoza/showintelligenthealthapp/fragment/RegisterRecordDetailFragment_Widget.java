/*
 * Shows the patient's registration records as a title followed by one RegisterRecordWidget per
 * record inside a LinearLayout, and handles cancelling a record. On load, the progress dialog is
 * shown and message 0 reads the records from SQLite on a new thread. Message 1 then rebuilds the
 * layout or, with no records, posts goToMainMenuFragment with RegisterRecordFragment. After a
 * successful UnRegistAsyncTask, getPatientRegistListAsyncTask is posted, and the
 * afterGetPatientRegistListAsyncTask subscriber either re-runs that load or shows the error
 * message it receives. No flag limits navigation back to RegisterRecordFragment, so each
 * triggering event posts it again.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetPatientRegistListDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.event.RecordBtnEvent;
import com.zalvoza.showintelligenthealthapp.widget.RegisterRecordWidget;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/*
 * 已掛號紀錄 Fragment
 * */
public class RegisterRecordDetailFragment_Widget extends CustomBaseFragment {

    /**
     * Has no initial value, so it stays null until the first worker-thread query assigns it.
     * loadPageView checks for null before reading it.
     */
    private List<GetPatientRegistListDAO> getPatientRegistListDAOList;

    //Layout
    private LinearLayout appointmentRecord;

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
            // Message 0 starts a worker thread for the SQLite query, and message 1 runs
            // loadPageView. Because the Handler is bound to the looper of the thread that
            // constructed the fragment, the views are rebuilt on that thread and not on the
            // worker.
            switch (msg.what) {
                case 0:
                    //準備work thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                //find patient regist list table
                                String groupBy = ETableColumns.GetPatientRegistListDAO.id.toString();
                                // The " ASC" suffix makes REG_DATE an ascending sort, so earlier
                                // registrations are added to the layout first.
                                String orderBy = ETableColumns.GetPatientRegistListDAO.REG_DATE.toString() + " ASC";

                                // The unchecked cast accepts whatever findByArgs returns, and that
                                // object becomes the list field.
                                setPatientRegistListDAOList(
                                        RegisterRecordDetailFragment_Widget.this,
                                        (List<GetPatientRegistListDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(
                                                GetPatientRegistListDAO.class,
                                                null,
                                                null,
                                                groupBy,
                                                orderBy
                                        )
                                );

                                // Posted only after the assignment above, so the rebuild reads the
                                // fresh list. If the query throws, this post is skipped.
                                getHandler(RegisterRecordDetailFragment_Widget.this).sendEmptyMessage(1);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    refreshPageView(RegisterRecordDetailFragment_Widget.this);
                    break;
            }
            // Returning false lets Handler also run its own handleMessage, which is the default
            // no-op here.
            return false;
        }
    });

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        // Every hospital-data callback posts a navigation to RegisterRecordFragment; no flag
        // limits this to once.
        EventBus.getDefault().post(new GeneralEvent(new RegisterRecordFragment()), "goToMainMenuFragment");
    }

    //*****************
    //***拿事件
    //*****************
    //全拿-回調
    @Subscriber(tag = "afterGetPatientRegistListAsyncTask")
    private void afterGetPatientRegistListAsyncTask(GeneralEvent generalEvent) {
        try {
            HashMap receiveObject = (HashMap) generalEvent.getObject();
            // Three outcomes follow. If "o" is true, message 0 reloads from SQLite. If it is false
            // and the "o2" map carries an errorMassage, that text is shown in a centred alert, the
            // list is emptied and message 1 makes loadPageView navigate away. Otherwise a generic
            // network-failure toast is shown.
            boolean isHaveApiResult = (boolean) receiveObject.get("o");
            if (isHaveApiResult) {
                handler.sendEmptyMessage(0);//準備work thread
            } else if (receiveObject.get("o2") != null && ((HashMap) receiveObject.get("o2")).get("errorMassage") != null) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), ((HashMap) receiveObject.get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                getPatientRegistListDAOList.clear();
                handler.sendEmptyMessage(1);//準備refresh UI
            } else {
                // In this branch the list and the layout are left as they were.
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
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
            // callBack key. When offline, the dialog is dismissed and a no-connection toast is
            // shown.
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
    public static void requestPatientRegistList(RegisterRecordDetailFragment_Widget registerRecordDetailFragment) {
        // Static wrapper that lets the cancellation callback reach the private request method.
        registerRecordDetailFragment.getPatientRegistListAsyncTask();
    }

    //刷新畫面
    public static void refreshPageView(RegisterRecordDetailFragment_Widget registerRecordDetailFragment) {
        // Static wrapper used by handler message 1 to run loadPageView.
        registerRecordDetailFragment.loadPageView();
    }

    //*****************
    //***FUNCTION
    //*****************
    //產生遠端需求
    private void initData() {
        // The dialog shown here stays up through the query and is dismissed in the finally block
        // of loadPageView.
        try {
            //顯示進度條
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            //準備work thread
            handler.sendEmptyMessage(0);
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

            // findViewById returns null when the id is missing from the layout. loadPageView then
            // treats the page as empty and navigates away.
            appointmentRecord = (LinearLayout) getRootView().findViewById(R.id.appointmentRecord);
            initData();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //刷新畫面-自定義事件
    //把資料填入畫面
    private void loadPageView() {
        try {
            // The layout is rebuilt only when there are records and a container. removeAllViews
            // comes first, so a refresh, for example after a cancellation, replaces the old title
            // and widgets instead of appending to them.
            if (getPatientRegistListDAOList != null && getPatientRegistListDAOList.size() > 0 && appointmentRecord != null) {
                //removeAllViews
                appointmentRecord.removeAllViews();
                //text view
                TextView title = new TextView(getContext());
                title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                title.setText(getString(R.string.register_to_consultation_progress));
                title.setTextColor(getResources().getColor(R.color.FC8736));
                title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._14ssp));
                // Padding is 3sdp on the left, top and right and 8sdp at the bottom, with each
                // pixel value truncated to int.
                title.setPadding(((int) getResources().getDimension(R.dimen._3sdp)), ((int) getResources().getDimension(R.dimen._3sdp)), ((int) getResources().getDimension(R.dimen._3sdp)), ((int) getResources().getDimension(R.dimen._8sdp)));
                appointmentRecord.addView(title);

                //ListInstance
                for (GetPatientRegistListDAO value : getPatientRegistListDAOList) {
                    // One widget per record, added in list order below the title.
                    RegisterRecordWidget registerRecordWidget = new RegisterRecordWidget(getContext(), value, true);
                    // REG_DATE is passed to convertToADDate together with the pattern yyyyMMdd.
                    registerRecordWidget.setDate(IBaseUtilManager.DATE_TIME_UTIL.convertToADDate(value.getREG_DATE(), "yyyyMMdd"));
                    // The next statement picks a format pattern for the doctor line. An
                    // upper-cased REG_DEPT of "FL" selects dietitian_custom. Otherwise, an
                    // upper-cased DOCTNAME containing AZ, BNT, MODERNA or 莫德納 as a substring
                    // selects the literal "%s 疫苗專診", and anything else selects doctor_custom. For
                    // example, a DOCTNAME of "Moderna" in another department becomes "Moderna
                    // 疫苗專診".
                    registerRecordWidget.setDeptName(value.getDEPTNAME());
                    //處理疫苗醫師
                    String doctorName = value.getREG_DEPT().toUpperCase().equals("FL")
                            ? getString(R.string.dietitian_custom) :
                            (value.getDOCTNAME().toUpperCase().contains("AZ") || value.getDOCTNAME().toUpperCase().contains("BNT") || value.getDOCTNAME().toUpperCase().contains("MODERNA") || value.getDOCTNAME().toUpperCase().contains("莫德納")) ?
                                    "%s 疫苗專診" : getString(R.string.doctor_custom);
                    // DOCTNAME is the only argument given to the chosen pattern.
                    registerRecordWidget.setDoctorName(String.format(doctorName, value.getDOCTNAME()));
                    // The location line formats REG_SECT together with the noon label that
                    // getNoonString derives from REG_NOON.
                    registerRecordWidget.setLocation(String.format(getString(R.string.visit_clinic_with_noon_custom), value.getREG_SECT(), IBaseUtilManager.DATE_TIME_UTIL.getNoonString(value.getREG_NOON())));
                    registerRecordWidget.setRegisterNum(value.getREGNO());
                    // Each widget gets the RegisterCancel button image.
                    registerRecordWidget.setBtnImage(RecordBtnEvent.ERecordBtnEvent.RegisterCancel);
                    appointmentRecord.addView(registerRecordWidget);
                }
            } else {
                // Reached when the list is null or empty, or when the container is missing, and
                // posted again on every such refresh.
                EventBus.getDefault().post(new GeneralEvent(new RegisterRecordFragment()), "goToMainMenuFragment");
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
            // shown. When online, the task is kept in the field for onDestroyView, and each call
            // replaces the previous reference.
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
                boolean isSuccess = (boolean) success;

                // The cancellation counts as done only when success is true, result is non-null
                // and its isSUCCESS() is true. The dialog then stays up until the reload started
                // by requestPatientRegistList reaches loadPageView or a failure branch.
                if (isSuccess && result != null && ((com.zalvoza.showintelligenthealthapp.dao.parsing.API_UnRegist_Element) result).isSUCCESS() == true) {
                    //重新取得預掛號紀錄
                    requestPatientRegistList(RegisterRecordDetailFragment_Widget.this);
                } else {
                    //隱藏進度條
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                    // Any non-null result, including an API_UnRegist_Element refused by the
                    // server, is shown through toString(). Only a null result falls back to
                    // msg_net_faild.
                    IBaseUtilManager.TOAST_UTIL.initToast(result != null ? result.toString() : getString(R.string.msg_net_faild));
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
            // Opens the section-progress screen for the given record. It passes the record under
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
            // setRootView must come before initView, because initView finds appointmentRecord
            // through getRootView. If anything throws, null is returned and the fragment gets no
            // view.
            View rootView = inflater.inflate(R.layout.fragment_register_record_detail_widget, container, false);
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
        // Each login event posts a navigation to RegisterRecordFragment, with no one-shot guard.
        EventBus.getDefault().post(new GeneralEvent(new RegisterRecordFragment()), "goToMainMenuFragment");
    }

    //*****************
    //***GETTER/SETTER
    //*****************
    public static Handler getHandler(RegisterRecordDetailFragment_Widget registerRecordDetailFragment) {
        // Gives the worker thread the handler it must post message 1 to.
        return registerRecordDetailFragment.handler;
    }

    public static void setPatientRegistListDAOList(RegisterRecordDetailFragment_Widget registerRecordDetailFragment, List<GetPatientRegistListDAO> getPatientRegistListDAOList) {
        // Called from the worker thread. The field is reassigned to the given object, which
        // loadPageView then iterates.
        registerRecordDetailFragment.getPatientRegistListDAOList = getPatientRegistListDAOList;
    }
}
