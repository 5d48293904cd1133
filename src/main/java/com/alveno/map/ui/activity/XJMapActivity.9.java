package com.alveno.map.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.alveno.location.uploadlocation.IntentWrapper;
import com.alveno.location.xunjimap.XJLocationSDK;
import com.alveno.location.xunjimap.model.bean.AndroidLSRData;
import com.alveno.location.xunjimap.model.bean.Floor;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.parse.LocationShare;
import com.alveno.location.xunjimap.model.parse.POI;
import com.alveno.location.xunjimap.model.parse.Project;
import com.alveno.location.xunjimap.utils.DateUtils;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.location.xunjimap.utils.JsonToArrayListUtils;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.location.xunjimap.utils.MixpanelEvent;
import com.alveno.location.xunjimap.utils.SpUtils;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.map.R;
import com.alveno.map.XJMapSDK;
import com.alveno.map.base.BaseIpsMapActivity;
import com.alveno.map.list.adapter.RegionAdapter;
import com.alveno.map.model.bean.CarCheckData;
import com.alveno.map.model.bean.IpsUserInfo;
import com.alveno.map.query.MapDataPresenter;
import com.alveno.map.query.contract.LocationListener2;
import com.alveno.map.service.FloorItem;
import com.alveno.map.service.NavigationService;
import com.alveno.map.ui.utils.StatusBarHelper;
import com.alveno.map.ui.widget.ArrivalHintView;
import com.alveno.map.ui.widget.BluetoothScanPopup;
import com.alveno.map.ui.widget.CarCheckAdapter;
import com.alveno.map.ui.widget.CarCheckPanel;
import com.alveno.map.ui.widget.ConfirmDialog;
import com.alveno.map.ui.widget.InfoCard;
import com.alveno.map.ui.widget.InfoPanel;
import com.alveno.map.ui.widget.LocationListPanel;
import com.alveno.map.ui.widget.NavFinishBottomDialog;
import com.alveno.map.ui.widget.NavFinishTopPopup;
import com.alveno.map.ui.widget.NavTopDialog;
import com.alveno.map.ui.widget.NavigationDialog;
import com.alveno.map.ui.widget.ProgressDialogHelper;
import com.alveno.map.ui.widget.RegionPopup;
import com.alveno.map.ui.widget.wheelview.WheelPicker;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.LocationSignalPlayerListener;
import com.fenrovia.engine.PathRoutingManager;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.SAILSMapView;
import com.fenrovia.engine.SensorElement;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.overlay.ListOverlay;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Map screen: navigation, floor switching, car check and location sharing.
 */
