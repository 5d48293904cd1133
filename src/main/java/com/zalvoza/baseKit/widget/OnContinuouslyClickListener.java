/*
 * Calls OnContinuouslyClick after a burst of rapid clicks, where each click counts if it comes
 * less than 600 ms after the previous one. The ninth counted click fires the callback and resets
 * the count. A slower click resets the count without firing.
 */
package com.zalvoza.baseKit.widget;

import android.view.View;

public abstract class OnContinuouslyClickListener implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    /**
     * 判断两次点击的间隔
     */
    private final static int MIN_CLICK_DELAY_TIME = 600;
    /**
     * Static, so it is shared by every instance; a click on any listener changes the gap seen by
     * the others.
     */
    private static long lastClickTime = 0;
    private int mSecretNumber = 0;

    @Override
    public void onClick(View view) {
        try {
            long currentTime = System.currentTimeMillis();
            long time = currentTime - lastClickTime;
            lastClickTime = currentTime;
            // With taps 1 slow and then taps 2 to 10 quick, the count runs 0, 1…9, and the
            // callback fires on tap 10.
            if (time < MIN_CLICK_DELAY_TIME) {
                mSecretNumber++;
                if (9 == mSecretNumber) {
                    mSecretNumber = 0;
                    OnContinuouslyClick(view);
                }
            } else {
                mSecretNumber = 0;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public abstract void OnContinuouslyClick(View v);
}
