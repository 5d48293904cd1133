/*
 * Fetches one hospital's settings from a JSON REST service and makes them available to the rest of
 * the app. doInBackground sends a GET request, and onPostExecute checks the statusCode, then posts
 * message 0 (parse) or message 2 (failure). The parse step runs on a worker thread. It saves the
 * raw JSON and the hospital code into secure preferences and puts the parsed result into the
 * GlobalFunctionUtil singleton, where GetFirstRegistAsyncTask reads the code. It then posts
 * message 1 to notify the caller.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetHospData;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetHospData_Result;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class GetHospDataAsyncTask extends CustomBaseAsyncTask {

    public GetHospDataAsyncTask(Context context, Object request) {
        super();
        setContext(context);
        setRequest(request);
    }

    @Override
    public Object doInBackground(Object... objects) {

        try {
            if(!super.isCancelled()){
                // The request's string form is appended as the last path segment. There is no
                // request body.
                String postURL = "https://api.clinic-group.example/HMBackendWeb/api/Hospital/GetHospData/" + super.getRequest().toString();
                HashMap<String, String> SOAPActionDic = new HashMap<>();
                SOAPActionDic.put("Content-Type", "application/json; charset=UTF-8");
                // The reply text is parsed as JSON. A non-JSON reply throws, the exception is
                // printed, and null is returned.
                return new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("GET", postURL, SOAPActionDic, null, "UTF-8", "UTF-8").toString());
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
            if(result != null && result.toString().length() > 0){
                // optInt gives 0 when statusCode is absent or not numeric, so such a reply is
                // compared as status 0.
                if(((JSONObject)result).optInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()){
                    setResult(result);
                    handler.sendEmptyMessage(0);
                } else {
                    // Any other status is mapped through the enum to a string resource id, which
                    // becomes the error message.
                    setErrorMassage(this.getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject)result).getInt("statusCode")).getDescription()));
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

    // 0: parse the response, 1: success callback, 2: failure callback
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                API_GetHospData_Result apiGetHospDataResult = IBaseUtilManager.PARSER_UTIL.getResponse(API_GetHospData.class, getResult().toString()).getAPIGetHospDataResult();
                                if (apiGetHospDataResult != null) {
                                    // commit() writes synchronously, which is acceptable here
                                    // because this code runs on the worker thread.
                                    IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("API_GetHospData", getResult().toString()).commit();
                                    IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("kHos_Code", apiGetHospDataResult.getCode()).commit();
                                    // This sets the singleton value whose getCode()
                                    // GetFirstRegistAsyncTask uses for its area parameter.
                                    GlobalFunctionUtil.getInstance().setAPI_GETHOSPDATA_RESULT(apiGetHospDataResult);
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
                    if (getITaskCompleted() != null)
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    break;

                case 2:
                    // Unlike GetFirstRegistAsyncTask, the failure callback here receives the error
                    // string itself, not a map.
                    if (getITaskCompleted() != null)
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    break;
            }
            return false;
        }
    });


}
