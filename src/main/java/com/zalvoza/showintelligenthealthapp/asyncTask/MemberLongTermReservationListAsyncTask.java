/*
 * Fetches the long-term reservation list for the newest stored chart, authenticating with the
 * stored access token, and rebuilds the local LongTermReservationDAO table from it. doInBackground
 * posts the request and returns the parsed JSON or null, and onPostExecute stores a successful
 * body and sends message 0. Message 0 starts a worker thread that clears the table, inserts the
 * rows that carry a reminder payload and reports 1, or 2 if parsing fails. Messages 1 and 2 call
 * the ITaskCompleted listener with a map that echoes the request's "callBack" value. Unlike the
 * visitors task, no notify-user filter is applied, and an empty list still ends in success.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberLongTermReservationList;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberLongTermReservationList_Result;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Sends a Bearer token and only ChartNo; it does not copy notifyUserPk or idCard onto the stored
 * rows.
 */
public class MemberLongTermReservationListAsyncTask extends CustomBaseAsyncTask {

    /**
     * The request must be a HashMap<String, Object> holding "callBack"; otherwise the cast in the
     * callbacks throws, is logged, and the listener is not called.
     */
    public MemberLongTermReservationListAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    /**
     * Built without a Looper, so the handler uses the Looper of the constructing thread, and the
     * worker thread's messages 1 and 2 are handled back there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // The parse and the database writes run on a separate thread; control returns
                    // to the handler only through its messages.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_MemberLongTermReservationList api_memberLongTermReservationList = IBaseUtilManager.PARSER_UTIL.getResponse(API_MemberLongTermReservationList.class, getResult().toString());
                                List<API_MemberLongTermReservationList_Result> api_memberLongTermReservationList_resultList = api_memberLongTermReservationList.getApi_memberLongTermReservationList_resultList();
                                // Old rows are deleted before the list is examined, so a
                                // successful reply always replaces the whole table, even with
                                // nothing.
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(LongTermReservationDAO.class);
                                if (api_memberLongTermReservationList_resultList != null && api_memberLongTermReservationList_resultList.size() > 0) {
                                    for (API_MemberLongTermReservationList_Result api_memberLongTermReservationList_result : api_memberLongTermReservationList_resultList) {
                                        // A per-row catch logs and skips a bad row without
                                        // aborting the loop or changing the final success message.
                                        try {
                                            LongTermReservationDAO longTermReservationDAO = new LongTermReservationDAO();
                                            longTermReservationDAO.setData_id(api_memberLongTermReservationList_result.getId());
                                            longTermReservationDAO.setData_status(api_memberLongTermReservationList_result.getStatus());
                                            longTermReservationDAO.setChartNo(api_memberLongTermReservationList_result.getChartNo());
                                            longTermReservationDAO.setCreateDate(api_memberLongTermReservationList_result.getCreateDate());
                                            longTermReservationDAO.setFailCode(api_memberLongTermReservationList_result.getFailCode());
                                            longTermReservationDAO.setGetDrugCode(api_memberLongTermReservationList_result.getGetDrugCode());
                                            longTermReservationDAO.setHospitalCode(api_memberLongTermReservationList_result.getHospitalCode());
                                            longTermReservationDAO.setLongTermCode(api_memberLongTermReservationList_result.getLongTermCode());
                                            longTermReservationDAO.setRegisteredDate(api_memberLongTermReservationList_result.getRegisteredDate());
                                            longTermReservationDAO.setRemark(api_memberLongTermReservationList_result.getRemark());
                                            // A row is stored only when its remark contains
                                            // remindID. Every field copied above is discarded for
                                            // rows whose remark is empty, null or lacks that text.
                                            if (longTermReservationDAO.getRemark() != null && longTermReservationDAO.getRemark().length() > 0 && longTermReservationDAO.getRemark().contains("remindID")) {
                                                // The remark is parsed as JSON into a
                                                // LongTermReservationDAO to obtain the reminder
                                                // fields; if this throws, the row is skipped by the
                                                // catch below.
                                                LongTermReservationDAO responseDAO = IBaseUtilManager.PARSER_UTIL.getResponse(LongTermReservationDAO.class, longTermReservationDAO.getRemark());
                                                longTermReservationDAO.setLongTermCount(responseDAO.getLongTermCount());
                                                longTermReservationDAO.setDevice(responseDAO.getDevice());
                                                longTermReservationDAO.setRemindID(responseDAO.getRemindID());
                                                longTermReservationDAO.setRemindIntv(responseDAO.getRemindIntv());
                                                longTermReservationDAO.setRemindStartDate(responseDAO.getRemindStartDate());
                                                longTermReservationDAO.setRemindEndDate(responseDAO.getRemindEndDate());
                                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(longTermReservationDAO);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Sent even if every row was skipped, as long as the list had
                                    // entries.
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // An empty or null list (no booking) reports success too; the
                                    // table was cleared above.
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (Exception e) {
                                // Only a failure to parse the stored result, or a throwing
                                // deleteAll, reaches here and reports failure without a new error
                                // message.
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            // Success passes the base task's callback object and the caller's
                            // callBack tag back in one map.
                            hashMap.put("object", getCallbackObject());
                            hashMap.put("callBack", ((HashMap<String, Object>) getRequest()).get("callBack").toString());
                            getITaskCompleted().onTaskCompleted(true, hashMap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            // The failure map keeps the key spelling "errorMassage" and carries
                            // the message set in onPostExecute, if any.
                            hashMap.put("errorMassage", getErrorMassage());
                            hashMap.put("callBack", ((HashMap<String, Object>) getRequest()).get("callBack").toString());
                            getITaskCompleted().onTaskCompleted(false, hashMap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // With false, Handler's own empty handleMessage also runs; it has no effect here.
            return false;
        }
    });

    @Override
    public Object doInBackground(Object... strings) {
        // Unlike the visitors task, super.doInBackground is not called first.
        try {
            if (!isCancelled()) {
                // 获取保存在DB中的历史数据，按时间（最新一条）排序
                String groupByIDNO = ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();
                String sortBy = ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC";
                // Takes the first row of the IDNO grouping sorted by BIRTH descending. With no
                // stored chart, get(0) throws, and the method returns null.
                GetChartInfoByIdnoDAO getChartInfoByIdnoDAO = ((List<GetChartInfoByIdnoDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class, null, null, groupByIDNO, sortBy)).get(0);
                // 檢查是否為測試病人
                getChartInfoByIdnoDAO = GlobalFunctionUtil.getInstance().checkTEST_patient(getChartInfoByIdnoDAO);
                // Set the request
                HashMap<String, String> hmParameters = new HashMap<String, String>();
                // The token is read from the secure preference access_token; when it is unset, the
                // header becomes "Bearer " followed by an empty string.
                hmParameters.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                hmParameters.put("Content-Type", "application/json; charset=UTF-8");
                JSONObject joChild = new JSONObject();
                joChild.put("ChartNo", getChartInfoByIdnoDAO.getCHART());
                // Get the response
                StringBuilder stringBuilderResponse = (StringBuilder) IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://health-backend.example/HMBackendWeb/api/Member/LongTermReservationList", hmParameters, joChild, "UTF-8", "UTF-8");
                // A non-JSON body throws in this constructor, and the catch below makes the method
                // return null.
                return new JSONObject(stringBuilderResponse.toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached when cancelled or after any exception; onPostExecute turns null into a failure
        // report.
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        try {
            // A null or empty result fails at once with no error message set.
            if (o != null && o.toString().length() > 0) {
                // optInt returns 0 for a missing or non-numeric statusCode, so that case matches
                // success only if status_0's value is 0.
                if (((JSONObject) o).optInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    // The body must be stored before message 0, because the worker thread reads it
                    // through getResult.
                    setResult(o);
                    handler.sendEmptyMessage(0);
                } else {
                    // The message is the string resource described by the enum entry for this
                    // statusCode; if that lookup throws, the catch still sends failure.
                    setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) o).optInt("statusCode")).getDescription()));
                    handler.sendEmptyMessage(2);
                }
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
}
