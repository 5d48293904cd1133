package com.alveno.map.ui.activity;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.alveno.location.xunjimap.XJLocationSDK;
import com.alveno.location.xunjimap.model.bean.DataHolder;
import com.alveno.location.xunjimap.model.bean.Floor;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.parse.FeedBack;
import com.alveno.location.xunjimap.model.parse.LocationShare;
import com.alveno.location.xunjimap.utils.Constants;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.location.xunjimap.utils.MixpanelEvent;
import com.alveno.location.xunjimap.utils.SpUtils;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.map.R;
import com.alveno.map.XJMapSDK;
import com.alveno.map.base.BaseIpsMapActivity;
import com.alveno.map.model.bean.CarCheckData;
import com.alveno.map.query.MapDataPresenter;
import com.alveno.map.query.contract.LocationListener2;
import com.alveno.map.service.FloorItem;
import com.alveno.map.service.NavigationService;
import com.alveno.map.ui.widget.BottomSheetRegionList;
import com.alveno.map.ui.widget.CarCheckPanel;
import com.alveno.map.ui.widget.ConfirmDialog;
import com.alveno.map.ui.widget.InfoCard;
import com.alveno.map.ui.widget.NavFinishBottomDialog;
import com.alveno.map.ui.widget.NavFinishTopPopup;
import com.alveno.map.ui.widget.NavPreBottomPopup;
import com.alveno.map.ui.widget.NavTopDialog;
import com.alveno.map.ui.widget.ProgressDialogHelper;
import com.alveno.map.ui.widget.RegionPopup;
import com.alveno.map.ui.widget.ShareDialog;
import com.alveno.map.ui.widget.wheelview.WheelPicker;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.MarkerManager;
import com.fenrovia.engine.PathRoutingManager;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.SAILSMapView;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.overlay.ListOverlay;
import com.fenrovia.engine.overlay.OverlayItem;
import com.fenrovia.engine.overlay.ScreenDensity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;

