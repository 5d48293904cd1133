package com.alveno.map.ui.activity;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alveno.location.xunjimap.model.bean.DataHolder;
import com.alveno.location.xunjimap.model.bean.Floor;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.parse.LocationShare;
import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.location.xunjimap.utils.SpUtils;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.map.R;
import com.alveno.map.adapter.search.RegionAdapter;
import com.alveno.map.base.BaseIpsMapActivity;
import com.alveno.map.model.bean.CarCheckData;
import com.alveno.map.query.MapDataPresenter;
import com.alveno.map.presenter.contract.LocationListener2;
import com.alveno.map.service.FloorItem;
import com.alveno.map.ui.widget.ArrivalHintView;
import com.alveno.map.ui.widget.BottomSheetRegionList;
import com.alveno.map.ui.widget.CarCheckAdapter;
import com.alveno.map.ui.widget.ConfirmDialog;
import com.alveno.map.ui.widget.InfoCard;
import com.alveno.map.ui.widget.InfoPanel;
import com.alveno.map.ui.widget.NavFinishTopPopup;
import com.alveno.map.ui.widget.NavPreBottomPopup;
import com.alveno.map.ui.widget.NavigationDialog;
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
import java.util.Timer;
import java.util.TimerTask;

public class XJMapActivity extends BaseIpsMapActivity<MapDataPresenter> implements View.OnClickListener, LocationListener2, SwipeRefreshLayout.OnRefreshListener {

    private SAILSMapView mapView;
    private InfoPanel infoWidget;
    private ImageView locateImage;
    private ImageView backPositionButton;
    private TextView floorLabel;
    private RelativeLayout topLayout;
    private LinearLayout floorInfoLayout;
    private FrameLayout contentFrame2;

    private LinearLayout bottomContainer;

    private RelativeLayout searchLayout2;

    private BottomSheetRegionList panelView;
    private RelativeLayout backPositionLayout;
    private LinearLayout bottomPanel;
    private RelativeLayout headerLayout;

    private LinearLayout searchLayout;
    private TextView addressText;
    private EditText addressEdit;
    private ImageView arrowingIcon;
    private ImageView backIcon;

    private ImageView backIcon2;
    private ImageView eyeIcon;
    private ImageView routeIcon;
    private ImageView friendIcon;

    private TextView floorNameView;
    private TextView countText;
    private TextView scaleText;
    private ProgressBar loadingBar;
    private TextView titleLabel;
    private SeekBar seekBar;
    private RelativeLayout overlayLayout;

    private RelativeLayout bottomPanel3;

    private InfoCard infoPanel3;

    private LocationShare locationShare;

    private Button confirmButton;
    private Button cancelButton;
    private ConfirmDialog confirmDialog;

    private boolean isAutoLocating = false;
    private boolean autoFollow = true;
    private boolean friendVisible = false;
    private boolean autoCenter = true;
    private boolean autoFollow2 = true;
    private boolean isLoaded = false;

    private SAILS sailsEngine;//定位引擎
    private RegionAdapter adapter;

    private boolean carCheckDone = false;
    /**
     * Also selects the engine mode in updateSailsMode; updateNavigationState resets it to 1, or to
     * 2 for a WiFi project, whenever the state returns to 0.
     */
    private int navigationMode = 1;//导航模式，0.模拟导航 1.正常导航 2.WIfi
    private NavigationDialog navigationDialog;
    /**
     * Values used here are 0, 1, 2, 3, 4 and 6; updateNavigationState and animateBottomSheet
     * switch on them and ignore any other value.
     */
    private int navigationState = 0;//导航状态
    private MarkerManager markerManager;
    private List<SAILS.GeoNode> geoNodes;
    private PathRoutingManager routingManager;
    private LocationUploadTask locationUploadTask;

