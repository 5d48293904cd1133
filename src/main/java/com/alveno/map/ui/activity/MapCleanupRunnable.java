/*
 * Defers one of three MapLoadHandler steps. Mode 0 calls runHideProgressBar, 1 calls
 * runRefreshMapViews, and any other value calls runFinishMapLoading, each on the handler stored at
 * construction.
 */
package com.alveno.map.ui.activity;

public final class MapCleanupRunnable implements Runnable {
    public final int mode;
    public final MapLoadHandler target;


    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MapLoadHandler.runHideProgressBar(this.target);
                return;
            case 1:
                MapLoadHandler.runRefreshMapViews(this.target);
                return;
            default:
                MapLoadHandler.runFinishMapLoading(this.target);
                return;
        }
    }

    public MapCleanupRunnable(MapLoadHandler mapLoadHandler, int mode) {
        this.mode = mode;
        this.target = mapLoadHandler;
    }
}
