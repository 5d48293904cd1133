/*
 * Wraps one ProgressDialog per helper. The first constructor builds a horizontal bar with a fixed
 * maximum that the user cannot cancel; the second builds an indeterminate spinner whose
 * cancelability the caller chooses. show refuses to open over a destroyed or finishing Activity.
 */
package com.alveno.map.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
    private ProgressDialog progressDialog;
    private Context context;

    public ProgressDialogHelper(Context context, String message, int maxCount) {
        this.context = context;
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(maxCount);
    }

    public ProgressDialogHelper(Context context, String message, boolean cancelable) {
        this.context = context;
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(cancelable);
    }

    /**
     * Meaningful for the horizontal dialog from the first constructor, where the value is measured
     * against the maxCount given there.
     */
    public void setProgress(int progress) {
        progressDialog.setProgress(progress);
    }

    public boolean isShowing() {
        return progressDialog.isShowing();
    }

    public void show() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity == null) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
        }

        // A dialog that is already open is closed and reopened, not stacked.
        dismissDialog();
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
