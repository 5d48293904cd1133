/*
 * Defers one of two RoutingUpdateListener actions. Mode 0 calls callSetUpRoute, and any other
 * value, negatives included, calls callAdjustNavigationZoom on the stored listener each time run
 * executes.
 */
package com.alveno.map.ui.activity;

public final class MapTaskRunnable implements Runnable {
    public final int mode;
    public final RoutingUpdateListener task;

    public MapTaskRunnable(RoutingUpdateListener listener, int mode) {
        this.mode = mode;
        this.task = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RoutingUpdateListener.callSetUpRoute(this.task);
                return;
            default:
                RoutingUpdateListener.callAdjustNavigationZoom(this.task);
                return;
        }
    }
}
