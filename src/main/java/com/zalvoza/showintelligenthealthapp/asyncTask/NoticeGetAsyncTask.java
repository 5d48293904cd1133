/*
 * Fetches notice records for one member from a notice service and hands the parsed reply to the
 * ITaskCompleted callback. doInBackground posts the member's sid, key, mrno and idno with a date
 * range, and returns the raw reply text. onPostExecute stores any non-empty reply and sends
 * message 0. Message 0 parses the reply on a worker thread and checks its status, then message 1
 * or 2 reports the result on the handler's thread.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.DateTimeUtil;
import com.zalvoza.showintelligenthealthapp.dao.EbabyMemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_NoticeGet;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @desc 取得通知資料
 */

public class NoticeGetAsyncTask extends CustomBaseAsyncTask {

    public NoticeGetAsyncTask(Context context, Object request) {
        setContext(context);
        setRequest(request);
    }

    /**
     * Bound to the Looper of the thread that constructs the task, so both callback calls run on
     * that thread.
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
                                API_NoticeGet api_noticeRecDelete_result = IBaseUtilManager.PARSER_UTIL.getResponse(API_NoticeGet.class, getResult().toString());

                                // A reply needs a non-null parse and a non-empty message before
                                // its status is read. A null message throws, and the catch sends
                                // message 2.
                                if (api_noticeRecDelete_result != null && api_noticeRecDelete_result.getMessage().length() > 0) {
                                    // Success here is the eBaby status_1 value, and the parsed
                                    // API_NoticeGet becomes the callback object.
                                    if (api_noticeRecDelete_result.getStatus() == EAPIResponseMessage.EAPIResponseMessage_eBaby.status_1.getValue()) {
                                        setCallbackObject(api_noticeRecDelete_result);
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        // 設定錯誤訊息
                                        setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_eBaby.getEnum(api_noticeRecDelete_result.getStatus()).getMessage()));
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
                        // Success passes the parsed API_NoticeGet itself, not a map.
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                }
                break;

                case 2: {
                    if (getITaskCompleted() != null) {
                        // Failure passes the error message string. When the failing step set none,
                        // the base class's current value is passed.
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

                // HTTPS連線用途參數設定
                HashMap<String, String> headers = new HashMap();
                // Only Content-Type is set; no Authorization header is added to this request.
                headers.put("Content-Type", "application/json; charset=UTF-8");

                JSONObject jsonObject = new JSONObject();
                // getRequest must be an EbabyMemberInfoDAO. Any other type throws
                // ClassCastException, and the catch returns null.
                jsonObject.put("sid", ((EbabyMemberInfoDAO) getRequest()).getSid());
                jsonObject.put("key", ((EbabyMemberInfoDAO) getRequest()).getKey());
                jsonObject.put("mrno", ((EbabyMemberInfoDAO) getRequest()).getMrno_user());
                jsonObject.put("idno", ((EbabyMemberInfoDAO) getRequest()).getIdno_user());
                DateTimeUtil dateTimeUtil = IBaseUtilManager.DATE_TIME_UTIL;
                String endDate = dateTimeUtil.getTodayDate("yyyy-MM-dd");
                // end is today's date as yyyy-MM-dd. start is that date shifted by -1800, which is
                // 30 * 60 negated, through getDateBeforeOrAfter in the same format.
                jsonObject.put("start", dateTimeUtil.getDateBeforeOrAfter(endDate, -30 * 60, "yyyy-MM-dd"));
                jsonObject.put("end", endDate);

                // The reply is returned as a String, not a JSONObject, and the status check waits
                // for message 0.
                return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://notice.example/eBaby/Api/Notice/Get", headers, jsonObject, "UTF-8", "UTF-8").toString();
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
            // Any non-empty reply moves on, because this task checks the status only after
            // parsing.
            if (result != null && result.toString().length() > 0) {
                setResult(result);
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
}