public class XJMapActivity extends BaseIpsMapActivity<MapDataPresenter> implements View.OnClickListener,
        LocationListener2,
        SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private SAILS sailsEngine;
    private SAILSMapView mapView;

    private RecyclerView recyclerView;
    private RegionAdapter adapter;

    //Providing route
    private PathRoutingManager routingManager;
    private NavigationDialog navigationDialog;
    private WheelPicker floorPicker2;

    private boolean isAutoLocating = false;

    private boolean autoFollow = true;
    private boolean autoCenter = true;
    private boolean isLoaded = false;
    private boolean carCheckDone = false;

    /**
     * Navigation states, as named by logRegionClick: 0 idle, 1 showing a region, 2 showing search
     * results, 3 preparing navigation, 4 navigating, 5 navigation paused.
     */
    private int navigationState = 0;
    private String resultAction = "result_select_my_location";
    private String clickSource = "Region Click";
    private LinkedHashMap<Integer, Floor> floorMap = new LinkedHashMap<>();

    List<LocationRegionData> regionDataList = new ArrayList<>();
    /* Data source of navigation list, with my location on 1st position */
    List<LocationRegionData> nearbyRegions = new ArrayList<>();
    private LocationShare locationShare;
    private boolean isMapVisible = true;
    private int remainingTime = 0;
    private LocationRegionData friendRegion;

    private CarCheckPanel carCheckPanel;
    private CarCheckAdapter carCheckAdapter;
    private ImageView routeIcon;
    private RelativeLayout headerLayout;
    private RelativeLayout hintLayout;
    private RelativeLayout bottomPanel2;
    private RelativeLayout searchLayout2;
    private Button cancelButton;
    private RelativeLayout topLayout;
    private RelativeLayout overlayLayout;
    private LinearLayout beaconLayout;
    private TextView hintText;
    private LocationListPanel locationListPanel;
    private FrameLayout contentFrame2;
    private InfoPanel infoWidget;
    private InfoCard infoPanel3;
    private NavTopDialog bottomPanel4;
    private NavFinishBottomDialog dataPanel;
    private NavFinishTopPopup infoPanel;
    private RegionPopup infoPanel2;
    private BluetoothScanPopup bleController;
    private ImageView locateImage;
    private ArrivalHintView arrivalHintView;
    private ProgressDialogHelper poiPicker;
    private ConfirmDialog confirmDialog;
    private ListOverlay listOverlay;
    private TextView durationText;
    private TextView statusText;
    private NavigationService floorManager;

    private double navigationZoom;
    private List<String> historyKeys = new ArrayList<>();
    private TextView titleLabel;
    private boolean isTracking;
    private List<FloorItem> floorItems;
    private int floorIndex;
    private int locationMode;
    private ImageView compassButton;

    private void onStopNavigationConfirmed(DialogInterface dialog, int which) {
        // Stats are reported only when leaving an active (4) or paused (5) navigation, not when
        // cancelling during preparation.
        if (navigationState == 4 || navigationState == 5) {
            reportNavigationStats();
        }
        navigationState = 0;

        // While a location share is open, the share UI is restored directly; otherwise the general
        // state update handles state 0.
        if (carCheckDone) {
            floorPicker2.setVisibility(View.VISIBLE);

            bottomPanel4.hide();
            infoPanel3.hide();

            resetNavigation();
            animateBottomSheet();
        } else {
            updateNavigationState();
        }
    }

    private void onPauseNavigationConfirmed(DialogInterface dialog, int which) {
        navigationState = 4;
        updateNavigationState();
    }

    private void loadFloor(String name) {
        // Center, zoom and rotation are read before loadFloorMap so the same view can be reapplied
        // on the new floor.
        GeoPoint geoPoint=mapView.getMapViewPosition().getCenter();

        double zoomLevel =getZoomLevel2();
        float rotateValue =mapView.getRotationAngle();
        // A center with latitude or longitude exactly 0 counts as unset, so the project's default
        // zoom and angle are used instead.
        if (geoPoint!=null&& geoPoint.latitude!=0&&geoPoint.longitude!=0){
            mapView.loadFloorMap(name);
            mapView.getMapViewPosition().setZoomLevel((float) zoomLevel);
            mapView.setRotationAngle(rotateValue);
            mapView.getMapViewPosition().setCenter(geoPoint);
        }else {
            mapView.loadFloorMap(name);
            // The project's navigation zoom is converted to float through its string form.
            mapView.getMapViewPosition().setZoomLevel(Float.parseFloat(project.getNavigationZoom() + ""));
            mapView.setAnimatingToRotationAngle((float) project.getAngle());
            moveMapToCenter();
        }
    }

    private String getRegionFloorName(LocationRegion region) {
        if (region == null) {
            return null;
        }

        // MY_LOCATION is matched by identity; it carries no floor of its own, so the engine's
        // current floor is used.
        if (region == PathRoutingManager.MY_LOCATION) {
            return sailsEngine.getFloor();
        }

        return region.getFloorName();
    }

    private void selectRegionResult(int position) {
        // Only the "target" action relabels the analytics source as "Search"; other actions keep
        // the current source.
        if (resultAction.equals("target")) {
            clickSource = "Search";
        }

        selectResult(position, resultAction, false);
    }

    // Stores the car's parking spot locally for the current project.
    private void saveCarCheck(LocationRegionData locationRegionData) {
        CarCheckData carCheckData = new CarCheckData();
        // The record is keyed by the project's object id.
        carCheckData.setProject(project.getObjectId());
        carCheckData.setRegionName(locationRegionData.getName());
        // The floor comes from the engine's current floor, while latitude and longitude come from
        // the region data.
        carCheckData.setFloor(sailsEngine.getFloor());
        carCheckData.setFinish(Boolean.FALSE);
        carCheckData.setHasStop(true);
        carCheckData.setCreateAt(new Date());
        carCheckData.setUpdatedAt(new Date());
        carCheckData.setLatitude(locationRegionData.getLatitude());
        carCheckData.setLongitude(locationRegionData.getLongitude());
        SpUtils.setCarCheckDatas(appContext, new Gson().toJson(carCheckData), project.getObjectId());
    }

    private String getRegionFloorDescription(LocationRegion region) {
        if (region == null) {
            return null;
        }

        // Same MY_LOCATION rule as getRegionFloorName, but the floor description is looked up
        // through IpsUtils.
        if (region == PathRoutingManager.MY_LOCATION) {
            return IpsUtils.getFloorDescription(sailsEngine, sailsEngine.getFloor());
        }

        return region.getFloorDescription();
    }

    private void setNavigationPanelVisible(boolean visible) {
        if (visible) {
            toggleRegionInfo(false);
            topLayout.setVisibility(View.INVISIBLE);
            infoPanel.show(contentFrame2);
            dataPanel.show();
            compassButton.setVisibility(View.GONE);

            infoPanel.setDistanceTime(getString(R.string.ipsmap_distance) + floorIndex
                    + getString(R.string.ipsmap_left_mile) + IpsUtils.getTimeStr(remainingTime));
        } else {
            infoPanel.reset();
            dataPanel.reset();
            compassButton.setVisibility(View.VISIBLE);
        }
    }

    // Whether the given key is one of the stored history keys.
    private boolean loadOwnedGroups(String str2) {
        // Returns false for an empty history list.
        boolean flag = false;
        for (String key : historyKeys) {
            if (key.equals(str2)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private static void logParseError(ParseException e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        this.finish();
    }

    private void onStartNavigationClick(View v) {
        // The click is ignored until both the engine and the routing manager exist.
        if (sailsEngine != null && routingManager != null) {
            clearRouteOverlays();
            navigationState = 3;
            updateNavigationState();
        }
    }

    private void setAutoFollow(boolean autoFollow) {
        this.autoFollow = autoFollow;

        // Turning follow off fits the whole route on screen instead of tracking the user.
        if (!autoFollow) {
            fitRouteToScreen();
        }
    }

    private void showCarCheckDialog(CarCheckData carCheckData) {
        this.carCheckAdapter = new CarCheckAdapter(appContext, carCheckData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored record the click does nothing.
                if (null == carCheckData) {
                    return;
                }
                ArrayList<LocationRegion> locations = new ArrayList<>();
                // A record with latitude or longitude equal to 0 adds no region, so handleResults
                // receives an empty list.
                if (carCheckData.getLongitude() != 0 && carCheckData.getLatitude() != 0) {
                    LocationRegion locationRegion = new LocationRegion(
                            getString(R.string.ipsmap_car_location),
                            carCheckData.getLongitude(),
                            carCheckData.getLatitude(),
                            carCheckData.getFloor(),
                            XJMapActivity.getSailsEngine(XJMapActivity.this));
                    locations.add(locationRegion);
                } else {
                    L.e("ddd", "location == null");
                }
                // Order matters: results are set before the state becomes 3 (preparing
                // navigation), and routes are reloaded after the state change.
                XJMapActivity.setTargetReached(XJMapActivity.this, true);
                XJMapActivity.handleResults(XJMapActivity.this, locations, false);
                XJMapActivity.setNavigationStateValue(XJMapActivity.this, 3);
                XJMapActivity.handleStateChange(XJMapActivity.this);
                XJMapActivity.reloadRoutes(XJMapActivity.this);
                XJMapActivity.getSignalPanel(XJMapActivity.this).clear();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XJMapActivity.onFloorChanged(XJMapActivity.this);
            }
        });
    }

    private void saveRegionInfo(LocationRegionData regionData) {
        createRegionDialog(regionData);
        saveCarCheck(regionData);

        carCheckPanel.setFloor(sailsEngine.getFloor());
        carCheckPanel.setRegionName(regionData.getName());
        // The panel is shown, toasted, refreshed and hidden within one call.
        carCheckPanel.show();
        carCheckPanel.showToast(getString(R.string.ipsmap_update_sucess));   //Update  Car Info
        refreshCarCheckData();
        carCheckPanel.hide();
    }

    public void loadLspData(byte[] LSP_data_bytes) {
        T.showShort(R.string.ipsmap_data_loaded);

        // Bytes are decoded with the platform default charset.
        String LSP_data_str = new String(LSP_data_bytes);
        ArrayList<SensorElement> testSensors = new ArrayList<>();
        new JsonToArrayListUtils(LSP_data_str, testSensors).invoke();

        sailsEngine.LSPLoad(testSensors);

        //Shows the playback progress and times on the UI thread
        sailsEngine.LSPSetListener(new LocationSignalPlayerListener() {
            @Override
            public void onProgressChanged(float progress, float playedTime, float remainTime) {
                // Posted through runOnUiThread so the views are touched on the UI thread whichever
                // thread calls the listener.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is scaled by 100 for the seek bar, e.g. 0.42 sets 42.
                        XJMapActivity.getZoomSeekBar(XJMapActivity.this).setProgress((int) (progress * 100));
                        XJMapActivity.getZoomSeekBar(XJMapActivity.this).refreshDrawableState();
                        XJMapActivity.getSubtitleText(XJMapActivity.this)
                                .setText(getString(R.string.ipsmap_use) + (int) playedTime + "s");
                        XJMapActivity.getCountText(XJMapActivity.this)
                                .setText(getString(R.string.ipsmap_total_time) + (int) (playedTime + remainTime) + "s");
                    }
                });
            }
        });
        isTracking = false;
        System.currentTimeMillis();
    }


    //Picks the project with the given id from the loaded list
    private void validateGroup(String groupId, List list, ParseException e) {
        if (e != null) {
            e.printStackTrace();
            // A cache miss is not fatal; other errors close the screen only while the first result
            // is still awaited.
            if (e.getCode() != ParseException.CACHE_MISS && autoCenter) {
                finish();
            }
            return;
        }
        // autoCenter works as a one-shot flag: only the first successful result selects the
        // project.
        if (!autoCenter) return;
        autoCenter = false;

        for (int i = 0; i < list.size(); i++) {
            Project project2 = (Project) list.get(i);
            if (project2.getObjectId().equals(groupId)) {
                project = project2;
                break;
            }
        }

        // When no id matches, the user has no access to this map and the screen closes.
        if (null == project) {
            T.showShort(R.string.ipsmap_no_permission_read_this_map);
            finish();
            return;
        }

        MixpanelEvent.setProject(project);
        titleLabel.setText(project.getName());

        L.e("ddddd", "getBuildingId : projectname: " + project.getName());
        L.e("ddddd", "getBuildingId " + project.getBuildingId());

        //Show the white list guide once if background tracking needs it
        List<IntentWrapper> arr = IntentWrapper.hasWhiteListMatters(this, "轨迹跟踪服务");
        // The white list guide appears only with a background building id, pending white list
        // items and the guide flag still 0.
        if (project.getBuildingIdBg() != null && arr.size() > 0) {
            arr.clear();
            if (SpUtils.getGuideWhiteList(appContext)==0) {
                bottomPanel2.setVisibility(View.VISIBLE);
                StatusBarHelper.setStatusBarColor(this, appContext.getResources().getColor(R.color.ipsmap_tvBlack9));
            }
        }

        // Both the building id and the token must be non-empty, otherwise the screen closes.
        if (!project.getBuildingId().isEmpty() && !project.getToken().isEmpty()) {
            // Both permissions are needed before location starts; request code 1 is used
            // otherwise.
            if (hasPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                onLocationPermissionGranted();
            } else {
                requestAppPermissions(1, new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        } else {
            T.showShort(R.string.ipsmap_info_lack);
            finish();
        }
    }

    /**
     * Callback of the voice search result.
     * @param text search key words
     * @param regions search results
     */
    @Override
    public void onSearchResults(String text, ArrayList<LocationRegionData> regions) {
        MixpanelEvent.search(text, regions.size(), "Map Voice");
        if (regions.size() == 0) {
            T.showShort(getString(R.string.ipsmap_no_search_result, text));
        } else {
            Intent data = new Intent();
            data.putExtra("result_search_content", text);
            data.putExtra("result_search_result", regions);
            data.putExtra("type", "target");
            // Reuses the search result path of onActivityResult with request code 1; the extra
            // keys must match what it reads.
            onActivityResult(1, RESULT_OK, data);  //A little trick
        }
    }

    /**
     * Starts navigation to a POI given from outside.
     * @param poi GPS data and floor
     */
    @Override
    public void onPoiSelected(POI poi) {
        if (null != poi) {
            clickSource = "Link";
            MixpanelEvent.enterSDKMode("Navigation Page", poi.getName(), poi.getLink());

            poiPicker = new ProgressDialogHelper(appContext, getString(R.string.ipsmap_positioning), true);
            poiPicker.show();
            // The delayed action is scheduled unconditionally and runs 10 s later even if
            // positioning finishes sooner.
            new Handler().postDelayed(new MapActionRunnable(this, 6), 10000L);

            ArrayList<LocationRegion> regions = new ArrayList<>();
            //Use the GPS data and Floor to describe a POI
            LocationRegion region = new LocationRegion(poi.getName(), poi.getLongitude(), poi.getLatitude(), poi.getFloorName(), sailsEngine);
            regions.add(region);
            focusSearchRegions(regions, false);
            navigationState = 3;
            updateNavigationState();
            animateBottomSheet();
        }
    }

    /**
     * Asks for the user name before sharing the location.
     * @param history keys kept for later lookups
     */
    @Override
    public void showNameInputDialog(List<String> history) {
        historyKeys = history;
        String uuid;
        // One group id per dialog; onConfirm captures it, so a confirm always creates the share
        // under this id.
        uuid = generateGroupId();

        String name = "";
        IpsUserInfo ipsUserInfo = XJMapSDK.userInfo;
        if (ipsUserInfo != null) {
            if (ipsUserInfo.getName() != null) {
                name = ipsUserInfo.getName();
            }
        }
        LocationListPanel locationListPanel = new LocationListPanel(appContext,
                name, new LocationListPanel.NameInputListener() {
            @Override
            public void onCancel() {
                // Cancelling returns to the idle state 0.
                XJMapActivity.setNavigationStateValue(XJMapActivity.this, 0);
                XJMapActivity.handleStateChange(XJMapActivity.this);
            }

            @Override
            public void onConfirm(String name) {
                loadActiveGroupMembers(uuid, name, true);
            }
        });

        this.locationListPanel = locationListPanel;
        this.locationListPanel.show();
    }

    private void loadActiveGroupMembers(String groupId, String message, boolean locationShareFocus) {
        ParseObject project2 = ParseObject.createWithoutData("MappingProject", project.getObjectId());
        ParseObject parseObject = new LocationShare();
        // Without a location fix the floor is saved as "1" and no location field is set.
        String str2 = "1";

        if (hasLocationFix()) {
            ParseGeoPoint location2 = new ParseGeoPoint(sailsEngine.getLatitude(), sailsEngine.getLongitude());
            str2 = sailsEngine.getFloor();
            parseObject.put("location", location2);
        }

        parseObject.put("floor", str2);
        parseObject.put("deviceId", IpsUtils.getDeviceID());
        parseObject.put("userName", message);
        parseObject.put("groupId", groupId);
        parseObject.put("project", project2);
        // Shares created from the name dialog pass true, marking this device as the group owner.
        parseObject.put("owner", locationShareFocus);
        parseObject.saveInBackground((SaveCallback) e2 -> onLocationShareSaved(locationShareFocus, groupId, e2));
    }

    //Called once the own location share is saved; reloads the group members on success
    private void onLocationShareSaved(boolean locationShareFocus, String groupId, ParseException e2) {
        if (e2 != null) {
            e2.printStackTrace();
            T.showShort(e2.toString());

            if (locationShareFocus) {
                MixpanelEvent.locShareCreate("Fail", "Name Page");
            }
        } else {
            // Both branches reload the group; only the owner path logs analytics and shows the
            // route icon and hint.
            if (locationShareFocus) {
                MixpanelEvent.locShareCreate("Success", null);
                presenter.loadActiveGroupMembers(project.getObjectId(), groupId, true);
                if (null != XJMapSDK.getUserInfo()) {
                    routeIcon.setVisibility(View.VISIBLE);
                    hintLayout.setVisibility(View.VISIBLE);
                }
            } else {
                presenter.loadActiveGroupMembers(project.getObjectId(), groupId, true);
            }
        }
    }

    private void onLocationShareUpdated(String groupId, ParseException e2) {
        if (e2 != null) {
            e2.printStackTrace();
            T.showShort(e2.getMessage());
        } else {
            presenter.loadActiveGroupMembers(project.getObjectId(), groupId, true);
        }
    }

    /**
     * Shows the members of a location share group and updates the panel.
     * @param groupId location share group id
     * @param foos location shares of the group
     */
    @Override
    public void searchPoisByName(String groupId, List<LocationShare> foos) {
        regionDataList = new ArrayList<>();
        LocationRegionData myPlace = null;

        for (LocationShare shareTemp : foos) {
            LocationRegionData upPlace = new LocationRegionData();
            upPlace.setObjectId(shareTemp.getObjectId());
            upPlace.setName(shareTemp.getUserName());
            upPlace.setDeviceId(shareTemp.getDeviceId());

            if (null != shareTemp.getLocation()) {
                GeoPoint geoPoint = new GeoPoint(shareTemp.getLocation().getLatitude(), shareTemp.getLocation().getLongitude());
                upPlace.setLongitude(geoPoint.longitude);
                upPlace.setLatitude(geoPoint.latitude);

                LocationRegion foo = this.sailsEngine.getInBuildingName(geoPoint.longitude, geoPoint.latitude);
                if (foo != null) {
                    upPlace.setBuildingName(foo.label);
                }
            }

            upPlace.setFloorName(shareTemp.getFloor());
            upPlace.setUpdatedAt(shareTemp.getUpdatedAt());
            upPlace.setCreateAt(shareTemp.getCreatedAt());
            upPlace.setSelected(false);

            // This device's own share goes to myPlace and never into regionDataList.
            if (shareTemp.getDeviceId().equals(IpsUtils.getDeviceID())) {
                upPlace.setMe(true);
                this.locationShare = shareTemp;
                myPlace = upPlace;
            } else {
                // The selected friend is swapped for the fresh object with the same id, so it
                // keeps the latest data.
                if (friendRegion != null) {
                    if (friendRegion.getObjectId().equals(upPlace.getObjectId())) {
                        friendRegion = upPlace;
                    }
                }
                regionDataList.add(upPlace);
            }
        }

        //Do when someone is online
        if (regionDataList.size() > 0) {
            routeIcon.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
        }
        //Members without a location or not updated for a minute are inactive
        for (int j = 0; j < regionDataList.size(); j++) {
            LocationRegionData place = regionDataList.get(j);

            // A zero latitude or longitude means no location. This loop only ever sets members
            // inactive, never active.
            if (place.getLatitude() == 0 || place.getLongitude() == 0) {
                place.setActive(false);
            } else {
                Date now = new Date();
                // Any update older than one minute marks the member inactive.
                if (DateUtils.minutesBetween(now, place.getUpdatedAt()) >= 1) {
                    place.setActive(false);
                }
            }
        }

        //Add myLocation into list
        this.nearbyRegions = new ArrayList<>();
        this.nearbyRegions.addAll(regionDataList);
        // Index 0 is this device's entry, or null when no share carries this device id.
        this.nearbyRegions.add(0, myPlace);
        drawRegionMarkers(regionDataList, -1);

        //initialize or only change regional data
        if (this.navigationDialog == null) {
            mapView.setMode(SAILSMapView.GENERAL);
            if (hasLocationFix()) {
                // The center lock bit is added only when there is a fix, keeping the map from
                // locking onto no position.
                mapView.setMode(mapView.getMode() | SAILSMapView.LOCATION_CENTER_LOCK);
            }

            NavigationDialog dialog = new NavigationDialog(this.appContext, sailsEngine, nearbyRegions,
                    new ViewClickRelay(this, 1),
                    new ViewClickRelay(this, 2),
                    new MapEventRelay(this, 10));
            navigationDialog = dialog;
            updateSearchPanel(true);
            carCheckDone = true;

            if (infoWidget != null) {
                infoWidget.hide();
            }

            clearRouteOverlays();
            animateBottomSheet();
            startLocationUploadTimer();
        } else {
            // Both branches mark the location share as open.
            carCheckDone = true;
            navigationDialog.setRegions(nearbyRegions);
        }
    }

    @Override
    public void onRefreshDataFinished(ArrayList<AndroidLSRData> data) {
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    private void onZoomChanged(float zoomLevel) {
        // The zoom is remembered only while navigating or paused.
        if (this.navigationState == 4 || this.navigationState == 5) {
            this.navigationZoom = getZoomLevel2();
        }

        showScaleBar(locationMode);
        mapView.getMapViewPosition().getZoomLevel();
    }

    private void onPanelStateChanged(int state) {
        // The Bluetooth scan popup is shown only in the idle state.
        if (this.navigationState == 0) {
            bleController.show(contentFrame2, navigationState);
        }
    }

    private void onRotationChanged(int degree, int rotationAngle) {
        showScaleBar(locationMode);
        // Rotating the map while paused calls startCountdown.
        if (this.navigationState == 5) {
            startCountdown();
        }
    }

    //Shows or hides the signal strength tip
    private void updateSignalTip(SAILS.SignalStatus signalStatus) {
        // Tips appear only when the SDK flag is on and the map is visible.
        if (XJLocationSDK.showSignalStrengthTip && isMapVisible) {
            if (signalStatus == SAILS.SignalStatus.STRONG_BEACON_SIGNAL) {
                overlayLayout.setVisibility(View.GONE);
                hintText.setText(R.string.ipsmap_signal_weak);
            } else if (signalStatus == SAILS.SignalStatus.WEAK_BEACON_SIGNAL) {
                // While beaconLayout is visible, weak or missing signal leaves the overlay
                // unchanged.
                if (beaconLayout.getVisibility() != View.GONE) {
                    return;
                }
                overlayLayout.setVisibility(View.VISIBLE);
                hintText.setText(R.string.ipsmap_signal_weak);
            } else if (signalStatus == SAILS.SignalStatus.NO_BEACON_GPS_IN_MAP) {
                if (beaconLayout.getVisibility() != View.GONE) {
                    return;
                }
                overlayLayout.setVisibility(View.VISIBLE);
                hintText.setText(R.string.ipsmap_signal_weak);
            } else if (signalStatus == SAILS.SignalStatus.NO_BEACON_GPS_OUT_MAP) {
                if (beaconLayout.getVisibility() != View.GONE) {
                    return;
                }
                overlayLayout.setVisibility(View.VISIBLE);
                hintText.setText(R.string.ipsmap_signal_no);
            } else if (signalStatus == SAILS.SignalStatus.STATUS_UNAVAILABLE) {
                if (beaconLayout.getVisibility() != View.GONE) {
                    return;
                }
                overlayLayout.setVisibility(View.VISIBLE);
                hintText.setText(R.string.ipsmap_signal_no);
            }
        }
    }

    private void logRegionClick(String regionName) {

        //The event source follows the current navigation state
        String source;
        switch (navigationState) {
            case 1:
                source = "Show Region";
                break;
            case 2:
                source = "Search Result";
                break;
            case 3:
                source = "Prepare Navigation";
                break;
            case 4:
                source = "Navigating";
                break;
            case 5:
                source = "Navigating Pause";
                break;
            default:
                source = "Default";
        }

        // An open location share overrides the state-based source.
        if (carCheckDone) {
            source = "Location Share";
        }

        MixpanelEvent.clickRegion(regionName, source);
    }

    private void onDeleteShareConfirmed(String groupId, DialogInterface dialog2, int which) {
        presenter.loadGroupShares(project.getObjectId(), groupId);
        if (infoWidget != null) {
            infoWidget.hide();
        }
        animateBottomSheet();
    }

    private void onFloorPicked(WheelPicker picker, Object data, int position) {
        // Every picker position must have an entry in floorMap.
        String floor = floorMap.get(position).getName();
        if (navigationState == 3 && routingManager.isRoutingSuccess()) {
            // With a successful route in state 3, the floor name is parsed as an integer, so it
            // must be numeric.
            if (floorManager.hasFloor(Integer.parseInt(floor))) {
                mapView.loadFloorMap(floor);
                // Action 7 runs 500 ms after the floor loads.
                new Handler().postDelayed(new MapActionRunnable(this, 7), 500L);
            } else {
                loadFloor(floor);
            }
        } else if (navigationState == 2) {
            mapView.loadFloorMap(floor);
            L.e("ddd", "change  NAV_STATUS_SHOW_SEARCH_RESULT" +data.toString()+"floor "  )   ;
            // The picked item's text is used as the marker name.
            showTargetMarker(data.toString());
        } else {
            loadFloor(floor);
        }
    }

}
