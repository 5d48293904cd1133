/*
 * Fetches the member's consent records with a GET request that carries the bearer token, and hands
 * the list to the listener. onPostExecute checks statusCode and stores the reply. The handler then
 * parses it into API_MemberConsentRecord on a worker thread. Message 1 delivers the result list
 * and message 2 delivers the error message. An empty list is treated as failure, not as an empty
 * success.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberConsentRecord;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberConsentRecord_Result;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MemberConsentRecordAsyncTask extends CustomBaseAsyncTask {
    /**
     * Uses the same 0/1/2 message protocol, bound to the looper of the constructing thread, where
     * the listener is called.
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
                                // getResult() holds the JSONObject saved in onPostExecute. If
                                // parsing yields null, calling the list getter throws and the
                                // catch posts failure.
                                List<API_MemberConsentRecord_Result> result = IBaseUtilManager.PARSER_UTIL.getResponse(API_MemberConsentRecord.class, getResult().toString()).getApi_memberConsentRecord_resultList();
                                // Zero records count as failure, so the success path never
                                // delivers an empty list. No error message is set on this path.
                                if ((result != null) && (result.size() > 0)) {
                                    // The list is stored before message 1 so that case 1 can pass
                                    // it to the listener.
                                    setCallbackObject(result);
                                    MemberConsentRecordAsyncTask.this.handler.sendEmptyMessage(1);
                                } else {
                                    MemberConsentRecordAsyncTask.this.handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MemberConsentRecordAsyncTask.this.handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    if (MemberConsentRecordAsyncTask.this.getITaskCompleted() != null) {
                        MemberConsentRecordAsyncTask.this.getITaskCompleted().onTaskCompleted(Boolean.TRUE, MemberConsentRecordAsyncTask.this.getCallbackObject());
                    }
                    break;
                case 2:
                    if (MemberConsentRecordAsyncTask.this.getITaskCompleted() != null) {
                        MemberConsentRecordAsyncTask.this.getITaskCompleted().onTaskCompleted(Boolean.FALSE, MemberConsentRecordAsyncTask.this.getErrorMassage());
                    }
                    break;
            }
            // Returning false lets the Handler's default handleMessage run afterwards, and that
            // default does nothing.
            return false;
        }
    });

    /**
     * This task takes no request object; the call sends only the token and content-type headers.
     */
    public MemberConsentRecordAsyncTask(Context context) {
        this.setContext(context);
    }

    @Override
    public Object doInBackground(Object... objects) {
        try {
            if (!this.isCancelled()) {
                String requestUrl = "https://backend.hospital.example/HMBackendWeb/api/Member/ConsentRecord";
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                headers.put("Content-Type", "application/json; charset=UTF-8");
                // The GET sends a null body. The reply is parsed again into a JSONObject, so text
                // that is not JSON throws and the task returns null.
                return new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("GET", requestUrl, headers, null, "UTF-8", "UTF-8").toString());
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
            if ((o != null) && (o.toString().length() > 0)) {
                // optInt yields 0 when statusCode is missing or not numeric. getInt in the else
                // branch throws in that case, and the catch sends failure.
                if (((JSONObject) o).optInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    this.setResult(o);
                    this.handler.sendEmptyMessage(0);
                } else {
                    this.setErrorMassage(this.getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) o).getInt("statusCode")).getDescription()));
                    this.handler.sendEmptyMessage(2);
                }
            } else {
                // A null result from a cancelled run or a failed request goes to failure without a
                // new error message.
                this.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(2);
        }
    }
}
