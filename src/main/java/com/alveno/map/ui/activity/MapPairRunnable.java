/*
 * Binds two untyped values to a deferred call. Mode 0 casts them to a RoutingUpdateListener and a
 * FloorItem for callAnnounceWait. Any other mode casts them to a MapLoadHandler and a String for
 * runShowLoadError. Mismatched types throw ClassCastException at run time.
 */
package com.alveno.map.ui.activity;

import com.alveno.map.service.FloorItem;

public final class MapPairRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;

    public MapPairRunnable(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RoutingUpdateListener.callAnnounceWait((RoutingUpdateListener) this.first, (FloorItem) this.second);
                return;
            default:
                MapLoadHandler.runShowLoadError((MapLoadHandler) this.first, (String) this.second);
                return;
        }
    }
}
