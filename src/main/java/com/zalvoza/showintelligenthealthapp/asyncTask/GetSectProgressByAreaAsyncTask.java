/*
 * Fetches a section's progress records for one area from a hospital web service, stores the usable
 * rows in SQLite, and reports success or failure to the task's completion listener. doInBackground
 * builds either a form-encoded POST or a SOAP 1.2 request, depending on isOldCSWS(), and returns
 * the raw response. onPostExecute clears the table, keeps the processed response as the result and
 * starts a message chain on the handler. Message 0 parses and inserts the rows, 3 counts what was
 * stored, and 1 or 2 calls the listener. The result, the error message and the SQLite table are
 * the state these steps share.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetSectProgressByAreaDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetSectProgressByArea;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetSectProgressByArea_SectProgress_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Get list data examination by area.
 */

public class GetSectProgressByAreaAsyncTask extends CustomBaseAsyncTask {
    /**
     * A Handler built without a Looper binds to the thread that creates the task, so every message
     * below, even one sent from a worker thread, is handled on that thread. Codes: 0 parse and
     * store, 3 verify the store, 1 success callback, 2 failure callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Parsing and SQLite inserts run on a new thread, so the handler's thread is
                    // not blocked; that thread reports back only through handler messages.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An empty or null result falls through to message 2, which
                                // delivers the error message set in onPostExecute.
                                if(getResult() != null && getResult().toString().length() > 0){
                                    //To write Log to Logcat.
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());

                                    //---------- Get the parsed data from the XML to obtain the list of rooms. ----------
                                    API_GetSectProgressByArea api_getSectProgressByArea = IBaseUtilManager.PARSER_UTIL.getResponse(API_GetSectProgressByArea.class, getResult().toString());
                                    // If the parsed response has no sectProgress node, this chain
                                    // throws, and the catch below turns it into message 2.
                                    List<API_GetSectProgressByArea_SectProgress_Element> api_getSectProgressByArea_sectProgress_elements = api_getSectProgressByArea.getApi_getSectProgressByArea_sectProgress().getApi_getSectProgressByArea_sectProgress_elements();

                                    if(api_getSectProgressByArea_sectProgress_elements != null && api_getSectProgressByArea_sectProgress_elements.size() > 0) {
                                        for(API_GetSectProgressByArea_SectProgress_Element api_getSectProgressByArea_sectProgress_element: api_getSectProgressByArea_sectProgress_elements){
                                            // A row is kept only if SECT is non-null and its
                                            // trimmed value is not "0", and TOTALREG is non-null
                                            // and its trimmed value is not "0". For example, SECT
                                            // "12" with TOTALREG " 0 " is skipped, and SECT "12"
                                            // with TOTALREG "5" is stored.
                                            if((api_getSectProgressByArea_sectProgress_element.getSECT() != null && api_getSectProgressByArea_sectProgress_element.getSECT().trim().toUpperCase().equals("0") == false) && (api_getSectProgressByArea_sectProgress_element.getTOTALREG() != null && (api_getSectProgressByArea_sectProgress_element.getTOTALREG() == null || api_getSectProgressByArea_sectProgress_element.getTOTALREG().trim().toUpperCase().equals("0") == false))){
                                                //Save data to SQLite.
                                                GetSectProgressByAreaDAO getSectProgressByAreaDAO = new GetSectProgressByAreaDAO();
                                                getSectProgressByAreaDAO.setAREA(api_getSectProgressByArea_sectProgress_element.getAREA());
                                                // The raw DATE goes through convertToADDate with the
                                                // pattern "yyyyMMdd", and the resulting date is
                                                // stored formatted as "yyyy/MM/dd".
                                                getSectProgressByAreaDAO.setDATE(IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.convertToADDate(api_getSectProgressByArea_sectProgress_element.getDATE(), "yyyyMMdd"), "yyyy/MM/dd"));
                                                getSectProgressByAreaDAO.setNOON(api_getSectProgressByArea_sectProgress_element.getNOON());
                                                getSectProgressByAreaDAO.setSECT(api_getSectProgressByArea_sectProgress_element.getSECT());
                                                getSectProgressByAreaDAO.setLOCATE(api_getSectProgressByArea_sectProgress_element.getLOCATE());
                                                getSectProgressByAreaDAO.setDEPT(api_getSectProgressByArea_sectProgress_element.getDEPT());
                                                getSectProgressByAreaDAO.setDEPTM(api_getSectProgressByArea_sectProgress_element.getDEPTM());
                                                // DTNO is trimmed, and in old-service mode every
                                                // "cs" substring is also removed, so " cs105 " is
                                                // stored as "105". A null DTNO stays null.
                                                getSectProgressByAreaDAO.setDTNO(api_getSectProgressByArea_sectProgress_element.getDTNO() != null ? GlobalFunctionUtil.getInstance().isOldCSWS() ? api_getSectProgressByArea_sectProgress_element.getDTNO().trim().replaceAll("cs", "") : api_getSectProgressByArea_sectProgress_element.getDTNO().trim() : null);
                                                getSectProgressByAreaDAO.setDTNM(api_getSectProgressByArea_sectProgress_element.getDTNM() != null ? api_getSectProgressByArea_sectProgress_element.getDTNM().trim() : null);
                                                getSectProgressByAreaDAO.setFREE(api_getSectProgressByArea_sectProgress_element.getFREE());
                                                getSectProgressByAreaDAO.setSTRVALUES(api_getSectProgressByArea_sectProgress_element.getSTRVALUES());
                                                getSectProgressByAreaDAO.setTOTALREG(api_getSectProgressByArea_sectProgress_element.getTOTALREG());
                                                getSectProgressByAreaDAO.setLOOKED(api_getSectProgressByArea_sectProgress_element.getLOOKED());
                                                getSectProgressByAreaDAO.setNLOOKED(api_getSectProgressByArea_sectProgress_element.getNLOOKED());
                                                getSectProgressByAreaDAO.setUPDATETIME(api_getSectProgressByArea_sectProgress_element.getUPDATETIME());
                                                // Rows are inserted one at a time into a table that
                                                // onPostExecute emptied, so after the loop the table
                                                // holds only rows from this response.
                                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(getSectProgressByAreaDAO);
                                            }
                                        }

                                        // Message 3 is sent even when every element was filtered
                                        // out, so the final choice between success and failure
                                        // rests on the count that message 3 reads from SQLite.
                                        handler.sendEmptyMessage(3);
                                    }
                                    else
                                        handler.sendEmptyMessage(2);
                                }
                                else
                                    handler.sendEmptyMessage(2);
                            }
                            catch(Exception e){
                            e.printStackTrace();
                            handler.sendEmptyMessage(2);
                        }
                        }
                    }).start();
                    break;
                case 1:
                    try {
                        // With no listener registered, success is silent. The listener receives a
                        // map with "object" set to the task's callback object and "callBack"
                        // copied from the request.
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> callBackObject = new HashMap<String, Object>();
                            callBackObject.put("object", getCallbackObject());
                            // If the request map has no "callBack" key, get returns null and
                            // toString throws. The catch then only prints the exception, so the
                            // listener is never called.
                            callBackObject.put("callBack", ((HashMap)getRequest()).get("callBack").toString());
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getSectProgressByArea");
                            getITaskCompleted().onTaskCompleted(true, callBackObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Failure path for a null result, an empty parse, an exception or an empty table.
                // The listener gets false and a map holding "errorMassage" and the request's
                // "callBack" value.
                case 2:
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> callBackObject = new HashMap<String, Object>();
                            callBackObject.put("errorMassage", getErrorMassage());
                            callBackObject.put("callBack", ((HashMap)getRequest()).get("callBack").toString());
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getSectProgressByArea");
                            getITaskCompleted().onTaskCompleted(false, callBackObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // Reads back every stored row on a worker thread. A non-empty table means at
                    // least one element passed the filter in message 0.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<GetSectProgressByAreaDAO> getSectProgressByAreaDAOs = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(GetSectProgressByAreaDAO.class);
                                if(getSectProgressByAreaDAOs != null && getSectProgressByAreaDAOs.size() > 0)
                                    handler.sendEmptyMessage(1);
                                else
                                    handler.sendEmptyMessage(2);
                            }
                            catch(Exception e){
                                // An exception while reading the table is only printed and sends
                                // no message, so the listener receives neither callback in that
                                // case.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
            }

            // Returning false lets Handler.handleMessage run as well. Since this Handler is not
            // subclassed, that call does nothing.
            return false;
        }
    });
    /**
     * The request must be a HashMap with the keys deptCode, sect, selectNoon, date and callBack.
     * doInBackground and the callbacks cast it and call toString on these values.
     */
    public GetSectProgressByAreaAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }
    @Override
    public Object doInBackground(Object... params) {
        try {
            // A cancelled task skips the request and returns null, which onPostExecute routes to
            // message 2.
            if (!isCancelled()) {
                //To write Log to Logcat.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getSectProgressByArea");

                //---------- Put parameters of the Web Api. ----------
                String DEPTM = ((HashMap)getRequest()).get("deptCode").toString();
                // A missing key makes toString throw. The catch below then returns null, which
                // also ends in message 2.
                String sect = ((HashMap)getRequest()).get("sect").toString();
                String noon = ((HashMap)getRequest()).get("selectNoon").toString();
                String startDate = ((HashMap)getRequest()).get("date").toString();

                //Get the data of the Web Api.
                String urlPath = null;
                String urlBody = null;
                HashMap headers = new HashMap<>();
                // The old service takes form fields in the POST body and sends area as the raw
                // hospital code. The newer path wraps the same values in a SOAP 1.2 envelope.
                if(GlobalFunctionUtil.getInstance().isOldCSWS()){
                    urlPath = String.format("%s/%s/%s%s", "http://www.hospital-b.example", "WEBSERVICE/APPNETREG.ASMX", "getSectProgressByArea", "?AspxAutoDetectCookieSupport=1");
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    urlBody = String.format("startDate=%s&sect=%s&noon=%s&dept=%s&area=%s&equip=%s", startDate, sect, noon, DEPTM, GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode() , "APP_APK");
                }
                else {
                    // The domain and the service path come from the getSoapAPI_HOSPITAL map when
                    // that map is non-null, and otherwise from fixed defaults. The operation name
                    // is passed as the op query parameter.
                    urlPath = String.format("%s/%s?op=%s", GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital-a.example", GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx", "getSectProgressByArea");
                    headers.put("Content-Type", "application/soap+xml; charset=utf-8");

                    // The envelope namespace follows the same map-or-default rule. The area field
                    // sends "ZS" when the hospital code equals EHospitalInfo.CS and the code
                    // itself otherwise, and equip is always "APP_APK".
                    urlBody = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                            "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                            "  <soap12:Body>\n" +
                            "    <getSectProgressByArea xmlns=\"%s\">\n" +
                            "      <yyyymmdd>%s</yyyymmdd>\n" +
                            "      <sect>%s</sect>\n" +
                            "      <noon>%s</noon>\n" +
                            "      <dept>%s</dept>\n" +
                            "      <area>%s</area>\n" +
                            "      <equip>%s</equip>\n" +
                            "    </getSectProgressByArea>\n" +
                            "  </soap12:Body>\n" +
                            "</soap12:Envelope>",
                                GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital-a.example/internet/webService/hisWebService/",
                                startDate,
                                sect,
                                noon,
                                DEPTM,
                                GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode() ,
                                "APP_APK");
                }

                //To write Log to Logcat.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, urlBody);

                //Connect to Web Api.
                return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", urlPath, headers, urlBody, "UTF-8", "UTF-8").toString();
            }
        }
        catch(Exception e) {
            // Any failure while building or sending the request is printed and becomes a null
            // result.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The error message is set before anything else, so every later message 2 carries it,
        // including failures found on worker threads.
        try{
            //To set ErrorMassage.
            setErrorMassage(getContext().getString(R.string.no_related_clinic_information));

            // The table is cleared only when there is a response to replace it with, so a failed
            // call leaves earlier rows in place.
            if(result != null && result.toString().length() > 0){
                //To empty for Table: getSectProgressByAreaDAO on SQLite.
                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetSectProgressByAreaDAO.class);

                //To set result.
                if(GlobalFunctionUtil.getInstance().isOldCSWS())
                    setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(result.toString(),"<ROOT>","</ROOT>"));
                else
                    setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(result.toString()));

                // The result must be stored before message 0 is sent, because the parsing thread
                // reads it back through getResult.
                handler.sendEmptyMessage(0);
            }
            else
                handler.sendEmptyMessage(2);
        }
        catch (Exception e){
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
}
