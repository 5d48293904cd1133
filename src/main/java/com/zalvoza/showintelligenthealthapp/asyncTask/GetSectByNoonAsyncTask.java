/*
 * Fetches the clinic sessions for one department, date and half-day from a hospital web service,
 * caches them in SQLite, then tells the completion listener whether any were found. doInBackground
 * copies the request values into fields. onPostExecute then clears the GetSectByNoonDAO table and
 * starts the handler chain with message 0. Message 0 posts the request on a worker thread and
 * gathers the parsed elements into a shared list. Message 3 converts and inserts them, message 4
 * re-reads the table and sends 1 or 2, and those two call the listener.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectList;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectList_Sect_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class GetSectByNoonAsyncTask extends CustomBaseAsyncTask {
    /**
     * Filled by the message 0 thread and read by the message 3 thread; message 3 is only sent from
     * the first thread's finally block, so reading starts after all appends are done.
     */
    private List<API_SectList_Sect_Element> api_sectList_sect_elementList_sum = null;
    /**
     * These three are set by doInBackground and read later on the message 0 worker thread.
     */
    private String deptCode = null;
    private String date_select = null;
    private String noon_select = null;

    public GetSectByNoonAsyncTask(Context context, Object request) {
        setContext(context);
        setRequest(request);
    }

    /**
     * Built with the Looper of the thread that constructs the task. Cases 1 and 2 run the listener
     * on that thread, while cases 0, 3 and 4 push their slow work onto new threads.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A fresh list on each run, so elements from an earlier run are
                                // not inserted again.
                                api_sectList_sect_elementList_sum = new LinkedList();

                                //設項相關資訊
                                HashMap<String, String> params = new HashMap<>();

                                String reqURL = null;
                                String soapAPI = null;

                                String API_LUNCHDATE_SOAPWARP_BIGIN = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                        "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                                        "  <soap12:Body>\n" +
                                        "    <getSectByNoon xmlns=\"%s\">\n";

                                String API_LUNCHDATE_SOAPWAPR_BODY = "      <dept>%s</dept>\n" +
                                        "      <yyyymmdd>%s</yyyymmdd>\n" +
                                        "      <noon>%s</noon>\n" +
                                        "      <area>%s</area>\n" +
                                        "      <build>%s</build>\n";

                                String API_LUNCHDATE_SOAPWARP_END = "    </getSectByNoon>\n" +
                                        "  </soap12:Body>\n" +
                                        "</soap12:Envelope>";

                                // Two request styles: a form-encoded POST to a fixed endpoint, or
                                // a SOAP 1.2 envelope posted to a configurable endpoint.
                                if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                                    reqURL = String.format("%s/%s/%s%s"
                                            , "http://www.hospital-a.example"
                                            , "WEBSERVICE/APPNETREG.ASMX"
                                            , "getSectByNoon"
                                            , "?AspxAutoDetectCookieSupport=1");

                                    params.put("Content-Type", "application/x-www-form-urlencoded");

                                    // Form body: the date is sent as startDate, area carries the
                                    // current hospital code and build is left empty.
                                    soapAPI = String.format("dept=%s&startDate=%s&noon=%s&area=%s&build=%s"
                                            , deptCode
                                            , date_select
                                            , noon_select
                                            , GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()
                                            , "");
                                } else {
                                    // When no hospital map is configured, built-in domain and path
                                    // defaults are used; the result reads as
                                    // "domain/path?op=getSectByNoon".
                                    reqURL = String.format("%s/%s?op=%s"
                                            , GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital-b.example"
                                            , GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx"
                                            , "getSectByNoon");

                                    params.put("Content-Type", "application/soap+xml; charset=utf-8");

                                    soapAPI = API_LUNCHDATE_SOAPWARP_BIGIN
                                            + API_LUNCHDATE_SOAPWAPR_BODY
                                            + API_LUNCHDATE_SOAPWARP_END;

                                    // The joined template has six %s slots: the namespace in the
                                    // opening part, then dept, yyyymmdd, noon, area and build in
                                    // the body. Area is the hospital code, except that the
                                    // EHospitalInfo.CS code is replaced by "ZS"; build is empty.
                                    soapAPI = String.format(
                                            soapAPI,
                                            GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital-b.example/internet/webService/hisWebService/"
                                            , deptCode
                                            , date_select
                                            , noon_select
                                            , !GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode() : "ZS"
                                            , "");
                                }

                                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, soapAPI);

                                // POSTs the body with UTF-8 for both request and response, passes
                                // the reply through processHtmlTag and stores it as the task
                                // result. Any exception here, including toString on a null reply,
                                // jumps to the catch and skips parsing.
                                setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.
                                        getAPIConnection("POST"
                                                , reqURL, params, soapAPI, "UTF-8", "UTF-8").toString()));

                                // An empty reply is not parsed, so nothing is added from this
                                // call.
                                if (getResult() != null && getResult().toString().length() > 0) {
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());

                                    // The reply is parsed as API_SectList and only its sect
                                    // element list is kept; a null or empty list adds nothing.
                                    List<API_SectList_Sect_Element> api_sectList_sect_elementList =
                                            IBaseUtilManager.PARSER_UTIL.getResponse(API_SectList.class, getResult().toString()).getApi_sectList_sect().getApi_sectList_sect_elements();

                                    if (api_sectList_sect_elementList != null && api_sectList_sect_elementList.size() > 0) {
                                        for (API_SectList_Sect_Element api_sectList_sect_element : api_sectList_sect_elementList) {
                                            api_sectList_sect_elementList_sum.add(api_sectList_sect_element);
                                        }
                                    }
                                }

                                // CA: query again with build "KF" and add those results too
                                if (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CA.toString())) {
                                    // For the EHospitalInfo.CA code, a second envelope is sent to
                                    // the same reqURL with the same headers. It carries the
                                    // hospital code as area and "KF" as build, and its elements
                                    // are appended after those of the first call.
                                    soapAPI = String.format(
                                            API_LUNCHDATE_SOAPWARP_BIGIN
                                                    + API_LUNCHDATE_SOAPWAPR_BODY
                                                    + API_LUNCHDATE_SOAPWARP_END
                                            , (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital-b.example/internet/webService/hisWebService/")
                                            , deptCode
                                            , date_select
                                            , noon_select
                                            , GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()
                                            , "KF");

                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, soapAPI);

                                    // This overwrites the task result with the second reply; only
                                    // the collected list carries both replies forward.
                                    setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.
                                            getAPIConnection("POST"
                                                    , reqURL, params, soapAPI, "UTF-8", "UTF-8").toString()));

                                    if (getResult() != null && getResult().toString().length() > 0) {
                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());

                                        List<API_SectList_Sect_Element> api_sectList_sect_elementList =
                                                IBaseUtilManager.PARSER_UTIL.getResponse(API_SectList.class, getResult().toString()).getApi_sectList_sect().getApi_sectList_sect_elements();

                                        if (api_sectList_sect_elementList != null && api_sectList_sect_elementList.size() > 0) {
                                            for (API_SectList_Sect_Element api_sectList_sect_element : api_sectList_sect_elementList) {
                                                api_sectList_sect_elementList_sum.add(api_sectList_sect_element);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Sent from finally, so step 3 runs even when a request or parse
                                // fails, and it stores whatever was collected before the failure.
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getSectByNoon");
                        // Success hands the listener the callback object, not the rows; the caller
                        // reads them from the GetSectByNoonDAO table.
                        getITaskCompleted().onTaskCompleted(Boolean.TRUE, getCallbackObject());
                    }
                    break;
                case 2:
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getSectByNoon");
                        // The error text is the one set in onPostExecute before the chain began.
                        getITaskCompleted().onTaskCompleted(Boolean.FALSE, getErrorMassage());
                    }
                    break;
                case 3:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // With no elements, nothing is inserted. Step 4 then finds the
                                // table that onPostExecute emptied and reports failure through
                                // message 2.
                                if (api_sectList_sect_elementList_sum != null && api_sectList_sect_elementList_sum.size() > 0) {
                                    for (API_SectList_Sect_Element data : api_sectList_sect_elementList_sum) {
                                        GetSectByNoonDAO getSectByNoonDAO = new GetSectByNoonDAO();

                                        // A date without "/" is read by convertToADDate with the
                                        // "yyyyMMdd" pattern and rewritten as "yyyy/MM/dd"; a date
                                        // that already contains "/" is stored unchanged.
                                        getSectByNoonDAO.setSect_LIM_DATE(!data.getDate().contains("/") ?
                                                IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.convertToADDate(data.getDate(), "yyyyMMdd"), "yyyy/MM/dd") : data.getDate());
                                        getSectByNoonDAO.setSect_LIM_WEEK(data.getWeek());
                                        getSectByNoonDAO.setSect_LIM_NOON(data.getNoon());
                                        getSectByNoonDAO.setSect_LIM_SECT(data.getSectId());
                                        getSectByNoonDAO.setSect_LIM_DEPT(data.getDeptId());
                                        // Trims the doctor number, and in the form-post mode also
                                        // removes each "cs": " cs123 " becomes "123". A null
                                        // number stays null.
                                        getSectByNoonDAO.setSect_LIM_DTNO(data.getDoctorNo() != null ? (GlobalFunctionUtil.getInstance().isOldCSWS() ? data.getDoctorNo().trim().replaceAll("cs", "") : data.getDoctorNo().trim()) : null);
                                        getSectByNoonDAO.setSect_DOC_DTNM(data.getDoctorName() != null ? data.getDoctorName().trim() : null);

                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(getSectByNoonDAO);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Sent from finally, so the count check in step 4 runs even if an
                                // insert throws part way.
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }).start();
                    break;
                case 4:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Reads every row of the table. Since onPostExecute deleted all
                                // rows before message 0, the rows come from this run's inserts.
                                List<GetSectByNoonDAO> getSectByNoonDAOList = (List<GetSectByNoonDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(GetSectByNoonDAO.class);

                                if (getSectByNoonDAOList != null && getSectByNoonDAOList.size() > 0) {
                                    // Any stored row counts as success; otherwise message 2
                                    // reports the preset error message.
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // If findAll throws, the catch below sends neither message, so
                                    // the listener is not called.
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
            }
            // Returning false also lets Handler run its own handleMessage, which does nothing by
            // default.
            return false;
        }
    });

    @Override
    public Object doInBackground(Object... params) {
        try {
            // A cancelled task returns null, which onPostExecute turns into a failure report.
            if (!isCancelled()) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getSectByNoon");

                if (getRequest() != null) {
                    // The request must be a HashMap holding deptCode, noon_select and a Date under
                    // date_select. A missing key throws, the catch logs it, and the method returns
                    // null.
                    deptCode = ((HashMap<String, Object>) getRequest()).get("deptCode").toString();
                    noon_select = ((HashMap<String, Object>) getRequest()).get("noon_select").toString();
                    // The date is formatted as "yyyy/MM/dd" here, and that string is sent as is in
                    // either request style.
                    date_select = IBaseUtilManager.DATE_TIME_UTIL.getDate((Date) ((HashMap<String, Object>) getRequest()).get("date_select"), "yyyy/MM/dd");
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        try {
            // A null result throws when it is unboxed, and the catch below sends message 2. A
            // false result starts nothing.
            if ((Boolean) result) {
                // Clears earlier rows first, so the count in step 4 reflects only this fetch.
                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetSectByNoonDAO.class);
                // Set before the chain starts, so a failure reported by message 2 always carries
                // this text.
                setErrorMassage(getContext().getString(R.string.no_related_clinic_information));
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Runs on the thread that called onPostExecute, so the listener still hears of
            // failures here, such as a null result or a throwing delete.
            handler.sendEmptyMessage(2);
        }
    }
}
