/*
 * Deletes one family record on the member backend by POSTing to a URL that ends in the request's
 * families id, with the stored access token sent as a bearer header. doInBackground returns the
 * reply as a JSONObject. onPostExecute checks its statusCode: on a mismatch it posts 2 with a
 * described error, and on a match it stores the reply and posts 0. The worker then parses the
 * reply into API_GeneralResponse and checks the same status again before posting 1 or 2, which the
 * handler passes to getITaskCompleted().
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GeneralResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteFamilyDataAsyncTask extends CustomBaseAsyncTask {

    //<editor-fold desc="Handler">
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_GeneralResponse apiGeneralResponse = IBaseUtilManager.PARSER_UTIL.getResponse(API_GeneralResponse.class, getResult().toString());

                                // This repeats the status check made in onPostExecute, so a reply
                                // that reaches here normally passes it. A failed parse or a null
                                // response object throws, and the catch turns that into 2.
                                if (apiGeneralResponse.getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;

                case 1:
                    if (getITaskCompleted() != null) {
                        // This task never sets a callback object, so success carries the flag plus
                        // whatever getCallbackObject() already holds.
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
    //</editor-fold>

    public DeleteFamilyDataAsyncTask(Context context, Object parameter) {
        // The request must be a MemberInfoDAO, because it is cast when the URL is built.
        this.setContext(context);
        this.setRequest(parameter);
    }

    //<editor-fold desc="Override">
    @Override
    public Object doInBackground(Object... params) {

        try {
            if (!isCancelled()) {
                // The families id is appended as the last path segment; for example, an id of 12
                // gives a URL ending in "DeleteFamilyData/12".
                String api = "https://members.example/HMBackendWeb/api/Member/DeleteFamilyData/" + ((MemberInfoDAO) getRequest()).getFamilies_id();

                Map<String, String> headerProperty = new HashMap<>();
                // The token is read from SECURITY_SHARED_PREFERENCE_UTIL each time the task runs,
                // so a token stored since the last run is used.
                headerProperty.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                headerProperty.put("Content-Type", "application/json; charset=UTF-8");

                // The POST is sent with no body. A reply that is not valid JSON makes the
                // JSONObject constructor throw, so null is returned and a failure is reported.
                return new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", api, headerProperty, null, "UTF-8", "UTF-8").toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        try {
            if (result != null && result.toString().length() > 0) {
                // optInt returns 0 when statusCode is missing or not numeric, so such a reply is
                // compared as status 0.
                if (((JSONObject) result).optInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    setResult(result);
                    handler.sendEmptyMessage(0);
                } else {
                    // The status is mapped through getEnum to a description resource, which
                    // becomes the error text given to the listener.
                    setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) result).optInt("statusCode")).getDescription()));
                    handler.sendEmptyMessage(2);
                }
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
    //</editor-fold>
}
