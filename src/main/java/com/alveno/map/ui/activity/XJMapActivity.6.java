package com.alveno.map.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.location.xunjimap.utils.MixpanelEvent;
import com.alveno.map.R;
import com.alveno.map.base.BaseIpsMapActivity;
import com.alveno.map.model.bean.CarCheckData;
import com.alveno.map.query.MapDataPresenter;
import com.alveno.map.query.callback.LocationListener2;
import com.alveno.map.service.FloorItem;
import com.alveno.map.ui.widget.BluetoothScanPopup;
import com.alveno.map.ui.widget.BottomPanel;
import com.alveno.map.ui.widget.CarCheckPanel;
import com.alveno.map.ui.widget.ConfirmDialog;
import com.alveno.map.ui.widget.InfoPanel;
import com.alveno.map.ui.widget.NavFinishBottomDialog;
import com.alveno.map.ui.widget.NavFinishTopPopup;
import com.alveno.map.ui.widget.NavTopDialog;
import com.alveno.map.ui.widget.ProgressDialogHelper;
import com.alveno.map.ui.widget.RegionPopup;
import com.alveno.map.ui.widget.ShareDialog;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.MarkerManager;
import com.fenrovia.engine.PathRoutingManager;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.SAILSMapView;
import com.fenrovia.engine.overlay.ListOverlay;
import com.fenrovia.engine.overlay.Marker;
import com.fenrovia.engine.overlay.OverlayItem;
import java.util.ArrayList;
import java.util.List;

/**
 * This map screen drives routing, car finding and location updates, and it implements
 * pull-to-refresh.
 */
