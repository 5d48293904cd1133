/*
 * Runs route guidance on the map. While routing is enabled, a background thread calls refreshRoute
 * every 100 ms and asks the SAILS engine for a route to the target region, starting either from a
 * fixed region or from the live position (the MY_LOCATION sentinel). Each result is handed to the
 * main looper, which stores the path nodes, rebuilds the floor-transfer list, reports distances
 * and transfers through OnRoutingUpdateListener, and redraws markers and smoothed polylines in
 * routeOverlay. With the live position the worker also decides when the user is off the path,
 * updates the location manager's floor-change status during transfers, and detects arrival.
 * Callers set both regions before enableHandler starts the loop, and disableHandler stops it and
 * clears the map.
 */
package com.fenrovia.engine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenrovia.engine.SAILS.GeoNode;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.util.MercatorProjection;
import com.fenrovia.engine.overlay.ListOverlay;
import com.fenrovia.engine.overlay.PolygonalChain;
import com.fenrovia.engine.overlay.Polyline;
import com.fenrovia.engine.overlay.PolylineWithSmallArrow;
import com.fenrovia.engine.overlay.ScreenDensity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PathRoutingManager {
    /**
     * Sentinel start region that is always compared by identity (==) and whose contents are never
     * read here. Choosing it switches refreshRoute to live-position routing, with off-path
     * rerouting and arrival detection.
     */
    public static LocationRegion MY_LOCATION = new LocationRegion(); // When StartRegion is MY_LOCATION, will do the re-routing according current
    // position.
    public static final int STAIR_ONLY = 0x01;
    public static final int ESCALATOR_ONLY = 0x02;
    public static final int ELEVATOR_ONLY = 0x03;
    public static final int ELEVATOR_AND_ESCALATOR = 0x04;

    public static final int WHEEL = 0x05;
    public static final int ELEVATOR_FIRST = 0x06;
    public static final int ESCALATOR_FIRST = 0x07;
    public static final int ESCALATOR_AND_STAIR_FIRST = 0x08;
    public static final int STAIR_FIRST = 0x09;
    public static final int SMART_MODE = 0x0a;
    public static final int NORMAL_ROUTING = 0x00;

    /**
     * Every callback is either posted to the main looper or made inside a runnable already running
     * there, so all of them run on the UI thread.
     */
    public interface OnRoutingUpdateListener {
        void onArrived(LocationRegion targetRegion);
        /**
         * nearestTransferDistance is the summed segment length along allPathNodes up to the chosen
         * transfer, rounded to an int. subType is that transfer's SwitchFloorInfo nodeType.
         */
        void onReachNearestTransferDistanceRefresh(int nearestTransferDistance, int subType);
        void onRouteFail();
        void onRouteSuccess();
        void onTotalDistanceRefresh(int totalDistance);
        /**
         * index is the position of the nearest transfer that leaves the current floor. It is 0
         * when none matches and -1 when there is no location fix.
         */
        void onSwitchFloorInfoRefresh(List<SwitchFloorInfo> infos, int index);
        void onPathRearranged();
        void onPathDrawFinish();// on map path
    }

    SAILS sails;
    SAILSMapView mapView;
    boolean locationLineHidden = true;
    /**
     * Compared with routingInfo.offset when the position is inside a building and no lock range is
     * set.
     */
    double inBuildingRerouteDistance = 5; // In-building reroute distance threshold (meters)
    double outsideBuildingRerouteDistance = 15; // Outside-building reroute distance threshold (meters)
    /**
     * Copied from the static default when the instance is created. It replaces both building-based
     * thresholds whenever isSetPathLockRange is true.
     */
    double lockRerouteDistance = defaultRerouteDistance; // Reroute distance used when isSetPathLockRange is set
    static double defaultRerouteDistance = 25;// Default lock reroute distance
    boolean routingEnabled = false;
    /**
     * Static, so every manager instance shares one route mode.
     */
    static int routeMode; // Store the path route mode parameter.

    /**
     * Holds every drawn route item. enableHandler attaches it to the map and disableHandler
     * removes it.
     */
    ListOverlay routeOverlay = new ListOverlay();
    Paint otherFloorPathPaint = new Paint();
    Paint pathPaint = new Paint();
    Paint dashedLinePaint = new Paint();
    Paint spareLinePaint = new Paint();
    Paint pathStrokePaint = new Paint();
    Drawable startMarkerDrawable = null;
    Drawable targetMarkerDrawable = null;
    WeakReference<Context> contextRef;
    /**
     * Both regions are compared by identity in the setters and in isSameRouteInput, so an equal
     * but distinct object counts as a change.
     */
    LocationRegion targetRegion = null;
    LocationRegion startRegion = null;
    int pathDistance = 0;
    /**
     * Stays -1 until the first main-thread update that has a location fix computes it.
     */
    int nearestTransferDistance = -1;
    boolean routingSuccess = false;
    boolean arriveTarget = false;
    /**
     * Current-floor point groups from the last redraw. Each redraw clears and refills the list,
     * and getCurrentFloorRoutingPathNodes flattens it.
     */
    List<List<GeoPoint>> currentFloorRoutingPaths = new ArrayList<>();
    /**
     * Latest path accepted from the engine. With routeOnlyOnce it keeps the first successful path
     * until routedOnce is cleared.
     */
    List<GeoNode> allPathNodes = null;
    /**
     * Smoothed copy of allPathNodes made during the last redraw.
     */
    List<GeoNode> allPathRoundNodes = null;
    /**
     * Filled from the first successful result after a region change, enableHandler or a reroute,
     * as tracked by switchInfoStale, and passed back to route3DwithSavedRoutedPath.
     */
    List<GeoNode> savedPathNodes = null; // while navigating, previously cached path nodes
    /**
     * Floor transfers along the path followed by a destination entry, rebuilt by
     * updateSwitchFloorInfos.
     */
    List<SwitchFloorInfo> switchFloorInfos = null;
    Context context;
    OnRoutingUpdateListener routingUpdateListener = null;
    private static final int arrowWidth = 10;
    private int whiteColor, arrowBorderColor;
    private boolean routeOnlyOnce = false;
    private boolean routedOnce = false;
    /**
     * False means the next successful result is saved into savedPathNodes; it becomes true once
     * that has happened.
     */
    private boolean switchInfoStale = false;
    private ArrayList<List<GeoPoint>> floorPathGroups = new ArrayList<>();
    /**
     * Set from routingInfo.totalTime on each live-position refresh and stays Integer.MAX_VALUE
     * until the first one.
     */
    private int floorRemainingDistance = Integer.MAX_VALUE;
    // throttles path redrawing
    private long lastRefreshTime = 0;
    /**
     * When true, lockRerouteDistance overrides the building-based off-path thresholds.
     */
    public boolean isSetPathLockRange = false;
    /**
     * Recomputed on each live refresh as routingInfo.totalTime < 6. Both updateFloorStatus and the
     * routing call read the value left by the previous refresh.
     */
    private boolean onTransferFloor = false;
    // time the floor status was last updated while on a transfer
    private long lastFloorChangeTime = 0;
    /**
     * Offset above which, when not on a transfer, a building change toward the second path node
     * forces a reroute, even though the offset is below the normal threshold.
     */
    private static final int floorOffsetLimit = 3;

    /**
     * Read and written under the manager's monitor, together with routingEnabled, so that only one
     * loop thread exists at a time.
     */
    boolean loopRunning = false;
    long initialDelay = 0;

    /**
     * Worker loop. It waits initialDelay once, then calls refreshRoute every 100 ms while
     * routingEnabled is true. The exit check holds the same lock as sleep(), so a re-enable that
     * arrives before the exit keeps this thread running instead of starting a second one.
     * refreshRoute itself runs outside the lock.
     */
    Runnable routingRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(initialDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            while (true) {
                synchronized (PathRoutingManager.this) {
                    loopRunning = true;
                    if (!routingEnabled) {
                        loopRunning = false;
                        return;
                    }
                }
                try {
                    // routingEnabled is checked again after the pause because arrival or
                    // disableHandler may clear it during the sleep.
                    Thread.sleep(100);
                    if (routingEnabled)
                        refreshRoute();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Takes the engine and app context from the map view. The paints are configured here, so
     * getPathPaint and getPathStrokePaint return ready objects at once.
     */
    public PathRoutingManager(SAILSMapView mapView) {
        this.sails = mapView.sailsEngine;
        this.mapView = mapView;
        contextRef = new WeakReference<>(sails.getAppContext());

        context = sails.getAppContext();

        initPaints();
        initPathStrokePaint();
    }

    /**
     * Writes a static RouteCost flag, so the setting is shared by all instances. Returns this for
     * chaining.
     */
    public PathRoutingManager avoidUpDownFloor(boolean avoid) {
        RouteCost.strictMode = avoid;
        return this;
    }

    /**
     * Stops the loop at its next check and resets the routing state. It removes the drawn path and
     * markers and resets the engine's target position and path node list. Because it touches
     * views, refreshRoute posts it to the main looper.
     */
    public void disableHandler() {
        routingEnabled = false;
        routingSuccess = false;
        arriveTarget = false;
        pathDistance = 0;
        startRegion = null;
        sails.setTargetPosition(0, 0);
        targetRegion = null;
        allPathNodes = null;
        routeOverlay.getOverlayItems().clear();
        mapView.getOverlays().remove(routeOverlay);
        mapView.getMarkerManager().clear();
        mapView.redraw();

        sails.setPathRoutingNodeList(null);
    }

    /**
     * Checks that both regions are set, prepares the map, and starts the worker after 200 ms. When
     * a region is missing it shows a toast and returns false, with the overlay already attached.
     */
    public boolean enableHandler() {

        // Clearing the remembered inputs makes isSameRouteInput report a change on the first
        // fixed-start refresh, so the route is computed again.
        lastRouteMode = Integer.MAX_VALUE;
        lastStartRegion = null;
        lastTargetRegion = null;

        // Show path on map
        if (!mapView.getOverlays().contains(routeOverlay))
            mapView.getOverlays().add(routeOverlay);

        // Lets the next successful result replace allPathNodes and savedPathNodes, even when
        // routeOnlyOnce is set.
        routedOnce = false;
        switchInfoStale = false;

        if (targetRegion == null) {
            Toast.makeText(context, "Unset Target Point", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (startRegion == null) {
            Toast.makeText(context, "Unset Start Point", Toast.LENGTH_SHORT).show();
            return false;
        }

        routingSuccess = false;
        arriveTarget = false;

        // Live start: keep the map centred on the user and turned with the phone heading, and show
        // the floor the user is on.
        if (startRegion == MY_LOCATION) {
            // - Auto-center map on my location
            if (!mapView.isCenterLock())
                mapView.setMode(mapView.getMode() | SAILSMapView.LOCATION_CENTER_LOCK);

            mapView.setMode(mapView.getMode() | SAILSMapView.FOLLOW_PHONE_HEADING);

            if(!mapView.isInLocationFloor())
                mapView.loadCurrentLocationFloorMap();
        } else {
            // Fixed start: when another floor is being browsed, show the start floor at zoom 20.
            if (!startRegion.getFloorName().equals(mapView.getCurrentBrowseFloorName())) {
                mapView.loadFloorMap(startRegion.getFloorName());
                mapView.setAnimationToZoom(20);
            }
        }
        // Sets routingEnabled and starts the loop thread unless one is still running.
        sleep(200); // Start after 200ms delay
        return true;
    }

    public List<GeoNode> getCurrentAllPathNodes() {
        return allPathNodes;
    }

    public List<GeoNode> getCurrentAllPathRoundNodes() {
        return allPathRoundNodes;
    }

    public int getCurrentFloorRemainingDistance() {
        return floorRemainingDistance;
    }

    /**
     * Builds a new list by concatenating the current-floor groups in draw order. It is empty
     * before the first redraw.
     */
    public List<GeoPoint> getCurrentFloorRoutingPathNodes() {
        List<GeoPoint> nodeList = new ArrayList<>();
        for (List<GeoPoint> nodes : currentFloorRoutingPaths) {
            for (GeoPoint p : nodes) {
                nodeList.add(p);
            }
        }
        return nodeList;
    }

    public int getPathDistance() {
        return pathDistance;
    }

    public Paint getPathPaint() {
        return pathPaint;
    }

    public Paint getPathStrokePaint() {
        return pathStrokePaint;
    }

    public int getRouteMode() {
        return routeMode;
    }

    public LocationRegion getStartRegion() {
        return startRegion;
    }

    public LocationRegion getTargetRegion() {
        return targetRegion;
    }

    public boolean isArriveTarget() {
        return arriveTarget;
    }

    public boolean isRoutingEnable() {
        return routingEnabled;
    }

    public boolean isRoutingSuccess() {
        return routingSuccess;
    }

    /**
     * Stores the argument directly in the static RouteCost.avoidCross flag, which all instances
     * share. Returns this.
     */
    public PathRoutingManager locationRegionCrossable(boolean crossable) {
        RouteCost.avoidCross = crossable;
        return this;
    }

    /**
     * With routeOnlyOnce set, lets the next successful result replace allPathNodes one more time.
     */
    public void routingOnceRefresh() {
        routedOnce = false;
    }

    /**
     * When true, allPathNodes keeps the first successful path. Later results still update the
     * distance and the transfer list, but not the drawn path.
     */
    public PathRoutingManager routingOnlyOnce(boolean routingOnlyOnce) {
        this.routeOnlyOnce = routingOnlyOnce;
        return this;
    }

    public void setOnRoutingUpdateListener(OnRoutingUpdateListener listener) {
        routingUpdateListener = listener;
    }

    /**
     * The engine route cache is cleared only when the mode actually changes, so setting the
     * current mode again keeps cached routes.
     */
    public void setRouteMode(int mode) {
        if (routeMode != mode) {
            sails.clearRouteCache();
        }
        routeMode = mode;
    }

    /**
     * @param d the drawable drawn as the start position marker
     */
    public void setStartMakerDrawable(Drawable d) {
        startMarkerDrawable = d;
    }

    /**
     * Passing the same object again does nothing. Otherwise the progress flags and saved path are
     * reset; with MY_LOCATION the previous allPathNodes is kept, and updateFloorStatus and
     * transfer routing read it on the next refresh.
     */
    public void setStartRegion(LocationRegion region) {
        if (startRegion == region)
            return;

        startRegion = region;
        switchInfoStale = false;
        savedPathNodes = null;
        if (startRegion != MY_LOCATION)
            allPathNodes = null;
        routingSuccess = false;
        arriveTarget = false;
        pathDistance = 0;
        onTransferFloor = false;
    }

    /**
     * @param d the drawable drawn as the target position marker
     */
    public void setTargetMakerDrawable(Drawable d) {
        targetMarkerDrawable = d;
    }

    /**
     * Unlike setStartRegion, this always drops allPathNodes, even when the start is the live
     * position.
     */
    public void setTargetRegion(LocationRegion region) {
        if (targetRegion == region)
            return;

        targetRegion = region;
        switchInfoStale = false;
        savedPathNodes = null;
        allPathNodes = null;

        routingSuccess = false;
        arriveTarget = false;
        pathDistance = 0;
        onTransferFloor = false;
    }

    /**
     * No second routing thread starts while one is enabled or still running; a still-running
     * loop carries on instead.
     */
    public synchronized void sleep(long initialDelay) {
        // routingEnabled is set before loopRunning is tested, so a loop that is about to exit sees
        // it true and keeps going. loopRunning is set before the thread starts, so a second call
        // cannot launch another thread.
        if (routingEnabled)
            return;
        routingEnabled = true;
        if (loopRunning)
            return;
        loopRunning = true;
        // The new thread reads this once, before its first iteration.
        this.initialDelay = initialDelay;
        new Thread(routingRunnable).start();
    }

    long lastRouteCheckTime = 0;
    LocationRegion lastStartRegion = null;
    LocationRegion lastTargetRegion = null;
    String lastFloorName = null;
    int lastRouteMode = Integer.MAX_VALUE;

    /**
     * Returns true when the mode, start, target (compared by identity) and browsed floor all match
     * the last call. Otherwise it records the current values and returns false, so each change
     * triggers one fixed-start route.
     */
    private boolean isSameRouteInput() {
        if (routeMode == lastRouteMode &&
                startRegion == lastStartRegion &&
                lastTargetRegion == targetRegion &&
                mapView.getCurrentBrowseFloorName().equals(lastFloorName)) {

            return true;
        }
        lastRouteMode = routeMode;
        lastStartRegion = startRegion;
        lastTargetRegion = targetRegion;
        lastFloorName = mapView.getCurrentBrowseFloorName();
        return false;
    }

    // Recomputes the route and redraws it on the map
    private void refreshRoute() {
        // Runs on the worker thread. Engine queries and reroute decisions happen here, while view
        // changes and listener calls are posted to the main looper and run slightly after this
        // call returns.
        SAILS.RoutingInfo routingInfo;

        // Live position: arrival is checked first, then the route is computed relative to the
        // saved path and the reroute decision is made.
        if (startRegion == MY_LOCATION) {
            // my location
            if (targetRegion.isInRegion(sails.getProcessLongitude(), sails.getProcessLatitude())
                    && targetRegion.getFloorNumber() == sails.getFloorNumber()) {
                // arrive target location
                if (arriveTarget == false) {
                    // disableHandler clears the map's overlays and markers, so it runs on the main
                    // thread, before onArrived. The loop stops at its next check.
                    routingEnabled = false;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            disableHandler();
                            // This must follow disableHandler, which resets arriveTarget to false.
                            arriveTarget = true;
                        }
                    });
                    // onArrive callback
                    if (routingUpdateListener != null) {
                        final LocationRegion arrivedRegion = targetRegion;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                routingUpdateListener.onArrived(arrivedRegion);
                            }
                        });
                    }

                    // Marks arrival at once on this thread. The posted disableHandler later resets
                    // the flag, and its runnable sets it again.
                    arriveTarget = true;
                }
                // Once the user is inside the target region on its floor, nothing else is routed
                // or drawn.
                return;
            } else {
                // Not arrived yet: markers are cleared here and set again by the main-thread
                // update.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mapView.getMarkerManager().clear();
                    }
                });
            }

            // do updating path
            if (!sails.isInThisBuilding() && !sails.isUseGPS())
                return;
            // Without a location fix, or outside this building without GPS, no route is computed
            // and the previous drawing stays.
            if( !sails.isLocationFix() )
                return;
            // Runs before routing, so it uses the onTransferFloor value from the previous refresh.
            updateFloorStatus();

            // While locating with GPS, skip rerouting on an elevator unless MODE_SIMULATION is set
            if( sails.isUseGPS() && !sails.checkMode(SAILS.MODE_SIMULATION) ) {
                SAILSLocationManager.SwitchFloorStatus status = sails.locationManager.floorStatus;
                if( status == SAILSLocationManager.SwitchFloorStatus.ON_ELEVATOR_DOWN || status == SAILSLocationManager.SwitchFloorStatus.ON_ELEVATOR_UP)
                    return;
            }

            double myDistanceToPath;
            // On a transfer, allPathNodes is passed as an extra argument.
            if (onTransferFloor)
                routingInfo = sails.route3DwithSavedRoutedPath(savedPathNodes, allPathNodes, targetRegion);
            else
                routingInfo = sails.route3DwithSavedRoutedPath(savedPathNodes, targetRegion);

            // A totalTime below 6 marks the user as being on a floor transfer. The same value
            // becomes floorRemainingDistance below.
            onTransferFloor = routingInfo.totalTime < 6;

            // Threshold choice, for example: 5 inside a building; 15 when getInBuildingName
            // returns null; the lock distance (25 by default) when isSetPathLockRange is set. On a
            // transfer without GPS it becomes 12 whatever the earlier choice was.
            myDistanceToPath = inBuildingRerouteDistance;  // set to meters
            if( isSetPathLockRange ){
                myDistanceToPath = lockRerouteDistance;
            }
            else {
                if (sails.getInBuildingName(sails.getProcessLongitude(), sails.getProcessLatitude()) == null)
                    myDistanceToPath = outsideBuildingRerouteDistance;
            }
            if (onTransferFloor)
                if( !sails.isUseGPS() )
                    myDistanceToPath = 12.0;

            // An offset of 7 inside a building exceeds 5, so the route is recomputed from the
            // current position and listeners get onPathRearranged. Clearing switchInfoStale makes
            // this new path the next savedPathNodes.
            if (routingInfo.offset > myDistanceToPath) {
                // report off the route for re-arranging
                routingInfo = sails.route3D(targetRegion);
                switchInfoStale = false;
                if (routingUpdateListener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            routingUpdateListener.onPathRearranged();
                        }
                    });
                }
            } else if (!onTransferFloor && routingInfo.offset > floorOffsetLimit) {
                // Applies within the threshold when the offset is above 3 and the user is not on a
                // transfer. Without GPS, if the building name at the position and at the second
                // path node differ (compared with !=), a full reroute happens as above.
                GeoNode second_node = routingInfo.getPathNodes().get(1);
                if( second_node != null ) {
                    if( !sails.isUseGPS() ) {
                        if( sails.getInBuildingName(sails.getProcessLongitude(), sails.getProcessLatitude()) != sails.getInBuildingName(second_node.longitude, second_node.latitude) ) {
                            routingInfo = sails.route3D(targetRegion);
                            switchInfoStale = false;
                            if( routingUpdateListener != null ){
                                new Handler(Looper.getMainLooper()).post( new Runnable() {
                                    @Override
                                    public void run() {
                                        routingUpdateListener.onPathRearranged();
                                    }
                                });
                            }
                        }
                    }
                }
            }
            // Exposed through getCurrentFloorRemainingDistance.
            floorRemainingDistance = routingInfo.totalTime;
        } else {
            // Fixed start: the route is computed again only when the inputs or the browsed floor
            // changed since the last route.
            if (isSameRouteInput())
                return;

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mapView.getMarkerManager().clear();
                }
            });

            routingInfo = sails.route3D(startRegion, targetRegion);
        }

        // Runs on the worker with the path left by the last main-thread update, not with this
        // result.
        updateBearing(allPathNodes);

        // add markers and path on the main thread
        if (routingInfo.success) {
            // Everything below runs on the main thread, using this captured result.
            final SAILS.RoutingInfo routingInfo_cpy = routingInfo;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    pathDistance = routingInfo_cpy.getDistance();
                    List<GeoNode> pathNodes = routingInfo_cpy.getPathNodes();

                    if (pathNodes == null)
                        return;

                    if (pathNodes.size() > 0){
                        // The engine's target position becomes the path's first node.
                        sails.setTargetPosition(pathNodes.get(0).longitude, pathNodes.get(0).latitude);
                    }

                    if (routingUpdateListener != null) {
                        routingUpdateListener.onTotalDistanceRefresh(pathDistance);
                    }
                    // The transfer list is rebuilt from this result's nodes before allPathNodes is
                    // replaced.
                    updateSwitchFloorInfos(pathNodes, false);

                    // With routeOnlyOnce, only the first result after routedOnce is cleared
                    // becomes the drawn path.
                    if (!routeOnlyOnce || !routedOnce) {
                        allPathNodes = pathNodes;
                        routedOnce = true;
                    }

                    if (!switchInfoStale) {
                        savedPathNodes = pathNodes;
                        switchInfoStale = true;
                    }

                    if (!routingSuccess) {
                        if (routingUpdateListener != null)
                            routingUpdateListener.onRouteSuccess();
                        routingSuccess = true;
                    }

                    // Can be null when routeOnlyOnce skipped the assignment above after a setter
                    // cleared it. Nothing is drawn in that case.
                    if( allPathNodes == null )
                        return;
                    sails.setPathRoutingNodeList(allPathNodes);

                    // Without a fix, the transfer list is reported with index -1 and no distance
                    // is computed.
                    if (!sails.isLocationFix()) {
                        if (routingUpdateListener != null)
                            routingUpdateListener.onSwitchFloorInfoRefresh(switchFloorInfos, -1);
                    } else {
                        // Among entries that leave the floor the engine reports, the one closest
                        // to the current position is chosen. For example, two such entries at 30
                        // and 12 give the index of the 12 one. If none is on this floor the index
                        // stays 0.
                        int nearestSwitchFloorInfoIndex = 0;
                        double closestDistance = Double.MAX_VALUE;
                        int index =0;
                        for (SwitchFloorInfo info : switchFloorInfos) {
                            if (sails.getFloor().equals(info.fromFloorname)) {
                                double distance = sails.getMapDistanceByLngLat(sails.getLongitude(), sails.getLatitude(), info.lon, info.lat);
                                if (distance < closestDistance) {
                                    closestDistance = distance;
                                    nearestSwitchFloorInfoIndex = index;
                                }
                            }
                            index++;
                        }

                        if (routingUpdateListener != null) {
                            routingUpdateListener.onSwitchFloorInfoRefresh(switchFloorInfos, nearestSwitchFloorInfoIndex);
                        }

                        // Segment lengths are summed from the first node until the node inside the
                        // chosen transfer region. If that region never appears, the whole path is
                        // summed. For example, with nodes A, B, C, D and no match, the result is
                        // AB + BC + CD.
                        if (allPathNodes.size() >= 2) {
                            double tempDistance = 0;
                            nearestTransferDistance = 0;
                            int ii = 0;
                            for (GeoNode node : allPathNodes) {
                                if (node.BelongsRegion == switchFloorInfos.get(nearestSwitchFloorInfoIndex).fromBelongsRegion) {
                                    break;
                                }
                                ii++;
                                if (ii >= allPathNodes.size()) {
                                    break;
                                }
                                tempDistance += sails.getMapDistanceByLngLat(node.longitude, node.latitude, allPathNodes.get(ii).longitude, allPathNodes.get(ii).latitude);
                            }
                            nearestTransferDistance = Math.round((float) tempDistance);
                        } else {
                            nearestTransferDistance = 0;
                        }
                        if (routingUpdateListener != null) {
                            // Reports the chosen entry's nodeType, for example
                            // SwitchFloorInfo.DESTINATION when the destination entry was picked.
                            routingUpdateListener.onReachNearestTransferDistanceRefresh(nearestTransferDistance, switchFloorInfos.get(nearestSwitchFloorInfoIndex).nodeType);
                        }
                    }

                    // Main-thread throttle: markers and path are redrawn at most once per 250 ms.
                    // The listener updates above are not throttled.
                    if( (System.currentTimeMillis()-lastRefreshTime) < 250 )
                        return;
                    lastRefreshTime = System.currentTimeMillis();

                    LocationRegion mLocation = startRegion;
                    LocationRegion mTarget = targetRegion;

                    MarkerManager markerManager = mapView.getMarkerManager();

                    // A start marker is drawn only for a fixed start.
                    if (mLocation != MY_LOCATION) {
                        markerManager.setLocationRegionMarker(startRegion, startMarkerDrawable);
                        markerManager = mapView.getMarkerManager();
                    }

                    markerManager.setLocationRegionMarker(mTarget, targetMarkerDrawable);

                    //redraw Path
                    {
                        // Optimize path display quality
                        List<GeoNode> smoothedPath = new ArrayList<>();
                        // The gray other-floor lines come from the engine's previousNodes,
                        // smoothed only when there are at least two. Otherwise smoothedPath stays
                        // empty and a single empty gray group is drawn.
                        if( routingInfo_cpy.previousNodes != null && routingInfo_cpy.previousNodes.size()>1 ){
                            smoothedPath = smoothPath( routingInfo_cpy.previousNodes, 50);
                        }

                        // Consecutive nodes on the browsed floor form one group, and a node on
                        // another floor ends the group. Nodes with invalid coordinates (NaN too:
                        // smoothPath gives NaN at a corner it cannot round, e.g. along a
                        // north-south segment) or a null floor are skipped without splitting. For
                        // example, floors F1, F1, F2, F1 while browsing F1 give [p1, p2] and [p4].
                        ArrayList<List<GeoPoint>> nodeGroups = new ArrayList<>();
                        List<GeoPoint> nodes = new ArrayList<GeoPoint>();
                        nodeGroups.add(nodes);
                        // shouldNewGroup is true right after a group ends, so a run of off-floor
                        // nodes opens only one new group. With floors F2, F1, F1, F2 while
                        // browsing F1, this gives [p2, p3] and an empty trailing group.
                        boolean shouldNewGroup = true;
                        int tmp = 0;
                        // group consecutive nodes that lie on the displayed floor
                        for (GeoNode node : smoothedPath) {
                            if (!(Math.abs(node.latitude) <= 90)
                                    || !(Math.abs(node.longitude) <= 180)
                                    || mapView.getCurrentBrowseFloorName() == null) {
                                continue;
                            }

                            if (node.floorname == null)
                                continue;
                            else if (node.floorname.equals(mapView.getCurrentBrowseFloorName())) {
                                nodeGroups.get(tmp).add(new GeoPoint(node.latitude, node.longitude));
                                shouldNewGroup = false;
                                continue;
                            }
                            if (!shouldNewGroup) {
                                tmp++;
                                shouldNewGroup = true;
                                nodes = new ArrayList<GeoPoint>();
                                nodeGroups.add(nodes);
                            }
                        }

                        // One gray polyline with small arrows per group, empty groups included,
                        // with arrowBorderColor for the arrow borders.
                        ArrayList<PolylineWithSmallArrow> gray_overlayItems = new ArrayList<PolylineWithSmallArrow>();
                        for (List<GeoPoint> nodes_ : nodeGroups) {
                            PolygonalChain chain = new PolygonalChain(nodes_);

                            PolylineWithSmallArrow polyline = new PolylineWithSmallArrow(new PolygonalChain(null), otherFloorPathPaint, arrowWidth, arrowBorderColor);
                            polyline.setPolygonalChain(chain);
                            gray_overlayItems.add(polyline);
                        }

                        // Only the first node of this copy is used, as the far end of the dashed
                        // line.
                        ArrayList<GeoNode> path = new ArrayList<>(allPathNodes);
                        // The current position as a node, so its floor can be compared with the
                        // browsed floor.
                        GeoNode user_node = new GeoNode(sails.getLongitude(), sails.getLatitude());
                        user_node.floornumber = sails.getFloorNumber();
                        user_node.floorname = sails.getFloor();
                        user_node.floorDesc = sails.getFloor();
                        GeoNode start_node = path.get(0);

                        // The same grouping as above, applied to the smoothed current path. These
                        // groups are drawn in the path colour.
                        floorPathGroups = new ArrayList<>();
                        nodes = new ArrayList<>();
                        floorPathGroups.add(nodes);
                        currentFloorRoutingPaths.clear();

                        // The corner radius is capped at 50 zoom-22 pixels.
                        List<GeoNode> nodeList = smoothPath(allPathNodes ,50);
                        allPathRoundNodes = nodeList;

                        shouldNewGroup = true;
                        tmp = 0;
                        for (GeoNode node : nodeList) {
                            if (!(Math.abs(node.latitude) <= 90)
                                    || !(Math.abs(node.longitude) <= 180)
                                    || mapView.getCurrentBrowseFloorName() == null) {
                                continue;
                            }

                            if (node.floorname == null)
                                continue;
                            else if (node.floorname.equals(mapView.getCurrentBrowseFloorName())) {
                                floorPathGroups.get(tmp).add(new GeoPoint(node.latitude, node.longitude));
                                shouldNewGroup = false;
                                continue;
                            }
                            if (!shouldNewGroup) {
                                tmp++;
                                shouldNewGroup = true;
                                nodes = new ArrayList<>();
                                floorPathGroups.add(nodes);
                            }
                        }

                        if( floorPathGroups.size() == currentFloorRoutingPaths.size() ) {
                            int index = 0;
                            boolean shouldReturn = true;
                            for( List<GeoPoint> nodes_ : floorPathGroups ) {
                                if( nodes_.size() == currentFloorRoutingPaths.get(index).size() ) {
                                    int i = 0;
                                    for( GeoPoint p : nodes_ ) {
                                        if( p.latitude != currentFloorRoutingPaths.get(index).get(i).latitude || p.longitude != currentFloorRoutingPaths.get(index).get(i).longitude ) {
                                            shouldReturn = false;
                                            break;
                                        }
                                        i++;
                                    }
                                    if( !shouldReturn )
                                        break;
                                }
                                index++;
                            }
                            if( shouldReturn )
                                return;
                        }

                        // The overlay is rebuilt from scratch in this order: gray segments, then
                        // current-floor lines, then the dashed line.
                        routeOverlay.getOverlayItems().clear();
                        routeOverlay.getOverlayItems().addAll(gray_overlayItems); // other-floor path segments
                        for (List<GeoPoint> nodes_ : floorPathGroups) {
                            PolygonalChain chain = new PolygonalChain(nodes_);

                            currentFloorRoutingPaths.add(nodes_);

                            PolylineWithSmallArrow border = new PolylineWithSmallArrow(new PolygonalChain(null), pathPaint, arrowWidth);
                            PolylineWithSmallArrow boarder = new PolylineWithSmallArrow(new PolygonalChain(null), pathStrokePaint, arrowWidth);
                            boarder.setPolygonalChain(chain);
                            border.setPolygonalChain(chain);
                            // The pathStrokePaint item, 13 density units wide against 8, goes into
                            // the list before the pathPaint item that shares the same chain.
                            routeOverlay.getOverlayItems().add(boarder);
                            routeOverlay.getOverlayItems().add(border);
                        }

                        // dashed line from the user's position to the path start
                        if (startRegion == MY_LOCATION && !sails.processingPath && !locationLineHidden && user_node.floorname.equals(mapView.getCurrentBrowseFloorName())) {
                            List<GeoPoint> nodes__ = new ArrayList<GeoPoint>();
                            nodes__.add(new GeoPoint(user_node.latitude, user_node.longitude));
                            nodes__.add(new GeoPoint(start_node.latitude, start_node.longitude));
                            PolygonalChain chain = new PolygonalChain(nodes__);
                            Polyline dashedLine = new Polyline(chain, dashedLinePaint);
                            routeOverlay.getOverlayItems().add(dashedLine);
                        }
                        mapView.redraw();

                        // onPathDrawFinish fires 200 ms after the redraw request. It is skipped
                        // whenever this runnable returns earlier, for example inside the 250 ms
                        // throttle.
                        if( routingUpdateListener != null )
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    routingUpdateListener.onPathDrawFinish();
                                }
                            }, 200);
                    }
                }
            });
        } else {
            // On failure, routeOverlay items are left in place; only the flag changes and
            // onRouteFail is sent.
            routingSuccess = false;
            if (routingUpdateListener != null)
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        routingUpdateListener.onRouteFail();
                    }
                });
        }
    }

    /**
     * Keeps the location manager's floor-change status in step with the route. On a transfer it
     * refreshes lastFloorChangeTime and derives the status from the first floor change along
     * allPathNodes. Once off a transfer for more than 2000 ms, it restores NO_FLOOR_CHANGE and the
     * default beacon RSSI limit.
     */
    private void updateFloorStatus() {
        if (allPathNodes == null || sails.locationManager.activeFloor == null)
            return;

        if (onTransferFloor) {
            lastFloorChangeTime = System.currentTimeMillis();

            // The first path node's floor is taken as the floor being left.
            int currentFloorNumber = allPathNodes.get(0).floornumber;
            SAILSLocationManager.SwitchFloorStatus floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.NO_FLOOR_CHANGE;
            LocationRegion transferRegion = null;

            // BelongsRegion is sticky: the last non-null region seen is used when the floor first
            // changes. Only that first change sets the status, and the loop breaks after it. An
            // unknown subtype writes NO_FLOOR_CHANGE.
            for (GeoNode node : allPathNodes) {
                if (node.BelongsRegion != null)
                    transferRegion = node.BelongsRegion;

                // Find first switch floor
                if (currentFloorNumber == node.floornumber || transferRegion == null || transferRegion.subtype == null)
                    continue;

                if (transferRegion.subtype.contains("stair")) {
                    if (node.floornumber > currentFloorNumber) {
                        floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.ON_STAIR_UP;
                    } else if (node.floornumber < currentFloorNumber) {
                        floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.ON_STAIR_DOWN;
                    }
                } else if (transferRegion.subtype.contains("escalator")) {
                    if (node.floornumber > currentFloorNumber) {
                        floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.ON_ESCALATOR_UP;
                    } else if (node.floornumber < currentFloorNumber) {
                        floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.ON_ESCALATOR_DOWN;
                    }
                } else if (transferRegion.subtype.contains("elevator")) {
                    // An elevator transfer also lowers the beacon floor RSSI limit to -100, which
                    // the off-transfer branch later restores.
                    BeaconFloorMatcher.rssiFloorLimit = -100;
                    if (node.floornumber > currentFloorNumber) {
                        floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.ON_ELEVATOR_UP;
                    } else if (node.floornumber < currentFloorNumber) {
                        floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.ON_ELEVATOR_DOWN;
                    }
                }

                if (floorStatusTemp != sails.locationManager.floorStatus) {
                    String.format("status:%s", floorStatusTemp.toString());
                    sails.locationManager.floorStatus = floorStatusTemp;
                }
                break;
            }

            currentFloorNumber = allPathNodes.get(0).floornumber;
            // Find original current floor, and change path floor number to new active floor if
            // elevator is working
            if (currentFloorNumber != sails.locationManager.activeFloor.sortOrder &&
                    (floorStatusTemp == SAILSLocationManager.SwitchFloorStatus.ON_ELEVATOR_UP || floorStatusTemp == SAILSLocationManager.SwitchFloorStatus.ON_ELEVATOR_DOWN)) {

                List<GeoNode> nodes = new ArrayList<>();

                // When riding an elevator and the active floor differs from the path's start
                // floor, the leading run of nodes on the start floor is relabelled with the active
                // floor's sortOrder, mapType and folderName. This edits the GeoNode objects shared
                // with allPathNodes and the engine.
                for (GeoNode node : allPathNodes) {
                    // Only change entire floor value
                    if (currentFloorNumber != node.floornumber)
                        break;

                    // Change path node floor
                    node.floornumber = sails.locationManager.activeFloor.sortOrder;
                    node.floorDesc = sails.locationManager.activeFloor.mapType;
                    node.floorname = sails.locationManager.activeFloor.folderName;
                }
            }
        } else {
            // Off a transfer, the reset happens 2000 ms after the last on-transfer refresh. If
            // that refresh ran at time t, the first refresh after t + 2000 restores
            // NO_FLOOR_CHANGE.
            SAILSLocationManager.SwitchFloorStatus floorStatusTemp = sails.locationManager.floorStatus;
            if( floorStatusTemp != SAILSLocationManager.SwitchFloorStatus.NO_FLOOR_CHANGE &&
                    (System.currentTimeMillis() - lastFloorChangeTime) > 2000 ) {
                BeaconFloorMatcher.rssiFloorLimit = BeaconFloorMatcher.defaultRssi;
                sails.locationManager.floorStatus = SAILSLocationManager.SwitchFloorStatus.NO_FLOOR_CHANGE;
                String.format("status:%s", SAILSLocationManager.SwitchFloorStatus.NO_FLOOR_CHANGE.toString());
            }
        }
    }

    /**
     * Returns a new list in which sharp same-floor corners are replaced by short arcs. The path is
     * first thinned by simplifyPath, then each interior node is checked with its two neighbours in
     * zoom-22 Mercator pixels. The first and last nodes are kept, and a path with fewer than two
     * nodes is returned as the same list.
     */
    private List<GeoNode> smoothPath( List<GeoNode> nodes, double curveFactor ){
        if( nodes.size()<2 ) {
            return nodes;
        }
        nodes = simplifyPath(nodes);
        List<GeoNode> newNodes = new ArrayList<>();
        newNodes.add(nodes.get(0));
        for( int i=0;i<nodes.size()-2;i++ ) {
            GeoNode n1 = nodes.get(i);
            GeoNode n2 = nodes.get(i+1);
            GeoNode n3 = nodes.get(i+2);
            double x1 =MercatorProjection.longitudeToPixelX(n1.longitude,22);
            double y1 =MercatorProjection.latitudeToPixelY(n1.latitude,22);
            double x2 =MercatorProjection.longitudeToPixelX(n2.longitude,22);
            double y2 =MercatorProjection.latitudeToPixelY(n2.latitude,22);
            double x3 =MercatorProjection.longitudeToPixelX(n3.longitude,22);
            double y3 =MercatorProjection.latitudeToPixelY(n3.latitude,22);

            // A corner that involves a floor change is kept as it is.
            if( n1.floornumber!=n2.floornumber || n2.floornumber!=n3.floornumber ) {
                newNodes.add(n2);
                continue;
            }

            double distance1 = distanceBetween(x1,y1,x2,y2);
            double distance2 = distanceBetween(x2,y2,x3,y3);
            double distance3 = distanceBetween(x1,y1,x3,y3);

            // The law of cosines gives the cosine of the angle at n2. An absolute value above 0.90
            // means the path is nearly straight there, or nearly reverses, so n2 is kept and no
            // arc is made.
            double cosValue = Math.abs((distance1*distance1 + distance2*distance2 - distance3*distance3)/(2 * distance1 * distance2));
            if( cosValue > 0.90 ){
                newNodes.add(n2);
                continue;
            }

            // corner radius, limited by both adjacent segment lengths
            double radius = curveFactor;
            // Example: curveFactor 50 with segment lengths 40 and 200 gives radius min(50, 19.05,
            // 95.2) = 19.05 pixels. The 2.1 divisor keeps both tangent points short of the
            // segments' midpoints.
            double newCurveFactor = distance1/2.1;

            if( radius > newCurveFactor ){
                radius = newCurveFactor;
            }
            newCurveFactor = distance2/2.1;
            if( radius > newCurveFactor ){
                radius = newCurveFactor;
            }

            // A radius under 5 pixels makes arcPoints return only the two tangent points, which
            // cuts the corner straight.
            boolean isSmall = false;
            if( radius < 5 ) {
                isSmall = true;
            }

            // Each tangent point lies radius pixels back from the corner along its segment, and
            // each result also carries the perpendicular line through that point.
            double[] new_n1 = perpendicularOffset(new double[]{x1,y1}, new double[]{x2,y2}, radius);
            double[] new_n3 = perpendicularOffset(new double[]{x3,y3}, new double[]{x2,y2}, radius);

            // The two perpendiculars meet at the arc centre: mK is its x and mB its y.
            double mK = ((new_n3[3] - new_n1[3])/(new_n1[2] - new_n3[2]));
            double mB = new_n1[2]*mK + new_n1[3];

            double[] center = new double[]{mK,mB};
            // Five steps give six points from one tangent point to the other, and they replace n2
            // itself.
            List<double[]> modifiedNodes = arcPoints(new_n1, new_n3, center, 5, isSmall);
            for( double[] n_ : modifiedNodes ) {
                // The arc points are converted back to coordinates and take n1's floor.
                double lon =MercatorProjection.pixelXToLongitude(n_[0],22);
                double lat =MercatorProjection.pixelYToLatitude(n_[1],22);
                GeoNode newNode = new GeoNode(lon,lat);
                newNode.floorname = n1.floorname;
                newNode.floorDesc = n1.floorDesc;
                newNode.floornumber = n1.floornumber;
                newNodes.add(newNode);
            }
        }

        // The last node is appended unchanged, so the smoothed path still ends at the destination.
        newNodes.add(nodes.get(nodes.size()-1));
        return newNodes;
    }
    private double distanceBetween(double x1,double y1,double x2,double y2) {
        return Math.sqrt((x1-x2)*(x1-x2) + (y1-y2)*(y1-y2));
    }
    /**
     * Samples an arc around center from p1 to p2. When isEfficacy is set or radLen is 2 or less,
     * only the two end points are returned; otherwise radLen - 1 interior points plus both ends.
     * The sweep angle is normalised to at most pi in either direction, so the arc takes the
     * shorter way round.
     */
    private List<double[]> arcPoints(double[] p1, double[] p2, double[] center, int radLen, boolean isEfficacy) {
            List<double[]> returns = new ArrayList<>();
            if( (isEfficacy || radLen<=2)) {
                returns.add( p1 );
                returns.add( p2 );
                return returns;
            }
            // The radius is measured to p1 only, and every interior point lies on that circle.
            double dis = distanceBetween(center[0],center[1],p1[0],p1[1]);
            double beginAngle = Math.atan2(p1[1] - center[1], p1[0] - center[0]);

            double endAngle = Math.atan2(p2[1] - center[1], p2[0] - center[0]);

            double angle = beginAngle - endAngle;

            if (angle < -Math.PI)
                angle +=2*Math.PI;
            if( angle > Math.PI )
                angle -= 2*Math.PI;
            angle = -angle;

            returns.add( new double[]{p1[0],p1[1]});
            for( int i=1;i<radLen;i++ ) {
                double a_= (i*angle/radLen + beginAngle);
                double x = center[0] + dis*Math.cos(a_);
                double y = center[1] + dis*Math.sin(a_);
                returns.add( new double[]{x,y});
            }
            returns.add( new double[]{p2[0],p2[1]});
            return returns;
    }

    // Point at distance radLen from ne2 along the line ne1-ne2, plus the slope and
    // intercept of the perpendicular through that point
    private double[] perpendicularOffset(double[] ne1,double[] ne2,double radLen)
    {
        // Example: ne1 (0,0), ne2 (10,10) and radLen sqrt(2) give k 1, b 0, dx 1, px 9, y 9,
        // perpendicular slope -1 and intercept 18.
        double k = (ne2[1] - ne1[1])/(ne2[0] - ne1[0]);
        double b = ne2[1] - ne2[0]*k;
        double dx2 =radLen*radLen/(k*k+1);
        double dx = Math.sqrt(dx2);
        double dx_ = -Math.sqrt(dx2);
        // The sign is chosen so that px moves from ne2 toward ne1: if stepping left would pass
        // ne1's x, the step goes right instead.
        if( ne2[0] - dx<ne1[0] )
            dx = dx_;
        double px = ne2[0] - dx;

        // This equals px*k + b, the line's y at px.
        double y = ne2[1] - (ne2[1] - px*k - b);
        double po = -1.0/k;

        return new double[]{px,y,po,y - po*px};
    }
    /**
     * Thins the path by dropping same-floor nodes whose outgoing direction is within about 6.8
     * degrees (cosine 0.993) of the direction leaving the last kept node, so gentle bends add up
     * until they pass that limit. Nodes on both sides of a floor change, the start of each run and
     * the node before a run's last link are kept, and the last node is always appended.
     */
    private List<GeoNode>simplifyPath(List<GeoNode> nodes) {
        List<GeoNode> newNodes = new ArrayList<GeoNode>();
        double lastLinkAngle = Double.MAX_VALUE;

        for( int i=1;i<nodes.size();i++ ) {
            GeoNode n1 = nodes.get(i-1);
            GeoNode n2 = nodes.get(i);

            if( n1.floornumber != n2.floornumber ) {
                newNodes.add(n1);
                newNodes.add(n2);
                lastLinkAngle = Double.MAX_VALUE;
                continue;
            }
            // The direction is computed in raw latitude and longitude degrees, not in projected
            // pixels.
            double angle = Math.atan2(n2.latitude - n1.latitude, n2.longitude - n1.longitude);
            // n1 is kept when n2 is the last node or when the next link changes floor.
            if( i+1 == nodes.size() || n2.floornumber != nodes.get(i+1 == nodes.size()?i:i+1).floornumber ) {
                newNodes.add(n1);
                lastLinkAngle = angle;
                continue;
            }

            if (lastLinkAngle == Double.MAX_VALUE) {
                newNodes.add(n1);
                lastLinkAngle = angle;
                continue;
            }

            // Example: a previous direction of 0 and a current one of 0.05 rad give cos 0.99875,
            // so n1 is dropped; 0.2 rad gives 0.980, so n1 is kept.
            double radLen = Math.cos(lastLinkAngle - angle);
            if( radLen < 0.993 ) {
                newNodes.add(n1);
                lastLinkAngle = angle;
            }
        }

        newNodes.add(nodes.get(nodes.size()-1));
        return newNodes;
    }
    
    /**
     * White stroke at alpha 200 and 13 density units with round joins, paired with pathPaint in
     * each current-floor group.
     */
    public void initPathStrokePaint() {
        pathStrokePaint.setColor(Color.WHITE);
        pathStrokePaint.setStyle(Paint.Style.STROKE);
        pathStrokePaint.setAlpha(200);
        pathStrokePaint.setStrokeWidth(13 * ScreenDensity.density);
        pathStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        pathStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        pathStrokePaint.setFilterBitmap(true);
        pathStrokePaint.setAntiAlias(true);
    }

    /**
     * Widths scale with ScreenDensity.density; for example, 8 becomes 24 pixels at density 3.
     */
    public void initPaints() {
        pathPaint.setColor(0xff4990e2);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setAlpha(255);
        pathPaint.setStrokeWidth(8 * ScreenDensity.density);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setFilterBitmap(true);
        pathPaint.setAntiAlias(true);

        whiteColor = Color.rgb(255,255,255);

        // Replaces the field's first Paint with a copy of pathPaint's settings, changing only the
        // colour.
        otherFloorPathPaint = new Paint(pathPaint);
        otherFloorPathPaint.setColor(0xffc6c6c6);

        arrowBorderColor = Color.rgb(229,229,229);

        dashedLinePaint.setColor(Color.GRAY);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        // The dash pattern is 20 on, 20 off.
        dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{20,20}, 0));
        dashedLinePaint.setStrokeJoin(Paint.Join.ROUND);
        dashedLinePaint.setStrokeCap(Paint.Cap.ROUND);
        dashedLinePaint.setFilterBitmap(true);
        dashedLinePaint.setAntiAlias(true);
        dashedLinePaint.setStrokeWidth(3 * ScreenDensity.density);
    }

    /**
     * At most once per second, sets the location manager's bestBearing to the bearing of the first
     * segment longer than 2.5. If no segment is that long, the first segment's bearing is used;
     * with fewer than two nodes, Float.MAX_VALUE is written. With segments of 1.0 and 3.0, the
     * second one's bearing is chosen.
     */
    private void updateBearing(List<GeoNode> currentPathNodes) {
        // check and update path interval
        long ms_now = System.currentTimeMillis();
        if (ms_now - lastRouteCheckTime < 1000)
            return;
        lastRouteCheckTime = System.currentTimeMillis();

        SAILSLocationManager locationManager = sails.locationManager;
        if (currentPathNodes != null && currentPathNodes.size() >= 2) {
            double bestBearing = SAILS.GetBearDegree(currentPathNodes.get(0).longitude, currentPathNodes.get(0).latitude, currentPathNodes.get(1).longitude, currentPathNodes.get(1).latitude);
            for (int i = 0; i < currentPathNodes.size() - 1; i++) {
                if (i + 1 >= currentPathNodes.size())
                    break;
                double lineDist = sails.getMapDistanceByLngLat(currentPathNodes.get(i).longitude, currentPathNodes.get(i).latitude, currentPathNodes.get(i + 1).longitude, currentPathNodes.get(i + 1).latitude);
                if (lineDist > 2.5) {
                    bestBearing = SAILS.GetBearDegree(currentPathNodes.get(i).longitude, currentPathNodes.get(i).latitude, currentPathNodes.get(i + 1).longitude, currentPathNodes.get(i + 1).latitude);
                    break;
                }
            }
            locationManager.bestBearing = (float) bestBearing;
        } else {
            locationManager.bestBearing = Float.MAX_VALUE;
        }
    }

    /**
     * Builds the ordered floor transfers along path, then a destination entry. An entry is made
     * for each consecutive pair with different floor numbers when both nodes are in transfer
     * regions of subtype escalator, stair or elevator. The leaving node's subtype sets nodeType,
     * the floor numbers set UP or DOWN, and the arriving region's floor name becomes toFloorname.
     */
    private void updateSwitchFloorInfos(List<GeoNode> path, boolean force) {
        ArrayList<SwitchFloorInfo> new_switchFloorInfos = new ArrayList<>();
        int index = -1;
        // A null path leaves the current list untouched.
        if (path == null)
            return;


        LocationRegion lastElevatorRegion = null;
        SwitchFloorInfo lastElevatorInfo = null;
        for (GeoNode oldnode : path) {
            index++;
            if (index == path.size() - 1) {
                break;
            } else if( oldnode.floornumber != path.get(index + 1 ).floornumber ){
                if( oldnode.BelongsRegion != null &&
                        path.get(index + 1 ).BelongsRegion != null &&
                        oldnode.BelongsRegion.type != null &&
                        path.get(index + 1 ).BelongsRegion.type != null ) {
                    if( oldnode.BelongsRegion.type.equals("transfer") &&
                            path.get(index + 1 ).BelongsRegion.type.equals("transfer") &&
                            oldnode.BelongsRegion.subtype != null &&
                            path.get(index + 1 ).BelongsRegion.subtype != null &&
                            (oldnode.BelongsRegion.subtype.equals("escalator") ||
                                    oldnode.BelongsRegion.subtype.equals("stair") ||
                                    oldnode.BelongsRegion.subtype.equals("elevator")) &&
                            ( path.get(index + 1 ).BelongsRegion.subtype.equals("escalator") ||
                                    path.get(index + 1 ).BelongsRegion.subtype.equals("stair") ||
                                    path.get(index + 1 ).BelongsRegion.subtype.equals("elevator")) ){

                        String toFloorname = path.get(index + 1 ).BelongsRegion.getFloorName();
                        int type = path.get(index + 1 ).floornumber > oldnode.floornumber ? SwitchFloorInfo.UP : path.get(index + 1 ).floornumber < oldnode.floornumber ?
                                SwitchFloorInfo.DOWN : 0;
                        int nodeType = 0;
                        if( oldnode.BelongsRegion.subtype.equals("escalator") )
                            nodeType = SwitchFloorInfo.ESCALATOR;
                        else if( oldnode.BelongsRegion.subtype.equals("stair") )
                            nodeType = SwitchFloorInfo.STAIR;
                        else if( oldnode.BelongsRegion.subtype.equals("elevator") )
                            nodeType = SwitchFloorInfo.ELEVATOR;
                        SwitchFloorInfo info = new SwitchFloorInfo(oldnode, nodeType, type, toFloorname);
                        // Back-to-back elevator rides merge. When the previous pair was an
                        // elevator transfer whose goToList contains this region's self id, that
                        // earlier entry takes this toFloorname and moves to the end instead of a
                        // new entry being added. For example, hops F1 to F2 and then F2 to F3
                        // yield one entry whose toFloorname is the F3 region's floor.
                        if( lastElevatorRegion != null && lastElevatorRegion.subtype.equals(oldnode.BelongsRegion.subtype) ){
                            boolean needAdd = true;
                            for( int region : lastElevatorRegion.goToList ) {
                                if (region == oldnode.BelongsRegion.self) {
                                    lastElevatorInfo.toFloorname = info.toFloorname;
                                    new_switchFloorInfos.remove(lastElevatorInfo);
                                    new_switchFloorInfos.add(lastElevatorInfo);
                                    needAdd = false;
                                    break;
                                }
                            }
                            if( needAdd )
                                new_switchFloorInfos.add(info);
                        }
                        else
                            new_switchFloorInfos.add(info);
                        // Only elevator transfers skip the reset below, so a run continues only
                        // across consecutive elevator pairs, and lastElevatorInfo stays the first
                        // entry of that run.
                        if( oldnode.BelongsRegion.subtype.equals("elevator") ) {
                            if( lastElevatorRegion == null && lastElevatorInfo == null )
                                lastElevatorInfo = info;
                            lastElevatorRegion = oldnode.BelongsRegion;
                            continue;
                        }
                    }
                }
            }
            // any node that is not an elevator transfer ends the current elevator run
            lastElevatorRegion = null;
            lastElevatorInfo = null;
        }
        // A destination entry is always appended, named after the last node's region when it has
        // one.
        GeoNode target_node = path.get(path.size() - 1);
        SwitchFloorInfo info = new SwitchFloorInfo(target_node, SwitchFloorInfo.DESTINATION, SwitchFloorInfo.GO_TARGET, target_node.BelongsRegion == null ? "" : target_node.BelongsRegion.getName());
        new_switchFloorInfos.add(info);

        if (switchFloorInfos == null) {
            if (new_switchFloorInfos.isEmpty()) {
                return;
            }
        } else {
            // Unless force is set, only the first and last entries are compared, by reference, so
            // a changed middle transfer with the same ends keeps the old list.
            if (!force && new_switchFloorInfos.get(0).fromBelongsRegion == switchFloorInfos.get(0).fromBelongsRegion && new_switchFloorInfos.get(new_switchFloorInfos.size() - 1).fromBelongsRegion == switchFloorInfos.get(switchFloorInfos.size() - 1).fromBelongsRegion) {
                return;
            }
        }

        switchFloorInfos = new_switchFloorInfos;
    }
}
