/*
 * Plans a route from a start region to a target region through SAILS and keeps it current: a
 * background thread calls updateRoute about every 100 ms while routing is enabled. When the start
 * is MY_LOCATION, each pass follows the live position. It compares the position's offset from the
 * saved path with a lock range and replans only when it strays too far. When the start is fixed, a
 * route is planned once for each new request. Results are posted to the main looper, where the
 * path fields, floor-transfer infos, distances and the route overlay are rebuilt and listener
 * callbacks fire. simplifyPath, smoothPath, computeCircleIntersection and arcPoints turn corners
 * into arcs for display. Callers set the start and target before enableHandler and stop with
 * disableHandler.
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

import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.util.MercatorProjection;
import com.fenrovia.engine.overlay.ListOverlay;
import com.fenrovia.engine.overlay.PolygonalChain;
import com.fenrovia.engine.overlay.PolylineWithSmallArrow;
import com.fenrovia.engine.overlay.ScreenDensity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PurePathRoutingManager {
    /**
     * Size handed to every PolylineWithSmallArrow built for the route overlay.
     */
    private static final int ARROW_SIZE = 10;
    /**
     * Static starting value for customLockRange; each instance copies it when it is created, so
     * later changes only affect instances built afterwards.
     */
    static double defaultLockRange = 25;
    /**
     * Offsets above this value but within the lock range trigger the building-crossing check in
     * updateRoute instead of a full replan.
     */
    private static final int MIN_OFFSET = 3;
    private int arrowColor;
    Paint arrowPaint;
    /**
     * Latches after onArrived fires, so the arrival callback is posted once per route; setters,
     * enableHandler and disableHandler clear it.
     */
    boolean arriveTarget;
    /**
     * Full node list of the last applied route, written on the main thread. It is set to null by
     * setTargetRegion, disableHandler, and setStartRegion with any start other than MY_LOCATION.
     * While routeOnlyOnce is set, it keeps the first result until routingOnceRefresh.
     */
    List<SAILS.GeoNode> allPathNodes;
    /**
     * Smoothed copy of allPathNodes, rebuilt at each redraw with a 50 px cut.
     */
    List<SAILS.GeoNode> allPathRoundNodes;
    /**
     * Path handed back to route3DwithSavedRoutedPath on each live pass. It is only replaced when
     * pathRearranged is false, that is after a reset or a replan.
     */
    List<SAILS.GeoNode> savedRoutedPath = null;
    WeakReference<Context> contextRef;
    /**
     * Runs of points on the browsed floor from the last redraw; getCurrentFloorRoutingPathNodes
     * flattens them.
     */
    public List<List<GeoPoint>> currentFloorRoutingGeoPointList;
    Paint dashedPaint = new Paint();
    /**
     * Time of the last redraw in milliseconds; redraws closer together than 250 ms are skipped.
     */
    private long lastDrawTime;
    /**
     * These three, with lastBrowseFloorName and lastRouteMode, record the last fixed-start request
     * so isSameRequest can skip repeats.
     */
    LocationRegion lastStartRegion;
    LocationRegion lastTargetRegion;
    String lastBrowseFloorName = null;
    Drawable startMarkerDrawable;
    /**
     * When set, only the first successful result (or the first after routingOnceRefresh) is stored
     * in allPathNodes.
     */
    private boolean routeOnlyOnce;
    private boolean routedOnce;
    boolean routingSuccess;
    boolean routingEnabled;
    boolean pathVisible = true;
    /**
     * Smoothed route split into runs on the browsed floor; a new run begins when nodes from
     * another floor interrupt a non-empty run.
     */
    private ArrayList<List<GeoPoint>> routingPointsByFloor;
    public SAILS mSails;
    /**
     * Summed map distance from the path start to the chosen transfer node. It starts at -1 before
     * the first computation.
     */
    int transferDistance;
    /**
     * False means the next successful result is saved as savedRoutedPath; the main-thread handler
     * then sets it to true.
     */
    private boolean pathRearranged;
    private String currentBrowseFloorName;
    Drawable targetMarkerDrawable;
    private List<SAILS.GeoNode> originalPathList;
    Paint pathPaint = new Paint();
    Paint pathStrokePaint = new Paint();
    /**
     * Floor transfers along the route plus a final destination entry; updateSwitchFloorInfos
     * replaces it only when the route's first or last transfer region changes, or when forced.
     */
    List<SwitchFloorInfo> switchFloorInfos = null;
    PathRoutingManager.OnRoutingUpdateListener routingUpdateListener = null;

    // Path drawing
    ListOverlay routeOverlay = new ListOverlay();

    private int highlightColor;

    Paint highlightPaint = new Paint();

    int pathDistance;
    Context context;
    LocationRegion startRegion;
    LocationRegion targetRegion;

    double lockRangeInBuilding = 5.0;
    double lockRangeOutsideBuilding = 15.0;
    double customLockRange = defaultLockRange;

    /**
     * True when the last live pass returned totalTime below 6. It selects the
     * route3DwithSavedRoutedPath overload, the 12.0 lock range without GPS, and the status scan in
     * updateFloorStatus.
     */
    private boolean nearFloorChange;
    private long lastFloorChangeTime;
    /**
     * Holds route3D.totalTime from the last live pass; it stays at Integer.MAX_VALUE until the
     * first one.
     */
    private int floorRemainingDistance;
    /**
     * True while a routing thread exists; read and written under this object's lock by sleep and
     * routingTask.
     */
    boolean threadRunning = false;
    /**
     * Time of the last bearing update; updateBearing runs at most once per second.
     */
    long lastBearingTime = 0L;

    /**
     * Mode values for setRouteMode; they are stored as given in the static routeMode and in
     * PathRoutingManager.routeMode.
     */
    public static final int STAIR_FIRST = 9;
    public static final int SMART_MODE = 10;

    public static final int ESCALATOR_FIRST = 7;
    public static final int ELEVATOR_FIRST = 6;

    public static final int STAIR_ONLY = 1;
    public static final int ELEVATOR_ONLY = 3;

    public static final int ELEVATOR_AND_ESCALATOR = 4;
    public static final int ESCALATOR_AND_STAIR_FIRST = 8;

    public static final int NORMAL_ROUTING = 0;
    public static final int WHEEL = 5;
    public static final int ESCALATOR_ONLY = 2;
    /**
     * Static, so the route mode is shared by every instance.
     */
    static int routeMode = 0;
    /**
     * Sentinel start region compared by identity: passing this exact object to setStartRegion
     * makes updateRoute follow the live position.
     */
    public static LocationRegion MY_LOCATION = new LocationRegion();
    /**
     * When true, customLockRange replaces both the in-building and the outside-building lock
     * ranges.
     */
    public boolean isSetPathLockRange = false;

    /**
     * Registers itself as sails.purePathManager and reads the application context from SAILS, so
     * sails must already provide it. Field initializers, including lastRouteMode and the Paint
     * fields, run before this body.
     */
    public PurePathRoutingManager(SAILS sails) {
        this.lastFloorChangeTime = 0;
        this.transferDistance = -1;
        this.currentFloorRoutingGeoPointList = new ArrayList<>();
        this.contextRef = null;
        this.arrowPaint = new Paint();
        this.arriveTarget = false;
        this.routingSuccess = false;
        this.lastDrawTime = 0;
        this.allPathNodes = null;
        this.allPathRoundNodes = null;
        this.startMarkerDrawable = null;
        this.targetMarkerDrawable = null;
        this.startRegion = null;
        // Integer.MAX_VALUE marks that no live pass has reported a remaining time yet.
        this.floorRemainingDistance = Integer.MAX_VALUE;
        this.nearFloorChange = false;
        this.currentBrowseFloorName = null;
        this.pathRearranged = false;
        this.originalPathList = null;
        this.lastStartRegion = null;
        this.lastTargetRegion = null;
        // No real mode compares equal to this, so the first fixed-start pass is never treated as a
        // repeat.
        this.lastRouteMode = Integer.MAX_VALUE;
        this.routedOnce = false;
        this.routingPointsByFloor = new ArrayList<>();
        this.mSails = sails;
        sails.purePathManager = this;
        this.contextRef = new WeakReference<>(sails.getAppContext());
        this.context = this.mSails.getAppContext();
        // initPaints must run first: it replaces the arrowPaint created above with a copy of the
        // configured pathPaint.
        initPaints();
        initStrokePaint();
    }

    /**
     * Plain Euclidean distance; smoothPath and arcPoints use it on zoom-22 pixel coordinates.
     */
    private double distance(double x1, double y1, double x2, double y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return Math.sqrt((dx * dx) + (dy * dy));
    }

    /**
     * Expects a non-empty list; smoothPath only calls it with two or more nodes. For each
     * same-floor step it keeps the earlier node when the heading is unset, the step is the last
     * one, the next step changes floor, or the turn is sharper than acos(0.993) ≈ 6.8°. Both nodes
     * around each floor change are added. Example: four collinear nodes A, B, C, D give A (heading
     * unset), skip B (cos 1), C (last step), then D, so the result is A, C, D.
     */
    private List<SAILS.GeoNode> simplifyPath(List<SAILS.GeoNode> list) {
        ArrayList arrayList = new ArrayList();
        SAILS.GeoNode geoNode = list.get(0);
        double heading = Double.MAX_VALUE;
        for (int i = 1; i < list.size(); i++) {
            SAILS.GeoNode geoNode2 = list.get(i);
            // The floor change resets the heading, so the first same-floor step afterwards always
            // keeps its starting node.
            if (geoNode.floornumber != geoNode2.floornumber) {
                arrayList.add(geoNode);
                arrayList.add(geoNode2);
                heading = Double.MAX_VALUE;
            } else {
                // Heading in radians computed straight from latitude and longitude deltas, with no
                // projection.
                double segmentHeading = Math.atan2(geoNode2.latitude - geoNode.latitude, geoNode2.longitude - geoNode.longitude);
                if (i + 1 == list.size() || geoNode2.floornumber != list.get(i == list.size() ? i : i + 1).floornumber || heading == Double.MAX_VALUE || Math.cos(heading - segmentHeading) < 0.993d) {
                    arrayList.add(geoNode);
                    heading = segmentHeading;
                }
            }
            geoNode = geoNode2;
        }
        // The last node is always appended, because the loop only adds the earlier node of each
        // step.
        arrayList.add(list.get(list.size() - 1));
        return arrayList;
    }

    /**
     * Runs on the routing thread. It plans (or replans) here, then posts the result to the main
     * looper, where the path fields and overlay are updated. Failures post onRouteFail.
     */
    private void updateRoute() {
        SAILS.RoutingInfo route3D;
        // Identity check against the sentinel: only MY_LOCATION selects live tracking.
        if (this.startRegion == MY_LOCATION) {
            final LocationRegion target = this.targetRegion;
            // Arrival needs both the live position inside the target region and the same floor
            // number; being inside the region on another floor does not count.
            if (target != null && target.isInRegion(this.mSails.getProcessLongitude(), this.mSails.getProcessLatitude()) && this.targetRegion.getFloorNumber() == this.mSails.getFloorNumber()) {
                if (!this.arriveTarget) {
                    if (this.routingUpdateListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                PurePathRoutingManager.this.routingUpdateListener.onArrived(target);
                            }
                        });
                    }
                    // disableHandler clears arriveTarget and stops the loop. That is why
                    // arriveTarget is set to true only after this call; swapping the two lines
                    // would leave it false.
                    disableHandler();
                    this.arriveTarget = true;
                }
                return;
            }
            // With no fix inside this building and GPS off, the pass ends without planning or
            // reporting a failure.
            if (!this.mSails.isInThisBuilding() && !this.mSails.isUseGPS()) {
                return;
            }
            if (!this.mSails.isLocationFix()) {
                return;
            }
            // Must precede the elevator check below, because it may write
            // locationManager.floorStatus based on the current path.
            updateFloorStatus();
            // While GPS is in use, replanning pauses during an elevator ride unless
            // checkMode(SAILS.MODE_SIMULATION) holds.
            if (this.mSails.isUseGPS() && !this.mSails.checkMode(SAILS.MODE_SIMULATION)) {
                SAILSLocationManager.SwitchFloorStatus floorStatus = this.mSails.locationManager.floorStatus;
                if (floorStatus == SAILSLocationManager.SwitchFloorStatus.ON_ELEVATOR_DOWN || floorStatus == SAILSLocationManager.SwitchFloorStatus.ON_ELEVATOR_UP) {
                    return;
                }
            }
            //Decide whether to replan the path.
            if (this.nearFloorChange) {
                // Near a floor change the planner also receives the full current path.
                // nearFloorChange here still holds the value from the previous pass.
                route3D = this.mSails.route3DwithSavedRoutedPath(this.savedRoutedPath, this.allPathNodes, this.targetRegion);
            } else {
                route3D = this.mSails.route3DwithSavedRoutedPath(this.savedRoutedPath, this.targetRegion);
            }
            // Recomputed from this pass's result before any replan, so a replan below does not
            // change it.
            this.nearFloorChange = route3D.totalTime < 6;
            // Lock range choice, for example: 5.0 inside a building, 15.0 when getInBuildingName
            // returns null, customLockRange (25 by default) when isSetPathLockRange is set. Near a
            // floor change without GPS, 12.0 overrides all three.
            double baseLockRange = this.lockRangeInBuilding;
            if (this.isSetPathLockRange) {
                baseLockRange = this.customLockRange;
            } else if (this.mSails.getInBuildingName(this.mSails.getProcessLongitude(), this.mSails.getProcessLatitude()) == null) {
                baseLockRange = this.lockRangeOutsideBuilding;
            }
            double lockRange = this.nearFloorChange && !this.mSails.isUseGPS() ? 12.0 : baseLockRange;
            int offset = route3D.offset;
            // Example: inside a building with offset 8, 8 > 5, so a full replan runs. With offset
            // 4, 4 ≤ 5 and 4 > 3, so the building-crossing check below runs instead.
            if (offset > lockRange) {
                // Replans from the live position to the target. Clearing pathRearranged makes the
                // new result become savedRoutedPath on the main thread.
                route3D = this.mSails.route3D(this.targetRegion);
                this.pathRearranged = false;
                if (this.routingUpdateListener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            PurePathRoutingManager.this.routingUpdateListener.onPathRearranged();
                        }
                    });
                }
            } else if (!this.nearFloorChange && offset > MIN_OFFSET) {
                // Uses the path's second node as the next step and replans when, without GPS, that
                // node lies in a different building from the current position.
                SAILS.GeoNode geoNode = route3D.getPathNodes().get(1);
                if (geoNode != null && !this.mSails.isUseGPS() && this.mSails.getInBuildingName(this.mSails.getProcessLongitude(), this.mSails.getProcessLatitude()) != this.mSails.getInBuildingName(geoNode.longitude, geoNode.latitude)) {
                    route3D = this.mSails.route3D(this.targetRegion);
                    this.pathRearranged = false;
                    if (this.routingUpdateListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                PurePathRoutingManager.this.routingUpdateListener.onPathRearranged();
                            }
                        });
                    }
                }
            }
            // Takes the totalTime of whichever result survived, the replanned one included.
            this.floorRemainingDistance = route3D.totalTime;
        } else {
            // Fixed start: the route is planned again only when the mode, start, target or browsed
            // floor has changed since the last planned pass.
            if (isSameRequest()) {
                return;
            }
            route3D = this.mSails.route3D(this.startRegion, this.targetRegion);
        }
        // Uses allPathNodes from the previous result, because the new one is only applied later on
        // the main thread.
        updateBearing(this.allPathNodes);
        if (route3D.success) {
            // Effectively final copy so the posted Runnable can capture the result that is kept.
            final SAILS.RoutingInfo routingInfo = route3D;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PurePathRoutingManager.this.pathDistance = routingInfo.getDistance();
                    List<SAILS.GeoNode> pathNodes = routingInfo.getPathNodes();
                    if (pathNodes != null) {
                        if (pathNodes.size() > 0) {
                            PurePathRoutingManager.this.mSails.setTargetPosition(pathNodes.get(0).longitude, pathNodes.get(0).latitude);
                        }
                        // After this call, switchFloorInfos holds at least the end-of-path entry,
                        // so get(nearestSwitchFloorInfoIndex) below always finds an element.
                        PurePathRoutingManager.updateSwitchFloorInfos(PurePathRoutingManager.this, pathNodes, false);
                        // Replaces allPathNodes unless routing-only-once is on and a route was
                        // already stored; routingOnceRefresh clears routedOnce to allow one more
                        // update.
                        if (!PurePathRoutingManager.isRoutingOnlyOnce(PurePathRoutingManager.this) || !PurePathRoutingManager.isRoutedOnce(PurePathRoutingManager.this)) {
                            PurePathRoutingManager.this.allPathNodes = pathNodes;
                            PurePathRoutingManager.setRoutedOnce(PurePathRoutingManager.this, true);
                        }
                        // Only the first result after a reset or a replan is saved for later
                        // offset comparisons.
                        if (!PurePathRoutingManager.isPathRearranged(PurePathRoutingManager.this)) {
                            PurePathRoutingManager.this.savedRoutedPath = pathNodes;
                            PurePathRoutingManager.setPathRearranged(PurePathRoutingManager.this, true);
                        }
                        // onRouteSuccess fires once per run of successes; routingSuccess is
                        // cleared on failure, by the setters, and by enableHandler and
                        // disableHandler.
                        if (!PurePathRoutingManager.this.routingSuccess) {
                            if (PurePathRoutingManager.this.routingUpdateListener != null) {
                                PurePathRoutingManager.this.routingUpdateListener.onRouteSuccess();
                            }
                            PurePathRoutingManager.this.routingSuccess = true;
                        }

                        // Everything below works on allPathNodes, not on the fresh result, so with
                        // routing-only-once it keeps using the first stored route.
                        if (PurePathRoutingManager.this.allPathNodes != null) {
                            PurePathRoutingManager.this.mSails.setPathRoutingNodeList(PurePathRoutingManager.this.allPathNodes);
                            if (PurePathRoutingManager.this.mSails.isLocationFix()) {
                                // Picks the switch info nearest the live position among those
                                // starting on the current floor. When none matches, index 0 is
                                // kept. Example: entries on floors 2, 3, 2 at distances 30 and 10
                                // for the floor-2 ones give index 2.
                                double distance = Double.MAX_VALUE;
                                int nearestSwitchFloorInfoIndex = 0;
                                int index = 0;
                                for (SwitchFloorInfo switchFloorInfo : PurePathRoutingManager.this.switchFloorInfos) {
                                    if (PurePathRoutingManager.this.mSails.getFloor().equals(switchFloorInfo.fromFloorname)) {
                                        double mapDistanceByLngLat = PurePathRoutingManager.this.mSails.getMapDistanceByLngLat(PurePathRoutingManager.this.mSails.getLongitude(), PurePathRoutingManager.this.mSails.getLatitude(), switchFloorInfo.lon, switchFloorInfo.lat);
                                        if (mapDistanceByLngLat < distance) {
                                            distance = mapDistanceByLngLat;
                                            nearestSwitchFloorInfoIndex = index;
                                        }
                                    }
                                    index++;
                                }
                                PathRoutingManager.OnRoutingUpdateListener onRoutingUpdateListener = PurePathRoutingManager.this.routingUpdateListener;
                                if (onRoutingUpdateListener != null) {
                                    onRoutingUpdateListener.onSwitchFloorInfoRefresh(PurePathRoutingManager.this.switchFloorInfos, nearestSwitchFloorInfoIndex);
                                }
                                // Walks the path from its start, summing segment lengths until it
                                // reaches a node whose region is the chosen info's from-region
                                // (compared by identity). Example: A, B, C with C in that region
                                // gives AB + BC. If no node matches, the loop ends at the last
                                // node and the whole path length is used.
                                if (PurePathRoutingManager.this.allPathNodes.size() >= 2) {
                                    PurePathRoutingManager.this.transferDistance = 0;
                                    int nodeIndex = 0;
                                    double distanceToTransfer = 0.0;
                                    for (SAILS.GeoNode geoNode : PurePathRoutingManager.this.allPathNodes) {
                                        if (geoNode.BelongsRegion == PurePathRoutingManager.this.switchFloorInfos.get(nearestSwitchFloorInfoIndex).fromBelongsRegion) {
                                            break;
                                        }
                                        nodeIndex++;
                                        if (nodeIndex >= PurePathRoutingManager.this.allPathNodes.size()) {
                                            break;
                                        }
                                        distanceToTransfer += PurePathRoutingManager.this.mSails.getMapDistanceByLngLat(geoNode.longitude, geoNode.latitude, PurePathRoutingManager.this.allPathNodes.get(nodeIndex).longitude, PurePathRoutingManager.this.allPathNodes.get(nodeIndex).latitude);
                                    }
                                    // Rounded through float to a whole number.
                                    PurePathRoutingManager.this.transferDistance = Math.round((float) distanceToTransfer);
                                } else {
                                    PurePathRoutingManager.this.transferDistance = 0;
                                }
                                PathRoutingManager.OnRoutingUpdateListener onRoutingUpdateListener2 = PurePathRoutingManager.this.routingUpdateListener;
                                if (onRoutingUpdateListener2 != null) {
                                    onRoutingUpdateListener2.onReachNearestTransferDistanceRefresh(PurePathRoutingManager.this.transferDistance, PurePathRoutingManager.this.switchFloorInfos.get(nearestSwitchFloorInfoIndex).nodeType);
                                }
                            } else {
                                // Without a location fix, -1 tells the listener that no transfer
                                // is nearest.
                                PathRoutingManager.OnRoutingUpdateListener onRoutingUpdateListener3 = PurePathRoutingManager.this.routingUpdateListener;
                                if (onRoutingUpdateListener3 != null) {
                                    onRoutingUpdateListener3.onSwitchFloorInfoRefresh(PurePathRoutingManager.this.switchFloorInfos, -1);
                                }
                            }
                            // The callbacks above still fire on every result; only the path
                            // rebuild and redraw below are limited to one per 250 ms.
                            if (System.currentTimeMillis() - PurePathRoutingManager.getLastDrawTime(PurePathRoutingManager.this) < 250) {
                                return;
                            }
                            PurePathRoutingManager.setLastDrawTime(PurePathRoutingManager.this, System.currentTimeMillis());
                            // previousNodes is smoothed and stored as originalPathList only when
                            // it has at least two nodes; otherwise the list below stays empty.
                            List previousPath = new ArrayList();
                            if (routingInfo.previousNodes != null && routingInfo.previousNodes.size() > 1) {
                                previousPath = PurePathRoutingManager.smoothPath(PurePathRoutingManager.this, routingInfo.previousNodes, 50.0d);
                                PurePathRoutingManager.setOriginalPathList(PurePathRoutingManager.this, previousPath);
                            }
                            // Splits the smoothed previous path into runs on the browsed floor.
                            // Nodes with out-of-range coordinates or a null floor name are
                            // ignored, and other-floor nodes close a run only if it has points.
                            // Example: floors F, F, G, G, F with F browsed give [F1, F2] and [F5].
                            // With no browsed floor set, a single empty run remains.
                            ArrayList previousRuns = new ArrayList();
                            previousRuns.add(new ArrayList());
                            int previousRunEmpty = 1;
                            int previousRunIndex = 0;
                            for (SAILS.GeoNode geoNode2 : (List<SAILS.GeoNode>) previousPath) {
                                if (Math.abs(geoNode2.latitude) <= 90.0d && Math.abs(geoNode2.longitude) <= 180.0d) {
                                    if (PurePathRoutingManager.getCurrentBrowseFloorName(PurePathRoutingManager.this) != null) {
                                        if (geoNode2.floorname == null) {
                                            continue;
                                        } else if (geoNode2.floorname.equals(PurePathRoutingManager.getCurrentBrowseFloorName(PurePathRoutingManager.this))) {
                                            ((List) previousRuns.get(previousRunIndex)).add(new GeoPoint(geoNode2.latitude, geoNode2.longitude));
                                            previousRunEmpty = 0;
                                        } else if (previousRunEmpty == 0) {
                                            previousRunIndex++;
                                            previousRuns.add(new ArrayList());
                                            previousRunEmpty = 1;
                                        }
                                    }
                                }
                            }
                            // One arrow polyline per run, including an empty trailing run.
                            ArrayList arrowLines = new ArrayList();
                            Iterator it = previousRuns.iterator();
                            while (it.hasNext()) {
                                List list = (List) it.next();
                                PolylineWithSmallArrow polylineWithSmallArrow = new PolylineWithSmallArrow(new PolygonalChain(null), PurePathRoutingManager.this.arrowPaint, ARROW_SIZE, PurePathRoutingManager.getArrowColor(PurePathRoutingManager.this));
                                polylineWithSmallArrow.setPolygonalChain(new PolygonalChain(list));
                                arrowLines.add(polylineWithSmallArrow);
                            }
                            List pathNodesCopy = new ArrayList(PurePathRoutingManager.this.allPathNodes);
                            SAILS.GeoNode currentNode = new SAILS.GeoNode(PurePathRoutingManager.this.mSails.getLongitude(), PurePathRoutingManager.this.mSails.getLatitude());
                            currentNode.floornumber = PurePathRoutingManager.this.mSails.getFloorNumber();
                            currentNode.floorname = PurePathRoutingManager.this.mSails.getFloor();
                            currentNode.floorDesc = PurePathRoutingManager.this.mSails.getFloor();
                            pathNodesCopy.get(0);
                            // A fresh list replaces the old one, starting with one empty run.
                            PurePathRoutingManager.setRoutingPointsByFloor(PurePathRoutingManager.this, new ArrayList());
                            List firstRun = new ArrayList();
                            PurePathRoutingManager.getRoutingPointsByFloor(PurePathRoutingManager.this).add(firstRun);
                            PurePathRoutingManager.this.currentFloorRoutingGeoPointList.clear();
                            // Smoothed with a 50 px maximum corner cut; the runs below come from
                            // this smoothed list, not from allPathNodes.
                            PurePathRoutingManager.this.allPathRoundNodes = PurePathRoutingManager.smoothPath(PurePathRoutingManager.this, PurePathRoutingManager.this.allPathNodes, 50.0d);
                            int runIndex = 0;
                            int runEmpty = 1;
                            // Same run splitting as for the previous path, with the
                            // coordinate-range and browsed-floor checks joined into one condition.
                            for (SAILS.GeoNode geoNode6 : PurePathRoutingManager.this.allPathRoundNodes) {
                                if (Math.abs(geoNode6.latitude) <= 90.0d && Math.abs(geoNode6.longitude) <= 180.0d && PurePathRoutingManager.getCurrentBrowseFloorName(PurePathRoutingManager.this) != null) {
                                    if (geoNode6.floorname == null) {
                                        continue;
                                    }
                                    if (geoNode6.floorname.equals(PurePathRoutingManager.getCurrentBrowseFloorName(PurePathRoutingManager.this))) {
                                        ((List) PurePathRoutingManager.getRoutingPointsByFloor(PurePathRoutingManager.this).get(runIndex)).add(new GeoPoint(geoNode6.latitude, geoNode6.longitude));
                                        runEmpty = 0;
                                    } else if (runEmpty == 0) {
                                        runIndex++;
                                        PurePathRoutingManager.getRoutingPointsByFloor(PurePathRoutingManager.this).add(new ArrayList());
                                        runEmpty = 1;
                                    }
                                }
                            }
                            // Sent before the comparison below, so the total distance is reported
                            // even when the drawing is left unchanged.
                            PathRoutingManager.OnRoutingUpdateListener onRoutingUpdateListener4 = PurePathRoutingManager.this.routingUpdateListener;
                            if (onRoutingUpdateListener4 != null) {
                                onRoutingUpdateListener4.onTotalDistanceRefresh(PurePathRoutingManager.this.pathDistance);
                            }

                            // Skip redrawing when the per-floor points equal the drawn ones
                            compare:
                            {
                                // Leaving the labelled block with break jumps to the redraw;
                                // reaching the return means the point-by-point comparison found no
                                // difference.
                                if (routingPointsByFloor.size() == currentFloorRoutingGeoPointList.size()) {
                                    int floorIndex = 0;
                                    for (List<GeoPoint> floorPoints : routingPointsByFloor) {
                                        if (floorPoints.size() == currentFloorRoutingGeoPointList.get(floorIndex).size()) {
                                            int pointIndex = 0;
                                            for (GeoPoint geoPoint : floorPoints) {
                                                if (geoPoint.latitude != currentFloorRoutingGeoPointList.get(floorIndex).get(pointIndex).latitude || geoPoint.longitude != currentFloorRoutingGeoPointList.get(floorIndex).get(pointIndex).longitude) {
                                                    break compare;
                                                }
                                                pointIndex++;
                                            }
                                        }
                                        floorIndex++;
                                    }
                                    return;
                                }
                            }
                            // The overlay holds only the arrow polylines built from the
                            // previous-path runs.
                            routeOverlay.getOverlayItems().clear();
                            routeOverlay.getOverlayItems().addAll(arrowLines);
                            // The per-floor runs become the new currentFloorRoutingGeoPointList,
                            // which was cleared earlier in this Runnable.
                            for (List list2 : routingPointsByFloor) {
                                new PolygonalChain(list2);
                                currentFloorRoutingGeoPointList.add(list2);
                            }
                            if (PurePathRoutingManager.this.routingUpdateListener != null) {
                                // Posted with a 10 ms delay, so it runs after the current
                                // main-thread message has finished.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        PurePathRoutingManager.this.routingUpdateListener.onPathDrawFinish();
                                    }
                                }, 10);
                            }
                        }
                    }
                }
            });
        } else {
            // Cleared at once so the next success fires onRouteSuccess again.
            this.routingSuccess = false;
            if (this.routingUpdateListener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PurePathRoutingManager.this.routingUpdateListener.onRouteFail();
                    }
                });
            }
        }
    }

    /**
     * Needs a path and an active floor. It treats the first floor change along allPathNodes as the
     * transfer ahead and, near a floor change, mirrors it in locationManager.floorStatus.
     */
    private void updateFloorStatus() {
        if (this.allPathNodes == null || this.mSails.locationManager.activeFloor == null) {
            return;
        }
        // lastFloorChangeTime is refreshed on every near-floor-change pass, so the 2000 ms reset
        // below counts from the last such pass.
        if (this.nearFloorChange) {
            this.lastFloorChangeTime = System.currentTimeMillis();

            // The path's first node stands for the floor the user is on.
            int currentFloorNumber = this.allPathNodes.get(0).floornumber;
            LocationRegion transferRegion = null;
            SAILSLocationManager.SwitchFloorStatus floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.NO_FLOOR_CHANGE;
            // The region seen most recently before the first node on another floor decides the
            // transfer type. The scan stops at that first floor change if a region with a subtype
            // is known by then.
            for (SAILS.GeoNode geoNode : this.allPathNodes) {
                if (geoNode.BelongsRegion != null) {
                    transferRegion = geoNode.BelongsRegion;
                }
                if (currentFloorNumber != geoNode.floornumber && transferRegion != null && transferRegion.subtype != null) {
                    if (transferRegion.subtype.contains("stair")) {
                        if (geoNode.floornumber > currentFloorNumber) {
                            floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.ON_STAIR_UP;
                        } else if (geoNode.floornumber < currentFloorNumber) {
                            floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.ON_STAIR_DOWN;
                        }
                    } else if (transferRegion.subtype.contains("escalator")) {
                        if (geoNode.floornumber > currentFloorNumber) {
                            floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.ON_ESCALATOR_UP;
                        } else if (geoNode.floornumber < currentFloorNumber) {
                            floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.ON_ESCALATOR_DOWN;
                        }
                    } else if (transferRegion.subtype.contains("elevator")) {
                        // Set only when an elevator transfer is ahead; it is put back to
                        // BeaconFloorMatcher.defaultRssi by the timed reset below.
                        BeaconFloorMatcher.rssiFloorLimit = -100;
                        if (geoNode.floornumber > currentFloorNumber) {
                            floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.ON_ELEVATOR_UP;
                        } else if (geoNode.floornumber < currentFloorNumber) {
                            floorStatusTemp = SAILSLocationManager.SwitchFloorStatus.ON_ELEVATOR_DOWN;
                        }
                    }
                    if (floorStatusTemp != this.mSails.locationManager.floorStatus) {
                        String.format("status:%s", floorStatusTemp.toString());
                        this.mSails.locationManager.floorStatus = floorStatusTemp;
                    }
                    // Only the first floor change on the path is examined.
                    break;
                }
            }
            // During an elevator ride, when the active floor differs from the path's first floor,
            // the leading nodes are relabelled with the active floor. Relabelling stops at the
            // first node on another floor. Example: path floors 1, 1, 3 with active floor 2 become
            // 2, 2, 3.
            if (currentFloorNumber != this.mSails.locationManager.activeFloor.sortOrder) {
                if (floorStatusTemp == SAILSLocationManager.SwitchFloorStatus.ON_ELEVATOR_UP || floorStatusTemp == SAILSLocationManager.SwitchFloorStatus.ON_ELEVATOR_DOWN) {
                    new ArrayList();
                    for (SAILS.GeoNode geoNode2 : this.allPathNodes) {
                        if (currentFloorNumber == geoNode2.floornumber) {
                            geoNode2.floornumber = this.mSails.locationManager.activeFloor.sortOrder;
                            geoNode2.floorDesc = this.mSails.locationManager.activeFloor.mapType;
                            geoNode2.floorname = this.mSails.locationManager.activeFloor.folderName;
                        } else {
                            return;
                        }
                    }
                }
            }
        } else if (this.mSails.locationManager.floorStatus != SAILSLocationManager.SwitchFloorStatus.NO_FLOOR_CHANGE && System.currentTimeMillis() - this.lastFloorChangeTime > 2000) {
            // More than 2000 ms after the last near-floor-change pass, the floor status returns to
            // NO_FLOOR_CHANGE and the RSSI limit to its default.
            BeaconFloorMatcher.rssiFloorLimit = BeaconFloorMatcher.defaultRssi;
            SAILSLocationManager.SwitchFloorStatus switchFloorStatus3 = SAILSLocationManager.SwitchFloorStatus.NO_FLOOR_CHANGE;
            this.mSails.locationManager.floorStatus = switchFloorStatus3;
            String.format("status:%s", switchFloorStatus3.toString());
        }
    }

    /**
     * Static accessors take the instance explicitly; the main-thread Runnable in updateRoute reads
     * and writes state through them.
     */
    public static long getLastDrawTime(PurePathRoutingManager purePathRoutingManager) {
        return purePathRoutingManager.lastDrawTime;
    }

    public static String getCurrentBrowseFloorName(PurePathRoutingManager purePathRoutingManager) {
        return purePathRoutingManager.currentBrowseFloorName;
    }

    public static int getArrowColor(PurePathRoutingManager purePathRoutingManager) {
        return purePathRoutingManager.arrowColor;
    }

    public static ArrayList getRoutingPointsByFloor(PurePathRoutingManager purePathRoutingManager) {
        return purePathRoutingManager.routingPointsByFloor;
    }

    /**
     * RouteCost.strictMode is static, so the flag applies to every planner that reads it, not only
     * to this instance. It returns this for chaining.
     */
    public PurePathRoutingManager avoidUpDownFloor(boolean avoid) {
        RouteCost.strictMode = avoid;
        return this;
    }

    /**
     * Clearing routingEnabled makes routingTask exit at its next check. The route, its overlay and
     * the SAILS target and path list are cleared as well.
     */
    public void disableHandler() {
        this.routingEnabled = false;
        this.routingSuccess = false;
        this.arriveTarget = false;
        this.pathDistance = 0;
        this.startRegion = null;
        this.mSails.setTargetPosition(0.0d, 0.0d);
        this.targetRegion = null;
        this.allPathNodes = null;
        this.routeOverlay.getOverlayItems().clear();
        this.mSails.setPathRoutingNodeList(null);
    }

    /**
     * Forgetting the last request means the next fixed-start pass always plans. Toast.makeText
     * needs a thread with a Looper, so this is called from the UI thread.
     */
    public boolean enableHandler() {
        this.lastRouteMode = Integer.MAX_VALUE;
        this.lastStartRegion = null;
        this.lastTargetRegion = null;
        this.routedOnce = false;
        this.pathRearranged = false;
        // The target is checked before the start, so with neither set only the target message is
        // shown.
        if (this.targetRegion == null) {
            Toast.makeText(this.context, "Unset Target Point", Toast.LENGTH_SHORT).show();
            return false;
        } else if (this.startRegion == null) {
            Toast.makeText(this.context, "Unset Start Point", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            this.routingSuccess = false;
            this.arriveTarget = false;
            // Starts the routing thread with a 200 ms initial delay; the routing state was reset
            // above, before it runs.
            sleep(200L);
            return true;
        }
    }

    public List<SAILS.GeoNode> getCurrentAllPathNodes() {
        return this.allPathNodes;
    }

    public List<SAILS.GeoNode> getCurrentAllPathRoundNodes() {
        return this.allPathRoundNodes;
    }

    /**
     * In live mode this is route3D.totalTime from the last pass, not a distance computed here.
     */
    public int getCurrentFloorRemainingDistance() {
        return this.floorRemainingDistance;
    }

    /**
     * Joins all runs into one new list, so the break between runs is not kept.
     */
    public List<GeoPoint> getCurrentFloorRoutingPathNodes() {
        List<GeoPoint> arrayList = new ArrayList<>();
        for (List<GeoPoint> list : this.currentFloorRoutingGeoPointList) {
            for (GeoPoint geoPoint : list) {
                arrayList.add(geoPoint);
            }
        }
        return arrayList;
    }

    public List<SAILS.GeoNode> getOriginalPathList() {
        return this.originalPathList;
    }

    public int getPathDistance() {
        return this.pathDistance;
    }

    public Paint getPathPaint() {
        return this.pathPaint;
    }

    public Paint getPathStrokePaint() {
        return this.pathStrokePaint;
    }

    public int getRouteMode() {
        return routeMode;
    }

    public LocationRegion getStartRegion() {
        return this.startRegion;
    }

    public LocationRegion getTargetRegion() {
        return this.targetRegion;
    }

    public boolean isArriveTarget() {
        return this.arriveTarget;
    }

    public boolean isRoutingEnable() {
        return this.routingEnabled;
    }

    public boolean isRoutingSuccess() {
        return this.routingSuccess;
    }

    /**
     * Stores the flag as given in the static RouteCost.avoidCross, shared by all routing, and
     * returns this for chaining.
     */
    public PurePathRoutingManager locationRegionCrossable(boolean crossable) {
        RouteCost.avoidCross = crossable;
        return this;
    }

    /**
     * Lets the next successful result replace allPathNodes once more while routing-only-once is
     * set.
     */
    public void routingOnceRefresh() {
        this.routedOnce = false;
    }

    public PurePathRoutingManager routingOnlyOnce(boolean routingOnlyOnce) {
        this.routeOnlyOnce = routingOnlyOnce;
        return this;
    }

    /**
     * Chooses which floor's nodes become drawable runs. For a fixed start it also counts as a new
     * request in isSameRequest.
     */
    public void setCurrentBrowseFloorName(String floorName) {
        this.currentBrowseFloorName = floorName;
    }

    public void setOnRoutingUpdateListener(PathRoutingManager.OnRoutingUpdateListener onRoutingUpdateListener) {
        this.routingUpdateListener = onRoutingUpdateListener;
    }

    /**
     * The route cache is cleared only when the mode really changes. Both static mode fields are
     * updated every time.
     */
    public void setRouteMode(int mode) {
        if (routeMode != mode) {
            this.mSails.clearRouteCache();
        }
        PathRoutingManager.routeMode = mode;
        routeMode = mode;
    }

    public void setStartMakerDrawable(Drawable drawable) {
        this.startMarkerDrawable = drawable;
    }

    /**
     * Identity check: passing the same object again resets nothing.
     */
    public void setStartRegion(LocationRegion locationRegion) {
        if (this.startRegion == locationRegion) {
            return;
        }
        this.startRegion = locationRegion;
        this.pathRearranged = false;
        this.savedRoutedPath = null;
        // Switching to live tracking keeps the current path, which updateFloorStatus and the
        // near-floor-change overload still use. Any other start clears it.
        if (locationRegion != MY_LOCATION) {
            this.allPathNodes = null;
        }
        this.routingSuccess = false;
        this.arriveTarget = false;
        this.pathDistance = 0;
        this.nearFloorChange = false;
    }

    public void setTargetMakerDrawable(Drawable drawable) {
        this.targetMarkerDrawable = drawable;
    }

    /**
     * Any new target clears the path and every progress flag, so the next result is saved afresh.
     */
    public void setTargetRegion(LocationRegion locationRegion) {
        if (this.targetRegion == locationRegion) {
            return;
        }
        this.targetRegion = locationRegion;
        this.pathRearranged = false;
        this.savedRoutedPath = null;
        this.allPathNodes = null;
        this.routingSuccess = false;
        this.arriveTarget = false;
        this.pathDistance = 0;
        this.nearFloorChange = false;
    }

    /**
     * Starts one routing thread after delayMs ms. It does nothing while routing is enabled. While a
     * thread is still running, that thread's loop carries on instead.
     */
    public synchronized void sleep(long delayMs) {
        if (this.routingEnabled) {
            return;
        }
        this.routingEnabled = true;
        if (this.threadRunning) {
            return;
        }
        this.threadRunning = true;
        // Read by the new thread for its first sleep, before it enters the polling loop.
        this.sleepInterval = delayMs;
        new Thread(this.routingTask).start();
    }

    public static long setLastDrawTime(PurePathRoutingManager purePathRoutingManager, long j) {
        purePathRoutingManager.lastDrawTime = j;
        return j;
    }

    public static boolean isRoutedOnce(PurePathRoutingManager purePathRoutingManager) {
        return purePathRoutingManager.routedOnce;
    }

    public static boolean isPathRearranged(PurePathRoutingManager purePathRoutingManager) {
        return purePathRoutingManager.pathRearranged;
    }

    /**
     * Returns false and records the request whenever anything differs; it returns true only for an
     * exact repeat. Regions and mode are compared by identity, floor names by value, with two
     * nulls counted as equal.
     */
    private boolean isSameRequest() {
        boolean sameFloorName = this.currentBrowseFloorName == null ? this.lastBrowseFloorName == null : this.currentBrowseFloorName.equals(this.lastBrowseFloorName);
        if (routeMode != this.lastRouteMode || this.startRegion != this.lastStartRegion || this.lastTargetRegion != this.targetRegion || !sameFloorName) {
            this.lastRouteMode = routeMode;
            this.lastStartRegion = this.startRegion;
            this.lastTargetRegion = this.targetRegion;
            this.lastBrowseFloorName = this.currentBrowseFloorName;
        } else {
            return true;
        }
        return false;
    }

    /**
     * setAlpha comes after setColor because setColor also sets the alpha channel; the reverse
     * order would lose the 200. The stroke is 5 density units wider than pathPaint.
     */
    public void initStrokePaint() {
        this.pathStrokePaint.setColor(16777215);
        this.pathStrokePaint.setStyle(Paint.Style.STROKE);
        this.pathStrokePaint.setAlpha(200);
        this.pathStrokePaint.setStrokeWidth(ScreenDensity.density * 13.0f);
        this.pathStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.pathStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.pathStrokePaint.setFilterBitmap(true);
        this.pathStrokePaint.setAntiAlias(true);
    }

    public static ArrayList setRoutingPointsByFloor(PurePathRoutingManager purePathRoutingManager, ArrayList arrayList) {
        purePathRoutingManager.routingPointsByFloor = arrayList;
        return arrayList;
    }

    public static boolean isRoutingOnlyOnce(PurePathRoutingManager purePathRoutingManager) {
        return purePathRoutingManager.routeOnlyOnce;
    }

    public static List setOriginalPathList(PurePathRoutingManager purePathRoutingManager, List list) {
        purePathRoutingManager.originalPathList = list;
        return list;
    }

    public static boolean setPathRearranged(PurePathRoutingManager purePathRoutingManager, boolean z) {
        purePathRoutingManager.pathRearranged = z;
        return z;
    }

    /**
     * Static bridge to the private overload, used by the main-thread Runnable.
     */
    public static List smoothPath(PurePathRoutingManager purePathRoutingManager, List list, double d) {
        return purePathRoutingManager.smoothPath(list, d);
    }

    /**
     * The thread sleeps sleepInterval first, then loops every 100 ms. It checks routingEnabled
     * under the object lock, and clears threadRunning under that same lock, so sleep() never sees
     * a stale value.
     */
    Runnable routingTask = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(PurePathRoutingManager.this.sleepInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            while (true) {
                synchronized (PurePathRoutingManager.this) {
                    PurePathRoutingManager.this.threadRunning = true;
                    if (!PurePathRoutingManager.this.routingEnabled) {
                        PurePathRoutingManager.this.threadRunning = false;
                        return;
                    }
                }
                // routingEnabled is checked again after the sleep, so a disable during the 100 ms
                // wait skips that pass.
                try {
                    Thread.sleep(100L);
                    // An interruption is only printed; the loop continues with the next check.
                    if (PurePathRoutingManager.this.routingEnabled)
                        PurePathRoutingManager.refreshRouting(PurePathRoutingManager.this);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }
    };

    long sleepInterval = 0;


    /**
     * Rounds each corner of the simplified path into an arc of up to 9 points. Lists with fewer
     * than 2 nodes are returned as they are, the same object.
     */
    private List<SAILS.GeoNode> smoothPath(List<SAILS.GeoNode> list, double maxCut) {
        if (list.size() < 2) {
            return list;
        }
        List<SAILS.GeoNode> simplifyPath = simplifyPath(list);
        ArrayList arrayList = new ArrayList();
        arrayList.add(simplifyPath.get(0));
        for (int i = 0; i < simplifyPath.size() - 2; i++) {
            SAILS.GeoNode geoNode = simplifyPath.get(i);
            SAILS.GeoNode geoNode2 = simplifyPath.get(i + 1);
            SAILS.GeoNode geoNode3 = simplifyPath.get(i + 2);
            // A corner touching a floor change keeps its middle node unchanged.
            if (geoNode.floornumber != geoNode2.floornumber || geoNode2.floornumber != geoNode3.floornumber) {
                arrayList.add(geoNode2);
                continue;
            }
            // Nodes are projected at zoom 22, so maxCut and the 2 px limit are measured in pixels at
            // that zoom, not in degrees.
            double longitudeToPixelX = MercatorProjection.longitudeToPixelX(geoNode.longitude, 22.0f);
            double latitudeToPixelY = MercatorProjection.latitudeToPixelY(geoNode.latitude, 22.0f);
            double longitudeToPixelX2 = MercatorProjection.longitudeToPixelX(geoNode2.longitude, 22.0f);
            double latitudeToPixelY2 = MercatorProjection.latitudeToPixelY(geoNode2.latitude, 22.0f);
            double longitudeToPixelX3 = MercatorProjection.longitudeToPixelX(geoNode3.longitude, 22.0f);
            double latitudeToPixelY3 = MercatorProjection.latitudeToPixelY(geoNode3.latitude, 22.0f);
            double distance = distance(longitudeToPixelX, latitudeToPixelY, longitudeToPixelX2, latitudeToPixelY2);
            double distance2 = distance(longitudeToPixelX2, latitudeToPixelY2, longitudeToPixelX3, latitudeToPixelY3);
            double distance3 = distance(longitudeToPixelX, latitudeToPixelY, longitudeToPixelX3, latitudeToPixelY3);
            // Nearly straight corners (|cos| > 0.9) are kept as they are
            if (Math.abs(((distance2 * distance2) + (distance * distance) - (distance3 * distance3)) / ((distance * 2.0d) * distance2)) > 0.9d) {
                arrayList.add(geoNode2);
                continue;
            }
            // Each cut is capped at maxCut and kept under half of each neighbouring segment (2.1 rather
            // than 2), so the cuts made at both ends of one segment can never overlap. For
            // example, an 84 px segment with maxCut = 50 gives a 40 px cut.
            double min = maxCut > distance / 2.1d ? distance / 2.1d : maxCut;
            double min2 = min > distance2 / 2.1d ? distance2 / 2.1d : min;
            // A cut under 2 px makes arcPoints return only the two tangent points.
            boolean straight = min2 < 2.0d;
            double[] first = {longitudeToPixelX, latitudeToPixelY};
            double[] corner = {longitudeToPixelX2, latitudeToPixelY2};
            double[] last = {longitudeToPixelX3, latitudeToPixelY3};
            // Each call gives the tangent point at distance min2 from the corner on one leg, plus
            // the perpendicular to that leg through it.
            double[] computeCircleIntersection = computeCircleIntersection(first, corner, min2);
            double[] computeCircleIntersection2 = computeCircleIntersection(last, corner, min2);
            double slope = computeCircleIntersection[2];
            double intercept = computeCircleIntersection[3];
            // Center of the arc: crossing of the two perpendiculars
            double centerX = (computeCircleIntersection2[3] - intercept) / (slope - computeCircleIntersection2[2]);
            for (double[] point : arcPoints(computeCircleIntersection, computeCircleIntersection2, new double[]{centerX, slope * centerX + intercept}, 8, straight)) {
                double pixelXToLongitude = MercatorProjection.pixelXToLongitude(point[0], 22.0f);
                double pixelYToLatitude = MercatorProjection.pixelYToLatitude(point[1], 22.0f);
                SAILS.GeoNode geoNode4 = new SAILS.GeoNode(pixelXToLongitude, pixelYToLatitude);
                // Arc nodes copy the floor fields of the first node of the corner and carry no
                // region.
                geoNode4.floorname = geoNode.floorname;
                geoNode4.floorDesc = geoNode.floorDesc;
                geoNode4.floornumber = geoNode.floornumber;
                arrayList.add(geoNode4);
            }
        }
        // The path end is appended unchanged after all corners.
        arrayList.add(simplifyPath.get(simplifyPath.size() - 1));
        return arrayList;
    }

    // Points on the arc around center from start to end; only the two end points when straight
    private List<double[]> arcPoints(double[] start, double[] end, double[] center, int steps, boolean straight) {
        ArrayList arrayList = new ArrayList();
        if (straight || steps <= 2) {
            arrayList.add(start);
            arrayList.add(end);
            return arrayList;
        }
        // The radius is measured to the start point; the arc is traced on that circle from start
        // to end.
        double radius = distance(center[0], center[1], start[0], start[1]);
        double startAngle = Math.atan2(start[1] - center[1], start[0] - center[0]);
        double endAngle = Math.atan2(end[1] - center[1], end[0] - center[0]);
        // Wrapping the difference into [−π, π] makes the arc take the shorter way round.
        double d = startAngle - endAngle;
        if (d < -Math.PI) {
            d += 6.283185307179586d;
        }
        if (d > Math.PI) {
            d -= 6.283185307179586d;
        }
        // Negated so the angle steps from startAngle toward endAngle. Example: start 0 and end π/2
        // give d = −π/2, so points lie at i·π/16.
        double d2 = -d;
        arrayList.add(new double[]{start[0], start[1]});
        // With steps = 8, the arc gets 7 inner points, 9 with the ends, each 1/8 of the sweep apart.
        for (int i = 1; i < steps; i++) {
            double angle = ((d2 * i) / steps) + startAngle;
            arrayList.add(new double[]{center[0] + (Math.cos(angle) * radius), center[1] + (Math.sin(angle) * radius)});
        }
        arrayList.add(new double[]{end[0], end[1]});
        return arrayList;
    }

    /**
     * arrowPaint copies pathPaint after its stroke setup, so it shares width, joins and caps and
     * only the colour changes. The dashed paint alternates 20-unit dashes and gaps.
     */
    public void initPaints() {
        this.pathPaint.setColor(-11955998);
        this.pathPaint.setStyle(Paint.Style.STROKE);
        this.pathPaint.setAlpha(255);
        this.pathPaint.setStrokeWidth(ScreenDensity.density * 8.0f);
        this.pathPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pathPaint.setStrokeCap(Paint.Cap.ROUND);
        this.pathPaint.setFilterBitmap(true);
        this.pathPaint.setAntiAlias(true);
        this.highlightColor = Color.rgb(255, 255, 255);
        this.arrowPaint = new Paint(this.pathPaint);
        this.arrowPaint.setColor(-3750202);
        this.arrowColor = Color.rgb(229, 229, 229);
        this.dashedPaint.setColor(-7829368);
        this.dashedPaint.setStyle(Paint.Style.STROKE);
        this.dashedPaint.setPathEffect(new DashPathEffect(new float[]{20.0f, 20.0f}, 0.0f));
        this.dashedPaint.setStrokeJoin(Paint.Join.ROUND);
        this.dashedPaint.setStrokeCap(Paint.Cap.ROUND);
        this.dashedPaint.setFilterBitmap(true);
        this.dashedPaint.setAntiAlias(true);
        this.dashedPaint.setStrokeWidth(ScreenDensity.density * 3.0f);
    }

    /**
     * Compared with the static routeMode by isSameRequest; enableHandler resets it.
     */
    int lastRouteMode = Integer.MAX_VALUE;

    /**
     * Entry point used by routingTask on each 100 ms pass.
     */
    public static void refreshRouting(PurePathRoutingManager purePathRoutingManager) {
        purePathRoutingManager.updateRoute();
    }

    public static void updateSwitchFloorInfos(PurePathRoutingManager purePathRoutingManager, List list, boolean force) {
        purePathRoutingManager.updateSwitchFloorInfos(list, force);
    }

    /**
     * Throttled to once per second. The bearing comes from the first segment longer than 2.5
     * map-distance units, or the first segment if none is. Example: segments of 1, 3 and 5 give
     * the bearing of the 3-unit one.
     */
    private void updateBearing(List<SAILS.GeoNode> list) {
        if (System.currentTimeMillis() - this.lastBearingTime < 1000) {
            return;
        }
        this.lastBearingTime = System.currentTimeMillis();
        if (list != null && list.size() >= 2) {
            double bearing = SAILS.GetBearDegree(list.get(0).longitude, list.get(0).latitude, list.get(1).longitude, list.get(1).latitude);
            for (int i = 0; i < list.size() - 1 && i + 1 < list.size(); i++) {
                if (this.mSails.getMapDistanceByLngLat(list.get(i).longitude, list.get(i).latitude, list.get(i + 1).longitude, list.get(i + 1).latitude) > 2.5d) {
                    bearing = SAILS.GetBearDegree(list.get(i).longitude, list.get(i).latitude, list.get(i + 1).longitude, list.get(i + 1).latitude);
                    break;
                }
            }
            this.mSails.locationManager.bestBearing = (float) bearing;
        } else {
            // Fewer than two nodes store Float.MAX_VALUE in bestBearing instead of a bearing.
            this.mSails.locationManager.bestBearing = Float.MAX_VALUE;
        }
    }

    /**
     * Builds one entry for each adjacent node pair that changes floor where both nodes lie in
     * transfer regions of subtype escalator, stair or elevator. Direction comes from the floor
     * numbers. A destination entry is always appended last.
     */
    private void updateSwitchFloorInfos(List<SAILS.GeoNode> list, boolean force) {
        List<SwitchFloorInfo> arrayList = new ArrayList<>();
        LocationRegion lastElevatorRegion = null;
        // A null list returns before anything is built, leaving the old infos in place.
        if (list == null) {
            return;
        }
        int i = -1;
        SwitchFloorInfo lastElevatorInfo = null;
        // The loop stops at the last node, so list.get(i + 1) is always valid.
        for (SAILS.GeoNode geoNode : list) {
            i++;
            if (i == list.size() - 1) {
                break;
            }
            if (geoNode.floornumber != list.get(i + 1).floornumber && geoNode.BelongsRegion != null && list.get(i + 1).BelongsRegion != null && geoNode.BelongsRegion.type != null && list.get(i + 1).BelongsRegion.type != null && geoNode.BelongsRegion.type.equals("transfer") && list.get(i + 1).BelongsRegion.type.equals("transfer") && geoNode.BelongsRegion.subtype != null && list.get(i + 1).BelongsRegion.subtype != null && ((geoNode.BelongsRegion.subtype.equals("escalator") || geoNode.BelongsRegion.subtype.equals("stair") || geoNode.BelongsRegion.subtype.equals("elevator")) && (list.get(i + 1).BelongsRegion.subtype.equals("escalator") || list.get(i + 1).BelongsRegion.subtype.equals("stair") || list.get(i + 1).BelongsRegion.subtype.equals("elevator")))) {
                SwitchFloorInfo info = new SwitchFloorInfo(geoNode, geoNode.BelongsRegion.subtype.equals("escalator") ? SwitchFloorInfo.ESCALATOR : geoNode.BelongsRegion.subtype.equals("stair") ? SwitchFloorInfo.STAIR : geoNode.BelongsRegion.subtype.equals("elevator") ? SwitchFloorInfo.ELEVATOR : 0, list.get(i + 1).floornumber > geoNode.floornumber ? SwitchFloorInfo.UP : list.get(i + 1).floornumber < geoNode.floornumber ? SwitchFloorInfo.DOWN : 0, list.get(i + 1).BelongsRegion.getFloorName());
                // Chained elevator hops are merged into one entry. Example: elevator nodes on
                // floors 1, 2 and 3, where the first region's goToList holds the second region's
                // self. The 1→2 entry takes the new entry's toFloorname and moves to the end, and
                // no 2→3 entry is added.
                if (lastElevatorRegion != null && lastElevatorRegion.subtype.equals(geoNode.BelongsRegion.subtype)) {
                    Iterator<Integer> it = lastElevatorRegion.goToList.iterator();
                    boolean merged = false;
                    while (it.hasNext()) {
                        if (it.next().intValue() == geoNode.BelongsRegion.self) {
                            lastElevatorInfo.toFloorname = info.toFloorname;
                            arrayList.remove(lastElevatorInfo);
                            arrayList.add(lastElevatorInfo);
                            merged = true;
                            break;
                        }
                    }
                    if (!merged) {
                        arrayList.add(info);
                    }
                } else {
                    arrayList.add(info);
                }
                // The first entry of an elevator chain stays lastElevatorInfo; lastElevatorRegion
                // moves on to each later hop's region.
                if (geoNode.BelongsRegion.subtype.equals("elevator")) {
                    if (lastElevatorInfo == null && lastElevatorRegion == null) {
                        lastElevatorInfo = info;
                    }
                    lastElevatorRegion = geoNode.BelongsRegion;
                    continue;
                }
            }
            // Any other node ends a run of linked elevator transfers
            lastElevatorRegion = null;
            lastElevatorInfo = null;
        }
        // The destination entry uses the path's last node, and the name of its region or an empty
        // string when it has none.
        SwitchFloorInfo switchFloorInfo3 = new SwitchFloorInfo(list.get(list.size() - 1), SwitchFloorInfo.DESTINATION, SwitchFloorInfo.GO_TARGET, list.get(list.size() - 1).BelongsRegion != null ? list.get(list.size() - 1).BelongsRegion.getName() : "");
        arrayList.add(switchFloorInfo3);
        if (this.switchFloorInfos == null) {
            if (arrayList.isEmpty()) {
                return;
            }
        } else if (!force) {
            // Unless force is set, a new list with the same first and last from-regions (by identity)
            // keeps the old infos. Listeners then keep seeing the same objects.
            if (arrayList.get(0).fromBelongsRegion == this.switchFloorInfos.get(0).fromBelongsRegion && arrayList.get(arrayList.size() - 1).fromBelongsRegion == this.switchFloorInfos.get(this.switchFloorInfos.size() - 1).fromBelongsRegion) {
                return;
            }
        }
        // Stored on the first call, when forced, or when the first or last from-region differs
        // from the stored list.
        this.switchFloorInfos = arrayList;
    }

    public static boolean setRoutedOnce(PurePathRoutingManager purePathRoutingManager, boolean z) {
        purePathRoutingManager.routedOnce = z;
        return z;
    }

    // Point on the line from-to at distance d from to, with slope and intercept of the perpendicular there
    private double[] computeCircleIntersection(double[] from, double[] to, double d) {
        double slope = (to[1] - from[1]) / (to[0] - from[0]);
        double intercept = to[1] - (to[0] * slope);
        // On a line of slope m, a step of length d moves x by d / sqrt(1 + m²). For example, with
        // from (0,0), to (6,8) and d = 5: m = 4/3, x moves 3, and the point is (3,4). The
        // perpendicular there has slope -0.75 and intercept 6.25.
        double d4 = (d * d) / ((slope * slope) + 1.0d);
        double sqrt = Math.sqrt(d4);
        double sqrt2 = -Math.sqrt(d4);
        // The sign flips whenever stepping left would pass from. This keeps the point between the
        // two ends as long as d is shorter than the segment.
        if (to[0] - sqrt < from[0]) {
            sqrt = sqrt2;
        }
        double x = to[0] - sqrt;
        double d6 = to[1];
        // d7 is to[1] minus the line's value at x, so y = d6 − d7 equals slope·x + intercept, the
        // point on the line.
        double d7 = (d6 - ((to[0] - sqrt) * slope)) - intercept;
        double perpendicularSlope = -1.0d / slope;
        double y = d6 - d7;
        return new double[]{x, y, perpendicularSlope, y - perpendicularSlope * x};
    }
}
