/*
 * Exposes one shared instance of each utility as an interface constant, so any class that
 * implements or references the interface reaches them without fetching them itself. All fields are
 * implicitly public, static and final, and are initialized once, in textual order, when the
 * interface is first initialized.
 */
package com.zalvoza.baseKit.interfacePackage;

import com.zalvoza.baseKit.util.AppCheckUtil;
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;
import com.zalvoza.baseKit.util.CalendarContentUtil;
import com.zalvoza.baseKit.util.DateTimeUtil;
import com.zalvoza.baseKit.util.EncryptUtil;
import com.zalvoza.baseKit.util.GcmUtil;
import com.zalvoza.baseKit.util.HideUtil;
import com.zalvoza.baseKit.util.HtmlUtil;
import com.zalvoza.baseKit.util.InternetUtil;
import com.zalvoza.baseKit.util.ParserUtil;
import com.zalvoza.baseKit.util.QRCodeUtil;
import com.zalvoza.baseKit.util.RootCheckUtil;
import com.zalvoza.baseKit.util.RuntimeProcessUtil;
import com.zalvoza.baseKit.util.SQLiteManagerUtil;
import com.zalvoza.baseKit.util.SecuritySharedPreferenceUtil;
import com.zalvoza.baseKit.util.ToastUtil;
import com.zalvoza.baseKit.util.WebServiceConnectionUtil;
import com.zalvoza.baseKit.util.WifiManagerUtil;

public interface IBaseUtilManager {
    /**
     * Must stay above the utilities that use it, because their initializers call getBaseContext on
     * it; Java rejects a forward reference to it by simple name.
     */
    BaseGlobalFunctionUtil BASE_GLOBAL_FUNCTION_UTIL = BaseGlobalFunctionUtil.getInstance();
    AppCheckUtil APP_CHECK_UTIL = AppCheckUtil.getInstance();
    /**
     * This utility and the other context-taking ones receive whatever getBaseContext returns at
     * the single moment this interface is initialized, and these initializers never read it again.
     */
    CalendarContentUtil CALENDAR_CONTENT_UTIL = CalendarContentUtil.getInstance(BASE_GLOBAL_FUNCTION_UTIL.getBaseContext());
    DateTimeUtil DATE_TIME_UTIL = DateTimeUtil.getInstance();
    EncryptUtil ENCRYPT_UTIL = EncryptUtil.getInstance(BASE_GLOBAL_FUNCTION_UTIL.getBaseContext());
    GcmUtil GCM_UTIL = GcmUtil.getInstance();
    HideUtil HIDE_UTIL = HideUtil.getInstance();
    HtmlUtil HTML_UTIL = HtmlUtil.getInstance();
    InternetUtil INTERNET_UTIL = InternetUtil.getInstance();
    ParserUtil PARSER_UTIL = ParserUtil.getInstance();
    QRCodeUtil QR_CODE_UTIL = QRCodeUtil.getInstance();
    RootCheckUtil ROOT_CHECK_UTIL = RootCheckUtil.getInstance();
    RuntimeProcessUtil RUNTIME_PROCESS_UTIL = RuntimeProcessUtil.getInstance();
    SecuritySharedPreferenceUtil SECURITY_SHARED_PREFERENCE_UTIL = SecuritySharedPreferenceUtil.getInstance(BASE_GLOBAL_FUNCTION_UTIL.getBaseContext());
    SQLiteManagerUtil SQ_LITE_MANAGER_UTIL = SQLiteManagerUtil.getInstance(BASE_GLOBAL_FUNCTION_UTIL.getBaseContext());
    ToastUtil TOAST_UTIL = ToastUtil.getInstance(BASE_GLOBAL_FUNCTION_UTIL.getBaseContext());
    WebServiceConnectionUtil WEB_SERVICE_CONNECTION_UTIL = WebServiceConnectionUtil.getInstance();
    WifiManagerUtil WIFI_MANAGER_UTIL = WifiManagerUtil.getInstance(BASE_GLOBAL_FUNCTION_UTIL.getBaseContext());
}
