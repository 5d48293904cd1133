/*
 * Ties the engine together around one SAILSLocationManager: the constructor keeps the application
 * context in a static field, installs a BeaconFloorMatcher as the locator and builds the CloudMap
 * download state. A load runs CloudMapLoader on its own thread, and download callbacks unpack the
 * zip, call reloadMapFiles and clear the cloudLoading flag. Floor and region queries read the
 * loaded floor list. Position getters read either the locating engine or the simulation fields,
 * chosen by the MODE_SIMULATION bit. Recorded signals are fed back into the engine through
 * ReplayListener, and routes come from IndoorMap and are measured into RoutingInfo.
 */
package com.fenrovia.engine;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.Location;

import com.fenrovia.engine.core.model.GeoPoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The engine's facade. It loads a building (from files/SAILSMap/&lt;building&gt;/ or from the building
 * API through MapDownloader), hands out its floors and regions, runs the locating engine
 * (SAILSLocationManager with the BLE, Wi-Fi, GPS and sensor sources), replays recorded signals
 * (LocationSignalPlayer), simulates a position, and routes between regions across floors
 * (IndoorMap and RouteCost).
 */
public class SAILS {

    /**
     * Engine version, sent to the building API in the Version header.
     */
    public static String version = "1.0";

    /**
     * Mode flag: positions come from setSimulation* instead of the sensors.
     */
    static final int MODE_SIMULATION = 8192;
    /**
     * Returned by getCloudPrefsName whatever instance is passed, so all SAILS objects share this
     * one name.
     */
    static final String CLOUD_PREFS = "SAILSCloudMap";
    /**
     * Length in meters of a replayed step.
     */
    static final float STEP_LENGTH = 0.7f;

    /**
     * Static and overwritten by each constructor, so every instance and the static helpers use the
     * context of the most recently built SAILS.
     */
    private static Context context;

    SAILSLocationManager locationManager;
    SAILSMapView mapView = null;
    PurePathRoutingManager purePathManager = null;
    boolean processingPath = false;
    String floorLayerName = "";
    String onFloorChangedAfter = null;

    private final CloudMap cloudMap;
    private final BeaconFloorMatcher floorMatcher;
    private LocationSignalPlayer signalPlayer = null;
    /**
     * Volatile, so a write made by a download callback on one thread is seen by a load waiting on
     * another.
     */
    private volatile boolean cloudLoading = false;
    /**
     * The bit set given to setMode; within this class only the MODE_SIMULATION bit is tested,
     * through simulating().
     */
    private int mode = 0;

    private String simulationFloor = "";
    /**
     * NaN until set, so in simulation mode isLocationFix stays false until both
     * setSimulationLongitude and setSimulationLatitude have run.
     */
    private double simulationLongitude = Double.NaN;
    private double simulationLatitude = Double.NaN;
    private double simulationHeading = 0;
    private double targetLongitude = 0;
    private double targetLatitude = 0;
    private List<GeoNode> pathRoutingNodes = null;

    public SAILS(Context context) {
        // Uses the application context when there is one, else the context as given.
        SAILS.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = new SAILSLocationManager(SAILS.context);
        // The floor matcher receives this facade and becomes the location manager's locator; both
        // are in place before any building loads.
        floorMatcher = new BeaconFloorMatcher(this);
        locationManager.setLocator(floorMatcher);
        cloudMap = new CloudMap(new MapDownloader(SAILS.context));
    }

    // ---------------------------------------------------------------- loading

    public static Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    static boolean isCloudLoading(SAILS sails) {
        // These static accessors let package classes such as MapDownloadCallback read and clear
        // the private flag.
        return sails.cloudLoading;
    }

    static void setCloudLoading(SAILS sails, boolean loading) {
        sails.cloudLoading = loading;
    }

    static void clearBaseMap(SAILS sails) {
        // Does nothing while no map view is attached.
        if (sails.mapView != null) sails.mapView.clearBaseMap();
    }

    static CloudMap getMapInfo(SAILS sails) {
        return sails.cloudMap;
    }

    static String getCloudPrefsName(SAILS sails) {
        return CLOUD_PREFS;
    }

    static boolean isNetworkAvailable(SAILS sails) {
        return sails.cloudMap.downloader.isNetworkAvailable();
    }

