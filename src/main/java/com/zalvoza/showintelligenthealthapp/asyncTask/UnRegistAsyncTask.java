/*
 * Cancels a patient's clinic registration through one of two hospital web service formats, then
 * tidies up the device calendar and the member's cloud calendar. doInBackground builds and POSTs
 * the cancel request, and onPostExecute hands the raw reply to a Handler. From there, messages
 * drive a fixed chain, most steps on their own worker thread: 0 parse, 3 device reminder delete,
 * 33 member calendar reload, 4 server event edit, then 1 success; 2 is failure. strADDate, the
 * task's result slot and its callback object are shared along this chain, so each step depends on
 * what the earlier ones stored.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.GetPatientRegistListDAO;
import com.zalvoza.showintelligenthealthapp.dao.HealthCalendarEventDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetCalendarEvent;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetCalendarEvent_Result;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_UnRegist;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_UnRegist_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.ECalendarType;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every step reads the registration through getRequest() cast to GetPatientRegistListDAO, so a
 * request of any other type fails with a ClassCastException inside the step's catch block.
 */
public class UnRegistAsyncTask extends CustomBaseAsyncTask {
    /**
     * Holds the appointment date as yyyy/MM/dd, set in doInBackground and read again by messages 4
     * and 33; it stays null if doInBackground never reached the conversion.
     */
    private String strADDate = null;

    /**
     * The request object is kept as given and read by every later step, so it must be the
     * registration row being cancelled.
     */
    public UnRegistAsyncTask(Context context, Object request) {
        setContext(context);
        setRequest(request);
    }

