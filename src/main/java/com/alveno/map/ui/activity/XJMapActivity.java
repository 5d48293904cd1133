package com.alveno.map.ui.activity;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alveno.location.xunjimap.model.bean.AndroidLSRData;
import com.alveno.location.xunjimap.model.bean.Floor;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.PhotoData;
import com.alveno.location.xunjimap.model.parse.LocationShare;
import com.alveno.map.adapter.share.ShareRecordAdapter;
import com.alveno.map.base.BaseIpsMapActivity;
import com.alveno.map.model.bean.CarCheckData;
import com.alveno.map.query.MapDataPresenter;
import com.alveno.map.presenter.contract.LocationListener;
import com.alveno.map.service.FloorItem;
import com.alveno.map.service.NavigationService;
import com.alveno.map.ui.widget.BottomPanel;
import com.alveno.map.ui.widget.BottomRegionList;
import com.alveno.map.ui.widget.BottomSheetRegionList;
import com.alveno.map.ui.widget.CarCheckAdapter;
import com.alveno.map.ui.widget.CarCheckPanel;
import com.alveno.map.ui.widget.ConfirmDialog;
import com.alveno.map.ui.widget.FloorInfoRoot;
import com.alveno.map.ui.widget.InfoPanel;
import com.alveno.map.ui.widget.LocationListPanel;
import com.alveno.map.ui.widget.NavFinishBottomDialog;
import com.alveno.map.ui.widget.NavFinishTopPopup;
import com.alveno.map.ui.widget.NavPreBottomPopup;
import com.alveno.map.ui.widget.NavReportDialog;
import com.alveno.map.ui.widget.NavTopDialog;
import com.alveno.map.ui.widget.NavigationDialog;
import com.alveno.map.ui.widget.ProgressDialogHelper;
import com.alveno.map.ui.widget.ShareDialog;
import com.alveno.map.ui.widget.SignalDialog;
import com.alveno.map.ui.widget.wheelview.WheelPicker;
import com.parse.ParseException;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.MarkerManager;
import com.fenrovia.engine.PathRoutingManager;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.SAILSMapView;
import com.fenrovia.engine.overlay.ListOverlay;
import com.fenrovia.engine.overlay.Marker;
import com.fenrovia.engine.overlay.OverlayItem;
import com.fenrovia.engine.overlay.TextOverlay;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Map screen that handles view clicks, location callbacks and pull-to-refresh. It holds the map
 * view, overlays, timers, dialogs and navigation state as instance fields.
 */
