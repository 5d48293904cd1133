/*
 * Looks up a patient's registration records and keeps the first record's chart number in the local
 * database. The lookup either posts a form to an older web service or posts a SOAP 1.2 envelope,
 * chosen by a global flag. Its inputs are the user id from the request and the hospital code that
 * GetHospDataAsyncTask stores in the GlobalFunctionUtil singleton. doInBackground returns the raw
 * reply text, and onPostExecute stores it and posts message 0. The handler parses the reply on a
 * worker thread, replaces the chart table row, and reports through message 1 (success) or message
 * 2 (failure).
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetFirstRegist;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetFirstRegist_Regist_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GetFirstRegistAsyncTask extends CustomBaseAsyncTask {

    /**
     * The request must be a HashMap with an "object" entry and a "callBack" entry, where "object"
     * is itself a HashMap holding "id_user". Both doInBackground and the handler cast it this way,
     * so any other shape throws and ends in a null result or the failure callback.
     */
    public GetFirstRegistAsyncTask(Context context, Object request) {
        super();
        setContext(context);
        setRequest(request);
    }

    @Override
    public Object doInBackground(Object... objects) {

        try {
            if(!super.isCancelled()){
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getFirstRegist");
                String postURL = null;
                HashMap<String, String> SOAPActionDic = new HashMap<>();
                String XMLBody = null;
                // The flag picks the form-encoded endpoint (with the cookie-detection query) or
                // the SOAP endpoint. Each branch sets its own matching Content-Type.
                if(GlobalFunctionUtil.getInstance().isOldCSWS()) {
                    postURL = String.format("%s/%s/%s%s",
                            "https://www.clinic-a.example",
                            "WEBSERVICE/APPNETREG.ASMX",
                            "getChartInfoByIdno",
                            "?AspxAutoDetectCookieSupport=1");
                    SOAPActionDic.put("Content-Type",
                            "application/x-www-form-urlencoded");
                    // The area sent is the hospital code held by the singleton. If
                    // GetHospDataAsyncTask has not set that code yet, this line throws, and the
                    // task returns null.
                    XMLBody = String.format("idno=%s&area=%s",
                            ((HashMap<String, Object>)((HashMap<String, Object>)super.getRequest()).get("object")).get("id_user"),
                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                } else {
                    // When the hospital map is null, a built-in domain and service path are used.
                    // Otherwise both come from the map, and a missing key formats as the text
                    // "null".
                    postURL = String.format("%s/%s?op=%s",
                            GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.clinic-b.example",
                            GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
                            "getFirstRegist");
                    SOAPActionDic.put("Content-Type",
                            "application/soap+xml; charset=utf-8");
                    // yyyymmdd is the date 365 days before now, in yyyy/MM/dd form. A hospital
                    // code equal to EHospitalInfo.CS is sent as "ZS", and any other code is sent
                    // unchanged.
                    XMLBody = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <getFirstRegist xmlns=\"%s\">\n      <yyyymmdd>%s</yyyymmdd>\n      <Idno>%s</Idno>\n      <area>%s</area>\n    </getFirstRegist>\n  </soap12:Body>\n</soap12:Envelope>",
                            GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.clinic-b.example/internet/webService/hisWebService/",
                            IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), -365), "yyyy/MM/dd"),
                            ((HashMap<String, Object>)((HashMap<String, Object>)super.getRequest()).get("object")).get("id_user"),
                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                }
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, XMLBody);

                // The reply is returned as a string. Cancellation and any exception from building
                // or sending the request both lead to a null return.
                return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST",
                        postURL,
                        SOAPActionDic,
                        XMLBody, "UTF-8",
                        "UTF-8").toString();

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
            // The message is set before branching, so every failure reported from here or later
            // from the handler carries this same text.
            setErrorMassage(this.getContext().getString(R.string.no_relevant_registration_records));
            if(result != null && result.toString().length() > 0){
                // Tags are processed before storing, and the handler later reads this processed
                // text through getResult().
                setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(result.toString()));
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(2);
            }

        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    // 0: parse the response, 1: success callback, 2: failure callback
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The Handler is built while the field initialises, so it runs on the Looper of the
            // thread that created the task. Messages 1 and 2 posted from the worker thread
            // therefore run their callbacks on that thread.
            switch (message.what) {
                case 0:
                    new Thread(new Runnable() {
                        public void run() {
                            // The check keeps whatever follows the opening tags. For example,
                            // "<root><getFirstRegist></getFirstRegist></root>" leaves
                            // "</getFirstRegist></root>", which is the failure branch.
                            try {
                                // an empty <getFirstRegist> element means no records
                                if(getResult() != null && getResult().toString().length() > 0 && !getResult().toString().split("<root><getFirstRegist>")[1].equals("</getFirstRegist></root>")){

                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
                                    List<API_GetFirstRegist_Regist_Element> elements = IBaseUtilManager.PARSER_UTIL.getResponse(API_GetFirstRegist.class, getResult().toString()).getApi_getFirstRegist_regist().getApi_getFirstRegist_regist_elements();
                                    // The table is cleared before any insert, so it holds at most
                                    // one row. It is left empty when the first element has no
                                    // chart number.
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetChartInfoByIdnoDAO.class);
                                    // Only the first element is stored, and only if its chart
                                    // number is non-null. IDNO and name are trimmed, while the
                                    // chart number is kept as returned.
                                    if(elements != null && elements.size() > 0 && elements.get(0) != null && elements.get(0).getVIS_CHRT() != null) {
                                        GetChartInfoByIdnoDAO dao = new GetChartInfoByIdnoDAO();
                                        dao.setIDNO(elements.get(0).getVIS_IDNO() != null ? elements.get(0).getVIS_IDNO().trim() : null);
                                        dao.setCHART(elements.get(0).getVIS_CHRT());
                                        dao.setNAME(elements.get(0).getVIS_PNAM() != null ? elements.get(0).getVIS_PNAM().trim() : null);
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(dao);

                                        // The callback receives the whole element list, not only
                                        // the stored first element.
                                        setCallbackObject(elements);
                                        handler.sendEmptyMessage(1);

                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }

                                } else {
                                    // An empty reply also clears the table, so a chart row from an
                                    // earlier success does not outlive it.
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetChartInfoByIdnoDAO.class);
                                    handler.sendEmptyMessage(2);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;

                case 1:
                    try {
                        if(getITaskCompleted() != null) {
                            HashMap<String, Object> object = new HashMap<>();
                            object.put("object", getCallbackObject());
                            // The success payload uses the keys "object" and "callBack", so the
                            // caller gets its own callback back next to the data.
                            object.put("callBack", ((HashMap<String, Object>)getRequest()).get("callBack"));
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getFirstRegist");
                            getITaskCompleted().onTaskCompleted(true, object);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    try {
                        if(getITaskCompleted() != null) {
                            HashMap<String, Object> object = new HashMap<>();
                            // The failure payload uses the keys "errorMassage" and "callBack".
                            object.put("errorMassage", getErrorMassage());
                            object.put("callBack", ((HashMap<String, Object>)getRequest()).get("callBack"));
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getFirstRegist");
                            getITaskCompleted().onTaskCompleted(false, object);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }
    });


}
