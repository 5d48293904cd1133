/*
 * Registers a member with the backend by posting the identity card, name and gender from the
 * request map together with a stored user key, then reports the outcome through the task-completed
 * callback. doInBackground builds and sends the request and returns the parsed JSON reply or null.
 * onPostExecute checks the reply's status code and posts one of three messages to the handler.
 * Message 0 parses the stored result again on a new thread and then posts 1 or 2, so a successful
 * reply reaches the listener only after that second check. Messages 1 and 2 call onTaskCompleted
 * with success or failure.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GeneralResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class PushMemberBindingAsyncTask extends CustomBaseAsyncTask {

    /**
     * Created when the task is constructed, so the handler runs on that thread's looper; messages
     * 1 and 2, and so onTaskCompleted, run there, while message 0 only starts a worker thread.
     * Returning false also lets the Handler's own handleMessage run after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_GeneralResponse response = IBaseUtilManager.PARSER_UTIL.getResponse(API_GeneralResponse.class, getResult().toString());
                                // A null parse result or any status other than status_0 posts 2;
                                // an exception while parsing, such as a null stored result, posts
                                // 2 through the catch below.
                                if (response != null && response.getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                }
                case 1: {
                    // Success passes getCallbackObject(), not the server reply; with no listener
                    // set, both 1 and 2 do nothing.
                    if (getITaskCompleted() != null) {
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;
                }
                case 2: {
                    if (getITaskCompleted() != null) {
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
                }
            }
            return false;
        }

    });

    public PushMemberBindingAsyncTask(Context context, Object request) {

        setContext(context);
        setRequest(request);

    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            if (!isCancelled()) {

                HashMap<String, String> headerValues = new HashMap<String, String>();
                headerValues.put("Content-Type", "application/json; charset=UTF-8");

                JSONObject jsonObjectBody = new JSONObject();
                // The user key comes from the secure preferences entry "MacAddress". The request
                // must be a HashMap<String, String>, otherwise the cast throws, the trace is
                // printed and null is returned.
                jsonObjectBody.put("UserPK", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("MacAddress",""));
                jsonObjectBody.put("IdCard", ((HashMap<String, String>) getRequest()).get("IdCard"));
                jsonObjectBody.put("Name", ((HashMap<String, String>) getRequest()).get("Name"));
                jsonObjectBody.put("Gender", ((HashMap<String, String>) getRequest()).get("Gender"));

                Object responseObj = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://health-backend.example/HMBackendWeb/api/Member/Recorder", headerValues, jsonObjectBody, "UTF-8", "UTF-8");
                // A reply that is not a JSON object throws here and ends in the null return, which
                // onPostExecute reports as failure.
                return new JSONObject(responseObj.toString());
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
            // For a null result, 2 is posted without setting an error text here, so the listener
            // receives whatever getErrorMassage() already holds.
            if (result != null && result.toString().length() > 0) {
                if (((JSONObject) result).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {

                    setResult(result);
                    handler.sendEmptyMessage(0);

                } else {
                    // A non-success status is mapped through getEnum to a string resource for the
                    // listener; a missing statusCode key or a failed lookup throws into the catch
                    // below, which also posts 2.
                    setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) result).getInt("statusCode")).getDescription()));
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

}
