/*
 * Defers a route-fitting step on a MapClickHandler. Mode 0 runs runFitFirstRouteView and every
 * other value runs runFitLastRouteView, so only 0 selects the first-route variant.
 */
package com.alveno.map.ui.activity;

public final class MapTimedTaskRunnable implements Runnable {
    public final int mode;
    public final MapClickHandler task;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MapClickHandler.runFitFirstRouteView(this.task);
                return;
            default:
                MapClickHandler.runFitLastRouteView(this.task);
                return;
        }
    }

    public MapTimedTaskRunnable(MapClickHandler mapClickHandler, int mode) {
        this.mode = mode;
        this.task = mapClickHandler;
    }
}
