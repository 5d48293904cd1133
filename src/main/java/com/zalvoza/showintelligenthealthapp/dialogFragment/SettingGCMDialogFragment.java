/*
 * Shows a switch for push-notification registration and keeps it in step with the stored
 * pushdeviceReg value. Flipping the switch shows a progress dialog and posts a request on EventBus
 * under a request tag, carrying the switch view and this fragment's TAG; the outcome comes back to
 * the subscriber with the matching after-tag. On success the subscriber saves the token state and
 * a new pushdeviceReg value; on failure it shows an error toast and turns the switch back without
 * firing the listener again. Each subscriber dismisses the progress dialog in its finally block.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.GcmUtil;
import com.zalvoza.showintelligenthealthapp.R;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SettingGCMDialogFragment extends CustomBaseDialogFragment {
    private Switch control_btn_reg;
    /**
     * Code 0 uses a worker thread only to send code 1 back, so the progress dialog is dismissed on
     * a later pass of the handler's Looper, after initData has returned.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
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
                }
                break;
                case 1: {
                    triggerLoadPageView();
                }
                break;
            }
            return false;
        }
    });

    /**
     * Held in a field so the subscribers can detach and reattach this same instance around
     * programmatic setChecked calls.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isCheck) {
            try {
                saveKeyInData(button.getId(), isCheck);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void dismissSelf(final GeneralEvent event) {
        try {
            if (isVisible()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.dialogfragment_settinggcm, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initView() {
        try {
            control_btn_reg = (Switch) getRootView().findViewById(R.id.control_btn_reg);
            getRootView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSelf(null);
                }
            });
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // Only the exact string 88, the value afterPushDeviceRegAsyncTask writes, turns the
            // switch on; empty, missing or any other value, such as the 13 written after
            // deregistration, leaves it off.
            if (IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("pushdeviceReg", "") != null && IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("pushdeviceReg", "").equals("88")) {
                control_btn_reg.setChecked(true);
            } else {
                control_btn_reg.setChecked(false);
            }
            // Attached after the initial setChecked, so restoring the saved state does not post a
            // request.
            control_btn_reg.setOnCheckedChangeListener(onCheckedChangeListener);
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
    }

    private void triggerLoadPageView() {
        loadPageView();
    }

    /**
     * Only control_btn_reg is handled; other ids do nothing. When offline only an alert is shown,
     * no request is posted and no subscriber runs, so the switch keeps its new position.
     */
    private void saveKeyInData(int buttonViewId, boolean isChecked) {
        switch (buttonViewId) {
            case R.id.control_btn_reg: {
                try {
                    if (isChecked) {
                        if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                            View view = getRootView().findViewById(R.id.control_btn_reg);
                            // The receiver of the posted event gets the switch view under "view"
                            // and this fragment's TAG under "callBack".
                            HashMap hashMap = new HashMap();
                            hashMap.put("view", view);
                            hashMap.put("callBack", TAG);
                            // The progress dialog shown above is dismissed in
                            // afterPushDeviceRegAsyncTask.
                            EventBus.getDefault().post(new GeneralEvent(hashMap), "pushDeviceRegAsyncTask");
                        } else {
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialog(getContext(),
                                    getString(R.string.msg_connect_faild_title),
                                    getString(R.string.msg_no_connection_operation),
                                    getString(R.string.msg_confirm));
                        }
                    } else {
                        if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                            View view = getRootView().findViewById(R.id.control_btn_reg);
                            HashMap hashMap = new HashMap();
                            hashMap.put("view", view);
                            hashMap.put("callBack", TAG);
                            // Deregistration counterpart; its result is handled by
                            // afterPushDeviceOutAsyncTask.
                            EventBus.getDefault().post(new GeneralEvent(hashMap), "pushDeviceOutAsyncTask");
                        } else {
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialog(getContext(),
                                    getString(R.string.msg_connect_faild_title),
                                    getString(R.string.msg_no_connection_operation),
                                    getString(R.string.msg_confirm));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * Expects a HashMap whose "o" entry is a Boolean; a missing "o" unboxes null and throws, which
     * the catch logs while finally still dismisses the progress dialog.
     */
    @Subscriber(tag = "afterPushDeviceRegAsyncTask")
    public void afterPushDeviceRegAsyncTask(GeneralEvent event) {
        try {
            if ((boolean) ((HashMap) event.getObject()).get("o")) {
                // Saves the current GcmUtil token and marks pushdeviceReg as 88, which initData
                // reads to switch the control on next time.
                IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("GCMRegistration_token", GcmUtil.getInstance().getToken()).putString("pushdeviceReg", "88").commit();
                IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("GCMRegistration_token", "");
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_notification_setting_open));
            } else {
                // The toast uses o2's errorMassage entry when both o2 and that entry are present,
                // and the generic network-failure string otherwise.
                IBaseUtilManager.TOAST_UTIL.initToast(((HashMap) event.getObject()).get("o2") != null && ((HashMap) ((HashMap) event.getObject()).get("o2")).get("errorMassage") != null ? ((HashMap) ((HashMap) event.getObject()).get("o2")).get("errorMassage").toString() : getString(R.string.msg_net_faild));
                // The listener is removed so that reverting the switch does not post a new
                // registration request.
                control_btn_reg.setOnCheckedChangeListener(null);
                control_btn_reg.setChecked(false);
                control_btn_reg.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    @Subscriber(tag = "afterPushDeviceOutAsyncTask")
    public void afterPushDeviceOutAsyncTask(GeneralEvent event) {
        try {
            if ((boolean) ((HashMap) event.getObject()).get("o")) {
                // Clears the stored token and writes 13, so initData shows the switch off next
                // time.
                IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("GCMRegistration_token", "").putString("pushdeviceReg", "13").commit();
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_notification_setting_close));
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(((HashMap) event.getObject()).get("o2") != null && ((HashMap) ((HashMap) event.getObject()).get("o2")).get("errorMassage") != null ? ((HashMap) ((HashMap) event.getObject()).get("o2")).get("errorMassage").toString() : getString(R.string.msg_net_faild));
                // Turns the switch back on without the listener posting a deregistration request.
                control_btn_reg.setOnCheckedChangeListener(null);
                control_btn_reg.setChecked(true);
                control_btn_reg.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Sizes the window from the display metrics, for example 972 by 1248 pixels on a 1080
            // by 1920 screen (90% of the width, 65% of the height).
            getDialog().getWindow().setLayout((int) (getDisplayMetrics().widthPixels * 0.90), (int) (getDisplayMetrics().heightPixels * 0.65));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
