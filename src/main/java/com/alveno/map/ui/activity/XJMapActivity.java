/*
 * Runs an indoor map screen. It picks the project from a Parse query, gets permissions, then
 * creates the SAILS engine and map view and loads the cloud building. Its UI follows the integer
 * navigationState: 0 idle, 1 a region is shown, 2 search result list, 3 route preparation, 4
 * navigating, 5 navigating but paused, 6 finished summary. Handlers usually write navigationState
 * and then call updateNavigationState, which applies that state's panels, markers and engine mode.
 * Relay and listener objects reach private members through the many static accessors. Timer tasks
 * post numbered messages to the static ActivityHandler, which runs share uploads, the resume
 * countdown, simulated walking steps and the delayed engine stop.
 */
package com.alveno.map.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.alveno.location.uploadlocation.IntentWrapper;
import com.alveno.location.xunjimap.XJLocationSDK;
import com.alveno.location.xunjimap.model.bean.AndroidLSRData;
import com.alveno.location.xunjimap.model.bean.DataHolder;
import com.alveno.location.xunjimap.model.bean.Floor;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.PhotoData;
import com.alveno.location.xunjimap.model.parse.App;
import com.alveno.location.xunjimap.model.parse.FeedBack;
import com.alveno.location.xunjimap.model.parse.LocationShare;
import com.alveno.location.xunjimap.model.parse.POI;
import com.alveno.location.xunjimap.model.parse.Project;
import com.alveno.location.xunjimap.utils.Constants;
import com.alveno.location.xunjimap.utils.DateUtils;
import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.location.xunjimap.utils.JsonToArrayListUtils;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.location.xunjimap.utils.MixpanelEvent;
import com.alveno.location.xunjimap.utils.SpUtils;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.map.DialogCancelListener;
import com.alveno.map.R;
import com.alveno.map.XJMapSDK;
import com.alveno.map.adapter.AndroidLsrAdapter;
import com.alveno.map.adapter.LocationShareAdapter;
import com.alveno.map.adapter.RegionSearchAdapter;
import com.alveno.map.adapter.core.RegionAdapter;
import com.alveno.map.base.BaseIpsMapActivity;
import com.alveno.map.model.bean.CarCheckData;
import com.alveno.map.model.bean.IpsUserInfo;
import com.alveno.map.query.MapDataPresenter;
import com.alveno.map.query.view.MapDataView;
import com.alveno.map.service.FloorItem;
import com.alveno.map.service.NavigationService;
import com.alveno.map.ui.utils.IconUtils;
import com.alveno.map.ui.utils.StatusBarHelper;
import com.alveno.map.ui.widget.ArrivalHintView;
import com.alveno.map.ui.widget.BluetoothScanPopup;
import com.alveno.map.ui.widget.BottomPanel;
import com.alveno.map.ui.widget.BottomSheetRegionList;
import com.alveno.map.ui.widget.CarCheckAdapter;
import com.alveno.map.ui.widget.CarCheckPanel;
import com.alveno.map.ui.widget.ConfirmDialog;
import com.alveno.map.ui.widget.LabeledConfirmDialog;
import com.alveno.map.ui.widget.GuidePopup;
import com.alveno.map.ui.widget.InfoCard;
import com.alveno.map.ui.widget.InfoPanel;
import com.alveno.map.ui.widget.LocShareDialog;
import com.alveno.map.ui.widget.LocationListPanel;
import com.alveno.map.ui.widget.NavFinishBottomDialog;
import com.alveno.map.ui.widget.NavFinishTopPopup;
import com.alveno.map.ui.widget.NavPreBottomPopup;
import com.alveno.map.ui.widget.NavTopDialog;
import com.alveno.map.ui.widget.NavigationDialog;
import com.alveno.map.ui.widget.ProgressDialogHelper;
import com.alveno.map.ui.widget.RegionPopup;
import com.alveno.map.ui.widget.ShareDialog;
import com.alveno.map.ui.widget.wheelview.WheelPicker;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.LocationSignalPlayerListener;
import com.fenrovia.engine.MarkerManager;
import com.fenrovia.engine.PathRoutingManager;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.SAILSMapView;
import com.fenrovia.engine.SensorElement;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.overlay.ListOverlay;
import com.fenrovia.engine.overlay.Marker;
import com.fenrovia.engine.overlay.OverlayItem;
import com.fenrovia.engine.overlay.ScreenDensity;
import com.fenrovia.engine.overlay.TextOverlay;
import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Map screen that handles view clicks, location callbacks and pull-to-refresh. It holds the map
 * view, overlays, timers, dialogs and navigation state as instance fields.
 *
 * This map screen drives routing, car finding and location updates, and it implements
 * pull-to-refresh.
 *
 * Map screen activity. It handles its own clicks, location callbacks and pull-to-refresh, and
 * reaches its base-class state through static helpers that take the activity as their first
 * argument.
 *
 * Map screen: navigation, floor switching, car check and location sharing.
 */
