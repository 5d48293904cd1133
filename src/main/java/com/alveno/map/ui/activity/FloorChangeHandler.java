/*
 * Keeps the activity in step when the map's floor changes. After a change it selects the new floor
 * in the picker, records it and refreshes the floor info. In navigation states 0 and 1 it redraws
 * the car marker. In states 3 to 5 with both route ends set, it redraws the route endpoints after
 * a 500 ms delay.
 */
package com.alveno.map.ui.activity;

import static com.alveno.map.ui.activity.XJMapActivity.*;

import android.os.Handler;

import com.alveno.location.xunjimap.utils.L;
import com.fenrovia.engine.SAILSMapView;

/**
 * 楼层变化接口
 */
class FloorChangeHandler implements SAILSMapView.OnFloorChangedListener {
    private final XJMapActivity activity;

    public FloorChangeHandler(XJMapActivity activity) {
        this.activity = activity;
    }

    // 供延时任务调用的入口
    public static void runRefreshAfterFloorChange(FloorChangeHandler handler) {
        handler.refreshAfterFloorChange();
    }

    @Override
    public void onFloorChangedAfter(String toTableName) {
        getFloorPicker(activity).setSelectedItemPosition(getFloorPosition(activity, toTableName));
        L.e("change", "sails.onFloorChangedAfter");
        setCurrentFloor(activity, toTableName);
        invokeRefreshFloorInfo(activity);
        // Car marker redraws are limited to navigation states 0 and 1; other states leave it as it
        // was.
        if (getNavState(activity) == 0 || getNavState(activity) == 1) {
            drawCarMarker(activity);
        }

        // The endpoint redraw needs both the start and target regions; if either is null nothing
        // is scheduled. The 500 ms delay lets the new floor load before drawing.
        if ((getNavState(activity) == 3 || getNavState(activity) == 4 || getNavState(activity) == 5)
                && getStartRegion(activity) != null && getTargetRegion(activity) != null) {
            new Handler().postDelayed(new DelayedTaskRunnable(this, 1), 500);
        }
    }

    @Override
    public void onFloorChangedBefore(String fromTableName) {
        L.e("change", "s =" + fromTableName);
    }

    private void refreshAfterFloorChange() {
        drawRouteEndpoints(activity);
    }
}
