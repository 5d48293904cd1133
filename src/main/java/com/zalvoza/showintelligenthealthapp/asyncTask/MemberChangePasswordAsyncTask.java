/*
 * Posts a password change with the stored access token and tells the listener whether the server
 * accepted it. doInBackground sends the old and new passwords taken from the request map.
 * onPostExecute checks the status code and posts messages to the handler. The handler parses the
 * reply again on a worker thread, then calls the listener with TRUE or FALSE. On failure it also
 * passes the task's error message.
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

public class MemberChangePasswordAsyncTask extends CustomBaseAsyncTask {
    /**
     * Uses the same 0/1/2 message protocol as the other member tasks. The handler binds to the
     * looper of the thread that constructs the task, so the listener runs on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_GeneralResponse result = IBaseUtilManager.PARSER_UTIL.getResponse(API_GeneralResponse.class, getResult().toString());
                                // Only the status code of the parsed response is used here; the
                                // response object itself is not kept.
                                if ((result != null) && (result.getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue())) {
                                    MemberChangePasswordAsyncTask.this.handler.sendEmptyMessage(1);
                                } else {
                                    MemberChangePasswordAsyncTask.this.handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MemberChangePasswordAsyncTask.this.handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    if (MemberChangePasswordAsyncTask.this.getITaskCompleted() != null) {
                        // Success passes whatever getCallbackObject() returns. This class never
                        // sets a callback object.
                        MemberChangePasswordAsyncTask.this.getITaskCompleted().onTaskCompleted(Boolean.TRUE, MemberChangePasswordAsyncTask.this.getCallbackObject());
                    }
                    break;
                case 2:
                    if (MemberChangePasswordAsyncTask.this.getITaskCompleted() != null) {
                        // Only the non-zero status path in onPostExecute sets the error message.
                        // Other failures pass whatever the task already held.
                        MemberChangePasswordAsyncTask.this.getITaskCompleted().onTaskCompleted(Boolean.FALSE, MemberChangePasswordAsyncTask.this.getErrorMassage());
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * The request must be a HashMap<String, Object> that holds NewPassword and OldPassword.
     */
    public MemberChangePasswordAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    @Override
    public Object doInBackground(Object... objects) {
        try {
            if (!this.isCancelled()) {
                String requestUrl = "https://backend.hospital.example/HMBackendWeb/api/Member/ChangePassword";
                HashMap<String, String> headers = new HashMap<>();
                // The token is read from the secure preferences when the task runs, not when it is
                // constructed.
                headers.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                headers.put("Content-Type", "application/json; charset=UTF-8");
                JSONObject jsonObject = new JSONObject();
                // With org.json, putting a null value removes the key, so a missing entry leaves
                // that field out of the body.
                jsonObject.put("NewPassword", ((HashMap<String, Object>) this.getRequest()).get("NewPassword"));
                jsonObject.put("OldPassword", ((HashMap<String, Object>) this.getRequest()).get("OldPassword"));
                return new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", requestUrl, headers, jsonObject, "UTF-8", "UTF-8").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        try {
            // A null result from a cancelled run, a network failure or a reply that is not JSON
            // goes straight to failure.
            if ((o != null) && (o.toString().length() > 0)) {
                // optInt returns 0 for a missing or non-numeric statusCode instead of throwing.
                // The else branch uses getInt, which throws in that case, so the catch sends
                // failure.
                if (((JSONObject) o).optInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    this.setResult(o);
                    this.handler.sendEmptyMessage(0);
                } else {
                    this.setErrorMassage(this.getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) o).getInt("statusCode")).getDescription()));
                    this.handler.sendEmptyMessage(2);
                }
            } else {
                this.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(2);
        }
    }
}
