/*
 * Looks up a patient's basic chart record by ID number from the hospital web service, caches it in
 * a local table and reports the outcome to the task's listener. doInBackground posts either a
 * form-encoded request or a SOAP 1.2 envelope, depending on isOldCSWS, and returns the response
 * text or null. onPostExecute stores the cleaned text with setResult and sends message 0 to the
 * Handler. Message 0 starts a worker thread that parses the text, replaces the cached row and may
 * post a push-binding event. That thread then sends message 1 for success or 2 for failure back to
 * the Handler, which calls the listener.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.SecuritySharedPreferenceUtil;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_ChartInfo;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_ChartInfo_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 取得基本病歷資料
 */
public class GetChartInfoByIdnoAsyncTask extends CustomBaseAsyncTask {
    /**
     * The request must be a HashMap holding "id_user", an optional "birthday_user" and "callBack",
     * because every later step casts it to HashMap and reads these keys.
     */
    public GetChartInfoByIdnoAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    /**
     * Created during construction on the constructing thread's Looper, so messages 1 and 2 sent
     * from the parsing thread call the listener back on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Parsing and database writes run on a fresh thread, which reports back only
                // through messages 1 and 2.
                case 0:
                    //背景解析回應
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An empty response or an empty root element counts as failure and
                                // clears the cache, so an earlier patient's record is not left
                                // behind. For "<root></root>", split gives ["", "</root>"] and
                                // index 1 matches. A response with no "<root>" yields one piece,
                                // so index 1 throws, and the catch reports failure without
                                // clearing the table.
                                if (getResult() == null || getResult().toString().length() <= 0 || getResult().toString().split("<root>")[1].equals("</root>")) {
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetChartInfoByIdnoDAO.class);
                                    handler.sendEmptyMessage(2);
                                    return;
                                }
                                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
                                List<API_ChartInfo_Element> api_chartInfo_elementList = IBaseUtilManager.PARSER_UTIL.getResponse(API_ChartInfo.class, getResult().toString()).getApi_chartInfo_elements();
                                // Only the first parsed element is used, and it must carry an
                                // IDNO; otherwise the response is handled like an empty answer.
                                if (api_chartInfo_elementList == null || api_chartInfo_elementList.size() <= 0 || api_chartInfo_elementList.get(0) == null || api_chartInfo_elementList.get(0).getIDNO() == null) {
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetChartInfoByIdnoDAO.class);
                                    handler.sendEmptyMessage(2);
                                    return;
                                }
                                GetChartInfoByIdnoDAO getChartInfoByIdnoDAO = new GetChartInfoByIdnoDAO();
                                // IDNO and NAME are trimmed, with null staying null; CHART, GENDER
                                // and BIRTH are stored as parsed.
                                getChartInfoByIdnoDAO.setIDNO(api_chartInfo_elementList.get(0).getIDNO() != null ? api_chartInfo_elementList.get(0).getIDNO().trim().trim() : null);
                                getChartInfoByIdnoDAO.setCHART(api_chartInfo_elementList.get(0).getCHART());
                                getChartInfoByIdnoDAO.setNAME(api_chartInfo_elementList.get(0).getNAME() != null ? api_chartInfo_elementList.get(0).getNAME().trim() : null);
                                getChartInfoByIdnoDAO.setGENDER(api_chartInfo_elementList.get(0).getGENDER());
                                getChartInfoByIdnoDAO.setBIRTH(api_chartInfo_elementList.get(0).getBIRTH());
                                // The old rows are replaced right before the new one is stored (not when the answer
                                // arrives), so a screen reading the table while a second lookup runs still finds a row.
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetChartInfoByIdnoDAO.class);
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(getChartInfoByIdnoDAO);
                                // The stored record becomes the "object" entry of the success
                                // payload, and the binding map below reads its fields back from
                                // it.
                                setCallbackObject(getChartInfoByIdnoDAO);
                                //通知進行推播會員綁定
                                SecuritySharedPreferenceUtil securitySharedPreferenceUtil = IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL;
                                // Push member binding is requested only when both a stored
                                // registration token and a MAC address are non-empty; otherwise
                                // the lookup still succeeds. Gender is sent as "2" when the chart
                                // says F in any case, and "1" for anything else, including null,
                                // since equalsIgnoreCase(null) is false. The event goes out under
                                // the "pushMemberBindingAsyncTask" tag.
                                if (securitySharedPreferenceUtil.getString("GCMRegistration_token", "") != null && securitySharedPreferenceUtil.getString("GCMRegistration_token", "").length() > 0) {
                                    if (securitySharedPreferenceUtil.getString("MacAddress", "") != null && securitySharedPreferenceUtil.getString("MacAddress", "").length() > 0) {
                                        HashMap hashMap = new HashMap();
                                        hashMap.put("IdCard",((GetChartInfoByIdnoDAO) getCallbackObject()).getIDNO());
                                        hashMap.put("Name",((GetChartInfoByIdnoDAO) getCallbackObject()).getNAME());
                                        hashMap.put("Gender","F".equalsIgnoreCase(((GetChartInfoByIdnoDAO) getCallbackObject()).getGENDER())?"2":"1");
                                        EventBus.getDefault().post(new GeneralEvent(hashMap), "pushMemberBindingAsyncTask");
                                    }
                                }
                                // Success is sent only after the row is inserted and the event
                                // posted.
                                handler.sendEmptyMessage(1);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    // The success payload holds the record under "object" and the request's
                    // "callBack" text. If the request has no "callBack", toString throws, the
                    // catch only prints it, and the listener is not called.
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("object", getCallbackObject());
                            hashMap.put("callBack", ((HashMap) getRequest()).get("callBack").toString());
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getChartInfoByIdno");
                            getITaskCompleted().onTaskCompleted(true, hashMap);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 2:
                    // The failure payload holds the error message set in onPostExecute, the
                    // original request and the "callBack" text; a missing "callBack" ends in the
                    // catch the same way.
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("errorMassage", getErrorMassage());
                            hashMap.put("request", getRequest());
                            hashMap.put("callBack", ((HashMap) getRequest()).get("callBack").toString());
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getChartInfoByIdno");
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
     * Builds and posts the request for the configured backend and returns the response text. A
     * cancelled task, or any exception while encoding or connecting, returns null, which
     * onPostExecute treats as failure.
     */
    @Override
    public Object doInBackground(Object... params) {
        try {
            if (!this.isCancelled()) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getChartInfoByIdno");
                HashMap headers = new HashMap();
                StringBuilder parma = new StringBuilder();
                parma.setLength(0);
                String url;
                // The old service takes a form-encoded POST to a fixed host, with the ID
                // URL-encoded, the hospital code as area and no birthday. Otherwise the host,
                // service path and namespace come from getSoapAPI_HOSPITAL, with fixed defaults
                // when that map is null. A missing "id_user" is sent as the text "null", because
                // String.valueOf(null) gives that.
                if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                    url = String.format("%s/%s/%s%s", "https://www.hospital-one.example", "WEBSERVICE/APPNETREG.ASMX", "getChartInfoByIdno", "?AspxAutoDetectCookieSupport=1");
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    parma.append(String.format("idno=%s&area=%s",
                            URLEncoder.encode(String.valueOf(((HashMap) getRequest()).get("id_user")), "UTF-8"), GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()));
                } else {
                    url = String.format("%s/%s?op=%s",
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital-two.example"),
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx"),
                            "getChartInfoByIdno");
                    headers.put("Content-Type", "application/soap+xml; charset=utf-8");
                    // TextUtils.htmlEncode keeps characters such as < or & from breaking the XML.
                    // birth is empty when "birthday_user" is absent or empty. area is "ZS" when
                    // the code equals EHospitalInfo.CS, and otherwise the code itself.
                    parma.append(String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                    "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                                    "  <soap12:Body>\n" +
                                    "    <getChartInfoByIdno xmlns=\"%s\">\n" +
                                    "      <idno>%s</idno>\n" +
                                    "      <birth>%s</birth>\n" +
                                    "      <area>%s</area>\n" +
                                    "    </getChartInfoByIdno>\n" +
                                    "  </soap12:Body>\n" +
                                    "</soap12:Envelope>",
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital-two.example/internet/webService/hisWebService/"),
                            TextUtils.htmlEncode(String.valueOf(((HashMap) getRequest()).get("id_user"))),
                            (((HashMap) getRequest()).get("birthday_user") != null && ((HashMap) getRequest()).get("birthday_user").toString().length() > 0) ? TextUtils.htmlEncode(((HashMap) getRequest()).get("birthday_user").toString()) : "",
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
            // The message is set before branching, so every failure path, including those from the
            // parsing thread, reports the no-records text.
            setErrorMassage(getContext().getString(R.string.no_relevant_medical_records));
            if (result != null && result.toString().length() > 0) {
                // The parsing thread reads this processed text through getResult.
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