public class XJMapActivity extends BaseIpsMapActivity<MapDataPresenter> implements View.OnClickListener,
        MapDataView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so timer tasks can reach it through getLocationCache without holding the activity.
     * It is created in initListeners and set to null in onDestroy; each task checks for null
     * before posting.
     */
    private static ActivityHandler activityHandler;
    /**
     * Declared here, but the feedback panel actually used in the code below is dataPanel.
     */
    private NavFinishBottomDialog navFinishBottomDialog;

    //Providing route
    private PathRoutingManager routingManager;
    private TextView floorTipText;
    private MarkerManager markerManager;
    private LinearLayout bottomLayout;
    private LocationListPanel locationListPanel;
    /**
     * Target of the current route or shown region; it is passed to routingManager together with
     * startRegion. updateNavigationState state 0 and resetNavigation set it back to null.
     */
    private LocationRegion targetRegion;
    private RelativeLayout topLayout;
    /**
     * May hold the PathRoutingManager.MY_LOCATION sentinel, which the code below compares by
     * identity (==). Helpers such as getRegionFloorName and getBuildingLabel read the engine's
     * floor or position for that sentinel instead of the region's own fields.
     */
    private LocationRegion startRegion;
    private ImageView compassImage;
    private NavFinishTopPopup infoPanel;
    private LocationRegionData selectedRegionData;
    private BottomPanel floorPanel;
    private ListOverlay routeOverlay;
    private SAILS.SignalStatus signalStatus;
    private BluetoothScanPopup signalDialog;
    /**
     * Live item list of listOverlay, assigned in initListeners; refreshFloorInfo fills it with the
     * translucent own-position marker and its label.
     */
    private List<OverlayItem> routeOverlayItems;
    private RelativeLayout signalLayout;
    private NavFinishBottomDialog navReportDialog;
    private TextView signalText;
    private ShareDialog shareDialog;
    private RelativeLayout carCheckLayout;
    private WheelPicker floorPicker;
    private List<PhotoData> photoList;
    private RelativeLayout photoLayout;
    private LinearLayout floorLayout;
    private RelativeLayout guideLayout;
    private TextView floorText;
    private boolean floorListLoaded;
    private TextView titleText;
    private LocationShare locationShare;
    private LinearLayout carCheckResultLayout;
    private ListOverlay friendOverlay;
    private LinearLayout navigationLayout;
    private List<OverlayItem> friendOverlayItems;
    private LinearLayout searchLayout;
    private Timer refreshTimer;
    private TextView distanceText;
    private int selectedFloorIndex;
    private TextView durationText;
    private long startTime;
    private Timer locationTimer;
    private FrameLayout mapContainer;
    private long endTime;
    private SwipeRefreshLayout refreshLayout;
    private ObjectAnimator rotateAnimator;
    private Timer navigationTimer;
    private RecyclerView recyclerView;
    private String buildingId;
    private Timer countdownTimer;
    private LinearLayout emptyLayout;
    private TextOverlay textOverlay;
    /**
     * Holds either the search results handed back by the search screen or, inside a location-share
     * group, the other members (searchPoisByName replaces it). Several methods index it by
     * position, so its order matters.
     */
    ArrayList<LocationRegionData> regionDataList = new ArrayList<>();
    private TextView emptyText;
    private ListOverlay markerOverlay;
    /**
     * Package-visible index field that the code here does not write.
     */
    int currentIndex;
    private TextView countdownText;
    private List<OverlayItem> markerOverlayItems;
    private SeekBar seekBar;
    private Marker locationMarker;
    private Button confirmButton;
    private Marker startMarker;
    private Button cancelButton;
    private Marker endMarker;
    private RelativeLayout bottomSheetLayout;
    private boolean locating;
    /**
     * Remaining nodes of the simulated walk. updateMapZoom fills it from navigationService, and
     * simulateNextStep removes the head node on each step.
     */
    private List<SAILS.GeoNode> geoNodes;
    private LocationShareAdapter shareRecordAdapter;
    private TextView tipText;
    private RelativeLayout rootLayout;
    private TextView subtitleText;
    private RelativeLayout mapLayout;
    /**
     * Route length written through setTotalDistance; used as the progress denominator in
     * trackNavigation and in the finish summary text.
     */
    private int totalDistance;
    private RelativeLayout scaleLayout;
    private boolean navigating;
    private FrameLayout contentFrame;
    private List<FloorItem> floorItems;
    private ImageView backImage;
    private List<FloorItem> endFloorItems;
    private TextView titleView;
    private ArrayList<Marker> markers;
    private TextView subtitleView;
    private ArrayList<Marker> endMarkers;
    private ImageView searchIcon;
    private ImageView friendImage;
    private ImageView zoomInImage;
    private ImageView carIcon;
    private ImageView zoomOutImage;
    private int routeMode;
    private CarCheckPanel carCheckPanel;
    private ImageView compassButton;
    /**
     * 0 simulated walk, 1 normal, 2 Wi-Fi; resetNavigation and state 0 put it back to 1, or 2 when
     * the project is Wi-Fi. updateSailsMode maps each value to an engine mode.
     */
    private int navigationMode = 1;
    private CarCheckData carCheckData;
    private ImageView shareImage;
    private int floorCount;
    private CarCheckAdapter carCheckAdapter;
    private ImageView carImage;
    private double distance;
    private boolean carChecking;
    private ImageView searchImage;
    private String floorName;
    private ConfirmDialog confirmDialog;
    private ConfirmDialog exitDialog;//导航模式，0.模拟导航 1.正常导航 2.WIfi
    private NavigationDialog navigationDialog;
    private NavigationService navigationService;
    private ListOverlay carOverlay;
    private LinearLayout floorInfoRoot;
    private List<OverlayItem> carOverlayItems;
    private ProgressDialogHelper progressDialog;
    private String buildingName = "";
    private int tickCount;
    private SAILS sails;
    private LocationUploadTask uploadTask;
    private SAILSMapView mapView;
    private boolean simulating = false;
    /**
     * Used by validateGroup as a one-shot latch: only the first successful project query result
     * picks the project, and the flag is then set false.
     */
    private boolean autoCenter = true;
    private boolean arrived = false;
    private boolean showCompass = true;
    private boolean firstLocate = true;
    private boolean routeDrawn = false;
    private boolean sharing = false;
    private boolean followUser = true;
    private boolean carMode = false;
    private int mapMode = 1;
    private int routeState = 0;
    private String resultKey = "result_select_my_location";
    private String startName = "";
    private String endName = "";
    private String clickTag = "Region Click";
    /**
     * Picker position to Floor, filled by setupFloorPicker in the reversed floor order.
     * getFloorPosition searches it by name, and a size above 1 is what shows the floor picker.
     */
    private LinkedHashMap<Integer, Floor> floorMap = new LinkedHashMap<>();
    private boolean floorLoaded = false;
    /**
     * Group id passed by invokeOnDeleteConfirmed; nothing in this class assigns it.
     */
    private String shareId = null;
    private boolean paused = false;
    private boolean firstLoad = true;
    /** True while this device is in a location-share group. */
    private boolean inGroup = false;
    /**
     * Built by searchPoisByName: index 0 is this device's own entry and the rest follow
     * regionDataList's order, so navigateToRegion reads friend i from index i + 1.
     */
    List<LocationRegionData> nearbyRegions = new ArrayList<>();
    ArrayList<LocationRegionData> searchResults = new ArrayList<>();
    private int refreshCount = 0;
    /**
     * Seconds left before a paused navigation resumes; startCountdown resets it to 5 and message 1
     * of ActivityHandler counts it down.
     */
    private int countdownSeconds = 5;
    /**
     * Group ids returned for the user; generateGroupId draws new random ids until one is not in
     * this list.
     */
    private List<String> recentGroupIds = new ArrayList<>();

    private InfoPanel infoWidget;
    private ArrivalHintView arrivalHintView;
    /**
     * Item list of friendOverlay, assigned in configureRoutingPaint, so it is null until the map
     * has loaded; that is why several callers null-check it. Start, target, search and friend pins
     * all go here.
     */
    private List<OverlayItem> overlayItems;
    /**
     * Set by updateFloorTransitionInfo when start and target floor numbers differ.
     */
    private boolean crossFloor;
    private TextView floorLabel;
    private boolean isResumed;
    private ArrayList<AndroidLSRData> androidLsrList;
    private AndroidLsrAdapter recordAdapter;
    private int pendingFloorIndex;
    private LinearLayout bottomContainer;
    private ImageView zoomInButton;
    private GuidePopup guidePopup;
    private ProgressDialogHelper tipDialog;
    private BottomSheetRegionList regionListSheet;
    private NavPreBottomPopup navPrePopup;
    private String currentBuildingName;
    private int clickCount;
    private LocationUploadTask locationUploadTask;
    private ProgressDialogHelper permissionTipDialog;
    /**
     * Whether the engine was running when onPause ran; onResume restarts the engine only when this
     * is true.
     */
    private boolean wasLocating = false;
    /**
     * While false, refreshFloorLabel re-syncs the picker with the engine floor under center lock;
     * setAutoFollow(false) also fits the route to the screen.
     */
    private boolean autoFollow = true;
    private boolean mapLoaded = false;
    /**
     * The screen's state machine value, 0 to 6 as in the overview. Most writes are followed by
     * updateNavigationState, but a few (state 5 from onLocationModeChanged, state 0 from
     * startVoiceSearch) change it alone.
     */
    private int navigationState = 0;
    /**
     * Type extra of the last search result: "target", "start" or "result_select_my_location"; the
     * selection helpers use it to decide which route end to set.
     */
    private String resultType = "result_select_my_location";
    /**
     * Source label sent with navigation analytics: "Region Click", "Search" or "Link".
     */
    private String clickSource = "Region Click";
    /**
     * Set just before starting the search screen, so onPause keeps the engine state and onResume
     * clears the flag instead of restarting the engine.
     */
    private boolean launchingSearch = false;
    /**
     * Once true, drawRouteMarkers and drawRouteEndpoints leave out the target pin; state 6 only
     * clears the car record when it is true.
     */
    private boolean targetReached = false;
    private InfoCard infoCard;
    private RegionPopup regionPopup;
    private ProgressDialogHelper bleRestartDialog;
    private BluetoothScanPopup bleController;
    /**
     * Holds the floor-switch markers and labels; its item list is routeLabelItems, so clearing
     * that list empties the overlay.
     */
    private ListOverlay routeLabelOverlay;
    private TextView floorNameView;
    private TextView addressText;
    private LinearLayout floorInfoLayout;
    private TextView countText;
    /**
     * Last "to floor" switch marker from drawFloorSwitchMarkers; with endMarker it lets
     * onRegionClicked ignore taps at those points.
     */
    private Marker currentMarker;
    private List<OverlayItem> routeLabelItems;
    private List<FloorItem> startFloorNodes;
    private List<FloorItem> endFloorNodes;

    private ArrayList<Marker> endFloorMarkers;
    private ArrayList<Marker> startFloorMarkers;
    private ProgressDialogHelper loadingDialog;
    /**
     * Whether a floor change's wait may be announced (RoutingUpdateListener's wait flag). Set back
     * to true by resetNavigation and state 0, so each navigation may announce it again.
     */
    private boolean waitAnnounceAllowed = true;



    /**
     * Floor shown on the map, as a string. drawFloorSwitchMarkers parses it with Integer.parseInt,
     * so it must hold a number there, and drawCarMarker and refreshFloorInfo compare it with
     * engine floor names.
     */
    private String currentFloor;
    /**
     * Zoom used while navigating; reset from the project in state 0 and replaced by the user's
     * zoom whenever the map zooms during states 4 or 5.
     */
    private double navigationZoom;

    private ProgressBar loadingBar;
    private ConfirmDialog bottomPanel3;


    /**
     * Building label most recently announced by speech, so showCurrentFloorInfo says each arrival
     * once.
     */
    private String lastArriveLabel = null;
    private ConfirmDialog extraDialog;
    private ShareDialog sharePanel;
    private TextView floorLabelView;
    private LinearLayout floorSliderContainer;
    private RecyclerView floorRecyclerView;
    /**
     * Item list of carOverlay; drawCarMarker puts at most one car marker in it.
     */
    private List<OverlayItem> carMarkers;
    private TextView scaleText;
    private LinearLayout panelLayout;
    private RegionAdapter regionAdapter;
    /**
     * Written through setRemainingDistance; trackNavigation turns it into progress against
     * totalDistance.
     */
    private int remainingDistance;
    /**
     * Despite its name it counts up: startElapsedTimer sets 0 and CountdownTask2 adds 1 each
     * second, so it holds elapsed seconds for the summary.
     */
    private int remainingTime = 0;
    private ImageView backPositionButton;
    private FrameLayout mapFrame;


    private RelativeLayout backPositionLayout;
    private LinearLayout bottomPanel;
    private EditText addressEdit;
    private ImageView arrowingIcon;
    private ImageView lockCenterButton;

    private ImageView zoomOutButton;
    private ImageView eyeIcon;
    private ImageView shareIcon;
    private TextView titleLabel;
    private RelativeLayout overlayLayout;

    private boolean isAutoLocating = false;
    private boolean friendVisible = false;
    private boolean isLoaded = false;//定位引擎
    private RegionAdapter adapter;
    private LocationRegionData friendRegion;

    // Overlay layers
    private ListOverlay listOverlay;
    private Marker selfMarker;
    private TextOverlay selfLabelOverlay;
    private int floorIndex2;
    private String floorDescription = "";
    private boolean isTracking;
    private boolean isSignalVisible;
    private Timer animationTimer;

    /**
     * navigationMode value for the simulated walk; modes 1 and 2 are set by number elsewhere.
     */
    private static final int NAVIGATION_MODE_SIMULATION = 0;
    private NavFinishBottomDialog dataPanel;
    private RelativeLayout bottomHintLayout;
    private RelativeLayout bottomRightLayout;
    private TextView statusText;
    private TextView floorLabel2;
    private int selectedPosition;
    private ImageView carStatusIcon;
    private boolean isSharing = false;
    private boolean hasRegionSelected = false;
    private boolean isMapVisible = true;
    private boolean isRouteRunning = false;
    /**
     * Set by showScaleBar on each call, together with animStartTime.
     */
    private long lastClickTime;
    private long animStartTime;
    private ObjectAnimator fadeAnimator;
    private TextView buildingLabel;
    private TextView hintText;
    private LinearLayout beaconLayout;
    private LocationRegion locationRegion;
    private ImageView closeSignalIcon;
    private RelativeLayout punchCardLayout;
    private ArrivalHintView hintPopup;
    private RelativeLayout bottomRightLayout2;
    private AndroidLSRData mapRecord;
    private NavTopDialog navTopPopup;
    /**
     * Last map mode bit set seen by onLocationModeChanged; showScaleBar and the signal callback
     * read it.
     */
    private int locationMode;
    int currentFloorIndex;
    private boolean isNavigating;
    private String resultAction = "result_select_my_location";
    private RelativeLayout shareHintLayout;
    ArrayList<LocationRegionData> regionDataList2;
    private RelativeLayout bottomPanel2;
    /**
     * Index passed to the last selectSearchResult call.
     */
    int selectedResultIndex;
    private int mainIndex;
    private int detailIndex;
    /**
     * showFriendMarkers draws only while this is true; nothing in this class sets it.
     */
    private boolean showFriendLocations = false;

    /**
     * The static accessors and invoke methods below read a field or forward to a private member,
     * so relays, handlers and anonymous listeners can use them; each takes the activity as its
     * first argument.
     */
    public static BottomPanel getFloorPanel(XJMapActivity activity) {
        return activity.floorPanel;
    }

    public static ImageView getFriendImage(XJMapActivity activity) {
        return activity.friendImage;
    }

    public static void invokeHandleShareError(XJMapActivity activity, ParseException e1) {
        activity.handleShareError(e1);
    }

    public static List getMarkerOverlayItems(XJMapActivity activity) {
        return activity.markerOverlayItems;
    }

    public static ImageView getCarIcon(XJMapActivity activity) {
        return activity.carIcon;
    }

    public static void invokeShowShareDialog(XJMapActivity activity) {
        // The view argument is null; shareLocation does not read it.
        activity.shareLocation(null);
    }

    public static List getRouteOverlayItems(XJMapActivity activity) {
        return activity.routeOverlayItems;
    }

    public static RelativeLayout getCarCheckLayout(XJMapActivity activity) {
        return activity.carCheckLayout;
    }

    public static void invokeOnLocateClick(XJMapActivity activity, View view) {
        // The view is ignored; toggleLocationMode cycles center lock and heading follow.
        activity.toggleLocationMode();
    }

    public static MarkerManager getMarkerManager(XJMapActivity activity) {
        return activity.markerManager;
    }

    public static CarCheckData getCarCheckData(XJMapActivity activity) {
        return activity.carCheckData;
    }

    public static void invokeOnBackClick(XJMapActivity activity, View view) {
        activity.onBackButtonClick(view);
    }

    public static boolean isNavigating(XJMapActivity activity) {
        // States 4 (navigating) and 5 (navigating but paused) both count as navigating.
        return activity.navigationState == 4 || activity.navigationState == 5;
    }

    public static TextView getSignalText(XJMapActivity activity) {
        return activity.signalText;
    }

    public static void invokeOnZoomInClick(XJMapActivity activity, View view) {
        activity.mapView.zoomIn();
    }

    public static NavigationDialog getShareNameDialog(XJMapActivity activity) {
        return activity.navigationDialog;
    }

    public static RelativeLayout getSignalLayout(XJMapActivity activity) {
        return activity.signalLayout;
    }

    public static void invokeSelectFloor(XJMapActivity activity, int i1) {
        activity.floorPicker.setSelectedItemPosition(i1);
    }

    public static Button getConfirmButton(XJMapActivity activity) {
        return activity.confirmButton;
    }

    public static void invokeShowCarCheckResult(XJMapActivity activity) {
        activity.refreshCarCheckData();
    }

    public static void invokeOnZoomOutClick(XJMapActivity activity, View view) {
        activity.mapView.zoomOut();
    }

    public static SeekBar getSeekBar(XJMapActivity activity) {
        return activity.seekBar;
    }

    public static boolean isRouteDrawn(XJMapActivity activity) {
        return activity.routeDrawn;
    }

    public static void invokeRotateCompass(XJMapActivity activity, float f1) {
        activity.compassButton.setRotation(f1);
    }

    public static int getTotalDistance(XJMapActivity activity) {
        return activity.totalDistance;
    }

    public static boolean isSharing(XJMapActivity activity) {
        return activity.sharing;
    }

    public static void invokeOnShareClick(XJMapActivity activity, View view) {
        activity.shareLocation(view);
    }

    public static FrameLayout getMapContainer(XJMapActivity activity) {
        return activity.mapContainer;
    }

    public static LinkedHashMap getFloorMap(XJMapActivity activity) {
        return activity.floorMap;
    }

    public static void invokeOnCarClick(XJMapActivity activity, View view) {
        // Opens the car panel for the record currently held in memory.
        activity.showCarCheckDialog(activity.carCheckData);
    }

    public static TextView getTipText(XJMapActivity activity) {
        return activity.tipText;
    }

    public static WheelPicker getFloorPicker(XJMapActivity activity) {
        return activity.floorPicker;
    }

    public static void invokeStartCountdownTimer(XJMapActivity activity) {
        activity.startCountdown();
    }

    public static LinearLayout getEmptyLayout(XJMapActivity activity) {
        return activity.emptyLayout;
    }

    public static String getBuildingName(XJMapActivity activity) {
        return activity.buildingName;
    }

    public static void invokeStopLocationTimer(XJMapActivity activity) {
        // locationTimer must already exist, which startLocationUploadTimer ensures.
        activity.locationTimer.cancel();
    }

    public static int getRouteState(XJMapActivity activity) {
        return activity.routeState;
    }

    public static LocationListPanel getLocationListPanel(XJMapActivity activity) {
        return activity.locationListPanel;
    }

    public static void invokeOnSearchClick(XJMapActivity activity, View view) {
        activity.onClick(view);
    }

    public static SwipeRefreshLayout getRefreshLayout(XJMapActivity activity) {
        return activity.refreshLayout;
    }

    public static CarCheckAdapter getCarCheckAdapter(XJMapActivity activity) {
        return activity.carCheckAdapter;
    }

    public static void invokeOnIgnoreClicked(DialogInterface di, int i1) {
        // Forwards to a handler with an empty body, so the dialog is simply left to close on its
        // own.
        onIgnoreClicked(di, i1);
    }

    public static TextView getEmptyText(XJMapActivity activity) {
        return activity.emptyText;
    }

    public static ProgressDialogHelper getProgressDialog(XJMapActivity activity) {
        return activity.progressDialog;
    }

    public static ArrayList getLsrDataList(XJMapActivity activity) {
        return activity.androidLsrList;
    }

    public static NavigationDialog getNavigationDialog(XJMapActivity activity) {
        return activity.navigationDialog;
    }

    public static LocationRegion getTargetRegion(XJMapActivity activity) {
        return activity.targetRegion;
    }

    public static void invokeRefreshFloorInfo(XJMapActivity activity) {
        activity.refreshFloorInfo();
    }

    public static void invokeUpdateProgress(XJMapActivity activity, int i1, int i2) {
        // Only the first number is used, as the loading dialog's progress; loadingDialog must have
        // been created by loadBuilding or onPoiSelected.
        activity.loadingDialog.setProgress(i1);
    }

    public static boolean isArrived(XJMapActivity activity) {
        return activity.arrived;
    }

    public static String getResultKey(XJMapActivity activity) {
        return activity.resultKey;
    }

    public static void invokeShowBottomPanel(XJMapActivity activity) {
        activity.setPanelVisible(true);
    }

    public static int getMapMode(XJMapActivity activity) {
        return activity.mapMode;
    }

    public static void invokeStartLocationShare(XJMapActivity activity) {
        activity.createLocationGroup();
    }

    public static void invokeUpdateNavigationInfo(XJMapActivity activity) {
        activity.updateNavigationState();
    }

    public static LinearLayout getBottomLayout(XJMapActivity activity) {
        return activity.bottomLayout;
    }

    public static void invokeDrawFriendMarkers(XJMapActivity activity) {
        // -1 draws the members without moving the map to any one of them.
        activity.showFriendMarkers(activity.regionDataList, -1);
    }

    public static void invokeInitMap(XJMapActivity activity) {
        activity.initSailsEngine();
    }

    public static PathRoutingManager getRoutingManager(XJMapActivity activity) {
        return activity.routingManager;
    }

    public static ShareDialog getShareDialog(XJMapActivity activity) {
        return activity.shareDialog;
    }

    public static LocationRegionData getSelectedRegionData(XJMapActivity activity) {
        return activity.selectedRegionData;
    }

    public static FrameLayout getContentFrame(XJMapActivity activity) {
        return activity.contentFrame;
    }

    public static ConfirmDialog getConfirmDialog(XJMapActivity activity) {
        return activity.confirmDialog;
    }

    public static RelativeLayout getMapLayout(XJMapActivity activity) {
        return activity.mapLayout;
    }

    public static boolean isCarMode(XJMapActivity activity) {
        return activity.carMode;
    }

    public static Marker getLocationMarker(XJMapActivity activity) {
        return activity.locationMarker;
    }

    public static LocationRegionData invokeFindStartRegionData(XJMapActivity activity) {
        return activity.findFirstRegionData();
    }

    public static void invokeUpdateSignalView(XJMapActivity activity) {
        activity.updateSignalTip(activity.signalStatus);
    }

    /**
     * Empty body: cancel needs no action beyond the dialog's own dismissal.
     */
    private static void onCancelClicked(DialogInterface di, int i1) {}

    public static void invokeDrawRoute(XJMapActivity activity) {
        activity.drawRouteEndpoints();
    }

    public static List getFloorItems(XJMapActivity activity) {
        return activity.floorItems;
    }

    public static ConfirmDialog getExitDialog(XJMapActivity activity) {
        return activity.exitDialog;
    }

    public static void invokeDrawCarMarker(XJMapActivity activity) {
        activity.drawCarMarker();
    }

    public static ArrayList getEndMarkers(XJMapActivity activity) {
        return activity.endMarkers;
    }

    public static void invokeLocateMyPosition(XJMapActivity activity) {
        activity.toggleLocating();
    }

    public static boolean invokeIsLocationReady(XJMapActivity activity) {
        return activity.isLocationFixed();
    }

    public static List getEndFloorItems(XJMapActivity activity) {
        return activity.endFloorItems;
    }

    public static LocationRegion getStartRegion(XJMapActivity activity) {
        return activity.startRegion;
    }

    public static TextView getDurationText(XJMapActivity activity) {
        return activity.durationText;
    }

    public static ArrayList getMarkers(XJMapActivity activity) {
        return activity.markers;
    }

    private static void onIgnoreClicked(DialogInterface di, int i1) {}

    public static TextView getCountdownText(XJMapActivity activity) {
        return activity.countdownText;
    }

    public static void invokeStartLocationTimer(XJMapActivity activity) {
        activity.startLocationUploadTimer();
    }

    public static void invokeClearRoute(XJMapActivity activity) {
        activity.clearRouteOverlays();
    }

    public static int incrementRefreshCount(XJMapActivity activity) {
        // Post-increment, so it returns the count before adding one: 3 returns 3 and leaves 4.
        return activity.refreshCount++;
    }

    public static void invokeStopRefreshTimer(XJMapActivity activity) {
        activity.refreshTimer.cancel();
    }

    public static void invokeLoadFloors(XJMapActivity activity) {
        activity.setupFloorPicker();
    }

    public static Timer getRefreshTimer(XJMapActivity activity) {
        return activity.refreshTimer;
    }

    public static void invokeStartRefreshTimer(XJMapActivity activity) {
        activity.startElapsedTimer();
    }

    public static ProgressBar getProgressBar(XJMapActivity activity) {
        return activity.loadingBar;
    }

    public static LocationRegionData invokeFindEndRegionData(XJMapActivity activity) {
        return activity.findNearbyRegionData();
    }

    public static void invokeStopCountdownTimer(XJMapActivity activity) {
        // cancelRefreshTimer cancels countdownTimer, so this stops the resume countdown.
        activity.cancelRefreshTimer();
    }

    public static ImageView getBackImage(XJMapActivity activity) {
        return activity.backImage;
    }

    public static LocationShare getLocationShare(XJMapActivity activity) {
        return activity.locationShare;
    }

    public static void invokeOnExitConfirmed(XJMapActivity activity, DialogInterface di, int i1) {
        activity.onExitConfirmed(di, i1);
    }

    public static void invokeStopLocationShare(XJMapActivity activity) {
        // The dialog arguments are unused by stopLocationShare, so null and 0 are enough.
        activity.stopLocationShare(null, 0);
    }

    public static void invokeSwitchRouteMode(XJMapActivity activity, int i1) {
        activity.routingManager.setRouteMode(i1);
    }

    public static void invokeOnCompassClick(XJMapActivity activity, View view) {
        activity.onClick(view);
    }

    public static Timer getCountdownTimer(XJMapActivity activity) {
        return activity.countdownTimer;
    }

    public static void invokeSetNavigationMode(XJMapActivity activity, int i1) {
        setNavigationMode(activity, i1);
    }

    public static SAILSMapView getMapView(XJMapActivity activity) {
        return activity.mapView;
    }

    public static void invokeOnCloseClicked(DialogInterface di, int i1) {
        dismissDialog(di, i1);
    }

    public static void invokeShowSearchResults(XJMapActivity activity, List list) {
        activity.focusSearchRegions(list, true);
    }

    public static int getCountdownSeconds(XJMapActivity activity) {
        return activity.countdownSeconds;
    }

    public static void invokeSwitchMapMode(XJMapActivity activity, int i1) {
        activity.mapView.setMode(i1);
    }

    public static void invokeUpdateCountdown(XJMapActivity activity, int i1) {
        activity.shareDialog.setCountdown("" + i1);
    }

    public static int decrementCountdownSeconds(XJMapActivity activity) {
        // Post-decrement: with 5 seconds left it returns 5 and leaves 4.
        return activity.countdownSeconds--;
    }

    public static void invokeOnCancelClicked(DialogInterface di, int i1) {
        onCancelClicked(di, i1);
    }

    public static NavPreBottomPopup getNavPreBottomPopup(XJMapActivity activity) {
        return activity.navPrePopup;
    }

    public static void invokeShowFloor(XJMapActivity activity, int i1) {
        activity.mapView.loadFloorMap(activity.sails.getFloorNameList().get(i1));
    }

    public static void invokeSearchRegion(XJMapActivity activity, String s1) {
        // Same synonym search the voice search uses; results come back through onSearchResults.
        activity.presenter.searchBySynonym(activity.project.getObjectId(), s1);
    }

    public static Timer getLocationTimer(XJMapActivity activity) {
        return activity.locationTimer;
    }

    public static void invokeLogParseError(ParseException e1) {
        logParseError(e1);
    }

    public static void invokeSetFollowUser(XJMapActivity activity, boolean z1) {
        setFollowUser(activity, z1);
    }

    public static List getGeoNodes(XJMapActivity activity) {
        return activity.geoNodes;
    }

    public static void invokeOnFloorPicked(XJMapActivity activity, WheelPicker picker, Object o1, int i1) {
        activity.onFloorPicked(picker, o1, i1);
    }

    public static void invokeUpdateTitle(XJMapActivity activity, String s1) {
        activity.titleLabel.setText(s1);
    }

    public static void invokeUpdateFloorView(XJMapActivity activity) {
        activity.refreshFloorLabel();
    }

    public static void invokeOnStopShareConfirmed(XJMapActivity activity, DialogInterface di, int i1) {
        activity.stopLocationShare(di, i1);
    }

    public static NavigationService getNavigationService(XJMapActivity activity) {
        return activity.navigationService;
    }

    public static Timer getNavigationTimer(XJMapActivity activity) {
        return activity.navigationTimer;
    }

    public static void invokeOnCarCheckClick(XJMapActivity activity, View view) {
        activity.updateCarButtons();
    }

    public static double getDistance(XJMapActivity activity) {
        return activity.distance;
    }

    public static boolean isLocating(XJMapActivity activity) {
        return activity.locating;
    }

    public static void invokeOnRouteClick(XJMapActivity activity, View view) {
        activity.onStartNavigationClick(view);
    }

    public static double invokeCalculateDistance(XJMapActivity activity) {
        // Returns the stored distance field; nothing is computed here.
        return activity.distance;
    }

    public static BottomSheetRegionList getBottomRegionList(XJMapActivity activity) {
        return activity.regionListSheet;
    }

    public static void invokeHideBottomPanel(XJMapActivity activity) {
        activity.setPanelVisible(false);
    }

    public static SAILS getSails(XJMapActivity activity) {
        return activity.sails;
    }

    public static SAILS.SignalStatus getSignalStatus(XJMapActivity activity) {
        return activity.signalStatus;
    }

    public static void invokeStopNavigation(XJMapActivity activity) {
        // Runs the stop-confirm path directly, with analytics if navigation was running.
        activity.onStopNavigationConfirmed(null, 0);
    }

    public static boolean isFollowUser(XJMapActivity activity) {
        return activity.followUser;
    }

    public static boolean isFirstLocate(XJMapActivity activity) {
        return activity.firstLocate;
    }

    public static void invokeOnDeleteConfirmed(XJMapActivity activity, DialogInterface di, int i1) {
        // Uses the shareId field as the group id to load.
        activity.onDeleteShareConfirmed(activity.shareId, di, i1);
    }

    public static void invokeStartNavigation(XJMapActivity activity) {
        activity.onStartNavigationClick(null);
    }

    public static void invokeShowRegionList(XJMapActivity activity) {
        activity.regionListSheet.expand();
    }

    public static void invokeOnFriendClick(XJMapActivity activity, View view) {
        activity.showFriendMarkers(activity.regionDataList, -1);
    }

    public static ArrayList invokeGetNearbyRegions(XJMapActivity activity) {
        return activity.buildLocationRegionList();
    }

    public static int getTickCount(XJMapActivity activity) {
        return activity.tickCount;
    }

    public static void invokeOnRetryConfirmed(XJMapActivity activity, DialogInterface di, int i1) {
        // The dialog arguments are ignored; restartBle resets the Bluetooth scan.
        activity.restartBle(null);
    }

    public static boolean isInGroup(XJMapActivity activity) {
        return activity.inGroup;
    }

    public static int incrementTickCount(XJMapActivity activity) {
        // Post-increment, returning the count before adding one.
        return activity.tickCount++;
    }

    public static void invokeOnNavigateClick(XJMapActivity activity, View view) {
        activity.onStartNavigationClick(view);
    }

    /*
     * Bridges under the names the helper classes, relays and listeners call, each pointed at the
     * field or method that does the work.
     */
    static int getNavState(XJMapActivity a) { return a.navigationState; }
    static void updateNavState(XJMapActivity a) { a.updateNavigationState(); }
    static int getNavMode(XJMapActivity a) { return a.navigationMode; }
    static int getCurrentMode(XJMapActivity a) { return a.locationMode; }
    /**
     * Voice prompts are on when the inherited ttsManager has been created by initTts.
     */
    static boolean isVoiceEnabled(XJMapActivity a) { return a.ttsManager != null; }
    static boolean isMapReady(XJMapActivity a) { return a.mapLoaded; }
    static void refreshFloorLabel(XJMapActivity a) { a.refreshFloorLabel(); }
    /**
     * Pre-increment: returns the count after adding one.
     */
    static int nextClickCount(XJMapActivity a) { return ++a.clickCount; }
    static int getClickCount(XJMapActivity a) { return a.clickCount; }
    static ImageView getCarStatusIcon(XJMapActivity a) { return a.carStatusIcon; }
    static TextView getDistanceText(XJMapActivity a) { return a.distanceText; }
    static RelativeLayout getBottomHintLayout(XJMapActivity a) { return a.bottomHintLayout; }
    static void drawCarMarker(XJMapActivity a) { a.drawCarMarker(); }
    static boolean isMapVisible(XJMapActivity a) { return a.isMapVisible; }
    static String getCurrentBuildingName(XJMapActivity a) { return a.currentBuildingName; }
    static InfoPanel getInfoWidget(XJMapActivity a) { return a.infoWidget; }
    /**
     * The setters in this block return the value they store, so callers can use them inside
     * expressions.
     */
    static boolean setRouteDisplayed(XJMapActivity a, boolean drawn) { return a.routeDrawn = drawn; }
    static void updateSailsMode(XJMapActivity a) { a.updateSailsMode(); }
    static void setMapLoaded(XJMapActivity a, boolean loaded) { a.mapLoaded = loaded; }
    static void animateBottomSheet(XJMapActivity a) { a.animateBottomSheet(); }
    static void setStartToMyLocation(XJMapActivity a) { a.setStartRegion(PathRoutingManager.MY_LOCATION); }
    static ShareDialog getSharePanel(XJMapActivity a) { return a.sharePanel; }
    static FrameLayout getMapFrame(XJMapActivity a) { return a.mapFrame; }
    static RelativeLayout getBottomRightLayout(XJMapActivity a) { return a.bottomRightLayout; }
    static void setStartRegion(XJMapActivity a, LocationRegion region) { a.setStartRegion(region); }
    static List<OverlayItem> getMarkerLayer(XJMapActivity a) { return a.overlayItems; }
    static void drawRouteEndpoints(XJMapActivity a) { a.drawRouteEndpoints(); }
    static Marker getStartMarker(XJMapActivity a) { return a.startMarker; }
    static void fitRouteToScreen(XJMapActivity a) { a.fitRouteToScreen(); }
    static List<FloorItem> getStartFloorNodes(XJMapActivity a) { return a.startFloorNodes; }
    static ArrayList<Marker> getStartFloorMarkers(XJMapActivity a) { return a.startFloorMarkers; }
    static List<FloorItem> getEndFloorNodes(XJMapActivity a) { return a.endFloorNodes; }
    static ArrayList<Marker> getEndFloorMarkers(XJMapActivity a) { return a.endFloorMarkers; }
    static ProgressDialogHelper getLoadingDialog(XJMapActivity a) { return a.loadingDialog; }
    static ProgressBar getLoadingBar(XJMapActivity a) { return a.loadingBar; }
    /**
     * The map is set up before mapLoaded turns true, so isMapReady reports true only after the
     * picker and routing paint exist.
     */
    static void onMapLoaded(XJMapActivity a) { a.setupLoadedMap(); a.mapLoaded = true; }
    static void toggleLocating(XJMapActivity a) { a.toggleLocating(); }
    static int getRefreshCount(XJMapActivity a) { return a.refreshCount; }
    static int setRefreshCount(XJMapActivity a, int count) { return a.refreshCount = count; }
    static void setDistanceTime(XJMapActivity a, String time) { a.infoPanel.setDistanceTime(time); }
    static int setRemainingDistance(XJMapActivity a, int distance) { return a.remainingDistance = distance; }
    static double getCurrentZoom(XJMapActivity a) { return a.getRoundedZoomLevel(); }
    static double getTargetZoom(XJMapActivity a) { return a.navigationZoom; }
    static NavTopDialog getNavTopDialog(XJMapActivity a) { return a.navTopPopup; }
    static boolean isWaitAnnounceAllowed(XJMapActivity a) { return a.waitAnnounceAllowed; }
    static boolean isCrossFloor(XJMapActivity a) { return a.crossFloor; }
    static void updateFloorTransitionInfo(XJMapActivity a) { a.updateFloorTransitionInfo(); }
    static GuidePopup getGuidePopup(XJMapActivity a) { return a.guidePopup; }
    /**
     * The calibration result is stored in showCompass.
     */
    static boolean setCalibrated(XJMapActivity a, boolean calibrated) { return a.showCompass = calibrated; }
    static boolean isRouteRunning(XJMapActivity a) { return a.isRouteRunning; }
    static void onCloseClick(XJMapActivity a, View v) { a.onCloseClick(v); }
    static void onBackButtonClick(XJMapActivity a, View v) { a.onBackButtonClick(v); }
    static void shareLocation(XJMapActivity a, View v) { a.shareLocation(v); }
    static void onToolbarClick(XJMapActivity a, View v) { a.onToolbarClick(v); }
    static void onStartNavigationClick(XJMapActivity a, View v) { a.onStartNavigationClick(v); }
    static void shareRegion(XJMapActivity a, View v) { a.shareRegion(v); }
    static void onResetNavigationClick(XJMapActivity a, View v) { a.onResetNavigationClick(v); }
    static void onEndNavigationClick(XJMapActivity a, View v) { a.onEndNavigationClick(v); }
    static void onFeedbackAutoSubmitClick(XJMapActivity a, View v) { a.onFeedbackAutoSubmitClick(v); }
    static void onFeedbackSubmitClick(XJMapActivity a, View v) { a.onFeedbackSubmitClick(v); }
    static void restartBle(XJMapActivity a, View v) { a.restartBle(v); }
    static void onCancelClick(XJMapActivity a, View v) { a.onCancelClick(v); }
    static void onStopNavigationConfirmed(XJMapActivity a, DialogInterface d, int which) { a.onStopNavigationConfirmed(d, which); }
    static void onPauseNavigationConfirmed(XJMapActivity a, DialogInterface d, int which) { a.onPauseNavigationConfirmed(d, which); }
    static void stopLocationShare(XJMapActivity a, DialogInterface d, int which) { a.stopLocationShare(d, which); }
    static void onExitConfirmed(XJMapActivity a, DialogInterface d, int which) { a.onExitConfirmed(d, which); }
    static void onPanelStateChanged(XJMapActivity a, int state) { a.onPanelStateChanged(state); }
    static void onZoomChanged(XJMapActivity a, float zoom) { a.onZoomChanged(zoom); }
    static void setAutoFollow(XJMapActivity a, boolean shown) { a.setAutoFollow(shown); }
    static void rotateCompassIcon(XJMapActivity a) { a.rotateCompassIcon(); }
    static void navigateToRegion(XJMapActivity a, int index) { a.navigateToRegion(index); }
    static void selectRegionResult(XJMapActivity a, int position) { a.selectRegionResult(position); }
    static void onSearchResultSelected(XJMapActivity a, int position) { a.onSearchResultSelected(position); }
    static void onNavigationStep(XJMapActivity a, int state) { a.onNavigationStep(state); }
    static void startLocating(XJMapActivity a) { a.startLocating(); }
    static void handleShareError(XJMapActivity a, ParseException e) { a.handleShareError(e); }
    static void onMapMoved(XJMapActivity a, int x, int y) { a.onMapMoved(x, y); }
    static void onLocationModeChanged(XJMapActivity a, int mode) { a.onLocationModeChanged(mode); }
    static void onRegionClicked(XJMapActivity a, List regions) { a.onRegionClicked(regions); }
    static void handleNothingClick(XJMapActivity a) { a.handleNothingClick(); }
    static void onFloorPicked(XJMapActivity a, WheelPicker picker, Object data, int position) { a.onFloorPicked(picker, data, position); }
    static void onSailsFloorChanged(XJMapActivity a, String floor) { a.onSailsFloorChanged(floor); }
    static void loadGroupShares(XJMapActivity a, String groupId) { a.loadGroupShares(groupId); }
    static void showLoadPicToast(XJMapActivity a) { a.showLoadPicToast(); }
    static void showCurrentFloorInfo(XJMapActivity a) { a.showCurrentFloorInfo(); }
    static void registerCalibrationCallback(XJMapActivity a) { a.registerCalibrationCallback(); }
    static void drawRouteMarkers(XJMapActivity a) { a.drawRouteMarkers(); }
    static void setupLoadedMap(XJMapActivity a) { a.setupLoadedMap(); }
    static void dismissLoadingDialog(XJMapActivity a) { a.dismissLoadingDialog(); }
    static void drawFloorSwitchMarkers(XJMapActivity a) { a.drawFloorSwitchMarkers(); }
    /**
     * Routing success decides whether simulate or navigate may start from the route popup.
     */
    static boolean hasPathRoute(XJMapActivity a) { return a.routingManager.isRoutingSuccess(); }
    static boolean isTrackingActive(XJMapActivity a) { return a.isTracking; }
    static TextView getFloorLabelView(XJMapActivity a) { return a.floorLabelView; }
    static int getSelectedPosition(XJMapActivity a) { return a.selectedPosition; }
    static TextView getTitleLabel(XJMapActivity a) { return a.titleLabel; }
    static void createStopDialog(XJMapActivity a) { a.createStopDialog(); }
    /**
     * The started flag is stored in carChecking.
     */
    static boolean setNavigationStarted(XJMapActivity a, boolean started) { return a.carChecking = started; }
    static LocationRegionData findNearbyRegionData(XJMapActivity a) { return a.findNearbyRegionData(); }
    static void clearCarCheck(XJMapActivity a) { a.clearCarCheck(); }
    static void startElapsedTimer(XJMapActivity a) { a.startElapsedTimer(); }
    /**
     * Stores into launchingSearch, which onPause and onResume use to keep the engine untouched
     * across the search screen.
     */
    static boolean setSearchOpen(XJMapActivity a, boolean open) { return a.launchingSearch = open; }
    static TextView getCountText(XJMapActivity a) { return a.countText; }
    static TextView getSubtitleText(XJMapActivity a) { return a.subtitleText; }
    static TextView getStatusText(XJMapActivity a) { return a.statusText; }
    static List<OverlayItem> getRouteItems(XJMapActivity a) { return a.routeOverlayItems; }
    static List<OverlayItem> getRouteLabelItems(XJMapActivity a) { return a.routeLabelItems; }
    /**
     * Pre-increment of the elapsed-seconds counter, returning the new count.
     */
    static int onCountdownTick(XJMapActivity a) { return ++a.remainingTime; }
    static void uploadLocationToParse(XJMapActivity a) { a.uploadLocationToParse(); }
    static void simulateNextStep(XJMapActivity a) { a.simulateNextStep(); }
    static ImageView getBackPositionButton(XJMapActivity a) { return a.backPositionButton; }
    static RelativeLayout getBackPositionLayout(XJMapActivity a) { return a.backPositionLayout; }
    static ProgressDialogHelper getBleRestartDialog(XJMapActivity a) { return a.bleRestartDialog; }
    static InfoCard getInfoCard(XJMapActivity a) { return a.infoCard; }

    /**
     * Request 1 is the search screen (also re-entered by onSearchResults), request 2 the speech
     * recognizer. Other codes or cancelled results do nothing beyond the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A successful search result without data only shows the no-result toast.
            if (intent == null) {
                com.alveno.location.xunjimap.utils.T.showShort(getString(R.string.ipsmap_no_query_result));
                return;
            }
            // Stored for later list taps, which call selectSearchResult with this type.
            resultType = intent.getStringExtra("type");
            addressEdit.setText(intent.getStringExtra("result_search_content"));

            LocationRegionData locationRegionData = intent.getParcelableExtra("result_select_region");
            // Replaces the field with the extra, which may be null when a single region was
            // chosen.
            regionDataList = intent.getParcelableArrayListExtra("result_search_result");

            // "My location" as a start takes effect only with a location fix; without one nothing
            // changes and the method returns.
            if (resultType.equals("result_select_my_location")) {
                // 选择了我的位置
                if (isLocationFixed()) {
                    // Old pins go first, so only the start marker and the route endpoints drawn
                    // next remain.
                    overlayItems.clear();
                    markerManager.clear();
                    setStartRegion(PathRoutingManager.MY_LOCATION);
                    drawRouteMarkers();
                    // Moves the picker to the start's floor; getFloorPosition gives 0 when that
                    // floor is not in floorMap.
                    floorPicker.setSelectedItemPosition(getFloorPosition(this, getRegionFloorName(startRegion)));
                    navPrePopup.setNavigationEnabled(true);
                    navPrePopup.setStartName(getString(R.string.ipsmap_my_location));
                    navPrePopup.setStartFloor(IpsUtils.getFloorDescription(this.sails, this.sails.getFloor()));
                    navPrePopup.setStartBuilding(getBuildingLabel(startRegion));
                }
                return;
            }

            // 点击对应的区域
            if (locationRegionData != null) {
                // A single region picked as target is recorded as coming from search for
                // analytics.
                if (resultType.equals("target")) {
                    clickSource = "Search";
                }
                // preview false: the region is applied without the preview pin.
                selectRegion(locationRegionData, resultType, false);
            } else if (regionDataList != null && regionDataList.size() > 0) {
                // 点击多个联想的区域
                ArrayList<LocationRegion> regionArrayList = new ArrayList<>();
                // Each result becomes a LocationRegion so the engine can sort them by walking
                // distance.
                for (LocationRegionData item : regionDataList) {
                    regionArrayList.add(new LocationRegion(item.getName(), item.getLongitude(),
                            item.getLatitude(), item.getFloorName(), sails));
                }

                // Three buckets decide the list order: device's building and floor first, then
                // same building on other floors, then everything else.
                ArrayList<LocationRegionData> targetRegionList = new ArrayList<>();           // 与设备在同一个建筑、同一个楼层
                ArrayList<LocationRegionData> neighborRegionList = new ArrayList<>();         // 与设备在同一个建筑,但不在同一个楼层
                ArrayList<LocationRegionData> globalRegionList = new ArrayList<>();           // 其他区域

                if (isLocationFixed()) {
                    // Sorting needs the device position, so it only happens inside this
                    // fixed-location branch.
                    List<LocationRegion> sortedRegions = sails.sortLocationRegionsByPathLength(regionArrayList);

                    // Building containing the device; null or without a label sends every result
                    // to the last bucket.
                    LocationRegion currentBuilding = this.sails.getInBuildingName(
                            this.sails.getLongitude(), this.sails.getLatitude());

                    for (int i = 0; i < sortedRegions.size(); i++) {
                        LocationRegion region = sortedRegions.get(i);
                        LocationRegionData locRegionData = new LocationRegionData(region.getName(),
                                region.getFloorName(), region.getCenterLongitude(),
                                region.getCenterLatitude());

                        // Carries the region's updatedLength into the list item.
                        locRegionData.setDistanceTemp(region.updatedLength);

                        LocationRegion inBuildingName = this.sails.getInBuildingName(
                                region.getCenterLongitude(), region.getCenterLatitude());
                        if (inBuildingName != null && inBuildingName.label != null) {
                            locRegionData.setBuildingName(inBuildingName.label);
                        }

                        // Same building and same engine floor goes first. Example: device on floor
                        // "2" of building A; a result in A on "2" goes to targetRegionList, in A
                        // on "3" to neighborRegionList, in B or with no building to
                        // globalRegionList.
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
                    // Without a fix, results keep their original order and all land in the last
                    // bucket.
                    for (int i = 0; i < regionArrayList.size(); i++) {
                        LocationRegion region = regionArrayList.get(i);
                        LocationRegionData locationRegionData2 =
                                new LocationRegionData(region.getName(),
                                        region.getFloorName(),
                                        region.getCenterLongitude(),
                                        region.getCenterLatitude());

                        LocationRegion inBuildingName2 = this.sails.getInBuildingName(region.getCenterLongitude(),
                                region.getCenterLatitude());
                        if (inBuildingName2 != null && inBuildingName2.label != null) {
                            locationRegionData2.setBuildingName(inBuildingName2.label);
                        }

                        globalRegionList.add(locationRegionData2);
                    }
                }

                // regionDataList is the list that came in with the intent, so it is cleared and
                // refilled in bucket order.
                regionDataList.clear();
                regionDataList.addAll(targetRegionList);
                regionDataList.addAll(neighborRegionList);
                regionDataList.addAll(globalRegionList);

                // Marks the top item for the list adapter, and also whether it is on the device's
                // floor, but only when a fix exists.
                if (regionDataList.size() > 0 && isLocationFixed()) {
                    regionDataList.get(0).setFirst(true);
                    if (regionDataList.get(0).getFloorName().equals(this.sails.getFloor())) {
                        regionDataList.get(0).setSameFloor(true);
                    }
                }

                // Previews the first result (confirmed false), placing search pins on its floor.
                selectSearchResult(0, resultType, false);

                LinearLayout panelParent = (LinearLayout) findViewById(R.id.ll_region_search);
                // The list's action label depends on whether the search was for a start.
                String startGoLabel = resultType.equals("start") ? RegionSearchAdapter.startGoLabel : RegionSearchAdapter.goThisLabel;
                // Relays 12 and 13 receive the list's item and action taps; relay 14 receives
                // sheet state changes.
                regionListSheet = new BottomSheetRegionList(
                        appContext, sails, panelParent, regionDataList, startGoLabel,
                        new MapEventRelay(this, 12), new MapEventRelay(this, 13));
                regionListSheet.setSheetListener(new MapEventRelay(this, 14));

                regionListSheet.expand();

                // In route preparation the sheet opens over the route popup: the share button
                // block slides up by the sheet height and the popup closes, while the state stays
                // 3.
                if (navigationState == 3) {
                    ObjectAnimator.ofFloat(bottomRightLayout, "translationY",
                            bottomRightLayout.getTranslationY(), -regionListSheet.getCurrentHeight())
                            .setDuration(300L).start();
                    navPrePopup.dismiss();
                } else {
                    // From any other state the screen moves to the result-list state.
                    navigationState = 2;
                    updateNavigationState();
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {

            // RecognizerIntent results hold candidate phrases in likelihood order.
            ArrayList<String> matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String searchText = "";
            // The first, most likely recognition candidate is used. An empty result skips the
            // synonym lookup.
            if (!matches.isEmpty()) {
                searchText = matches.get(0);
            }

            if (!searchText.isEmpty()) {
                searchText = searchText.trim();
                // The search box is cleared; the answer arrives via onSearchResults.
                addressEdit.setText("");
                presenter.searchBySynonym(project.getObjectId(), searchText);
            }
        }
    }

    /**
     * Back steps the screen toward state 0 instead of leaving directly. States 1, 2, 3 and 6
     * return to 0; in a location-share group they also reset navigation but stay in the group.
     * States 4 and 5 ask for confirmation. In state 0 back first closes an open share dialog, then
     * asks before leaving the group or the map.
     */
    @Override
    public void onBackPressed() {
        switch (navigationState) {
            case 1:
                navigationState = 0;
                // In a group, the route popup is closed and navigation reset before state 0 is
                // applied.
                if (inGroup) {
                    updateRegionPanel(false);
                    resetNavigation();
                    updateNavigationState();
                } else {
                    updateNavigationState();
                }
                break;
            case 2:
                navigationState = 0;
                updateNavigationState();
                break;
            case 3:
                // Arrival is forgotten so a new route shows its target pin again.
                if (targetReached) {
                    targetReached = false;
                }
                navigationState = 0;
                if (inGroup) {
                    setNavigationPanelVisible(false);
                    resetNavigation();
                    updateNavigationState();
                } else {
                    updateNavigationState();
                }
                break;
            case 4:
            case 5:
                // In states 4 and 5, back never leaves directly. With navigationMode 0, state 5 first
                // pauses the simulated walk (it steps in state 4 only) on its kept route, and then the
                // exit is confirmed.
                if (navigationMode == NAVIGATION_MODE_SIMULATION) {
                    navigationState = 5;
                    if (navigationDialog != null) {
                        navigationDialog.pause();
                    }
                }
                // DialogClickRelay codes 0 and 1 receive the dialog's two button taps.
                confirmDialog = new ConfirmDialog(appContext, getString(R.string.ipsmap_confirm_exit_navigation),
                        new DialogClickRelay(this, 0), new DialogClickRelay(this, 1));
                break;
            case 6:
                navigationState = 0;
                if (inGroup) {
                    floorPicker.setVisibility(View.VISIBLE);
                    toggleRegionInfo(false);
                    resetNavigation();
                    updateNavigationState();
                } else {
                    updateNavigationState();
                }
                break;
            default:
                // An open share sheet takes the back press on its own.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                    return;
                }
                // Relay 2 handles confirming the leave of a group; the cancel listener is tagged
                // 1.
                if (inGroup) {
                    new ConfirmDialog(appContext, getString(R.string.ipsmap_confirm_exit_group),
                            new DialogClickRelay(this, 2), new DialogCancelListener(1));
                    return;
                }
                // Relay 3 handles confirming leaving the map; the cancel listener is tagged 2.
                new ConfirmDialog(appContext, getString(R.string.ipsmap_confirm_exit_map),
                        new DialogClickRelay(this, 3), new DialogCancelListener(2));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Back works even before the project and map exist; every other button needs project,
        // sails and mapView.
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if ((project != null) && (this.sails != null) && (this.mapView != null)) {
            if (view.getId() == R.id.iv_compass) {
                // The compass button turns the map to rotation 0 and drops center lock and heading
                // follow.
                this.mapView.setAnimatingToRotationAngle(0.0F);
                this.mapView.setMode(SAILSMapView.GENERAL);
            } else {
                if (view.getId() == R.id.iv_zoom_in) {
                    this.mapView.zoomIn();
                } else if (view.getId() == R.id.iv_zoom_out) {
                    this.mapView.zoomOut();
                } else if (view.getId() == R.id.et_search) {
                    // Searching is blocked in a group and before the routing manager exists (set
                    // once the map has loaded).
                    if (inGroup) {
                        return;
                    }
                    if (routingManager == null) {
                        return;
                    }
                    // Opening search resets to state 0 and clears pins, so the result arrives on a
                    // clean map.
                    addressEdit.setText("");
                    navigationState = 0;
                    if (overlayItems != null) {
                        this.overlayItems.clear();
                    }
                    if (this.markerManager != null) {
                        this.markerManager.clear();
                    }
                    updateRegionPanel(false);
                    updateSearchPanel(false);

                    updateNavigationState();
                    // Set before leaving, so onPause keeps the engine state while the search
                    // screen is shown.
                    launchingSearch = true;
                    startActivityForResult(XJSearchActivity.createIntent(appContext,
                            project.getObjectId(), "target"), 1);
                } else if (view.getId() == R.id.iv_search) {
                    // Voice search has the same group and map-ready guards as text search.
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
                    // Voice search needs storage and audio permission; request code 2 asks for
                    // them, and onStoragePermissionGranted below also starts voice search.
                    if (hasPermissions(permissions)) {
                        startVoiceSearch();
                    } else {
                        // step 2: 申请权限
                        requestAppPermissions(2, permissions);
                    }

                } else {
                    // The lock-center and back-to-position buttons both cycle the location mode.
                    if ((view.getId() != R.id.iv_lock_center) && (view.getId() != R.id.iv_back_position)) {
                        if (view.getId() == R.id.iv_share) {
                            // The share button does something only inside a group, since the link
                            // needs the group id.
                            if (inGroup) {
                                // The invite link carries the map id, group id, encoded app name,
                                // package name and the app's scheme.
                                String url = "https://map.share-service.example/share?map_id=" + project.getObjectId() +
                                        "&group_id=" + locationShare.getGroupId() +
                                        "&app_name=" + Uri.encode(Constants.getAppName(appContext)) +
                                        "&pkg_name=" + getPackageName() +
                                        "&scheme=" + XJLocationSDK.app.getScheme();

                                String name = project.getName();
                                String title = "你的好友邀请你加入位置共享";

                                shareDialog = new ShareDialog(appContext,
                                        url, title, name, null, "locShare",
                                        new ViewClickRelay(this, 0));
                                // The sheet is placed in contentFrame, and ViewClickRelay 0
                                // handles its click.
                                shareDialog.show(contentFrame);

                                // Slides the share button block up by the sheet height over 300 ms
                                // so the sheet does not cover it.
                                ObjectAnimator.ofFloat(bottomRightLayout, "translationY",
                                        bottomRightLayout.getTranslationY(), -shareDialog.getPopupHeight())
                                        .setDuration(300L)
                                        .start();
                            }
                        } else if (view.getId() == R.id.iv_footprint) {
                            if (this.project != null) {
                                XJFootprintActivity.launch(appContext, project.getObjectId());
                            }
                        } else if ((view.getId() == R.id.iv_loc_share) &&
                                (this.navigationState == 0)) {
                            new LocShareDialog(appContext, new MapEventRelay(this, 9),
                                    dialog -> cancelRouting(dialog)).show();
                        }
                    } else {
                        toggleLocationMode();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dialogs are closed before the window goes, to avoid leaking their windows.
        if ((this.permissionTipDialog != null) &&
                (this.permissionTipDialog.isShowing())) {
            this.permissionTipDialog.dismissDialog();
            this.permissionTipDialog = null;
        }

        // activityHandler is static, so it outlives this instance. Its pending messages, including the
        // delayed one from onPause, are removed before the engine is released.
        if (activityHandler != null) {
            // Removing every pending message first keeps a delayed engine stop from reaching a
            // released engine.
            activityHandler.removeCallbacksAndMessages(null);
            activityHandler = null;
        }
        // The engine is stopped and each of its listeners detached before the reference is
        // dropped.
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
        // Map view listeners are cleared so the relays no longer hold this activity.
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
        // The nearby-region cache shared through DataHolder is emptied for the next screen.
        DataHolder.getInstance().clearLocationRegions();
        this.contentFrame.removeAllViews();
        // 128 is FLAG_KEEP_SCREEN_ON, the flag initListeners added.
        getWindow().clearFlags(128);
        if (tipDialog != null) {
            tipDialog.dismissDialog();
        }
        // Each timer is cancelled so no task posts to the removed handler.
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (navigationTimer != null) {
            navigationTimer.cancel();
        }
        if (animationTimer != null) {
            animationTimer.cancel();
        }
        if (locationUploadTask != null) {
            locationUploadTask.cancel();
            locationUploadTask = null;
        }

        // Speech output is released before the activity ends.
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

        // These popups are created in initData, so they are dismissed without null checks.
        bleController.dismiss();
        bleRestartDialog.dismissDialog();
        updateSearchPanel(false);

        floorPanel.dismiss();
        bleController.dismiss();
        infoPanel.reset();
        dataPanel.reset();
        navTopPopup.hide();
        // The group members' list exists only once a location share has been opened.
        if (navigationDialog != null) {
            navigationDialog.dismiss();
        }
        navPrePopup.reset();
        regionPopup.dismiss();

        // Ends the timed session event that initListeners started.
        MixpanelEvent.timeKeepSDKTrack();

        // A navigation still running when the screen closes is still reported, with its progress
        // so far.
        if (navigationState == 4 || navigationState == 5) {
            trackNavigation();
        }
        // Pending analytics events are sent before the activity is destroyed.
        MixpanelEvent.Mixpanel().flush();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        isResumed = false;
        // Going to the search screen skips this bookkeeping, so returning from search does not
        // restart the engine.
        if ((this.sails != null) && (!this.launchingSearch)) {
            if (this.sails.isLocationEngineStarted()) {
                this.wasLocating = true;
            } else {
                this.wasLocating = false;
            }
            // Pausing resets auto-follow, so the next resume follows the user again.
            this.autoFollow = true;
            if (activityHandler != null) {
                // Message 3 stops the engine 30 seconds later unless navigating; onResume removes
                // it, so short pauses keep locating.
                activityHandler.sendEmptyMessageDelayed(3, 30000L);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner and reloads the recorded signal files into androidLsrList;
        // onRefreshDataFinished hides it.
        refreshLayout.setRefreshing(true);
        ((MapDataPresenter) this.presenter).loadLocationRecords(androidLsrList, project.getBuildingId(), project.getName());
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending delayed engine stop is removed first, so a quick return keeps the engine
        // running.
        isResumed = true;
        if (activityHandler != null) {
            activityHandler.removeMessages(3);
        }
        if ((this.sails != null) && (this.wasLocating)) {
            // Coming back from search only clears the flag; the engine was left running through
            // it.
            if (this.launchingSearch) {
                this.launchingSearch = false;
            } else {
                this.sails.startLocatingEngine();
                // A running route popup gets navigation re-enabled if the restarted engine already
                // has a fix.
                if (isLocationFixed() && (navPrePopup != null) && (navPrePopup.isShowing())) {
                    navPrePopup.setNavigationEnabled(true);
                }
            }
        }
    }

    /**
     * A fix counts only when the engine reports one and the point lies inside the loaded map;
     * mapView must exist whenever sails does.
     */
    private boolean isLocationFixed() {
        return (this.sails != null) && (this.sails.isLocationFix()) && (this.mapView.isInMap(new GeoPoint(this.sails.getLatitude(), this.sails.getLongitude())));
    }

    /**
     * Sets crossFloor and the route popup's multi-floor row and transport mode. targetRegion must
     * be non-null, since its floor number is read first.
     */
    private void updateFloorTransitionInfo() {
        this.crossFloor = false;

        // A null start gives Integer.MAX_VALUE, which differs from any real floor and so counts as
        // cross-floor.
        if (getRegionFloorNumber(this.startRegion) != this.targetRegion.getFloorNumber()) {
            this.crossFloor = true;
        }

        // The multi-floor row shows only if some path node lies in a transfer region of subtype
        // stair, stairs, elevator or escalator.
        boolean hasTransfer = false;
        List<SAILS.GeoNode> pathNodes;
        if ((this.crossFloor) && ((pathNodes = this.routingManager.getCurrentAllPathNodes()) != null)) {
            for (SAILS.GeoNode geoNode : pathNodes) {
                LocationRegion region = geoNode.BelongsRegion;
                if (region != null) {
                    String regionType = region.type;
                    String subType = region.subtype;
                    if (("transfer".equals(regionType)) && (("stair".equals(subType)) ||
                            ("stairs".equals(subType)) || ("elevator".equals(subType)) || ("escalator".equals(subType)))) {
                        hasTransfer = true;
                    }
                }
            }
        }

        this.navPrePopup.setMultiFloorVisible(hasTransfer);

        // Counts nodes per transfer subtype; a region crossed by several nodes counts once per
        // node, and "stairs" is not counted here.
        int elevatorCount = 0;
        int stairCount = 0;
        int escalatorCount = 0;

        List<SAILS.GeoNode> countNodes;
        if ((this.crossFloor) && ((countNodes = this.routingManager.getCurrentAllPathNodes()) != null)) {
            for (SAILS.GeoNode geoNode : countNodes) {
                LocationRegion region = geoNode.BelongsRegion;
                if (region != null) {
                    String transferSubType = region.subtype;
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
            // Only in route mode 10; ties favour escalator, then elevator, then stair. Example:
            // elevator 3, stair 1, escalator 0 gives 6; all zero gives 7.
            if (escalatorCount >= elevatorCount && escalatorCount >= stairCount) {
                navPrePopup.updateTransportMode(7);
            } else if (elevatorCount >= escalatorCount && elevatorCount >= stairCount) {
                navPrePopup.updateTransportMode(6);
            } else if (stairCount >= elevatorCount && stairCount >= escalatorCount) {
                navPrePopup.updateTransportMode(9);
            }
        }
    }

    /**
     * The compass icon follows the map's rotation angle.
     */
    private void rotateCompassIcon() {
        this.compassButton.setRotation(this.mapView.getRotationAngle());
    }

    private void handleNothingClick() {
        // Taps on empty map are reported with the name "Nothing".
        logRegionClick("Nothing");

        // An open share sheet takes the tap and closes.
        if ((this.shareDialog != null) && (this.shareDialog.isShowing())) {
            this.shareDialog.dismiss();
            return;
        }
        // While a region is shown, tapping empty map acts like back and returns to state 0.
        if (this.navigationState == 1) {
            onBackPressed();
        }
    }

    private void registerCalibrationCallback() {
        // The handler receives the engine's magnetic calibration events.
        this.sails.setMagneticCalibrationCallback(new CalibrationHandler(this));
    }

    private void refreshFloorLabel() {
        // infoWidget gets "your location" text with the building and floor, and the floor info
        // strip refreshes.
        if (this.infoWidget != null) {
            String str = getString(R.string.ipsmap_you_location);
            if (currentBuildingName != null) {
                str = str + currentBuildingName;
            }
            str = str + IpsUtils.getFloorDescription(this.sails, this.sails.getFloor());
            this.infoWidget.setInfoText(str);

            refreshFloorInfo();
        }

        // States 0 and 1 refresh the floor strip again, even if it was just refreshed above.
        if ((this.navigationState == 0) || (this.navigationState == 1)) {
            refreshFloorInfo();
        }

        // While navigating, real navigation switches route drawing back on and zooms to the
        // project's navigation zoom; the simulated walk keeps its own zoom.
        if ((this.navigationState == 4) || (this.navigationState == 5)) {
            this.navTopPopup.showPicMode(false);
            if (navigationMode != NAVIGATION_MODE_SIMULATION) {
                if (routingManager != null) {
                    routingManager.enableHandler();// 开启路径绘制
                }
                mapView.setAnimationToZoom(Float.parseFloat("" + this.project.getNavigationZoom()));// 调整地图缩放层级
            }
        }

        // With center lock on and auto-follow off, the picker is moved to the engine's floor.
        if ((this.mapView.isCenterLock()) && !this.autoFollow) {
            floorPicker.setSelectedItemPosition(getFloorPosition(this, this.sails.getFloor()));
            refreshFloorInfo();
        }
    }


    private void fitRouteToScreen() {
        this.mapView.setMode(SAILSMapView.GENERAL);
        // Screen width minus 240 dp is the width the route is fitted into. Example: 1080 px wide
        // at density 3 leaves 1080 - 720 = 360 px.
        int displayWidth = DensityUtils.getScreenWidth(appContext);
        int offset = DensityUtils.dp2px(appContext, 240.0F);
        int actualWidth = displayWidth - offset;
        this.mapView.autoSetMapZoomAndView(routingManager.getCurrentFloorRoutingPathNodes(), actualWidth);
        // The project angle is put back after fitting, since GENERAL mode does not follow the
        // heading.
        this.mapView.setRotationAngle((float) project.getAngle());
    }

    private void startLocating() {
        // The restart progress dialog is closed once the engine is restarted.
        bleRestartDialog.dismissDialog();
        this.sails.startLocatingEngine();
    }


    private void postMapAction() {
        // Relay code 5 runs on the UI thread.
        runOnUiThread(new MapActionRunnable(this, 5));

    }

    private void dismissLoadingDialog() {
        loadingDialog.dismissDialog();
    }

    private void showLoadPicToast() {
        com.alveno.location.xunjimap.utils.T.showShort(getString(R.string.ipsmap_locad_pic));
    }

    /**
     * Fits the current floor's route into the same width as fitRouteToScreen does.
     */
    private void refitRouteToScreen() {
        mapView.setMode(SAILSMapView.GENERAL);
        int w = DensityUtils.getScreenWidth(appContext) - DensityUtils.dp2px(appContext, 240.0F);
        mapView.autoSetMapZoomAndView(routingManager.getCurrentFloorRoutingPathNodes(), w);
        mapView.setRotationAngle((float) project.getAngle());
    }

    /**
     * loadingDialog is replaced on each call, so dismissLoadingDialog closes only the latest dialog.
     * The load timing event starts only when the building is not already cached.
     */
    private void loadBuilding() {

        // An uncached building starts the load timing event; the two dialog constructors differ
        // only in their third argument.
        if (!this.sails.hasCached(project.getBuildingId())) {
            MixpanelEvent.timeLoadMap();
            loadingDialog = new ProgressDialogHelper(appContext, getString(R.string.ipsmap_loadCloudBuilding), 100);
            loadingDialog.show();
        } else {
            loadingDialog = new ProgressDialogHelper(appContext, getString(R.string.ipsmap_loadCloudBuilding), false);
            loadingDialog.show();
        }
        L.e("ddddd", "getBuildingId" + project.getBuildingId());
        // MapLoadHandler receives the download progress and the loaded result.
        this.sails.loadCloudBuilding(project.getToken(), project.getBuildingId(), new MapLoadHandler(this));
    }

    /**
     * Rebuilds the floor-switch markers and labels for currentFloor. routeLabelOverlay is taken
     * off first and added back at the end, so it sits in the dynamic overlays exactly once. It is
     * re-added even when currentFloor is empty or navigationService is null. In that case routeLabelItems
     * stays empty.
     */
    private void drawFloorSwitchMarkers() {
        routeLabelItems.clear();
        if (mapView.getDynamicOverlays().contains(routeLabelOverlay)) {
            mapView.getDynamicOverlays().remove(routeLabelOverlay);
        }
        if (!TextUtils.isEmpty(currentFloor) && navigationService != null) {
            // currentFloor is parsed as an integer for navigationService; the "from" floors' nodes
            // get the first-switch icon.
            startFloorNodes = navigationService.getPreFloors(sails, Integer.parseInt(currentFloor));
            startFloorMarkers = new ArrayList<>();
            if (startFloorNodes != null) {
                for (int i = 0; i < startFloorNodes.size(); i++) {
                    FloorItem item = startFloorNodes.get(i);
                    String s = getString(R.string.ipsmap_look) + IpsUtils.getFloorDescription(sails, item.getStartFloor()) + getString(R.string.ipsmap_route);
                    L.e("ddd", "getPreFloor: " + s);
                    SAILS.GeoNode geoNode = item.getNode();
                    Drawable mStartDrawable = getResources().getDrawable(R.drawable.ipsmap_switch_floor_first);
                    // endMarker ends up as the last "from" marker; onRegionClicked compares taps
                    // against it.
                    endMarker = new Marker(new GeoPoint(geoNode.latitude, geoNode.longitude), Marker.boundCenter(mStartDrawable));
                    startFloorMarkers.add(endMarker);
                    routeLabelItems.add(endMarker);
                    Paint textFillPaint = new TextPaint();
                    textFillPaint.setAntiAlias(true);
                    textFillPaint.setColor(getResources().getColor(R.color.ipsmap_tvGreen13));

                    textFillPaint.setTextSize(DensityUtils.sp2px(appContext, 14.0F));
                    textFillPaint.setTextAlign(Paint.Align.CENTER);
                    TextOverlay textOverlay = new TextOverlay(new GeoPoint(geoNode.latitude, geoNode.longitude),
                            s + "  -  -  -  -  -  -  -  ", textFillPaint, textFillPaint);
                    if (DensityUtils.getDensity(this) <= 240) {
                        textOverlay = new TextOverlay(new GeoPoint(geoNode.latitude, geoNode.longitude),
                                s + "  -  -  -  -  ", textFillPaint, textFillPaint);
                    }
                    routeLabelItems.add(textOverlay);
                }
            }


            // Switch points that lead to another floor get the last-switch icon.
            endFloorNodes = navigationService.getToFloors(Integer.parseInt(currentFloor));
            endFloorMarkers = new ArrayList<>();
            if (endFloorNodes != null) {
                for (int i = 0; i < endFloorNodes.size(); i++) {
                    FloorItem item = endFloorNodes.get(i);
                    String toFloorLabel = getString(R.string.ipsmap_look) + IpsUtils.getFloorDescription(sails, item.getEndFloor()) + " " + getString(R.string.ipsmap_route);
                    L.e("ddd", "toFloor: " + toFloorLabel);
                    SAILS.GeoNode toGeoNode = item.getNode();
                    Drawable mStartDrawable = getResources().getDrawable(R.drawable.ipsmap_switch_floor_last);
                    // currentMarker ends up as the last "to" marker, used by onRegionClicked.
                    currentMarker = new Marker(new GeoPoint(toGeoNode.latitude, toGeoNode.longitude), Marker.boundCenter(mStartDrawable));
                    endFloorMarkers.add(currentMarker);
                    routeLabelItems.add(currentMarker);
                    Paint textFillPaint = new TextPaint();
                    textFillPaint.setAntiAlias(true);
                    textFillPaint.setColor(getResources().getColor(R.color.ipsmap_tvGreen13));

                    textFillPaint.setTextSize(DensityUtils.sp2px(appContext, 14.0F));
                    textFillPaint.setTextAlign(Paint.Align.CENTER);
                    L.e("dddd", " toFloor" + toFloorLabel);
                    TextOverlay textOverlay1 = new TextOverlay(new GeoPoint(toGeoNode.latitude, toGeoNode.longitude),
                            toFloorLabel + "  -  -  -  -  -  -  -  ", textFillPaint, textFillPaint);
                    if (DensityUtils.getDensity(this) <= 240) {
                        textOverlay1 = new TextOverlay(new GeoPoint(toGeoNode.latitude, toGeoNode.longitude),
                                toFloorLabel + "  -  -  -  -  -  ", textFillPaint, textFillPaint);
                    }
                    routeLabelItems.add(textOverlay1);
                }
            }
        }
        // Re-adding after the removal above keeps exactly one copy in the overlay list.
        mapView.getDynamicOverlays().add(routeLabelOverlay);
    }


    private void setupLoadedMap() {

        // A building with no floors gets none of the setup below.
        if (!sails.getFloorNameList().isEmpty()) {
            if (project.getFloorName() != null) {
                mapView.loadFloorMap(project.getFloorName());
            }
            // The navigation mode draws the user at 22 percent of the view height from its center.
            mapView.setNavigationModeYOffsetHeightRatio(0.22);
            mapView.getMapViewPosition().setZoomLevel(Float.parseFloat(project.getZoom() + ""));
            mapView.setAnimatingToRotationAngle((float) project.getAngle());
            // navigationZoom starts at the project's navigation zoom.
            this.navigationZoom = project.getNavigationZoom();
            moveToCenterPoint();
            mapView.getMapViewPosition().getZoomLevel();

            // Routing paint also creates markerManager, friendOverlay and overlayItems, so it must
            // run before anything draws pins.
            configureRoutingPaint();
            setupFloorPicker();
            // A deep link with a target id asks the presenter for that POI; onPoiSelected receives
            // the answer.
            String targetId = getIntent().getStringExtra("request_target_id");
            if (!TextUtils.isEmpty(targetId)) {
                presenter.loadPoiByLink(project.getObjectId(), targetId, new ProgressDialogHelper(appContext, getString(R.string.ipsmap_searching), true));
            } else {
                MixpanelEvent.enterSDKMode("Home Page", null, null);
            }
            String intentMapId = getIntent().getStringExtra("map_id");
            String intentGroupId = getIntent().getStringExtra("group_id");
            String locName = getIntent().getStringExtra("loc_name");
            String locFloor = getIntent().getStringExtra("loc_floor");
            String locLat = getIntent().getStringExtra("lat");
            String locLng = getIntent().getStringExtra("lng");
            // A group invite asks to join; confirming loads that group's shares.
            if (!TextUtils.isEmpty(intentMapId) && !TextUtils.isEmpty(intentGroupId)) {
                new ArrivalHintView(appContext, getString(R.string.ipsmap_join_group), (dialog, which) -> onDeleteShareConfirmed(intentGroupId, dialog, which), new DialogCancelListener(3));
            } else if (!TextUtils.isEmpty(intentMapId) && !TextUtils.isEmpty(locName) && !TextUtils.isEmpty(locFloor) && !TextUtils.isEmpty(locLat) && !TextUtils.isEmpty(locLng)) {
                // A shared location opens as a previewed target; lat and lng must parse as
                // doubles, or Double.parseDouble throws.
                selectRegion(new LocationRegionData(locName, locFloor, Double.parseDouble(locLng), Double.parseDouble(locLat)), "target", true);
                regionPopup.setBottomVisible(false);
            }
        }
    }

    private void moveToCenterPoint() {
        ParseGeoPoint centerPoint = project.getCenterPoint();
        if (centerPoint != null) {
            // A center with either coordinate exactly 0 counts as unset, and the map stays where
            // it is.
            if (centerPoint.getLongitude() != 0.0d && centerPoint.getLatitude() != 0.0d) {
                GeoPoint currentAnimationPoint = new GeoPoint(centerPoint.getLatitude(), centerPoint.getLongitude());
                mapView.setAnimationMoveMapTo(currentAnimationPoint);
            }

        }
    }

    private void createStopDialog() {
        // Confirm records the current spot as the parked car; it needs a fix, otherwise a failure
        // toast shows.
        extraDialog = new ConfirmDialog(appContext, getString(R.string.ipsmap_dialog_content_stop_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invokeIsLocationReady(XJMapActivity.this)) {
                    LocationRegionData currentData = findNearbyRegionData(XJMapActivity.this);
                    // Marks car checking as started before the record is saved.
                    setNavigationStarted(XJMapActivity.this, true);
                    extraDialog.dismiss();
                    onRegionSelected(XJMapActivity.this, currentData);
                } else {
                    com.alveno.location.xunjimap.utils.T.showShort(R.string.ipsmap_toast_fail_location);
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraDialog.dismiss();

            }
        });
    }


    private void toggleLocationMode() {
        // The translucent own-position marker is removed before the mode changes.
        routeOverlayItems.clear();
        // Only when the user is inside this building
        if (sails.isInThisBuilding()) {
            // Under center lock the button toggles heading follow; without it, the first tap turns
            // center lock on.
            if (mapView.isCenterLock()) {
                if ((mapView.getMode() & SAILSMapView.FOLLOW_PHONE_HEADING) == SAILSMapView.FOLLOW_PHONE_HEADING) {
                    mapView.setMode(mapView.getMode() & (~SAILSMapView.FOLLOW_PHONE_HEADING));
                } else {
                    // Heading follow is not turned on in navigation state 2
                    if (navigationState != 2) {
                        // In the search result list, heading follow stays off so the results are
                        // not rotated away.
                        mapView.setMode(mapView.getMode() | SAILSMapView.FOLLOW_PHONE_HEADING);
                    }
                }

            } else {
                mapView.setMode(mapView.getMode() | SAILSMapView.LOCATION_CENTER_LOCK);
            }

        } else {
            // Outside this building, a toast shows and the map goes to free browsing.
            com.alveno.location.xunjimap.utils.T.showShort(R.string.ipsmap_not_in_this_building);
            this.mapView.setMode(SAILSMapView.GENERAL);
        }
    }

    private void simulateNextStep() {
        // Steps only in state 4 of a simulated walk; state 5 freezes the walk.
        if (isNavigating(this) && navigationState == 4 && navigationMode == NAVIGATION_MODE_SIMULATION) {
            if (geoNodes != null && geoNodes.size() > 0) {
                // The first remaining node becomes the simulated position.
                SAILS.GeoNode geoNode = geoNodes.get(0);
                this.sails.setSimulationFloor(geoNode.floornumber + "");
                this.sails.setSimulationLongitude(geoNode.longitude);
                this.sails.setSimulationLatitude(geoNode.latitude);

                SAILS.GeoNode nextGeoNode = null;

                // Heading is taken towards a node up to 14 steps ahead
                if (geoNodes.size() >= 15) {
                    // Heading points 14 nodes ahead, or to the last node on shorter paths.
                    // Example: 20 nodes left points at index 14; 5 nodes left point at index 4.
                    nextGeoNode = geoNodes.get(14);
                } else {
                    nextGeoNode = geoNodes.get(geoNodes.size() - 1);
                }
                if (nextGeoNode != null) {
                    // Heading changes only toward a node on the same floor, so floor changes keep
                    // the old heading.
                    if (nextGeoNode.floornumber == geoNode.floornumber) {
                        double angle = SAILS.GetBearDegree(geoNode.longitude, geoNode.latitude, nextGeoNode.longitude, nextGeoNode.latitude);
                        this.sails.setSimulationUserHeading(angle);
                    }
                }

                // Dropping the head node advances the walk by one node per step.
                geoNodes.remove(0);
            }
        }
    }


    /**
     * Progress is 1 in navigation state 6; otherwise it is 1 - remainingDistance / totalDistance
     * while remainingDistance <= totalDistance, else 0. For example, totalDistance 10 and
     * remainingDistance 4 give 0.6. If both are 0, 0.0 / 0 is NaN. Nothing is reported unless
     * both start and target regions are set.
     */
    private void trackNavigation() {
        if (startRegion != null && targetRegion != null) {
            double progress = 0;
            if (navigationState == 6) {
                progress = 1;
            } else {
                if (remainingDistance <= totalDistance) {
                    // Example: totalDistance 100 and remainingDistance 30 gives 0.7.
                    progress = 1 - (double) remainingDistance / totalDistance;
                }
            }

            // A start of "my location" is reported as "My Location" only while navigating;
            // otherwise its name is used.
            String startName = (startRegion == PathRoutingManager.MY_LOCATION && isNavigating(this)) ?
                    "My Location" : startRegion.getName();


            // Elapsed time is formatted from remainingTime, which counts up.
            MixpanelEvent.navigation(navigationMode == NAVIGATION_MODE_SIMULATION, startName,
                    targetRegion.getName(), totalDistance, IpsUtils.getDistanceTime(remainingTime), progress, clickSource);
        }
    }


    private void resetNavigation() {
        targetRegion = null;
        startRegion = null;

        // Route drawing stops before pins are cleared.
        if (routingManager != null) {
            routingManager.disableHandler();
        }

        if (overlayItems != null) {
            overlayItems.clear();
        }
        if (markerManager != null) {
            markerManager.clear();
        }
        // The sector locator icon is the one used outside navigation.
        mapView.setLocationMarker(R.drawable.ipsmap_loc_point_sector,
                R.drawable.ipsmap_loc_point_sector, null, 75);

        // The mode goes back to normal, or Wi-Fi for Wi-Fi projects, then updateSailsMode applies
        // it.
        navigationMode = 1;
        if (project != null) {
            if (project.isWiFi()) {
                navigationMode = 2;
            }
        }
        updateSailsMode();
        // The floor-change wait may be announced again on the next route.
        waitAnnounceAllowed = true;

        // With more than one floor the picker returns to the project's default floor.
        if (floorMap.size() > 1) {
            floorPicker.setVisibility(View.VISIBLE);
            int floorIndex = getFloorPosition(project.getFloorName());
            floorPicker.setSelectedItemPosition((floorIndex));
        }

        // Outside navigation the camera goes back to the project's floor, zoom, angle and center.
        if (!isNavigating(this)) {
            mapView.loadFloorMap(project.getFloorName());

            mapView.getMapViewPosition().setZoomLevel(Float.parseFloat(project.getZoom() + ""));
            mapView.setAnimatingToRotationAngle((float) project.getAngle());
            moveToCenterPoint();
        }
        // Shows the group list again; updateSearchPanel does nothing when no group list exists.
        updateSearchPanel(true);


    }


    /**
     * carCheckData must be non-null, because its floor is read first. The car overlay is always
     * removed and is added back only when inGroup is false, the car is on currentFloor and
     * both coordinates are non-zero.
     */
    private void drawCarMarker() {

        String carCheckFloor = carCheckData.getFloor();
        carMarkers.clear();
        // Removal first keeps the car overlay from being added twice.
        if (mapView.getDynamicOverlays().contains(carOverlay)) {
            mapView.getDynamicOverlays().remove(carOverlay);
        }
        if (!inGroup) {
            // Only a record on the floor being shown is drawn.
            if (currentFloor != null && currentFloor.equals(carCheckFloor)) {
                if (carCheckData.getLongitude() != 0 && carCheckData.getLatitude() != 0) {
                    Drawable icon = getResources().getDrawable(R.drawable.ipsmap_ico_car);
                    IconUtils.scaleIcon(icon, appContext);
                    // The marker's bottom center sits on the car position.
                    Marker currentMarker = new Marker(new GeoPoint(carCheckData.getLatitude(), carCheckData.getLongitude()), Marker.boundCenterBottom(icon));
                    carMarkers.add(currentMarker);
                    mapView.getDynamicOverlays().add(carOverlay);
                }
            }
        }
    }


    private void showCurrentFloorInfo() {

        // No floor description means nothing is shown.
        String floorDescription = IpsUtils.getFloorDescription(sails, sails.getFloor());
        if (TextUtils.isEmpty(floorDescription)) {
            return;
        }
        bottomContainer.setVisibility(View.GONE);
        floorInfoLayout.setVisibility(View.VISIBLE);
        floorNameView.setVisibility(View.VISIBLE);

        floorNameView.setText(floorDescription);
        // The building name appears only when the engine reports a labelled building.
        if (this.sails.getCurrentInBuildingName() != null && this.sails.getCurrentInBuildingName().label != null) {

            //判断 如果建筑物变了，则播报
            if (this.currentBuildingName == null || (!TextUtils.isEmpty(this.currentBuildingName) && !this.currentBuildingName.equals(this.sails.getCurrentInBuildingName().label))) {
                // Speaks "arrive" plus the building name when entering a new labelled building,
                // but only once per name thanks to lastArriveLabel.
                if (ttsManager != null) {
                    String name = this.sails.getCurrentInBuildingName().label;
                    if (lastArriveLabel == null || !lastArriveLabel.equals(name)) {
                        this.lastArriveLabel = name;
                        String arriveText = getString(R.string.ipsmap_arrive) + name;
                        ttsManager.speak(arriveText, true);
                    }
                }

            }
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(this.sails.getCurrentInBuildingName().label);
            // Remembering the name keeps the same building from being announced again.
            this.currentBuildingName = this.sails.getCurrentInBuildingName().label;

        }
        // The strip fades out over 4 seconds.
        ObjectAnimator.ofFloat(floorInfoLayout, "alpha", new float[]{1f, 0}).setDuration(4000).start();

    }


    private void drawRouteEndpoints() {
        // Clears the friend overlay's items before redrawing the endpoints for the floor being
        // browsed.
        overlayItems.clear();
        // The start pin shows only when the start's floor is the one being browsed.
        if (getRegionFloorName(startRegion) != null && getRegionFloorName(startRegion).equals(mapView.getCurrentBrowseFloorName())) {
            GeoPoint startPoint = new GeoPoint(startRegion.getCenterLatitude(), startRegion.getCenterLongitude());
            Marker startMarker = new Marker(startPoint,
                    Marker.boundCenterBottom(getResources().getDrawable(R.drawable.ipsmap_loc_point_start)));
            overlayItems.add(startMarker);
        }

        // The target pin shows only on its own floor and only before arrival.
        if (targetRegion != null && (targetRegion.getFloorName().equals(mapView.getCurrentBrowseFloorName())) && !targetReached) {
            GeoPoint targetPoint = new GeoPoint(targetRegion.getCenterLatitude(), targetRegion.getCenterLongitude());
            Marker targetMarker = new Marker(targetPoint,
                    Marker.boundCenterBottom(getResources().getDrawable(R.drawable.ipsmap_loc_point_target)));
            overlayItems.add(targetMarker);
        }
        routeLabelItems.clear();
        if (mapView.getDynamicOverlays().contains(routeLabelOverlay)) {
            mapView.getDynamicOverlays().remove(routeLabelOverlay);
        }
        // Switch markers are rebuilt for currentFloor.
        drawFloorSwitchMarkers();
        if (mapView.getDynamicOverlays().contains(friendOverlay)) {
            mapView.getDynamicOverlays().remove(friendOverlay);
        }
        // The endpoint overlay is moved to the end of the dynamic overlay list.
        mapView.getDynamicOverlays().add(friendOverlay);
    }

    private void refreshFloorInfo() {
        floorInfoLayout.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        addressText.setVisibility(View.GONE);
        floorNameView.setVisibility(View.GONE);
        // The old own-position marker is removed so only one is drawn.
        routeOverlayItems.clear();
        if (mapView.getDynamicOverlays().contains(listOverlay)) {
            mapView.getDynamicOverlays().remove(listOverlay);
        }
        // The strip reads "location now" on the device's floor, or "look over" plus the viewed
        // floor otherwise.
        if (sails.getFloor().equals(currentFloor)) {
            floorLabel.setText(getString(R.string.ipsmap_location_now) + IpsUtils.getFloorDescription(sails, sails.getFloor()));
            eyeIcon.setBackground(appContext.getResources().getDrawable(R.drawable.ipsmap_mylocation_black));
        } else {
            floorLabel.setText(getString(R.string.ipsmap_look_over) + IpsUtils.getFloorDescription(sails, currentFloor));
            // On another floor, a translucent marker with a gray label shows where the device is,
            // except in simulation.
            if (isLocationFixed() && navigationMode != NAVIGATION_MODE_SIMULATION) {
                Drawable drawable = getResources().getDrawable(R.drawable.ipsmap_loc_point_translucent);
                selfMarker = new Marker(new GeoPoint(sails.getLatitude(), sails.getLongitude()), Marker.boundCenter(drawable));
                TextPaint v_text = new TextPaint();
                v_text.setAntiAlias(true);
                v_text.setTextSize(30.0f);
                v_text.setTextAlign(Paint.Align.CENTER);
                v_text.setColor(Color.GRAY);
                selfLabelOverlay = new TextOverlay(new GeoPoint(sails.getLatitude(), sails.getLongitude()), "  -  - 你在" + IpsUtils.getFloorDescription(sails, sails.getFloor()), v_text, v_text);
                routeOverlayItems.add(selfMarker);
                routeOverlayItems.add(selfLabelOverlay);
                mapView.getDynamicOverlays().add(listOverlay);
            }
            eyeIcon.setBackground(appContext.getResources().getDrawable(R.drawable.ipsmap_eyes));
        }
        // Like showCurrentFloorInfo, the strip fades over 4 seconds.
        ObjectAnimator.ofFloat(floorInfoLayout, "alpha", 1.0f, 0.0f).setDuration(4000).start();
    }

    /**
     * Lists every region on every floor for the nearby-regions cache, skipping freedom, boundary
     * and lock types.
     */
    private ArrayList<LocationRegionData> buildLocationRegionList() {
        String floorName;
        ArrayList<LocationRegionData> arrayList = new ArrayList<>();
        List<String> floorList = sails.getFloorNameList();
        if (floorList != null) {
            for (int i = 0; i < floorList.size(); i++) {
                floorName = floorList.get(i);
                List<LocationRegion> regions = sails.getLocationRegionList(floorName);
                if (regions != null) {
                    for (LocationRegion region : regions) {
                        // The building label comes from the region's center; no building gives an
                        // empty string.
                        String subName = sails.getInBuildingName(region.getCenterLongitude(), region.getCenterLatitude()) != null ?
                                sails.getInBuildingName(region.getCenterLongitude(), region.getCenterLatitude()).label : "";
                        String type = region.type;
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
        // When nothing was collected, the list cached in DataHolder is returned instead.
        return arrayList.size() == 0 ? DataHolder.getInstance().getLocationRegions() : arrayList;
    }

    private void drawRouteMarkers() {
        // Needs both ends; otherwise nothing is drawn.
        if (startRegion == null) {
            return;
        }
        if (targetRegion == null) {
            return;
        }
        overlayItems.clear();
        // The engine's route cache is cleared so the route is computed for the current ends.
        sails.clearRouteCache();
        // A followed friend's pin shows on its floor.
        if (friendRegion != null) {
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
        // The target pin shows when the target shares the start's floor, or the start is my
        // location and the target is on the engine's floor, and arrival has not happened.
        if ((getRegionFloorName(startRegion) != null && targetRegion.getFloorName().equals(getRegionFloorName(startRegion))) ||
                (startRegion == PathRoutingManager.MY_LOCATION && targetRegion.getFloorName().equals(sails.getFloor()))) {
            if (!targetReached) {
                GeoPoint dstPoint = new GeoPoint(targetRegion.getCenterLatitude(), targetRegion.getCenterLongitude());
                Marker dstMarker = new Marker(dstPoint, Marker.boundCenterBottom(getResources().getDrawable(R.drawable.ipsmap_loc_point_target)));
                overlayItems.add(dstMarker);
            }
        }
        // Route mode is set back to 10 each call, replacing a transport choice from the route
        // popup.
        routingManager.setRouteMode(10);
        // enableHandler starts route drawing for the new ends.
        routingManager.enableHandler();
        if (mapView.getDynamicOverlays().contains(friendOverlay)) {
            mapView.getDynamicOverlays().remove(friendOverlay);
        }
        mapView.getDynamicOverlays().add(friendOverlay);

    }

    public static RelativeLayout getOverlayLayout(XJMapActivity activity) {
        return activity.overlayLayout;
    }

    private void animateBottomSheet() {
        // Slides the scale bar block above the panel of the current state.
        float currentTranslationY = scaleLayout.getTranslationY();
        float targetTranslationY;
        switch (navigationState) {
            case 0:
                // State 0 clears infoWidget's height, or 0 when there is none.
                targetTranslationY = infoWidget != null ? -infoWidget.getPanelHeight() : 0;
                break;
            case 1:
                // State 1 lifts by 150 dp; at density 2 that is -300 px.
                targetTranslationY = -DensityUtils.dp2px(appContext, 150);
                break;
            case 2:
                // States 2, 3 and 4 read the height of their sheet, so those objects must exist.
                targetTranslationY = -regionListSheet.getCurrentHeight();
                break;
            case 3:
                targetTranslationY = -navPrePopup.getPopupHeight();
                break;
            case 4:
                targetTranslationY = -infoCard.getPanelHeight();
                break;
            case 6:
                targetTranslationY = 0;
                break;
            default:
                // State 5 and any other value leave the block where it is.
                return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(scaleLayout, "translationY", currentTranslationY, targetTranslationY);
        animator.setDuration(300);
        animator.start();
    }

    public static int setTotalDistance(XJMapActivity activity, int distance) {
        activity.totalDistance = distance;
        return distance;
    }

    private void startCountdown() {
        // A previous countdown is cancelled so only one runs.
        cancelRefreshTimer();
        countdownSeconds = 5;
        countdownTimer = new Timer();
        // Ticks after 100 ms, then every second, posting message 1. With 5 seconds it shows 5, 4,
        // 3, 2, 1, then resumes on the sixth tick, about 5.1 s after the start.
        countdownTimer.schedule(new CountdownTask(), 100, 1000);
    }

    public static int setFloorIndex2(XJMapActivity activity, int floorIndex2) {
        activity.floorIndex2 = floorIndex2;
        return floorIndex2;
    }

    private void startAnimationTimer() {
        if (animationTimer != null) {
            animationTimer.cancel();
        }
        animationTimer = new Timer();
        // A 100 ms tick posts message 2, which moves the simulated walk one node.
        animationTimer.schedule(new AnimationTickTask(), 100, 100);
    }

    public static boolean setTracking(XJMapActivity activity, boolean isTracking) {
        activity.isTracking = isTracking;
        return isTracking;
    }

    private void startElapsedTimer() {
        // Elapsed seconds start from 0; CountdownTask2 adds one each second after a 1 s delay.
        remainingTime = 0;
        navigationTimer = new Timer();
        navigationTimer.schedule(new CountdownTask2(), 1000, 1000);
    }

    public static void refreshRouteOverlays(XJMapActivity activity) {
        activity.drawRouteEndpoints();
    }

    private void startLocationUploadTimer() {
        locationTimer = new Timer();
        locationUploadTask = new LocationUploadTask();
        // The first upload runs 5 seconds after starting, then every 5 seconds via message 0.
        locationTimer.schedule(locationUploadTask, 5000, 5000);
    }

    public static int setNavigationMode(XJMapActivity activity, int navigationMode) {
        activity.navigationMode = navigationMode;
        return navigationMode;
    }

    private void clearCarCheck() {
        if (carCheckData != null) {
            // The in-memory record is emptied and the stored copy set to "", which
            // refreshCarCheckData then ignores.
            carCheckData.clear();
            SpUtils.setCarCheckDatas(appContext, "", project.getObjectId());
            carCheckAdapter.refresh();
            refreshCarCheckData();
        } else {
            // Without a record, an error toast shows.
            T.showShort(getString(R.string.ipsmap_query_error));
        }
    }

    public static void setPanelVisible(XJMapActivity activity, boolean visible) {
        activity.setPanelVisible(visible);
    }

    private void uploadLocationToParse() {
        if (locationShare == null) {
            return;
        }
        // Uploads need the share object, a running engine and a fix; otherwise the tick does
        // nothing.
        if (!sails.isLocationEngineStarted()) {
            return;
        }
        if (!isLocationFixed()) {
            return;
        }
        ParseGeoPoint locationPoint = new ParseGeoPoint(sails.getLatitude(), sails.getLongitude());
        String floorName = sails.getFloor();
        locationShare.put("floor", floorName);
        locationShare.put("location", locationPoint);
        // isQuit false marks this device active in the group again.
        locationShare.put("isQuit", false);
        // Errors from the background save are printed only.
        locationShare.saveInBackground(XJMapActivity::invokeLogParseError);
    }

    public static boolean setSignalVisible(XJMapActivity activity, boolean isSignalVisible) {
        activity.isSignalVisible = isSignalVisible;
        return isSignalVisible;
    }

    private void updateSailsMode() {
        if (sails != null && mapView != null) {
            // Each navigation mode maps to its own engine mode value; other values leave the
            // engine mode unchanged.
            switch (navigationMode) {
                case 0:
                    sails.setMode(10240);
                    break;
                case 1:
                    sails.setMode(2080);
                    break;
                case 2:
                    sails.setMode(2050);
                    break;
                default:
                    break;
            }
            mapView.setLocatorMarkerVisible(true);
            // Inside this building the map locks on the user and follows heading; otherwise it
            // browses freely.
            if (sails.isInThisBuilding()) {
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

    private void updateNavigationState() {
        // Applies the panels, markers and engine state for the value already in navigationState;
        // callers write the state first.
        switch (navigationState) {
            case 0:
                // State 0 leaves any location-share group locally and clears both route ends,
                // switch markers and arrival.
                searchLayout.setVisibility(View.VISIBLE);
                updateSearchPanel(false);
                locationShare = null;
                navigationDialog = null;
                inGroup = false;
                addressEdit.setText("");
                startRegion = null;
                targetRegion = null;
                friendRegion = null;
                startFloorNodes = null;
                endFloorNodes = null;
                startFloorMarkers = null;
                endFloorMarkers = null;
                targetReached = false;
                // Navigation zoom is reset to the project value.
                navigationZoom = project.getNavigationZoom();
                mapView.setLocationMarker(R.drawable.ipsmap_loc_point_sector, R.drawable.ipsmap_loc_point_sector, null, 75);
                if (routingManager != null) {
                    routingManager.disableHandler();
                }
                if (overlayItems != null) {
                    overlayItems.clear();
                }
                // Switch-floor labels are cleared and their overlay removed.
                if (routeLabelItems != null) {
                    routeLabelItems.clear();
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
                // Applies the default mode and heading follow again.
                updateSailsMode();
                waitAnnounceAllowed = true;
                if (floorMap.size() > 1) {
                    floorPicker.setVisibility(View.VISIBLE);
                    floorPicker.setSelectedItemPosition(getFloorPosition(project.getFloorName()));
                }
                // Closes the region popup, result sheet, route popup, navigation panels and finish
                // panels.
                updateTargetInfo(false);
                setPanelVisible(false);
                updateRegionPanel(false);
                toggleRegionInfo(false);
                setNavigationPanelVisible(false);
                // The car buttons reflect the stored record again.
                refreshCarCheckData();
                // Without a fix, the camera goes back to the project defaults; with one, it stays
                // with the user.
                if (!isLocationFixed()) {
                    mapView.loadFloorMap(project.getFloorName());
                    mapView.getMapViewPosition().setZoomLevel(Float.parseFloat(project.getZoom() + ""));
                    mapView.setAnimatingToRotationAngle(((float) project.getAngle()));
                    moveToCenterPoint();
                    animateBottomSheet();
                }
                break;
            case 1:
                // State 1 shows the target region popup, but only when a target exists.
                if (sharePanel != null) {
                    sharePanel.dismiss();
                }
                if (targetRegion != null) {
                    mapView.setMode(SAILSMapView.GENERAL);
                    updateTargetInfo(true);
                    updateCompassState(false);
                    animateBottomSheet();
                }
                break;
            case 2:
                // State 2 opens the result sheet and hides the car controls.
                setPanelVisible(true);
                updateCompassState(false);
                animateBottomSheet();
                clearRouteOverlays();
                break;
            case 3:
                // State 3 hides the search bar and plans the route, using my location as start
                // when there is a fix and no start yet.
                searchLayout.setVisibility(View.GONE);
                if (isLocationFixed() && startRegion == null) {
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
                // State 4 hides the picker, switches to the navigation locator icon and shows the
                // navigation info panels.
                floorPicker.setVisibility(View.GONE);
                animateBottomSheet();
                updateRegionPanel(false);
                toggleRegionInfo(true);
                mapView.setLocationMarker(R.drawable.ipsmap_loc_point_nav, R.drawable.ipsmap_loc_point_nav, null, 75);
                // In simulation the engine's simulated position is set to the chosen start, and
                // the route is then taken from MY_LOCATION. updateSailsMode follows so that the
                // simulation mode starts from these coordinates (MY_LOCATION's floor is the engine's,
                // so the map locks on the simulated walk from the floor it starts on).
                if (navigationMode == NAVIGATION_MODE_SIMULATION) {
                    // startRegion must be non-null here; its center and floor become the
                    // simulation origin.
                    sails.setSimulationLongitude(startRegion.getCenterLongitude());
                    sails.setSimulationLatitude(startRegion.getCenterLatitude());
                    sails.setSimulationFloor(getRegionFloorName(startRegion));
                    routingManager.setStartRegion(PathRoutingManager.MY_LOCATION);
                }
                updateSailsMode();
                // updateMapZoom starts the engine and, in simulation, the walk timer.
                updateMapZoom();
                break;
            case 6:
                // State 6 closes any arrival hint, reports the trip, stops route drawing and fills
                // the finish panels.
                ArrivalHintView arrivalHint = this.arrivalHintView;
                if (arrivalHint != null && arrivalHint.isShowing()) {
                    arrivalHintView.dismiss();
                }
                trackNavigation();
                animateBottomSheet();
                routingManager.disableHandler();
                overlayItems.clear();
                // The arrow locator icon returns for the summary.
                mapView.setLocationMarker(R.drawable.ipsmap_loc_point_arrow, R.drawable.ipsmap_loc_point_arrow, null, 75);
                // The distance figure in the summary is taken from totalDistance and the time from
                // remainingTime.
                infoPanel.setDistanceTime(getString(R.string.ipsmap_distance) + totalDistance + getString(R.string.ipsmap_left_mile) + IpsUtils.getDistanceTime(remainingTime));
                String startLabel;
                String targetLabel;
                // A start at my location shows the cached building and floor from setStartRegion;
                // other starts show their own name, building and floor.
                if (startRegion == PathRoutingManager.MY_LOCATION && isLocationFixed()) {
                    startLabel = getString(R.string.ipsmap_my_location);
                    if (!TextUtils.isEmpty(buildingName)) {
                        startLabel += "    " + buildingName;
                    }
                    startLabel += "(" + floorDescription + ")";
                } else {
                    startLabel = startRegion.getName();
                    startLabel += sails.getInBuildingName(startRegion.getCenterLongitude(), startRegion.getCenterLatitude()) != null ?
                            "    " + sails.getInBuildingName(startRegion.getCenterLongitude(), startRegion.getCenterLatitude()).label : "";
                    startLabel += "(" + startRegion.getFloorDescription() + ")";
                }
                infoPanel.setStartRegion(startLabel);
                // The target label is built the same way: name, building label if any, and floor
                // in parentheses.
                targetLabel = targetRegion.getName();
                targetLabel += sails.getInBuildingName(targetRegion.getCenterLongitude(), targetRegion.getCenterLatitude()) != null ?
                        "    " + sails.getInBuildingName(targetRegion.getCenterLongitude(), targetRegion.getCenterLatitude()).label : "";
                targetLabel += "(" + targetRegion.getFloorDescription() + ")";
                infoPanel.setTargetRegion(targetLabel);
                setNavigationPanelVisible(true);
                // Car check data is cleared only after a normal-mode navigation has actually
                // reached its target, and only outside a location-share group.
                if (targetReached && navigationMode == 1 && !inGroup) {
                    clearCarCheck();
                }
                // dataPanel holds the feedback controls.
                dataPanel.show();
                break;
            default:
                break;
        }
    }

    public static ConfirmDialog getBottomPanel3(XJMapActivity activity) {
        return activity.bottomPanel3;
    }

    public static LinearLayout getBottomPanel(XJMapActivity activity) {
        return activity.bottomPanel;
    }

    public static boolean isAutoFollow(XJMapActivity activity) {
        return activity.autoFollow;
    }

    public static void updateFloorSwitchMarkers(XJMapActivity activity) {
        activity.drawFloorSwitchMarkers();
    }

    public static void startLocationUpdateTimer(XJMapActivity activity) {
        activity.startLocationUploadTimer();
    }

    public static int getRemainingDistance(XJMapActivity activity) {
        return activity.remainingDistance;
    }

    // Returns the value before the increment
    public static int incrementRemainingDistance(XJMapActivity activity) {
        return activity.remainingDistance++;
    }

    public static ListOverlay getListOverlay(XJMapActivity activity) {
        return activity.listOverlay;
    }

    private LocationRegionData findNearbyRegionData() {
        LocationRegionData region = new LocationRegionData();
        String name = null;
        List<LocationRegion> regions = sails.getCurrentInRegions();
        // Walks the engine's current regions in list order and takes the first one with no type or
        // a type other than parking, freedom, boundary or lock.
        for (int i = 0; i < regions.size(); i++) {
            LocationRegion locationRegion = regions.get(i);
            String type = locationRegion.type;
            if (type != null && !type.equals("parking") && !type.equals("parking") && !type.equals("freedom") && !type.equals("boundary") && !type.equals("lock")) {
                L.e("ssss", getString(R.string.ipsmap_near_regsion) + locationRegion.updatedLength + locationRegion.label);
                name = locationRegion.label;
                String floorName = locationRegion.getFloorName();
                region.setName(name);
                region.setFloorName(floorName);
                // The name and floor come from the region but the coordinates from the device.
                region.setLatitude(sails.getLatitude());
                region.setLongitude(sails.getLongitude());
                return region;
            } else if (type == null) {
                L.e("ssss", getString(R.string.ipsmap_near_regsion) + locationRegion.updatedLength + locationRegion.label);
                name = locationRegion.label;
                String floorName = locationRegion.getFloorName();
                region.setName(name);
                region.setFloorName(floorName);
                region.setLatitude(sails.getLatitude());
                region.setLongitude(sails.getLongitude());
                return region;
            }
        }
        // No match leaves the floor empty, which triggers the fallback to the nearest region on
        // the floor.
        if (TextUtils.isEmpty(region.getFloorName())) {
            region = findFirstRegionData();
        }
        return region;
    }

    private LocationRegionData findFirstRegionData() {
        LocationRegionData region = new LocationRegionData();
        String name = null;
        List<LocationRegion> locationRegions = sails.getLocationRegionList(sails.getFloor());
        // Regions on the engine's floor are sorted by walking distance, so the nearest acceptable
        // one wins.
        List<LocationRegion> sortedRegions = sails.sortLocationRegionsByPathLength(locationRegions);
        for (int i = 0; i < sortedRegions.size(); i++) {
            LocationRegion firstRegion = sortedRegions.get(i);
            String type = firstRegion.type;
            if (type != null && !type.equals("parking") && !type.equals("freedom") && !type.equals("boundary") && !type.equals("lock")) {
                L.e("ssss", getString(R.string.ipsmap_near_regsion) + firstRegion.updatedLength + firstRegion.label);
                name = firstRegion.label;
                String floorName = firstRegion.getFloorName();
                region.setName(name);
                region.setFloorName(floorName);
                region.setLatitude(sails.getLatitude());
                region.setLongitude(sails.getLongitude());
                return region;
            } else if (type == null) {
                L.e("ssss", getString(R.string.ipsmap_near_regsion) + firstRegion.updatedLength + firstRegion.label);
                name = firstRegion.label;
                String floorName = firstRegion.getFloorName();
                region.setName(name);
                region.setFloorName(floorName);
                region.setLatitude(sails.getLatitude());
                region.setLongitude(sails.getLongitude());
                return region;
            }
        }
        // With no acceptable region an empty data object is returned.
        return region;
    }

    private double getRoundedZoomLevel() {
        // US symbols keep '.' as the separator, so the text parses with Double.valueOf. Example:
        // 17.26 becomes "17.3", then 17.3.
        DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        float zoomLevel = mapView.getMapViewPosition().getZoomLevel();
        return Double.valueOf(decimalFormat.format(zoomLevel)).doubleValue();
    }

    private void updateMapZoom() {
        // The engine is started for navigation.
        sails.startLocatingEngine();
        if (navigationMode == NAVIGATION_MODE_SIMULATION) {
            // Only the simulated walk takes its node list from navigationService.
            geoNodes = navigationService.findGeoNodes(sails);
        }
        // The walk starts at the first node, and the 100 ms step timer begins.
        if (geoNodes != null && navigationMode == NAVIGATION_MODE_SIMULATION && geoNodes.size() > 0) {
            SAILS.GeoNode personGeoNode = geoNodes.get(0);
            sails.setSimulationFloor("" + personGeoNode.floornumber);
            sails.setSimulationLongitude(personGeoNode.longitude);
            sails.setSimulationLatitude(personGeoNode.latitude);
            startAnimationTimer();
        }
        // Only under center lock: outside a labelled building the zoom goes to navigation zoom
        // minus 1, inside to navigation zoom, unless already there. Example: navigation zoom 19
        // outside gives 18.0.
        if (sails.getCurrentInBuildingName() == null && mapView.isCenterLock()
                && getRoundedZoomLevel() != project.getNavigationZoom() - 1.0) {
            mapView.clearAnimation();
            String zoom = "" + (project.getNavigationZoom() - 1.0);
            mapView.setAnimationToZoom(Float.parseFloat(zoom));
        } else if (sails.getCurrentInBuildingName() != null && mapView.isCenterLock()
                && getRoundedZoomLevel() != project.getNavigationZoom()) {
            mapView.clearAnimation();
            String zoom = "" + project.getNavigationZoom();
            mapView.setAnimationToZoom(Float.parseFloat(zoom));
        }
    }

    private void configureRoutingPaint() {
        // The routing manager is read from the map view, so this must run after the map exists.
        routingManager = mapView.getRoutingManager();

        //配置路径画笔
        routingManager.getPathPaint().setColor(0xFF4990E2);
        // The route line is a round-capped stroke 8 density units wide.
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
        // Mode 10 is the route mode the transport counting in updateFloorTransitionInfo checks.
        routingManager.setRouteMode(10);

        routingManager.locationRegionCrossable(true);
        // markerManager also comes from the map view, so route pins need this method to have run.
        markerManager = mapView.getMarkerManager();

        // friendOverlay is created here and overlayItems aliases its item list, so clearing
        // overlayItems empties the overlay.
        friendOverlay = new ListOverlay();
        overlayItems = friendOverlay.getOverlayItems();

        // RoutingUpdateListener receives route updates while navigating.
        routingManager.setOnRoutingUpdateListener(new RoutingUpdateListener(this));
    }

    private void initSailsEngine() {
        // Engine and view use the SDK's context.
        sails = new SAILS(XJMapSDK.context);
        sails.setServerURL("https://gc.indoormap.example");
        // Region label font setting for the engine, set to 0.
        LocationRegion.FONT_LANGUAGE = 0;

        mapView = new SAILSMapView(XJMapSDK.context);
        // Ties the view to the engine, so later map and engine listeners share one position.
        mapView.setSAILSEngine(sails);

        // 设置自定义外扩路径
        mapView.setOutsourcingPath(new File(
                Environment.getExternalStorageDirectory(), "ecsgroup").toString());

        // add the mapview to its container
        mapFrame.addView(mapView);

        //set the signal status of bluetooth beacons (optional)
        sails.setSignalStatusChangeCallback(new SAILS.SignalStatusChangeCallback() {
            // Signal changes update the top navigation dialog only while navigating and when
            // locationMode equals 1; the status is stored and the tip refreshed each time.
            @Override
            public void onStatusChange(SAILS.SignalStatus status) {
                if ((getNavState(XJMapActivity.this) == 4 || getNavState(XJMapActivity.this) == 5)
                        && getNavTopDialog(XJMapActivity.this) != null && getCurrentMode(XJMapActivity.this) == 1) {
                    getNavTopDialog(XJMapActivity.this).updateSignal(status);
                }
                setSignalStatus(XJMapActivity.this, status);
                L.e("ddd", "---onStatusChange----");
                updateSignalTip(XJMapActivity.this, status);
            }
        });

        //set zoom change listener
        mapView.setOnZoomChangedListener(new MapEventRelay(this, 1));

        //set BLE Scan fail callback
        sails.setBLEScanFailCallback(new MapEventRelay(this, 2));

        //set the location change listener
        sails.setOnLocationChangeEventListener(new LocationChangeHandler(this));

        //set the location floor change listener
        sails.setOnFloorChangeListener(new MapEventRelay(this, 3));

        //set the callback which will be called the user click on the map
        mapView.setOnMapClickListener(new MapClickHandler(this));

        //set the custom location marker
        mapView.setLocationMarker(R.drawable.ipsmap_loc_point_arrow, R.drawable.ipsmap_loc_point_arrow,
                null, 75);

        // Relay 4 receives map mode changes and FloorChangeHandler the map floor changes.
        mapView.setOnModeChangedListener(new MapEventRelay(this, 4));
        mapView.setOnFloorChangedListener(new FloorChangeHandler(this));
        //View changed of mapview listener callback
        mapView.setViewChangedCallback(new MapEventRelay(this, 5));

        //set the listener of the user click on the the nothing position of the map
        mapView.setOnClickNothingListener(new MapEventRelay(this, 6));

        //set the listener of region click
        mapView.setOnRegionClickListener(new MapEventRelay(this, 7));

        // post runs MapActionRunnable later on the UI thread, after this method returns and
        // mapView has been added to mapFrame above.
        mapFrame.post(new MapActionRunnable(this, 3));
        // The move listener is set last, via relay 8.
        mapView.setOnMoveListener(new MapEventRelay(this, 8));
    }

    private void setupFloorPicker() {
        // Floor descriptions and names are reversed before use.
        List<String> descList = sails.getFloorDescList();
        List<String> nameList = sails.getFloorNameList();

        Collections.reverse(descList);
        Collections.reverse(nameList);

        String currentFloor = null;
        // The picker is set up only for buildings with more than one floor.
        if (descList.size() > 1 && nameList.size() > 1) {

            // Keys follow the reversed order. Example: names [B1, 1F, 2F] become [2F, 1F, B1], so
            // key 0 is 2F and key 2 is B1; existing keys are overwritten, not cleared.
            for (int i = 0; i < descList.size() && i < nameList.size(); i++) {
                String name = nameList.get(i);
                String description = descList.get(i);
                Floor floor = new Floor();
                floor.setName(name);
                floor.setDescription(description);
                floorMap.put(i, floor);
            }
            floorPicker.setVisibility(View.VISIBLE);
            floorPicker.setData(descList);
            currentFloor = project.getFloorName();
            // The project's default floor is selected; an unknown name selects position 0.
            int index = getFloorPosition(this, currentFloor);
            floorPicker.setSelectedItemPosition(index);
            // Relay 0 forwards picker selections to onFloorPicked.
            floorPicker.setOnItemSelectedListener(new MapEventRelay(this, 0));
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
        // The toolbar click only slides the scale block for the current state.
        animateBottomSheet();
    }

    public static boolean setWaitAnnounceAllowed(XJMapActivity activity, boolean allowed) {
        activity.waitAnnounceAllowed = allowed;
        return allowed;
    }

    public static boolean setLoaded(XJMapActivity activity, boolean loaded) {
        activity.isLoaded = loaded;
        return loaded;
    }

    public static boolean setSharing(XJMapActivity activity, boolean sharing) {
        activity.isSharing = sharing;
        return sharing;
    }

    /**
     * Null before initListeners and after onDestroy; the timer tasks check that.
     */
    public static ActivityHandler getLocationCache() {
        return activityHandler;
    }

    private void cancelRefreshTimer() {
        // Cancels the resume countdown timer; the object stays assigned.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void createLocationGroup() {
        // A group can be created only with a fix, since the creator's position is uploaded.
        if (isLocationFixed()) {
            presenter.loadOwnedGroups(project.getObjectId());
        } else {
            T.showShort(R.string.ipsmap_no_position_cannot_create_group);
            // Failure is reported from the name page.
            MixpanelEvent.locShareCreate("Fail", "Name Page");
        }
    }

    private String generateGroupId() {
        String groupId = IpsUtils.getRadomGroupId();
        // Random ids are drawn until one is not among the recent group ids.
        while (isGroupIdTaken(groupId)) {
            groupId = IpsUtils.getRadomGroupId();
        }
        return groupId;
    }

    private void clearRouteOverlays() {
        // Removes the car overlay and hides the car controls so they do not cover the panels of
        // other states.
        carMarkers.clear();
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

    private void toggleLocating() {
        if (sails != null) {
            // A running engine stops: the locator hides and the map browses freely.
            if (sails.isLocationEngineStarted()) {
                mapView.setLocatorMarkerVisible(false);
                mapView.invalidate();
                sails.stopLocatingEngine();
                mapView.setMode(SAILSMapView.GENERAL);
            } else {
                // Starting applies the project's GPS switching thresholds and high beacon density
                // first.
                sails.setGPSThresholdParameter(project.getInToOut(), project.getOutToIn(), project.getPowerThreshold());
                sails.setEnvironmentIsHighBeaconDensity(true);
                updateSailsMode();
                sails.startLocatingEngine();
                // The GPS offset is set only when both offsets are non-zero.
                if (project.getGpsoffsetLat() != 0 && project.getGpsoffsetLon() != 0) {
                    sails.setGPSOffset(new GeoPoint(project.getGpsoffsetLat(), project.getGpsoffsetLon()));
                }
                // The time to first fix is measured from here, and whether the user is in this map
                // is reported.
                MixpanelEvent.timeLocationFix();
                MixpanelEvent.isInThisMap(isLoaded);
            }
        }
        // Runs after either branch, and even when sails is null. It writes the nearby
        // regions into the DataHolder singleton from a background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs after either branch, off the UI thread, refreshing the nearby regions kept
                // by DataHolder.
                ArrayList<LocationRegionData> regions = invokeGetNearbyRegions(XJMapActivity.this);
                DataHolder.getInstance().setLocationRegions(regions);
            }
        }).start();
    }

    public static int setPendingFloorIndex(XJMapActivity activity, int index) {
        activity.pendingFloorIndex = index;
        return index;
    }

    public static String getRegionDescription(XJMapActivity activity, LocationRegion region) {
        return activity.getRegionFloorDescription(region);
    }

    public static void showRegion(XJMapActivity activity, LocationRegion region) {
        activity.showTargetMarker(region, false);
    }

    public static String getBuildingLabel(XJMapActivity activity, LocationRegion region) {
        return activity.getBuildingLabel(region);
    }

    public static boolean setFriendVisible(XJMapActivity activity, boolean visible) {
        activity.friendVisible = visible;
        return visible;
    }

    private void onFeedbackAutoSubmitClick(View view) {
        // Auto-submit sends feedback silently, then back leaves state 6.
        submitFeedback(true);
        onBackPressed();
    }

    private void onFeedbackSubmitClick(View view) {
        submitFeedback(false);
        onBackPressed();
    }

    private void onResetNavigationClick(View view) {
        // Reset goes straight to state 0.
        navigationState = 0;
        updateNavigationState();
    }

    private void setPanelVisible(boolean visible) {
        // Does nothing before the result sheet exists; otherwise it expands or collapses the
        // sheet.
        if (regionListSheet == null) return;
        if (visible) {
            regionListSheet.expand();
        } else {
            regionListSheet.collapse();
        }
    }

    private void submitFeedback(final boolean isPromoted) {
        // Uses the same flag to show or hide infoWidget.
        updateCompassState(isPromoted);
        ParseObject message = new FeedBack();
        message.put("score", dataPanel.getScore());
        message.put("comments", dataPanel.getComments());
        message.put("content", dataPanel.getContent());
        message.put("startName", infoPanel.getStartRegion());
        message.put("targetName", infoPanel.getTargetRegion());
        // The feedback object records whether the trip was simulated.
        message.put("isSimulation", navigationMode == NAVIGATION_MODE_SIMULATION);
        // The project is referenced by object id without fetching it.
        message.put("project", ParseObject.createWithoutData("MappingProject", project.getObjectId()));
        message.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // Only manual submits show the success or failure toast.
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
        // The back icon acts like the system back key.
        onBackPressed();
    }

    private void shareLocation(View view) {
        // A second tap while the sheet is showing is ignored, as is a tap without a group.
        if (sharePanel != null && sharePanel.isShowing()) {
            return;
        }
        if (locationShare == null || TextUtils.isEmpty(locationShare.getGroupId())) {
            return;
        }
        String mapId = project.getObjectId();
        String locShareId = locationShare.getGroupId();
        // Same group invite link as the top share button: map id, group id, app name, package and
        // scheme.
        String url = "https://map.indoormap.example/share?map_id=" + mapId +
                "&group_id=" + locShareId +
                "&app_name=" + Uri.encode(Constants.getAppName(appContext)) +
                "&pkg_name=" + getPackageName() +
                "&scheme=" + XJLocationSDK.app.getScheme();
        String mapName = project.getName();
        // ViewClickRelay 11 handles this sheet's clicks.
        sharePanel = new ShareDialog(appContext, url, "你的好友邀请你加入位置共享", mapName, null
                , "locShare", new ViewClickRelay(this, 11));
        sharePanel.show(mapFrame);
        // The share block slides up by the sheet's height.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomRightLayout, "translationY",
                new float[]{bottomRightLayout.getTranslationY(), -sharePanel.getHeight()});
        animator.setDuration(300).start();
    }

    public static void applyDisplayMode(XJMapActivity activity, boolean enabled) {
        activity.updateCompassState(enabled);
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
        // Closing acts like back.
        onBackPressed();
    }

    private void onEndNavigationClick(View view) {
        // Ending the pause cancels the countdown and returns to state 4.
        cancelRefreshTimer();
        navigationState = 4;
        updateNavigationState();
    }

    public void refreshCarCheckData() {
        // Reads the stored record for this project as JSON.
        String data = SpUtils.getCarCheckDatas(appContext, project.getObjectId());
        // An empty string keeps the current in-memory record, so carCheckData must already exist.
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            carCheckData = gson.fromJson(data, CarCheckData.class);
        }
        // The car buttons are then redrawn from that record.
        updateCarButtons();
    }

    public static NavigationService setFloorManager(XJMapActivity activity, NavigationService manager) {
        activity.navigationService = manager;
        return manager;
    }

    public static void updateSignalTip(XJMapActivity activity, SAILS.SignalStatus status) {
        activity.updateSignalTip(status);
    }

    /**
     * The dialog title is the region name. The map name carries the floor from regionPopup, while
     * loc_floor comes from targetRegion.
     */
    private void shareRegion(View view) {
        //分享位置信息
        String regionName = regionPopup.getRegionName();
        // The sheet subtitle is the project name with the popup's floor in parentheses.
        String mapName = project.getName() + "(" + regionPopup.getFloorName() + ")";
        String mapId = project.getObjectId();
        String floorname = targetRegion.getFloorName();
        double lat = targetRegion.getCenterLatitude();
        double lng = targetRegion.getCenterLongitude();
        // The link carries the map id, the encoded region name and floor, the coordinates, app
        // name, package and scheme; setupLoadedMap reads the same extras back.
        String url = "https://map.indoormap.example/share?map_id=" + mapId +
                "&loc_name=" + Uri.encode(regionName) +
                "&loc_floor=" + Uri.encode(floorname) +
                "&lat=" + lat +
                "&lng=" + lng +
                "&app_name=" + Uri.encode(Constants.getAppName(appContext)) +
                "&pkg_name=" + getPackageName() +
                "&scheme=" + XJLocationSDK.app.getScheme();
        sharePanel = new ShareDialog(appContext, url, regionName, mapName, null
                , "locRegion", new ViewClickRelay(this, 3));
        sharePanel.show(mapFrame);
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomRightLayout, "translationY",
                new float[]{bottomRightLayout.getTranslationY(), -sharePanel.getHeight()});
        animator.setDuration(300).start();
        // The region popup closes once the share sheet is up.
        regionPopup.dismiss();
        MixpanelEvent.locShareLocRegion(regionName);
    }

    private void updateCarCheck(LocationRegionData regionData) {
        // Updating the car location needs a fix; without one it only logs.
        if (isLocationFixed()) {
            if (carCheckPanel != null) {
                carCheckPanel.setFloor(sails.getFloor());
                carCheckPanel.setRegionName(regionData.getName());
                carCheckPanel.show();
                carCheckPanel.setMessage(getString(R.string.ipsmap_update_sucess));
                // Stores the record, then shows a success toast and redraws the car controls.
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

    private void navigateToRegion(int index) {
        // Index 0 is this device; positive indexes are friends.
        if (index > 0) {
            LocationRegionData data = nearbyRegions.get(index);
            // Friend i in nearbyRegions is i - 1 in regionDataList. Example: index 2 focuses
            // regionDataList[1].
            showFriendMarkers(regionDataList, index - 1);
            String name = data.getName();
            // An inactive friend's name gets the offline suffix.
            String displayName = !data.isActive()
                    ? new StringBuilder().append(name).append(getString(R.string.ipsmap_off_line)).toString() : name;
            // The friend's position becomes the route target.
            LocationRegion region = targetRegion = new LocationRegion(displayName, data.getLongitude(), data.getLatitude(),
                    data.getFloorName(), sails);
            routingManager.setTargetRegion(region);
            regionPopup.setBottomVisible(false);
            // Shows the friend as a region in state 1.
            navigationState = 1;
            updateNavigationState();
        } else if ((navigationState != 0)) {
            // Choosing your own entry clears the target popup and turns center lock back on, but
            // does not call updateNavigationState.
            updateTargetInfo(false);
            navigationState = 0;
            animateBottomSheet();
            SAILSMapView mapView = this.mapView;
            mapView.setMode(mapView.getMode() | SAILSMapView.LOCATION_CENTER_LOCK);
        }
    }

    private void showScaleBar(int mode) {
        // The scale bar replaces the back-to-position and logo views while shown.
        backPositionButton.setVisibility(View.INVISIBLE);
        backPositionLayout.setVisibility(View.INVISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
        scaleLayout.setVisibility(View.VISIBLE);
        // Scale length shown for the current zoom level
        String scaleValue = "" + (int) Math.pow(2.0, 22.0 - getRoundedZoomLevel()) * 2.5;
        // Scale is (int) 2^(22 - zoom), times 2.5. Example: zoom 19 gives 8 × 2.5 = 20.0, shown as
        // "20"; zoom 21.6 gives 1 × 2.5 = 2.5, shown as "2.5".
        if (scaleValue.lastIndexOf(".0") != -1) {
            scaleText.setText(scaleValue.substring(0, scaleValue.lastIndexOf(".0")) + getString(R.string.ipsmap_mile));
        } else {
            scaleText.setText(new StringBuilder().append(scaleValue).append(getString(R.string.ipsmap_mile)).toString());
        }
        // One fade animator is reused; its listener is replaced each call so only the latest mode
        // is used.
        if (fadeAnimator == null) {
            fadeAnimator = ObjectAnimator.ofFloat(scaleLayout, "alpha", new float[]{1.0F, 0.0F}).setDuration(2000L);
        }
        fadeAnimator.removeAllListeners();
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                XJMapActivity.getBackPositionButton(XJMapActivity.this).setVisibility(View.INVISIBLE);
                XJMapActivity.getBackPositionLayout(XJMapActivity.this).setVisibility(View.INVISIBLE);
                int flags = mode;
                int centerLock = SAILSMapView.LOCATION_CENTER_LOCK;
                if ((flags & centerLock) == centerLock) {
                    int headingLock = SAILSMapView.FOLLOW_PHONE_HEADING;
                    if ((flags & headingLock) == headingLock && XJMapActivity.invokeIsLocationReady(XJMapActivity.this)) {
                        if (XJMapActivity.invokeIsLocationReady(XJMapActivity.this)) {
                            XJMapActivity.getBottomPanel(XJMapActivity.this).setVisibility(View.VISIBLE);
                            XJMapActivity.getBackPositionButton(XJMapActivity.this).setVisibility(View.INVISIBLE);
                            XJMapActivity.getBackPositionLayout(XJMapActivity.this).setVisibility(View.INVISIBLE);
                            return;
                        }
                        XJMapActivity.getBottomPanel(XJMapActivity.this).setVisibility(View.INVISIBLE);
                        XJMapActivity.getBackPositionButton(XJMapActivity.this).setVisibility(View.VISIBLE);
                        XJMapActivity.getBackPositionLayout(XJMapActivity.this).setVisibility(View.VISIBLE);
                        return;
                    }
                }
                int modeBits = mode;
                int centerLockBit = SAILSMapView.LOCATION_CENTER_LOCK;
                if ((modeBits & centerLockBit) == centerLockBit) {
                    if (XJMapActivity.invokeIsLocationReady(XJMapActivity.this)) {
                        XJMapActivity.getBottomPanel(XJMapActivity.this).setVisibility(View.VISIBLE);
                        XJMapActivity.getBackPositionButton(XJMapActivity.this).setVisibility(View.INVISIBLE);
                        XJMapActivity.getBackPositionLayout(XJMapActivity.this).setVisibility(View.INVISIBLE);
                    } else if (XJMapActivity.invokeIsLocationReady(XJMapActivity.this)) {
                        XJMapActivity.getBottomPanel(XJMapActivity.this).setVisibility(View.INVISIBLE);
                        XJMapActivity.getBackPositionButton(XJMapActivity.this).setVisibility(View.VISIBLE);
                        XJMapActivity.getBackPositionLayout(XJMapActivity.this).setVisibility(View.VISIBLE);
                    }
                } else if (XJMapActivity.invokeIsLocationReady(XJMapActivity.this)) {
                    XJMapActivity.getBottomPanel(XJMapActivity.this).setVisibility(View.INVISIBLE);
                    XJMapActivity.getBackPositionButton(XJMapActivity.this).setVisibility(View.VISIBLE);
                    XJMapActivity.getBackPositionLayout(XJMapActivity.this).setVisibility(View.VISIBLE);
                } else {
                    XJMapActivity.getBottomPanel(XJMapActivity.this).setVisibility(View.VISIBLE);
                    XJMapActivity.getBackPositionButton(XJMapActivity.this).setVisibility(View.INVISIBLE);
                    XJMapActivity.getBackPositionLayout(XJMapActivity.this).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationStart(Animator animator) {}
        });
        // Records the click and animation start times; the fade then starts.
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

    private void updateTargetInfo(boolean show) {
        if (show) {
            regionPopup.setRegionName(targetRegion.getName());
            String keyAt = getString(R.string.ipsmap_key_at);
            // The floor label is "key at" plus the building label when there is one, then the
            // floor description.
            LocationRegion buildingRegion = sails.getInBuildingName(targetRegion.getCenterLongitude(), targetRegion.getCenterLatitude());
            String regionLabel = new StringBuilder().append(buildingRegion != null
                    ? new StringBuilder().append(keyAt).append(buildingRegion.label).toString() : keyAt)
                    .append(targetRegion.getFloorDescription()).toString();
            regionPopup.setFloorName(regionLabel);
            regionPopup.show(mapFrame);
        } else {
            // Hiding only dismisses the popup.
            regionPopup.dismiss();
        }
    }

    public static void refreshPhotoPanel(XJMapActivity activity, FloorItem item) {
        activity.updatePhotoPanel(item);
    }

    public static int getFloorPosition(XJMapActivity activity, String name) {
        return activity.getFloorPosition(name);
    }

    public static String getRegionFloorDescription(XJMapActivity activity, LocationRegion region) {
        return activity.getRegionFloorDescription(region);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ipsmap_activity_map;
    }

    @Override
    public void onLocationPermissionGranted() {
        super.onLocationPermissionGranted();
        // The engine must exist before the building load uses it.
        initSailsEngine();
        loadBuilding();
        initTts();
        // Photos for floor switches are loaded by building id; setPhotos receives them.
        presenter.loadNavigationPhotos(project.getBuildingId());
        // A fresh record exists before refreshCarCheckData, which keeps it when nothing is stored.
        carCheckData = new CarCheckData();
        refreshCarCheckData();
        L.e("lll7", carCheckData.getFinish() + "finish == false");
    }

    public static ConfirmDialog setConfirmDialog(XJMapActivity activity, ConfirmDialog dialog) {
        activity.confirmDialog = dialog;
        return dialog;
    }

    private void restartBle(View view) {
        // The scan popup closes and a progress dialog shows during the Bluetooth reset.
        bleController.dismiss();
        bleRestartDialog.show();
        // If the reset has not finished within 5 seconds, a toast shows, the dialog closes and the
        // engine restarts anyway.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (XJMapActivity.getBleRestartDialog(XJMapActivity.this).isShowing()) {
                    XJMapActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            com.alveno.location.xunjimap.utils.T.showShort(XJMapActivity.this.getString(R.string.ipsmap_toast_restart_ble));
                        }
                    });
                    XJMapActivity.getBleRestartDialog(XJMapActivity.this).dismissDialog();
                    XJMapActivity.getSails(XJMapActivity.this).startLocatingEngine();
                }
            }
        }, 5000L);
        // Relay 16 receives the reset result.
        sails.resetBLEProcedure(new MapEventRelay(this, 16));
    }

    public static void onRegionSelected(XJMapActivity activity, LocationRegionData data) {
        activity.saveRegionInfo(data);
    }

    public static void focusSearchRegions(XJMapActivity activity, List regions, boolean moveTo) {
        activity.focusSearchRegions(regions, moveTo);
    }

    public static void invokeSaveLocationShare(XJMapActivity activity, String groupId, String userName, boolean owner) {
        activity.saveLocationShare(groupId, userName, owner);
    }

    public static SAILS.SignalStatus setSignalStatus(XJMapActivity activity, SAILS.SignalStatus status) {
        activity.signalStatus = status;
        return status;
    }

    private CarCheckPanel createRegionDialog(LocationRegionData data) {
        // The update button stores the current nearby region as the car location; the second
        // button does nothing.
        return carCheckPanel = new CarCheckPanel(appContext, data.getName(), sails.getFloor(), "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (XJMapActivity.invokeIsLocationReady(XJMapActivity.this)) {
                    LocationRegionData data = XJMapActivity.findNearbyRegionData(XJMapActivity.this);
                    XJMapActivity.updateCarCheck(XJMapActivity.this, data);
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
        // startRegion and targetRegion must both be set here.
        String startName = region == PathRoutingManager.MY_LOCATION ? "My Location" : region.getName();
        MixpanelEvent.updateFeedBack(dataPanel.getScore(), dataPanel.getComments(), dataPanel.getContent(), navigationMode == NAVIGATION_MODE_SIMULATION, startName, targetRegion.getName(), totalDistance, IpsUtils.getDistanceTime(remainingTime),
                z1);
    }

    public void startVoiceSearch() {
        // Voice search starts from state 0 with pins and panels cleared, without calling
        // updateNavigationState.
        navigationState = 0;
        overlayItems.clear();
        markerManager.clear();
        updateTargetInfo(false);
        setPanelVisible(false);
        animateBottomSheet();
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        // Free-form model and a spoken prompt; the result comes back with request code 2.
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.PROMPT", getString(R.string.ipsmap_start_speak));
        try {
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            com.alveno.location.xunjimap.utils.T.showShort(R.string.ipsmap_device_not_support_voice);
        }
    }

    public static void showCarCheckDialog(XJMapActivity activity, CarCheckData data) {
        activity.showCarCheckDialog(data);
    }

    private void onCancelClick(View view) {
        animateBottomSheet();
    }

    public static ShareDialog setSharePanel(XJMapActivity activity, ShareDialog panel) {
        activity.sharePanel = panel;
        return panel;
    }

    private void setStartRegion(LocationRegion region) {
        startRegion = region;
        // For my location, the engine's floor description and building label are cached for the
        // finish summary; a missing label keeps the old buildingName.
        if (region == PathRoutingManager.MY_LOCATION) {
            SAILS engine = this.sails;
            floorDescription = IpsUtils.getFloorDescription(engine, engine.getFloor());
            if (this.sails.getCurrentInBuildingName() != null && this.sails.getCurrentInBuildingName().label != null) {
                buildingName = this.sails.getCurrentInBuildingName().label;
            }
        }
        // routingManager and markerManager come from configureRoutingPaint, so the map must be
        // loaded first.
        routingManager.setStartRegion(startRegion);
        markerManager.setLocationRegionMarker(startRegion,
                Marker.boundCenterBottom(getResources().getDrawable(R.drawable.ipsmap_loc_point_start)));
    }

    public void updateCarButtons() {
        // The car overlay is removed first and drawn again only for a pending record.
        carMarkers.clear();
        if (mapView.getDynamicOverlays().contains(carOverlay)) {
            mapView.getDynamicOverlays().remove(carOverlay);
        }
        // Parked and not finished: find-car icon, re-punch button and the car marker.
        if (!carCheckData.getFinish() && carCheckData.isHasStop()) {
            L.e("sssss1", "findcar");
            carIcon.setImageResource(R.drawable.ipsmap_iv_findcar);
            carStatusIcon.setVisibility(View.VISIBLE);
            bottomRightLayout.setVisibility(View.VISIBLE);
            carIcon.setVisibility(View.VISIBLE);
            distanceText.setText(R.string.ipsmap_find_card);
            bottomHintLayout.setVisibility(View.VISIBLE);
            drawCarMarker();
        } else if (!carCheckData.getFinish() && !carCheckData.isHasStop()) {
            L.e("sssss2", "stopcar");
            // No stop yet: stop-car icon, without re-punch; a finished record leaves the controls
            // as they were.
            carIcon.setImageResource(R.drawable.ipsmap_stop_car);
            carStatusIcon.setVisibility(View.GONE);
            bottomRightLayout.setVisibility(View.GONE);
            carIcon.setVisibility(View.VISIBLE);
            distanceText.setText(R.string.ipsmap_punch_card);
            bottomHintLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binds the layout's views to the fields used by the rest of the class.
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        bottomHintLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        titleLabel = (TextView) findViewById(R.id.tv_title);
        mapFrame = (FrameLayout) findViewById(R.id.fl_map);
        lockCenterButton = (ImageView) findViewById(R.id.iv_lock_center);
        zoomInButton = (ImageView) findViewById(R.id.iv_zoom_in);
        ImageView startSplashView = (ImageView) findViewById(R.id.iv_start_splash);
        zoomOutButton = (ImageView) findViewById(R.id.iv_zoom_out);
        compassButton = (ImageView) findViewById(R.id.iv_compass);
        floorPicker = (WheelPicker) findViewById(R.id.wheelPicker);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        bottomPanel = (LinearLayout) findViewById(R.id.ll_logo);

        //添加输入框
        addressEdit = (EditText) findViewById(R.id.et_search);
        TextView noGroText = (TextView) findViewById(R.id.tv_nogro);
        addressText = (TextView) findViewById(R.id.tv_building);
        floorNameView = (TextView) findViewById(R.id.tv_floor);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        bottomRightLayout = (RelativeLayout) findViewById(R.id.rl_share);
        shareHintLayout = (RelativeLayout) findViewById(R.id.rl_share_hint);
        floorInfoLayout = (LinearLayout) findViewById(R.id.ll_floor);
        bottomContainer = (LinearLayout) findViewById(R.id.ll_eye_location_all);
        floorLabel = (TextView) findViewById(R.id.tv_watch_floor);
        scaleLayout = (RelativeLayout) findViewById(R.id.rl_scale);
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
        closeSignalIcon = (ImageView)findViewById(R.id.iv_close_signal);
        searchLayout = (LinearLayout)findViewById(R.id.fl_search);

        // Closing the signal tip hides it and marks it not visible.
        closeSignalIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XJMapActivity.getOverlayLayout(XJMapActivity.this).setVisibility(View.GONE);
                XJMapActivity.setSignalVisible(XJMapActivity.this, false);
            }
        });
        // Re-punching is allowed only in states 0 and 1; the confirm dialog stores the nearby
        // region as the new car spot.
        carStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XJMapActivity.getNavState(XJMapActivity.this) == 0 || XJMapActivity.getNavState(XJMapActivity.this) == 1) {
                    XJMapActivity activity = XJMapActivity.this;
                    XJMapActivity.setConfirmDialog(activity, new ConfirmDialog(activity.appContext, activity.getString(R.string.ipsmap_dialog_content_car), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (XJMapActivity.invokeIsLocationReady(XJMapActivity.this)) {
                                LocationRegionData car = XJMapActivity.findNearbyRegionData(XJMapActivity.this);
                                XJMapActivity.getConfirmDialog(XJMapActivity.this).dismiss();
                                XJMapActivity.onRegionSelected(XJMapActivity.this, car);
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
        // The car button re-reads the stored record first, then either opens the car panel, asks
        // to record a stop, or shows a toast that it cannot be used now.
        carIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XJMapActivity.this.refreshCarCheckData();
                if (XJMapActivity.getCarCheckData(XJMapActivity.this).isHasStop()
                        && !XJMapActivity.getCarCheckData(XJMapActivity.this).getFinish()
                        && (XJMapActivity.getNavState(XJMapActivity.this) == 0 || XJMapActivity.getNavState(XJMapActivity.this) == 1)) {
                    if (XJMapActivity.getCarCheckAdapter(XJMapActivity.this) == null) {
                        XJMapActivity activity = XJMapActivity.this;
                        XJMapActivity.showCarCheckDialog(activity, XJMapActivity.getCarCheckData(activity));
                    } else {
                        XJMapActivity activity = XJMapActivity.this;
                        XJMapActivity.showCarCheckDialog(activity, XJMapActivity.getCarCheckData(activity));
                    }
                    // The panel is shown after showCarCheckDialog runs, and both branches above call
                    // it, so show() depends on that call having set the panel.
                    XJMapActivity.getCarCheckAdapter(XJMapActivity.this).show();
                } else if (!XJMapActivity.getCarCheckData(XJMapActivity.this).isHasStop()
                        && !XJMapActivity.getCarCheckData(XJMapActivity.this).getFinish()
                        && (XJMapActivity.getNavState(XJMapActivity.this) == 0 || XJMapActivity.getNavState(XJMapActivity.this) == 1)) {
                    /**
                     * 无停车请求
                     */
                    if (XJMapActivity.invokeIsLocationReady(XJMapActivity.this)) {
                        // createStopDialog runs only while no extra dialog exists. show() on the
                        // next line expects one to be there afterwards.
                        if(extraDialog == null){
                            // The stop dialog is built once and reused on later taps.
                            XJMapActivity.createStopDialog(XJMapActivity.this);
                        }
                        extraDialog.show();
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
                // Releasing the seek bar jumps the signal playback to that percentage.
                int percent = seekBar.getProgress();
                XJMapActivity.getSails(XJMapActivity.this).LSPSetPercentage(percent);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same button plays and pauses signal playback, tracked by isTracking.
                if (!XJMapActivity.isTrackingActive(XJMapActivity.this)) {
                    //开始模拟
                    XJMapActivity.getConfirmButton(XJMapActivity.this).setText(R.string.ipsmap_pause);
                    XJMapActivity.getSails(XJMapActivity.this).LSPPlay();
                    XJMapActivity.setTracking(XJMapActivity.this, true);
                } else {
                    //暂停模拟
                    XJMapActivity.getSeekBar(XJMapActivity.this).getProgress();
                    XJMapActivity.getSails(XJMapActivity.this).LSPPause();
                    XJMapActivity.setTracking(XJMapActivity.this, false);
                    XJMapActivity.getConfirmButton(XJMapActivity.this).setText(R.string.ipsmap_start);
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stop rewinds playback and resets the controls.
                XJMapActivity.getSails(XJMapActivity.this).LSPStop();
                XJMapActivity.getSeekBar(XJMapActivity.this).setProgress(0);
                XJMapActivity.getConfirmButton(XJMapActivity.this).setText(R.string.ipsmap_start);
                XJMapActivity.setTracking(XJMapActivity.this, false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        //设置刷新时动画的颜色，可以设置4个
        refreshLayout.setColorSchemeResources(R.color.ipsmap_colorAccent);
        // Pull-to-refresh spinner range for the record list.
        refreshLayout.setProgressViewOffset(false, -20, 150);
        refreshLayout.setOnRefreshListener(this);


        durationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The debug panel closes, with its background color restored from
                // selectedPosition.
                XJMapActivity.getContentFrame(XJMapActivity.this).setBackgroundColor(XJMapActivity.getSelectedPosition(XJMapActivity.this));
                XJMapActivity.getFloorLabelView(XJMapActivity.this).setVisibility(View.VISIBLE);
                XJMapActivity.getBottomLayout(XJMapActivity.this).setVisibility(View.GONE);
                XJMapActivity.getRefreshLayout(XJMapActivity.this).setVisibility(View.GONE);
            }
        });

        statusText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                XJMapActivity activity = XJMapActivity.this;
                // selectedPosition stores the current background color before the panel turns
                // white.
                XJMapActivity.setSelectedPosition(activity, XJMapActivity.getContentFrame(activity).getDrawingCacheBackgroundColor());
                XJMapActivity.getContentFrame(XJMapActivity.this).setBackgroundColor(appContext.getResources().getColor(R.color.ipsmap_white));
                XJMapActivity.getFloorLabelView(XJMapActivity.this).setVisibility(View.GONE);
                XJMapActivity.getBottomLayout(XJMapActivity.this).setVisibility(View.VISIBLE);
                XJMapActivity.getRefreshLayout(XJMapActivity.this).setVisibility(View.GONE);
            }
        });


        floorLabelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                XJMapActivity.getRefreshLayout(XJMapActivity.this).setVisibility(View.VISIBLE);
                XJMapActivity.getBottomLayout(XJMapActivity.this).setVisibility(View.GONE);
                XJMapActivity.getTitleLabel(XJMapActivity.this).setText(project.getName());
                // Opening the list reloads the project's recorded signal files.
                presenter.loadLocationRecords(XJMapActivity.getLsrDataList(XJMapActivity.this), project.getBuildingId(), project.getName());
            }
        });


        //添加监听
        addressEdit.setFocusable(false);
        // The search box cannot take focus, so a tap reaches onClick and opens the search screen.
        addressEdit.setFocusableInTouchMode(false);
        addressEdit.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        compassButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        lockCenterButton.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_footprint).setOnClickListener(this);
        findViewById(R.id.iv_loc_share).setOnClickListener(this);
        backPositionButton.setOnClickListener(this);

        // ViewClickRelay 4 and 5 handle the region popup's two buttons.
        regionPopup = new RegionPopup(appContext, new ViewClickRelay(this, 4),
                new ViewClickRelay(this, 5));
        navPrePopup = new NavPreBottomPopup(appContext, new NavPreBottomPopup.PlanListener() {
            @Override
            public void onSimulate() {
                // Both plan actions need a start and a successful route.
                if (XJMapActivity.getStartRegion(XJMapActivity.this) == null) {
                    T.showShort(R.string.ipsmap_no_start_region);
                    return;
                }
                if (!XJMapActivity.hasPathRoute(XJMapActivity.this)) {
                    T.showShort(R.string.ipsmap_path_route_fail);
                    return;
                }
                // Speech output is set up only with storage permission; otherwise request code 3
                // asks for it.
                if (hasPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}))
                    initTts();
                else
                    requestAppPermissions(3, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                // Simulation uses mode 0. Real navigation below uses mode 1, or mode 2 when the
                // project is Wi-Fi.
                XJMapActivity.setNavigationMode(XJMapActivity.this, NAVIGATION_MODE_SIMULATION);
                // Step 4 and the mode are set before handleStateChange and startElapsedTimer, so both
                // of those see the navigation state.
                XJMapActivity.setNavigationState(XJMapActivity.this, 4);
                // The state and mode are applied, the elapsed timer starts, and the start prompt
                // is spoken.
                XJMapActivity.updateNavState(XJMapActivity.this);
                XJMapActivity.startElapsedTimer(XJMapActivity.this);
                ttsManager.speak(getString(R.string.ipsmap_go_along), true);
                // onLoadData comes from the base activity.
                onLoadData();
            }

            @Override
            public void onNavigate() {
                if (XJMapActivity.getStartRegion(XJMapActivity.this) == null) {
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
                XJMapActivity.setNavigationMode(XJMapActivity.this, 1);
                // Wi-Fi projects navigate with mode 2.
                if (project != null && project.isWiFi())
                    XJMapActivity.setNavigationMode(XJMapActivity.this, 2);
                XJMapActivity.setNavigationState(XJMapActivity.this, 4);
                XJMapActivity.updateNavState(XJMapActivity.this);
                XJMapActivity.startElapsedTimer(XJMapActivity.this);
                ttsManager.speak(getString(R.string.ipsmap_go_along), true);
                onLoadData();
            }
        }, new NavPreBottomPopup.TransportListener() {
            @Override
            public void onFirstMode() {
                // The three transport choices set route modes 6, 9 and 7, the numbers
                // updateFloorTransitionInfo picks for elevator, stair and escalator.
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
                // Tapping a route end opens search for it, unless in a group or selectedRegionData
                // is set.
                if (XJMapActivity.getSelectedRegionData(XJMapActivity.this) == null && !XJMapActivity.isInGroup(XJMapActivity.this)) {
                    // launchingSearch keeps onPause from changing the engine while search is open.
                    XJMapActivity.setSearchOpen(XJMapActivity.this, true);
                    XJMapActivity.setPanelVisible(XJMapActivity.this, false);
                    startActivityForResult(XJSearchActivity.createIntent(appContext, project.getObjectId(), "start"), 1);
                }

            }

            @Override
            public void onTargetRegionClick() {
                if (XJMapActivity.getSelectedRegionData(XJMapActivity.this) == null && !XJMapActivity.isInGroup(XJMapActivity.this)) {
                    XJMapActivity.setSearchOpen(XJMapActivity.this, true);
                    XJMapActivity.setPanelVisible(XJMapActivity.this, false);
                    startActivityForResult(XJSearchActivity.createIntent(appContext, project.getObjectId(), "target"), 1);
                }


            }
        });
        navTopPopup = new NavTopDialog(appContext);
        // MapEventRelay 11 and ViewClickRelay 6 and 7 handle the navigation card.
        infoCard = new InfoCard(appContext, new MapEventRelay(this, 11),
                new ViewClickRelay(this, 6),
                new ViewClickRelay(this, 7));
        infoPanel = new NavFinishTopPopup(appContext);
        // ViewClickRelay 8 and 9 handle the feedback panel's two submit buttons.
        dataPanel = new NavFinishBottomDialog(appContext,
                new ViewClickRelay(this, 8),
                new ViewClickRelay(this, 9));
        floorPanel = new BottomPanel(appContext);
        guidePopup = new GuidePopup(appContext);
        bleRestartDialog = new ProgressDialogHelper(appContext, getString(R.string.ipsmap_restart_ble), true);
        // ViewClickRelay 10 handles the Bluetooth scan popup.
        bleController = new BluetoothScanPopup(appContext, new ViewClickRelay(this, 10));

    }

    @Override
    public void initListeners() {
        androidLsrList = new ArrayList<>();
        // One list backs both the adapter and the presenter's record loads.
        adapter = new RegionAdapter(androidLsrList);
        AndroidLsrAdapter androidLsrAdapter = new AndroidLsrAdapter(appContext, new AndroidLsrAdapter.AndroidLsrClickListener() {
            @Override
            public void onAndroidLsrClick(AndroidLSRData androidLsrData) {
                getBottomLayout(XJMapActivity.this).setVisibility(View.VISIBLE);
                getRefreshLayout(XJMapActivity.this).setVisibility(View.GONE);
                // Tapping a record downloads its file and loads it for playback.
                ParseFile file = androidLsrData.getFile();
                file.getDataInBackground((data, e) -> {
                    if (e == null) {
                        loadLspData(data);
                        getStatusText(XJMapActivity.this).setText(androidLsrData.getName());
                    }
                });
            }
        });
        adapter.addDelegate(androidLsrAdapter);

        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshing(true);
        // The handler exists before any timer starts; the context it gets must be this activity,
        // since handleMessage casts it back.
        activityHandler = new ActivityHandler(appContext);
        // Without SDK configuration the screen closes at once.
        if (XJMapSDK.sdkConfig == null) {
            com.alveno.location.xunjimap.utils.T.showShort(R.string.ipsmap_init_ipsmap_fail);
            finish();
            return;
        }
        // Own-position, switch-label and car overlays are created here; their item lists are
        // aliased into the fields used when drawing.
        listOverlay = new ListOverlay();
        routeOverlayItems = listOverlay.getOverlayItems();
        routeLabelOverlay = new ListOverlay();
        routeLabelItems = routeLabelOverlay.getOverlayItems();
        carOverlay = new ListOverlay();
        carMarkers = carOverlay.getOverlayItems();
        MixpanelEvent.timeKeepSDK();
        // Keeps the screen on; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The map_id extra names the project to open.
        String androidLsrId = getIntent().getStringExtra("map_id");
        L.e("ddd", "objectId " + androidLsrId);

        App app = XJLocationSDK.app;
        if (app != null) {
            ParseQuery query = app.getProjects().getQuery();
            // Only visible projects, and non-debug ones unless the SDK is in debug mode.
            query.whereEqualTo("visible", true);
            if (!XJLocationSDK.debug) {
                query.whereEqualTo("isDebug", false);
            }
            // CACHE_THEN_NETWORK can call back twice, first from cache then from network;
            // validateGroup handles both.
            query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
            query.findInBackground((FindCallback<ParseObject>) (dataList, e) -> {
                validateGroup(androidLsrId, dataList, e);
            });

            // Load location records for the current project
            if (project != null && !TextUtils.isEmpty(project.getBuildingId()) && !TextUtils.isEmpty(project.getName()))
                presenter.loadLocationRecords(androidLsrList, project.getBuildingId(), project.getName());
        } else {
            // Without an app object the screen logs and closes.
            L.e(getPackageName(), getString(R.string.ipsmap_init_ipsmap_fail));
            finish();
            return;
        }
    }

    private void onSailsFloorChanged(String floor) {
        L.e("change", "sails.setOnFloorChangeListener");
        // Relay code 2 handles the floor change on the UI thread.
        runOnUiThread(new MapActionRunnable(this, 2));
    }

    @Override
    public void setPhotos(List<PhotoData> photoEntries) {
        photoList = photoEntries;
    }

    private void updateCompassState(final boolean enabled) {
        // infoWidget shows only with a fix and when enabled is true.
        if (infoWidget == null) {
            return;
        }
        if (!isLocationFixed()) {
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
        // Looks for this device's own share in the group.
        for (LocationShare share : shares) {
            if (IpsUtils.getDeviceID().equals(share.getDeviceId())) {
                locationShare = share;
                break;
            }
        }
        // Rejoining sets isQuit false and reloads the members after the save.
        if (locationShare != null) {
            locationShare.put("isQuit", false);
            locationShare.saveInBackground(e -> {
                onLocationShareUpdated(androidLsrId, e);
            });
        } else {
            // A new member is asked for a name, defaulting to the SDK user's name, and joins as a
            // non-owner.
            String name = "";
            IpsUserInfo userInfo = XJMapSDK.userInfo;
            if (null != userInfo && null != userInfo.getName()) {
                name = userInfo.getName();
            }

            locationListPanel = new LocationListPanel(appContext, name, new LocationListPanel.NameInputListener() {
                @Override
                public void onCancel() {
                    // Cancelling returns to state 0.
                    setNavigationState(XJMapActivity.this, 0);
                    updateNavState(XJMapActivity.this);
                }

                @Override
                public void onNameConfirmed(String s) {
                    invokeSaveLocationShare(XJMapActivity.this, androidLsrId, s, false);
                }
            });
            locationListPanel.show();
        }
    }

    // Show/hide the region info panels
    private void toggleRegionInfo(boolean show) {
        // Shows the navigation panels with a title of building, floor, two spaces and the target
        // name.
        if (show) {
            infoPanel.show(mapFrame);
            infoCard.show(mapFrame);
            String description = "";
            if (targetRegion != null && sails.getInBuildingName(targetRegion.getCenterLongitude(), targetRegion.getCenterLatitude()) != null) {
                description += sails.getInBuildingName(targetRegion.getCenterLongitude(), targetRegion.getCenterLatitude()).label;
            }
            if (targetRegion != null) {
                description = description + targetRegion.getFloorDescription() + "  " + targetRegion.getName();
            }
            infoCard.setTitle(description);
            // The top bar hides while the panels show.
            topLayout.setVisibility(View.INVISIBLE);
        } else {
            infoPanel.reset();
            infoCard.dismiss();
            navTopPopup.hide();
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    // Stop sharing location
    private void stopLocationShare(DialogInterface dialog, int which) {
        if (locationShare != null) {
            // Leaving marks the share as quit; relay 15 handles the save result.
            locationShare.put("isQuit", true);
            locationShare.saveInBackground(new MapEventRelay(this, 15));
        } else {
            // Without a share, a toast shows and the screen resets to state 0.
            com.alveno.location.xunjimap.utils.T.showShort(R.string.ipsmap_stop_loc_share);
            navigationState = 0;
            updateNavigationState();
        }
    }

    private void onRegionClicked(final List regionList) {
        // Taps are blocked while a region is selected.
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
            // Taps exactly on a floor-switch marker's point are ignored, compared by exact
            // coordinates.
            if (currentPoint.latitude == clickLat && currentPoint.longitude == clickLng) {
                return;
            }
            if (endPoint.latitude == clickLat && endPoint.longitude == clickLng) {
                return;
            }
        }

        if (regionList.size() > 0) {
            // When inGroup is false, a click in states 0 or 1 makes the region the search
            // focus and moves to state 1. In state 3 it asks whether to use the region as the new
            // start.
            if (!inGroup && (navigationState == 0 || navigationState == 1)) {
                // A tap in state 0 or 1 becomes the shown target in free browsing, and the state
                // moves to 1.
                mapView.setMode(SAILSMapView.GENERAL);
                clickSource = "Region Click";
                focusSearchRegions(regionList, false);
                navigationState = 1;
                updateNavigationState();
            } else if (!inGroup && navigationState == 3) {
                // Tapping the current start or target, by identity, does nothing.
                if (regionList.get(0) == targetRegion || (startRegion != null && regionList.get(0) == startRegion)) {
                    return;
                }
                String regionName = "";
                if (!TextUtils.isEmpty(firstRegion.getName())) {
                    regionName = firstRegion.getName();
                } else {
                    regionName = getString(R.string.ipsmap_this_location);
                }
                // The dialog asks whether to use the tapped region, or "this location" when
                // unnamed, as the new start.
                String message = getString(R.string.ipsmap_set_content) + regionName + getString(R.string.ipsmap_settting_at);
                LabeledConfirmDialog startDialog = new LabeledConfirmDialog(appContext, null, null, message);
                startDialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming clears the labels and own-position marker, sets the start and
                        // redraws state 3.
                        getRouteLabelItems(XJMapActivity.this).clear();
                        getRouteItems(XJMapActivity.this).clear();
                        setStartRegion(XJMapActivity.this, (LocationRegion) regionList.get(0));
                        updateNavState(XJMapActivity.this);
                        getNavPreBottomPopup(XJMapActivity.this).setStartFloor(getRegionFloorDescription(XJMapActivity.this, getStartRegion(XJMapActivity.this)));
                        // Navigation is enabled only when the start is named as my location.
                        if (getStartRegion(XJMapActivity.this).getName().equals(getString(R.string.ipsmap_my_location))) {
                            getNavPreBottomPopup(XJMapActivity.this).setNavigationEnabled(true);
                        } else {
                            getNavPreBottomPopup(XJMapActivity.this).setNavigationEnabled(false);
                        }
                        getNavPreBottomPopup(XJMapActivity.this).setStartName(getStartRegion(XJMapActivity.this).getName());
                        getNavPreBottomPopup(XJMapActivity.this).setStartBuilding(getBuildingLabel(getStartRegion(XJMapActivity.this)));
                        startDialog.dismiss();
                    }
                });
                startDialog.setOnCancelListener(new android.view.View.OnClickListener() {
                    public void onClick(View view) {
                        // Declining makes the tapped region the new target instead and refocuses
                        // the picker.
                        getRouteLabelItems(XJMapActivity.this).clear();
                        getRouteItems(XJMapActivity.this).clear();
                        getMarkerManager(XJMapActivity.this).clear();
                        focusSearchRegions(XJMapActivity.this, regionList, false);
                        if (getTargetRegion(XJMapActivity.this) != null && getStartRegion(XJMapActivity.this) != null) {
                            updateNavState(XJMapActivity.this);
                            getFloorPicker(XJMapActivity.this).setSelectedItemPosition(getFloorPosition(XJMapActivity.this, getRegionFloorName(getStartRegion(XJMapActivity.this))));
                        } else {
                            String region = getRegionFloorName(getTargetRegion(XJMapActivity.this));
                            int position = getFloorPosition(XJMapActivity.this, region);
                            getFloorPicker(XJMapActivity.this).setSelectedItemPosition(position);
                        }
                        getNavPreBottomPopup(XJMapActivity.this).setTargetRegion(getTargetRegion(XJMapActivity.this));
                        getNavPreBottomPopup(XJMapActivity.this).setTargetBuilding(getBuildingLabel(getTargetRegion(XJMapActivity.this)));
                        startDialog.dismiss();
                    }
                });
                startDialog.show();
            } else if (inGroup) {
                if (sharePanel != null) {
                    sharePanel.dismiss();
                }
                if (navigationState == 1) {
                    navigationState = 0;
                    updateTargetInfo(false);
                    animateBottomSheet();
                } else if (navigationState == 0) {
                    // In a group on state 0, tapping a region only shows a hint.
                    new ArrivalHintView(appContext, getString(R.string.ipsmap_confirm_region_unclick), (DialogInterface.OnClickListener) (dialog, which) -> {

                    });
                }
            }
            // Logs the target name after the tap has been handled.
            if (targetRegion != null) {
                logRegionClick(targetRegion.getName());
            }
        }
    }

    // Show/hide route panel
    private void updateRegionPanel(boolean show) {
        if (show) {
            // My location as start enables navigation only with a fix; other starts show in the
            // popup with navigation disabled.
            if (startRegion == PathRoutingManager.MY_LOCATION && isLocationFixed()) {
                navPrePopup.setNavigationEnabled(true);
                navPrePopup.setStartName(getString(R.string.ipsmap_my_location));
                navPrePopup.setStartFloor(IpsUtils.getFloorDescription(sails, sails.getFloor()));
            } else {
                navPrePopup.setNavigationEnabled(false);
                if (startRegion != null) {
                    navPrePopup.setStartRegion(startRegion);
                }
            }
            navPrePopup.setStartBuilding(getBuildingLabel(startRegion));
            navPrePopup.setTargetRegion(targetRegion);
            navPrePopup.setTargetBuilding(getBuildingLabel(targetRegion));
            navPrePopup.show(mapFrame);
            // The car controls hide while the route popup is open.
            carIcon.setVisibility(View.GONE);
            bottomHintLayout.setVisibility(View.GONE);
            carStatusIcon.setVisibility(View.GONE);
            bottomRightLayout.setVisibility(View.GONE);
        } else {
            navPrePopup.dismiss();
        }

    }

    // Handle location mode transitions
    private void onLocationModeChanged(int locationMode) {
        this.locationMode = locationMode;
        // The scale bar shows on each mode change.
        showScaleBar(locationMode);

        // Center lock with heading follow: sector icon outside navigation, and the picker follows
        // the engine floor.
        if (((locationMode & SAILSMapView.LOCATION_CENTER_LOCK) == SAILSMapView.LOCATION_CENTER_LOCK) &&
                ((locationMode & SAILSMapView.FOLLOW_PHONE_HEADING) == SAILSMapView.FOLLOW_PHONE_HEADING)) {
            if (navigationState != 4 && navigationState != 5) {
                mapView.setLocationMarker(R.drawable.ipsmap_loc_point_sector, R.drawable.ipsmap_loc_point_sector, null, 75);
            }
            lockCenterButton.setImageResource(R.drawable.ipsmap_loc_lock_center3);
            if (isLocationFixed() && floorMap.size() > 1) {
                floorPicker.setSelectedItemPosition(getFloorPosition(sails.getFloor()));
            }
            // Relocking during a pause resumes navigation.
            if (navigationState == 5) {
                cancelRefreshTimer();
                navigationState = 4;
                updateNavigationState();
            }
        } else if ((locationMode & SAILSMapView.LOCATION_CENTER_LOCK) == SAILSMapView.LOCATION_CENTER_LOCK) {
            // Center lock only: arrow icon outside navigation, and the picker follows the engine
            // floor.
            if (navigationState != 4 && navigationState != 5) {
                mapView.setLocationMarker(R.drawable.ipsmap_loc_point_arrow, R.drawable.ipsmap_loc_point_arrow, null, 75);
            }
            lockCenterButton.setImageResource(R.drawable.ipsmap_loc_lock_center2);
            if (sails != null && isLocationFixed() && floorMap.size() > 1 && floorMap != null && floorPicker != null) {
                floorPicker.setSelectedItemPosition(getFloorPosition(sails.getFloor()));
            }
            if (navigationState == 5) {
                cancelRefreshTimer();
                navigationState = 4;
                updateNavigationState();
            }
        } else {
            // Free browsing shows the arrow icon only when viewing the device's floor and not
            // navigating.
            if (isLocationFixed() && sails.getFloor().equals(currentFloor) && navigationState != 4 && navigationState != 5) {
                mapView.setLocationMarker(R.drawable.ipsmap_loc_point_arrow, R.drawable.ipsmap_loc_point_arrow, null, 75);
            }
            lockCenterButton.setImageResource(R.drawable.ipsmap_loc_lock_center1);
            // Leaving center lock while navigating pauses; the change is not passed through
            // updateNavigationState.
            if (navigationState == 4) {
                navigationState = 5;
            }
        }
    }

    private int getRegionFloorNumber(LocationRegion region) {
        // Null maps to Integer.MAX_VALUE and my location to the engine floor.
        return region == null ? Integer.MAX_VALUE : (region == PathRoutingManager.MY_LOCATION ? sails.getFloorNumber() : region.getFloorNumber());
    }

    // Handle search result selection
    private void onSearchResultSelected(int position) {
        if (resultType.equals("target")) {
            clickSource = "Search";
        }
        // A list tap confirms the result.
        selectSearchResult(position, resultType, true);
    }

    private void loadGroupShares(final String groupId) {
        // Loads the group's shares, and the info widget hides.
        presenter.loadGroupShares(project.getObjectId(), groupId);
        if (infoWidget != null) {
            infoWidget.hide();
        }
    }

    private void onNavigationStep(int step) {
        // Steps 3 and 4 only slide the scale block.
        if (step == 3 || step == 4) {
            animateBottomSheet();
        } else if (step == 5) {
            // Step 5 in states 0 to 2 resets the screen.
            if (navigationState == 0 || navigationState == 2 || navigationState == 1) {
                navigationState = 0;
                updateNavigationState();
            } else if (navigationState == 3) {
                // In state 3, target and start are redrawn and the route popup shown again.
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
                navPrePopup.show(mapFrame);
            }
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        // Closes the dialog that was clicked.
        dialog.dismiss();
    }

    private void showTargetMarker(final String s) {
        if (regionDataList2 != null && regionDataList2.size() != 0) {
            // The picker label's 'F' is stripped, so "3F" matches floor name "3".
            String targetFloor = s.contains("F") ? s.replace("F", "") : s;
            if (overlayItems != null) {
                overlayItems.clear();
            }
            if (markerManager != null) {
                markerManager.clear();
            }
            // Every result on that floor gets a search pin.
            for (int i = 0; i < regionDataList2.size(); i++) {
                LocationRegionData temp = regionDataList2.get(i);
                if (temp.getFloorName().equals(targetFloor)) {
                    final GeoPoint geoPoint = new GeoPoint(temp.getLatitude(), temp.getLongitude());
                    Drawable drawable = getResources().getDrawable(R.drawable.ipsmap_loc_point_search);
                    Marker marker = new Marker(geoPoint, Marker.boundCenterBottom(drawable));
                    overlayItems.add(marker);
                }
            }
            // The result at currentFloorIndex gets the target pin when it is on that floor.
            LocationRegionData currentEntry = regionDataList2.get(currentFloorIndex);
            if (currentEntry != null && currentEntry.getFloorName().equals(targetFloor)) {
                final GeoPoint currentPoint = new GeoPoint(currentEntry.getLatitude(), currentEntry.getLongitude());
                Drawable finalDrawable = getResources().getDrawable(R.drawable.ipsmap_loc_point_target);
                Marker finalMarker = new Marker(currentPoint, Marker.boundCenterBottom(finalDrawable));
                overlayItems.add(finalMarker);
            }
            if (mapView.getDynamicOverlays().contains(friendOverlay)) {
                mapView.getDynamicOverlays().remove(friendOverlay);
            }
            mapView.getDynamicOverlays().add(friendOverlay);
        }
    }

    private int getFloorPosition(String floor) {
        if (floorMap != null) {
            if (floor != null) {
                // Returns the key of the first floor with that name; null or unknown names give
                // position 0.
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

    private void updateSearchPanel(boolean show) {
        // Does nothing before a group list exists.
        if (navigationDialog == null) {
            return;
        }
        if (show) {
            navigationDialog.show(mapFrame);
            topLayout.setVisibility(View.INVISIBLE);
        } else {
            // Hiding the group list also hides the share button and hint.
            navigationDialog.dismiss();
            shareIcon.setVisibility(View.GONE);
            shareHintLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onStopNavigationConfirmed(DialogInterface dialog, int which) {
        // A running navigation is reported before stopping.
        if (navigationState == 4 || navigationState == 5) {
            trackNavigation();
        }
        navigationState = 0;

        // In a group only the route is reset; the group stays.
        if (inGroup) {
            floorPicker.setVisibility(View.VISIBLE);

            navTopPopup.hide();
            infoCard.hide();

            resetNavigation();
            animateBottomSheet();
        } else {
            updateNavigationState();
        }
    }

    private void onPauseNavigationConfirmed(DialogInterface dialog, int which) {
        // Continuing from the pause dialog returns to state 4.
        navigationState = 4;
        updateNavigationState();
    }

    private void loadFloor(String name) {
        GeoPoint geoPoint=mapView.getMapViewPosition().getCenter();

        double zoomLevel =getRoundedZoomLevel();
        float rotateValue =mapView.getRotationAngle();
        // A non-zero map center keeps the camera (center, zoom, rotation) across the floor switch.
        if (geoPoint!=null&& geoPoint.latitude!=0&&geoPoint.longitude!=0){
            mapView.loadFloorMap(name);
            mapView.getMapViewPosition().setZoomLevel((float) zoomLevel);
            mapView.setRotationAngle(rotateValue);
            mapView.getMapViewPosition().setCenter(geoPoint);
        }else {
            // Otherwise the project's angle and center are used with the navigation zoom.
            mapView.loadFloorMap(name);
            mapView.getMapViewPosition().setZoomLevel(Float.parseFloat(project.getNavigationZoom() + ""));
            mapView.setAnimatingToRotationAngle((float) project.getAngle());
            moveToCenterPoint();
        }
    }

    private String getRegionFloorName(LocationRegion region) {
        // Null gives null, and my location gives the engine floor.
        if (region == null) {
            return null;
        }

        if (region == PathRoutingManager.MY_LOCATION) {
            return sails.getFloor();
        }

        return region.getFloorName();
    }

    private void selectRegionResult(int position) {
        if (resultType.equals("target")) {
            clickSource = "Search";
        }

        // An unconfirmed list pick previews, or, with a route, applies.
        selectSearchResult(position, resultType, false);
    }

    // Stores the car's parking spot locally for the current project.
    private void saveCarCheck(LocationRegionData locationRegionData) {
        // A new record is stored with the engine floor and the region's coordinates.
        CarCheckData carCheckData = new CarCheckData();
        carCheckData.setProject(project.getObjectId());
        carCheckData.setRegionName(locationRegionData.getName());
        carCheckData.setFloor(sails.getFloor());
        // Not finished and stopped: updateCarButtons shows the find-car controls.
        carCheckData.setFinish(Boolean.FALSE);
        carCheckData.setHasStop(true);
        carCheckData.setCreateAt(new Date());
        carCheckData.setUpdatedAt(new Date());
        carCheckData.setLatitude(locationRegionData.getLatitude());
        carCheckData.setLongitude(locationRegionData.getLongitude());
        // Stored as JSON under the project's id.
        SpUtils.setCarCheckDatas(appContext, new Gson().toJson(carCheckData), project.getObjectId());
    }

    private String getRegionFloorDescription(LocationRegion region) {
        // Same null and my-location handling as getRegionFloorName.
        if (region == null) {
            return null;
        }

        if (region == PathRoutingManager.MY_LOCATION) {
            return IpsUtils.getFloorDescription(sails, sails.getFloor());
        }

        return region.getFloorDescription();
    }

    private void setNavigationPanelVisible(boolean visible) {
        if (visible) {
            // The finish panels replace the navigation panels and the compass hides.
            toggleRegionInfo(false);
            topLayout.setVisibility(View.INVISIBLE);
            infoPanel.show(mapFrame);
            dataPanel.show();
            compassButton.setVisibility(View.GONE);

            // Shows distance from totalDistance and time from remainingTime.
            infoPanel.setDistanceTime(getString(R.string.ipsmap_distance) + totalDistance
                    + getString(R.string.ipsmap_left_mile) + IpsUtils.getTimeStr(remainingTime));
        } else {
            infoPanel.reset();
            dataPanel.reset();
            compassButton.setVisibility(View.VISIBLE);
        }
    }

    // Whether the given id is one of the recent group ids.
    private boolean isGroupIdTaken(String groupId) {
        // Returns false for an empty list.
        boolean flag = false;
        for (String key : recentGroupIds) {
            if (key.equals(groupId)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private static void logParseError(ParseException e) {
        // Only a non-null error is printed.
        if (e != null) {
            e.printStackTrace();
        }
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        // Confirming closes the activity.
        this.finish();
    }

    private void onStartNavigationClick(View v) {
        // Planning needs the engine and routing manager; car controls hide first.
        if (sails != null && routingManager != null) {
            clearRouteOverlays();
            navigationState = 3;
            updateNavigationState();
        }
    }

    private void setAutoFollow(boolean autoFollow) {
        this.autoFollow = autoFollow;

        // Turning auto-follow off fits the route to the screen.
        if (!autoFollow) {
            fitRouteToScreen();
        }
    }

    private void showCarCheckDialog(CarCheckData carCheckData) {
        // The panel's first button navigates to the car, the second clears the record.
        this.carCheckAdapter = new CarCheckAdapter(appContext, carCheckData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == carCheckData) {
                    return;
                }
                ArrayList<LocationRegion> locations = new ArrayList<>();
                // A record with latitude or longitude equal to 0 adds no region, so focusSearchRegions
                // receives an empty list.
                if (carCheckData.getLongitude() != 0 && carCheckData.getLatitude() != 0) {
                    // A non-zero position becomes a region named as the car location.
                    LocationRegion locationRegion = new LocationRegion(
                            getString(R.string.ipsmap_car_location),
                            carCheckData.getLongitude(),
                            carCheckData.getLatitude(),
                            carCheckData.getFloor(),
                            XJMapActivity.getSails(XJMapActivity.this));
                    locations.add(locationRegion);
                } else {
                    L.e("ddd", "location == null");
                }
                // Marked as reached, so the route plan does not draw its own target pin.
                XJMapActivity.setTargetReached(XJMapActivity.this, true);
                XJMapActivity.focusSearchRegions(XJMapActivity.this, locations, false);
                // Moves to route preparation with the car as target.
                XJMapActivity.setNavigationState(XJMapActivity.this, 3);
                XJMapActivity.updateNavState(XJMapActivity.this);
                XJMapActivity.animateBottomSheet(XJMapActivity.this);
                XJMapActivity.getCarCheckAdapter(XJMapActivity.this).dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XJMapActivity.clearCarCheck(XJMapActivity.this);
            }
        });
    }

    private void saveRegionInfo(LocationRegionData regionData) {
        // Builds the panel, stores the record, shows a success toast, refreshes and then hides the
        // panel again.
        createRegionDialog(regionData);
        saveCarCheck(regionData);

        carCheckPanel.setFloor(sails.getFloor());
        carCheckPanel.setRegionName(regionData.getName());
        carCheckPanel.show();
        carCheckPanel.showToast(getString(R.string.ipsmap_update_sucess));   //Update  Car Info
        refreshCarCheckData();
        carCheckPanel.hide();
    }

    public void loadLspData(byte[] LSP_data_bytes) {
        T.showShort(R.string.ipsmap_data_loaded);

        // The bytes are decoded with the platform's default charset.
        String LSP_data_str = new String(LSP_data_bytes);
        ArrayList<SensorElement> testSensors = new ArrayList<>();
        // The JSON is parsed into sensor elements for playback.
        new JsonToArrayListUtils(LSP_data_str, testSensors).invoke();

        sails.LSPLoad(testSensors);

        //Shows the playback progress and times on the UI thread
        sails.LSPSetListener(new LocationSignalPlayerListener() {
            // Progress runs from 0 to 1. Example: 0.42 sets the bar to 42, with played and total
            // time shown in whole seconds.
            @Override
            public void onProgressChanged(float progress, float playedTime, float remainTime) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XJMapActivity.getSeekBar(XJMapActivity.this).setProgress((int) (progress * 100));
                        XJMapActivity.getSeekBar(XJMapActivity.this).refreshDrawableState();
                        XJMapActivity.getSubtitleText(XJMapActivity.this)
                                .setText(getString(R.string.ipsmap_use) + (int) playedTime + "s");
                        XJMapActivity.getCountText(XJMapActivity.this)
                                .setText(getString(R.string.ipsmap_total_time) + (int) (playedTime + remainTime) + "s");
                    }
                });
            }
        });
        // Playback starts paused.
        isTracking = false;
        System.currentTimeMillis();
    }


    //Picks the project with the given id from the loaded list
    private void validateGroup(String groupId, List list, ParseException e) {
        if (e != null) {
            e.printStackTrace();
            // An error closes the screen unless it is a cache miss while still waiting for the
            // network result.
            if (e.getCode() != ParseException.CACHE_MISS && autoCenter) {
                finish();
            }
            return;
        }
        // Only the first successful result continues.
        if (!autoCenter) return;
        autoCenter = false;

        for (int i = 0; i < list.size(); i++) {
            Project project2 = (Project) list.get(i);
            // groupId is the map id here; the matching project becomes current.
            if (project2.getObjectId().equals(groupId)) {
                project = project2;
                break;
            }
        }

        // No match means no access, and the screen closes.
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
        // Background tracking shows a one-time whitelist guide when the guide flag is 0.
        if (project.getBuildingIdBg() != null && arr.size() > 0) {
            arr.clear();
            if (SpUtils.getGuideWhiteList(appContext)==0) {
                bottomPanel2.setVisibility(View.VISIBLE);
                StatusBarHelper.setStatusBarColor(this, appContext.getResources().getColor(R.color.ipsmap_tvBlack9));
            }
        }

        // Building id and token are required to load the map.
        if (!project.getBuildingId().isEmpty() && !project.getToken().isEmpty()) {
            // Location and storage permission lead to onLocationPermissionGranted, now or after
            // request 1.
            if (hasPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                onLocationPermissionGranted();
            } else {
                requestAppPermissions(1, new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        } else {
            // Missing data shows a toast and closes.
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
        // The search is reported with its result count.
        MixpanelEvent.search(text, regions.size(), "Map Voice");
        if (regions.size() == 0) {
            T.showShort(getString(R.string.ipsmap_no_search_result, text));
        } else {
            Intent data = new Intent();
            data.putExtra("result_search_content", text);
            data.putExtra("result_search_result", regions);
            data.putExtra("type", "target");
            // Feeds the results through the search result path with type "target".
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
            // The POI comes from a link.
            clickSource = "Link";
            MixpanelEvent.enterSDKMode("Navigation Page", poi.getName(), poi.getLink());

            loadingDialog = new ProgressDialogHelper(appContext, getString(R.string.ipsmap_positioning), true);
            loadingDialog.show();
            // Relay 6 runs after 10 seconds.
            new Handler().postDelayed(new MapActionRunnable(this, 6), 10000L);

            ArrayList<LocationRegion> regions = new ArrayList<>();
            //Use the GPS data and Floor to describe a POI
            LocationRegion region = new LocationRegion(poi.getName(), poi.getLongitude(), poi.getLatitude(), poi.getFloorName(), sails);
            regions.add(region);
            focusSearchRegions(regions, false);
            // Moves to route preparation for the POI.
            navigationState = 3;
            updateNavigationState();
            animateBottomSheet();
        }
    }

    /**
     * Asks for the user name before sharing the location.
     * @param groupIds ids of the share groups created in the last day
     */
    @Override
    public void showNameInputDialog(List<String> groupIds) {
        recentGroupIds = groupIds;
        String uuid;
        // The new group gets an id not among the recent ones.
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
                XJMapActivity.setNavigationState(XJMapActivity.this, 0);
                XJMapActivity.updateNavState(XJMapActivity.this);
            }

            @Override
            public void onNameConfirmed(String name) {
                // The creator joins as owner.
                saveLocationShare(uuid, name, true);
            }
        });

        this.locationListPanel = locationListPanel;
        this.locationListPanel.show();
    }

    private void saveLocationShare(String groupId, String userName, boolean locationShareFocus) {
        ParseObject project2 = ParseObject.createWithoutData("MappingProject", project.getObjectId());
        ParseObject parseObject = new LocationShare();
        // Without a fix, floor "1" is stored and no location is set.
        String floor = "1";

        if (isLocationFixed()) {
            ParseGeoPoint location2 = new ParseGeoPoint(sails.getLatitude(), sails.getLongitude());
            floor = sails.getFloor();
            parseObject.put("location", location2);
        }

        parseObject.put("floor", floor);
        parseObject.put("deviceId", IpsUtils.getDeviceID());
        parseObject.put("userName", userName);
        parseObject.put("groupId", groupId);
        parseObject.put("project", project2);
        // The owner flag is stored with the share.
        parseObject.put("owner", locationShareFocus);
        // onLocationShareSaved receives the save result.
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
            if (locationShareFocus) {
                MixpanelEvent.locShareCreate("Success", null);
                presenter.loadActiveGroupMembers(project.getObjectId(), groupId, true);
                // The share button shows only when user info exists.
                if (null != XJMapSDK.getUserInfo()) {
                    shareIcon.setVisibility(View.VISIBLE);
                    shareHintLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Non-owners just reload the members.
                presenter.loadActiveGroupMembers(project.getObjectId(), groupId, true);
            }
        }
    }

    private void onLocationShareUpdated(String groupId, ParseException e2) {
        if (e2 != null) {
            e2.printStackTrace();
            T.showShort(e2.getMessage());
        } else {
            // After a successful update the members are reloaded.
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
        // The member list is rebuilt from the shares.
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

                LocationRegion foo = this.sails.getInBuildingName(geoPoint.longitude, geoPoint.latitude);
                if (foo != null) {
                    upPlace.setBuildingName(foo.label);
                }
            }

            upPlace.setFloorName(shareTemp.getFloor());
            upPlace.setUpdatedAt(shareTemp.getUpdatedAt());
            upPlace.setCreateAt(shareTemp.getCreatedAt());
            upPlace.setSelected(false);

            // This device's entry is kept apart and its share object kept for uploads.
            if (shareTemp.getDeviceId().equals(IpsUtils.getDeviceID())) {
                upPlace.setMe(true);
                this.locationShare = shareTemp;
                myPlace = upPlace;
            } else {
                if (friendRegion != null) {
                    // A followed friend's entry is replaced with the fresh one, matched by object
                    // id.
                    if (friendRegion.getObjectId().equals(upPlace.getObjectId())) {
                        friendRegion = upPlace;
                    }
                }
                regionDataList.add(upPlace);
            }
        }

        //Do when someone is online
        if (regionDataList.size() > 0) {
            // The share button hides once others are in the group.
            shareIcon.setVisibility(View.GONE);
            shareHintLayout.setVisibility(View.GONE);
        }
        //Members without a location or not updated for a minute are inactive
        for (int j = 0; j < regionDataList.size(); j++) {
            LocationRegionData place = regionDataList.get(j);

            // Members with a zero coordinate, or updated 1 minute or more ago by
            // DateUtils.minutesBetween, are inactive.
            if (place.getLatitude() == 0 || place.getLongitude() == 0) {
                place.setActive(false);
            } else {
                Date now = new Date();
                if (DateUtils.minutesBetween(now, place.getUpdatedAt()) >= 1) {
                    place.setActive(false);
                }
            }
        }

        //Add myLocation into list
        this.nearbyRegions = new ArrayList<>();
        this.nearbyRegions.addAll(regionDataList);
        // This device's entry goes first; it is null if no own share was found.
        this.nearbyRegions.add(0, myPlace);
        // Members are drawn without focusing on one.
        showFriendMarkers(regionDataList, -1);

        //initialize or only change regional data
        if (this.navigationDialog == null) {
            // The first call builds the group list and enters the group.
            mapView.setMode(SAILSMapView.GENERAL);
            if (isLocationFixed()) {
                mapView.setMode(mapView.getMode() | SAILSMapView.LOCATION_CENTER_LOCK);
            }

            // ViewClickRelay 1 and 2 and MapEventRelay 10 handle the group list.
            NavigationDialog dialog = new NavigationDialog(this.appContext, sails, nearbyRegions,
                    new ViewClickRelay(this, 1),
                    new ViewClickRelay(this, 2),
                    new MapEventRelay(this, 10));
            navigationDialog = dialog;
            updateSearchPanel(true);
            inGroup = true;

            if (infoWidget != null) {
                infoWidget.hide();
            }

            clearRouteOverlays();
            animateBottomSheet();
            // Uploads start every 5 seconds while in the group.
            startLocationUploadTimer();
        } else {
            inGroup = true;
            // Later calls only refresh the list.
            navigationDialog.setRegions(nearbyRegions);
        }
    }

    @Override
    public void onRefreshDataFinished(ArrayList<AndroidLSRData> data) {
        // The spinner hides and the list redraws.
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    private void onZoomChanged(float zoomLevel) {
        // While navigating, the user's zoom becomes the navigation zoom.
        if (this.navigationState == 4 || this.navigationState == 5) {
            this.navigationZoom = getRoundedZoomLevel();
        }

        showScaleBar(locationMode);
        mapView.getMapViewPosition().getZoomLevel();
    }

    private void onPanelStateChanged(int state) {
        // The Bluetooth scan popup shows only in state 0.
        if (this.navigationState == 0) {
            bleController.show(mapFrame, navigationState);
        }
    }

    private void onMapMoved(int x, int y) {
        // Moving the map shows the scale bar.
        showScaleBar(locationMode);
        // Moving the map while paused calls startCountdown.
        if (this.navigationState == 5) {
            // Moving during a pause restarts the resume countdown.
            startCountdown();
        }
    }

    //Shows or hides the signal strength tip
    private void updateSignalTip(SAILS.SignalStatus signalStatus) {
        // Tips show only if the SDK enables them and the map is visible.
        if (XJLocationSDK.showSignalStrengthTip && isMapVisible) {
            // A strong signal hides the tip.
            if (signalStatus == SAILS.SignalStatus.STRONG_BEACON_SIGNAL) {
                overlayLayout.setVisibility(View.GONE);
                hintText.setText(R.string.ipsmap_signal_weak);
            } else if (signalStatus == SAILS.SignalStatus.WEAK_BEACON_SIGNAL) {
                // Weak or missing signals show the tip unless the strength layout is already
                // showing.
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

        // In a group, every click is reported as from location sharing.
        if (inGroup) {
            source = "Location Share";
        }

        MixpanelEvent.clickRegion(regionName, source);
    }

    private void onDeleteShareConfirmed(String groupId, DialogInterface dialog2, int which) {
        // Loads the group's shares by id, then hides the info widget.
        presenter.loadGroupShares(project.getObjectId(), groupId);
        if (infoWidget != null) {
            infoWidget.hide();
        }
        animateBottomSheet();
    }

    private void onFloorPicked(WheelPicker picker, Object data, int position) {
        // The picker position maps to a floor in floorMap.
        String floor = floorMap.get(position).getName();
        // During route planning with a route, floors on the route load and relay 7 runs after 500
        // ms.
        if (navigationState == 3 && routingManager.isRoutingSuccess()) {
            if (navigationService.hasFloor(Integer.parseInt(floor))) {
                mapView.loadFloorMap(floor);
                new Handler().postDelayed(new MapActionRunnable(this, 7), 500L);
            } else {
                // Other floors keep the camera.
                loadFloor(floor);
            }
        } else if (navigationState == 2) {
            // In the result list, the floor loads and its results are pinned.
            mapView.loadFloorMap(floor);
            L.e("ddd", "change  NAV_STATUS_SHOW_SEARCH_RESULT" +data.toString()+"floor "  )   ;
            showTargetMarker(data.toString());
        } else {
            // Otherwise the camera is kept across the switch.
            loadFloor(floor);
        }
    }

    private void showTargetMarker(LocationRegion region, boolean preview) {
        // Sets the target on the routing manager too.
        targetRegion = region;
        routingManager.setTargetRegion(region);
        // Target pin when a start exists, preview pin when previewing without start, plain mark
        // otherwise.
        int iconResId = R.drawable.ipsmap_loc_point_mark;
        if(startRegion == null && preview) {
            iconResId = R.drawable.ipsmap_loc_point_shank;
        }else if(startRegion != null) {
            iconResId = R.drawable.ipsmap_loc_point_target;
        }
        Drawable icon = getResources().getDrawable(iconResId);
        markerManager.setLocationRegionMarker(targetRegion, Marker.boundCenterBottom(icon));
    }

    private void focusSearchRegions(List<LocationRegion> regions, boolean moveTo) {
        // Only the first region is used; an empty list shows a toast.
        if(regions.size() > 0) {
            LocationRegion target = regions.get(0);
            if(overlayItems != null) {
                overlayItems.clear();
            }
            if(markerManager != null) {
                markerManager.clear();
            }
            showTargetMarker(target, moveTo);
            // Without a start, the map switches to the target's floor and centers on it at
            // navigation zoom.
            if(startRegion == null && !mapView.getCurrentBrowseFloorName().equals(target.getFloorName())) {
                mapView.loadFloorMap(target.getFloorName());
                int index = getFloorPosition(target.getFloorName());
                floorPicker.setSelectedItemPosition(index);
            }
            if(startRegion == null) {
                GeoPoint geoPoint = new GeoPoint(target.getCenterLatitude(), target.getCenterLongitude());
                mapView.setAnimationMoveMapTo(geoPoint);
                mapView.getMapViewPosition().setZoomLevel(Float.parseFloat("" + project.getNavigationZoom()));
            }
        }else{
            T.showShort(R.string.ipsmap_cannot_find_target_region);
        }
    }

    private void updatePhotoPanel(FloorItem item) {
        try {
            // The engine's floor number selects the photo.
            int floorIndex = sails.getFloorNumber();
            String selectedFloorName = item.getText();
            // Floor labels with a non-zero floor load the photo by selfId; "" when none matches.
            if(selectedFloorName != null && selectedFloorName.contains(getString(R.string.ipsmap_floor)) && floorIndex != 0) {
                String url = "";
                for(PhotoData photoData : photoList) {
                    if(photoData.getSelfId() == floorIndex) {
                        url = photoData.getUrl();
                        break;
                    }
                }
                navTopPopup.loadPicture(url);
            }else if(selectedFloorName != null && !selectedFloorName.contains(getString(R.string.ipsmap_floor))) {
                // Labels without the floor text turn picture mode off.
                navTopPopup.showPicMode(false);
            }
        }catch(Exception event) {
            L.e("ddd", event.toString());
            event.printStackTrace();
            // Any failure runs relay 1 on the UI thread.
            runOnUiThread(new MapActionRunnable(this, 1));
        }
    }

    private String getBuildingLabel(LocationRegion region) {
        // "" when there is no building.
        String label = "";
        if(region != null) {
            if(region == PathRoutingManager.MY_LOCATION) {
                // My location needs a fix.
                if(isLocationFixed()) {
                    LocationRegion building = sails.getInBuildingName(sails.getLongitude(),
                            sails.getLatitude());
                    if(building != null) {
                        label = building.label;
                    }
                }
            }else if(region != PathRoutingManager.MY_LOCATION) {
                LocationRegion building = sails.getInBuildingName(region.getCenterLongitude(),
                        region.getCenterLatitude());
                if(building != null) {
                    label = building.label;
                }
            }
        }
        return label;
    }

    private void handleShareError(ParseException event) {
        // A share error returns to state 0.
        T.showShort(R.string.ipsmap_stop_loc_share);
        navigationState = 0;
        updateNavigationState();
    }

    private void cancelRouting(DialogInterface dialog) {
        // Dismissing the share dialog resets to state 0.
        navigationState = 0;
        updateNavigationState();
    }

    private void selectRegion(LocationRegionData regionData, String type,  boolean preview) {
        LocationRegion selectedRegion = new LocationRegion(regionData.getName(), regionData.getLongitude(),
                regionData.getLatitude(), regionData.getFloorName(), sails);
        // Start and target cannot coincide, compared by exact coordinates.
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
            // The target is focused; the start is re-applied so its pin returns after markers
            // clear.
            focusSearchRegions(searchResults, preview);
            if(startRegion != null) {
                setStartRegion(startRegion);
            }
            navPrePopup.setTargetRegion(targetRegion);
            navPrePopup.setTargetBuilding(getBuildingLabel(targetRegion));
            // States 0 and 1 show the region; state 3 redraws the plan.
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
            // A start replaces pins and redraws the route markers.
            overlayItems.clear();
            markerManager.clear();

            setStartRegion(selectedRegion);
            drawRouteMarkers();
            int index = getFloorPosition(getRegionFloorName(startRegion));

            floorPicker.setSelectedItemPosition(index);
            navPrePopup.setStartFloor(getRegionFloorDescription(startRegion));
            // Navigation enables only for a start named my location.
            if(startRegion.getName().equals(getString(R.string.ipsmap_my_location))) {
                navPrePopup.setNavigationEnabled(true);
            }else {
                navPrePopup.setNavigationEnabled(false);
            }
            navPrePopup.setStartName(startRegion.getName());
            navPrePopup.setStartBuilding(getBuildingLabel(startRegion));
        }
    }

    private void showFriendMarkers(List<LocationRegionData> friends, int focusIndex) {
        // Friends draw only in states 0 and 1 while showFriendLocations is true.
        if((navigationState == 0 || navigationState == 1) && showFriendLocations && friends != null
                && friends.size() >= 0) {
            overlayItems.clear();
            markerManager.clear();
            // A focus index moves the map to that friend's floor and position.
            if(focusIndex >= 0) {
                LocationRegionData focused = friends.get(focusIndex);
                mapView.setMode(SAILSMapView.GENERAL);
                if(!focused.getFloorName().equals(mapView.getCurrentBrowseFloorName())) {
                    floorPicker.setSelectedItemPosition(getFloorPosition(focused.getFloorName()));
                    mapView.loadFloorMap(focused.getFloorName());
                    mapView.getMapViewPosition().setZoomLevel(Float.parseFloat("" + project.getNavigationZoom()));
                }
                mapView.setAnimationMoveMapTo(new GeoPoint(focused.getLatitude(), focused.getLongitude()));
            }
            for(int i = 0; i < friends.size(); i++) {
                LocationRegionData friend = friends.get(i);
                if(friend.getLatitude() != 0.0 && friend.getLongitude() != 0.0) {
                    Drawable icon = getResources().getDrawable(R.drawable.ipsmap_loc_point_other);
                    int textColor = getResources().getColor(R.color.ipsmap_tvOrg1);
                    boolean onCurrentFloor = friend.getFloorName().equals(mapView.getCurrentBrowseFloorName());
                    // Active off-floor friends are translucent, inactive on-floor grey, inactive
                    // off-floor translucent grey.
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
                    paint.setTextSize(DensityUtils.dp2px(appContext, 12.0F));
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setColor(textColor);
                    String name = friend.getName();
                    // Names over 4 characters show the first 3 plus "...", e.g. "Alexander"
                    // becomes "Ale...".
                    if(name.length() > 4) {
                        name = name.substring(0, 3) + "...";
                    }
                    // The label shows the name and floor with "F".
                    String label = name + "(" + friend.getFloorName() + "F)";
                    TextOverlay overlay = new TextOverlay(new GeoPoint(friend.getLatitude(), friend.getLongitude()),
                            label + " -  -  -  -  -  -  -  ", paint, paint);
                    overlayItems.add(marker);
                    overlayItems.add(overlay);
                }
            }
            // The friend overlay is re-added once.
            if(mapView.getDynamicOverlays().contains(friendOverlay)) {
                mapView.getDynamicOverlays().remove(friendOverlay);
            }
            mapView.getDynamicOverlays().add(friendOverlay);
        }
    }

    /**
     * Puts a search result at position as the start or target. position must be a valid index into
     * regionDataList, and a null or empty list does nothing. Unconfirmed picks either preview the
     * result or, on a routed map, apply it and re-route. Confirmed picks apply it, and a confirmed
     * target moves to state 3. An unconfirmed pick in any other state only switches the map to
     * GENERAL mode.
     */
    private void selectSearchResult(int position, String type, boolean confirmed) {
        if(regionDataList != null && regionDataList.size() != 0) {
            // Remembers the chosen index.
            selectedResultIndex = position;
            LocationRegionData regionData = regionDataList.get(position);
            // Start and target cannot coincide, by exact coordinates.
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
                // && binds tighter than ||, so state 3 previews only when no route exists yet.
                if(state == 0 || state == 1 || state == 2 || state == 3 && !routingManager.isRoutingSuccess()) {
                    if(!regionData.getFloorName().equals(mapView.getCurrentBrowseFloorName())) {
                        floorPicker.setSelectedItemPosition(getFloorPosition(regionData.getFloorName()));
                        mapView.loadFloorMap(regionData.getFloorName());
                        mapView.getMapViewPosition().setZoomLevel(Float.parseFloat("" + project.getNavigationZoom()));
                    }
                    if(overlayItems != null) {
                        overlayItems.clear();
                    }
                    if(markerManager != null) {
                        markerManager.clear();
                    }
                    // Every result on the browsed floor gets a search pin.
                    for(int i = 0; i < regionDataList.size(); i++) {
                        LocationRegionData result = regionDataList.get(i);
                        if(result.getFloorName().equals(mapView.getCurrentBrowseFloorName())) {
                            GeoPoint geoPoint = new GeoPoint(result.getLatitude(), result.getLongitude());
                            Drawable icon = getResources().getDrawable(R.drawable.ipsmap_loc_point_search);
                            Marker marker = new Marker(geoPoint, Marker.boundCenterBottom(icon));
                            overlayItems.add(marker);
                        }
                    }
                    // The other route end keeps its pin when on this floor.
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
                    // The chosen result gets a start or target pin drawn over its search pin.
                    for(; index < regionDataList.size(); index++) {
                        LocationRegionData result = regionDataList.get(index);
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
                    // The map moves to the chosen result.
                    mapView.setAnimationMoveMapTo(new GeoPoint(regionData.getLatitude(), regionData.getLongitude()));
                    return;
                }
            }
            // With a route, the pick replaces its end.
            if(!confirmed && navigationState == 3 && routingManager.isRoutingSuccess()) {
                LocationRegion selectedRegion = new LocationRegion(regionData.getName(), regionData.getLongitude(),
                        regionData.getLatitude(), regionData.getFloorName(), sails);
                if(type.equals("start")) {
                    overlayItems.clear();
                    markerManager.clear();
                    setStartRegion(selectedRegion);
                    drawRouteMarkers();
                    floorPicker.setSelectedItemPosition(getFloorPosition(getRegionFloorName(startRegion)));
                    navPrePopup.setStartFloor(getRegionFloorDescription(startRegion));
                    if(startRegion.getName().equals(getString(R.string.ipsmap_my_location))) {
                        navPrePopup.setNavigationEnabled(true);
                    }else {
                        navPrePopup.setNavigationEnabled(false);
                    }
                    navPrePopup.setStartName(startRegion.getName());
                    navPrePopup.setStartBuilding(getBuildingLabel(startRegion));
                }else if(type.equals("target")) {
                    ArrayList<LocationRegion> regions = new ArrayList<>();
                    regions.add(selectedRegion);
                    focusSearchRegions(regions, false);
                    navPrePopup.setTargetRegion(targetRegion);
                    navPrePopup.setTargetBuilding(getBuildingLabel(targetRegion));
                    floorPicker.setSelectedItemPosition(getFloorPosition(targetRegion.getFloorName()));
                    mapView.loadFloorMap(targetRegion.getFloorName());
                    // Relay 4 runs after 500 ms and route drawing resumes.
                    new Handler().postDelayed(new MapActionRunnable(this, 4), 500L);
                    routingManager.enableHandler();
                }
            }else if(confirmed) {
                LocationRegion selectedRegion = new LocationRegion(regionData.getName(), regionData.getLongitude(),
                        regionData.getLatitude(), regionData.getFloorName(), sails);
                if(type.equals("start")) {
                    overlayItems.clear();
                    markerManager.clear();
                    setStartRegion(selectedRegion);
                    drawRouteMarkers();
                    floorPicker.setSelectedItemPosition(getFloorPosition(getRegionFloorName(startRegion)));
                    navPrePopup.setStartFloor(getRegionFloorDescription(startRegion));
                    if(startRegion.getName().equals(getString(R.string.ipsmap_my_location))) {
                        navPrePopup.setNavigationEnabled(true);
                    }else {
                        navPrePopup.setNavigationEnabled(false);
                    }
                    navPrePopup.setStartName(startRegion.getName());
                    navPrePopup.setStartBuilding(getBuildingLabel(startRegion));
                }else if(type.equals("target")) {
                    ArrayList<LocationRegion> regions = new ArrayList<>();
                    regions.add(selectedRegion);
                    focusSearchRegions(regions, false);
                    navPrePopup.setTargetRegion(targetRegion);
                    navPrePopup.setTargetBuilding(getBuildingLabel(targetRegion));
                    // A confirmed target moves to route preparation.
                    navigationState = 3;
                    updateNavigationState();
                    animateBottomSheet();
                }
            }
        }
    }

    @Override
    public void onStoragePermissionGranted() {
        // Granted storage permission starts the voice search.
        startVoiceSearch();
    }

    /* Posts an empty message to the activity handler on every timer tick. */
    public static class LocationUploadTask extends TimerTask {
        private LocationUploadTask() {}

        @Override
        public void run() {
            // Message 0 runs location-share uploads.
            if (XJMapActivity.getLocationCache() != null) {
                XJMapActivity.getLocationCache().sendEmptyMessage(0);
            }
        }
    }

    public static class AnimationTickTask extends TimerTask {
        private AnimationTickTask() {
        }

        @Override
        public void run() {
            // Message 2 steps the simulated walk.
            if (getLocationCache() != null) {
                getLocationCache().sendEmptyMessage(2);
            }
        }
    }

    public static class CountdownTask extends TimerTask {
        private CountdownTask() {}

        @Override
        public void run() {
            // Message 1 counts down the resume.
            if (XJMapActivity.getLocationCache() != null) {
                XJMapActivity.getLocationCache().sendEmptyMessage(1);
            }
        }
    }

    /**
     * Inner class bound to this activity. It calls onCountdownTick directly on the Timer thread,
     * then cancels the navigation timer that runs it once page 6 or 0 is reached.
     */
    public class CountdownTask2 extends TimerTask {
        private CountdownTask2() {}

        @Override
        public void run() {
            // Runs on the timer thread.
            XJMapActivity.onCountdownTick(XJMapActivity.this);
            // Stops at state 6 or 0.
            if(XJMapActivity.getNavState(XJMapActivity.this) == 6 || XJMapActivity.getNavState(XJMapActivity.this) == 0) {
                XJMapActivity.getNavigationTimer(XJMapActivity.this).cancel();
            }
        }
    }

    public static class ActivityHandler extends Handler {
        /**
         * Weak, so the handler does not keep the activity.
         */
        private WeakReference<Context> weakContext;

        public ActivityHandler(Context context) {
            weakContext = new WeakReference<>(context);
        }

        /**
         * Both route helpers only delegate to simulateNextStep.
         */
        private static void clearRoute(XJMapActivity activity) {
            XJMapActivity.simulateNextStep(activity);
        }

        public static void resetRoute(XJMapActivity activity) {
            clearRoute(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The context must be this activity.
            XJMapActivity activity = (XJMapActivity)weakContext.get();
            if(activity == null) {
                return;
            }
            switch(msg.what) {
                // Message 0 uploads and reloads members in states 0, 1, 3.
                case 0:
                    // Location-share refresh runs only on pages 0, 1 and 3. It reloads group
                    // members only while in a group and a share exists. Otherwise the
                    // share timer is cancelled, and on other pages the tick does nothing.
                    if(XJMapActivity.getNavState(activity) == 0 || XJMapActivity.getNavState(activity) == 1
                            || XJMapActivity.getNavState(activity) == 3) {
                        if(XJMapActivity.isInGroup(activity) && XJMapActivity.getLocationShare(activity) != null) {
                            XJMapActivity.uploadLocationToParse(activity);
                            activity.presenter.loadActiveGroupMembers(activity.project.getObjectId(),
                                    XJMapActivity.getLocationShare(activity).getGroupId(), false);
                        }else if(XJMapActivity.getLocationTimer(activity) != null) {
                            XJMapActivity.getLocationTimer(activity).cancel();
                        }
                    }
                    break;
                case 1:
                    // Message 1 counts only while paused and not center-locked.
                    if(!XJMapActivity.getMapView(activity).isCenterLock() && XJMapActivity.getNavState(activity) == 5) {
                        if(XJMapActivity.getCountdownSeconds(activity) == 0) {
                            // At 0 the state returns to 4.
                            XJMapActivity.setNavigationState(activity, 5);
                            XJMapActivity.setNavigationState(activity, 4);
                            XJMapActivity.updateNavState(activity);
                        }else {
                            XJMapActivity.getShareDialog(activity).setCountdown("" + XJMapActivity.getCountdownSeconds(activity));
                            XJMapActivity.decrementCountdownSeconds(activity);
                        }
                    }else if(XJMapActivity.getCountdownTimer(activity) != null) {
                        // Otherwise the countdown stops.
                        XJMapActivity.getCountdownTimer(activity).cancel();
                    }
                    break;
                case 2:
                    // Message 2 steps the walk in state 4.
                    if(XJMapActivity.getNavState(activity) == 4) {
                        List<SAILS.GeoNode> geoNodes = XJMapActivity.getGeoNodes(activity);
                        // Wait before recalculating when the route starts with a floor change
                        if(geoNodes != null && geoNodes.size() > 1 && geoNodes.get(0).floornumber != geoNodes
                                .get(1).floornumber) {
                            // A floor change at the head waits 3 s before relay 0.
                            new Handler().postDelayed(new MapActionRunnable(activity, 0), 3000L);
                        }else {
                            XJMapActivity.simulateNextStep(activity);
                        }
                    }else if(XJMapActivity.getNavState(activity) != 5
                            && XJMapActivity.getRefreshTimer(activity) != null) {
                        XJMapActivity.getRefreshTimer(activity).cancel();
                    }
                    break;
                case 3:
                    // Message 3 stops the engine unless navigating.
                    if(!XJMapActivity.isNavigating(activity) && XJMapActivity.getSails(activity) != null) {
                        XJMapActivity.getSails(activity).stopLocatingEngine();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static class LocationShareTask extends TimerTask {
        private LocationShareTask() {}

        @Override
        public void run() {
            if(XJMapActivity.getLocationCache() != null) {
                // Posts message 0, like LocationUploadTask.
                XJMapActivity.getLocationCache().sendEmptyMessage(0);
            }
        }
    }

    public static class RouteCheckTask extends TimerTask {
        private RouteCheckTask() {}

        @Override
        public void run() {
            if(XJMapActivity.getLocationCache() != null) {
                // Posts message 2, like AnimationTickTask.
                XJMapActivity.getLocationCache().sendEmptyMessage(2);
            }
        }
    }
}
