/*
 * Estimates a position from Wi-Fi scans of beacons known to locationManager's building loader.
 * groupByBeacon averages each known beacon's level and files the readings into per-floor lists,
 * highest calibrated level first. selectBestGroup picks one of those lists and stores its index in
 * bestIndex, which estimateLocation then uses on the same list. estimateLocation builds ratio
 * circles between the first four readings, walks a zoom-22 pixel point down their weighted
 * residual, and passes the result in degrees to spareC and spareD, the heading tracker and the
 * Kalman filter.
 */
package com.fenrovia.engine;

import android.net.wifi.ScanResult;

import com.fenrovia.engine.core.util.MercatorProjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * WiFi positioning engine: groups nearby APs into floor candidates, selects the best floor,
 * and computes a position estimate from circles of signal distance.
 */
class WifiPositioner {
    /**
     * Index into the list last given to selectBestGroup; estimateLocation reads its argument at
     * this index, so both calls must see the same list.
     */
    int bestIndex;
    double lastLongitude;
    double lastLatitude;
    long lastTimeMillis;
    FloorInfo bestGroup;
    /**
     * Accuracy sent with later fixes to the Kalman filter: reset to 5 on each estimate and raised
     * to 25 when a heading is derived.
     */
    int accuracy;

    /**
     * Holds a single quad, indices 0 to 3, so estimateLocation fits the first four readings of the
     * chosen list.
     */
    List<List<Integer>> quads = WifiPositioner.createQuadIndices();
    List<Intersection> intersections = new ArrayList<>();
    List<double[]> samples = new ArrayList<>();
    /**
     * Circles of the current estimate; cleared at the start of each estimateLocation call.
     */
    List<WifiPositioner.SignalCircle> circles = new ArrayList<>();
    boolean hasStrongSignal = false;
    public boolean stable = false;
    /**
     * False until the first estimate seeds the Kalman filter through setPosition.
     */
    boolean initialized = false;
    /**
     * Kept in BeaconReading.TimeThenIdComparator order so updateApSignals can binary-search it and
     * insert in place.
     */
    List<BeaconReading> knownAps = new ArrayList<>();
    List<List<BeaconReading>> apGroups = new ArrayList<>();

    SAILSLocationManager locationManager;

    public WifiPositioner(SAILSLocationManager locationManager) {
        this.locationManager = locationManager;
    }

    // Degrees bearing from point A to point B, accounting for latitude scaling.
    public static double bearing(double lon1, double lat1, double lon2, double lat2) {
        // atan2 of the east offset (longitude difference scaled by the cosine of the end latitude)
        // over the north offset gives 0 for due north and 90 for due east; equal latitudes with a
        // larger lon2 give atan2(positive, 0) = 90.
        return Math.toDegrees(Math.atan2(Math.cos(Math.toRadians(lat2)) * (lon2 - lon1), lat2 - lat1));
    }

