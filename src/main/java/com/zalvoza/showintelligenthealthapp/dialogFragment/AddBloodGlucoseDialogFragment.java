/*
 * Shows the selected family member's profile in a dialog and takes a blood glucose value, a
 * before-meal or after-meal choice and a record time. It saves the reading to SQLite and then
 * uploads it. A Handler drives the flow by message code: 0 loads the member on a worker thread, 1
 * fills the form, 2 writes the row on a worker thread, and 3 starts the upload task. The confirm
 * listener validates the input and sends 2. The upload callback posts an event and closes the
 * dialog on success. memberInfoDAO and bloodSugarDAO are shared between these threads and
 * callbacks.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.asyncTask.SaveBloodSugarAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.BloodSugarDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import org.simple.eventbus.EventBus;

/**
 * 血糖數值新增DialogFragment
 */
public class AddBloodGlucoseDialogFragment extends CustomBaseDialogFragment {

    private EditText edtUserName, edtUserId, edtUserGender, edtUserBirth, edtValue, edtRecordDate;
    private Spinner edtMeasureType;
    /**
     * Null until the spinner reports a selection. It holds the selected label text, not its index,
     * so later checks compare it against string resources.
     */
    private String str_edtMeasureType = null;
    private MemberInfoDAO memberInfoDAO;
    private BloodSugarDAO bloodSugarDAO;
    /**
     * Kept in a field so onDestroyView can hand the running task to checkAsyncTask.
     */
    private SaveBloodSugarAsyncTask saveBloodSugarAsyncTask;

