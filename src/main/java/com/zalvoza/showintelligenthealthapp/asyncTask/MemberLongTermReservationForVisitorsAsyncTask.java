/*
 * Fetches the long-term reservation list for the newest stored chart from the visitors endpoint
 * and mirrors the usable rows into the local LongTermReservationDAO table. doInBackground builds
 * and posts the request and returns the parsed JSON, or null. onPostExecute checks statusCode,
 * stores the body with setResult and sends message 0 to the handler. Message 0 starts a worker
 * thread that parses the stored result, clears the table, inserts rows and then sends 1 on success
 * or 2 on failure. Messages 1 and 2 notify the ITaskCompleted listener, echoing the request's
 * "callBack" value in both cases.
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
 * Sends no Authorization header; instead it identifies the caller by a stored UserPK, and it keeps
 * only rows that carry both a notify user and a remark.
 */
public class MemberLongTermReservationForVisitorsAsyncTask extends CustomBaseAsyncTask {

    /**
     * The request must be a HashMap<String, Object> with a "callBack" entry, because both
     * callbacks cast it and read that key. Any other shape throws there, which is caught and
     * logged, and the listener is never called.
     */
    public MemberLongTermReservationForVisitorsAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    /**
     * Handler(Callback) without a Looper binds to the Looper of the thread that constructs this
     * task. Messages 1 and 2 sent from the worker thread are therefore delivered back on that
     * thread, while message 0 arrives from onPostExecute.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // Parsing and SQLite writes run on a fresh thread so they stay off the
                    // handler's thread; that thread reports back only through sendEmptyMessage.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_MemberLongTermReservationList api_memberLongTermReservationList = IBaseUtilManager.PARSER_UTIL.getResponse(API_MemberLongTermReservationList.class, getResult().toString());
                                List<API_MemberLongTermReservationList_Result> api_memberLongTermReservationList_resultList = api_memberLongTermReservationList.getApi_memberLongTermReservationList_resultList();
                                // The table is cleared before the list is checked, so once parsing
                                // gets this far the old rows are gone even if nothing new is
                                // inserted.
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(LongTermReservationDAO.class);
                                if (api_memberLongTermReservationList_resultList != null && api_memberLongTermReservationList_resultList.size() > 0) {
                                    for (API_MemberLongTermReservationList_Result api_memberLongTermReservationList_result : api_memberLongTermReservationList_resultList) {
                                        // Each row has its own catch, so one malformed row or
                                        // failed insert is logged and skipped while the remaining
                                        // rows are still processed.
                                        try {
                                            // Rows lacking a notify user or a remark are dropped
                                            // here, before any field is copied.
                                            if (api_memberLongTermReservationList_result.getNotifyUserPk() != null && api_memberLongTermReservationList_result.getRemark() != null) {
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
                                                longTermReservationDAO.setNotifyUserPk(api_memberLongTermReservationList_result.getNotifyUserPk());
                                                longTermReservationDAO.setIdCard(api_memberLongTermReservationList_result.getIdCard());
                                                // Only a remark containing the text remindID is read
                                                // as a reminder payload. Its reminder fields are
                                                // copied onto the row, and only then is the row
                                                // inserted, so a row whose remark is, say, "note" is
                                                // never stored.
                                                if (longTermReservationDAO.getRemark() != null && longTermReservationDAO.getRemark().length() > 0 && longTermReservationDAO.getRemark().contains("remindID")) {
                                                    // The remark string is parsed into a second
                                                    // LongTermReservationDAO that supplies the reminder
                                                    // fields. If that parse throws, the per-row catch
                                                    // skips this row.
                                                    LongTermReservationDAO responseDAO = IBaseUtilManager.PARSER_UTIL.getResponse(LongTermReservationDAO.class, longTermReservationDAO.getRemark());
                                                    longTermReservationDAO.setLongTermCount(responseDAO.getLongTermCount());
                                                    longTermReservationDAO.setDevice(responseDAO.getDevice());
                                                    longTermReservationDAO.setRemindID(responseDAO.getRemindID());
                                                    longTermReservationDAO.setRemindIntv(responseDAO.getRemindIntv());
                                                    longTermReservationDAO.setRemindStartDate(responseDAO.getRemindStartDate());
                                                    longTermReservationDAO.setRemindEndDate(responseDAO.getRemindEndDate());
                                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(longTermReservationDAO);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Success is sent even when every row was skipped, provided
                                    // the list itself was non-empty.
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // A null or empty list is reported as failure. The table was
                                    // already cleared above, so it stays empty.
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                // Reached when the stored result cannot be parsed or deleteAll
                                // throws. Failure is reported without setting a new error message.
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                // The success reply carries the base task's callback object under "object" and the
                // caller's "callBack" value.
                case 1:
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            hashMap.put("object", getCallbackObject());
                            hashMap.put("callBack", ((HashMap<String, Object>) getRequest()).get("callBack").toString());
                            getITaskCompleted().onTaskCompleted(true, hashMap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The failure reply holds whatever onPostExecute set as the error message, under
                // the key spelled "errorMassage", plus the same "callBack" value.
                case 2:
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            hashMap.put("errorMassage", getErrorMassage());
                            hashMap.put("callBack", ((HashMap<String, Object>) getRequest()).get("callBack").toString());
                            getITaskCompleted().onTaskCompleted(false, hashMap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run afterwards as well, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    @Override
    public Object doInBackground(Object... strings) {
        // The base implementation runs before the request is built.
        super.doInBackground(strings);
        try {
            if (!isCancelled()) {
                // 获取保存在DB中的历史数据，按时间（最新一条）排序
                String groupByIDNO = ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();
                String sortBy = ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC";
                // findByArgs groups by IDNO and sorts by BIRTH descending, and only the first row
                // is used. An empty result makes get(0) throw, which the outer catch turns into a
                // null return and so into a failure report.
                GetChartInfoByIdnoDAO getChartInfoByIdnoDAO = ((List<GetChartInfoByIdnoDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class, null, null, groupByIDNO, sortBy)).get(0);
                // 檢查是否為測試病人
                getChartInfoByIdnoDAO = GlobalFunctionUtil.getInstance().checkTEST_patient(getChartInfoByIdnoDAO);
                // Set the request
                HashMap<String, String> hmParameters = new HashMap<String, String>();
                hmParameters.put("Content-Type", "application/json; charset=UTF-8");
                JSONObject joChild = new JSONObject();
                joChild.put("ChartNo", getChartInfoByIdnoDAO.getCHART());
                // UserPK comes from the secure preference MacAddress and is an empty string when
                // that preference is unset.
                joChild.put("UserPK", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("MacAddress", ""));
                // Get the response
                StringBuilder stringBuilderResponse = (StringBuilder) IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://health-backend.example/HMBackendWeb/api/Member/LongTermReservationForVisitors", hmParameters, joChild, "UTF-8", "UTF-8");
                // The whole body is parsed as one JSON object; a body that is not JSON throws, and
                // the method returns null.
                return new JSONObject(stringBuilderResponse.toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // null is returned when the task is cancelled or on any exception, and onPostExecute
        // treats it as failure.
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        try {
            // A null result, or one whose string form is empty, goes straight to failure without
            // an error message.
            if (o != null && o.toString().length() > 0) {
                // optInt yields 0 when statusCode is missing or not numeric, so such a body counts
                // as success only if status_0's value is 0.
                if (((JSONObject) o).optInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    // setResult must come before message 0, because the worker thread reads
                    // getResult.
                    setResult(o);
                    handler.sendEmptyMessage(0);
                } else {
                    // The error text is the string resource named by the enum entry for the
                    // returned statusCode. If the lookup throws, the catch below still sends
                    // failure, with no message set.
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
