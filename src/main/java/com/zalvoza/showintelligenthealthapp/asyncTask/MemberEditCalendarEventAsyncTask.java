/*
 * Sends one member calendar change to the backend and reports the outcome to the task's completion
 * listener. doInBackground unpacks the request map and picks a path. It can edit one event or a
 * list of events, delete one event (also removing its local row and, for alerts, the matching
 * device calendar reminder), or create events whose fields are built per calendar type.
 * onPostExecute checks the returned statusCode and starts a chain of handler messages: 0 confirms
 * the response, 3 and 4 optionally reload that year's events into SQLite, and 1 or 2 calls the
 * listener. The fields filled in doInBackground, and the result stored with setResult, are read
 * later by those handler steps.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.HealthCalendarEventDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GeneralResponse;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetCalendarEvent;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetCalendarEvent_Result;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetCalendarType_Result;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_NoticeGet_List_Notice;
import com.zalvoza.showintelligenthealthapp.enumPackage.ECalendarType;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds or edits member calendar events through the backend API.<br/>
 * The request is a HashMap with the keys "eCalendarType", "request", "status",
 * "isEdited", "isBackGround", "isMultiProcessing" and "callBack".
 * When "isBackGround" is true, the events of the year are reloaded into the local database afterwards.
 * onTaskCompleted receives "object" (or "errorMassage") and "callBack".
 */

public class MemberEditCalendarEventAsyncTask extends CustomBaseAsyncTask {

    /*******
     * Global properties
     *******/
    private ECalendarType eCalendarType;
    /**
     * True when requestObj holds existing HealthCalendarEventDAO data to send back; false when a
     * new event is built from the type-specific request in the create branch.
     */
    private boolean isEdited = false;
    /**
     * When true, a confirmed change is followed by the yearly reload in handler cases 3 and 4
     * before success is reported.
     */
    private boolean isBackGround = false;
    /**
     * Read only on the edit path, where it switches from one DAO to a List of DAOs and to the list
     * endpoint.
     */
    private boolean isMultiProcessing = false;

    /*******
     * Local properties
     *******/
    private int status = 0;
    /**
     * Echoed unchanged in both the success and failure maps so the caller can tell which request
     * finished.
     */
    private String callBack = null;
    /**
     * Year string used by the reload; set only when a single created event has a RemindDate,
     * otherwise case 3 falls back to the current year.
     */
    private String mYear = null;
    /**
     * Its runtime type depends on the path: a DAO or DAO list when editing, and a HashMap,
     * GetSectByNoonDAO, JSONObject or notice list when creating, depending on eCalendarType.
     */
    private Object requestObj = null;

    /**
     * Constructor
     *
     * @param context the caller context
     */
    public MemberEditCalendarEventAsyncTask(Context context, Object request) {
        // The context also resolves string resources later, both in doInBackground and in the
        // handler, so it must stay usable until the task reports back.
        setContext(context);
        // request must be the HashMap described on the class, because doInBackground casts it without
        // checking.
        setRequest(request);
    }

