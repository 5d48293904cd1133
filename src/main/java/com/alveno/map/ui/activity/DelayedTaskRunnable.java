/*
 * Runs one deferred call on an untyped target chosen by mode, so the target's class must match the
 * mode: 0 needs a LocationChangeHandler, 1 a FloorChangeHandler, and any other value a
 * CalibrationHandler. A mismatch throws ClassCastException when run executes.
 */
package com.alveno.map.ui.activity;

public final class DelayedTaskRunnable implements Runnable {
    public final Object target;
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                LocationChangeHandler.runResetMapView(((LocationChangeHandler) target));
                return;
            case 1:
                FloorChangeHandler.runRefreshAfterFloorChange(((FloorChangeHandler) target));
                return;
            default:
                CalibrationHandler.runUpdateCalibrationState(((CalibrationHandler) target));
                return;
        }
    }

    public DelayedTaskRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
