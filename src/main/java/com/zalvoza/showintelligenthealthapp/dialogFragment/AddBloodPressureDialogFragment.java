/*
 * Shows a dialog for entering one blood pressure reading for the family member selected in
 * GlobalFunctionUtil, stores it in the local SQLite table, then uploads it. Each step goes through
 * the handler as a numbered message: 0 loads the member on a worker thread, 1 fills the member
 * fields, 2 saves the reading on a worker thread, and 3 starts the upload. The confirm button
 * validates the entries before sending message 2. A successful upload posts the
 * afterSaveRecordAsyncTaskEvent event and closes the dialog. memberInfoDAO and bloodPressureDAO
 * are the state shared by the click handler, the worker threads and the handler.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.asyncTask.SaveBloodPressureAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.BloodPressureDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import org.simple.eventbus.EventBus;

public class AddBloodPressureDialogFragment extends CustomBaseDialogFragment {

    private EditText edtUserName;
    private EditText edtUserId;
    private EditText edtUserGender;
    private EditText edtUserBirth;
    private EditText edtSBP;
    private EditText edtDBP;
    private EditText edtRecordDate;
    /**
     * Written by the message 0 worker thread and read by loadPageView, the confirm check and
     * message 2; it stays null when GlobalFunctionUtil reports no member.
     */
    private MemberInfoDAO memberInfoDAO;
    /**
     * Kept for the life of the dialog so its id, set by the first insert, survives a failed
     * upload.
     */
    private BloodPressureDAO bloodPressureDAO;
    /**
     * Holds the last upload task started; it is null until the first online save and is handed to
     * checkAsyncTask in onDestroyView.
     */
    private SaveBloodPressureAsyncTask saveBloodPressureAsyncTask;

    /**
     * Callback handler that sequences the work: worker threads report back by sending the next
     * message number, so view updates and the upload start run on the handler's own thread.
     * Returning false lets Handler.handleMessage run afterwards, which adds nothing for a plain
     * Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // When no member is flagged, memberInfoDAO stays null and message
                                // 1 still runs, leaving the fields blank; the list lookup uses the
                                // stored selection index.
                                if(GlobalFunctionUtil.getInstance().isMemberInfo()){
                                    memberInfoDAO = GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT());
                                }
                                // Sent only after the lookup completes without an exception; if
                                // the lookup throws, loadPageView never runs.
                                handler.sendEmptyMessage(1);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    loadPageView();
                    break;
                case 2:
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // Message 2 is sent only while a member is loaded, so
                                // memberInfoDAO is set here.
                                // A retry after a failed upload rewrites the row already saved
                                // with the values now entered instead of adding another row.
                                if (bloodPressureDAO == null || bloodPressureDAO.getId() <= 0)
                                    bloodPressureDAO = new BloodPressureDAO();
                                bloodPressureDAO.setIdentityCard(memberInfoDAO.getFamilies_identityCard());
                                bloodPressureDAO.setBirthdayNum(IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(memberInfoDAO.getFamilies_birthDay(), "yyyy/MM/dd"));
                                bloodPressureDAO.setHospitalMemberFamilyId(memberInfoDAO.getFamilies_id());
                                // Values are read again from the fields here, not taken from the
                                // click check, and pass through numberformat before parsing; a
                                // parse failure lands in the catch below, so message 3 is never
                                // sent and no upload starts.
                                bloodPressureDAO.setSystolicPressure(Double.parseDouble(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(edtSBP.getText().toString())));
                                bloodPressureDAO.setDiastolicPressure(Double.parseDouble(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(edtDBP.getText().toString())));
                                bloodPressureDAO.setDate(edtRecordDate.getText().toString());
                                bloodPressureDAO.setUpload("0");
                                if (bloodPressureDAO.getId() > 0)
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(bloodPressureDAO, bloodPressureDAO.getId());
                                else
                                    bloodPressureDAO.setId(IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(bloodPressureDAO));
                                handler.sendEmptyMessage(3);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    })
                    .start();
                    break;
                case 3:
                    // Starts the upload only for a built reading with a positive systolic value;
                    // otherwise the row stays saved locally and nothing is shown to the user.
                    if (bloodPressureDAO != null)
                    {
                        if (bloodPressureDAO.getSystolicPressure() > 0)
                        {
                            saveBloodPressureAsyncTask();
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflating or initView throws, null is returned and the dialog has no content view.
        super.onCreateView(inflater, container, savedInstanceState);
        try{
            setRootView(inflater.inflate(R.layout.dialogfragment_addbloodpressure, container, false));
            initView();
            return getRootView();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        try{
            // Runs before super.onDestroyView(); the task field is still null when no upload has
            // been started.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(saveBloodPressureAsyncTask);
            super.onDestroyView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try{
            // The window is sized after super.onStart() to 90% of screen width and 85% of height,
            // truncated by the int casts: a 1080 x 1920 display gives 972 x 1632 pixels.
            getDialog().getWindow().setLayout((int)(getDisplayMetrics().widthPixels * 0.9), (int)(getDisplayMetrics().heightPixels * 0.85));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void initView(){
        try{
            edtUserName = (EditText)getRootView().findViewById(R.id.edtUserName);
            edtUserId = (EditText)getRootView().findViewById(R.id.edtUserId);
            edtUserGender = (EditText)getRootView().findViewById(R.id.edtUserGender);
            edtUserBirth = (EditText)getRootView().findViewById(R.id.edtUserBirth);
            edtSBP = (EditText)getRootView().findViewById(R.id.edtSBP);
            edtDBP = (EditText)getRootView().findViewById(R.id.edtDBP);
            edtRecordDate = (EditText)getRootView().findViewById(R.id.edtRecordDate);
            edtRecordDate.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    try
                    {
                        // The keyboard is hidden first so it does not cover the picker; the picker
                        // helper receives edtRecordDate as its target.
                        IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setDatePickerDialogAndTimePickerDialog(getContext(), edtRecordDate, null);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            });

            // Close dismisses without saving; a row already inserted by an earlier confirm stays
            // in the local table.
            getRootView().findViewById(R.id.btn_confirm).setOnClickListener(onMultiClickListener_btn_confirm);
            getRootView().findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dismissSelf(null);
                }
            });

            // Called last so that every field is bound before message 1 writes into it.
            initData();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void loadPageView(){
        try{
            // A member with an empty identity card is treated like no member here: the fields stay
            // empty, yet confirm still passes its null check and saves with that card.
            if((memberInfoDAO != null) && (memberInfoDAO.getFamilies_identityCard().length() > 0)){
                edtUserName.setText(memberInfoDAO.getFamilies_name());
                edtUserId.setText(memberInfoDAO.getFamilies_identityCard());
                // The gender match ignores case: "male" or "Male" shows res_male, and any other
                // value shows res_female. A null gender throws and skips the birthday and record
                // date.
                edtUserGender.setText(memberInfoDAO.getFamilies_gender().toUpperCase().equals("MALE") ?
                        getString(R.string.res_male) :
                        getString(R.string.res_female));
                edtUserBirth.setText(memberInfoDAO.getFamilies_birthDay());
                // The record date defaults to now, to the second, and can be changed through the
                // picker.
                edtRecordDate.setText(IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd HH:mm:ss"));
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        finally {
            // Placed in finally so the progress dialog closes whether or not the fields were
            // filled.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    private void initData(){
        try{
            handler.sendEmptyMessage(0);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Each call builds a new task for the current bloodPressureDAO and replaces the field; when
     * offline, the reading stays saved locally and only a toast is shown.
     */
    private void saveBloodPressureAsyncTask()
    {
        try
        {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext()))
            {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                saveBloodPressureAsyncTask = new SaveBloodPressureAsyncTask(getContext(), bloodPressureDAO);
                saveBloodPressureAsyncTask.setITaskCompleted(taskCompleted_saveBloodPressureAsyncITask);
                saveBloodPressureAsyncTask.execute();
            }
            else
            {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private ITaskCompleted taskCompleted_saveBloodPressureAsyncITask = new ITaskCompleted()
    {
        @Override
        public void onTaskCompleted(Object result, Object message) {
            try
            {
                // A null result fails the Boolean unboxing and falls to the generic catch, so no
                // toast appears, though finally still closes the progress dialog.
                if ((Boolean) result)
                {
                    // Subscribers to this tag are told of the new record before the dialog closes.
                    EventBus.getDefault().post(new GeneralEvent(), "afterSaveRecordAsyncTaskEvent");
                    dismissSelf(null);
                }
                else
                {
                    // The message's text is shown as the failure message when present, otherwise
                    // the generic network message.
                    IBaseUtilManager.TOAST_UTIL.initToast((message != null) ? message.toString() : getString(R.string.msg_net_faild));
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
            }
        }
    };

    private OnMultiClickListener onMultiClickListener_btn_confirm = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            try{
                // Accepted ranges are inclusive: systolic 45 to 250 and diastolic 35 to 200, so
                // "250" passes and "250.5" does not. Non-numeric text throws
                // NumberFormatException; the catch below shows the alert of the field that failed.
                if((edtSBP != null) && (edtSBP.getText().length() > 0) && (Float.parseFloat(edtSBP.getText().toString()) >= 45) && (Float.parseFloat(edtSBP.getText().toString()) <= 250)){
                    if((edtDBP != null) && (edtDBP.getText().length() > 0) && (Float.parseFloat(edtDBP.getText().toString()) >= 35) && (Float.parseFloat(edtDBP.getText().toString()) <= 200)){
                        // The member is checked last, so invalid values are reported even when no
                        // member is selected.
                        if(memberInfoDAO != null){
                            handler.sendEmptyMessage(2);
                        } else {
                            IBaseUtilManager.TOAST_UTIL.initToast("No family member is selected.");
                        }
                    } else {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.please_enter_a_reasonable_diastolic_blood_pressure_measurement_value), Gravity.CENTER);
                    }
                } else {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.please_enter_a_reasonable_systolic_blood_pressure_measurement_value), Gravity.CENTER);
                }
            }
            catch (NumberFormatException ex){
                // Diastolic is the default because the systolic field is parsed again to find the
                // culprit: with SBP "120" and DBP "abc" that parse succeeds and the diastolic
                // alert shows, while with SBP "12a" it fails and the systolic alert shows.
                int message = R.string.please_enter_a_reasonable_diastolic_blood_pressure_measurement_value;
                try{ Float.parseFloat(edtSBP.getText().toString()); } catch (NumberFormatException e){ message = R.string.please_enter_a_reasonable_systolic_blood_pressure_measurement_value; }
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(message), Gravity.CENTER);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void dismissSelf(GeneralEvent e){
        try{
            // Only a visible dialog is dismissed, so a call after it is hidden or closed does
            // nothing; the event argument is unused.
            if(isVisible()) dismiss();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
