package com.zalvoza.baseKit.widget;

import android.view.View;

import com.zalvoza.baseKit.BaseGlobalData;

import java.util.HashMap;
import java.util.Map;

public abstract class OnMultiClickListener implements View.OnClickListener {

    private static Map<String, Long> records = new HashMap<>();
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    @Override
    public void onClick(View v) {
        try {
            if (records.size() > 500) {
                records.clear();
            }
            // Frame 1 is whatever called onClick, and its file name plus line number together with the
            // clicked view's identity form the key, so clicks on the same view through the same call
            // site share one timer. The shared map is cleared once
            // it passes 500 keys.
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
            String key = stackTraceElement.getFileName() + stackTraceElement.getLineNumber() + "@" + System.identityHashCode(v);
            long lastClickTime = records.get(key) == null ? 0 : records.get(key);
            long nowTime = System.currentTimeMillis();
            records.put(key, nowTime);

            // The time is stored even for dropped clicks, so steady tapping faster than every 500
            // ms keeps being suppressed.
            if (nowTime - lastClickTime >= BaseGlobalData.MIN_CLICK_DELAY_TIME) {
                onMultiClick(v);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }
    public abstract void onMultiClick(View v);
}
