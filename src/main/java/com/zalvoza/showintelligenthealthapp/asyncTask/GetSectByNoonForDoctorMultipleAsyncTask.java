/*
 * Collects one doctor's clinic sessions over a range of days, stores them in the local SQLite
 * table for GetSectByNoonDAO, and tells the task listener whether any rows were saved.
 * doInBackground only reads the request map, and onPostExecute clears the table, prepares the
 * failure text and starts a chain of handler messages. Message 0 queries every day and session
 * slot on a worker thread, 3 filters and inserts the results on another, and 4 counts the rows and
 * sends 1 (success) or 2 (failure). The collected list, the doctor objects and searchDate are
 * fields shared between these threads, and each step starts only when the previous one sends its
 * message.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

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

public class GetSectByNoonForDoctorMultipleAsyncTask extends CustomBaseAsyncTask {
    /**
     * Filled by the message-0 worker with every parsed section from every response, then read by
     * the message-3 worker; it is recreated on each message 0.
     */
    private List<API_SectList_Sect_Element> api_sectList_sect_elementList_sum= null;
    /**
     * Doctor whose department is queried and whose code filters the results; both come from the
     * request map.
     */
    private HISDataDoctorsDataDAO hisDataDoctorsDataDAO= null;
    /**
     * Supplies the doctor info text and photo URL copied onto every stored row.
     */
    private API_GetDoctInfo_Element api_getDoctInfo_element = null;
    /**
     * Number of day offsets to query, each with three session slots; it stays at 30 when the
     * request is null.
     */
    private int searchDate = 30;

    /**
     * The request is expected to be a HashMap<String, Object> with the keys searchDate,
     * hisDataDoctorsDataDAO and api_getDoctInfo_element, which doInBackground reads.
     */
    public GetSectByNoonForDoctorMultipleAsyncTask(Context _context, Object _request) {
        this.setContext(_context);
        this.setRequest(_request);
    }

    /**
     * Makes no network or database call; it only copies the request values into fields and returns
     * true, or null if cancelled or if reading the map throws.
     */
    @Override
    public Object doInBackground(Object... _parem) {
        Object result = null;
        try {
            if(!this.isCancelled())
            {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, this.TAG, "getSectByNoon");

                if (this.getRequest() != null) {
                    // A missing searchDate key unboxes null and throws NullPointerException, which
                    // the catch absorbs, leaving result null.
                    this.searchDate = (Integer)((HashMap<String, Object>) this.getRequest()).get("searchDate");
                    this.hisDataDoctorsDataDAO = (HISDataDoctorsDataDAO)((HashMap<String, Object>) this.getRequest()).get("hisDataDoctorsDataDAO");
                    this.api_getDoctInfo_element = (API_GetDoctInfo_Element)((HashMap<String, Object>) this.getRequest()).get("api_getDoctInfo_element");
                }
                // True is returned even when the request is null, so the query then runs with the
                // default searchDate and null doctor fields.
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs after doInBackground and starts the handler chain; the queries themselves run later on
     * worker threads.
     */
    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        try {
            // A null result (cancelled or failed doInBackground) throws on unboxing here, so the
            // catch below reports failure through message 2.
            if ((boolean) result) {
                // Old rows are removed first so that the count in message 4 reflects only this
                // search.
                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetSectByNoonDAO.class);

                // The failure text is prepared now, with the doctor name and day count, because
                // message 2 later passes getErrorMassage to the listener without building it.
                this.setErrorMassage(String.format(this.getContext()
                        .getString(R.string.no_sect_by_doctor_register_with_name_and_day),
                        ((HISDataDoctorsDataDAO)((HashMap<String, Object>) this.getRequest()).get("hisDataDoctorsDataDAO")).getName(),
                        String.valueOf(this.searchDate)));

                // Message 0 starts the network loop; this method does not wait for it.
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reports failure through the same path as an empty result.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Built with Handler(Callback) and no Looper, so it is bound to the Looper of the thread that
     * constructs this task, and every listener callback runs on that thread. The cases form a
     * fixed sequence: 0, then 3, then 4, then 1 or 2.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message _message) {
            // 接收從指定執行緒中傳來的訊息
            switch (_message.what) {
                // Network phase, run on a new thread so the handler's thread is not blocked by up
                // to searchDate × 3 (or × 6) requests.
                case 0: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A fresh list per run, so results from an earlier run of this
                                // object are not carried over.
                                api_sectList_sect_elementList_sum = new LinkedList<API_SectList_Sect_Element>();

                                // i is the day offset passed to getDateBeforeOrAfter with today's
                                // date, so 0 is today. With searchDate 30 this makes 30 × 3 = 90
                                // requests, or 180 for CA with the extra KF request.
                                for (int i = 0; i < searchDate; i++) {
                                    // j is sent as the noon value, 1 to 3, one request per session
                                    // slot of each day.
                                    for (int j = 1; j <= 3; j++) {
                                        String request = null;
                                        String url = null, method = null;
                                        try {
                                            HashMap<String, String> headerProperties = new HashMap<String, String>();

                                            // The old branch posts form fields to a fixed
                                            // endpoint. The other branch posts a SOAP 1.2 envelope
                                            // to an endpoint taken from getSoapAPI_HOSPITAL, or to
                                            // defaults when that map is null.
                                            if (GlobalFunctionUtil.getInstance().isOldCSWS() == true) {
                                                url = String.format("%s/%s/%s%s",
                                                        "http://www.branch-portal.example",
                                                        "WEBSERVICE/APPNETREG.ASMX",
                                                        "getSectByNoon",
                                                        "?AspxAutoDetectCookieSupport=1");

                                                method = "POST";

                                                // The form body is sent URL-encoded, so the values
                                                // in request are inserted by String.format without
                                                // escaping.
                                                headerProperties.put("Content-Type", "application/x-www-form-urlencoded");

                                                // area carries the hospital code as is, and build is
                                                // always empty for this request.
                                                request = String.format("dept=%s&startDate=%s&noon=%s&area=%s&build=%s",
                                                        hisDataDoctorsDataDAO.getDept(),
                                                        IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), i), "yyyy/MM/dd"),
                                                        j,
                                                        GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),
                                                        "");
                                            } else {
                                                // Domain and service path are looked up separately
                                                // in the same map, each falling back to its own
                                                // default when the map is null.
                                                url = String.format("%s/%s?op=%s",
                                                        GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null
                                                                ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN")
                                                                : "https://www.hospital.example",
                                                        GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null
                                                                ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE")
                                                                : "internet/webservice/hisWebService/registerService.asmx",
                                                        "getSectByNoon");

                                                method = "POST";

                                                // Matches the soap12 envelope built below; both go
                                                // to the same url with op=getSectByNoon.
                                                headerProperties.put("Content-Type", "application/soap+xml; charset=utf-8");

                                                // Unlike the form branch, area is sent as "ZS" when
                                                // the hospital code equals EHospitalInfo.CS; any
                                                // other code is sent unchanged. build stays empty.
                                                request = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                                                "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                                                                "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                                                                "xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                                                                "  <soap12:Body>\n" +
                                                                "    <getSectByNoon xmlns=\"%s\">\n" +
                                                                "      <dept>%s</dept>\n" +
                                                                "      <yyyymmdd>%s</yyyymmdd>\n" +
                                                                "      <noon>%s</noon>\n" +
                                                                "      <area>%s</area>\n" +
                                                                "      <build>%s</build>\n" +
                                                                "    </getSectByNoon>\n" +
                                                                "  </soap12:Body>\n" +
                                                                "</soap12:Envelope>",
                                                        GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null
                                                                ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP")
                                                                : "http://www.hospital.example/internet/webService/hisWebService/",
                                                        hisDataDoctorsDataDAO.getDept(),
                                                        IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), i), "yyyy/MM/dd"),
                                                        j,
                                                        GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),
                                                        "");
                                            }

                                            // Logs the full request body at level 4 before
                                            // sending.
                                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, request);

                                            // The response is converted with toString and passed
                                            // through processHtmlTag before parsing. If the
                                            // connection returns null, toString throws and the
                                            // inner catch skips the rest of this slot. setResult
                                            // is overwritten on each call, so afterwards it holds
                                            // only the last response.
                                            GetSectByNoonForDoctorMultipleAsyncTask.this.setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(method, url, headerProperties, request, "UTF-8", "UTF-8").toString()));
                                            // An empty response is skipped without parsing, so it
                                            // adds nothing but does not stop the loop.
                                            if (GetSectByNoonForDoctorMultipleAsyncTask.this.getResult() != null) {
                                                if (GetSectByNoonForDoctorMultipleAsyncTask.this.getResult().toString().length() > 0) {
                                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, GetSectByNoonForDoctorMultipleAsyncTask.this.getResult().toString());

                                                    // Every element of the parsed list is appended, for
                                                    // all doctors of the department. Filtering by doctor
                                                    // happens later in message 3.
                                                    List<API_SectList_Sect_Element> api_sectList_sect_element = IBaseUtilManager.PARSER_UTIL.getResponse(API_SectList.class, GetSectByNoonForDoctorMultipleAsyncTask.this.getResult().toString()).getApi_sectList_sect().getApi_sectList_sect_elements();
                                                    if (api_sectList_sect_element != null) {
                                                        if (api_sectList_sect_element.size() > 0) {
                                                            for (API_SectList_Sect_Element api_sectList_sect_element_item : api_sectList_sect_element) {
                                                                api_sectList_sect_elementList_sum.add(api_sectList_sect_element_item);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // CA also queries the KF building, reusing the URL and headers of the first request
                                            if (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CA.toString()) == true) {
                                                // For CA the slot gets a second request that reuses
                                                // url and headerProperties from above. Its body
                                                // differs from the SOAP body above only in area,
                                                // which is the raw code, and build, which is KF.
                                                method = "POST";

                                                request = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                                                "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                                                                "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                                                                "xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                                                                "  <soap12:Body>\n" +
                                                                "    <getSectByNoon xmlns=\"%s\">\n" +
                                                                "      <dept>%s</dept>\n" +
                                                                "      <yyyymmdd>%s</yyyymmdd>\n" +
                                                                "      <noon>%s</noon>\n" +
                                                                "      <area>%s</area>\n" +
                                                                "      <build>%s</build>\n" +
                                                                "    </getSectByNoon>\n" +
                                                                "  </soap12:Body>\n" +
                                                                "</soap12:Envelope>",
                                                        GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null
                                                                ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP")
                                                                : "http://www.hospital.example/internet/webService/hisWebService/",
                                                        hisDataDoctorsDataDAO.getDept(),
                                                        IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), i), "yyyy/MM/dd"),
                                                        j,
                                                        GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),
                                                        "KF");

                                                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, request);

                                                // Parsed and appended like the first response, so
                                                // both buildings' sections end up in the same list.
                                                GetSectByNoonForDoctorMultipleAsyncTask.this.setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(method, url, headerProperties, request, "UTF-8", "UTF-8").toString()));
                                                if (GetSectByNoonForDoctorMultipleAsyncTask.this.getResult() != null) {
                                                    if (GetSectByNoonForDoctorMultipleAsyncTask.this.getResult().toString().length() > 0) {
                                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, GetSectByNoonForDoctorMultipleAsyncTask.this.getResult().toString());

                                                        List<API_SectList_Sect_Element> api_sectList_sect_element = IBaseUtilManager.PARSER_UTIL.getResponse(API_SectList.class, GetSectByNoonForDoctorMultipleAsyncTask.this.getResult().toString()).getApi_sectList_sect().getApi_sectList_sect_elements();
                                                        if (api_sectList_sect_element != null) {
                                                            if (api_sectList_sect_element.size() > 0) {
                                                                for (API_SectList_Sect_Element api_sectList_sect_element_item : api_sectList_sect_element) {
                                                                    api_sectList_sect_elementList_sum.add(api_sectList_sect_element_item);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Catching per slot means one failed day and session
                                            // only loses that slot, and the loop goes on to the
                                            // next j. If the first request of a CA slot throws,
                                            // its KF request is skipped too.
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Sent from finally, so the storage phase starts after the loop
                                // even if it ended with an exception, working on whatever was
                                // collected.
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }).start();
                    break;
                }
                // Success: passes the callback object set elsewhere on the task, not the stored
                // rows; the listener reads those from the database.
                case 1: {
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getSectByNoon");

                        getITaskCompleted().onTaskCompleted(true, GetSectByNoonForDoctorMultipleAsyncTask.this.getCallbackObject());
                    }

                    break;
                }
                // Reached when no rows were stored or the task failed before querying; the
                // listener gets the message prepared in onPostExecute.
                case 2: {
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getSectByNoon");

                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }

                    break;
                }
                // Storage phase on another worker thread. It reads the list only after message 3,
                // which the network worker sends after its loop, so the two workers do not use the
                // list at the same time.
                case 3: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (api_sectList_sect_elementList_sum != null) {
                                    if (api_sectList_sect_elementList_sum.size() > 0) {
                                        for (API_SectList_Sect_Element api_sectList_sect_element_item : api_sectList_sect_elementList_sum) {
                                            // Keeps only sections whose doctor number equals the
                                            // requested doctor's code; the compared value is
                                            // neither trimmed nor stripped.
                                            if (api_sectList_sect_element_item.getDoctorNo().equals(hisDataDoctorsDataDAO.getCode()) == true) {
                                                GetSectByNoonDAO getSectByNoonDAO = new GetSectByNoonDAO();

                                                // Dates that already contain "/" are stored as they
                                                // are. Others are parsed as yyyyMMdd through
                                                // convertToADDate and reformatted as yyyy/MM/dd, so
                                                // every stored date uses the same slash pattern.
                                                getSectByNoonDAO.setSect_LIM_DATE(api_sectList_sect_element_item.getDate().contains("/") == true ? api_sectList_sect_element_item.getDate() : IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.convertToADDate(api_sectList_sect_element_item.getDate(), "yyyyMMdd"), "yyyy/MM/dd"));
                                                getSectByNoonDAO.setSect_LIM_WEEK(api_sectList_sect_element_item.getWeek());
                                                getSectByNoonDAO.setSect_LIM_NOON(api_sectList_sect_element_item.getNoon());
                                                getSectByNoonDAO.setSect_LIM_SECT(api_sectList_sect_element_item.getSectId());
                                                getSectByNoonDAO.setSect_LIM_DEPT(api_sectList_sect_element_item.getDeptId());
                                                // The stored doctor number is trimmed, and for the
                                                // old service every "cs" substring is also removed.
                                                // A null number is stored as null.
                                                getSectByNoonDAO.setSect_LIM_DTNO(api_sectList_sect_element_item.getDoctorNo() != null ? (GlobalFunctionUtil.getInstance().isOldCSWS() == true ? api_sectList_sect_element_item.getDoctorNo().trim().replaceAll("cs", "") : api_sectList_sect_element_item.getDoctorNo().trim()) : null);
                                                getSectByNoonDAO.setSect_DOC_DTNM(api_sectList_sect_element_item.getDoctorName() != null ? api_sectList_sect_element_item.getDoctorName().trim() : null);
                                                // The same doctor info and photo URL are copied onto
                                                // every row, so each row holds all data needed to
                                                // show the session.
                                                getSectByNoonDAO.setGetDoctInfo_doctInfo(api_getDoctInfo_element.getDoctInfo());
                                                getSectByNoonDAO.setGetDoctInfo_photoUrl(api_getDoctInfo_element.getPhotoUrl());

                                                // An exception in any row is caught outside the
                                                // loop, so the rows after it are not inserted, but
                                                // those already inserted remain.
                                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(getSectByNoonDAO);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Sent from finally so that the result check runs even when
                                // storage stops early.
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }).start();
                    break;
                }
                // Decides the outcome from the database, not from the in-memory list. A run where
                // every request failed ends in message 2, because the table was cleared in
                // onPostExecute.
                case 4: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Reads every row in the table, which after the earlier deleteAll
                                // holds only rows inserted by this run.
                                List<GetSectByNoonDAO> getSectByNoonDAOs = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(GetSectByNoonDAO.class);
                                // A null or empty result means no session was found for this
                                // doctor in the searched range, so the failure message is sent.
                                if ((getSectByNoonDAOs != null) && (getSectByNoonDAOs.size() > 0)) {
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
            }

            // Returning false lets the Handler also call its own handleMessage after this
            // callback.
            return false;
        }
    });
}
