/*
 * A dialog for adding a family member's details, or for editing a member record passed in under
 * the map key "memberInfoDAO". Control runs through the Handler's message codes. initData sends 0,
 * which picks up the record on a worker thread and turns on edit mode, then 1 fills the form. A
 * confirm that passes validation sends 2, which copies the form into the record and inserts it
 * locally, then 3 starts the network save. A successful save posts a refresh event, and 4 closes
 * the dialog. The listeners, the worker threads and the Handler share memberInfoDAO,
 * isFamilyNumberEdit and the two selected spinner strings.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.asyncTask.SaveFamilyDataAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.EFamilyNumberRelative;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Holds the form's views, the record being built or edited, and the chosen gender and
 * relative-type display strings that the confirm step reads.
 */
public class AddFamilyNumberDialogFragment extends CustomBaseDialogFragment {
    /**
     * The system uses this constructor when it rebuilds the dialog; objectMap is then filled in
     * initData.
     */
    public AddFamilyNumberDialogFragment() {}

    @SuppressLint("ValidFragment")
    public AddFamilyNumberDialogFragment(Object objectMap){
        // An argument that is not a HashMap throws ClassCastException here, which newInstance
        // catches.
        this.objectMap = (HashMap) objectMap;
        // Also kept in the arguments, which the system hands back to the dialog it rebuilds.
        Bundle arguments = new Bundle();
        arguments.putSerializable("objectMap", (HashMap) objectMap);
        setArguments(arguments);
    }

    /**
     * Returns null when the constructor throws, for example on a non-HashMap argument, so callers
     * get no dialog in that case.
     */
    public static AddFamilyNumberDialogFragment newInstance(Object objectMap) {
        AddFamilyNumberDialogFragment addFamilyNumberDialogFragment = null;
        try {
            addFamilyNumberDialogFragment = new AddFamilyNumberDialogFragment(objectMap);
        }catch (Exception e){
            e.printStackTrace();
        }
        return addFamilyNumberDialogFragment;
    }

    /**
     * The presence of a "memberInfoDAO" entry is the only thing that switches the dialog into edit
     * mode.
     */
    private Map objectMap = null;
    /**
     * Chooses the edit or add wording of every validation message, the success toast and the date
     * picker's starting date. It also decides whether case 2 builds a new record or overwrites the
     * given one.
     */
    private boolean isFamilyNumberEdit = false;

    private TextView title;
    private EditText edtUserLastName;
    private EditText edtUserFirstName;
    private EditText edtUserId;
    private EditText edtUserRelative;
    private EditText edtUserBirth;
    private EditText edtUserContact;
    /**
     * Read-only text shown in place of the relative-type spinner when the record being edited
     * matches the currently selected member.
     */
    private EditText edtUserRelativeTypeLabel;
    private Spinner edtUserGender;
    private Spinner edtUserRelativeType;
    private AppCompatButton btn_confirm;
    private MemberInfoDAO memberInfoDAO;
    private SaveFamilyDataAsyncTask saveFamilyDataAsyncTask;

    /**
     * Index 0 of both option arrays is the "choose please" placeholder, which isStringValid
     * rejects when it is still selected.
     */
    private String[] genderOptions = null;
    private String[] relativeTypeOptions = null;
    /**
     * Holds the localized display text, not a code; case 2 maps it back to a code through
     * EFamilyNumberRelative.
     */
    private String selectedGender = null;
    private String selectedRelativeType = null;

