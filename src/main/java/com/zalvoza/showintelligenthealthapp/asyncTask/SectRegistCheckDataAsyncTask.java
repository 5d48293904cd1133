/*
 * Downloads a hosted JSON text file and hands the listener the inner list of the entry that
 * belongs to the current hospital. doInBackground fetches and parses the file, and onPostExecute
 * accepts it only when its statusCode equals status_0. The handler's message 0 then searches the
 * parsed results on a worker thread and posts 1 (success, with the found list) or 2 (failure, with
 * the error message).
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectRegistCheckData;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectRegistCheckData_Result;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.List;

import org.json.JSONObject;

public class SectRegistCheckDataAsyncTask extends CustomBaseAsyncTask {

    /**
     * Created without a Looper, so it delivers messages on the thread that constructed the task.
     * Message 0 starts the search, and messages 1 and 2 report to the listener on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // success
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Parsed with Gson rather than the shared parser; the result holds
                                // a list of per-hospital entries.
                                API_SectRegistCheckData api_sectRegistCheckData = new Gson().fromJson(getResult().toString(), API_SectRegistCheckData.class);
                                List<API_SectRegistCheckData_Result> api_signRegistAndunRegistCheck_results = api_sectRegistCheckData.getApi_signRegistAndunRegistCheck_results();
                                if (api_signRegistAndunRegistCheck_results != null && api_signRegistAndunRegistCheck_results.size() > 0) {
                                    // The first entry whose hospital title code equals the current
                                    // hospital's code and whose inner list is non-empty becomes
                                    // the callback object. break leaves the loop, so later matches
                                    // are ignored. Entries that are null, have a null code or have
                                    // an empty list are skipped.
                                    for (API_SectRegistCheckData_Result api_sectRegistCheckData_result : api_signRegistAndunRegistCheck_results) {
                                        if (api_sectRegistCheckData_result != null && api_sectRegistCheckData_result.getHospital_title_code() != null && api_sectRegistCheckData_result.getHospital_title_code().equals(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode())) {
                                            if (api_sectRegistCheckData_result.getApi_sectRegistCheckData_result_sectRegistCheckData() != null && api_sectRegistCheckData_result.getApi_sectRegistCheckData_result_sectRegistCheckData().size() > 0) {
                                                setCallbackObject(api_sectRegistCheckData_result.getApi_sectRegistCheckData_result_sectRegistCheckData());
                                                break;
                                            }
                                        }
                                    }
                                    // A list's string form is at least "[]", so any list set in
                                    // the loop passes this check.
                                    if (getCallbackObject() != null && getCallbackObject().toString().length() > 0) {
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    // A null or empty result list goes straight to message 2
                                    // without searching.
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1: // completed
                    if (getITaskCompleted() != null) {
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;
                case 2: // error
                    if (getITaskCompleted() != null) {
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public SectRegistCheckDataAsyncTask(Context context, Object request) {
        setContext(context);
        setRequest(request);
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            if (!this.isCancelled()) {
                String url = String.format("%s", "https://app-data.example/Content/HosptialMemberAppData/SectRegistCheckData2.txt");
                // A null return from getWebFileData ends the task with null, which onPostExecute
                // reports as message 2. Content that is not a JSON object throws and is caught the
                // same way.
                Object object = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWebFileData(url, "UTF-8");
                if (object != null) {
                    return new JSONObject(object.toString());
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            if (result != null && result.toString().length() > 0) {
                // optInt returns 0 instead of throwing when statusCode is missing or not a number,
                // so such a file is compared as status 0.
                if (((JSONObject) result).optInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    setResult(result);
                    handler.sendEmptyMessage(0);
                } else {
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
