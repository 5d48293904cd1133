/*
 * Wraps one of eight XJMapActivity actions in a Runnable, so any handler or executor can invoke it
 * against the same activity. The mode is fixed at construction and read again on every run call,
 * so one instance repeats the same action each time it runs.
 */
package com.alveno.map.ui.activity;

/**
 * Runnable bound to one XJMapActivity. Modes 0 to 6 each run one reset or refresh method and any
 * other value runs drawFloorSwitchMarkers. Only case 0 goes through ActivityHandler.
 */
public final class MapActionRunnable implements Runnable {
    /**
     * Values from 7 upward and all negatives land on drawFloorSwitchMarkers, so a new action needs
     * its own case and not just an unused number.
     */
    public final int mode;
    public final XJMapActivity activity;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                XJMapActivity.ActivityHandler.resetRoute(activity);
                return;
            case 1:
                XJMapActivity.showLoadPicToast(activity);
                return;
            case 2:
                XJMapActivity.showCurrentFloorInfo(activity);
                return;
            case 3:
                XJMapActivity.registerCalibrationCallback(activity);
                return;
            case 4:
                XJMapActivity.drawRouteMarkers(activity);
                return;
            case 5:
                XJMapActivity.setupLoadedMap(activity);
                return;
            case 6:
                XJMapActivity.dismissLoadingDialog(activity);
                return;
            default:
                XJMapActivity.drawFloorSwitchMarkers(activity);
                return;
        }
    }

    public MapActionRunnable(XJMapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
