/*
 * Asks the backend to stop push delivery for this device and reports the outcome to the task's
 * completion listener. doInBackground posts a JSON body with the app code, the stored MAC address,
 * Android as OS type and the push token, then parses the reply into a JSONObject. onPostExecute
 * checks the reply's statusCode and drives a Handler. Message 0 re-parses the stored result on a
 * worker thread, message 1 reports success and message 2 reports failure. The request must be a
 * HashMap, and its "callBack" entry is handed back in both outcomes.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Switch;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GeneralResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class PushDeviceOutAsyncTask extends CustomBaseAsyncTask {
    private Switch aSwitch = null;

    private String pushId = null;//PushServer buffer 代碼
    private String SHA_encrypt = null;//PushAck 加密 字串

    /**
     * The request is read as a HashMap for its "view" and "callBack" entries. Any other type
     * throws a ClassCastException, which the surrounding catch blocks absorb.
     */
    public PushDeviceOutAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            if (!isCancelled()) {

                // Only a non-null "view" entry replaces the field, so a request without one leaves
                // it null.
                if (((HashMap) this.getRequest()).get("view") != null)
                    this.aSwitch = (Switch) ((HashMap) this.getRequest()).get("view");

                HashMap<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/json; charset=UTF-8");
                //Post Object
                JSONObject object = new JSONObject();
                object.put("SystemCode", "ShowIntelligentHealthApp");
                object.put("UserPK", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("MacAddress", ""));//MAC Address
                object.put("OSType", "2");//OS type, Android :2
                // Uses the live token from GCM_UTIL when there is one, otherwise the value saved
                // under "GCMRegistration_token", with "" as that lookup's default.
                object.put("DeviceToken", null != IBaseUtilManager.GCM_UTIL.getToken() ? IBaseUtilManager.GCM_UTIL.getToken() : IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("GCMRegistration_token", "") );//GCM token
                Object result = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST",
                        "https://backend.example/HMBackendWeb/api/Member/PushOut",
                        header,
                        object,
                        "UTF-8",
                        "UTF-8"
                );

                // A null reply, a reply that is not valid JSON, or any exception from the call
                // ends in the catch and returns null, which onPostExecute treats as failure.
                return new JSONObject(result.toString());
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            // Runs on the UI thread. A null or empty reply skips the status check and goes
            // straight to failure without setting a new error message.
            if (null != result && result.toString().length() > 0) {
                // optInt yields 0 when statusCode is missing or not numeric, so such a reply
                // passes only if 0 equals the status_0 value.
                if (((JSONObject) result).optInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    // Must be stored before message 0 is sent, because the worker thread started
                    // for that message reads it back through getResult().
                    this.setResult(result);
                    handler.sendEmptyMessage(0);
                } else {
                    // Maps the server status to a string resource through the enum. If getEnum or
                    // getString throws, the catch below still sends message 2, but without this
                    // message set.
                    this.setErrorMassage(this.getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) result).optInt("statusCode")).getDescription()));
                    handler.sendEmptyMessage(2);
                }
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Created in a field initializer, so it binds to the Looper of the thread that constructs the
     * task. That thread must have a Looper, and every case below runs on it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Parsing runs off the Looper thread and only posts 1 or 2 back, so the
                    // listener is only ever called from the handler's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_GeneralResponse apiGeneralResponse = IBaseUtilManager.PARSER_UTIL.getResponse(API_GeneralResponse.class, getResult().toString());
                                // Checks the status a second time on the typed response. A reply
                                // that passed the JSON check but does not parse into
                                // API_GeneralResponse still ends as failure.
                                if (null != apiGeneralResponse && apiGeneralResponse.getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue())
                                    PushDeviceOutAsyncTask.this.handler.sendEmptyMessage(1);
                                else
                                    PushDeviceOutAsyncTask.this.handler.sendEmptyMessage(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                PushDeviceOutAsyncTask.this.handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    try {
                        // With no listener set, the outcome is dropped without notice.
                        if(PushDeviceOutAsyncTask.this.getITaskCompleted() != null){
                            HashMap<String, Object> result = new HashMap<>();
                            result.put("object", PushDeviceOutAsyncTask.this.getCallbackObject());
                            // If the request is not a HashMap, the cast here throws, the catch
                            // swallows it, and the listener is never told.
                            result.put("callBack", ((HashMap) PushDeviceOutAsyncTask.this.getRequest()).get("callBack"));
                            PushDeviceOutAsyncTask.this.getITaskCompleted().onTaskCompleted(true, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if(PushDeviceOutAsyncTask.this.getITaskCompleted() != null){
                            HashMap<String, Object> result = new HashMap<>();
                            result.put("errorMassage", PushDeviceOutAsyncTask.this.getErrorMassage());
                            result.put("callBack", ((HashMap) PushDeviceOutAsyncTask.this.getRequest()).get("callBack"));
                            PushDeviceOutAsyncTask.this.getITaskCompleted().onTaskCompleted(false, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which this
            // anonymous Handler does not override.
            return false;
        }
    });

}
