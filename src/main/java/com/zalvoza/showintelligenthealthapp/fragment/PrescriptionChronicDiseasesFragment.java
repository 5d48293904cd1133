/*
 * Shows the chronic-prescription page and decides whether its register button may proceed today.
 * Creating the view clears shared global state, shows a progress dialog and, when online, fetches
 * the clinic closure list with an async task. The completion callback stores the list. Handler
 * message 0 then scans it on a worker thread for an entry whose hour window contains the current
 * time and posts that entry's reason back. Message 1 toggles the layouts and dismisses the dialog.
 * A hospital-change event reruns the fetch for CA, CB or TMH and leaves the page for any other
 * code.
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

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.asyncTask.OutpatientClosedDataAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_OutpatientClosedData_Result_OutpatientClosedData;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 領慢箋及常規慢性等領藥化資訊 頁面
 */
public class PrescriptionChronicDiseasesFragment extends CustomBaseFragment {

    /**
     * Both are looked up in initView and handed to isViewShow once loading ends.
     */
    private RelativeLayout layout_note;
    private RelativeLayout layout_content;
    /**
     * Holds the latest fetch task so onDestroyView can pass it to checkAsyncTask; it stays null if
     * the device was offline and no fetch ran.
     */
    private OutpatientClosedDataAsyncTask outpatientClosedDataAsyncTask;
    /**
     * Null until a successful fetch, and reset to null by initData; its object identity is
     * compared in the worker's posted runnable to drop stale results.
     */
    private List<API_OutpatientClosedData_Result_OutpatientClosedData> api_outpatientClosedData_resultOutpatientClosedData = null;
    /**
     * Set only by the posted runnable when now falls inside an entry's window; a null or empty
     * value lets the register button navigate.
     */
    private String outpatientClosedReason = null;

