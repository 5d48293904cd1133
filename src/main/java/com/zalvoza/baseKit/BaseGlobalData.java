/*
 * Holds the library's shared data as public static members of one class: mutable fields for
 * runtime state (activity and context, database settings, tokens, view-pager position, Bluetooth
 * devices, app identity) and compile-time constants for keys, status codes, URLs, MIME types and
 * algorithm names. No member guards access, so any class may read or overwrite the mutable fields
 * at any time, and their values depend on which code assigned them last. The only per-object state
 * is two final strings built from the runtime class.
 */
package com.zalvoza.baseKit;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.zalvoza.baseKit.taipeiBase.view.bluetooth2.model.Bluetooth;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 共用數據
 */
public class BaseGlobalData {
    /**
     * A WeakReference does not keep the activity from being garbage collected, so get() may return
     * null once the activity is gone, and readers must check for that.
     */
    public static WeakReference<Activity> ACTIVITY;
    public static Context CONTEXT;
    public static List<Class<?>> DB_SQL_CLASS;
    public static String DATABASE_NAME;
    public static int DATABASE_VERSION = 1;
    public static String DATABASE_PWD = "DATABASE_PASSWORD_PLACEHOLDER";
    public static boolean ISVIEWPAGEDONE = false;
    public static int VIEWPAGEPOSITION = 0;
    public static ArrayList<String> VIEWPAGECOUNT;
    /**
     * A LinkedHashMap keeps entries in insertion order, so iterating it lists devices in the order
     * they were put; putting an existing key again replaces its value without moving it.
     */
    public static LinkedHashMap<String, Bluetooth> BLUETOOTH = new LinkedHashMap<>();
    public static String DEVICE_TOKEN = ""; //Global Device Token
    public static String WEBVIEW_TOKEN = ""; //javascript token
    public static String TOKEN = "";
    public static String CALENDARACCOUNT_NAME;
    public static String PACK_NAME;

    public static String VERSION_NAME; // APP現版本名稱
    public static String VERSION_CODE; // APP現版本編號
    public static String APPLICATION_ID;
    public static int APP_ICON;
    public static String APP_NAME;
    public static String DOMAINHOSTNAME;
    public static String ENCRYPTPREFERENCE;
    public static String LUMIFY_TOKEN = ""; // FCM 推播 Token
    public static String MOBILE_KEY = ""; // FCM 推播 Key
    /**
     * These marker values are ordinary numbers, so a genuinely stored -9999 cannot be told apart
     * from the marker.
     */
    public static float FLOAT_KEY_NOT_EXIST = -9999.0f;
    public static int INT_KEY_NOT_EXIST = -9999;
    /**
     * Together with ASYNCTASK_TAKE these describe batching: with a TOTAL of 25 and a TAKE of 10,
     * stepping SKIP by TAKE gives starts 0, 10 and 20, so the last batch holds 5.
     */
    public static int ASYNCTASK_TOTAL = 0; //callAsyncTask 要執行的總數
    public static int ASYNCTASK_SKIP = 0; //callAsyncTask 從第幾筆開始

