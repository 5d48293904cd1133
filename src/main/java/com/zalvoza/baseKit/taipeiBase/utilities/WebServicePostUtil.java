/*
 * Sends HTTP or HTTPS POST requests on background threads and delivers each outcome on the main
 * thread. A public getResponse_POST overload shows an optional loading popup and starts a
 * WebServiceRunnable_POST. The runnable opens a configured connection and writes form-encoded or
 * JSON text from its own StringBuilder. It reuses that buffer for the response body and packs a
 * status code, the body, the popup flag and the caller's webApiResult into a Bundle for the
 * main-looper handler. The handler turns the body into a JSONObject and calls responseResult,
 * which closes the popup and routes the result to webApiResult or to the CallbackListeners
 * registered on the shared singleton.
 */
package com.zalvoza.baseKit.taipeiBase.utilities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalvoza.baseKit.BaseGlobalData;
import com.zalvoza.baseKit.taipeiBase.ActionCallback;
import com.zalvoza.baseKit.taipeiBase.BaseGlobalFunction;
import com.zalvoza.basekit.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * WebService的POST方法。
 */
@SuppressWarnings({"unused", "UnusedReturnValue", "BooleanMethodIsAlwaysInverted"})
public class WebServicePostUtil {
    // Lazily created by getWebServicePostUtil, so every caller shares one handler, popup helper
    // and listener.
    private static WebServicePostUtil webServicePostUtil;

    // Log tag passed to every showErrorMessage call in this class.
    private String tag = this.getClass().getSimpleName();

    // Popup helper shared by showLoadingPopup, which opens the loading popup before a request, and
    // responseResult, which closes it.
    private BasePopupUtil basePopupUtil = BasePopupUtil.getBasePopupUtil();

    // Builds a POST connection carrying the token as the Authorization header. If the URL cannot
    // be parsed or opened, the exception is logged and null is returned, and run then reports
    // status 5.
    private HttpURLConnection getHttpURLConnection(String apiUrl, String token) {
        HttpURLConnection httpURLConnection = null;

        try {
            URL url = new URL(apiUrl);

            httpURLConnection = (HttpURLConnection) url.openConnection();

            /*
              <p>
              ① setRequestMethod("POST")
              設定是要透過哪個方法取得連線，預設是使用「GET」。如果要從伺服端取得資料最常使用GET，
              例如：UnityWebRequest.Get()；如果要新增資料到伺服端最常使用POST，例如：
              UnityWebRequest.Post()。

              ② setRequestProperty("Charsert", "UTF-8")
              設定伺服端以哪個文字編碼方式回傳資料，常用：「UTF-8」。

              ③ setRequestProperty("Authorization", token)
              設定要送出的token值。

              ④ setDoInput(true)
              設定允許接收由伺服端回傳資料，預設是「true」。

              ⑤ setDoOutput(true)
              設定允許輸送資料到伺服端，預設是「false」。

              ⑥ setUseCaches(false)
              設定連線端不用快取(本機不會端存)回傳的資料，預設是「true」。

              ⑦ setConnectTimeout(30000)
              設定連線一開始的逾時時間(單位：千分之一秒)，如果超出這個時間則放棄連線，並拋出
              SocketTimeoutException。

              ⑧ setReadTimeout(30000)
              設定讀取回應資料的逾時時間(單位：千分之一秒)，如果超出這個時間則放棄連線，並拋出
              SocketTimeoutException。
            */
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Charsert", "UTF-8");
            httpURLConnection.setRequestProperty("Authorization", token);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            // The connect timeout comes from the shared BaseGlobalData.TIMEOUT constant, while the
            // read timeout is fixed at 30000 ms.
            httpURLConnection.setConnectTimeout(BaseGlobalData.TIMEOUT);
            httpURLConnection.setReadTimeout(30000);
        } catch (Exception e) {
            BaseGlobalFunction.showErrorMessage(tag, e);
        }

        return httpURLConnection;
    }

