/*
 * Checks whether a registration exists for the patient row cached in SQLite, using the section and
 * noon session carried by the request, and reports the outcome to the completion listener.
 * doInBackground builds either a form-encoded POST or a SOAP 1.2 envelope and returns the reply
 * text. onPostExecute passes that text through processHtmlTag, stores it with setResult and posts
 * message 0. Message 0 parses the stored text on a new thread, and each of its branches posts 1
 * (success with the parsed element) or 2 (failure with the error text), which the handler delivers
 * to getITaskCompleted().
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CheckRegist;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.Map;

public class CheckRegistAsyncTask extends CustomBaseAsyncTask {

    //<editor-fold desc="Handler">
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what drives the steps: 0 starts parsing off this thread, while 1 and 2 only call
            // the listener. Because the worker posts 1 and 2 back through this handler, the
            // listener runs on the handler's looper thread and not on the worker.
            switch (msg.what) {
                case 0:
                    // The parse runs on a new thread rather than inside handleMessage, so the
                    // handler's thread is not held up while the reply is parsed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getResult() != null && getResult().toString().length() > 0) {
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());

                                    // The error text is set before any check, so each failure path
                                    // after this point, including an exception, reports the
                                    // no-relevant-records message.
                                    setErrorMassage(getContext().getString(R.string.no_relevant_medical_records));
                                    // an empty <root></root> means no records were found
                                    if (!getResult().toString().split("<root>")[1].equals("</root>")) {
                                        // This is reached only when the text after the first
                                        // <root> is not exactly </root>. For example,
                                        // "<root></root>" splits into a prefix and "</root>" and
                                        // posts 2. A reply with no <root> at all makes index 1
                                        // throw, and the catch also turns that into 2.
                                        API_CheckRegist apiCheckRegist = IBaseUtilManager.PARSER_UTIL.getResponse(API_CheckRegist.class, getResult().toString());

                                        // A parsed object without its element counts the same as
                                        // no records.
                                        if (apiCheckRegist != null && apiCheckRegist.getApi_checkRegist_element() != null) {
                                            // The element becomes the callback object that message
                                            // 1 hands to the listener.
                                            setCallbackObject(apiCheckRegist.getApi_checkRegist_element());
                                            handler.sendEmptyMessage(1);
                                        } else {
                                            handler.sendEmptyMessage(2);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;

                case 1:
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "checkRegist");
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;

                case 2:
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "checkRegist");
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
            }
            return false;
        }
    });
    //</editor-fold>

    public CheckRegistAsyncTask(Context context, Object parameter) {
        // The request must be a GetSectByNoonDAO, because doInBackground casts it. Any other type
        // throws there and ends as a failure.
        this.setContext(context);
        this.setRequest(parameter);
    }

    //<editor-fold desc="Override">
    @Override
    public Object doInBackground(Object... params) {

        try {
            if (!isCancelled()) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "checkRegist");

                // findByArgs gets the IDNO column and a "BIRTH DESC" ordering, and only the first
                // returned row is used. An exception from the lookup, or from reading a missing
                // first row, is caught below and null is returned, which onPostExecute reports as
                // a failure.
                String identificationColumn = ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();
                String orderBirthColumn = String.format("%s DESC", ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString());

                GetChartInfoByIdnoDAO uiModel = (GetChartInfoByIdnoDAO) IBaseUtilManager.SQ_LITE_MANAGER_UTIL
                        .findByArgs(GetChartInfoByIdnoDAO.class, null, null, identificationColumn, orderBirthColumn).get(0);

                String urlString = "";
                Map<String, String> headerProperty = new HashMap<>();
                String body = "";

                // isOldCSWS picks the legacy form-encoded endpoint or the SOAP endpoint. Both send
                // IDNO, the birth date from getBirthNum with the yyyy/MM/dd pattern, sect, noon
                // and an area code. Only the SOAP body also sends the section date.
                if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                    urlString = String.format("%s/%s/%s%s", "https://www.legacy-hospital.example", "WEBSERVICE/APPNETREG.ASMX", "checkRegist", "?AspxAutoDetectCookieSupport=1");

                    headerProperty.put("Content-Type", "application/x-www-form-urlencoded");

                    body = String.format(
                            "idno=%s&birth=%s&sect=%s&noon=%s&area=%s",
                            uiModel.getIDNO(),
                            IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(uiModel.getBIRTH(), "yyyy/MM/dd"),
                            ((GetSectByNoonDAO) getRequest()).getSectInfo_SECT(),
                            ((GetSectByNoonDAO) getRequest()).getSectInfo_NOON(),
                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());

                } else {
                    String domain = "https://www.hospital.example";
                    String path = "internet/webservice/hisWebService/registerService.asmx";
                    String soap = "http://www.hospital.example/internet/webService/hisWebService/";

                    // The hard-coded defaults are used only when no SOAP settings map is held.
                    // When a map is present, all three values come from it: the namespace goes
                    // into the envelope's xmlns, and the domain and path go into the URL.
                    if (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) {
                        soap = GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP");
                        domain = GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN");
                        path = GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE");
                    }

                    // For example, with the default domain and path this gives the
                    // registerService.asmx address followed by "?op=checkRegist".
                    urlString = String.format("%s/%s?op=%s", domain, path, "checkRegist");

                    // The application/soap+xml content type is the one SOAP 1.2 uses, matching the
                    // soap12 envelope built below.
                    headerProperty.put("Content-Type", "application/soap+xml; charset=utf-8");

                    // the CS hospital is queried with area code "ZS"
                    body = String.format(
                            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                    "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                                    "  <soap12:Body>\n" +
                                    "    <checkRegist xmlns=\"%s\">\n" +
                                    "      <idno>%s</idno>\n" +
                                    "      <birth>%s</birth>\n" +
                                    "      <yyyymmdd>%s</yyyymmdd>\n" +
                                    "      <sect>%s</sect>\n" +
                                    "      <noon>%s</noon>\n" +
                                    "      <area>%s</area>\n" +
                                    "    </checkRegist>\n" +
                                    "  </soap12:Body>\n" +
                                    "</soap12:Envelope>", soap,
                            uiModel.getIDNO(),
                            IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(uiModel.getBIRTH(), "yyyy/MM/dd"),
                            ((GetSectByNoonDAO) getRequest()).getSectInfo_SECTDATE(),
                            ((GetSectByNoonDAO) getRequest()).getSectInfo_SECT(),
                            ((GetSectByNoonDAO) getRequest()).getSectInfo_NOON(),
                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                }

                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, body);

                // The reply is returned as a string. Any exception from the connection is caught
                // below, and null is returned instead.
                return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", urlString, headerProperty, body, "UTF-8", "UTF-8").toString();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        try {
            // A null or empty reply means the request failed or was skipped, so failure is posted
            // directly and no error text is set here.
            if (result != null && result.toString().length() > 0) {
                // The stored text is the output of processHtmlTag, so the <root> check and the
                // parser in message 0 work on that output rather than on the raw reply.
                setResult((IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(result.toString())));
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
    //</editor-fold>
}