    public static final String BLUE_TOOTH_DEVICE_KEY = "btDevice";
    public static final int BLUE_TOOTH_OPEN = 1;
    public static final String CONNECT_RESULT_KEY = "result";
    public static final String READ_MESSAGE_KEY = "read";
    /**
     * Prefix only; the document URL is appended directly after "url=".
     */
    public static final String DOCS_GOOGLE = "https://docs.google.com/gview?embedded=false&url="; //把 Google Docs viewer 寫在网址中来看 PDF
    /**
     * STORE_GOOGLE and PLAY_GOOGLE hold identical text, and both expect a package id appended
     * after "id=".
     */
    public static final String STORE_GOOGLE = "https://play.google.com/store/apps/details?id=";
    /**
     * The market: scheme prefix also expects the package id appended.
     */
    public static final String STORE_GOOGLE_ABBREVIATION = "market://details?id=";
    /**
     * A CSS attribute selector that matches an element whose itemprop attribute equals
     * softwareVersion.
     */
    public static final String STORE_GOOGLE_ELEMENTS = "div[itemprop=softwareVersion]";
    public static final String STORE_GOOGLE_ELEMENTSCONTAINING = "Current Version";
    /**
     * A desktop browser User-Agent header value.
     */
    public static final String STORE_GOOGLE_AGENT = "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6";
    public static final String PLAY_GOOGLE = "https://play.google.com/store/apps/details?id=";
    public static final String URL_ANDROID_ASSET = "file:///android_asset/";
    public static final String URL_PDFJS_ASSET = URL_ANDROID_ASSET + "pdfjs/web/viewer.html?file=";
    /**
     * Operation codes 0 to 3 for the four arithmetic operations.
     */
    public static final int ADDITION = 0; //加法
    public static final int SUBTRACTION = 1; // 減法
    public static final int MULTIPLICATION = 2; // 乘法
    public static final int DIVISION = 3; // 除法
    public static final int SUCCESS = 0;
    public static final String CLASS_WEEKBAR = "com.zalvoza.baseKit.widget.calendar.WeekBar";
    public static final int RAW_ITEM_COUNT = 3;
    // 連線逾時時間
    public static final int TIMEOUT = 30000; //連線逾時時間
    /**
     * If passed to HttpURLConnection timeouts, which take milliseconds, these mean 30 s to connect
     * and 60 s to read.
     */
    public static final int READ_TIMEOUT = 60000; //讀的逾時時間
    /**
     * Two separate click-spacing values: a long of 600 and an int of 500.
     */
    public static final long MIN_CLICK_INTERVAL = 600;
    public static final int MIN_CLICK_DELAY_TIME = 500;
    //api 回傳值 0 代表正常
    public static final int API_RESULT_SUCCESS = 0;
    /**
     * Seven distinct outcome codes, 0 through 6, with 0 meaning success.
     */
    public static final int HTTPS_SUCCESS = 0;
    public static final int HTTPS_TIMEOUT = 1;
    public static final int HTTPS_COONECTION_ERROR = 2;
    public static final int HTTPS_ERROR_401 = 3;
    public static final int HTTPS_ERROR_405 = 4;
    public static final int HTTPS_ERROR_500 = 5;
    public static final int OTHER_ERROR = 6;
    public static final int COUNTDOWNTIME = 180; //倒數計時
    public static final int SEARCHDATE = 30; //搜尋剩下資料的天數
    public static final int SEARCHDATE_PAST_DATA = 365; //搜尋過去幾天的資料
    public static final int SHOW_ITEM_COUNT = 15;
    /**
     * Negative, so it cannot match any of the non-negative codes here.
     */
    public static final int NOT_SHOWN_LOADING = -1;
    /**
     * Android permission request codes must fit in the lower 16 bits; 88, 99 and 1 to 5 all do.
     */
    public static final int REQUEST_PERMISSIONS = 88;
    public static final int REQUEST_PERMISSIONS_DEVICEPOLICYMANAGER = 99;
    public static final int CAMRA_REQUEST_CODE = 1;
    public static final int CALL_PHONE_REQUEST_CODE = 2;
    public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 3;
    public static final int LOCATION_SENSORS_REQUEST_CODE = 4;
    public static final int LOCATION_REQUEST_CODE = 5;
    public static final String STRING_MESSAGE = "message";
    public static final String STRING_CONTENT_TYPE = "Content-Type";
    public static final String STRING_CONTENT_LENGTH = "Content-Length";
    public static final String STRING_CONTENT_ENCODING = "Content-Encoding";
    public static final String STRING_APPLICATION_JSON = "application/json; charset=UTF-8";
    public static final String STRING_APPLICATION_X_FORM = "application/x-www-form-urlencoded; charset=UTF-8";
    public static final String STRING_APPLICATION_SOAP_XML = "application/soap+xml; charset=utf-8";
    public static final String STRING_TEXT_HTML = "text/html";
    public static final String STRING_UTF_8 = "UTF-8";
    public static final String STRING_AUTHORIZATION = "Authorization";
    public static final String STRING_BEARER = "Bearer";
    public static final String STRING_GET = "GET";
    public static final String STRING_POST = "POST";
    public static final String STRING_DELETE = "delete";
    public static final String STRING_PUT = "PUT";
    public static final String STRING_TRUE = "true";
    public static final String STRING_FALSE = "false";
    public static final String STRING_SUCCESS = "success";
    public static final String STRING_STATUSCODE = "statusCode";
    public static final String STRING_KILL_SELF = "kill_self";
    public static final String WEB_SERVICE_RESULT = "result"; //webservice 的結果
    public static final String STRING_AES = "AES";
    /**
     * Cipher transformation strings in the algorithm/mode/padding form that
     * javax.crypto.Cipher.getInstance takes.
     */
    public static final String STRING_AES_CBC_NOPADDING = "AES/CBC/NOPADDING";
    public static final String STRING_AES_ECB_NOPADDING = "AES/ECB/NOPADDING";
    public static final String STRING_AES_ECB_PKCS5PADDING = "AES/ECB/PKCS5Padding";
    public static final String STRING_AES_CBC_PKCS7PADDING = "AES/CBC/PKCS7Padding";
    public static final String STRING_AES_CBC_PKCS5PADDING = "AES/CBC/PKCS5Padding";
    public static final String STRING_AES_GCM_NOPADDING = "AES/GCM/NOPADDING";
    /**
     * Algorithm names in the form java.security.MessageDigest.getInstance takes.
     */
    public static final String STRING_SHA_1 = "SHA-1";
    public static final String STRING_SHA_256 = "SHA-256";
    // 資源類型
    public static final String RES_LAYOUT = "layout";
    public static final String RES_RAW = "raw";
    public static final String STRING_WIDTHPIXELS = "widthPixels"; // 手機寬度
    public static final String STRING_HEIGHTPIXELS = "heightPixels"; // 手機長度
    public static final String URL_GOOGLE = "http://www.google.com";
    public static final String STRING_RESULT = "result"; // 結果
    public static final String STRING_TIME = "time"; // 時間
    public static final String STRING_DATE = "date"; // 日期
    public static final String STRING_DATASOURCE = "BedSideCard";
    /**
     * Splitting "data:image/png;base64,AAAA" on this separator yields "data:image/png" and the
     * payload "AAAA".
     */
    public static final String STRING_BASE64 = ";base64,"; // BASE64 分割字串
    /**
     * A full data URI header, so a Base64 PNG payload appended to it forms a data URI.
     */
    public static final String STRING_BASE64_PNG = "data:image/png;base64,"; // BASE64 PNG
    public static final String STRING_BASE64_ISCOMMITTED = "base64_isCommitted";
    public static final String STRING_RESPONSE_0 = "0";
    public static final String STRING_RESPONSE_1 = "1";
    public static final String STRING_RESPONSE_2 = "2";
    public static final String STRING_RESPONSE_3 = "3";
    /**
     * The trailing space lets a process id be appended directly, e.g. "kill -9 1234".
     */
    public static final String STRING_KILL_9 = "kill -9 ";
    public static final String STRING_V = "v";
    public static final String STRING_U = "u";
    public static final String STRING_EXTOKE = "exToke"; // 外部加密的token
    public static final String STRING_FINETOKE = "fineToke"; // 內部加密的token
    public static final String STRING_U_32A3 = "㊣"; // \u32a3 ㊣
    // 其他
    public static final String LANGUAGE_TW = "TW";
    public static final String LANGUAGE_CN = "CN";
    public static final int WEBVIEWSETTEXTZOOM = 250; // 網頁縮放
    /**
     * View-type codes for a list adapter, 0 for rows and 1 for the footer; SPAN_COUNT gives a
     * two-column grid.
     */
    public static final int TYPE_ITEM = 0;  // Item
    public static final int TYPE_FOOTER = 1;  // Footer
    public static final int SPAN_COUNT = 2;  // GridLayoutManager
    public static final String UUID = "00001101-0000-1000-8000-00805F9B34FB"; // 藍芽
    public static final String PRF_GCMREGISTRATION_TOKEN = "GCMRegistration_token"; // Preference Key FCM Token
    public static final String PRF_PUSHDEVICEREG = "pushdeviceReg"; // Preference Key 上傳推播
    public static final String PRF_PUSHMEMBERBINDING = "pushmemberbinding"; // Preference Key 綁定會員推播
    public static final String PRF_MACADDRESS = "MacAddress"; // Preference Key 藍芽裝置的macaddress
    /**
     * Message codes are kept as strings, so they are compared as text, not numbers.
     */
    public static final String PRF_MESSAGE_SUCCESS = "88"; // 回傳 成功的message
    public static final String PRF_MESSAGE_FAILURE = "13"; // 回傳 失敗的message
    public static final String PRF_ACCESS_TOKEN = "access_token";
    public static final String PRF_REFRESH_TOKEN = "refresh_token";
    public static final String PRF_EXPIRES_IN = "expires_in";
    public static final String PRF_AUTHCODE = "authCode";
    public static final String PRF_CALDATA = "calData";
    public static final String PRF_CALID = "calID";
    public static final String PRF_LOGIN_STATUS = "login_status"; //登入狀態
    public static final int LOGIN_STATUS_SUCCESS = 0; //登入狀態 成功
    public static final String PRF_LOGIN_PASSWORD_STATUS = "login_password_status"; //登入密碼狀態
    public static final String PRF_LOGIN_PASSWORD = "login_password"; //登入密碼
    public static final String PRF_LOGIN_REMIND = "login_remind"; //登入密碼紀錄
    public static final String PRF_AUTHSERVER = "AuthServer";
    public static final String PRF_LOCALIZED = "localized"; //語系
    public static final String PRF_TAKE_TIME = "take_time";
    public static final String PRF_PHYSICIANPATROL = "physicianPatrol"; //巡診
    public static final String PRF_ISMESSAGEPUSH = "isMessagePush"; //是否開啟訊息推送
    public static final String PRF_APP_TYPE = "APP_TYPE"; //app type 字串
    /**
     * Each batch takes this many items; see ASYNCTASK_TOTAL and ASYNCTASK_SKIP.
     */
    public static final int ASYNCTASK_TAKE = 10; //callAsyncTask 每次取的筆數

    /**
     * Computed per object from the runtime class, so a subclass instance would get the subclass's
     * simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * These are per-instance fields on a class that is otherwise static. For this class the value
     * is "com.zalvoza.baseKit.BaseGlobalData".
     */
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    public static RelativeLayout WEBVIEWFULLSCREENLAYOUT; // 全螢幕webview的最外層layout
    public static Locale SYSTEM_LOCALE; //當下系統的語系

}
