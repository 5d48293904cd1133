package com.alveno.map.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.PhotoData;
import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.map.R;
import com.alveno.map.base.BaseIpsMapActivity;
import com.alveno.map.query.MapDataPresenter;
import com.alveno.map.presenter.contract.LocationListener2;
import com.alveno.map.service.FloorItem;
import com.alveno.map.service.NavigationService;
import com.alveno.map.ui.widget.NavFinishTopPopup;
import com.alveno.map.ui.widget.NavPreBottomPopup;
import com.alveno.map.ui.widget.NavTopDialog;
import com.alveno.map.ui.widget.NavTopPopup;
import com.alveno.map.ui.widget.RegionPopup;
import com.alveno.map.ui.widget.wheelview.WheelPicker;
import com.parse.ParseException;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.MarkerManager;
import com.fenrovia.engine.PathRoutingManager;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.SAILSMapView;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.overlay.ListOverlay;
import com.fenrovia.engine.overlay.Marker;
import com.fenrovia.engine.overlay.OverlayItem;
import com.fenrovia.engine.overlay.TextOverlay;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class XJMapActivity extends BaseIpsMapActivity<MapDataPresenter> implements View.OnClickListener,
        LocationListener2, SwipeRefreshLayout.OnRefreshListener {
    private RegionPopup regionPopup;
    private PathRoutingManager routingManager;
    private MarkerManager markerManager;
    private LocationRegion startRegion;
    private LocationRegion targetRegion;
    private ListOverlay friendOverlay;
    private List<OverlayItem> overlayItems;
    private NavigationService floorManager;
    private WheelPicker floorPicker2;
    private List<PhotoData> photoList;
    private TextView statusText;
    ArrayList<LocationRegionData> searchResults;
    int selectedResultIndex;
    private TextView countText;
    private SeekBar seekBar;
    private Button confirmButton;
    private Button cancelButton;
    private boolean carMode;
    private TextView addressText;
    private RelativeLayout searchLayout;
    private TextView floorLabel;
    private ImageView backIcon;
    private int floorIndex;
    private int mainIndex;
    private int detailIndex;
    private double navigationZoom;
    private String floorName;
    private NavFinishTopPopup navFinishPopup;
    private NavTopPopup navTopPopup;
    private NavPreBottomPopup locationPanel;
    private NavTopDialog bottomPanel4;
    private SAILS sailsEngine;
    private SAILSMapView mapView;
    private boolean friendVisible = false;
    private boolean autoCenter = true;
    private boolean isLoaded = false;
    private boolean isSharing = false;
    private boolean followUser = true;
    private boolean showFriendLocations = false;
    private int navigationMode = 1;
    private int navigationState = 0;
    private String resultAction = "result_select_my_location";

    private void showTargetMarker(LocationRegion region, boolean preview) {
        targetRegion = region;
        routingManager.setTargetRegion(region);
        int iconResId = R.drawable.ipsmap_loc_point_mark;
        // Icon rule: with no start yet, a preview gets the shank icon and a non-preview the plain
        // mark. Once a start exists the target icon is always used, whatever preview is.
        if(startRegion == null && preview) {
            iconResId = R.drawable.ipsmap_loc_point_shank;
        }else if(startRegion != null) {
            iconResId = R.drawable.ipsmap_loc_point_target;
        }
        Drawable icon = getResources().getDrawable(iconResId);
        markerManager.setLocationRegionMarker(targetRegion, Marker.boundCenterBottom(icon));
    }

    /**
     * Only the first region is used, and an empty list just shows a toast. All markers and overlay
     * items are cleared first. The floor switch and camera move happen only while no start region
     * is set, so choosing a target during route setup leaves the view alone.
     */
    private void focusSearchRegions(List<LocationRegion> regions, boolean moveTo) {
        if(regions.size() > 0) {
            LocationRegion target = regions.get(0);
            if(overlayItems != null) {
                overlayItems.clear();
            }
            if(markerManager != null) {
                markerManager.clear();
            }
            showTargetMarker(target, moveTo);
            if(startRegion == null && !mapView.getCurrentBrowseFloorName().equals(target.getFloorName())) {
                mapView.loadFloorMap(target.getFloorName());
                int index = loadNavigationPhotos(target.getFloorName());
                floorPicker2.setSelectedItemPosition(index);
            }
            if(startRegion == null) {
                GeoPoint geoPoint = new GeoPoint(target.getCenterLatitude(), target.getCenterLongitude());
                mapView.setAnimationMoveMapTo(geoPoint);
                // The zoom is passed through a string and parsed back to float, so
                // getNavigationZoom must print as a valid float.
                mapView.getMapViewPosition().setZoomLevel(Float.parseFloat("" + project.getNavigationZoom()));
            }
        }else{
            T.showShort(R.string.ipsmap_cannot_find_target_region);
        }
    }

    /**
     * Shows the photo whose selfId matches the current floor id, but only when the item label
     * contains the localized floor word and the id is nonzero. If no photo matches, the url passed
     * on stays empty. Labels without the floor word switch picture mode off. Any exception is
     * logged and hands off to action 1 on the UI thread.
     */
    private void updatePhotoPanel(FloorItem item) {
        try {
            int floorIndex = floorManager.getFloorId(sailsEngine.getFloorNumber());
            String selectedFloorName = item.getLabel();
            if(selectedFloorName != null && selectedFloorName.contains(getString(R.string.ipsmap_floor)) && floorIndex != 0) {
                String url = "";
                for(PhotoData photoData : photoList) {
                    if(photoData.getSelfId() == floorIndex) {
                        url = photoData.getUrl();
                        break;
                    }
                }
                bottomPanel4.loadPicture(url);
            }else if(selectedFloorName != null && !selectedFloorName.contains(getString(R.string.ipsmap_floor))) {
                bottomPanel4.showPicMode(false);
            }
        }catch(Exception event) {
            L.e("ddd", event.toString());
            event.printStackTrace();
            runOnUiThread(new MapActionRunnable(this, 1));
        }
    }

    /**
     * Returns the building label for a region, or an empty label when the region is null, no
     * building contains it, or MY_LOCATION is given before a fix. getInBuildingName takes
     * longitude first, then latitude.
     */
    private String getBuildingLabel(LocationRegion region) {
        String label = "";
        if(region != null) {
            if(region == PathRoutingManager.MY_LOCATION) {
                if(isLocated()) {
                    LocationRegion building = sailsEngine.getInBuildingName(sailsEngine.getLongitude(),
                            sailsEngine.getLatitude());
                    if(building != null) {
                        label = building.label;
                    }
                }
            }else if(region != PathRoutingManager.MY_LOCATION) {
                LocationRegion building = sailsEngine.getInBuildingName(region.getCenterLongitude(),
                        region.getCenterLatitude());
                if(building != null) {
                    label = building.label;
                }
            }
        }
        return label;
    }

    /**
     * Any share failure shows the stop-sharing toast and drops back to state 0.
     */
    private void handleShareError(ParseException event) {
        T.showShort(R.string.ipsmap_stop_loc_share);
        navigationState = 0;
        updateNavigationState();
    }

    /**
     * Dismissing the dialog resets the flow to state 0.
     */
    private void cancelRouting(DialogInterface dialog) {
        navigationState = 0;
        updateNavigationState();
    }

    /**
     * Builds a region from regionData and applies it as start or target. A start that equals the
     * current target, or a target that equals the current start, is rejected with a toast.
     * Equality is an exact double comparison of the coordinates.
     */
    private void selectRegion(LocationRegionData regionData, String type,  boolean preview) {
        LocationRegion selectedRegion = new LocationRegion(regionData.getName(), regionData.getLongitude(),
                regionData.getLatitude(), regionData.getFloorName(), sailsEngine);
        if(type.equals("start") && targetRegion != null &&
                regionData.getLatitude() == targetRegion.getCenterLatitude() &&
                regionData.getLongitude() == targetRegion.getCenterLongitude()) {
            T.showShort(R.string.ipsmap_cannot_same_target);
            return;
        }
        if(type.equals("target") && startRegion != null &&
                regionData.getLatitude() == startRegion.getCenterLatitude() &&
                regionData.getLongitude() == startRegion.getCenterLongitude()) {
            T.showShort(R.string.ipsmap_cannot_same_target);
            return;
        }
        if(type.equals("target")) {
            ArrayList<LocationRegion> searchResults = new ArrayList<>();
            searchResults.add(selectedRegion);
            focusSearchRegions(searchResults, preview);
            if(startRegion != null) {
                // focusSearchRegions has just cleared every marker and overlay item, so the
                // existing start is applied again next to the new target.
                setStartRegion(startRegion);
            }
            locationPanel.setTargetRegion(targetRegion);
            locationPanel.setTargetBuilding(getBuildingLabel(targetRegion));
            // States 0 and 1 move to 1, and state 3 stays 3. Other states update the panel but
            // keep their state and leave the bottom sheet unanimated.
            if(navigationState == 0 || navigationState == 1) {
                navigationState = 1;
                updateNavigationState();
                animateBottomSheet();
            }else if(navigationState == 3) {
                navigationState = 3;
                updateNavigationState();
                animateBottomSheet();
            }
        }else if(type.equals("start")) {
            overlayItems.clear();
            markerManager.clear();

            setStartRegion(selectedRegion);
            drawRouteMarkers();
            int index = loadNavigationPhotos(getRegionFloorName(startRegion));

            floorPicker2.setSelectedItemPosition(index);
            locationPanel.setStartLabel(getRegionLabel(startRegion));
            // Navigation is enabled only when the start's name equals the localized "my location"
            // string. Any named place disables it.
            if(startRegion.getName().equals(getString(R.string.ipsmap_my_location))) {
                locationPanel.setNavigationEnabled(true);
            }else {
                locationPanel.setNavigationEnabled(false);
            }
            locationPanel.setStartName(startRegion.getName());
            locationPanel.setStartBuilding(getBuildingLabel(startRegion));
        }
    }

    /**
     * Runs only in states 0 and 1 with friend display on. A negative focusIndex draws the markers
     * without moving the camera. A nonnegative one must be a valid index, and it switches the
     * floor if needed and animates to that friend.
     */
    private void showFriendMarkers(List<LocationRegionData> friends, int focusIndex) {
        if((navigationState == 0 || navigationState == 1) && showFriendLocations && friends != null
                && friends.size() >= 0) {
            overlayItems.clear();
            markerManager.clear();
            if(focusIndex >= 0) {
                LocationRegionData focused = friends.get(focusIndex);
                mapView.setMode(SAILSMapView.GENERAL);
                if(!focused.getFloorName().equals(mapView.getCurrentBrowseFloorName())) {
                    floorPicker2.setSelectedItemPosition(loadNavigationPhotos(focused.getFloorName()));
                    mapView.loadFloorMap(focused.getFloorName());
                    mapView.getMapViewPosition().setZoomLevel(Float.parseFloat("" + project.getNavigationZoom()));
                }
                mapView.setAnimationMoveMapTo(new GeoPoint(focused.getLatitude(), focused.getLongitude()));
            }
            for(int i = 0; i < friends.size(); i++) {
                LocationRegionData friend = friends.get(i);
                // A friend with latitude or longitude exactly 0.0 is treated as having no position
                // and is not drawn.
                if(friend.getLatitude() != 0.0 && friend.getLongitude() != 0.0) {
                    Drawable icon = getResources().getDrawable(R.drawable.ipsmap_loc_point_other);
                    int textColor = getResources().getColor(R.color.ipsmap_tvOrg1);
                    boolean onCurrentFloor = friend.getFloorName().equals(mapView.getCurrentBrowseFloorName());
                    // Active friends on the browsed floor keep the default icon and colour.
                    // Friends on another floor are translucent, and inactive friends are grey.
                    // Both cases together give the grey translucent pair.
                    if(friend.isActive() && !onCurrentFloor) {
                        icon = getResources().getDrawable(R.drawable.ipsmap_loc_point_other_translucent);
                        textColor = getResources().getColor(R.color.ipsmap_tvOrgTranslucent);
                    }else if(!friend.isActive() && onCurrentFloor) {
                        icon = getResources().getDrawable(R.drawable.ipsmap_loc_point_other_offline);
                        textColor = getResources().getColor(R.color.ipsmap_tvGrey3);
                    }else if(!friend.isActive() && !onCurrentFloor) {
                        icon = getResources().getDrawable(R.drawable.ipsmap_loc_point_other_offline_translucent);
                        textColor = getResources().getColor(R.color.ipsmap_tvGreyTranslucent);
                    }
                    Marker marker = new Marker(new GeoPoint(friend.getLatitude(), friend.getLongitude()),
                            Marker.boundCenter(icon));
                    Paint paint = new TextPaint();
                    paint.setAntiAlias(true);
                    paint.setTextSize(DensityUtils.dp2px(context, 12.0F));
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setColor(textColor);
                    String name = friend.getName();
                    // Names longer than four characters keep their first three plus an ellipsis,
                    // e.g. "Alexander" becomes "Ale...", while a four-character name stays whole.
                    // The label then reads "Ale...(2F)" for floor "2".
                    if(name.length() > 4) {
                        name = name.substring(0, 3) + "...";
                    }
                    String label = name + "(" + friend.getFloorName() + "F)";
                    TextOverlay overlay = new TextOverlay(new GeoPoint(friend.getLatitude(), friend.getLongitude()),
                            label + " -  -  -  -  -  -  -  ", paint, paint);
                    overlayItems.add(marker);
                    overlayItems.add(overlay);
                }
            }
            // Removing before adding leaves friendOverlay in the dynamic overlays exactly once,
            // and last in the list.
            if(mapView.getDynamicOverlays().contains(friendOverlay)) {
                mapView.getDynamicOverlays().remove(friendOverlay);
            }
            mapView.getDynamicOverlays().add(friendOverlay);
        }
    }

    /**
     * Puts a search result at position as the start or target. position must be a valid index into
     * searchResults, and a null or empty list does nothing. Unconfirmed picks either preview the
     * result or, on a routed map, apply it and re-route. Confirmed picks apply it, and a confirmed
     * target moves to state 3. An unconfirmed pick in any other state only switches the map to
     * GENERAL mode.
     */
    private void selectSearchResult(int position, String type, boolean confirmed) {
        if(searchResults != null && searchResults.size() != 0) {
            selectedResultIndex = position;
            LocationRegionData regionData = searchResults.get(position);
            if(type.equals("start") && targetRegion != null &&
                    regionData.getLatitude() == targetRegion.getCenterLatitude() &&
                    regionData.getLongitude() == targetRegion.getCenterLongitude()) {
                T.showShort(R.string.ipsmap_cannot_same_target);
                return;
            }
            if(type.equals("target") && startRegion != null &&
                    regionData.getLatitude() == startRegion.getCenterLatitude() &&
                    regionData.getLongitude() == startRegion.getCenterLongitude()) {
                T.showShort(R.string.ipsmap_cannot_same_target);
                return;
            }
            mapView.setMode(SAILSMapView.GENERAL);
            int index = 0;
            if(!confirmed) {
                int state = navigationState;
                // && binds tighter than ||, so this preview branch runs for states 0, 1 and 2
                // always, and for state 3 only while routing has not succeeded. A state-3
                // selection after a successful route skips it and is applied at once below.
                if(state == 0 || state == 1 || state == 2 || state == 3 && !routingManager.isRoutingSuccess()) {
                    if(!regionData.getFloorName().equals(mapView.getCurrentBrowseFloorName())) {
                        floorPicker2.setSelectedItemPosition(loadNavigationPhotos(regionData.getFloorName()));
                        mapView.loadFloorMap(regionData.getFloorName());
                        mapView.getMapViewPosition().setZoomLevel(Float.parseFloat("" + project.getNavigationZoom()));
                    }
                    if(overlayItems != null) {
                        overlayItems.clear();
                    }
                    if(markerManager != null) {
                        markerManager.clear();
                    }
                    for(int i = 0; i < searchResults.size(); i++) {
                        LocationRegionData result = searchResults.get(i);
                        if(result.getFloorName().equals(mapView.getCurrentBrowseFloorName())) {
                            GeoPoint geoPoint = new GeoPoint(result.getLatitude(), result.getLongitude());
                            Drawable icon = getResources().getDrawable(R.drawable.ipsmap_loc_point_search);
                            Marker marker = new Marker(geoPoint, Marker.boundCenterBottom(icon));
                            overlayItems.add(marker);
                        }
                    }
                    // Keeps the existing start visible while a target is being previewed, unless
                    // it sits on another floor or at the very point being previewed.
                    if(startRegion != null && startRegion.getFloorName().equals(mapView.getCurrentBrowseFloorName())
                            && (startRegion.getCenterLatitude() != regionData.getLatitude()
                            || startRegion.getCenterLongitude() != regionData.getLongitude()) && type.equals("target")) {
                        overlayItems.add(new Marker(new GeoPoint(startRegion.getCenterLatitude(), startRegion.getCenterLongitude()),
                                Marker.boundCenterBottom(getResources().getDrawable(R.drawable.ipsmap_loc_point_start))));
                    }
                    if(targetRegion != null && targetRegion.getFloorName().equals(mapView.getCurrentBrowseFloorName())
                            && (targetRegion.getCenterLatitude() != regionData.getLatitude()
                            || targetRegion.getCenterLongitude() != regionData.getLongitude()) && type.equals("start")) {
                        overlayItems.add(new Marker(new GeoPoint(targetRegion.getCenterLatitude(), targetRegion.getCenterLongitude()),
                                Marker.boundCenterBottom(getResources().getDrawable(R.drawable.ipsmap_loc_point_target))));
                    }
                    // index was declared before the preview test and stays 0 up to here. This pass
                    // draws only the selected result, and it runs after the search-icon pass so
                    // the start or target icon is added after the plain marker at the same point.
                    for(; index < searchResults.size(); index++) {
                        LocationRegionData result = searchResults.get(index);
                        if(result.getFloorName().equals(mapView.getCurrentBrowseFloorName())) {
                            GeoPoint geoPoint = new GeoPoint(result.getLatitude(), result.getLongitude());
                            if(index == position && type.equals("start")) {
                                Drawable icon = getResources().getDrawable(R.drawable.ipsmap_loc_point_start);
                                Marker marker = new Marker(geoPoint, Marker.boundCenterBottom(icon));
                                overlayItems.add(marker);
                            }else if(index == position && type.equals("target")) {
                                Drawable icon = getResources().getDrawable(R.drawable.ipsmap_loc_point_target);
                                Marker marker = new Marker(geoPoint, Marker.boundCenterBottom(icon));
                                overlayItems.add(marker);
                            }
                        }
                    }
                    if(mapView.getDynamicOverlays().contains(friendOverlay)) {
                        mapView.getDynamicOverlays().remove(friendOverlay);
                    }
                    mapView.getDynamicOverlays().add(friendOverlay);
                    mapView.setAnimationMoveMapTo(new GeoPoint(regionData.getLatitude(), regionData.getLongitude()));
                    return;
                }
            }
            // With a route already shown, an unconfirmed pick is applied straight away. A new
            // target also reloads its floor, posts action 4 after 500 ms and recalculates the
            // route.
            if(!confirmed && navigationState == 3 && routingManager.isRoutingSuccess()) {
                LocationRegion selectedRegion = new LocationRegion(regionData.getName(), regionData.getLongitude(),
                        regionData.getLatitude(), regionData.getFloorName(), sailsEngine);
                if(type.equals("start")) {
                    overlayItems.clear();
                    markerManager.clear();
                    setStartRegion(selectedRegion);
                    drawRouteMarkers();
                    floorPicker2.setSelectedItemPosition(loadNavigationPhotos(getRegionFloorName(startRegion)));
                    locationPanel.setStartLabel(getRegionLabel(startRegion));
                    if(startRegion.getName().equals(getString(R.string.ipsmap_my_location))) {
                        locationPanel.setNavigationEnabled(true);
                    }else {
                        locationPanel.setNavigationEnabled(false);
                    }
                    locationPanel.setStartName(startRegion.getName());
                    locationPanel.setStartBuilding(getBuildingLabel(startRegion));
                }else if(type.equals("target")) {
                    ArrayList<LocationRegion> regions = new ArrayList<>();
                    regions.add(selectedRegion);
                    focusSearchRegions(regions, false);
                    locationPanel.setTargetRegion(targetRegion);
                    locationPanel.setTargetBuilding(getBuildingLabel(targetRegion));
                    floorPicker2.setSelectedItemPosition(loadNavigationPhotos(targetRegion.getFloorName()));
                    mapView.loadFloorMap(targetRegion.getFloorName());
                    new Handler().postDelayed(new MapActionRunnable(this, 4), 500L);
                    refreshRouting();
                }
            }else if(confirmed) {
                LocationRegion selectedRegion = new LocationRegion(regionData.getName(), regionData.getLongitude(),
                        regionData.getLatitude(), regionData.getFloorName(), sailsEngine);
                if(type.equals("start")) {
                    overlayItems.clear();
                    markerManager.clear();
                    setStartRegion(selectedRegion);
                    drawRouteMarkers();
                    floorPicker2.setSelectedItemPosition(loadNavigationPhotos(getRegionFloorName(startRegion)));
                    locationPanel.setStartLabel(getRegionLabel(startRegion));
                    if(startRegion.getName().equals(getString(R.string.ipsmap_my_location))) {
                        locationPanel.setNavigationEnabled(true);
                    }else {
                        locationPanel.setNavigationEnabled(false);
                    }
                    locationPanel.setStartName(startRegion.getName());
                    locationPanel.setStartBuilding(getBuildingLabel(startRegion));
                }else if(type.equals("target")) {
                    ArrayList<LocationRegion> regions = new ArrayList<>();
                    regions.add(selectedRegion);
                    focusSearchRegions(regions, false);
                    locationPanel.setTargetRegion(targetRegion);
                    locationPanel.setTargetBuilding(getBuildingLabel(targetRegion));
                    navigationState = 3;
                    updateNavigationState();
                    animateBottomSheet();
                }
            }
        }
    }

    @Override
    public void onStoragePermissionGranted() {
        startVoiceSearch();
    }

    /**
     * Holds the activity only through a WeakReference, so a pending message cannot keep a finished
     * activity alive. Once it is collected, every message is dropped.
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<Context> weakContext;

        public ActivityHandler(Context context) {
            weakContext = new WeakReference<>(context);
        }

        /**
         * Both route helpers only delegate to refreshSummary.
         */
        private static void clearRoute(XJMapActivity activity) {
            XJMapActivity.refreshSummary(activity);
        }

        public static void resetRoute(XJMapActivity activity) {
            clearRoute(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast assumes the context passed in was an XJMapActivity.
            XJMapActivity activity = (XJMapActivity)weakContext.get();
            if(activity == null) {
                return;
            }
            switch(msg.what) {
                case 0:
                    // Location-share refresh runs only on pages 0, 1 and 3. It reloads group
                    // members only while the floor is locked and a share exists. Otherwise the
                    // share timer is cancelled, and on other pages the tick does nothing.
                    if(XJMapActivity.getCurrentPage(activity) == 0 || XJMapActivity.getCurrentPage(activity) == 1
                            || XJMapActivity.getCurrentPage(activity) == 3) {
                        if(XJMapActivity.isFloorLocked(activity) && XJMapActivity.getLocationShare(activity) != null) {
                            XJMapActivity.refreshStatus(activity);
                            activity.presenter.loadActiveGroupMembers(activity.project.getObjectId(),
                                    XJMapActivity.getLocationShare(activity).getGroupId(), false);
                        }else if(XJMapActivity.getLocationTimer(activity) != null) {
                            XJMapActivity.getLocationTimer(activity).cancel();
                        }
                    }
                    break;
                case 1:
                    // Countdown tick on page 5 while the map is not center-locked. At zero
                    // remaining retries it sets state 4, and otherwise it shows the count and uses
                    // one retry. The first tick off page 5 or with center lock cancels the scan
                    // timer.
                    if(!XJMapActivity.getMapView(activity).isCenterLock() && XJMapActivity.getCurrentPage(activity) == 5) {
                        if(XJMapActivity.getRemainingRetries(activity) == 0) {
                            XJMapActivity.setCurrentPage(activity, 5);
                            XJMapActivity.setNavigationState(activity, 4);
                            XJMapActivity.handleStateChange(activity);
                        }else {
                            XJMapActivity.getShareDialog(activity).setCountdown("" + XJMapActivity.getRemainingRetries(activity));
                            XJMapActivity.consumeRetry(activity);
                        }
                    }else if(XJMapActivity.getScanTimer(activity) != null) {
                        XJMapActivity.getScanTimer(activity).cancel();
                    }
                    break;
                case 2:
                    if(XJMapActivity.getCurrentPage(activity) == 4) {
                        List<SAILS.GeoNode> geoNodes = XJMapActivity.getGeoNodes(activity);
                        // Wait before recalculating when the route starts with a floor change
                        if(geoNodes != null && geoNodes.size() > 1 && geoNodes.get(0).floornumber != geoNodes
                                .get(1).floornumber) {
                            new Handler().postDelayed(new MapActionRunnable(activity, 0), 3000L);
                        }else {
                            XJMapActivity.refreshSummary(activity);
                        }
                    }else if(XJMapActivity.getCurrentPage(activity) != 5
                            && XJMapActivity.getTimeoutTimer(activity) != null) {
                        XJMapActivity.getTimeoutTimer(activity).cancel();
                    }
                    break;
                case 3:
                    // The locating engine is stopped only when no navigation is running.
                    if(!XJMapActivity.isNavigating(activity) && XJMapActivity.getSailsEngine(activity) != null) {
                        XJMapActivity.getSailsEngine(activity).stopLocatingEngine();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the Timer thread and only posts message 0, so the share refresh runs on the
     * handler's thread. It is skipped when no handler exists.
     */
    public static class LocationShareTask extends TimerTask {
        private LocationShareTask() {}

        @Override
        public void run() {
            if(XJMapActivity.getHandler() != null) {
                XJMapActivity.getHandler().sendEmptyMessage(0);
            }
        }
    }

    /**
     * Posts message 2, the route check, from the Timer thread. It is skipped when no handler
     * exists.
     */
    public static class RouteCheckTask extends TimerTask {
        private RouteCheckTask() {}

        @Override
        public void run() {
            if(XJMapActivity.getHandler() != null) {
                XJMapActivity.getHandler().sendEmptyMessage(2);
            }
        }
    }

    /**
     * Posts message 1, the countdown tick, from the Timer thread.
     */
    public static class CountdownTask extends TimerTask {
        private CountdownTask() {}

        @Override
        public void run() {
            XJMapActivity.getHandler().sendEmptyMessage(1);
        }
    }

    /**
     * Inner class bound to this activity. It calls onCountdownTick directly on the Timer thread,
     * then cancels the refresh timer once page 6 or 0 is reached.
     */
    public class CountdownTask2 extends TimerTask {
        private CountdownTask2() {}

        @Override
        public void run() {
            XJMapActivity.onCountdownTick(XJMapActivity.this);
            if(XJMapActivity.getCurrentPage(XJMapActivity.this) == 6 || XJMapActivity.getCurrentPage(XJMapActivity.this) == 0) {
                XJMapActivity.getRefreshTimer(XJMapActivity.this).cancel();
            }
        }
    }
}
