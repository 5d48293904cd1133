/*
 * Loads the list of calendar event types from the backend and hands it to the registered listener.
 * doInBackground issues an authorized GET, and onPostExecute checks the status code and passes the
 * JSON to the handler. Message 0 parses it into API_MemberGetCalendarType on a worker thread, and
 * message 1 or 2 then notifies the listener. The listener gets the bare result list or the error
 * string, not a map with a callBack value.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetCalendarType;

import java.util.HashMap;

import org.json.JSONObject;

public class MemberGetCalendarTypeAsyncTask extends CustomBaseAsyncTask {
    public MemberGetCalendarTypeAsyncTask(Context context) {
        this.setContext(context);
    }

    /**
     * Messages are handled on the looper of the thread that creates the task; only parsing runs on
     * a separate thread.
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
                                API_MemberGetCalendarType response = IBaseUtilManager.PARSER_UTIL.getResponse(API_MemberGetCalendarType.class, getResult().toString());
                                // The parsed status must also equal status_0, and a null parse
                                // result goes to failure.
                                if (response != null && response.getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                    // The list is passed on as parsed, so a null or empty list is
                                    // still reported as success.
                                    setCallbackObject(response.getApi_memberGetCalendarType_resultList());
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
            return false;
        }
    });

    @Override
    public Object doInBackground(Object... objects) {
        try {
            if (!isCancelled()) {
                String url = "https://backend.example/HMBackendWeb/api/Member/GetCalendarType?_id=";
                // The constructor sets no request, so the _id parameter stays empty unless a
                // request is set on the task before it runs. When one is set, its string form is
                // appended as is.
                if (this.getRequest() != null) {
                    url = "https://backend.example/HMBackendWeb/api/Member/GetCalendarType?_id=" + this.getRequest().toString();
                }

                HashMap headerMap = new HashMap<>();
                headerMap.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                headerMap.put("Content-Type", "application/json; charset=UTF-8");

                // The GET sends no body. A connection or JSON error is printed and null is
                // returned, which onPostExecute treats as failure.
                return new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("GET", url, headerMap, null, "UTF-8", "UTF-8").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object object) {
        super.onPostExecute(object);

        try {
            if (object != null && object.toString().length() > 0) {
                // optInt yields 0 when statusCode is missing instead of throwing, so a missing
                // code is compared as 0.
                if (((JSONObject) object).optInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    this.setResult(object);
                    handler.sendEmptyMessage(0);
                } else {
                    this.setErrorMassage(this.getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) object).optInt("statusCode")).getDescription()));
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