public class XJMapActivity extends BaseIpsMapActivity<MapDataPresenter> implements View.OnClickListener, LocationListener2, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Mode 0 is simulation. navigationMode starts at 1, so simulation is off unless set.
     */
    private static final int NAVIGATION_MODE_SIMULATION = 0;

    private static ActivityHandler locationCache;
    private NavFinishTopPopup infoPanel;
    private PathRoutingManager routingManager;
    private NavFinishBottomDialog dataPanel;
    private MarkerManager markerManager;
    private LocationRegion targetRegion;
    private ListOverlay friendOverlay;
    private List<OverlayItem> overlayItems;
    private RelativeLayout bottomHintLayout;
    private NavigationService floorManager;
    private ShareDialog floorListAdapter;
    private RelativeLayout bottomRightLayout;
    private WheelPicker floorPicker2;
    private TextView statusText;
    private LocationShare locationShare;
    private Timer countdownTimer;
    private FrameLayout contentFrame;
    private String currentFloor;
    private Button cancelButton;
    private List<SAILS.GeoNode> geoNodes;
    private TextView floorLabel2;
    private RelativeLayout topLayout;
    private RelativeLayout searchLayout2;
    private int selectedPosition;
    private LinearLayout bottomContainer;
    private FrameLayout contentFrame2;
    private List<FloorItem> deviceList;
    private ImageView backIcon;
    private TextView titleLabel;
    private TextView addressText;
    private ImageView backIcon2;
    private ImageView carIcon;
    private ImageView compassButton;
    private ImageView carStatusIcon;
    private ImageView friendIcon;
    private CarCheckPanel carCheckPanel;
    private ImageView locateImage;
    private CarCheckData carCheckData;
    private ImageView eyeIcon;
    private int pendingFloorIndex;
    private ImageView backPositionButton;
    private String floorName;
    private ConfirmDialog bottomPanel3;
    private EditText addressEdit;
    private NavPreBottomPopup locationPanel;
    private ListOverlay carOverlay;
    private RegionPopup infoPanel2;
    private List<OverlayItem> carMarkers;
    private BottomSheetRegionList panelView;
    private ProgressDialogHelper poiPicker;
    private int clickCount;
    private NavTopDialog bottomPanel4;
    private SAILS sailsEngine;
    private InfoCard infoPanel3;
    private SAILSMapView mapView;
    private boolean friendVisible = false;
    private boolean autoFollow2 = true;
    private boolean isLoaded = false;
    private boolean isSharing = false;
    private boolean followUser = true;
    private int navigationMode = 1;
    private int navigationState = 0;
    private String floorDescription = "";
    /**
     * Keys are floor picker positions. The LinkedHashMap keeps them in insertion order.
     */
    private LinkedHashMap<Integer, Floor> floorMap = new LinkedHashMap<>();
    private boolean hasRegionSelected = false;
    private boolean isMapVisible = true;
    private boolean isRouteRunning = false;
    private int countdownSeconds = 5;

    /**
     * Returns the first region the user is inside whose type is null or not parking, freedom,
     * boundary or lock. The name and floor come from that region. The coordinates are the engine's
     * current position, not the region's.
     */
    private LocationRegionData findNearbyRegionData() {
        LocationRegionData region = new LocationRegionData();
        String name = null;
        List<LocationRegion> regions = sailsEngine.getCurrentInRegions();
        for (int i = 0; i < regions.size(); i++) {
            LocationRegion locationRegion = regions.get(i);
            String type = locationRegion.type;
            if (type != null && !type.equals("parking") && !type.equals("parking") && !type.equals("freedom") && !type.equals("boundary") && !type.equals("lock")) {
                L.e("ssss", getString(R.string.ipsmap_near_regsion) + locationRegion.updatedLength + locationRegion.label);
                name = locationRegion.label;
                String floorName = locationRegion.getFloorName();
                region.setName(name);
                region.setFloorName(floorName);
                region.setLatitude(sailsEngine.getLatitude());
                region.setLongitude(sailsEngine.getLongitude());
                return region;
            } else if (type == null) {
                L.e("ssss", getString(R.string.ipsmap_near_regsion) + locationRegion.updatedLength + locationRegion.label);
                name = locationRegion.label;
                String floorName = locationRegion.getFloorName();
                region.setName(name);
                region.setFloorName(floorName);
                region.setLatitude(sailsEngine.getLatitude());
                region.setLongitude(sailsEngine.getLongitude());
                return region;
            }
        }
        // Reaching this point means no region matched, so the fresh object was never filled. The
        // method falls back to the current floor's regions.
        if (TextUtils.isEmpty(region.getFloorName())) {
            region = findFirstRegionData();
        }
        return region;
    }

    /**
     * Walks the current floor's regions in the order given by sortLocationRegionsByPathLength and
     * applies the same type rule. If none match, it returns an unfilled object, never null, so
     * callers must check its fields.
     */
    private LocationRegionData findFirstRegionData() {
        LocationRegionData region = new LocationRegionData();
        String name = null;
        List<LocationRegion> locationRegions = sailsEngine.getLocationRegionList(sailsEngine.getFloor());
        List<LocationRegion> sortedRegions = sailsEngine.sortLocationRegionsByPathLength(locationRegions);
        for (int i = 0; i < sortedRegions.size(); i++) {
            LocationRegion firstRegion = sortedRegions.get(i);
            String type = firstRegion.type;
            if (type != null && !type.equals("parking") && !type.equals("freedom") && !type.equals("boundary") && !type.equals("lock")) {
                L.e("ssss", getString(R.string.ipsmap_near_regsion) + firstRegion.updatedLength + firstRegion.label);
                name = firstRegion.label;
                String floorName = firstRegion.getFloorName();
                region.setName(name);
                region.setFloorName(floorName);
                region.setLatitude(sailsEngine.getLatitude());
                region.setLongitude(sailsEngine.getLongitude());
                return region;
            } else if (type == null) {
                L.e("ssss", getString(R.string.ipsmap_near_regsion) + firstRegion.updatedLength + firstRegion.label);
                name = firstRegion.label;
                String floorName = firstRegion.getFloorName();
                region.setName(name);
                region.setFloorName(floorName);
                region.setLatitude(sailsEngine.getLatitude());
                region.setLongitude(sailsEngine.getLongitude());
                return region;
            }
        }
        return region;
    }

    /**
     * Rounds the zoom to one decimal by formatting and parsing it back, so 17.46 becomes 17.5. The
     * zoom comparisons in updateMapZoom use this rounded value, so small drift does not restart
     * the zoom animation.
     */
    private double getZoomLevel2() {
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        float zoomLevel = mapView.getMapViewPosition().getZoomLevel();
        double level = Double.valueOf(decimalFormat.format(zoomLevel)).doubleValue();
        return level;
    }

    /**
     * Starts locating. In simulation mode it first places the simulated user at the first geo
     * node. With center lock on, it then zooms to the project's navigation zoom inside a building,
     * or one level less outside one. For example, a navigation zoom of 19 gives 18 outdoors.
     */
    private void updateMapZoom() {
        sailsEngine.startLocatingEngine();
        if (navigationMode == NAVIGATION_MODE_SIMULATION) {
            // geoNodes is refreshed only in simulation mode. Outside that mode the old list is
            // kept, but the next check also requires simulation mode.
            geoNodes = floorManager.findGeoNodes(sailsEngine);
        }
        if (geoNodes != null && navigationMode == NAVIGATION_MODE_SIMULATION && geoNodes.size() > 0) {
            SAILS.GeoNode personGeoNode = geoNodes.get(0);
            // The engine takes the simulated floor as a string, so the floor number is
            // concatenated onto an empty string.
            sailsEngine.setSimulationFloor("" + personGeoNode.floornumber);
            sailsEngine.setSimulationLongitude(personGeoNode.longitude);
            sailsEngine.setSimulationLatitude(personGeoNode.latitude);
            startAnimationTimer();
        }
        if (sailsEngine.getCurrentInBuildingName() == null && mapView.isCenterLock()
                && getZoomLevel2() != project.getNavigationZoom() - 1.0) {
            // Clears any running animation before a new zoom target is set.
            mapView.clearAnimation();
            String zoom = "" + (project.getNavigationZoom() - 1.0);
            mapView.setAnimationToZoom(Float.parseFloat(zoom));
        } else if (sailsEngine.getCurrentInBuildingName() != null && mapView.isCenterLock()
                && getZoomLevel2() != project.getNavigationZoom()) {
            mapView.clearAnimation();
            String zoom = "" + project.getNavigationZoom();
            mapView.setAnimationToZoom(Float.parseFloat(zoom));
        }
    }

    private void configureRoutingPaint() {
        routingManager = mapView.getRoutingManager();

        //配置路径画笔
        routingManager.getPathPaint().setColor(0xFF4990E2);
        routingManager.getPathPaint().setStyle(Paint.Style.STROKE);
        routingManager.getPathPaint().setAlpha(255);
        routingManager.getPathPaint().setStrokeWidth(8 * ScreenDensity.density);
        routingManager.getPathPaint().setStrokeJoin(Paint.Join.ROUND);
        routingManager.getPathPaint().setStrokeCap(Paint.Cap.ROUND);
        routingManager.getPathPaint().setFilterBitmap(true);
        routingManager.getPathPaint().setAntiAlias(true);

        //配置路径外边框画笔
        routingManager.getPathStrokePaint().setColor(0X00FFFFFF);
        routingManager.getPathStrokePaint().setStyle(Paint.Style.STROKE);
        routingManager.getPathStrokePaint().setAlpha(200);
        routingManager.getPathStrokePaint().setStrokeWidth(13 * ScreenDensity.density);
        routingManager.getPathStrokePaint().setStrokeJoin(Paint.Join.ROUND);
        routingManager.getPathStrokePaint().setStrokeCap(Paint.Cap.ROUND);
        routingManager.getPathStrokePaint().setFilterBitmap(true);
        routingManager.getPathStrokePaint().setAntiAlias(true);
        routingManager.setRouteMode(10);

        // The marker manager and friend overlay are created here, and routing updates go to
        // RoutingUpdateListener.
        routingManager.locationRegionCrossable(true);
        markerManager = mapView.getMarkerManager();

        friendOverlay = new ListOverlay();
        overlayItems = friendOverlay.getOverlayItems();

        routingManager.setOnRoutingUpdateListener(new RoutingUpdateListener(this));
    }

    private void initSailsEngine() {
        sailsEngine = new SAILS(XJMapSDK.context);
        sailsEngine.setServerURL("https://gc.indoormap.example");
        // This assigns a static field, so it affects every LocationRegion in the process, not just
        // this map.
        LocationRegion.FONT_LANGUAGE = 0;

        mapView = new SAILSMapView(XJMapSDK.context);
        mapView.setSAILSEngine(sailsEngine);

        // 设置自定义外扩路径
        mapView.setOutsourcingPath(new File(
                Environment.getExternalStorageDirectory(), "ecsgroup").toString());

        // add the mapview to its container
        contentFrame2.addView(mapView);

        //set the signal status of bluetooth beacons (optional)
        sailsEngine.setSignalStatusChangeCallback(new SAILS.SignalStatusChangeCallback() {
            @Override
            public void onStatusChange(SAILS.SignalStatus status) {
                // The signal status reaches the photo viewer only when getCurrentPage gives 4 or
                // 5, a viewer exists and getCurrentMode gives 1. Storing the status and updating
                // the tip happen on every change.
                if ((getCurrentPage(XJMapActivity.this) == 4 || getCurrentPage(XJMapActivity.this) == 5)
                        && getPhotoViewer(XJMapActivity.this) != null && getCurrentMode(XJMapActivity.this) == 1) {
                    getPhotoViewer(XJMapActivity.this).updateSignal(status);
                }
                setSignalStatus(XJMapActivity.this, status);
                L.e("ddd", "---onStatusChange----");
                updateSignalTip(XJMapActivity.this, status);
            }
        });

        //set zoom change listener
        mapView.setOnZoomChangedListener(new MapEventRelay(this, 1));

        //set BLE Scan fail callback
        sailsEngine.setBLEScanFailCallback(new MapEventRelay(this, 2));

        //set the location change listener
        sailsEngine.setOnLocationChangeEventListener(new LocationChangeHandler(this));

        //set the location floor change listener
        sailsEngine.setOnFloorChangeListener(new MapEventRelay(this, 3));

        //set the callback which will be called the user click on the map
        mapView.setOnMapClickListener(new MapClickHandler(this));

        //set the custom location marker
        mapView.setLocationMarker(R.drawable.ipsmap_loc_point_arrow, R.drawable.ipsmap_loc_point_arrow,
                null, 75);

        mapView.setOnModeChangedListener(new MapEventRelay(this, 4));
        mapView.setOnFloorChangedListener(new FloorChangeHandler(this));
        //View changed of mapview listener callback
        mapView.setViewChangedCallback(new MapEventRelay(this, 5));

        //set the listener of the user click on the the nothing position of the map
        mapView.setOnClickNothingListener(new MapEventRelay(this, 6));

        //set the listener of region click
        mapView.setOnRegionClickListener(new MapEventRelay(this, 7));

        // post runs MapActionRunnable later on the UI thread, after this method returns and
        // mapView has been added to contentFrame2 above.
        contentFrame2.post(new MapActionRunnable(this, 3));
        mapView.setOnMoveListener(new MapEventRelay(this, 8));
    }

    private void setupFloorPicker() {
        List<String> descList = sailsEngine.getFloorDescList();
        List<String> nameList = sailsEngine.getFloorNameList();

        // Both lists are reversed, so picker position i and floorMap key i follow the reverse of
        // the engine's order. Description and name stay paired because both are reversed the same
        // way.
        Collections.reverse(descList);
        Collections.reverse(nameList);

        // This local shadows the currentFloor field, so the field is not changed here.
        String currentFloor = null;
        // The picker is only shown and wired when there is more than one floor. With a single
        // floor it keeps its current visibility and floorMap stays untouched.
        if (descList.size() > 1 && nameList.size() > 1) {

            // The loop stops at the shorter list. Keys 0..n-1 are overwritten on each call, not
            // cleared first.
            for (int i = 0; i < descList.size() && i < nameList.size(); i++) {
                String name = nameList.get(i);
                String description = descList.get(i);
                Floor floor = new Floor();
                floor.setName(name);
                floor.setDescription(description);
                floorMap.put(i, floor);
            }
            floorPicker2.setVisibility(View.VISIBLE);
            floorPicker2.setData(descList);
            currentFloor = project.getFloorName();
            // Selects the project's configured floor, resolved to a picker position by name.
            int index = lookupFloorIndex(currentFloor);
            floorPicker2.setSelectedItemPosition(index);
            floorPicker2.setOnItemSelectedListener(new MapEventRelay(this, 0));
        }
    }

    // Static accessors used by the listener classes of this activity.
    public static boolean setMapVisible(XJMapActivity activity, boolean visible) {
        activity.isMapVisible = visible;
        return visible;
    }

    public static boolean setFollowUser(XJMapActivity activity, boolean follow) {
        activity.followUser = follow;
        return follow;
    }

    public static boolean setRouteRunning(XJMapActivity activity, boolean running) {
        activity.isRouteRunning = running;
        return running;
    }

    public static int setSelectedPosition(XJMapActivity activity, int position) {
        activity.selectedPosition = position;
        return position;
    }

    public static int setNavigationState(XJMapActivity activity, int state) {
        activity.navigationState = state;
        return state;
    }

    public static boolean setHasRegionSelected(XJMapActivity activity, boolean selected) {
        activity.hasRegionSelected = selected;
        return selected;
    }

    public static int setCountdownSeconds(XJMapActivity activity, int seconds) {
        activity.countdownSeconds = seconds;
        return seconds;
    }

    public static int setClickCount(XJMapActivity activity, int count) {
        activity.clickCount = count;
        return count;
    }

    private void onToolbarClick(View view) {
        handleToolbarAction();
    }

    public static boolean setAutoFollow2(XJMapActivity activity, boolean autoFollow) {
        activity.autoFollow2 = autoFollow;
        return autoFollow;
    }

    public static boolean setLoaded(XJMapActivity activity, boolean loaded) {
        activity.isLoaded = loaded;
        return loaded;
    }

    public static boolean setSharing(XJMapActivity activity, boolean sharing) {
        activity.isSharing = sharing;
        return sharing;
    }

    public static ActivityHandler getLocationCache() {
        return locationCache;
    }

    private void cancelRefreshTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void createLocationGroup() {
        if (hasCurrentLocation()) {
            presenter.loadOwnedGroups(project.getObjectId());
        } else {
            T.showShort(R.string.ipsmap_no_position_cannot_create_group);
            MixpanelEvent.locShareCreate("Fail", "Name Page");
        }
    }

    /**
     * Draws random ids until isGroupIdTaken reports one free.
     */
    private String generateGroupId() {
        String groupId = IpsUtils.getRadomGroupId();
        while (isGroupIdTaken(groupId)) {
            groupId = IpsUtils.getRadomGroupId();
        }
        return groupId;
    }

    private void clearRouteOverlays() {
        carMarkers.clear();
        // The car overlay is removed only if it is currently among the dynamic overlays.
        if (mapView.getDynamicOverlays().contains(carOverlay)) {
            mapView.getDynamicOverlays().remove(carOverlay);
        }

        carStatusIcon.setVisibility(View.GONE);
        bottomRightLayout.setVisibility(View.GONE);
        carIcon.setVisibility(View.GONE);
        bottomHintLayout.setVisibility(View.GONE);
        carMarkers.clear();
        if (mapView.getDynamicOverlays().contains(carOverlay)) {
            mapView.getDynamicOverlays().remove(carOverlay);
        }
    }

    /**
     * Toggles locating. A running engine hides the marker, stops, and returns to GENERAL mode. A
     * stopped one gets its thresholds and density setting before start.
     */
    private void toggleLocating() {
        if (sailsEngine != null) {
            if (sailsEngine.isLocationEngineStarted()) {
                mapView.setLocatorMarkerVisible(false);
                mapView.invalidate();
                sailsEngine.stopLocatingEngine();
                mapView.setMode(SAILSMapView.GENERAL);
            } else {
                sailsEngine.setGPSThresholdParameter(project.getInToOut(), project.getOutToIn(), project.getPowerThreshold());
                sailsEngine.setEnvironmentIsHighBeaconDensity(true);
                updateSailsMode();
                sailsEngine.startLocatingEngine();
                // The GPS offset is applied only when both components are nonzero. An offset with
                // a zero latitude or longitude is ignored.
                if (project.getGpsoffsetLat() != 0 && project.getGpsoffsetLon() != 0) {
                    sailsEngine.setGPSOffset(new GeoPoint(project.getGpsoffsetLat(), project.getGpsoffsetLon()));
                }
                MixpanelEvent.timeLocationFix();
                MixpanelEvent.isInThisMap(isLoaded);
            }
        }
        // Runs after either branch, and even when sailsEngine is null. It writes the nearby
        // regions into the DataHolder singleton from a background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<LocationRegion> regions = getNearbyRegions(XJMapActivity.this);
                DataHolder.getInstance().setLocationRegions(regions);
            }
        }).start();
    }

    public static int setPendingFloorIndex(XJMapActivity activity, int index) {
        activity.pendingFloorIndex = index;
        return index;
    }

    public static String getRegionDescription(XJMapActivity activity, LocationRegion region) {
        return activity.getRegionDescription(region);
    }

    public static void showRegion(XJMapActivity activity, LocationRegion region) {
        activity.showRegion(region);
    }

    public static String getRegionDisplayName(XJMapActivity activity, LocationRegion region) {
        return activity.getRegionDisplayName(region);
    }

    public static boolean setFriendVisible(XJMapActivity activity, boolean visible) {
        activity.friendVisible = visible;
        return visible;
    }

    /**
     * The save runs in the background, so leaving the screen right away does not wait for it.
     */
    private void onFeedbackAutoSubmitClick(View view) {
        submitFeedback(true);
        onBackPressed();
    }

    private void onFeedbackSubmitClick(View view) {
        submitFeedback(false);
        onBackPressed();
    }

    private void onResetNavigationClick(View view) {
        // Resets the navigation state to 0 and lets onNavigationStateChanged redraw for it.
        navigationState = 0;
        onNavigationStateChanged();
    }

    private void setPanelVisible(boolean visible) {
        if (panelView == null) return;
        if (visible) {
            panelView.show();
        } else {
            panelView.hide();
        }
    }

    /**
     * isPromoted comes from the auto-submit button. In that case no toast is shown for the save
     * result.
     */
    private void submitFeedback(final boolean isPromoted) {
        updateCompassState(isPromoted);
        ParseObject message = new FeedBack();
        message.put("score", dataPanel.getScore());
        message.put("comments", dataPanel.getComments());
        message.put("content", dataPanel.getContent());
        message.put("startName", infoPanel.getStartRegion());
        message.put("targetName", infoPanel.getTargetRegion());
        message.put("isSimulation", navigationMode == NAVIGATION_MODE_SIMULATION);
        // The project is stored as a Parse pointer built from its objectId alone, without fetching
        // the object.
        message.put("project", ParseObject.createWithoutData("MappingProject", project.getObjectId()));
        message.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (!isPromoted) {
                    if (e == null) {
                        T.showShort(getString(R.string.ipsmap_upload_feedback_sucess));
                    } else {
                        T.showShort(getString(R.string.ipsmap_upload_feedback_error));
                    }
                }
            }
        });
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Does nothing while a share dialog is already showing, or when there is no group to share.
     */
    private void shareLocation(View view) {
        if (floorListAdapter != null && floorListAdapter.isShowing()) {
            return;
        }
        if (locationShare == null || TextUtils.isEmpty(locationShare.getGroupId())) {
            return;
        }
        String mapId = project.getObjectId();
        String locShareId = locationShare.getGroupId();
        String url = "https://map.indoormap.example/share?map_id=" + mapId +
                "&group_id=" + locShareId +
                "&app_name=" + Constants.getAppName(appContext) +
                "&pkg_name=" + getPackageName() +
                "&scheme=" + XJLocationSDK.app.getScheme();
        String mapName = project.getName();
        floorListAdapter = new ShareDialog(appContext, url, "你的好友邀请你加入位置共享", mapName, null
                , "locShare", new ViewClickRelay(this, 11));
        floorListAdapter.show(contentFrame2);
        // Slides the search bar up by the share dialog's height over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(searchLayout2, "translationY",
                new float[]{searchLayout2.getTranslationY(), -floorListAdapter.getHeight()});
        animator.setDuration(300).start();
    }

    public static void applyDisplayMode(XJMapActivity activity, boolean enabled) {
        activity.applyDisplayMode(enabled);
    }

    public static String setFloorName(XJMapActivity activity, String name) {
        activity.floorName = name;
        return name;
    }

    public static void updateCarCheck(XJMapActivity activity, LocationRegionData regionData) {
        activity.updateCarCheck(regionData);
    }

    public static String setCurrentFloor(XJMapActivity activity, String floor) {
        activity.currentFloor = floor;
        return floor;
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    /**
     * The refresh timer is cancelled before the state moves to 4, so no countdown runs on after
     * navigation ends.
     */
    private void onEndNavigationClick(View view) {
        cancelRefreshTimer();
        navigationState = 4;
        onNavigationStateChanged();
    }

    /**
     * Stored JSON replaces carCheckData only when it is non-empty. Otherwise the previous object
     * is kept. The car buttons are refreshed either way.
     */
    public void refreshCarCheckData() {
        String data = SpUtils.getCarCheckDatas(appContext, project.getObjectId());
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            carCheckData = gson.fromJson(data, CarCheckData.class);
        }
        updateCarButtons();
    }

    public static NavigationService setFloorManager(XJMapActivity activity, NavigationService manager) {
        activity.floorManager = manager;
        return manager;
    }

    public static void updateSignalTip(XJMapActivity activity, SAILS.SignalStatus status) {
        activity.updateSignalTip(status);
    }

    /**
     * The dialog title is the region name. The map name carries the floor from infoPanel2, while
     * loc_floor comes from targetRegion.
     */
    private void shareRegion(View view) {
        //分享位置信息
        String regionName = infoPanel2.getRegionName();
        String mapName = project.getName() + "(" + infoPanel2.getFloorName() + ")";
        String mapId = project.getObjectId();
        String floorname = targetRegion.getFloorName();
        double lat = targetRegion.getCenterLatitude();
        double lng = targetRegion.getCenterLongitude();
        String url = "https://map.indoormap.example/share?map_id=" + mapId +
                "&loc_name=" + regionName +
                "&loc_floor=" + floorname +
                "&lat=" + lat +
                "&lng=" + lng +
                "&app_name=" + Constants.getAppName(appContext) +
                "&pkg_name=" + getPackageName() +
                "&scheme=" + XJLocationSDK.app.getScheme();
        floorListAdapter = new ShareDialog(appContext, url, regionName, mapName, null
                , "locRegion", new ViewClickRelay(this, 3));
        floorListAdapter.show(contentFrame2);
        ObjectAnimator animator = ObjectAnimator.ofFloat(searchLayout2, "translationY",
                new float[]{searchLayout2.getTranslationY(), -floorListAdapter.getHeight()});
        animator.setDuration(300).start();
        // The region popup is dismissed after the share dialog is shown.
        infoPanel2.dismiss();
        MixpanelEvent.locShareLocRegion(regionName);
    }

    /**
     * Saving needs a current location. Without one, nothing is saved and only a log line is
     * written. With a panel, it also shows the floor and region.
     */
    private void updateCarCheck(LocationRegionData regionData) {
        if (hasCurrentLocation()) {
            if (carCheckPanel != null) {
                carCheckPanel.setFloor(sailsEngine.getFloor());
                carCheckPanel.setRegionName(regionData.getName());
                carCheckPanel.show();
                carCheckPanel.setMessage(getString(R.string.ipsmap_update_sucess));
                saveCarCheck(regionData);
                T.showLong(getString(R.string.ipsmap_update_car_sucess));
                refreshCarCheckData();
            } else {
                saveCarCheck(regionData);
                T.showLong(R.string.ipsmap_update_car_sucess);
                refreshCarCheckData();
            }
        } else {
            L.e("lll", getString(R.string.ipsmap_no_location));
        }
    }
}
