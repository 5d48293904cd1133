/*
 * Shows the selected family member's body-measurement history as a line chart with a detail panel
 * for one reading. A refresh starts in initData, which opens a progress dialog and empties the
 * list. When an access token is stored and the device is online, it runs
 * BloodPressureInfoAsyncTask. On success, handler message 0 reads uploaded rows from SQLite on a
 * worker thread, then message 1 redraws through loadPageView, which closes the dialog. Failure, no
 * connection or no token go straight to message 1. Event-bus subscribers refresh after a save or
 * login and show a tapped point's reading.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.asyncTask.BloodPressureInfoAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.BloodPressureDAO;
import com.zalvoza.showintelligenthealthapp.dialogFragment.AddBloodPressureDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.event.MeasureDataEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.LineChartBase;

import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.Subscriber;

//血壓紀錄
public class BloodPressureRecordFragment extends CustomBaseFragment {
    private RelativeLayout layout_nodata;//無資料狀態顯示
    private RelativeLayout layout_data;//有資料狀態顯示
    private LineChartBase linechartbase;//圖表
    private TextView dataTitle;//資料顯示標題
    private TextView txtRecordDate;//記錄時間
    private TextView txtSBP;//收縮壓
    private TextView txtDBP;//舒張壓
    private BloodPressureInfoAsyncTask bloodPressureInfoAsyncTask;
    /**
     * Holds the rows behind both the chart and the detail panel. The worker thread replaces the
     * reference with the query result rather than filling it, and an empty list makes loadPageView
     * show the no-data layout.
     */
    private List<BloodPressureDAO> bloodPressureDAOLinkedList = new LinkedList<>();
    private ImageView addData;

    /**
     * Message 0 starts the database read on a new thread and message 1 redraws the page, so the
     * worker only runs the query and posts a message and never touches views itself. The
     * Handler(Callback) constructor ties this handler to the looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //取出upload等於1的資料並依時間排序
                                String where=ETableColumns.BloodPressureDAO.upload.toString()+" = ?";
                                String groupBy=ETableColumns.BloodPressureDAO.id.toString();
                                String orderBy=ETableColumns.BloodPressureDAO.date.toString()+" ASC";
                                bloodPressureDAOLinkedList=IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(BloodPressureDAO.class,
                                        where, new String[]{"1"},groupBy,orderBy);
                                // Sent only when the query returns normally; an exception is
                                // printed and no redraw message follows.
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    reloadPageView();
                    break;
            }
            return false;
        }
    });

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event) {
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
    }

    /*
    * async 回傳後的訊息
    * */
    private ITaskCompleted taskCompleted_bloodPressureInfoAsyncITask=new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object o, Object o2) {
            try {
                // The first argument is cast to a boolean success flag; a value of another type
                // makes the cast throw, which is caught and printed so no message is sent.
                boolean result=(boolean)o;
                if(result){
                    handler.sendEmptyMessage(0);
                }else {
                    // On failure, the second argument's text is shown if present, otherwise the
                    // generic network-failure string. Message 1 then redraws from the list
                    // initData emptied, which shows the no-data layout.
                    String message=null;
                    if(o2!=null){
                        message=o2.toString();
                    }
                    IBaseUtilManager.TOAST_UTIL.initToast(message!=null?message
                            :BloodPressureRecordFragment.this.getString(R.string.msg_net_faild));
                    handler.sendEmptyMessage(1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //add data功能
    private OnMultiClickListener onMultiClickListener_addData=new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // Each tap creates a new dialog fragment and hands it to the shared helper together
            // with this fragment and its fragment manager.
            AddBloodPressureDialogFragment addBloodPressureDialogFragment = new AddBloodPressureDialogFragment();
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(addBloodPressureDialogFragment,
                    BloodPressureRecordFragment.this,
                    BloodPressureRecordFragment.this.getFragmentManager(), false);
        }
    };

    /**
     * 取得血壓資料
     */
    private void bloodPressureInfoAsyncTask() {
        try {
            // Without a connection the fetch is skipped: a toast explains why and message 1
            // redraws, which closes the progress dialog initData opened.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                // The record passed to the task is the shared member list's entry at the currently
                // selected family index, so that selection decides whose readings are fetched.
                bloodPressureInfoAsyncTask = new BloodPressureInfoAsyncTask(getContext()
                        , GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST()
                        .get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()));
                bloodPressureInfoAsyncTask.setITaskCompleted(taskCompleted_bloodPressureInfoAsyncITask);
                bloodPressureInfoAsyncTask.execute();
            }else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler's redraw entry point; it only forwards to loadPageView.
     */
    private void reloadPageView() {
        loadPageView();
    }

    /**
     * Single refresh entry point, used on first view creation, after a save and after login. Its
     * normal paths all end in message 1, directly or through the task callback, so the dialog
     * opened here is closed in loadPageView.
     */
    private void initData() {
        try {
            //顯示讀取視窗
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            //確認當前有無血壓資料
            if(bloodPressureDAOLinkedList!=null && bloodPressureDAOLinkedList.size()>0){
                // Emptying first means a failed or skipped fetch redraws as no data rather than
                // showing earlier readings.
                bloodPressureDAOLinkedList.clear();
            }
            //確認是否有登入的token，沒有token不能打api
            if(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token","")!=null
                    && IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token","").length()>0
            ){
                //取得血壓資料
                bloodPressureInfoAsyncTask();
            }else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header and three value fields from one reading. isSelectData picks the "you
     * selected" title for a tapped point and the "latest" title otherwise.
     */
    private void initSelectData(boolean isSelectData,BloodPressureDAO bloodPressureDAO) {
        try {
            //資料標題顯示，如果為選擇點資料
            if (isSelectData) {
                dataTitle.setText(getString(R.string.the_blood_pressure_measurement_record_you_selected));
            } else {
                dataTitle.setText(getString(R.string.the_latest_blood_pressure_measurement_record));
            }
            // The reading's date is substituted into the measurement-time template resource.
            txtRecordDate.setText(String.format(getString(R.string.measurement_recording_time_custom)
                    , bloodPressureDAO.getDate()));
            txtSBP.setText(String.valueOf(bloodPressureDAO.getSystolicPressure()));
            txtDBP.setText(String.valueOf(bloodPressureDAO.getDiastolicPressure()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setRootView, because every lookup goes through getRootView. The add button is
     * wired before initData starts the first load.
     */
    private void initView() {
        try {
            layout_nodata = (RelativeLayout) getRootView().findViewById(R.id.layout_nodata);
            layout_data = (RelativeLayout) getRootView().findViewById(R.id.layout_data);
            linechartbase = (LineChartBase) getRootView().findViewById(R.id.linechartbase);
            dataTitle = (TextView) getRootView().findViewById(R.id.dataTitle);
            txtRecordDate = (TextView) getRootView().findViewById(R.id.txtRecordDate);
            txtSBP = (TextView) getRootView().findViewById(R.id.txtSBP);
            txtDBP = (TextView) getRootView().findViewById(R.id.txtDBP);
            addData = (ImageView) getRootView().findViewById(R.id.addData);
            addData.setOnClickListener(onMultiClickListener_addData);

            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            //確認當前有資料再顯示圖表
            if (bloodPressureDAOLinkedList!=null && bloodPressureDAOLinkedList.size() > 0) {
                // The two isViewShow calls pass the panels in opposite orders, switching between
                // the data and no-data layouts.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);

                linechartbase.initdate_BloodPressureDAO(bloodPressureDAOLinkedList);
                // The last element is the newest reading because of the ascending date order. With
                // three rows, index 2 is shown under the "latest" title.
                initSelectData(false,bloodPressureDAOLinkedList.get(bloodPressureDAOLinkedList.size() - 1));
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs on every outcome here, including a caught exception, so the progress dialog
            // from initData is dismissed once the page is drawn.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * A save elsewhere reloads the whole list through the same refresh path.
     */
    @Subscriber(tag = "afterSaveRecordAsyncTaskEvent")
    public void afterSaveRecordAsyncTaskEvent(GeneralEvent generalEvent) {
       initData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = null;

        try {
            v = inflater.inflate(R.layout.fragment_bloodpressurerecord, container, false);
            // The root view must be registered before initView, whose lookups read it back. An
            // exception anywhere in this block makes the method return null.
            setRootView(v);

            initView();

            v = getRootView();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        try {
            // The current task, which is null if no fetch has started, is handed to the shared
            // helper before the view is torn down.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(bloodPressureInfoAsyncTask);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "selectMeasureDataEvent")
    public void selectMeasureDataEvent(MeasureDataEvent event) {
        // The event's value is used directly as a list index, so it must lie between 0 and size
        // minus 1; the get call sits outside initSelectData's try block.
        if(bloodPressureDAOLinkedList!=null && bloodPressureDAOLinkedList.size()>0){
            initSelectData(true,bloodPressureDAOLinkedList.get(event.getValue()));
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {
        // A new login reloads, since initData only fetches when a token is stored.
        initData();
    }
}
