/*
 * Reacts to each location update from the engine and turns it into UI state on the map activity.
 * On each event it refreshes the floor label, checks the car punch-card state on every 29th tick
 * and keeps the map on the located floor under center lock. On the first fix after a map load it
 * sets the view mode and zoom, builds the info panel and fills the route start. When no location
 * is ready it shows the bottom panel and schedules a delayed task. Private actions for sharing,
 * routing and resetting are reached through the static run entry points from relay and
 * delayed-task objects.
 */
package com.alveno.map.ui.activity;

import static com.alveno.map.ui.activity.XJMapActivity.*;

import android.animation.ObjectAnimator;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alveno.location.xunjimap.XJLocationSDK;
import com.alveno.location.xunjimap.utils.Constants;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.location.xunjimap.utils.MixpanelEvent;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.map.R;
import com.alveno.map.XJMapSDK;
import com.alveno.map.ui.widget.LabeledConfirmDialog;
import com.alveno.map.ui.widget.InfoPanel;
import com.alveno.map.ui.widget.ShareDialog;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.PathRoutingManager;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.SAILSMapView;
import com.fenrovia.engine.core.model.GeoPoint;

/**
 * 定位变化监听
 */
class LocationChangeHandler implements SAILS.OnLocationChangeEventListener {
    /**
     * The activity owns all shared state; every read and write goes through its static accessors.
     */
    final XJMapActivity activity;
    /**
     * Holds the last non-null region seen, so a label refresh can be limited to real building
     * changes.
     */
    LocationRegion lastRegion;

    public LocationChangeHandler(XJMapActivity activity) {
        this.activity = activity;
    }

    // 供回调类调用的入口
    public static void runResetMapView(LocationChangeHandler handler) {
        handler.resetMapView();
    }

    public static void runShareMyLocation(LocationChangeHandler handler, View view) {
        handler.shareMyLocation(view);
    }

    public static void runExitRouting(LocationChangeHandler handler, View view) {
        handler.exitRouting(view);
    }

    public static void runRouteStateChanged(LocationChangeHandler handler, int status) {
        handler.onRouteStateChanged(status);
    }

    public static void runStartRouting(LocationChangeHandler handler, View view) {
        handler.startRouting(view);
    }