public class XJMapActivity extends BaseIpsMapActivity<MapDataPresenter> implements View.OnClickListener,
        LocationListener2, SwipeRefreshLayout.OnRefreshListener {
    private NavFinishTopPopup infoPanel;
    private PathRoutingManager routingManager;
    private NavFinishBottomDialog dataPanel;
    private MarkerManager markerManager;
    private InfoPanel infoWidget;
    private LocationRegion startRegion;
    private LocationRegion targetRegion;
    private BottomPanel floorPicker;
    private SAILS.SignalStatus signalStatus;
    private BluetoothScanPopup bleController;
    private List<OverlayItem> overlayItems;
    private RelativeLayout bottomHintLayout;
    private TextView distanceText;
    private ShareDialog floorListAdapter;
    private RelativeLayout bottomRightLayout;
    private RelativeLayout backPositionLayout;
    private TextView titleText;
    private LinearLayout bottomPanel;
    private RelativeLayout headerLayout;
    private TextView scaleText;
    private long lastClickTime;
    private long animStartTime;
    private ObjectAnimator fadeAnimator;
    private LinearLayout bottomLayout;
    private Button confirmButton;
    private Button cancelButton;
    private List<SAILS.GeoNode> geoNodes;
    private TextView tipText;
    private RelativeLayout searchLayout2;
    private RelativeLayout topLayout;
    private LinearLayout bottomContainer;
    private FrameLayout contentFrame2;
    private List<FloorItem> floorItems;
    private ImageView backPositionButton;
    private TextView floorLabel;
    private TextView buildingLabel;
    private ImageView carIcon;
    private ImageView carStatusIcon;
    private int floorIndex;
    private CarCheckPanel carCheckPanel;
    private CarCheckData carCheckData;
    private ConfirmDialog confirmDialog;
    private ListOverlay carOverlay;
    private RegionPopup infoPanel2;
    private List<OverlayItem> carMarkers;
    private NavTopDialog bottomPanel4;
    private SAILS sailsEngine;
    private SAILSMapView mapView;
    private ProgressDialogHelper bleManager;
    private boolean isLoaded = false;
    private int navigationMode = 1;
    private int navigationState = 0;
    private String floorDescription = "";
    private String buildingName = "";
    List<LocationRegionData> regionDataList = new ArrayList<>();
    List<LocationRegionData> nearbyRegions = new ArrayList<>();
    private int remainingTime = 0;

    private void navigateToRegion(int index) {
        // Index 0 means the target is being cleared. For other entries, regionDataList is one
        // position behind nearbyRegions, so marker drawing uses index - 1.
        if (index > 0) {
            LocationRegionData data = nearbyRegions.get(index);
            drawRegionMarkers(regionDataList, index - 1);
            String name = data.getName();
            // Inactive regions get the off-line label appended to the name shown as the target.
            String displayName = !data.isActive()
                    ? android.support.v4.media.b_2.l(name).append(getString(R.string.ipsmap_off_line)).toString() : name;
            // targetRegion is kept as well as handed to routing, because updateTargetInfo and
            // trackFeedback read it later.
            LocationRegion region = targetRegion = new LocationRegion(displayName, data.getLongitude(), data.getLatitude(),
                    data.getFloorName(), sailsEngine);
            routingManager.setTargetRegion(region);
            infoPanel2.setBottomVisible(false);
            // State 1 means a target is chosen, and it is reset to 0 when cleared.
            navigationState = 1;
            updateNavigationState();
        } else if (isNavigationActive()) {
            updateTargetInfo(false);
            navigationState = 0;
            animateBottomSheet();
            SAILSMapView mapView = this.mapView;
            // OR adds the centre lock while keeping any other mode bits, such as heading follow.
            mapView.setMode(mapView.getMode() | SAILSMapView.LOCATION_CENTER_LOCK);
        }
    }

    private void showScaleBar(int mode) {
        // The location controls are made invisible and the header holding the scale is shown. The
        // header then fades out.
        backPositionButton.setVisibility(4);
        backPositionLayout.setVisibility(4);
        bottomPanel.setVisibility(4);
        headerLayout.setVisibility(0);
        // Scale length shown for the current zoom level
        String scaleValue = "" + (int) Math.pow(2.0, 22.0 - getZoomLevel2()) * 2.5;
        // Values are always multiples of 2.5, so the text ends in ".0" or ".5". Only the ".0" case
        // is cut, which turns "10.0" into "10" and leaves "2.5" as it is.
        if (scaleValue.lastIndexOf(".0") != -1) {
            scaleText.setText(scaleValue.substring(0, scaleValue.lastIndexOf(".0")) + getString(R.string.ipsmap_mile));
        } else {
            scaleText.setText(android.support.v4.media.b_2.l(scaleValue).append(getString(R.string.ipsmap_mile)).toString());
        }
        // The animator is created once and reused on later calls. It takes the header alpha from 1
        // to 0 over 2000 ms.
        if (fadeAnimator == null) {
            fadeAnimator = ObjectAnimator.ofFloat(headerLayout, "alpha", new float[]{1.0F, 0.0F}).setDuration(2000L);
        }
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                // The locate icon and route layout are hidden first, so any branch below that sets
                // nothing leaves them hidden.
                XJMapActivity.getLocateIcon(XJMapActivity.this).setVisibility(4);
                XJMapActivity.getBottomRouteLayout(XJMapActivity.this).setVisibility(4);
                int flags = mode;
                int centerLock = SAILSMapView.LOCATION_CENTER_LOCK;
                // The panel layout and the locate icon with the route layout are shown as mutually
                // exclusive. With the centre lock set, the panel appears only when the route is
                // ready; otherwise nothing changes. Without the lock, a ready route shows the
                // locate icon and route layout, and no route shows the panel.
                if ((flags & centerLock) == centerLock) {
                    int headingLock = SAILSMapView.FOLLOW_PHONE_HEADING;
                    if ((flags & headingLock) == headingLock && XJMapActivity.isRouteReady(XJMapActivity.this)) {
                        if (XJMapActivity.isRouteReady(XJMapActivity.this)) {
                            XJMapActivity.getPanelLayout(XJMapActivity.this).setVisibility(0);
                            XJMapActivity.getLocateIcon(XJMapActivity.this).setVisibility(4);
                            XJMapActivity.getBottomRouteLayout(XJMapActivity.this).setVisibility(4);
                            return;
                        }
                        XJMapActivity.getPanelLayout(XJMapActivity.this).setVisibility(4);
                        XJMapActivity.getLocateIcon(XJMapActivity.this).setVisibility(0);
                        XJMapActivity.getBottomRouteLayout(XJMapActivity.this).setVisibility(0);
                        return;
                    }
                }
                int modeBits = mode;
                int centerLockBit = SAILSMapView.LOCATION_CENTER_LOCK;
                if ((modeBits & centerLockBit) == centerLockBit) {
                    if (XJMapActivity.isRouteReady(XJMapActivity.this)) {
                        XJMapActivity.getPanelLayout(XJMapActivity.this).setVisibility(0);
                        XJMapActivity.getLocateIcon(XJMapActivity.this).setVisibility(4);
                        XJMapActivity.getBottomRouteLayout(XJMapActivity.this).setVisibility(4);
                    } else if (XJMapActivity.isRouteReady(XJMapActivity.this)) {
                        XJMapActivity.getPanelLayout(XJMapActivity.this).setVisibility(4);
                        XJMapActivity.getLocateIcon(XJMapActivity.this).setVisibility(0);
                        XJMapActivity.getBottomRouteLayout(XJMapActivity.this).setVisibility(0);
                    }
                } else if (XJMapActivity.isRouteReady(XJMapActivity.this)) {
                    XJMapActivity.getPanelLayout(XJMapActivity.this).setVisibility(4);
                    XJMapActivity.getLocateIcon(XJMapActivity.this).setVisibility(0);
                    XJMapActivity.getBottomRouteLayout(XJMapActivity.this).setVisibility(0);
                } else {
                    XJMapActivity.getPanelLayout(XJMapActivity.this).setVisibility(0);
                    XJMapActivity.getLocateIcon(XJMapActivity.this).setVisibility(4);
                    XJMapActivity.getBottomRouteLayout(XJMapActivity.this).setVisibility(4);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationStart(Animator animator) {}
        });
        long currentTimeMillis = System.currentTimeMillis();
        lastClickTime = currentTimeMillis;
        animStartTime = 0L;
        if (currentTimeMillis - 0L > 2500L) {
            animStartTime = currentTimeMillis;
            fadeAnimator.start();
        } else {
            animStartTime = currentTimeMillis;
        }
    }

    /**
     * Showing requires targetRegion to be set. The floor label is built as the "at" text, then the
     * building label when the target lies inside a building, then the floor description.
     */
    private void updateTargetInfo(boolean show) {
        if (show) {
            infoPanel2.setRegionName(targetRegion.getName());
            String keyAt = getString(R.string.ipsmap_key_at);
            LocationRegion buildingRegion = sailsEngine.getInBuildingName(targetRegion.getCenterLongitude(), targetRegion.getCenterLatitude());
            String regionLabel = android.support.v4.media.b_2.l(buildingRegion != null
                    ? android.support.v4.media.b_2.l(keyAt).append(buildingRegion.label).toString() : keyAt)
                    .append(targetRegion.getFloorDescription()).toString();
            infoPanel2.setFloorName(regionLabel);
            infoPanel2.show(contentFrame2);
        } else {
            infoPanel2.dismiss();
        }
    }

    public static void refreshPhotoPanel(XJMapActivity activity, FloorItem item) {
        activity.updatePhotoPanel(item);
    }

    public static int lookupRegionIndex(XJMapActivity activity, String name) {
        return activity.loadNavigationPhotos(name);
    }

    public static String getRegionName(XJMapActivity activity, LocationRegion region) {
        return activity.getRegionFloorDescription(region);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ipsmap_activity_map;
    }

    @Override
    public void onLocationPermissionGranted() {
        super.onLocationPermissionGranted();
        // The engine is initialised before building load, TTS and photo loading, which use it.
        initSailsEngine();
        loadCloudBuilding();
        initTts();
        presenter.loadNavigationPhotos(project.getBuildingId());
        // carCheckData must exist before refreshCarCheckData runs.
        carCheckData = new CarCheckData();
        refreshCarCheckData();
        L.e("lll7", carCheckData.getFinish() + "finish == false");
    }

    /**
     * These setters return their argument so a caller can assign and use the value in one
     * expression.
     */
    public static ConfirmDialog setConfirmDialog(XJMapActivity activity, ConfirmDialog dialog) {
        activity.confirmDialog = dialog;
        return dialog;
    }

    private void restartBle(View view) {
        bleController.dismiss();
        bleManager.show();
        // The handler is bound to the looper of the creating thread. If the picker dialog is still
        // showing after 5 seconds, the user is told, the dialog is closed and locating is started
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (XJMapActivity.getPickerDialog(XJMapActivity.this).isShowing()) {
                    XJMapActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            com.alveno.location.xunjimap.utils.T.showShort(XJMapActivity.this.getString(R.string.ipsmap_toast_restart_ble));
                        }
                    });
                    XJMapActivity.getPickerDialog(XJMapActivity.this).dismissDialog();
                    XJMapActivity.getSailsEngine(XJMapActivity.this).startLocatingEngine();
                }
            }
        }, 5000L);
        // The relay receives the result of the BLE reset. The delayed check above runs whether or
        // not this completes.
        sailsEngine.resetBLEProcedure(new MapEventRelay(this, 16));
    }

    public static void onRegionSelected(XJMapActivity activity, LocationRegionData data) {
        activity.saveRegionInfo(data);
    }

    public static void handleResults(XJMapActivity activity, List list, boolean flag) {
        activity.focusSearchRegions(list, flag);
    }

    public static void showMessage(XJMapActivity activity, String first, String second, boolean flag) {
        activity.loadActiveGroupMembers(first, second, flag);
    }

    public static SAILS.SignalStatus setSignalStatus(XJMapActivity activity, SAILS.SignalStatus status) {
        activity.signalStatus = status;
        return status;
    }

    private CarCheckPanel createRegionDialog(LocationRegionData data) {
        // The panel is stored in carCheckPanel. The floor shown is the one current when the panel
        // is built.
        return carCheckPanel = new CarCheckPanel(appContext, data.getName(), sailsEngine.getFloor(), "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The car position is updated only when a route is ready; otherwise a toast
                // explains why nothing happened.
                if (XJMapActivity.isRouteReady(XJMapActivity.this)) {
                    LocationRegionData data = XJMapActivity.getCurrentRegionData(XJMapActivity.this);
                    XJMapActivity.updateCarRegion(XJMapActivity.this, data);
                } else {
                    com.alveno.location.xunjimap.utils.T.showShort(XJMapActivity.this.getString(R.string.ipsmap_update_car_error));
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
    }

    public static InfoPanel setInfoWidget(XJMapActivity activity, InfoPanel widget) {
        activity.infoWidget = widget;
        return widget;
    }

    private void trackFeedback(boolean z1) {
        LocationRegion region = startRegion;
        // The current-position start is reported under a fixed name instead of a region name. Both
        // startRegion and targetRegion must be set before this runs.
        String startName = region == PathRoutingManager.MY_LOCATION ? "My Location" : region.getName();
        MixpanelEvent.updateFeedBack(dataPanel.getFeedbackType(), dataPanel.getFeedbackLevel(), dataPanel.getFeedbackContent(), navigationMode == 0, startName, targetRegion.getName(), floorIndex, IpsUtils.getDistanceTime(remainingTime),
                z1);
    }

    public void startVoiceSearch() {
        // All target, marker and panel state is cleared before the recogniser is launched. Request
        // code 2 marks its result.
        navigationState = 0;
        overlayItems.clear();
        markerManager.clear();
        updateTargetInfo(false);
        setPanelVisible(false);
        animateBottomSheet();
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.PROMPT", getString(R.string.ipsmap_start_speak));
        try {
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            com.alveno.location.xunjimap.utils.T.showShort(R.string.ipsmap_device_not_support_voice);
        }
    }

    public static void handleCarCheck(XJMapActivity activity, CarCheckData data) {
        activity.showCarCheckDialog(data);
    }

    private void onCancelClick(View view) {
        animateBottomSheet();
    }

    public static ShareDialog setGuideWidget(XJMapActivity activity, ShareDialog adapter) {
        activity.floorListAdapter = adapter;
        return adapter;
    }

    private void setStartRegion(LocationRegion region) {
        startRegion = region;
        if (region == PathRoutingManager.MY_LOCATION) {
            SAILS engine = this.sailsEngine;
            // The floor description is cached only for a current-position start. The building name
            // is overwritten only when a label exists, so an earlier value stays otherwise.
            floorDescription = IpsUtils.getFloorDescription(engine, engine.getFloor());
            if (this.sailsEngine.getCurrentInBuildingName() != null && this.sailsEngine.getCurrentInBuildingName().label != null) {
                buildingName = this.sailsEngine.getCurrentInBuildingName().label;
            }
        }
        routingManager.setStartRegion(startRegion);
        markerManager.setLocationRegionMarker(startRegion,
                Marker.boundCenterBottom(getResources().getDrawable(R.drawable.ipsmap_loc_point_start)));
    }

    public void updateCarButtons() {
        carMarkers.clear();
        // The car overlay is removed before markers are redrawn, so it is never listed twice.
        if (mapView.getDynamicOverlays().contains(carOverlay)) {
            mapView.getDynamicOverlays().remove(carOverlay);
        }
        // If the car is not finished and has a stop, the find-car state is shown. If it is not
        // finished and has no stop, the stop-car state is shown. A finished check only clears
        // markers and the overlay and leaves the buttons unchanged.
        if (!carCheckData.getFinish() && carCheckData.isHasStop()) {
            L.e("sssss1", "findcar");
            carIcon.setImageResource(R.drawable.ipsmap_iv_findcar);
            carStatusIcon.setVisibility(0);
            bottomRightLayout.setVisibility(0);
            carIcon.setVisibility(0);
            distanceText.setText(R.string.ipsmap_find_card);
            bottomHintLayout.setVisibility(0);
            updateCarMarker();
        } else if (!carCheckData.getFinish() && !carCheckData.isHasStop()) {
            L.e("sssss2", "stopcar");
            carIcon.setImageResource(R.drawable.ipsmap_stop_car);
            carStatusIcon.setVisibility(8);
            bottomRightLayout.setVisibility(8);
            carIcon.setVisibility(0);
            distanceText.setText(R.string.ipsmap_punch_card);
            bottomHintLayout.setVisibility(0);
        }
    }
}
