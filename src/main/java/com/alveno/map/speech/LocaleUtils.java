/*
 * Applies a chosen `Locale` to an Android context. On API 24 and later, `wrapContext` returns a
 * new configuration context. On API 17 to 23, it updates the existing resources in place and
 * returns the same context; below 17 it changes nothing. A null locale leaves the context
 * unchanged on every path.
 */
package com.alveno.map.speech;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.RequiresApi;

import java.util.Locale;

public class LocaleUtils {

    @RequiresApi(api = Build.VERSION_CODES.N)
    private static Context createLocalizedContext(Context context, Locale locale) {
        if (locale == null) {
            return context;
        } else {
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);

            return context.createConfigurationContext(configuration);
        }
    }

    public static Context wrapContext(Context context, Locale locale) {
        // Only the API 24+ branch can return a different context; the older branches return the
        // argument itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocalizedContext(context, locale);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            updateLegacyLocale(context, locale);
        }
        return context;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void updateLegacyLocale(Context context, Locale locale) {
        if (locale == null) {
            return;
        }
        Resources resource = context.getResources();
        Locale.setDefault(locale);
        Configuration config = resource.getConfiguration();
        config.setLocale(locale);
        resource.updateConfiguration(config, resource.getDisplayMetrics());
    }
}
