/*
 * Downloads a JSON file of outpatient closure entries and hands the list for the currently
 * selected hospital to the ITaskCompleted callback. doInBackground reads the file and parses it
 * into a JSONObject. onPostExecute checks its statusCode and sends message 0 or 2. Message 0
 * parses the same text with Gson on a worker thread and picks the matching hospital's list.
 * Message 1 or 2 then reports the outcome on the handler's thread.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_OutpatientClosedData;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_OutpatientClosedData_Result;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * @desc 取得門診停診資料
 */

public class OutpatientClosedDataAsyncTask extends CustomBaseAsyncTask {

    public OutpatientClosedDataAsyncTask(Context context, Object request) {
        setContext(context);
        setRequest(request);
    }

    /**
     * Bound to the Looper of the thread that constructs the task; worker threads post back to it
     * by message number.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Gson reads the stored JSONObject's text into
                                // API_OutpatientClosedData, so the model and the checked JSON come
                                // from the same data.
                                List<API_OutpatientClosedData_Result> api_outpatientClosedData_result = new Gson().fromJson(getResult().toString(), API_OutpatientClosedData.class).getApi_outpatientClosedData_results();

                                // 檢查查詢資料
                                if (api_outpatientClosedData_result != null && api_outpatientClosedData_result.size() > 0) {
                                    for (API_OutpatientClosedData_Result item : api_outpatientClosedData_result) {
                                        // The first item wins whose hospital title code equals the
                                        // code of the hospital held by GlobalFunctionUtil and
                                        // whose closure list is non-empty, and the loop then
                                        // stops. With items coded A and B and B selected, B's list
                                        // is kept. If that hospital data is null, getCode throws
                                        // and the catch sends message 2.
                                        if (item != null && item.getHospital_title_code() != null && item.getHospital_title_code().equals(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()) && item.getApi_outpatientClosedData_resultOutpatientClosedData() != null && item.getApi_outpatientClosedData_resultOutpatientClosedData().size() > 0) {
                                            setCallbackObject(item.getApi_outpatientClosedData_resultOutpatientClosedData());
                                            break;
                                        }
                                    }

                                    // If no item matches, this loop leaves the callback object
                                    // unset, and the check leads to message 2.
                                    if (getCallbackObject() != null && getCallbackObject().toString().length() > 0) {
                                        handler.sendEmptyMessage(1);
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
                    }).start();
                }
                break;

                case 1: {
                    if (getITaskCompleted() != null) {
                        // Success passes the matched closure list as the callback object.
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                }
                break;

                case 2: {
                    if (getITaskCompleted() != null) {
                        // Failure passes the error message string; when no statusCode error set
                        // one, it stays whatever the base class holds.
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                }
                break;
            }
            return false;
        }
    });

    @Override
    public Object doInBackground(Object... params) {
        try {

            if (!super.isCancelled()) {
                JSONObject jsonObject;

                // The file is read with UTF-8 decoding. A null read returns null at once, and text
                // that is not a JSON object throws into the catch, which also returns null.
                String webData = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWebFileData("https://files.example/Content/HosptialMemberAppData/OutpatientClosedData2.txt", "UTF-8");
                if (webData != null) {
                    jsonObject = new JSONObject(webData);
                } else {
                    return null;
                }
                return jsonObject;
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
            if (result != null && result.toString().length() > 0) {
                // optInt gives 0 instead of throwing when statusCode is absent or not numeric.
                int statusCode = ((JSONObject) result).optInt("statusCode");

                // Only status_0 passes, and the JSONObject is kept so message 0 can read its text.
                if (statusCode == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    setResult(result);
                    handler.sendEmptyMessage(0);
                } else {
                    // 設定錯誤訊息
                    setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) result).optInt("statusCode")).getDescription()));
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