    private HttpsURLConnection getHttpsURLConnection(String apiUrl, String token) {
        HttpsURLConnection httpsURLConnection = null;

        try {
            URL url = new URL(apiUrl);

            httpsURLConnection = (HttpsURLConnection) url.openConnection();

            /*
              <p>
              ① setRequestMethod("POST")
              設定是要透過哪個方法取得連線，預設是使用「GET」。如果要從伺服端取得資料最常使用GET，
              例如：UnityWebRequest.Get()；如果要新增資料到伺服端最常使用POST，例如：
              UnityWebRequest.Post()。

              ② setRequestProperty("Charsert", "UTF-8")
              設定伺服端以哪個文字編碼方式回傳資料，常用：「UTF-8」。

              ③ setRequestProperty("Authorization", token)
              設定要送出的token值。

              ④ setDoInput(true)
              設定允許接收由伺服端回傳資料，預設是「true」。

              ⑤ setDoOutput(true)
              設定允許輸送資料到伺服端，預設是「false」。

              ⑥ setUseCaches(false)
              設定連線端不用快取(本機不會端存)回傳的資料，預設是「true」。

              ⑦ setConnectTimeout(30000)
              設定連線一開始的逾時時間(單位：千分之一秒)，如果超出這個時間則放棄連線，並拋出
              SocketTimeoutException。

              ⑧ setReadTimeout(30000)
              設定讀取回應資料的逾時時間(單位：千分之一秒)，如果超出這個時間則放棄連線，並拋出
              SocketTimeoutException。
            */
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setRequestProperty("Charsert", "UTF-8");
            httpsURLConnection.setRequestProperty("Authorization", token);
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setUseCaches(false);
            httpsURLConnection.setConnectTimeout(BaseGlobalData.TIMEOUT);
            httpsURLConnection.setReadTimeout(30000);
        } catch (Exception e) {
            BaseGlobalFunction.showErrorMessage(tag, e);
        }

        return httpsURLConnection;
    }

    // Optional global error hooks. When registered, they take over statuses 2, 3, 5 and
    // unrecognized codes from webApiResult, while statuses 0 and 1 always go to webApiResult.
    public interface CallbackListeners {
        void onHttpsError401Result();

        void onHttpsError500Result();

        void onOtherErrorResult(String errorMessage);
    }

    // Read on the main thread when a message is handled, so the listener in place at delivery time
    // decides the routing, not the one in place when the request started.
    private CallbackListeners callback;

    // Bound to the main looper, so parsing, popup closing and every callback run on the UI thread,
    // whichever worker thread posted the message.
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // These keys must match the ones written in the finally blocks of run and
            // setServiceResult.
            int status = msg.getData().getInt("status");
            String result = msg.getData().getString("result");
            boolean isCloseProgress = msg.getData().getBoolean("isCloseProgress");
            ActionCallback.webApiResult webApiResult = (ActionCallback.webApiResult) msg.getData().getSerializable("callback");

