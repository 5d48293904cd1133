package com.alveno.map.ui.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alveno.location.xunjimap.XJLocationSDK;
import com.alveno.location.xunjimap.model.bean.AndroidLSRData;
import com.alveno.location.xunjimap.model.bean.Floor;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.PhotoData;
import com.alveno.location.xunjimap.model.parse.App;
import com.alveno.location.xunjimap.model.parse.LocationShare;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.location.xunjimap.utils.MixpanelEvent;
import com.alveno.map.R;
import com.alveno.map.XJMapSDK;
import com.alveno.map.base.BaseIpsMapActivity;
import com.alveno.map.model.bean.IpsUserInfo;
import com.alveno.map.query.MapDataPresenter;
import com.alveno.map.query.view.LocationListener2;
import com.alveno.map.recycler.adapter.RegionAdapter;
import com.alveno.map.adapter.AndroidLsrAdapter;
import com.alveno.map.service.FloorItem;
import com.alveno.map.ui.widget.ArrivalHintView;
import com.alveno.map.ui.widget.ConfirmDialog;
import com.alveno.map.ui.widget.ConfirmDialog2;
import com.alveno.map.ui.widget.InfoCard;
import com.alveno.map.ui.widget.InfoPanel;
import com.alveno.map.ui.widget.LocationListPanel;
import com.alveno.map.ui.widget.NavFinishBottomDialog;
import com.alveno.map.ui.widget.NavFinishTopPopup;
import com.alveno.map.ui.widget.NavPreBottomPopup;
import com.alveno.map.ui.widget.NavTopDialog;
import com.alveno.map.ui.widget.NavigationDialog;
import com.alveno.map.ui.widget.ShareDialog;
import com.alveno.map.ui.widget.wheelview.WheelPicker;
import com.parse.FindCallback;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.MarkerManager;
import com.fenrovia.engine.PathRoutingManager;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.SAILSMapView;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.overlay.ListOverlay;
import com.fenrovia.engine.overlay.Marker;
import com.fenrovia.engine.overlay.OverlayItem;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class XJMapActivity extends BaseIpsMapActivity<MapDataPresenter>
        implements View.OnClickListener, LocationListener2,
        SwipeRefreshLayout.OnRefreshListener {

    // Overlay layers
    private ListOverlay listOverlay;
    private List<OverlayItem> routeOverlayItems;
    private List<OverlayItem> beaconItems;
    private ListOverlay routeLabelOverlay;
    private List<OverlayItem> carMarkers;
    private ListOverlay carOverlay;

    private boolean isLoaded = false;
    private boolean carCheckDone = false;
    private int locationMode;
    /**
     * Keys are floor picker positions and values are their floors. Insertion order is kept for
     * lookups by name.
     */
    private LinkedHashMap<Integer, Floor> floorMap = new LinkedHashMap<>();
    private LocationShare locationShare;
    int currentFloorIndex;
    private ArrayList<AndroidLSRData> androidLsrList;
    private RegionAdapter adapter;
    private boolean isNavigating;
    private SAILS sailsEngine;
    private SAILSMapView mapView;
    private RelativeLayout topLayout;
    private List<FloorItem> deviceList;
    private RelativeLayout searchLayout2;
    private LinearLayout bottomPanel;
    private RelativeLayout bottomHintLayout;
    private boolean targetReached = false;
    private NavigationDialog navigationDialog;
    private LinearLayout bottomContainer;
    private NavTopDialog bottomPanel4;
    private NavFinishTopPopup infoPanel;
    private InfoCard infoPanel3;
    private NavFinishBottomDialog dataPanel;
    private int clickCount;
    private ConfirmDialog bottomPanel3;
    private boolean hasRegionSelected = false;
    private MarkerManager markerManager;
    private LocationListPanel locationListPanel;
    private NavPreBottomPopup locationPanel;
    private RelativeLayout bottomRightLayout;
    private Marker endMarker;
    /**
     * Navigation step from 0 to 5. Most UI changes go through updateNavigationState after this is
     * set.
     */
    private int navigationState = 0;
    private String resultAction = "result_select_my_location";
    private LocationRegion startRegion;
    private LocationRegion targetRegion;
    private Marker currentMarker;
    private String currentFloor;
    private List<OverlayItem> overlayItems;
    private ListOverlay friendOverlay;
    private WheelPicker floorPicker;
    private ShareDialog floorListAdapter;
    private List<PhotoData> photoList;
    private ProgressBar loadingBar;
    private InfoPanel infoWidget;
    private RelativeLayout hintLayout;
    private ImageView backIcon, carIcon, friendIcon, carStatusIcon, routeIcon;
    private ArrayList<Marker> markerList;
    private TextView scaleText, durationText, statusText;
    private Button cancelButton, confirmButton;
    private String clickSource = "Region Click";
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout contentFrame2;
    ArrayList<LocationRegionData> regionDataList2;
    /**
     * Static, so it outlives any one activity instance. It is replaced on every initListeners
     * call.
     */
    private static ActivityHandler locationCache;

    @Override
    public void initListeners() {
        androidLsrList = new ArrayList<>();
        adapter = new RegionAdapter(androidLsrList);
        AndroidLsrAdapter androidLsrAdapter = new AndroidLsrAdapter(appContext, new AndroidLsrAdapter.AndroidLsrClickListener() {
            @Override
            public void onAndroidLsrClick(AndroidLSRData androidLsrData) {
                // The list container is shown and the refresh layout hidden before the download
                // finishes.
                getListContainer(XJMapActivity.this).setVisibility(View.VISIBLE);
                getRefreshLayout(XJMapActivity.this).setVisibility(View.GONE);
                ParseFile file = androidLsrData.getMyFile();
                // The file is fetched in the background. On error, neither the map data nor the
                // status text changes.
                file.getDataInBackground((data, e) -> {
                    if (e == null) {
                        loadLspData(data);
                        getStatusText(XJMapActivity.this).setText(androidLsrData.getName());
                    }
                });
            }
        });
        adapter.setClickHandler(androidLsrAdapter);

        recyclerView.setAdapter(adapter);
        // The refresh spinner is started before the SDK checks, so it is already running if the
        // activity finishes below.
        refreshLayout.setRefreshing(true);
        locationCache = new ActivityHandler(appContext);
        // Without SDK configuration the activity cannot load a map, so it shows a toast, finishes,
        // and returns before any overlays are built.
        if (XJMapSDK.sdkConfig == null) {
            com.alveno.location.xunjimap.utils.T.showShort(R.string.ipsmap_init_ipsmap_fail);
            finish();
            return;
        }
        // Each item list is taken from its own overlay. Later code clears these lists to empty the
        // matching layer.
        listOverlay = new ListOverlay();
        routeOverlayItems = listOverlay.getOverlayItems();
        routeLabelOverlay = new ListOverlay();
        beaconItems = routeLabelOverlay.getOverlayItems();
        carOverlay = new ListOverlay();
        carMarkers = carOverlay.getOverlayItems();
        MixpanelEvent.timeKeepSDK();
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        String androidLsrId = getIntent().getStringExtra("map_id");
        L.e("ddd", "objectId " + androidLsrId);

        App app = XJLocationSDK.app;
        if (app != null) {
            ParseQuery query = app.getProjects().getQuery();
            query.whereEqualTo("visible", true);
            // Outside debug mode, projects flagged isDebug are left out of the query.
            if (!XJLocationSDK.debug) {
                query.whereEqualTo("isDebug", false);
            }
            // CACHE_THEN_NETWORK makes Parse call the callback up to twice, once with cached
            // results and once with network results, so validateGroup must tolerate running twice
            // for the same id.
            query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
            query.findInBackground((FindCallback<ParseObject>) (dataList, e) -> {
                validateGroup(androidLsrId, dataList, e);
            });

            // Load location records for the current project
            if (project != null && !TextUtils.isEmpty(project.getBuildingId()) && !TextUtils.isEmpty(project.getName()))
                presenter.loadLocationRecords(androidLsrList, project.getBuildingId(), project.getName());
        } else {
            // Without the location SDK app the activity logs the failure and finishes.
            L.e(getPackageName(), getString(R.string.ipsmap_init_ipsmap_fail));
            finish();
            return;
        }
    }

    private void registerFloorChangeListener(String floor) {
        L.e("change", "sails.setOnFloorChangeListener");
        // runOnUiThread makes the map action run on the UI thread whichever thread calls this.
        runOnUiThread(new MapActionRunnable(this, 2));
    }

    @Override
    public void setPhotos(List<PhotoData> photoEntries) {
        photoList = photoEntries;
    }

    /**
     * The compass shows only when both a location fix exists and enabled is true. A missing widget
     * makes this a no-op.
     */
    private void updateCompassState(final boolean enabled) {
        if (infoWidget == null) {
            return;
        }
        if (!isLocated()) {
            infoWidget.hide();
        } else {
            if (enabled) {
                infoWidget.show();
            } else {
                infoWidget.hide();
            }
        }
    }

    @Override
    public void onShareListLoaded(String androidLsrId, List<LocationShare> shares) {
        // The first share whose device ID matches this device is reused. Without a match, the user
        // is asked for a name before a share is created.
        for (LocationShare share : shares) {
            if (IpsUtils.getDeviceID().equals(share.getDeviceId())) {
                locationShare = share;
                break;
            }
        }
        if (locationShare != null) {
            // Setting isQuit back to false rejoins an existing share instead of creating a second
            // record for this device.
            locationShare.put("isQuit", false);
            locationShare.saveInBackground(e -> {
                onLocationShareUpdated(androidLsrId, e);
            });
        } else {
            // Falls back to an empty name when there is no user info or the user has no name.
            String name = "";
            IpsUserInfo userInfo = XJMapSDK.userInfo;
            if (null != userInfo && null != userInfo.getName()) {
                name = userInfo.getName();
            }

            locationListPanel = new LocationListPanel(appContext, name, new LocationListPanel.NameInputListener() {
                @Override
                public void onCancel() {
                    // Cancelling the name prompt returns to state 0.
                    setNavigationState(XJMapActivity.this, 0);
                    handleStateChange(XJMapActivity.this);
                }

                @Override
                public void onNameConfirmed(String s) {
                    showMessage(XJMapActivity.this, androidLsrId, s, false);
                }
            });
            locationListPanel.show();
        }
    }

    // Show/hide the region info panels
    private void toggleRegionInfo(boolean show) {
        if (show) {
            infoPanel.show(contentFrame2);
            infoPanel3.show(contentFrame2);
            String description = "";
            // The building label is added only when the target center lies inside a named
            // building. Example: "B" + "3F" + "  " + "Lobby" gives "B3F  Lobby".
            if (targetRegion != null && sailsEngine.getInBuildingName(targetRegion.getCenterLongitude(), targetRegion.getCenterLatitude()) != null) {
                description += sailsEngine.getInBuildingName(targetRegion.getCenterLongitude(), targetRegion.getCenterLatitude()).label;
            }
            if (targetRegion != null) {
                description = description + targetRegion.getFloorDescription() + "  " + targetRegion.getName();
            }
            infoPanel3.setTitle(description);
            topLayout.setVisibility(View.INVISIBLE);
        } else {
            infoPanel.dismiss();
            infoPanel3.dismiss();
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    // Stop sharing location
    private void stopLocationShare(DialogInterface dialog, int which) {
        // With no share record there is nothing to save, so the state is reset to 0 straight away.
        if (locationShare != null) {
            locationShare.put("isQuit", true);
            locationShare.saveInBackground(new MapEventRelay(this, 15));
        } else {
            com.alveno.location.xunjimap.utils.T.showShort(R.string.ipsmap_stop_loc_share);
            navigationState = 0;
            updateNavigationState();
        }
    }

    private void onRegionClicked(final List regionList) {
        if (hasRegionSelected) {
            com.alveno.location.xunjimap.utils.T.showShort(getString(R.string.ipsmap_toast_canot_click));
            return;
        }
        LocationRegion firstRegion = (LocationRegion) regionList.get(0);
        double clickLat = firstRegion.getCenterLatitude();
        double clickLng = firstRegion.getCenterLongitude();
        // Ignore clicks on the regions already holding a route marker
        if (currentMarker != null && endMarker != null) {
            GeoPoint currentPoint = currentMarker.getGeoPoint();
            GeoPoint endPoint = endMarker.getGeoPoint();
            // Exact double comparison of region centers: a click is ignored only if its center
            // equals a route marker point bit for bit.
            if (currentPoint.latitude == clickLat && currentPoint.longitude == clickLng) {
                return;
            }
            if (endPoint.latitude == clickLat && endPoint.longitude == clickLng) {
                return;
            }
        }

        if (regionList.size() > 0) {
            // When carCheckDone is false, a click in states 0 or 1 makes the region the search
            // focus and moves to state 1. In state 3 it asks whether to use the region as the new
            // start.
            if (!carCheckDone && (navigationState == 0 || navigationState == 1)) {
                mapView.setMode(SAILSMapView.GENERAL);
                clickSource = "Region Click";
                focusSearchRegions(regionList, false);
                navigationState = 1;
                updateNavigationState();
            } else if (!carCheckDone && navigationState == 3) {
                // Compared by reference, so clicking the current target or start region does
                // nothing in state 3.
                if (regionList.get(0) == targetRegion || (startRegion != null && regionList.get(0) == startRegion)) {
                    return;
                }
                String regionName = "";
                if (!TextUtils.isEmpty(firstRegion.getName())) {
                    regionName = firstRegion.getName();
                } else {
                    regionName = getString(R.string.ipsmap_this_location);
                }
                String message = getString(R.string.ipsmap_set_content) + regionName + getString(R.string.ipsmap_settting_at);
                ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(appContext, null, null, message);
                confirmDialog2.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBeaconItems(XJMapActivity.this).clear();
                        getRouteItems(XJMapActivity.this).clear();
                        chooseStartRegion(XJMapActivity.this, (LocationRegion) regionList.get(0));
                        refreshMapState(XJMapActivity.this);
                        getMarkerPopup(XJMapActivity.this).setStartFloor(getRegionName(XJMapActivity.this, getStartRegion(XJMapActivity.this)));
                        if (getStartRegion(XJMapActivity.this).getName().equals(getString(R.string.ipsmap_my_location))) {
                            getMarkerPopup(XJMapActivity.this).setMyLocation(true);
                        } else {
                            getMarkerPopup(XJMapActivity.this).setMyLocation(false);
                        }
                        getMarkerPopup(XJMapActivity.this).setStartName(getStartRegion(XJMapActivity.this).getName());
                        getMarkerPopup(XJMapActivity.this).setStartBuilding(getRegionBuilding(XJMapActivity.this, getStartRegion(XJMapActivity.this)));
                        confirmDialog2.dismiss();
                    }
                });
                confirmDialog2.setNegativeListener(new android.view.View.OnClickListener() {
                    public void onClick(View view) {
                        getBeaconItems(XJMapActivity.this).clear();
                        getRouteItems(XJMapActivity.this).clear();
                        getMarkerManager(XJMapActivity.this).clear();
                        // Declining does not set a new start; the click is handled as a result
                        // selection with the existing start kept.
                        handleResults(XJMapActivity.this, regionList, false);
                        if (getEndRegion(XJMapActivity.this) != null && getStartRegion(XJMapActivity.this) != null) {
                            refreshMapState(XJMapActivity.this);
                            getWheelPicker(XJMapActivity.this).setSelectedItemPosition(lookupRegionIndex(XJMapActivity.this, getRegionFloor(XJMapActivity.this, getStartRegion(XJMapActivity.this))));
                        } else {
                            String region = getRegionFloor(XJMapActivity.this, getEndRegion(XJMapActivity.this));
                            int position = lookupRegionIndex(XJMapActivity.this, region);
                            getWheelPicker(XJMapActivity.this).setSelectedItemPosition(position);
                        }
                        getMarkerPopup(XJMapActivity.this).setEndRegion(getEndRegion(XJMapActivity.this));
                        getMarkerPopup(XJMapActivity.this).setEndBuilding(getRegionBuilding(XJMapActivity.this, getEndRegion(XJMapActivity.this)));
                        confirmDialog2.dismiss();
                    }
                });
                confirmDialog2.show();
            } else if (carCheckDone) {
                if (floorListAdapter != null) {
                    floorListAdapter.dismiss();
                }
                if (navigationState == 1) {
                    navigationState = 0;
                    updateTargetInfo(false);
                    animateBottomSheet();
                } else if (navigationState == 0) {
                    new ArrivalHintView(appContext, getString(R.string.ipsmap_confirm_region_unclick), (DialogInterface.OnClickListener) (dialog, which) -> {

                    });
                }
            }
            // This logs whatever targetRegion holds after the branch above, which may be a target
            // chosen earlier.
            if (targetRegion != null) {
                logRegionClick(targetRegion.getName());
            }
        }
    }

    // Show/hide route panel
    private void updateRegionPanel(boolean show) {
        if (show) {
            // The start shows as "my location" only while a fix exists. Otherwise MY_LOCATION is
            // passed on like any other start region.
            if (startRegion == PathRoutingManager.MY_LOCATION && isLocated()) {
                locationPanel.setMyLocation(true);
                locationPanel.setStartName(getString(R.string.ipsmap_my_location));
                locationPanel.setStartFloor(IpsUtils.getFloorDescription(sailsEngine, sailsEngine.getFloor()));
            } else {
                locationPanel.setMyLocation(false);
                if (startRegion != null) {
                    locationPanel.setStartRegion(startRegion);
                }
            }
            locationPanel.setStartBuilding(getBuildingLabel(startRegion));
            locationPanel.setEndRegion(targetRegion);
            locationPanel.setEndBuilding(getBuildingLabel(targetRegion));
            locationPanel.show(contentFrame2);
            // These controls are hidden while the route panel shows, and the hide branch does not
            // restore them.
            carIcon.setVisibility(View.GONE);
            bottomHintLayout.setVisibility(View.GONE);
            carStatusIcon.setVisibility(View.GONE);
            bottomRightLayout.setVisibility(View.GONE);
        } else {
            locationPanel.dismiss();
        }

    }

    // Handle location mode transitions
    private void onLocationModeChanged(int locationMode) {
        this.locationMode = locationMode;
        showScaleBar(locationMode);

        // Both center lock and phone heading show the sector marker. Center lock alone shows the
        // arrow. Neither shows the arrow only when the located floor is the one displayed. The
        // marker is left alone in states 4 and 5.
        if (((locationMode & SAILSMapView.LOCATION_CENTER_LOCK) == SAILSMapView.LOCATION_CENTER_LOCK) &&
                ((locationMode & SAILSMapView.FOLLOW_PHONE_HEADING) == SAILSMapView.FOLLOW_PHONE_HEADING)) {
            if (navigationState != 4 && navigationState != 5) {
                mapView.setLocationMarker(R.drawable.ipsmap_loc_point_sector, R.drawable.ipsmap_loc_point_sector, null, 75);
            }
            backIcon.setImageResource(R.drawable.ipsmap_loc_lock_center3);
            // The floor picker is synced to the located floor only when there is more than one
            // floor to choose from.
            if (isLocated() && floorMap.size() > 1) {
                floorPicker.setSelectedItemPosition(loadNavigationPhotos(sailsEngine.getFloor()));
            }
            if (navigationState == 5) {
                cancelRefreshTimer();
                navigationState = 4;
                updateNavigationState();
            }
        } else if ((locationMode & SAILSMapView.LOCATION_CENTER_LOCK) == SAILSMapView.LOCATION_CENTER_LOCK) {
            if (navigationState != 4 && navigationState != 5) {
                mapView.setLocationMarker(R.drawable.ipsmap_loc_point_arrow, R.drawable.ipsmap_loc_point_arrow, null, 75);
            }
            backIcon.setImageResource(R.drawable.ipsmap_loc_lock_center2);
            if (sailsEngine != null && isLocated() && floorMap.size() > 1 && floorMap != null && floorPicker != null) {
                floorPicker.setSelectedItemPosition(loadNavigationPhotos(sailsEngine.getFloor()));
            }
            if (navigationState == 5) {
                cancelRefreshTimer();
                navigationState = 4;
                updateNavigationState();
            }
        } else {
            if (isLocated() && sailsEngine.getFloor().equals(currentFloor) && navigationState != 4 && navigationState != 5) {
                mapView.setLocationMarker(R.drawable.ipsmap_loc_point_arrow, R.drawable.ipsmap_loc_point_arrow, null, 75);
            }
            backIcon.setImageResource(R.drawable.ipsmap_loc_lock_center1);
            // Leaving center lock while in state 4 moves to state 5. Re-entering a lock mode from
            // state 5 cancels the refresh timer and returns to state 4.
            if (navigationState == 4) {
                navigationState = 5;
            }
        }
    }

    private int getRegionFloorNumber(LocationRegion region) {
        // A null region gives Integer.MAX_VALUE, so a missing region compares above every real
        // floor. MY_LOCATION has no floor of its own and takes the engine's current floor number.
        return region == null ? Integer.MAX_VALUE : (region == PathRoutingManager.MY_LOCATION ? sailsEngine.getFloorNumber() : region.getFloorNumber());
    }

    // Handle search result selection
    private void onSearchResultSelected(int position) {
        // Only selections made for the target are recorded as coming from search. The click source
        // is otherwise left unchanged.
        if (resultAction.equals("target")) {
            clickSource = "Search";
        }
        selectResult(position, resultAction, true);
    }

    private void saveBuildingNote(final String androidLsrId) {
        presenter.loadGroupShares(project.getObjectId(), androidLsrId);
        if (infoWidget != null) {
            infoWidget.hide();
        }
    }

    /**
     * Steps 3 and 4 only animate the bottom sheet. Step 5 resets states 0 to 2 to state 0, and in
     * state 3 rebuilds the route markers and reshows the route panel.
     */
    private void onNavigationStep(int step) {
        if (step == 3 || step == 4) {
            animateBottomSheet();
        } else if (step == 5) {
            if (navigationState == 0 || navigationState == 2 || navigationState == 1) {
                navigationState = 0;
                updateNavigationState();
            } else if (navigationState == 3) {
                animateBottomSheet();
                overlayItems.clear();
                markerManager.clear();
                if (targetRegion != null) {
                    ArrayList<LocationRegion> regions = new ArrayList<>();
                    regions.add(targetRegion);
                    focusSearchRegions(regions, false);
                }
                if (startRegion != null) {
                    setStartRegion(startRegion);
                }
                drawRouteMarkers();
                locationPanel.show(contentFrame2);
            }
        }
    }

    /**
     * Matches the DialogInterface.OnClickListener signature so it can be passed as a method
     * reference.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showTargetMarker(final String s) {
        if (regionDataList2 != null && regionDataList2.size() != 0) {
            // This removes every "F", not just a suffix. For example "3F" becomes "3" and "B1F"
            // becomes "B1", matching the floor names in regionDataList2.
            String targetFloor = s.contains("F") ? s.replace("F", "") : s;
            if (overlayItems != null) {
                overlayItems.clear();
            }
            if (markerManager != null) {
                markerManager.clear();
            }
            // One search marker is added for every region entry whose floor name matches. Markers
            // from earlier calls were cleared above.
            for (int i = 0; i < regionDataList2.size(); i++) {
                LocationRegionData temp = regionDataList2.get(i);
                if (temp.getFloorName().equals(targetFloor)) {
                    final GeoPoint geoPoint = new GeoPoint(temp.getLatitude(), temp.getLongitude());
                    Drawable drawable = getResources().getDrawable(R.drawable.ipsmap_loc_point_search);
                    Marker marker = new Marker(geoPoint, Marker.boundCenterBottom(drawable));
                    overlayItems.add(marker);
                }
            }
            // The entry at currentFloorIndex gets a target marker in addition to the search marker
            // added above, if it is on the same floor.
            LocationRegionData currentEntry = regionDataList2.get(currentFloorIndex);
            if (currentEntry != null && currentEntry.getFloorName().equals(targetFloor)) {
                final GeoPoint currentPoint = new GeoPoint(currentEntry.getLatitude(), currentEntry.getLongitude());
                Drawable finalDrawable = getResources().getDrawable(R.drawable.ipsmap_loc_point_target);
                Marker finalMarker = new Marker(currentPoint, Marker.boundCenterBottom(finalDrawable));
                overlayItems.add(finalMarker);
            }
            // Removing before re-adding keeps friendOverlay in the dynamic overlays exactly once
            // and puts it at the end of the list.
            if (mapView.getDynamicOverlays().contains(friendOverlay)) {
                mapView.getDynamicOverlays().remove(friendOverlay);
            }
            mapView.getDynamicOverlays().add(friendOverlay);
        }
    }

    /**
     * Returns the floorMap key whose Floor name equals floor. The key is used as the picker
     * position. Iteration follows insertion order, so with duplicate names the first inserted key
     * wins. A null floor or no match gives 0.
     */
    private int loadNavigationPhotos(String floor) {
        if (floorMap != null) {
            if (floor != null) {
                for (Integer key : floorMap.keySet()) {
                    Floor entry = floorMap.get(key);
                    if (entry != null && entry.getName() != null && floor.equals(entry.getName())) {
                        return key;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * A no-op until the navigation dialog exists. Hiding it also hides the route icon and hint and
     * restores the top bar.
     */
    private void updateSearchPanel(boolean show) {
        if (navigationDialog == null) {
            return;
        }
        if (show) {
            navigationDialog.show(contentFrame2);
            topLayout.setVisibility(View.INVISIBLE);
        } else {
            navigationDialog.dismiss();
            routeIcon.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
        }
    }
}
