/*
 * Acts as a base receiver whose onReceive stores the delivered Context. If the shared
 * BaseGlobalFunctionUtil singleton has no base Context yet, onReceive seeds it with this one.
 * noticeRemindID is plain state with a getter and setter and defaults to 0.
 */
package com.zalvoza.baseKit.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;

public class CustomBaseBroadcastReceiver extends BroadcastReceiver implements IBaseUtilManager {
    protected String TAG = getClass().getSimpleName();
    protected String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    private Context context;
    private int noticeRemindID = 0;


    public Context getContext() {
        return context;
    }

    public int getNoticeRemindID() {
        return noticeRemindID;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            // Overwritten on every broadcast, so getContext returns the Context from the most
            // recent onReceive.
            this.context = context;
            if (this.context != null) {
                // Only a missing global Context is filled in; this method never replaces one that
                // is already set.
                if (BaseGlobalFunctionUtil.getInstance().getBaseContext() == null) {
                    BaseGlobalFunctionUtil.getInstance().setBaseContext(getContext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setNoticeRemindID(int noticeRemindID) {
        this.noticeRemindID = noticeRemindID;
    }
}
