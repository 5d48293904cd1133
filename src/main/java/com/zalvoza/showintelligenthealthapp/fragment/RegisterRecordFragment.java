/*
 * An Android fragment that shows a progress dialog on creation, closes it once a two-message
 * handler round trip ends, and then runs a registration-record lookup through EventBus tags. Input
 * arrives on "callBackInputInterfaceWidget". A map with a true "isFirstRegist" flag replaces the
 * stored GetChartInfoByIdnoDAO rows with its "id_user" value and asks for the patient registration
 * list directly; any other map first posts a chart lookup. Each reply handler reads a map where
 * the Boolean "o" means success and an optional "o2" map may carry "errorMassage". A successful
 * list reply opens RegisterRecordDetailFragment.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;
import com.zalvoza.baseKit.util.SQLiteManagerUtil;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RegisterRecordFragment extends CustomBaseFragment {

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
                                // The worker does nothing before posting, so message 1 is handled
                                // on the handler's own thread after the work already queued there,
                                // such as finishing onCreateView.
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
            // Returning false lets Handler also run its own handleMessage, which does nothing for
            // a plain Handler.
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
     * This only closes the dialog that initData opened, so the page loads nothing beyond its
     * layout.
     */
    private void loadPageView() {
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
    }

    /**
     * Back navigation swaps in a new MedicalFunctionFragment through the "goToMainMenuFragment"
     * tag.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
        EventBus.getDefault().post(new GeneralEvent(new MedicalFunctionFragment()), "goToMainMenuFragment");
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {

    }

    /**
     * The event object must be a HashMap. For example, {"isFirstRegist": true, "id_user": "A1"}
     * goes to getFirstRegistAsyncTask, while a false flag or no flag goes to
     * getChartInfoByIdnoAsyncTask.
     */
    @Subscriber(tag = "callBackInputInterfaceWidget")
    private void callBackInputInterfaceWidget(GeneralEvent event) {
        if (event != null && event.getObject() != null) {
            // The null check comes before the cast to boolean, because unboxing a null value would
            // throw NullPointerException.
            if (((HashMap<String, ?>) event.getObject()).get("isFirstRegist") != null && (boolean) ((HashMap<String, ?>) event.getObject()).get("isFirstRegist")) {
                getFirstRegistAsyncTask(event.getObject());
            } else {
                getChartInfoByIdnoAsyncTask(event.getObject());
            }
        }
    }

    /**
     * On success the progress dialog is left open because getPatientRegistListAsyncTask continues
     * the chain and its reply closes it; on failure the dialog is closed here.
     */
    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent event) {
        try {
            // "o" must hold a Boolean; a missing key makes the unboxing cast throw, and the catch
            // only prints the trace.
            if ((boolean) ((HashMap<String, ?>) event.getObject()).get("o")) {
                getPatientRegistListAsyncTask();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                // A server message under "o2"."errorMassage" is shown in a centred alert dialog;
                // without one, a generic network-failure toast is shown.
                if (((HashMap<String, ?>) event.getObject()).get("o2") != null &&
                        ((HashMap<String, ?>) ((HashMap<String, ?>) event.getObject()).get("o2")).get("errorMassage") != null) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), ((HashMap<String, ?>) ((HashMap<String, ?>) event.getObject()).get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This handler closes the dialog in finally, so it closes after success, failure or an
     * exception alike.
     */
    @Subscriber(tag = "afterGetPatientRegistListAsyncTask")
    private void afterGetPatientRegistListAsyncTask(GeneralEvent event) {
        try {
            if ((boolean) ((HashMap<String, ?>) event.getObject()).get("o")) {
                // The list reply is the last step of both paths, and its success opens the detail
                // fragment.
                EventBus.getDefault().post(new GeneralEvent(new RegisterRecordDetailFragment()), "goToMainMenuFragment");
            } else {
                if (((HashMap<String, ?>) event.getObject()).get("o2") != null &&
                        ((HashMap<String, ?>) ((HashMap<String, ?>) event.getObject()).get("o2")).get("errorMassage") != null) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), ((HashMap<String, ?>) ((HashMap<String, ?>) event.getObject()).get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * The dialog is shown before posting so that it covers the whole request; offline, only a
     * toast appears and nothing is posted.
     */
    private void getChartInfoByIdnoAsyncTask(Object o) {
        try {
            BaseGlobalFunctionUtil util = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL;
            if (util.isOnline(getContext())) {
                util.showProgressDiaLog(getCustomProgressDiaLog());
                // The input map is forwarded unchanged as the request, and the reply comes back on
                // "afterGetChartInfoByIdnoAsyncTask".
                EventBus.getDefault().post(new GeneralEvent(o), "getChartInfoByIdnoAsyncTask");
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A first registration skips the chart lookup and goes straight to the list request.
     */
    private void getFirstRegistAsyncTask(Object o) {
        try {
            BaseGlobalFunctionUtil util = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL;
            if (util.isOnline(getContext())) {
                util.showProgressDiaLog(getCustomProgressDiaLog());
                // Without "id_user" the stored table is left as it is, and the list request is
                // still sent.
                if (o != null && ((HashMap<String, ?>) o).get("id_user") != null) {
                    SQLiteManagerUtil sq = IBaseUtilManager.SQ_LITE_MANAGER_UTIL;
                    // Clearing before inserting leaves one GetChartInfoByIdnoDAO row holding the
                    // new ID in place of any earlier ones.
                    sq.deleteAll(GetChartInfoByIdnoDAO.class);
                    GetChartInfoByIdnoDAO getChartInfoByIdnoDAO = new GetChartInfoByIdnoDAO();
                    getChartInfoByIdnoDAO.setIDNO(((HashMap<String, ?>) o).get("id_user").toString());
                    sq.insert(getChartInfoByIdnoDAO);
                }
                // The dialog stays open here; afterGetPatientRegistListAsyncTask closes it.
                getPatientRegistListAsyncTask();
            } else {
                // The dialog was never shown on this branch, so this dismiss only ensures it is
                // closed before the toast.
                util.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handling matches afterGetChartInfoByIdnoAsyncTask: success goes on to the list request,
     * and failure closes the dialog and reports the error.
     */
    @Subscriber(tag = "afterGetFirstRegistAsyncTask")
    public void afterGetFirstRegistAsyncTask(GeneralEvent event) {
        try {
            if ((boolean) ((HashMap<String, ?>) event.getObject()).get("o")) {
                getPatientRegistListAsyncTask();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                if (((HashMap<String, ?>) event.getObject()).get("o2") != null &&
                        ((HashMap<String, ?>) ((HashMap<String, ?>) event.getObject()).get("o2")).get("errorMassage") != null) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), ((HashMap<String, ?>) ((HashMap<String, ?>) event.getObject()).get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request map carries only this fragment's TAG under "callBack"; no patient ID is put in
     * it.
     */
    private void getPatientRegistListAsyncTask() {
        try {
            BaseGlobalFunctionUtil util = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL;
            if (util.isOnline(getContext())) {
                HashMap map = new HashMap();
                map.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(map), "getPatientRegistListAsyncTask");
            } else {
                // Offline, this closes the dialog that the caller opened before reaching here.
                util.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog shown here is closed by loadPageView once the handler round trip completes.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            getHandler().sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            // These posts ask the host to show the toolbar, the login bar and the input widget's
            // checkbox (payload true).
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");
            EventBus.getDefault().post(new GeneralEvent(true), "showInputInterfaceWidgetCheckBox");
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base onCreateView runs first and its return value is ignored; setRootView stores the
        // inflated layout that getRootView returns.
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_register_record, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            // If inflation or setup throws, the fragment returns no view.
            return null;
        }
    }
}
