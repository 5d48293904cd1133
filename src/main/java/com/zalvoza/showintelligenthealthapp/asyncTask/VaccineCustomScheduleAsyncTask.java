/*
 * Posts the member's sid, key, child mrno and child idno as JSON to the vaccine custom-schedule
 * endpoint and reports the parsed reply through the ITaskCompleted callback. doInBackground builds
 * and sends the request and returns the raw reply text. onPostExecute stores non-empty text with
 * setResult and sends message 0; otherwise it sends message 2. The Handler then parses the reply
 * on a new worker thread and finishes with message 1 (success) or message 2 (failure). Result,
 * callback object and error text live in the base class's setters, and each must be set before the
 * message that reads it is sent.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.EbabyMemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_VaccineCustomSchedule;

import java.util.HashMap;

import org.json.JSONObject;

public class VaccineCustomScheduleAsyncTask extends CustomBaseAsyncTask {

    /**
     * Message 0 parses the stored result on a new worker thread. Message 1 reports success with
     * the parsed object, and message 2 reports failure with the error text. The worker sends 1 and
     * 2, but they run on the Looper of the thread that built this task.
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
                                API_VaccineCustomSchedule api_vaccineCustomSchedule = IBaseUtilManager.PARSER_UTIL.getResponse(API_VaccineCustomSchedule.class, getResult().toString());
                                // A reply counts only if it parses and carries a non-empty
                                // message. status_1 is success. Any other status is mapped through
                                // getEnum to a string resource that becomes the error text.
                                if (api_vaccineCustomSchedule != null && api_vaccineCustomSchedule.getMessage().length() > 0) {
                                    if (api_vaccineCustomSchedule.getStatus() == EAPIResponseMessage.EAPIResponseMessage_eBaby.status_1.getValue()) {
                                        // The callback object must be set before message 1 is
                                        // queued, because case 1 reads it back.
                                        setCallbackObject(api_vaccineCustomSchedule);
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_eBaby.getEnum(api_vaccineCustomSchedule.getStatus()).getMessage()));
                                        handler.sendEmptyMessage(2);
                                    }
                                } else handler.sendEmptyMessage(2);
                            }catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    if (getITaskCompleted() != null)
                        getITaskCompleted().onTaskCompleted(Boolean.TRUE, getCallbackObject());
                    break;
                case 2:
                    if (getITaskCompleted() != null)
                        getITaskCompleted().onTaskCompleted(Boolean.FALSE, getErrorMassage());
                    break;
            }
            // Returning false lets Handler also run its own handleMessage on the message.
            return false;
        }
    });

    public VaccineCustomScheduleAsyncTask(Context mContext, Object mRequest) {
        setContext(mContext);
        setRequest(mRequest);
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            if (!isCancelled()) {
                HashMap<String, String> mapHeader = new HashMap<>();
                mapHeader.put("Content-Type", "application/json; charset=UTF-8");
                JSONObject jsonRequest = new JSONObject();
                // The request must be an EbabyMemberInfoDAO. Any other type throws here, the
                // exception is caught and null is returned, so onPostExecute reports failure.
                jsonRequest.put("sid", ((EbabyMemberInfoDAO)getRequest()).getSid());
                jsonRequest.put("key", ((EbabyMemberInfoDAO)getRequest()).getKey());
                jsonRequest.put("mrno", ((EbabyMemberInfoDAO)getRequest()).getMrno_child());
                jsonRequest.put("idno", ((EbabyMemberInfoDAO)getRequest()).getIdno_child());
                return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST","https://api.healthcare.example/eBaby/Api/Vaccine/CustomSchedule", mapHeader, jsonRequest, "UTF-8","UTF-8").toString();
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
            // Null or empty output goes straight to failure. Otherwise the raw text is stored for
            // case 0 to parse.
            if (o != null && o.toString().length() > 0) {
                setResult(o);
                handler.sendEmptyMessage(0);
            } else handler.sendEmptyMessage(2);
        }catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
}