public class XJMapActivity extends BaseIpsMapActivity<MapDataPresenter> implements View.OnClickListener,
        LocationListener, SwipeRefreshLayout.OnRefreshListener {

    /* Posts an empty message to the activity handler on every timer tick. */
    public static class LocationUploadTask extends TimerTask {
        /**
         * Private, so only XJMapActivity can create upload tasks. A nested class's private
         * constructor is still reachable from its enclosing class.
         */
        private LocationUploadTask() {}

        /**
         * This runs on the Timer's own background thread, not the main thread. It therefore only
         * posts a message, and all view work happens wherever the handler dispatches it.
         */
        @Override
        public void run() {
            // Ticks that fire while no handler is set are dropped, not queued. The null check
            // avoids a NullPointerException when the timer outlives or precedes the handler.
            if (XJMapActivity.getActivityHandler() != null) {
                // Message code 0 carries no payload, so the receiver must treat every 0 as one
                // upload tick.
                XJMapActivity.getActivityHandler().sendEmptyMessage(0);
            }
        }
    }
    /**
     * Static, so the timer task can reach it without a reference to an activity instance. It is
     * shared by every instance of this class.
     */
    private static ActivityHandler activityHandler;
    private NavFinishBottomDialog navFinishBottomDialog;
    private PathRoutingManager routingManager;
    private TextView floorTipText;
    private NavFinishTopPopup navFinishTopPopup;
    private MarkerManager markerManager;
    private LinearLayout bottomLayout;
    private LocationListPanel locationListPanel;
    private LocationRegion targetRegion;
    private RelativeLayout topLayout;
    private NavTopDialog navTopDialog;
    private LocationRegion startRegion;
    private ImageView compassImage;
    private InfoPanel infoPanel;
    private LocationRegionData selectedRegionData;
    private BottomPanel bottomPanel;
    private ListOverlay routeOverlay;
    private SAILS.SignalStatus signalStatus;
    private SignalDialog signalDialog;
    private List<OverlayItem> routeOverlayItems;
    private RelativeLayout signalLayout;
    private NavReportDialog navReportDialog;
    private NavigationService navigationService;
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
    private ProgressBar progressBar;
    private ListOverlay friendOverlay;
    private LinearLayout navigationLayout;
    private List<OverlayItem> friendOverlayItems;
    private RelativeLayout searchLayout;
    /**
     * Each java.util.Timer owns one background thread, which keeps running until the timer is
     * cancelled.
     */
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
    ArrayList<LocationRegionData> regionDataList;
    private TextView emptyText;
    private ListOverlay markerOverlay;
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
    private List<SAILS.GeoNode> geoNodes;
    private ArrayList<AndroidLSRData> lsrDataList;
    private ShareRecordAdapter shareRecordAdapter;
    private TextView tipText;
    private RelativeLayout rootLayout;
    private TextView subtitleText;
    private RelativeLayout mapLayout;
    private int floorIndex;
    private LinearLayout headerLayout;
    private boolean navigating;
    private FrameLayout contentFrame;
    private List<FloorItem> floorItems;
    private ImageView backImage;
    private List<FloorItem> endFloorItems;
    private TextView titleView;
    private ArrayList<Marker> markers;
    private TextView subtitleView;
    private ArrayList<Marker> endMarkers;
    private ImageView locateImage;
    private ImageView friendImage;
    private ImageView zoomInImage;
    private ImageView carIcon;
    private ImageView zoomOutImage;
    private int routeMode;
    private CarCheckPanel carCheckPanel;
    private ImageView compassButton;
    private int navigationMode;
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
    private EditText searchEdit;
    private ConfirmDialog exitDialog;
    private NavigationDialog navigationDialog;
    private ListOverlay carOverlay;
    private FloorInfoRoot floorInfoRoot;
    private List<OverlayItem> carOverlayItems;
    private BottomSheetRegionList regionList;
    private ProgressDialogHelper progressDialog;
    private String buildingName;
    private int tickCount;
    private BottomRegionList bottomRegionList;
    private SAILS sails;
    /**
     * A TimerTask can be scheduled only once, and scheduling the same instance again throws
     * IllegalStateException. A restarted timer needs a new task object.
     */
    private LocationUploadTask uploadTask;
    private NavPreBottomPopup navPreBottomPopup;
    private SAILSMapView mapView;
    private NavigationDialog shareNameDialog;
    /**
     * These defaults set the state before any location, floor or route data arrives. The map
     * starts centred and following the user, with compass shown and nothing drawn or shared.
     */
    private boolean simulating = false;
    private boolean autoCenter = true;
    private boolean arrived = false;
    private boolean showCompass = true;
    private boolean firstLocate = true;
    private boolean routeDrawn = false;
    private boolean sharing = false;
    private boolean followUser = true;
    private boolean carMode = false;
    /**
     * Starts at mode 1, and routeState below starts at 0. Code that switches on these values must
     * handle these starting values.
     */
    private int mapMode = 1;
    private int routeState = 0;
    /**
     * Fixed key string passed with selection results. Senders and readers must use the exact same
     * text.
     */
    private String resultKey = "result_select_my_location";
    /**
     * Empty strings rather than null, so these names can be shown or concatenated before a start
     * or end is chosen.
     */
    private String startName = "";
    private String endName = "";
    private String clickTag = "Region Click";
    /**
     * LinkedHashMap keeps insertion order. Iterating the floors returns them in the order they
     * were added, not sorted by key.
     */
    private LinkedHashMap<Integer, Floor> floorMap = new LinkedHashMap<>();
    private boolean floorLoaded = false;
    /**
     * Stays null until a share exists. Readers must check for null before using it.
     */
    private String shareId = null;
    private boolean paused = false;
    private boolean firstLoad = true;
    private boolean carCheckDone = false;
    /**
     * Package-private and created up front, so other classes in this package can read them without
     * the static bridges below. They are never null before first use.
     */
    List<LocationRegionData> nearbyRegions = new ArrayList<>();
    List<LocationRegionData> searchResults = new ArrayList<>();
    private int refreshCount = 0;
    /**
     * Counts down from 5. See decrementCountdownSeconds for how each call changes it.
     */
    private int countdownSeconds = 5;
    private List<String> historyKeys = new ArrayList<>();

    /**
     * Static bridges from here on expose private fields and methods to code outside this class.
     * Each takes the activity explicitly and dereferences it without a null check, so passing null
     * throws NullPointerException.
     */
    public static BottomPanel getBottomPanel(XJMapActivity activity) {
        return activity.bottomPanel;
    }

    public static ImageView getFriendImage(XJMapActivity activity) {
        return activity.friendImage;
    }

    public static void invokeHandleShareError(XJMapActivity activity, ParseException e1) {
        activity.handleShareError(e1);
    }

    /**
     * Returns the field itself as a raw List, not a copy. Changes made by the caller change the
     * activity's overlay items, and element types are unchecked.
     */
    public static List getMarkerOverlayItems(XJMapActivity activity) {
        return activity.markerOverlayItems;
    }

    public static ImageView getCarIcon(XJMapActivity activity) {
        return activity.carIcon;
    }

    public static void invokeShowShareDialog(XJMapActivity activity) {
        activity.showShareDialog();
    }

    /**
     * Same as above: the live list is returned, untyped.
     */
    public static List getRouteOverlayItems(XJMapActivity activity) {
        return activity.routeOverlayItems;
    }

    public static RelativeLayout getCarCheckLayout(XJMapActivity activity) {
        return activity.carCheckLayout;
    }

    public static void invokeOnLocateClick(XJMapActivity activity, View view) {
        activity.onLocateClick(view);
    }

    public static MarkerManager getMarkerManager(XJMapActivity activity) {
        return activity.markerManager;
    }

    public static CarCheckData getCarCheckData(XJMapActivity activity) {
        return activity.carCheckData;
    }

    public static void invokeOnBackClick(XJMapActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static boolean isNavigating(XJMapActivity activity) {
        return activity.navigating;
    }

    public static TextView getSignalText(XJMapActivity activity) {
        return activity.signalText;
    }

    public static void invokeOnZoomInClick(XJMapActivity activity, View view) {
        activity.onZoomInClick(view);
    }

    public static NavigationDialog getShareNameDialog(XJMapActivity activity) {
        return activity.shareNameDialog;
    }

    public static RelativeLayout getSignalLayout(XJMapActivity activity) {
        return activity.signalLayout;
    }

    public static void invokeSelectFloor(XJMapActivity activity, int i1) {
        activity.selectFloor(i1);
    }

    public static Button getConfirmButton(XJMapActivity activity) {
        return activity.confirmButton;
    }

    public static void invokeShowCarCheckResult(XJMapActivity activity) {
        activity.showCarCheckResult();
    }

    public static void invokeOnZoomOutClick(XJMapActivity activity, View view) {
        activity.onZoomOutClick(view);
    }

    public static SeekBar getSeekBar(XJMapActivity activity) {
        return activity.seekBar;
    }

    public static boolean isRouteDrawn(XJMapActivity activity) {
        return activity.routeDrawn;
    }

    public static void invokeRotateCompass(XJMapActivity activity, float f1) {
        activity.rotateCompass(f1);
    }

    public static int getFloorIndex(XJMapActivity activity) {
        return activity.floorIndex;
    }

    public static boolean isSharing(XJMapActivity activity) {
        return activity.sharing;
    }

    public static void invokeOnShareClick(XJMapActivity activity, View view) {
        activity.onShareClick(view);
    }

    public static FrameLayout getMapContainer(XJMapActivity activity) {
        return activity.mapContainer;
    }

    /**
     * Returns the live LinkedHashMap, raw-typed. Callers see floors in insertion order, and any
     * put or remove alters the activity's floor map.
     */
    public static LinkedHashMap getFloorMap(XJMapActivity activity) {
        return activity.floorMap;
    }

    public static void invokeOnCarClick(XJMapActivity activity, View view) {
        activity.onCarClick(view);
    }

    public static TextView getTipText(XJMapActivity activity) {
        return activity.tipText;
    }

    public static WheelPicker getFloorPicker(XJMapActivity activity) {
        return activity.floorPicker;
    }

    public static void invokeStartCountdownTimer(XJMapActivity activity) {
        activity.startCountdownTimer();
    }

    public static LinearLayout getEmptyLayout(XJMapActivity activity) {
        return activity.emptyLayout;
    }

    public static String getBuildingName(XJMapActivity activity) {
        return activity.buildingName;
    }

    public static void invokeStopLocationTimer(XJMapActivity activity) {
        activity.stopLocationTimer();
    }

    public static int getRouteState(XJMapActivity activity) {
        return activity.routeState;
    }

    public static LocationListPanel getLocationListPanel(XJMapActivity activity) {
        return activity.locationListPanel;
    }

    public static void invokeOnSearchClick(XJMapActivity activity, View view) {
        activity.onSearchClick(view);
    }

    public static SwipeRefreshLayout getRefreshLayout(XJMapActivity activity) {
        return activity.refreshLayout;
    }

    public static CarCheckAdapter getCarCheckAdapter(XJMapActivity activity) {
        return activity.carCheckAdapter;
    }

    /**
     * Forwards to a handler that ignores both the dialog and the button index.
     */
    public static void invokeOnIgnoreClicked(DialogInterface di, int i1) {
        onIgnoreClicked(di, i1);
    }

    public static TextView getEmptyText(XJMapActivity activity) {
        return activity.emptyText;
    }

    public static ProgressDialogHelper getProgressDialog(XJMapActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Raw ArrayList of the activity's own data, so edits by the caller are visible to the
     * activity.
     */
    public static ArrayList getLsrDataList(XJMapActivity activity) {
        return activity.lsrDataList;
    }

    public static NavigationDialog getNavigationDialog(XJMapActivity activity) {
        return activity.navigationDialog;
    }

    public static LocationRegion getTargetRegion(XJMapActivity activity) {
        return activity.targetRegion;
    }

    public static void invokeRefreshMarkers(XJMapActivity activity) {
        activity.refreshMarkers();
    }

    public static void invokeUpdateProgress(XJMapActivity activity, int i1, int i2) {
        activity.updateProgress(i1, i2);
    }

    public static boolean isArrived(XJMapActivity activity) {
        return activity.arrived;
    }

    public static String getResultKey(XJMapActivity activity) {
        return activity.resultKey;
    }

    public static void invokeShowBottomPanel(XJMapActivity activity) {
        activity.showBottomPanel();
    }

    public static int getMapMode(XJMapActivity activity) {
        return activity.mapMode;
    }

    public static void invokeStartLocationShare(XJMapActivity activity) {
        activity.startLocationShare();
    }

    public static void invokeUpdateNavigationInfo(XJMapActivity activity) {
        activity.updateNavigationInfo();
    }

    public static LinearLayout getBottomLayout(XJMapActivity activity) {
        return activity.bottomLayout;
    }

    public static void invokeDrawFriendMarkers(XJMapActivity activity) {
        activity.drawFriendMarkers();
    }

    public static void invokeInitMap(XJMapActivity activity) {
        activity.initMap();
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
        return activity.findStartRegionData();
    }

    public static void invokeUpdateSignalView(XJMapActivity activity) {
        activity.updateSignalView();
    }

    private static void onCancelClicked(DialogInterface di, int i1) {}

    public static void invokeDrawRoute(XJMapActivity activity) {
        activity.drawRoute();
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

    /**
     * Returns the live marker lists, raw-typed. The same holds for getMarkers below.
     */
    public static ArrayList getEndMarkers(XJMapActivity activity) {
        return activity.endMarkers;
    }

    public static void invokeLocateMyPosition(XJMapActivity activity) {
        activity.locateMyPosition();
    }

    public static boolean invokeIsLocationReady(XJMapActivity activity) {
        return activity.isLocationReady();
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
        activity.startLocationTimer();
    }

    public static void invokeClearRoute(XJMapActivity activity) {
        activity.clearRoute();
    }

    /**
     * Post-increment: the caller gets the count before the increase. For example, with
     * refreshCount 0 this returns 0 and leaves the field at 1.
     */
    public static int incrementRefreshCount(XJMapActivity activity) {
        return activity.refreshCount++;
    }

    public static void invokeStopRefreshTimer(XJMapActivity activity) {
        activity.stopRefreshTimer();
    }

    public static void invokeLoadFloors(XJMapActivity activity) {
        activity.loadFloors();
    }

    public static Timer getRefreshTimer(XJMapActivity activity) {
        return activity.refreshTimer;
    }

    public static void invokeStartRefreshTimer(XJMapActivity activity) {
        activity.startRefreshTimer();
    }

    public static ProgressBar getProgressBar(XJMapActivity activity) {
        return activity.progressBar;
    }

    public static LocationRegionData invokeFindEndRegionData(XJMapActivity activity) {
        return activity.findEndRegionData();
    }

    public static void invokeStopCountdownTimer(XJMapActivity activity) {
        activity.stopCountdownTimer();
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
        activity.stopLocationShare();
    }

    public static void invokeSwitchRouteMode(XJMapActivity activity, int i1) {
        activity.switchRouteMode(i1);
    }

    public static void invokeOnCompassClick(XJMapActivity activity, View view) {
        activity.onCompassClick(view);
    }

    public static Timer getCountdownTimer(XJMapActivity activity) {
        return activity.countdownTimer;
    }

    public static void invokeSetNavigationMode(XJMapActivity activity, int i1) {
        activity.setNavigationMode(i1);
    }

    public static SAILSMapView getMapView(XJMapActivity activity) {
        return activity.mapView;
    }

    public static void invokeOnCloseClicked(DialogInterface di, int i1) {
        onCloseClicked(di, i1);
    }

    public static void invokeShowSearchResults(XJMapActivity activity, List list) {
        activity.showSearchResults(list);
    }

    public static int getCountdownSeconds(XJMapActivity activity) {
        return activity.countdownSeconds;
    }

    public static void invokeSwitchMapMode(XJMapActivity activity, int i1) {
        activity.switchMapMode(i1);
    }

    public static void invokeUpdateCountdown(XJMapActivity activity, int i1) {
        activity.updateCountdown(i1);
    }

    /**
     * Post-decrement: the caller gets the value before the decrease. Starting from 5, the first
     * call returns 5 and leaves 4, and the fifth call returns 1 and leaves 0. Nothing here stops
     * it from going negative.
     */
    public static int decrementCountdownSeconds(XJMapActivity activity) {
        return activity.countdownSeconds--;
    }

    /**
     * Forwards to a handler that ignores both arguments.
     */
    public static void invokeOnCancelClicked(DialogInterface di, int i1) {
        onCancelClicked(di, i1);
    }

    public static NavPreBottomPopup getNavPreBottomPopup(XJMapActivity activity) {
        return activity.navPreBottomPopup;
    }

    public static void invokeShowFloor(XJMapActivity activity, int i1) {
        activity.showFloor(i1);
    }

    public static void invokeSearchRegion(XJMapActivity activity, String s1) {
        activity.searchRegion(s1);
    }

    public static Timer getLocationTimer(XJMapActivity activity) {
        return activity.locationTimer;
    }

    public static void invokeLogParseError(ParseException e1) {
        logParseError(e1);
    }

    public static void invokeSetFollowUser(XJMapActivity activity, boolean z1) {
        activity.setFollowUser(z1);
    }

    public static List getGeoNodes(XJMapActivity activity) {
        return activity.geoNodes;
    }

    public static void invokeOnFloorPicked(XJMapActivity activity, WheelPicker picker, Object o1, int i1) {
        activity.onFloorPicked(picker, o1, i1);
    }

    public static void invokeUpdateTitle(XJMapActivity activity, String s1) {
        activity.updateTitle(s1);
    }

    public static void invokeUpdateFloorView(XJMapActivity activity) {
        activity.updateFloorView();
    }

    public static void invokeOnStopShareConfirmed(XJMapActivity activity, DialogInterface di, int i1) {
        activity.onStopShareConfirmed(di, i1);
    }

    public static NavigationService getNavigationService(XJMapActivity activity) {
        return activity.navigationService;
    }

    public static Timer getNavigationTimer(XJMapActivity activity) {
        return activity.navigationTimer;
    }

    public static void invokeOnCarCheckClick(XJMapActivity activity, View view) {
        activity.onCarCheckClick(view);
    }

    public static double getDistance(XJMapActivity activity) {
        return activity.distance;
    }

    public static boolean isLocating(XJMapActivity activity) {
        return activity.locating;
    }

    public static void invokeOnRouteClick(XJMapActivity activity, View view) {
        activity.onRouteClick(view);
    }

    public static double invokeCalculateDistance(XJMapActivity activity) {
        return activity.calculateDistance();
    }

    public static BottomRegionList getBottomRegionList(XJMapActivity activity) {
        return activity.bottomRegionList;
    }

    public static void invokeHideBottomPanel(XJMapActivity activity) {
        activity.hideBottomPanel();
    }

    public static SAILS getSails(XJMapActivity activity) {
        return activity.sails;
    }

    public static SAILS.SignalStatus getSignalStatus(XJMapActivity activity) {
        return activity.signalStatus;
    }

    public static void invokeStopNavigation(XJMapActivity activity) {
        activity.stopNavigation();
    }

    public static boolean isFollowUser(XJMapActivity activity) {
        return activity.followUser;
    }

    public static boolean isFirstLocate(XJMapActivity activity) {
        return activity.firstLocate;
    }

    public static void invokeOnDeleteConfirmed(XJMapActivity activity, DialogInterface di, int i1) {
        activity.onDeleteConfirmed(di, i1);
    }

    public static void invokeStartNavigation(XJMapActivity activity) {
        activity.startNavigation();
    }

    public static void invokeShowRegionList(XJMapActivity activity) {
        activity.showRegionList();
    }

    public static void invokeOnFriendClick(XJMapActivity activity, View view) {
        activity.onFriendClick(view);
    }

    public static ArrayList invokeGetNearbyRegions(XJMapActivity activity) {
        return activity.getNearbyRegions();
    }

    public static int getTickCount(XJMapActivity activity) {
        return activity.tickCount;
    }

    public static void invokeOnRetryConfirmed(XJMapActivity activity, DialogInterface di, int i1) {
        activity.onRetryConfirmed(di, i1);
    }

    public static boolean isCarCheckDone(XJMapActivity activity) {
        return activity.carCheckDone;
    }

    /**
     * Post-increment like incrementRefreshCount. With tickCount 3 this returns 3 and leaves 4. An
     * int wraps to a negative value after Integer.MAX_VALUE.
     */
    public static int incrementTickCount(XJMapActivity activity) {
        return activity.tickCount++;
    }

    public static void invokeOnNavigateClick(XJMapActivity activity, View view) {
        activity.onNavigateClick(view);
    }
}
