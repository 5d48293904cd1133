package com.zalvoza.baseKit.taipeiBase;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Callbacks of the web service utilities. They travel in a Bundle, so they are Serializable.
 */
public interface ActionCallback {

    /**
     * status: BaseGlobalData.HTTPS_* result code; result: the reply, or null when there is none.
     */
    interface webApiResult extends Serializable {
        void onWebApiResult(int status, JSONObject result);
    }
}
