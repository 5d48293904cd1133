/*
 * Fetches a doctor's clinic sessions over a span of days and caches the sessions that match in
 * SQLite, then reports success or failure to a completion listener. doInBackground only unpacks
 * the request map into fields. onPostExecute clears the cached GetSectByNoonDAO table, builds the
 * failure text and posts message 0. Message 0 runs the network call and the inserts on a worker
 * thread and then always posts message 3. Message 3 counts the stored rows on another thread and
 * posts 1 or 2, which call the listener with true or false, and the fields set in doInBackground
 * are read later by these handler threads.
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
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectList_Sect_Element;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectList;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GetSchByDatePeriodAsyncTask extends CustomBaseAsyncTask {
    /**
     * Doctor whose department is queried and whose code filters the returned sessions; its name
     * also goes into the failure message.
     */
    private HISDataDoctorsDataDAO hisDataDoctorsDataDAO = null;
    /**
     * Supplies the doctor description and photo URL copied into every stored row.
     */
    private API_GetDoctInfo_Element api_getDoctInfo_element = null;
    /**
     * Length of the lookup window in days, applied to today to form the until date; stays 30 when
     * the request is null.
     */
    private int searchDate = 30;
    /**
     * Sent unchanged as the noon parameter in both request formats; stays 1 when the request is
     * null.
     */
    private int noon_select = 1;

    public GetSchByDatePeriodAsyncTask(Context context, Object request){
        setContext(context);
        setRequest(request);
    }

    @Override
    public Object doInBackground(Object... objects) {
        try{
            if (!this.isCancelled()){

                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getSchByDatePeriod");

                if (getRequest() != null){
                    // The request must be a HashMap holding these four keys; a missing searchDate
                    // or noon_select unboxes null, throws, and the method returns false.
                    searchDate = (Integer) ((HashMap)getRequest()).get("searchDate");
                    noon_select = (Integer) ((HashMap)getRequest()).get("noon_select");
                    hisDataDoctorsDataDAO = (HISDataDoctorsDataDAO)((HashMap)getRequest()).get("hisDataDoctorsDataDAO");
                    api_getDoctInfo_element = (API_GetDoctInfo_Element)((HashMap)getRequest()).get("api_getDoctInfo_element");
                }

                // Returns true even for a null request, leaving the numeric defaults and null DAO
                // fields in place.
                return true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);

        try{
            // Only true continues; on false no message is posted and the listener is never called
            // by this task.
            if ((Boolean)o){
                // Clears cached sessions first so that the count in message 3 reflects the rows
                // inserted by this fetch.
                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetSectByNoonDAO.class);

                // The failure text is built here with the doctor name and day count because
                // message 2 only reads it back; a null doctor throws at this point and leads to
                // message 2.
                setErrorMassage(String.format(getContext().getString(R.string.no_sect_by_doctor_register_with_name_and_day), hisDataDoctorsDataDAO.getName(), String.valueOf(searchDate)));

                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    // 0: fetch and store schedule, 1: success, 2: failure, 3: check stored schedule
    private android.os.Handler handler = new android.os.Handler(new android.os.Handler.Callback() {
        // A Handler built without an explicit Looper binds to the Looper of the thread that
        // constructs this task, so the listener calls in cases 1 and 2 run on that thread;
        // returning false lets Handler.handleMessage run as well.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Network and database work is moved off the handler's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                String url = "";
                                String json = "";
                                HashMap hashMap = new HashMap<>();

                                // The older service takes a form-encoded POST with today as the
                                // start and today shifted by searchDate days as the end, e.g.
                                // searchDate 30 gives a 30-day window; area is the hospital code
                                // as-is.
                                if (GlobalFunctionUtil.getInstance().isOldCSWS()){
                                    url = String.format("%s/%s/%s%s", "http://www.clinic-one.example", "WEBSERVICE/APPNETREG.ASMX", "getSectByDatePeriod", "?AspxAutoDetectCookieSupport=1");
                                    hashMap.put("Content-Type", "application/x-www-form-urlencoded");
                                    json = String.format("dept=%s&startDate=%s&UntilDate=%s&noon=%s&area=%s",
                                            hisDataDoctorsDataDAO.getDept(),
                                            IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy/MM/dd"),
                                            IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), searchDate), "yyyy/MM/dd"),
                                            noon_select,
                                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                                }
                                else {
                                    // Endpoint parts come from the getSoapAPI_HOSPITAL map when it
                                    // exists, with fixed fallbacks otherwise; the operation name
                                    // goes in the op query value.
                                    url = String.format("%s/%s?op=%s", GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.clinic-two.example", GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx", "getSchByDatePeriod");
                                    hashMap.put("Content-Type", "application/soap+xml; charset=utf-8");
                                    // Same fields as the form path, wrapped in a SOAP 1.2 envelope
                                    // whose namespace also comes from the map; area is ZS when the
                                    // hospital code equals EHospitalInfo.CS, otherwise the code
                                    // itself.
                                    json = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <getSchByDatePeriod xmlns=\"%s\">\n      <dept>%s</dept>\n      <StartDate>%s</StartDate>\n      <UntilDate>%s</UntilDate>\n      <noon>%s</noon>\n      <area>%s</area>\n    </getSchByDatePeriod>\n  </soap12:Body>\n</soap12:Envelope>",
                                            GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.clinic-two.example/internet/webService/hisWebService/",
                                            hisDataDoctorsDataDAO.getDept(),
                                            IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy/MM/dd"),
                                            IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), searchDate), "yyyy/MM/dd"),
                                            noon_select,
                                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());

                                }

                                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, json);
                                // The response text is run through processHtmlTag and kept as the
                                // task result; the checks below read it back through getResult.
                                setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, hashMap, json, "UTF-8", "UTF-8").toString()));

                                if (getResult() != null && getResult().toString().length() > 0){
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());

                                    // Index 1 is the text after the first <root><sectList> marker;
                                    // if it is only the closing tags the list is empty and nothing
                                    // is parsed, and if the marker is absent the index throws and
                                    // the catch absorbs it.
                                    if (!getResult().toString().split("<root><sectList>")[1].equals("</sectList></root>")){
                                        API_SectList api_sectList = IBaseUtilManager.PARSER_UTIL.getResponse(API_SectList.class, getResult().toString());

                                        List<API_SectList_Sect_Element> api_sectList_sect_elements = api_sectList.getApi_sectList_sect().getApi_sectList_sect_elements();

                                        if (api_sectList_sect_elements != null && api_sectList_sect_elements.size() > 0){

                                            for (API_SectList_Sect_Element api_sectList_sect_element: api_sectList_sect_elements){
                                                // A row is kept only when the doctor number equals
                                                // the doctor's code exactly, compared before any
                                                // trimming.
                                                if (api_sectList_sect_element.getDoctorNo().equals(hisDataDoctorsDataDAO.getCode())){
                                                    GetSectByNoonDAO getSectByNoonDAO = new GetSectByNoonDAO();

                                                    // Old-service dates are stored as received; newer
                                                    // ones are parsed with the yyyyMMdd pattern through
                                                    // convertToADDate and reformatted to yyyy/MM/dd.
                                                    getSectByNoonDAO.setSect_LIM_DATE(GlobalFunctionUtil.getInstance().isOldCSWS() ? api_sectList_sect_element.getDate() : IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.convertToADDate(api_sectList_sect_element.getDate(), "yyyyMMdd"), "yyyy/MM/dd"));
                                                    getSectByNoonDAO.setSect_LIM_WEEK(api_sectList_sect_element.getWeek());
                                                    getSectByNoonDAO.setSect_LIM_NOON(api_sectList_sect_element.getNoon());
                                                    getSectByNoonDAO.setSect_LIM_SECT(api_sectList_sect_element.getSectId());
                                                    getSectByNoonDAO.setSect_LIM_DEPT(api_sectList_sect_element.getDeptId());
                                                    // On the old service every cs substring is removed
                                                    // from the trimmed number, e.g. cs1234 becomes 1234.
                                                    getSectByNoonDAO.setSect_LIM_DTNO((api_sectList_sect_element.getDoctorNo() != null ? (GlobalFunctionUtil.getInstance().isOldCSWS() ? api_sectList_sect_element.getDoctorNo().trim().replaceAll("cs", "") : api_sectList_sect_element.getDoctorNo().trim()) : null));
                                                    getSectByNoonDAO.setSect_DOC_DTNM((api_sectList_sect_element.getDoctorName() != null ? api_sectList_sect_element.getDoctorName().trim() : null));
                                                    getSectByNoonDAO.setGetDoctInfo_doctInfo(api_getDoctInfo_element.getDoctInfo());
                                                    getSectByNoonDAO.setGetDoctInfo_photoUrl(api_getDoctInfo_element.getPhotoUrl());

                                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(getSectByNoonDAO);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            finally {
                                // Posted whether the fetch stored rows, found nothing or threw, so
                                // message 3 always decides the outcome from the table.
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    // Success passes getCallbackObject to the listener; nothing is reported if no
                    // listener is set.
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getSchByDatePeriod");
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;
                case 2:
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getSchByDatePeriod");
                        // Failure passes the error text prepared in onPostExecute.
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
                case 3:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // The outcome comes from the table rather than the fetch: any
                                // stored row means success, and none means failure.
                                List<GetSectByNoonDAO> getSectByNoonDAOS = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(GetSectByNoonDAO.class);

                                if (getSectByNoonDAOS != null && getSectByNoonDAOS.size() > 0){
                                    handler.sendEmptyMessage(1);
                                }
                                else {
                                    handler.sendEmptyMessage(2);
                                }
                            }
                            catch (Exception e) {
                                // An exception while reading posts no message, so neither listener
                                // case runs.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
            }

            return false;
        }
    });
}
