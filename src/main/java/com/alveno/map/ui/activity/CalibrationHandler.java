/*
 * Drives the activity's guide popup from the engine's magnetic calibration callbacks. Tilt updates
 * refresh the popup, a finished calibration marks the activity calibrated and hides it, and a
 * calibration request shows it half a second later. All state is read through the activity's
 * static accessors, and the static entry point lets a delayed task reach the private show step.
 */
package com.alveno.map.ui.activity;

import static com.alveno.map.ui.activity.XJMapActivity.*;

import android.os.Handler;

import com.fenrovia.engine.SAILS;

import java.util.List;

/**
 * 磁力校准回调
 */
class CalibrationHandler implements SAILS.NeedMagneticCalibrationCallback {
    private final XJMapActivity activity;

    public CalibrationHandler(XJMapActivity activity) {
        this.activity = activity;
    }

    // 供延时任务调用的入口
    public static void runUpdateCalibrationState(CalibrationHandler handler) {
        handler.updateCalibrationState();
    }

    @Override
    public void onCalibrationTiltAngleUpdated(float x, float y, List<Integer> angles, int state) {
        // Tilt readings are applied only in navigation state 0; the state argument is not used.
        if (getNavState(activity) == 0) {
            getGuidePopup(activity).updateTiltAngle(x, y, angles);
        }
    }

    @Override
    public void onFinishCalibration() {
        setCalibrated(activity, true);
        getGuidePopup(activity).hide();
    }

    @Override
    public void onNeedCalibration(int level) {
        if (getNavState(activity) == 0 && !isRouteRunning(activity)) {
            // Runs only in navigation state 0 with no route running; the show step runs after 500
            // ms, not at once.
            new Handler().postDelayed(new DelayedTaskRunnable(this, 2), 500);
        }
    }

    private void updateCalibrationState() {
        getGuidePopup(activity).show(getMapFrame(activity), getNavState(activity));
    }
}
