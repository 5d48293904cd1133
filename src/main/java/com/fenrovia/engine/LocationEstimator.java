/*
 * Keeps a running indoor position estimate by combining dead-reckoned steps with absolute fixes
 * from beacon or Wi-Fi estimates, reading floor, bearing, scale and mode flags from the
 * SAILSLocationManager passed in. Each step records a sample in a bounded history and moves the
 * position along a great-circle path; each fix is either blended in directly or, when it is older
 * than the latest step, fused into the nearest recorded sample and the later steps are replayed
 * from there. A confidence value that behaves like an uncertainty weights each fusion, and NaN
 * confidence marks the state with no position yet. An UpdateHandler on the Android message loop
 * periodically smooths the position and notifies the trigger's listener.
 */
package com.fenrovia.engine;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class LocationEstimator {
	/**
	 * Starting value of the instance accuracy field, which updateFromBeacons copies into a
	 * GPS-based estimate when its accuracy is within the GPS threshold.
	 */
	static double defaultAccuracy = 30;
	private static final String TAG = "FinalLocationDetermine";
	/**
	 * Added to confidence on every live step and on every replayed step in updateFromFix, so
	 * uncertainty grows with dead reckoning; it is static, so setStepWeight changes it for all
	 * instances.
	 */
	private static double stepWeight = 0.5;
	/**
	 * Amounts added by boostConfidenceSmall and boostConfidenceLarge; static, so setSmallGain
	 * affects every instance.
	 */
	private static double smallConfidenceGain = 2;
	private static double largeConfidenceGain = 10;
	/**
	 * Compared in selectBestFloorGroup against a group's first smoothed reading; any higher value
	 * picks that group's floor at once.
	 */
	static int strongSignalThreshold = -70;

	/**
	 * Weight kept from the previous smoothed position in smoothPosition, held in [0,1] by
	 * setSmoothing; it starts at 0, which makes the smoothed position equal the raw one.
	 */
	private double smoothing;
	/**
	 * Floor captured by checkFloorConsistency while no floor change is under way; steps taken on
	 * stairs are ignored once the active floor differs from it.
	 */
	private FloorInfo currentFloor;
	float filterA = 0;
	float filterC = 0;
	float filterB = 0;
	
	double smoothedLongitude = Double.NaN;
	double smoothedLatitude = Double.NaN;
	double latitude = Double.NaN;
	double longitude = Double.NaN;
	/**
	 * NaN means no position yet: steps are ignored and the next fix seeds the estimate. Otherwise
	 * steps add to it, fusion shrinks it, and a larger value gives a new measurement more weight.
	 */
	double confidence = Double.NaN;

	/**
	 * Share of the old position kept when a fix arrives outside tracing mode; the fix gets 0.7.
	 */
	private double blendWeight = 0.3;
	
	/**
	 * Result of findIntersection; when intersects is false the point is the unchanged end of the
	 * move.
	 */
	public class IntersectionResult {
		boolean intersects = false;
		double pointX, pointY;
	};
	
	/**
	 * One recorded step: the position and confidence before the step, plus the bearing in degrees
	 * and the unscaled step length needed to redo it; bearing and step length are final because
	 * replay reuses them, while position and confidence are rewritten when a late fix is fused.
	 */
	public class LocationSample {
		long timestamp;
		final double bearing;
		final double stepLength;
		double longitude;
		double latitude;
		double confidence;
		
		
		public LocationSample(long time_, double longi, double lati,
				double bear, double sl, double confi) {
			timestamp = time_;
			bearing = bear;
			stepLength = sl;
			longitude = longi;
			latitude = lati;
			confidence = confi;
		}
	};
	
	SAILSLocationManager trigger;
	
	/**
	 * History keeps at most this many samples, oldest first; adding a 21st drops index 0.
	 */
	private final int maxHistory = 20;
	private List<LocationSample> history = new ArrayList<LocationSample>();
	
	private long lastUpdateTime = 0;

	boolean running = false;
	
	UpdateHandler updateHandler;
	SAILS.SignalStatus signalStatus = SAILS.SignalStatus.STATUS_UNAVAILABLE;

	/**
	 * Beacon list and matching signal list from the last updateFromBeacons call, sorted by
	 * descending signal with the same indices.
	 */
	List<Beacon> beacons = null;
	List<Double> beaconSignals = null;
	
	double accuracy = defaultAccuracy;

	/** Orders doubles from largest to smallest. */
	public static class DescendingDoubleComparator implements Comparator {
		public int compareDescending(Double o1, Double o2) {
			if (o1 > o2) {
				return -1;
			} else if (o1 < o2) {
				return 1;
			}
			return 0;
		}

		@Override
		public int compare(Object object1, Object object2) {
			return compareDescending((Double) object1, (Double) object2);
		}
	}

	/**
	 * The handler holds only a weak reference back to this estimator; the trigger supplies floor
	 * state, walls, scale factor, bearings and listeners.
	 */
	public LocationEstimator(SAILSLocationManager arg) {
		updateHandler = new UpdateHandler(this);
		trigger = arg;
	}

	// ///////////////////////////////////////////
	// ///// public methods
	// ///////////////////////////////////////////
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public double getConfidence() {
		return confidence;
	}

	public void boostConfidenceSmall() {
		confidence += smallConfidenceGain;
	}

	public void boostConfidenceLarge() {
		confidence += largeConfidenceGain;
	}

	/**
	 * With every timestamp at 0, any later fix with a positive timestamp counts as newer than the
	 * latest sample, so updateFromFix fuses it directly instead of replaying history.
	 */
	public void resetSampleTimes() {
		Iterator<LocationSample> iter = history.iterator();
		while (iter.hasNext()) {
			LocationSample sample = iter.next();
			sample.timestamp = 0;
		}
	}
	
	/**
	 * Exponential blend, e.g. smoothing 0.8, smoothed latitude 10.0 and latitude 10.5 give 10.1; a
	 * NaN smoothed value stays NaN until setPosition or the first fix seeds it, and the listener
	 * is called on every run.
	 */
	public void smoothPosition() {
		smoothedLatitude = smoothedLatitude * smoothing
				+ latitude * (1.0 - smoothing);
		smoothedLongitude = smoothedLongitude * smoothing
				+ longitude * (1.0 - smoothing);
		if (trigger.locationListener != null) {
			trigger.locationListener.OnLocationChange();
		}
	}
	
	/**
	 * Tests the move from old to new point against each trigger wall in longitude/latitude and
	 * returns the hit nearest the start, or the new point when nothing is hit.
	 */
	private IntersectionResult findIntersection(double oldX, double oldY,
			double newX, double newY) {
		IntersectionResult result = new IntersectionResult();

		double minY = oldY, maxY = newY;
		if (oldY > newY) {
			minY = newY;
			maxY = oldY;
		}
		double minX = oldX, maxX = newX;
		if (oldX > newX) {
			minX = newX;
			maxX = oldX;
		}

		result.intersects = false;
		result.pointX = newX;
		result.pointY = newY;
		if (trigger.walls != null) {
			double bestDist = Double.MAX_VALUE;

			for (SAILS.WallSegment wall : trigger.walls) {
				// Cheap reject: a wall whose endpoints both lie on one side of the move's bounding
				// box cannot cross it.
				if (wall.minLatitude < minY && wall.maxLatitude < minY)
					continue;
				if (wall.minLatitude > maxY && wall.maxLatitude > maxY)
					continue;
				if (wall.minLongitude < minX && wall.maxLongitude < minX)
					continue;
				if (wall.minLongitude > maxX && wall.maxLongitude > maxX)
					continue;

				// Intersect the two infinite lines in slope-intercept form; the hit only counts if
				// it lies strictly inside the move's bounding box.
				double slope1 = (newY - oldY) / (newX - oldX);
				double slope2 = (wall.maxLatitude - wall.minLatitude)
						/ (wall.maxLongitude - wall.minLongitude);
				double ix = (wall.minLatitude - oldY - slope2 * wall.minLongitude + slope1
						* oldX)
						/ (slope1 - slope2);
				double iy = oldY + slope1 * (ix - oldX);

				if (ix > minX && ix < maxX && iy > minY && iy < maxY) {
					result.intersects = true;

					// Keeps the hit closest to the start by Manhattan distance, then pulls it back
					// by epsilon along the travel direction so the returned point stays on the
					// start side of the wall.
					if (Math.abs(ix - oldX) + Math.abs(iy - oldY) < bestDist) {
						bestDist = Math.abs(ix - oldX) + Math.abs(iy - oldY);
						double epsilon = 0.0001 / trigger.getScaleFactor();
						result.pointX = ix - epsilon * (ix - oldX)
								/ Math.sqrt(Math.pow((ix - oldX), 2)
										+ Math.pow((iy - oldY), 2));
						result.pointY = iy - epsilon * (iy - oldY)
								/ Math.sqrt(Math.pow((ix - oldX), 2)
										+ Math.pow((iy - oldY), 2));
					}
				}
			}
		}

		return result;
	}
	
    public static void setStepWeight(double weight) {
        stepWeight = weight;
    }
    
    /**
     * Decreasing function of distance used as a handler interval in ms: distance 0 gives about
     * 503, distance 1 gives about 199.
     */
    public static double computeWeight(double distanceMeters) {
    	return 1 / (1.988558 * Math.pow(10, -3) + 3.026522 * Math.pow(10, -3) * Math.pow(distanceMeters, 2.430997 * Math.pow(10.0, 0.0)));
    }
    
	/**
	 * Out-of-range values are clamped: 1.5 becomes 1, which freezes the smoothed position, and
	 * -0.2 becomes 0, which makes it follow the raw one.
	 */
	public void setSmoothing(double arg) {
		if (arg > 1)
			arg = 1;
		if (arg < 0)
			arg = 0;

		smoothing = arg;
	}
	
	/**
	 * Linear search by absolute time difference; returns null on empty history, and on ties the
	 * earlier sample wins because only a strictly smaller difference replaces it.
	 */
	private LocationSample findClosestSample(long timestamp) {
		LocationSample result = null;
		long leastDiff = Long.MAX_VALUE;

		Iterator<LocationSample> iter = history.iterator();
		while (iter.hasNext()) {
			LocationSample sample = iter.next();
			long diff = Math.abs(timestamp - sample.timestamp);
			
			if (diff  < leastDiff) {
				leastDiff = diff;
				result = sample;
			}
		}
		return result;
	};
	
	/**
	 * Dead-reckons one step along the bearing from trigger.getFilterC(); when either trigger flag
	 * is set, confidence is forced to 3 before the floor check, so a NaN confidence does not block
	 * the step.
	 */
	public void applyStepMotion(float stepSizeMeters) {
		if (trigger.unusedEnabled || trigger.unusedFlag)
			confidence = 3;
		
		if (!checkFloorConsistency())
			return;
		
		if (Double.isNaN(confidence)) {
			return;
		}
		
		lastUpdateTime = System.currentTimeMillis();

		final long timestamp = lastUpdateTime;
		LocationSample sample = new LocationSample(timestamp, longitude, latitude, trigger.getFilterC(), stepSizeMeters, confidence);
		// The sample stores the position before this step so updateFromFix can later redo the step
		// from a corrected start.
		history.add(sample);
		if (history.size() > maxHistory)
			history.remove(0);
				
		// The step length times the trigger's scale factor is treated as meters on a sphere of
		// radius 6378137.
		final float stepMeters = (float) (stepSizeMeters * trigger.getScaleFactor());  
		final double bearing = Math.toRadians(trigger.getFilterC());

		final double lat = Math.toRadians(latitude);
		final double lon = Math.toRadians(longitude);

		// Great-circle destination from the start latitude, bearing and angular distance
		// stepMeters / R; atan2 gives the longitude change.
		final double a = Math.sin(lat) * Math.cos(stepMeters / 6378137.0) 
				+ Math.cos(lat) * Math.sin(stepMeters / 6378137.0) * Math.cos(bearing); 
		final double newLat = Math.asin(a);		
		
		final double b = Math.sin(bearing) * Math.sin(stepMeters / 6378137.0) * Math.cos(lat);
		final double c = Math.cos(stepMeters / 6378137.0) - Math.sin(lat)
				* Math.sin(newLat);
		final double newLon = lon + Math.atan2(b, c);
		
		latitude = Math.toDegrees(newLat);
		longitude = Math.toDegrees(newLon);

		confidence += stepWeight;
	}

	/**
	 * Returns null for an empty list or when every group is empty; otherwise the first group with
	 * a strong first reading, else the group with the highest mean smoothed signal.
	 */
	public FloorInfo selectBestFloorGroup(List<List<BeaconReading>> groups) {
		if (groups.size() == 0)
			return null;
		FloorInfo bestFloor = null;

		double bestSignal = -Double.MAX_VALUE;
		for (int i = 0; i < groups.size(); ++i) {
			if (groups.get(i).size() < 1)
				continue;

			// Only the first reading of each group is tested; on success its beacon position is
			// also written to spareC and spareD.
			if (groups.get(i).get(0).getSmoothed() > strongSignalThreshold) {
				bestFloor = groups.get(i).get(0).beacon.floor;
				trigger.spareC = groups.get(i).get(0).beacon.longitude;
				trigger.spareD = groups.get(i).get(0).beacon.latitude;
				return bestFloor;
			}

			double signalStrength = 0;
			for (BeaconReading beaconReading : groups.get(i)) {
				signalStrength += beaconReading.getSmoothed();
			}
			// E.g. group means of -80 and -75 select the second group's floor; a later group needs
			// a strictly higher mean to replace an earlier one.
			signalStrength /= groups.get(i).size();
			if (signalStrength > bestSignal) {
				bestSignal = signalStrength;
				bestFloor = groups.get(i).get(0).beacon.floor;
			}
		}

		return bestFloor;
	}
	
	/**
	 * Returns to the no-position state: steps are ignored until the next fix seeds position and
	 * confidence.
	 */
	public void reset(){
		confidence = Double.NaN;
		smoothedLongitude = smoothedLatitude = latitude = longitude = Double.NaN;
	}
	
	/**
	 * Sorts readings by smoothed signal, asks the cluster estimator for a position, adjusts or
	 * rejects it by the trigger's mode flags, and passes an accepted estimate to updateFromFix.
	 */
	public void updateFromBeacons(List<BeaconReading> measurement){
		//update beacon signal list
		List<BeaconReading> beaconClone = new ArrayList<BeaconReading>(measurement);
		List<Beacon> bea = new ArrayList<Beacon>();
		List<Double> rssi = new ArrayList<Double>();

		Iterator<BeaconReading> iterator = beaconClone.iterator();
		Comparator<Double> comparator = new DescendingDoubleComparator();

		while (iterator.hasNext()) {
			BeaconReading scanned = iterator.next();
			// Binary-search insertion keeps rssi in descending order with bea at the same index; a
			// reading whose smoothed value equals one already present is dropped.
			int index = Collections.binarySearch(rssi, scanned.getSmoothed(), comparator);
			if (index < 0) {
				index = -index - 1; // insertion point
				rssi.add(index, scanned.getSmoothed());
				bea.add(index, scanned.beacon);
			}
		}
		
		trigger.updateAngleTarget();
		LocationSolver.Estimate est = trigger.clusterEstimator.locateType1(bea, rssi);
		
		beacons = bea;
		beaconSignals = rssi;
		
		if (trigger.unusedEnabled || trigger.unusedFlag)
		{
			// Get global location 
			if (trigger.hasModeFlag(2048) && BeaconFloorMatcher.isFloorModeStable())
			{
				if (est == null)	
				{
					est = new LocationSolver.Estimate();
					est.latitude = trigger.getCurrentY();
					est.longitude = trigger.getCurrentX();
				}
				// Without the fallback floor flag this path stops here, before errorResult or the
				// position changes.
				if (!trigger.useFallbackFloor)
					return;
				
				if (trigger.currentGps != null) {
					double accuracy = trigger.currentGps.getAccuracy();
					
					est.longitude = trigger.currentGps.getLongitude();
					est.latitude = trigger.currentGps.getLatitude();
					if (accuracy <= trigger.currentGps.accuracyThreshold)
					{
						est.accuracy = this.accuracy;
					}
					else est.accuracy = 100000.0; 
					
					Double.toString(trigger.currentGps.accuracyThreshold);
					Double.toString(est.accuracy);
				}
			}
			else
			{
				if (est == null)
					return;
				// Outside GPS mode, a valid estimate gets a fixed accuracy of 100.
				if (est.longitude == 0 || est.latitude == 0 || est.accuracy > 1e3)
					return;
				est.accuracy = 100;
			}
		}		
		// Stored even when null, so errorResult always reflects the latest attempt.
		trigger.errorResult = est;
		
		
		if (est == null)
			return;
		boolean allowAccuracy = true;
		// The fallback floor flag raises the accepted accuracy bound from 1e3 to 1e5; NaN or zero
		// coordinates are rejected either way.
		if (trigger.useFallbackFloor) 
			if (est.accuracy > 1e5 || Double.isNaN(est.longitude) || Double.isNaN(est.latitude) || est.longitude == 0 || est.latitude == 0) allowAccuracy = false;
		if (!trigger.useFallbackFloor) 
			if (est.accuracy > 1e3 || Double.isNaN(est.longitude) || Double.isNaN(est.latitude) || est.longitude == 0 || est.latitude == 0) allowAccuracy = false;
			
		if (!allowAccuracy) return;
		
		
		trigger.spareC = est.longitude;
		trigger.spareD = est.latitude;		


	    // Backdating the fix 1500 ms makes it older than recent steps, so in tracing mode
	    // updateFromFix fuses it into a past sample and replays the later steps.
	    long SGDdelay = 1500;
	    final long timeStamp = System.currentTimeMillis() - SGDdelay;

		updateFromFix(timeStamp, trigger.spareD, trigger.spareC, est.accuracy);
	}
	
	
	public static void setSmallGain(final double gain) {
		smallConfidenceGain = gain;
	}
	
	/**
	 * Sets raw and smoothed positions together so smoothing restarts from this point; confidence
	 * is left unchanged.
	 */
	public void setPosition(double lati, double longi) {
		latitude = smoothedLatitude = lati;
		longitude = smoothedLongitude = longi;
	}

	/**
	 * Inverse-uncertainty blend: confidence 4 and measurement accuracy 12 give total 16, keep 0.75
	 * of the old position, take 0.25 of the measurement, and set confidence to 4*12/16 = 3.
	 */
	public void fuseMeasurement(double measuredLatitude,
			double measuredLongitude, double measurementAccuracy) {
		final double totalAccuracy = confidence + measurementAccuracy;

		final double oldWeight = measurementAccuracy / totalAccuracy;
		final double newWeight = confidence / totalAccuracy;
		latitude = latitude * oldWeight + measuredLatitude * newWeight;
		longitude = longitude * oldWeight + measuredLongitude * newWeight;

		confidence = confidence * measurementAccuracy / totalAccuracy;
	}

	/**
	 * During a stair transition, steps are rejected while the active floor differs from the one
	 * seen before it; with no change, the current floor is refreshed.
	 */
	private boolean checkFloorConsistency() {
	
		if (trigger.floorStatus == SAILSLocationManager.SwitchFloorStatus.NO_FLOOR_CHANGE) {
			currentFloor = trigger.activeFloor;
			return true;
		} else if (trigger.floorStatus == SAILSLocationManager.SwitchFloorStatus.ON_STAIR_DOWN ||
				trigger.floorStatus == SAILSLocationManager.SwitchFloorStatus.ON_STAIR_UP) {
			if (currentFloor != trigger.activeFloor) {
				return false;
			}
		}
		return true;
	}
	

	
	/**
	 * Same step as applyStepMotion but with the bearing from trigger.getFilterA(), and the floor
	 * check runs before confidence is forced to 3.
	 */
	public void applyStep(float direction) {
		if (!checkFloorConsistency())
			return;
		
		if (trigger.unusedEnabled || trigger.unusedFlag)
			confidence = 3;
		
		if (Double.isNaN(confidence)) {
			return;
		}
		
		lastUpdateTime = System.currentTimeMillis();

		final long timestamp = lastUpdateTime;
		LocationSample sample = new LocationSample(timestamp, longitude, latitude, trigger.getFilterA(), direction, confidence);
		history.add(sample);
		if (history.size() > maxHistory)
			history.remove(0);			
		final float stepMeters = (float) (direction * trigger.getScaleFactor());
		final double bearing = Math.toRadians(trigger.getFilterA());

		final double lat = Math.toRadians(latitude);
		final double lon = Math.toRadians(longitude);
				
		final double a = Math.sin(lat) * Math.cos(stepMeters / 6378137.0)
				+ Math.cos(lat) * Math.sin(stepMeters / 6378137.0) * Math.cos(bearing);
		final double newLat = Math.asin(a);
		final double b = Math.sin(bearing) * Math.sin(stepMeters / 6378137.0) * Math.cos(lat);
		final double c = Math.cos(stepMeters / 6378137.0) - Math.sin(lat)
				* Math.sin(newLat);
		final double newLon = lon + Math.atan2(b, c);
		
		latitude = Math.toDegrees(newLat);
		longitude = Math.toDegrees(newLon);
		confidence += stepWeight;		
	};
	
	/* Fuses an absolute fix into the estimate; when the fix is older than the
	 * latest step, the recorded steps after it are replayed from the fused sample.
	 * */
	public void updateFromFix(final long timestamp, final double lat, final double lon, double accuracy) {

		// The first fix seeds raw and smoothed positions and uses its accuracy as confidence.
		if (Double.isNaN(confidence)) {
			latitude = lat;
			longitude = lon;
			smoothedLongitude = lon;
			smoothedLatitude = lat;
			confidence = accuracy;
			return;
		}
		
		// Filter
		if (!trigger.isTracing()) {
			// Fixed blend outside tracing mode: old latitude 10 and fix 11 give 0.3*10 + 0.7*11 =
			// 10.7.
			latitude = blendWeight * latitude + (1 - blendWeight) * lat;
			longitude = blendWeight * longitude + (1 - blendWeight) * lon;
			// Confidence becomes the scaled distance between smoothed and raw positions, and that
			// distance also sets the smoothing interval through computeWeight.
			confidence = trigger.scaledDistance(smoothedLongitude, smoothedLatitude, longitude, latitude);
			updateHandler.setInterval((long) computeWeight(confidence));

			return;	
		}
		
		LocationSample closest = findClosestSample(timestamp);	
		
		boolean latest = false;
		// A fix newer than the latest sample has no later steps to replay.
		if (history.size() > 0 && timestamp > history.get(history.size() - 1).timestamp)
			latest = true;
		if (closest == null || latest) {
			// Fuse results to map location directly
			fuseMeasurement(lat, lon, accuracy);
			return;
		}

		
		boolean applied = false;
		SAILS.GeoNode last = null;
		LocationSample lastSample = null;
		Iterator<LocationSample> iter = history.iterator();
		
		// Fuses the fix into the closest sample, then for each later sample resets its start to
		// the previous destination, adds stepWeight to the previous confidence, and recomputes its
		// destination.
		while (iter.hasNext()) {
			LocationSample sample = iter.next();
			if (applied) {
				sample.longitude = last.longitude;
				sample.latitude = last.latitude;
				sample.confidence = lastSample.confidence + stepWeight;

				last = destinationPoint(sample);
				lastSample = sample;
			}
			if (sample == closest || !applied) {
				if (sample == closest) {
					final double totalAccuracy = sample.confidence + accuracy;
					
					final double oldWeight = accuracy / totalAccuracy;
					final double newWeight = sample.confidence / totalAccuracy;
					sample.latitude = sample.latitude * oldWeight + lat * newWeight;
					sample.longitude = sample.longitude * oldWeight + lon * newWeight;
					sample.confidence = sample.confidence * accuracy / totalAccuracy;
					
					last = destinationPoint(sample);
					lastSample = sample;
					applied = true;
				}
			}
		}
		
		// The estimate becomes the end of the replayed chain.
		if (last != null) {
			latitude = last.latitude;
			longitude = last.longitude;
			confidence = lastSample.confidence;
		}
	}

	/**
	 * Averages each scanned access point known on the active floor, sorts them by signal, asks the
	 * cluster estimator for a position, and passes a valid result to updateFromFix backdated 700
	 * ms.
	 */
	public void updateFromWifi(List<List<ScanResult>> scans) {
		List<BssidKey> aps = new ArrayList<BssidKey>();
		List<Double> rssi = new ArrayList<Double>();
		List<BssidKey> scanned = new ArrayList<BssidKey>();
		Comparator<Double> comparator = new DescendingDoubleComparator();

		// collect each distinct access point seen in any scan
		for (List<ScanResult> scan : scans) {
			for (ScanResult result : scan) {
				long bssid = BssidKey.parseBssid(result.BSSID);
				boolean known = false;
				// Linear scan, so each distinct BSSID and SSID pair is added once.
				for (BssidKey ap : scanned) {
					if (ap.bssidValue == bssid && ap.ssid.equals(result.SSID)) {
						known = true;
						break;
					}
				}
				if (!known)
					scanned.add(new BssidKey(bssid, result.SSID));
			}
		}

		// average the signal of every access point known on the active floor
		int count = scanned.size();
		for (int i = 0; i < count; ++i) {
			BssidKey ap = scanned.get(i);
			// Collections.binarySearch requires wifiAps to be sorted in BssidKey order; points not
			// on the floor are skipped.
			int index = Collections.binarySearch(trigger.activeFloor.wifiAps,
					new BssidKey(ap.bssidValue, ap.ssid));
			if (index < 0)
				continue;

			double sum = 0;
			int hits = 0;
			for (List<ScanResult> scan : scans) {
				for (ScanResult result : scan) {
					long bssid = BssidKey.parseBssid(result.BSSID);
					if (ap.ssid.equals(result.SSID) && ap.bssidValue == bssid) {
						sum += result.level;
						hits++;
						// The break counts at most one reading per scan for this access point.
						break;
					}
				}
			}
			if (hits != 0) {
				// E.g. -60 and -70 in two scans average to -65; an average equal to one already
				// inserted is dropped.
				double average = sum / hits;
				int position = Collections.binarySearch(rssi, average, comparator);
				if (position < 0) {
					position = -position - 1; // insertion point
					rssi.add(position, average);
					aps.add(position, trigger.activeFloor.wifiAps.get(index));
				}
			}
		}

		trigger.updateAngleTarget();
		LocationSolver.Estimate est = trigger.clusterEstimator.locateType0(aps, rssi);
		trigger.errorResult = est;

		// Accepts only accuracy up to 1e3 with non-NaN, non-zero coordinates.
		if (!(est.accuracy > 1e3) && !Double.isNaN(est.longitude) && !Double.isNaN(est.latitude)
				&& est.longitude != 0 && est.latitude != 0) {
			trigger.spareC = est.longitude;
			trigger.spareD = est.latitude;

			final long timeStamp = System.currentTimeMillis() - 700;
			updateFromFix(timeStamp, trigger.spareD, trigger.spareC, est.accuracy);
		}
	}
	
	/**
	 * Repeats smoothing and angle updates on the message loop while scheduled is true.
	 */
	public static class UpdateHandler extends Handler {
		WeakReference<LocationEstimator> owner;
		static final int UPDATE_TOKEN = 0;
		/**
		 * Static, so setInterval on any handler changes the interval for all of them.
		 */
		static long intervalMs;
		private boolean scheduled = false;

		public UpdateHandler(LocationEstimator sgdLocalization) {
			owner = new WeakReference<LocationEstimator>(sgdLocalization);
		}

		/**
		 * Only clears the flag: the pending message still arrives but does nothing and does not
		 * reschedule.
		 */
		public void stop() {
			scheduled = false;
		}

		public void start(long intervalInMs) {
			scheduled = true;
			intervalMs = intervalInMs;
			scheduleNext(0);
		}
		
		/**
		 * Removing earlier messages first keeps at most one update pending.
		 */
		public void scheduleNext(long millis) {
			removeMessages(UPDATE_TOKEN);
			sendMessageDelayed(obtainMessage(UPDATE_TOKEN), millis);
		}
		
		@Override
		public void handleMessage(final Message msg) {
			LocationEstimator engine = owner.get();
			if (engine != null && scheduled) {
				engine.smoothPosition();
				engine.trigger.updateAngleTarget();
				scheduleNext(intervalMs);
			}
		}
		
    	public void setInterval(long interval) {
            intervalMs = interval;
        }
	}

	
	// ///////////////////////////////////////////
	// ///// private methods
	// ///////////////////////////////////////////
	private SAILS.GeoNode destinationPoint(LocationSample sample) {
		// Same great-circle step as applyStep, driven by a stored sample's start, bearing and step
		// length so replay matches live stepping.
		final double localScale = sample.stepLength * trigger.getScaleFactor();
		final double bearing = Math.toRadians(sample.bearing);
		final double latitude = Math.toRadians(sample.latitude);
		final double longitude = Math.toRadians(sample.longitude);
		final double sinLat = Math.sin(latitude);
		final double cosLat = Math.cos(latitude);
		final double sinBearing = Math.sin(bearing);
		final double cosBearing = Math.cos(bearing);
		
		final double angularDist = localScale / 6378137.0;
		final double sinAngularDist = Math.sin(angularDist);
		final double cosAngularDist = Math.cos(angularDist);
		final double lat2 = Math.asin(sinLat * cosAngularDist + cosLat * sinAngularDist * cosBearing);
		final double lon2 = longitude + Math.atan2(sinBearing * sinAngularDist * cosLat,
				cosAngularDist - sinLat * Math.sin(lat2));
		final double longitudeTo = Math.toDegrees(lat2);
		final double latitudeTo = Math.toDegrees(lon2);
	       
		return new SAILS.GeoNode(latitudeTo, longitudeTo);
	}
}