    /**
     * Only starts the chain. Message 0 does the loading, and message 1 fills the form afterwards.
     */
    private void initData() {
        try {
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every lookup goes through getRootView, so this must run after onCreateView has called
     * setRootView. initData runs last so that loadPageView finds every view already bound.
     */
    private void initView() {
        try {
            edtUserName = getRootView().findViewById(R.id.edtUserName);
            edtUserId = getRootView().findViewById(R.id.edtUserId);
            edtUserGender = getRootView().findViewById(R.id.edtUserGender);
            edtUserBirth = getRootView().findViewById(R.id.edtUserBirth);
            edtValue = getRootView().findViewById(R.id.edtValue);
            edtRecordDate = getRootView().findViewById(R.id.edtRecordDate);
            edtMeasureType = getRootView().findViewById(R.id.edtMeasureType);


            // Hides the keyboard first, then opens the date and time pickers, which write their
            // result into edtRecordDate.
            edtRecordDate.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    try {
                        IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());//關閉軟鍵盤
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setDatePickerDialogAndTimePickerDialog(getContext(), edtRecordDate, null);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //確認與關閉dialog事件
            getRootView().findViewById(R.id.btn_confirm).setOnClickListener(onMultiClickListener_btn_confirm);
            // The close button passes no event. dismissSelf ignores its argument anyway.
            getRootView().findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSelf(null);
                }
            });

            initedtMeasureType();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 0 is a prompt, 1 is before-meal and 2 is after-meal. Choosing the prompt stores the
     * prompt label, which the confirm listener rejects like a missing choice.
     */
    private void initedtMeasureType() {
        try {
            String[] strSpinner = {getString(R.string.msg_choose_please), getString(R.string.before_dinner), getString(R.string.after_dinner)};
            ArrayAdapter<String> spinner = new ArrayAdapter<>(
                    getContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    strSpinner
            );
            edtMeasureType.setAdapter(spinner);

            //只有在選擇時候才有反應
            edtMeasureType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());//關閉軟鍵盤
                        // case 2 turns this label into a boolean by comparing it with
                        // before_dinner, so after_dinner gives false.
                        str_edtMeasureType = strSpinner[position];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    try {
                        IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());//關閉軟鍵盤
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form only when a member was loaded and that member's identity card is non-empty;
     * otherwise the fields stay blank. The finally block closes the progress dialog in every case,
     * including when the fill throws.
     */
    private void loadPageView() {
        try {
            if (memberInfoDAO != null && memberInfoDAO.getFamilies_identityCard().length() > 0) {
                edtUserName.setText(memberInfoDAO.getFamilies_name());
                edtUserId.setText(memberInfoDAO.getFamilies_identityCard());
                // The gender is upper-cased before the test, so "male" or "Male" shows res_male.
                // Any other value, such as "Female" or an empty string, shows res_female.
                edtUserGender.setText(memberInfoDAO.getFamilies_gender().toUpperCase().equals("MALE") ? getString(R.string.res_male) : getString(R.string.res_female));
                edtUserBirth.setText(memberInfoDAO.getFamilies_birthDay());

                //當日時間
                edtRecordDate.setText(IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd HH:mm:ss"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * When offline, the row written by message 2 stays in SQLite with upload "0". Only a toast is
     * shown. When online, the completion callback closes the progress dialog.
     */
    private void saveBloodSugarAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                saveBloodSugarAsyncTask = new SaveBloodSugarAsyncTask(getContext(), bloodSugarDAO);
                saveBloodSugarAsyncTask.setITaskCompleted(taskCompleted_saveBloodSugarAsyncITask);
                saveBloodSugarAsyncTask.execute();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissSelf(GeneralEvent generalEvent) {
        try {
            // The isVisible guard makes a second call, or a call after the dialog has closed, do
            // nothing.
            if (isVisible())
                dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.dialogfragment_addbloodglucose, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null leaves the dialog with no content view when inflation or initView
            // throws.
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Runs before super.onDestroyView so the upload task is handled while the fragment
            // still has its view.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(saveBloodSugarAsyncTask);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            //設定dialog大小
            getDialog().getWindow().setLayout((int) (getDisplayMetrics().widthPixels * 0.9), (int) (getDisplayMetrics().heightPixels * 0.85));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 0:讀取會員資料 1:顯示頁面 2:寫入SQLite 3:寫入完成後上傳
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Codes 0 and 2 move work to a new thread and post the next code back here. Codes 1
            // and 3 touch views and start the task on this Handler's thread.
            switch (msg.what) {
                // Message 1 is posted even when isMemberInfo is false, so loadPageView still runs
                // and closes the progress dialog. If the lookup throws, message 1 is never sent.
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (GlobalFunctionUtil.getInstance().isMemberInfo())
                                    memberInfoDAO = GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT());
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
                // If no member was loaded, memberInfoDAO is null here. The exception is then
                // printed and message 3 is never sent.
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A retry after a failed upload rewrites the row already saved
                                // with the values now entered instead of adding another row.
                                if (bloodSugarDAO == null || bloodSugarDAO.getId() <= 0)
                                    bloodSugarDAO = new BloodSugarDAO();
                                // Copies the member's identity card, birthday number and family id
                                // onto the reading, so each row is tied to the selected family
                                // member.
                                bloodSugarDAO.setIdentityCard(memberInfoDAO.getFamilies_identityCard());
                                bloodSugarDAO.setBirthdayNum(IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(memberInfoDAO.getFamilies_birthDay(),"yyyy/MM/dd"));
                                bloodSugarDAO.setHospitalMemberFamilyId(memberInfoDAO.getFamilies_id());
                                bloodSugarDAO.setBeforeMeals(str_edtMeasureType.equals(getString(R.string.before_dinner)));
                                // numberformat normalises the text before parseDouble. The confirm
                                // listener has already checked that the text parses and lies
                                // between 30 and 300.
                                bloodSugarDAO.setValue(Double.parseDouble(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(edtValue.getText().toString())));
                                bloodSugarDAO.setDate(edtRecordDate.getText().toString());
                                // Each save or re-save marks the row as not yet uploaded, before
                                // it is written.
                                bloodSugarDAO.setUpload("0");
                                // insert returns the new row id, and it is stored on the DAO. A
                                // later retry then takes the update branch on that same id.
                                if (bloodSugarDAO.getId() > 0)
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(bloodSugarDAO, bloodSugarDAO.getId());
                                else
                                    bloodSugarDAO.setId(IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(bloodSugarDAO));
                                handler.sendEmptyMessage(3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 3:
                    // A value of zero or less never reaches the upload. Input that passed confirm
                    // is at least 30.
                    if (bloodSugarDAO != null && bloodSugarDAO.getValue() > 0)
                        saveBloodSugarAsyncTask();
                    break;
            }
            return false;
        }
    });

    /**
     * Receives the result of SaveBloodSugarAsyncTask. The progress dialog is closed in the finally
     * block on success, on failure and on an exception.
     */
    private ITaskCompleted taskCompleted_saveBloodSugarAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object response, Object error) {
            //執行緒完成
            try {

                // The response is unboxed as a boolean, so a null response throws here. The catch
                // below handles it without a toast.
                if ((boolean) response) {
                    GeneralEvent generalEvent = new GeneralEvent();
                    // Subscribers registered for the tag "afterSaveRecordAsyncTaskEvent" learn
                    // that a reading was stored. The GeneralEvent carries no data.
                    EventBus.getDefault().post(generalEvent, "afterSaveRecordAsyncTaskEvent");


                    //關閉dialog
                    dismissSelf(null);
                } else {
                    // Shows the task's error text when one is given, and otherwise a generic
                    // network-failure message.
                    IBaseUtilManager.TOAST_UTIL.initToast(error != null ? error.toString() : getString(R.string.msg_net_faild));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //關閉進度dialog
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
            }
        }
    };

    /**
     * The meal choice is checked before the value. With no choice and an empty value, only the
     * choice alert appears.
     */
    private OnMultiClickListener onMultiClickListener_btn_confirm = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            try {
                //儲存資料
                if (str_edtMeasureType != null && !str_edtMeasureType.equals(getString(R.string.msg_choose_please))) {
                    // Accepts 30 to 300 inclusive, so 29.9 is rejected and 300 is accepted.
                    // Non-numeric text makes parseFloat throw. The catch below shows the same
                    // value alert.
                    if (edtValue != null && edtValue.getText().length() > 0 && (Float.parseFloat(edtValue.getText().toString()) >= 30.0F && Float.parseFloat(edtValue.getText().toString()) <= 300.0F)) {
                        handler.sendEmptyMessage(2);
                    } else {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.please_enter_a_reasonable_blood_glucose_measurement_value), Gravity.CENTER);
                    }
                } else {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.please_select_the_measurement_time_before_or_after_meals), Gravity.CENTER);
                }
            } catch (NumberFormatException e) {
                // Text that Float.parseFloat cannot read, such as "abc", lands here and gets the
                // same alert as an out-of-range value.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.please_enter_a_reasonable_blood_glucose_measurement_value), Gravity.CENTER);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}
