/*
 * Fetches department lists from a hospital web service for three department groups, caches them as
 * GetDeptListDAO rows in SQLite, and reports the outcome through the task-completed callback.
 * After doInBackground returns true, onPostExecute clears the table and sends message 0. A worker
 * thread then posts one request per group, either as a form-encoded request or as a SOAP 1.2
 * request depending on isOldCSWS, and inserts the parsed departments. Message 3 re-reads the table
 * and picks message 1 (success, with the rows as callback object) or message 2 (failure, with the
 * preset error text). The request must be a HashMap holding an int under searchDate and a value
 * under callBack.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetDeptListDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_DeptList;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_DeptList_Dept_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GetDeptListMultipleAsyncTask extends CustomBaseAsyncTask {

    // Department groups queried one after another
    private String[] deptGroups = {"M", "S", "!=MS"};

    /**
     * Built without a Looper argument, so the handler binds to the looper of the thread that
     * constructs the task, and cases 1 and 2 deliver callbacks there. Cases 0 and 3 only start
     * background threads, which keeps network and database work off that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                for (String deptGroup : deptGroups) {
                                    // This inner catch means a failure in one group (connection,
                                    // parsing or a null list) skips only that group; rows inserted
                                    // for earlier groups stay and later groups still run.
                                    try {
                                        HashMap<String, String> header = new HashMap<>();

                                        String url, contentSend;

                                        // The old-service branch posts form fields to a fixed URL;
                                        // the other branch builds a SOAP 1.2 request whose
                                        // endpoint and namespace can be overridden.
                                        if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                                            url = String.format("%s/%s/%s%s",
                                                    "http://www.hospital-one.example",
                                                    "WEBSERVICE/APPNETREG.ASMX",
                                                    "getDeptList",
                                                    "?AspxAutoDetectCookieSupport=1");

                                            header.put("Content-Type", "application/x-www-form-urlencoded");

                                            // Both dates use yyyy/MM/dd: startDate is today and
                                            // endDate is what getDateBeforeOrAfter gives for today
                                            // and searchDate. The (int) cast needs an Integer
                                            // there, otherwise it throws and this group is
                                            // skipped.
                                            contentSend = String.format("startDate=%s&endDate=%s&deptGroup=%s&area=%s",
                                                            IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd"),
                                                            IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), (int) ((HashMap) getRequest()).get("searchDate")), "yyyy/MM/dd"),
                                                            deptGroup,
                                                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                                        } else {
                                            // Domain and service path come from the
                                            // getSoapAPI_HOSPITAL map when it exists, otherwise
                                            // from built-in defaults; the same map supplies the
                                            // SOAP namespace below.
                                            url = String.format("%s/%s?op=%s",
                                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital-two.example",
                                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
                                                    "getDeptList");

                                            header.put("Content-Type", "application/soap+xml; charset=utf-8");

                                            // The area element sends ZS when the hospital code
                                            // equals EHospitalInfo.CS and the code itself
                                            // otherwise, whereas the form branch always sends the
                                            // code unchanged.
                                            contentSend = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <getDeptList xmlns=\"%s\">\n      <startDate>%s</startDate>\n      <endDate>%s</endDate>\n      <deptGroup>%s</deptGroup>\n      <area>%s</area>\n    </getDeptList>\n  </soap12:Body>\n</soap12:Envelope>",
                                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital-two.example/internet/webService/hisWebService/",
                                                    IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd"),
                                                    IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), (int) ((HashMap) getRequest()).get("searchDate")), "yyyy/MM/dd"),
                                                    deptGroup,
                                                    GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                                        }

                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, contentSend);

                                        // Each group's cleaned response overwrites the shared
                                        // result through setResult; a null connection result
                                        // throws on toString and is handled by the per-group
                                        // catch.
                                        setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, header, contentSend, "UTF-8", "UTF-8").toString()));

                                        if (getResult() != null && getResult().toString().length() > 0) {
                                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());

                                            // The response is parsed into API_DeptList, and only
                                            // its nested department element list is used; a
                                            // missing intermediate object throws and skips the
                                            // group.
                                            List<API_DeptList_Dept_Element> listData = IBaseUtilManager.PARSER_UTIL.getResponse(API_DeptList.class, getResult().toString()).getApi_deptList_dept().getApi_deptList_dept_elements();
                                            if (listData != null && listData.size() > 0) {
                                                for (API_DeptList_Dept_Element item : listData) {
                                                    // Departments with code "PC" are not stored
                                                    if (item.getDepartmentCode().equals("PC"))
                                                        continue;

                                                    // Each kept item becomes a new row with only code
                                                    // and name filled. No check is made here for a
                                                    // department already inserted by an earlier group.
                                                    GetDeptListDAO getDeptListDAO = new GetDeptListDAO();
                                                    getDeptListDAO.setDEP_DEPT(item.getDepartmentCode());
                                                    getDeptListDAO.setDEP_DNAM(item.getDepartmentName());

                                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(getDeptListDAO);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Sending message 3 in finally means success or failure is decided
                                // by what reached the table, not by whether individual requests
                                // threw.
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }).start();
                    break;

                case 1:
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> taskResult = new HashMap<>();

                            // The callback object is the row list that the case 3 thread set just
                            // before sending message 1.
                            taskResult.put("object", getCallbackObject());
                            // A missing callBack entry throws on toString, and the catch below
                            // then suppresses the callback entirely.
                            taskResult.put("callBack", ((HashMap) getRequest()).get("callBack").toString());

                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getDeptList");
                            getITaskCompleted().onTaskCompleted(true, taskResult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 2:
                    try {

                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> taskResult = new HashMap<>();

                            // The error text was set in onPostExecute before any message was sent,
                            // so it is present on every path that reaches here.
                            taskResult.put("errorMassage", getErrorMassage());
                            taskResult.put("callBack", ((HashMap) getRequest()).get("callBack").toString());

                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getDeptList");
                            getITaskCompleted().onTaskCompleted(false, taskResult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Success is judged only by whether any row exists after all
                                // groups ran; a null or empty list leads to message 2.
                                List<GetDeptListDAO> listData = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(GetDeptListDAO.class);
                                if (listData != null && listData.size() > 0) {
                                    setCallbackObject(listData);
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
            }

            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * Only stores context and request; nothing is checked until the request is cast to HashMap in
     * the handler.
     */
    public GetDeptListMultipleAsyncTask(Context context, Object request) {
        setContext(context);
        setRequest(request);
    }

    @Override
    public Object doInBackground(Object... params) {
        // Stays null when the task is cancelled, which onPostExecute treats as a failure.
        Object taskResult = null;

        try {
            if (!isCancelled()) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getDeptList");
                taskResult = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskResult;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            // Setting the error text first ensures that any later message 2 carries it.
            setErrorMassage(getContext().getString(R.string.no_related_department_information));
            // A null result makes the Boolean unboxing throw, and the catch turns that into
            // message 2. A false result sends no message.
            if ((Boolean) result) {
                // Clearing before message 0 means the table ends up holding only rows fetched in
                // this run.
                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetDeptListDAO.class);

                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception here, including a failed deleteAll, reports failure instead of
            // starting the fetch.
            handler.sendEmptyMessage(2);
        }
    }
}