    public void setServerURL(String url) {
        // Static, so the new server applies to every downloader, not just this instance's.
        MapDownloader.baseUrl = url;
    }

    public boolean hasCached(String buildingId) {
        // MapDownloadCallback writes this .ver file only after reloadMapFiles succeeds, so its
        // presence marks an installed map; the folder itself is not checked.
        return new File(context.getFilesDir(), "SAILSMap/" + buildingId + ".ver").exists();
    }

    /**
     * Loads the cached map at once if there is one, then looks for a newer one on the building API;
     * the callback hears of each step, on a background thread.
     */
    public void loadCloudBuilding(String token, String buildingId, OnLoadStatusCallback callback) {
        // Cleared before the thread starts, so an earlier cancelLoadingBuilding does not stop this
        // new load.
        cloudMap.downloader.cancelled = false;
        new Thread(new CloudMapLoader(this, buildingId, callback, token)).start();
    }

    /**
     * Same load; success is reported once, when a map is ready.
     */
    public void loadCloudBuilding(String token, String buildingId, final OnFinishCallback callback) {
        // The wrapper lets only the first finishing event reach the callback.
        loadCloudBuilding(token, buildingId, new LoadStatusToFinish(buildingId, callback));
    }

    public void cancelLoadingBuilding() {
        // Only sets the downloader's flag; nothing here stops the loader thread directly.
        cloudMap.downloader.cancelled = true;
    }

