/*
 * Books a first-visit registration with the hospital's SOAP 1.2 web service and reports the
 * outcome to the listener. doInBackground fills an XML envelope from the request map and the
 * chosen session, posts it and returns the raw reply. onPostExecute passes that reply through
 * processHtmlTag and hands it to the handler. The handler's message 0 inspects the reply on a
 * worker thread. An empty or unreadable root fails. A parsed element with SUCCESS set becomes the
 * callback object for message 1. Anything else sets a fixed error message for message 2.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SignFirstRegist;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SignFirstRegist_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;

public class SignFirstRegistAsyncTask extends CustomBaseAsyncTask {

    /**
     * Constructed without a Looper, so listener calls run on the thread that created the task.
     * Cases 1 and 2 also write a log entry before calling the listener.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // success
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getResult() != null && getResult().toString().length() > 0) {
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
                                    // Index 1 is the text after the first "<root>". For example,
                                    // "<root></root>" splits into "" and "</root>", so an empty
                                    // root fails here. A reply with no "<root>", or one that ends
                                    // right after it, has no index 1 because split drops trailing
                                    // empty strings. The resulting exception is caught and also
                                    // sends 2.
                                    if (!getResult().toString().split("<root>")[1].equals("</root>")) {
                                        API_SignFirstRegist signFirstRegist = IBaseUtilManager.PARSER_UTIL.getResponse(API_SignFirstRegist.class, getResult().toString());
                                        API_SignFirstRegist_Element signFirstRegist_element = signFirstRegist.getApi_signFirstRegist_element();
                                        // A missing element, or one whose SUCCESS flag is false,
                                        // counts as a failed booking.
                                        if (signFirstRegist_element != null && signFirstRegist_element.isSUCCESS()) {
                                            setCallbackObject(signFirstRegist_element);
                                            handler.sendEmptyMessage(1);
                                        } else {
                                            // The "<root><ERROR>" prefix is stripped from the
                                            // stored result. The fixed user-facing message is set
                                            // only while that result is non-empty; otherwise the
                                            // error message is left unchanged.
                                            setResult(getResult().toString().replaceAll("<root><ERROR>", ""));
                                            if (getResult() != null && getResult().toString().length() > 0) {
                                                setErrorMassage("掛號操作失敗，或該時段該診間已經重複掛號，請利用掛號查詢再確認一次，謝謝");
                                            }
                                            handler.sendEmptyMessage(2);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1: // completed
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "signFirstRegist");
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;
                case 2: // error
                    if (getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "signFirstRegist");
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * The request must be a HashMap holding id_user, birthday_user, gender_user, name_user and
     * phone_user, plus a GetSectByNoonDAO under getSectByNoonDAO.
     */
    public SignFirstRegistAsyncTask(Context context, Object request) {
        setContext(context);
        setRequest(request);
    }

    /**
     * Escapes characters such as <, > and & so user text cannot break the envelope's XML. A null
     * value is passed through unchanged, and String.format then prints it as "null".
     */
    private static String xmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            if (!this.isCancelled()) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "signFirstRegist");
                HashMap<String, String> properties = new HashMap<String, String>();
                // The domain and service path come from the hospital SOAP settings when those are
                // loaded, otherwise from fixed defaults. op names the signFirstRegist operation.
                String url = String.format("%s/%s?op=%s",
                        GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital.example",
                        GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
                        "signFirstRegist");
                properties.put("Content-Type", "application/soap+xml; charset=utf-8");
                String template = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                        "  <soap12:Body>\n" +
                        "    <signFirstRegist xmlns=\"%s\">\n" +
                        "      <idno>%s</idno>\n" +
                        "      <birth>%s</birth>\n" +
                        "      <gender>%s</gender>\n" +
                        "      <name>%s</name>\n" +
                        "      <tel>%s</tel>\n" +
                        "      <yyyymmdd>%s</yyyymmdd>\n" +
                        "      <sect>%s</sect>\n" +
                        "      <noon>%s</noon>\n" +
                        "      <area>%s</area>\n" +
                        "      <source>%s</source>\n" +
                        "    </signFirstRegist>\n" +
                        "  </soap12:Body>\n" +
                        "</soap12:Envelope>";
                // The first placeholder is the service namespace, chosen the same
                // loaded-or-default way as the URL. A key missing from the request map throws on
                // toString before xmlText runs, and the catch returns null. The area value is "ZS"
                // when the hospital code equals EHospitalInfo.CS, otherwise the code itself. area
                // and source are inserted without escaping.
                String source = String.format(template,
                        GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital.example/internet/webService/hisWebService/",
                        xmlText(((HashMap<String, Object>) getRequest()).get("id_user").toString()),
                        xmlText(((HashMap<String, Object>) getRequest()).get("birthday_user").toString()),
                        xmlText(((HashMap<String, Object>) getRequest()).get("gender_user").toString()),
                        xmlText(((HashMap<String, Object>) getRequest()).get("name_user").toString()),
                        xmlText(((HashMap<String, Object>) getRequest()).get("phone_user").toString()),
                        xmlText(((GetSectByNoonDAO) ((HashMap<String, Object>) getRequest()).get("getSectByNoonDAO")).getSectInfo_SECTDATE()),
                        xmlText(((GetSectByNoonDAO) ((HashMap<String, Object>) getRequest()).get("getSectByNoonDAO")).getSectInfo_SECT()),
                        xmlText(((GetSectByNoonDAO) ((HashMap<String, Object>) getRequest()).get("getSectByNoonDAO")).getSectInfo_NOON()),
                        GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ?
                                "ZS" :
                                GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),
                        "APP_APK");
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, source);
                Object object = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, properties, source, "UTF-8", "UTF-8");
                // A null reply throws here; the catch returns null, which onPostExecute reports as
                // message 2.
                return object.toString();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            if (result != null && result.toString().length() > 0) {
                // The reply is stored after processHtmlTag, so the worker's "<root>" checks run on
                // the processed text, not the raw reply.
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
}
