/*
 * Fetches the consultation-progress detail list for one session and hands the listener only the
 * entries whose charge flag is not "N". doInBackground posts a form or SOAP 1.2 request built from
 * the request DAO and returns the raw reply. onPostExecute runs the reply through processHtmlTag,
 * stores it as the task result and sends message 0. A worker then parses and filters the result,
 * stores the list as the callback object and sends 1, or sends 2 on any empty or failing step; the
 * handler calls the listener with the list or the error text.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetSectProgressByAreaDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_Detail;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_Detail_Num_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike GetSectInfoAsyncTask, this task gives the listener the bare list or error string, not a
 * map, and its request must be a GetSectProgressByAreaDAO.
 */
public class GetSectInfoDetailAsyncTask extends CustomBaseAsyncTask {
    /**
     * No Looper is passed, so the handler binds to the constructing thread's Looper, and messages
     * from the worker are handled there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getResult() != null && getResult().toString().length() > 0) {
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());

                                    // A null at any step of this chain throws, and the catch below
                                    // turns it into message 2.
                                    List<API_Detail_Num_Element> api_detail_num_elements = IBaseUtilManager.PARSER_UTIL.getResponse(API_Detail.class, getResult().toString())
                                            .getApi_detail_num()
                                            .getApi_detail_num_elements();

                                    // No elements at all counts as failure, but a list that ends
                                    // up empty after filtering is still reported as success.
                                    if (api_detail_num_elements != null && api_detail_num_elements.size() > 0) {
                                        // The copy-on-write list lets elements be removed inside
                                        // the loop: its iterator reads a snapshot, so calling
                                        // remove neither throws ConcurrentModificationException
                                        // nor skips elements.
                                        CopyOnWriteArrayList<API_Detail_Num_Element> getSectProgressByAreaDAO_copyOnWriteArrayList = new CopyOnWriteArrayList<>(api_detail_num_elements);

                                        // 過濾後的掛號資料
                                        for (API_Detail_Num_Element getSectProgressByAreaDAO : getSectProgressByAreaDAO_copyOnWriteArrayList) {
                                            // 過濾後的掛號資料->過濾未設定收費值
                                            if (getSectProgressByAreaDAO.getReg_Chrg().toUpperCase().equals("N")) {
                                                // The check uses toUpperCase, so both "n" and "N"
                                                // are dropped. A null Reg_Chrg throws before the
                                                // check and fails the whole task through message 2.
                                                getSectProgressByAreaDAO_copyOnWriteArrayList.remove(getSectProgressByAreaDAO);
                                            }
                                        }

                                        // The filtered list becomes the object that message 1
                                        // passes to the listener.
                                        setCallbackObject(getSectProgressByAreaDAO_copyOnWriteArrayList);

                                        // 發送取得資料完成通知
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        // 發送例外錯誤
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    // 發送例外錯誤
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 發送例外錯誤
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    // Success passes the callback object itself, with no wrapping map.
                    if (getITaskCompleted() != null) {

                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getSectInfoDetail");

                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;
                case 2:
                    // Failure passes the error text set at the start of onPostExecute.
                    if (getITaskCompleted() != null) {

                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getSectInfoDetail");

                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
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
    public GetSectInfoDetailAsyncTask(Context context, Object request) {
        // The request is stored untyped and cast in doInBackground, so any other type is caught
        // there and ends in message 2 through a null result.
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
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getSectInfoDetail");

                GetSectProgressByAreaDAO getSectProgressByAreaDAO = (GetSectProgressByAreaDAO) getRequest();

                Map<String, String> header = new HashMap<>();

                String urlString;
                String urlBody;

                // The old-service flag chooses a form POST to a fixed endpoint or a SOAP 1.2
                // envelope; both send the date, sect, noon and area. In SOAP mode, missing
                // hospital settings fall back to built-in defaults, and a code equal to
                // EHospitalInfo.CS is sent as "ZS".
                if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                    // 設定連線網址
                    urlString = String.format("%s/%s/%s%s",
                            "http://www.regservice.example",
                            "WEBSERVICE/APPNETREG.ASMX",
                            "getSectInfoDetail",
                            "?AspxAutoDetectCookieSupport=1");

                    header.put("Content-Type", "application/x-www-form-urlencoded");

                    // 設定要上傳的參數
                    urlBody = String.format("yyyymmdd=%s&sect=%s&noon=%s&area=%s",
                            getSectProgressByAreaDAO.getDATE(),
                            getSectProgressByAreaDAO.getSECT(),
                            getSectProgressByAreaDAO.getNOON(),
                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                } else {
                    // 設定連線網址
                    urlString = String.format("%s/%s?op=%s",
                            GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital.example",
                            GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx", "getSectInfoDetail");

                    header.put("Content-Type", "application/soap+xml; charset=utf-8");

                    // 設定要上傳的參數
                    urlBody = String.format("" +
                                    "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                    "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                                    "  <soap12:Body>\n" +
                                    "    <getSectInfoDetail xmlns=\"%s\">\n" +
                                    "      <yyyymmdd>%s</yyyymmdd>\n" +
                                    "      <sect>%s</sect>\n" +
                                    "      <noon>%s</noon>\n" +
                                    "      <area>%s</area>\n" +
                                    "    </getSectInfoDetail>\n" +
                                    "  </soap12:Body>\n" +
                                    "</soap12:Envelope>",
                            GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital.example/internet/webService/hisWebService/",
                            getSectProgressByAreaDAO.getDATE(),
                            getSectProgressByAreaDAO.getSECT(),
                            getSectProgressByAreaDAO.getNOON(),
                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());

                }

                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, urlBody);

                // 回傳網頁連接結果
                return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", urlString, header, urlBody, "UTF-8", "UTF-8").toString();
            }
        } catch (Exception e) {
            // Any failure, including the cast or the post, is swallowed here. Like cancellation,
            // it returns null, which onPostExecute treats as no data.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 非同步作業完成後之回傳結果方法
     */
    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        try {
            // The text is set first, so every failure path after this, including those in the
            // worker, reports this same message.
            setErrorMassage(getContext().getString(R.string.no_relevant_consultation_progress_data));

            if (result != null && result.toString().length() > 0) {
                // processHtmlTag is called with ROOT start and end tags for the old service and
                // with no tags otherwise. Its output is the result that message 0 parses.
                if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                    setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(result.toString(), "<ROOT>", "</ROOT>"));
                } else {
                    setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(result.toString()));
                }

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
