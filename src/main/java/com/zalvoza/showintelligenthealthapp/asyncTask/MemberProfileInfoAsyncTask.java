/*
 * Downloads the member's profile entries starting one offset period back from now and replaces the
 * local ProfileInfoDAO table with them. doInBackground posts a token-authenticated request and
 * returns the parsed JSON or null. onPostExecute stores a successful body and sends message 0,
 * whose worker thread clears the table, inserts every returned entry and replies 1, or replies 2
 * when the list is empty or anything throws. Messages 1 and 2 hand the listener the raw callback
 * object or error message rather than a map.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.DateTimeUtil;
import com.zalvoza.showintelligenthealthapp.dao.ProfileInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_ProfileInfo;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_ProfileInfo_Result;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MemberProfileInfoAsyncTask extends CustomBaseAsyncTask {

    /**
     * No request is stored, so the callbacks carry no "callBack" tag.
     */
    public MemberProfileInfoAsyncTask(Context context) {
        this.setContext(context);
    }

    /**
     * 使用核心(handler)
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Message 0 comes from onPostExecute; messages 1 and 2 are sent from the worker thread
            // and handled on the Looper of the thread that built this task.
            switch (message.what) {
                case 0:
                    /**把解析回應並寫入DB的工作放到背景thread執行*/
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_ProfileInfo apiProfileInfo = IBaseUtilManager.PARSER_UTIL.getResponse(API_ProfileInfo.class, getResult().toString());
                                List<API_ProfileInfo_Result> apiProfileInfoResultList = apiProfileInfo.getApi_profileInfo_resultList();
                                //刪除原本DB裡就存放的數據
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(ProfileInfoDAO.class);
                                // The table was already emptied, so an empty or null list leaves
                                // it empty and is reported as failure.
                                if (apiProfileInfoResultList != null && apiProfileInfoResultList.size() > 0) {
                                    for (API_ProfileInfo_Result apiProfileInfoResult : apiProfileInfoResultList) {
                                        // There is no per-row catch, so a failed insert jumps to
                                        // the outer catch and sends failure, leaving any rows
                                        // inserted before it in the table.
                                        ProfileInfoDAO profileInfoDAO = new ProfileInfoDAO();
                                        profileInfoDAO.setData_id(apiProfileInfoResult.getId());
                                        profileInfoDAO.setCode(apiProfileInfoResult.getCode());
                                        profileInfoDAO.setType(apiProfileInfoResult.getType());
                                        profileInfoDAO.setProfileType(apiProfileInfoResult.getProfileType());
                                        profileInfoDAO.setStart(apiProfileInfoResult.getStart());
                                        profileInfoDAO.setEnd(apiProfileInfoResult.getEnd());
                                        profileInfoDAO.setContent(apiProfileInfoResult.getContent());
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(profileInfoDAO);
                                    }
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
                        // The listener receives the base task's callback object directly, with no
                        // wrapping map.
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;
                case 2:
                    if (getITaskCompleted() != null) {
                        // The failure argument is the error message string, or whatever
                        // getErrorMassage holds when none was set.
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
            }
            // Returning false also runs Handler's default handleMessage, which does nothing here.
            return false;
        }
    });

    @Override
    public Object doInBackground(Object... objects) {
        try {
            if (!isCancelled()) {
                // Set the request
                HashMap<String, String> hmParameters = new HashMap<String, String>();
                // The token comes from the secure preference access_token, and an empty string is
                // used when it is missing.
                hmParameters.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                hmParameters.put("Content-Type", "application/json; charset=UTF-8");
                JSONObject jsonObject = new JSONObject();
                // Id, Code and EndDate are sent as empty strings.
                jsonObject.put("Id", "");
                jsonObject.put("Code", "");
                DateTimeUtil dateTimeUtil = IBaseUtilManager.DATE_TIME_UTIL;
                // StartDate is the current time shifted by -365 through getDateBeforeOrAfter and
                // formatted as yyyy/MM/dd HH:mm:ss.
                jsonObject.put("StartDate", dateTimeUtil.getDate(dateTimeUtil.getDateBeforeOrAfter(new Date(), -365), "yyyy/MM/dd HH:mm:ss"));
                jsonObject.put("EndDate", "");
                // Get the response
                StringBuilder stringBuilder = (StringBuilder) IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://health-backend.example/HMBackendWeb/api/Member/ProfileInfo", hmParameters, jsonObject, "UTF-8", "UTF-8");
                // A body that is not JSON throws here, and the method returns null.
                return new JSONObject(stringBuilder.toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // null signals cancellation or an exception, and onPostExecute reports it as failure.
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        try {
            // A null result, or one whose string form is empty, is reported as failure without an
            // error message.
            if (o != null && o.toString().length() > 0) {
                //顯示成功或失敗
                if (((JSONObject) o).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    // The body is stored before message 0 because the worker thread reads it back
                    // with getResult.
                    setResult(o);
                    handler.sendEmptyMessage(0);
                } else {
                    // getInt throws when statusCode is missing or not numeric. Unlike optInt in
                    // the reservation tasks, this reaches the catch and reports failure without a
                    // message.
                    setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) o).getInt("statusCode")).getDescription()));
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