    @Override
    public void OnLocationChange() {
        if (invokeIsLocationReady(activity)) {
            LocationRegion region = getSails(activity).getCurrentInBuildingName();
            if (isMapReady(activity) && region != null) {
                refreshFloorLabel(activity);
            } else {
                // When the map is not ready, the label refreshes only on a change. For example,
                // "A" then "B" refreshes, "A" then "A" does not, and null then "A" does. A null
                // region never refreshes.
                if ((lastRegion != null && region != null && !lastRegion.label.equals(region.label))
                        || (lastRegion == null && region != null)) {
                    refreshFloorLabel(activity);
                }
            }
            // A null region leaves the previous one in place, so one missed fix does not trigger a
            // refresh on the next.
            if (region != null) {
                lastRegion = region;
            }

            nextClickCount(activity);
            // The counter is checked against 29 and reset to 0, so the car check below runs only
            // on the update that brings it to 29.
            if (getClickCount(activity) == 29) {
                setClickCount(activity, 0);
                // The punch-card prompt appears only when the car check is unfinished, no stop is
                // recorded, the page is 0, no location-share group is open, and the position lies in a
                // parking area.
                if (!getCarCheckData(activity).getFinish() && !getCarCheckData(activity).isHasStop() && getNavState(activity) == 0 && !isInGroup(activity)) {
                    if (getSails(activity).isInParkingArea(getSails(activity).getLongitude(), getSails(activity).getLatitude(), getSails(activity).getFloor()) != null) {
                        getCarIcon(activity).setImageResource(R.drawable.ipsmap_stop_car);
                        getCarStatusIcon(activity).setVisibility(View.GONE);
                        getBottomRightLayout(activity).setVisibility(View.GONE);
                        getCarIcon(activity).setVisibility(View.VISIBLE);
                        getDistanceText(activity).setText(R.string.ipsmap_punch_card);
                        getBottomHintLayout(activity).setVisibility(View.VISIBLE);
                    }
                } else if (!getCarCheckData(activity).getFinish() && getCarCheckData(activity).isHasStop() && getNavState(activity) == 0 && !isInGroup(activity)) {
                    getCarIcon(activity).setImageResource(R.drawable.ipsmap_iv_findcar);
                    getCarStatusIcon(activity).setVisibility(View.VISIBLE);
                    getBottomRightLayout(activity).setVisibility(View.VISIBLE);
                    getCarIcon(activity).setVisibility(View.VISIBLE);
                    getDistanceText(activity).setText(activity.getString(R.string.ipsmap_find_card));
                    getBottomHintLayout(activity).setVisibility(View.VISIBLE);
                    drawCarMarker(activity);
                }
            }
        }

        // Under center lock, if the located floor differs from the browsed floor, the located
        // floor is loaded and the navigation zoom is applied again. The zoom is parsed from the
        // string form of the project value.
        if (getMapView(activity).isCenterLock() && invokeIsLocationReady(activity)) {
            if (!getSails(activity).getFloor().equals(getMapView(activity).getCurrentBrowseFloorName())) {
                getMapView(activity).loadCurrentLocationFloorMap();
                getMapView(activity).getMapViewPosition().setZoomLevel(
                        Float.parseFloat("" + activity.project.getNavigationZoom()));
            }
        }

        if (invokeIsLocationReady(activity)) {
            boolean inMap = getMapView(activity).isInMap(new GeoPoint(getSails(activity).getLatitude(), getSails(activity).getLongitude()));
            // The visibility flag and its analytics event change only when the in-map result
            // flips, so repeated fixes in the same area send nothing.
            if (inMap != isMapVisible(activity)) {
                setMapVisible(activity, inMap);
                MixpanelEvent.isInThisMap(isMapVisible(activity));
            }

            // The sharing flag acts as a one-shot, so the location-fix timing event fires only on
            // the first ready fix until the flag is cleared.
            if (!isSharing(activity)) {
                MixpanelEvent.timeLocationFixTrack();
                setSharing(activity, true);
            }

            if (isMapReady(activity)) {
                if (!getMapView(activity).isCenterLock())
                    getMapView(activity).setMode(SAILSMapView.LOCATION_CENTER_LOCK | SAILSMapView.FOLLOW_PHONE_HEADING);
                getMapView(activity).getMapViewPosition().setZoomLevel(
                        Float.parseFloat("" + activity.project.getNavigationZoom()));

                // The picker is synced to the located floor only when the map has more than one
                // floor.
                if (getFloorMap(activity).size() > 1) {
                    getFloorPicker(activity).setSelectedItemPosition(getFloorPosition(activity, getSails(activity).getFloor()));
                }

                // The panel text is the location label, then the building name if known, then the
                // floor description if a map callback is set. For example, label + building +
                // floor.
                String result = activity.getString(R.string.ipsmap_you_location);
                if (getCurrentBuildingName(activity) != null) {
                    result = result + getCurrentBuildingName(activity);
                }

                refreshFloorLabel(activity);

                if (XJMapSDK.getMapCallback() != null) {
                    result = result + IpsUtils.getFloorDescription(getSails(activity), getSails(activity).getFloor());

                    // The info panel is built only once, when none exists and the mode is not 0.
                    // Its two toolbar relays use selectors 1 and 2.
                    if (getInfoWidget(activity) == null && getCurrentMode(activity) != 0) {
                        setInfoWidget(activity, new InfoPanel(activity.appContext, activity.findViewById(R.id.ll_my_loc), result,
                                new ToolbarClickRelay(this, 1),
                                new ToolbarClickRelay(this, 2)));
                        getInfoWidget(activity).setOnStateChangeListener(new SearchActivityBridge(this));
                    }

                    if (getNavState(activity) == 0 && !isInGroup(activity)) {
                        setRouteDisplayed(activity, true);
                    }
                }

                // In navigation state 3 the start field has three cases. A named start other than
                // "my location" asks whether to switch the start to the current position. An empty
                // start is filled with the current location and navigation is enabled. A start
                // already named "my location" disables navigation and keeps the name.
                if (getNavState(activity) == 3) {
                    String startName = getNavPreBottomPopup(activity).getStartName();

                    if (invokeIsLocationReady(activity)
                            && !TextUtils.isEmpty(startName)
                            && !activity.getString(R.string.ipsmap_my_location).equals(startName)) {
                        final LabeledConfirmDialog dialog = new LabeledConfirmDialog(activity.appContext, activity.getString(R.string.ipsmap_yes), activity.getString(R.string.ipsmap_no), activity.getString(R.string.ipsmap_dialog_content_start));
                        dialog.setOnConfirmListener(new MyLocationClickListener(this, dialog));
                        dialog.setOnCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (TextUtils.isEmpty(startName)) {
                        setStartRegion(activity, PathRoutingManager.MY_LOCATION);
                        updateNavState(activity);
                        getNavPreBottomPopup(activity).setNavigationEnabled(true);
                        getNavPreBottomPopup(activity).setStartName(activity.getString(R.string.ipsmap_my_location));
                        getNavPreBottomPopup(activity).setStartFloor(IpsUtils.getFloorDescription(getSails(activity), getSails(activity).getFloor()));
                        getNavPreBottomPopup(activity).setStartBuilding(getBuildingLabel(activity, getStartRegion(activity)));
                    } else {
                        getNavPreBottomPopup(activity).setNavigationEnabled(false);
                        getNavPreBottomPopup(activity).setStartName(startName);
                        getNavPreBottomPopup(activity).setStartBuilding(getBuildingLabel(activity, getStartRegion(activity)));
                    }
                }

                // The navigation mode is set to 1 and then overridden to 2 for WiFi projects. That
                // order matters, because updateSailsMode applies whichever value was set last.
                if (getCurrentMode(activity) != 0
                        && !getSails(activity).getFloor().equals(getMapView(activity).getCurrentBrowseFloorName())
                        && getResultKey(activity) == "result_select_my_location") {
                    setNavigationMode(activity, 1);
                    if (activity.project != null && activity.project.isWiFi()) setNavigationMode(activity, 2);
                    updateSailsMode(activity);
                }

                // Once located on a ready map, hide the bottom panel and clear the map-ready flag, so
                // only the first fix after a load locks the map on the user.
                getBottomPanel(activity).setVisibility(View.GONE);
                setMapLoaded(activity, false);
            }
        } else if (!invokeIsLocationReady(activity)) {
            // Without a location, the bottom panel is shown only when it and the overlay are both
            // hidden and the cache handler exists. Because the panel is then visible, later
            // updates do not post the 10-second task again until it is hidden.
            if (isMapReady(activity)) {
                if (getOverlayLayout(activity).getVisibility() == View.GONE
                        && getBottomPanel(activity).getVisibility() == View.GONE
                        && getLocationCache() != null) {
                    getBottomPanel(activity).setVisibility(View.VISIBLE);
                    getLocationCache().postDelayed(new DelayedTaskRunnable(this, 0), 10000);
                }
            }
        }
    }

    /**
     * Requires a ready location and expects the info panel built in OnLocationChange to exist,
     * since it is dismissed without a null check.
     */
    private void shareMyLocation(View view) {
        if (!invokeIsLocationReady(activity)) {
            T.showShort(R.string.ipsmap_not_in_this_building);
            return;
        }

        MixpanelEvent.locShareMyLocation();
        getInfoWidget(activity).dismiss();
        animateBottomSheet(activity);

        String locationName = activity.getString(R.string.ipsmap_firend_lcoation);
        // The map name is the project name with the floor description in parentheses. For example,
        // a project "Mall" on floor "B1" gives "Mall(B1)".
        String mapName = activity.project.getName() + "(" + IpsUtils.getFloorDescription(getSails(activity), getSails(activity).getFloor()) + ")";

        // The share link carries the location name, floor and app name through Uri.encode.
        // Latitude and longitude are appended as plain numbers.
        String url = "https://map.share-host.example/share?"
                + "map_id=" + activity.project.getObjectId()
                + "&loc_name=" + Uri.encode(locationName)
                + "&loc_floor=" + Uri.encode(getSails(activity).getFloor())
                + "&lat=" + getSails(activity).getLatitude()
                + "&lng=" + getSails(activity).getLongitude()
                + "&app_name=" + Uri.encode(Constants.getAppName(activity.appContext))
                + "&pkg_name=" + activity.getPackageName()
                + "&scheme=" + XJLocationSDK.app.getScheme();

        // The share panel's close relay uses selector 0, and the panel is shown over the map frame
        // before the layout is animated.
        setSharePanel(activity, new ShareDialog(activity.appContext,
                url, locationName, mapName, null, "myLocation", new ToolbarClickRelay(this, 0)));
        getSharePanel(activity).show(getMapFrame(activity));
        // Slide the bottom-right layout up by the share panel's height, starting from its current
        // translation, over 300 ms.
        ObjectAnimator.ofFloat(getBottomRightLayout(activity), "translationY", getBottomRightLayout(activity).getTranslationY(), -getSharePanel(activity).getPopupHeight()).setDuration(300).start();
    }

    /**
     * Uses the same location guard as sharing, then closes the info panel and makes the current
     * position the route start.
     */
    private void startRouting(View view) {
        if (!invokeIsLocationReady(activity)) {
            T.showShort(R.string.ipsmap_not_in_this_building);
            return;
        }
        getInfoWidget(activity).dismiss();
        animateBottomSheet(activity);
        setStartToMyLocation(activity);
    }

    /**
     * 清除路由信息
     */
    private void exitRouting(View view) {
        // The state is set to 0 first; updateNavState then applies it to the UI.
        setNavigationState(activity, 0);
        updateNavState(activity);
    }

    private void onRouteStateChanged(int status) {
        // Only route statuses 3 and 4 animate the bottom sheet; other statuses do nothing.
        if (status == 3 || status == 4) {
            animateBottomSheet(activity);
        }
    }

    /**
     * Undoes the no-location prompt: it hides the bottom panel, clears the map-loaded flag and
     * shows the signal tip for the current signal status.
     */
    private void resetMapView() {
        getBottomPanel(activity).setVisibility(View.GONE);
        setMapLoaded(activity, false);
        updateSignalTip(activity, getSignalStatus(activity));
    }
}
