/*
 * Checks with the hospital SOAP registration service whether the user already holds a registration
 * for a clinic session, and treats a "false" reply as permission to register. When the old CS web
 * service flag is on, doInBackground returns a canned false reply. Otherwise it reads the chart
 * number from the local SQLite chart table, builds a CheckReged SOAP 1.2 envelope from the
 * GetSectByNoonDAO request, and posts it. onPostExecute keeps the text inside the CheckRegedResult
 * tags and sends message 0. A worker thread then strips the tags and compares the value, posting 1
 * for success or 2 with the repeat-registration message.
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
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;

public class CheckRegedAsyncTask extends CustomBaseAsyncTask {

    /**
     * The request must be a GetSectByNoonDAO itself, not a map. doInBackground casts it directly,
     * and a wrong type throws and leads to a null return.
     */
    public CheckRegedAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            // A cancelled task skips all work and returns null, which is reported as failure.
            if (!this.isCancelled()) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "checkReged");
                if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                    // The canned string is shaped like the tail of a real reply, so it runs
                    // through the same tag handling and comparison without any network call.
                    return "<CheckRegedResult>false</CheckRegedResult></CheckRegedResponse>";
                } else {
                    // REG_CHRT starts as a column name but is overwritten by the query result
                    // before it is used in the request.
                    String REG_CHRT = ETableColumns.GetChartInfoByIdnoDAO.id.toString();
                    String colorIDNO = ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();
                    String groupBy = ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC";
                    // Takes the first row of the chart table query, passing "BIRTH DESC" as the
                    // last argument. An empty result makes get(0) throw, so the task returns null
                    // and reports failure.
                    REG_CHRT = ((GetChartInfoByIdnoDAO) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class, null, null, colorIDNO, groupBy).get(Integer.parseInt("0"))).getCHART();

                    // Domain and service path come from the SOAP settings map when it is loaded,
                    // else from built-in defaults. For example, with no map the URL ends in
                    // registerService.asmx?op=checkReged.
                    String url = String.format("%s/%s?op=%s", (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital.example"), (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx"), "checkReged");
                    HashMap<String, String> header = new HashMap<>();
                    header.put("Content-Type", "application/soap+xml; charset=utf-8");
                    // The placeholders are filled in order: the namespace, the session date
                    // converted by convertToTWDate with pattern yyyy/MM/dd, the noon period, the
                    // chart number, and the section. Last comes the area code, with a CS hospital
                    // code sent as "ZS".
                    String soap = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                            "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                            "  <soap12:Body>\n" +
                            "    <CheckReged xmlns=\"%s\">\n" +
                            "      <REG_DATE>%s</REG_DATE>\n" +
                            "      <REG_NOON>%s</REG_NOON>\n" +
                            "      <REG_CHRT>%s</REG_CHRT>\n" +
                            "      <REG_SECT>%s</REG_SECT>\n" +
                            "      <area>%s</area>\n" +
                            "    </CheckReged>\n" +
                            "  </soap12:Body>\n" +
                            "</soap12:Envelope>", (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital.example/internet/webService/hisWebService/"), IBaseUtilManager.DATE_TIME_UTIL.convertToTWDate(((GetSectByNoonDAO) this.getRequest()).getSectInfo_SECTDATE(), "yyyy/MM/dd"), ((GetSectByNoonDAO) this.getRequest()).getSectInfo_NOON(), REG_CHRT, ((GetSectByNoonDAO) this.getRequest()).getSectInfo_SECT(), (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()));
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, soap);
                    // Any exception, including a failed connection or a failed query, is caught
                    // below and turns into a null return.
                    return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, header, soap, "UTF-8", "UTF-8").toString();
                }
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
            if (s != null && s.toString().length() > 0) {
                // Hands the result tag pair to processHtmlTag. The worker strips both tags again
                // afterwards, so the comparison still works if they remain.
                this.setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(s.toString(), "<CheckRegedResult>", "</CheckRegedResult>"));
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    // 0: check the response on a worker thread, 1: report success, 2: report failure
    private Handler handler = new Handler(new Handler.Callback() {
        // Runs on the looper of the thread that built the task. Message 0 hands work to a new
        // thread, while messages 1 and 2 notify the listener on this thread.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (CheckRegedAsyncTask.this.getResult() != null && CheckRegedAsyncTask.this.getResult().toString().length() > 0) {
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, CheckRegedAsyncTask.this.getResult().toString());
                                    // This message is set before the outcome is known, so any
                                    // failure the worker reports, including one from an exception,
                                    // carries it.
                                    setErrorMassage(CheckRegedAsyncTask.this.getContext().getString(R.string.no_registerable_with_repeat_registration));
                                    // Both tags are removed with replaceAll; the patterns hold no
                                    // regex metacharacters, so they match literally. For example,
                                    // "<CheckRegedResult>false</CheckRegedResult>" becomes
                                    // "false".
                                    CheckRegedAsyncTask.this.setResult(CheckRegedAsyncTask.this.getResult().toString().replaceAll("<CheckRegedResult>", ""));
                                    CheckRegedAsyncTask.this.setResult(CheckRegedAsyncTask.this.getResult().toString().replaceAll("</CheckRegedResult>", ""));
                                    // "false" means no existing registration, so registering is allowed
                                    if (CheckRegedAsyncTask.this.getResult() != null && CheckRegedAsyncTask.this.getResult().toString().length() > 0 && CheckRegedAsyncTask.this.getResult().toString().toUpperCase().equals("FALSE")) {
                                        // Reached for "false" in any letter case, such as "False".
                                        // "true", whitespace-padded text or anything else goes to
                                        // failure.
                                        handler.sendEmptyMessage(1);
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
                case 1:
                    if (CheckRegedAsyncTask.this.getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "checkReged");
                        // Success reports only the flag; this class assigns no callback object of
                        // its own.
                        CheckRegedAsyncTask.this.getITaskCompleted().onTaskCompleted(true, CheckRegedAsyncTask.this.getCallbackObject());
                    }
                    break;
                case 2:
                    if (CheckRegedAsyncTask.this.getITaskCompleted() != null) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "checkReged");
                        // Failure passes the error message. When onPostExecute sent 2 directly,
                        // the worker never set that message.
                        CheckRegedAsyncTask.this.getITaskCompleted().onTaskCompleted(false, CheckRegedAsyncTask.this.getErrorMassage());
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
