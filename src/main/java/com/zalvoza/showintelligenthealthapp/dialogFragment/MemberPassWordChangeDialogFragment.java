/*
 * Lets a signed-in member change their password after typing the old password, a new one and a
 * verification code shown by a widget. The confirm listener checks that all three fields are
 * filled and that the code matches, then sends message 2. The handler builds a map of the trimmed
 * passwords on a worker thread and posts it on the event bus under the tag
 * memberChangePasswordAsyncTask. The matching subscriber starts MemberChangePasswordAsyncTask, and
 * its completion callback reports the result. Message 3 is the one exit path: it posts
 * afterPopUpDialogFragment and dismisses the dialog.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.VerificationCodeWidget;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.asyncTask.MemberChangePasswordAsyncTask;
import com.zalvoza.showintelligenthealthapp.widget.CheckExpires;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class MemberPassWordChangeDialogFragment extends CustomBaseDialogFragment {
    /**
     * Bound to the constructing thread's looper; messages 0–3 drive loading, submission and
     * closing, so every close path goes through message 3.
     */
    private Handler handler;
    private EditText edtUseroldpassword,edtUsernewpassword,edtUserverificationCode;
    private com.zalvoza.baseKit.widget.VerificationCodeWidget verificationCodeWidget;
    /**
     * Kept so onDestroyView can pass the running task to checkAsyncTask; it stays null until a
     * submission reaches the online branch.
     */
    private MemberChangePasswordAsyncTask memberChangePasswordAsyncTask;

    public MemberPassWordChangeDialogFragment() {
        super();
        //region 【宣告】
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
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
                    // Reads the EditText values off the looper thread and never touches the
                    // network here; the request itself starts only in the subscriber below.
                    case 2:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap<String,Object> memberChangePassword = new HashMap<>();
                                    // Both passwords are trimmed, so an entry of "  abc1 " is sent
                                    // as "abc1"; the verification code compared in the confirm
                                    // listener is not trimmed.
                                    memberChangePassword.put("NewPassword",edtUsernewpassword.getText().toString().trim());
                                    memberChangePassword.put("OldPassword",edtUseroldpassword.getText().toString().trim());
                                    // The tag must match the @Subscriber tag on
                                    // memberChangePasswordAsyncTask, or the request is never
                                    // started.
                                    EventBus.getDefault().post(new GeneralEvent(memberChangePassword), "memberChangePasswordAsyncTask");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case 3:
                        try {
                            // Posted before dismissing, so listeners tagged
                            // afterPopUpDialogFragment hear about the close whichever path caused
                            // it: close button, forgot-password sign-out or a successful change.
                            EventBus.getDefault().post(new GeneralEvent(), "afterPopUpDialogFragment");
                            dismissSelf(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                return false;
            }
        });
        //endregion
    }

    //region 【初始化 Initial Data】
    private void initData() {
        try {
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 【初始化 Initial View】
    private void initView() {
        try {
            // 初始化元件
            verificationCodeWidget = (VerificationCodeWidget) getRootView().findViewById(R.id.verificationCode);
            edtUserverificationCode = (EditText) getRootView().findViewById(R.id.edtUserverificationCode);
            edtUseroldpassword = (EditText) getRootView().findViewById(R.id.edtUseroldpassword);
            edtUsernewpassword = (EditText) getRootView().findViewById(R.id.edtUsernewpassword);
            // 按鈕
            getRootView().findViewById(R.id.btn_confirm).setOnClickListener(onMultiClickListener_btn_confirm);
            getRootView().findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing goes through message 3 rather than dismissSelf, so the
                    // afterPopUpDialogFragment event is still posted.
                    handler.sendEmptyMessage(3);
                }
            });

            // 元件設定
            verificationCodeWidget.invalidateVerificationCode();
            // 綁定元件事件(選填)
            verificationCodeWidget.setOnClickListener(new com.zalvoza.baseKit.widget.OnMultiClickListener() {
                @Override
                public void onMultiClick(android.view.View view) {
                    try {
                        verificationCodeWidget.invalidateVerificationCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            getRootView().findViewById(R.id.passwordForget).setOnClickListener(new com.zalvoza.baseKit.widget.OnMultiClickListener() {
                @Override
                public void onMultiClick(android.view.View view) {
                    try {
                        com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(getContext(), null, getString(R.string.message_forget_old_password), getString(R.string.msg_execute_confirm)
                                , DialogInterface.BUTTON_NEUTRAL, getString(R.string.msg_cancel_confirm), new com.zalvoza.baseKit.interfacePackage.IDialogCallback() {
                                    @Override
                                    public void onCallback(Object object, Object object2) {
                                        // object2 carries the user's choice; only a true value
                                        // signs out, goes to the sign-in flow and closes this
                                        // dialog, while cancel leaves everything as it was.
                                        if ((boolean) object2) {
                                            try {
                                                CheckExpires checkExpires = CheckExpires.getInstance();
                                                // 清除使用者資料
                                                checkExpires.getSiginOut(getContext());
                                                //轉到登入頁
                                                checkExpires.getAuthRequest(getContext());
                                                handler.sendEmptyMessage(3);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        /* 資料初始化 */
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 【功能操作 Action Control】
    private void loadPageView() {
        com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
    }
    //endregion

    //region 【任務交付 Task Completed】
    private ITaskCompleted taskCompleted_memberChangePasswordAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object object, Object errorMsg) {
            try {
                // A null or non-Boolean result makes this cast throw; the catch logs it and the
                // finally block still dismisses the progress dialog.
                if ((boolean) object) {
                    // 訊息提示
                    com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.modify_member_password_success));
                    // 更新記憶體用戶資料
                    String accessToken = com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "");
                    // Sends the stored access token, or "" if none, to the getMemberInfoAsyncTask
                    // subscriber so that member data is fetched again after the change.
                    EventBus.getDefault().post(new GeneralEvent(accessToken), "getMemberInfoAsyncTask");
                    //退出跳窗
                    handler.sendEmptyMessage(3);

                } else {
                    // Shows the server's error text when one is given, otherwise the generic
                    // network-failure message.
                    com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.TOAST_UTIL.initToast((errorMsg != null) ? errorMsg.toString() : getString(R.string.msg_net_faild));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // In finally so the progress dialog shown by the subscriber is hidden on success,
                // failure or an exception.
                com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
            }
        }
    };
    //endregion

    //region 【事件匯流 Event Bus Methods】
    @org.simple.eventbus.Subscriber(tag = "memberChangePasswordAsyncTask")
    private void memberChangePasswordAsyncTask(GeneralEvent event) {
        try {
            // Offline, no task is created and memberChangePasswordAsyncTask keeps its earlier
            // value; the user only sees a no-connection toast.
            if (com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                // A new task is made for each submission, because an AsyncTask can be executed
                // only once; the callback is set before execute so the result is not missed.
                memberChangePasswordAsyncTask = new MemberChangePasswordAsyncTask(getContext(), event.getObject());
                memberChangePasswordAsyncTask.setITaskCompleted(taskCompleted_memberChangePasswordAsyncITask);
                memberChangePasswordAsyncTask.execute();
            } else {
                com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 【生命週期】
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            //region 【元件初始化 View Initial】
            setRootView(inflater.inflate(R.layout.dialogfragment_memberpasswordchange, container, false));
            initView();
            //endregion

            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            getDialog().getWindow().setLayout((int) (getDisplayMetrics().widthPixels*0.9),(int) (getDisplayMetrics().heightPixels*0.85));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Runs before super.onDestroyView so a task still in flight is passed to
            // checkAsyncTask while this fragment's views still exist.
            com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(memberChangePasswordAsyncTask);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 【推播接口實作 Implements Interface】
    @Override
    public void dismissSelf(GeneralEvent event) {
        try {
            if (isVisible())
            {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 【其他 Other】
    //修改密碼 -> onMultiClickListener_btn_confirm
    private OnMultiClickListener onMultiClickListener_btn_confirm = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            try {
                BaseGlobalFunctionUtil globelUtil =com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL;
                // The && chain stops at the first empty field, so the user is told about one
                // missing entry at a time, in the order old password, new password, code.
                if (globelUtil.isEditEntered(getContext(),edtUseroldpassword,getString(R.string.enter_old_password),false)&&
                        globelUtil.isEditEntered(getContext(),edtUsernewpassword,getString(R.string.enter_new_password),false)&&
                        globelUtil.isEditEntered(getContext(),edtUserverificationCode,getString(R.string.enter_verification_code),false)) {
                    // The comparison is exact and case-sensitive: typing "ab12" when the widget
                    // shows "AB12" counts as a mismatch.
                    if (edtUserverificationCode.getText().toString().equals(verificationCodeWidget.getVerificationCode())) {
                        handler.sendEmptyMessage(2);
                    } else {
                        globelUtil.showAlertDialog(getContext(),null,getContext().getString(R.string.msg_token_error),getString(R.string.msg_confirm));
                        // After a wrong code, a new one is shown and the field is cleared, so the
                        // same guess cannot be submitted again.
                        verificationCodeWidget.invalidateVerificationCode();
                        edtUserverificationCode.setText("");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //endregion
}
