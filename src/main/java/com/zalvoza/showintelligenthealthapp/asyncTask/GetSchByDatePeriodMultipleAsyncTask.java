/*
 * Loads one doctor's shift schedule over a configurable number of days, stores the matching shifts
 * in the local SQLite table and reports success or failure to the task's completion listener. The
 * request map is unpacked in doInBackground, and onPostExecute clears the stored table, prepares
 * the failure message and sends message 0 to start the chain. The handler then runs a fixed
 * sequence of steps: 0 fetches the three noon periods into a shared list, 3 saves that list, and 4
 * checks the table and sends 1 (success) or 2 (failure). Steps 0, 3 and 4 each run on a new worker
 * thread and hand off by sending the next message. Two server formats are supported, chosen each
 * time by isOldCSWS: a form-encoded POST and a SOAP 1.2 envelope.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.HISDataDoctorsDataDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetDoctInfo_Element;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectList;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectList_Sect_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Each instance serves a single doctor; the fields below are shared between the handler steps and
 * their worker threads.
 */
public class GetSchByDatePeriodMultipleAsyncTask extends CustomBaseAsyncTask {
    /**
     * Supplies the department used in the query, the code that filters results and the name used
     * in the failure message; it is set only from the request map.
     */
    private HISDataDoctorsDataDAO hisDataDoctorsDataDAO = null;
    /**
     * Its doctor info and photo URL are copied onto every stored shift row.
     */
    private API_GetDoctInfo_Element api_getDoctInfo_element = null;
    /**
     * Filled by step 0 across all three noon rounds and read by step 3; it is replaced with a new
     * empty list each time step 0 runs.
     */
    private List<API_SectList_Sect_Element> api_sectList_sect_elementList_sum;
    /**
     * Default only; doInBackground overwrites it with the request's searchDate value before any
     * query is built.
     */
    private int searchDate = 30;//設定查詢資料範圍（單位：日）

    /**
     * The request is expected to be a HashMap with the keys searchDate, hisDataDoctorsDataDAO and
     * api_getDoctInfo_element.
     */
    public GetSchByDatePeriodMultipleAsyncTask(Context context, Object request) {
        //設定Activity的Context
        this.setContext(context);
        this.setRequest(request);
    }