    /**
     * Returns false for an empty list or when no quad yields an in-range point; otherwise it
     * updates the position and returns true.
     */
    public boolean estimateLocation(List<List<BeaconReading>> aps) {
        circles.clear();
        accuracy = 5;
        if (aps.size() == 0) {
            return false;
        } else {
            boolean validEstimate = false;
            double sumLon = 0;
            double sumLat = 0;
            int count = 0;

            // For each quad of APs, build circles between AP pairs and iterate toward the best-fitting point.
            for (List<Integer> quad : quads) {
                // Requires at least four readings in the chosen list, because the only quad uses
                // indices 0 to 3.
                if (aps.get(bestIndex).size() >= quad.size() &&
                        aps.get(bestIndex).size() >= quad.get(3) + 1) {
                    double x1 = aps.get(bestIndex).get(quad.get(0)).pixelX;
                    double y1 = aps.get(bestIndex).get(quad.get(0)).pixelY;
                    double x2 = aps.get(bestIndex).get(quad.get(1)).pixelX;
                    double y2 = aps.get(bestIndex).get(quad.get(1)).pixelY;
                    double x3 = aps.get(bestIndex).get(quad.get(2)).pixelX;
                    double y3 = aps.get(bestIndex).get(quad.get(2)).pixelY;
                    double x4 = aps.get(bestIndex).get(quad.get(3)).pixelX;
                    double y4 = aps.get(bestIndex).get(quad.get(3)).pixelY;
                    // These are smoothed signal levels, not distances; each SignalCircle turns the
                    // level difference of a pair into a distance ratio.
                    double r1 = aps.get(bestIndex).get(quad.get(0)).getSmoothed();
                    double r2 = aps.get(bestIndex).get(quad.get(1)).getSmoothed();
                    double r3 = aps.get(bestIndex).get(quad.get(2)).getSmoothed();
                    double r4 = aps.get(bestIndex).get(quad.get(3)).getSmoothed();
                    // The four sides and the two diagonals of the quad, so each pair of the four
                    // beacons gives exactly one circle.
                    WifiPositioner.SignalCircle c1 = new WifiPositioner.SignalCircle(x1, y1, x2, y2, r1, r2);
                    WifiPositioner.SignalCircle c2 = new WifiPositioner.SignalCircle(x2, y2, x3, y3, r2, r3);
                    WifiPositioner.SignalCircle c3 = new WifiPositioner.SignalCircle(x3, y3, x4, y4, r3, r4);
                    WifiPositioner.SignalCircle c4 = new WifiPositioner.SignalCircle(x4, y4, x1, y1, r4, r1);
                    WifiPositioner.SignalCircle c5 = new WifiPositioner.SignalCircle(x1, y1, x3, y3, r1, r3);
                    WifiPositioner.SignalCircle c6 = new WifiPositioner.SignalCircle(x2, y2, x4, y4, r2, r4);
                    circles.add(c1);
                    circles.add(c2);
                    circles.add(c3);
                    circles.add(c4);
                    circles.add(c5);
                    circles.add(c6);
                    // The search starts at the centroid of the four beacon positions, in pixels.
                    double guessX = (x1 + x2 + x3 + x4) / 4.0;
                    double guessY = (y1 + y2 + y3 + y4) / 4.0;
                    int iterations = 0;
                    do {
                        double[] result = gradientStep(guessX, guessY, circles);
                        double dLon1 = result[2];
                        double dLon2 = result[3];
                        double dLat1 = result[4];
                        double dLat2 = result[5];
                        // Stop once the one-sided slopes change sign on both axes (minimum
                        // bracketed), all four slopes are under 0.02, or after 500 iterations. The
                        // point is kept only if it projects to a real coordinate; otherwise
                        // iteration goes on until the cap, which ends this quad without a point.
                        if ((dLon1 * dLon2 <= 0.0 && dLat1 * dLat2 <= 0.0) ||
                                (Math.abs(dLon1) < 0.02 && Math.abs(dLon2) < 0.02
                                        && Math.abs(dLat1) < 0.02 && Math.abs(dLat2) < 0.02) ||
                                iterations > 500) {
                            // Converts the pixel point back to degrees at zoom 22, the scale every
                            // conversion in this class uses.
                            double lon = MercatorProjection.pixelXToLongitude(guessX, 22.0f);
                            double lat = MercatorProjection.pixelYToLatitude(guessY, 22.0f);
                            if (Math.abs(lon) < 180.0 && Math.abs(lat) < 90.0) {
                                sumLon += lon;
                                sumLat += lat;
                                count++;
                                validEstimate = true;
                                break;
                            }
                            if (iterations > 500) break;
                        }
                        // The stepped point is adopted only after the stop test, so a stopping
                        // point is the one whose slopes were just measured.
                        guessX = result[0];
                        guessY = result[1];
                        iterations++;
                    } while (true);
                }
            }

            // Without a point (e.g. fewer than four readings) there is no position to pass on.
            if (count == 0) return false;
            // Mean of the quad points, which with the single quad is that one point; spareC holds
            // longitude and spareD holds latitude.
            locationManager.spareC = sumLon / count;
            locationManager.spareD = sumLat / count;
            // On the first estimate the previous point is set equal to the new one, so the heading
            // block below is skipped.
            if (!initialized) {
                lastLongitude = locationManager.spareC;
                lastLatitude = locationManager.spareD;
            }
            // Both coordinates must change; a move along only one axis keeps the previous point
            // and the heading as they were.
            if (lastLongitude != locationManager.spareC && lastLatitude != locationManager.spareD) {
                long currentTimeMillis = System.currentTimeMillis();
                // A heading between consecutive fixes is used only if traceModel was updated
                // within the last 1.5 s, and the fix then goes to the filter with accuracy 25.
                if (currentTimeMillis - locationManager.traceModel.lastUpdateMs < 1500L) {
                    locationManager.headingTracker.smoothedHeading = SAILSLocationManager.bearing(
                            lastLongitude, lastLatitude, locationManager.spareC, locationManager.spareD);
                    accuracy = 25;
                }
                lastLongitude = locationManager.spareC;
                lastLatitude = locationManager.spareD;
            }
            if (!initialized) {
                // setPosition and updateFromFix both take latitude before longitude.
                locationManager.kalmanFilter.setPosition(
                        locationManager.spareD, locationManager.spareC);
                initialized = true;
            } else {
                locationManager.kalmanFilter.updateFromFix(System.currentTimeMillis(),
                        locationManager.spareD, locationManager.spareC, accuracy);
            }
            // Always true at this point, since count > 0 means a point was kept.
            return validEstimate;
        }
    }

