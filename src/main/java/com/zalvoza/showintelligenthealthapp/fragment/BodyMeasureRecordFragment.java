/*
 * Shows the selected family member's body-measurement history (BMI, height, weight) as a line
 * chart plus a panel for one reading. initData opens a progress dialog, empties the list and,
 * given a stored token and a connection, runs BMIInfoAsyncTask. Success sends handler message 0,
 * which queries uploaded SQLite rows on a worker thread, then message 1 redraws via loadPageView
 * and closes the dialog. Any failed, offline or token-less refresh goes directly to message 1.
 * Subscribed events trigger a refresh after a save or login, or show the reading of a tapped
 * point.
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
import com.zalvoza.showintelligenthealthapp.asyncTask.BMIInfoAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.BMIDAO;
import com.zalvoza.showintelligenthealthapp.dialogFragment.AddBodyMeasureDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.event.MeasureDataEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.LineChartBase;

import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.Subscriber;

//體位測量記錄
public class BodyMeasureRecordFragment extends CustomBaseFragment {
    private RelativeLayout layout_nodata;//無資料狀態顯示
    private RelativeLayout layout_data;//有資料狀態顯示
    private LineChartBase linechartbase;//圖表
    private TextView dataTitle;//資料顯示標題
    private TextView txtRecordDate;//記錄時間
    private TextView txtBMI;//BMI
    private TextView txtHeight;//身高
    private TextView txtWeight;//體重
    private BMIInfoAsyncTask bmiInfoAsyncTask;
    /**
     * Shared by the chart and the detail panel. The background query assigns a new list to this
     * field, and while it is empty the no-data layout is shown.
     */
    private List<BMIDAO> bmidaoList = new LinkedList<>();
    private ImageView addData;

    /**
     * Splits the work so that message 0 launches the database read on a fresh thread and message 1
     * redraws views. The worker only reports back by message, so view updates stay on the looper
     * this handler was created on.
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
                                String where=ETableColumns.BMIDAO.upload.toString()+" = ?";
                                String groupBy=ETableColumns.BMIDAO.id.toString();
                                String orderBy=ETableColumns.BMIDAO.date.toString()+" ASC";
                                bmidaoList=IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(BMIDAO.class,
                                        where, new String[]{"1"},groupBy,orderBy);
                                // Reached only when the query does not throw; a caught exception
                                // is printed and no redraw is requested.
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
    private ITaskCompleted taskCompleted_bmiInfoAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object o, Object o2) {
            try {
                // The task's first argument must be a Boolean; otherwise the cast throws and is
                // caught, and neither message is sent.
                boolean result=(boolean)o;
                if(result){
                    handler.sendEmptyMessage(0);
                }else {

                    // A failure toasts the task's own message when one is given, else the generic
                    // network-failure text. It then redraws with the list initData cleared, giving
                    // the no-data layout.
                    String message=null;
                    if(o2!=null){
                        message=o2.toString();
                    }
                    IBaseUtilManager.TOAST_UTIL.initToast(message!=null?message
                            :BodyMeasureRecordFragment.this.getString(R.string.msg_net_faild));
                    handler.sendEmptyMessage(1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //add data功能
    private OnMultiClickListener onMultiClickListener_addData = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // A new dialog fragment is built per tap and passed to the shared helper together with
            // this fragment and its fragment manager.
            AddBodyMeasureDialogFragment addBodyMeasureDialogFragment=new AddBodyMeasureDialogFragment();
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(addBodyMeasureDialogFragment,
                    BodyMeasureRecordFragment.this, BodyMeasureRecordFragment.this.getFragmentManager(),false);
        }
    };

    /**
     * 取得體位資料
     */
    private void bmiInfoAsyncTask() {
        try {
            // When offline, no task is created; the user gets a toast and message 1 redraws,
            // dismissing the dialog opened in initData.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                // The task receives the member at the globally selected family index, so changing
                // that selection changes whose measurements are fetched.
                bmiInfoAsyncTask = new BMIInfoAsyncTask(getContext()
                        , GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST()
                        .get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()));
                bmiInfoAsyncTask.setITaskCompleted(taskCompleted_bmiInfoAsyncITask);
                bmiInfoAsyncTask.execute();
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to loadPageView; message 1 reaches the page through here.
     */
    private void reloadPageView() {
        loadPageView();
    }

    /**
     * Refresh routine, called from initView, after a save and after login. On its normal paths it
     * ends in message 1, directly or through the task callback, and that closes the progress
     * dialog shown here.
     */
    private void initData() {
        try {
            //顯示讀取視窗
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            //確認當前有無體位資料
            if (bmidaoList != null && bmidaoList.size() > 0) {
                // Clearing before fetching ensures a failed or skipped fetch shows no data instead
                // of an earlier member's readings.
                bmidaoList.clear();
            }
            //確認是否有登入的token，沒有token不能打api
            if (IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "") != null
                    && IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "").length() > 0
                    ) {
                //取得體位資料
                bmiInfoAsyncTask();
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one reading into the panel; isSelectData switches the title between the tapped-point
     * and latest-record strings.
     */
    private void initSelectData(boolean isSelectData, BMIDAO bmidao) {
        try {
            //資料標題顯示，如果為選擇點資料
            if (isSelectData) {
                dataTitle.setText(getString(R.string.the_posture_measurement_record_you_selected));
            } else {
                dataTitle.setText(getString(R.string.the_latest_posture_measurement_record));
            }
            txtRecordDate.setText(String.format(getString(R.string.measurement_recording_time_custom)
                    , bmidao.getDate()));
            txtBMI.setText(String.valueOf(bmidao.getBmi()));
            // The height value is multiplied by 100.0 before display, so a stored 1.5 appears as
            // "150.0".
            txtHeight.setText(String.valueOf(bmidao.getHeight()*100.0));
            txtWeight.setText(String.valueOf(bmidao.getWeight()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends on setRootView having been called, since all views are found through getRootView. It
     * finishes by starting the first load.
     */
    private void initView() {
        try {
            layout_nodata = (RelativeLayout) getRootView().findViewById(R.id.layout_nodata);
            layout_data = (RelativeLayout) getRootView().findViewById(R.id.layout_data);
            linechartbase = (LineChartBase) getRootView().findViewById(R.id.linechartbase);
            dataTitle = (TextView) getRootView().findViewById(R.id.dataTitle);
            txtRecordDate = (TextView) getRootView().findViewById(R.id.txtRecordDate);
            txtBMI = (TextView) getRootView().findViewById(R.id.txtBMI);
            txtHeight = (TextView) getRootView().findViewById(R.id.txtHeight);
            txtWeight = (TextView) getRootView().findViewById(R.id.txtWeight);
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
            if (bmidaoList != null && bmidaoList.size() > 0) {
                // Calling isViewShow with the two layouts swapped switches between the data panel
                // and the empty-state panel.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);

                linechartbase.initdate_BMIDAO(bmidaoList);
                // Ascending date order makes the last element the newest. For a list of five rows,
                // index 4 fills the panel under the "latest" title.
                initSelectData(false, bmidaoList.get(bmidaoList.size() - 1));
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Executes whether drawing succeeded or threw, so the dialog opened by initData is
            // always dismissed here.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    //接收存資料庫之後廣播
    @Subscriber(tag = "afterSaveRecordAsyncTaskEvent")
    public void afterSaveRecordAsyncTaskEvent(GeneralEvent generalEvent) {
        // Reloads everything after a record is stored, reusing initData.
        initData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = null;

        try {
            v = inflater.inflate(R.layout.fragment_bodymeasurerecord, container, false);
            // initView reads the root view back, so it has to be set first. Any exception in this
            // block makes onCreateView return null.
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
            // The task field is null until a fetch has begun; whatever it holds is handed to the
            // shared helper before the view is destroyed.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(bmiInfoAsyncTask);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "selectMeasureDataEvent")
    public void selectMeasureDataEvent(MeasureDataEvent event) {
        // event.getValue() indexes the list directly and must be within range; that get call runs
        // outside initSelectData's exception handling.
        if (bmidaoList != null && bmidaoList.size() > 0) {
            initSelectData(true, bmidaoList.get(event.getValue()));
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {
        initData();
    }
}
