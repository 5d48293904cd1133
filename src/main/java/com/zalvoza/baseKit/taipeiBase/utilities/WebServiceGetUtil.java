/*
 * Runs HTTP GET requests and a Play Store version check on background threads, then hands each
 * result back on the main thread. The public entry methods can show a loading popup and then start
 * a runnable. Each runnable packs a Bundle with a status code (0 success, 1 timeout, 2 for 401, 3
 * for 500, 5 other), the body text, the close-popup flag and the caller's callback, and posts it
 * to a main-looper Handler. The handler turns the body into a JSONObject, and responseResult
 * closes the popup and routes by status to the per-request callback or to the listener set through
 * setCallbackListeners, which applies to every request on this instance.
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * WebServiceGetUtil
 * <p>
 * 物件要傳送的類型與接收類型要統一，例如：收到的都是JSONObject，轉UI也統一用JSONObject接收
 * 收到的是JSONObject，轉UI不能一部分用JSONObject，一部分用JSONArray，要統一用一種
 * 若有需要兩種類型，可以把JSONArray放進JSONObject裡面
 * ＊可以在轉UI判斷JSON["key"]的型態，型態可以用XXX instanceof XXX的方式取得，key可以設定成自己想要的變數命名方式
 * </p>
 */

public class WebServiceGetUtil {
    /**
     * Log tag passed to showErrorMessage whenever a request, parse or callback throws.
     */
    private String tag = this.getClass().getSimpleName();
    private BasePopupUtil basePopupUtil = BasePopupUtil.getBasePopupUtil();
    /**
     * Created on the first getWebServiceUtil call and returned by every later call.
     */
    private static WebServiceGetUtil webServiceUtil;
    /**
     * Optional listener; while it is null, statuses 2, 3 and 5 go to the per-request callback
     * instead.
     */
    private CallbackListeners callback;
    /**
     * 取得webservice 的util instance
     *
     * @return
     */
    public static WebServiceGetUtil getWebServiceUtil() {
        if (webServiceUtil == null) {
            webServiceUtil = new WebServiceGetUtil();
        }
        return webServiceUtil;
    }

    /**
     * 開啟Loading Popup
     *
     * @param stringId
     */
    private void showLoadingPopup(int stringId) {
        // NOT_SHOWN_LOADING suppresses the popup; any other value is used as a string resource id,
        // resolved through the current activity from BaseGlobalFunction.
        if (stringId != BaseGlobalData.NOT_SHOWN_LOADING) {
            Context act = BaseGlobalFunction.getActivity();
            basePopupUtil.showLoadingPopup(act, act.getString(stringId));
        }
    }

    /**
     * get url service
     *
     * @param apiUrl
     * @param paras
     * @param token               token
     * @param loadingStringID     是否要開啟LoadingPopup
     * @param isCloseProgressBack 是否在api回來時需要關閉progressBar
     */
    public void getResponse_GET(String apiUrl, LinkedHashMap<String, Object> paras, String token, int loadingStringID, boolean isCloseProgressBack, ActionCallback.webApiResult webCallback) {
        //開啟底下的Loading畫面，直到回傳json時才會關閉
        showLoadingPopup(loadingStringID);
        //create response thread
        new Thread(new WebServiceRunnable_GET(apiUrl, paras, token, isCloseProgressBack, webCallback)).start();
    }

    /**
     * check google play store version
     *
     * @param paras               方法進入的參數(pName=套件名稱,vName=目前的versionName)
     * @param loadingStringID     是否要開啟LoadingPopup
     * @param isCloseProgressBack 是否在api回來時需要關閉progressBar
     */
    public void checkVersion(LinkedHashMap<String, Object> paras, int loadingStringID, boolean isCloseProgressBack, ActionCallback.webApiResult webCallback) {
        //check google play store version
        showLoadingPopup(loadingStringID);
        // The popup is shown before the thread starts, so it is visible while the page loads; the
        // runnable reports back through the same handler as GET requests.
        new Thread(new CheckVersionRunnable(paras, isCloseProgressBack, webCallback)).start();
    }