    // Groups scan results by floor and sorts readings by their averaged, calibrated signal level.
    public List<List<BeaconReading>> groupByBeacon(List<List<ScanResult>> scans) {
        // First pass collects each building beacon seen in any scan once; buildingLoader.beacons
        // must be sorted by Beacon.BssidComparator, and the search key carries only the BSSID.
        ArrayList<List<BeaconReading>> result = new ArrayList<>();
        ArrayList<Beacon> known = new ArrayList<>();
        for (List<ScanResult> scanGroup : scans) {
            for (ScanResult scan : scanGroup) {
                long bssid = BeaconReading.parseMacToLong(scan.BSSID);
                Beacon key = new Beacon();
                key.bssid = bssid;
                int idx = Collections.binarySearch(locationManager.buildingLoader.beacons, key, new Beacon.BssidComparator());
                if (idx >= 0) {
                    boolean alreadyKnown = false;
                    // A linear check on BSSID and scan SSID keeps a beacon seen in several scan
                    // groups from being collected twice.
                    for (Beacon kb : known) {
                        if (kb.bssid == bssid && kb.ssid.equals(scan.SSID)) {
                            alreadyKnown = true;
                            break;
                        }
                    }
                    if (!alreadyKnown) {
                        known.add(locationManager.buildingLoader.beacons.get(idx));
                    }
                }
            }
        }

        for (Beacon beacon : known) {
            int beaconIdx = Collections.binarySearch(locationManager.buildingLoader.beacons,
                    beacon, new Beacon.BssidComparator());
            double totalStrength = 0.0;
            int count = 0;
            // The level is averaged over scan groups, with at most one match counted per group
            // because of the break.
            for (List<ScanResult> scanGroup : scans) {
                for (ScanResult scan : scanGroup) {
                    long bssid = BeaconReading.parseMacToLong(scan.BSSID);
                    if (beacon.ssid.equals(scan.SSID) && beacon.bssid == bssid) {
                        totalStrength += scan.level;
                        count++;
                        break;
                    }
                }
            }

            if (count == 0) continue;

            BeaconReading reading = new BeaconReading(
                    locationManager.buildingLoader.beacons.get(beaconIdx));
            // speed is the mean level plus -30 minus the beacon offset; a mean of -70 with offset
            // 5 gives -70 - 35 = -105.
            reading.speed = totalStrength / count + (-30 - reading.beacon.rssiOffset);
            boolean placed = false;
            // Readings are grouped by floor sortOrder, and a reading whose floor has no list yet
            // starts a new one.
            for (List<BeaconReading> group : result) {
                if (group.size() > 0 &&
                        reading.beacon.floor.sortOrder == group.get(0).beacon.floor.sortOrder) {
                    // WeightComparator never returns 0, so the search never finds a match and
                    // always gives an insertion point; equal speeds go after existing ones and
                    // each list stays in descending speed.
                    int insertIdx = -Collections.binarySearch(group, reading, new WeightComparator()) - 1;
                    group.add(insertIdx, reading);
                    placed = true;
                    break;
                }
            }
            if (!placed) {
                ArrayList<BeaconReading> newGroup = new ArrayList<>();
                newGroup.add(reading);
                result.add(newGroup);
            }
        }
        return result;
    }

