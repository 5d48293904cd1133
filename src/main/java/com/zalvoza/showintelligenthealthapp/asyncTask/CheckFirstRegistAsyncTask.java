/*
 * Asks the hospital SOAP registration service whether a first-visit patient may register for a
 * clinic session, and reports the outcome to the task's completion listener. doInBackground builds
 * a checkFirstRegist SOAP 1.2 envelope from the request map and posts it. onPostExecute stores the
 * tag-processed reply as the result and sends message 0 to the handler. Message 0 parses that
 * result on a new worker thread, which then posts 1 with the parsed element as the callback object
 * or 2 with the error message. Messages 1 and 2 call onTaskCompleted on the handler's thread.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CheckFirstRegist;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CheckFirstRegist_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;

public class CheckFirstRegistAsyncTask extends CustomBaseAsyncTask {

    /**
     * The request must be a HashMap<String, Object> holding an "id_user" value and a
     * GetSectByNoonDAO under "getSectByNoonDAO". doInBackground casts it that way, so any other
     * shape throws, the task returns null, and onPostExecute reports failure.
     */
    public CheckFirstRegistAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            // A cancelled task skips the call and returns null.
            if (!this.isCancelled()) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "checkFirstRegist");
                // Domain and service path come from the SOAP settings map when it is loaded, else
                // from built-in defaults. For example, with no map the URL ends in
                // registerService.asmx?op=checkFirstRegist.
                String url = String.format("%s/%s?op=%s", (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital.example"), (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx"), "checkFirstRegist");
                HashMap<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/soap+xml; charset=utf-8");
                // The six placeholders take, in order: the namespace, the user id, the DAO's
                // session date, clinic section and noon period, and then the area code. A hospital
                // code equal to EHospitalInfo.CS is sent as "ZS"; any other code is sent
                // unchanged.
                String soap = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                        "  <soap12:Body>\n" +
                        "    <checkFirstRegist xmlns=\"%s\">\n" +
                        "      <idno>%s</idno>\n" +
                        "      <yyyymmdd>%s</yyyymmdd>\n" +
                        "      <sect>%s</sect>\n" +
                        "      <noon>%s</noon>\n" +
                        "      <area>%s</area>\n" +
                        "    </checkFirstRegist>\n" +
                        "  </soap12:Body>\n" +
                        "</soap12:Envelope>", (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital.example/internet/webService/hisWebService/"), ((HashMap<String, Object>) this.getRequest()).get("id_user").toString(), ((GetSectByNoonDAO) ((HashMap<String, Object>) this.getRequest()).get("getSectByNoonDAO")).getSectInfo_SECTDATE(), ((GetSectByNoonDAO) ((HashMap<String, Object>) this.getRequest()).get("getSectByNoonDAO")).getSectInfo_SECT(), ((GetSectByNoonDAO) ((HashMap<String, Object>) this.getRequest()).get("getSectByNoonDAO")).getSectInfo_NOON(), (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()));
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, soap);
                // Any exception here, including a failed connection or a null hit while building
                // the request, is caught below and becomes a null return.
                return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, header, soap, "UTF-8", "UTF-8").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object s) {
        super.onPostExecute(s);
        try {
            // A null or empty reply goes straight to failure and leaves the result unset.
            if (s != null && s.toString().length() > 0) {
                this.setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(s.toString()));
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    // 0: parse the response on a worker thread, 1: report success, 2: report failure
    private Handler handler = new Handler(new Handler.Callback() {
        // Runs on the looper of the thread that created the task. Returning false lets the
        // Handler's own handleMessage run as well, which does nothing for a plain Handler.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Parsing is moved off the handler's thread. The worker only posts messages
                    // back, so listener callbacks still run on the handler's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (CheckFirstRegistAsyncTask.this.getResult() != null && CheckFirstRegistAsyncTask.this.getResult().toString().length() > 0) {
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, CheckFirstRegistAsyncTask.this.getResult().toString());
                                    // The error text is set before the reply is inspected. Every
                                    // failure from this point on, including a parse exception,
                                    // therefore reports this refusal message.
                                    setErrorMassage("本診間不接受初診掛號，初診病人請以電話或現場進行掛號");
                                    // Splits on the opening root tag and looks at the text right
                                    // after it. If that text is exactly "</root>", the root is
                                    // empty and the check fails. A reply with no "<root>" has no
                                    // element at index 1 and throws, which also ends in failure.
                                    if (CheckFirstRegistAsyncTask.this.getResult().toString().split("<root>")[Integer.parseInt("1")].equals("</root>")) {
                                        handler.sendEmptyMessage(2);
                                    } else {
                                        // Otherwise the reply is parsed into API_CheckFirstRegist,
                                        // and its element becomes the callback object; a null
                                        // element counts as failure.
                                        API_CheckFirstRegist_Element api_checkFirstRegist_element = IBaseUtilManager.PARSER_UTIL.getResponse(API_CheckFirstRegist.class, CheckFirstRegistAsyncTask.this.getResult().toString()).getApi_checkFirstRegist_element();
                                        if (api_checkFirstRegist_element != null) {
                                            CheckFirstRegistAsyncTask.this.setCallbackObject(api_checkFirstRegist_element);
                                            handler.sendEmptyMessage(1);
                                        } else {
                                            handler.sendEmptyMessage(2);
                                        }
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
                case 1:
                    // If no listener is set, the outcome is dropped without notice.
                    if (CheckFirstRegistAsyncTask.this.getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "checkFirstRegist");
                        CheckFirstRegistAsyncTask.this.getITaskCompleted().onTaskCompleted(true, CheckFirstRegistAsyncTask.this.getCallbackObject());
                    }
                    break;
                case 2:
                    if (CheckFirstRegistAsyncTask.this.getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "checkFirstRegist");
                        // Failure passes the error message instead of the callback object. When
                        // the failure came from onPostExecute, the worker never set that message.
                        CheckFirstRegistAsyncTask.this.getITaskCompleted().onTaskCompleted(false, CheckFirstRegistAsyncTask.this.getErrorMassage());
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
