/*
 * Combines phone motion sensors, Wi-Fi scans and Bluetooth beacon readings into an indoor
 * position, a heading and a current floor. startLocating reads modeFlags to register sensor
 * listeners, start Wi-Fi scanning through WifiScanHandler and WifiScanReceiver, and start BLE
 * scanning, whose sourceCallback routes batches to onScansUpdated, onPushScanUpdated and
 * updateTriScans. Each reading batch first picks a floor (selectBuildingFloor or matchScan), which
 * may reseed or reset the estimators, and only then feeds kalmanFilter; sensor events go through
 * headingTracker into kalmanFilter's filterA and filterB. Many list fields alias collections of
 * currentFloor, so reloadFromCache or regionsFromFloor must run after the building data changes.
 * loadIndex replaces buildingLoader, so beacons from loadBeaconList must be loaded after it, and
 * setLocator must be called before startLocating or locate.
 */
package com.fenrovia.engine;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The manager is itself the SensorEventListener registered in startSensors and startLocating, so
 * all accelerometer, gyroscope and magnetometer events arrive in onSensorChanged.
 */
class SAILSLocationManager implements SensorEventListener {

	private static final String logTag = "SAILSLocationManager";

	/**
	 * Minimum gap between two pushes for the same beacon in onPushScanUpdated: 60000 ms is one
	 * minute. Being static, it is shared by every instance.
	 */
	static long pushIntervalMs = 60000L;
	ScanResultFilter auxTracker;
	com.fenrovia.engine.BeaconFilter auxHelper;
	/**
	 * Bit set tested with hasModeFlag; startLocating reads it to decide which sources to start, so
	 * it must be set before that call.
	 */
	int modeFlags;
	/**
	 * One slot per degree of tilt direction: 0 means not yet covered, 1 tilted past 20 degrees, 2
	 * past 45 degrees. Allocated only when calibration starts.
	 */
	private Integer[] calibrationCounts;
	private WifiLocator.Estimate lastMatch;
	public int unusedCounter;
	boolean hasTarget;
	private BeaconFloorMatcher.MatchResult lastResult;
	/**
	 * Set with originalBand when startLocating changes the Wi-Fi band, so stopLocating knows to
	 * restore it.
	 */
	private boolean frequencyBandChanged;
	private SensorManager sensorManager;
	private WifiManager wifiManager;
	private float[] accelValues; // accelerometer values
	private boolean hasAccel; //has accelerometer values
	private float[] gyroValues; //gyro values
	private boolean hasGyro; //has gyro values
	private float[] magValues; //magnetic field values
	private boolean hasMagnetic; //has magnetic values
	/**
	 * Floor detector used by selectBuildingFloor; startLocating calls its reset, so it must be set
	 * through setLocator first.
	 */
	private BeaconFloorMatcher locator;
	double spareA;
	double spareB;
	double spareC;
	double spareD;
	double spareE;
	double spareF;
	/**
	 * When floor detection fails, activeFloor becomes defaultFloor instead of null, which keeps
	 * position updates flowing.
	 */
	boolean useFallbackFloor = false;
	/**
	 * Ordered nodes used to seed the position after a floor change in selectBuildingFloor.
	 */
	List<SAILS.GeoNode> geoNodes = null;
	/**
	 * With lastResetTime, throttles calibration restarts in updateMagneticCalibration to one per
	 * three minutes.
	 */
	boolean calibrationReset = false;
	long lastResetTime = 0L;
	float bestBearing = Float.MAX_VALUE;
	SAILS.BLEScanFailCallback scanFailCallback = null;
	public GPSLocation currentGps = null;
	public boolean unusedFlag = false;
	/**
	 * Set when the floor changes from one real floor to another; onScansUpdated ignores beacon
	 * batches for 2 s after it.
	 */
	private long lastFloorChangeTime = 0L;
	/**
	 * Time of the previous non-empty updateRssiFluctuation call; a gap above 5 s restarts the
	 * fluctuation estimate.
	 */
	private long lastScanTime = 0L;
	boolean usingUuidFilter = false;
	/**
	 * Filled from beaconlist.xml; usingUuidFilter records whether a uuids or a maclist element was
	 * parsed last.
	 */
	LinkedHashMap<String, Boolean> uuidFilter = new LinkedHashMap<String, Boolean>();
	LinkedHashMap<String, Boolean> macFilter = new LinkedHashMap<String, Boolean>();
	SwitchFloorStatus floorStatus = SwitchFloorStatus.NO_FLOOR_CHANGE;
	List<SAILS.GeoNode> pathNodes = new ArrayList<SAILS.GeoNode>();
	FingerprintPoint.Cell pendingTrace = null;
	private int originalBand = 0;
	FloorInfo defaultFloor = null;
	/**
	 * When true, a floor change keeps the current estimator state instead of reseeding or
	 * resetting it.
	 */
	boolean floorChangeLocked = false;
	boolean allBeaconsSeen = false;
	/**
	 * Holds the floors and beacon lists; loadIndex replaces it with a fresh instance.
	 */
	IndoorMap buildingLoader;
	FloorInfo currentFloor;
	/**
	 * This field and the lists below alias collections owned by currentFloor, so additions through
	 * addSamplePoint, addBeacons or addBssidRecord write into that floor. accessPoints is the
	 * exception: the constructor gives it its own list.
	 */
	TreeSet<Beacon> bssidRecords;
	List<Beacon> bssidList;
	List<BssidKey> samplePoints;
	List<Beacon> beacons;
	List<LocationRegion> regions;
	List<SignalEstimator> accessPoints;
	TreeSet<SignalEstimator> visibleAps; // links with a current reading
	TreeSet<SignalEstimator> strongAps;
	List<PathFinder.PathNode> referencePoints;
	/**
	 * Floor picked by the latest readings; it can differ from currentFloor, and with autoFloor
	 * off, updates are applied only when the two match.
	 */
	FloorInfo activeFloor;
	/**
	 * Divisor that turns vincentyDistance metres into map units in scaledDistance; it follows
	 * activeFloor while autoFloor is on.
	 */
	double scaleFactor;
	SAILS.SignalStatus signalStatus = SAILS.SignalStatus.STRONG_BEACON_SIGNAL;
	SAILS.SignalStatusChangeCallback signalStatusCallback = null;
	public float defaultMagAngle;
	int maxLevel = 19;
	double calibratedX = 0.0;
	double calibratedY = 0.0;
	float compassOffset = 0.0F;
	boolean indexLoaded = false;
	StepTracker traceModel;
	LocationSolver clusterEstimator;
	LocationEstimator kalmanFilter;
	HeadingTracker headingTracker;
	WifiPositioner floorClassifier;
	LocationSolver.Estimate errorResult = null;
	private PathFinder.PathNode unusedRef = null;
	private List<SAILS.GeoNode> unusedNodes = null;
	private boolean unusedInit = true;
	private float[] rotationMatrix = new float[9]; //rotation matrix
	private float[] inclinationMatrix = new float[9]; //inclination matrix
	boolean unusedEnabled = false;
	/**
	 * Starts at Integer.MAX_VALUE so the first real accuracy reading always counts as a change in
	 * updateMagneticCalibration.
	 */
	private int magAccuracy = Integer.MAX_VALUE; //Compass Accuracy
	private int lastMagAccuracy = Integer.MAX_VALUE; //last magnetic field accuracy
	private float[] orientationAngles = new float[3];  //orientation angles (azimuth, pitch and roll)
	boolean hasGyroSensor = false;
	boolean hasMagnet = false;
	boolean autoFloor = true;
	File tileDir = null;
	File dataDir = null;
	/**
	 * Guards against registering scanReceiver twice; feedScanHistory also drops data while it is
	 * false.
	 */
	private boolean receiverRegistered = false;
	boolean running = false;
	/**
	 * Passed to the locator on each floor detection.
	 */
	ArrayList<LocationRegion> candidateRegions = new ArrayList<LocationRegion>();
	ArrayList<LocationRegion> currentRegions = new ArrayList<LocationRegion>();
	ArrayList<LocationRegion> previousRegions = new ArrayList<LocationRegion>();
	ArrayList<LocationRegion> enteredRegions = new ArrayList<LocationRegion>();
	ArrayList<LocationRegion> exitedRegions = new ArrayList<LocationRegion>();
	ArrayList<LocationRegion> fallbackRegions = new ArrayList<LocationRegion>();
	ArrayList<LocationRegion> nearbyRegions = new ArrayList<LocationRegion>();
	SAILS.OnBTLEPushEventListener pushListener = null;
	SAILS.OnFloorChangeListener floorChangeListener = null;
	int targetCount = 0;
	int currentCount = 0;
	boolean sensorsEnabled = false;
	SAILS.OnBLEPositionInitializeCallback positionInitListener = null;
	/**
	 * With positionFixed and timeoutMs, drives the first-fix timeout: startBleScanning posts
	 * timeoutRunnable, and the first usable position cancels it.
	 */
	boolean timeoutEnabled = false;
	boolean positionFixed = false;
	long timeoutMs = 0L;
	/**
	 * Created without a Looper argument, so it binds to the constructing thread's Looper; the
	 * constructor must run on a thread that has one.
	 */
	Handler handler = new Handler();
	/**
	 * Fires only if no fix arrived in time: it reports onTimeOut and stops locating unless mode
	 * flag 256 or 2048 is set.
	 */
	Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			if (!positionFixed) {
				if (positionInitListener != null) {
					positionInitListener.onTimeOut();
				}
				handler.removeCallbacks(timeoutRunnable);
				if (!hasModeFlag(256) && !hasModeFlag(2048)) {
					stopLocating();
				}
			}
		}

	};
	/**
	 * Installed by startBleScanning and removed by stopBleScanning, so BLE batches reach this
	 * manager only while scanning runs.
	 */
	BLESourceController.OnSourceUpdateCallback sourceCallback = new BLESourceController.OnSourceUpdateCallback() {

		@Override
		public void OnPUSHScanUpdated(List<Beacon> beacons) {
			onPushScanUpdated(beacons);
		}

		@Override
		public void OnUpdateBegin() {
		}

		@Override
		public void OnFPScanUpdated(List<BeaconReading> results) {
			onScansUpdated(results);
		}

		@Override
		public void OnTRIScanUpdated(List<List<BeaconReading>> results) {
			updateTriScans(results);
		}

	};
	Beacon lastPushBeacon = null;
	HashMap<Long, BeaconReading> recentScans = new HashMap<Long, BeaconReading>();
	boolean scanWindowOpen = false;
	long scanWindowStart = 0L;
	/**
	 * Snapshot of the last batch's smoothed RSSI by beacon address, compared against the next
	 * batch in updateRssiFluctuation.
	 */
	HashMap<Long, Integer> previousRssi = null;
	/**
	 * -1 means no estimate yet; otherwise a smoothed score of how much RSSI values change between
	 * batches.
	 */
	int fluctuation = -1;
	SAILS.NeedMagneticCalibrationCallback calibrationCallback = null;
	boolean calibrating = false;
	/**
	 * These three hold a low-pass filtered unit gravity direction used to find tilt during
	 * magnetic calibration.
	 */
	double smoothX = 0.0;
	double smoothY = 0.0;
	double smoothZ = 0.0;
	private WifiScanHandler scanHandler;
	private WifiScanReceiver scanReceiver;
	List<SAILS.WallSegment> walls = null;
	TextView debugView = null;
	/**
	 * Counts fused sensor updates; the debug text is refreshed on every sixth one.
	 */
	private int updateCounter = 0;
	/**
	 * Complete sensor samples are dropped until skipCount exceeds skipThreshold; skipCount is not
	 * reset here, so after that every complete sample is processed.
	 */
	int skipCount = 0;
	int skipThreshold = 0;
	boolean ignoreSensors = false;
	SAILS.OnLocationChangeEventListener locationListener = null;
	Context context;
	BLESourceController bleController;

	/**
	 * Orders links by totalPower, strongest first.
	 */
	public class DescendingRssiComparator implements Comparator<Object> {

		@Override
		public int compare(Object obj1, Object obj2) {
			SignalEstimator le1 = (SignalEstimator) obj1;
			SignalEstimator le2 = (SignalEstimator) obj2;
			if (le1.totalPower > le2.totalPower){
				return -1;	
			}else{
			return 1;
			}
		}

	}

	/**
	 * Orders keys by bestLevel, highest first.
	 */
	public class DescendingWeightComparator implements Comparator<Object> {

		@Override
		public int compare(Object obj1, Object obj2) {
			BssidKey w = (BssidKey) obj1;
			BssidKey w2 = (BssidKey) obj2;
			if (w.bestLevel > w2.bestLevel) return -1;
				else
					return 1;
		}

	}

	/**
	 * Orders beacons newest first, returning 0 for equal timestamps.
	 */
	public class DescendingTimeComparator implements Comparator<Object> {

		@Override
		public int compare(Object obj1, Object obj2) {
			long t1 = ((Beacon) obj1).timestamp;
			long t2 = ((Beacon) obj2).timestamp;
			if (t1 > t2) return -1; else if (t1 == t2) return 0; else return 1;
		}

	}

	/**
	 * Builds a placeholder building and points the list fields at its current floor before
	 * creating the estimators. The estimators receive this instance. FingerprintPoint.owner is
	 * static, so the most recently constructed manager is the one shared there until release
	 * clears it.
	 */
	public SAILSLocationManager(Context context) {

		buildingLoader = new IndoorMap("0", "Initialize");
		currentFloor = buildingLoader.currentFloor;
		bssidRecords = currentFloor.timedPoints;
		bssidList = currentFloor.timedSamples;
		samplePoints = currentFloor.wifiAps;
		beacons = currentFloor.beacons;
		regions = currentFloor.regions;
		// Unlike the other collections this list belongs to the manager, so floor switches do not
		// replace it.
		accessPoints = new ArrayList<SignalEstimator>();
		visibleAps = currentFloor.rankedNodes;
		strongAps = currentFloor.rankedLinks;
		referencePoints = currentFloor.graphNodes;
		// Stays null until a batch of readings selects a floor; locate and onScansUpdated return
		// early until then.
		activeFloor = null;
		scaleFactor = currentFloor.mapScale;
		defaultMagAngle = currentFloor.mapOrientation;
		traceModel = new StepTracker(this);
		clusterEstimator = new LocationSolver(this);
		kalmanFilter = new LocationEstimator(this);
		headingTracker = new HeadingTracker(this);
		floorClassifier = new WifiPositioner(this);
		scanHandler = new WifiScanHandler(this);
		scanReceiver = new WifiScanReceiver();
		this.context = context;
		FingerprintPoint.owner = this;
		bleController = new BLESourceController(this);
	}

	/**
	 * Builds CRLF-separated name:value lines from the heading tracker, classifier and estimators,
	 * with most numbers rounded to whole values. onSensorChanged calls it every sixth update when
	 * debugView is set.
	 */
	private String buildDebugString()
	{
			String string = "";
		
            string += "compassDegree:";
            string += Double.toString(Math.round(headingTracker.filter.sensorHeading));
            string += "\r\n";
            string += "CalCompassDegree:";
            string += Double.toString(Math.round(headingTracker.filter.fusedHeading));
            string += "\r\n";
            string += "complementaryDegree:";
            string += Double.toString(Math.round(headingTracker.filter.outputHeading));
            string += "\r\n";
            string += "gyroDegree:";
            string += Double.toString(Math.round(headingTracker.filter.heading));
            string += "\r\n";
            string += "MagCalAngle:";
            string += Double.toString(Math.round(headingTracker.declination));
            string += "\r\n";
            string += "TraceAngle:";
            string += Double.toString(Math.round(traceModel.heading));
            string += "\r\n";
            string += "TriLaterationWiFiDegree:";
            string += Double.toString(Math.round(headingTracker.currentBearing));
            string += "\r\n";
            string += "gyroOmaga:";
            string += Double.toString(Math.round(headingTracker.filter.rate));
            string += "\r\n";
            string += "MagOmaga:";
            string += Double.toString(Math.round(headingTracker.filter.accelRateSmoothed));
            string += "\r\n";
            string += "OmagaDifference:";
            string += Double.toString(Math.round(headingTracker.filter.rateError));
            string += "\r\n";
            string += "TotalMag(15~85):";
            string += Double.toString(headingTracker.filter.magNorm);
            string += "\r\n";
            string += "InclinationAngle(5~65):";
            string += Double.toString(headingTracker.filter.offset);
            string += "\r\n";
            
            if (headingTracker.filter.stable) string += "InterferenceBoolean:True\r\n";
            else string += "InterferenceBoolean:False\r\n";
            
            if (headingTracker.noSignal) string += "out of phase cheek:True\r\n";
            else string += "out of phase cheek:False\r\n";
            
            if (floorClassifier.stable) string += "enableTriLocation:True\r\n";
            else string += "enableTriLocation:False\r\n";
            
            string += "DifferentAngle:";
            string += Double.toString(Math.round(headingTracker.pendingHeading));
            string += "\r\n";
            

            if (headingTracker.locked) string += "NowUse:Complementary\r\n";
            else string += "NowUse:Gyro\r\n";
            
            string += "CheckBoundary:";
            string += Double.toString(Math.round(headingTracker.sectorWidth));
            string += "\r\n";
            
            string += "TimeDifference:";
            string += Double.toString(Math.round(headingTracker.pendingTime - headingTracker.startTime));
            string += "\r\n";
            
            string += "GyroCalCount:";
            string += Integer.toString(headingTracker.correctionCount);
            string += "\r\n";
            
            string += "WiFicount:";
            string += Integer.toString(clusterEstimator.getPhase());
            string += "\r\n";
            
            string += "ObserveRadius:";
            string += Double.toString(clusterEstimator.getRadius());
            string += "\r\n";
            
            string += "DispersionCoff:";
            string += Double.toString(clusterEstimator.getSpread());
            string += "\r\n";

            string += "Covariance:";
            string += Double.toString(kalmanFilter.getConfidence());
            string += "\r\n";

            // The error distance line is written only when an error estimate exists.
            if (errorResult != null)
            {
                string += "ErrorDistance:";
                string += Double.toString(errorResult.accuracy);
                string += "\r\n";
            }

            string += "mSSP_Output:";
            string += Double.toString(traceModel.consumeStepCount());
            string += "\r\n";
            
            // The cluster radius line is written only when the estimator has a sorter.
            if (clusterEstimator.sorter != null)
            {
            	string += "Cluster_Eps:";
            	string += Float.toString(clusterEstimator.sorter.getRadius());
                string += "\r\n";
            }
            return string;
 		}

	/**
	 * Planar approximation: x is the latitude difference, y is the longitude difference scaled by
	 * cos(lat2), and atan2(y, x) gives degrees clockwise from north in -180..180. For example, a
	 * point due east gives y > 0 and x = 0, so the result is 90.
	 */
	public static double bearing(double lng1, 
		      double lat1, 
		      double lng2, 
		      double lat2) {

		    double y = Math.cos(Math.toRadians(lat2)) 
		      * (lng2 - lng1);
		    double x = lat2 - lat1;
		    return Math.toDegrees(Math.atan2(y, x)); 
		}
	/**
	 * To calculate distance between geopoints using the haversine formula.
	 * 
	 * @param longitude1
	 *            Longitude of the first point
	 * @param latitude1
	 *            latitude of the first point
	 * @param longitude2
	 *            Longitude of the second point
	 * @param latitude2
	 *            latitude of the second point
	 * 
	 * @return double the distance in meter
	 */
	public static double haversineDistance(double longitude1, double latitude1,
			double longitude2, double latitude2) {
		// 6378137 m is the WGS-84 equatorial radius.
		final double EARTH_RADIUS = 6378137; // meters (m)
		double deltalatitude = latitude1 * Math.PI / 180;
		double deltaLatitude = latitude2 * Math.PI / 180;
		// Holds the haversine term a = sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlon/2), with all
		// angles converted to radians.
		double latitude = Math.pow(
				Math.sin((deltalatitude - deltaLatitude) / 2), 2)
				+ Math.cos(deltalatitude) * Math.cos(deltaLatitude)
				* Math.pow(Math.sin((longitude1 * Math.PI / 180 - longitude2
						* Math.PI / 180) / 2), 2);

		// distance = 2R·asin(√a). Two points one degree apart on the same meridian give a =
		// sin²(0.5°), which comes to about 111319 m.
		double distance = EARTH_RADIUS * 2
				* Math.asin(Math.sqrt(latitude));
		return distance;
	}
	/**
	 * To calculate distance between geopoints using the Vincenty's formula.
	 * 
	 * @param longitudeS
	 *            Longitude of the first point
	 * @param latitudeS
	 *            latitude of the first point
	 * @param longitudeF
	 *            Longitude of the second point
	 * @param latitudeF
	 *            latitude of the second point
	 * 
	 * @return float the distance in meter
	 */
	public static float vincentyDistance(double longitudeS, double latitudeS,
			double longitudeF, double latitudeF) {

		// ellipsoid constants: flattening, (a^2 - b^2) / b^2 and semi-minor axis
		double f = 0.0033528106718309896;
		// (a² − b²)/b², used below to form u² from cos²α.
		double ePrimeSq = 0.006739496756586903;
		double b = 6356752.3142;
		// Longitude difference in radians; 0.017453292519943295 is π/180.
		double L = 0.017453292519943295 * longitudeF - longitudeS * 0.017453292519943295;
		// Reduced latitude atan((1 − f)·tan φ); 0.996647189328169 is 1 − f.
		double U1 = Math.atan(Math.tan(latitudeS * 0.017453292519943295) * 0.996647189328169);
		double U2 = Math.atan(Math.tan(latitudeF * 0.017453292519943295) * 0.996647189328169);
		double cosU1 = Math.cos(U1), cosU2 = Math.cos(U2);
		double sinU1 = Math.sin(U1), sinU2 = Math.sin(U2);
		double cosU1cosU2 = cosU1 * cosU2;
		double sinU1sinU2 = sinU1 * sinU2;

		double lambda = L;
		double A = 0.0, sigma = 0.0, deltaSigma = 0.0;

		// Refines lambda for at most 20 rounds, stopping early once its relative change drops
		// below 1e-12.
		for (int iteration = 0; iteration < 20; iteration++) {
			double cosLambda = Math.cos(lambda);
			double sinLambda = Math.sin(lambda);
			double t1 = cosU2 * sinLambda;
			double t2 = cosU1 * sinU2 - sinU1 * cosU2 * cosLambda;
			double sinSigma = Math.sqrt(t2 * t2 + t1 * t1);
			double cosSigma = cosLambda * cosU1cosU2 + sinU1sinU2;
			sigma = Math.atan2(sinSigma, cosSigma);

			// sinSigma is zero for coincident points, and this guard avoids dividing by it. In
			// that case sigma and deltaSigma are 0, so the method returns 0.
			double sinAlpha = (sinSigma == 0.0) ? 0.0
					: sinLambda * cosU1cosU2 / sinSigma;
			double cosSqAlpha = 1.0 - sinAlpha * sinAlpha;
			// cos²α is zero for lines along the equator, so cos2σm is taken as 0 there.
			double cos2SigmaM = (cosSqAlpha == 0.0) ? 0.0 : cosSigma - sinU1sinU2 * 2.0
					/ cosSqAlpha;

			double uSq = ePrimeSq * cosSqAlpha;
			A = (((320.0 - 175.0 * uSq) * uSq + -768.0) * uSq + 4096.0) * (uSq / 16384.0) + 1.0;
			double B = (((74.0 - 47.0 * uSq) * uSq + -128.0) * uSq + 256.0) * (uSq / 1024.0);
			double C = ((4.0 - cosSqAlpha * 3.0) * f + 4.0) * (f / 16.0 * cosSqAlpha);
			double cos2SigmaMSq = cos2SigmaM * cos2SigmaM;
			deltaSigma = (((cos2SigmaMSq * 2.0 + -1.0) * cosSigma - (cos2SigmaMSq * 4.0 + -3.0)
					* ((sinSigma * 4.0 * sinSigma + -3.0) * (B / 6.0 * cos2SigmaM)))
					* (B / 4.0) + cos2SigmaM) * (B * sinSigma);
			double lambdaNext = (((2.0 * cos2SigmaM * cos2SigmaM + -1.0) * (C * cosSigma) + cos2SigmaM)
					* (sinSigma * C) + sigma) * ((1.0 - C) * f * sinAlpha) + L;
			if (Math.abs((lambdaNext - lambda) / lambdaNext) < 1e-12) {
				break;
			}
			lambda = lambdaNext;
		}

		// s = b·A·(σ − Δσ), using the values from the last round.
		return (float) (b * A * (sigma - deltaSigma)); // distance in meters
	}
	
	/** Receives Wi-Fi scan results and feeds them to the estimation. */
	public class WifiScanReceiver extends BroadcastReceiver {
		/**
		 * Lists of past scans: scanHistory holds the scans fed to estimation, batchHistory the
		 * scans used for padding.
		 */
		List<List<ScanResult>> scanHistory;
		static final int historySize = 1;
		List<List<ScanResult>> batchHistory;
		
		int rssiThreshold = -70;
		
		private int scanCount = 0;

		/**
		 * Clears both histories and the count, restarts the scan loop at once and resets the
		 * cluster estimator. startWifiScanning calls it on each registration.
		 */
		public void reset() {
			scanCount = 0;
			batchHistory = new ArrayList<List<ScanResult>>();
			scanHistory = new ArrayList<List<ScanResult>>();
			scanHandler.resumeScanning(0);
			clusterEstimator.reset();
		}
		

		@Override
		public void onReceive(Context c, Intent intentt) {

			// Broadcasts are ignored while the scan handler is paused.
			if (!scanHandler.active)
				return;
			
            List<ScanResult> results = wifiManager.getScanResults();
            // Floor matching runs on every scan before any history is fed, so activeFloor is
            // already updated when feedScanHistory checks it.
            setLastMatch(SAILSLocationManager.this, matchFloorFor(SAILSLocationManager.this, results));
           
			// With historySize 1, from the second broadcast on, this feeds the previous scan and
			// then removes it. The current results are appended below, so estimation works one
			// scan behind the newest broadcast.
			if (scanCount >= historySize) {
				feedScansFor(SAILSLocationManager.this, scanHistory);
				scanHistory.remove(0);
			} 
			
			else if( (scanCount >= 1) && (scanCount < historySize) ) {
				
				List<ScanResult> last = batchHistory.get(batchHistory.size()-1);
				for(int i=scanCount; i<historySize; i++) {
					batchHistory.add(last);
				}
				feedScansFor(SAILSLocationManager.this, batchHistory);
				for(int i=scanCount; i<historySize; i++) {
					batchHistory.remove(scanCount);
				}
			}
			scanHistory.add(results);
			batchHistory.add(results);
			scanCount++;
			// A result arrived, so the scan started earlier is done; rescheduling at 0 ms replaces
			// the 3000 ms fallback message and starts the next scan immediately.
			scanHandler.scanStarted = false;
			if (scanHandler.active) {
				scanHandler.scheduleScan(0L);
			}
		}
	}

	/**
	 * Static, with a WeakReference to the owner, so pending messages do not keep the manager
	 * alive.
	 */
	public static class WifiScanHandler extends Handler {
		WeakReference<SAILSLocationManager> owner;
		boolean active = true;
		int intervalMs = 500;
		long lastScanMs = 0;
		boolean scanStarted = false;

		public WifiScanHandler(SAILSLocationManager owner) {
			this.owner = new WeakReference<SAILSLocationManager>(owner);
		}

		public void pause() {
			active = false; // prevents more scans
		}

		@Override
		public void handleMessage(Message message) { 
			// Nothing is scheduled while paused or once the owner has been collected. Otherwise
			// it starts a scan and arms a 3000 ms fallback in case no result broadcast arrives.
			if (!active) {
				return;
			}
			long delay = 100;
			if (owner.get() != null) { // if strong reference remains
				if (owner.get().wifiManager != null) {
					owner.get().wifiManager.startScan();
				}
				lastScanMs = System.currentTimeMillis();
				delay = 3000;
				scanStarted = true;
				scheduleScan(delay);
			}
		}

		public void resumeScanning(int delay) {
			active = true;
			scheduleScan((long) delay);
		}

		/**
		 * Removing pending messages first keeps at most one scan message queued, whether it comes
		 * from a broadcast or from the fallback.
		 */
		public void scheduleScan(long delay) {
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delay);
		}
	}

	/**
	 * Each getter reads the kalmanFilter field its setter writes: filterA, filterB or filterC.
	 */
	public float getFilterA()
	{
		return kalmanFilter.filterA;
	}
	
	public float getFilterB()
	{
		return kalmanFilter.filterB;
	}
	
	public float getFilterC()
	{
		return kalmanFilter.filterC;
	}

	/**
	 * Pausing first makes any queued scan message return early. Unregistering only when registered
	 * avoids the exception Android throws for an unregistered receiver.
	 */
	public void stopWifiScanning() {
		scanHandler.pause();
		if (receiverRegistered) {
			context.unregisterReceiver(scanReceiver);
			receiverRegistered = false;
		}
	}

	/**
	 * Registers once; reset then resumes the paused handler. Calling this again while registered
	 * does nothing.
	 */
	public void startWifiScanning() {
		if (!receiverRegistered) {
			receiverRegistered = true;
			context.registerReceiver(scanReceiver, new IntentFilter(
					WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			scanReceiver.reset();
		}
	}

	/**
	 * The callback is cleared so late BLE batches no longer reach the estimators; the first-fix
	 * timer is cancelled only when timeouts are enabled.
	 */
	public void stopBleScanning() {
		bleController.stop();
		bleController.setUpdateCallback(null);
		if (timeoutEnabled) {
			handler.removeCallbacks(timeoutRunnable);
		}
	}

	public void startBleScanning() {
		bleController.start();
		bleController.setUpdateCallback(sourceCallback);
		clusterEstimator.reset();
		// Only these four flags arm the first-fix timer. Flag 256 starts BLE in startLocating but
		// does not arm it.
		if (hasModeFlag(32)
				|| hasModeFlag(16)
				|| hasModeFlag(128)
				|| hasModeFlag(64)) {
			if (timeoutEnabled) {
				positionFixed = false;
				if (positionInitListener != null) {
					positionInitListener.onStart();
				}
				handler.removeCallbacks(timeoutRunnable);
				// The timer waits timeoutMs plus 5 s; for example, timeoutMs 10000 fires after
				// 15000 ms.
				handler.postDelayed(timeoutRunnable, (timeoutMs + (5 * 1000)));
			}
		}
	}

	public int getFluctuation() {
		return fluctuation;
	}

	public void resetTrace() {
		traceModel.reset();
	}

	public void startTrace() {
		traceModel.start(100);
	}

	public boolean isTracing() {
		return traceModel.isRunning();
	}

	/**
	 * Does nothing without a callback. While calibrating, it tracks which tilt directions the user
	 * has covered, and it starts or finishes calibration when the magnetometer accuracy changes.
	 */
	public void updateMagneticCalibration() {
		if (calibrationCallback == null) {
			return;
		}

		// After a reset request, calibration restarts only once three minutes (180000 ms) have
		// passed since the last reset.
		if (calibrationReset) {
			if ((System.currentTimeMillis() - lastResetTime) < 3 * 60 * 1000) {
				return;
			}
			lastResetTime = System.currentTimeMillis();
			calibrationReset = false;
			calibrating = false;
			lastMagAccuracy = Integer.MAX_VALUE;
		}

		if (calibrating && accelValues != null) {
			// Accelerometer magnitude, used to turn the reading into a unit gravity direction
			// before smoothing with weight 0.08.
			double accelN = Math.pow(accelValues[2] * accelValues[2]
					+ (accelValues[1] * accelValues[1] + accelValues[0] * accelValues[0]), 0.5);
			smoothX = (0.92 * smoothX + (0.08 * (-accelValues[0] / accelN)));
			smoothY = (0.92 * smoothY + (0.08 * (accelValues[1] / accelN)));
			smoothZ = (0.92 * smoothZ + (0.08 * (accelValues[2] / accelN)));

			// Tilt direction in -180..180 degrees; smoothDeviation is the tilt from vertical in
			// degrees.
			double angle = (Math.atan2(smoothY, smoothX) / Math.PI) * 180;
			double smoothDeviation = (Math.atan2(
					Math.pow(smoothY * smoothY + smoothX * smoothX, 0.5), Math.abs(smoothZ)) / Math.PI) * 180;

			// Shifting by 180 maps the direction to 0..360, and clamping to 1..358 keeps p − 1 and
			// p + 1 inside the 360 slots. For example, -179.5 floors to -180, gives 0 and is
			// clamped to 1.
			int p = (int) Math.floor(angle) + 180;
			if (p > 358) {
				p = 358;
			}
			if (p < 1) {
				p = 1;
			}

			// mark the tilt direction and its neighbours as covered
			if ((smoothDeviation > 20)
					&& (calibrationCounts[p].intValue() == 0)) {
				calibrationCounts[p] = 1;
				calibrationCounts[p + 1] = 1;
				calibrationCounts[p - 1] = 1;
			}
			if (smoothDeviation > 45) {
				calibrationCounts[p] = 2;
				calibrationCounts[p + 1] = 2;
				calibrationCounts[p - 1] = 2;
			}

			calibrationCallback.onCalibrationTiltAngleUpdated((float) angle,
					(float) smoothDeviation,
					Arrays.asList(calibrationCounts), magAccuracy);
		}

		// Calibration state changes only on an accuracy transition. Reaching MEDIUM ends
		// calibration and resets the heading, while dropping below MEDIUM starts it with all 360
		// slots cleared.
		if (magAccuracy != lastMagAccuracy) {
			lastMagAccuracy = magAccuracy;
			if (calibrating && magAccuracy >= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
				calibrating = false;
				headingTracker.reset();
				calibrationCallback.onFinishCalibration();
			}
			if (magAccuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM
					&& !calibrating) {
				calibrating = true;
				calibrationCounts = new Integer[360];
				for (int i = 0; i < 360; i++) {
					calibrationCounts[i] = 0;
				}
				calibrationCallback.onNeedCalibration(magAccuracy);
			}
		}
	}

	/**
	 * Linear scan over referencePoints by Vincenty distance from the current estimate; returns
	 * null when the list is empty.
	 */
	public PathFinder.PathNode findNearestReference() {
		double nearest = Double.MAX_VALUE;
		double x = getCurrentX();
		double y = getCurrentY();
		PathFinder.PathNode nearestRef = null;
		double d;
		for (PathFinder.PathNode r : referencePoints) {
			d = vincentyDistance(x, y, r.getLongitude(), r.getLatitude());
			if (d < nearest) {
				nearest = d;
				nearestRef = r;
			}
		}
		return nearestRef;
	}

	public int getVisibleApCount() {
		return visibleAps.size();
	}

	public int getStrongApCount() {
		return strongAps.size();
	}

	/**
	 * A sideways acceleration of at most 2 m/s² counts as flat. With no accelerometer data yet,
	 * the device is assumed flat.
	 */
	public boolean isDeviceFlat() {
		if (accelValues == null){ //if no accelerometer data
			return true;
		}
		return !(Math.abs(accelValues[0]) > 2.0);
	}

	/**
	 * Converts metres to map units by dividing by scaleFactor, except under mode flag 2048, where
	 * raw metres are returned. For example, 20 m with scaleFactor 0.5 gives 40.
	 */
	public double scaledDistance(double longitudeS, double latitudeS,
			double longitudeF, double latitudeF) {
		
		double scaled = vincentyDistance(longitudeS, latitudeS, longitudeF, latitudeF);

		if (this.hasModeFlag(2048)) {
			return scaled;
		}
		return scaled / scaleFactor;
	}

	public WifiLocator.Estimate getLastMatch() {
		return lastMatch;
	}

	public BeaconFloorMatcher.MatchResult getLastResult() {
		return lastResult;
	}

	/**
	 * Get the Current Location for use in LocationProvider.
	 * */
	public LocationData locate(List<BeaconReading> readings) {
		// One-shot position from a beacon batch, taken from the cluster estimator without the
		// Kalman smoothing. Floor detection runs first and may switch floors and reset estimators.
		lastResult = selectBuildingFloor(readings);

		if (activeFloor == null || !this.activeFloor.isMapLoaded() || !this.activeFloor.isReady()) {
			return null;
		}

		readings = this.activeFloor.btIndex.limitedFilter(readings, 40);

		List<Beacon> beacons = new ArrayList<Beacon>();
		List<Double> levels = new ArrayList<Double>();

		// keep readings sorted by descending signal
		for (BeaconReading br : readings) {
			// Keeps both lists in descending signal order by inserting at the binary-search point.
			// A reading whose smoothed value equals one already present is dropped. For example,
			// levels [-60, -70] and a new -65 give insertion index 1.
			int index = Collections.binarySearch(levels, br.getSmoothed(), new LocationEstimator.DescendingDoubleComparator());
			if (index < 0) {
				index = (-index) - 1;
				levels.add(index, br.getSmoothed());
				beacons.add(index, br.beacon);
			}
		}

		LocationSolver.Estimate res = clusterEstimator.locateBest(beacons, levels);

		// NaN or exactly zero coordinates count as no fix.
		if (Double.isNaN(res.latitude) || Double.isNaN(res.longitude) || res.latitude == 0 || res.longitude == 0) {
			return null;
		}

		LocationData loc = new LocationData();

		loc.floorName = activeFloor.folderName;
		loc.floorNumber = activeFloor.sortOrder;

		loc.longitude = res.longitude;
		loc.latitude = res.latitude;

		loc.timestamp = System.currentTimeMillis();

		return loc;

	}

	public void updateScans(List<BeaconReading> readings) {
		onScansUpdated(readings);
	}

	public double getObserveRadius() {
		return clusterEstimator.getRadius();

	}

	public double getScaleFactor() {
		return scaleFactor;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public double getCalibratedX() {
		return calibratedX;
	}

	public double getCalibratedY() {
		return calibratedY;
	}

	public float getCompassOffset() {
		return compassOffset;
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// When ignoreSensors is set, every sensor event is discarded.
		boolean resetEvent = ignoreSensors;
		
		if (resetEvent) {
			return;
		}
		
		
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// The values are cloned because Android reuses the event's array after the callback
			// returns.
			accelValues = event.values.clone();
			hasAccel = true;

			// Every accelerometer sample goes to the step tracker, whether or not heading fusion
			// runs.
			updateTraceSample(event.values[0], event.values[1],
					event.values[2]);
		}

		if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE
				|| event.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {
			gyroValues = event.values.clone();
			hasGyro = true;
		}

		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			magValues = event.values.clone();
			magAccuracy = event.accuracy;
			hasMagnetic = true;
		}

		// Fusion waits until fresh accelerometer and magnetometer samples have arrived, plus a
		// gyroscope sample when the device has a gyroscope.
		if (hasAccel && hasMagnetic == true && (hasGyroSensor && hasGyro || !hasGyroSensor)){

			if (skipCount > skipThreshold) {
				if (!hasGyroSensor) {
					// Without a gyroscope, a zero vector is passed as gyro input.
					gyroValues = new float[3];
				}
	            // getRotationMatrix returns false for degenerate input such as free fall; the
	            // flags then stay set, and the next event retries the fusion.
	            if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix,
						accelValues, magValues)) {
					SensorManager.getOrientation(rotationMatrix, orientationAngles);//compute orientation
					headingTracker.filter.addSample(accelValues, magValues,
							gyroValues, orientationAngles[0]); //update values in heading filter
					headingTracker.filter.computeRate(); //compute rate parameters
					headingTracker.filter.updateHeading(); //update heading value in heading filter
					headingTracker.filter.inclination = (float) Math.toDegrees(SensorManager
							.getInclination(inclinationMatrix)); //get inclination computed from sensors

					// Low-pass filter of inclination: 98% old value, 2% new reading.
					headingTracker.filter.offset = (float) ((0.98 * headingTracker.filter.offset)
							+ (0.02 * headingTracker.filter.inclination));  //update current inclination with filtered measurement

					headingTracker.update();  //update heading specific parameters
					// Through these setters the heading goes to both filterA and filterB of
					// kalmanFilter.
					setFilterA((float)headingTracker.smoothedHeading);  //set filter A parameter to computed heading
					setFilterB((float)headingTracker.smoothedHeading);  //set filter B parameter to computed heading
					updateCounter++;

					if (debugView != null && updateCounter > 5) {
						updateCounter = 0;
						String debugString = buildDebugString();
						debugView.setText(debugString);

					}
					// The flags are cleared so the next fusion waits for a fresh sample from each
					// sensor.
					hasAccel = false;
					hasMagnetic = false;
					hasGyro = false;
				}

			} else {
				skipCount++;
			}

		}
	}

	/**
	 * Chooses a reference direction for the heading tracker. Mode flag 2048 uses 0. While tracing,
	 * it uses the angle of the nearest non-excluded waypoint. Otherwise it uses the angle of the
	 * nearest point in the cluster estimator's best group. hasTarget reports whether one was
	 * found.
	 */
	public void updateAngleTarget() {
		if (this.hasModeFlag(2048)) {
			this.headingTracker.declination = 0;
			hasTarget = true;
		} else {
			hasTarget = false;
			if (traceModel.isRunning()) {
				if (traceModel.way != null) {
					// Waypoints 100000 map units away or farther are never chosen.
					double minDistance = 100000;
					FingerprintPoint nearest = null;
					for (FingerprintPoint n : traceModel.way) {
						double distance = scaledDistance(
								getCurrentX(), getCurrentY(),
								n.longitude, n.latitude);
						if (distance < minDistance) {
							if (!n.excluded) {
								minDistance = distance;
								nearest = n;
							}
						}
					}
					if (nearest != null) {
						headingTracker.declination = nearest.angle;
						hasTarget = true;
					}

					// Reads the first and last waypoints, so the way must not be empty here.
					double firstShopX = traceModel.way.get(0).longitude;
					double firstShoyY = traceModel.way.get(0).latitude;

					double lastShopX = traceModel.way.get(traceModel.way.size()-1).longitude;
					double lastShopY = traceModel.way.get(traceModel.way.size()-1).latitude;

					// Half the end-to-end length, rounded. Only ways where this exceeds 10 units
					// check whether the user is within 2 units of either end.
					double segmentWidth = Math.round(scaledDistance(firstShopX, firstShoyY, lastShopX, lastShopY) / 2.0);
					if (segmentWidth > 10) {
						if (scaledDistance(
								getCurrentX(), getCurrentY(),
								firstShopX, firstShoyY) < 2.0) {
							traceModel.reversed = false;
							if (errorResult != null)
								errorResult.accuracy = 3000;
						} else if (scaledDistance(
								getCurrentX(), getCurrentY(),
								lastShopX, lastShopY) < 2.0) {
							traceModel.reversed = false;
							if (errorResult != null)
								errorResult.accuracy = 3000;
						}
					}
				}
			}

			else if (clusterEstimator.bestGroup != null) {
				double min = 100000;
				FingerprintPoint nf = null;
				for (FingerprintPoint p : clusterEstimator.bestGroup) {
					double d = scaledDistance(
							getCurrentX(), getCurrentY(),
							p.longitude, p.latitude);
					if (d < min) {
						min = d;
						nf = p;
					}
				}
				if (nf != null) {
					headingTracker.declination = nf.angle;
					this.hasTarget = true;
				}
			}
		}
	}

	public boolean isSensorsEnabled() {
		return sensorsEnabled;
	}

	/**
	 * Registers the uncalibrated gyroscope, while startLocating registers TYPE_GYROSCOPE;
	 * onSensorChanged accepts both types. hasGyroSensor reflects only whether TYPE_GYROSCOPE
	 * exists.
	 */
	public void startSensors() {
		sensorsEnabled = true;
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_FASTEST);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED),
				SensorManager.SENSOR_DELAY_FASTEST);
		List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ALL);
		for (Sensor sensor : list) {
			if (sensor.getType() == Sensor.TYPE_GYROSCOPE) {
				hasGyroSensor = true;
			}
			if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				hasMagnet = true;
			}
		}
		headingTracker.reset();
	}

	/**
	 * sensorManager is obtained in startSensors or startLocating, so one of them must run first.
	 */
	public void stopSensors() {
		sensorManager.unregisterListener(this);
		sensorsEnabled = false;
	}

	/**
	 * Does nothing if already running. It resets floor detection and heading, starts either the
	 * trace model or the Kalman timer, then starts Wi-Fi and BLE according to modeFlags.
	 */
	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void startLocating() {
		if (running) {
			return;
		}
		running = true;
		// These are static, so the reset affects floor matching for every instance.
		BeaconFloorMatcher.floorModeStable = false;
		BeaconFloorMatcher.mismatchCount = 0;
		locator.reset();
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ALL);

		for (Sensor sensor : list) {
			if (sensor.getType() == Sensor.TYPE_GYROSCOPE) {
				hasGyroSensor = true;
			}
			if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				hasMagnet = true;
			}
		}
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
				SensorManager.SENSOR_DELAY_FASTEST);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_FASTEST);
		headingTracker.correctionCount = 0;

		// Heading starts from the floor's map orientation with no compass offset or gyro
		// corrections.
		headingTracker.currentBearing = 1000.0;
		headingTracker.declination = defaultMagAngle;
		headingTracker.compassOffset = 0;
		headingTracker.reset();
		
		kalmanFilter.reset();
		kalmanFilter.setSmoothing(0.94);

		
		// With any of these flags the trace model drives updates; otherwise the Kalman filter's
		// own timer does.
		if (hasModeFlag(32) || hasModeFlag(128) || hasModeFlag(2) || hasModeFlag(8) || hasModeFlag(16384))
        {
			traceModel.start(100);
		}
		else
		{
			kalmanFilter.updateHandler.start(10L);
		}
		
		if (hasModeFlag(2)
		|| hasModeFlag(1)
		|| hasModeFlag(8)
		|| hasModeFlag(4)) {
			wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			try {
				// getFrequencyBand and setFrequencyBand are called through reflection. If the band
				// is not 2, the old value is saved and the band set to 2. Reflection failures are
				// printed and Wi-Fi scanning still starts.
				int i = (Integer) wifiManager.getClass()
						.getMethod("getFrequencyBand", new Class[] { })
						.invoke(wifiManager, new Object[] { });
				if (i != 2) {
					frequencyBandChanged = true;
					originalBand = i;
					wifiManager
							.getClass()
							.getMethod(
									"setFrequencyBand",
									new Class[] { int.class, boolean.class })
							.invoke(wifiManager,
									2, false);
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException ex) {
				ex.printStackTrace();
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
			}
			startWifiScanning();
		}

		if (hasModeFlag(256)
		|| hasModeFlag(32)
		|| hasModeFlag(16)
		|| hasModeFlag(128)
		|| hasModeFlag(64)) {
			startBleScanning();
		}

		// Flag 16384 also starts BLE scanning, even when none of the flags above is set.
		if (hasModeFlag(16384)) {
			startBleScanning();
		}
	}

	/**
	 * Does nothing unless running. It stops sensors, Wi-Fi, BLE and the Kalman timer, drops the
	 * last floor results and restores the saved Wi-Fi band.
	 */
	public void stopLocating() {
		if (!running)
			return;
		running = false;
		traceModel.reset();
		if(sensorManager != null)
			sensorManager.unregisterListener(this);
		stopWifiScanning();
		stopBleScanning();
		lastMatch = null;
		lastResult = null;
		kalmanFilter.reset();
		kalmanFilter.updateHandler.stop();
		try {
			if (frequencyBandChanged) {
				wifiManager.getClass()
						.getMethod("setFrequencyBand",
								new Class[] { int.class, boolean.class })
						.invoke(wifiManager, originalBand, false);
				frequencyBandChanged = false;
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public float getDefaultMagAngle() {
		return defaultMagAngle;
	}

	/**
	 * X is longitude and Y latitude, read from the Kalman filter; the current and estimated
	 * getters return the same values.
	 */
	public double getEstimatedX()
	{
		return kalmanFilter.smoothedLongitude;
	}
	public double getEstimatedY()
	{
		return kalmanFilter.smoothedLatitude;
	}

	public double getCurrentX()
	{
		return kalmanFilter.smoothedLongitude;
	}
	public double getCurrentY()
	{
		return kalmanFilter.smoothedLatitude;
	}

	public static WifiManager getWifiManager(
			SAILSLocationManager locationProvider) {
		return locationProvider.wifiManager;
	}

	public static WifiScanHandler getScanHandler(SAILSLocationManager locationProvider) {
		return locationProvider.scanHandler;
	}

	/**
	 * Runs the floor detector on a beacon batch and handles a floor change. It notifies the
	 * listener, starts loading the floor's data if it is not ready, takes its scale when autoFloor
	 * is on and, unless locked, reseeds or resets the estimators.
	 */
	private BeaconFloorMatcher.MatchResult selectBuildingFloor(List<BeaconReading> readings)

	{

		lastResult = this.locator.locate(this.buildingLoader, readings, this.candidateRegions); //the locate function is a floor detector

		if (this.lastResult.found) { //if floor detected
			// With an indoor override active, the current floor is kept even if another one is
			// detected.
			if (this.activeFloor != null && BeaconFloorMatcher.isIndoorOverride()) {

				return lastResult;
			}
			if (activeFloor != this.lastResult.floor) { // new floor
				// The change time is recorded only when leaving a real floor, so the first
				// detection does not trigger the 2 s hold in onScansUpdated.
				if (activeFloor != null) {
					this.lastFloorChangeTime = System.currentTimeMillis();
				}
				activeFloor = this.lastResult.floor;
				if (this.floorChangeListener != null) {
					this.floorChangeListener.onFloorChanged(activeFloor.folderName);
				}

				// Until loading finishes, isReady stays false and position updates are skipped.
				if (!activeFloor.isReady()) {
					try {
						activeFloor.startAsyncLoad((Handler) null);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				if (autoFloor) {
					scaleFactor = activeFloor.mapScale;
				}
				if (!floorChangeLocked) {
					boolean initialized = false;

					// Seeds the position from the node after the first node on this floor, or from
					// that node itself when it is last. For example, nodes on floors [1, 1, 2]
					// arriving at floor 1 use the second node.
					if (geoNodes != null) {
						for (int i = 0; i < geoNodes.size(); i++) {
							if (geoNodes.get(i).floornumber == activeFloor.sortOrder) {
								SAILS.GeoNode inode = geoNodes.get(i);
								if (i < geoNodes.size() - 1) {
									inode = geoNodes.get(i + 1);
								}
								this.kalmanFilter.setPosition(inode.latitude, inode.longitude);
								this.clusterEstimator.requestRestart();
								initialized = true;
								break;
							}
						}
					}

					// With no matching node, both estimators start from scratch.
					if (!initialized) {
						this.clusterEstimator.reset();
						this.kalmanFilter.reset();
					}
				}
			}
		} else {

			if (this.useFallbackFloor) {
				activeFloor = this.defaultFloor;
			} else {
				activeFloor = null;
			}
		}

		return lastResult;
	}

	/**
	 * Feeds Wi-Fi history into the Kalman filter only when a floor is selected, the receiver is
	 * registered, the floor data is loaded and, with autoFloor off, the floor matches
	 * currentFloor. Each scan is passed through the floor's Wi-Fi index with limit 20.
	 */
	private void feedScanHistory(List<List<ScanResult>> readings) {

		if (activeFloor == null) {
			return;
		}

		if (!receiverRegistered) {
			return;
		}
		if (!activeFloor.isMapLoaded() || !activeFloor.isReady()) {
			return;
		}

		if (!this.autoFloor) {
			if (currentFloor != activeFloor) {
				return;
			}
		}

		List<List<ScanResult>> filteredReadings = new ArrayList<List<ScanResult>>();

		for (List<ScanResult> reading : readings) {
			reading = activeFloor.wifiIndex.limitedFilter(reading, 20);
			filteredReadings.add(reading);
		}

		kalmanFilter.updateFromWifi(filteredReadings);
	}

	private List<BeaconReading> filterRecentScans(List<BeaconReading> brs) {

		for (BeaconReading br : brs) {
			this.recentScans.put(br.beacon.address, br.copy());
		}

		if (fluctuation < 1000 && fluctuation != -1) {
			if (fluctuation < 1000 && !scanWindowOpen) {
				scanWindowOpen = true;
				scanWindowStart = System.currentTimeMillis();
			}
			if (System.currentTimeMillis() - scanWindowStart < 3000L) {
				return new ArrayList<BeaconReading>();
			}

			ArrayList<BeaconReading> max = new ArrayList<BeaconReading>();
			Iterator<Map.Entry<Long, BeaconReading>> iterator = recentScans.entrySet().iterator();
			while (iterator.hasNext()) {
				BeaconReading b = iterator.next().getValue();

				// drop readings older than 10 seconds
				if ((System.currentTimeMillis() - b.getTimestamp()) > 10000L) {
					iterator.remove();
					continue;
				}

				max.add(b);
			}

			Collections.sort(max, new BeaconReading.SmoothedComparator());

			return max;
		}

		scanWindowOpen = false;
		scanWindowStart = 0L;
		return brs;
	}

	/**
	 * An empty or null batch clears the snapshot, so the next updateRssiFluctuation call restarts
	 * the estimate.
	 */
	private void rememberRssi(List<BeaconReading> list) {

		if ((list == null) || (list.size() == 0)) {
			previousRssi = null;
			return;
		}

		previousRssi = new HashMap<Long, Integer>();

		for (BeaconReading br : list) {
			previousRssi.put(br.beacon.address, (int) br.getSmoothed());
		}
	}

	/**
	 * Re-points every alias field at buildingLoader's current floor and resets heading. Call it
	 * after the building data changes so the fields do not keep referring to old collections.
	 */
	public void reloadFromCache() {
		this.currentFloor = buildingLoader.currentFloor;
		this.bssidRecords = currentFloor.timedPoints;
		this.bssidList = currentFloor.timedSamples;
		this.samplePoints = currentFloor.wifiAps;
		this.beacons = currentFloor.beacons;
		this.regions = currentFloor.regions;
		this.visibleAps = currentFloor.rankedNodes;
		this.strongAps = currentFloor.rankedLinks;
		this.referencePoints = currentFloor.graphNodes;
		this.scaleFactor = currentFloor.mapScale;
		defaultMagAngle = currentFloor.mapOrientation;
		this.dataDir = currentFloor.jpgMapFile;
		this.tileDir = currentFloor.vectorMapFile;
		headingTracker.reset();

	}

	public void setFilterC(float f) {
		this.kalmanFilter.filterC = f;
	}

	/**
	 * Empty batches are ignored without touching the timer. A missing snapshot or a gap over 5 s
	 * resets fluctuation to -1. Otherwise each beacon also in the snapshot adds 10 when its
	 * integer smoothed RSSI changed.
	 */
	public void updateRssiFluctuation(List<BeaconReading> list) {
		if (list.size() == 0) {
			return;
		}
		long temp=lastScanTime;
		lastScanTime=System.currentTimeMillis();
		if (previousRssi == null
				|| System.currentTimeMillis() - temp > 5000L)
		{ 
			
			fluctuation = -1;
			rememberRssi(list);
			return;
		}

		int scanCounter = 1;
		int diff = 0;
		for (BeaconReading br : list) {
			
			// Once 10 beacons have matched, counting stops at the first reading below -90.
			if (scanCounter > 10 && br.getSmoothed() < -90)
			{
				break;
			} 	

			Integer i = previousRssi.get(br.beacon.address);
			if (i != null) {
				if (i != (int) br.getSmoothed())
					diff += 10;
				scanCounter++;
			}
		}
		// Integer mean over matches plus one, scaled by 30, then blended 9:1 with the old score.
		// For example, 4 matches with 3 changed give 30 / 5 = 6, and the first score is 180.
		diff = diff / scanCounter;
		if (fluctuation == -1) {
			fluctuation = diff * 30;
		} else {
			fluctuation = ((9 * fluctuation) + (diff * 30)) / 10;
		}
		rememberRssi(list);
	}

	/**
	 * Order matters: fluctuation and signal status use every batch, floor detection may change
	 * activeFloor, and only then are the hold time, readiness and autoFloor checks applied before
	 * the Kalman update.
	 */
	public void onScansUpdated(List<BeaconReading> list) {
		updateRssiFluctuation(list);
		updateSignalStatus(list);

		lastResult = selectBuildingFloor(list);
		// no position updates for 2s after a floor change
		if ((System.currentTimeMillis() - lastFloorChangeTime) < 2000) {
			return;
		}

		if (this.activeFloor == null || !this.activeFloor.isMapLoaded()
				|| !this.activeFloor.isReady()) {
			return;
		}

		if (!this.autoFloor) {
			if (currentFloor != activeFloor) {
				return;
			}
		}
	

		// The fix is judged from the Kalman estimate before this batch is applied; onFixed fires
		// once per armed timeout.
		if (!Double.isNaN(this.getCurrentX()) && !Double.isNaN(this.getCurrentY()) && !this.positionFixed && this.timeoutEnabled) {
			if (positionInitListener != null) {
				positionInitListener.onFixed();
			}
			this.handler.removeCallbacks(timeoutRunnable); //if fixed, stop tracking
			this.positionFixed = true;
		}

		List<BeaconReading> filteredReadings = this.activeFloor.btIndex.limitedFilter(list, 40);

		kalmanFilter.updateFromBeacons(filteredReadings);
	}

	/**
	 * Tells signalStatusCallback when the beacon signal changes: a reading stronger than the
	 * estimator's strong threshold is strong, others weak; with none heard (the BLE source still
	 * hands over its empty list every second) the status is unavailable. A simulation collects no
	 * readings, so it leaves the status as it was.
	 */
	private void updateSignalStatus(List<BeaconReading> list) {
		if (hasModeFlag(SAILS.MODE_SIMULATION)) {
			return;
		}
		SAILS.SignalStatus status = list.isEmpty() ? SAILS.SignalStatus.STATUS_UNAVAILABLE : SAILS.SignalStatus.WEAK_BEACON_SIGNAL;
		for (BeaconReading br : list) {
			if (br.getSmoothed() > LocationEstimator.strongSignalThreshold) {
				status = SAILS.SignalStatus.STRONG_BEACON_SIGNAL;
			}
		}
		if (status != signalStatus) {
			signalStatus = status;
			if (signalStatusCallback != null) {
				signalStatusCallback.onStatusChange(status);
			}
		}
	}

	/**
	 * samplePoints must stay sorted by BssidKey's natural order. An equal key already present is
	 * returned, so callers share one instance.
	 */
	public BssidKey addSamplePoint(BssidKey k) {
		int index = Collections.binarySearch(samplePoints, k);
		if (index >= 0) {
			return samplePoints.get(index);
		}
		if (index < 0) {
			index = -index - 1;
			samplePoints.add(index, k);
		}
		return k;
	}

	/**
	 * beacons must stay sorted by address; beacons already present are kept, and the new duplicate
	 * is ignored.
	 */
	public void addBeacons(List<Beacon> refs) {
		for (Beacon b : refs) {
			int index = Collections.binarySearch(beacons, b,
					new Beacon.BeaconAddressComparator());
			if (index < 0) {
				index = -index - 1;
				beacons.add(index, b);
			}
		}
	}

	/**
	 * Also written into currentFloor, so reloadFromCache keeps the new scale.
	 */
	public void setScaleFactor(double v) {
		scaleFactor = v;
		currentFloor.mapScale = v;
	}

	/**
	 * Reads beaconlist.xml under an osm root. node elements become beacons, and type 3 goes into
	 * both lists. uuids and maclist attributes fill the filters. Filters and old results are
	 * cleared before the file is checked, so a failed load leaves them empty.
	 */
	public boolean loadBeaconList(File file) throws IOException, XmlPullParserException {

		buildingLoader.floorListFile = file;

		// previous readings are invalid
		lastMatch = null;
		lastResult = null;

		usingUuidFilter = false;
		uuidFilter.clear();
		macFilter.clear();

		if (file.isDirectory() == false || file.canRead() == false) {
			return false;
		}

		File input = new File(file, "beaconlist.xml");

		if (input.exists() == false) {
			return false;
		}

		FileInputStream ins = new FileInputStream(input);
		try {
		InputStreamReader reader = new InputStreamReader(ins);
		XmlPullParser parser = Xml.newPullParser();

		parser.setInput(reader);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, "", "osm");

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();

			if (name.equals("node")) {
				Beacon beacon = this.buildingLoader.parseBeacon(parser);
				if (beacon != null) {
					// Types 1 and 3 go to the tracked list; types 2 and 3, checked below, go to
					// the positioning list.
					if (beacon.beaconType == 1 || beacon.beaconType == 3) {
						buildingLoader.trackedBeacons.add(beacon);
					}
					if (beacon.beaconType == 2 || beacon.beaconType == 3) {
						buildingLoader.beacons.add(beacon);
					}
				}
				// Skips the nextTag below, leaving the parser wherever parseBeacon stopped.
				continue;
			}

			else if (name.equals("uuids")) {
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if (parser.getAttributeName(i).equals("uuids")) {
						String[] strings = parser.getAttributeValue(i)
								.split(",");
						// uuids sets the flag and maclist clears it, so whichever of the two
						// appears last decides usingUuidFilter.
						usingUuidFilter = true;
						if (strings.length > 0) {
							for (String s : strings) {
								uuidFilter.put(s, true);
							}
						}
					}
				}
			}

			else if (name.equals("maclist")) {
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if (parser.getAttributeName(i).equals("maclist")) {
						String[] strings = parser.getAttributeValue(i)
								.split(",");
						usingUuidFilter = false;
						if (strings.length > 0) {
							for (String s : strings) {
								macFilter.put(s, true);
							}
						}
					}
				}
			}

			else {
				skipElement(parser);
				continue;
			}
			// Moves past the end tag of a uuids or maclist element.
			parser.nextTag();
		}

		// Sorting after parsing lets onPushScanUpdated and findOrAddBeacon binary-search the lists
		// by address.
		Collections.sort(buildingLoader.trackedBeacons, new Beacon.BeaconOrderComparator());
		Collections.sort(buildingLoader.beacons, new Beacon.BeaconAddressComparator());

		this.bindBeaconRegions();
		return true;
		} finally {
			// The stream is closed even when parsing throws.
			ins.close();
		}

	}

	public void setCompassOffset(float offset) {
		compassOffset = offset;
	}

	public void updateTraceSample(float x, float y, float z) {

		traceModel.addAcceleration(x, y, z);
	}

	public void setLocator(BeaconFloorMatcher l) {
		this.locator = l;
	}

	/**
	 * Duplicates are dropped according to the TreeSet's ordering.
	 */
	public void addBssidRecord(Beacon rec) {
		bssidRecords.add(rec);
	}

	public void addSamplePoints(List<BssidKey> refs) {
		for (BssidKey k : refs) {
			int index = Collections.binarySearch(samplePoints, k);
			if (index < 0) {
				index = -index - 1;
				samplePoints.add(index, k);
			}
		}
		
	}

	/**
	 * Must start on a START_TAG; it counts nesting depth and stops on the matching END_TAG,
	 * skipping the whole subtree.
	 */
	private void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {

		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}

		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.START_TAG:
				++depth;
				break;
			case XmlPullParser.END_TAG:
				--depth;
				break;
			}
		}
	}

	/**
	 * True only when every bit of flag is set. For example, modeFlags 10 gives true for 2 but
	 * false for 3.
	 */
	public boolean hasModeFlag(int flag) {
		return (modeFlags & flag) == flag;
	}

	public boolean loadIndex(File file) throws IOException, XmlPullParserException {

		indexLoaded = false;

		// The old building is replaced before any check, so a failed load leaves an empty
		// placeholder; the alias fields still point at old floors until reloadFromCache.
		buildingLoader = new IndoorMap("0", "Initialize");
		buildingLoader.floorListFile = file;

		// previous readings are invalid
		lastMatch = null;
		lastResult = null;

		if (file.isDirectory() == false || file.canRead() == false) {
			return false;
		}

		File input = new File(file, "index.xml");

		if (input.exists() == false)
			return false;

		FileInputStream ins = new FileInputStream(input);
		try {
		InputStreamReader reader = new InputStreamReader(ins);
		XmlPullParser parser = Xml.newPullParser();

		parser.setInput(reader);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, "", "sailsbuilding");

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

			if (name.equals("building")) {
				String id = "0";
				String bname = null;
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if (parser.getAttributeName(i).equals("id")) {
						id = parser.getAttributeValue(i);
					} else if (parser.getAttributeName(i).equals("name")) {
						bname = parser.getAttributeValue(i);
					}
				}

				// A building element without a name, or with id "0", aborts the load with
				// indexLoaded still false.
				if ((id.equals("0")) || bname == null) {
					return false;
				}

				buildingLoader.mapKey = id;
				buildingLoader.mapName = bname;
				parser.nextTag();

			}

			else if (name.equals("read")) {
				if (buildingLoader == null) {
					throw new IOException();
				}

				String type = null;

				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if (parser.getAttributeName(i).equals("filepath")) {
						parser.getAttributeValue(i);
					} else if (parser.getAttributeName(i).equals("type")) {
						type = parser.getAttributeValue(i);
					}
				}

				// Only read elements of type floorlist load floors, and they load from the given
				// directory.
				if ("floorlist".equals(type)) {
					buildingLoader.loadFloors(file);
				}

				parser.nextTag();

			} else {
				skipElement(parser);
			}

		}
		// Set only after the whole index parsed without an early return or exception.
		indexLoaded = true;
		return true;
		} finally {
			ins.close();
		}
	}

	public boolean isScanComplete() {
		return targetCount == currentCount;
	}

	/**
	 * Returns the known beacon equal to {@code beacon}, or inserts
	 * {@code beacon} in sorted order and returns it.
	 */
	public Beacon findOrAddBeacon(Beacon beacon) {
		int b = Collections.binarySearch(beacons, beacon,
				new Beacon.BeaconAddressComparator());
		if (b >= 0)
			return beacons.get(b);
		else if (b < 0) {
			int i = -b - 1;
			beacons.add(i, beacon);
		}

		return beacon;
	}

	/**
	 * Rebuilds the visible and strong link sets from one Wi-Fi scan. Each BSSID is matched to an
	 * existing link or, failing that, to a known record, which creates a new link. BSSIDs found in
	 * neither are ignored.
	 */
	public void updateAccessPoints(List<ScanResult> readings) {

		visibleAps.clear();
		strongAps.clear();

		for (SignalEstimator link : accessPoints) {
			link.reset();
		}

		for (ScanResult sr : readings) {
			SignalEstimator link = null;
			boolean found = false;
			for (SignalEstimator l : accessPoints) {
				if (l == null)
					break;
				if (sr.BSSID.equals(l.getMac())) {
					link = l;
					found = true;
					break;
				}
			}
			if (!found) {
				for (Beacon rec : bssidRecords) {
					if (sr.BSSID.equals(rec.bssid)) {
						link = new SignalEstimator(rec);
						accessPoints.add(link);
						found = true;
						break; // break inner loop
					}
				}
			}

			if (found) {
				link.updateReading(sr.level, sr.SSID);
				link.firstReading = true;
			}
		}
		// With no links at all, allBeaconsSeen keeps its previous value.
		if (accessPoints.size() >= 1){
			allBeaconsSeen = true;
		}
		for (SignalEstimator link : accessPoints) {
			link.averagePower();
			// After averagePower, links count as visible when read in this scan or enabled, and as
			// strong when spareFlag is set.
			if ((link.enabled || !link.firstReading) && !link.spareFlag2) {
				allBeaconsSeen = false;
			}
			if(link.firstReading || link.enabled)
				this.visibleAps.add(link);
			if(link.spareFlag)
				this.strongAps.add(link); 
		}
	}

	/**
	 * Returns null while Wi-Fi scanning is paused, even if an error estimate exists.
	 */
	public LocationSolver.Estimate getErrorResult() {
		if (!scanHandler.active) {
			return null;
		}
		return errorResult;
	}

	/**
	 * Clears context and the static owner, so later calls that use context will fail; only BLE
	 * scanning is stopped here.
	 */
	public void release() {
		context = null;
		FingerprintPoint.owner = null;
		stopBleScanning();
	}

	public SwitchFloorStatus getFloorStatus() {
		return floorStatus;
	}

	public List<SAILS.WallSegment> getWalls() {
		return walls;
	}

	/**
	 * Links each floor-bound beacon with every region of its floor that contains the beacon's
	 * position, in both directions. loadBeaconList runs it after sorting.
	 */
	public void bindBeaconRegions() {

		if (buildingLoader.beacons == null) {
			return;
		}
		for (Beacon b : buildingLoader.beacons) {
			if (b.floor == null)
				continue;
			for (LocationRegion lr : b.floor.regions) {
				if (lr.isInRegion(
						b.longitude,
						b.latitude)) {
					lr.beacon = b;
					b.regions.add(lr);
				}
			}
		}
	}

	public void setCalibratedY(double calibratedY) {
		this.calibratedY = calibratedY;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	/**
	 * Returns the region labelled {@code locationName}, or null if it has no path nodes.
	 * **/

	public LocationRegion findRegion(String locationName) {
		LocationRegion target = null;
		for (LocationRegion r : regions) {
			if (r.level < 10) {
				continue;
			}
			if (!r.label.equals(locationName)) {
				continue;
			}
			if (r.pathNodes == null) {
				return null;
			}
			target = r;
			break;
		}
		return target;

	}

	public void setCalibratedX(double calibratedX) {
		this.calibratedX = calibratedX;
	}

	public void setFilterB(float f) {
		this.kalmanFilter.filterB = f;

	}

	/**
	 * Maps the classifier's chosen floor to its index. A floor not in the list gives a not-found
	 * result; otherwise the result is found with score 10. For example, floors [B1, 1F, 2F] with
	 * 1F chosen give index 1.
	 */
	public void updateTriScans(List<List<BeaconReading>> list) {
		FloorInfo res = floorClassifier.selectBestGroup(list);
		int i = 0;
		for (FloorInfo group : this.buildingLoader.floors) {
			if (group == res) {
				break;
			}
			i++;
		}
		if (i == this.buildingLoader.floors.size()) {
			lastResult = new BeaconFloorMatcher.MatchResult(0, null, 0.0F, false);
		} else {
			lastResult = new BeaconFloorMatcher.MatchResult(i, res, 10.0F, true);
		}

		if (!Double.isNaN(this.getCurrentX()) && !Double.isNaN(this.getCurrentY()) && !this.positionFixed && this.timeoutEnabled) {
			if (positionInitListener != null) {
				positionInitListener.onFixed();
			}
			this.handler.removeCallbacks(timeoutRunnable);
			this.positionFixed = true;
		}

		floorClassifier.estimateLocation(list);
	}

	public void setFilterA(float f) {
		this.kalmanFilter.filterA = f;
	}

	public void setDataDir(File dataDir) {
		buildingLoader.floorListFile = dataDir;
	}

	public boolean isUsingGyro() {
		return !this.headingTracker.locked;
	}

	/**
	 * Static accessor that lets the scan receiver store the match on its outer instance.
	 */
	public static WifiLocator.Estimate setLastMatch(SAILSLocationManager locationProvider,
			WifiLocator.Estimate match) {
		locationProvider.lastMatch = match;
		return match;
	}

	public void setModeFlags(int flags) {
		this.modeFlags=flags;
		
	}

	/**
	 * Decides beacon pushes. Beacons not heard for 7 s are dropped, as are beacons unknown to the
	 * building. The first beacon in BeaconSignalComparator order is the candidate, and a push
	 * needs it at -68 or stronger with a region, a link or a name.
	 */
	public void onPushScanUpdated(List<Beacon> list) {
		ArrayList<Beacon> filteredList = new ArrayList<Beacon>();
		for (Beacon beacon : list) {
			// ignore beacons not heard for 7 seconds
			if ((System.currentTimeMillis() - beacon.timestamp) > (7 * 1000)) {

				if (this.lastPushBeacon != null && beacon.address == this.lastPushBeacon.address) {
					this.lastPushBeacon = null;
				}
				continue;
			}

			int index = Collections.binarySearch(this.buildingLoader.beacons, beacon, new Beacon.BeaconAddressComparator());
			if (index >= 0) {
				// Beacons that compare equal under the signal comparator are kept only once.
				index = Collections.binarySearch(filteredList, beacon, new Beacon.BeaconSignalComparator());
				if (index < 0) {
					index = (-index) - 1;
					filteredList.add(index, beacon);
				}
			}
		}

		if (filteredList.isEmpty()) {
			return;
		}

		Beacon beacon = filteredList.get(0);

		if (beacon.rssi >= -68)
		{
			int index = Collections.binarySearch(this.buildingLoader.beacons, beacon, new Beacon.BeaconAddressComparator());
			if (index >= 0) {
				Beacon pushBeacon = this.buildingLoader.beacons.get(index);

				if (pushBeacon.regions.size() > 0 || pushBeacon.store_link!= null || pushBeacon.push_link != null || pushBeacon.push_name != null) {
					if (this.lastPushBeacon != null && beacon.address == this.lastPushBeacon.address) {
						// The same beacon is pushed again only after pushIntervalMs has passed
						// since its last push.
						if (beacon.address == this.lastPushBeacon.address && (beacon.timestamp - this.lastPushBeacon.timestamp) > pushIntervalMs) {
							this.lastPushBeacon = beacon;
							if (this.pushListener != null) {
								this.pushListener.OnPush(pushBeacon);
							}
						}
					} else {

						this.lastPushBeacon = beacon;
						
						if (this.pushListener != null) {
							this.pushListener.OnPush(pushBeacon);
						}
					}
				}
			} else {
				lastPushBeacon = null;
			}
		}
		// Between -75 and -68 nothing changes. Only below -75 is the last push forgotten and
		// OnNothingPush sent, which keeps the result from flickering near the threshold.
		if (beacon.rssi < -75) {
			lastPushBeacon = null;
			if (this.pushListener != null) {
				this.pushListener.OnNothingPush();
			}
		}
	}

	public static WifiLocator.Estimate matchFloorFor(SAILSLocationManager locationProvider,
			List results) {
		
		return locationProvider.matchScan(results);
	}

	public static void feedScansFor(SAILSLocationManager locationProvider,
			List scans) {
		locationProvider.feedScanHistory(scans);

	}

	/**
	 * Wi-Fi floor detection. Unlike selectBuildingFloor, a floor change also resets heading,
	 * records no change time, ignores geoNodes and skips the indoor override check.
	 */
	private WifiLocator.Estimate matchScan(List<ScanResult> results) {
		this.lastMatch = WifiLocator.estimateLocation(this.buildingLoader,
				results);

		if (this.lastMatch.found) {
			
			if (activeFloor != this.lastMatch.region) { // new floor
				
			activeFloor = this.lastMatch.region;

				if (this.floorChangeListener != null) {
					floorChangeListener.onFloorChanged(activeFloor.folderName);
				}

				if (!activeFloor.isReady()) {
					try {
						activeFloor.startAsyncLoad((Handler) null);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				if (autoFloor) {
					scaleFactor = activeFloor.mapScale;
				}
				if (!floorChangeLocked) {
					this.clusterEstimator.reset();
					this.kalmanFilter.reset();
					this.headingTracker.reset();
				}

			}
		} else {

			if (this.useFallbackFloor) {
				activeFloor = defaultFloor;
			} else {
				activeFloor = null;
			}
		}

		return lastMatch;
	}

	public boolean selectFloorById(int id) {

		for (FloorInfo group : this.buildingLoader.floors) {
			if (!group.name.equals(id)) {
				continue;
			}
			this.regionsFromFloor(group);
			return true;
		}

		return false;
	}

	/**
	 * Re-points only these aliases. bssidList, visibleAps, strongAps and scaleFactor keep their
	 * previous values, unlike in reloadFromCache.
	 */
	private void regionsFromFloor(FloorInfo group) {
		this.samplePoints = group.wifiAps;
		this.beacons = group.beacons;
		this.bssidRecords = group.timedPoints;
		this.referencePoints = group.graphNodes;
		this.regions = group.regions;
		this.currentFloor = group;

	}

	/**
	 * Reported through getFloorStatus; floorStatus starts as NO_FLOOR_CHANGE.
	 */
	public enum SwitchFloorStatus {
		ON_ESCALATOR_UP,
		ON_ESCALATOR_DOWN,
		ON_STAIR_UP,
		ON_STAIR_DOWN,
		ON_ELEVATOR_UP,
		ON_ELEVATOR_DOWN,
		NO_FLOOR_CHANGE
	}

}