    public void updateApSignals(List<ScanResult> scans) {
        // Each result either refreshes its reading in knownAps or adds a reading for a building
        // beacon not yet present; BSSIDs not found in the building are dropped.
        for (ScanResult scan : scans) {
            long bssid = BeaconReading.parseMacToLong(scan.BSSID);
            Beacon key = new Beacon();
            key.bssid = bssid;
            key.ssid = scan.SSID;
            BeaconReading keyReading = new BeaconReading(key);
            int idx = Collections.binarySearch(knownAps, keyReading, new BeaconReading.TimeThenIdComparator());
            double rssi;
            if (idx >= 0) {
                // The calibrated level is -40 minus the beacon offset plus the scan level; level
                // -60 with offset 5 gives -105.
                rssi = -40 - knownAps.get(idx).beacon.rssiOffset + scan.level;
                knownAps.get(idx).setRaw(rssi);
            } else {
                int beaconIdx = Collections.binarySearch(locationManager.buildingLoader.beacons, key, new Beacon.BssidComparator());
                if (beaconIdx >= 0) {
                    rssi = -40 - locationManager.buildingLoader.beacons.get(beaconIdx).rssiOffset + scan.level;
                    BeaconReading reading = new BeaconReading(
                            locationManager.buildingLoader.beacons.get(beaconIdx));
                    reading.setRaw(rssi);
                    // idx is negative here, so -idx - 1 is the insertion point from the first
                    // search, which keeps knownAps sorted.
                    knownAps.add(-idx - 1, reading);
                }
            }
        }
    }

