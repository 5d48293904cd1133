/*
 * Checks, for each locally stored section-and-session row, whether the hospital accepts web
 * registration, and saves the answer back to the row. doInBackground first downloads a JSON rule
 * file and keeps the rule list for the current hospital code, then loads every GetSectByNoonDAO
 * row from SQLite. onPostExecute hands off to the handler, whose message 0 starts a worker thread
 * that calls the hospital service once per row. Messages 1 and 2 then report success or failure to
 * the registered callback. The rule list and row list are fields shared by the background step and
 * that worker thread, so doInBackground must finish first.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_IsSectEnableRegist;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_IsSectEnableRegist_Element;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectRegistCheckData;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectRegistCheckData_Result;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectRegistCheckData_Result_SectRegistCheckData;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class IsSectEnableWebRegistAsyncTask extends CustomBaseAsyncTask {

    /**
     * Starts empty and is replaced in doInBackground; the worker thread also allows for null here.
     */
    private List<GetSectByNoonDAO> getSectByNoonDAOList = new LinkedList<>();

    /**
     * Stays null unless doInBackground finds a rule entry for the current hospital; without it,
     * rows only get the enable flag and reason.
     */
    private List<API_SectRegistCheckData_Result_SectRegistCheckData> api_signRegistAndunRegistCheck_resultSignRegistAndunRegistChecks;

    /**
     * Built with no explicit Looper, so messages run on the looper of the thread that constructs
     * the task.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            // Message 0 starts the per-row requests, 1 reports success and 2 reports failure; any
            // other value is ignored.
            switch (msg.what) {
                case 0: {
                    // Runs on a new thread so the network calls stay off the handler's thread,
                    // then posts 1 or 2 back through the same handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An empty or null table is reported through the failure path, not
                                // as a success with nothing done.
                                if (getSectByNoonDAOList == null || getSectByNoonDAOList.size() <= 0) {
                                    handler.sendEmptyMessage(2);
                                    return;
                                }
                                for (GetSectByNoonDAO getSectByNoonDAO : getSectByNoonDAOList) {
                                    // Each row has its own catch, so one failed request or parse
                                    // skips only that row and the loop goes on.
                                    try {
                                        String url = null; HashMap header = new HashMap(); String body = null;
                                        // Chooses between the old form-encoded endpoint and the
                                        // SOAP 1.2 service; the same three row values go into
                                        // both.
                                        if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                                            //舊線上掛號
                                            // POST /WEBSERVICE/APPNETREG.ASMX/isSetEnableWebRegist
                                            // Content-Type: application/x-www-form-urlencoded
                                            // startDate=1081005&sect=ZPK&noon=2&Area=cs
                                            url = String.format("%s/%s/%s%s", "http://hospital-a.example", "WEBSERVICE/APPNETREG.ASMX", "isSetEnableWebRegist", "?AspxAutoDetectCookieSupport=1");
                                            // The URL already carries its own query string, so the
                                            // parameters are sent in the POST body.
                                            header.put("Content-Type", "application/x-www-form-urlencoded");
                                            // The area value is the current hospital code
                                            // unchanged, unlike the SOAP branch below.
                                            body = String.format("startDate=%s&sect=%s&noon=%s&area=%s", getSectByNoonDAO.getSectInfo_SECTDATE(), getSectByNoonDAO.getSectInfo_SECT(), getSectByNoonDAO.getSectInfo_NOON(), GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                                        } else {
                                            // 醫院抓取
                                            url = String.format("%s/%s?op=%s", (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://hospital-b.example"),
                                                    (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx"),
                                                    "isSectEnableWebRegist");
                                            // The SOAP domain, service path and namespace each
                                            // come from the hospital SOAP map when that map is
                                            // set, or from fixed defaults when it is null.
                                            header.put("Content-Type", "application/soap+xml; charset=utf-8");
                                            // The area element gets "ZS" when the hospital code
                                            // equals EHospitalInfo.CS, and the code itself for any
                                            // other hospital.
                                            body = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                                            "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                                                            "  <soap12:Body>\n" +
                                                            "    <isSectEnableWebRegist xmlns=\"%s\">\n" +
                                                            "      <yyyymmdd>%s</yyyymmdd>\n" +
                                                            "      <sect>%s</sect>\n" +
                                                            "      <noon>%s</noon>\n" +
                                                            "      <area>%s</area>\n" +
                                                            "    </isSectEnableWebRegist>\n" +
                                                            "  </soap12:Body>\n" +
                                                            "</soap12:Envelope>",
                                                    (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://hospital-b.example/internet/webService/hisWebService/"),
                                                    getSectByNoonDAO.getSectInfo_SECTDATE(), getSectByNoonDAO.getSectInfo_SECT(), getSectByNoonDAO.getSectInfo_NOON(), (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode())
                                            );
                                        }
                                        // The request body is logged at level 4, and the response
                                        // is logged at the same level below.
                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, body);
                                        // The result field from the base class is reused for each
                                        // row, so it holds only the latest response. HTML tags are
                                        // stripped before parsing.
                                        setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, header, body, "UTF-8", "UTF-8").toString()));
                                        if (getResult() != null && getResult().toString().length() > 0) {
                                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
                                            // If the parser returns null here, the
                                            // NullPointerException is caught per row and that row
                                            // is not updated.
                                            API_IsSectEnableRegist_Element api_isSectEnableRegist_element = IBaseUtilManager.PARSER_UTIL.getResponse(API_IsSectEnableRegist.class, getResult().toString()).getApi_isSectEnableRegist_element();
                                            if (api_isSectEnableRegist_element != null) {
                                                // The enable flag and reason are set on the
                                                // in-memory row first and are only persisted by
                                                // updateById below.
                                                getSectByNoonDAO.setSectEnableRegist_ENABLE(api_isSectEnableRegist_element.isENABLE());
                                                getSectByNoonDAO.setIsSectEnableRegist_REASON(api_isSectEnableRegist_element.getREASON());
                                                if (api_signRegistAndunRegistCheck_resultSignRegistAndunRegistChecks != null && api_signRegistAndunRegistCheck_resultSignRegistAndunRegistChecks.size() > 0) {
                                                    for (API_SectRegistCheckData_Result_SectRegistCheckData api_signRegistAndunRegistCheck_resultSignRegistAndunRegistCheck : api_signRegistAndunRegistCheck_resultSignRegistAndunRegistChecks) {
                                                        // A rule's sect is upper-cased before comparing, but
                                                        // the row's sect is compared as stored. A rule
                                                        // weekday or noon of 0 acts as a wildcard, and so
                                                        // does a null date or noon on the row. Example: rule
                                                        // noon 2 matches row noon "2", while rule noon 0
                                                        // matches any noon.
                                                        if (api_signRegistAndunRegistCheck_resultSignRegistAndunRegistCheck.getSect().toUpperCase().equals(getSectByNoonDAO.getSectInfo_SECT())
                                                                && (api_signRegistAndunRegistCheck_resultSignRegistAndunRegistCheck.getWeekday() == 0 || getSectByNoonDAO.getSectInfo_SECTDATE() == null || IBaseUtilManager.DATE_TIME_UTIL.getWeekDay(getSectByNoonDAO.getSectInfo_SECTDATE(), "yyyy/MM/dd") == api_signRegistAndunRegistCheck_resultSignRegistAndunRegistCheck.getWeekday())
                                                                && (api_signRegistAndunRegistCheck_resultSignRegistAndunRegistCheck.getNoon() == 0 || getSectByNoonDAO.getSectInfo_NOON() == null || Integer.parseInt(getSectByNoonDAO.getSectInfo_NOON()) == api_signRegistAndunRegistCheck_resultSignRegistAndunRegistCheck.getNoon())
                                                        ) {
                                                            // Only the first matching rule applies, because of
                                                            // the break below; if no rule matches, the row keeps
                                                            // its previous irrevocable values.
                                                            getSectByNoonDAO.setLrrevocable(api_signRegistAndunRegistCheck_resultSignRegistAndunRegistCheck.isIrrevocable());
                                                            getSectByNoonDAO.setLrrevocableMessage(api_signRegistAndunRegistCheck_resultSignRegistAndunRegistCheck.getMessage());
                                                            break;
                                                        }
                                                    }
                                                }
                                                // Saved only when the service returned a parsable
                                                // element. A non-numeric noon makes parseInt throw
                                                // above, so that row is not saved.
                                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(getSectByNoonDAO, getSectByNoonDAO.getId());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Sent once the loop ends, even if some rows failed inside their
                                // own catch.
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                } break;
                case 1: {
                    try {
                        // The request must be a HashMap, because its "callBack" entry is passed
                        // back. Any other type throws a ClassCastException, which is caught, and
                        // no callback is made.
                        if (getITaskCompleted() != null) {
                            HashMap map = new HashMap();
                            // The success map carries the callback object and the caller's
                            // callBack value under these two keys.
                            map.put("object", getCallbackObject());
                            map.put("callBack", ((HashMap) getRequest()).get("callBack"));
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "isSectEnableWebRegist");
                            getITaskCompleted().onTaskCompleted(true, map);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } break;
                // Failure path for an empty table, a false or failed background step, or an
                // exception in the worker thread outside the per-row catch.
                case 2: {
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap map = new HashMap();
                            // The key is spelled "errorMassage", so receivers must read it under
                            // that exact spelling.
                            map.put("errorMassage", getErrorMassage());
                            map.put("callBack", ((HashMap) getRequest()).get("callBack"));
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "isSectEnableWebRegist");
                            getITaskCompleted().onTaskCompleted(false, map);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Stores the context and request only; no work starts until the task is executed.
     */
    public IsSectEnableWebRegistAsyncTask(Context context, Object object) {
        setContext(context);
        setRequest(object);
    }

    /**
     * Returns true once the rules are read (or skipped) and rows are loaded, and false when the
     * task is cancelled or anything throws.
     */
    @Override
    public Object doInBackground(Object... objects) {
        try {
            if (!isCancelled()) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "isSectEnableWebRegist");
                String url = "https://appdata.example/Content/HosptialMemberAppData/SectRegistCheckData2.txt";
                // A null download skips the rules entirely, but the rows are still loaded and
                // checked.
                String apiResponse = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWebFileData(url, "UTF-8");
                if (apiResponse != null) {
                    API_SectRegistCheckData api_signRegistAndunRegistCheck = new Gson().fromJson(apiResponse, API_SectRegistCheckData.class);
                    List<API_SectRegistCheckData_Result> api_signRegistAndunRegistCheckResults = api_signRegistAndunRegistCheck.getApi_signRegistAndunRegistCheck_results();
                    if (api_signRegistAndunRegistCheckResults != null && api_signRegistAndunRegistCheckResults.size() > 0) {
                        for (API_SectRegistCheckData_Result api_signRegistAndunRegistCheck_result : api_signRegistAndunRegistCheckResults) {
                            // Takes the first entry whose hospital title code equals the current
                            // hospital code and that has a non-empty rule list; other hospitals'
                            // entries are ignored.
                            if (api_signRegistAndunRegistCheck_result != null && api_signRegistAndunRegistCheck_result.getHospital_title_code() != null && api_signRegistAndunRegistCheck_result.getHospital_title_code().equals(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()) && api_signRegistAndunRegistCheck_result.getApi_sectRegistCheckData_result_sectRegistCheckData() != null && api_signRegistAndunRegistCheck_result.getApi_sectRegistCheckData_result_sectRegistCheckData().size() > 0) {
                                api_signRegistAndunRegistCheck_resultSignRegistAndunRegistChecks = api_signRegistAndunRegistCheck_result.getApi_sectRegistCheckData_result_sectRegistCheckData();
                                break;
                            }
                        }
                    }
                }
                // Loads every stored row, with no selection arguments, passing the id column and a
                // descending sect_LIM_DATE order to the query.
                getSectByNoonDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetSectByNoonDAO.class, null, null, ETableColumns.GetSectByNoonDAO.id.toString(), ETableColumns.GetSectByNoonDAO.sect_LIM_DATE + " DESC");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs after doInBackground and turns its Boolean result into handler message 0 or 2.
     */
    @Override
    public void onPostExecute(Object object) {
        super.onPostExecute(object);
        try {
            // A null or non-Boolean result throws on this cast and is sent to the failure path by
            // the catch.
            if ((boolean) object)
                handler.sendEmptyMessage(0);
            else
                handler.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
}
