/*
 * Handles taps on the map during routing. A tap is first tested against the start marker, which
 * fits the whole route to the screen. It is then tested against the start-floor and end-floor
 * transfer markers, which switch the picker and map to that floor. After a floor switch, a delayed
 * task fits the view to that floor's route nodes. It returns true when a marker consumed the tap,
 * so the map ignores it.
 */
package com.alveno.map.ui.activity;

import static com.alveno.map.ui.activity.XJMapActivity.*;

import android.os.Handler;

import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.map.service.FloorItem;
import com.fenrovia.engine.SAILSMapView;

/**
 * 地图点击事件
 */
class MapClickHandler implements SAILSMapView.OnMapClickListener {
    private final XJMapActivity activity;

    public MapClickHandler(XJMapActivity activity) {
        this.activity = activity;
    }

    // 供延时任务调用的入口
    public static void runFitFirstRouteView(MapClickHandler handler) {
        handler.fitFirstRouteView();
    }

    public static void runFitLastRouteView(MapClickHandler handler) {
        handler.fitLastRouteView();
    }

    @Override
    public boolean onClick(int x, int y) {
        // Marker hit tests use offsets from the view center. For example, a tap at x 540 on a
        // 1080-wide view gives an offset of 0.
        int changedX = x - getMapView(activity).getWidth() / 2;
        int changedY = y - getMapView(activity).getHeight() / 2;

        getMapView(activity).getCurrentBrowseFloorName();
        if (getStartMarker(activity) != null) {
            if (getStartMarker(activity).isInMarker(changedX, changedY)) {
                fitRouteToScreen(activity);
                return true;
            }
        }
        // The node and marker lists must both exist and be the same size, because index i pairs
        // each floor node with its marker.
        if (getStartFloorNodes(activity) != null
                && getStartFloorMarkers(activity) != null
                && getStartFloorNodes(activity).size() == getStartFloorMarkers(activity).size()) {
            for (int i = 0; i < getStartFloorNodes(activity).size(); i++) {
                FloorItem item = getStartFloorNodes(activity).get(i);
                if (item != null && item.getStartFloor() != null
                        && getStartFloorMarkers(activity).get(i).isInMarker(changedX, changedY)) {
                    L.e("ddd", "marker First");
                    getFloorPicker(activity).setSelectedItemPosition(getFloorPosition(activity, item.getStartFloor()));
                    getMapView(activity).loadFloorMap(item.getStartFloor());
                    // The loop returns on the first hit. The 500 ms delay gives the loaded floor
                    // time to come up before the route is fitted.
                    new Handler().postDelayed(new MapTimedTaskRunnable(this, 0), 500);
                    return true;
                }
            }
        }
        // End-floor markers follow the same pairing rule, but they use each node's end floor
        // instead of its start floor.
        if (getEndFloorNodes(activity) != null
                && getEndFloorMarkers(activity) != null
                && getEndFloorNodes(activity).size() == getEndFloorMarkers(activity).size()) {
            for (int i = 0; i < getEndFloorNodes(activity).size(); i++) {
                FloorItem item = getEndFloorNodes(activity).get(i);
                if (item != null && item.getEndFloor() != null
                        && getEndFloorMarkers(activity).get(i).isInMarker(changedX, changedY)) {
                    L.e("ddd", "marker last");
                    getFloorPicker(activity).setSelectedItemPosition(getFloorPosition(activity, item.getEndFloor()));
                    getMapView(activity).loadFloorMap(item.getEndFloor());
                    new Handler().postDelayed(new MapTimedTaskRunnable(this, 1), 500);
                    return true;
                }
            }
        }
        // Returning false leaves taps outside all markers to the map's default handling.
        return false;
    }

    /**
     * Switching to general mode drops center lock so the fit is not overridden. The fit width is
     * the screen width minus 240 dp. For example, if 240 dp is 720 px, a 1080 px screen gives 360
     * px. The map is then rotated to the project angle.
     */
    private void fitFirstRouteView() {
        getMapView(activity).setMode(SAILSMapView.GENERAL);
        int width = DensityUtils.getScreenWidth(activity.appContext) - DensityUtils.dp2px(activity.appContext, 240.0F);
        getMapView(activity).autoSetMapZoomAndView(getRoutingManager(activity).getCurrentFloorRoutingPathNodes(), width);
        getMapView(activity).setRotationAngle((float) activity.project.getAngle());
    }

    /**
     * Same fit as the first-floor case; it runs after an end-floor marker switch.
     */
    private void fitLastRouteView() {
        getMapView(activity).setMode(SAILSMapView.GENERAL);
        int width = DensityUtils.getScreenWidth(activity.appContext) - DensityUtils.dp2px(activity.appContext, 240.0F);
        getMapView(activity).autoSetMapZoomAndView(getRoutingManager(activity).getCurrentFloorRoutingPathNodes(), width);
        getMapView(activity).setRotationAngle((float) activity.project.getAngle());
    }
}
