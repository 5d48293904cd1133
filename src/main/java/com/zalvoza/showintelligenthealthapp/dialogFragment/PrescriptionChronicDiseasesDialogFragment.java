/*
 * Shows a dialog that keeps checking one long-term reservation until it leaves its in-progress
 * states, then tells other screens to move on and closes itself. Creating the view restores the
 * order JSON from the arguments and runs the handler chain 0, 1, 11, which starts a single-thread
 * timer. Each tick may post a request event, and a matching reply event sends message 22, which
 * checks a local table on a new thread. The fields isCheckProcess and checkProcessCount are shared
 * by these threads and limit both overlapping checks and the total wait.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ELongTermReservation;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;

import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PrescriptionChronicDiseasesDialogFragment extends CustomBaseDialogFragment {
    /**
     * The order record; after initData it is the JSONObject parsed from the arguments, and message
     * 22 reads ChartNo, LongTermCode and remark from it.
     */
    private Object object = null;
    public PrescriptionChronicDiseasesDialogFragment() {
    }

    /**
     * The object is also kept in the arguments, as JSON text (a JSONObject is neither Serializable
     * nor Parcelable), which the system hands back to the fragment it recreates through the empty
     * constructor.
     */
    @SuppressLint("ValidFragment")
    public PrescriptionChronicDiseasesDialogFragment(Object object) {
        this.object = object;
        Bundle arguments = new Bundle();
        // object.toString() throws on a null object, which newInstance catches.
        arguments.putString("object", object.toString());
        setArguments(arguments);
    }

    private TimerTask timerTask = null ;
    private ScheduledExecutorService scheduledExecutorService = null ;
    /**
     * Set on the timer thread when a request goes out and cleared only at the end of a check in
     * message 22; volatile because those are different threads. While it is set, ticks send no new
     * request.
     */
    private volatile boolean isCheckProcess = false;
    /**
     * Each tick adds 1, plus 1 more when it sends a request; only the timer thread changes it.
     */
    private int checkProcessCount = 0;

    /**
     * Made on the creating thread's looper, so every case runs there, and cases 0 and 22 push work
     * onto new threads. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
      public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only posts message 1 back from a new thread, so loadPageView runs in a later
                    // pass of the loop rather than inside initData.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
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
                case 11:
                    try {
                        // Stops any earlier timer first, so sending 11 twice never leaves two
                        // pollers running.
                        cancelTimerTaskAndScheduledExecutorService();
                        timerTask = new TimerTask() {
                            @Override
                      public void run() {
                                // If every reply is checked before the next tick, the count before
                                // ticks 1 to 7 is 0, 2, 4 up to 12, so tick 7, at 31 s (1 s delay
                                // plus six 5 s periods), closes the dialog. If no reply comes,
                                // isCheckProcess stays set, later ticks add 1 each, and tick 11,
                                // at 51 s, closes it.
                                if (checkProcessCount > 10){
                                    // The timer keeps firing after this; repeat calls pass through
                                    // dismissSelf's visibility check, and the timer is cancelled
                                    // in onDestroyView.
                                    dismissSelf(null);
                                }else{
                                    if(!isCheckProcess){
                                        isCheckProcess = true;
                                        checkProcessCount += 1;
                                        memberLongTermReservationListAsyncTask();
                                    }
                                }
                                checkProcessCount += 1;
                            }
                        };
                        scheduledExecutorService = Executors.newScheduledThreadPool(1);
                        // First tick after 1 s, then every 5 s; with one thread, ticks never
                        // overlap.
                        scheduledExecutorService.scheduleAtFixedRate(timerTask, 1000, 5000, TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 22:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // All four values must match, including the whole remark, so rows
                                // are matched on the exact JSON text stored as remark.
                                String selections = ETableColumns.LongTermReservationDAO.chartNo.toString() +" = ? AND "+ ETableColumns.LongTermReservationDAO.longTermCode.toString() +" = ? AND "+ ETableColumns.LongTermReservationDAO.longTermCount.toString() +" = ? AND "+ ETableColumns.LongTermReservationDAO.remark.toString() +" = ?";
                                String groupBy = ETableColumns.LongTermReservationDAO.data_id.toString();
                                String sortOrder = ETableColumns.LongTermReservationDAO.longTermCode.toString() +" DESC , "+ ETableColumns.LongTermReservationDAO.registeredDate.toString() +" DESC , "+ ETableColumns.LongTermReservationDAO.createDate.toString() +" DESC , "+ ETableColumns.LongTermReservationDAO.longTermCount.toString() +" DESC";
                                String chartNo = ((JSONObject)object).getString("ChartNo");
                                String observationCode = ((JSONObject)object).getString("LongTermCode");
                                String remark = ((JSONObject)object).getString("remark");
                                // remark holds JSON text; the count in the query comes from its
                                // longTermCount field, while the raw text is the fourth argument.
                                JSONObject jsonObject = new JSONObject(remark);
                                String longTermCount = jsonObject.getString("longTermCount");
                                // Rows are grouped by data_id and sorted by code and dates
                                // descending; a null or empty result just ends this check.
                                List<LongTermReservationDAO> longTermReservationDAOList = (List<LongTermReservationDAO>)IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(LongTermReservationDAO.class,selections,new String[]{chartNo,observationCode,longTermCount,remark},groupBy,sortOrder);
                                if ((longTermReservationDAOList != null) && (longTermReservationDAOList.size() > 0)){
                  for(LongTermReservationDAO longTermReservationDAO : longTermReservationDAOList){
                                        // The first row whose status is neither the Reservating
                                        // nor the Reservated message ends polling: the pager is
                                        // told to switch with GeneralEvent(1), the register list
                                        // is told to refresh, and the dialog closes.
                                        if((!longTermReservationDAO.getData_status().equals(ELongTermReservation.ELongTermReservationStatus.Reservating.getMessage()))&&(!longTermReservationDAO.getData_status().equals(ELongTermReservation.ELongTermReservationStatus.Reservated.getMessage()))){
                                            EventBus.getDefault().post(new GeneralEvent(1),"changViewPager");
                                            EventBus.getDefault().post(new GeneralEvent(), "refreshPrescriptionChronicDiseasesRegisterContentRecyclerViewAdapter");
                                            dismissSelf(null);
                                            break;
                                        }
                                    }
                                }
                                // Lets the next tick send a new request; skipped when anything
                                // above throws, so later ticks then only count up until the limit
                                // closes the dialog.
                                isCheckProcess = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
            }
            return false;
        }
    });

    @Override
    public void dismissSelf(GeneralEvent generalEvent) {
        // The close button, the timer limit and a finished check can all call this, and a dialog
        // that is not visible is left alone.
        if (this.isVisible()) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, container, savedInstanceState);
        try {
            setRootView(layoutInflater.inflate(R.layout.dialogfragment_prescriptionchronicdiseases, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            // The view is null when inflating or setup throws.
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        try {
            cancelTimerTaskAndScheduledExecutorService();
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Sizes the window to 90% of screen width and 65% of height, truncated: a 1080x1920
            // screen gives 972x1248.
            getDialog().getWindow().setLayout((int) (getDisplayMetrics().widthPixels * 0.9), (int) (getDisplayMetrics().heightPixels * 0.65));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // A dialog rebuilt through the empty constructor (rotation, process restore) takes the object
            // from its arguments.
            if (getArguments() != null) {
                // Also runs for a dialog made with the object constructor, so object is always
                // replaced by a freshly parsed JSONObject. If the text is not valid JSON, the
                // exception skips the send below and no polling starts.
                object = new JSONObject(getArguments().getString("object"));
            }
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            getRootView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissSelf(null);
                }
            });
            // Runs only after the close listener is attached; if that step throws, initData is
            // skipped and no polling starts.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelTimerTaskAndScheduledExecutorService(){
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.cancelTimerTask(timerTask);
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.cancelScheduledExecutorService(scheduledExecutorService);
        }  catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            handler.sendEmptyMessage(11);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the progress dialog closes even if posting message 11 throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    private void memberLongTermReservationListAsyncTask(){
        try {
            // When offline no request is posted, yet the caller has already set isCheckProcess, so
            // later ticks only count toward the limit.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())){
                HashMap<String ,Object> data = new HashMap<String ,Object>();
                // TAG marks the request so afterMemberLongTermReservationListAsyncTask can pick
                // out the reply meant for this dialog.
                data.put("callBack",TAG);
                EventBus.getDefault().post(new GeneralEvent(data),"memberLongTermReservationListAsyncTask");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "afterMemberLongTermReservationListAsyncTask")
    public void afterMemberLongTermReservationListAsyncTask(GeneralEvent generalEvent){
        try {
            // Acts only when o is true and o2 is a map whose callBack equals this class's TAG, so
            // replies to other callers are ignored. A missing o throws on unboxing and is caught.
            if(((Boolean)((HashMap<String ,Object>)generalEvent.getObject()).get("o"))&&(((HashMap<String ,Object>)generalEvent.getObject()).get("o2") != null)&&(((HashMap<String ,Object>)((HashMap<String ,Object>)generalEvent.getObject()).get("o2")).get("callBack") != null)&&(((HashMap<String ,Object>)((HashMap<String ,Object>)generalEvent.getObject()).get("o2")).get("callBack").equals(TAG))){
                handler.sendEmptyMessage(22);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing when construction fails, such as for a null argument.
     */
    public static PrescriptionChronicDiseasesDialogFragment newInstance(Object o) {
        try {
            return new PrescriptionChronicDiseasesDialogFragment(o);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