    /**
     * 頁面事件通知
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // Message 0 scans the stored list and message 1 finishes loading; every path through
            // message 0, including failures, ends by sending message 1.
            switch (msg.what) {

                case 0:
                    // Captured on the handler's thread before the worker starts, so the worker
                    // scans a fixed reference even if the field is replaced meanwhile.
                    final List<API_OutpatientClosedData_Result_OutpatientClosedData> closedData = getOutpatientClosedData();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            try {

                                // A null or empty list skips the scan, so only message 1 is sent
                                // and no reason is set.
                                if (closedData != null && closedData.size() > 0) {

                                    for (API_OutpatientClosedData_Result_OutpatientClosedData outpatientClosedDataIndex :
                                            closedData) {

                                        Date now = new Date();
                                        // Start and end are whole hours on the entry's date, with
                                        // minutes and seconds set to 0. For example, hours "8" and
                                        // "17" give a window of 08:00:00 to 17:00:00 on that date.
                                        // A non-numeric hour throws into the catch below, which
                                        // still sends message 1.
                                        long start = IBaseUtilManager.DATE_TIME_UTIL.getDateWithTime(outpatientClosedDataIndex.getDate(), "yyyy/MM/dd" ,Integer.parseInt(outpatientClosedDataIndex.getTimeStrat()), 0, 0);
                                        long end = IBaseUtilManager.DATE_TIME_UTIL.getDateWithTime(outpatientClosedDataIndex.getDate(), "yyyy/MM/dd" ,Integer.parseInt(outpatientClosedDataIndex.getTimeEnd()), 0, 0);

                                        // Both bounds are inclusive, and the break keeps only the
                                        // first matching entry; for a window of 08:00 to 17:00, a
                                        // time of exactly 17:00:00.000 still matches.
                                        if (now.getTime() >= start && now.getTime() <= end) {
                                            final String reason = outpatientClosedDataIndex.getReason();
                                            // The reason is set through the handler rather than
                                            // from the worker thread. The identity check drops it
                                            // if initData or a newer callback replaced the list
                                            // after this scan began.
                                            getHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (closedData == getOutpatientClosedData())
                                                        setOutpatientClosedReason(reason);
                                                }
                                            });
                                            break;
                                        }
                                    }
                                }

                                // The post above and this send both queue with no delay on the
                                // same handler, so the reason is set before loadPageView runs.
                                getHandler().sendEmptyMessage(1);

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failed scan still finishes loading so the progress dialog is
                                // dismissed.
                                getHandler().sendEmptyMessage(1);
                            }
                        }
                    }).start();
                    break;

                case 1:
                    loadPageView();
                    break;

            }

            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * 執行緒完成動作
     */
    private ITaskCompleted ITaskCompleted = new ITaskCompleted() {

        @Override
        public void onTaskCompleted(Object isSuccess, Object closedDataList) {
            try {
                // isSuccess is unboxed as a boolean, so a null or non-Boolean isSuccess lands in the catch. On
                // success, closedDataList is taken as the closed-clinic list without a check.
                if (((boolean) isSuccess) && closedDataList != null) {
                    setOutpatientClosedData((List<API_OutpatientClosedData_Result_OutpatientClosedData>) closedDataList);

                    // Only a successful, non-null result goes through the scan; a failure or null
                    // list skips straight to message 1 with no reason.
                    getHandler().sendEmptyMessage(0);

                } else {
                    getHandler().sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 取得 院區慢箋停開訊息
     */
    private List<API_OutpatientClosedData_Result_OutpatientClosedData> getOutpatientClosedData() {
        return api_outpatientClosedData_resultOutpatientClosedData;
    }

    /**
     * 設定 院區慢箋停開訊息
     */
    private void setOutpatientClosedData(List<API_OutpatientClosedData_Result_OutpatientClosedData> api_outpatientClosedData_resultOutpatientClosedData) {
        this.api_outpatientClosedData_resultOutpatientClosedData = api_outpatientClosedData_resultOutpatientClosedData;
    }

    /**
     * 取得 院區慢箋停開原因
     */
    private String getOutpatientClosedReason() {
        return outpatientClosedReason;
    }

    /**
     * 設定 院區慢箋停開原因
     */
    private void setOutpatientClosedReason(String outpatientClosedReason) {
        this.outpatientClosedReason = outpatientClosedReason;
    }

    /**
     * 取得 頁面事件通知
     */
    private Handler getHandler() {
        return handler;
    }

    /**
     * 返回頁面
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent obj) {
        // Back navigation from this page always goes to MedicalFunctionFragment through the
        // goToMainMenuFragment tag.
        EventBus.getDefault().post(new GeneralEvent(new MedicalFunctionFragment()), "goToMainMenuFragment");
    }

    /**
     * 換院區後，監聽執行動作
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent obj) {
        try {
            // The code comes from the hospital data held in the GlobalFunctionUtil singleton. Only
            // CA, CB and TMH reload this page. Any other code posts backPressedFragment, which
            // this fragment's own subscriber turns into navigation back.
            EHospitalInfo eHospitalInfo = EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
            switch (eHospitalInfo) {
                case CA:
                case CB:
                case TMH:
                    this.initData();
                    break;

                default:
                    EventBus.getDefault().post(new GeneralEvent(), "backPressedFragment");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得登入狀態
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent obj) {

    }

    /**
     * 初始化資料
     */
    private void initData() {
        try {
            // The dialog opened here is dismissed only in loadPageView's finally block, so each
            // load path must end in message 1.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            // 初始化 慢箋資料
            api_outpatientClosedData_resultOutpatientClosedData = null;
            // Clearing the list and reason before fetching keeps a previous hospital's closure
            // from blocking the register button while the new data loads.
            outpatientClosedReason = null;
            this.outpatientClosedDataAsyncTask();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化全域變數
     */
    private void initStaticValue() {
        try {
            // Each check-then-reset clears a value held in the GlobalFunctionUtil singleton, so
            // flags and lists left from an earlier pass are gone whenever this page's view is
            // built.
            if (GlobalFunctionUtil.getInstance().getISSWITCHPROCESS())
                GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);

            if (GlobalFunctionUtil.getInstance().getISCHECKEDPROCESS())
                GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);

            if (GlobalFunctionUtil.getInstance().getISSCANDATE())
                GlobalFunctionUtil.getInstance().setISSCANDATE(false);

            if (GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA() != null)
                GlobalFunctionUtil.getInstance().setPRESCRIPTIONCHRONICDISEASESDATA(null);

            if (GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST() != null)
                GlobalFunctionUtil.getInstance().setLONGTERMMEDICINEDAOLIST(null);

            if (GlobalFunctionUtil.getInstance().getLONGTERMRESERVATIONDAOLIST() != null)
                GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST(null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化 畫面
     */
    private void initView() {
        try {
            // The toolbar and login bar are shown through EventBus tags rather than direct view
            // calls.
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            layout_note = (RelativeLayout) getRootView().findViewById(R.id.layout_note);
            layout_content = (RelativeLayout) getRootView().findViewById(R.id.layout_content);

            // 領慢箋
            getRootView().findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A non-empty reason blocks registration and shows an alert with the reason
                    // formatted into its message; otherwise the register page opens.
                    if (getOutpatientClosedReason() != null && getOutpatientClosedReason().length() > 0) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialog(getContext(), "\u4eca\u65e5\u66ab\u505c\u6162\u7b8b\u9818\u85e5\u670d\u52d9", String.format("\u56e0\u61c9\u201c%s\u201d\u570b\u5b9a\u4f8b\u5047\u65e5\u9662\u5340\u9580\u8a3a\u4f11\u8a3a\uff0c\u6162\u7b8b\u9818\u85e5\u66ab\u505c\u670d\u52d9\uff0c\u9020\u6210\u60a8\u7684\u4e0d\u4fbf\uff0c\u656c\u8acb\u898b\u8ad2", getOutpatientClosedReason()), "\u6211\u77e5\u9053\u4e86");
                    } else
                        EventBus.getDefault().post(new GeneralEvent(new PrescriptionChronicDiseasesRegisterFragment()), "goToMainMenuFragment");
                }
            });

            // 常規慢性等領藥提醒
            getRootView().findViewById(R.id.btn_remind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reminder button has no closure check and always opens the reminder page.
                    EventBus.getDefault().post(new GeneralEvent(new PrescriptionChronicDiseasesRemindFragment()), "goToMainMenuFragment");
                }
            });

            //初始化全域變數
            this.initStaticValue();

            //初始化資料
            this.initData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 載入畫面
     */
    private void loadPageView() {
        try {
            // Runs after every load path, successful or not, because message 1 is the only caller.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_content, layout_note);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block dismisses the dialog even if toggling the layouts throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * 開啟執行緒取得院區慢箋停開訊息資料
     */
    private void outpatientClosedDataAsyncTask() {
        // When offline, no fetch runs: a toast is shown and message 1 ends loading with the reason
        // still null, so registration stays allowed.
        if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
            // Each call builds a new task and wires it to the shared completion callback, which
            // feeds the handler.
            outpatientClosedDataAsyncTask = new OutpatientClosedDataAsyncTask(getContext(), null);
            outpatientClosedDataAsyncTask.setITaskCompleted(ITaskCompleted);
            outpatientClosedDataAsyncTask.execute();
        } else {
            IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            getHandler().sendEmptyMessage(1);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        try {
            // initView, called right after this, starts the whole load sequence; on any exception
            // this method returns null instead of a view.
            setRootView(inflater.inflate(R.layout.fragment_prescription_chronic_diseases, container, false));

            initView();

            return getRootView();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // The stored task is passed to checkAsyncTask before super.onDestroyView; the value is
            // null if no online fetch ever ran.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(outpatientClosedDataAsyncTask);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