    private CarCheckData carCheckData;
    private CarCheckAdapter carCheckAdapter;
    private String buildingName = "";
    private String currentFloor;
    private LinkedHashMap<Integer, Floor> floorMap = new LinkedHashMap<>();
    private LocationRegion startRegion;
    private LocationRegion targetRegion;
    private LocationRegionData friendRegion;
    private List<OverlayItem> overlayItems;
    private List<OverlayItem> beaconItems;
    private List<FloorItem> deviceList;
    private List<FloorItem> endFloorNodes;
    private ArrayList<Marker> markerList;
    private ArrayList<Marker> endFloorMarkers;
    private List<OverlayItem> routeOverlayItems;

    private ListOverlay listOverlay;
    private ListOverlay routeLabelOverlay;
    private ListOverlay friendOverlay;

    private NavPreBottomPopup locationPanel;
    private ArrivalHintView arrivalHintView;
    private ShareDialog floorListAdapter;

    private NavFinishTopPopup infoPanel;
    private WheelPicker floorPicker2;
    private Marker selfMarker;
    private TextOverlay selfLabelOverlay;
    private int floorIndex2;
    private String floorDescription = "";
    private boolean targetReached = false;
    private int remainingTime = 0;
    private int floorIndex;
    private int locateTicks;
    private int countdownSeconds = 5;
    private boolean isTracking;
    private boolean isSignalVisible;
    private double navigationZoom;
    private Timer navigationTimer;
    private Timer locationTimer;
    private Timer animationTimer;
    private Timer countdownTimer;

