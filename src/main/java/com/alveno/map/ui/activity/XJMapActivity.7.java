package com.alveno.map.ui.activity;
import android.os.Bundle;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.map.R;
import com.alveno.map.base.BaseIpsMapActivity;
import com.alveno.map.data.model.MapRecord;
import com.alveno.map.query.MapDataPresenter;
import com.alveno.map.query.contract.LocationListener2;
import com.alveno.map.ui.widget.BluetoothScanPopup;
import com.alveno.map.ui.widget.BottomPanel;
import com.alveno.map.ui.widget.ConfirmDialog;
import com.alveno.map.ui.widget.HintPopup;
import com.alveno.map.ui.widget.InfoCard;
import com.alveno.map.ui.widget.LocationListPanel;
import com.alveno.map.ui.widget.NavFinishBottomPopup;
import com.alveno.map.ui.widget.NavPreBottomPopup;
import com.alveno.map.ui.widget.NavTopPopup;
import com.alveno.map.ui.widget.ProgressDialogHelper;
import com.alveno.map.ui.widget.RegionPopup;
import com.alveno.map.ui.widget.ShareDialog;
import com.alveno.map.ui.widget.TabSwitchPopup;
import com.alveno.map.ui.widget.wheelview.WheelPicker;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.overlay.ListOverlay;
import java.util.List;

/**
 * Map screen activity. It handles its own clicks, location callbacks and pull-to-refresh, and
 * reaches its base-class state through static helpers that take the activity as their first
 * argument.
 */
public class XJMapActivity extends BaseIpsMapActivity<MapDataPresenter> implements View.OnClickListener, LocationListener2, SwipeRefreshLayout.OnRefreshListener {

    private TabSwitchPopup infoPanel;
    private TextView hintText;
    private NavFinishBottomPopup dataPanel;
    private LinearLayout beaconLayout;
    private RelativeLayout overlayLayout;
    private LocationRegion locationRegion;
    private ImageView arrowIcon;
    private ShareDialog shareDialog;
    private BottomPanel floorPicker;
    private BluetoothScanPopup bleController;
    private RelativeLayout punchCardLayout;
    private HintPopup hintPopup;
    private TextView distanceText;
    private LocationListPanel locationListPanel;
    private RelativeLayout bottomRightLayout2;
    private WheelPicker floorPicker2;
    private RelativeLayout backPositionLayout;
    private LinearLayout floorInfoLayout;
    private RelativeLayout bottomRightLayout;
    private TextView floorNameView;
    private TextView addressText;
    private LinearLayout searchLayout;
    private ProgressBar loadingBar;
    private ListOverlay listOverlay;
    private LinearLayout bottomPanel;
    private RelativeLayout headerLayout;
    private TextView scaleText;
    private TextView subtitleText;
    private FrameLayout contentFrame;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;
    private TextView floorLabelView;
    private TextView countText;
    private SeekBar seekBar;
    private Button confirmButton;
    private Button cancelButton;
    private List<SAILS.GeoNode> geoNodes;
    private MapRecord mapRecord;
    private TextView statusText;
    private RelativeLayout topLayout;
    private TextView durationText;
    private RelativeLayout bottomHintLayout;
    private LinearLayout bottomContainer;
    private FrameLayout contentFrame2;
    private ImageView backPositionButton;
    private TextView titleLabel;
    private TextView floorLabel;
    private ImageView backIcon;
    private ImageView carIcon;
    private ImageView friendIcon;
    private ImageView carStatusIcon;
    private ImageView backIcon2;
    private ImageView locateImage;
    private ImageView compassButton;
    private ImageView eyeIcon;
    private ImageView routeIcon;
    private EditText addressEdit;
    private RegionPopup infoPanel2;
    private NavPreBottomPopup locationPanel;
    private NavTopPopup navTopPopup;
    private InfoCard infoPanel3;
    private ProgressDialogHelper bleManager;
    /**
     * Starts as true, so following is on until something switches it off.
     */
    private boolean autoFollow = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        bottomHintLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        titleLabel = (TextView) findViewById(R.id.tv_title);
        contentFrame2 = (FrameLayout) findViewById(R.id.fl_map);
        backIcon = (ImageView) findViewById(R.id.iv_lock_center);
        friendIcon = (ImageView) findViewById(R.id.iv_zoom_in);
        ImageView startSplashView = (ImageView) findViewById(R.id.iv_start_splash);
        backIcon2 = (ImageView) findViewById(R.id.iv_zoom_out);
        compassButton = (ImageView) findViewById(R.id.iv_compass);
        floorPicker2 = (WheelPicker) findViewById(R.id.wheelPicker);
        locateImage = (ImageView) findViewById(R.id.iv_search);
        bottomPanel = (LinearLayout) findViewById(R.id.ll_logo);

