/*
 * Verifies an account against a remote API in three stages. doInBackground posts the request
 * fields as JSON and returns the raw response, and onPostExecute hands a non-empty response to the
 * handler, which parses it on a fresh thread. The worker thread reports back through the same
 * handler with message 1 (success, parsed item as callback object) or message 2 (failure, error
 * message). Those two messages call the ITaskCompleted listener on the handler's thread. Result,
 * callback object and error message are shared between these stages through base-class fields.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_AccountVerify;

import java.util.HashMap;

import org.json.JSONObject;

public class AccountVerifyAsyncTask extends CustomBaseAsyncTask {

    /**
     * Created with the looper of the thread that constructs the task, so construction must happen
     * on a looper thread for the listener calls to run there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_AccountVerify item = IBaseUtilManager.PARSER_UTIL.getResponse(API_AccountVerify.class, getResult().toString());
                                // A response needs a non-empty message to count as parsed;
                                // otherwise failure is reported without setting a new error
                                // message.
                                if (item != null && item.getMessage().length() > 0) {
                                    // Only status_1 counts as success; any other status is mapped
                                    // through the enum to a string resource for the error text.
                                    if (item.getStatus() == EAPIResponseMessage.EAPIResponseMessage_eBaby.status_1.getValue()) {
                                        setCallbackObject(item);
                                        getHandler(AccountVerifyAsyncTask.this).sendEmptyMessage(1);
                                    } else {
                                        setErrorMassage(getContext().getString((EAPIResponseMessage.EAPIResponseMessage_eBaby.getEnum(item.getStatus())).getMessage()));
                                        getHandler(AccountVerifyAsyncTask.this).sendEmptyMessage(2);
                                    }
                                } else {
                                    getHandler(AccountVerifyAsyncTask.this).sendEmptyMessage(2);


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandler(AccountVerifyAsyncTask.this).sendEmptyMessage(2);

                            }
                        }
                    }).start();
                    break;
                case 1:
                    if (getITaskCompleted() != null) {
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;
                case 2:
                    if (getITaskCompleted() != null) {
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    public AccountVerifyAsyncTask(Context context, Object request) {
        super();
        setContext(context);
        setRequest(request);
    }


    /**
     * Static access lets the anonymous worker thread post back to this task's handler.
     */
    public static Handler getHandler(AccountVerifyAsyncTask accountVerifyAsyncTask) {
        return accountVerifyAsyncTask.handler;
    }

    @Override
    public Object doInBackground(Object... objects) {
        try {
            if (!isCancelled()) {
                HashMap<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/json; charset=UTF-8");

                JSONObject jsonData = new JSONObject();
                // The request must be a HashMap holding sid, key, account and password; a missing
                // key gives a null value, which JSONObject.put drops from the body.
                jsonData.put("sid", ((HashMap) getRequest()).get("sid"));
                jsonData.put("key", ((HashMap) getRequest()).get("key"));
                jsonData.put("account", ((HashMap) getRequest()).get("account"));
                jsonData.put("password", ((HashMap) getRequest()).get("password"));

                return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://ebaby.hospital.example/eBaby/Api/Account/VerifyCustom", header, jsonData, "UTF-8", "UTF-8").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on cancel or on any thrown exception, and onPostExecute treats this null as
        // failure.
        return null;
    }

    @Override
    public void onPostExecute(Object object) {
        super.onPostExecute(object);
        try {
            // A null or empty response goes straight to message 2, skipping parsing.
            if (object != null && object.toString().length() > 0) {
                setResult(object);
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
}
