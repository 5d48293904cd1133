/*
 * Looks up a doctor's details from the hospital web service in the background, then reports
 * success or failure to the task's completion listener through a callback key taken from the
 * request. The request map either names one doctor, directly by doctId or through a
 * GetSectProgressByAreaDAO's DTNO, or names none. With no doctor given, it loads the stored
 * GetSectByNoonDAO rows, asks the service about each row's doctor, and writes the answers back
 * into the database. doInBackground only fetches the raw response or loads the rows, onPostExecute
 * picks a handler message code, and the handler does the parsing and the per-row requests on
 * worker threads before sending the final success or failure message.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetSectProgressByAreaDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetDoctInfo;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetDoctInfo_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class GetDoctInfoAsyncTask extends CustomBaseAsyncTask {

    /**
     * Taken from the request's "getSectProgressByAreaDAO" entry; its DTNO is used only when no
     * doctId was supplied.
     */
    private GetSectProgressByAreaDAO getSectProgressByAreaDAO = null;

    /**
     * Starts as an empty list, so the per-row branch sees size 0 and reports failure unless
     * doInBackground replaced it with stored rows.
     */
    private List<GetSectByNoonDAO> getSectByNoonDAOList = new LinkedList<>();

    /**
     * Taken from the request's "doctId" entry and takes precedence over the DAO's DTNO when
     * non-empty.
     */
    private String doctId = null;

    /**
     * The request is expected to be a HashMap<String,Object>, because every later read casts it to
     * that type.
     */
    public GetDoctInfoAsyncTask(Context context, Object request) {
        setContext(context);
        setRequest(request);
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            if (!isCancelled()) {
                // A cancelled task skips all work and falls through to return false, which
                // onPostExecute turns into the failure message.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getDoctInfo");
                if(getRequest() != null){
                    if (((HashMap<String,Object>)getRequest()).get("doctId") != null){
                        doctId = ((HashMap<String,Object>)getRequest()).get("doctId").toString();
                    }
                    if(((HashMap<String,Object>)getRequest()).get("getSectProgressByAreaDAO") != null){
                        getSectProgressByAreaDAO = (GetSectProgressByAreaDAO)((HashMap<String,Object>) getRequest()).get("getSectProgressByAreaDAO");
                    }
                }
                // The request to the web service is described as a map of fixed keys (method, URL,
                // headers, body, encodings) that the connection helper reads.
                HashMap<String,Object> API_CALL = new HashMap<>();
                HashMap<String,String> HEADERS = new HashMap<>();
                String URL;
                // The legacy service takes a form-encoded POST to a fixed address, and the newer
                // one takes a SOAP 1.2 envelope, so the URL, Content-Type and body must all come
                // from the same branch.
                if(GlobalFunctionUtil.getInstance().isOldCSWS()){
                    URL = String.format("%s/%s/%s%s", "http://www.legacy-hospital.example", "WEBSERVICE/APPNETREG.ASMX", "getDoctInfo","?AspxAutoDetectCookieSupport=1");
                    HEADERS.put("Content-Type", "application/x-www-form-urlencoded");
                }else {
                    // Builds "domain/webservice?op=getDoctInfo" from the configured hospital map,
                    // using built-in defaults for both parts when that map is null.
                    URL = String.format("%s/%s?op=%s",
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital.example",
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
                            "getDoctInfo");
                    HEADERS.put("Content-Type", "application/soap+xml; charset=utf-8");
                }
                API_CALL.put("API_TYPE","POST");
                API_CALL.put("API_URL",URL);
                API_CALL.put("HEADERS",HEADERS);
                API_CALL.put("ENCODING_REQUEST","UTF-8");
                API_CALL.put("ENCODING_RESPONSE","UTF-8");

                // This branch runs only for a non-empty doctId and wins over the DAO branch below.
                if(doctId != null && doctId.length() > 0){
                    String REQUEST;
                    if(GlobalFunctionUtil.getInstance().isOldCSWS()){
                        // For example, doctId "D01" with hospital code "XY" gives the body
                        // "doctId=D01&area=XY".
                        REQUEST = String.format("doctId=%s&area=%s", doctId,GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                    }else{
                        // The area element carries "ZS" when the current hospital code equals
                        // EHospitalInfo.CS's string, and otherwise the code itself.
                        REQUEST = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <getDoctInfo xmlns=\"%s\">\n      <doctId>%s</doctId>\n      <area>%s</area>\n    </getDoctInfo>\n  </soap12:Body>\n</soap12:Envelope>",
                                (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital.example/internet/webService/hisWebService/"
                                ,doctId,
                                (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString())) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode() );
                    }
                    API_CALL.put("REQUEST", REQUEST);
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, REQUEST);
                    // The raw response text, with HTML tags processed, is stored as the task
                    // result and is parsed later on a worker thread under message 0.
                    setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getOkHttpClientResponse(API_CALL).body().string()));
                    return true;
                }else if(getSectProgressByAreaDAO != null && getSectProgressByAreaDAO.getDTNO().length() > 0){
                    String REQUEST;
                    if(GlobalFunctionUtil.getInstance().isOldCSWS()){
                        REQUEST = String.format("doctId=%s&area=%s", getSectProgressByAreaDAO.getDTNO(),GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                    }else{
                        REQUEST = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <getDoctInfo xmlns=\"%s\">\n      <doctId>%s</doctId>\n      <area>%s</area>\n    </getDoctInfo>\n  </soap12:Body>\n</soap12:Envelope>",
                                (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital.example/internet/webService/hisWebService/"
                                ,getSectProgressByAreaDAO.getDTNO(),
                                (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString())) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode() );
                    }
                    API_CALL.put("REQUEST", REQUEST);
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, REQUEST);
                    // Unlike the doctId branch, this one sends the request through
                    // getAPIConnection and stores its toString() as the result.
                    setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(API_CALL).toString()));
                    return true;
                }else {
                    // no single doctor given: load the stored entries, their doctor info is fetched one by one afterwards
                    String groupBy = ETableColumns.GetSectByNoonDAO.id.toString();
                    String orderBy = ETableColumns.GetSectByNoonDAO.sect_LIM_DATE.toString() + " DESC";
                    getSectByNoonDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetSectByNoonDAO.class, null, null, groupBy, orderBy);
                    // No result is set here, so onPostExecute normally sees an empty result and
                    // sends message 1, which starts the per-row fetch.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on cancellation or after any exception, which leads onPostExecute to report
        // failure.
        return false;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            // The error text is set before branching so that every path reaching message 3 carries
            // it.
            setErrorMassage(getContext().getString(R.string.no_related_doctor_information));
            if ((boolean) result) {
                // A non-empty result means a single doctor's response to parse (message 0); an
                // empty one means the stored rows must be fetched (message 1).
                if (getResult() != null && getResult().toString().length() > 0) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
                    handler.sendEmptyMessage(0);
                }else{
                    handler.sendEmptyMessage(1);
                }
            } else {
                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Built without an explicit Looper while the task is being constructed, so it handles messages
     * on the constructing thread's looper, and worker threads post back to that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // parse the response for a single doctor
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_GetDoctInfo_Element API_GET_DOCT_INFO = IBaseUtilManager.PARSER_UTIL.getResponse(API_GetDoctInfo.class, getResult().toString()).getApi_getDoctInfo_element();
                                // An element whose toString() is empty counts as no doctor found.
                                if(API_GET_DOCT_INFO != null && API_GET_DOCT_INFO.toString().length() > 0) {
                                    // The parsed element is handed over through the callback
                                    // object, which message 2 puts under the "object" key.
                                    setCallbackObject(API_GET_DOCT_INFO);
                                    handler.sendEmptyMessage(2);
                                }else {
                                    handler.sendEmptyMessage(3);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }).start();
                    break;
                case 2:
                    // success
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> result = new HashMap<>();
                            result.put("object",getCallbackObject());
                            // The request must hold a "callBack" entry; otherwise the exception is
                            // caught and printed, and the listener is not called.
                            result.put("callBack",((HashMap<String,Object>) getRequest()).get("callBack").toString());
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getDoctInfo");
                            // On the per-row path no callback object is set, so "object" holds
                            // whatever the callback object already contained.
                            getITaskCompleted().onTaskCompleted(true,result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // failure
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> result = new HashMap<>();
                            // Failure results carry the error text instead of an "object" entry,
                            // under the same "callBack" key as success.
                            result.put("errorMassage",getErrorMassage());
                            result.put("callBack",((HashMap<String,Object>) getRequest()).get("callBack").toString());
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getDoctInfo");
                            getITaskCompleted().onTaskCompleted(false,result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // fetch and store the doctor info for every stored entry
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(getSectByNoonDAOList != null && getSectByNoonDAOList.size() > 0){
                                    for(GetSectByNoonDAO getSectByNoonDAO : getSectByNoonDAOList){
                                        // Catching per row means one failed request or parse skips
                                        // only that row, and the loop continues with the next.
                                        try {
                                            HashMap<String,String> HEADERS = new HashMap<>();
                                            // Read once per row so the URL, Content-Type and body
                                            // for that row all follow the same service style.
                                            boolean oldCSWS = GlobalFunctionUtil.getInstance().isOldCSWS();
                                            String URL;
                                            if(oldCSWS){
                                                URL = String.format("%s/%s/%s%s", "http://www.legacy-hospital.example", "WEBSERVICE/APPNETREG.ASMX", "getDoctInfo","?AspxAutoDetectCookieSupport=1");
                                                HEADERS.put("Content-Type", "application/x-www-form-urlencoded");
                                            }else {
                                                URL = String.format("%s/%s?op=%s",
                                                        (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital.example",
                                                        (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
                                                        "getDoctInfo");
                                                HEADERS.put("Content-Type", "application/soap+xml; charset=utf-8");
                                            }
                                            String REQUEST;
                                            if(oldCSWS){
                                                // Uses the row's getSectInfo_DTNO as the doctor id,
                                                // with the same area rule as the single-doctor
                                                // branches.
                                                REQUEST = String.format("doctId=%s&area=%s", getSectByNoonDAO.getSectInfo_DTNO(),GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                                            }else{
                                                REQUEST = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <getDoctInfo xmlns=\"%s\">\n      <doctId>%s</doctId>\n      <area>%s</area>\n    </getDoctInfo>\n  </soap12:Body>\n</soap12:Envelope>",
                                                        (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital.example/internet/webService/hisWebService/"
                                                        ,getSectByNoonDAO.getSectInfo_DTNO(),
                                                        (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString())) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode() );
                                            }

                                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, REQUEST);
                                            // Each row overwrites the task result, so after the
                                            // loop it holds the last row's response.
                                            setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", URL, HEADERS, REQUEST, "UTF-8", "UTF-8").toString()));
                                            if(getResult() != null && getResult().toString().length() > 0) {
                                                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
                                                API_GetDoctInfo_Element API_GET_DOCT_INFO = IBaseUtilManager.PARSER_UTIL.getResponse(API_GetDoctInfo.class, getResult().toString()).getApi_getDoctInfo_element();
                                                if(API_GET_DOCT_INFO != null && API_GET_DOCT_INFO.toString().length() > 0) {
                                                    getSectByNoonDAO.setGetDoctInfo_doctInfo(API_GET_DOCT_INFO.getDoctInfo());
                                                    // A missing photo URL is stored as an empty string
                                                    // instead of null.
                                                    getSectByNoonDAO.setGetDoctInfo_photoUrl((API_GET_DOCT_INFO.getPhotoUrl() != null) ? API_GET_DOCT_INFO.getPhotoUrl() : "");
                                                    // Persists the two filled fields by the row's id, so
                                                    // later reads of the table see the doctor info.
                                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(getSectByNoonDAO,getSectByNoonDAO.getId());
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Success is sent once after the loop, however many rows were
                                    // actually updated.
                                    handler.sendEmptyMessage(2);
                                }else {
                                    // An empty or null row list is reported as failure with the
                                    // preset error text.
                                    handler.sendEmptyMessage(3);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }).start();
                    break;
            }
            // Returning false marks the message as not consumed, but the Handler has no
            // handleMessage override, so nothing further happens.
            return false;
        }
    });
}
