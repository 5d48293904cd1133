/*
 * Delayed task that refreshes the host activity's floor-transition info, but only while its
 * navigation state is nonzero.
 */
package com.alveno.map.ui.activity;

class NavStartCheckTask implements Runnable {
    final RoutingUpdateListener listener;

    public NavStartCheckTask(RoutingUpdateListener routingListener) {
        listener = routingListener;
    }

    public void run() {
        if (XJMapActivity.getNavState(listener.host) != 0) {
            XJMapActivity.updateFloorTransitionInfo(listener.host);
        }
    }
}
