/*
 * Wraps an indoor positioning engine and its map view to report the user's location to a
 * registered listener, save each reported fix as a punch record, and set up route guidance.
 * start() either schedules a send, arms a timeout, or queries the visible projects. The first
 * successful query result picks the project whose objectId equals mapId and loads its cloud
 * building; on success the engine is started through the handler. Engine callbacks, timeouts and
 * sends all pass through MessageHandler, and its three pending message codes are the state that
 * start, stop and the location-change path share. When a fix is sent, the listener receives an
 * XJLocation, and a punch carrying the nearest region label is saved in the background.
 */
package com.alveno.location.xunjimap;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alveno.location.R;
import com.alveno.location.uploadlocation.UserAllBackgroundDataListener;
import com.alveno.location.uploadlocation.UserDataUploader;
import com.alveno.location.xunjimap.model.parse.App;
import com.alveno.location.xunjimap.model.parse.Project;
import com.alveno.location.xunjimap.model.parse.Punch;
import com.alveno.location.xunjimap.navigation.NavigationHandler;
import com.alveno.location.xunjimap.utils.Constants;
import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.location.xunjimap.utils.T;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.MarkerManager;
import com.fenrovia.engine.PathRoutingManager;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.SAILSMapView;
import com.fenrovia.engine.SwitchFloorInfo;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.overlay.ListOverlay;
import com.fenrovia.engine.overlay.OverlayItem;
import com.fenrovia.engine.overlay.ScreenDensity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定位客户端
 * 启动定位
 */
public class XJClient {
    /**
     * Message codes for MessageHandler; start() checks for a pending MSG_LOCATION_WAIT or
     * MSG_SEND_LOCATION so it does not schedule twice.
     */
    private static final int MSG_SEND_LOCATION = 2;
    private static final int MSG_START_ENGINE = 0;
    private static final int MSG_LOCATION_WAIT = 1;
    /**
     * Static, so setCallBackTimeOut changes the timeout for every XJClient; the default is 10,000
     * ms.
     */
    private static int TIME_OUT = 1000 * 10;