        //添加输入框
        addressEdit = (EditText) findViewById(R.id.et_search);
        TextView noGroText = (TextView) findViewById(R.id.tv_nogro);
        addressText = (TextView) findViewById(R.id.tv_building);
        floorNameView = (TextView) findViewById(R.id.tv_floor);
        routeIcon = (ImageView) findViewById(R.id.iv_share);
        bottomRightLayout = (RelativeLayout) findViewById(R.id.rl_share);
        floorInfoLayout = (LinearLayout) findViewById(R.id.ll_floor);
        bottomContainer = (LinearLayout) findViewById(R.id.ll_eye_location_all);
        floorLabel = (TextView) findViewById(R.id.tv_watch_floor);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_scale);
        scaleText = (TextView) findViewById(R.id.tv_scale);
        eyeIcon = (ImageView) findViewById(R.id.iv_eye_location);
        backPositionButton = (ImageView) findViewById(R.id.iv_back_position);
        backPositionLayout = (RelativeLayout) findViewById(R.id.rl_back_position);
        loadingBar = (ProgressBar) findViewById(R.id.progressBar);
        contentFrame = (FrameLayout) findViewById(R.id.fl_LSR);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_set_param);
        floorLabelView = (TextView) findViewById(R.id.tv_select_content);
        statusText = (TextView) findViewById(R.id.tv_debug_helper);
        EditText param1Input = (EditText) findViewById(R.id.et_param1);
        countText = (TextView) findViewById(R.id.tv_other);
        durationText = (TextView) findViewById(R.id.tv_exite_debug);
        seekBar = (SeekBar) findViewById(R.id.sb_play_progress);
        confirmButton = (Button) findViewById(R.id.btn_start);
        cancelButton = (Button) findViewById(R.id.btn_stop);
        subtitleText = (TextView) findViewById(R.id.tv_used_time);
        carIcon = (ImageView) findViewById(R.id.iv_find_or_stop_car);
        distanceText = (TextView) findViewById(R.id.tv_find_or_stop_car);
        punchCardLayout = (RelativeLayout) findViewById(R.id.rl_punch_card);
        carStatusIcon = (ImageView) findViewById(R.id.iv_repunch_clock);
        bottomRightLayout2 = (RelativeLayout) findViewById(R.id.rl_repunch_clock);
        TextView signalNotifyText = (TextView) findViewById(R.id.tv_signal_notification);
        hintText = (TextView) findViewById(R.id.tv_signal_strength);
        beaconLayout = (LinearLayout) findViewById(R.id.ll_signal_strength);
        overlayLayout = (RelativeLayout) findViewById(R.id.rl_signal_strength);
        arrowIcon = (ImageView)findViewById(R.id.iv_close_signal);
        searchLayout = (LinearLayout)findViewById(R.id.fl_search);

        arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the overlay and also clears the beacon flag, so the two stay in
                // step.
                XJMapActivity.getOverlayLayout(XJMapActivity.this).setVisibility(View.GONE);
                XJMapActivity.setBeaconVisible(XJMapActivity.this, false);
            }
        });
        carStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on pages other than 0 and 1 does nothing at all, with no dialog and no
                // toast.
                if (XJMapActivity.getCurrentPage(XJMapActivity.this) == 0 || XJMapActivity.getCurrentPage(XJMapActivity.this) == 1) {
                    XJMapActivity activity = XJMapActivity.this;
                    XJMapActivity.setConfirmDialog(activity, new ConfirmDialog(activity.appContext, activity.getString(R.string.ipsmap_dialog_content_car), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The car check is only sent once the route is ready. Otherwise the
                            // user gets a location-failure toast and the dialog stays open.
                            if (XJMapActivity.isRouteReady(XJMapActivity.this)) {
                                // The nearest region is read before the dialog is dismissed, and
                                // that same value is what gets submitted.
                                LocationRegionData car = XJMapActivity.getNearestRegion(XJMapActivity.this);
                                XJMapActivity.getConfirmDialog(XJMapActivity.this).dismiss();
                                XJMapActivity.submitCarCheck(XJMapActivity.this, car);
                            } else {
                                T.showShort(getString(R.string.ipsmap_toast_fail_location));
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XJMapActivity.getConfirmDialog(XJMapActivity.this).dismiss();
                        }
                    }));
                    XJMapActivity.getConfirmDialog(XJMapActivity.this).show();
                }
            }
        });
        carIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh before the checks so that all three branches read the same current
                // car-check state.
                XJMapActivity.this.refreshCarCheckData();
                // Three cases. If a stop request exists and is unfinished, the signal panel is
                // shown. If there is no stop request and nothing is finished, the route dialog is
                // shown. Anything else, including a finished request or a page other than 0 or 1,
                // only shows a toast.
                if (XJMapActivity.getCarCheckData(XJMapActivity.this).isHasStop()
                        && !XJMapActivity.getCarCheckData(XJMapActivity.this).getFinish()
                        && (XJMapActivity.getCurrentPage(XJMapActivity.this) == 0 || XJMapActivity.getCurrentPage(XJMapActivity.this) == 1)) {
                    if (XJMapActivity.getSignalPanel(XJMapActivity.this) == null) {
                        XJMapActivity activity = XJMapActivity.this;
                        XJMapActivity.handleCarCheck(activity, XJMapActivity.getCarCheckData(activity));
                    } else {
                        XJMapActivity activity = XJMapActivity.this;
                        XJMapActivity.handleCarCheck(activity, XJMapActivity.getCarCheckData(activity));
                    }
                    // The panel is shown after handleCarCheck runs, and both branches above call
                    // it, so show() depends on that call having set the panel.
                    XJMapActivity.getSignalPanel(XJMapActivity.this).show();
                } else if (!XJMapActivity.getCarCheckData(XJMapActivity.this).isHasStop()
                        && !XJMapActivity.getCarCheckData(XJMapActivity.this).getFinish()
                        && (XJMapActivity.getCurrentPage(XJMapActivity.this) == 0 || XJMapActivity.getCurrentPage(XJMapActivity.this) == 1)) {
                    /**
                     * 无停车请求
                     */
                    if (XJMapActivity.isRouteReady(XJMapActivity.this)) {
                        // updateRouteDisplay runs only while no extra dialog exists. show() on the
                        // next line expects one to be there afterwards.
                        if(XJMapActivity.getExtraDialog(XJMapActivity.this) == null){
                            XJMapActivity.updateRouteDisplay(XJMapActivity.this);
                        }
                        XJMapActivity.getExtraDialog(XJMapActivity.this).show();
                    } else {
                        T.showShort(getString(R.string.ipsmap_toast_fail_location));
                    }
                } else {
                    T.showShort(getString(R.string.ipsmap_toast_no_click));
                }


            }
        });

        /*模拟控件*/
        contentFrame.setVisibility(View.GONE);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The position is sent only when the drag ends, not on every change, so playback
                // jumps once per drag.
                int percent = seekBar.getProgress();
                XJMapActivity.getSailsEngine(XJMapActivity.this).LSPSetPercentage(percent);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button toggles between play and pause. The label always shows the action
                // the next tap will take.
                if (!XJMapActivity.isTrackingActive(XJMapActivity.this)) {
                    //开始模拟
                    XJMapActivity.getConfirmButton(XJMapActivity.this).setText(R.string.ipsmap_pause);
                    XJMapActivity.getSailsEngine(XJMapActivity.this).LSPPlay();
                    XJMapActivity.setLocationReady(XJMapActivity.this, true);
                } else {
                    //暂停模拟
                    XJMapActivity.getZoomSeekBar(XJMapActivity.this).getProgress();
                    XJMapActivity.getSailsEngine(XJMapActivity.this).LSPPause();
                    XJMapActivity.setLocationReady(XJMapActivity.this, false);
                    XJMapActivity.getConfirmButton(XJMapActivity.this).setText(R.string.ipsmap_start);
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stop also rewinds the bar to 0 and resets the label, so the next tap on the
                // start button begins a fresh play.
                XJMapActivity.getSailsEngine(XJMapActivity.this).LSPStop();
                XJMapActivity.getZoomSeekBar(XJMapActivity.this).setProgress(0);
                XJMapActivity.getConfirmButton(XJMapActivity.this).setText(R.string.ipsmap_start);
                XJMapActivity.setLocationReady(XJMapActivity.this, false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        //设置刷新时动画的颜色，可以设置4个
        refreshLayout.setColorSchemeResources(R.color.ipsmap_colorAccent);
        // The spinner is not scaled. It starts 20 px above the top and comes to rest 150 px down.
        refreshLayout.setProgressViewOffset(false, -20, 150);
        refreshLayout.setOnRefreshListener(this);


        durationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Of the three areas, only the ETA text stays visible. The list container and the
                // refresh layout are both hidden.
                XJMapActivity.getContentFrame(XJMapActivity.this).setBackgroundColor(XJMapActivity.getSelectedPosition(XJMapActivity.this));
                XJMapActivity.getEtaText(XJMapActivity.this).setVisibility(View.VISIBLE);
                XJMapActivity.getListContainer(XJMapActivity.this).setVisibility(View.GONE);
                XJMapActivity.getRefreshLayout(XJMapActivity.this).setVisibility(View.GONE);
            }
        });

        statusText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                XJMapActivity activity = XJMapActivity.this;
                // The frame's current cache background color is saved before the frame is painted
                // white.
                XJMapActivity.setFloorBackground(activity, XJMapActivity.getContentFrame(activity).getDrawingCacheBackgroundColor());
                XJMapActivity.getContentFrame(XJMapActivity.this).setBackgroundColor(appContext.getResources().getColor(R.color.ipsmap_white));
                XJMapActivity.getEtaText(XJMapActivity.this).setVisibility(View.GONE);
                XJMapActivity.getListContainer(XJMapActivity.this).setVisibility(View.VISIBLE);
                XJMapActivity.getRefreshLayout(XJMapActivity.this).setVisibility(View.GONE);
            }
        });


        floorLabelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The refresh layout replaces the list container, and records for the project's
                // building are loaded into the LSR data list.
                XJMapActivity.getRefreshLayout(XJMapActivity.this).setVisibility(View.VISIBLE);
                XJMapActivity.getListContainer(XJMapActivity.this).setVisibility(View.GONE);
                XJMapActivity.getKeywordView(XJMapActivity.this).setText(pjt.getName());
                presenter.loadLocationRecords(XJMapActivity.getLsrDataList(XJMapActivity.this), pjt.getBuildingId(), pjt.getName());
            }
        });


        //添加监听
        addressEdit.setFocusable(false);
        addressEdit.setFocusableInTouchMode(false);
        addressEdit.setOnClickListener(this);
        locateImage.setOnClickListener(this);
        compassButton.setOnClickListener(this);
        friendIcon.setOnClickListener(this);
        backIcon2.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        routeIcon.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_footprint).setOnClickListener(this);
        findViewById(R.id.iv_loc_share).setOnClickListener(this);
        backPositionButton.setOnClickListener(this);

        // The number tells the relay which action to call back. ViewClickRelay uses 4 to 10 and
        // MapEventRelay uses 11, each only once in this method, so new popups need numbers not yet
        // taken.
        infoPanel2 = new RegionPopup(appContext, new ViewClickRelay(this, 4),
                new ViewClickRelay(this, 5));
        locationPanel = new NavPreBottomPopup(appContext, new NavPreBottomPopup.PlanListener() {
            @Override
            public void onSimulate() {
                // Both start paths need a start region and a computed route, checked in that
                // order. The first one missing stops the action with its own toast.
                if (XJMapActivity.getSelectedRegion(XJMapActivity.this) == null) {
                    T.showShort(R.string.ipsmap_no_start_region);
                    return;
                }
                if (!XJMapActivity.hasPathRoute(XJMapActivity.this)) {
                    T.showShort(R.string.ipsmap_path_route_fail);
                    return;
                }
                // If write access is missing, it is requested with code 3 and navigation still
                // carries on without waiting for the answer.
                if (hasPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}))
                    initTts();
                else
                    requestAppPermissions(3, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                // Simulation uses mode 1, or mode 2 when the project is Wi-Fi. Real navigation
                // below uses mode 0.
                XJMapActivity.setLocationMode(XJMapActivity.this, 1);
                if (pjt != null && pjt.isWiFi())
                    XJMapActivity.setLocationMode(XJMapActivity.this, 2);
                // Step 4 and the mode are set before handleStateChange and refreshDisplay, so both
                // of those see the navigation state.
                XJMapActivity.setRouteStep(XJMapActivity.this, 4);
                XJMapActivity.handleStateChange(XJMapActivity.this);
                XJMapActivity.refreshDisplay(XJMapActivity.this);
                ttsManager.speak(getString(R.string.ipsmap_go_along), true);
                onLoadData();
            }

            @Override
            public void onNavigate() {
                if (XJMapActivity.getSelectedRegion(XJMapActivity.this) == null) {
                    T.showShort(R.string.ipsmap_no_start_region);
                    return;
                }
                if (!XJMapActivity.hasPathRoute(XJMapActivity.this)) {
                    T.showShort(R.string.ipsmap_path_route_fail);
                    return;
                }
                if (hasPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}))
                    initTts();
                else
                    requestAppPermissions(3, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                XJMapActivity.setLocationMode(XJMapActivity.this, 0);
                XJMapActivity.setRouteStep(XJMapActivity.this, 4);
                XJMapActivity.handleStateChange(XJMapActivity.this);
                XJMapActivity.refreshDisplay(XJMapActivity.this);
                ttsManager.speak(getString(R.string.ipsmap_go_along), true);
                onLoadData();
            }
        }, new NavPreBottomPopup.TransportListener() {
            @Override
            public void onFirstMode() {
                // The three travel modes set route modes 6, 9 and 7. Nothing happens until a
                // routing manager exists, and the handler is enabled only after the mode is set.
                if (XJMapActivity.getRoutingManager(XJMapActivity.this) != null) {
                    XJMapActivity.getRoutingManager(XJMapActivity.this).setRouteMode(6);
                    XJMapActivity.getRoutingManager(XJMapActivity.this).enableHandler();
                }
            }

            @Override
            public void onSecondMode() {
                if (XJMapActivity.getRoutingManager(XJMapActivity.this) != null) {
                    XJMapActivity.getRoutingManager(XJMapActivity.this).setRouteMode(9);
                    XJMapActivity.getRoutingManager(XJMapActivity.this).enableHandler();
                }

            }

            @Override
            public void onThirdMode() {
                if (XJMapActivity.getRoutingManager(XJMapActivity.this) != null) {
                    XJMapActivity.getRoutingManager(XJMapActivity.this).setRouteMode(7);
                    XJMapActivity.getRoutingManager(XJMapActivity.this).enableHandler();
                }
            }
        }, new NavPreBottomPopup.RegionListener() {
            @Override
            public void onStartRegionClick() {
                // Search opens only when no region data is selected and the floor is not locked.
                // In that case the panel state is applied first.
                if (XJMapActivity.getSelectedRegionData(XJMapActivity.this) == null && !XJMapActivity.isFloorLocked(XJMapActivity.this)) {
                    XJMapActivity.setSearchOpen(XJMapActivity.this, true);
                    XJMapActivity.applyPanelState(XJMapActivity.this, false);
                    // Both region taps use request code 1, so only the string tag tells the two
                    // searches apart.
                    startActivityForResult(XJSearchActivity.createIntent(appContext, pjt.getObjectId(), "target"), 1);
                }

            }

            @Override
            public void onTargetRegionClick() {
                if (XJMapActivity.getSelectedRegionData(XJMapActivity.this) == null && !XJMapActivity.isFloorLocked(XJMapActivity.this)) {
                    XJMapActivity.setSearchOpen(XJMapActivity.this, true);
                    XJMapActivity.applyPanelState(XJMapActivity.this, false);
                    startActivityForResult(XJSearchActivity.createIntent(appContext, pjt.getObjectId(), "start"), 1);
                }


            }
        });
        navTopPopup = new NavTopPopup(appContext);
        infoPanel3 = new InfoCard(appContext, new MapEventRelay(this, 11),
                new ViewClickRelay(this, 6),
                new ViewClickRelay(this, 7));
        infoPanel = new TabSwitchPopup(appContext);
        dataPanel = new NavFinishBottomPopup(appContext,
                new ViewClickRelay(this, 8),
                new ViewClickRelay(this, 9));
        floorPicker = new BottomPanel(appContext);
        bleManager = new ProgressDialogHelper(appContext, getString(R.string.ipsmap_restart_ble), true);
        bleController = new BluetoothScanPopup(appContext, new ViewClickRelay(this, 10));

    }


}
