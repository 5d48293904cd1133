/*
 * Downloads a text file of announcement data and keeps it only when its statusCode matches the
 * success value, then picks the announcement list that belongs to the current hospital.
 * doInBackground fetches the file and parses it to a JSONObject, and onPostExecute checks
 * statusCode on the main thread. Handler message 0 then runs the Gson parsing and the hospital
 * match on a separate thread. That thread returns through message 1 with the matched list as
 * callback object, or through message 2; both report to the ITaskCompleted listener. The current
 * hospital code comes from the GlobalFunctionUtil singleton, so it needs to be available before
 * this task runs.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_AnnouncementData;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_AnnouncementData_Result;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.List;

import org.json.JSONObject;

public class AnnouncementDataAsyncTask extends CustomBaseAsyncTask {

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<API_AnnouncementData_Result> announcementData_resultList = new Gson().fromJson(getResult().toString(), API_AnnouncementData.class).getApi_announcementData_resultList();
                                if (announcementData_resultList != null && announcementData_resultList.size() > 0) {
                                    for (API_AnnouncementData_Result item : announcementData_resultList) {
                                        // The first entry whose hospital code equals the current
                                        // one and whose announcement list is non-empty wins; an
                                        // entry with the right code but an empty list is skipped,
                                        // and the loop keeps looking.
                                        if (item != null && item.getHospital_title_code() != null && item.getHospital_title_code().equals(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode())) {
                                            if (item.getApi_announcementData_resultAnnouncementDataList() != null && item.getApi_announcementData_resultAnnouncementDataList().size() > 0) {
                                                setCallbackObject(item.getApi_announcementData_resultAnnouncementDataList());
                                                break;
                                            }
                                        }
                                    }
                                    // Success is judged from the callback object after the loop;
                                    // when nothing matched, the loop sets nothing there.
                                    if (getCallbackObject() != null && getCallbackObject().toString().length() > 0) {
                                        getHandler(AnnouncementDataAsyncTask.this).sendEmptyMessage(1);
                                    } else {
                                        getHandler(AnnouncementDataAsyncTask.this).sendEmptyMessage(2);
                                    }
                                } else {
                                    getHandler(AnnouncementDataAsyncTask.this).sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                getHandler(AnnouncementDataAsyncTask.this).sendEmptyMessage(2);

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

    public AnnouncementDataAsyncTask(Context context, Object request) {
        super();
        setContext(context);
        setRequest(request);
    }

    /**
     * Static access lets the anonymous worker thread post back to this task's handler.
     */
    public static Handler getHandler(AnnouncementDataAsyncTask announcementDataAsyncTask) {
        return announcementDataAsyncTask.handler;
    }

    @Override
    public Object doInBackground(Object... objects) {
        try {
            if (!isCancelled()) {
                // The file is read as UTF-8 text; a null result makes the method return null,
                // which onPostExecute reports as failure.
                String result = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWebFileData("https://www.appdata.example/Content/HosptialMemberAppData/AnnouncementData2.txt", "UTF-8");
                if (result != null) {
                    // Text that is not a JSON object throws here, is printed, and also ends in a
                    // null result.
                    return new JSONObject(result);


                }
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
                // optInt returns 0 when statusCode is missing or not a number, so such a file
                // compares as status 0 here.
                if (((JSONObject) object).optInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    setResult(object);
                    handler.sendEmptyMessage(0);
                } else {
                    // Any other status code is mapped through the enum to a string resource
                    // description, which becomes the error message.
                    setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) object).optInt("statusCode")).getDescription()));
                    handler.sendEmptyMessage(2);
                }


            } else {
                handler.sendEmptyMessage(2);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // A cast or lookup failure in this method also reports failure through message 2.
            handler.sendEmptyMessage(2);
        }
    }
}