    /**
     * Returns the raw reply text, or null when the task was cancelled, the date or request could
     * not be built, or the call threw; onPostExecute turns null into failure message 2.
     */
    @Override
    public Object doInBackground(Object... object) {
        try {
            if (!isCancelled()) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "unRegist");
                HashMap<String, String> mapHeaders = new HashMap<>();

                // Turns REG_DATE, read with the pattern yyyyMMdd, into a yyyy/MM/dd string, the
                // form both request bodies send as yyyymmdd and that message 4 compares against.
                strADDate = IBaseUtilManager.DATE_TIME_UTIL.getDate(
                        IBaseUtilManager.DATE_TIME_UTIL.convertToADDate(((GetPatientRegistListDAO) getRequest()).getREG_DATE(), "yyyyMMdd"),
                        "yyyy/MM/dd");
                String url = null;
                String parameter = null;
                // The legacy service takes a form-encoded body on a fixed host, while the other
                // path sends a SOAP 1.2 envelope whose host, path and namespace come from the
                // hospital settings map when it exists.
                if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                    url = String.format("%s/%s/%s%s", "https://www.hospital-one.example", "WEBSERVICE/APPNETREG.ASMX", "unRegist", "?AspxAutoDetectCookieSupport=1");
                    mapHeaders.put("Content-Type", "application/x-www-form-urlencoded");
                    // A null chart number is sent as an empty value, not as the text null; the
                    // area is the hospital code unchanged, unlike the SOAP path.
                    parameter = String.format("idno=%s&chartNo=%s&yyyymmdd=%s&sect=%s&noon=%s&area=%s&regUser=%s",
                            ((GetPatientRegistListDAO) getRequest()).getREG_IDNO(),
                            ((GetPatientRegistListDAO) getRequest()).getREG_CHRT() != null ? ((GetPatientRegistListDAO) getRequest()).getREG_CHRT() : "",
                            strADDate,
                            ((GetPatientRegistListDAO) getRequest()).getREG_SECT(),
                            ((GetPatientRegistListDAO) getRequest()).getREG_NOON(),
                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),
                            "APP_APK");
                } else {
                    // When getSoapAPI_HOSPITAL() is null, all three values (domain, web service
                    // path and SOAP namespace) fall back to built-in defaults; when the map exists
                    // but lacks a key, get returns null and that text is formatted into the URL.
                    url = String.format("%s/%s?op=%s",
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital-two.example"),
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx"),
                            "unRegist");
                    mapHeaders.put("Content-Type", "application/soap+xml; charset=utf-8");
                    // Placeholders fill in order: namespace, idno, chartNo, date, sect, noon,
                    // area, source; the area maps the code equal to EHospitalInfo.CS to ZS and
                    // passes any other code through.
                    parameter = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                            "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                            "  <soap12:Body>\n" +
                            "    <unRegist xmlns=\"%s\">\n" +
                            "      <idno>%s</idno>\n" +
                            "      <chartNo>%s</chartNo>\n" +
                            "      <yyyymmdd>%s</yyyymmdd>\n" +
                            "      <sect>%s</sect>\n" +
                            "      <noon>%s</noon>\n" +
                            "      <area>%s</area>\n" +
                            "      <source>%s</source>\n" +
                            "    </unRegist>\n" +
                            "  </soap12:Body>\n" +
                            "</soap12:Envelope>\n",
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital-two.example/internet/webService/hisWebService/"),
                            ((GetPatientRegistListDAO) getRequest()).getREG_IDNO(),
                            ((GetPatientRegistListDAO) getRequest()).getREG_CHRT() != null ? ((GetPatientRegistListDAO) getRequest()).getREG_CHRT() : "",
                            strADDate,
                            ((GetPatientRegistListDAO) getRequest()).getREG_SECT(),
                            ((GetPatientRegistListDAO) getRequest()).getREG_NOON(),
                            (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()),
                            "APP_APK");
                }
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, parameter);
                // A POST with request and response charsets both UTF-8; any exception here, or a
                // null response at the toString below, ends in the catch and yields null.
                Object response = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(
                        "POST",
                        url, mapHeaders, parameter, "UTF-8", "UTF-8");
                return response.toString();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Runs after the background work; it sends message 0 only for a non-empty reply and message 2
     * for null or empty text.
     */
    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            if (result != null && result.toString().length() > 0) {
                // HTML tag processing is applied before the result is stored, so message 0 parses
                // the processed text rather than the raw reply.
                setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(result.toString()));
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Built without an explicit Looper, so it binds to the looper of the thread constructing the
     * task; worker threads post their next step here instead of calling listeners directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each case ends by sending the next code, so the order 0, 3, 33, 4, 1 is fixed; any
            // failure in parsing jumps to 2, while failures after parsing still finish with 1.
            switch (msg.what) {
                // Reports failure with the stored error message, and only when a completion
                // listener has been set.
                case 2: // failure
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "unRegist");
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
                case 0: // parse the unRegist response
                    // Parsing runs off the handler thread and reports back only through handler
                    // messages.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getResult() != null && getResult().toString().length() > 0) {
                                    // An empty root element means no answer: for the text
                                    // <root></root>, split gives an empty first part and </root>
                                    // as the second, so the check matches and message 2 is sent;
                                    // text without <root> leaves no second part and fails through
                                    // the catch.
                                    if (getResult().toString().split("<root>")[1].equals("</root>")) {
                                        handler.sendEmptyMessage(2);
                                    } else {
                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
                                        // Parses the processed reply into API_UnRegist; a null
                                        // inner element counts as failure.
                                        Object responseObject = IBaseUtilManager.PARSER_UTIL.getResponse(API_UnRegist.class, getResult().toString());
                                        API_UnRegist_Element api_unRegist_element = ((API_UnRegist) responseObject).getApi_unRegist_element();

                                        if (api_unRegist_element != null) {
                                            // The parsed element is kept as the callback object
                                            // because later steps overwrite the result slot with
                                            // their own JSON replies; message 1 reports this
                                            // element.
                                            setCallbackObject(api_unRegist_element);
                                            handler.sendEmptyMessage(3);
                                        } else {
                                            handler.sendEmptyMessage(2);
                                        }
                                    }
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1: // success
                    // Success is reported with the parsed unRegist element, even if the calendar
                    // cleanup steps before it failed.
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "unRegist");
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;
                case 3: // remove the matching reminder from the device calendar
                    // Device reminder cleanup; any error is only printed, and the finally block
                    // always moves on to message 33.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The calendar id comes from secure preferences; with the empty
                                // default, parseInt throws, no event is deleted, and the chain
                                // still continues.
                                JSONObject result = IBaseUtilManager.CALENDAR_CONTENT_UTIL.queryEvent(
                                        Integer.parseInt(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("calID", "")));
                                String id = null;
                                if (result != null && result.getJSONArray("result") != null && result.getJSONArray("result").length() > 0) {
                                    JSONArray jsonArray = result.getJSONArray("result");

                                    // Rebuilt from the same registration fields as the reminder
                                    // title: date as yyyy/MM/dd, department name, noon text and
                                    // section; an event is deleted only when its title equals this
                                    // string exactly.
                                    String strValue = String.format("您已預約掛號：%s - %s - %s - %s診間",
                                            IBaseUtilManager.DATE_TIME_UTIL.getDate(
                                                    IBaseUtilManager.DATE_TIME_UTIL.convertToADDate(((GetPatientRegistListDAO) getRequest()).getREG_DATE(), "yyyyMMdd"),
                                                    "yyyy/MM/dd"),
                                            ((GetPatientRegistListDAO) getRequest()).getDEPTNAME(),
                                            IBaseUtilManager.DATE_TIME_UTIL.getNoonString(((GetPatientRegistListDAO) getRequest()).getREG_NOON()),
                                            ((GetPatientRegistListDAO) getRequest()).getREG_SECT());
                                    // Only the first event with a matching title is deleted, even
                                    // if several share it.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        if (strValue.equals(jsonArray.getJSONObject(i).getString("title"))) {
                                            id = jsonArray.getJSONObject(i).getString("reminderEventID");
                                            break;
                                        }
                                    }
                                }

                                if (id != null && id.length() > 0) {
                                    IBaseUtilManager.CALENDAR_CONTENT_UTIL.deleteEvent(Integer.parseInt(id));
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            } finally {
                                handler.sendEmptyMessage(33);
                            }
                        }
                    }).start();
                    break;
                case 4: // mark the matching member calendar event on the server and drop it locally
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (GlobalFunctionUtil.getInstance().isMemberInfo() && GlobalFunctionUtil.getInstance().isMemberGetCalendarType()) {
                                    // All three placeholders test the same type column, so a row
                                    // matches when its type equals any of the three resource
                                    // strings given as arguments.
                                    String selection = String.format("%s = ? OR %s = ? OR %s = ?",
                                                    ETableColumns.HealthCalendarEventDAO.type.toString(),
                                                    ETableColumns.HealthCalendarEventDAO.type.toString(),
                                                    ETableColumns.HealthCalendarEventDAO.type.toString());
                                    String groupBy = ETableColumns.HealthCalendarEventDAO.id.toString();
                                    String orderBy = String.format("%s DESC", ETableColumns.HealthCalendarEventDAO.remindDate.toString());
                                    // Grouping by id and ordering by remind date newest first
                                    // means the loop below picks the latest matching event.
                                    List<HealthCalendarEventDAO> list = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(HealthCalendarEventDAO.class,
                                            selection,
                                            new String[]{getContext().getString(ECalendarType.type_2.getMessage()), getContext().getString(ECalendarType.type_4.getMessage()), getContext().getString(ECalendarType.type_5.getMessage())},
                                            groupBy,
                                            orderBy);
                                    HealthCalendarEventDAO healthCalendarEventDAO = null;

                                    if (list != null && list.size() > 0) {
                                        // An event matches when its content JSON carries the same
                                        // date, noon and section as the cancelled registration;
                                        // optString returns an empty string for a missing key, so
                                        // the null checks always pass and a missing field simply
                                        // never matches.
                                        for (HealthCalendarEventDAO healthCalendarEvent : list) {
                                            JSONObject jsonObject = new JSONObject(healthCalendarEvent.getContent());
                                            if (jsonObject.optString("sectInfo_SECTDATE") != null && jsonObject.optString("sectInfo_SECTDATE").equals(strADDate)) {
                                                if (jsonObject.optString("sectInfo_NOON") != null && jsonObject.optString("sectInfo_NOON").equals(((GetPatientRegistListDAO) getRequest()).getREG_NOON())) {
                                                    if (jsonObject.optString("sectInfo_SECT") != null && jsonObject.optString("sectInfo_SECT").equals(((GetPatientRegistListDAO) getRequest()).getREG_SECT())) {
                                                        healthCalendarEventDAO = healthCalendarEvent;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    if (healthCalendarEventDAO != null) {
                                        HashMap<String, String> mapHeaders = new HashMap<>();
                                        // Uses the stored access token as a bearer token; with no
                                        // token saved, the header is sent as Bearer followed by
                                        // nothing.
                                        mapHeaders.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                                        mapHeaders.put("Content-Type", "application/json; charset=UTF-8");
                                        JSONObject object = new JSONObject();
                                        // Sends the cached event back unchanged except for Status
                                        // 1, copying each stored field into the body.
                                        object.put("Status", 1);
                                        object.put("Id", healthCalendarEventDAO.getEventId());
                                        object.put("TypeId", healthCalendarEventDAO.getTypeId());
                                        object.put("Tytle", healthCalendarEventDAO.getCalendarTytle());
                                        object.put("Content", healthCalendarEventDAO.getContent());
                                        object.put("RemindDate", healthCalendarEventDAO.getRemindDate());
                                        object.put("AlertDate", healthCalendarEventDAO.getAlertDate());
                                        object.put("remarks", healthCalendarEventDAO.getRemarks());
                                        Object response = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(
                                                "POST",
                                                "https://api.health-backend.example/HMBackendWeb/api/Member/EditCalendarEvent", mapHeaders, object, "UTF-8", "UTF-8");
                                        setResult(new JSONObject(response.toString()));
                                        if (getResult() != null && getResult().toString().length() > 0) {
                                            // The local row is removed only when the server's
                                            // statusCode equals the status_0 value; any other code
                                            // leaves it cached.
                                            if (((JSONObject) getResult()).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteById(HealthCalendarEventDAO.class, healthCalendarEventDAO.getId());
                                            }
                                        }
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            } finally {
                                // Whatever happens above, the chain ends with success message 1.
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }).start();
                    break;
                case 33: // reload the member calendar events for the appointment date
                    // Refreshes the local cache for the appointment day before message 4 searches
                    // it; when the member checks fail or the reply is not usable, it skips
                    // straight to message 1.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (GlobalFunctionUtil.getInstance().isMemberInfo() && GlobalFunctionUtil.getInstance().isMemberGetCalendarType()) {
                                    HashMap<String, String> mapHeaders = new HashMap<>();
                                    mapHeaders.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                                    mapHeaders.put("Content-Type", "application/json; charset=UTF-8");
                                    JSONObject object = new JSONObject();
                                    // Reformats strADDate from yyyy/MM/dd to yyyy-MM-dd; using it
                                    // as both start and end limits the query to that single day.
                                    String strDate = IBaseUtilManager.DATE_TIME_UTIL.getDate(strADDate, "yyyy/MM/dd", "yyyy-MM-dd");
                                    object.put("StartDate", strDate);
                                    object.put("EndDate", strDate);
                                    Object response = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(
                                            "POST",
                                            "https://api.health-backend.example/HMBackendWeb/api/Member/GetCalendarEvent?_id=", mapHeaders, object, "UTF-8", "UTF-8");
                                    setResult(new JSONObject(response.toString()));
                                    if (getResult() != null && getResult().toString().length() > 0) {
                                        if (((JSONObject) getResult()).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                            Object responseObject = IBaseUtilManager.PARSER_UTIL.getResponse(API_MemberGetCalendarEvent.class, getResult().toString());

                                            if ((API_MemberGetCalendarEvent) responseObject != null && ((API_MemberGetCalendarEvent) responseObject).getApi_memberGetCalendarEvent_resultList() != null && ((API_MemberGetCalendarEvent) responseObject).getApi_memberGetCalendarEvent_resultList().size() > 0) {
                                                for (API_MemberGetCalendarEvent_Result item : ((API_MemberGetCalendarEvent) responseObject).getApi_memberGetCalendarEvent_resultList()) {
                                                    // For each returned event, cached rows of the same
                                                    // type with the same event id are deleted first, so
                                                    // reloading replaces entries instead of duplicating
                                                    // them.
                                                    List<HealthCalendarEventDAO> cachedList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(HealthCalendarEventDAO.class,
                                                            String.format("%s = ?", ETableColumns.HealthCalendarEventDAO.type.toString()),
                                                            new String[]{String.valueOf(item.getType())},
                                                            ETableColumns.HealthCalendarEventDAO.id.toString(),
                                                            String.format("%s DESC", ETableColumns.HealthCalendarEventDAO.remindDate.toString()));
                                                    if (cachedList != null) {
                                                        for (HealthCalendarEventDAO cached : cachedList) {
                                                            if (String.valueOf(cached.getEventId()).equals(String.valueOf(item.getId()))) {
                                                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteById(HealthCalendarEventDAO.class, cached.getId());
                                                            }
                                                        }
                                                    }
                                                    HealthCalendarEventDAO healthCalendarEventDAO = new HealthCalendarEventDAO();
                                                    healthCalendarEventDAO.setTypeId(item.getTypeId());
                                                    healthCalendarEventDAO.setType(item.getType());
                                                    healthCalendarEventDAO.setEventId(item.getId());
                                                    healthCalendarEventDAO.setCalendarTytle(item.getCalendarTytle());
                                                    healthCalendarEventDAO.setContent(item.getContent());
                                                    healthCalendarEventDAO.setRemindDate(item.getRemindDate());
                                                    healthCalendarEventDAO.setAlertDate(item.getAlertDate());
                                                    healthCalendarEventDAO.setRemarks(item.getRemarks());
                                                    // A reminder flag is set only when the server event
                                                    // has an alert date.
                                                    healthCalendarEventDAO.setRemind((item.getAlertDate() != null ? true : false));

                                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(healthCalendarEventDAO);
                                                }

                                                // Message 4 runs only when at least one event came
                                                // back for the day; otherwise there is nothing to
                                                // match and the task reports success directly.
                                                handler.sendEmptyMessage(4);
                                            } else {
                                                handler.sendEmptyMessage(1);
                                            }
                                        } else {
                                            handler.sendEmptyMessage(1);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(1);
                                    }
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }).start();
                    break;
            }
            // Returning false tells Handler the callback did not consume the message, so its own
            // handleMessage is also invoked.
            return false;
        }
    });
}
