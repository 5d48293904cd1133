/*
 * Estimates a position on the active floor by matching scanned Bluetooth beacon or Wi-Fi readings
 * against fingerprint points and choosing the match with the smallest summed squared distance to
 * the other accepted ones. Across calls, phase drives a state machine: at or below stableThreshold
 * any examined match is accepted while an initial fix is sought. Above it only matches within
 * searchRadius of the manager's current position count, and the radius grows with each miss until
 * too many misses restart acquisition. Results reach SAILSLocationManager through pathNodes,
 * pendingTrace, spareE and spareF, and the last spread also filters the cells that findNearest and
 * findNearestFiltered consider.
 */
package com.fenrovia.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class LocationSolver {
    /**
     * Last phase of acquisition: at or below it every examined match is accepted without a
     * distance check, and reaching it with a lock moves the next call into tracking.
     */
    static int stableThreshold = 3;
    /**
     * Tracking misses allowed before phase is sent back to -1; the test is failCount > resetLimit,
     * so with 5 the sixth consecutive miss resets.
     */
    static int resetLimit = 5;
    /**
     * Search radius used after a lock or a reset when the trace model is not running or the fusion
     * conditions in the locate methods do not hold.
     */
    static int slowRadius = 5;
    static final int MODE_ONE = 1;
    static final int MODE_TWO = 2;
    static final int MODE_THREE = 3;
    /**
     * Accuracy written in tracking when gyro and magnetometer exist and the heading filter is not
     * stable: NORMAL_COEFFICIENT on a found route, SMALL_COEFFICIENT otherwise, unless a region
     * supplies its own value. locateType0 uses the literals 40 and 3 instead, so changing these
     * fields affects only locateType1.
     */
    static double NORMAL_COEFFICIENT = 40.0d;
    static double SMALL_COEFFICIENT = 3.0d;
    private static final String TAG = "RSSLocationDetermine";
    private static int unusedLimit = 5;
    private static int DEFAULT_RADIUS_VALUE = 10;
    /**
     * Starting searchRadius, also restored on a restart and after a lock while the trace model is
     * running.
     */
    static int defaultRadius = DEFAULT_RADIUS_VALUE;
    PointClusters sorter;
    SAILSLocationManager manager;
    /**
     * Set to 180 before each candidate, so its cosine is -1 and the heading test in the candidate
     * loops passes for any bearing.
     */
    private double headingTolerance;
    /**
     * Root-mean-square distance from the chosen match to the other accepted ones; 10000 when none
     * was accepted and 0 with exactly one. findNearest and findNearestFiltered skip cells whose
     * tolerance is below spread - 2.
     */
    private double spread;
    /**
     * State counter advanced by one at the end of every locateType0 and locateType1 call; set to
     * -1 on a reset so that the following call runs as phase 0.
     */
    private int phase = 0;
    /**
     * Largest distance from the current position at which a match is accepted once phase exceeds
     * stableThreshold; grows by 1 per tracking miss.
     */
    private double searchRadius = defaultRadius;
    /**
     * Consecutive tracking misses, cleared by the next hit or by a reset.
     */
    private int failCount = 0;
    /**
     * Set when an acquisition phase finds a fix; read and cleared in the same call once phase
     * equals stableThreshold, where it chooses tracking over restarting.
     */
    private boolean locked = false;
    private boolean resetPending = false;
    /**
     * True after a tracking miss, so that the next hit restores the search radius and clears
     * failCount.
     */
    private boolean resetting = false;
    private List<FingerprintPoint> pendingCandidates = null;
    /**
     * Set by requestRestart and consumed by the next locateType0 or locateType1 call, which jumps
     * straight to phase 5.
     */
    private boolean restartRequested = false;
    /**
     * Fingerprint way holding the point of the most recent accepted fix; left unchanged when a
     * call finds none.
     */
    List<FingerprintPoint> bestGroup = null;

    public LocationSolver(SAILSLocationManager manager) {
        this.manager = manager;
    }

    /**
     * Snaps (x, y, z) to the closest cell of the current floor by distanceTo, ignoring cells whose
     * tolerance is below spread - 2 (with a spread of 5, cells under 3). The winner is written to
     * the manager's pendingTrace during the scan; if no cell qualifies, the returned node comes
     * from whatever pendingTrace held before the call.
     */
    public SAILS.GeoNode findNearest(double x, double y, double z) {
        double bestDistance = Double.MAX_VALUE;
        for (FingerprintPoint.Cell cell : this.manager.currentFloor.clusters) {
            if (cell.tolerance < this.spread - 2.0D) {
                continue;
            }
            double distance = cell.distanceTo(x, y, z);
            if (distance < bestDistance) {
                this.manager.pendingTrace = cell;
                bestDistance = distance;
            }
        }

        return new SAILS.GeoNode(this.manager.pendingTrace.x, this.manager.pendingTrace.y);
    }

    /**
     * Works in two stages: cells passing the same tolerance filter are ranked by their own
     * ordering after updateDistance(x, y), then only the first ten are compared by height. Ties in
     * z keep the earlier cell because the comparison is strict.
     */
    public SAILS.GeoNode findNearestFiltered(double x, double y, double z) {
        ArrayList sorted = new ArrayList();
        for (FingerprintPoint.Cell cell : this.manager.currentFloor.clusters) {
            if (cell.tolerance < this.spread - 2.0D) {
                continue;
            }
            cell.updateDistance(x, y);
            // binarySearch returns -(insertion point) - 1 when the cell is absent, so -3 inserts
            // at index 2 and keeps the list sorted; a cell comparing equal to one already listed
            // is not added.
            int index = Collections.binarySearch(sorted, cell);
            if (index < 0) {
                sorted.add(-index - 1, cell);
            }
        }

        int checked = 0;
        double bestDifference = Double.MAX_VALUE;
        // among the ten closest cells, pick the one whose z is nearest
        for (FingerprintPoint.Cell cell : (ArrayList<FingerprintPoint.Cell>) sorted) {
            double difference = Math.abs(cell.z - z);
            if (difference < bestDifference) {
                this.manager.pendingTrace = cell;
                bestDifference = difference;
            }

            // Stops after the tenth cell; with fewer cells all of them are compared.
            if (++checked == 10) {
                break;
            }
        }

        return new SAILS.GeoNode(this.manager.pendingTrace.x, this.manager.pendingTrace.y);
    }

    public double getRadius() {
        return this.searchRadius;
    }

    public double getSpread() {
        return this.spread;
    }

    public int getPhase() {
        return this.phase;
    }

    /**
     * Each ray leaves its device position at 90 - sensitivity - refinedAngle degrees, turned into
     * a slope with tan, and the lines y = tan * x + intercept meet at x = (intercept2 -
     * intercept1) / (tan1 - tan2). Rays at 45 degrees from (0, 0) and at -45 degrees from (10, 0)
     * have intercepts 0 and 10, giving x = 10 / 2 = 5 and y = 5. Parallel rays make the
     * denominator zero, and the double arithmetic then yields infinite or NaN coordinates.
     */
    public LocationSolver.Candidate buildCandidate(SignalEstimator first, double firstSpan, SignalEstimator second, double secondSpan) {
        // intersection of the two center rays
        double centerTanFirst = Math.tan((90.0F - first.device.sensitivity - first.refinedAngle) / 180.0D * Math.PI);
        double centerTanSecond = Math.tan((90.0F - second.device.sensitivity - second.refinedAngle) / 180.0D * Math.PI);
        double centerIntercept = first.device.yPosition - first.device.xPosition * centerTanFirst;
        double centerX = (second.device.yPosition - second.device.xPosition * centerTanSecond - centerIntercept) / (centerTanFirst - centerTanSecond);

        // corners of the uncertainty area spanned by the edge rays
        double tan1 = Math.tan((90.0F - first.device.sensitivity - firstSpan - first.refinedAngle) / 180.0D * Math.PI);
        // Each span turns a ray by plus or minus that many degrees; this pair and the three below
        // use the sign pairs (-,+), (+,+), (+,-) and (-,-) for first and second, one corner per
        // pair.
        double tan2 = Math.tan((90.0F - second.device.sensitivity + secondSpan - second.refinedAngle) / 180.0D * Math.PI);
        double centerY = centerTanFirst * centerX + centerIntercept;
        double intercept1 = first.device.yPosition - first.device.xPosition * tan1;
        double cornerX1 = (second.device.yPosition - second.device.xPosition * tan2 - intercept1) / (tan1 - tan2);
        double cornerY1 = tan1 * cornerX1 + intercept1;

        double tan3 = Math.tan((90.0F - first.device.sensitivity + firstSpan - first.refinedAngle) / 180.0D * Math.PI);
        double tan4 = Math.tan((90.0F - second.device.sensitivity + secondSpan - second.refinedAngle) / 180.0D * Math.PI);
        double intercept2 = first.device.yPosition - first.device.xPosition * tan3;
        double cornerX2 = (second.device.yPosition - second.device.xPosition * tan4 - intercept2) / (tan3 - tan4);

        double tan5 = Math.tan((90.0F - first.device.sensitivity + firstSpan - first.refinedAngle) / 180.0D * Math.PI);
        double tan6 = Math.tan((90.0F - second.device.sensitivity - secondSpan - second.refinedAngle) / 180.0D * Math.PI);
        double intercept3 = first.device.yPosition - first.device.xPosition * tan5;
        double cornerX3 = (second.device.yPosition - second.device.xPosition * tan6 - intercept3) / (tan5 - tan6);

        double tan7 = Math.tan((90.0F - first.device.sensitivity - firstSpan - first.refinedAngle) / 180.0D * Math.PI);
        double tan8 = Math.tan((90.0F - second.device.sensitivity - secondSpan - second.refinedAngle) / 180.0D * Math.PI);
        double intercept4 = first.device.yPosition - first.device.xPosition * tan7;
        double cornerX4 = (second.device.yPosition - second.device.xPosition * tan8 - intercept4) / (tan7 - tan8);

        // Corners 1 and 3 and corners 2 and 4 are opposite each other, so the larger of the two
        // diagonals, measured with scaledDistance, sizes the candidate.
        double diagonal = Math.max(this.manager.scaledDistance(cornerX1, cornerY1, cornerX3, tan5 * cornerX3 + intercept3), this.manager.scaledDistance(cornerX2, tan3 * cornerX2 + intercept2, cornerX4, tan7 * cornerX4 + intercept4));
        // Treats the two accuracy percentages as fractions and multiplies them, so 80 and 50 give
        // 0.4.
        double weight = first.accuracyPercent * second.accuracyPercent / 10000.0D;
        // Argument order follows the Candidate constructor: centerX lands in stdDev, centerY in
        // heading and the diagonal in distance, the field DistanceComparator sorts by.
        return new Candidate(first, second, centerX, centerY, diagonal, weight);
    }

    /**
     * Bluetooth variant of the position state machine. Each call ranks matches, filters them by
     * phase, picks the most central one, and then either seeks an initial fix (phase up to
     * stableThreshold) or tracks from the current position (above it), raising phase by one before
     * returning.
     */
    public LocationSolver.Estimate locateType1(List<Beacon> beacons, List<Double> rssiValues) {
        LocationSolver.Estimate estimate = new LocationSolver.Estimate();
        ArrayList ranked = new ArrayList();
        // Only ways whose first point has kind 1 are matched; matches with error Double.MAX_VALUE
        // are left out, the rest are inserted in the order of their own comparison, and a match
        // comparing equal to one already ranked is dropped.
        for (List<FingerprintPoint> group : this.manager.activeFloor.fingerprintWays) {
            if (group.get(0).kind != 1) {
                continue;
            }
            for (FingerprintPoint point : group) {
                FingerprintPoint.Match match = point.matchBt(beacons, rssiValues);
                if (match.error != Double.MAX_VALUE) {
                    match.group = group;
                    match.point = point;
                    int index = Collections.binarySearch(ranked, match);
                    if (index < 0) {
                        ranked.add(-index - 1, match);
                    }
                }
            }
        }

        // pathNodes is refilled with this call's accepted matches only.
        this.manager.pathNodes.clear();
        ArrayList accepted = new ArrayList();
        if (this.restartRequested) {
            this.phase = 5;
            this.searchRadius = defaultRadius;
            this.restartRequested = false;
        }

        // While unusedEnabled or unusedFlag is set and getCurrentX is not NaN, every call is
        // forced into tracking at phase 5 with the default radius.
        if ((this.manager.unusedEnabled || this.manager.unusedFlag) && !Double.isNaN(this.manager.getCurrentX())) {
            this.phase = 5;
            this.searchRadius = defaultRadius;
        }

        int examined = 0;
        for (FingerprintPoint.Match match : (ArrayList<FingerprintPoint.Match>) ranked) {
            this.headingTolerance = 180.0D;
            // Bearing from the current position to the match, relative to getFilterA, compared
            // through cosines so that wrap-around at 360 degrees does not matter.
            double headingCos = Math.cos((SAILSLocationManager.bearing(this.manager.getCurrentX(), this.manager.getCurrentY(), match.x, match.y) - this.manager.getFilterA()) / 180.0D * Math.PI);
            double toleranceCos = Math.cos(this.headingTolerance / 180.0D * Math.PI);
            double distance = this.manager.scaledDistance(this.manager.getCurrentX(), this.manager.getCurrentY(), match.x, match.y);
            // During acquisition every examined match is accepted. In tracking a match must lie
            // more than 0.1 and at most searchRadius away, which excludes one sitting on the
            // current position; flag 512 drops the heading part of the test.
            if (this.phase <= stableThreshold) {
                this.manager.pathNodes.add(new SAILS.GeoNode(match.x, match.y));
                accepted.add(match);
            } else if (this.phase > stableThreshold && (headingCos >= toleranceCos && distance > 0.1D && distance <= this.searchRadius || this.manager.hasModeFlag(512) && distance > 0.1D && distance <= this.searchRadius)) {
                this.manager.pathNodes.add(new SAILS.GeoNode(match.x, match.y));
                accepted.add(match);
            }

            examined++;
            // Only the first 5 ranked matches (10 with flag 512) are examined, rejected ones
            // included, so tracking can accept none even when lower-ranked matches lie within the
            // radius.
            if (this.manager.hasModeFlag(512) ? examined == 10 : examined == 5) {
                break;
            }
        }

        // 3000 marks an estimate without a fix; the 10000 starting values cap bestSum and leave
        // spread at 10000 when nothing is accepted.
        estimate.accuracy = 3000.0D;
        double bestSum = 10000.0D;
        this.spread = 10000.0D;
        double bestX = 0.0D;
        double bestY = 0.0D;
        FingerprintPoint bestPoint = null;
        List<FingerprintPoint> bestPointGroup = null;
        boolean found = false;
        if (!accepted.isEmpty()) {
            if (accepted.size() >= 2) {
                double secondSum = 10000.0D;
                int bestIndex = 0;
                // pick the candidate with the smallest squared distance to all others
                for (int index = 0; index < accepted.size(); index++) {
                    double pointX = ((FingerprintPoint.Match) accepted.get(index)).x;
                    double pointY = ((FingerprintPoint.Match) accepted.get(index)).y;
                    double sum = 0.0D;
                    for (FingerprintPoint.Match other : (ArrayList<FingerprintPoint.Match>) accepted) {
                        sum = Math.pow(this.manager.scaledDistance(pointX, pointY, other.x, other.y), 2.0D) + sum;
                    }

                    // The strict comparison keeps the earlier index on ties. If every sum is 10000
                    // or more, bestIndex stays 0 and spread is computed from 10000, for example
                    // 100 with two matches.
                    if (sum < bestSum) {
                        bestIndex = index;
                        secondSum = bestSum;
                        bestSum = sum;
                    } else if (sum < secondSum) {
                        secondSum = sum;
                    }
                }

                // Each sum includes the zero distance to the match itself, so dividing by size - 1
                // averages over the others. With matches at 0, 3 and 6 on a line and
                // scaledDistance returning those spacings, the middle one sums 9 + 9 = 18 and
                // spread is sqrt(18 / 2) = 3.
                this.spread = Math.sqrt(bestSum / (double) (accepted.size() - 1));
                double sumY = 0.0D;
                double sumX = 0.0D;
                for (FingerprintPoint.Match match : (ArrayList<FingerprintPoint.Match>) accepted) {
                    sumX += match.x;
                    sumY += match.y;
                }

                double meanX = sumX / (double) accepted.size();
                double meanY = sumY / (double) accepted.size();
                double variance = 0.0D;
                for (FingerprintPoint.Match match : (ArrayList<FingerprintPoint.Match>) accepted) {
                    variance += Math.pow(this.manager.scaledDistance(meanX, meanY, match.x, match.y), 2.0D);
                }

                Math.sqrt(variance / (double) accepted.size());
                // The central match becomes the fix only if its matchCount is nonzero; otherwise
                // found stays false while spread keeps its computed value.
                if (((FingerprintPoint.Match) accepted.get(bestIndex)).matchCount != 0) {
                    bestX = ((FingerprintPoint.Match) accepted.get(bestIndex)).x;
                    bestY = ((FingerprintPoint.Match) accepted.get(bestIndex)).y;
                    this.manager.spareE = bestX;
                    this.manager.spareF = bestY;
                    bestPoint = ((FingerprintPoint.Match) accepted.get(bestIndex)).point;
                    bestPointGroup = ((FingerprintPoint.Match) accepted.get(bestIndex)).group;
                    found = true;
                }
            } else if (accepted.size() == 1) {
                bestX = ((FingerprintPoint.Match) accepted.get(0)).x;
                bestY = ((FingerprintPoint.Match) accepted.get(0)).y;
                this.manager.spareE = bestX;
                this.manager.spareF = bestY;
                bestPoint = ((FingerprintPoint.Match) accepted.get(0)).point;
                bestPointGroup = ((FingerprintPoint.Match) accepted.get(0)).group;
                // A lone match counts as exact, so a spread of 0 passes every spread test below.
                this.spread = 0.0D;
                found = true;
            }
        }

        System.currentTimeMillis();
        long lastUpdate = this.manager.traceModel.lastUpdateMs;
        if (this.phase <= stableThreshold) {
            // Phase 0 is the first call after reset or after a return to -1. A fix gives accuracy
            // 0.5, resets the Kalman filter and consumes the step count; with or without a fix the
            // phase then becomes 1.
            if (this.phase == 0) {
                // This is looser than the 10 used by locateType0. It only rejects the 10000 left
                // when no candidate was accepted. A two-candidate fallback spread of sqrt(10000) =
                // 100 still passes when a fix was found.
                if (found && this.spread < 1000.0D) {
                    estimate.accuracy = 0.5D;
                    estimate.longitude = bestX;
                    estimate.latitude = bestY;
                    estimate.node = bestPoint;
                    this.bestGroup = bestPointGroup;
                    this.manager.kalmanFilter.reset();
                    this.manager.traceModel.consumeStepCount();
                    this.resetPending = true;
                }
            } else if (found && (this.spread < 10.0D || this.manager.hasModeFlag(512))) {
                estimate.accuracy = 1.0D;
                estimate.longitude = bestX;
                estimate.latitude = bestY;
                estimate.node = bestPoint;
                this.bestGroup = bestPointGroup;
                if (!this.manager.unusedEnabled && !this.manager.unusedFlag) {
                    this.manager.traceModel.consumeStepCount();
                }

                if (this.phase == 1) {
                    this.manager.kalmanFilter.reset();
                }

                this.locked = true;
                this.phase = stableThreshold;
            } else if (!this.locked) {
                // Without a fix the step count is consumed anyway and phase just counts up.
                this.manager.traceModel.consumeStepCount();
            }

            // Phase reaches stableThreshold either by a lock jump or by counting up. With a lock
            // the radius is set (defaultRadius while the trace model runs, slowRadius otherwise)
            // and the end-of-call increment starts tracking; without one phase goes to -1, so
            // after misses at phases 0 to 3 the next call is phase 0 again.
            if (this.phase == stableThreshold) {
                if (this.locked) {
                    this.searchRadius = defaultRadius;
                    if (!this.manager.traceModel.isRunning()) {
                        this.searchRadius = slowRadius;
                    }

                    this.locked = false;
                } else {
                    this.phase = -1;
                    this.resetPending = false;
                }
            }
        }

        if (this.phase > stableThreshold) {
            // First tracking call: the step count is consumed once more.
            if (this.phase == stableThreshold + 1) {
                this.manager.traceModel.consumeStepCount();
            }

            // headingTracker.isLocked() returning false holds the machine at stableThreshold + 1,
            // so that phase's step-count consumption repeats on the next call until the heading
            // unlocks.
            if (this.phase == stableThreshold + 2 && !this.manager.headingTracker.isLocked()) {
                // Because phase is incremented at the end of this call, dropping it to
                // stableThreshold + 1 here brings it back to stableThreshold + 2, so each
                // following call repeats this check and skips the step-count consumption above;
                // phase moves past stableThreshold + 2 only once isLocked returns true.
                this.phase = stableThreshold + 1;
            }

            // With gyro and magnetometer and an unfiltered heading, the spread may be up to twice
            // the search radius (under 20 for a radius of 10). Otherwise it must stay under 10. A
            // fix that is found but too spread out counts as a miss, as does no fix.
            if (found && (this.manager.hasGyroSensor && this.manager.hasMagnet && this.spread < this.searchRadius * 2.0D || (!this.manager.hasGyroSensor || !this.manager.hasMagnet || this.manager.headingTracker.filter.stable) && this.spread < 10.0D)) {
                // Fusion case: with both sensors and an unstable heading filter, the accuracy
                // depends on the trace model's route state.
                if (this.manager.hasMagnet && this.manager.hasGyroSensor && !this.manager.headingTracker.filter.stable) {
                    estimate.accuracy = this.manager.traceModel.routeFound && this.manager.traceModel.onRoute ? NORMAL_COEFFICIENT : SMALL_COEFFICIENT;
                    // the first region containing the current position may override the coefficient
                    for (LocationRegion region : this.manager.currentFloor.regions) {
                        if (region.isInRegion(this.manager.getCurrentX(), this.manager.getCurrentY())) {
                            double fusionCoefficient = region.fusionCoefficient;
                            if (fusionCoefficient != 0.0D) {
                                estimate.accuracy = fusionCoefficient;
                            }
                            break;
                        }
                    }
                } else {
                    estimate.accuracy = NORMAL_COEFFICIENT;
                }

                estimate.longitude = bestX;
                estimate.latitude = bestY;
                estimate.node = bestPoint;
                this.bestGroup = bestPointGroup;
                // First hit after one or more misses: the grown radius returns to defaultRadius
                // only with both sensors, an unstable heading filter, no flag 512 and a running
                // trace model, and to slowRadius otherwise.
                if (this.resetting) {
                    this.searchRadius = this.manager.hasMagnet && this.manager.hasGyroSensor && !this.manager.headingTracker.filter.stable && !this.manager.hasModeFlag(512) && this.manager.traceModel.isRunning() ? defaultRadius : slowRadius;
                    this.failCount = 0;
                    this.resetting = false;
                }

                // Hits keep raising phase past stableThreshold + 2, where there is no further
                // special case.
                ++this.phase;
                return estimate;
            } else {
                this.resetting = true;
                // Miss: the radius grows by one so that the next call searches wider. From 10,
                // five misses give 11 to 15; the sixth makes failCount 6, above resetLimit, drops
                // the radius to defaultRadius or slowRadius and sets phase to -1, restarting
                // acquisition on the next call.
                int fails = ++this.failCount;
                this.searchRadius += 1.0D;
                if (fails > resetLimit) {
                    this.failCount = 0;
                    this.searchRadius = this.manager.hasMagnet && this.manager.hasGyroSensor && !this.manager.hasModeFlag(512) && !this.manager.headingTracker.filter.stable ? defaultRadius : slowRadius;
                    this.resetting = false;
                    this.phase = -1;
                    this.resetPending = false;
                }

                // A miss reports the current position with accuracy 3000.
                estimate.accuracy = 3000.0D;
                estimate.longitude = this.manager.getCurrentX();
                estimate.latitude = this.manager.getCurrentY();
            }
        }

        ++this.phase;
        return estimate;
    }

    /**
     * Wi-Fi variant of locateType1 over ways of kind 0, matched by BSSID. In this variant a
     * restart keeps the current search radius, unusedEnabled and unusedFlag force no tracking,
     * flag 512 neither bypasses the heading test nor relaxes the spread limit, and phase 0 demands
     * a spread under 10.
     */
    public LocationSolver.Estimate locateType0(List<BssidKey> bssids, List<Double> rssiValues) {
        LocationSolver.Estimate estimate = new LocationSolver.Estimate();
        ArrayList ranked = new ArrayList();
        for (List<FingerprintPoint> group : this.manager.activeFloor.fingerprintWays) {
            if (group.get(0).kind != 0) {
                continue;
            }
            for (FingerprintPoint point : group) {
                FingerprintPoint.Match match = point.matchWifi(bssids, rssiValues);
                if (match.error != Double.MAX_VALUE) {
                    match.group = group;
                    match.point = point;
                    int index = Collections.binarySearch(ranked, match);
                    if (index < 0) {
                        ranked.add(-index - 1, match);
                    }
                }
            }
        }

        this.manager.pathNodes.clear();
        ArrayList accepted = new ArrayList();
        if (this.restartRequested) {
            this.phase = 5;
            this.restartRequested = false;
        }

        int examined = 0;
        for (FingerprintPoint.Match match : (ArrayList<FingerprintPoint.Match>) ranked) {
            this.headingTolerance = 180.0D;
            double headingCos = Math.cos((SAILSLocationManager.bearing(this.manager.getCurrentX(), this.manager.getCurrentY(), match.x, match.y) - this.manager.getFilterA()) / 180.0D * Math.PI);
            double toleranceCos = Math.cos(this.headingTolerance / 180.0D * Math.PI);
            double distance = this.manager.scaledDistance(this.manager.getCurrentX(), this.manager.getCurrentY(), match.x, match.y);
            // Tracking acceptance has no flag 512 alternative here; with headingTolerance at 180
            // only the distance bounds decide.
            if (this.phase <= stableThreshold) {
                this.manager.pathNodes.add(new SAILS.GeoNode(match.x, match.y));
                accepted.add(match);
            } else if (this.phase > stableThreshold && headingCos >= toleranceCos && distance > 0.1D && distance <= this.searchRadius) {
                this.manager.pathNodes.add(new SAILS.GeoNode(match.x, match.y));
                accepted.add(match);
            }

            examined++;
            if (this.manager.hasModeFlag(512) ? examined == 10 : examined == 5) {
                break;
            }
        }

        estimate.accuracy = 3000.0D;
        double bestSum = 10000.0D;
        this.spread = 10000.0D;
        double bestX = 0.0D;
        double bestY = 0.0D;
        FingerprintPoint bestPoint = null;
        List<FingerprintPoint> bestPointGroup = null;
        boolean found = false;
        if (!accepted.isEmpty()) {
            if (accepted.size() >= 2) {
                double secondSum = 10000.0D;
                int bestIndex = 0;
                // pick the candidate with the smallest squared distance to all others
                for (int index = 0; index < accepted.size(); index++) {
                    double pointX = ((FingerprintPoint.Match) accepted.get(index)).x;
                    double pointY = ((FingerprintPoint.Match) accepted.get(index)).y;
                    double sum = 0.0D;
                    for (FingerprintPoint.Match other : (ArrayList<FingerprintPoint.Match>) accepted) {
                        sum = Math.pow(this.manager.scaledDistance(pointX, pointY, other.x, other.y), 2.0D) + sum;
                    }

                    if (sum < bestSum) {
                        bestIndex = index;
                        secondSum = bestSum;
                        bestSum = sum;
                    } else if (sum < secondSum) {
                        secondSum = sum;
                    }
                }

                this.spread = Math.sqrt(bestSum / (double) (accepted.size() - 1));
                double sumY = 0.0D;
                double sumX = 0.0D;
                for (FingerprintPoint.Match match : (ArrayList<FingerprintPoint.Match>) accepted) {
                    sumX += match.x;
                    sumY += match.y;
                }

                double meanX = sumX / (double) accepted.size();
                double meanY = sumY / (double) accepted.size();
                double variance = 0.0D;
                for (FingerprintPoint.Match match : (ArrayList<FingerprintPoint.Match>) accepted) {
                    variance += Math.pow(this.manager.scaledDistance(meanX, meanY, match.x, match.y), 2.0D);
                }

                Math.sqrt(variance / (double) accepted.size());
                if (((FingerprintPoint.Match) accepted.get(bestIndex)).matchCount != 0) {
                    bestX = ((FingerprintPoint.Match) accepted.get(bestIndex)).x;
                    bestY = ((FingerprintPoint.Match) accepted.get(bestIndex)).y;
                    this.manager.spareE = bestX;
                    this.manager.spareF = bestY;
                    bestPoint = ((FingerprintPoint.Match) accepted.get(bestIndex)).point;
                    bestPointGroup = ((FingerprintPoint.Match) accepted.get(bestIndex)).group;
                    found = true;
                }
            } else if (accepted.size() == 1) {
                bestX = ((FingerprintPoint.Match) accepted.get(0)).x;
                bestY = ((FingerprintPoint.Match) accepted.get(0)).y;
                this.manager.spareE = bestX;
                this.manager.spareF = bestY;
                bestPoint = ((FingerprintPoint.Match) accepted.get(0)).point;
                bestPointGroup = ((FingerprintPoint.Match) accepted.get(0)).group;
                this.spread = 0.0D;
                found = true;
            }
        }

        System.currentTimeMillis();
        long lastUpdate = this.manager.traceModel.lastUpdateMs;
        if (this.phase <= stableThreshold) {
            if (this.phase == 0) {
                if (found && this.spread < 10.0D) {
                    estimate.accuracy = 0.5D;
                    estimate.longitude = bestX;
                    estimate.latitude = bestY;
                    estimate.node = bestPoint;
                    this.bestGroup = bestPointGroup;
                    this.manager.kalmanFilter.reset();
                    this.manager.traceModel.consumeStepCount();
                    this.resetPending = true;
                }
            } else if (this.spread < 10.0D) {
                estimate.accuracy = 1.0D;
                estimate.longitude = bestX;
                estimate.latitude = bestY;
                estimate.node = bestPoint;
                this.bestGroup = bestPointGroup;
                this.manager.traceModel.consumeStepCount();
                if (this.phase == 1) {
                    this.manager.kalmanFilter.reset();
                }

                this.locked = true;
                this.phase = stableThreshold;
            } else if (!this.locked) {
                this.manager.traceModel.consumeStepCount();
            }

            if (this.phase == stableThreshold) {
                if (this.locked) {
                    this.searchRadius = defaultRadius;
                    if (!this.manager.traceModel.isRunning()) {
                        this.searchRadius = slowRadius;
                    }

                    this.locked = false;
                } else {
                    this.phase = -1;
                    this.resetPending = false;
                }
            }
        }

        if (this.phase > stableThreshold) {
            if (this.phase == stableThreshold + 1) {
                this.manager.traceModel.consumeStepCount();
            }

            // As in locateType1, the phase settles back at stableThreshold + 2 after each call
            // until isLocked returns true.
            if (this.phase == stableThreshold + 2 && !this.manager.headingTracker.isLocked()) {
                this.phase = stableThreshold + 1;
            }

            if (found && (this.manager.hasGyroSensor && this.manager.hasMagnet && this.spread < this.searchRadius * 2.0D || (!this.manager.hasGyroSensor || !this.manager.hasMagnet || this.manager.headingTracker.filter.stable) && this.spread < 10.0D)) {
                if (this.manager.hasMagnet && this.manager.hasGyroSensor && !this.manager.headingTracker.filter.stable) {
                    // These literals equal the default NORMAL_COEFFICIENT and SMALL_COEFFICIENT
                    // but do not follow changes to those fields.
                    if (this.manager.traceModel.routeFound && this.manager.traceModel.onRoute) {
                        estimate.accuracy = 40.0D;
                    } else {
                        estimate.accuracy = 3.0D;
                    }

                    // the first region containing the current position may override the coefficient
                    for (LocationRegion region : this.manager.currentFloor.regions) {
                        if (region.isInRegion(this.manager.getCurrentX(), this.manager.getCurrentY())) {
                            double fusionCoefficient = region.fusionCoefficient;
                            if (fusionCoefficient != 0.0D) {
                                estimate.accuracy = fusionCoefficient;
                            }
                            break;
                        }
                    }
                } else {
                    estimate.accuracy = 40.0D;
                }

                estimate.longitude = bestX;
                estimate.latitude = bestY;
                estimate.node = bestPoint;
                this.bestGroup = bestPointGroup;
                if (this.resetting) {
                    this.searchRadius = this.manager.hasMagnet && this.manager.hasGyroSensor && !this.manager.headingTracker.filter.stable && !this.manager.hasModeFlag(512) && this.manager.traceModel.isRunning() ? defaultRadius : slowRadius;
                    this.failCount = 0;
                    this.resetting = false;
                }

                ++this.phase;
                return estimate;
            } else {
                this.resetting = true;
                int fails = ++this.failCount;
                this.searchRadius += 1.0D;
                if (fails > resetLimit) {
                    this.failCount = 0;
                    // Here the radius chosen after too many misses does not consider flag 512.
                    this.searchRadius = this.manager.hasMagnet && this.manager.hasGyroSensor && !this.manager.headingTracker.filter.stable ? defaultRadius : slowRadius;
                    this.resetting = false;
                    this.phase = -1;
                    this.resetPending = false;
                }

                estimate.accuracy = 3000.0D;
                estimate.longitude = this.manager.getCurrentX();
                estimate.latitude = this.manager.getCurrentY();
            }
        }

        ++this.phase;
        return estimate;
    }

    /**
     * One-shot Bluetooth estimate outside the state machine: the ten best-ranked matches are taken
     * without phase, heading or distance filters, and the most central one is returned. It updates
     * spread but not phase, pathNodes, spareE, spareF or bestGroup.
     */
    public LocationSolver.Estimate locateBest(List<Beacon> beacons, List<Double> rssiValues) {
        LocationSolver.Estimate estimate = new LocationSolver.Estimate();
        ArrayList ranked = new ArrayList();
        for (List<FingerprintPoint> group : this.manager.activeFloor.fingerprintWays) {
            if (group.get(0).kind != 1) {
                continue;
            }
            for (FingerprintPoint point : group) {
                FingerprintPoint.Match match = point.matchBt(beacons, rssiValues);
                if (match.error != Double.MAX_VALUE) {
                    match.group = group;
                    match.point = point;
                    int index = Collections.binarySearch(ranked, match);
                    if (index < 0) {
                        ranked.add(-index - 1, match);
                    }
                }
            }
        }

        // Up to ten matches are kept whether or not flag 512 is set.
        ArrayList top = new ArrayList();
        int taken = 0;
        for (FingerprintPoint.Match match : (ArrayList<FingerprintPoint.Match>) ranked) {
            top.add(match);
            if (++taken == 10) {
                break;
            }
        }

        estimate.accuracy = 3000.0D;
        double bestSum = 10000.0D;
        this.spread = 10000.0D;
        double bestX = 0.0D;
        double bestY = 0.0D;
        if (!top.isEmpty()) {
            if (top.size() >= 2) {
                int bestIndex = 0;
                // pick the candidate with the smallest squared distance to all others
                for (int index = 0; index < top.size(); index++) {
                    double pointX = ((FingerprintPoint.Match) top.get(index)).x;
                    double pointY = ((FingerprintPoint.Match) top.get(index)).y;
                    double sum = 0.0D;
                    for (FingerprintPoint.Match other : (ArrayList<FingerprintPoint.Match>) top) {
                        sum = Math.pow(this.manager.scaledDistance(pointX, pointY, other.x, other.y), 2.0D) + sum;
                    }

                    if (sum < bestSum) {
                        bestSum = sum;
                        bestIndex = index;
                    }
                }

                this.spread = Math.sqrt(bestSum / (double) (top.size() - 1));
                // With a zero matchCount the coordinates stay 0, 0.
                if (((FingerprintPoint.Match) top.get(bestIndex)).matchCount != 0) {
                    bestX = ((FingerprintPoint.Match) top.get(bestIndex)).x;
                    bestY = ((FingerprintPoint.Match) top.get(bestIndex)).y;
                }
            } else if (top.size() == 1) {
                bestX = ((FingerprintPoint.Match) top.get(0)).x;
                bestY = ((FingerprintPoint.Match) top.get(0)).y;
            }
        }

        // Accuracy is 0.5 whatever the outcome; with no ranked match the estimate carries 0, 0.
        estimate.accuracy = 0.5D;
        estimate.longitude = bestX;
        estimate.latitude = bestY;
        return estimate;
    }

    /**
     * The restart takes effect on the next locateType0 or locateType1 call, which jumps to phase
     * 5; locateBest does not read it.
     */
    public void requestRestart() {
        this.restartRequested = true;
    }

    /**
     * Only phase is cleared; searchRadius, failCount and resetting keep their values, and the next
     * locate call runs the phase 0 initial fix.
     */
    public void reset() {
        this.phase = 0;
    }

    /**
     * Orders candidates by weight, highest first.
     */
    public class DescendingWeightComparator implements Comparator<Object> {
        @Override
        public int compare(Object first, Object second) {
            LocationSolver.Candidate firstCandidate = (LocationSolver.Candidate) first;
            LocationSolver.Candidate secondCandidate = (LocationSolver.Candidate) second;
            return firstCandidate.weight > secondCandidate.weight ? -1 : 1;
        }
    }

    /**
     * Orders candidates by distance, which buildCandidate fills with the larger corner diagonal,
     * smallest first.
     */
    public class DistanceComparator implements Comparator<Object> {
        @Override
        public int compare(Object first, Object second) {
            LocationSolver.Candidate firstCandidate = (LocationSolver.Candidate) first;
            LocationSolver.Candidate secondCandidate = (LocationSolver.Candidate) second;
            return firstCandidate.distance < secondCandidate.distance ? -1 : 1;
        }
    }

    /**
     * Pair of estimators with the position and uncertainty computed by buildCandidate; see there
     * for which computed value fills each field.
     */
    public class Candidate {
        final double stdDev;
        final double heading;
        final double distance;
        final double weight;
        final SignalEstimator stationA;
        final SignalEstimator stationB;

        public Candidate(SignalEstimator stationA, SignalEstimator stationB, double stdDev, double heading, double distance, double weight) {
            this.stdDev = stdDev;
            this.heading = heading;
            this.distance = distance;
            this.weight = weight;
            this.stationA = stationA;
            this.stationB = stationB;
        }
    }

    /**
     * Result of one locate call. longitude and latitude carry the chosen match's x and y; accuracy
     * is 0.5 for a phase-0 fix, 1 for an acquisition lock, a fusion coefficient or 40 when
     * tracking, and 3000 when there is no fix.
     */
    public static class Estimate {
        static final int STATUS_IDLE = 0;
        static final int STATUS_SEARCH = 1;
        static final int STATUS_TRACK = 2;
        static final int STATUS_LOCK = 3;
        static final int STATUS_LOST = -1;
        static final int STATUS_RESET = -2;
        static final int STATUS_WAIT = -3;
        static final int STATUS_FAIL = -4;
        static final int STATUS_ABORT = -5;
        static final int STATUS_STOP = -6;
        static final int STATUS_PAUSE = -7;
        static final int STATUS_HOLD = -8;
        double longitude = 0.0D;
        double latitude = 0.0D;
        LocationRegion region = null;
        List<SignalEstimator> beacons = null;
        /**
         * Fingerprint point of the accepted fix; null when the call found none.
         */
        FingerprintPoint node = null;
        double weight = 0.0D;
        double accuracy = 0.0D;
        boolean valid = false;
        boolean fused = false;
        int count = 0;
    }
}