    /**
     * Created when the task object is built, so callbacks run on that thread's Looper; message
     * numbers 0 to 4 are the steps of the chain.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    //查詢各時段排班資料
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //初始化參考資料
                                api_sectList_sect_elementList_sum = new LinkedList<API_SectList_Sect_Element>();
                                //初始化API連線參數集合
                                HashMap headers = new HashMap();
                                // The loop counter is also sent as the noon value, so three
                                // separate requests are made for noon 1, 2 and 3 over the same
                                // date range.
                                for (int i = 1; i <= 3; i++) {//重複撈取資料，共3次
                                    // Each round has its own catch, so a failed request or parse
                                    // only loses that noon period and the next round still runs.
                                    try {
                                        //<HTTP頭部資訊區塊>
                                        if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                                            // The same map is reused every round; put replaces the
                                            // Content-Type entry instead of adding another.
                                            headers.put("Content-Type", "application/x-www-form-urlencoded");
                                        } else {
                                            headers.put("Content-Type", "application/soap+xml; charset=utf-8");
                                        }
                                        //</HTTP頭部資訊區塊>
                                        //<API來源網址區塊>
                                        String apiUrl = "";
                                        if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                                            // Old format: base, service path and operation joined
                                            // by slashes, with the cookie-detection query string
                                            // appended.
                                            apiUrl = String.format("%s/%s/%s%s", "http://www.hospital-a.example", "WEBSERVICE/APPNETREG.ASMX", "getSectByDatePeriod", "?AspxAutoDetectCookieSupport=1");
                                        } else {
                                            // When getSoapAPI_HOSPITAL returns null, built-in
                                            // domain and service path are used; the operation goes
                                            // in the op query parameter.
                                            apiUrl = String.format("%s/%s?op=%s",
                                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital-b.example",
                                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
                                                    "getSchByDatePeriod"
                                            );
                                        }
                                        //</API來源網址區塊>
                                        //<API參數資料區塊>
                                        String apiParameter = "";
                                        // Both formats send the same dept, start date (today), end
                                        // date (today moved by searchDate days), noon and area;
                                        // the SOAP branch sends ZS as area when the hospital code
                                        // equals EHospitalInfo.CS, and the configured code
                                        // otherwise.
                                        if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                                            //call for 舊版 CS API
                                            apiParameter = String.format("dept=%s&startDate=%s&UntilDate=%s&noon=%s&area=%s",
                                                    hisDataDoctorsDataDAO.getDept(),
                                                    IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(),//現在日期yyyy/MM/dd
                                                            "yyyy/MM/dd"),
                                                    IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(),//再加上searchDate天 後日期yyyy/MM/dd
                                                            searchDate),
                                                            "yyyy/MM/dd"),
                                                    String.valueOf(i),
                                                    GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()
                                            );
                                        } else {
                                            //call for SOAP API
                                            apiParameter = String.format(
                                                    "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                                            "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                                                            "  <soap12:Body>\n" +
                                                            "    <getSchByDatePeriod xmlns=\"%s\">\n" +
                                                            "      <dept>%s</dept>\n" +
                                                            "      <StartDate>%s</StartDate>\n" +
                                                            "      <UntilDate>%s</UntilDate>\n" +
                                                            "      <noon>%s</noon>\n" +
                                                            "      <area>%s</area>\n" +
                                                            "    </getSchByDatePeriod>\n" +
                                                            "  </soap12:Body>\n" +
                                                            "</soap12:Envelope>",
                                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital-b.example/internet/webService/hisWebService/",
                                                    hisDataDoctorsDataDAO.getDept(),
                                                    IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(),//現在日期yyyy/MM/dd
                                                            "yyyy/MM/dd"),
                                                    IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(),//再加上searchDate天 後日期yyyy/MM/dd
                                                            searchDate),
                                                            "yyyy/MM/dd"),
                                                    String.valueOf(i),
                                                    GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ?
                                                            "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()
                                            );
                                        }
                                        //</API參數資料區塊>
                                        //更新Log資訊
                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(Log.INFO, TAG, apiParameter);
                                        //執行API連線
                                        setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(
                                                IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(
                                                        "POST",
                                                        apiUrl,
                                                        headers,
                                                        apiParameter,
                                                        "UTF-8",
                                                        "UTF-8"
                                                ).toString()
                                        ));
                                        //<解析XML資料區塊>
                                        if (getResult() != null && getResult().toString().length() > 0) {
                                            //更新Log資訊
                                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(Log.INFO, TAG, getResult().toString());
                                            // Element 1 of the split is the text after the first
                                            // list opening tag. For a reply ending in an empty
                                            // list, that text is exactly the closing tags, so
                                            // parsing is skipped. A reply without that tag makes
                                            // the index throw, which this round's catch handles.
                                            if (!getResult().toString().split("<root><sectList>")[1].equals("</sectList></root>")) {
                                                // Parses the whole reply into API_SectList and takes
                                                // the element list nested in its sect list.
                                                List<API_SectList_Sect_Element> api_sectList_sect_elements = IBaseUtilManager.PARSER_UTIL.getResponse(
                                                        API_SectList.class,
                                                        getResult().toString())
                                                        .getApi_sectList_sect()
                                                        .getApi_sectList_sect_elements();
                                                if (api_sectList_sect_elements != null) {
                                                    if (api_sectList_sect_elements.size() > 0) {
                                                        for (API_SectList_Sect_Element api_sectList_sect_element : api_sectList_sect_elements) {
                                                            // Results of all rounds are appended to one list;
                                                            // entries repeated across rounds are kept as they
                                                            // are.
                                                            api_sectList_sect_elementList_sum.add(api_sectList_sect_element);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        //</解析XML資料區塊>
                                    } catch (Exception ee) {
                                        // The round's exception is only printed; the loop moves on
                                        // to the next noon value.
                                        ee.printStackTrace();
                                    }
                                }
                            } catch (final Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Sent from finally, so the save step runs even if every round
                                // failed, in which case it finds the list empty.
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }).start();
                    // Breaks right after starting the thread; the handler does not wait for the
                    // fetch.
                    break;
                case 1:
                    if (getITaskCompleted() != null) {
                        // Success path, reached only when step 4 found at least one stored row.
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(Log.VERBOSE, TAG, "getSchByDatePeriod");
                        // With no listener registered, nothing is reported.
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;
                case 2:
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(Log.DEBUG, TAG, "getSchByDatePeriod");
                        // The message passed here is the one prepared in onPostExecute with the
                        // doctor name and day count.
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
                case 3:
                    //將該醫師的排班資料存入資料庫
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The list is null only if step 0 never started its thread; an
                                // empty list stores nothing.
                                if (api_sectList_sect_elementList_sum != null) {
                                    if (api_sectList_sect_elementList_sum.size() > 0) {
                                        for (API_SectList_Sect_Element api_sect : api_sectList_sect_elementList_sum) {
                                            // Only entries whose doctor number equals the selected
                                            // doctor's code are stored. An entry with a null
                                            // doctor number is skipped, and step 4 still
                                            // follows.
                                            if (api_sect.getDoctorNo() != null && api_sect.getDoctorNo().equals(hisDataDoctorsDataDAO.getCode())) {
                                                // Builds a new row per matching shift; the table was
                                                // cleared in onPostExecute, so rows only come from
                                                // this run.
                                                GetSectByNoonDAO data = new GetSectByNoonDAO();
                                                // Old-format dates are stored unchanged; otherwise
                                                // the date is passed through convertToADDate with
                                                // pattern yyyyMMdd and then written as yyyy/MM/dd.
                                                data.setSect_LIM_DATE(GlobalFunctionUtil.getInstance().isOldCSWS() ? api_sect.getDate() :
                                                        IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.convertToADDate(api_sect.getDate(), "yyyyMMdd"), "yyyy/MM/dd"));
                                                data.setSect_LIM_WEEK(api_sect.getWeek());
                                                data.setSect_LIM_NOON(api_sect.getNoon());
                                                data.setSect_LIM_SECT(api_sect.getSectId());
                                                data.setSect_LIM_DEPT(api_sect.getDeptId());
                                                // Old format trims and then removes every cs
                                                // substring, so " cs123 " becomes "123"; the other
                                                // format only trims.
                                                data.setSect_LIM_DTNO(api_sect.getDoctorNo() != null ? (GlobalFunctionUtil.getInstance().isOldCSWS() ? api_sect.getDoctorNo().trim().replaceAll("cs", "") : api_sect.getDoctorNo().trim()) : null);
                                                data.setSect_DOC_DTNM(api_sect.getDoctorName() != null ? api_sect.getDoctorName().trim() : null);
                                                // The same doctor info element is used for every
                                                // row; it comes from the request map.
                                                data.setGetDoctInfo_doctInfo(api_getDoctInfo_element.getDoctInfo());
                                                data.setGetDoctInfo_photoUrl(api_getDoctInfo_element.getPhotoUrl());
                                                // Each matching shift is inserted one at a time as
                                                // it is built.
                                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(data);
                                            }
                                        }
                                    }
                                }
                            } catch (final Exception e) {
                                // A failed insert stops the loop, but the rows already inserted
                                // stay and the check still follows.
                                e.printStackTrace();
                            } finally {
                                // Sent from finally, so the check in step 4 always follows the
                                // save attempt.
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }).start();
                    break;
                case 4:
                    //檢查資料庫是否有排班資料
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Reads every row of the table, so the result counts everything
                                // stored after the clear in onPostExecute.
                                List<GetSectByNoonDAO> items = (List<GetSectByNoonDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(GetSectByNoonDAO.class);
                                if (items != null) {
                                    if (items.size() > 0) {
                                        //發生成功訊息
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        //發生失敗訊息
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    //發生失敗訊息
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                // If reading the table throws, neither message 1 nor message 2 is
                                // sent and the listener is not called.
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

    @Override
    public Object doInBackground(Object... params) {
        try {
            // A cancelled task returns false, so onPostExecute starts nothing.
            if (!isCancelled()) {
                //更新Log資訊
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getSchByDatePeriod");
                // With no request, the defaults stay in place and the result is still true.
                if (getRequest() != null) {
                    //取得Request已有資料
                    searchDate = (int) ((HashMap) getRequest()).get("searchDate");
                    hisDataDoctorsDataDAO = (HISDataDoctorsDataDAO) ((HashMap) getRequest()).get("hisDataDoctorsDataDAO");
                    api_getDoctInfo_element = (API_GetDoctInfo_Element) ((HashMap) getRequest()).get("api_getDoctInfo_element");
                }
                // True here only means the request was read; the network work starts later from
                // onPostExecute.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPostExecute(Object returnValue) {
        // The base class runs first, then the chain starts only on a true result.
        super.onPostExecute(returnValue);
        try {
            // Casts the doInBackground result; only true starts the fetch.
            if ((boolean) returnValue) {//執行成功
                //清除舊資料並設定失敗訊息
                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetSectByNoonDAO.class);
                // Prepared before any query so that step 2 reports it if no shift is stored; it
                // needs hisDataDoctorsDataDAO, so a request without it throws here.
                setErrorMassage(String.format(getContext().getString(R.string.no_sect_by_doctor_register_with_name_and_day),
                        hisDataDoctorsDataDAO.getName(),
                        String.valueOf(searchDate)));
                //開始查詢排班資料
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            // Any exception while clearing or preparing still reports failure to the listener
            // through message 2.
            e.printStackTrace();
            //發生失敗訊息
            handler.sendEmptyMessage(2);
        }
    }
}