    /**
     * Background tasks
     */
    @Override
    public Object doInBackground(Object... arg0) {
        // Any exception in this block is printed and the method returns null, which onPostExecute
        // turns into a failure message.
        try {
            if (!isCancelled()) {
                // With no request map the fields keep their defaults, so the create branch runs
                // with a null eCalendarType; the resulting exception ends in a null return.
                if (getRequest() != null) {
                    eCalendarType = (ECalendarType) ((HashMap) getRequest()).get("eCalendarType");
                    requestObj = ((HashMap) getRequest()).get("request");
                    // These casts unbox, so "status" must hold an Integer and the three flags must
                    // hold Booleans; a missing key throws and leads to the null return.
                    status = (int) ((HashMap) getRequest()).get("status");
                    isEdited = (boolean) ((HashMap) getRequest()).get("isEdited");
                    isBackGround = (boolean) ((HashMap) getRequest()).get("isBackGround");
                    isMultiProcessing = (boolean) ((HashMap) getRequest()).get("isMultiProcessing");
                    // toString is called on the value, so "callBack" is required even if the
                    // caller does not use it.
                    callBack = ((HashMap) getRequest()).get("callBack").toString();
                }

                HashMap<String, String> headers = new HashMap<String, String>();
                // The access token comes from the secure preferences; if it is absent the header
                // still goes out, with nothing after "Bearer ".
                headers.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                headers.put("Content-Type", "application/json; charset=UTF-8");

                JSONObject object = new JSONObject();
                // Descriptor passed to getAPIConnection: method, URL, headers, encodings and the
                // REQUEST body. Later branches overwrite API_URL and REQUEST as needed.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("API_TYPE", "POST");
                params.put("API_URL", "https://backend.example/HMBackendWeb/api/Member/EditCalendarEvent");
                params.put("HEADERS", headers);
                params.put("ENCODING_REQUEST", "UTF-8");
                params.put("ENCODING_RESPONSE", "UTF-8");
                if (isEdited) {
                    if (isMultiProcessing) {
                        JSONArray array = new JSONArray();
                        // Each DAO becomes one item with the same keys as a single edit. No Status
                        // key is sent, so list items are always edits, never deletes.
                        for (HealthCalendarEventDAO dao : (List<HealthCalendarEventDAO>) requestObj) {
                            JSONObject item = new JSONObject();
                            item.put("Id", dao.getEventId());
                            item.put("TypeId", dao.getTypeId());
                            item.put("Tytle", dao.getCalendarTytle());
                            item.put("Content", dao.getContent());
                            item.put("RemindDate", dao.getRemindDate());
                            item.put("AlertDate", dao.getAlertDate());
                            item.put("remarks", dao.getRemarks());
                            array.put(item);
                        }
                        // Replaces the single-event URL put above, because the list body is a
                        // JSONArray rather than one object.
                        params.put("API_URL", "https://backend.example/HMBackendWeb/api/Member/EditCalendarEventList");
                        params.put("REQUEST", array);
                    } else {
                        // The server event id goes in "Id", so the backend updates that event
                        // instead of creating a new one.
                        object.put("Id", ((HealthCalendarEventDAO) requestObj).getEventId());
                        object.put("TypeId", ((HealthCalendarEventDAO) requestObj).getTypeId());
                        object.put("Tytle", ((HealthCalendarEventDAO) requestObj).getCalendarTytle());
                        object.put("Content", ((HealthCalendarEventDAO) requestObj).getContent());
                        object.put("RemindDate", ((HealthCalendarEventDAO) requestObj).getRemindDate());
                        object.put("AlertDate", ((HealthCalendarEventDAO) requestObj).getAlertDate());
                        object.put("remarks", ((HealthCalendarEventDAO) requestObj).getRemarks());
                        // Status 1 is handled completely inside this block and returns from it;
                        // any other status sends the object without a Status key.
                        if (status == 1) { // delete
                            object.put("Status", status);
                            params.put("REQUEST", object);
                            // The delete is posted here, ahead of the shared call at the end of
                            // the edit branch, so local cleanup happens only once the server
                            // answers.
                            JSONObject deleteResult = new JSONObject((IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(params)).toString());
                            // On a non-zero statusCode the local row and device reminder are left
                            // untouched, and onPostExecute reports the error for this result.
                            if (deleteResult.getInt("statusCode") != EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                return deleteResult;
                            }
                            // Only type_3 alerts have a device calendar reminder to remove; every
                            // other type skips straight to the SQLite delete.
                            switch (eCalendarType) {
                                case type_3:
                                    // Lists the events of the device calendar whose id is stored
                                    // under "calID" in the secure preferences.
                                    JSONObject jsonObjectResult = IBaseUtilManager.CALENDAR_CONTENT_UTIL.queryEvent(Integer.parseInt(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("calID", "")));
                                    String reminderEventID = null;
                                    // for alarm
                                    if (jsonObjectResult != null && jsonObjectResult.getJSONArray("result") != null && jsonObjectResult.getJSONArray("result").length() > 0) {
                                        // The stored event content is parsed as JSON, and the
                                        // first device event whose description and title both
                                        // match gives the reminder id.
                                        JSONObject reminderContentObj = new JSONObject(((HealthCalendarEventDAO) requestObj).getContent());
                                        for (int i = 0; i < jsonObjectResult.getJSONArray("result").length(); i++) {
                                            if (reminderContentObj.get("description").equals(jsonObjectResult.getJSONArray("result").getJSONObject(i).getString("description"))
                                                    && reminderContentObj.get("title").equals(jsonObjectResult.getJSONArray("result").getJSONObject(i).getString("title"))) {
                                                reminderEventID = jsonObjectResult.getJSONArray("result").getJSONObject(i).getString("reminderEventID");
                                                break;
                                            }
                                        }
                                    }
                                    // If no device event matched, nothing is removed from the
                                    // device calendar and the local delete still goes ahead.
                                    if (reminderEventID != null && reminderEventID.length() > 0) {
                                        IBaseUtilManager.CALENDAR_CONTENT_UTIL.deleteEvent(Integer.parseInt(reminderEventID));
                                    }
                                    break;
                            }
                            // The local row is removed by its local id, not the server event id,
                            // and this happens only after the server accepts the delete.
                            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteById(HealthCalendarEventDAO.class, ((HealthCalendarEventDAO) requestObj).getId());
                            return deleteResult;
                        }
                        // Plain single edit: the object built above becomes the body for the
                        // shared POST below.
                        params.put("REQUEST", object);
                    }
                    // Both list edits and single non-delete edits end in this one call, and its
                    // parsed reply goes to onPostExecute.
                    return new JSONObject((IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(params)).toString());
                } else {
                    // Finds the server-side calendar type record whose content matches this enum.
                    // If none matches it stays null, and the getId calls below throw, so the task
                    // fails with a null return.
                    API_MemberGetCalendarType_Result ceCalendarType = null;
                    for (API_MemberGetCalendarType_Result temp : GlobalFunctionUtil.getInstance().getAPI_MEMBERGETCALENDARTYPE_RESULTLIST()) {
                        if (temp != null && temp.getContent() != null) {
                            // Matches either the enum's condition text or its localized message
                            // string, so either form stored on the server is accepted.
                            if (temp.getContent().equals(eCalendarType.getCondition())
                                    || temp.getContent().equals(getContext().getString(eCalendarType.getMessage()))) {
                                ceCalendarType = temp;
                                break;
                            }
                        }
                    }

                    // Each type maps its own request object to the same body keys: TypeId, Tytle,
                    // Content, RemindDate, AlertDate and remarks.
                    switch (eCalendarType) {
                        case type_1:
                            object.put("TypeId", ceCalendarType.getId());
                            // For type_1 the request is a HashMap whose "title", "content" and
                            // "date" values are copied into the body as they are.
                            object.put("Tytle", ((HashMap) requestObj).get("title"));
                            object.put("Content", ((HashMap) requestObj).get("content"));
                            object.put("RemindDate", ((HashMap) requestObj).get("date"));
                            object.put("AlertDate", "");
                            object.put("remarks", "");
                            params.put("REQUEST", object);
                            break;
                        case type_2:
                        case type_5:
                        case type_4:
                            object.put("TypeId", ceCalendarType.getId());
                            // The title is the current hospital's localized name followed by the
                            // type's localized message, separated by a space.
                            object.put("Tytle", String.format("%s %s", getContext().getString(EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()).getName()), getContext().getString(eCalendarType.getMessage())));
                            // The whole GetSectByNoonDAO is serialized into Content, so a later
                            // reader can rebuild the section data from the event.
                            object.put("Content", IBaseUtilManager.PARSER_UTIL.getJson((GetSectByNoonDAO) requestObj));
                            // Date plus the noon period's hour: a section date D and an hour
                            // string H give "D H:00:00".
                            object.put("RemindDate", String.format("%s %s:00:00", ((GetSectByNoonDAO) requestObj).getSectInfo_SECTDATE(), IBaseUtilManager.DATE_TIME_UTIL.getNoonHourString((((GetSectByNoonDAO) requestObj).getSectInfo_NOON()))));
                            object.put("AlertDate", "");
                            object.put("remarks", "");
                            params.put("REQUEST", object);
                            break;
                        case type_7: // long term
                            // The request's "remark" value holds a serialized
                            // LongTermReservationDAO; it is parsed only to get the count for the
                            // title.
                            LongTermReservationDAO longTermReservationDAO = IBaseUtilManager.PARSER_UTIL
                                    .getObject(((JSONObject) requestObj).get("remark").toString(), LongTermReservationDAO.class);
                            object.put("TypeId", ceCalendarType.getId());
                            // The title is a localized format string filled with the request's
                            // LongTermCode and that count.
                            object.put("Tytle", String.format(getContext().getString(R.string.slow_Signing_Order_Number_custom), ((JSONObject) requestObj).get("LongTermCode"), String.valueOf(longTermReservationDAO.getLongTermCount())));
                            object.put("Content", ((JSONObject) requestObj).toString());
                            object.put("RemindDate", ((JSONObject) requestObj).get("createDate"));
                            object.put("AlertDate", "");
                            object.put("remarks", "");
                            params.put("REQUEST", object);
                            break;
                        case type_3: // alert
                            object.put("TypeId", ceCalendarType.getId());
                            object.put("Tytle", ((JSONObject) requestObj).get("title"));
                            object.put("Content", ((JSONObject) requestObj).toString());
                            // The cast unboxes, so "remindMillis" must be stored as a Long; the
                            // milliseconds are formatted as yyyy/MM/dd HH:mm:ss.
                            object.put("RemindDate", IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date((long) ((JSONObject) requestObj).get("remindMillis")), "yyyy/MM/dd HH:mm:ss"));
                            object.put("AlertDate", "");
                            object.put("remarks", "");
                            params.put("REQUEST", object);
                            break;
                        case type_6: // notices
                            // Notices are sent in one batch to the list endpoint, one array item
                            // per notice, all with the same TypeId.
                            JSONArray array = new JSONArray();
                            for (API_NoticeGet_List_Notice temp : (List<API_NoticeGet_List_Notice>) requestObj) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("TypeId", ceCalendarType.getId());
                                jsonObject.put("Tytle", temp.getKind());
                                jsonObject.put("Content", temp.getContent());
                                // Each notice day is converted from yyyy-MM-dd to the yyyy/MM/dd
                                // HH:mm:ss form the other types use for RemindDate.
                                jsonObject.put("RemindDate", IBaseUtilManager.DATE_TIME_UTIL.getDate(temp.getDay(), "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss"));
                                jsonObject.put("AlertDate", "");
                                // Day, kind and reminder are joined with a fixed separator
                                // character, so values A, B and C give A, separator, B, separator,
                                // C.
                                jsonObject.put("remarks", String.format("%s\u32a3%s\u32a3%s", temp.getDay(), temp.getKind(), temp.getReminder()));
                                array.put(jsonObject);
                            }
                            // Overrides the single-event URL, as on the edit path, because the
                            // body is an array.
                            params.put("API_URL", "https://backend.example/HMBackendWeb/api/Member/EditCalendarEventList");
                            params.put("REQUEST", array);
                            break;
                    }
                    // One POST serves every create type; the reply is parsed into a JSONObject
                    // before mYear is recorded.
                    JSONObject jsonObject = new JSONObject((IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(params)).toString());
                    // remember the year of the event for reloading the schedule
                    if (object.length() > 0 && object.get("RemindDate") != null) {
                        mYear = IBaseUtilManager.DATE_TIME_UTIL.getDate(object.get("RemindDate").toString(), "yyyy/MM/dd HH:mm:ss", "yyyy");
                    }
                    return jsonObject;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the task is cancelled or after a caught exception; onPostExecute reports
        // both as failures.
        return null;
    }