    /**
     * Created in the constructor with the no-argument Handler constructor, so it binds to the
     * looper of the constructing thread and every message is handled there.
     */
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOCATION_WAIT:
                    // The timeout reports null only when no fix has arrived yet; a fix that came
                    // in time has already removed this message in autoFitRouteView.
                    if (XJClient.this.ipsLocationListener != null && !sails.isLocationFix()) {
                        ipsLocationListener.onReceiveLocation(null);
                    }
                    break;
                case MSG_START_ENGINE:
                    startLocation();
                    break;
                case MSG_SEND_LOCATION:
                    sendLocation();
                    break;
            }
        }
    }

    private MessageHandler handler;
    private SAILS sails;
    private SAILSMapView sailsMapView;
    private String mapId;//加载地图ID
    private App app;
    private Project project;
    private Context context;
    private String userId;

    private XJLocationListener ipsLocationListener;
    /**
     * Lets only the first successful project query act, since the cache-then-network policy can
     * call back twice.
     */
    private boolean isFirstQueryMap = true;
    /**
     * Makes sure the floor map is loaded once, on the first fix.
     */
    private boolean isFirstLocationFix = true;

    public XJClient(Context context, String mapId) {
        this.mapId = mapId;
        this.context = context;
        handler = new MessageHandler();

        //初始化SAILS
        sails = new SAILS(context);
        sails.setServerURL("https://maps.server.example");
        sailsMapView = new SAILSMapView(context);
        sailsMapView.setSAILSEngine(sails);

    }

    /**
     * Same as the two-argument constructor, but also keeps userId, which uploadPunch adds to each
     * punch when it is non-null.
     */
    public XJClient(Context context, String mapId, String userId) {
        this.userId = userId;
        this.mapId = mapId;
        this.context = context;
        handler = new MessageHandler();

        //初始化SAILS
        sails = new SAILS(context);
        sails.setServerURL("https://maps.server.example");
        sailsMapView = new SAILSMapView(context);
        sailsMapView.setSAILSEngine(sails);
    }

    /**
     * 供回调类使用：打卡上传结果
     */
    public static void dispatchUpdateResult(XJClient client, ParseException e) {
        client.logUpdateResult(e);
    }

    /**
     * 供回调类使用：定位状态变化
     */
    public static void dispatchLocationChange(XJClient client) {
        client.autoFitRouteView();
    }

    /**
     * 供回调类使用：地图查询结果
     */
    public static void dispatchProjectQuery(XJClient client, List list, ParseException e) {
        client.handleProjectQuery(list, e);
    }

    /**
     * 定位状态变化时调用：定位成功后发送位置，首次定位成功时加载楼层地图
     */
    private void autoFitRouteView() {

        // A fix arrived while the timeout is pending: the location is sent in 500 ms and the
        // timeout is cancelled so the listener never gets null. On the first fix the floor map is
        // loaded here, so the block below does not run again.
        if (sails.isLocationFix() && handler.hasMessages(MSG_LOCATION_WAIT) && ipsLocationListener != null) {
            handler.sendEmptyMessageDelayed(MSG_SEND_LOCATION, 500);
            handler.removeMessages(MSG_LOCATION_WAIT);
            if (isFirstLocationFix) {
                isFirstLocationFix = false;
                sailsMapView.loadFloorMap("" + project.getGpsFloorlayer());
            }
        }

        // Runs when a fix arrives with no pending timeout, for example after the timeout has
        // already fired; the location is then sent only if a listener is registered.
        if (sails.isLocationFix() && isFirstLocationFix) {
            isFirstLocationFix = false;
            String floor = "" + project.getGpsFloorlayer();
            sailsMapView.loadFloorMap(floor);
            if (ipsLocationListener != null) {
                handler.sendEmptyMessageDelayed(MSG_SEND_LOCATION, 500);
            }
        }

    }

    /**
     * Both outcomes are logged at error level; a failure also logs the exception's cause and
     * message.
     */
    private void logUpdateResult(ParseException e) {
        if (e != null) {
            L.e(context.getString(R.string.ipsmap_update_car_fail), e.getCause() + "  " + e.getMessage());
        } else {
            L.e("eeee", context.getString(R.string.ipsmap_update_car_sucess));
        }
    }


    /**
     * 从云端拉取大楼
     * 查询可见的地图，找到要定位的地图后加载建筑物，成功后启动定位引擎
     */
    private void loadCloudBuilding() {
        // Reset so that the next query result is processed again.
        isFirstQueryMap = true;

        //查询app
        App app = XJLocationSDK.app;
        // Without an initialized SDK app, no query is made and only a toast is shown.
        if (app != null) {
            this.app = app;
            ParseQuery fabAppParseQuery = app.getProjects().getQuery();
            fabAppParseQuery.whereEqualTo("visible", true);//可见的地图
            // Debug projects are left out unless the SDK runs in debug mode.
            if (!XJLocationSDK.debug) {
                fabAppParseQuery.whereEqualTo("isDebug", false);
            }
            // With CACHE_THEN_NETWORK, Parse can deliver a cached result and then a network result
            // to the same callback.
            fabAppParseQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
            fabAppParseQuery.findInBackground(new FindCallbackAdapter(this, 0));
        } else {
            T.showShort(R.string.ips_location_init_ipsmap_fail);
        }
    }

    private void handleProjectQuery(List<Project> projects, ParseException e) {
        if (null != e) {
            e.printStackTrace();
            // A cache miss is expected under the cache-then-network policy, so it shows nothing;
            // other errors show a toast only until a first result has been handled.
            if (e.getCode() != 120) {//120: 缓存未命中
                if (isFirstQueryMap) {
                    T.showShort(R.string.ips_location_no_permission_read_this_map);
                }
            }
        } else {
            if (isFirstQueryMap) {
                isFirstQueryMap = false;
                // The first project whose objectId equals mapId is kept; if none matches and no
                // project was set earlier, a toast is shown and the method stops.
                for (int i = 0; i < projects.size(); i++) {
                    Project p = projects.get(i);
                    if (p.getObjectId().equals(mapId)) {
                        project = p;//拿到用户希望定位的地图
                        break;
                    }
                }
                if (project == null) {
                    T.showShort(R.string.ips_location_no_permission_read_this_map);
                    return;
                }

                // Both the building id and the token are needed to load the building; if either is
                // empty, the method stops here with a toast.
                if (project.getBuildingId().isEmpty() || project.getToken().isEmpty()) {
                    T.showShort(R.string.ips_lcoation_info_lack);
                    return;
                } else {
                    // Location changes are delivered to an XJClientListener built with this
                    // client.
                    sails.setOnLocationChangeEventListener(new XJClientListener(this));
                    // Both outcomes go through the handler, so startLocation and the timeout run
                    // on the handler's thread; a failure sends the wait message at once, so the
                    // listener gets null if there is no fix.
                    sails.loadCloudBuilding(project.getToken(), project.getBuildingId(), new SAILS.OnFinishCallback() {
                        @Override
                        public void onSuccess(String projectId) {
                            handler.sendEmptyMessage(MSG_START_ENGINE);
                        }

                        @Override
                        public void onFailed(String msg) {
                            handler.sendEmptyMessage(MSG_LOCATION_WAIT);
                        }
                    });
                }
            }
        }
    }


    /**
     * 开启定位
     */
    private void startLocation() {
        // project must already be set by handleProjectQuery, since its floor layer and thresholds
        // configure the engine.
        if (sails != null) {
            sails.setGPSFloorLayer("" + project.getGpsFloorlayer());
            sails.setGPSThresholdParameter(project.getInToOut(), project.getOutToIn(), project.getPowerThreshold());
            sails.setEnvironmentIsHighBeaconDensity(true);
            sails.setMode(2080);//可按需求自行设置
            sails.startLocatingEngine();
            // Arms the timeout: if no fix clears it within TIME_OUT ms, MessageHandler reports
            // null to the listener.
            handler.sendEmptyMessageDelayed(MSG_LOCATION_WAIT, TIME_OUT);//设置定位回调超时时间
        }
    }

    /**
     * Reads the floor and coordinates from the engine; the XJLocation is filled before the zero
     * check and is dropped if that check returns.
     */
    private void sendLocation() {
        XJLocation ipsLocation = new XJLocation();

        ipsLocation.setFloor(sails.getFloor());

        double lat = sails.getLatitude();
        double lon = sails.getLongitude();
        ipsLocation.setLatitude(lat);
        ipsLocation.setLongitude(lon);

        // The coordinates are truncated to int, so any point with both values between -1 and 1 is
        // skipped; for example, lat 0.4 and lon -0.7 both become 0, and nothing is sent or
        // uploaded.
        if ((int) lat == 0 && (int) lon == 0) {
            return;
        }

        ipsLocation.setFloorDescription(sails.getFloorDescription(sails.getFloor()));
        // True when the engine's current coordinates lie inside the loaded map.
        ipsLocation.setInThisMap(sailsMapView.isInMap(new GeoPoint(sails.getLatitude(), sails.getLongitude())));
        ipsLocationListener.onReceiveLocation(ipsLocation);
        // Every sent location also saves a punch, using the nearest region label computed at that
        // moment.
        uploadPunch(getNearestLocationRegion(), true);
    }

    /**
     * 停掉定位引擎
     */
    private void stopLocation() {
        if (sails != null && sails.isLocationEngineStarted()) {
            sails.stopLocatingEngine();
        }
    }

    /**
     * 往云端上传打卡数据
     *
     * @param locationRegion 当前所在区域
     */
    private void uploadPunch(String locationRegion, boolean upload) {
        // Skips when upload is false, or before a project and app have been resolved.
        if (!upload) return;
        if (project == null || app == null) {
            return;
        }
        Punch punch = new Punch();
        punch.put("floor", sails.getFloor());
        // The region field is left out for an empty label, which getNearestLocationRegion returns
        // when it finds no region.
        if (!TextUtils.isEmpty(locationRegion)) {
            punch.put("locationRegion", locationRegion);
        }
        punch.put("lonlat", new ParseGeoPoint(sails.getLatitude(), sails.getLongitude()));
        if (userId != null) {
            punch.put("userId", userId);
        }
        punch.put("project", project);
        punch.put("app", app);
        punch.put("appName", Constants.getAppName(XJLocationSDK.context));
        // Saved in the background, with an XJClientListener built with this client as the
        // callback.
        punch.saveInBackground(new XJClientListener(this));
    }

    /**
     * 注册定位回调
     */
    public void registerLocationListener(XJLocationListener l) {
        ipsLocationListener = l;
    }


    /**
     * 设置开启定位超时时间
     */
    public void setCallBackTimeOut(int time) {
        // Takes effect for timeouts scheduled afterwards, in all instances, since TIME_OUT is
        // static.
        TIME_OUT = time;
    }

    private List<SAILS.GeoNode> navGeoNodes;
    private MarkerManager markerManager;
    private ListOverlay listOverlay;
    private List<OverlayItem> overlayItems;
    private PathRoutingManager pathRoutingManager;


    private void initRoutingManger() {


        // Sets up the route line: a main paint 8 density units wide and a wider 13-unit stroke
        // paint, both round-capped and anti-aliased.
        pathRoutingManager = sailsMapView.getRoutingManager();
        pathRoutingManager.getPathPaint().setColor(0xff4990e2);
        pathRoutingManager.getPathPaint().setStyle(Paint.Style.STROKE);
        pathRoutingManager.getPathPaint().setAlpha(255);
        pathRoutingManager.getPathPaint().setStrokeWidth(8 * ScreenDensity.density);
        pathRoutingManager.getPathPaint().setStrokeJoin(Paint.Join.ROUND);
        pathRoutingManager.getPathPaint().setStrokeCap(Paint.Cap.ROUND);
        pathRoutingManager.getPathPaint().setFilterBitmap(true);
        pathRoutingManager.getPathPaint().setAntiAlias(true);


        // 0xffffff has zero alpha, so the setAlpha(200) below is what makes this white stroke
        // visible.
        pathRoutingManager.getPathStrokePaint().setColor(0xffffff);
        pathRoutingManager.getPathStrokePaint().setStyle(Paint.Style.STROKE);
        pathRoutingManager.getPathStrokePaint().setAlpha(200);
        pathRoutingManager.getPathStrokePaint().setStrokeWidth(13 * ScreenDensity.density);
        pathRoutingManager.getPathStrokePaint().setStrokeJoin(Paint.Join.ROUND);
        pathRoutingManager.getPathStrokePaint().setStrokeCap(Paint.Cap.ROUND);
        pathRoutingManager.getPathStrokePaint().setFilterBitmap(true);
        pathRoutingManager.getPathStrokePaint().setAntiAlias(true);

        pathRoutingManager.setRouteMode(6);
        pathRoutingManager.locationRegionCrossable(true);

        // The marker manager and list overlay are created here; showPathRoute clears overlayItems,
        // so this method must run first.
        markerManager = sailsMapView.getMarkerManager();
        
        listOverlay = new ListOverlay();
        overlayItems = listOverlay.getOverlayItems();


        pathRoutingManager.setOnRoutingUpdateListener(new PathRoutingManager.OnRoutingUpdateListener() {
            @Override
            public void onPathDrawFinish() {
            }

            @Override
            public void onSwitchFloorInfoRefresh(List<SwitchFloorInfo> switchFloorInfos, int currentFloor) {
            }

            @Override
            public void onRouteSuccess() {
                isRouteSuccess = true;
                // Fits the map to the route after 100 ms, on a new Handler bound to the calling
                // thread's looper.
                new Handler().postDelayed(() -> fitRouteView(), 100);
            }

            @Override
            public void onPathRearranged() {
                // In navigation mode, a rearranged path re-enables routing updates and shows a
                // toast.
                if (navMode != 0) {
                    pathRoutingManager.enableHandler();
                    T.showShort("路径重新规划");
                }
            }

            @Override
            public void onArrived(LocationRegion locationRegion) {
            }

            @Override
            public void onRouteFail() {
                isRouteSuccess = false;

            }

            @Override
            public void onTotalDistanceRefresh(int totalDistance) {
                // Only navigation states 4 and 5 track distance; currentDistance is stored before
                // the 10,000 limit check, so large values are kept but produce no text.
                if (navStatus != 4 && navStatus != 5) {
                    return;
                }
                currentDistance = totalDistance;

                if (totalDistance > 10000) {
                    return;
                }

                if (navStatus == 4) {
                    // Builds the remaining-distance text from two string resources around the
                    // metres and a time estimate from IpsUtils, and only logs it.
                    String distance = context.getString(R.string.ipsmap_left) + totalDistance + context.getString(R.string.ipsmap_left2) + IpsUtils.getDistanceTime(totalDistance);
                    L.e("ddddd", "stance" + distance);
                    return;
                }
            }

            @Override
            public void onReachNearestTransferDistanceRefresh(int distance, int nearestFloor) {
            }

            private void fitRouteView() {
                sailsMapView.setMode(SAILSMapView.GENERAL);

                // The screen width minus dp2px(160) is passed as reserved space when zooming to
                // the current floor's route nodes.
                int reservedSpace = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 160F);
                sailsMapView.autoSetMapZoomAndView(pathRoutingManager.getCurrentFloorRoutingPathNodes(), reservedSpace);
                sailsMapView.setAnimatingToRotationAngle((float) project.getAngle());

                // A previous NavigationHandler is released before a new one is built for the new
                // path.
                if (navigationHandler != null)
                    navigationHandler.release();

                final List<SAILS.GeoNode> path = pathRoutingManager.getCurrentAllPathNodes();
                if (path == null)
                    return;
                // A path of 10,000 or more nodes is rejected with a toast, and navStatus 0 makes
                // NavTimerTask cancel the timer on its next tick.
                if (path.size() < 10000)
                    navigationHandler = new NavigationHandler(sails, path);
                else {
                    T.showShort(context.getString(R.string.ipsmap_loction_error2));
                    navStatus = 0;
                }
            }
        });
    }


    /**
     * Compared against 0, 4, 5 and 6: startNavigation sets 4, and 0 or 6 stops the navigation
     * timer.
     */
    private int navStatus;//导航状态
    /**
     * 可在定位(LP)、导航(NAV)模式之间进行切换
     */
    private int navMode;
    private long countTime;
    private boolean isRouteSuccess;

    private void showPathRoute() {
        overlayItems.clear();
        sails.clearRouteCache();
        pathRoutingManager.enableHandler();
    }

    public void start() {
        // Returns while a timeout or send is already scheduled, so repeated calls do not stack
        // messages.
        if (handler.hasMessages(MSG_LOCATION_WAIT) || handler.hasMessages(MSG_SEND_LOCATION)) return;

        // With a project loaded and a listener registered, a current fix is sent after 500 ms, or
        // else the timeout is armed; without a project or listener, the building is queried from
        // the start.
        if (sails != null && project != null && sails.isLocationFix() && ipsLocationListener != null) {
            handler.sendEmptyMessageDelayed(MSG_SEND_LOCATION, 500);
        } else if (sails != null && project != null && !sails.isLocationFix() && ipsLocationListener != null) {
            handler.sendEmptyMessageDelayed(MSG_LOCATION_WAIT, TIME_OUT);
        } else {
            loadCloudBuilding();
        }
    }

    /**
     * Returns the regions of all floors, except freedom, boundary and lock regions
     */
    private ArrayList<LocationRegion> getAllRegionList() {

        ArrayList<LocationRegion> allLocationRegionList = new ArrayList<>();

        // Walks every floor and drops regions typed freedom, boundary or lock; regions with a null
        // type are kept.
        List<String> floorNameList = sails.getFloorNameList();
        if (floorNameList != null) {
            for(String s : floorNameList) {
                List<LocationRegion> locationRegionList = sails.getLocationRegionList(s);
                if (locationRegionList != null) {
                    for (LocationRegion locationRegion : locationRegionList) {
                        String type = locationRegion.type;
                        if (type == null || !(type.equals("freedom") || type.equals("boundary") || type.equals("lock"))) {
                            allLocationRegionList.add(locationRegion);
                        }
                    }
                }
            }
        }

        return allLocationRegionList;
    }

    /**
     * Returns the label of the region with the shortest path among all floors, or an empty string
     * when outside the building or when nothing is found.
     */
    private String getNearestLocationRegionFromAll() {
        List<LocationRegion> locationRegionList = getAllRegionList();
        boolean isInThisBuilding = sails.isInThisBuilding();
        if (isInThisBuilding && locationRegionList != null) {
            List<LocationRegion> sortedList = sails.sortLocationRegionsByPathLength(locationRegionList);
            if (sortedList != null && sortedList.size() > 0) {
               return sortedList.get(0).label;
            }
        }
        return "";
    }

    /**
     * Returns the nearest location region
     */
    public String getNearestLocationRegion() {
        // Uses the first region the user is currently in, unless its type is freedom, boundary or
        // lock; in that case, or when there is no current region, it falls back to the nearest
        // region by path length.
        List<LocationRegion> regionList = sails.getCurrentInRegions();
        if (regionList != null && regionList.size() > 0) {
            final String regionType = regionList.get(0).type;
            if (regionType != null && (regionType.equals("freedom") || regionType.equals("boundary") || regionType.equals("lock"))) {
                return getNearestLocationRegionFromAll();
            }
            return regionList.get(0).label;
        } else {
            return getNearestLocationRegionFromAll();
        }
    }

    /**
     * True only when the engine has a fix and that point lies inside the loaded map.
     */
    public boolean isLocationFix() {
        return sails != null && sails.isLocationFix()
                && sailsMapView.isInMap(new GeoPoint(sails.getLatitude(), sails.getLongitude()));
    }

    /**
     * 停止定位
     */
    public void stop() {
        // A pending MSG_SEND_LOCATION is removed so nothing is sent after stop.
        stopLocation();
        handler.removeMessages(MSG_START_ENGINE);
        handler.removeMessages(MSG_LOCATION_WAIT);
        handler.removeMessages(MSG_SEND_LOCATION);
        // timerNav exists only after startNavigation has run, hence the null check.
        if (timerNav != null) {
            timerNav.cancel();
        }
    }

    public void startNavigation() {
        // The building query runs in the background, so the routing setup below does not wait for
        // it.
        loadCloudBuilding();
        // Must come before showPathRoute, which uses the overlayItems and pathRoutingManager
        // created here.
        initRoutingManger();//路径引导
        showPathRoute();

        navMode = 1;

        navStatus = 4;
        // Sets the same engine mode as startLocation, and locks the view to the location and phone
        // heading only when inside the building.
        updateNavMode();
        initNavigation();
        startNavTimerTask();

    }

    private void updateNavMode() {
        navMode = 1;
        if (sails != null && sailsMapView != null) {
            sails.setMode(2080);
            sailsMapView.setLocatorMarkerVisible(true);
            if (sails.isInThisBuilding()) {
                sailsMapView.setMode(SAILSMapView.LOCATION_CENTER_LOCK | SAILSMapView.FOLLOW_PHONE_HEADING);
            } else {
                sailsMapView.setMode(SAILSMapView.GENERAL);
            }
        }
    }


    public static UserAllBackgroundDataListener userAllBackgroundDataListener;

    public void registerUserAllLocationDataListener(UserAllBackgroundDataListener userAllBackgroundDataListener) {
        // The listener field is static, so registering through any client replaces it for all
        // clients.
        this.userAllBackgroundDataListener = userAllBackgroundDataListener;
    }

    /**
     * 获取用户所有的定位轨迹点
     */
    public void getUserAllLocationData(String userId, int lineWidth, String lineColor) {
        // Used when lineColor is null or empty.
        String defaultLineColor = "05rQwjfdSO";

        if (TextUtils.isEmpty(lineColor)) {
            lineColor = defaultLineColor;
        }

        // A new uploader is made on each call and loads the tracks for the userId argument, not
        // the userId field.
        UserDataUploader userDataUploader = new UserDataUploader();
        userDataUploader.setLineWidth(lineWidth);
        userDataUploader.loadLocations(lineColor, userId);
    }

    private NavigationHandler navigationHandler;


    private Timer timerNav;

    /**
     * Any earlier timer is cancelled first so that only one counts; the first tick comes after 1 s
     * and then every second.
     */
    private void startNavTimerTask() {
        countTime = 0;
        if (timerNav != null) {
            timerNav.cancel();
        }
        timerNav = new Timer();
        timerNav.schedule(new NavTimerTask(), 1000, 1000);
    }

    private int currentDistance;//剩余多少米

    public class NavTimerTask extends TimerTask {
        private NavTimerTask() {
        }

        @Override
        public void run() {
            // Runs on the Timer thread and counts elapsed seconds; for example, after 5 ticks
            // countTime is 5.
            countTime++;
            // Cancels the timer once navStatus is 6 or 0.
            if (navStatus == 6 || navStatus == 0) {
                timerNav.cancel();
            }
        }
    }

    private void initNavigation() {
        // Starts the engine directly, without the timeout that startLocation arms.
        sails.startLocatingEngine();
    }

    /**
     * Stays null until registerUserToTargetLocationListener is called.
     */
    private String targetId = null;
    private UserToTargetLocationListener userToTargetLocationListener;

    public void registerUserToTargetLocationListener(String id, UserToTargetLocationListener userToTargetLocationListener) {
        this.targetId = id;
        this.userToTargetLocationListener = userToTargetLocationListener;
    }

}
