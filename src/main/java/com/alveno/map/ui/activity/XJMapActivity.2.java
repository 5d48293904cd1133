package com.alveno.map.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alveno.location.xunjimap.XJLocationSDK;
import com.alveno.location.xunjimap.model.bean.AndroidLSRData;
import com.alveno.location.xunjimap.model.bean.DataHolder;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.parse.LocationShare;
import com.alveno.location.xunjimap.utils.Constants;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.location.xunjimap.utils.MixpanelEvent;
import com.alveno.map.DialogCancelListener;
import com.alveno.map.R;
import com.alveno.map.base.BaseIpsMapActivity;
import com.alveno.map.list.record.RecordAdapter;
import com.alveno.map.adapter.RegionSearchAdapter;
import com.alveno.map.query.MapDataPresenter;
import com.alveno.map.query.view.MapDataView;
import com.alveno.map.ui.widget.ArrivalHintView;
import com.alveno.map.ui.widget.BluetoothScanPopup;
import com.alveno.map.ui.widget.BottomPanel;
import com.alveno.map.ui.widget.BottomSheetRegionList;
import com.alveno.map.ui.widget.ConfirmDialog;
import com.alveno.map.ui.widget.GuidePopup;
import com.alveno.map.ui.widget.InfoPanel;
import com.alveno.map.ui.widget.InfoWidget;
import com.alveno.map.ui.widget.LocShareDialog;
import com.alveno.map.ui.widget.LocationListPanel;
import com.alveno.map.ui.widget.NavFinishBottomDialog;
import com.alveno.map.ui.widget.NavPreBottomPopup;
import com.alveno.map.ui.widget.NavTopDialog;
import com.alveno.map.ui.widget.NavigationDialog;
import com.alveno.map.ui.widget.RegionPopup;
import com.alveno.map.ui.widget.ShareDialog;
import com.alveno.map.ui.widget.TipDialog;
import com.alveno.map.ui.widget.wheelview.WheelPicker;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.MarkerManager;
import com.fenrovia.engine.PathRoutingManager;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.SAILSMapView;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.overlay.OverlayItem;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class XJMapActivity extends BaseIpsMapActivity<MapDataPresenter>
        implements View.OnClickListener, MapDataView, SwipeRefreshLayout.OnRefreshListener {

    private static LocationActivityHandler mapHandler;
    private InfoPanel infoPanel;
    private PathRoutingManager routingManager;
    private NavFinishBottomDialog navFinishDialog;
    private MarkerManager markerManager;
    private InfoWidget infoWidget;
    private LocationRegion startRegion;
    private ArrivalHintView arrivalHintView;
    private LocationRegion targetRegion;
    private LocationListPanel locationListPanel;
    private BottomPanel bottomPanel;
    private BluetoothScanPopup bluetoothScanPopup;
    private List<OverlayItem> overlayItems;
    private ConfirmDialog confirmDialog;
    private ShareDialog shareDialog;
    private WheelPicker floorPicker;
    private boolean crossFloor;
    private LocationShare locationShare;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Timer locationTimer;
    private LinearLayout bottomLayout;
    ArrayList<LocationRegionData> regionDataList;
    private TextView floorLabel;
    private SeekBar seekBar;
    private Button confirmButton;
    private Button cancelButton;
    private boolean isResumed;
    private ArrayList<AndroidLSRData> androidLsrList;
    private RecordAdapter recordAdapter;
    private RelativeLayout topLayout;
    private RelativeLayout floatingLayout;
    private int pendingFloorIndex;
    private LinearLayout bottomContainer;
    private FrameLayout contentFrame;
    private TextView titleView;
    private ImageView friendIcon;
    private ImageView compassButton;
    private GuidePopup guidePopup;
    private EditText searchEdit;
    private TipDialog tipDialog;
    private RegionPopup regionPopup;
    private BottomSheetRegionList regionListSheet;
    private NavPreBottomPopup navPrePopup;
    private String currentBuildingName;
    private int clickCount;
    private NavTopDialog navTopDialog;
    private SAILS sails;
    private LocationUploadTask locationUploadTask;
    private NavigationDialog navigationDialog;
    private SAILSMapView mapView;
    private TipDialog permissionTipDialog;
    private boolean wasLocating = false;
    private boolean autoFollow = true;
    private boolean mapLoaded = false;
    private boolean inGroup = false;
    private int navigationMode = 1;
    private int navigationState = 0;
    private String resultType = "result_select_my_location";
    private String clickSource = "Region Click";
    private boolean launchingSearch = false;
    private boolean targetReached = false;

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);

        // Request code 1 is the search screen. A null result intent only shows the no-result
        // toast.
        if (i == 1 && i2 == RESULT_OK) {
            if (intent == null) {
                com.alveno.location.xunjimap.utils.T.showShort(getString(R.string.ipsmap_no_query_result));
                return;
            }
            resultType = intent.getStringExtra("type");
            searchEdit.setText(intent.getStringExtra("result_search_content"));

            LocationRegionData locationRegionData = intent.getParcelableExtra("result_select_region");
            regionDataList = intent.getParcelableArrayListExtra("result_search_result");

            if (resultType.equals("result_select_my_location")) {
                // 选择了我的位置
                if (isLocationFixed()) {
                    // Markers are cleared before the start is set, so only the markers drawn next
                    // remain.
                    overlayItems.clear();
                    markerManager.clear();
                    setRouteStart(PathRoutingManager.MY_LOCATION);
                    drawRouteMarkers();
                    floorPicker.setSelectedItemPosition(getFloorIndex(getRegionFloorName(startRegion)));
                    navPrePopup.setNavigationEnabled(true);
                    navPrePopup.setStartTitle(getString(R.string.ipsmap_my_location));
                    navPrePopup.setStartFloor(IpsUtils.getFloorDescription(this.sails, this.sails.getFloor()));
                    navPrePopup.setStartRegion(getBuildingLabel(startRegion));
                }
                // Without a fix, choosing my location only updates the type and the search text.
                return;
            }

            // 点击对应的区域
            if (locationRegionData != null) {
                // Only the "target" type sets the click source to Search. Other types keep the
                // previous value.
                if (resultType.equals("target")) {
                    clickSource = "Search";
                }
                selectRegion(locationRegionData, resultType, false);
            } else if (regionDataList != null && regionDataList.size() > 0) {
                // 点击多个联想的区域
                ArrayList<LocationRegion> regionArrayList = new ArrayList<>();
                for (LocationRegionData item : regionDataList) {
                    regionArrayList.add(new LocationRegion(item.getName(), item.getLongitude(),
                            item.getLatitude(), item.getFloorName(), sails));
                }

                ArrayList<LocationRegionData> targetRegionList = new ArrayList<>();           // 与设备在同一个建筑、同一个楼层
                ArrayList<LocationRegionData> neighborRegionList = new ArrayList<>();         // 与设备在同一个建筑,但不在同一个楼层
                ArrayList<LocationRegionData> globalRegionList = new ArrayList<>();           // 其他区域

                if (isLocationFixed()) {
                    // Sorting and grouping happen only with a fix, because both are measured from
                    // the device's position.
                    List<LocationRegion> sortedRegions = sails.sortLocationRegionsByPathLength(regionArrayList);

                    // The device's building is looked up once. If it is null or unlabeled, every
                    // hit falls into the global group.
                    LocationRegion currentBuilding = this.sails.getInBuildingName(
                            this.sails.getLongitude(), this.sails.getLatitude());

                    for (int i3 = 0; i3 < sortedRegions.size(); i3++) {
                        LocationRegion sAILSLocationRegion = sortedRegions.get(i3);
                        LocationRegionData locRegionData = new LocationRegionData(sAILSLocationRegion.getName(),
                                sAILSLocationRegion.getFloorName(), sAILSLocationRegion.getCenterLongitude(),
                                sAILSLocationRegion.getCenterLatitude());

                        // The region's updatedLength is copied into the data item as its distance.
                        locRegionData.setDistanceTemp(sAILSLocationRegion.updatedLength);

                        LocationRegion inBuildingName = this.sails.getInBuildingName(
                                sAILSLocationRegion.getCenterLongitude(), sAILSLocationRegion.getCenterLatitude());
                        if (inBuildingName != null && inBuildingName.label != null) {
                            locRegionData.setBuildingName(inBuildingName.label);
                        }

                        // A same-building match needs both building labels to be non-null. The
                        // floor test compares the engine's current floor name with the region's
                        // floor name.
                        if (inBuildingName != null && inBuildingName.label != null
                                && (currentBuilding != null && currentBuilding.label != null)
                                && currentBuilding.label.equals(inBuildingName.label)
                                && sails.getFloor().equals(locRegionData.getFloorName())) {
                            // 建筑相同、楼层相同
                            targetRegionList.add(locRegionData);
                        } else if (inBuildingName != null && inBuildingName.label != null
                                && (currentBuilding != null && currentBuilding.label != null) && currentBuilding.label.equals(inBuildingName.label)
                                && !sails.getFloor().equals(locRegionData.getFloorName())) {
                            // 建筑相同、楼层不相同
                            neighborRegionList.add(locRegionData);
                        } else {
                            globalRegionList.add(locRegionData);
                        }
                    }

                } else {
                    // Without a fix, every hit keeps its search order in the global group, and no
                    // item gets the first or same-floor flag.
                    for (int i3 = 0; i3 < regionArrayList.size(); i3++) {
                        LocationRegion sAILSLocationRegion2 = regionArrayList.get(i3);
                        LocationRegionData locationRegionData2 =
                                new LocationRegionData(sAILSLocationRegion2.getName(),
                                        sAILSLocationRegion2.getFloorName(),
                                        sAILSLocationRegion2.getCenterLongitude(),
                                        sAILSLocationRegion2.getCenterLatitude());

                        LocationRegion inBuildingName2 = this.sails.getInBuildingName(sAILSLocationRegion2.getCenterLongitude(),
                                sAILSLocationRegion2.getCenterLatitude());
                        if (inBuildingName2 != null && inBuildingName2.label != null) {
                            locationRegionData2.setBuildingName(inBuildingName2.label);
                        }

                        globalRegionList.add(locationRegionData2);
                    }
                }

                // The result list is rebuilt in place with regions on the device's building and
                // floor first, then the same building on other floors, then the rest. Inside each
                // group the order is the path-length order when located, otherwise the search
                // order. For example, hits A (same floor), B (other building) and C (same
                // building, floor 2) become A, C, B.
                regionDataList.clear();
                regionDataList.addAll(targetRegionList);
                regionDataList.addAll(neighborRegionList);
                regionDataList.addAll(globalRegionList);

                // Only the head item can be flagged first, and it is flagged same floor only when
                // its floor name equals the device floor.
                if (regionDataList.size() > 0 && isLocationFixed()) {
                    regionDataList.get(0).setFirst(true);
                    if (regionDataList.get(0).getFloorName().equals(this.sails.getFloor())) {
                        regionDataList.get(0).setSameFloor(true);
                    }
                }

                // The first result is selected before the sheet is built, so the map already shows
                // it when the list opens.
                selectResult(0, resultType, false);

                LinearLayout panelParent = (LinearLayout) findViewById(R.id.ll_region_search);
                String startGoLabel = resultType.equals("start") ? RegionSearchAdapter.startGoLabel : RegionSearchAdapter.goThisLabel;
                regionListSheet = new BottomSheetRegionList(
                        appContext, sails, panelParent, regionDataList, startGoLabel,
                        new MapActionCallback(this, 12), new MapActionCallback(this, 13));
                regionListSheet.setSheetListener(new MapActionCallback(this, 14));

                regionListSheet.expand();

                // In state 3 the state is kept and the pre-navigation popup is hidden. The
                // floating controls rise by the sheet height over 300 ms so they stay above it.
                // Any other state moves to 2.
                if (navigationState == 3) {
                    ObjectAnimator.ofFloat(floatingLayout, "translationY",
                            floatingLayout.getTranslationY(), -regionListSheet.getCurrentHeight())
                            .setDuration(300L).start();
                    navPrePopup.hide();
                } else {
                    navigationState = 2;
                    updateNavigationState();
                }
            }
        } else if (i == 2 && i2 == RESULT_OK) {

            ArrayList<String> matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String searchText = "";
            // All recognition candidates are joined with no separator. For example, "go" and
            // "gate" become "gogate". An empty result skips the synonym lookup.
            for (int i3 = 0; i3 < matches.size(); i3++) {
                searchText = searchText + matches.get(i3);
            }

            if (!searchText.isEmpty()) {
                searchText = presenter.normalizeText(searchText);
                // The search box is cleared and the normalized text goes to the synonym lookup for
                // this project.
                searchEdit.setText("");
                presenter.loadSynonyms(project.getObjectId(), searchText);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps out of the current state. States 1, 3 and 6 return to 0. Inside a group the
        // panel is closed and the map is reset here; outside a group updateNavigationState applies
        // state 0.
        switch (navigationState) {
            case 1:
                navigationState = 0;
                if (inGroup) {
                    showRegionPanel(false);
                    resetNavigation();
                    refreshMapState();
                } else {
                    updateNavigationState();
                }
                break;
            case 2:
                navigationState = 0;
                updateNavigationState();
                break;
            case 3:
                // Leaving state 3 always clears the arrival flag.
                if (targetReached) {
                    targetReached = false;
                }
                navigationState = 0;
                if (inGroup) {
                    showRoutePanel(false);
                    resetNavigation();
                    refreshMapState();
                } else {
                    updateNavigationState();
                }
                break;
            case 4:
            case 5:
                // In states 4 and 5, back never leaves directly. With navigationMode 0, navigation
                // is first paused and the state set to 5, and then the exit is confirmed.
                if (navigationMode == 0) {
                    pauseNavigation();
                    navigationState = 5;
                    navigationDialog.pause();
                }
                confirmDialog = new ConfirmDialog(appContext, getString(R.string.ipsmap_confirm_exit_navigation),
                        new ConfirmActionCallback(this, 0), new ConfirmActionCallback(this, 1));
                break;
            case 6:
                navigationState = 0;
                if (inGroup) {
                    floorPicker.setVisibility(View.VISIBLE);
                    showMemberPanel(false);
                    resetNavigation();
                    refreshMapState();
                } else {
                    updateNavigationState();
                }
                break;
            default:
                // In state 0 an open share dialog is closed first and consumes the press.
                // Otherwise the user is asked to leave the group or, outside a group, the map.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                    return;
                }
                if (inGroup) {
                    new ConfirmDialog(appContext, getString(R.string.ipsmap_confirm_exit_group),
                            new ConfirmActionCallback(this, 2), new DialogCancelListener(1));
                    return;
                }
                new ConfirmDialog(appContext, getString(R.string.ipsmap_confirm_exit_map),
                        new ConfirmActionCallback(this, 3), new DialogCancelListener(2));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon works before the map is ready. Every other control needs project, engine
        // and map view.
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if ((project != null) && (this.sails != null) && (this.mapView != null)) {
            if (view.getId() == R.id.iv_compass) {
                // The compass turns the map back to angle 0 and switches to general mode.
                this.mapView.setAnimatingToRotationAngle(0.0F);
                this.mapView.setMode(SAILSMapView.GENERAL);
            } else {
                if (view.getId() == R.id.iv_zoom_in) {
                    this.mapView.zoomIn();
                } else if (view.getId() == R.id.iv_zoom_out) {
                    this.mapView.zoomOut();
                } else if (view.getId() == R.id.et_search) {
                    // Search is blocked inside a group and until a routing manager exists.
                    if (inGroup) {
                        return;
                    }
                    if (routingManager == null) {
                        return;
                    }
                    searchEdit.setText("");
                    // Before the search screen opens, the state returns to 0 and markers and
                    // panels are cleared.
                    navigationState = 0;
                    if (overlayItems != null) {
                        this.overlayItems.clear();
                    }
                    if (this.markerManager != null) {
                        this.markerManager.clear();
                    }
                    showRegionPanel(false);
                    showResultPanel(false);

                    refreshMapState();
                    // While this flag is set, onPause skips its bookkeeping and onResume clears
                    // the flag instead of restarting the engine. This keeps the trip to the search
                    // screen from affecting location state.
                    launchingSearch = true;
                    startActivityForResult(XJSearchActivity.createIntent(appContext,
                            project.getObjectId(), "target"), 1);
                } else if (view.getId() == R.id.iv_search) {
                    if (inGroup) {
                        return;
                    }

                    if (routingManager == null) {
                        return;
                    }

                    // step 1: 检测当前权限
                    String[] permissions = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO};
                    // Voice search needs both storage and audio permission. When either is
                    // missing, they are requested with code 2.
                    if (hasPermissions(permissions)) {
                        startVoiceSearch();
                    } else {
                        // step 2: 申请权限
                        requestAppPermissions(2, permissions);
                    }

                } else {
                    // The lock-center and back-to-position buttons both recenter the map.
                    if ((view.getId() != R.id.iv_lock_center) && (view.getId() != R.id.iv_back_position)) {
                        if (view.getId() == R.id.iv_share) {
                            // Sharing works only inside a group. The link carries map, group, app
                            // name, package and scheme.
                            if (inGroup) {
                                String str = "https://map.share-service.example/share?map_id=" + project.getObjectId() +
                                        "&group_id=" + locationShare.getGroupId() +
                                        "&app_name=" + Constants.getAppName(appContext) +
                                        "&pkg_name=" + getPackageName() +
                                        "&scheme=" + XJLocationSDK.app.getScheme();

                                String str02 = project.getName();
                                String str03 = "你的好友邀请你加入位置共享";

                                shareDialog = new ShareDialog(appContext,
                                        str, str03, str02, null, "locShare",
                                        new ShareActionCallback(this, 0));
                                shareDialog.show(contentFrame);

                                // The floating controls rise by the share popup height.
                                ObjectAnimator.ofFloat(floatingLayout, "translationY",
                                        floatingLayout.getTranslationY(), -shareDialog.getPopupHeight())
                                        .setDuration(300L)
                                        .start();
                            }
                        } else if (view.getId() == R.id.iv_footprint) {
                            if (this.project != null) {
                                XJFootprintActivity.launch(appContext, project.getObjectId());
                            }
                        } else if ((view.getId() == R.id.iv_loc_share) &&
                                (this.navigationState == 0)) {
                            new LocShareDialog(appContext, new MapActionCallback(this, 9),
                                    dialog -> onLocShareCancel(dialog)).show();
                        }
                    } else {
                        recenterMap();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if ((this.permissionTipDialog != null) &&
                (this.permissionTipDialog.isShowing())) {
            this.permissionTipDialog.dismissDialog();
            this.permissionTipDialog = null;
        }

        // mapHandler is static, so it outlives this instance. Its pending messages, including the
        // delayed one from onPause, are removed before the engine is released.
        if (mapHandler != null) {
            mapHandler.removeCallbacksAndMessages(null);
            mapHandler = null;
        }
        // The engine is stopped and every listener detached before the reference is dropped, so no
        // callback reaches this activity after destroy.
        if (sails != null) {
            sails.stopLocatingEngine();
            sails.cancelLoadingBuilding();
            sails.setOnLocationChangeEventListener(null);
            sails.setOnFloorChangeListener(null);
            sails.setBLEScanFailCallback(null);
            sails.setMagneticCalibrationCallback(null);
            sails.setSignalStatusChangeCallback(null);
            this.sails = null;
        }
        if (this.mapView != null) {
            this.mapView.setOnMoveListener(null);
            this.mapView.setOnFloorChangedListener(null);
            this.mapView.setOnZoomChangedListener(null);
            this.mapView.setOnModeChangedListener(null);
            this.mapView.setOnRegionClickListener(null);
            this.mapView.setOnClickNothingListener(null);
            this.mapView.setOnMapClickListener(null);
            this.mapView.setViewChangedCallback(null);
        }
        if (this.routingManager != null) {
            this.routingManager.setOnRoutingUpdateListener(null);
        }
        // The shared location-region cache is cleared along with this activity.
        DataHolder.getInstance().clearLocationRegions();
        this.contentFrame.removeAllViews();
        getWindow().clearFlags(128);
        if (tipDialog != null) {
            tipDialog.dismissDialog();
        }
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }
        if (locationUploadTask != null) {
            locationUploadTask.cancel();
            locationUploadTask = null;
        }

        if (ttsManager != null) {
            ttsManager.release();
            ttsManager = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }

        if (locationListPanel != null) {
            locationListPanel.dismiss();
        }

        showLocatingTip(false);
        showSignalTip(false);
        showResultPanel(false);

        // These panels are dismissed without null checks, so they must all exist by the time the
        // activity is destroyed.
        bottomPanel.dismiss();
        bluetoothScanPopup.dismiss();
        infoPanel.dismiss();
        navFinishDialog.dismiss();
        navTopDialog.dismiss();
        navigationDialog.dismiss();
        navPrePopup.reset();
        regionPopup.dismiss();

        MixpanelEvent.timeKeepSDKTrack();

        // Navigation end is tracked only when the activity dies in state 4 or 5, and it is tracked
        // after the keep-SDK timing event.
        if (navigationState == 4 || navigationState == 5) {
            trackNavigationEnd();
        }
        MixpanelEvent.Mixpanel().d();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // onPause records whether the engine was running so that onResume restarts it only in that
        // case. It also forces autoFollow back on and schedules message 3 after 30000 ms (30 s).
        isResumed = false;
        if ((this.sails != null) && (!this.launchingSearch)) {
            if (this.sails.isLocationEngineStarted()) {
                this.wasLocating = true;
            } else {
                this.wasLocating = false;
            }
            this.autoFollow = true;
            if (mapHandler != null) {
                mapHandler.sendEmptyMessageDelayed(3, 30000L);
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        ((MapDataPresenter) this.presenter).loadLocationRecords(androidLsrList, project.getBuildingId(), project.getName());
    }

    @Override
    public void onResume() {
        super.onResume();

        isResumed = true;
        // The engine restarts only if it was running at pause. The navigation button is re-enabled
        // only with a fix and a visible pre-navigation popup.
        if ((this.sails != null) && (this.wasLocating)) {
            if (this.launchingSearch) {
                this.launchingSearch = false;
            } else {
                this.sails.startLocatingEngine();
                if (isLocationFixed() && (navPrePopup != null) && (navPrePopup.isShowing())) {
                    navPrePopup.setNavigationEnabled(true);
                }
            }
        }
    }

    /**
     * A fix counts only if the engine reports one and the point lies inside the map. The sails
     * null check comes first, so the later calls are skipped when the engine is gone.
     */
    private boolean isLocationFixed() {
        return (this.sails != null) && (this.sails.isLocationFix()) && (this.mapView.isInMap(new GeoPoint(this.sails.getLatitude(), this.sails.getLongitude())));
    }

    /**
     * targetRegion and routingManager must be non-null here. crossFloor compares floor numbers,
     * not floor names.
     */
    private void updateFloorTransitionInfo() {
        this.crossFloor = false;

        if (getRegionFloorNumber(this.startRegion) != this.targetRegion.getFloorNumber()) {
            this.crossFloor = true;
        }

        boolean hasTransfer = false;
        List<SAILS.GeoNode> pathNodes;
        // The multi-floor hint needs a cross-floor route with at least one node inside a region of
        // type "transfer" whose subtype is stair, stairs, elevator or escalator.
        if ((this.crossFloor) && ((pathNodes = this.routingManager.getCurrentAllPathNodes()) != null)) {
            for (SAILS.GeoNode geoNode : pathNodes) {
                LocationRegion sAILSLocationRegion2 = geoNode.BelongsRegion;
                if (sAILSLocationRegion2 != null) {
                    String regionType = sAILSLocationRegion2.type;
                    String subType = sAILSLocationRegion2.subtype;
                    if (("transfer".equals(regionType)) && (("stair".equals(subType)) ||
                            ("stairs".equals(subType)) || ("elevator".equals(subType)) || ("escalator".equals(subType)))) {
                        hasTransfer = true;
                    }
                }
            }
        }

        this.navPrePopup.setMultiFloorVisible(hasTransfer);

        int elevatorCount = 0;
        int stairCount = 0;
        int escalatorCount = 0;

        List<SAILS.GeoNode> countNodes;
        if ((this.crossFloor) && ((countNodes = this.routingManager.getCurrentAllPathNodes()) != null)) {
            // Each path node is counted separately, so a route crossing several nodes of one
            // elevator region adds several to elevatorCount. Counting looks only at subtype and
            // accepts only the exact values elevator, stair and escalator.
            for (SAILS.GeoNode geoNode3 : countNodes) {
                LocationRegion sAILSLocationRegion3 = geoNode3.BelongsRegion;
                if (sAILSLocationRegion3 != null) {
                    String transferSubType = sAILSLocationRegion3.subtype;
                    if (transferSubType != null) {
                        switch (transferSubType) {
                            case "elevator":
                                elevatorCount++;
                                break;
                            case "stair":
                                stairCount++;
                                break;
                            case "escalator":
                                escalatorCount++;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        // 按路径中最多的换乘方式更新出行方式
        if (this.routingManager.getRouteMode() == 10) {
            if (escalatorCount >= elevatorCount && escalatorCount >= stairCount) {
                navPrePopup.updateTransportMode(7);
            } else if (elevatorCount >= escalatorCount && elevatorCount >= stairCount) {
                navPrePopup.updateTransportMode(6);
            } else if (stairCount >= elevatorCount && stairCount >= escalatorCount) {
                navPrePopup.updateTransportMode(9);
            }
        }
    }

    private void rotateCompassIcon() {
        float f = this.mapView.getRotationAngle();
        this.compassButton.setRotation(f);
    }

    /**
     * A tap on empty map closes an open share dialog and stops there. Otherwise, in state 1 it
     * acts as back.
     */
    private void handleNothingClick() {
        trackClick("Nothing");

        if ((this.shareDialog != null) && (this.shareDialog.isShowing())) {
            this.shareDialog.dismiss();
            return;
        }
        if (this.navigationState == 1) {
            onBackPressed();
        }
    }

    private void registerCalibrationCallback() {
        this.sails.setMagneticCalibrationCallback(new MagneticCalibrationCallback(this));
    }

    /**
     * The label is the location text, then the building name when known, then the floor
     * description.
     */
    private void refreshFloorLabel() {
        if (this.infoWidget != null) {
            String str = getString(R.string.ipsmap_you_location);
            if (currentBuildingName != null) {
                str = str + currentBuildingName;
            }
            str = str + IpsUtils.getFloorDescription(this.sails, this.sails.getFloor());
            this.infoWidget.setInfoText(str);

            refreshFloorInfo();
        }

        // The location marker is refreshed only in states 0 and 1.
        if ((this.navigationState == 0) || (this.navigationState == 1)) {
            updateLocationMarker();
        }

        if ((this.navigationState == 4) || (this.navigationState == 5)) {
            this.navTopDialog.showPicMode(false);
            // When navigationMode is not 0, states 4 and 5 re-enable route drawing and zoom to the
            // project's navigation zoom.
            if (navigationMode != 0) {
                if (routingManager != null) {
                    routingManager.enableHandler();// 开启路径绘制
                }
                mapView.setAnimationToZoom(Float.parseFloat("" + this.project.getNavigationZoom()));// 调整地图缩放层级
            }
        }

        // The floor picker follows the device floor only when the center is locked and auto-follow
        // is off.
        if ((this.mapView.isCenterLock()) && !this.autoFollow) {
            floorPicker.setSelectedItemPosition(getFloorIndex(this.sails.getFloor()));
            updateFloorInfo();
        }
    }
}
