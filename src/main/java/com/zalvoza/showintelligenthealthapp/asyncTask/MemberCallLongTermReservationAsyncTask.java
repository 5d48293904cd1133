/*
 * Creates or updates a long-term prescription reservation for a family member by POSTing to the
 * hospital API, then reports the outcome to the task-completed callback. doInBackground builds the
 * JSON body and keeps it in a field. For a new booking it takes the fields from separate request
 * entries; when isEdit is true it takes them from a LongTermReservationDAO. onPostExecute checks
 * statusCode, message 0 reparses the response on a worker thread, and messages 1 and 2 deliver
 * success or failure on the handler's thread; success adds a createDate stamp to the same body.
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

public class MemberCallLongTermReservationAsyncTask extends CustomBaseAsyncTask {

    /**
     * Request body built in doInBackground and reused by message 1, which adds createDate and
     * passes it to the caller. It stays null until doInBackground reaches the point where it is
     * built.
     */
    private JSONObject jsonObject;

    /**
     * The request must be a HashMap. It supplies FamilyId, isEdit, either the booking fields or
     * longTermReservationDAO, callBack, and optional text_checkBox and checkbox entries.
     */
    public MemberCallLongTermReservationAsyncTask(Context context, Object request) {
        setContext(context);
        setRequest(request);
    }

    /**
     * Returns the parsed response, or null when the task is cancelled or anything throws. For
     * example, a missing isEdit entry throws a NullPointerException when null is cast to Boolean
     * and negated.
     */
    @Override
    public Object doInBackground(Object... params) {
        try{
            if (!isCancelled()) {
                // 取得主機代號
                String code = GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode();
                String url = String.format("%s", "https://api.hospital.example/HMBackendWeb/api/Member/CallLongTermReservation/" + code);
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                headers.put("Content-Type", "application/json; charset=UTF-8");
                jsonObject = new JSONObject();
                jsonObject.put("FamilyId", ((HashMap) getRequest()).get("FamilyId"));
                // 新增
                if (!(Boolean) ((HashMap) getRequest()).get("isEdit")) {
                    // New booking. ChartNo is first taken from the request and may be overwritten
                    // just below.
                    jsonObject.put("ChartNo", ((HashMap) getRequest()).get("ChartNo"));
                    // 體驗帳號，病歷號改成1029332
                    if (GlobalFunctionUtil.getInstance().isMemberInfo() && ((MemberInfoDAO) GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT())).getFamilies_identityCard() != null && ((MemberInfoDAO) GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT())).getFamilies_identityCard().equals("A123456789") && !(((HashMap) getRequest()).get("ChartNo").equals("1029332"))) {
                        // The overwrite applies only when isMemberInfo() is true, the selected
                        // family entry's identity card equals the fixed value tested above, and
                        // the requested ChartNo differs. put replaces the earlier value.
                        jsonObject.put("ChartNo", "1029332");
                    }
                    jsonObject.put("RegisteredDate", ((HashMap) getRequest()).get("RegisteredDate"));
                    jsonObject.put("LongTermCode", ((HashMap) getRequest()).get("LongTermCode"));
                    jsonObject.put("remark", ((HashMap) getRequest()).get("remark"));
                } else {
                    // Edit. Every field, including the record id, comes from the DAO, and the
                    // request's own ChartNo, RegisteredDate, LongTermCode and remark entries are
                    // ignored.
                    LongTermReservationDAO longTermReservationDAO = ((LongTermReservationDAO) ((HashMap) getRequest()).get("longTermReservationDAO"));
                    jsonObject.put("id", longTermReservationDAO.getData_id());
                    jsonObject.put("ChartNo", longTermReservationDAO.getChartNo());
                    jsonObject.put("RegisteredDate", longTermReservationDAO.getRegisteredDate());
                    jsonObject.put("LongTermCode", longTermReservationDAO.getLongTermCode());
                    jsonObject.put("remark", longTermReservationDAO.getRemark());
                }
                return new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, headers, jsonObject, "UTF-8", "UTF-8").toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object object) {
        super.onPostExecute(object);
        try{
            if (object != null && object.toString().length() > 0) {
                // optInt reads a missing or non-numeric statusCode as 0 instead of throwing. The
                // error branch uses getInt, which does throw in that case and lands in the catch
                // that sends message 2.
                if (((JSONObject) object).optInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    setResult(object);
                    handler.sendEmptyMessage(0);
                } else {
                    // The enum entry's description is a string resource id, which the context
                    // resolves into the error text.
                    EAPIResponseMessage.EAPIResponseMessage_24drs eAPIResponseMessage = EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) object).getInt("statusCode"));
                    setErrorMassage(getContext().getString(eAPIResponseMessage.getDescription()));
                    handler.sendEmptyMessage(2);
                }
            } else {
                handler.sendEmptyMessage(2);
            }
        }catch (Exception e){
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The response is parsed again as API_GeneralResponse off the handler thread
                    // and its status is checked a second time. Only this parsed object becomes the
                    // callback object.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                API_GeneralResponse api_generalResponse = IBaseUtilManager.PARSER_UTIL.getResponse(API_GeneralResponse.class, getResult().toString());
                                if (api_generalResponse != null && api_generalResponse.getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                    setCallbackObject(api_generalResponse);
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    try{
                        // In the success map, object is the parsed response, callBack is passed
                        // as-is rather than as a string, and text_checkBox is copied only when
                        // present.
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("object", getCallbackObject());
                            map.put("callBack", ((HashMap) getRequest()).get("callBack"));
                            if (((HashMap) getRequest()).get("text_checkBox") != null) {
                                map.put("text_checkBox", ((HashMap) getRequest()).get("text_checkBox"));
                            }
                            // jsonObject is changed in place, so the caller gets the sent body
                            // plus a local yyyy/MM/dd HH:mm:ss timestamp, not a value from the
                            // server.
                            jsonObject.put("createDate", IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy/MM/dd HH:mm:ss"));
                            map.put("jsonObject", jsonObject);
                            getITaskCompleted().onTaskCompleted(Boolean.TRUE, map);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try{
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("errorMassage", getErrorMassage());
                            map.put("callBack", ((HashMap) getRequest()).get("callBack"));
                            // On failure, text_checkBox and checkbox are copied only as a pair
                            // when both are present, whereas the success path needs only
                            // text_checkBox.
                            if (((HashMap) getRequest()).get("text_checkBox") != null && ((HashMap) getRequest()).get("checkbox") != null) {
                                map.put("text_checkBox", ((HashMap) getRequest()).get("text_checkBox"));
                                map.put("checkbox", ((HashMap) getRequest()).get("checkbox"));
                            }
                            getITaskCompleted().onTaskCompleted(Boolean.FALSE, map);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
