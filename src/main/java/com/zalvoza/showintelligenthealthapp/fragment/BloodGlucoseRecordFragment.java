/*
 * Shows a family member's blood glucose history as a line chart plus a detail panel for one
 * reading. Loading starts from initView through initData. Without an access token, or when
 * offline, the page is redrawn at once. Otherwise a BloodSugarInfoAsyncTask runs, and on success
 * handler message 0 rereads rows from the local SQLite store on a worker thread, then message 1
 * redraws. The list field is shared by that worker thread, the chart and the selection event,
 * whose value indexes into it; login and saved-record events rerun the same load.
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
import com.zalvoza.showintelligenthealthapp.asyncTask.BloodSugarInfoAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.BloodSugarDAO;
import com.zalvoza.showintelligenthealthapp.dialogFragment.AddBloodGlucoseDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.event.MeasureDataEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.LineChartBase;

import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class BloodGlucoseRecordFragment extends CustomBaseFragment {

    /**
     * Readings behind the chart and the detail panel. setBloodSugarDAOList replaces the reference
     * rather than copying it. When loaded from the database query, the list is ordered by date
     * ascending, so its last element is the newest.
     */
    private List<BloodSugarDAO> bloodSugarDAOLinkedList = new LinkedList<BloodSugarDAO>();
    /**
     * Last task started by bloodSugarInfoAsyncTask; it stays null when initData skipped the fetch.
     */
    private BloodSugarInfoAsyncTask bloodSugarInfoAsyncTask;

    private TextView dataTitle, txtRecordDate, txtBloodGlucoseType, txtBloodGlucose;
    private ImageView addData;
    private RelativeLayout layout_data, layout_nodata;
    private LineChartBase linechartbase;

    /**
     * A login supplies the access token that initData checks, so the whole load is rerun.
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
        initData();
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
    }

    @Subscriber(tag = "selectMeasureDataEvent")
    public void selectMeasureDataEvent(MeasureDataEvent measureDataEvent) {
        // The event's value is used as a position in the current list, so it must lie between 0
        // and size minus 1. With an empty list the event is ignored and the panel keeps its
        // current reading.
        if (bloodSugarDAOLinkedList != null && bloodSugarDAOLinkedList.size() > 0) {
            BloodSugarDAO bloodSugarDAO = bloodSugarDAOLinkedList.get(measureDataEvent.getValue());
            initSelectData(true, bloodSugarDAO);
        }
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event) {
    }


    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that builds
     * the fragment; message 1 therefore runs loadPageView on that thread even when sent from the
     * worker thread in case 0.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    new Thread(new Runnable() {//更新本地資料庫資料
                        @Override
                        public void run() {
                            try {
                                // Selects rows whose upload column equals "1", grouped by id,
                                // oldest date first. Message 1 is sent only after the list has
                                // been replaced.
                                String whereClause = ETableColumns.BloodSugarDAO.upload.toString() + " = ?";
                                String groupBy = ETableColumns.BloodSugarDAO.id + "";
                                String orderBy = ETableColumns.BloodSugarDAO.date + " ASC";
                                setBloodSugarDAOList(BloodGlucoseRecordFragment.this, IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(BloodSugarDAO.class,
                                        whereClause, new String[]{"1"}, groupBy, orderBy));
                                handler.sendEmptyMessage(1);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }).start();
                }
                break;
                case 1: {
                    //更新資料，重新秀出頁面
                    loadPageView();
                }
                break;
            }
            return false;
        }
    });

    /**
     * The progress dialog shown here is dismissed only in loadPageView's finally block. The
     * no-token, offline and task-result branches all end by sending message 1 to reach it.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            // Clearing first means a branch that fetches nothing redraws an empty list and shows
            // the no-data layout.
            if (bloodSugarDAOLinkedList != null && bloodSugarDAOLinkedList.size() > 0) {
                bloodSugarDAOLinkedList.clear();
            }

            // A null or empty stored token means no fetch is made.
            if (IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "") == null
                    || IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "").length() <= 0) {
                handler.sendEmptyMessage(1);
            } else {
                bloodSugarInfoAsyncTask();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            // With data, the whole list goes to the chart and the last element fills the panel.
            // For example, with three readings index 2 is shown, the newest when the list came
            // from the date-ascending query.
            if (bloodSugarDAOLinkedList != null && bloodSugarDAOLinkedList.size() > 0) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);
                linechartbase.initdate_BloodSugarDAO(bloodSugarDAOLinkedList);

                BloodSugarDAO bloodSugarDAO = bloodSugarDAOLinkedList.get(bloodSugarDAOLinkedList.size() - 1);
                initSelectData(false, bloodSugarDAO);
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs even if drawing throws, so the dialog shown by initData is still closed.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    private void bloodSugarInfoAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                // Builds the task for the member at the selected family index of the global member
                // list, so that index must be valid for the list.
                bloodSugarInfoAsyncTask = new BloodSugarInfoAsyncTask(getContext(), GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()));
                bloodSugarInfoAsyncTask.setITaskCompleted(taskCompleted_bloodSugarInfoAsyncITask);
                bloodSugarInfoAsyncTask.execute();
            } else {
                // When offline, a toast is shown and message 1 redraws the list that initData just
                // cleared, showing the no-data layout.
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private ITaskCompleted taskCompleted_bloodSugarInfoAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object object, Object message) {
            try {
                // object must be a Boolean. On true the local database is reread. On false the
                // text in message, or a default, is shown and the page is redrawn.
                if ((Boolean) object) {
                    handler.sendEmptyMessage(0);
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(message != null ? message.toString() : getString(R.string.msg_net_faild));
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private void initSelectData(boolean isSelect, BloodSugarDAO bloodSugarDAO) {
        try {
            // True when a chart point was chosen, false for the newest reading sent from
            // loadPageView.
            dataTitle.setText(isSelect ? getString(R.string.the_blood_glucose_measurement_record_you_selected) : getString(R.string.the_latest_blood_glucose_measurement_record));
            txtRecordDate.setText(String.format(getString(R.string.measurement_recording_time_custom), bloodSugarDAO.getDate()));
            // The meal flag picks the before or after text that goes into the blood sugar format
            // string.
            txtBloodGlucoseType.setText(String.format(getString(R.string.blood_sugar_custom), bloodSugarDAO.isBeforeMeals() ? getString(R.string.before_dinner) : getString(R.string.after_dinner)));
            txtBloodGlucose.setText(String.valueOf(bloodSugarDAO.getValue()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // The task field is null when no fetch was started, so checkAsyncTask may receive null
            // here.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(bloodSugarInfoAsyncTask);
            super.onDestroyView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private OnMultiClickListener onMultiClickListener_addData = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // Opens the add-reading dialog with this fragment and its FragmentManager.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(new AddBloodGlucoseDialogFragment(), BloodGlucoseRecordFragment.this, getFragmentManager(), false);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // The root view must be set before initView, because every lookup there goes through
            // getRootView.
            setRootView(inflater.inflate(R.layout.fragment_bloodglucoserecord, container, false));
            // initView also starts initData, so loading begins as soon as the view exists. If
            // anything here throws, null is returned and the fragment has no view.
            initView();
            return getRootView();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private void initView() {
        try {
            // Every view used by loadPageView and initSelectData is bound before initData runs,
            // because message 1 may touch them right away.
            layout_nodata = (RelativeLayout) getRootView().findViewById(R.id.layout_nodata);
            layout_data = (RelativeLayout) getRootView().findViewById(R.id.layout_data);
            linechartbase = (LineChartBase) getRootView().findViewById(R.id.linechartbase);
            dataTitle = (TextView) getRootView().findViewById(R.id.dataTitle);
            txtRecordDate = (TextView) getRootView().findViewById(R.id.txtRecordDate);
            txtBloodGlucoseType = (TextView) getRootView().findViewById(R.id.txtBloodGlucoseType);
            txtBloodGlucose = (TextView) getRootView().findViewById(R.id.txtBloodGlucose);
            addData = (ImageView) getRootView().findViewById(R.id.addData);
            addData.setOnClickListener(onMultiClickListener_addData);

            initData();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscriber(tag = "afterSaveRecordAsyncTaskEvent")
    public void afterSaveRecordAsyncTaskEvent(GeneralEvent event) {
        // After a record is saved, the full load is rerun so the list and the chart are rebuilt.
        initData();
    }

    /**
     * Swaps in the given list without copying. Because the parameter is a raw List, its elements
     * are read as BloodSugarDAO only later. The handler's message 0 calls this from its worker
     * thread.
     */
    public static void setBloodSugarDAOList(BloodGlucoseRecordFragment bloodGlucoseRecordFragment, List bloodSugarDAOList) {
        bloodGlucoseRecordFragment.bloodSugarDAOLinkedList = bloodSugarDAOList;
    }

    public static void refreshPageView(BloodGlucoseRecordFragment bloodGlucoseRecordFragment) {
        // Runs loadPageView on the caller's thread, which must be allowed to touch the views; this
        // also dismisses the progress dialog.
        bloodGlucoseRecordFragment.loadPageView();
    }

    public static Handler getHandler(BloodGlucoseRecordFragment bloodGlucoseRecordFragment) {
        // Lets other code send message 0 to reread the database or message 1 to redraw.
        return bloodGlucoseRecordFragment.handler;
    }
}
