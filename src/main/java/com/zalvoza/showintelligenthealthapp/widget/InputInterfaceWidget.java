/*
 * Shows one of three panels inflated from a single layout: manual entry of ID, birthday and a
 * verification code; a first-registration form; and a confirmation panel naming the current user.
 * Construction inflates the layout, registers with EventBus and runs initView, which binds views,
 * draws a first code and posts a LoginEvent on "sentLoginEvent". This widget subscribes to that
 * tag itself and uses it to load user data and pick a panel. The id, name, birthday, phone and
 * gender fields are filled by setUserData, the input listeners and the public setters. sendData
 * then posts them as a HashMap on "callBackInputInterfaceWidget".
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.VerificationCodeWidget;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.EbabyMemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class InputInterfaceWidget extends LinearLayout implements IBaseUtilManager {
    /**
     * TAG is the simple class name; sendData puts it under "callBack" so receivers of the shared
     * callback tag can tell which widget posted.
     */
    private final String TAG = getClass().getSimpleName(),
            PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;
    private Context context;
    //activity or fragment
    private String callType = null;
    //widget layout
    private LinearLayout enterUserIdLayout
            , layoutEnterUserIdFistRegister
            , sureToRegisterLayout;
    private CheckBox checkbox;
    private Button btnSureToRegister;
    private TextView loginUserName;
    //widget data user input
    private EditText userIdInput, userBirthdayInput, verificationCodeInput;
    private EditText edtUserIdFistRegister,
            edtUserNameFistRegister,
            edtUserBirthdayFistRegister,
            edtUserPhoneFistRegister,
            edtUserGenderFistRegister;

    /**
     * Null means not yet known; sendData posts nothing until id_user and birthday_user are both
     * non-null.
     */
    private String id_user = null,
            name_user = null,
            birthday_user = null,
            gender_user = null,
            phone_user = null;
    //with first regist or not
    private boolean isFirstRegist = false;
    //widget
    private VerificationCodeWidget verificationCodeWidget;
    //Click Listener
    private OnMultiClickListener
            onMultiClickListener_btnSureToRegister = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // Posts whatever setUserData or earlier input left in the fields, without
            // re-validating the text boxes of the entry panel.
            InputInterfaceWidget.this.sendData();
        }
    }, onMultiClickListener_verificationCodeWidget = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            verificationCodeWidget.invalidateVerificationCode();
        }
    }, onMultiClickListener_verifyBtn = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            try {
                HIDE_UTIL.hideSoftInput(context, getRootView());
                // The && chain stops at the first check that fails, so the later fields are not
                // checked once one of them fails.
                if (BASE_GLOBAL_FUNCTION_UTIL.isEditEntered(getContext(), userIdInput, context.getString(R.string.id_or_medical_record_number_is_correctly), false)
                        && BASE_GLOBAL_FUNCTION_UTIL.isEditEntered(getContext(), userBirthdayInput, context.getString(R.string.birthday_date_is_correctly), false)
                        && BASE_GLOBAL_FUNCTION_UTIL.isEditEntered(getContext(), verificationCodeInput, context.getString(R.string.enter_verification_code), false)) { // 輸入正確
                    // Only a trimmed length of exactly 4 passes. A 3- or 8-character entry shows
                    // the alert and clears the box, and nothing is sent.
                    if (userBirthdayInput.getText().toString().trim().length() != 4) {
                        BASE_GLOBAL_FUNCTION_UTIL.showAlertDialog(context, null, context.getString(R.string.birthday_date_is_correctly), context.getString(R.string.msg_confirm));
                        userBirthdayInput.setText("");
                    } else if (!verificationCodeInput.getText().toString().equals(verificationCodeWidget.getVerificationCode())) { // 驗證碼錯誤
                        BASE_GLOBAL_FUNCTION_UTIL.showAlertDialog(context, null, context.getString(R.string.msg_token_error), context.getString(R.string.msg_confirm));
                        verificationCodeWidget.invalidateVerificationCode();
                        verificationCodeInput.setText("");
                    } else {
                        // Only id and birthday are replaced here; name, phone and gender keep
                        // earlier values, and sendData still adds them if all three happen to be
                        // set.
                        setIdUser(userIdInput.getText().toString().trim());
                        setBirthdayUser(userBirthdayInput.getText().toString().trim());
                        sendData();
                    }
                }
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        }
    }, onMultiClickListener_dataKeyIn = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            try {
                // Switches back to manual entry and clears the name label, but leaves id_user,
                // birthday_user and the other stored fields untouched.
                enterUserIdLayout.setVisibility(VISIBLE);
                sureToRegisterLayout.setVisibility(GONE);
                loginUserName.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }, onMultiClickListener_btnVerifyFistRegister = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            try {
                // Gender is checked only for a non-empty box; gender_user itself comes from the
                // radio group listener, not from this text.
                HIDE_UTIL.hideSoftInput(context, getRootView());
                // pattern type 0: ID number, 2: birthday
                if (BASE_GLOBAL_FUNCTION_UTIL.isEditEnteredAndValid(getContext(), edtUserIdFistRegister, 0, "請確認身分證字號輸入是否正確")
                        && BASE_GLOBAL_FUNCTION_UTIL.isEditEntered(getContext(), edtUserNameFistRegister, "請確認姓名輸入是否正確", true)
                        && BASE_GLOBAL_FUNCTION_UTIL.isEditEnteredAndValid(getContext(), edtUserBirthdayFistRegister, 2, context.getString(R.string.birthday_date_is_correctly))
                        && BASE_GLOBAL_FUNCTION_UTIL.isEditEntered(getContext(), edtUserPhoneFistRegister, "請確認聯絡電話輸入是否正確", true)
                        && BASE_GLOBAL_FUNCTION_UTIL.isEditEntered(getContext(), edtUserGenderFistRegister, "請確認填選的法定性別是否正確", false)) {
                    // gender_user is not set here; the radio group listener already set it when a
                    // button was chosen.
                    setIdUser(edtUserIdFistRegister.getText().toString().trim());
                    setNameUser(edtUserNameFistRegister.getText().toString().trim());
                    setBirthdayUser(edtUserBirthdayFistRegister.getText().toString().trim());
                    setPhoneUser(edtUserPhoneFistRegister.getText().toString().trim());
                    sendData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public InputInterfaceWidget(Context context) {
        super(context);
        try {
            this.context = context;
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_input_interface, this);
            EventBus.getDefault().register(this);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InputInterfaceWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            this.context = context;
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_input_interface, this);
            if (attrs != null) {
                final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputInterfaceWidget);
                callType = a.getString(R.styleable.InputInterfaceWidget_callType);
                a.recycle();
            }
            EventBus.getDefault().register(this);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InputInterfaceWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context);
        try {
            this.context = context;
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_input_interface, this);
            EventBus.getDefault().register(this);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with the register call in the constructor or in onAttachedToWindow(); while
        // detached this widget no longer reacts to any tag.
        EventBus.getDefault().unregister(this);
    }

    //Subscriber Handling
    //show this input interface widget
    @Subscriber(tag = "showInputInterfaceWidgetFistRegister")
    public void showInputInterfaceWidgetFistRegister(GeneralEvent event) {
        try {
            enterUserIdLayout.setVisibility(GONE);
            sureToRegisterLayout.setVisibility(GONE);
            layoutEnterUserIdFistRegister.setVisibility(VISIBLE);
            // The event object is cast to HashMap; a different type throws ClassCastException,
            // which the catch swallows after the panel has already been switched.
            if (event != null && event.getObject() != null && ((HashMap) event.getObject()).get("id_user") != null) {
                edtUserIdFistRegister.setText(((HashMap) event.getObject()).get("id_user").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //not show this input interface widget
    @Subscriber(tag = "hideInputInterfaceWidget")
    public void hideInputInterfaceWidget(GeneralEvent event) {
        try {
            enterUserIdLayout.setVisibility(GONE);
            sureToRegisterLayout.setVisibility(GONE);
            layoutEnterUserIdFistRegister.setVisibility(GONE);
            // Posts false on the checkbox tag, which this widget's own subscriber receives and
            // uses to hide the checkbox together with the panels.
            EventBus.getDefault().post(new GeneralEvent(false), "showInputInterfaceWidgetCheckBox");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //show user login
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {
        // Receives the post from setLoginStatus as well as from any other sender of this tag.
        checkIsLogin(event.isLogin());
    }

    @Subscriber(tag = "showInputInterfaceWidgetCheckBox")
    public void shoeInputInterfaceWidgetCheckBox(GeneralEvent event) {
        try {
            // Only a Boolean true shows the checkbox. A null event, a null object or false hides
            // it, and a non-Boolean object throws inside the try, leaving visibility unchanged.
            if (event != null && event.getObject() != null && (boolean) event.getObject()) {
                checkbox.setVisibility(VISIBLE);
            } else {
                checkbox.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            enterUserIdLayout = findViewById(R.id.layoutEnterUserId);
            layoutEnterUserIdFistRegister = findViewById(R.id.layoutEnterUserIdFistRegister);
            sureToRegisterLayout = findViewById(R.id.layoutSureToRegister);
            verificationCodeWidget = findViewById(R.id.verificationCode);
            verificationCodeInput = findViewById(R.id.edtVerificationCode);
            loginUserName = findViewById(R.id.loginUserName);
            userIdInput = findViewById(R.id.edtUserId);
            userBirthdayInput = findViewById(R.id.edtUserBirthday);
            edtUserIdFistRegister = findViewById(R.id.edtUserIdFistRegister);
            edtUserNameFistRegister = findViewById(R.id.edtUserNameFistRegister);
            edtUserBirthdayFistRegister = findViewById(R.id.edtUserBirthdayFistRegister);
            edtUserPhoneFistRegister = findViewById(R.id.edtUserPhoneFistRegister);
            edtUserGenderFistRegister = findViewById(R.id.edtUserGenderFistRegister);
            // Each button gets its matching listener field. Each of these is an
            // OnMultiClickListener from the base kit, with its work in onMultiClick.
            findViewById(R.id.dataKeyIn).setOnClickListener(onMultiClickListener_dataKeyIn);
            findViewById(R.id.btnVerify).setOnClickListener(onMultiClickListener_verifyBtn);
            findViewById(R.id.btnVerifyFistRegister).setOnClickListener(onMultiClickListener_btnVerifyFistRegister);
            btnSureToRegister = findViewById(R.id.btnSureToRegister);
            btnSureToRegister.setOnClickListener(onMultiClickListener_btnSureToRegister);
            checkbox = findViewById(R.id.checkbox);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The checkbox state only seeds isFirstRegist; sendData may still force it to
                    // true.
                    setIsFirstRegist(isChecked);
                }
            });
            RadioGroup radioGroup = findViewById(R.id.radioGroup);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each case stores the code letter for sendData and copies the button label
                    // into the read-only-style gender box, so the form's non-empty check passes.
                    // Any other id leaves gender_user unchanged.
                    switch (checkedId) {
                        case R.id.rb_male:
                            setGenderUser("M");
                            edtUserGenderFistRegister.setText(((RadioButton) findViewById(R.id.rb_male)).getText());
                            break;
                        case R.id.rb_fmale:
                            setGenderUser("F");
                            edtUserGenderFistRegister.setText(((RadioButton) findViewById(R.id.rb_fmale)).getText());
                            break;
                    }
                }
            });
            // Draws the first code before any click, so the verify button always has a value to
            // compare against; tapping the widget draws a new one.
            verificationCodeWidget.invalidateVerificationCode();
            verificationCodeWidget.setOnClickListener(onMultiClickListener_verificationCodeWidget);
            // Runs last because the resulting subscriber call to checkIsLogin touches every view
            // bound above.
            setLoginStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkIsLogin(boolean isLogin) {
        try {
            // Runs first so name_user is loaded before it is formatted into the label below.
            setUserData();
            if (!isLogin) {
                enterUserIdLayout.setVisibility(VISIBLE);
                layoutEnterUserIdFistRegister.setVisibility(GONE);
                sureToRegisterLayout.setVisibility(GONE);
                loginUserName.setText("");
            } else {
                enterUserIdLayout.setVisibility(GONE);
                layoutEnterUserIdFistRegister.setVisibility(GONE);
                sureToRegisterLayout.setVisibility(VISIBLE);
                // callType "RegisterRecordFragment" switches the label and button to the query
                // wording; null or any other value gives the registration wording.
                if (callType != null && callType.equals("RegisterRecordFragment")) {
                    loginUserName.setText(String.format(context.getString(R.string.res_query_custom), name_user != null ? name_user : ""));
                    btnSureToRegister.setText(context.getString(R.string.tips_make_query));
                } else {
                    loginUserName.setText(String.format(context.getString(R.string.registration_with_custom), name_user != null ? name_user : ""));
                    btnSureToRegister.setText(context.getString(R.string.tips_confirm_registration));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //get data user for regist
    private void setUserData() {
        try {
            // && binds tighter than ||, so this reads (check-in data holds a child record) or
            // (member info exists). If CHECKINDATA holds a child record and isMemberInfo() is
            // false, the child branch below still runs.
            if (GlobalFunctionUtil.getInstance().getCHECKINDATA() != null
                    && GlobalFunctionUtil.getInstance().getCHECKINDATA().get("eBabyMemberInfoDAO") != null
                    || GlobalFunctionUtil.getInstance().isMemberInfo()) {
                // A child record in CHECKINDATA takes precedence over the member list even when
                // member info also exists.
                if (GlobalFunctionUtil.getInstance().getCHECKINDATA() != null
                        && GlobalFunctionUtil.getInstance().getCHECKINDATA().get("eBabyMemberInfoDAO") != null) {
                    id_user = ((EbabyMemberInfoDAO) GlobalFunctionUtil.getInstance().getCHECKINDATA().get("eBabyMemberInfoDAO")).getIdno_child();
                    // The child birthday is first reformatted from "yyyy-MM-dd" to "yyyy/MM/dd",
                    // matching the pattern the member branch passes straight to getBirthNum.
                    birthday_user = DATE_TIME_UTIL.getBirthNum(DATE_TIME_UTIL.getDate(((EbabyMemberInfoDAO) GlobalFunctionUtil.getInstance().getCHECKINDATA().get("eBabyMemberInfoDAO")).getBirthday_child(), "yyyy-MM-dd", "yyyy/MM/dd") , "yyyy/MM/dd");
                    name_user = ((EbabyMemberInfoDAO) GlobalFunctionUtil.getInstance().getCHECKINDATA().get("eBabyMemberInfoDAO")).getName_child();
                } else {
                    // Reads the family member at the index from getMEMBERINFO_FAMILIES_SELECT().
                    // An index outside the list throws, the catch swallows it, and the fields keep
                    // their previous values.
                    id_user = GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard();
                    birthday_user = DATE_TIME_UTIL.getBirthNum(GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_birthDay(), "yyyy/MM/dd");
                    name_user = GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_name();
                }
                // Input boxes are overwritten only with non-null values, so earlier text survives
                // a missing id or birthday.
                if (id_user != null) {
                    userIdInput.setText(id_user);
                }
                if (birthday_user != null) {
                    userBirthdayInput.setText(birthday_user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //set data via callBack
    private void sendData() {
        try {
            // Without both id and birthday the call does nothing at all; no event is posted and no
            // error is shown.
            if (id_user !=null && birthday_user != null) {
                HashMap<String, Object> postData = new HashMap<>();
                postData.put("callBack", TAG);
                postData.put("id_user", id_user);
                postData.put("birthday_user", birthday_user);
                // The extras are all or nothing. If name and gender are set but phone is null,
                // none of the three is sent and isFirstRegist keeps the checkbox value.
                if (name_user != null && phone_user != null && gender_user != null) {
                    postData.put("name_user", name_user);
                    postData.put("phone_user", phone_user);
                    postData.put("gender_user", gender_user);
                    // Once set here, the field stays true for later sends until the checkbox
                    // listener or setIsFirstRegist changes it.
                    isFirstRegist = true;
                }
                // Always present, so receivers can read it whether or not the three extras were
                // added.
                postData.put("isFirstRegist", isFirstRegist);
                EventBus.getDefault().post(new GeneralEvent(postData), "callBackInputInterfaceWidget");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //check user login or logout
    private void setLoginStatus() {
        try {
            if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                // Broadcast on the shared tag, so every subscriber of "sentLoginEvent" gets it,
                // not only this widget.
                EventBus.getDefault().post(new LoginEvent(true), "sentLoginEvent");
            } else {
                EventBus.getDefault().post(new LoginEvent(false), "sentLoginEvent");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The public setters only store values for sendData and post nothing themselves; the listeners
     * above also use them to record input.
     */
    public void setIdUser(String sqlIdUser) {
        id_user = sqlIdUser;
    }

    public void setBirthdayUser(String userBirthday) {
        birthday_user = userBirthday;
    }

    public void setNameUser(String nameUser) {
        name_user = nameUser;
    }

    public void setPhoneUser(String phoneUser) {
        phone_user = phoneUser;
    }

    public void setGenderUser(String genderUser) {
        gender_user = genderUser;
    }

    /**
     * Called by the checkbox listener; sendData overrides the value with true whenever name, phone
     * and gender are all set.
     */
    public void setIsFirstRegist(boolean isFirstRegist) {
        this.isFirstRegist = isFirstRegist;
    }

}
