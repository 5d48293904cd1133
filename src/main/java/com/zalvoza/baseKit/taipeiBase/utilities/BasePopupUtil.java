/*
 * Keeps one process-wide loading popup. getBasePopupUtil creates the single instance lazily under
 * double-checked locking. showLoadingPopup first closes any open popup, then builds a new
 * non-cancelable one. closeLoadingPopup dismisses the popup and clears the field, so the next show
 * starts fresh.
 */
package com.zalvoza.baseKit.taipeiBase.utilities;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading popup of the web service utilities.
 */
public class BasePopupUtil {
    private static volatile BasePopupUtil basePopupUtil;
    private ProgressDialog loadingPopup;

    public static BasePopupUtil getBasePopupUtil() {
        if (basePopupUtil == null) {
            synchronized (BasePopupUtil.class) {
                if (basePopupUtil == null) {
                    basePopupUtil = new BasePopupUtil();
                }
            }
        }
        return basePopupUtil;
    }

    /**
     * Shows message in a loading popup, replacing one that is open.
     */
    public void showLoadingPopup(Context context, String message) {
        // Closing first means this holder has at most one popup open, and an earlier dialog is not
        // left on screen without a reference.
        closeLoadingPopup();
        loadingPopup = new ProgressDialog(context);
        loadingPopup.setMessage(message);
        loadingPopup.setCancelable(false);
        loadingPopup.show();
    }

    public void closeLoadingPopup() {
        try {
            if (loadingPopup != null && loadingPopup.isShowing()) loadingPopup.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingPopup = null;
    }
}