    /**
     * Dismisses only while visible; the event argument is not read, so case 4 passes null.
     */
    @Override
    public void dismissSelf(GeneralEvent generalEvent) {
        try {
            if( isVisible() ) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container,savedInstanceState);
        try {
            // The root view must be set before initView, because every lookup there goes through
            // getRootView().
            setRootView(inflater.inflate(R.layout.dialogfragment_addfamilynumber,container,false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        try {
            // Hands the save task to checkAsyncTask before teardown; the field is still null if no
            // save was ever started.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(saveFamilyDataAsyncTask);
            super.onDestroyView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Sizes the window to 90% of screen width and 85% of height; for example, 1080×1920
            // pixels gives 972×1632.
            getDialog().getWindow().setLayout((int) (getDisplayMetrics().widthPixels * 0.9), (int) (getDisplayMetrics().heightPixels * .85));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Built with no Looper argument, so it runs its messages on the Looper of the thread that
     * constructs the fragment. Worker threads send codes to it so the view work happens there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case  0:
                    // Reads the map off the calling thread, then sends 1 so the form is filled by
                    // the Handler rather than by the worker.
                    new Thread (new Runnable() {
                        public void run(){
                            try {
                                if (objectMap != null && objectMap.get("memberInfoDAO") != null) {
                                    isFamilyNumberEdit = true;
                                    memberInfoDAO = (MemberInfoDAO) objectMap.get("memberInfoDAO");
                                }
                                // Sent whether or not a record was found; loadPageView itself
                                // decides whether there is anything to show.
                                handler.sendEmptyMessage(1);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;

                case  1:
                    loadPageView();
                    break;

                case 2:
                    // In add mode a fresh MemberInfoDAO is filled. In edit mode the object taken
                    // from objectMap is overwritten in place, so anything else holding that same
                    // object sees the new values.
                    new Thread (new Runnable() {
                        public void run(){
                            try {
                                if (!isFamilyNumberEdit) {
                                    memberInfoDAO = new MemberInfoDAO();
                                }
                                memberInfoDAO.setFamilies_LastName(edtUserLastName.getText().toString());
                                memberInfoDAO.setFamilies_FirstName(edtUserFirstName.getText().toString());
                                // The ID is upper-cased and the birthday trimmed; the other fields
                                // are stored exactly as typed.
                                memberInfoDAO.setFamilies_identityCard(edtUserId.getText().toString().toUpperCase());
                                memberInfoDAO.setFamilies_gender(EFamilyNumberRelative.EFamilyGender.getEnum(getContext(), selectedGender).getCode());
                                memberInfoDAO.setFamilies_birthDay(edtUserBirth.getText().toString().trim());
                                memberInfoDAO.setFamilies_relativeType(EFamilyNumberRelative.EFamilyRelative.getEnum(getContext(), selectedRelativeType).getCode());
                                memberInfoDAO.setFamilies_relative(edtUserRelative.getText().toString());
                                memberInfoDAO.setFamilies_contact(edtUserContact.getText().toString());
                                memberInfoDAO.setUpload("0");
                                // The local insert always comes before, and does not depend on,
                                // the network save attempted in case 3.
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(memberInfoDAO);
                                // If anything above throws, 3 is never sent, so no network save
                                // starts and the dialog stays open.
                                handler.sendEmptyMessage(3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;

                case 3:
                    // With an empty identity card nothing further happens and the dialog stays
                    // open.
                    if (memberInfoDAO != null && memberInfoDAO.getFamilies_identityCard().length() > 0) {
                            saveFamilyDataAsyncTask();
                    }
                    break;

                // Reached from the close button and after a successful save; the
                // "afterPopUpDialogFragment" event is posted before dismissing.
                case 4:
                    try {
                        EventBus.getDefault().post(new GeneralEvent(), "afterPopUpDialogFragment");
                        dismissSelf(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }

            // Returning false lets the Handler also run its own handleMessage, which the base
            // Handler leaves empty.
            return false;
        }
    });

    /**
     * Views must be bound and the option arrays built before initData, because message 1 leads to
     * loadPageView, which reads both.
     */
    private void initView() {
        try {
            title = ((TextView) getRootView().findViewById(R.id.title));
            edtUserLastName = ((EditText) getRootView().findViewById(R.id.edtUserLastName));
            edtUserFirstName = ((EditText) getRootView().findViewById(R.id.edtUserFirstName));
            edtUserId = ((EditText) getRootView().findViewById(R.id.edtUserId));
            edtUserRelative = ((EditText) getRootView().findViewById(R.id.edtUserRelative));
            edtUserBirth = ((EditText) getRootView().findViewById(R.id.edtUserBirth));
            edtUserContact = ((EditText) getRootView().findViewById(R.id.edtUserContact));
            edtUserGender = ((Spinner) getRootView().findViewById(R.id.edtUserGender));
            edtUserRelativeType = ((Spinner) getRootView().findViewById(R.id.edtUserRelativeType));
            edtUserRelativeTypeLabel = ((EditText) getRootView().findViewById(R.id._edtUserRelativeType));
            btn_confirm = ((AppCompatButton) getRootView().findViewById(R.id.btn_confirm));
            btn_confirm.setOnClickListener(onMultiClickListener_btn_confirm);
            // The date picker opens from the image beside the field, not from the birthday field
            // itself.
            getRootView().findViewById(R.id.imgUserBirth).setOnClickListener(onMultiClickListener_edtUserBirth);
            getRootView().findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(4);
                }
            });

            // Both arrays must exist before initEdtUserGender and initEdtUserRelativeType, whose
            // adapters and listeners index into them.
            genderOptions = new String[]{
                    getString(R.string.msg_choose_please), getString(R.string.res_male), getString(R.string.res_female)
            };
            relativeTypeOptions = new String[]{
                    getString(R.string.msg_choose_please), getString(R.string.straight_blood_relatives), getString(R.string.side_blood_relatives), getString(R.string.no_blood_relatives)
            };


            initEdtUserGender();
            initEdtUserRelativeType();

            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEdtUserGender() {
        try {
            ArrayAdapter adapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_spinner_dropdown_item, genderOptions);
            edtUserGender.setAdapter(adapter);
            edtUserGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());
                        // Stores the string at the chosen position. The setSelection calls in
                        // loadPageView lead here again with a matching string.
                        selectedGender = genderOptions[position];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEdtUserRelativeType() {
        try {
            ArrayAdapter adapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_spinner_dropdown_item, relativeTypeOptions);
            edtUserRelativeType.setAdapter(adapter);
            edtUserRelativeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());
                        // Same pattern as the gender spinner; a position of 0 leaves the
                        // placeholder, which confirm later rejects.
                        selectedRelativeType = relativeTypeOptions[position];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // A dialog rebuilt through the empty constructor (rotation, process restore) takes the map
            // from its arguments.
            if (getArguments() != null) {
                objectMap = (Map) getArguments().getSerializable("objectMap");
            }
            // Message 0 is sent even when no map was found; case 0 then leaves the dialog in add
            // mode.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            // Fills the form only for a record with a non-empty identity card; otherwise the blank
            // add form stays as it is.
            if (memberInfoDAO != null && memberInfoDAO.getFamilies_identityCard()!= null && memberInfoDAO.getFamilies_identityCard().length() > 0) {

                title.setText(getString(R.string.edit_related_information));
                btn_confirm.setText(getString(R.string.msg_modify_confirm));

                edtUserFirstName.setText(memberInfoDAO.getFamilies_FirstName() != null?memberInfoDAO.getFamilies_FirstName():"");
                edtUserLastName.setText(memberInfoDAO.getFamilies_LastName() != null?memberInfoDAO.getFamilies_LastName():"");
                edtUserId.setText(memberInfoDAO.getFamilies_identityCard() != null?memberInfoDAO.getFamilies_identityCard():"");
                // The identity card cannot be changed in edit mode.
                edtUserId.setEnabled(false);
                edtUserRelative.setText(memberInfoDAO.getFamilies_relative() != null?memberInfoDAO.getFamilies_relative():"");
                // The stored birthday is reformatted for display by formatBirthday using the
                // pattern and format strings given.
                edtUserBirth.setText(memberInfoDAO.getFamilies_birthDay() != null?IBaseUtilManager.DATE_TIME_UTIL.formatBirthday(memberInfoDAO.getFamilies_birthDay(), "yyyy/MM/dd", "%d/%02d/%02d"):"");
                edtUserContact.setText(memberInfoDAO.getFamilies_contact() != null?memberInfoDAO.getFamilies_contact():"");
                // Turns the stored gender code into its string resource. The loop then selects the
                // option with equal text, and with no match the spinner keeps its current item.
                selectedGender = memberInfoDAO.getFamilies_gender() != null?getString(EFamilyNumberRelative.EFamilyGender.getEnum(memberInfoDAO.getFamilies_gender()).getValue()):"";
                for (int i=0; i<genderOptions.length; i++) {
                    if (genderOptions[i].equals(selectedGender)) {
                        edtUserGender.setSelection(i);
                        break;
                    }
                }
                // Converted the same way as the gender code, but with no null check on the stored
                // relative type.
                selectedRelativeType = getString(EFamilyNumberRelative.EFamilyRelative.getEnum(memberInfoDAO.getFamilies_relativeType()).getValue());

                // 依親屬與會員基本資料的身份証號碼做比對，若為同一人則只能修改親屬關係（直系親屬關係/旁系親屬關係/非親屬關係），不能更改關係人
                if (memberInfoDAO.getFamilies_identityCard().equals(GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard())) {
                    edtUserRelative.setEnabled(false);
                    edtUserRelativeTypeLabel.setVisibility(View.VISIBLE);
                    edtUserRelativeType.setVisibility(View.GONE);
                    edtUserRelativeTypeLabel.setText(selectedRelativeType);
                } else {
                    edtUserRelative.setEnabled(true);
                    edtUserRelativeTypeLabel.setVisibility(View.GONE);
                    edtUserRelativeType.setVisibility(View.VISIBLE);

                    for (int i=0; i<relativeTypeOptions.length; i++) {
                        if (relativeTypeOptions[i].equals(selectedRelativeType)) {
                            edtUserRelativeType.setSelection(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when nothing was loaded or an exception occurred, so the progress dialog
            // never stays up after loading.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * When offline, only a toast is shown and the dialog stays open; the local insert from case 2
     * has already happened. When online, the progress dialog stays up until the callback dismisses
     * it.
     */
    private void saveFamilyDataAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                saveFamilyDataAsyncTask = new SaveFamilyDataAsyncTask(getContext(), memberInfoDAO);
                saveFamilyDataAsyncTask.setITaskCompleted(taskCompleted_saveFamilyDataAsyncITask);
                saveFamilyDataAsyncTask.execute();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());

                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, the edit-only toast is shown and the member list is refreshed through the
     * "getMemberInfoAsyncTask" event carrying the stored access token; then 4 closes the dialog.
     * On failure it shows the server's message, or a generic network message when none was given,
     * and stays open for a retry.
     */
    private ITaskCompleted taskCompleted_saveFamilyDataAsyncITask = new ITaskCompleted() {
        @Override
        public void  onTaskCompleted(Object isSuccess, Object messages) {
            try {
                if ((boolean)isSuccess) {
                    if (isFamilyNumberEdit) {
                        IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.your_profile_has_been_successfully_modified));
                    }
                    EventBus.getDefault().post(new GeneralEvent(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")), "getMemberInfoAsyncTask"); // 重新整理親屬資訊清單
                    handler.sendEmptyMessage(4);
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(messages != null?(String) messages:getString(R.string.msg_net_faild));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Dismisses the progress dialog shown in saveFamilyDataAsyncTask on every outcome.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
            }
        }
    };

    /**
     * Returns true only for a non-null, non-empty string that differs from defaultValue; otherwise
     * it shows msg in a centered alert. For example, a gender still set to the placeholder text
     * shows the alert and returns false. An exception also returns false.
     */
    private boolean isStringValid(String string, String defaultValue, String msg) {
        try {
            //判断字符串是否符合要求
            if (string != null && string.length() > 0 && !string.equals(defaultValue)) {
                return true;
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), msg, Gravity.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private OnMultiClickListener onMultiClickListener_edtUserBirth = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v1) {
            try {
                IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());

                // Edit mode seeds the picker with the stored raw birthday rather than the
                // formatted text in the field; add mode passes null.
                if (isFamilyNumberEdit) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setDatePickerDialog(getContext(), edtUserBirth, memberInfoDAO.getFamilies_birthDay());
                } else {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setDatePickerDialog(getContext(), edtUserBirth, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs the checks in the order of the form and stops at the first failure, so only one message
     * shows at a time. Each message uses the edit or add wording, and passing every check sends 2
     * to save.
     */
    private OnMultiClickListener onMultiClickListener_btn_confirm = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v1) {
            try {
                if( !IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isEditEntered(getContext(), edtUserLastName, (isFamilyNumberEdit?getString(R.string.enter_correct_name):getString(R.string.enter_correct_name_familymembers)), false) ) return;

                if( !IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isEditEntered(getContext(), edtUserFirstName, (isFamilyNumberEdit?getString(R.string.enter_correct_name):getString(R.string.enter_correct_name_familymembers)), false) ) return;

                // The 0 here and the 2 for the birthday check are passed straight to
                // isEditEnteredAndValid, which decides what each one means.
                if( !IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isEditEnteredAndValid(getContext(), edtUserId, 0, (isFamilyNumberEdit?getString(R.string.enter_correct_id):getString(R.string.enter_correct_id_familymembers))) ) return;

                if( !isStringValid(selectedGender, getString(R.string.msg_choose_please), (isFamilyNumberEdit?getString(R.string.enter_correct_gender):getString(R.string.enter_correct_gender_familymembers))) ) return;

                if( !IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isEditEnteredAndValid(getContext(), edtUserBirth, 2, (isFamilyNumberEdit?getString(R.string.enter_correct_dateofbirth):getString(R.string.enter_correct_dateofbirth_familymembers))) ) return;

                if( !isStringValid(selectedRelativeType, getString(R.string.msg_choose_please), (isFamilyNumberEdit?getString(R.string.enter_correct_relationship):getString(R.string.enter_correct_relationship_familymembers))) ) return;

                if( !IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isEditEntered(getContext(), edtUserRelative, (isFamilyNumberEdit?getString(R.string.enter_correct_relationshiptitle):getString(R.string.enter_correct_relationshiptitle_familymembers)), false) ) return;

                if( !IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isEditEntered(getContext(), edtUserContact, (isFamilyNumberEdit?getString(R.string.enter_correct_contactmode):getString(R.string.enter_correct_contactmode_familymembers)), false) ) return;

                handler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
