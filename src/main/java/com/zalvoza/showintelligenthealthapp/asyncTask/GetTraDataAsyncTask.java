/*
 * Loads a list of traffic items for the current area from a SOAP service, then enriches each item
 * with its details through one extra SOAP call per item. It reports the enriched list, or an error
 * message, to the completion listener. doInBackground fetches the item list, and onPostExecute
 * stores the processed response as the result and sends message 0. That message runs the per-item
 * calls on a worker thread. Messages 1 and 2 then hand the listener the list itself or the error
 * string. The Area sent in every request is the hospital code when it equals "CB", and "CA"
 * otherwise.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetTraffic;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetTraffic_TraItem_Element;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Get list data traffic.
 */

public class GetTraDataAsyncTask extends CustomBaseAsyncTask {
    /**
     * Handler bound to the Looper of the thread that constructs the task. Code 0 enriches the
     * items, 1 reports success and 2 reports failure.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Runs all the per-item network calls on a new thread, so a list of three
                    // items costs three sequential POSTs on top of the one in doInBackground.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getResult() != null && getResult().toString().length() > 0) {
                                    //To write Log to Logcat.
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());

                                    //---------- Get the parsed data from the XML to obtain the list of traffic items. ----------
                                    API_GetTraffic api_getTraffic = IBaseUtilManager.PARSER_UTIL.getResponse(API_GetTraffic.class, getResult().toString());
                                    // If the response has no item node, this chain throws, and the
                                    // catch below sends message 2.
                                    List<API_GetTraffic_TraItem_Element> api_getTraffic_traItem_elements = api_getTraffic.getApi_getTraffic_traItem().getApi_deptList_dept_elements();
                                    if (api_getTraffic_traItem_elements != null && api_getTraffic_traItem_elements.size() > 0) {
                                        // Items are processed in list order. Each GetTraffic call
                                        // sends the item's VALUE as NO, and the first element of
                                        // the reply supplies that item's TITLE and MAIN.
                                        for (int i = 0; i < api_getTraffic_traItem_elements.size(); i++) {
                                            String urlPath = null;
                                            String urlBody = null;
                                            HashMap headers = new HashMap<>();
                                            headers.put("Content-Type", "application/soap+xml; charset=utf-8");
                                            // Uses the same fixed service endpoint as
                                            // doInBackground, with GetTraffic as the operation.
                                            urlPath = String.format("%s/%s?op=%s", "https://www.hospital-a.example", "internet/webservice/hisWebService/registerService.asmx", "GetTraffic");
                                            urlBody = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                                    "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                                                    "  <soap12:Body>\n" +
                                                    "    <GetTraffic xmlns=\"%s\">\n" +
                                                    "      <NO>%s</NO>\n" +
                                                    "      <Area>%s</Area>\n" +
                                                    "    </GetTraffic>\n" +
                                                    "  </soap12:Body>\n" +
                                                    "</soap12:Envelope>",
                                                            "http://www.hospital-a.example/internet/webService/hisWebService/",
                                                            api_getTraffic_traItem_elements.get(i).getVALUE(),
                                                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("CB") ? GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode() : "CA");

                                            //Connect to Web Api.
                                            setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", urlPath, headers, urlBody, "UTF-8", "UTF-8").toString()));

                                            // getResult now holds this item's reply, not the
                                            // original list response. An empty reply leaves the
                                            // item unchanged and moves on to the next item.
                                            if (getResult() != null && getResult().toString().length() > 0) {
                                                List<API_GetTraffic_TraItem_Element> _api_getTraffic_traItem_elements = IBaseUtilManager.PARSER_UTIL.getResponse(API_GetTraffic.class, getResult().toString()).getApi_getTraffic_traItem().getApi_deptList_dept_elements();
                                                // A reply with no elements, or whose first element
                                                // lacks TITLE or MAIN, stops the whole loop. Items
                                                // already enriched are discarded, and message 2 is
                                                // sent.
                                                if(_api_getTraffic_traItem_elements != null && _api_getTraffic_traItem_elements.size() > 0 && _api_getTraffic_traItem_elements.get(0).getTITLE() != null && _api_getTraffic_traItem_elements.get(0).getMAIN() != null){
                                                    api_getTraffic_traItem_elements.get(i).setTITLE(_api_getTraffic_traItem_elements.get(0).getTITLE());
                                                    api_getTraffic_traItem_elements.get(i).setMAIN(_api_getTraffic_traItem_elements.get(0).getMAIN());
                                                }
                                                else {
                                                    handler.sendEmptyMessage(2);
                                                    return;
                                                }
                                            }
                                        }

                                        // The callback object is the original parsed list, with
                                        // TITLE and MAIN filled in on each item whose reply had
                                        // them.
                                        setCallbackObject(api_getTraffic_traItem_elements);

                                        handler.sendEmptyMessage(1);
                                    } else
                                        handler.sendEmptyMessage(2);
                                } else
                                    handler.sendEmptyMessage(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    try {
                        if (getITaskCompleted() != null) {
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getTraItem");
                            // The listener receives the item list directly, not a map, with true.
                            getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if (getITaskCompleted() != null) {
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getTraItem");
                            // On failure the listener receives the error string from
                            // onPostExecute, not a map, with false.
                            getITaskCompleted().onTaskCompleted(false, getErrorMassage());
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
     * The stored request is not read by this task. Only the context is used, to look up the error
     * string.
     */
    public GetTraDataAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }
    @Override
    public Object doInBackground(Object... params) {
        try {
            if (!isCancelled()) {
                //To write Log to Logcat.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getTraItem");

                //---------- Put parameters of the Web Api. ----------
                String urlPath = null;
                String urlBody = null;
                HashMap headers = new HashMap<>();

                headers.put("Content-Type", "application/soap+xml; charset=utf-8");
                // The list request carries only the Area, so the items depend solely on the
                // current hospital code.
                urlPath = String.format("%s/%s?op=%s", "https://www.hospital-a.example", "internet/webservice/hisWebService/registerService.asmx", "getTraItem");
                urlBody = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                        "  <soap12:Body>\n" +
                        "    <getTraItem xmlns=\"%s\">\n" +
                        "      <Area>%s</Area>\n" +
                        "    </getTraItem>\n" +
                        "  </soap12:Body>\n" +
                        "</soap12:Envelope>",
                        "http://www.hospital-a.example/internet/webService/hisWebService/",
                        GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("CB") ? GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode() : "CA");

                //To write Log to Logcat.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, urlBody);

                //Connect to Web Api.
                return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", urlPath, headers, urlBody, "UTF-8", "UTF-8").toString();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // A cancelled task, or any exception, returns null, which onPostExecute turns into message
        // 2.
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        try{
            //To set ErrorMassage.
            setErrorMassage(getContext().getString(R.string.no_related_traffic_information));

            // The result must be set before message 0 is sent, because the worker thread parses
            // the item list from getResult.
            if(result != null && result.toString().length() > 0){
                //To set result.
                setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(result.toString()));

                handler.sendEmptyMessage(0);
            }
            else
                handler.sendEmptyMessage(2);
        }
        catch (Exception e){
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
}
