/*
 * Submits a clinic registration for the locally stored patient and reports the outcome to the
 * task's completion listener. doInBackground reads a chart record from SQLite, builds either a
 * form-encoded body or a SOAP 1.2 envelope depending on isOldCSWS, POSTs it, and returns the
 * response text. onPostExecute stores the HTML-processed text and posts message 0. The handler
 * parses that text on a worker thread, which posts 1 on success or 2 on failure, and those two
 * messages call the listener. The request must be a GetSectByNoonDAO carrying the section date,
 * section and noon values.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SignRegist;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SignRegist_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.Map;

public class SignRegistAsyncTask extends CustomBaseAsyncTask {
    /**
     * The request is cast to GetSectByNoonDAO later, so any other type makes doInBackground throw;
     * the catch then turns that into a null result.
     */
    public SignRegistAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    @Override
    public Object doInBackground(Object... objects) {
        try {
            if (!this.isCancelled()) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, this.TAG, "signRegist");
                String IDNO = ETableColumns.GetChartInfoByIdnoDAO.id.toString();
                String CHART = ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();
                // Takes the first record that findByArgs returns, with the IDNO column name as one
                // argument and ordering by BIRTH descending. An empty list makes get(0) throw,
                // which ends in a null result and a failure report.
                GetChartInfoByIdnoDAO getChartInfoByIdnoDAO = (GetChartInfoByIdnoDAO) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class, null, null, CHART, ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " " + "DESC").get(0);

                String urlAddress = "";
                String jsonData = "";
                Map<String,String> mapRequestProperty = new HashMap<String,String>();
                // The old service takes a form body posted to an ASMX method path; the other
                // branch sends a SOAP 1.2 envelope and names the operation in the op query
                // parameter.
                if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                    urlAddress = String.format("%s/%s/%s%s", "https://www.hospital-one.example", "WEBSERVICE/APPNETREG.ASMX", "signRegist", "?AspxAutoDetectCookieSupport=1");
                    mapRequestProperty.put("Content-Type", "application/x-www-form-urlencoded");
                    // Here area carries the hospital code unchanged, unlike the SOAP branch, and
                    // regUser is the fixed APP_APK tag.
                    jsonData = String.format("idno=%s&chartNo=%s&yyyymmdd=%s&sect=%s&noon=%s&area=%s&regUser=%s",
                            getChartInfoByIdnoDAO.getIDNO(),
                            getChartInfoByIdnoDAO.getCHART(),
                            ((GetSectByNoonDAO)this.getRequest()).getSectInfo_SECTDATE(),
                            ((GetSectByNoonDAO)this.getRequest()).getSectInfo_SECT(),
                            ((GetSectByNoonDAO)this.getRequest()).getSectInfo_NOON(),
                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),
                            "APP_APK");
                } else {
                    // The domain and the service path each come from the SOAP hospital map when
                    // that map is non-null, and from built-in defaults otherwise.
                    urlAddress = String.format("%s/%s?op=%s",
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital-two.example",
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
                            "signRegist");
                    mapRequestProperty.put("Content-Type", "application/soap+xml; charset=utf-8");
                    // The template has nine %s slots, filled below in order: namespace, idno,
                    // birth, chartNo, yyyymmdd, sect, noon, area, source.
                    jsonData = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "\n" +
                            "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">" + "\n" +
                            "  <soap12:Body>" + "\n" +
                            "    <signRegist xmlns=\"%s\">" + "\n" +
                            "      <idno>%s</idno>" + "\n" +
                            "      <birth>%s</birth>" + "\n" +
                            "      <chartNo>%s</chartNo>" + "\n" +
                            "      <yyyymmdd>%s</yyyymmdd>" + "\n" +
                            "      <sect>%s</sect>" + "\n" +
                            "      <noon>%s</noon>" + "\n" +
                            "      <area>%s</area>" + "\n" +
                            "      <source>%s</source>" + "\n" +
                            "    </signRegist>" + "\n" +
                            "  </soap12:Body>" + "\n" +
                            "</soap12:Envelope>";
                    // Birth is converted by getBirthNum using the yyyy/MM/dd pattern. Area becomes
                    // ZS when the hospital code equals EHospitalInfo.CS, and the code itself
                    // otherwise.
                    jsonData = String.format(jsonData,
                            (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital-two.example/internet/webService/hisWebService/",
                            getChartInfoByIdnoDAO.getIDNO(),
                            IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(getChartInfoByIdnoDAO.getBIRTH(), "yyyy/MM/dd"),
                            getChartInfoByIdnoDAO.getCHART(),
                            ((GetSectByNoonDAO)this.getRequest()).getSectInfo_SECTDATE(),
                            ((GetSectByNoonDAO)this.getRequest()).getSectInfo_SECT(),
                            ((GetSectByNoonDAO)this.getRequest()).getSectInfo_NOON(),
                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),
                            "APP_APK");
                }
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, this.TAG, jsonData);
                // A null connection result throws on toString; the catch turns that into a null
                // return.
                return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", urlAddress, mapRequestProperty, jsonData, "UTF-8", "UTF-8").toString();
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
            // A null or empty response, including the null from a failed doInBackground, goes
            // straight to failure without parsing.
            if (result != null && result.toString().length() > 0) {
                this.setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(result.toString()));
                this.handler.sendEmptyMessage(0);
            } else {
                this.handler.sendEmptyMessage(2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.handler.sendEmptyMessage(2);
        }
    }

    // region variable
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 0 parses the stored result on a new thread. That thread only posts codes back,
            // so codes 1 and 2 call the listener on the looper of the thread that created the
            // task. Code 1 passes the parsed element and code 2 passes the error message.
            switch (msg.what) {
                case 0:
                    (new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getResult() != null && getResult().toString().length() > 0) {
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
                                    // Element 1 of the split exists only if the text contains
                                    // <root>; otherwise indexing throws and the catch reports
                                    // failure. Example: "<root></root>" splits into "" and
                                    // "</root>", so an empty root counts as failure.
                                    if (!getResult().toString().split("<root>")[1].equals("</root>")) {
                                        API_SignRegist_Element api_signRegist_element = IBaseUtilManager.PARSER_UTIL.getResponse(API_SignRegist.class, getResult().toString()).getApi_signRegist_element();
                                        // A missing element or isSUCCESS false counts as failure.
                                        // The fixed failure message replaces any earlier error
                                        // only if text remains after the <root><ERROR> prefix is
                                        // removed.
                                        if (api_signRegist_element == null || !api_signRegist_element.isSUCCESS()) {
                                            setResult(getResult().toString().replaceAll("<root><ERROR>", ""));
                                            if (getResult() != null && getResult().toString().length() > 0) {
                                                setErrorMassage("掛號操作失敗，或該時段該診間已經重複掛號，請利用掛號查詢再確認一次，謝謝");
                                            }
                                            handler.sendEmptyMessage(2);
                                        } else {
                                            setCallbackObject(api_signRegist_element);
                                            handler.sendEmptyMessage(1);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    })).start();
                    break;
                case 1:
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "signRegist");
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;
                case 2:
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "signRegist");
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets Handler's own handleMessage, which is empty, run afterwards.
            return false;
        }
    });
    //endregion variable
}
