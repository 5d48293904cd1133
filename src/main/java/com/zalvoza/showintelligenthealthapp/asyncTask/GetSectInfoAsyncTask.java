/*
 * Refreshes session details for every session row kept in the local SQLite table and writes the
 * server's reply back into each row. doInBackground loads the rows into the shared list, and
 * onPostExecute turns its true or false result into handler message 0 or 2. Message 0 starts a
 * worker thread that posts one request per row, in a form-encoded or a SOAP 1.2 shape, parses the
 * reply and updates the row by id. The worker then sends message 1 or 2, and the handler turns
 * that into a success or failure call on the listener, on the handler's thread rather than the
 * worker's.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectInfo;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectInfo_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The request given to the constructor must be a HashMap with a "callBack" entry, because both
 * listener callbacks read it and echo its string form back.
 */
public class GetSectInfoAsyncTask extends CustomBaseAsyncTask {
    /**
     * Holds the rows to refresh. doInBackground replaces it and the worker started by message 0
     * reads it, so it must be filled before that message is sent; onPostExecute sends 0 only after
     * a true result.
     */
    private List<GetSectByNoonDAO> getSectByNoonDAOList = new LinkedList<>();
    /**
     * No Looper is passed, so the handler binds to the Looper of the thread that constructs the
     * task, and that thread must have one. Every case below, including the listener calls, runs on
     * that thread; returning false lets Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The network posts run on a new thread rather than on the handler's thread,
                    // and that thread reports back only by sending message 1 or 2.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null or empty list counts as failure (message 2), not as a
                                // finished refresh of zero rows.
                                if (getSectByNoonDAOList != null && getSectByNoonDAOList.size() > 0) {
                                    for (GetSectByNoonDAO getSectByNoonDAO : getSectByNoonDAOList) {
                                        // Each row has its own try, so a failed post, parse or
                                        // update skips only that row; the loop goes on and still
                                        // ends in message 1 even if every row failed.
                                        try {
                                            Map<String, String> header = new HashMap<>();

                                            String urlString;
                                            String urlBody;

                                            // The old-service flag chooses the request shape:
                                            // either a form POST to a fixed endpoint that sends
                                            // the date as startDate, or a SOAP 1.2 envelope that
                                            // sends it as yyyymmdd. In SOAP mode, missing hospital
                                            // settings fall back to built-in domain, path and
                                            // namespace defaults, and a hospital code equal to
                                            // EHospitalInfo.CS is sent as "ZS".
                                            if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                                                // 設定連線網址
                                                urlString = String.format("%s/%s/%s%s",
                                                        "http://www.regservice.example",
                                                        "WEBSERVICE/APPNETREG.ASMX",
                                                        "getSectInfo",
                                                        "?AspxAutoDetectCookieSupport=1");

                                                header.put("Content-Type", "application/x-www-form-urlencoded");

                                                // 設定要上傳的參數
                                                urlBody = String.format("startDate=%s&sect=%s&noon=%s&area=%s",
                                                        getSectByNoonDAO.getSect_LIM_DATE(),
                                                        getSectByNoonDAO.getSect_LIM_SECT(),
                                                        getSectByNoonDAO.getSect_LIM_NOON(),
                                                        GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                                            } else {
                                                // 設定連線網址
                                                urlString = String.format("%s/%s?op=%s",
                                                        GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital.example",
                                                        GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
                                                        "getSectInfo");

                                                header.put("Content-Type", "application/soap+xml; charset=utf-8");

                                                // 設定要上傳的參數
                                                urlBody = String.format("" +
                                                                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                                                "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                                                                "  <soap12:Body>\n" +
                                                                "    <getSectInfo xmlns=\"%s\">\n" +
                                                                "      <yyyymmdd>%s</yyyymmdd>\n" +
                                                                "      <sect>%s</sect>\n" +
                                                                "      <noon>%s</noon>\n" +
                                                                "      <area>%s</area>\n" +
                                                                "    </getSectInfo>\n" +
                                                                "  </soap12:Body>\n" +
                                                                "</soap12:Envelope>",
                                                        GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital.example/internet/webService/hisWebService/",
                                                        getSectByNoonDAO.getSect_LIM_DATE(),
                                                        getSectByNoonDAO.getSect_LIM_SECT(),
                                                        getSectByNoonDAO.getSect_LIM_NOON(),
                                                        GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                                            }

                                            // Logs the body before posting, so it appears in the
                                            // log even when the post throws.
                                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, urlBody);

                                            // 設定網頁連接結果
                                            setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(
                                                    IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", urlString, header, urlBody, "UTF-8", "UTF-8").toString()));

                                            // setResult stores the processed reply on the task
                                            // itself, so each row overwrites the previous one. An
                                            // empty reply leaves the row as it was.
                                            if (getResult() != null && getResult().toString().length() > 0) {
                                                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());

                                                // A null parse result or a missing element throws
                                                // here, and the per-row catch skips the row.
                                                API_SectInfo_Element api_sectInfo_element = IBaseUtilManager.PARSER_UTIL.getResponse(API_SectInfo.class, getResult().toString())
                                                        .getApi_sectInfo_element();

                                                // Fields are copied only when the element is
                                                // non-null and its string form is non-empty.
                                                if (api_sectInfo_element != null && api_sectInfo_element.toString().length() > 0) {
                                                    getSectByNoonDAO.setSectInfo_SECTDATE(api_sectInfo_element.getSECTDATE());
                                                    getSectByNoonDAO.setSectInfo_SECT(api_sectInfo_element.getSECT());
                                                    getSectByNoonDAO.setSectInfo_NOON(api_sectInfo_element.getNOON());
                                                    getSectByNoonDAO.setSectInfo_DEPT(api_sectInfo_element.getDEPT());
                                                    getSectByNoonDAO.setSectInfo_DEPTNAME(api_sectInfo_element.getDEPTNAME());
                                                    // The doctor number is trimmed, and for the old
                                                    // service every "cs" substring is also removed: "
                                                    // cs0123 " becomes "0123". A null stays null, and
                                                    // doctor names below get the same null-guarded trim.
                                                    getSectByNoonDAO.setSectInfo_DTNO(
                                                            api_sectInfo_element.getDTNO() != null ? GlobalFunctionUtil.getInstance().isOldCSWS() ? api_sectInfo_element.getDTNO().trim().replaceAll("cs", "") : api_sectInfo_element.getDTNO().trim() : null);
                                                    getSectByNoonDAO.setSectInfo_DTNM(api_sectInfo_element.getDTNM() != null ? api_sectInfo_element.getDTNM().trim() : null);
                                                    getSectByNoonDAO.setSectInfo_LOCATE(api_sectInfo_element.getLOCATE());
                                                    getSectByNoonDAO.setSectInfo_REG_COUNT(api_sectInfo_element.getREG_COUNT());
                                                    getSectByNoonDAO.setSectInfo_LOOKED(api_sectInfo_element.getLOOKED());
                                                    getSectByNoonDAO.setSectInfo_callNo(api_sectInfo_element.getCallNo());
                                                    getSectByNoonDAO.setSectInfo_REG_MAX(api_sectInfo_element.getREG_MAX());
                                                    getSectByNoonDAO.setSectInfo_TLIM(api_sectInfo_element.getTLIM());
                                                    getSectByNoonDAO.setSectInfo_AREV(api_sectInfo_element.getAREV());
                                                    getSectByNoonDAO.setSectInfo_NREV(api_sectInfo_element.getNREV());
                                                    getSectByNoonDAO.setSectInfo_ADEG(api_sectInfo_element.getADEG());
                                                    getSectByNoonDAO.setSectInfo_ADIM(api_sectInfo_element.getADIM());
                                                    getSectByNoonDAO.setSectInfo_FLIM(api_sectInfo_element.getFLIM());
                                                    getSectByNoonDAO.setSectInfo_FREG(api_sectInfo_element.getFREG());
                                                    getSectByNoonDAO.setSectInfo_RREG(api_sectInfo_element.getRREG());
                                                    getSectByNoonDAO.setSectInfo_TREG(api_sectInfo_element.getTREG());
                                                    getSectByNoonDAO.setSectInfo_isFULL(api_sectInfo_element.getIsFULL());
                                                    getSectByNoonDAO.setSectInfo_FREE(api_sectInfo_element.getFREE());
                                                    getSectByNoonDAO.setSectInfo_ORA_DOCT(api_sectInfo_element.getORA_DOCT());
                                                    getSectByNoonDAO.setSectInfo_ORA_DOCTNAME(api_sectInfo_element.getORA_DOCTNAME() != null ? api_sectInfo_element.getORA_DOCTNAME().trim() : null);
                                                    getSectByNoonDAO.setSectInfo_COND(api_sectInfo_element.getCOND());
                                                    getSectByNoonDAO.setSectInfo_SET(api_sectInfo_element.getSET());
                                                    getSectByNoonDAO.setSectInfo_OPDTime(api_sectInfo_element.getOPDTime());

                                                    // Writes the copied fields back to the same row,
                                                    // matched on its id. A database failure here also
                                                    // skips only this row.
                                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(getSectByNoonDAO, getSectByNoonDAO.getId());
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // 發送取得資料完成通知
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // 發送例外錯誤
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                // Catches failures outside the per-row block and reports them as
                                // message 2.
                                e.printStackTrace();
                                // 發送例外錯誤
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> result = new HashMap<>();
                            // The success map carries the task's callback object under "object";
                            // the refreshed data itself lives in the updated database rows.
                            result.put("object", getCallbackObject());
                            // If the request is not a HashMap or has no callBack entry, this line
                            // throws. The catch below swallows the exception, and the listener is
                            // not called.
                            result.put("callBack", ((HashMap<String, Object>) getRequest()).get("callBack").toString());

                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getSectInfo");

                            getITaskCompleted().onTaskCompleted(true, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> result = new HashMap<>();
                            // The failure map echoes callBack in the same way but puts the stored
                            // error text under "errorMassage" instead of "object".
                            result.put("errorMassage", getErrorMassage());
                            result.put("callBack", ((HashMap<String, Object>) getRequest()).get("callBack").toString());

                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getSectInfo");

                            getITaskCompleted().onTaskCompleted(false, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

            return false;
        }
    });

    /**
     * Custom Constructor, 宣告接口玉初始化值
     *
     * @param context 內容
     * @param request 要求物件
     */
    public GetSectInfoAsyncTask(Context context, Object request) {
        setContext(context);
        setRequest(request);
    }

    /**
     * Override doInBackground方法，可使用非同步作業跟背景作業
     * <p>
     * 上述程式參數可以是任何型態，其獨立類別名稱是任一，例如: String、int ....等
     */
    @Override
    public Object doInBackground(Object... params) {
        try {
            if (!isCancelled()) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getSectInfo");

                // 取得資料庫資料
                String groupBy = ETableColumns.GetSectByNoonDAO.id.toString();
                // Grouping by id keeps one row per id, and rows are refreshed newest sect_LIM_DATE
                // first.
                String orderBy = ETableColumns.GetSectByNoonDAO.sect_LIM_DATE.toString() + " DESC";
                getSectByNoonDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetSectByNoonDAO.class, null, null, groupBy, orderBy);

                // True means only that the rows were read; no network work has started yet. A
                // cancelled task or a failed query returns false.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 非同步作業完成後之回傳結果方法
     */
    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        try {
            // A null or non-Boolean result throws on the cast, and the catch handles it like
            // false.
            if ((boolean) result) {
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
