/*
 * Fetches a member's calendar events for one year from the backend and replaces the local SQLite
 * copy with them. doInBackground posts the request. onPostExecute checks the status code, deletes
 * the stored events and hands the JSON to the handler. Handler message 0 then parses the events
 * and inserts them on a new worker thread. Messages 1 and 2 report success or failure to the
 * registered listener, each with the request's "callBack" value. The request is cast to a HashMap,
 * and its "data_id" and "mYear" keys shape the call.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.HealthCalendarEventDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetCalendarEvent;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetCalendarEvent_Result;

import java.util.HashMap;

import org.json.JSONObject;

public class MemberGetCalendarEventAsyncTask extends CustomBaseAsyncTask {
    public MemberGetCalendarEventAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    /**
     * The handler is built with the no-Looper constructor, so messages run on the looper of the
     * thread that creates the task. Message 0 starts parsing, 1 reports success and 2 reports
     * failure.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Parsing and the row-by-row inserts run off the handler's thread, and the
                    // outcome comes back as message 1 or 2.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_MemberGetCalendarEvent response = IBaseUtilManager.PARSER_UTIL.getResponse(API_MemberGetCalendarEvent.class, getResult().toString());
                                // A null response or a missing or empty list takes the failure
                                // path. Because onPostExecute already deleted all stored events,
                                // the table is then left empty.
                                if (response != null && response.getApi_memberGetCalendarEvent_resultList() != null && response.getApi_memberGetCalendarEvent_resultList().size() > 0) {
                                    for (API_MemberGetCalendarEvent_Result data : response.getApi_memberGetCalendarEvent_resultList()) {
                                        HealthCalendarEventDAO eventDAO = new HealthCalendarEventDAO();
                                        eventDAO.setTypeId(data.getTypeId());
                                        eventDAO.setType(data.getType());
                                        eventDAO.setEventId(data.getId());
                                        eventDAO.setCalendarTytle(data.getCalendarTytle());
                                        eventDAO.setContent(data.getContent());
                                        eventDAO.setRemindDate(data.getRemindDate());
                                        eventDAO.setAlertDate(data.getAlertDate());
                                        eventDAO.setRemarks(data.getRemarks());
                                        // The reminder flag is derived rather than read: an event
                                        // has a reminder exactly when its alertDate is non-null.
                                        eventDAO.setRemind(data.getAlertDate() != null);
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(eventDAO);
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
                    try {
                        if (getITaskCompleted() != null) {
                            // The listener receives a map with "object" and the request's
                            // "callBack" value, so the caller can tell which request finished. A
                            // request without "callBack" throws here; the exception is printed and
                            // the listener is not called.
                            HashMap resultObjectMap = new HashMap<>();
                            resultObjectMap.put("object", getCallbackObject());
                            resultObjectMap.put("callBack", ((HashMap) getRequest()).get("callBack").toString());
                            getITaskCompleted().onTaskCompleted(true, resultObjectMap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap resultObjectMap = new HashMap<>();
                            // On failure the map carries the error text under "errorMassage"
                            // instead of "object", with the same "callBack" value.
                            resultObjectMap.put("errorMassage", getErrorMassage());
                            resultObjectMap.put("callBack", ((HashMap) getRequest()).get("callBack").toString());
                            getITaskCompleted().onTaskCompleted(false, resultObjectMap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
                // Without a "data_id" in the request, the _id query parameter stays empty;
                // otherwise the value's string form is appended.
                String url = "https://backend.example/HMBackendWeb/api/Member/GetCalendarEvent?_id=";
                if (this.getRequest() != null && ((HashMap) this.getRequest()).get("data_id") != null) {
                    url = "https://backend.example/HMBackendWeb/api/Member/GetCalendarEvent?_id=" + ((HashMap) this.getRequest()).get("data_id").toString();
                }

                HashMap headerMap = new HashMap<>();
                // The bearer token is read from secure preferences on each call; a missing token
                // yields "Bearer " with nothing after it.
                headerMap.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                headerMap.put("Content-Type", "application/json; charset=UTF-8");

                JSONObject bodyObject = new JSONObject();
                // Only a non-empty "mYear" adds a date range, and that range covers the whole
                // year: 2024 gives StartDate 2024-01-01 and EndDate 2024-12-31. %4s left-pads a
                // shorter value with spaces. Without "mYear", the body is an empty JSON object.
                if (this.getRequest() != null && ((HashMap) this.getRequest()).get("mYear") != null && ((HashMap) this.getRequest()).get("mYear").toString().length() > 0) {
                    bodyObject.put("StartDate", String.format("%4s-01-01", ((HashMap) this.getRequest()).get("mYear").toString()));
                    bodyObject.put("EndDate", String.format("%4s-12-31", ((HashMap) this.getRequest()).get("mYear").toString()));
                }
                // Any exception from the connection or from parsing its text as JSON is printed.
                // The method then returns null, which onPostExecute sends to failure.
                return new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, headerMap, bodyObject, "UTF-8", "UTF-8").toString());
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
                // getInt throws when statusCode is missing, which ends in the catch and message 2.
                if (((JSONObject) object).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    // Clear the locally stored events before the response is handled
                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(HealthCalendarEventDAO.class);
                    this.setResult(object);
                    handler.sendEmptyMessage(0);
                } else {
                    // The error text is the string resource tied to the returned status code in
                    // the response message enum.
                    this.setErrorMassage(this.getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) object).getInt("statusCode")).getDescription()));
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
