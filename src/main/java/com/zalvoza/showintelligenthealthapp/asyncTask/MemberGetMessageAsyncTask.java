/*
 * Fetches one page of member messages from the backend and delivers the message list to the
 * registered listener. Paging state lives in BaseGlobalData: doInBackground sends the current
 * ASYNCTASK_SKIP with a page size of 10. The worker thread started by handler message 0 overwrites
 * ASYNCTASK_TOTAL and ASYNCTASK_SKIP from the response, and checkAsyncTaskSkip(10) runs on
 * success. Because these fields are static, every instance reads and writes the same paging
 * position. onPostExecute parses the JSON into API_MemberGetMessage, and only a status_0 response
 * reaches the worker thread.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.BaseGlobalData;
import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetMessage;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetMessage_Result_Message;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MemberGetMessageAsyncTask extends CustomBaseAsyncTask {
    public MemberGetMessageAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Total and skip are stored before the list is checked, so even an
                                // empty page updates the global paging state.
                                BaseGlobalData.ASYNCTASK_TOTAL = ((API_MemberGetMessage) getResult()).getApi_memberGetMessage_result().getTotal();
                                BaseGlobalData.ASYNCTASK_SKIP = ((API_MemberGetMessage) getResult()).getApi_memberGetMessage_result().getSkip();
                                List<API_MemberGetMessage_Result_Message> dataList = ((API_MemberGetMessage) getResult()).getApi_memberGetMessage_result().getApi_memberGetMessage_result_messageList();
                                if (dataList != null && dataList.size() > 0) {
                                    setCallbackObject(dataList);
                                    handler.sendEmptyMessage(1);
                                } else {
                                    setErrorMassage(getContext().getString(R.string.msg_no_more_new_data));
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
                    try {
                        // This call uses 10, the same page size sent as Take, and runs before the
                        // listener sees the page. An exception here is printed and the listener
                        // call is skipped.
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTaskSkip(10);
                        if (getITaskCompleted() != null) {
                            getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
                // No Authorization header is sent. The user is identified only by the UserPK body
                // field, read from the "MacAddress" preference and empty when absent.
                HashMap headerMap = new HashMap<>();
                headerMap.put("Content-Type", "application/json; charset=UTF-8");

                JSONObject bodyObject = new JSONObject();
                bodyObject.put("UserPK", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("MacAddress", ""));
                // Id is added only for a non-empty request string; otherwise the body holds just
                // UserPK, Skip and Take.
                if (this.getRequest() != null && this.getRequest().toString().length() > 0) {
                    bodyObject.put("Id", this.getRequest().toString());
                }
                bodyObject.put("Skip", BaseGlobalData.ASYNCTASK_SKIP);
                bodyObject.put("Take", 10);
                return new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://backend.example/HMBackendWeb/api/Member/GetMessage", headerMap, bodyObject, "UTF-8", "UTF-8").toString());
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
                // Parsing happens here, so getResult holds the typed API_MemberGetMessage object,
                // which the worker thread casts directly.
                this.setResult(IBaseUtilManager.PARSER_UTIL.getResponse(API_MemberGetMessage.class, object.toString()));
                if (this.getResult() != null) {
                    if (((API_MemberGetMessage) this.getResult()).getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                        handler.sendEmptyMessage(0);
                    } else {
                        // Other status codes are turned into the matching string resource before
                        // failure is reported.
                        this.setErrorMassage(this.getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((API_MemberGetMessage) this.getResult()).getStatusCode()).getDescription()));
                        handler.sendEmptyMessage(2);
                    }
                } else {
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