    /**
     * Handle action
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 0 checks the edit reply, 1 reports success, 2 reports failure, 3 fetches the year's
            // events, and 4 stores them.
            switch (msg.what) {
                // Check edit response
                case 0:
                    try {
                        // Parsing runs on a separate thread, and the outcome is sent back as a new
                        // message instead of calling the listener directly.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    API_GeneralResponse response = IBaseUtilManager.PARSER_UTIL.getResponse(API_GeneralResponse.class, getResult().toString());
                                    if (response != null
                                            && response.getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                        // This parsed edit response is what the "object" key
                                        // carries in case 1, even after a reload, because cases 3
                                        // and 4 never change the callback object.
                                        setCallbackObject(response);
                                        // When isBackGround is set, success waits for the reload
                                        // to finish; otherwise it is reported right away.
                                        if (isBackGround) {
                                            handler.sendEmptyMessage(3);
                                        } else {
                                            handler.sendEmptyMessage(1);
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Success
                case 1:
                    try {
                        // The listener is optional; with none set, the message is simply consumed.
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> mapReceive = new HashMap<String, Object>();
                            mapReceive.put("object", getCallbackObject());
                            mapReceive.put("callBack", callBack);
                            getITaskCompleted().onTaskCompleted(true, mapReceive);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Fail
                case 2:
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> mapReceive = new HashMap<String, Object>();
                            // The message comes from setErrorMassage, set in onPostExecute or case
                            // 3; on parse failures it may still be whatever was set earlier, if
                            // anything.
                            mapReceive.put("errorMassage", getErrorMassage());
                            mapReceive.put("callBack", callBack);
                            getITaskCompleted().onTaskCompleted(false, mapReceive);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Get the schedule of the year
                case 3:
                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The headers are built again here because this request runs
                                    // outside doInBackground, with the token read at this moment.
                                    HashMap<String, String> headers = new HashMap<String, String>();
                                    headers.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                                    headers.put("Content-Type", "application/json; charset=UTF-8");
                                    // response
                                    JSONObject objectReceive = new JSONObject();
                                    String formatString = "https://backend.example/HMBackendWeb/api/Member/GetCalendarEvent?_id=";
                                    // request
                                    JSONObject object = new JSONObject();
                                    // mYear is null when the change was a list edit, an edit, a
                                    // delete or a notice batch, so the current year is used
                                    // instead.
                                    if (mYear == null) {
                                        mYear = IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy");
                                    }
                                    // %4s right-pads the year to width four with leading spaces,
                                    // so a four-digit year is unchanged and gives "year-01-01"
                                    // through "year-12-31".
                                    object.put("StartDate", String.format("%4s-01-01", mYear));
                                    object.put("EndDate", String.format("%4s-12-31", mYear));
                                    // This reply replaces the edit reply stored by onPostExecute,
                                    // so case 4 parses the event list from it.
                                    objectReceive = new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", formatString, headers, object, "UTF-8", "UTF-8").toString());
                                    setResult(objectReceive);
                                    if (getResult() != null && getResult().toString().length() > 0) {
                                        // All local events are cleared only once statusCode 0 is
                                        // confirmed, and the returned events are reinserted in
                                        // case 4.
                                        // A missing statusCode key throws and is reported as
                                        // failure.
                                        if (((JSONObject) getResult()).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(HealthCalendarEventDAO.class);
                                            handler.sendEmptyMessage(4);
                                        } else {
                                            // The non-zero statusCode is mapped to its localized
                                            // description before the failure is reported.
                                            setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) getResult()).getInt("statusCode")).getDescription()));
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Get schedule done
                case 4:
                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Parses the reload reply that case 3 stored as the task
                                    // result.
                                    API_MemberGetCalendarEvent response = IBaseUtilManager.PARSER_UTIL.getResponse(API_MemberGetCalendarEvent.class, getResult().toString());
                                    // An empty result list is reported as success, the table
                                    // having been cleared in case 3.
                                    if (response != null && response.getApi_memberGetCalendarEvent_resultList() != null && response.getApi_memberGetCalendarEvent_resultList().size() > 0) {
                                        for (API_MemberGetCalendarEvent_Result temp : response.getApi_memberGetCalendarEvent_resultList()) {
                                            HealthCalendarEventDAO dao = new HealthCalendarEventDAO();
                                            dao.setTypeId(temp.getTypeId());
                                            dao.setType(temp.getType());
                                            dao.setEventId(temp.getId());
                                            dao.setCalendarTytle(temp.getCalendarTytle());
                                            dao.setContent(temp.getContent());
                                            dao.setRemindDate(temp.getRemindDate());
                                            dao.setAlertDate(temp.getAlertDate());
                                            dao.setRemarks(temp.getRemarks());
                                            // Remind is true whenever the server sent any
                                            // AlertDate, including an empty string, and false only
                                            // when AlertDate is null.
                                            dao.setRemind((temp.getAlertDate() == null) ? false : true);
                                            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(dao);
                                        }
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        // A parsed reply with no events counts as success, leaving
                                        // the table empty; an unparseable reply counts as failure.
                                        handler.sendEmptyMessage(response != null ? 1 : 2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning false also passes the message to the base Handler's handleMessage, which
            // does nothing here.
            return false;
        }
    });

    /**
     * Passes the API result on to the handler
     */
    @Override
    public void onPostExecute(Object result) {
        // The base class runs first, and then this method decides which handler message to send.
        super.onPostExecute(result);
        try {
            if (result != null && result.toString().length() > 0) {
                // Only statusCode 0 moves on to case 0. A reply without statusCode throws and is
                // reported as a failure.
                if (((JSONObject) result).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    setResult(result);
                    handler.sendEmptyMessage(0);
                } else {
                    // The error code is turned into a localized message here so that case 2 can
                    // hand it to the listener.
                    setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) result).getInt("statusCode")).getDescription()));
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
