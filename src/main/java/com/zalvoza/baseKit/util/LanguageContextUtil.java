/*
 * Builds a Context whose resources use a locale taken from a stored "localized" preference, or
 * else the system locale. The shared instance keeps the Context it was first created with. wrap
 * reads the preference through SecuritySharedPreferenceUtil and compares it with the system locale
 * to choose a locale. It then applies that locale to the Context's configuration and to the
 * process-wide default, and passes it to XJMapSDK. releaseInstance clears the shared instance, so
 * the next getInstance call builds one around a new Context.
 */
package com.zalvoza.baseKit.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import com.alveno.map.XJMapSDK;
import com.zalvoza.baseKit.enumPackage.ELocalizedType;

import java.util.Locale;

/**
 * 重整語系 - ContextWrapper
 */
public class LanguageContextUtil extends ContextWrapper {

    /** SINGLETON INSTANCE */
    private volatile static LanguageContextUtil instance;

    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    private Context context;

    /**
     * The base Context is also kept in a field of its own because wrap later replaces it with a
     * reconfigured one.
     */
    public LanguageContextUtil(Context base) {
        super(base);
        this.context = base;
    }

    /**
     * 內部實體化
     * @return LanguageContextUtil單例
     */
    public static LanguageContextUtil getInstance(Context context) {
        // Double-checked locking on the volatile field. The Context argument is used only when the
        // instance is first built; later calls return the existing instance whatever Context they
        // pass.
        if (instance == null) {
            synchronized (LanguageContextUtil.class) {
                if (instance == null) {
                    instance = new LanguageContextUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * 釋放語言設定工具實體
     */
    public void releaseInstance() {
        // Only drops the shared reference. Callers that still hold the old instance keep using it.
        if (instance != null) {
            instance = null;
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public ContextWrapper wrap() {
        try {
            // Starts from the system locale and changes only when the stored choice differs from
            // it and names a known ELocalizedType. An empty or unknown stored value is reset to an
            // empty string, and the system locale stays. The key for the system locale is language
            // + "_r" + country, so zh and TW give zh_rTW.
            Locale mNewLocale;

            /**
             * 安全存儲 - 使用ANDROID權限的共享性偏好設定
             */
            SecuritySharedPreferenceUtil mSecuritySharedPreferenceUtil = SecuritySharedPreferenceUtil.getInstance(context);

            /**
             * 取得地區化資源
             */
            mNewLocale = BaseGlobalFunctionUtil.getInstance().getSYSTEM_LOCALE();

            /**
             * 判斷是否已存在於安全儲存裡的語系選項，否則創建一個
             */
            if (mSecuritySharedPreferenceUtil.getString("localized", "") == null || mSecuritySharedPreferenceUtil.getString("localized", "").length() <= 0) {
                // 存入資料並提交
                mSecuritySharedPreferenceUtil.edit().putString("localized", "").commit();

            } else if (ELocalizedType.getEnum(mNewLocale.getLanguage() + "_r" + mNewLocale.getCountry()) != null && mSecuritySharedPreferenceUtil.getString("localized", "").equals(ELocalizedType.getEnum(mNewLocale.getLanguage() + "_r" + mNewLocale.getCountry()).getMessage())) {
                // 讀取前次選項與系統地區一致
                mSecuritySharedPreferenceUtil.getString("localized", "");

            } else {

                /**
                 * 讀取enum類別名稱,並且轉換成地區化
                 */
                ELocalizedType menuEnum = ELocalizedType.getEnum(mSecuritySharedPreferenceUtil.getString("localized", ""));
                // Enum values not listed in the switch leave the system locale in place.
                if (menuEnum != null) {
                    switch (menuEnum) {
                        case zh_rCN:
                            // 中文介面
                            mNewLocale = Locale.CHINA;
                            break;
                        case zh_rTW:
                            // 台灣中文介面
                            mNewLocale = Locale.TAIWAN;
                            break;
                        case en_rUS:
                            // 英文介面
                            mNewLocale = Locale.US;
                            break;
                        case ja_rJP:
                            // 日文介面
                            mNewLocale = Locale.JAPAN;
                            break;
                    }
                } else {
                    // 儲存資料並提交
                    mSecuritySharedPreferenceUtil.edit().putString("localized", "").commit();
                }
            }
            /**
             * 修改本機系統語系
             */
            Configuration configuration = context.getResources().getConfiguration();
            // The locale is set on this Configuration, and createConfigurationContext below builds
            // the new Context from it.
            configuration.setLocale(mNewLocale);
            // From API 24 the locale list is set both as the process default and on the
            // configuration. Older versions change only the default Locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = new LocaleList(mNewLocale);
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
            } else {
                Locale.setDefault(mNewLocale);
            }
            // Replaces the stored Context, so a later wrap call starts from this already
            // configured Context.
            context = context.createConfigurationContext(configuration);
            // 地圖 (XJMapSDK) 以同一語系開啟
            XJMapSDK.locale = mNewLocale;
            // Reached only when every step succeeds. Any exception on the way is printed and null
            // is returned, so callers must handle a null result.
            return new ContextWrapper(context);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
