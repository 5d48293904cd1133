package com.alveno.map.ui.activity;

import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alveno.location.xunjimap.model.bean.Floor;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.location.xunjimap.utils.MixpanelEvent;
import com.alveno.map.DialogCancelListener;
import com.alveno.map.R;
import com.alveno.map.list.adapter.RegionAdapter;
import com.alveno.map.base.BaseIpsMapActivity;
import com.alveno.map.model.bean.CarCheckData;
import com.alveno.map.query.MapDataPresenter;
import com.alveno.map.query.contract.LocationListener2;
import com.alveno.map.service.FloorItem;
import com.alveno.map.service.NavigationService;
import com.alveno.map.ui.utils.IconUtils;
import com.alveno.map.ui.widget.ArrivalHintView;
import com.alveno.map.ui.widget.BluetoothScanPopup;
import com.alveno.map.ui.widget.ConfirmDialog;
import com.alveno.map.ui.widget.InfoCard;
import com.alveno.map.ui.widget.NavFinishTopPopup;
import com.alveno.map.ui.widget.NavPreBottomPopup;
import com.alveno.map.ui.widget.ProgressDialogHelper;
import com.alveno.map.ui.widget.RegionPopup;
import com.alveno.map.ui.widget.ShareDialog;
import com.alveno.map.ui.widget.wheelview.WheelPicker;
import com.parse.ParseGeoPoint;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class XJMapActivity extends BaseIpsMapActivity<MapDataPresenter> implements View.OnClickListener, LocationListener2, SwipeRefreshLayout.OnRefreshListener {
    private SAILS sailsEngine;
    private SAILSMapView mapView;
    private FrameLayout contentFrame;
    private RelativeLayout headerLayout;
    private InfoCard infoPanel3;
    private RegionPopup infoPanel2;
    private NavPreBottomPopup locationPanel;
    private NavFinishTopPopup infoPanel;
    private ProgressDialogHelper bleManager;
    private BluetoothScanPopup bleController;
    private ListOverlay routeLabelOverlay;
    private TextView floorNameView;
    private TextView addressText;
    private LinearLayout floorInfoLayout;
    private LinearLayout bottomContainer;
    private WheelPicker floorPicker2;
    private TextView countText;
    private NavigationService floorManager;
    private Marker currentMarker, endMarker;
    private List<OverlayItem> overlayItems;
    private List<OverlayItem> routeOverlayItems;
    private List<OverlayItem> beaconItems;
    private List<FloorItem> deviceList;
    private List<FloorItem> endFloorNodes;

    private ArrayList<Marker> endFloorMarkers;
    private ArrayList<Marker> markerList;
    private ProgressDialogHelper poiPicker;
    /**
     * Set back to true by resetNavigation.
     */
    private boolean autoFollow2 = true;



    private String currentFloor;
    private double navigationZoom;

    private ProgressBar loadingBar;

    private String clickSource = "Region Click";
    private ConfirmDialog bottomPanel3;

    /**
     * Insertion-ordered. More than one entry shows the floor picker in resetNavigation.
     */
    private LinkedHashMap<Integer, Floor> floorMap = new LinkedHashMap<Integer, Floor>();


    private String lastArriveLabel = null;
    private Button confirmButton;
    private ConfirmDialog extraDialog;
    private ListOverlay friendOverlay;
    private ShareDialog floorListAdapter;
    private TextView floorLabelView;
    private ArrivalHintView arrivalHintView;
    private LinearLayout floorSliderContainer;
    private RecyclerView floorRecyclerView;
    private boolean carCheckDone = false;
    private ListOverlay carOverlay;
    private List<OverlayItem> carMarkers;
    private CarCheckData carCheckData;
    private String currentBuildingName;
    private TextView scaleText;
    private LinearLayout panelLayout;
    private PathRoutingManager routingManager;
    private MarkerManager markerManager;
    private LocationRegion startRegion;
    private LocationRegion targetRegion;
    private List<SAILS.GeoNode> geoNodes;
    private RegionAdapter regionAdapter;
    private int floorIndex;
    private int locateTicks;
    /**
     * 1 by default, 2 for Wi-Fi projects. 0 enables simulateNextStep and is reported as true by
     * trackNavigation.
     */
    private int navigationMode = 1;
    /**
     * States 2, 4 and 6 change behaviour: 2 blocks heading follow, 4 allows simulation steps and 6
     * reports full progress.
     */
    private int navigationState = 0;
    private boolean targetReached = false;
    private int remainingTime = 0;


    /**
     * The route is fitted into the screen width minus 240dp. For example, a 1080 px screen at
     * density 3.0 leaves 1080 - 720 = 360 px. Setting GENERAL first drops centre-lock and heading
     * follow, so the fitted view is not moved by location updates.
     */
    private void fitRouteToScreen() {
        this.mapView.setMode(SAILSMapView.GENERAL);
        int displayWidth = DensityUtils.getScreenWidth(appContext);
        int offset = DensityUtils.dp2px(appContext, 240.0F);
        int actualWidth = displayWidth - offset;
        this.mapView.autoSetMapZoomAndView(routingManager.getCurrentFloorRoutingPathNodes(), actualWidth);
        this.mapView.setRotationAngle((float) project.getAngle());
    }

    /**
     * The scan dialog is dismissed before the locating engine starts.
     */
    private void startLocating() {
        bleManager.dismissDialog();
        this.sailsEngine.startLocatingEngine();
    }


    private void postMapAction() {
        runOnUiThread(new MapActionRunnable(this, 5));

    }

    private void dismissLoadingDialog() {
        poiPicker.dismissDialog();
    }

    private void showLoadPicToast() {
        com.alveno.location.xunjimap.utils.T.showShort(getString(R.string.ipsmap_locad_pic));
    }

    /**
     * Same fit as fitRouteToScreen: screen width minus 240dp, then the project angle is restored.
     */
    private void refitRouteToScreen() {
        mapView.setMode(SAILSMapView.GENERAL);
        int w = DensityUtils.getScreenWidth(appContext) - DensityUtils.dp2px(appContext, 240.0F);
        mapView.autoSetMapZoomAndView(routingManager.getCurrentFloorRoutingPathNodes(), w);
        mapView.setRotationAngle((float) project.getAngle());
    }

    /**
     * poiPicker is replaced on each call, so dismissLoadingDialog closes only the latest dialog.
     * The load timing event starts only when the building is not already cached.
     */
    private void loadBuilding() {

        if (!this.sailsEngine.hasCached(project.getBuildingId())) {
            MixpanelEvent.timeLoadMap();
            poiPicker = new ProgressDialogHelper(appContext, getString(R.string.ipsmap_loadCloudBuilding), 100);
            poiPicker.show();
        } else {
            poiPicker = new ProgressDialogHelper(appContext, getString(R.string.ipsmap_loadCloudBuilding), false);
            poiPicker.show();
        }
        L.e("ddddd", "getBuildingId" + project.getBuildingId());
        this.sailsEngine.loadCloudBuilding(project.getToken(), project.getBuildingId(), new MapLoadHandler(this));
    }

    /**
     * Rebuilds the floor-switch markers and labels for currentFloor. routeLabelOverlay is taken
     * off first and added back at the end, so it sits in the dynamic overlays exactly once. It is
     * re-added even when currentFloor is empty or floorManager is null. In that case beaconItems
     * stays empty.
     */
    private void drawFloorSwitchMarkers() {
        beaconItems.clear();
        if (mapView.getDynamicOverlays().contains(routeLabelOverlay)) {
            mapView.getDynamicOverlays().remove(routeLabelOverlay);
        }
        if (!TextUtils.isEmpty(currentFloor) && floorManager != null) {
            // Integer.parseInt throws NumberFormatException if currentFloor is not numeric.
            deviceList = floorManager.getPreFloors(sailsEngine, Integer.parseInt(currentFloor));
            markerList = new ArrayList<>();
            if (deviceList != null) {
                for (int i = 0; i < deviceList.size(); i++) {
                    FloorItem item = deviceList.get(i);
                    String s = getString(R.string.ipsmap_look) + IpsUtils.getFloorDescription(sailsEngine, item.getFromFloor()) + getString(R.string.ipsmap_route);
                    L.e("ddd", "getPreFloor: " + s);
                    SAILS.GeoNode geoNode = item.getNode();
                    Drawable mStartDrawable = getResources().getDrawable(R.drawable.ipsmap_switch_floor_first);
                    // endMarker is overwritten on each pass, so after the loop it holds the last
                    // pre-floor marker only.
                    endMarker = new Marker(new GeoPoint(geoNode.latitude, geoNode.longitude), Marker.boundCenter(mStartDrawable));
                    markerList.add(endMarker);
                    beaconItems.add(endMarker);
                    Paint textFillPaint = new TextPaint();
                    textFillPaint.setAntiAlias(true);
                    textFillPaint.setColor(getResources().getColor(R.color.ipsmap_tvGreen13));

                    textFillPaint.setTextSize(DensityUtils.sp2px(appContext, 14.0F));
                    textFillPaint.setTextAlign(Paint.Align.CENTER);
                    // The label is centre-aligned, so the trailing dash padding pushes the visible
                    // words to the left of the node. Screens with density <= 240 get shorter
                    // padding.
                    TextOverlay textOverlay = new TextOverlay(new GeoPoint(geoNode.latitude, geoNode.longitude),
                            s + "  -  -  -  -  -  -  -  ", textFillPaint, textFillPaint);
                    if (DensityUtils.getDensity(this) <= 240) {
                        textOverlay = new TextOverlay(new GeoPoint(geoNode.latitude, geoNode.longitude),
                                s + "  -  -  -  -  ", textFillPaint, textFillPaint);
                    }
                    beaconItems.add(textOverlay);
                }
            }


            // Second pass: markers for the floors the route continues to, labelled with getToFloor
            // instead of getFromFloor.
            endFloorNodes = floorManager.getToFloors(Integer.parseInt(currentFloor));
            endFloorMarkers = new ArrayList<>();
            if (endFloorNodes != null) {
                for (int i = 0; i < endFloorNodes.size(); i++) {
                    FloorItem item = endFloorNodes.get(i);
                    String s1 = getString(R.string.ipsmap_look) + IpsUtils.getFloorDescription(sailsEngine, item.getToFloor()) + " " + getString(R.string.ipsmap_route);
                    L.e("ddd", "toFloor: " + s1);
                    SAILS.GeoNode toGeoNode = item.getNode();
                    Drawable mStartDrawable = getResources().getDrawable(R.drawable.ipsmap_switch_floor_last);
                    currentMarker = new Marker(new GeoPoint(toGeoNode.latitude, toGeoNode.longitude), Marker.boundCenter(mStartDrawable));
                    endFloorMarkers.add(currentMarker);
                    beaconItems.add(currentMarker);
                    Paint textFillPaint = new TextPaint();
                    textFillPaint.setAntiAlias(true);
                    textFillPaint.setColor(getResources().getColor(R.color.ipsmap_tvGreen13));

                    textFillPaint.setTextSize(DensityUtils.sp2px(appContext, 14.0F));
                    textFillPaint.setTextAlign(Paint.Align.CENTER);
                    L.e("dddd", " toFloor" + s1);
                    TextOverlay textOverlay1 = new TextOverlay(new GeoPoint(toGeoNode.latitude, toGeoNode.longitude),
                            s1 + "  -  -  -  -  -  -  -  ", textFillPaint, textFillPaint);
                    if (DensityUtils.getDensity(this) <= 240) {
                        textOverlay1 = new TextOverlay(new GeoPoint(toGeoNode.latitude, toGeoNode.longitude),
                                s1 + "  -  -  -  -  -  ", textFillPaint, textFillPaint);
                    }
                    beaconItems.add(textOverlay1);
                }
            }
        }
        mapView.getDynamicOverlays().add(routeLabelOverlay);
    }


    /**
     * Does nothing if the engine has no floors.
     */
    private void setupLoadedMap() {

        if (!sailsEngine.getFloorNameList().isEmpty()) {
            if (project.getFloorName() != null) {
                mapView.loadFloorMap(project.getFloorName());
            }
            mapView.setNavigationModeYOffsetHeightRatio(0.22);
            mapView.getMapViewPosition().setZoomLevel(Float.parseFloat(project.getZoom() + ""));
            mapView.setAnimatingToRotationAngle((float) project.getAngle());
            this.navigationZoom = project.getNavigationZoom();
            moveToCenterPoint();
            mapView.getMapViewPosition().getZoomLevel();

            configureRoutingPaint();
            setupFloorPicker();
            String targetId = getIntent().getStringExtra("request_target_id");
            if (!TextUtils.isEmpty(targetId)) {
                presenter.showPoiByLink(project.getObjectId(), targetId, new ProgressDialogHelper(appContext, getString(R.string.ipsmap_searching), true));
            } else {
                MixpanelEvent.enterSDKMode("Home Page", null, null);
            }
            String intentMapId = getIntent().getStringExtra("map_id");
            String intentGroupId = getIntent().getStringExtra("group_id");
            String locName = getIntent().getStringExtra("loc_name");
            String locFloor = getIntent().getStringExtra("loc_floor");
            String locLat = getIntent().getStringExtra("lat");
            String locLng = getIntent().getStringExtra("lng");
            // A group invite (map_id plus group_id) takes precedence over a shared location. The
            // location needs all five extras, and lat or lng that is not numeric throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(intentMapId) && !TextUtils.isEmpty(intentGroupId)) {
                new ArrivalHintView(appContext, getString(R.string.ipsmap_join_group), (dialog, which) -> onDeleteShareConfirmed(intentGroupId, dialog, which), new DialogCancelListener(3));
            } else if (!TextUtils.isEmpty(intentMapId) && !TextUtils.isEmpty(locName) && !TextUtils.isEmpty(locFloor) && !TextUtils.isEmpty(locLat) && !TextUtils.isEmpty(locLng)) {
                // LocationRegionData takes longitude before latitude here.
                selectRegion(new LocationRegionData(locName, locFloor, Double.parseDouble(locLng), Double.parseDouble(locLat)), "target", true);
                infoPanel2.setBottomVisible(false);
            }
        }
    }

    /**
     * A centre point with latitude or longitude exactly 0 is treated as unset, and the map is not
     * moved.
     */
    private void moveToCenterPoint() {
        ParseGeoPoint centerPoint = project.getCenterPoint();
        if (centerPoint != null) {
            if (centerPoint.getLongitude() != 0.0d && centerPoint.getLatitude() != 0.0d) {
                GeoPoint currentAnimationPoint = new GeoPoint(centerPoint.getLatitude(), centerPoint.getLongitude());
                mapView.setAnimationMoveMapTo(currentAnimationPoint);
            }

        }
    }

    /**
     * Builds the stop-confirm dialog. The current region data is captured before the navigation
     * flag is set and the dialog dismissed, then it is reselected. Without a ready route only a
     * toast is shown.
     */
    private void createStopDialog() {
        extraDialog = new ConfirmDialog(appContext, getString(R.string.ipsmap_dialog_content_stop_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRouteReady(XJMapActivity.this)) {
                    LocationRegionData currentData = getCurrentRegionData(XJMapActivity.this);
                    setNavigationStarted(XJMapActivity.this, true);
                    getExtraDialog(XJMapActivity.this).dismiss();
                    onRegionSelected(XJMapActivity.this, currentData);
                } else {
                    com.alveno.location.xunjimap.utils.T.showShort(R.string.ipsmap_toast_fail_location);
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getExtraDialog(XJMapActivity.this).dismiss();

            }
        });
    }


    /**
     * Cycles the follow mode. If the map is not centre-locked, this adds the lock. If it is locked
     * without heading, this adds heading follow. If it is locked with heading, this clears only
     * the heading flag and keeps the lock. The route overlay list is cleared on every call.
     */
    private void toggleLocationMode() {
        routeOverlayItems.clear();
        // Only when the user is inside this building
        if (sailsEngine.isInThisBuilding()) {
            if (mapView.isCenterLock()) {
                if ((mapView.getMode() & SAILSMapView.FOLLOW_PHONE_HEADING) == SAILSMapView.FOLLOW_PHONE_HEADING) {
                    mapView.setMode(mapView.getMode() & (~SAILSMapView.FOLLOW_PHONE_HEADING));
                } else {
                    // Heading follow is not turned on in navigation state 2
                    if (navigationState != 2) {
                        mapView.setMode(mapView.getMode() | SAILSMapView.FOLLOW_PHONE_HEADING);
                    }
                }

            } else {
                mapView.setMode(mapView.getMode() | SAILSMapView.LOCATION_CENTER_LOCK);
            }

        } else {
            com.alveno.location.xunjimap.utils.T.showShort(R.string.ipsmap_not_in_this_building);
            this.mapView.setMode(SAILSMapView.GENERAL);
        }
    }

    /**
     * Simulation step, only in navigation state 4 with navigationMode 0. Each call moves the
     * simulated position to the head of geoNodes and then removes that node, so the list is used
     * up one node per call.
     */
    private void simulateNextStep() {
        if (isNavigating() && navigationState == 4 && navigationMode == 0) {
            if (geoNodes != null && geoNodes.size() > 0) {
                SAILS.GeoNode geoNode = geoNodes.get(0);
                this.sailsEngine.setSimulationFloor(geoNode.floornumber + "");
                this.sailsEngine.setSimulationLongitude(geoNode.longitude);
                this.sailsEngine.setSimulationLatitude(geoNode.latitude);

                SAILS.GeoNode nextGeoNode = null;

                // Heading is taken towards a node up to 14 steps ahead
                if (geoNodes.size() >= 15) {
                    nextGeoNode = geoNodes.get(14);
                } else {
                    nextGeoNode = geoNodes.get(geoNodes.size() - 1);
                }
                if (nextGeoNode != null) {
                    // If the look-ahead node is on another floor, no heading is set and the
                    // previous simulated heading stays.
                    if (nextGeoNode.floornumber == geoNode.floornumber) {
                        double angle = SAILS.GetBearDegree(geoNode.longitude, geoNode.latitude, nextGeoNode.longitude, nextGeoNode.latitude);
                        this.sailsEngine.setSimulationUserHeading(angle);
                    }
                }

                geoNodes.remove(0);
            }
        }
    }


    /**
     * Progress is 1 in navigation state 6; otherwise it is 1 - locateTicks / floorIndex while
     * locateTicks <= floorIndex, else 0. For example, floorIndex 10 and locateTicks 4 give 0.6. If
     * both are 0, 0.0 / 0 is NaN. Nothing is reported unless both start and target regions are
     * set.
     */
    private void trackNavigation() {
        if (startRegion != null && targetRegion != null) {
            double progress = 0;
            if (navigationState == 6) {
                progress = 1;
            } else {
                if (locateTicks <= floorIndex) {
                    progress = 1 - (double) locateTicks / floorIndex;
                }
            }

            String f = (startRegion == PathRoutingManager.MY_LOCATION && isNavigating()) ?
                    "My Location" : startRegion.getName();


            MixpanelEvent.navigation(navigationMode == 0, f,
                    targetRegion.getName(), floorIndex, IpsUtils.getDistanceTime(remainingTime), progress, clickSource);
        }
    }


    /**
     * Tears down the route before resetting the mode. navigationMode must be set before
     * updateSailsMode reads it: 1 by default, 2 for Wi-Fi projects.
     */
    private void resetNavigation() {
        targetRegion = null;
        startRegion = null;

        if (routingManager != null) {
            routingManager.disableHandler();
        }

        if (overlayItems != null) {
            overlayItems.clear();
        }
        if (markerManager != null) {
            markerManager.clear();
        }
        mapView.setLocationMarker(R.drawable.ipsmap_loc_point_sector,
                R.drawable.ipsmap_loc_point_sector, null, 75);

        navigationMode = 1;
        if (project != null) {
            if (project.isWiFi()) {
                navigationMode = 2;
            }
        }
        updateSailsMode();
        autoFollow2 = true;

        if (floorMap.size() > 1) {
            floorPicker2.setVisibility(View.VISIBLE);
            // This local floorIndex shadows the field, so the field used by trackNavigation is
            // left unchanged.
            int floorIndex = loadNavigationPhotos(project.getFloorName());
            floorPicker2.setSelectedItemPosition((floorIndex));
        }

        // The view returns to the project's default floor, zoom, angle and centre only when not
        // navigating.
        if (!isNavigating()) {
            mapView.loadFloorMap(project.getFloorName());

            mapView.getMapViewPosition().setZoomLevel(Float.parseFloat(project.getZoom() + ""));
            mapView.setAnimatingToRotationAngle((float) project.getAngle());
            moveToCenterPoint();
        }
        updateSearchPanel(true);


    }


    /**
     * carCheckData must be non-null, because its floor is read first. The car overlay is always
     * removed and is added back only when carCheckDone is false, the car is on currentFloor and
     * both coordinates are non-zero.
     */
    private void drawCarMarker() {

        String carCheckFloor = carCheckData.getFloor();
        carMarkers.clear();
        if (mapView.getDynamicOverlays().contains(carOverlay)) {
            mapView.getDynamicOverlays().remove(carOverlay);
        }
        if (!carCheckDone) {
            if (currentFloor != null && currentFloor.equals(carCheckFloor)) {
                if (carCheckData.getLongitude() != 0 && carCheckData.getLatitude() != 0) {
                    Drawable icon = getResources().getDrawable(R.drawable.ipsmap_ico_car);
                    IconUtils.scaleIcon(icon, appContext);
                    // This local currentMarker shadows the field, so the field is not touched.
                    Marker currentMarker = new Marker(new GeoPoint(carCheckData.getLatitude(), carCheckData.getLongitude()), Marker.boundCenterBottom(icon));
                    carMarkers.add(currentMarker);
                    mapView.getDynamicOverlays().add(carOverlay);
                }
            }
        }
    }


    /**
     * Shows the current floor and building name, then fades the panel. An empty floor description
     * returns before any view changes.
     */
    private void showCurrentFloorInfo() {

        String floorDescription = IpsUtils.getFloorDescription(sailsEngine, sailsEngine.getFloor());
        if (TextUtils.isEmpty(floorDescription)) {
            return;
        }
        bottomContainer.setVisibility(View.GONE);
        floorInfoLayout.setVisibility(View.VISIBLE);
        floorNameView.setVisibility(View.VISIBLE);

        floorNameView.setText(floorDescription);
        if (this.sailsEngine.getCurrentInBuildingName() != null && this.sailsEngine.getCurrentInBuildingName().label != null) {

            //判断 如果建筑物变了，则播报
            if (this.currentBuildingName == null || (!TextUtils.isEmpty(this.currentBuildingName) && !this.currentBuildingName.equals(this.sailsEngine.getCurrentInBuildingName().label))) {
                if (ttsManager != null) {
                    String name = this.sailsEngine.getCurrentInBuildingName().label;
                    if (lastArriveLabel == null || !lastArriveLabel.equals(name)) {
                        this.lastArriveLabel = name;
                        String arriveText = getString(R.string.ipsmap_arrive) + name;
                        ttsManager.speak(arriveText, true);
                    }
                }

            }
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(this.sailsEngine.getCurrentInBuildingName().label);
            this.currentBuildingName = this.sailsEngine.getCurrentInBuildingName().label;

        }
        // The fade always starts from alpha 1, so each call makes the panel fully visible again
        // before the 4000 ms fade-out.
        ObjectAnimator.ofFloat(floorInfoLayout, "alpha", new float[]{1f, 0}).setDuration(4000).start();

    }


    /**
     * Draws start and target pins for the floor being browsed. The target pin is left out once
     * targetReached is set. friendOverlay is removed and re-added after drawFloorSwitchMarkers, so
     * it ends up after routeLabelOverlay in the overlay list.
     */
    private void drawRouteEndpoints() {
        overlayItems.clear();
        if (getRegionFloorName(startRegion) != null && getRegionFloorName(startRegion).equals(mapView.getCurrentBrowseFloorName())) {
            GeoPoint startPoint = new GeoPoint(startRegion.getCenterLatitude(), startRegion.getCenterLongitude());
            Marker startMarker = new Marker(startPoint,
                    Marker.boundCenterBottom(getResources().getDrawable(R.drawable.ipsmap_loc_point_start)));
            overlayItems.add(startMarker);
        }

        if (targetRegion != null && (targetRegion.getFloorName().equals(mapView.getCurrentBrowseFloorName())) && !targetReached) {
            GeoPoint targetPoint = new GeoPoint(targetRegion.getCenterLatitude(), targetRegion.getCenterLongitude());
            Marker targetMarker = new Marker(targetPoint,
                    Marker.boundCenterBottom(getResources().getDrawable(R.drawable.ipsmap_loc_point_target)));
            overlayItems.add(targetMarker);
        }
        beaconItems.clear();
        if (mapView.getDynamicOverlays().contains(routeLabelOverlay)) {
            mapView.getDynamicOverlays().remove(routeLabelOverlay);
        }
        drawFloorSwitchMarkers();
        if (mapView.getDynamicOverlays().contains(friendOverlay)) {
            mapView.getDynamicOverlays().remove(friendOverlay);
        }
        mapView.getDynamicOverlays().add(friendOverlay);
    }

      }
