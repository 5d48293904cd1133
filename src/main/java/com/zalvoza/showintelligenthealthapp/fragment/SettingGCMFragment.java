/*
 * A fragment with one switch that turns push-notification registration for this device on or off.
 * initView finds the switch. initData sets the switch from the "pushdeviceReg" preference, where
 * "88" means on, and only then attaches the listener, so this starting state sends no request.
 * Flipping the switch posts a register or an unregister request over EventBus, carrying the switch
 * view and TAG. The matching "after…" handler either updates the stored preferences or puts the
 * switch back with the listener detached. A progress dialog is shown before each request and
 * closed in each reply's finally block.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;
import com.zalvoza.baseKit.util.GcmUtil;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SettingGCMFragment extends CustomBaseFragment {

    // Message 0 starts a background thread that posts message 1, which finishes loading the page
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getHandler().sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    loadPageView();
                    break;
            }
            return false;
        }
    });

    private Handler getHandler() {
        return handler;
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event){

    }

    /**
     * This only closes the dialog that initData opened.
     */
    private void loadPageView() {
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
    }

    /**
     * Back navigation swaps in a new PersonnelFunctionFragment through the "goToMainMenuFragment"
     * tag.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
        EventBus.getDefault().post(new GeneralEvent(new PersonnelFunctionFragment()), "goToMainMenuFragment");
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {

    }

    /**
     * This field is null until initView assigns it, and initData and both reply handlers use it.
     */
    private Switch control_btn_reg;
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            // Only an exact "88" shows the switch as on. Any other value, including the default ""
            // or the "13" written after an unregister, shows it as off.
            if (IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("pushdeviceReg", "") != null && IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("pushdeviceReg", "").equals("88")) {
                control_btn_reg.setChecked(true);
            } else {
                control_btn_reg.setChecked(false);
            }

            // The listener is attached after setChecked, so setting the stored state does not
            // start a register or unregister request.
            control_btn_reg.setOnCheckedChangeListener(onCheckedChangeListener);

            // The dialog shown above is closed by loadPageView once the handler round trip
            // completes.
            getHandler().sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");
            control_btn_reg = (Switch) getRootView().findViewById(R.id.control_btn_reg);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener instance is shared, so the reply handlers can detach and reattach this same
     * object.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            saveKeyInData(buttonView.getId(), isChecked);
        }
    };

    /**
     * Only control_btn_reg is handled; any other view ID falls through the switch and does
     * nothing.
     */
    private void saveKeyInData(int buttonViewId, boolean isChecked) {
        switch (buttonViewId) {
            case R.id.control_btn_reg:
                try {
                    BaseGlobalFunctionUtil util = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL;
                    // isChecked is the switch's new state: true posts "pushDeviceRegAsyncTask",
                    // false posts "pushDeviceOutAsyncTask".
                    if (isChecked) {
                        util = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL;
                        if (util.isOnline(getContext())) {
                            util.showProgressDiaLog(getCustomProgressDiaLog());
                            View switchView = getRootView().findViewById(R.id.control_btn_reg);
                            HashMap<String, Object> payload = new HashMap<String, Object>();
                            // The payload passes the switch view and TAG so that the reply can
                            // come back on the matching "after…" tag.
                            payload.put("view", switchView);
                            payload.put("callBack", TAG);
                            EventBus.getDefault().post(new GeneralEvent(payload), "pushDeviceRegAsyncTask");
                        } else {
                            // Offline, only an alert is shown; no progress dialog opens and no
                            // request is posted.
                            util.showAlertDialog(getContext(), getString(R.string.msg_connect_faild_title), getString(R.string.msg_no_connection_operation), getString(R.string.msg_confirm));
                        }
                    } else {
                        util = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL;
                        if (util.isOnline(getContext())) {
                            util.showProgressDiaLog(getCustomProgressDiaLog());
                            View switchView = getRootView().findViewById(R.id.control_btn_reg);
                            HashMap<String, Object> payload = new HashMap<String, Object>();
                            payload.put("view", switchView);
                            payload.put("callBack", TAG);
                            EventBus.getDefault().post(new GeneralEvent(payload), "pushDeviceOutAsyncTask");
                        } else {
                            util.showAlertDialog(getContext(), getString(R.string.msg_connect_faild_title), getString(R.string.msg_no_connection_operation), getString(R.string.msg_confirm));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Subscriber(tag = "afterPushDeviceRegAsyncTask")
    public void afterPushDeviceRegAsyncTask(GeneralEvent event) {
        try {
            // On success, the current GcmUtil token and the "88" marker are stored together;
            // commit writes them synchronously.
            if ((boolean) ((HashMap<String, ?>) event.getObject()).get("o")) {
                IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("GCMRegistration_token", GcmUtil.getInstance().getToken()).putString("pushdeviceReg", "88").commit();
                IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("GCMRegistration_token", "");
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_notification_setting_open));
                // A member-binding request is sent only when member info exists, the selected
                // family member has a non-null ID card, and the stored "MacAddress" is not empty.
                // For example, MacAddress "" skips the binding.
                if (GlobalFunctionUtil.getInstance().isMemberInfo() &&
                        GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard() != null &&
                        IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("MacAddress", "") != null && IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("MacAddress", "").length() > 0) {
                    // The ID card, name and gender all come from the family entry at index
                    // getMEMBERINFO_FAMILIES_SELECT() in GlobalFunctionUtil's member list.
                    HashMap bindingPayload = new HashMap();
                    bindingPayload.put("IdCard", GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard());
                    bindingPayload.put("Name", GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_name());
                    bindingPayload.put("Gender", GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_gender());
                    EventBus.getDefault().post(new GeneralEvent(bindingPayload), "pushMemberBindingAsyncTask");
                }
            } else {
                // The server's "o2"."errorMassage" is preferred; otherwise the generic
                // network-failure string is shown.
                IBaseUtilManager.TOAST_UTIL.initToast(((HashMap<String, ?>) event.getObject()).get("o2") != null &&
                        ((HashMap<String, ?>) ((HashMap<String, ?>) event.getObject()).get("o2")).get("errorMassage") != null ?
                        ((HashMap<String, ?>) ((HashMap<String, ?>) event.getObject()).get("o2")).get("errorMassage").toString() :
                        getString(R.string.msg_net_faild));
                // The listener is detached while the switch is reset to off; otherwise setChecked
                // would fire onCheckedChanged and post an unregister request. It is reattached
                // afterwards.
                control_btn_reg.setOnCheckedChangeListener(null);
                control_btn_reg.setChecked(false);
                control_btn_reg.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The dialog closes here whatever the outcome, including an exception from a missing
            // "o".
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * This mirrors afterPushDeviceRegAsyncTask for turning registration off.
     */
    @Subscriber(tag = "afterPushDeviceOutAsyncTask")
    public void afterPushDeviceOutAsyncTask(GeneralEvent event) {
        try {
            if ((boolean) ((HashMap<String, ?>) event.getObject()).get("o")) {
                // Clearing the token and storing "13" makes initData show the switch as off next
                // time, since any value other than "88" reads as off.
                IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("GCMRegistration_token", "").putString("pushdeviceReg", "13").commit();
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_notification_setting_close));
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(((HashMap<String, ?>) event.getObject()).get("o2") != null &&
                        ((HashMap<String, ?>) ((HashMap<String, ?>) event.getObject()).get("o2")).get("errorMassage") != null ?
                        ((HashMap<String, ?>) ((HashMap<String, ?>) event.getObject()).get("o2")).get("errorMassage").toString() :
                        getString(R.string.msg_net_faild));
                // The same detach, set and reattach order puts the switch back on without sending
                // a new register request.
                control_btn_reg.setOnCheckedChangeListener(null);
                control_btn_reg.setChecked(true);
                control_btn_reg.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // As with registration, the dialog is closed on every path.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base onCreateView runs first and its return value is ignored; setRootView must run
        // before initView, which looks up the switch through getRootView.
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_settinggcm, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            // If inflation or setup throws, the fragment returns no view.
            return null;
        }
    }
}