    /**
     * Shows which floor is being viewed and then fades the floor banner out over 4 seconds.
     */
    private void refreshFloorInfo() {
        floorInfoLayout.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        addressText.setVisibility(View.GONE);
        floorNameView.setVisibility(View.GONE);
        // The old self marker and label are cleared and listOverlay is taken off the map first, so
        // switching floors never leaves a stale marker or adds the overlay twice.
        routeOverlayItems.clear();
        if (mapView.getDynamicOverlays().contains(listOverlay)) {
            mapView.getDynamicOverlays().remove(listOverlay);
        }
        if (sailsEngine.getFloor().equals(currentFloor)) {
            floorLabel.setText(getString(R.string.ipsmap_location_now) + IpsUtils.getFloorDescription(sailsEngine, sailsEngine.getFloor()));
            eyeIcon.setBackground(appContext.getResources().getDrawable(R.drawable.ipsmap_mylocation_black));
        } else {
            floorLabel.setText(getString(R.string.ipsmap_look_over) + IpsUtils.getFloorDescription(sailsEngine, currentFloor));
            // A translucent "you are here" marker is drawn only when browsing another floor,
            // location is on and the mode is not simulation (0).
            if (isLocationEnabled() && navigationMode != 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.ipsmap_loc_point_translucent);
                selfMarker = new Marker(new GeoPoint(sailsEngine.getLatitude(), sailsEngine.getLongitude()), Marker.boundCenter(drawable));
                TextPaint v_text = new TextPaint();
                v_text.setAntiAlias(true);
                v_text.setTextSize(30.0f);
                v_text.setTextAlign(Paint.Align.CENTER);
                v_text.setColor(Color.GRAY);
                selfLabelOverlay = new TextOverlay(new GeoPoint(sailsEngine.getLatitude(), sailsEngine.getLongitude()), "  -  - 你在" + IpsUtils.getFloorDescription(sailsEngine, sailsEngine.getFloor()), v_text, v_text);
                routeOverlayItems.add(selfMarker);
                routeOverlayItems.add(selfLabelOverlay);
                mapView.getDynamicOverlays().add(listOverlay);
            }
            eyeIcon.setBackground(appContext.getResources().getDrawable(R.drawable.ipsmap_eyes));
        }
        ObjectAnimator.ofFloat(floorInfoLayout, "alpha", 1.0f, 0.0f).setDuration(4000).start();
    }

    /**
     * Collects the searchable regions of every floor, each tagged with the name of the building it
     * lies in.
     */
    private ArrayList<LocationRegionData> buildLocationRegionList() {
        String floorName;
        ArrayList<LocationRegionData> arrayList = new ArrayList<>();
        List<String> floorList = sailsEngine.getFloorNameList();
        if (floorList != null) {
            for (int i = 0; i < floorList.size(); i++) {
                floorName = floorList.get(i);
                List<LocationRegion> regions = sailsEngine.getLocationRegionList(floorName);
                if (regions != null) {
                    for (LocationRegion region : regions) {
                        String subName = sailsEngine.getInBuildingName(region.getCenterLongitude(), region.getCenterLatitude()) != null ?
                                sailsEngine.getInBuildingName(region.getCenterLongitude(), region.getCenterLatitude()).label : "";
                        String type = region.type;
                        // Regions of type freedom, boundary or lock are not offered as places to
                        // pick.
                        if (type != null && (type.equals("freedom") || type.equals("boundary") || type.equals("lock"))) {
                            continue;
                        }
                        arrayList.add(new LocationRegionData(region.getName(),
                                subName,
                                region.getFloorName(),
                                region.type,
                                region.subtype,
                                region.getCenterLongitude(),
                                region.getCenterLatitude()
                        ));
                    }
                }
            }
        }
        // An empty result, including a null floor list, falls back to the regions held in
        // DataHolder, so the caller never gets an empty list while DataHolder has data.
        return arrayList.size() == 0 ? DataHolder.getInstance().getLocationRegions() : arrayList;
    }

    /**
     * Rebuilds the friend, start and target markers for the floor being browsed. It does nothing
     * until both start and target are set.
     */
    private void drawRouteMarkers() {
        if (startRegion == null) {
            return;
        }
        if (targetRegion == null) {
            return;
        }
        overlayItems.clear();
        sailsEngine.clearRouteCache();
        if (friendRegion != null) {
            // The friend marker is shown only while the browsed floor is the friend's floor.
            if (mapView.getCurrentBrowseFloorName().equals(friendRegion.getFloorName())) {
                Marker originMarker = new Marker(new GeoPoint(friendRegion.getLatitude(), friendRegion.getLongitude()),
                        Marker.boundCenterBottom(getResources().getDrawable(R.drawable.ipsmap_loc_point_friend)));
                overlayItems.add(originMarker);
            }
        }
        if (getRegionFloorName(startRegion) != null && getRegionFloorName(startRegion).equals(mapView.getCurrentBrowseFloorName())) {
            GeoPoint originPoint = new GeoPoint(startRegion.getCenterLatitude(), startRegion.getCenterLongitude());
            Marker originMarker = new Marker(originPoint, Marker.boundCenterBottom(getResources().getDrawable(R.drawable.ipsmap_loc_point_start)));
            overlayItems.add(originMarker);
        }
        // The target is drawn when it is on the start's floor, or when routing from MY_LOCATION
        // and the target is on the engine's current floor. It stays hidden once the target is
        // reached.
        if ((getRegionFloorName(startRegion) != null && targetRegion.getFloorName().equals(getRegionFloorName(startRegion))) ||
                (startRegion == PathRoutingManager.MY_LOCATION && targetRegion.getFloorName().equals(sailsEngine.getFloor()))) {
            if (!targetReached) {
                GeoPoint dstPoint = new GeoPoint(targetRegion.getCenterLatitude(), targetRegion.getCenterLongitude());
                Marker dstMarker = new Marker(dstPoint, Marker.boundCenterBottom(getResources().getDrawable(R.drawable.ipsmap_loc_point_target)));
                overlayItems.add(dstMarker);
            }
        }
        routingManager.setRouteMode(10);
        routingManager.enableHandler();
        // Removing before adding keeps a single copy of friendOverlay and places it last in the
        // dynamic overlay list.
        if (mapView.getDynamicOverlays().contains(friendOverlay)) {
            mapView.getDynamicOverlays().remove(friendOverlay);
        }
        mapView.getDynamicOverlays().add(friendOverlay);

    }

    public static RelativeLayout getOverlayLayout(XJMapActivity activity) {
        return activity.overlayLayout;
    }

    /**
     * Slides the header up by the height of the panel that belongs to the current navigation
     * state. For example, state 1 lifts it by a fixed 150 dp, converted to pixels, and state 6
     * returns it to 0.
     */
    private void animateBottomSheet() {
        float currentTranslationY = headerLayout.getTranslationY();
        float targetTranslationY;
        switch (navigationState) {
            case 0:
                targetTranslationY = infoWidget != null ? -infoWidget.getPanelHeight() : 0;
                break;
            case 1:
                targetTranslationY = -DensityUtils.dp2px(appContext, 150);
                break;
            case 2:
                targetTranslationY = -panelView.getPanelHeight();
                break;
            case 3:
                targetTranslationY = -locationPanel.getPanelHeight();
                break;
            case 4:
                targetTranslationY = -infoPanel3.getPanelHeight();
                break;
            case 6:
                targetTranslationY = 0;
                break;
            // Any other state, including 5, leaves the header where it is.
            default:
                return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(headerLayout, "translationY", currentTranslationY, targetTranslationY);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Static setters like this one return the assigned value, the same way an assignment
     * expression does.
     */
    public static int setFloorIndex(XJMapActivity activity, int floorIndex) {
        activity.floorIndex = floorIndex;
        return floorIndex;
    }

    /**
     * Restarts the 5-second countdown. The first tick comes after 100 ms and the rest follow every
     * second.
     */
    private void startCountdown() {
        stopNothingCheck();
        countdownSeconds = 5;
        countdownTimer = new Timer();
        countdownTimer.schedule(new CountdownTask(), 100, 1000);
    }

    public static int setFloorIndex2(XJMapActivity activity, int floorIndex2) {
        activity.floorIndex2 = floorIndex2;
        return floorIndex2;
    }

    /**
     * The previous timer is cancelled first so only one timer posts animation ticks every 100 ms.
     */
    private void startAnimationTimer() {
        if (animationTimer != null) {
            animationTimer.cancel();
        }
        animationTimer = new Timer();
        animationTimer.schedule(new AnimationTickTask(), 100, 100);
    }

    public static boolean setTracking(XJMapActivity activity, boolean isTracking) {
        activity.isTracking = isTracking;
        return isTracking;
    }

    /**
     * Counts elapsed navigation time upward from 0, one tick per second, starting one second after
     * the call.
     */
    private void startElapsedTimer() {
        remainingTime = 0;
        navigationTimer = new Timer();
        navigationTimer.schedule(new CountdownTask2(), 1000, 1000);
    }

    public static void refreshRouteOverlays(XJMapActivity activity) {
        activity.refreshRouteOverlays();
    }

    /**
     * Location is shared every 5 seconds, and the first upload happens 5 seconds after the start.
     */
    private void startLocationUploadTimer() {
        locationTimer = new Timer();
        locationUploadTask = new LocationUploadTask();
        locationTimer.schedule(locationUploadTask, 5000, 5000);
    }

    public static int setNavigationMode(XJMapActivity activity, int navigationMode) {
        activity.navigationMode = navigationMode;
        return navigationMode;
    }

    /**
     * Clears the car check data in memory and also stores an empty value under the project's
     * object id, so the cleared state remains after a restart.
     */
    private void clearCarCheck() {
        if (carCheckData != null) {
            carCheckData.clear();
            SpUtils.setCarCheckDatas(appContext, "", project.getObjectId());
            carCheckAdapter.refresh();
            refreshCarCheckData();
        } else {
            T.showShort(getString(R.string.ipsmap_query_error));
        }
    }

    public static void setPanelVisible(XJMapActivity activity, boolean visible) {
        activity.setPanelVisible(visible);
    }

    /**
     * Publishes the current position to the shared location record. It returns silently with no
     * share object, while the engine is stopped, or while location is off.
     */
    private void uploadLocationToParse() {
        if (locationShare == null) {
            return;
        }
        if (!sailsEngine.isLocationEngineStarted()) {
            return;
        }
        if (!isLocationEnabled()) {
            return;
        }
        ParseGeoPoint locationPoint = new ParseGeoPoint(sailsEngine.getLatitude(), sailsEngine.getLongitude());
        String floorName = sailsEngine.getFloor();
        locationShare.put("floor", floorName);
        locationShare.put("location", locationPoint);
        // isQuit is set to false on every upload, so the record reads as active for as long as
        // uploads continue.
        locationShare.put("isQuit", false);
        // The save runs in the background, so this method returns before the upload finishes.
        locationShare.saveInBackground(new com.google.firebase.c_2(7));
    }

    public static boolean setSignalVisible(XJMapActivity activity, boolean isSignalVisible) {
        activity.isSignalVisible = isSignalVisible;
        return isSignalVisible;
    }

    /**
     * Applies the engine mode for the current navigationMode. Any value other than 0, 1 or 2
     * leaves the engine mode unchanged.
     */
    private void updateSailsMode() {
        if (sailsEngine != null && mapView != null) {
            switch (navigationMode) {
                case 0:
                    sailsEngine.setMode(10240);
                    break;
                case 1:
                    sailsEngine.setMode(2080);
                    break;
                case 2:
                    sailsEngine.setMode(2050);
                    break;
                default:
                    break;
            }
            mapView.setLocatorMarkerVisible(true);
            // Center lock with phone heading is used only when the user is inside this building.
            // Otherwise the map stays freely movable.
            if (sailsEngine.isInThisBuilding()) {
                mapView.setMode(SAILSMapView.LOCATION_CENTER_LOCK | SAILSMapView.FOLLOW_PHONE_HEADING);
            } else {
                mapView.setMode(SAILSMapView.GENERAL);
            }
        }
    }

    public static boolean setTargetReached(XJMapActivity activity, boolean targetReached) {
        activity.targetReached = targetReached;
        return targetReached;
    }

    /**
     * Applies the UI and engine side effects of entering the current navigationState.
     */
    private void updateNavigationState() {
        switch (navigationState) {
            case 0:
                searchLayout.setVisibility(View.VISIBLE);
                updateSearchPanel(false);
                // State 0 drops all route, friend and share state, so the next search starts from
                // nothing.
                locationShare = null;
                navigationDialog = null;
                carCheckDone = false;
                addressEdit.setText("");
                startRegion = null;
                targetRegion = null;
                friendRegion = null;
                deviceList = null;
                endFloorNodes = null;
                markerList = null;
                endFloorMarkers = null;
                targetReached = false;
                navigationZoom = project.getNavigationZoom();
                mapView.setLocationMarker(R.drawable.ipsmap_loc_point_sector, R.drawable.ipsmap_loc_point_sector, null, 75);
                if (routingManager != null) {
                    routingManager.disableHandler();
                }
                if (overlayItems != null) {
                    overlayItems.clear();
                }
                if (beaconItems != null) {
                    beaconItems.clear();
                    if (mapView.getDynamicOverlays().contains(routeLabelOverlay)) {
                        mapView.getDynamicOverlays().remove(routeLabelOverlay);
                    }
                }
                if (markerManager != null) {
                    markerManager.clear();
                }
                navigationMode = 1;
                if (project != null) {
                    if (project.isWiFi()) {
                        navigationMode = 2;
                    }
                }
                updateSailsMode();
                autoFollow2 = true;
                // The floor picker appears only for buildings with more than one floor.
                if (floorMap.size() > 1) {
                    floorPicker2.setVisibility(View.VISIBLE);
                    floorPicker2.setSelectedItemPosition(loadNavigationPhotos(project.getFloorName()));
                }
                updateTargetInfo(false);
                setPanelVisible(false);
                updateRegionPanel(false);
                toggleRegionInfo(false);
                setNavigationPanelVisible(false);
                refreshCarCheckData();
                // Without a location fix, the map goes back to the project's default floor, zoom
                // and rotation.
                if (!isLocationEnabled()) {
                    mapView.loadFloorMap(project.getFloorName());
                    mapView.getMapViewPosition().setZoomLevel(Float.parseFloat(project.getZoom() + ""));
                    mapView.setAnimatingToRotationAngle(((float) project.getAngle()));
                    moveMapToCenter();
                    animateBottomSheet();
                }
                break;
            case 1:
                if (floorListAdapter != null) {
                    floorListAdapter.dismiss();
                }
                // Entering state 1 without a target changes nothing.
                if (targetRegion != null) {
                    mapView.setMode(SAILSMapView.GENERAL);
                    updateTargetInfo(true);
                    updateCompassState(false);
                    animateBottomSheet();
                }
                break;
            case 2:
                setPanelVisible(true);
                updateCompassState(false);
                animateBottomSheet();
                clearRouteOverlays();
                break;
            case 3:
                searchLayout.setVisibility(View.GONE);
                // Routing defaults to starting from the user's own location when none was chosen.
                // This must happen before drawRouteMarkers, which returns early while startRegion
                // is null.
                if (isLocationEnabled() && startRegion == null) {
                    setStartRegion(PathRoutingManager.MY_LOCATION);
                }
                drawRouteMarkers();
                updateSearchPanel(false);
                updateTargetInfo(false);
                updateRegionPanel(true);
                updateCompassState(false);
                animateBottomSheet();
                break;
            case 4:
                floorPicker2.setVisibility(View.GONE);
                animateBottomSheet();
                updateRegionPanel(false);
                toggleRegionInfo(true);
                mapView.setLocationMarker(R.drawable.ipsmap_loc_point_nav, R.drawable.ipsmap_loc_point_nav, null, 75);
                // In simulation the engine's simulated position is set to the chosen start, and
                // the route is then taken from MY_LOCATION. updateSailsMode follows so that the
                // simulation mode starts from these coordinates.
                if (navigationMode == 0) {
                    sailsEngine.setSimulationLongitude(startRegion.getCenterLongitude());
                    sailsEngine.setSimulationLatitude(startRegion.getCenterLatitude());
                    sailsEngine.setSimulationFloor(startRegion.getFloorName());
                    routingManager.setStartRegion(PathRoutingManager.MY_LOCATION);
                }
                updateSailsMode();
                updateMapZoom();
                break;
            case 6:
                ArrivalHintView arrivalHint = this.arrivalHintView;
                if (arrivalHint != null && arrivalHint.isShowing()) {
                    arrivalHintView.dismiss();
                }
                reportNavigationStats();
                animateBottomSheet();
                routingManager.disableHandler();
                overlayItems.clear();
                mapView.setLocationMarker(R.drawable.ipsmap_loc_point_arrow, R.drawable.ipsmap_loc_point_arrow, null, 75);
                // The distance figure in the summary is taken from floorIndex and the time from
                // remainingTime.
                infoPanel.setDistanceTime(getString(R.string.ipsmap_distance) + floorIndex + getString(R.string.ipsmap_left_mile) + IpsUtils.getDistanceTime(remainingTime));
                String startLabel;
                String targetLabel;
                // The start label reads "my location" only when the route began there and location
                // is still on. Otherwise the start region's name, building and floor are used,
                // which requires startRegion to be non-null.
                if (startRegion == PathRoutingManager.MY_LOCATION && isLocationEnabled()) {
                    startLabel = getString(R.string.ipsmap_my_location);
                    if (!TextUtils.isEmpty(buildingName)) {
                        startLabel += "    " + buildingName;
                    }
                    startLabel += "(" + floorDescription + ")";
                } else {
                    startLabel = startRegion.getName();
                    startLabel += sailsEngine.getInBuildingName(startRegion.getCenterLongitude(), startRegion.getCenterLatitude()) != null ?
                            "    " + sailsEngine.getInBuildingName(startRegion.getCenterLongitude(), startRegion.getCenterLatitude()).label : "";
                    startLabel += "(" + startRegion.getFloorDescription() + ")";
                }
                infoPanel.setStartRegion(startLabel);
                targetLabel = targetRegion.getName();
                targetLabel += sailsEngine.getInBuildingName(targetRegion.getCenterLongitude(), targetRegion.getCenterLatitude()) != null ?
                        "    " + sailsEngine.getInBuildingName(targetRegion.getCenterLongitude(), targetRegion.getCenterLatitude()).label : "";
                targetLabel += "(" + targetRegion.getFloorDescription() + ")";
                infoPanel.setTargetRegion(targetLabel);
                setNavigationPanelVisible(true);
                // Car check data is cleared only after a normal-mode navigation has actually
                // reached its target, and only once per navigation until state 0 resets
                // carCheckDone.
                if (targetReached && navigationMode == 1 && !carCheckDone) {
                    clearCarCheck();
                }
                finishNavigationView();
                break;
            default:
                break;
        }
    }

    public static RelativeLayout getBottomPanel3(XJMapActivity activity) {
        return activity.bottomPanel3;
    }

    public static LinearLayout getBottomPanel(XJMapActivity activity) {
        return activity.bottomPanel;
    }

    public static boolean isAutoFollow(XJMapActivity activity) {
        return activity.autoFollow;
    }

    public static void updateFloorSwitchMarkers(XJMapActivity activity) {
        activity.updateFloorSwitchMarkers();
    }

    public static void startLocationUpdateTimer(XJMapActivity activity) {
        activity.startLocationUpdateTimer();
    }

    public static int getLocateTicks(XJMapActivity activity) {
        return activity.locateTicks;
    }

    // Returns the value before the increment
    public static int incrementLocateTicks(XJMapActivity activity) {
        return activity.locateTicks++;
    }

    public static List getRouteOverlayItems(XJMapActivity activity) {
        return activity.routeOverlayItems;
    }

    public static ListOverlay getListOverlay(XJMapActivity activity) {
        return activity.listOverlay;
    }

    /**
     * Asks the handler for a location upload (message 0). A tick is skipped when there is no
     * handler.
     */
    public static class LocationUploadTask extends TimerTask {
        private LocationUploadTask() {
        }

        @Override
        public void run() {
            if (getHandler() != null) {
                getHandler().sendEmptyMessage(0);
            }
        }
    }

    /**
     * Posts animation tick message 2. A tick is skipped when there is no handler.
     */
    public static class AnimationTickTask extends TimerTask {
        private AnimationTickTask() {
        }

        @Override
        public void run() {
            if (getHandler() != null) {
                getHandler().sendEmptyMessage(2);
            }
        }
    }

    /**
     * Posts countdown message 1 on every tick.
     */
    public static class CountdownTask extends TimerTask {
        private CountdownTask() {
        }

        @Override
        public void run() {
            getHandler().sendEmptyMessage(1);
        }
    }

    /**
     * Advances the step through getStepIndex2 every second, and cancels the timer returned by
     * getRefreshTimer once the page is 6 or 0.
     */
    public class CountdownTask2 extends TimerTask {
        private CountdownTask2() {
        }

        @Override
        public void run() {
            getStepIndex2(XJMapActivity.this);
            if (getCurrentPage(XJMapActivity.this) == 6 || getCurrentPage(XJMapActivity.this) == 0) {
                getRefreshTimer(XJMapActivity.this).cancel();
            }
        }
    }

}