            try {
                JSONObject resultJO = null;

                // result is null when the body was empty or the request failed, and in that case
                // resultJO stays null.
                if (result != null) {
                    // nextValue decides the wrapping: an object is used as is, an array becomes
                    // {"result":[...]}, and anything else keeps the raw text, so a body of 42
                    // becomes {"result":"42"}.
                    Object json = new JSONTokener(result).nextValue();

                    if (json instanceof JSONObject) {
                        resultJO = (JSONObject) json;
                    } else if (json instanceof JSONArray) {
                        // 伺服器傳來的值為JSONArray，則自行做成JSONObject
                        resultJO = new JSONObject();
                        resultJO.put("result", json);
                    } else {
                        // 其他，自行做成JSONOject
                        resultJO = new JSONObject();
                        resultJO.put("result", result);
                    }
                }

                // The status is forwarded unchanged; only the body is normalized here.
                responseResult(status, resultJO, isCloseProgress, webApiResult);
            } catch (Exception e) {
                BaseGlobalFunction.showErrorMessage(tag, e);

                try {
                    // A body that fails to parse, such as "{bad", is reported as status 5 with no
                    // data.
                    responseResult(5, null, isCloseProgress, webApiResult);
                } catch (Exception e2) {
                    BaseGlobalFunction.showErrorMessage(tag, e2);
                }
            }
        }
    };

    // Maps an internal status to a callback. The popup closes on any non-zero status, but on
    // success only when isCloseProgress is true; otherwise it is left open.
    private void responseResult(int status, JSONObject resultJO, boolean isCloseProgress, ActionCallback.webApiResult webApiResult) throws JSONException {
        if (isCloseProgress || status != 0) {
            // 如果上述任一條件符合，則需要自動關閉讀取圖示或通知對話框
            basePopupUtil.closeLoadingPopup();
        }

        // Status 0 is the only case that hands data to webApiResult as is, and status 1 (timeout
        // or connect failure) always goes to webApiResult even when a listener exists.
        if (status == 0) {
            // SUCCESS
            webApiResult.onWebApiResult(status, resultJO);
        } else if (status == 1) {
            // FAILED
            webApiResult.onWebApiResult(status, null);
        } else if (status == 2) {
            // HTTP未授權(HTTPS status code=401)
            if (callback == null) {
                webApiResult.onWebApiResult(status, null);
            } else {
                callback.onHttpsError401Result();
            }
        } else if (status == 3) {
            // 伺服器內部錯誤(HTTPS status code=500)
            if (callback == null) {
                webApiResult.onWebApiResult(status, null);
            } else {
                callback.onHttpsError500Result();
            }
        } else if (status == 5) {
            // 未知的例外
            if (callback == null) {
                webApiResult.onWebApiResult(status, null);
            } else {
                // The message text is looked up through the current activity from
                // BaseGlobalFunction, so an activity must be available when an error is delivered.
                callback.onOtherErrorResult(BaseGlobalFunction.getActivity().getString(R.string.unknown_exception));
            }
        } else {
            // 其他的代碼
            if (callback == null) {
                // Without a listener, an unrecognized status is reported as 5 with the original
                // code wrapped. For example, a 412 response mapped to status 4 arrives as 5 with
                // {"result":4}, and a raw 404 arrives as 5 with {"result":404}.
                JSONObject statusJO = new JSONObject();
                statusJO.put("result", status);

                webApiResult.onWebApiResult(5, statusJO);
            } else {
                // The listener gets the resource text followed by the numeric status, for example
                // the http_error_code text plus "404".
                callback.onOtherErrorResult(BaseGlobalFunction.getActivity().getString(R.string.http_error_code) + status);
            }
        }
    }

    public static WebServicePostUtil getWebServicePostUtil() {
        if (webServicePostUtil == null) {
            webServicePostUtil = new WebServicePostUtil();
        }

        return webServicePostUtil;
    }

    // Reads the response from an already sent connection into sb. It maps 200 to 0, 401 to 2, 500
    // to 3, anything else or a null connection to 5, and a timeout to 1. Unlike run, it passes no
    // raw codes through, and it posts the same Bundle keys to the handler.
    private void setServiceResult(HttpURLConnection httpURLConnection,
                                  StringBuilder sb,
                                  boolean isCloseProgress,
                                  ActionCallback.webApiResult webApiResult) {
        Bundle bundle = new Bundle();
        Message msg ;

        try {
            if (null != httpURLConnection) {
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    /*
                      bR是暫存要回應的資料，亦即將inputStream裡要回應的資料，透過巡覽一行一行
                      讀取資料。這個物件取自「InputStreamReader」的inputStream，再透過
                      「BufferedReader」提升讀取的速度並暫存在bR內以供讀取，並且還進行編碼成
                      utf8格式，還原回繁體中文。

                      小結：readLine()只能讀取當前這一個物件裡的資料，而無法涵蓋整個response的資料，
                           要存入這個物件的資料需依賴inputStrem繼承InputStream這個物件，再進行
                           編碼、提升讀取速度存入BufferedReader這個物件裡。如果想要將所有回應的資料
                           放入同一個變數裡，必需將所有讀入的資料併入同一個變數才行，因此透過readLine()
                           每送進一行資料就加一列資料在整個變數的資料裡。
                     */
                    InputStream is = httpURLConnection.getInputStream();

                    BufferedReader bR = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));

                    String line;

                    // 會有回應                                            *** 延遲點 ***
                    // 判斷從Web Service取回的資料是否有感應
                    while ((line = bR.readLine()) != null) {
                        sb.append(line);
                    }

                    bundle.putInt("status", 0);
                } else if (httpURLConnection.getResponseCode() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                    bundle.putInt("status", 2);
                } else if (httpURLConnection.getResponseCode() == HttpsURLConnection.HTTP_INTERNAL_ERROR) {
                    bundle.putInt("status", 3);
                } else {
                    bundle.putInt("status", 5);
                }
            } else {
                bundle.putInt("status", 5);
            }
        } catch (SocketTimeoutException e) {
            // Discards any partly read body so a failure never posts truncated text as the result.
            sb.setLength(0);

            BaseGlobalFunction.showErrorMessage(tag, e);

            bundle.putInt("status", 1);
        } catch (Exception e) {
            sb.setLength(0);

            BaseGlobalFunction.showErrorMessage(tag, e);

            bundle.putInt("status", 5);
        } finally {
            if (null != httpURLConnection) {
                httpURLConnection.disconnect();
            }

            // An empty buffer is sent as null, which the handler turns into a null resultJO.
            bundle.putString("result", sb.length() != 0 ? sb.toString() : null);
            bundle.putBoolean("isCloseProgress", isCloseProgress);
            bundle.putSerializable("callback", webApiResult);

            msg = new Message();
            msg.setData(bundle);

            handler.sendMessage(msg);
        }
    }

    // BaseGlobalData.NOT_SHOWN_LOADING skips the popup. Any other value is a string resource ID
    // resolved through the current activity for the popup text.
    private void showLoadingPopup(int stringResID) {
        if (stringResID != BaseGlobalData.NOT_SHOWN_LOADING) {
            Context ctx = BaseGlobalFunction.getActivity();

            basePopupUtil.showLoadingPopup(ctx, ctx.getString(stringResID));
        }
    }

    // A non-static inner class so it can use the outer connection factories, tag and handler. Each
    // instance owns its sb, which holds the request body first and then the response body.
    public class WebServiceRunnable_POST implements Runnable {
        private String apiUrl;
        private LinkedHashMap<String, Object> paras;
        private JSONObject jsonO;
        private JSONArray jsonA;
        private String token;
        private boolean isCloseProgress;
        private StringBuilder sb = new StringBuilder();
        private ActionCallback.webApiResult callback;

        public WebServiceRunnable_POST(String apiUrl,
                                       LinkedHashMap<String, Object> paras,
                                       JSONObject jsonO,
                                       JSONArray jsonA,
                                       String token,
                                       boolean isCloseProgress,
                                       ActionCallback.webApiResult callback) {
            this.apiUrl = apiUrl;
            this.paras = paras;
            this.jsonO = jsonO;
            this.jsonA = jsonA;
            this.token = token;
            this.isCloseProgress = isCloseProgress;
            this.callback = callback;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;

            // The check is case-sensitive, so other spellings of the scheme go to the plain
            // factory; that still works because HttpsURLConnection extends HttpURLConnection.
            if (apiUrl.startsWith("https://")) {
                conn = getHttpsURLConnection(apiUrl, token);
            } else {
                conn = getHttpURLConnection(apiUrl, token);
            }

            // 讀取串流回應後的訊息
            Bundle bundle = new Bundle();
            Message msg;

            try {
                if (null != conn) {
                    // Non-empty form parameters take priority over JSON. Otherwise jsonO is used
                    // if present, else jsonA, and when both are null, append writes the text
                    // "null" as the body.
                    if (paras != null && paras.size() > 0) {
                        /*
                          ● 設定HTTP連線，目標位址所需資料的文件格式：'application/x-www-form-urlencoded'
                          適用於HTML的form元素或Android的collection類別(ex：HashMap、ArrayList)，
                          且資料必需接鍵值分別傳入target address。如要傳送json/xml格式資料每個欄位
                          都要加鍵值(key)才可使用collection類別(ex：HashMap、ArrayList)。若是JSONObject，
                          則在jsonObject填入完整json格式即可。若是JSONArray，則不用填入鍵值，直接填入
                          json格式即可。
                        */
                        conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");

                        sb.setLength(0);

                        /*
                          每個子物件以&符號連結，並且還可以接字串物件。但不能接物件、陣列、串列之類
                          的字串物件...等，開發者務必要注意。如要加入物件、陣列，則必需自行轉換成json
                          格式，再進行連結。
                        */
                        for (Map.Entry<String, Object> item : paras.entrySet()) {
                            // 避免傳入的鍵值(value)為null的問題後，再進行json的轉換
                            String json = URLEncoder.encode(String.valueOf(item.getValue()), "UTF-8");

                            // 進行連結
                            sb.append(item.getKey()).append("=").append(json).append("&");
                        }

                        // Drops the trailing "&". This cannot underflow because the map has at
                        // least one entry, so at least one "&" was appended.
                        sb.setLength(sb.length() - 1);
                    } else {
                        // target address需要json格式的資料。
                        if (jsonO != null) {
                            // Both JSON branches set the same header; only the appended payload
                            // differs.
                            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                            sb.append(jsonO);
                        } else {
                            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                            sb.append(jsonA);
                        }
                    }

                    // 將表單資料傳給目的網址
                    OutputStream os = conn.getOutputStream();
                    // getOutputStream opens the connection if needed, so an unreachable host
                    // surfaces here as the ConnectException handled below.
                    DataOutputStream dos = new DataOutputStream(os);
                    dos.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                    dos.flush();
                    dos.close();

                    /*
                      在傳出資料後，立刻清空，利用清空過的變數空間存取伺服端回傳的資料，這麼做是為了
                      節省空間和提升存取效率；如此我們就不需要去overload這個變數，也不需要另外再新增
                      一個變數，以節省記憶體和避免存取速度過慢。
                     */
                    sb.setLength(0); // 清空變數之間資料

                    // Blocks until the response headers arrive and is bounded by the read timeout.
                    int responseCode = conn.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        /*
                          bR是暫存要回應的資料，亦即將inputStream裡要回應的資料，透過巡覽一行一行
                          讀取資料。這個物件取自「InputStreamReader」的inputStream，再透過
                          「BufferedReader」提升讀取的速度並暫存在bR內以供讀取，並且還進行編碼成
                          utf8格式，還原回繁體中文。

                          小結：readLine()只能讀取當前這一個物件裡的資料，而無法涵蓋整個response的資料，
                               要存入這個物件的資料需依賴inputStrem繼承InputStream這個物件，再進行
                               編碼、提升讀取速度存入BufferedReader這個物件裡。如果想要將所有回應的資料
                               放入同一個變數裡，必需將所有讀入的資料併入同一個變數才行，因此透過readLine()
                               每送進一行資料就加一列資料在整個變數的資料裡。
                         */
                        InputStream is = conn.getInputStream();

                        BufferedReader bR = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));

                        String line;

                        /*
                          會有回應，判斷從Web Service取回的資料是否有感應                             *** 延遲點 ***
                        */
                        while ((line = bR.readLine()) != null) {
                            sb.append(line);
                        }

                        bundle.putInt("status", 0);
                    } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // 401 maps to 2, 412 maps to 4 and 500 maps to 3; responseResult has no
                        // branch of its own for 4, so it is handled as an unrecognized code.
                        bundle.putInt("status", 2);
                    } else if (responseCode == HttpURLConnection.HTTP_PRECON_FAILED) {
                        bundle.putInt("status", 4);
                    } else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                        bundle.putInt("status", 3);
                    } else {
                        // Other HTTP codes pass through unchanged, for example 404 becomes status
                        // 404 in the Bundle.
                        bundle.putInt("status", responseCode);
                    }
                } else {
                    bundle.putInt("status", 5);
                }
            } catch (SocketTimeoutException e) {
                sb.setLength(0);

                BaseGlobalFunction.showErrorMessage(tag, e);

                bundle.putInt("status", 1);
            } catch (ConnectException e) {
                sb.setLength(0);

                BaseGlobalFunction.showErrorMessage(tag, e);

                bundle.putInt("status", 1); // 與SocketTimeoutException的消息相同
            } catch (Exception e) {
                sb.setLength(0);

                BaseGlobalFunction.showErrorMessage(tag, e);

                bundle.putInt("status", 5);
            } finally {
                // The finally block runs on every path through the try, so each run posts exactly
                // one message and the caller's callback fires once per request.
                if (null != conn) {
                    conn.disconnect();
                }

                bundle.putString("result", sb.length() != 0 ? sb.toString() : null);
                bundle.putBoolean("isCloseProgress", isCloseProgress);
                bundle.putSerializable("callback", callback);

                msg = new Message();
                msg.setData(bundle);

                handler.sendMessage(msg);
            }
        }
    }

    // Form-parameter overload. The popup opens on the calling thread before a new thread is
    // started for the request. If paras is null or empty, the runnable falls through to the JSON
    // branch with no JSON object or array.
    public void getResponse_POST(final String apiUrl, final LinkedHashMap<String, Object> paras, final String token,
                                 final int stringResID,
                                 final boolean isCloseProgress,
                                 final ActionCallback.webApiResult calback) {
        // 啟動讀取圖示或通知對話框
        showLoadingPopup(stringResID);

        new Thread(new WebServiceRunnable_POST(apiUrl, paras, null, null, token, isCloseProgress, calback)).start();
    }

    // Shared by all requests because the class is used as a singleton; passing null sends every
    // status back to webApiResult again.
    public void setCallbackListeners(CallbackListeners callback) {
        this.callback = callback;
    }

    // JSON-object overload; the body is the object's text, sent with a JSON content type.
    public void getResponse_POST(final String apiUrl, final JSONObject jsonO, final String token,
                                 final int stringResID,
                                 final boolean isCloseProgress,
                                 final ActionCallback.webApiResult calback) {
        // 啟動讀取圖示或通知對話框
        showLoadingPopup(stringResID);

        new Thread(new WebServiceRunnable_POST(apiUrl, null, jsonO, null, token, isCloseProgress, calback)).start();
    }

    // JSON-array overload; the array text is sent directly as the body, with no key.
    public void getResponse_POST(final String apiUrl, final JSONArray jsonA, final String token,
                                 final int stringResID,
                                 final boolean isCloseProgress,
                                 final ActionCallback.webApiResult calback) {
        // 啟動讀取圖示或通知對話框
        showLoadingPopup(stringResID);

        new Thread(new WebServiceRunnable_POST(apiUrl, null, null, jsonA, token, isCloseProgress, calback)).start();
    }
}
