/*
 * Sends a visitor's long-term reservation to the backend and reports the outcome to the registered
 * completion listener. doInBackground builds a JSON body from the request map and POSTs it. For a
 * new reservation the fields come from separate map entries; when editing they come from a
 * LongTermReservationDAO. onPostExecute checks the status code and posts messages to the handler.
 * The handler parses the reply again on a worker thread and then reports success (message 1) or
 * failure (message 2); both outcomes carry the request's callBack entry. The sent body is kept in
 * a field so the success result can echo it back.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GeneralResponse;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class MemberCallLongTermReservationForVisitorsAsyncTask extends CustomBaseAsyncTask {
    /**
     * Messages: 0 means the raw reply passed the first status check and must be parsed again, 1 is
     * success and 2 is failure. The handler is built in a field initializer with
     * Handler(Callback), so it binds to the looper of the thread that constructs the task. Cases 1
     * and 2 therefore call the listener on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A fresh map is built for each message, so success and failure payloads never share
            // entries.
            HashMap<String, Object> getMap = new HashMap<>();
            switch (msg.what) {
                case 0:
                    // Parsing runs on its own thread so the handler's thread is not blocked. That
                    // thread only posts 1 or 2 back and never calls the listener itself.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_GeneralResponse result = IBaseUtilManager.PARSER_UTIL.getResponse(API_GeneralResponse.class, getResult().toString());
                                // The status is checked again on the typed response. A parse that
                                // yields null, or any other status code, goes to failure.
                                if (result != null && result.getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                    // This is stored before message 1 is posted because case 1
                                    // reads it back through getCallbackObject().
                                    setCallbackObject(result);
                                    MemberCallLongTermReservationForVisitorsAsyncTask.this.handler.sendEmptyMessage(1);
                                } else {
                                    MemberCallLongTermReservationForVisitorsAsyncTask.this.handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MemberCallLongTermReservationForVisitorsAsyncTask.this.handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    // An exception here, such as a failed cast of the request or a JSONException
                    // when adding createDate, is only printed. In that case the listener is not
                    // called.
                    try {
                        if (MemberCallLongTermReservationForVisitorsAsyncTask.this.getITaskCompleted() != null) {
                            getMap.put("object", MemberCallLongTermReservationForVisitorsAsyncTask.this.getCallbackObject());
                            getMap.put("callBack", ((HashMap<String, Object>) MemberCallLongTermReservationForVisitorsAsyncTask.this.getRequest()).get("callBack"));
                            // Success forwards text_checkBox on its own when it is present. The
                            // failure branch forwards it only together with checkbox.
                            if (((HashMap<String, Object>) MemberCallLongTermReservationForVisitorsAsyncTask.this.getRequest()).get("text_checkBox") != null) {
                                getMap.put("text_checkBox", ((HashMap<String, Object>) MemberCallLongTermReservationForVisitorsAsyncTask.this.getRequest()).get("text_checkBox"));
                            }
                            // This changes the same object that was sent, so the listener sees the
                            // request fields plus a createDate holding the local time formatted as
                            // yyyy/MM/dd HH:mm:ss.
                            MemberCallLongTermReservationForVisitorsAsyncTask.this.jsonObject.put("createDate", IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy/MM/dd HH:mm:ss"));
                            getMap.put("jsonObject", MemberCallLongTermReservationForVisitorsAsyncTask.this.jsonObject);
                            MemberCallLongTermReservationForVisitorsAsyncTask.this.getITaskCompleted().onTaskCompleted(Boolean.TRUE, getMap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if (MemberCallLongTermReservationForVisitorsAsyncTask.this.getITaskCompleted() != null) {
                            // Only the non-zero status path in onPostExecute sets an error
                            // message. Empty replies, cancelled runs and parse failures report
                            // whatever message the task already held.
                            getMap.put("errorMassage", MemberCallLongTermReservationForVisitorsAsyncTask.this.getErrorMassage());
                            getMap.put("callBack", ((HashMap<String, Object>) MemberCallLongTermReservationForVisitorsAsyncTask.this.getRequest()).get("callBack"));
                            // Both keys must be non-null. If only one is present, neither is
                            // forwarded.
                            if ((((HashMap<String, Object>) MemberCallLongTermReservationForVisitorsAsyncTask.this.getRequest()).get("text_checkBox") != null) && (((HashMap<String, Object>) MemberCallLongTermReservationForVisitorsAsyncTask.this.getRequest()).get("checkbox") != null)) {
                                getMap.put("text_checkBox", ((HashMap<String, Object>) MemberCallLongTermReservationForVisitorsAsyncTask.this.getRequest()).get("text_checkBox"));
                                getMap.put("checkbox", ((HashMap<String, Object>) MemberCallLongTermReservationForVisitorsAsyncTask.this.getRequest()).get("checkbox"));
                            }
                            MemberCallLongTermReservationForVisitorsAsyncTask.this.getITaskCompleted().onTaskCompleted(Boolean.FALSE, getMap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards; this plain
            // Handler keeps the default, which does nothing.
            return false;
        }
    });
    /**
     * Holds the body of the request, built in doInBackground. Case 1 only runs after a reply was
     * received, and the body is always built before the connection is made, so it is set there.
     */
    private JSONObject jsonObject;

    /**
     * The request must be a HashMap<String, Object>. doInBackground and the handler cast it and
     * read keys such as isEdit, callBack, text_checkBox and checkbox.
     */
    public MemberCallLongTermReservationForVisitorsAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    @Override
    public Object doInBackground(Object... objects) {
        try {
            if (!this.isCancelled()) {
                // The hospital code from the shared GlobalFunctionUtil state becomes the last path
                // segment, so that data must be available before execute. An exception here is
                // caught and the task reports failure.
                String requestUrl = "https://backend.hospital.example/HMBackendWeb/api/Member/CallLongTermReservationForVisitors/" + GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode();
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=UTF-8");
                jsonObject = new JSONObject();
                jsonObject.put("NotifyUserPk", ((HashMap<String, Object>) this.getRequest()).get("NotifyUserPk"));
                jsonObject.put("IdCard", ((HashMap<String, Object>) this.getRequest()).get("IdCard"));
                // isEdit must be present, because a null value fails to unbox; that exception is
                // caught, null is returned and onPostExecute reports failure. A new reservation
                // sends NotifyUserPk, IdCard, ChartNo, RegisteredDate, LongTermCode and remark. An
                // edit sends those same keys plus id, with everything after IdCard taken from the
                // DAO.
                if (!(Boolean) ((HashMap<String, Object>) this.getRequest()).get("isEdit")) {
                    jsonObject.put("ChartNo", ((HashMap<String, Object>) this.getRequest()).get("ChartNo"));
                    // The test identity card always reserves with a fixed chart number
                    if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                        // The check uses the identity card of the currently selected family
                        // member. put on an existing key replaces the value, so the fixed number
                        // overwrites the ChartNo written just above.
                        if (((MemberInfoDAO) GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT())).getFamilies_identityCard() != null && ((MemberInfoDAO) GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT())).getFamilies_identityCard().equals("A123456789")) {
                            // A null ChartNo in the request throws here, and the task then reports
                            // failure.
                            if (!((HashMap<String, Object>) this.getRequest()).get("ChartNo").equals("1029332")) {
                                jsonObject.put("ChartNo", "1029332");
                            }
                        }
                    }
                    jsonObject.put("RegisteredDate", ((HashMap<String, Object>) this.getRequest()).get("RegisteredDate"));
                    jsonObject.put("LongTermCode", ((HashMap<String, Object>) this.getRequest()).get("LongTermCode"));
                    jsonObject.put("remark", ((HashMap<String, Object>) this.getRequest()).get("remark"));
                } else {
                    // Edit mode ignores the map's own ChartNo, RegisteredDate, LongTermCode and
                    // remark. The DAO must be present, or the task fails.
                    LongTermReservationDAO longTermReservationDAO = (LongTermReservationDAO) ((HashMap<String, Object>) this.getRequest()).get("longTermReservationDAO");
                    jsonObject.put("id", longTermReservationDAO.getData_id());
                    jsonObject.put("ChartNo", longTermReservationDAO.getChartNo());
                    jsonObject.put("RegisteredDate", longTermReservationDAO.getRegisteredDate());
                    jsonObject.put("LongTermCode", longTermReservationDAO.getLongTermCode());
                    jsonObject.put("remark", longTermReservationDAO.getRemark());
                }
                // The connection result is parsed again into a JSONObject, so a reply that is not
                // JSON throws and makes the task return null.
                return new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", requestUrl, headers, jsonObject, "UTF-8", "UTF-8").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached when the task is cancelled or on any exception, and onPostExecute treats
        // null as failure.
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        try {
            // A null result goes straight to failure without setting an error message.
            if ((o != null) && (o.toString().length() > 0)) {
                // getInt throws when statusCode is missing or not numeric. The catch then sends
                // failure.
                if (((JSONObject) o).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    // The reply is saved for the worker thread in case 0, which reads it through
                    // getResult().
                    this.setResult(o);
                    this.handler.sendEmptyMessage(0);
                } else {
                    // The status code maps to an enum whose description is a string resource id.
                    // That id is resolved through the task's context into the message shown to the
                    // user.
                    this.setErrorMassage(this.getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) o).getInt("statusCode")).getDescription()));
                    this.handler.sendEmptyMessage(2);
                }
            } else {
                this.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(2);
        }
    }
}
