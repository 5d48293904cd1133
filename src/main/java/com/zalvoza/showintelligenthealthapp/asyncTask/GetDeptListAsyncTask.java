/*
 * Fetches the department list for a date window from the hospital web service, rebuilds the local
 * department table from it and reports success or failure to the task's listener. doInBackground
 * posts a form-encoded request or a SOAP 1.2 envelope, depending on isOldCSWS, and returns the
 * response text or null. When text comes back, onPostExecute clears the table, stores the cleaned
 * text and sends message 0. The Handler then parses on a worker thread, which inserts rows and
 * sends message 1 or 2 back so the listener is called.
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

/**
 * 取得科別資訊並儲存DB
 */
public class GetDeptListAsyncTask extends CustomBaseAsyncTask {
    /**
     * The request must be a HashMap with an Integer "searchDate" and a "callBack" entry, because
     * later steps cast the request and read both keys.
     */
    public GetDeptListAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    /**
     * Bound to the constructing thread's Looper, so the listener runs there while parsing and
     * inserts stay on message 0's worker thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //背景解析回應
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The table was already cleared in onPostExecute, so a failure
                                // here leaves it empty.
                                if (getResult() == null || getResult().toString().length() <= 0) {
                                    handler.sendEmptyMessage(2);
                                    return;
                                }
                                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
                                // If getApi_deptList_dept returns null, the chained call throws
                                // and the catch reports failure.
                                List<API_DeptList_Dept_Element> api_deptList_dept_element = IBaseUtilManager.PARSER_UTIL.getResponse(API_DeptList.class, getResult().toString()).getApi_deptList_dept().getApi_deptList_dept_elements();
                                if (api_deptList_dept_element == null || api_deptList_dept_element.size() <= 0) {
                                    handler.sendEmptyMessage(2);
                                    return;
                                }
                                // Each department except code "PC" becomes one row, with code and
                                // name stored as received. A null code throws on equals, which
                                // ends the loop with failure while the rows inserted before it
                                // stay.
                                for (API_DeptList_Dept_Element element : api_deptList_dept_element) {
                                    if (element.getDepartmentCode().equals("PC")) {
                                        continue;
                                    }
                                    GetDeptListDAO getDeptListDAO = new GetDeptListDAO();
                                    getDeptListDAO.setDEP_DEPT(element.getDepartmentCode());
                                    getDeptListDAO.setDEP_DNAM(element.getDepartmentName());
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(getDeptListDAO);
                                }
                                // This task never calls setCallbackObject, so the parsed
                                // departments are kept only in the table.
                                handler.sendEmptyMessage(1);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    // The success payload holds getCallbackObject under "object" and the
                    // "callBack" text. A request without "callBack" throws here, and the listener
                    // is not called.
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("object", getCallbackObject());
                            hashMap.put("callBack", ((HashMap) getRequest()).get("callBack").toString());
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getDeptList");
                            getITaskCompleted().onTaskCompleted(true, hashMap);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 2:
                    // Unlike the chart lookup's failure payload, this one has no "request" entry.
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("errorMassage", getErrorMassage());
                            hashMap.put("callBack", ((HashMap) getRequest()).get("callBack").toString());
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getDeptList");
                            getITaskCompleted().onTaskCompleted(false, hashMap);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Posts the department query for the configured backend and returns the response text, or null
     * when the task is cancelled or any exception occurs.
     */
    @Override
    public Object doInBackground(Object... params) {
        try {
            if (!this.isCancelled()) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getDeptList");
                HashMap headers = new HashMap();
                StringBuilder parma = new StringBuilder();
                parma.setLength(0);
                String url;
                // startDate is today. endDate is the date getDateBeforeOrAfter derives from now
                // and the request's "searchDate". Both use yyyy/MM/dd, and deptGroup is always
                // sent empty. A non-Integer "searchDate" throws ClassCastException, which ends in
                // a null result.
                if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                    url = String.format("%s/%s/%s%s", "http://www.hospital-one.example", "WEBSERVICE/APPNETREG.ASMX", "getDeptList", "?AspxAutoDetectCookieSupport=1");
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    parma.append(String.format("startDate=%s&endDate=%s&deptGroup=%s&area=%s",
                            IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd"), IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), (Integer) ((HashMap) getRequest()).get("searchDate")), "yyyy/MM/dd"), "", GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()));
                } else {
                    url = String.format("%s/%s?op=%s",
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital-two.example"),
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx"),
                            "getDeptList");
                    headers.put("Content-Type", "application/soap+xml; charset=utf-8");
                    // Uses the same dates as the form request. Host, path and namespace come from
                    // getSoapAPI_HOSPITAL when that map is non-null, and area maps
                    // EHospitalInfo.CS to "ZS".
                    parma.append(String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                    "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                                    "  <soap12:Body>\n" +
                                    "    <getDeptList xmlns=\"%s\">\n" +
                                    "      <startDate>%s</startDate>\n" +
                                    "      <endDate>%s</endDate>\n" +
                                    "      <deptGroup>%s</deptGroup>\n" +
                                    "      <area>%s</area>\n" +
                                    "    </getDeptList>\n" +
                                    "  </soap12:Body>\n" +
                                    "</soap12:Envelope>",
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital-two.example/internet/webService/hisWebService/"),
                            IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd"),
                            IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), (Integer) ((HashMap) getRequest()).get("searchDate")), "yyyy/MM/dd"),
                            "",
                            (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode())));
                }
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, parma.toString());
                return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, headers, parma.toString(), "UTF-8", "UTF-8").toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            // Set first, so every later failure, including those from the parsing thread, reports
            // the no-department text.
            setErrorMassage(getContext().getString(R.string.no_related_department_information));
            if (result != null && result.toString().length() > 0) {
                // The table is cleared only when the response has text, and before parsing. A null
                // or empty response keeps the previous rows, while a response that then fails to
                // parse leaves the table empty.
                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetDeptListDAO.class);
                setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(result.toString()));
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
}
