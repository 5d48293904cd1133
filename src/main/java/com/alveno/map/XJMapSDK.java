/*
 * Holds the map SDK's process-wide state in static fields. The host builds a Configuration through
 * its Builder and passes it to init, which stores it and its context, starts the location SDK with
 * the app key and debug flag, then starts the analytics events. Other code reads context,
 * sdkConfig and userInfo statically, so they stay null until init runs, or for userInfo until it
 * is assigned.
 */
package com.alveno.map;

import android.content.Context;

import com.alveno.location.xunjimap.XJLocationSDK;
import com.alveno.location.xunjimap.utils.MixpanelEvent;
import com.alveno.map.model.bean.IpsUserInfo;

import java.util.Locale;

/**
 * Entry of the map SDK: the host app calls init with its configuration before opening a map.
 */
public class XJMapSDK {

    public static Context context;
    public static Locale locale;
    public static Configuration sdkConfig;
    public static IpsUserInfo userInfo;

    private static Object callback;
    private static Object mapCallback;

    /**
     * Keeps the context and configuration, starts the location SDK (Parse) with the app key and
     * reports the start to analytics.
     */
    public static void init(Configuration configuration) {
        // Stored first, so sdkConfig and context are already set when the location SDK and
        // analytics start.
        sdkConfig = configuration;
        context = configuration.context;
        XJLocationSDK.init(configuration.context, configuration.appKey, configuration.debug);
        MixpanelEvent.init();
        MixpanelEvent.initSDK();
    }

    public static IpsUserInfo getUserInfo() {
        return userInfo;
    }

    public static Object getCallback() {
        return callback;
    }

    public static Object getMapCallback() {
        return mapCallback;
    }

    /**
     * Immutable: its constructor is private, so it is made only through Builder.build.
     */
    public static class Configuration {
        public final Context context;
        public final String appKey;
        public final boolean debug;

        private Configuration(Builder builder) {
            this.context = builder.context;
            this.appKey = builder.appKey;
            this.debug = builder.debug;
        }

        /**
         * Only the context is required; appKey stays null and debug false unless set.
         */
        public static class Builder {
            private final Context context;
            private String appKey;
            private boolean debug;

            public Builder(Context context) {
                this.context = context;
            }

            public Builder appKey(String appKey) {
                this.appKey = appKey;
                return this;
            }

            public Builder debug(boolean debug) {
                this.debug = debug;
                return this;
            }

            /**
             * No checks are made, so a missing appKey reaches XJLocationSDK.init as null.
             */
            public Configuration build() {
                return new Configuration(this);
            }
        }
    }
}