    /**
     * Returns null for an empty list; if every list is empty, bestIndex and bestGroup keep their
     * earlier values and the earlier floor is returned.
     */
    public FloorInfo selectBestGroup(List<List<BeaconReading>> groups) {
        hasStrongSignal = false;
        if (groups.size() == 0) {
            return null;
        }
        double highestAvg = -Double.MAX_VALUE;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).size() >= 1) {
                // A first reading above -40 takes this floor at once: the position jumps to that
                // beacon, goes to the Kalman filter with accuracy 1.0, and the loop stops,
                // overriding any higher average seen earlier.
                if (groups.get(i).get(0).getSmoothed() > -40.0) {
                    hasStrongSignal = true;
                    bestIndex = i;
                    bestGroup = groups.get(i).get(0).beacon.floor;
                    locationManager.spareC = groups.get(i).get(0).beacon.longitude;
                    locationManager.spareD = groups.get(i).get(0).beacon.latitude;
                    locationManager.kalmanFilter.updateFromFix(
                            System.currentTimeMillis(), locationManager.spareD,
                            locationManager.spareC, 1.0);
                    break;
                }
                // Otherwise the list with the highest mean smoothed level wins; means of -72 and
                // -65 pick the second list.
                double sum = 0.0;
                for (BeaconReading reading : groups.get(i)) {
                    sum += reading.getSmoothed();
                }
                double avg = sum / groups.get(i).size();
                if (avg > highestAvg) {
                    bestIndex = i;
                    bestGroup = groups.get(i).get(0).beacon.floor;
                    highestAvg = avg;
                }
            }
        }
        return bestGroup;
    }

    /**
     * A single quad of indices 0, 1, 2 and 3, so the quad loop in estimateLocation runs once.
     */
    private static List<List<Integer>> createQuadIndices() {
        ArrayList<List<Integer>> result = new ArrayList<>();
        ArrayList<Integer> indices = new ArrayList<>();
        indices.add(0);
        indices.add(1);
        indices.add(2);
        indices.add(3);
        result.add(indices);
        return result;
    }

    // Computes circle-circle intersection points for trilateration.
    public boolean addIntersections(WifiPositioner.SignalCircle c1, WifiPositioner.SignalCircle c2) {
        // Returns false when the circles do not meet; otherwise it appends one Intersection and
        // returns true, with count 2 for two crossings and 1 for tangency, whose unused second
        // point is pixel (0,0).
        WifiPositioner.Intersection intersection;
        int count;
        if (c1.centerY != c2.centerY) {
            // Subtracting the two circle equations gives the line through their crossings, y =
            // slope * x + intercept, which is not vertical because the centers differ in Y.
            double slope = (c1.centerX - c2.centerX) /
                    (c2.centerY - c1.centerY);
            double intercept = (Math.pow(c2.centerY, 2.0) +
                    (Math.pow(c2.centerX, 2.0) +
                            (Math.pow(c1.scaledRadius, 2.0) - Math.pow(c2.scaledRadius, 2.0)) -
                            Math.pow(c1.centerX, 2.0)) -
                    Math.pow(c1.centerY, 2.0)) /
                    ((c2.centerY - c1.centerY) * 2.0);
            // Substituting that line into circle 2 gives the quadratic a x^2 + b x + c = 0 in x.
            double a = Math.pow(slope, 2.0) + 1.0;
            double b = (intercept * slope - c2.centerX - c2.centerY * slope) * 2.0;
            double c = Math.pow(intercept, 2.0) +
                    (Math.pow(c2.centerY, 2.0) + Math.pow(c2.centerX, 2.0)) -
                    intercept * 2.0 * c2.centerY -
                    Math.pow(c2.scaledRadius, 2.0);
            double discriminant = Math.pow(b, 2.0) - 4.0 * a * c;
            // The negated test also rejects a NaN discriminant.
            if (!(discriminant >= 0.0)) return false;
            double x1 = (-b + Math.sqrt(discriminant)) / (2.0 * a);
            double y1 = x1 * slope + intercept;
            double x2 = (-b - Math.sqrt(discriminant)) / (2.0 * a);
            double y2 = x2 * slope + intercept;
            if (discriminant > 0.0) {
                intersection = new WifiPositioner.Intersection(x1, y1, x2, y2, c1, c2);
                count = 2;
            } else {
                intersection = new WifiPositioner.Intersection(x1, y1, 0.0, 0.0, c1, c2);
                count = 1;
            }
        } else {
            if (c1.centerY != c2.centerY) return false;
            // With equal Y centers the common line is vertical, x = intercept, and circle 1 then
            // gives a quadratic in y with leading coefficient 1.
            double intercept = -(Math.pow(c2.scaledRadius, 2.0) +
                    (Math.pow(c1.centerX, 2.0) -
                            Math.pow(c2.centerX, 2.0) -
                            Math.pow(c1.scaledRadius, 2.0))) /
                    (c2.centerX * 2.0 - c1.centerX * 2.0);
            double b = -2.0 * c1.centerY;
            double c = Math.pow(c1.centerY, 2.0) +
                    (Math.pow(c1.centerX, 2.0) + Math.pow(intercept, 2.0) -
                            c1.centerX * 2.0 * intercept) -
                    Math.pow(c1.scaledRadius, 2.0);
            double discriminant = Math.pow(b, 2.0) - 4.0 * c;
            if (!(discriminant >= 0.0)) return false;
            double y1 = (-b + Math.sqrt(discriminant)) / 2.0;
            double y2 = (-b - Math.sqrt(discriminant)) / 2.0;
            if (discriminant > 0.0) {
                intersection = new WifiPositioner.Intersection(intercept, y1, intercept, y2, c1, c2);
                count = 2;
            } else {
                intersection = new WifiPositioner.Intersection(intercept, y1, 0.0, 0.0, c1, c2);
                count = 1;
            }
        }
        intersection.count = (byte) count;
        intersections.add(intersection);
        return true;
    }

    // Performs one descent step to reduce the weighted residual error of all circles.
    private double[] gradientStep(double lon, double lat, List<WifiPositioner.SignalCircle> allCircles) {
        // lon and lat here are the pixel coordinates from estimateLocation; the result is {new x,
        // new y, right, left, up and down slopes}, and the slopes feed the caller's stop test.
        double totalCenter = 0.0;
        double totalRight = 0.0;
        double totalLeft = 0.0;
        double totalDown = 0.0;
        double totalUp = 0.0;
        int weightSum = 0;
        final double d = 1.0;
        for (WifiPositioner.SignalCircle circle : allCircles) {
            // A circle's weight is the product of its two levels' band weights, so -55 and -75
            // give 13 * 3 = 39; a level outside -90 to 0 leaves the factor at 1.
            int weight = 1;
            for (int i = 0; i < 2; i++) {
                double rssi = circle.rssis[i];
                if (rssi >= -90.0 && rssi <= -80.0) {
                    weight *= 1;
                } else if (rssi > -80.0 && rssi <= -70.0) {
                    weight *= 3;
                } else if (rssi > -70.0 && rssi <= -60.0) {
                    weight *= 6;
                } else if (rssi > -60.0 && rssi <= -50.0) {
                    weight *= 13;
                } else if (rssi > -50.0 && rssi <= -40.0) {
                    weight *= 32;
                } else if (rssi > -40.0 && rssi <= -30.0) {
                    weight *= 81;
                } else if (rssi > -30.0 && rssi <= -20.0) {
                    weight *= 190;
                } else if (rssi > -20.0 && rssi <= -10.0) {
                    weight *= 510;
                } else if (rssi > -10.0 && rssi <= 0.0) {
                    weight *= 980;
                }
            }
            // Weighted squared residuals at the point and at one pixel right, left, up and down.
            totalCenter += Math.pow(circle.residual(lon, lat), 2.0) * weight;
            totalRight += Math.pow(circle.residual(lon + d, lat), 2.0) * weight;
            totalLeft += Math.pow(circle.residual(lon - d, lat), 2.0) * weight;
            totalUp += Math.pow(circle.residual(lon, lat + d), 2.0) * weight;
            totalDown += Math.pow(circle.residual(lon, lat - d), 2.0) * weight;
            weightSum += weight;
        }
        // Weighted root-mean-square residual at each of the five points; allCircles must not be
        // empty, or weightSum is zero.
        totalCenter = Math.sqrt(totalCenter / weightSum);
        totalRight = Math.sqrt(totalRight / weightSum);
        totalLeft = Math.sqrt(totalLeft / weightSum);
        totalUp = Math.sqrt(totalUp / weightSum);
        totalDown = Math.sqrt(totalDown / weightSum);
        // One-sided slopes; opposite signs on an axis mean a minimum lies between that axis's
        // neighbours.
        double dLon1 = (totalRight - totalCenter) / d;
        double dLon2 = (totalCenter - totalLeft) / d;
        double dLat1 = (totalUp - totalCenter) / d;
        double dLat2 = (totalCenter - totalDown) / d;
        // The second difference is scaled by 30, so each step is a thirtieth of a Newton step;
        // slopes 0.5 and 0.3 give 6 and a step of 0.5 / 6 ≈ 0.083 pixels instead of 2.5.
        double d2Lon = ((dLon1 - dLon2) * 30.0) / d;
        double d2Lat = ((dLat1 - dLat2) * 30.0) / d;
        // Only an axis whose two slopes share a sign moves; an axis with its minimum bracketed
        // stays put.
        if (dLon1 * dLon2 > 0.0 && dLat1 * dLat2 > 0.0) {
            lon -= dLon1 / d2Lon;
            lat -= dLat1 / d2Lat;
        } else if (dLon1 * dLon2 > 0.0 && dLat1 * dLat2 <= 0.0) {
            lon -= dLon1 / d2Lon;
        } else if (dLon1 * dLon2 <= 0.0 && dLat1 * dLat2 > 0.0) {
            lat -= dLat1 / d2Lat;
        }
        return new double[]{lon, lat, dLon1, dLon2, dLat1, dLat2};
    }

    /**
     * Orders readings by descending smoothed level and never returns 0, so equal levels put the
     * first argument after the second.
     */
    public static class StrengthComparator implements Comparator<Object> {
        @Override
        public int compare(Object first, Object second) {
            return ((BeaconReading) first).getSmoothed() >
                    ((BeaconReading) second).getSmoothed() ? -1 : 1;
        }
    }

    /**
     * Orders readings by descending speed under the same never-zero rule, which the insertion in
     * groupByBeacon relies on.
     */
    public class WeightComparator implements Comparator<Object> {
        @Override
        public int compare(Object first, Object second) {
            return ((BeaconReading) first).speed >
                    ((BeaconReading) second).speed ? -1 : 1;
        }
    }

    /**
     * Locus of points whose distance to the second beacon is 10^((rssi1 - rssi2) / 10) times their
     * distance to the first; ratio is that factor squared. Beacons at (0,0) and (11,0) with levels
     * -60 and -70 give ratio 100, center x = 11 / -99 ≈ -0.111 and scaledRadius = 10 / 99 * 11 ≈
     * 1.111, so x = 1 lies 1 from the first beacon and 10 from the second.
     */
    public class SignalCircle {
        double rssiDiff;
        double[] rssis = new double[2];
        /**
         * Distance between the two beacons, in pixels.
         */
        double radius;
        double centerX;
        double centerY;
        float pathLossFactor = 0.5f;
        double ratio;
        double scaledRadius;

        public SignalCircle(double x1, double y1, double x2, double y2, double rssi1, double rssi2) {
            this.rssis[0] = rssi1;
            this.rssis[1] = rssi2;
            this.rssiDiff = rssi1 - rssi2;
            this.radius = Math.sqrt(Math.pow(y1 - y2, 2.0) + Math.pow(x1 - x2, 2.0));
            this.ratio = Math.pow(10.0, this.rssiDiff / (this.pathLossFactor * 10.0f));
            // Equal levels give ratio 1, whose locus is the bisecting line and divides by zero
            // below; a ratio just above 1 gives a very large circle along that line instead.
            if (this.ratio == 1.0) {
                this.ratio = 1.0001;
            }
            this.centerX = (x2 - x1 * this.ratio) / (1.0 - this.ratio);
            this.centerY = (y2 - y1 * this.ratio) / (1.0 - this.ratio);
            this.scaledRadius = Math.abs(Math.sqrt(ratio) / (1.0 - ratio) * this.radius);
        }

        /**
         * Distance from the point to the circle's edge, which is zero on the circle itself.
         */
        public double residual(double lon, double lat) {
            double dx = lon - centerX;
            double dy = lat - centerY;
            return Math.abs(Math.sqrt(dy * dy + dx * dx) - scaledRadius);
        }
    }

    /**
     * Up to two crossing points, converted from zoom-22 pixels to degrees, together with the
     * circles that produced them.
     */
    public class Intersection {
        byte count = 0;
        double lon1;
        double lat1;
        double lon2;
        double lat2;
        SignalCircle circleA;
        SignalCircle circleB;

        public Intersection(double x1, double y1, double x2, double y2,
                            SignalCircle a, SignalCircle b) {
            this.lon1 = MercatorProjection.pixelXToLongitude(x1, 22.0f);
            this.lat1 = MercatorProjection.pixelYToLatitude(y1, 22.0f);
            this.lon2 = MercatorProjection.pixelXToLongitude(x2, 22.0f);
            this.lat2 = MercatorProjection.pixelYToLatitude(y2, 22.0f);
            this.circleA = a;
            this.circleB = b;
        }
    }
}
