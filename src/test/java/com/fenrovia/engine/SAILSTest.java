/*
 * Copies a test building from stubs/building into the app's files directory, or downloads it, then
 * loads it through SAILS.loadCloudBuilding and waits on a latch-based status callback. The tests
 * then check floor lists, drawn floor colours, routing across and within floors, and positions
 * from a replayed recording and from faked BLE scan callbacks. Further tests drive location
 * classes directly: point clustering, the Wi-Fi fit into the Kalman filter, and tracking restart.
 * Every test shares the application context from setUp and the static
 * PathRoutingManager.routeMode, which setUp resets to 0. Positioning and routing tests poll while
 * idling Robolectric's main looper, so that work posted to the main thread actually runs.
 */
package com.fenrovia.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;

import com.fenrovia.engine.core.model.GeoPoint;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * The engine's jobs on the test building stubs/building/test-hospital: load it, draw its floors,
 * locate from replayed signals and from BLE scans, route between floors, download it from the
 * stand-in server.
 */
@RunWith(ApacheHttpRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SAILSTest {
    /**
     * Building id, used for the directory under STUBS and for the .ver and .lsr.json files that
     * sit beside that directory.
     */
    static final String BUILDING = "test-hospital";
    /**
     * Relative path, so it resolves against the working directory the tests run in.
     */
    static final Path STUBS = Paths.get("stubs/building");

    /**
     * Set fresh by setUp for each test; its files directory is where a cached building must sit
     * for loadCloudBuilding to find it.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // routeMode is static, so a value set by one test would carry into later tests in the same
        // JVM; stairsOnlyModeFindsNoRouteThroughAnElevator sets it to 1.
        PathRoutingManager.routeMode = 0;
    }

    /** Puts the test building where a finished download leaves it: files/SAILSMap/<id>/ and <id>.ver. */
    private void installCachedBuilding() throws Exception {
        // Destination directory for the building's files.
        Path target = context.getFilesDir().toPath().resolve("SAILSMap/" + BUILDING);
        // Files.walk visits a directory before its contents, so each directory is created before
        // any file inside it is copied; try-with-resources closes the walk's directory handles.
        try (Stream<Path> files = Files.walk(STUBS.resolve(BUILDING))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                // Maps a stub path to the same relative place under target, e.g.
                // stubs/building/test-hospital/floorlist.xml to target/floorlist.xml; the walk's
                // root maps to target itself.
                Path to = target.resolve(STUBS.resolve(BUILDING).relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(to);
                else Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The version file sits next to the building directory, not inside it, hence
        // resolveSibling.
        Files.copy(STUBS.resolve(BUILDING + ".ver"), target.resolveSibling(BUILDING + ".ver"), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Status callback that counts down when the cache loads, the download ends, or loading fails. */
    static class Status implements SAILS.OnLoadStatusCallback {
        /**
         * One count only, so whichever event comes first releases the waiting test; a later
         * countDown at zero does nothing and event is simply overwritten.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written on whatever thread the engine calls back on and read by the test thread after
         * await returns.
         */
        volatile String event = null;

        public void onCacheLoaded() {
            event = "cache";
            done.countDown();
        }

        public void onNetworkLoadingFailed(String message) {
            event = "failed";
            done.countDown();
        }

        /**
         * Progress reports with finished false are ignored; only the final one counts as a
         * finished download.
         */
        public void onNetworkLoadingProgress(boolean finished, int percent) {
            if (finished) {
                event = "downloaded";
                done.countDown();
            }
        }
    }

    /**
     * Fails the test unless the load reports "cache" within 20 s, so a download or failure here is
     * caught rather than passed through.
     */
    private SAILS loadCached() throws Exception {
        installCachedBuilding();
        SAILS sails = new SAILS(context);
        Status status = new Status();
        sails.loadCloudBuilding("token", BUILDING, status);
        assertTrue(status.done.await(20, TimeUnit.SECONDS));
        assertEquals("cache", status.event);
        return sails;
    }

    /**
     * Linear scan that returns the first region on that floor with a matching label; throwing
     * AssertionError makes a missing region fail the test with its label.
     */
    private static LocationRegion region(SAILS sails, String floor, String label) {
        for (LocationRegion r : sails.getLocationRegionList(floor)) {
            if (label.equals(r.label)) return r;
        }
        throw new AssertionError("no region " + label);
    }

    /**
     * The 480x800 bitmap matches the size the calling test lays the view out to; each floor is
     * also saved as a PNG under target/engine so the drawing can be inspected.
     */
    private static Bitmap draw(SAILSMapView view, String floor) throws Exception {
        assertTrue(view.loadFloorMap(floor));
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/engine/floor-" + floor + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    @Test
    public void loadsCachedBuildingAndDrawsEachFloor() throws Exception {
        SAILS sails = loadCached();
        assertEquals(List.of("1", "2"), sails.getFloorNameList());
        assertEquals(List.of("1F", "2F"), sails.getFloorDescList());
        assertEquals(SAILSMapView.SAILSMapFormat.Vector, sails.getMapFormat("2"));

        SAILSMapView view = new SAILSMapView(context);
        view.setSAILSEngine(sails);
        // 0x40000000 is View.MeasureSpec.EXACTLY, so each spec asks for exactly 480 and 800
        // pixels, the same size as the bitmaps in draw.
        view.measure(480 | 0x40000000, 800 | 0x40000000);
        view.layout(0, 0, 480, 800);
        LocationRegion registration = region(sails, "1", "Registration");

        Bitmap first = draw(view, "1");
        // Projects the region's centre to screen pixels for the floor just loaded.
        Point p = view.getProjection().toPixels(new GeoPoint(registration.getCenterLatitude(), registration.getCenterLongitude()), null);
        // Checks the pixel 8 px below the centre against 1F's fill colour; p is reused unchanged
        // for floor 2, so the second check relies on both floors projecting the same place to the
        // same pixel.
        assertEquals(Color.parseColor("#FFCC80"), first.getPixel(p.x, p.y + 8));

        Bitmap second = draw(view, "2");
        assertEquals(Color.parseColor("#A5D6A7"), second.getPixel(p.x, p.y + 8));
        // Drawing floor 2 last leaves it as the floor being browsed.
        assertEquals("2", view.getCurrentBrowseFloorName());
    }

    @Test
    public void loadsABuildingWhoseIndexNamesTheBuildingBeforeItsFloorList() throws Exception {
        installCachedBuilding();
        // Replaces index.xml with one whose building element comes before the read element for the
        // floor list; the test passes only if loading still finds both floors.
        Files.write(context.getFilesDir().toPath().resolve("SAILSMap/" + BUILDING + "/index.xml"),
                ("<sailsbuilding><building id=\"" + BUILDING + "\" name=\"Test Hospital\"/>"
                        + "<read type=\"floorlist\" filepath=\"floorlist.xml\"/></sailsbuilding>").getBytes(StandardCharsets.UTF_8));
        SAILS sails = new SAILS(context);
        Status status = new Status();
        sails.loadCloudBuilding("token", BUILDING, status);
        assertTrue(status.done.await(20, TimeUnit.SECONDS));
        // Only the floor list is checked here, not which event released the latch.
        assertEquals(List.of("1", "2"), sails.getFloorNameList());
    }

    @Test
    public void routesBetweenRegionsOnDifferentFloors() throws Exception {
        SAILS sails = loadCached();
        LocationRegion start = region(sails, "1", "Registration");
        LocationRegion target = region(sails, "2", "Clinic A");

        // Start on floor 1 and target on floor 2, so the route has to change floors.
        SAILS.RoutingInfo route = sails.route3D(start, target);

        assertTrue(route.success);
        List<SAILS.GeoNode> nodes = route.getPathNodes();
        StringBuilder shown = new StringBuilder();
        // Printed as floor(longitude,latitude) with six decimals, to follow the path in the test
        // log.
        for (SAILS.GeoNode n : nodes) shown.append(String.format("%s(%.6f,%.6f) ", n.floorname, n.longitude, n.latitude));
        System.out.println("route Registration 1F -> Clinic A 2F: " + shown + "distance " + route.getDistance() + " m");
        // Floor numbers on the first and last node show the route begins on 1F and ends on 2F.
        assertEquals(1, nodes.get(0).floornumber);
        assertEquals(2, nodes.get(nodes.size() - 1).floornumber);
        // walked on both floors through the elevator: 5.5 + 25.5 + 5 units of about 1.05 m each
        assertTrue(route.getDistance() > 60 && route.getDistance() < 90);
        // The route's last node must lie inside the target region's outline.
        assertTrue(target.isInRegion(nodes.get(nodes.size() - 1).longitude, nodes.get(nodes.size() - 1).latitude));
    }

    @Test
    public void stairsOnlyModeFindsNoRouteThroughAnElevator() throws Exception {
        SAILS sails = loadCached();
        // Set after loading; setUp puts it back to 0 for the next test.
        PathRoutingManager.routeMode = 1;
        assertFalse(sails.route3D(region(sails, "1", "Registration"), region(sails, "2", "Clinic A")).success);
        // The same-floor route still succeeds, so the failure above comes from the floor change
        // alone.
        assertTrue(sails.route3D(region(sails, "1", "Registration"), region(sails, "1", "Pharmacy")).success);
    }

    /** The routing manager's reports, as a map screen gets them on the main thread. */
    static class Updates implements PathRoutingManager.OnRoutingUpdateListener {
        /**
         * Null until onArrived; routeUntil polls this from the test thread.
         */
        LocationRegion arrived;
        int fails;
        /**
         * Stays -1 until the first nearest-transfer refresh, which the single-floor test waits
         * for.
         */
        int toTransfer = -1;

        public void onArrived(LocationRegion targetRegion) { arrived = targetRegion; }
        public void onReachNearestTransferDistanceRefresh(int nearestTransferDistance, int subType) { toTransfer = nearestTransferDistance; }
        public void onRouteFail() { fails++; }
        public void onRouteSuccess() { }
        public void onTotalDistanceRefresh(int totalDistance) { }
        public void onSwitchFloorInfoRefresh(List<SwitchFloorInfo> infos, int index) { }
        public void onPathRearranged() { }
        public void onPathDrawFinish() { }
    }

    /** The engine stands (simulated) at the center of this region, located. */
    private static void standIn(SAILS sails, LocationRegion region) throws Exception {
        // In simulation mode the position comes from the floor and coordinates set next, not from
        // signals.
        sails.setMode(SAILS.MODE_SIMULATION);
        sails.setSimulationFloor(region.getFloorName());
        sails.setSimulationLongitude(region.getCenterLongitude());
        sails.setSimulationLatitude(region.getCenterLatitude());
        sails.startLocatingEngine();
        // No per-tick work is needed; the wait only idles the main looper until the engine reports
        // a fix.
        awaitFix(sails, () -> { });
    }

    /** Lets the routing thread run its ticks and the main looper what they post, until done or 10 s. */
    private static void routeUntil(java.util.function.BooleanSupplier done) throws Exception {
        // At most 100 rounds of 100 ms, about 10 s; the sleep gives the routing thread time, and
        // idling the main looper runs what it posted so the listener sees it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Checked again so that running out of rounds fails the test.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aLocatedRouteOnOneFloorReportsTheWholeWayToItsTargetAndADisabledRouteNoFailure() throws Exception {
        SAILS sails = loadCached();
        LocationRegion registration = region(sails, "1", "Registration");
        // Standing in the region first means the engine already has a fix when routing starts.
        standIn(sails, registration);
        SAILSMapView view = new SAILSMapView(context);
        view.setSAILSEngine(sails);
        view.loadFloorMap("1");
        PathRoutingManager routing = view.getRoutingManager();
        Updates updates = new Updates();
        routing.setOnRoutingUpdateListener(updates);
        routing.setStartRegion(registration);
        routing.setTargetRegion(region(sails, "1", "Pharmacy"));
        assertTrue(routing.enableHandler());
        // Waits for the first nearest-transfer distance report.
        routeUntil(() -> updates.toTransfer >= 0);

        // no floor change: the nearest entry is the target, reached at the route's last node
        List<SAILS.GeoNode> path = routing.getCurrentAllPathNodes();
        // Sums the path's segment lengths with the engine's own distance function.
        double walked = 0;
        for (int i = 1; i < path.size(); i++)
            walked += sails.getMapDistanceByLngLat(path.get(i - 1).longitude, path.get(i - 1).latitude, path.get(i).longitude, path.get(i).latitude);
        // The report is an int, so the sum is rounded half up: 37.4 gives 37, 37.5 gives 38.
        assertEquals(Math.round((float) walked), updates.toTransfer);

        routing.disableHandler(); // while the routing thread waits for its next tick
        // Gives the routing thread time to reach its next tick, then runs anything it posted;
        // fails must stay 0, so disabling is not reported as a route failure.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, updates.fails);
        // Stops the engine so its locating work does not continue into later tests.
        sails.stopLocatingEngine();
    }

    @Test
    public void arrivingWhileRoutedFromMyLocationEndsTheRouteOnTheMainThread() throws Exception {
        SAILS sails = loadCached();
        LocationRegion pharmacy = region(sails, "1", "Pharmacy");
        standIn(sails, pharmacy);
        // Copy-on-write list because redraw may be called on the routing thread and on the main
        // thread while the test reads the list.
        List<Thread> redrawnOn = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Records which thread each redraw runs on before drawing as usual.
        SAILSMapView view = new SAILSMapView(context) {
            @Override
            public void redraw() {
                redrawnOn.add(Thread.currentThread());
                super.redraw();
            }
        };
        view.setSAILSEngine(sails);
        PathRoutingManager routing = view.getRoutingManager();
        Updates updates = new Updates();
        routing.setOnRoutingUpdateListener(updates);
        // MY_LOCATION routes from the engine's own position, which standIn put at Pharmacy's
        // centre, so the engine starts at the target itself.
        routing.setStartRegion(PathRoutingManager.MY_LOCATION);
        routing.setTargetRegion(pharmacy);
        assertTrue(routing.enableHandler());
        routeUntil(() -> updates.arrived != null);

        assertEquals(pharmacy, updates.arrived);
        assertTrue(routing.isArriveTarget());
        // After arrival the route is switched off and its overlay removed from the view.
        assertFalse(routing.isRoutingEnable());
        assertFalse(view.getOverlays().contains(routing.routeOverlay));
        assertFalse(redrawnOn.isEmpty());
        // Every recorded redraw must have run on the main looper's thread.
        for (Thread t : redrawnOn) assertEquals(android.os.Looper.getMainLooper().getThread(), t);
        sails.stopLocatingEngine();
    }

    /** The recorded-signal file as XJMapActivity.loadLspData reads it. */
    private static List<SensorElement> recording() throws Exception {
        // The recording is one JSON array; each object becomes one SensorElement.
        JSONArray array = new JSONArray(new String(Files.readAllBytes(STUBS.resolve(BUILDING + ".lsr.json")), StandardCharsets.UTF_8));
        List<SensorElement> elements = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            SensorElement e = new SensorElement();
            e.type = o.getInt("type");
            e.timestamp = o.getLong("timestamp");
            // heading and step are optional and default to 0; a missing scanResult leaves an empty
            // list.
            e.heading = o.optDouble("heading", 0);
            e.step = o.optInt("step", 0);
            e.scanResult = new ArrayList<>();
            JSONArray scan = o.optJSONArray("scanResult");
            // The null check in the loop condition covers elements with no scanResult.
            for (int j = 0; scan != null && j < scan.length(); j++) {
                SensorElement.Beacon b = new SensorElement.Beacon();
                b.id_btle = scan.getJSONObject(j).getLong("id_btle");
                b.rssi = scan.getJSONObject(j).getDouble("rssi");
                e.scanResult.add(b);
            }
            elements.add(e);
        }
        return elements;
    }

    private static void awaitFix(SAILS sails, Runnable eachTick) throws Exception {
        // 15 s wall-clock deadline; each round runs eachTick first, so the BLE test can feed fresh
        // scans, then advances the main looper 200 ms and sleeps 200 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!sails.isLocationFix() && System.currentTimeMillis() < end) {
            eachTick.run();
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(200);
        }
        // Fails with this message if no fix arrived before the deadline.
        assertTrue("no position", sails.isLocationFix());
    }

    @Test
    public void replayedSignalsGiveAPositionOnTheFirstFloor() throws Exception {
        SAILS sails = loadCached();
        sails.setMode(2080);
        sails.LSPLoad(recording());
        // Loading must come before play; LSPPause at the end stops playback.
        sails.LSPPlay();
        awaitFix(sails, () -> { });
        System.out.println("replayed position: floor " + sails.getFloor() + " " + sails.getLongitude() + ", " + sails.getLatitude());
        assertEquals("1", sails.getFloor());
        // the walk runs along the corridor (latitude 25.0401) from longitude 121.50006 to 121.50022
        assertEquals(25.0401, sails.getLatitude(), 0.00003);
        // A tolerance of 0.00012 around 121.50014 covers 121.50002 to 121.50026, the whole walked
        // stretch.
        assertEquals(121.50014, sails.getLongitude(), 0.00012);
        sails.LSPPause();
    }

    @Test
    public void bleScanResultsGiveAPositionOnTheFloorTheyAreHeardOn() throws Exception {
        // BLE support and an enabled adapter are set before the building loads and the engine
        // starts.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        SAILS sails = loadCached();
        sails.setMode(2080);
        sails.startLocatingEngine();
        // Runs anything the engine posted to the main looper while starting, before its scan
        // callbacks are read.
        ShadowLooper.idleMainLooper();
        List<ScanCallback> callbacks = new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        // The engine must have registered exactly one scan callback.
        assertEquals(1, callbacks.size());
        // heard on 2F next to beacon 5 (longitude 121.50020): beacons 4, 5, 6 at -73, -45, -73
        final String[] macs = {"C0:00:00:00:00:04", "C0:00:00:00:00:05", "C0:00:00:00:00:06"};
        final int[] rssi = {-73, -45, -73};
        final byte[] record = new byte[31];
        // Called through ReflectionHelpers because parseFromBytes is not part of the public SDK.
        ScanRecord scanRecord = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, record));
        awaitFix(sails, () -> {
            for (int i = 0; i < macs.length; i++) {
                // Callback type 1 is ScanSettings.CALLBACK_TYPE_ALL_MATCHES; each round delivers
                // all three beacons with a fresh timestamp.
                callbacks.get(0).onScanResult(1, new ScanResult(adapter.getRemoteDevice(macs[i]), scanRecord, rssi[i],
                        SystemClock.elapsedRealtimeNanos()));
            }
        });
        System.out.println("BLE position: floor " + sails.getFloor() + " " + sails.getLongitude() + ", " + sails.getLatitude());
        assertEquals("2", sails.getFloor());
        // 0.00006 either side of 121.50020 keeps the fix next to beacon 5.
        assertEquals(121.50020, sails.getLongitude(), 0.00006);
        sails.stopLocatingEngine();
    }

    @Test
    public void downloadsTheBuildingFromTheServerAndAnUnknownIdFails() throws Exception {
        SAILS sails = new SAILS(context);
        // The download goes to this server instead of the default.
        sails.setServerURL("https://gc.indoormap.example");
        // Nothing is cached yet, so loadCloudBuilding has to download rather than read a cache.
        assertFalse(sails.hasCached(BUILDING));
        Status status = new Status();
        sails.loadCloudBuilding("token", BUILDING, status);
        assertTrue(status.done.await(30, TimeUnit.SECONDS));
        assertEquals("downloaded", status.event);
        assertTrue(sails.hasCached(BUILDING));
        assertEquals(List.of("1", "2"), sails.getFloorNameList());
        // After the download, floor 1's vector map file must be available.
        assertNotNull(sails.getVectorFile("1"));

        Status unknown = new Status();
        // A fresh SAILS for the unknown id; the load must report failure and cache nothing under
        // that id.
        new SAILS(context).loadCloudBuilding("token", "no-such-building", unknown);
        assertTrue(unknown.done.await(30, TimeUnit.SECONDS));
        assertEquals("failed", unknown.event);
        assertFalse(sails.hasCached("no-such-building"));
    }

    /** A fingerprint match at the given longitude and latitude. */
    private static FingerprintPoint.Match match(double longitude, double latitude) {
        // Wraps a fingerprint point at these coordinates as a match for clustering.
        return new FingerprintPoint.Match(new FingerprintPoint(longitude, latitude));
    }

    @Test
    public void largestClusterIsTheOneWithTheMostNodes() {
        SAILSLocationManager manager = new SAILSLocationManager(context);
        manager.setScaleFactor(1);
        List<FingerprintPoint.Match> entries = new ArrayList<>();
        // four points about 0.3 m apart at longitude 121.5000, then three at 121.5010, about 100 m east
        for (int i = 0; i < 4; i++) entries.add(match(121.5000 + i * 0.000003, 25.0401));
        for (int i = 0; i < 3; i++) entries.add(match(121.5010 + i * 0.000003, 25.0401));
        PointClusters clusters = new PointClusters(manager);
        clusters.loadNodes(entries);

        List<PointClusters.Node> largest = clusters.getLargestCluster();

        // The four close points form the largest cluster, all within 0.0001° of 121.5000.
        assertEquals(4, largest.size());
        for (PointClusters.Node n : largest) assertEquals(121.5000, n.posX, 0.0001);
    }

    @Test
    public void firstWifiEstimateSeedsTheFilterAtItsLatitudeAndLongitude() {
        SAILSLocationManager manager = new SAILSLocationManager(context);
        // four access points on the corners of a square around longitude 121.5001, latitude 25.0401
        double[][] corners = {{121.5000, 25.0400}, {121.5002, 25.0400}, {121.5002, 25.0402}, {121.5000, 25.0402}};
        // Levels in corner order: south-west -60, south-east -62, north-east -64, north-west -66.
        List<BeaconReading> group = readings(corners, -60, -62, -64, -66);

        assertTrue(manager.floorClassifier.estimateLocation(List.of(group)));

        // spareD holds the fitted latitude and spareC the longitude; the filter must hold exactly
        // those values after this first estimate.
        assertEquals(25.0401, manager.spareD, 0.001);
        assertEquals(manager.spareD, manager.kalmanFilter.latitude, 0);
        assertEquals(manager.spareC, manager.kalmanFilter.longitude, 0);
    }

    /** Readings of access points at the given longitudes and latitudes, with these smoothed levels. */
    private static List<BeaconReading> readings(double[][] places, double... levels) {
        List<BeaconReading> group = new ArrayList<>();
        for (int i = 0; i < levels.length; i++) {
            Beacon ap = new Beacon();
            ap.longitude = places[i][0];
            ap.latitude = places[i][1];
            BeaconReading reading = new BeaconReading(ap);
            reading.setSmoothed(levels[i]);
            group.add(reading);
        }
        return group;
    }

    /**
     * The same square as in the seeding test, shared by the Wi-Fi tests below.
     */
    static final double[][] SQUARE = {{121.5000, 25.0400}, {121.5002, 25.0400}, {121.5002, 25.0402}, {121.5000, 25.0402}};

    @Test
    public void threeWifiReadingsLeaveThePositionAsItWas() {
        SAILSLocationManager manager = new SAILSLocationManager(context);
        // The first estimate sets a position to compare against.
        assertTrue(manager.floorClassifier.estimateLocation(List.of(readings(SQUARE, -60, -62, -64, -66))));
        double latitude = manager.kalmanFilter.latitude;
        double longitude = manager.kalmanFilter.longitude;

        // With three readings the estimate reports false and the filter must keep exactly its
        // earlier values.
        assertFalse(manager.floorClassifier.estimateLocation(List.of(readings(SQUARE, -60, -62, -64))));

        assertEquals(latitude, manager.kalmanFilter.latitude, 0);
        assertEquals(longitude, manager.kalmanFilter.longitude, 0);
    }

    @Test
    public void wifiAccessPointsHeardAlikeStillPullThePositionTheirWay() {
        SAILSLocationManager manager = new SAILSLocationManager(context);
        // the two south corners at -50, the two north corners at -80: the phone is at the south side
        assertTrue(manager.floorClassifier.estimateLocation(List.of(readings(SQUARE, -50, -50, -80, -80))));
        // Expected on the south edge, latitude 25.0400, halfway between the corners in longitude,
        // within 0.00002.
        assertEquals(25.0400, manager.spareD, 0.00002);
        assertEquals(121.5001, manager.spareC, 0.00002);
    }

    @Test
    public void aWifiFitThatRunsOffTheMapEnds() throws Exception {
        SAILSLocationManager manager = new SAILSLocationManager(context);
        // from the middle of these four the fit's steps grow until the guess is off the map
        List<BeaconReading> group = readings(new double[][]{{121.50002, 25.0401}, {121.50012, 25.04005}, {121.50033, 25.04016}, {121.50039, 25.04006}},
                -58, -77, -81, -82);
        // Run on another thread with a 20 s limit, so a fit that never ends fails with a
        // TimeoutException instead of hanging the build.
        assertFalse(CompletableFuture.supplyAsync(() -> manager.floorClassifier.estimateLocation(List.of(group))).get(20, TimeUnit.SECONDS));
    }

    @Test
    public void trackingRestartsWhenItsFixesStayTooSpreadOut() {
        SAILSLocationManager manager = new SAILSLocationManager(context);
        manager.setScaleFactor(1);
        // An active floor is needed to hold the fingerprint ways added below.
        manager.activeFloor = new FloorInfo(null, "1", "1", "vector", 1);
        Beacon beacon = new Beacon();
        BssidKey ap = new BssidKey(1, "AP");
        // Wi-Fi (kind 0) and BLE (kind 1) points that hear alike, about 8 m west and 8 m east of the phone
        for (int kind = 0; kind < 2; kind++) {
            List<FingerprintPoint> way = new ArrayList<>();
            // 0.00008° of longitude either side of 121.5002 is about 8 m at this latitude.
            for (double longitude : new double[]{121.50012, 121.50028}) {
                FingerprintPoint point = new FingerprintPoint(longitude, 25.0401);
                point.kind = kind;
                point.apKeys.add(ap);
                point.apLevels.add(-60.0);
                // Each point hears the access point and the beacon at -60, exactly what the solver
                // is given below.
                point.btBeacons.add(beacon);
                point.btLevels.add(-60.0);
                way.add(point);
            }
            manager.activeFloor.fingerprintWays.add(way);
        }
        for (int kind = 0; kind < 2; kind++) {
            // A fresh solver for each kind, restarted and placed midway between the two points.
            LocationSolver solver = new LocationSolver(manager);
            solver.requestRestart();
            manager.kalmanFilter.setPosition(25.0401, 121.5002);
            LocationSolver.Estimate estimate = null;
            for (int i = 0; i <= LocationSolver.resetLimit; i++) {
                estimate = kind == 0 ? solver.locateType0(List.of(ap), List.of(-60.0)) : solver.locateType1(List.of(beacon), List.of(-60.0));
            }
            // each miss reports the position held; the sixth starts acquisition over
            assertEquals(121.5002, estimate.longitude, 0);
            // Each kind must report the held longitude exactly and end in phase 0.
            assertEquals(0, solver.getPhase());
        }
    }

    @Test
    public void aMapFileWithAPointFeatureLoadsItsOtherFeaturesToo() throws Exception {
        File map = new File(context.getFilesDir(), "floor.json");
        // One Point feature followed by one LineString feature.
        Files.write(map.toPath(), ("{\"features\":["
                + "{\"properties\":{\"label\":\"Info desk\"},\"geometry\":{\"type\":\"Point\",\"coordinates\":[121.5001,25.0401]}},"
                + "{\"properties\":{\"label\":\"Corridor\"},\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[121.5,25.0401],[121.5004,25.0401]]}}]}")
                .getBytes(StandardCharsets.UTF_8));
        SAILSMapView view = new SAILSMapView(context);
        view.setMapFile(map);
        // Both features become regions, so the Point does not stop the LineString after it from
        // loading.
        assertEquals(2, view.regionList.size());
    }
}