    /**
     * https connection(get)
     *
     * @param apiUrl
     * @return
     */
    private HttpURLConnection getHttpsURLConnection_GET(String apiUrl, String token) {
        // Stays null if the URL is malformed or opening fails; setServiceResult then reports
        // status 5.
        HttpURLConnection con = null;
        try {
            URL url = new URL(apiUrl);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("Charsert", "UTF-8");
            con.setRequestProperty("Authorization", token);
            con.setDoInput(true);
            con.setUseCaches(false);
            // The connection is only made when setServiceResult asks for the response code, so
            // exceeding either timeout surfaces there as SocketTimeoutException and becomes status
            // 1.
            con.setConnectTimeout(BaseGlobalData.TIMEOUT);
            con.setReadTimeout(30000);
        } catch (Exception e) {
            BaseGlobalFunction.showErrorMessage(tag, e);
        }
        return con;
    }

    /**
     * @param con                 連線(URL)
     * @param jsonData            整理好的伺服器回傳資料
     * @param isCloseProgressBack 是否在api回來時需要關閉progressBar
     * @param webCallback         WebApiCallback
     */
    private void setServiceResult(HttpURLConnection con, StringBuilder jsonData, boolean isCloseProgressBack, ActionCallback.webApiResult webCallback) {
        // Runs on the worker thread; the body is read only for HTTP 200, and every other code
        // sends a status with no data.
        Bundle bundle = new Bundle();
        try {
            if (con != null) {
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = con.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        // Lines are concatenated without separators, which is harmless for JSON
                        // but drops line breaks from plain text.
                        jsonData.append(line);
                    }
                    bundle.putInt("status", 0);//200
                } else if (con.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    bundle.putInt("status", 2);//401
                } else if (con.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    bundle.putInt("status", 3);//500
                } else {
                    bundle.putInt("status", 5);//其他
                }
            } else {
                bundle.putInt("status", 5);//其他
            }
        } catch (SocketTimeoutException e) {
            // Clears any partially read body so a failed request never delivers a fragment.
            jsonData.setLength(0);
            BaseGlobalFunction.showErrorMessage(tag, e);
            bundle.putInt("status", 1);//ERR_TIMED_OUT
        } catch (Exception e) {
            jsonData.setLength(0);
            BaseGlobalFunction.showErrorMessage(tag, e);
            bundle.putInt("status", 5);//其他
        } finally {
            if (con != null) {
                con.disconnect();
            }
            // An empty body becomes null, so a 200 with no content reaches the callback as status
            // 0 with a null object.
            bundle.putString("result", jsonData.length() != 0 ? jsonData.toString() : null);//回傳的資料
            bundle.putBoolean("isCloseProgress", isCloseProgressBack);
            // The callback travels in the Bundle as a Serializable and is cast back to
            // webApiResult in the handler.
            bundle.putSerializable("callback", webCallback);
            Message m = new Message();
            m.setData(bundle);
            // The handler uses the main looper, so the callbacks and popup calls below run on the
            // UI thread.
            handler.sendMessage(m);//傳送資料
        }
    }

    /**
     * 把收到的webResponse轉成JSONObject後交給responseResult處理
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads back the keys written by setServiceResult or CheckVersionRunnable; both use
            // the same names and meanings.
            int status = msg.getData().getInt("status");
            String responseStr = msg.getData().getString("result");
            boolean isCloseProgress = msg.getData().getBoolean("isCloseProgress");
            ActionCallback.webApiResult webCallback = (ActionCallback.webApiResult) msg.getData().getSerializable("callback");
            JSONObject responseJson = null;
            try {
                if (responseStr != null) {
                    // nextValue parses the first JSON value: an object is kept, an array is
                    // wrapped as {"result": [...]}, and any other value is wrapped as the raw
                    // string, e.g. "42" gives {"result":"42"} and the version check's "true" gives
                    // {"result":"true"}.
                    Object json = new JSONTokener(responseStr).nextValue();
                    //不管是JSONObject還是JSONArray，都會轉換成JSONObject
                    responseJson = new JSONObject();
                    if (json instanceof JSONObject) {
                        responseJson = (JSONObject) json;
                    } else if (json instanceof JSONArray) {
                        responseJson.put("result", json);
                    } else {
                        responseJson.put("result", responseStr);
                    }
                }
            } catch (Exception e) {
                // A body that cannot be parsed closes the popup whatever the flag says, reports
                // status 5 with null, and skips responseResult.
                BaseGlobalFunction.showErrorMessage(tag, e);
                basePopupUtil.closeLoadingPopup();
                webCallback.onWebApiResult(5, null);
                return;
            }
            try {
                // Exceptions thrown from the callbacks are logged here, so they do not leave
                // handleMessage.
                responseResult(status, responseJson, isCloseProgress, webCallback);
            } catch (Exception e) {
                BaseGlobalFunction.showErrorMessage(tag, e);
            }
        }
    };

    /**
     * 依照返回碼處理回傳的資料
     *
     * @param status              狀態碼(0為成功)
     * @param respJSONObj         回傳json，如果是JSONArray會改成放進JSONObject的key，統一回傳成JSONObject
     * @param isCloseProgressBack 是否在api回來時需要關閉progressBar
     * @param webCallback         WebApiCallback
     * @throws JSONException
     */
    private void responseResult(int status, JSONObject respJSONObj, boolean isCloseProgressBack, ActionCallback.webApiResult webCallback) throws JSONException {
        // Any non-zero status always closes the popup; a success with the flag false leaves it
        // open.
        if (isCloseProgressBack || status != 0) {
            basePopupUtil.closeLoadingPopup();
        }
        // Success and timeout always reach the per-request callback; the other cases go to the
        // listener instead when one is set.
        switch (status) {
            case 0://200
                webCallback.onWebApiResult(status, respJSONObj);
                break;
            case 1: //ERR_TIMED_OUT
                webCallback.onWebApiResult(status, null);
                break;
            case 2: //401
                // With a listener set, the per-request callback is not called at all for this
                // status.
                if (callback == null) {
                    webCallback.onWebApiResult(status, null);
                } else {
                    callback.onHttpsError401Result();
                }
                break;
            case 3: //500
                if (callback == null) {
                    webCallback.onWebApiResult(status, null);
                } else {
                    callback.onHttpsError500Result();
                }
                break;
            case 5: //其他錯誤
                if (callback == null) {
                    webCallback.onWebApiResult(status, null);
                } else {
                    callback.onOtherErrorResult(BaseGlobalFunction.getActivity().getString(R.string.unknown_exception));
                }
                break;
            default: //其他http的狀態碼
                // Wraps the raw status as {"result": status} and reports it to the callback under
                // code 5.
                if (callback == null) {
                    JSONObject packData = new JSONObject();
                    packData.put("result", status);
                    webCallback.onWebApiResult(5, packData);
                } else {
                    // The message is the http_error_code string followed by the numeric status.
                    callback.onOtherErrorResult(BaseGlobalFunction.getActivity().getString(R.string.http_error_code) + status);
                }
                break;
        }
    }

    /**
     * call callback method (for overwrite in other class)
     * @param callback CallbackListeners
     */
    public void setCallbackListeners(CallbackListeners callback) {
        // Replaces any earlier listener; passing null returns error routing to the per-request
        // callbacks.
        this.callback = callback;
    }

    /**
     * Form-encodes a single value (space becomes '+'); if the checked exception is thrown, the raw
     * value is used.
     */
    private String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * overwrite callback method (Hint:可以印出後添加至要實作這個介面的class裡面，就可以要幾個覆寫幾個了!)
     */
    public interface CallbackListeners {
        /**
         * Each method replaces the per-request callback for its status once a listener is set.
         */
        void onHttpsError401Result();
        void onHttpsError500Result();
        void onOtherErrorResult(String message);
    }

    /**
     * api呼叫的內容(使用GET方式)
     */
    public class WebServiceRunnable_GET implements Runnable {
        /**
         * Used first to build the query URL, then cleared and passed to setServiceResult as the
         * response buffer.
         */
        private StringBuilder sb = new StringBuilder();
        private String apiUrl, token;
        private LinkedHashMap<String, Object> paras;
        private boolean isCloseProgress;
        private ActionCallback.webApiResult callback;

        public WebServiceRunnable_GET(String apiUrl, LinkedHashMap<String, Object> paras, String token, boolean isCloseProgress, ActionCallback.webApiResult callback) {
            this.apiUrl = apiUrl;
            this.paras = paras;
            this.token = token;
            this.isCloseProgress = isCloseProgress;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (paras != null) {
                sb.append(apiUrl);
                for (Map.Entry<String, Object> map : paras.entrySet()) {
                    String value = encodeParam(String.valueOf(map.getValue()));
                    sb.append(map.getKey()).append("=").append(value).append("&");
                }
                //去掉最後多出的"&"
                if (!paras.isEmpty()) {
                    // Removes the trailing '&'; an empty map leaves apiUrl unchanged.
                    sb.setLength(sb.length() - 1);
                }
                apiUrl = sb.toString();
                sb.setLength(0);
            }
            //建立http連線
            HttpURLConnection con = getHttpsURLConnection_GET(apiUrl, token);
            //開始取得來自WebService回傳的資料
            setServiceResult(con, sb, isCloseProgress, callback);
        }
    }

    /**
     * Check Google Play Store Version
     */
    public class CheckVersionRunnable implements Runnable {
        /**
         * Holds "true" only when the store version is newer; otherwise the result stays null.
         */
        private StringBuilder sb = new StringBuilder();
        private LinkedHashMap<String, Object> paras;
        private boolean isCloseProgress;
        private ActionCallback.webApiResult callback;

        public CheckVersionRunnable(LinkedHashMap<String, Object> paras, boolean isCloseProgress, ActionCallback.webApiResult callback) {
            this.paras = paras;
            this.isCloseProgress = isCloseProgress;
            this.callback = callback;
        }

        @Override
        public void run() {
            Bundle bundle = new Bundle();
            try {
                // A missing pName throws NullPointerException, reported as status 5; the page load
                // uses a 3000 ms timeout.
                Element doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + paras.get("pName").toString())
                        .timeout(3000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                sb.setLength(0);
                bundle.putInt("status", 0);
                if (doc != null) {
                    //Play Store Version
                    String newVer = null;
                    //根據[Current Version]取得它旁邊的版號
                    for (Element element : doc.getElementsContainingOwnText("Current Version")) {
                        if (element.siblingElements() != null) {
                            for (Element elements : element.siblingElements()) {
                                newVer = elements.text();
                            }
                        }
                    }
                    // A negative compareVersion result for the installed name against the store
                    // name adds "true"; a missing vName or store version gives status 0 with a
                    // null result.
                    if (paras.get("vName") != null && newVer != null && BaseGlobalFunction.compareVersion(paras.get("vName").toString(), newVer) < 0) {
                        sb.append(true);//versionName需要更新
                    }
                }
            } catch (SocketTimeoutException e) {
                // Timeout is status 1, matching setServiceResult, so both paths share one meaning
                // per code.
                sb.setLength(0);
                BaseGlobalFunction.showErrorMessage(tag, e);
                bundle.putInt("status", 1);//ERR_TIMED_OUT
            } catch (Exception e) {
                sb.setLength(0);
                BaseGlobalFunction.showErrorMessage(tag, e);
                bundle.putInt("status", 5);//其他
            } finally {
                // Same Bundle layout as setServiceResult, which lets the shared handler process
                // both kinds of request.
                bundle.putString("result", sb.length() != 0 ? sb.toString() : null);//回傳的資料
                bundle.putBoolean("isCloseProgress", isCloseProgress);
                bundle.putSerializable("callback", callback);
                Message m = new Message();
                m.setData(bundle);
                handler.sendMessage(m);//傳送資料
            }
        }
    }
}
