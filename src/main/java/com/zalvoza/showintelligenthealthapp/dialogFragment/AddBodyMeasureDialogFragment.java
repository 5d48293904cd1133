/*
 * Shows a dialog for entering a height and weight for the selected family member, computes the BMI
 * one second after typing stops, checks the values, stores the record in the local database and
 * then uploads it. Work moves through numbered handler messages: 0 loads the member on a
 * background thread, and 1 fills the read-only fields on the handler's thread. 2 builds and
 * inserts the record on a background thread, and 3 starts the upload task. The member and record
 * are shared fields written on background threads and read later, so message 2 depends on message
 * 0 having set the member first.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.zalvoza.showintelligenthealthapp.asyncTask.SaveBMIAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.BMIDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import org.simple.eventbus.EventBus;

public class AddBodyMeasureDialogFragment extends CustomBaseDialogFragment {
    private EditText edtUserName;
    private EditText edtUserId;
    private EditText edtUserGender;
    private EditText edtUserBirth;
    private EditText edtHeight;
    private EditText edtWeight;
    private EditText edtBMI;
    private EditText edtRecordDate;
    /**
     * Built and inserted by message 2, then read by message 3 and handed to the upload task.
     */
    private BMIDAO bmidao;
    private MemberInfoDAO memberInfoDAO;
    private SaveBMIAsyncTask saveBMIAsyncTask;
    /**
     * Debounce delay in milliseconds between the last edit of height or weight and the BMI
     * recalculation.
     */
    private int delayMillis = 1000;
    // 0: load member, 1: show member, 2: store record locally, 3: upload record
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Each case that touches the views runs here, on the looper the handler was bound to
            // when the fragment was constructed; database and list access is pushed onto new
            // threads that post the next message back.
            switch (message.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // When no member info is flagged, the member stays null and
                                // message 1 leaves the fields empty; if the lookup throws, message
                                // 1 is never sent.
                                if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                                    memberInfoDAO = GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT());
                                }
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
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                bmidao = new BMIDAO();
                                // A null member throws here; the exception is caught, nothing is
                                // inserted and message 3 is not sent.
                                bmidao.setIdentityCard(memberInfoDAO.getFamilies_identityCard());
                                bmidao.setBirthdayNum(IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(memberInfoDAO.getFamilies_birthDay(), "yyyy/MM/dd"));
                                bmidao.setHospitalMemberFamilyId(memberInfoDAO.getFamilies_id());
                                // Height is divided by 100 before storing, so an entry of 170 is
                                // saved as 1.7, while weight and BMI are saved as entered.
                                bmidao.setHeight(Double.parseDouble(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(edtHeight.getText().toString())) / 100);
                                bmidao.setWeight(Double.parseDouble(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(edtWeight.getText().toString())));
                                bmidao.setBmi(Double.parseDouble(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.numberformat(edtBMI.getText().toString())));
                                bmidao.setDate(edtRecordDate.getText().toString());
                                bmidao.setUpload("0");
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(bmidao);
                                handler.sendEmptyMessage(3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 3:
                    // Uploads only a record that exists and has a positive BMI.
                    if (bmidao != null && bmidao.getBmi() > 0) {
                        saveBMIAsyncTask();
                    }
                    break;
            }
            // Returning false lets the handler's own handleMessage run after this callback.
            return false;
        }
    });
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            try {
                initEdtBMI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private ITaskCompleted taskCompleted_saveBMIAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object result, Object msgResult) {
            try {
                // A null result makes this cast throw; the catch swallows it and the finally block
                // still closes the progress dialog.
                if ((boolean) result) {
                    // On success, listeners subscribed to this tag are told a record was saved
                    // before the dialog closes.
                    EventBus.getDefault().post(new GeneralEvent(), "afterSaveRecordAsyncTaskEvent");
                    dismissSelf(null);
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(msgResult != null ? msgResult.toString() : getString(R.string.msg_net_faild));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
            }
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        /**
         * @param i 起始位置
         * @param i1 被替換長度
         * @param i2 新字串長度
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                // Cancels any pending recalculation so that rapid typing triggers only one
                // calculation, a second after the last change.
                if (delayRun != null) {
                    handler.removeCallbacks(delayRun);
                }
                // Clears the BMI at once so that a value from the previous height or weight can
                // never be submitted; the confirm button refuses an empty BMI.
                edtBMI.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * @param i 起始位置
         * @param i1 被替換長度
         * @param i2 新字串長度
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Both height and weight share this watcher, so an edit to either one reschedules
                // the same runnable.
                handler.postDelayed(delayRun, delayMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // On any failure the catch falls through and the method returns null instead of the
            // view.
            setRootView(inflater.inflate(R.layout.dialogfragment_addbodymeasure, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Sizes the dialog to 90% of the screen width and 85% of its height, e.g. 1080x1920
            // pixels gives 972x1632.
            getDialog().getWindow().setLayout((int) (getDisplayMetrics().widthPixels * 0.90), (int) (getDisplayMetrics().heightPixels * 0.85));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // The current upload task, which is null if none was started, is passed to
            // checkAsyncTask before the view is torn down.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(saveBMIAsyncTask);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            edtUserName = getRootView().findViewById(R.id.edtUserName);
            edtUserId = getRootView().findViewById(R.id.edtUserId);
            edtUserGender = getRootView().findViewById(R.id.edtUserGender);
            edtUserBirth = getRootView().findViewById(R.id.edtUserBirth);
            edtHeight = getRootView().findViewById(R.id.edtHeight);
            edtWeight = getRootView().findViewById(R.id.edtWeight);
            edtBMI = getRootView().findViewById(R.id.edtBMI);
            edtRecordDate = getRootView().findViewById(R.id.edtRecordDate);
            edtRecordDate.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    try {
                        IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setDatePickerDialogAndTimePickerDialog(getContext(), edtRecordDate, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            edtHeight.addTextChangedListener(textWatcher);
            edtWeight.addTextChangedListener(textWatcher);
            // The date field opens a picker instead of the keyboard; the soft input is hidden
            // first.
            getRootView().findViewById(R.id.btn_confirm).setOnClickListener(onMultiClickListener_btn_confirm);
            getRootView().findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissSelf(null);
                }
            });
            // Runs last, after every field is bound, because message 1 writes into these views.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            // Fields are filled only for a member with a non-empty identity card.
            if (memberInfoDAO != null && memberInfoDAO.getFamilies_identityCard().length() > 0) {
                edtUserName.setText(memberInfoDAO.getFamilies_name());
                edtUserId.setText(memberInfoDAO.getFamilies_identityCard());
                // Gender matches "MALE" ignoring case, so "male" shows the male label and any
                // other value, including an empty one, shows the female label.
                edtUserGender.setText(memberInfoDAO.getFamilies_gender().toUpperCase().equals("MALE") ? getString(R.string.res_male) : getString(R.string.res_female));
                edtUserBirth.setText(memberInfoDAO.getFamilies_birthDay());
                // The record date defaults to the current time in the same pattern the record
                // later stores.
                edtRecordDate.setText(IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd HH:mm:ss"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The progress dialog is dismissed whether or not the fields were filled.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    private void initEdtBMI() {
        try {
            // The BMI is computed only when both fields hold text; calculateBMI takes weight
            // first, then height, and if either field is empty the BMI is cleared.
            if (edtHeight != null && edtHeight.getText().length() > 0 && edtWeight != null && edtWeight.getText().length() > 0) {
                edtBMI.setText(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.calculateBMI(edtWeight.getText().toString(), edtHeight.getText().toString()));
            } else {
                edtBMI.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnMultiClickListener onMultiClickListener_btn_confirm = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            try {
                // Height, then weight, must each parse and fall within 5 to 500 inclusive; e.g.
                // height 4.9 gives the height alert, and height 170 with weight 600 gives the
                // weight alert. Text that does not parse throws and is caught, so nothing happens.
                if (edtHeight != null && edtHeight.getText().length() > 0 && Float.parseFloat(edtHeight.getText().toString()) >= 5 && Float.parseFloat(edtHeight.getText().toString()) <= 500) {
                    if (edtWeight != null && edtWeight.getText().length() > 0 && Float.parseFloat(edtWeight.getText().toString()) >= 5 && Float.parseFloat(edtWeight.getText().toString()) <= 500) {
                        // Clicking within the one-second debounce window finds the BMI still empty
                        // and shows the wait alert instead of saving.
                        if (edtBMI != null && edtBMI.getText().length() > 0) {
                            handler.sendEmptyMessage(2);
                        } else {
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.please_wait_for_the_BMI_value_to_be_calculated_before_clicking_on_it), Gravity.CENTER);
                        }
                    } else {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.please_enter_a_reasonable_weight_measurement_value), Gravity.CENTER);
                    }
                } else {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.please_enter_a_reasonable_height_measurement_value), Gravity.CENTER);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void saveBMIAsyncTask() {
        try {
            // A new task is created for each upload, and its result arrives in the completion
            // callback, which closes the progress dialog.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                saveBMIAsyncTask = new SaveBMIAsyncTask(getContext(), bmidao);
                saveBMIAsyncTask.setITaskCompleted(taskCompleted_saveBMIAsyncITask);
                saveBMIAsyncTask.execute();
            } else {
                // When offline, the record inserted by message 2 remains in the local database and
                // only a toast is shown.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissSelf(GeneralEvent data) {
        try {
            // Calls made while the dialog is not visible do nothing.
            if (isVisible()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