    /**
     * Unpacks a downloaded map zip into files/SAILSMap/&lt;building&gt;/.
     */
    static void loadZipToFile(File zip, String buildingName) {
        File dir = new File(context.getFilesDir(), "SAILSMap/" + buildingName);
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Entries whose canonical path falls outside the building folder, or is the folder
                // itself, are skipped; for example "../x.map" resolves beside the folder and is
                // not written.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry may come before its directory entry, so parents are created for
                // each file.
                out.getParentFile().mkdirs();
                // Reading stops at the end of the current entry, so each file gets only its own
                // bytes; an existing file of that name is overwritten.
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            // A broken or unreadable zip is only logged: entries written before the error stay on
            // disk and the caller is not told.
            e.printStackTrace();
        }
    }

    static void writeVersionFile(String version, File verFile) {
        // Creates the SAILSMap folder when needed; the version is stored with a trailing newline,
        // and a write failure is only logged.
        verFile.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(verFile)) {
            os.write((version + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file's text, or "" when it cannot be read.
     */
    static String readFileAsString(File file) {
        if (!file.exists()) return "";
        try (InputStream in = new FileInputStream(file)) {
            // Sized from the length at open; the loop stops at end of stream and only the bytes
            // read are decoded, so a file that shrank from 20 to 10 bytes yields those 10.
            byte[] data = new byte[(int) file.length()];
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) off += n;
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Reads a building folder: its index and floors, then its beacon list.
     */
    void reloadMapFiles(File dir) throws IOException, XmlPullParserException {
        // A false loadIndex becomes an IOException, so the beacon list is not read and
        // MapDownloadCallback reports the load as failed.
        if (!locationManager.loadIndex(dir)) throw new IOException("no building in " + dir);
        locationManager.loadBeaconList(dir);
        List<FloorInfo> floors = locationManager.buildingLoader.floors;
        // Keeps a default floor chosen earlier, for example by setGPSFloorLayer; otherwise the
        // first listed floor is taken, and an empty building leaves it null.
        if (!floors.isEmpty() && locationManager.defaultFloor == null) locationManager.defaultFloor = floors.get(0);
        // Reached only when both files loaded without an exception.
        cloudMap.mapReady = true;
    }

    void clearFloorDetermineData() {
        BeaconFloorMatcher.clearSignalCache(this);
    }

    // ---------------------------------------------------------------- floors and regions

    private List<FloorInfo> floors() {
        return locationManager.buildingLoader.floors;
    }

    /**
     * Matches folderName exactly; a null or unknown name gives null, which the getters below turn
     * into null, VOID, 0 or a fallback value.
     */
    FloorInfo floorByName(String floorName) {
        if (floorName == null) return null;
        for (FloorInfo floor : floors()) {
            if (floorName.equals(floor.folderName)) return floor;
        }
        return null;
    }

    public List<String> getFloorNameList() {
        List<String> names = new ArrayList<String>();
        for (FloorInfo floor : floors()) names.add(floor.folderName);
        return names;
    }

    public List<String> getFloorDescList() {
        List<String> descs = new ArrayList<String>();
        for (FloorInfo floor : floors()) descs.add(floor.mapType);
        return descs;
    }

    public String getFloorDescription(String floorName) {
        FloorInfo floor = floorByName(floorName);
        return floor != null ? floor.mapType : null;
    }

    public List<LocationRegion> getLocationRegionList(String floorName) {
        FloorInfo floor = floorByName(floorName);
        return floor != null ? floor.regions : null;
    }

    public File getVectorFile(String floorName) {
        FloorInfo floor = floorByName(floorName);
        return floor != null ? floor.vectorMapFile : null;
    }

    public File getImageFile(String floorName) {
        FloorInfo floor = floorByName(floorName);
        return floor != null ? floor.jpgMapFile : null;
    }

    public SAILSMapView.SAILSMapFormat getMapFormat(String floorName) {
        FloorInfo floor = floorByName(floorName);
        // A floor with both files reports Vector; VOID covers an unknown floor and a floor with
        // neither file.
        if (floor == null) return SAILSMapView.SAILSMapFormat.VOID;
        if (floor.vectorMapFile != null) return SAILSMapView.SAILSMapFormat.Vector;
        if (floor.jpgMapFile != null) return SAILSMapView.SAILSMapFormat.JPG;
        return SAILSMapView.SAILSMapFormat.VOID;
    }

    public double getMapScale() {
        FloorInfo floor = floorByName(getFloor());
        // With no current floor, for example before any position or with an unknown simulated
        // floor, the manager's scaleFactor is used.
        return floor != null ? floor.mapScale : locationManager.scaleFactor;
    }

    public float getMapViewRotation() {
        FloorInfo floor = floorByName(getFloor());
        return floor != null ? floor.mapRotation : 0f;
    }

    /**
     * Distance in map meters between two points, by the current floor's scale.
     */
    public double getMapDistanceByLngLat(double lon1, double lat1, double lon2, double lat2) {
        // Example: points 10 meters apart by Vincenty on a floor with scale 2 give 5.
        return SAILSLocationManager.vincentyDistance(lon1, lat1, lon2, lat2) / getMapScale();
    }

    /**
     * The building region of the current floor that holds the point, or null.
     */
    public LocationRegion getInBuildingName(double longitude, double latitude) {
        FloorInfo floor = floorByName(getFloor());
        if (floor == null) return null;
        // Regions are tried in list order and the first that holds the point wins, so overlapping
        // regions resolve to the earlier one.
        for (LocationRegion region : floor.buildingRegions) {
            if (region.isInRegion(longitude, latitude)) return region;
        }
        return null;
    }

    public LocationRegion getCurrentInBuildingName() {
        return getInBuildingName(getLongitude(), getLatitude());
    }

    public List<LocationRegion> getCurrentInRegions() {
        FloorInfo floor = floorByName(getFloor());
        // Gives a fresh empty list rather than null when there is no floor or no position.
        if (floor == null || !isLocationFix()) return new ArrayList<LocationRegion>();
        return floor.regionsAt(getLongitude(), getLatitude());
    }

    public boolean isInThisBuilding() {
        return isLocationFix() && floorByName(getFloor()) != null;
    }

    /**
     * The parking region of that floor holding the point, or null.
     */
    public LocationRegion isInParkingArea(double longitude, double latitude, String floorName) {
        FloorInfo floor = floorByName(floorName);
        if (floor == null) return null;
        for (LocationRegion region : floor.regions) {
            // The type test is an exact, case-sensitive match on "parking"; with the constant
            // first, a region whose type is null is skipped rather than failing.
            if ("parking".equals(region.type) && region.isInRegion(longitude, latitude)) return region;
        }
        return null;
    }

    /**
     * The regions ordered by route length from the current position; unreachable ones last.
     */
    public List<LocationRegion> sortLocationRegionsByPathLength(List<LocationRegion> regions) {
        // Sorts a copy, so the caller's list keeps its order.
        final List<LocationRegion> sorted = new ArrayList<LocationRegion>(regions);
        final java.util.Map<LocationRegion, Double> lengths = new java.util.HashMap<LocationRegion, Double>();
        for (LocationRegion region : sorted) {
            RoutingInfo info = route3D(region);
            // Each region costs one route3D search; a failed route scores Double.MAX_VALUE, and
            // with no position every route fails, so the stable sort keeps the input order.
            lengths.put(region, info.success ? info.getDistance() : Double.MAX_VALUE);
        }
        Collections.sort(sorted, new Comparator<LocationRegion>() {
            @Override
            public int compare(LocationRegion a, LocationRegion b) {
                return Double.compare(lengths.get(a), lengths.get(b));
            }
        });
        return sorted;
    }

    // ---------------------------------------------------------------- position

    public void setMode(int mode) {
        this.mode = mode;
        locationManager.setModeFlags(mode);
    }

    public boolean checkMode(int flag) {
        // Every bit of flag must be set: with mode 8193 (8192 | 1), checkMode(8192) and
        // checkMode(8193) are true and checkMode(2) is false; a flag of 0 always passes.
        return (mode & flag) == flag;
    }

    private boolean simulating() {
        return checkMode(MODE_SIMULATION);
    }

    public void startLocatingEngine() {
        locationManager.startLocating();
    }

    public void stopLocatingEngine() {
        locationManager.stopLocating();
    }

    public boolean isLocationEngineStarted() {
        return locationManager.running;
    }

    public String getFloor() {
        // In simulation mode the simulated floor is returned as it stands, even ""; otherwise ""
        // means there is no active floor.
        if (simulating()) return simulationFloor;
        FloorInfo floor = locationManager.activeFloor;
        return floor != null ? floor.folderName : "";
    }

    public int getFloorNumber() {
        FloorInfo floor = floorByName(getFloor());
        return floor != null ? floor.sortOrder : 0;
    }

    public double getLongitude() {
        // Reads the filtered position; the getProcess methods below read getCurrentX and
        // getCurrentY instead, and routing and path offsets use those.
        return simulating() ? simulationLongitude : locationManager.kalmanFilter.longitude;
    }

    public double getLatitude() {
        return simulating() ? simulationLatitude : locationManager.kalmanFilter.latitude;
    }

    public double getProcessLongitude() {
        return simulating() ? simulationLongitude : locationManager.getCurrentX();
    }

    public double getProcessLatitude() {
        return simulating() ? simulationLatitude : locationManager.getCurrentY();
    }

    public float getAccuracy() {
        // Read from the filter even in simulation mode.
        return (float) locationManager.kalmanFilter.accuracy;
    }

    public float getUserHeading() {
        return (float) (simulating() ? simulationHeading : locationManager.headingTracker.smoothedHeading);
    }

    public boolean isHeadingAvailable() {
        // In simulation mode a heading always counts as available.
        return simulating() || locationManager.hasMagnet;
    }

    public boolean isLocationFix() {
        // Any non-NaN pair counts, so a position of (0, 0) is treated as located.
        return !Double.isNaN(getLongitude()) && !Double.isNaN(getLatitude());
    }

    public boolean isUseGPS() {
        return locationManager.currentGps != null && locationManager.currentGps.isAvaliable();
    }

    public void setGPSFloorLayer(String floorName) {
        // Null becomes "", and a name that matches no floor leaves the default floor as it was.
        floorLayerName = floorName != null ? floorName : "";
        setGPSFloorLayerInternal(floorLayerName);
    }

    /**
     * The floor used while no beacon tells the floor.
     */
    void setGPSFloorLayerInternal(String floorName) {
        FloorInfo floor = floorByName(floorName);
        if (floor != null) locationManager.defaultFloor = floor;
    }

    public void setGPSThresholdParameter(double inToOut, double outToIn, double powerThreshold) {
        // Creates the GPS source on first use and stores inToOut, cast to float, as its accuracy
        // threshold.
        if (locationManager.currentGps == null) locationManager.currentGps = new GPSLocation(context);
        locationManager.currentGps.accuracyThreshold = (float) inToOut;
    }

    public void setGPSOffset(GeoPoint offset) {
        if (locationManager.currentGps == null) locationManager.currentGps = new GPSLocation(context);
        locationManager.currentGps.setOffset(offset);
    }

    public void setEnvironmentIsHighBeaconDensity(boolean high) {
        // Static, so the choice applies to every SAILS instance; high density turns the simple
        // matcher off.
        BeaconFloorMatcher.useSimpleMatcher = !high;
    }

    public void resetBLEProcedure(OnResetFinishCallback callback) {
        // Stops, then restarts scanning; the callback runs at once on this thread after both calls
        // return, without waiting for any scan result.
        locationManager.stopBleScanning();
        locationManager.startBleScanning();
        if (callback != null) callback.onFinishReset();
    }

    /**
     * The simulated floor is also the floor the beacon matcher reports in simulation mode; in that
     * mode a new one is the engine's floor change, told to the floor listener as a located one is.
     */
    public void setSimulationFloor(String floorName) {
        // Compared before the assignment; Objects.equals lets a null name compare without
        // throwing.
        boolean changed = !Objects.equals(floorName, simulationFloor);
        simulationFloor = floorName;
        // This static matcher field is set even outside simulation mode, and set to null for an
        // unknown floor name.
        BeaconFloorMatcher.fallbackFloor = floorByName(floorName);
        // Outside simulation mode the new floor is stored without telling the listener.
        if (changed && simulating() && locationManager.floorChangeListener != null) locationManager.floorChangeListener.onFloorChanged(floorName);
    }

    public void setSimulationLongitude(double longitude) {
        simulationLongitude = longitude;
    }

    public void setSimulationLatitude(double latitude) {
        simulationLatitude = latitude;
    }

    public void setSimulationUserHeading(double heading) {
        simulationHeading = heading;
    }

    // ---------------------------------------------------------------- recorded signals

    /**
     * Loads recorded signals; playing them feeds the locating engine as live readings would.
     */
    public void LSPLoad(List<SensorElement> elements) {
        // Each load builds a new player, so a listener given earlier through LSPSetListener is
        // dropped and must be set again after LSPLoad.
        signalPlayer = new LocationSignalPlayer();
        signalPlayer.setListener(new ReplayListener());
        signalPlayer.setElements(elements);
    }

    public void LSPSetListener(LocationSignalPlayerListener listener) {
        // Until LSPLoad has run, these replay methods do nothing.
        if (signalPlayer != null) signalPlayer.setProgressListener(listener);
    }

    public void LSPPlay() {
        if (signalPlayer != null) signalPlayer.playIfReady();
    }

    public void LSPPause() {
        if (signalPlayer != null) signalPlayer.pause();
    }

    public void LSPStop() {
        // Stop rewinds the loaded signals rather than discarding them.
        if (signalPlayer != null) signalPlayer.rewind();
    }

    public void LSPSetPercentage(float percent) {
        if (signalPlayer != null) signalPlayer.seekToPercent(percent);
    }

    /**
     * Replayed beacons carry only their recorded id; each is matched to the building beacon of
     * that address before it reaches the engine.
     */
    private class ReplayListener implements LocationSignalPlayer.SensorEventListener {
        @Override
        public void onHeading(double heading) {
            // The recorded heading is written straight into the heading tracker and passed to both
            // filters.
            locationManager.headingTracker.smoothedHeading = heading;
            locationManager.setFilterA((float) heading);
            locationManager.setFilterB((float) heading);
        }

        @Override
        public void onStep() {
            // Each replayed step moves the filter by STEP_LENGTH, 0.7 meters, whatever stride was
            // recorded.
            locationManager.kalmanFilter.applyStep(STEP_LENGTH);
        }

        @Override
        public void onGPS(Location location) {
            // Creates the GPS source on first use, as the GPS setters above do.
            if (locationManager.currentGps == null) locationManager.currentGps = new GPSLocation(context);
            locationManager.currentGps.updateFromLocation(location);
        }

        @Override
        public void onBLEScan(List<BeaconReading> result) {
            List<BeaconReading> readings = new ArrayList<BeaconReading>();
            List<Beacon> known = locationManager.buildingLoader.beacons;
            for (BeaconReading reading : result) {
                Beacon key = new Beacon();
                key.address = reading.beacon.idBtle;
                // The binary search requires the building's beacon list to be sorted by
                // BeaconAddressComparator; recorded ids with no matching address are dropped.
                int index = Collections.binarySearch(known, key, new Beacon.BeaconAddressComparator());
                if (index < 0) continue;
                BeaconReading br = new BeaconReading(known.get(index));
                // The recorded smoothed value fills both the raw and the smoothed slot of the
                // rebuilt reading.
                br.setRaw(reading.getSmoothed());
                br.setSmoothed(reading.getSmoothed());
                readings.add(br);
            }
            // Called even when nothing matched, with an empty list.
            locationManager.onScansUpdated(readings);
        }
    }

    // ---------------------------------------------------------------- routing

    public static double GetBearDegree(double lon1, double lat1, double lon2, double lat2) {
        return SAILSLocationManager.bearing(lon1, lat1, lon2, lat2);
    }

    /**
     * Route from the current position to the target region.
     */
    public RoutingInfo route3D(LocationRegion target) {
        FloorInfo floor = floorByName(getFloor());
        // No floor or no position gives a RoutingInfo whose success is false, with distance 0 and
        // no nodes.
        if (floor == null || !isLocationFix()) return new RoutingInfo(null);
        // Starts from the getProcess position, not the filtered one.
        return routeInfo(locationManager.buildingLoader.routeToLocation(getProcessLongitude(), getProcessLatitude(),
                floor, target, false));
    }

    /**
     * Route from the center of the start region to the target region.
     */
    public RoutingInfo route3D(LocationRegion start, LocationRegion target) {
        // A region with no floor cannot start a route.
        if (start == null || start.floorInfo == null) return new RoutingInfo(null);
        return routeInfo(locationManager.buildingLoader.routeToLocation(start.getCenterLongitude(),
                start.getCenterLatitude(), start.floorInfo, target, false));
    }

    /**
     * Route from the current position, with the offset of that position from the saved route; 0
     * while there is no saved route yet (the first route of a start or target).
     */
    public RoutingInfo route3DwithSavedRoutedPath(List<GeoNode> savedPath, LocationRegion target) {
        return route3DwithSavedRoutedPath(savedPath, null, target);
    }

    public RoutingInfo route3DwithSavedRoutedPath(List<GeoNode> savedPath, List<GeoNode> allPath,
            LocationRegion target) {
        RoutingInfo info = route3D(target);
        // previousNodes is set even when savedPath is null, in which case offset stays 0.
        info.previousNodes = savedPath;
        // offsetFrom(null) is MAX_VALUE, so without allPath the saved path alone decides; if
        // neither path has a segment on this floor, the cast yields Integer.MAX_VALUE.
        if (savedPath != null) info.offset = (int) Math.min(offsetFrom(savedPath), offsetFrom(allPath));
        return info;
    }

    private RoutingInfo routeInfo(List<GeoNode> path) {
        RoutingInfo info = new RoutingInfo(path);
        if (info.success) {
            IndoorMap map = locationManager.buildingLoader;
            // Both lengths are measured only for a successful route and truncated to int; a failed
            // route keeps 0 for each.
            info.distance = (int) map.sameFloorLength(path);
            info.totalTime = (int) map.lengthUntilFloorChange(path);
        }
        return info;
    }

    /**
     * Distance in map meters from the current position to the nearest segment of the path on the
     * current floor; MAX_VALUE without such a segment.
     */
    private double offsetFrom(List<GeoNode> path) {
        double best = Double.MAX_VALUE;
        if (path == null) return best;
        // A segment counts only when both of its ends are on the current floor number, so legs
        // that change floor are skipped.
        int floor = getFloorNumber();
        double lon = getProcessLongitude(), lat = getProcessLatitude();
        for (int i = 0; i + 1 < path.size(); i++) {
            GeoNode a = path.get(i), b = path.get(i + 1);
            if (a.floornumber != floor || b.floornumber != floor) continue;
            double dx = b.longitude - a.longitude, dy = b.latitude - a.latitude;
            double len = dx * dx + dy * dy;
            // t projects the point onto the segment in raw degree space, clamped to its ends; for
            // a = (0,0), b = (2,0) and point (1,1), t = 2 / 4 = 0.5, so the foot is (1,0). A
            // zero-length segment uses its start point.
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((lon - a.longitude) * dx + (lat - a.latitude) * dy) / len));
            // The foot is found in planar degrees, but the distance to it is then measured in map
            // meters.
            best = Math.min(best, getMapDistanceByLngLat(lon, lat, a.longitude + t * dx, a.latitude + t * dy));
        }
        return best;
    }

    public void setPathRoutingNodeList(List<GeoNode> nodes) {
        // The same list object goes to the location manager, so later changes to it are seen by
        // both.
        pathRoutingNodes = nodes;
        locationManager.geoNodes = nodes;
    }

    public void setTargetPosition(double longitude, double latitude) {
        targetLongitude = longitude;
        targetLatitude = latitude;
    }

    /**
     * Forgets the search trees kept between route calls.
     */
    public void clearRouteCache() {
        IndoorMap map = locationManager.buildingLoader;
        map.lastNode = null;
        map.lastTarget = null;
    }

    // ---------------------------------------------------------------- listeners

    public void setOnLocationChangeEventListener(OnLocationChangeEventListener listener) {
        // Each of these setters fills one slot on the location manager, replacing any earlier
        // listener.
        locationManager.locationListener = listener;
    }

    public void setOnFloorChangeListener(OnFloorChangeListener listener) {
        locationManager.floorChangeListener = listener;
    }

    public void setBLEScanFailCallback(BLEScanFailCallback callback) {
        locationManager.scanFailCallback = callback;
    }

    public void setSignalStatusChangeCallback(SignalStatusChangeCallback callback) {
        locationManager.signalStatusCallback = callback;
    }

    public void setMagneticCalibrationCallback(NeedMagneticCalibrationCallback callback) {
        locationManager.calibrationCallback = callback;
    }

    // ---------------------------------------------------------------- nested types

    /**
     * The building download: the building API lookup, then the map zip.
     */
    static class CloudMap {
        /**
         * Shared with isNetworkAvailable, loadCloudBuilding and cancelLoadingBuilding.
         */
        final MapDownloader downloader;
        boolean mapReady = false;
        /**
         * config.version is filled by loadBuilding and zipFile by loadLatest, in that order;
         * MapDownloadCallback reads both once the download is done.
         */
        final Config config = new Config();
        File zipFile = null;

        static class Config {
            String version;
        }

        CloudMap(MapDownloader downloader) {
            this.downloader = downloader;
        }

        void setSource(String token) {
            downloader.setHeaders(token);
        }

        void setTimeouts(int connectionTimeout, int socketTimeout) {
            downloader.setTimeouts(connectionTimeout, socketTimeout);
        }

        void loadBuilding(String buildingId, final OnFinishCallback callback) {
            downloader.fetchBuilding(buildingId, new OnFinishCallback() {
                @Override
                public void onSuccess(String message) {
                    // The building's updateTime becomes the version that is written to the .ver
                    // file or kept as the pending map timestamp.
                    config.version = downloader.building.updateTime;
                    callback.onSuccess(message);
                }

                @Override
                public void onFailed(String message) {
                    callback.onFailed(message);
                }
            });
        }

        void loadLatest(final OnLoadStatusCallback callback) {
            downloader.downloadMapWithProgress(new OnLoadStatusCallback() {
                @Override
                public void onCacheLoaded() {
                    callback.onCacheLoaded();
                }

                @Override
                public void onNetworkLoadingFailed(String message) {
                    callback.onNetworkLoadingFailed(message);
                }

                @Override
                public void onNetworkLoadingProgress(boolean done, int percent) {
                    // The zip is taken only on the finishing event and before the caller hears of
                    // it, so MapDownloadCallback finds it set.
                    if (done) zipFile = downloader.building.mapZipFile;
                    callback.onNetworkLoadingProgress(done, percent);
                }
            });
        }
    }

    /**
     * Reports a load to an OnFinishCallback: success once a map is loaded, failure otherwise.
     */
    private static class LoadStatusToFinish implements OnLoadStatusCallback {
        private final String buildingId;
        private final OnFinishCallback callback;
        /**
         * Synchronized methods and this flag let only the first finishing event through; for
         * example onCacheLoaded followed by a finished download gives a single onSuccess.
         */
        private boolean done = false;

        LoadStatusToFinish(String buildingId, OnFinishCallback callback) {
            this.buildingId = buildingId;
            this.callback = callback;
        }

        @Override
        public synchronized void onCacheLoaded() {
            if (done) return;
            done = true;
            callback.onSuccess(buildingId);
        }

        @Override
        public synchronized void onNetworkLoadingFailed(String message) {
            if (done) return;
            done = true;
            callback.onFailed(message);
        }

        @Override
        public synchronized void onNetworkLoadingProgress(boolean finished, int percent) {
            // Progress ticks are ignored; only the finished signal counts.
            if (!finished || done) return;
            done = true;
            callback.onSuccess(buildingId);
        }
    }

    /**
     * A point of a route or a region outline; the constructor takes longitude first.
     */
    public static class GeoNode {
        public double longitude;
        public double latitude;
        public int floornumber;
        public String floorname;
        public String floorDesc;
        public LocationRegion BelongsRegion;

        public GeoNode(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }

    /**
     * A node of a floor's osm files. Its coordinates are kept as the files give them to the
     * constructor: lat holds the first, lon the second.
     */
    static class BeaconDevice {
        final int major;
        final String label;
        final double lat;
        final double lon;
        final String mac;
        final double bearing;
        final double height;
        int modelCode = 0;
        float calibrationX = 0f;
        float calibrationY = 0f;

        /**
         * id is stored as major, and lat and lon keep the order the caller passes them.
         */
        BeaconDevice(int id, String label, double lat, double lon, String mac, double bearing, double height) {
            this.major = id;
            this.label = label;
            this.lat = lat;
            this.lon = lon;
            this.mac = mac;
            this.bearing = bearing;
            this.height = height;
        }
    }

    /**
     * A wall segment between two points.
     */
    static class WallSegment {
        final double minLatitude;
        final double minLongitude;
        final double maxLatitude;
        final double maxLongitude;

        WallSegment(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude) {
            this.minLatitude = minLatitude;
            this.minLongitude = minLongitude;
            this.maxLatitude = maxLatitude;
            this.maxLongitude = maxLongitude;
        }
    }

    /**
     * A computed route: its nodes from the start, its length on floors (map meters), the length
     * left on the start floor (totalTime) and the offset from a saved route.
     */
    public static class RoutingInfo {
        public boolean success;
        public int offset = 0;
        public int totalTime = 0;
        public List<GeoNode> previousNodes = null;
        private final List<GeoNode> pathNodes;
        /**
         * Filled in by routeInfo; stays 0 for a failed route.
         */
        private int distance = 0;

        RoutingInfo(List<GeoNode> pathNodes) {
            this.pathNodes = pathNodes;
            // A route needs at least two nodes; a list with one node or none counts as failed.
            this.success = pathNodes != null && pathNodes.size() > 1;
        }

        public int getDistance() {
            return distance;
        }

        public List<GeoNode> getPathNodes() {
            return pathNodes;
        }
    }

    public enum SignalStatus {
        STRONG_BEACON_SIGNAL, WEAK_BEACON_SIGNAL, NO_BEACON_GPS_IN_MAP, NO_BEACON_GPS_OUT_MAP, STATUS_UNAVAILABLE
    }

    public interface OnLoadStatusCallback {
        void onCacheLoaded();

        void onNetworkLoadingFailed(String message);

        void onNetworkLoadingProgress(boolean done, int percent);
    }

    public interface OnFinishCallback {
        void onSuccess(String message);

        void onFailed(String message);
    }

    public interface OnLocationChangeEventListener {
        void OnLocationChange();
    }

    public interface OnFloorChangeListener {
        void onFloorChanged(String floorName);
    }

    public interface BLEScanFailCallback {
        void onScanFailCallback(int errorCode);
    }

    public interface SignalStatusChangeCallback {
        void onStatusChange(SignalStatus status);
    }

    public interface NeedMagneticCalibrationCallback {
        void onCalibrationTiltAngleUpdated(float angle, float deviation, List<Integer> coverage, int accuracy);

        void onFinishCalibration();

        void onNeedCalibration(int accuracy);
    }

    public interface OnResetFinishCallback {
        void onFinishReset();
    }

    public interface OnBLEScanCallback {
        void onLeScan(BluetoothDevice device, int rssi);
    }

    public interface OnBTLEPushEventListener {
        void OnPush(Beacon beacon);

        void OnNothingPush();
    }

    public interface OnBLEPositionInitializeCallback {
        void onStart();

        void onFixed();

        void onTimeOut();
    }
}
