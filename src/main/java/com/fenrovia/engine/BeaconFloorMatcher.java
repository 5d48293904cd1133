/*
 * Chooses the floor a device is on by comparing live beacon readings (address plus smoothed RSSI)
 * with the per-floor beacon RSSI values stored in an IndoorMap. There are two matchers, each gated
 * by hasEnoughBeacons. matchByScore uses rank-weighted floor scores and a per-floor vote
 * accumulator that decays over time. matchByCandidates compares floors pairwise and holds on to
 * the previous answer through a confidence value. locate runs one matcher, picked by
 * useSimpleMatcher, then lets unlock regions, building regions or the GPS default floor adjust or
 * replace the result. Almost all state is static, so it is shared by every instance and carried
 * from call to call; region-label tuning is undone by reset().
 */
package com.fenrovia.engine;

import android.util.LongSparseArray;
import android.util.SparseArray;

import com.fenrovia.engine.core.model.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class BeaconFloorMatcher {

    /**
     * hasEnoughBeacons exits early only when the count of strong beacons is strictly greater than
     * this value.
     */
    static int strongBeaconThreshold = 1;
    /**
     * Values that reset() copies back into lowCountThreshold, highCountThreshold and
     * rssiFloorLimit; setDefaults changes them too, so reset() keeps the new values.
     */
    static int defaultLowCount = 2;
    static int defaultHighCount = 3;
    static int defaultRssi = -98;
    /**
     * matchByCandidates rejects a lone candidate with this many beacon matches or fewer, but only
     * when its floor lists at least this many wifiAps.
     */
    static int minMatchCount = 1;
    static int minFloorSamples = 5;
    /**
     * Readings and stored floor RSSI values must be above this dBm level to count as strong in
     * hasEnoughBeacons and buildCandidates.
     */
    static int weakSignalDbm = -100;
    /**
     * Lowest level of the stepped cutoffs in pickBetterFloor; the levels run from here up to 50 dB
     * above it.
     */
    static int rssiCutoff = -100;
    /**
     * Text rebuilt on each matchByCandidates call; buildCandidates replaces it with per-floor
     * lines and matchByCandidates appends the current choice.
     */
    static String debugLog;

    /**
     * In simulation mode locate puts this floor on the result in place of the matched one.
     */
    static FloorInfo fallbackFloor;
    /**
     * Flipped by the once-per-second check in hasEnoughBeacons after five mismatches in a row, and
     * cleared whenever a reading is above presentRssiThreshold.
     */
    static boolean floorModeStable;
    static int mismatchCount;

    private static final int minBeaconHits = 4;
    private static final int DEFAULT_RSSI = -75;
    /**
     * A reading above this level makes hasEnoughBeacons return true at once; region label field 6
     * can change it, and reset() restores DEFAULT_RSSI.
     */
    private static int presentRssiThreshold = DEFAULT_RSSI;
    /**
     * Added to each reading's smoothed RSSI before pickBetterFloor compares it with the cutoff
     * levels, so readings down to 15 dB below a level still reach it.
     */
    private static double rssiTolerance = 15;
    private static final long floorLockTimeoutMs = 2000;
    /**
     * Time of the last mismatch check in hasEnoughBeacons; it limits that check to once per
     * second.
     */
    private static long lastCheckTime;
    private static MatchResult previousResult;
    /**
     * Milliseconds that take one full unit of confidence away in matchByCandidates: with no bonus,
     * confidence falls from 1 to 0 in 3.5 s.
     */
    private static int scoreScale = 3500;
    private static final double halfWeight = 0.5;
    private static FloorInfo cachedFloor;
    private static final int maxRetries = 5;
    /**
     * Time of the previous matchByCandidates call, used to measure deltaTime.
     */
    private static long lastComputeTime;
    /**
     * Sticky answer of matchByCandidates; the same object is returned again while its confidence
     * stays above 0.2.
     */
    private static MatchResult lastResult;
    private static int pendingCount;

    /**
     * Live thresholds read by hasEnoughBeacons; unlock region labels can override them until
     * reset() runs.
     */
    static int lowCountThreshold = defaultLowCount;
    static int highCountThreshold = defaultHighCount;
    static int rssiFloorLimit = defaultRssi;

    /**
     * Set when the class loads, so the first GPS floor-layer switch in locate can only happen 2000
     * ms after that.
     */
    private static long lastFloorSwitchTime = System.currentTimeMillis();
    /**
     * GPS trace value in effect before an unlock region overwrote it; locate puts it back when the
     * device leaves every unlock region, unless it is 0.
     */
    private static double savedGpsValue = 0;

    /**
     * Null when built with the no-argument constructor; locate checks for null, but reset()
     * dereferences it directly.
     */
    private SAILS sails;

    /**
     * When true, locate uses matchByScore; when false, it uses matchByCandidates.
     */
    static boolean useSimpleMatcher = true;

    public BeaconFloorMatcher() {
        sails = null;
    }

    public BeaconFloorMatcher(SAILS sails) {
        this.sails = sails;
    }

    /**
     * Sums a score per floor sortOrder from at most the first nine readings. A reading at list
     * position r adds (storedRssi + 100) * (8 - r) to every floor that stores its beacon, so
     * earlier readings weigh more. The address index is built lazily on the first call.
     */
    public static SparseArray<Double> computeFloorScores(IndoorMap data, List<BeaconReading> readings) {
        if (data.signalMap == null) {
            buildBeaconIndex(data);
        }

        SparseArray<Double> scores = new SparseArray();
        int rank = 0;

        for (BeaconReading reading: readings) {
            SparseArray<Double> floorSignals = data.signalMap.get(reading.beacon.address);
            if (floorSignals != null) {
                for (int i = 0; i < floorSignals.size(); i++) {
                    int floorIndex = floorSignals.keyAt(i);
                    double signal = floorSignals.valueAt(i);
                    // Example: a stored value of -70 at rank 0 gives 30 * 8 = 240; at rank 2 it
                    // gives 30 * 6 = 180; at rank 8 it always gives 0.
                    double weighted = (signal + 100) * (8 - rank);

                    Double existing = scores.get(floorIndex);
                    // Stored values below -100 would subtract from a floor's total, so they are
                    // clamped to add nothing.
                    if (weighted < 0) {
                        weighted = 0;
                    }
                    scores.put(floorIndex, existing == null ? weighted : existing + weighted);
                }
            }

            rank++;
            // Ranks 0 through 8 are processed, so the ninth reading is the last one read, and its
            // weight is zero.
            if (rank > 8) {
                break;
            }
        }
        return scores;
    }

    /**
     * Returns a found result only when the beacon gate passes and at least one reading is stored
     * on some floor. The best-scoring floor gets a vote in data.pathLossCache, and the floor with
     * the most accumulated votes wins. This makes a new floor win only after it has been best for
     * several calls in a row.
     */
    public static MatchResult matchByScore(IndoorMap data, List<BeaconReading> readings) {
        if (!hasEnoughBeacons(data, readings)) {
            return new MatchResult(0, null, 0, false);
        }

        SparseArray<Double> scores = computeFloorScores(data, readings);

        double bestScore;
        int bestFloor;
        if (scores.size() == 0) {
            return new MatchResult(0, null, 0, false);
        } else {
            // SparseArray keys are kept in ascending order, and Double.MIN_VALUE is the smallest
            // positive double, so when every score is 0 the lowest sortOrder is chosen.
            bestFloor = scores.keyAt(0);
            bestScore = Double.MIN_VALUE;
            for (int i = 0; i < scores.size(); i++) {
                double entry = scores.valueAt(i);
                if (entry > bestScore) {
                    bestFloor = scores.keyAt(i);
                    bestScore = entry;
                }
            }
        }

        long now = System.currentTimeMillis();
        double elapsed = now / 1000.0;

        boolean floorPresent = false;
        // pathLossCache maps sortOrder to accumulated votes. The best floor gains 1.5 per call, up
        // to 9. Every other floor loses one unit per second since data.loadTime, down to 0.
        for (int i = 0; i < data.pathLossCache.size(); i++) {
            double prev = data.pathLossCache.valueAt(i);
            if (data.pathLossCache.keyAt(i) == bestFloor) {
                prev += 1.5;
                floorPresent = true;
                if (prev > 9) {
                    prev = 9;
                }
            } else {
                // data.loadTime is only updated at the end of a successful match. After early
                // returns, the next call decays the other floors for the whole gap since the last
                // successful match.
                prev -= (elapsed - (data.loadTime / 1000.0));
                if (prev < 0) {
                    prev = 0;
                }
            }
            data.pathLossCache.setValueAt(i, prev);
        }

        // A floor seen as best for the first time starts at 2.0. It is not raised again in this
        // call, because the vote loop has already run. Its data starts loading in the background
        // so it is ready if it wins.
        if (!floorPresent) {
            data.pathLossCache.put(bestFloor, 2.0);
            for (FloorInfo floorInfo: data.floors) {
                if (floorInfo.sortOrder == bestFloor && !floorInfo.isReady()) {
                    try {
                        floorInfo.startAsyncLoad(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Ties keep the lower sortOrder because the comparison is strict. Example, one call per
        // second with the old floor at 9: the new floor goes 2.0, 3.5, 5.0, 6.5 while the old
        // floor goes 8, 7, 6, 5, so the switch happens on the fourth call.
        int winningFloor = data.pathLossCache.keyAt(0);
        double maxScore = data.pathLossCache.valueAt(0);
        for (int i = 0; i < data.pathLossCache.size(); i++) {
            double score = data.pathLossCache.valueAt(i);
            if (maxScore < score) {
                winningFloor = data.pathLossCache.keyAt(i);
                maxScore = score;
            }
        }

        // result is the winner's position in data.floors; if no floor has that sortOrder, result
        // equals the list size and selectedFloor stays null.
        FloorInfo selectedFloor = null;
        int result = 0;
        for (FloorInfo floorInfo: data.floors) {
            if (floorInfo.sortOrder == winningFloor) {
                selectedFloor = floorInfo;
                break;
            }
            result++;
        }

        data.loadTime = System.currentTimeMillis();
        return new MatchResult(result, selectedFloor, 1, true);
    }

    /**
     * Ranks floors by pairwise beacon comparison and keeps the previous choice while its
     * confidence, which decays over time, stays above 0.2. A locked floor on the map bypasses all
     * matching.
     */
    public static MatchResult matchByCandidates(IndoorMap map, List<BeaconReading> readings) {
        // On the very first call lastComputeTime is 0, so deltaTime is huge; lastResult is still
        // null then, so the decay below is not reached.
        long deltaTime = System.currentTimeMillis() - lastComputeTime;
        lastComputeTime = System.currentTimeMillis();
        debugLog = "NOT IN THIS BUILDING";

        if (!hasEnoughBeacons(map, readings)) {
            return new MatchResult(0, null, 0, false);
        }

        // The locked floor's position is found by reference; if it is not in map.floors, the index
        // equals the list size.
        if (map.getLockedFloor() != null) {
            int lockedIndex = 0;
            for (Iterator i = map.floors.iterator(); i.hasNext(); ) {
                if (((FloorInfo) i.next()) == map.getLockedFloor()) {
                    break;
                } else {
                    ++lockedIndex;
                }
            }
            return new MatchResult(lockedIndex, map.getLockedFloor(), 0, true);
        }

        List<FloorCandidate> candidates = buildCandidates(map, readings);
        // Sorted by score descending, ties by beacon match count descending, so index 0 is the top
        // candidate and index 1 the runner-up.
        Collections.sort(candidates, new ScoreComparator());

        if (lastResult != null) {
            debugLog += "Choose:" + floorName(lastResult.floor.sortOrder) + "\r\n";
            debugLog += "possiblity:" + Float.toString((float) (Math.round(MatchResult.getConfidence(lastResult) * 100)) / 100);
        }

        if (candidates.size() == 0) {
            return new MatchResult(0, null, 0, false);
        }

        if (candidates.size() == 1) {
            // A lone floor with too few beacon matches is rejected only when it also lists at
            // least minMatchCount wifiAps; otherwise it wins with full confidence.
            if (candidates.get(0).beaconMatchCount <= minMatchCount && candidates.get(0).floor.wifiAps.size() >= minMatchCount) {
                return new MatchResult(0, null, 0, false);
            } else {
                if (!candidates.get(0).floor.isReady()) {
                    try {
                        candidates.get(0).floor.startAsyncLoad(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                lastResult = new MatchResult(candidates.get(0).index, candidates.get(0).floor, 1, true);
                MatchResult.setConfidence(lastResult, 1);
                return lastResult;
            }
        } else {
            // The runner-up's data is loaded in advance so a later switch to it does not wait for
            // loading.
            if (!candidates.get(1).floor.isReady()) {
                try {
                    candidates.get(1).floor.startAsyncLoad(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With no earlier answer there is nothing to hold on to, so the top candidate is taken
            // with confidence 1.
            if (lastResult == null) {
                lastResult = new MatchResult(candidates.get(0).index, candidates.get(0).floor, candidates.get(0).beaconMatchCount, true);
                MatchResult.setConfidence(lastResult, 1);
                return lastResult;
            }
        }

        // Confidence drops by deltaTime / 3500, for example 1000 ms takes off about 0.286.
        float conf0 = MatchResult.getConfidence(lastResult);
        conf0 = (float) (conf0 - ((float) deltaTime / scoreScale));
        MatchResult.setConfidence(lastResult, conf0);

        for (FloorCandidate candidate: candidates) {
            FloorInfo current = candidate.floor;
            FloorInfo mid = lastResult.floor;
        }

        // When the top candidate has no more beacon matches than the runner-up, 60% of the decay
        // is given back. Net change for 1000 ms: about -0.114.
        if (candidates.get(0).beaconMatchCount - candidates.get(1).beaconMatchCount <= 0) {
            float conf1 = MatchResult.getConfidence(lastResult);
            conf1 = (float) (conf1 + ((float) deltaTime * 0.6 / scoreScale));
            MatchResult.setConfidence(lastResult, conf1);
        }

        // When the top candidate is the floor already chosen, twice the decay is added. Net change
        // for 1000 ms: about +0.571, so a confirmed floor stays at the cap of 1.
        if (candidates.get(0).floor == lastResult.floor) {
            float conf2 = MatchResult.getConfidence(lastResult);
            conf2 = (conf2 + ((float) deltaTime * 2) / scoreScale);
            MatchResult.setConfidence(lastResult, conf2);
        }

        if (MatchResult.getConfidence(lastResult) > 1) {
            MatchResult.setConfidence(lastResult, 1);
        }
        // Example with a different top floor that has more matches, calls 1000 ms apart: 1 ->
        // 0.714 -> 0.429 -> 0.143, so the switch happens on the third call.
        if (MatchResult.getConfidence(lastResult) > 0.2) {
            return lastResult;
        } else {
            Collections.sort(candidates, new ScoreComparator());
            // The switch takes the top candidate and starts it again at confidence 1.
            lastResult = new MatchResult(candidates.get(0).index, candidates.get(0).floor, candidates.get(0).beaconMatchCount, true);
            MatchResult.setConfidence(lastResult, 1);
            return lastResult;
        }
    }

    /**
     * Returns true when any reading on the map is above presentRssiThreshold, or when at least
     * highCountThreshold readings are above rssiFloorLimit. Readings whose beacon is not in
     * floorState.beacons are ignored. The binary search needs that list sorted by
     * Beacon.BeaconAddressComparator.
     */
    public static boolean hasEnoughBeacons(IndoorMap floorState, List<BeaconReading> readings) {
        boolean sufficientSignal = false;

        int strongBeacons = 0;
        int recentBeacons = 0;
        int mediumBeacons = 0;
        for (BeaconReading reading: readings) {
            int beaconIndex = Collections.binarySearch(floorState.beacons, reading.beacon, new Beacon.BeaconAddressComparator());
            if (beaconIndex < 0) {
                continue;
            }

            double floorBeaconSignal = floorState.beacons.get(beaconIndex).rssi;
            if (floorBeaconSignal > weakSignalDbm && reading.getSmoothed() > weakSignalDbm) {
                ++strongBeacons;
            }
            if (reading.getSmoothed() > presentRssiThreshold) {
                recentBeacons = 1;
            }
            if (reading.getSmoothed() > rssiFloorLimit) {
                ++mediumBeacons;
            }

            // Early exit once more than strongBeaconThreshold strong pairs and enough medium
            // readings have been seen. The counts used by the mode check below then stop at that
            // point.
            if (strongBeacons > strongBeaconThreshold && mediumBeacons >= highCountThreshold) {
                sufficientSignal = true;
                break;
            }
        }

        long now = System.currentTimeMillis();
        // Runs at most once per second. With floorModeStable true, each check where mediumBeacons
        // reaches highCountThreshold counts as a mismatch. With it false, each check at or below
        // lowCountThreshold counts. Five checks in a row flip the mode; any other result clears
        // the count.
        if (now - lastCheckTime > 1000) {
            lastCheckTime = System.currentTimeMillis();
            boolean expectedHigh = floorModeStable;
            if ((expectedHigh ? mediumBeacons >= highCountThreshold : mediumBeacons <= lowCountThreshold)) {
                ++mismatchCount;
            } else {
                mismatchCount = 0;
            }
            if (mismatchCount >= 5) {
                floorModeStable = !expectedHigh;
                mismatchCount = 0;
            }
        }

        // A reading above presentRssiThreshold overrides the rest: it clears the mismatch count,
        // forces the mode to false and passes the gate.
        if (recentBeacons != 0) {
            mismatchCount = 0;
            floorModeStable = false;
            return true;
        }

        if (mediumBeacons >= highCountThreshold) {
            sufficientSignal = true;
        }

        return sufficientSignal;
    }

    /**
     * Makes one candidate per floor, in data order, with the count of usable matching beacons. It
     * then runs a single-elimination pass with pickBetterFloor to give each candidate a score, and
     * writes a summary to debugLog. The list comes back unsorted. Each floor's beacon list must be
     * sorted by address for the binary search.
     */
    public static List<FloorCandidate> buildCandidates(IndoorMap floors, List<BeaconReading> samples) {
        List<FloorCandidate> candidates = new ArrayList<>();
        int floorIndex = 0;

        for (FloorInfo floorInfo: floors.floors) {
            int matchedBeacons = 0;
            for (BeaconReading reading: samples) {
                // A beacon counts for a floor only if the live reading is at least weakSignalDbm
                // and the floor's stored value is above it.
                if (reading.getSmoothed() < weakSignalDbm) {
                    continue;
                }

                int sampleIndex = Collections.binarySearch(floorInfo.beacons, reading.beacon, new Beacon.BeaconAddressComparator());
                if (sampleIndex < 0) {
                    continue;
                }
                double smoothed = floorInfo.beacons.get(sampleIndex).rssi;
                if (smoothed > weakSignalDbm) {
                    ++matchedBeacons;
                }
            }

            FloorCandidate candidate = new FloorCandidate(floorIndex, floorInfo);
            candidate.beaconMatchCount = matchedBeacons;
            candidates.add(candidate);
            ++floorIndex;
        }

        // Candidate 0 meets candidate 1, the winner meets candidate 2, and so on: size - 1
        // comparisons in all. Each comparison overwrites both candidates' scores, so a candidate's
        // score reflects its last pairing. With a single floor no comparison runs and its score
        // stays 0.
        FloorCandidate best = candidates.get(0);
        int candidateIndex = 0;
        for (FloorCandidate candidate : candidates) {
            if (candidateIndex == candidates.size() - 1) {
                break;
            }
            ++candidateIndex;
            best = pickBetterFloor(best, candidates.get(candidateIndex), samples);
        }

        double topScore = best.score;
        double runnerUpScore = 0;
        debugLog = "LEVEL2 MATCHED\r\n";
        for (int i = 0; i < candidates.size(); ++i) {
            // The runner-up score is the highest score on any floor other than the tournament
            // winner; it is used only for the Difference line in debugLog.
            if (candidates.get(i).score > runnerUpScore && best.floor != candidates.get(i).floor) {
                runnerUpScore = candidates.get(i).score;
            }
            debugLog += floorName(candidates.get(i).floor.sortOrder) +
                    " mc:" + Integer.toString(candidates.get(i).beaconMatchCount) + " score:" +
                    Double.toString(Math.round(candidates.get(i).score * 100) / 100.0) + "\r\n";
        }
        debugLog += "Difference:" + Double.toString(Math.round((topScore - runnerUpScore) * 100) / 100.0) + "\r\n";

        return candidates;
    }

    /**
     * Runs the selected matcher and then applies region rules in order. Simulation mode returns at
     * once. Fallback regions set the trace model's reverseThreshold. Unlock regions apply label
     * settings and may supply the floor. Building regions may switch the GPS floor layer or
     * replace the matched floor. Without regions, GPS inside the map gives the default floor.
     */
    public MatchResult locate(IndoorMap map, List<BeaconReading> readings, List<LocationRegion> regions) {
        MatchResult matchResult = useSimpleMatcher ? matchByScore(map, readings) : matchByCandidates(map, readings);

        // In simulation mode the matched index and weight are kept, but the floor is replaced by
        // fallbackFloor.
        if (sails != null && sails.checkMode(SAILS.MODE_SIMULATION)) {
            matchResult.floor = fallbackFloor;
            return matchResult;
        }

        // Adjust the trace model depending on whether the user is inside a fallback region
        if (sails != null && sails.locationManager.fallbackRegions.size() != 0
                && !Double.isNaN(sails.getLongitude()) && !Double.isNaN(sails.getLatitude())) {
            // Any region visited before a match sets 55; a match on the current floor sets 0.5 and
            // stops. So the result is 55 unless some region contains the position.
            for (LocationRegion region : sails.locationManager.fallbackRegions) {
                if (sails.getFloorNumber() == region.floorInfo.sortOrder &&
                        region.isInRegion(sails.getLongitude(), sails.getLatitude())) {
                    sails.locationManager.traceModel.reverseThreshold = 0.5f;
                    break;
                }
                sails.locationManager.traceModel.reverseThreshold = 55.0f;
            }
        }

        // Check whether the user is inside any unlock region.
        if (sails != null && sails.locationManager.nearbyRegions.size() != 0) {
            // A region label is a comma-separated list of settings applied while inside the region.
            try {
                // Only a region on the current floor that contains a known position is used. The
                // first such region decides the result and returns, so later regions are not
                // checked.
                for (LocationRegion region : sails.locationManager.nearbyRegions) {
                    if (sails.getFloorNumber() == region.floorInfo.sortOrder) {
                        if (Double.isNaN(sails.getLongitude())) {
                            continue;
                        }

                        if (Double.isNaN(sails.getLatitude())) {
                            continue;
                        }

                        if (region.isInRegion(sails.getLongitude(), sails.getLatitude()) == false) {
                            continue;
                        }
                        float newGpsAccuracy = 0;
                        float rerouteDistance = 0;
                        float newFloorChangeDistance = 0;
                        float newSwitchFloorUP = 0;
                        float newSwitchFloorDown = 0;
                        float newPresentRssi = 0;
                        float accuracy = 0.0f;
                        float heading = 0.0f;
                        String tRegion = "";
                        boolean overrideFlag = false;
                        if (region.label.length() != 0) {
                            // Whitespace is removed before splitting. Example: "1.5, 20,,,4"
                            // becomes fields 1.5, 20, empty, empty, 4, which set the GPS value
                            // 1.5, accuracy threshold 20 and lowCountThreshold 4. Empty or 0
                            // fields leave a setting untouched.
                            String[] propNumber = region.label.replaceAll("\\s", "").split(",");
                            int count = 0;
                            for (String string: propNumber) {
                                // A field that does not parse stops the rest of the label; fields
                                // read before it still apply.
                                try {
                                    if (count == 0) {
                                        if (string.length() > 0 && !string.equals(" ")) {
                                            // The pre-region GPS value is saved only while neither
                                            // unused flag is set. That way re-applying the label
                                            // on later calls inside the region does not overwrite
                                            // the saved value.
                                            if (sails.locationManager.unusedEnabled == false && sails.locationManager.unusedFlag == false)
                                                savedGpsValue = sails.locationManager.traceModel.gpsValue;
                                            // Field 0 is written on every call inside the region;
                                            // the other fields are applied below only on entry.
                                            sails.locationManager.traceModel.gpsValue = Float.parseFloat(string);
                                        }
                                    } else
                                    if (count == 1) {
                                        if (string.length() > 0 && !string.equals(" ")) {
                                            newGpsAccuracy = Float.parseFloat(string);
                                        }
                                    } else
                                    if (count == 2) {
                                        if (string.length() > 0 && !string.equals(" ")) {
                                            rerouteDistance = Float.parseFloat(string);
                                        }
                                    } else
                                    if (count == 3) {
                                        if (string.length() > 0 && !string.equals(" ")) {
                                            newFloorChangeDistance = Float.parseFloat(string);
                                        }
                                    } else
                                    if (count == 4) {
                                        if (string.length() > 0 && !string.equals(" ")) {
                                            newSwitchFloorUP = Float.parseFloat(string);
                                        }
                                    } else
                                    if (count == 5) {
                                        if (string.length() > 0 && !string.equals(" ")) {
                                            newSwitchFloorDown = Float.parseFloat(string);
                                        }
                                    } else
                                    if (count == 6) {
                                        if (string.length() > 0 && !string.equals(" ")) {
                                            newPresentRssi = Float.parseFloat(string);
                                        }
                                    } else
                                    if (count == 7) {
                                        if (string.length() > 0 && !string.equals(" ")) {
                                            accuracy = Float.parseFloat(string);
                                        }
                                    } else
                                    if (count == 8) {
                                        // Field 8 is a flag: any non-empty value other than "0"
                                        // turns on indoorOverride.
                                        if (string.length() > 0 && !string.equals(" ") && !string.equals("0")) {
                                            overrideFlag = true;
                                        }
                                    } else
                                    if (count == 9) {
                                        if (string.length() > 0 && !string.equals(" ")) {
                                            heading = Float.parseFloat(string);
                                        }
                                    }
                                } catch (NumberFormatException ex) {
                                    ex.printStackTrace();
                                    break;
                                }
                                count++;
                            }
                        }

                        // Entering a different region first restores defaults through reset().
                        // That keeps settings from the previous region from carrying over. The new
                        // values are applied after it, and the Kalman filter restarts at the
                        // current position.
                        if (lastRegion != region) {
                            reset();
                            lastRegion = region;
                            if (sails.locationManager.currentGps != null && newGpsAccuracy != 0) {
                                sails.locationManager.currentGps.accuracyThreshold = newGpsAccuracy;
                            }

                            if (sails.mapView != null && sails.mapView.getRoutingManager() != null &&
                                    rerouteDistance != 0) {
                                sails.mapView.getRoutingManager().isSetPathLockRange = true;
                                sails.mapView.getRoutingManager().lockRerouteDistance = rerouteDistance;
                            }

                            if (newSwitchFloorUP != 0) {
                                // Label field 4 sets lowCountThreshold and field 5 sets
                                // highCountThreshold; both are read by hasEnoughBeacons.
                                lowCountThreshold = (int) newSwitchFloorUP;
                            }
                            if (newSwitchFloorDown != 0) {
                                highCountThreshold = (int) newSwitchFloorDown;
                            }
                            if (newFloorChangeDistance != 0) {
                                rssiFloorLimit = (int) newFloorChangeDistance;
                            }
                            if (newPresentRssi != 0) {
                                presentRssiThreshold = (int) newPresentRssi;
                            }
                            if (accuracy != 0) {
                                sails.locationManager.kalmanFilter.accuracy = accuracy;
                            }
                            if (overrideFlag) {
                                indoorOverride = true;
                            }
                            if (heading != 0) {
                                sails.locationManager.headingTracker.compassOffset = heading;
                            }
                            sails.locationManager.kalmanFilter.setPosition(sails.getLatitude(), sails.getLongitude());
                            sails.locationManager.kalmanFilter.resetSampleTimes();
                        }

                        // Marks that an unlock region is active, so leaving it later triggers the
                        // restore step below.
                        sails.locationManager.unusedEnabled = true;

                        // Inside an unlock region, a failed beacon match still yields that
                        // region's floor with weight 1.
                        if (matchResult == null || !matchResult.found) {
                            return new MatchResult(0, region.floorInfo, 1, true);
                        }

                        tRegion = matchResult.floor.mapType;

                        return matchResult;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Left every unlock region: restore the saved settings
            if (sails.locationManager.unusedEnabled || sails.locationManager.unusedFlag) {
                // Runs on every call made outside all unlock regions, not only on exit. The Kalman
                // filter is reset each time the saved GPS value is put back.
                if (savedGpsValue != 0) {
                    sails.locationManager.traceModel.gpsValue = savedGpsValue;
                    sails.locationManager.kalmanFilter.setPosition(sails.getLatitude(), sails.getLongitude());
                    sails.locationManager.kalmanFilter.resetSampleTimes();
                }
            }
            // reset() also clears lastRegion, so entering any unlock region again re-applies its
            // label.
            reset();
            sails.locationManager.unusedEnabled = false;
        }

        // Pick the floor from the building regions containing the current position
        if (sails != null && regions != null && regions.size() != 0) {
            // flagRegion records whether some region has already decided the floor, so the
            // fallback layer switch below is skipped.
            boolean flagRegion = false;

            String tRegion = sails.getFloor();

            if (!Double.isNaN(sails.getLongitude()) && !Double.isNaN(sails.getLatitude())) {
                if (sails.locationManager.defaultFloor != null) {
                    for (LocationRegion region: regions) {
                        // In mode 2048, being inside a flagged region whose floor differs from the
                        // default floor switches the GPS floor layer. Switches are at least 2000
                        // ms apart; a rate-limited region is skipped, and the search moves on to
                        // the rest.
                        if (region.flagTwo && sails.checkMode(2048) && region.isInRegion(sails.getLongitude(), sails.getLatitude()) &&
                                !sails.locationManager.defaultFloor.folderName.equals(region.floorInfo.folderName)) {
                            if (System.currentTimeMillis() - lastFloorSwitchTime > 2000) {
                                sails.setGPSFloorLayerInternal(region.floorInfo.folderName);
                                lastFloorSwitchTime = System.currentTimeMillis();
                                flagRegion = true;
                                break;
                            }
                        }
                    }

                    if (!flagRegion) {
                        for (LocationRegion region: regions) {
                            // The matched floor is replaced by the region's floor only when the
                            // position lies in a region of the floor currently shown and the
                            // matcher found a floor.
                            if (region.floorInfo.folderName.equals(tRegion) && region.isInRegion(sails.getLongitude(), sails.getLatitude())) {
                                if (matchResult.floor != null) {
                                    matchResult.floor = region.floorInfo;
                                }
                                flagRegion = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (!flagRegion) {
                // No region matched: fall back to the configured floor layer
                if (sails.floorLayerName.length() != 0) {
                    if (sails.locationManager.defaultFloor != null) {
                        // The configured floorLayerName is used only in mode 2048 and when it
                        // differs from the default floor, with the same 2000 ms spacing between
                        // switches.
                        if (sails.checkMode(2048) && !sails.locationManager.defaultFloor.folderName.equals(sails.floorLayerName)) {
                            if (System.currentTimeMillis() - lastFloorSwitchTime > 2000) {
                                sails.setGPSFloorLayerInternal(sails.floorLayerName);
                                lastFloorSwitchTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
            }
            return matchResult;
        }

        // Without regions, use the default floor while the GPS position lies inside the map
        if (sails != null && sails.isUseGPS()) {
            double longitude = sails.getLongitude();
            double latitude = sails.getLatitude();

            // Reached only without regions; the position must be known and inside the map view for
            // the default floor to replace the beacon result.
            if (sails.locationManager.defaultFloor != null && !Double.isNaN(longitude) && !Double.isNaN(latitude)) {
                if (sails.mapView != null && sails.mapView.isInMap(new GeoPoint(latitude, longitude))) {
                    return new MatchResult(0, sails.locationManager.defaultFloor, 1, true);
                }
            }
        }

        return matchResult;
    }

    /**
     * Restores every value an unlock region label can change, back to defaults or fixed values,
     * and forgets the current region. sails must be non-null.
     */
    public void reset() {
        lastRegion = null;
        if (sails.locationManager.currentGps != null) {
            sails.locationManager.currentGps.accuracyThreshold = 35;
        }

        if (sails.mapView != null && sails.mapView.getRoutingManager() != null) {
            sails.mapView.getRoutingManager().isSetPathLockRange = false;
            sails.mapView.getRoutingManager().lockRerouteDistance = PathRoutingManager.defaultRerouteDistance;
        }

        // These come from the default* fields, so values passed to setDefaults survive a reset.
        lowCountThreshold = defaultLowCount;
        highCountThreshold = defaultHighCount;
        rssiFloorLimit = defaultRssi;
        presentRssiThreshold = DEFAULT_RSSI;

        if (sails.locationManager.kalmanFilter != null) {
            sails.locationManager.kalmanFilter.accuracy = LocationEstimator.defaultAccuracy;
        }

        sails.locationManager.headingTracker.compassOffset = 0;
        indoorOverride = false;
    }

    /**
     * Scores two floors against each other over 11 cutoff levels, from rssiCutoff + 50 down to
     * rssiCutoff in 5 dB steps. At each level the reading reaches, a floor earns one point if it
     * stores the beacon at or above that level. It earns a second point if the other floor has no
     * such match. Ties go to the first candidate.
     */
    private static FloorCandidate pickBetterFloor(FloorCandidate firstCandidate,
                                                  FloorCandidate secondCandidate,
                                                  List<BeaconReading> readings) {
        int countA = 0;
        int countB = 0;

        for (BeaconReading reading : readings) {
            if (reading.getSmoothed() + rssiTolerance < rssiCutoff) {
                continue;
            }
            int indexA = Collections.binarySearch(firstCandidate.floor.beacons, reading.beacon, new Beacon.BeaconAddressComparator());
            int indexB = Collections.binarySearch(secondCandidate.floor.beacons, reading.beacon, new Beacon.BeaconAddressComparator());
            // Example: a reading of -70 is treated as -55 and reaches levels -55 down to -100, ten
            // levels. A floor storing the beacon at -80 matches five of them, -80 through -100. If
            // the other floor lacks the beacon, the first floor gets 10 points.
            for (int i = 50; i >= 0; i -= 5) {
                if (reading.getSmoothed() + rssiTolerance < rssiCutoff + i) {
                    continue;
                }
                int matchA;
                int matchB = -1;
                if (indexA >= 0) {
                    if (firstCandidate.floor.beacons.get(indexA).rssi < rssiCutoff + i) {
                        matchA = -1;
                    } else {
                        countA++;
                        matchA = indexA;
                    }
                } else {
                    matchA = indexA;
                }
                if (indexB >= 0) {
                    if (!(secondCandidate.floor.beacons.get(indexB).rssi < rssiCutoff + i)) {
                        countB++;
                        matchB = indexB;
                    }
                } else {
                    matchB = indexB;
                }
                // Exactly one side matched at this level: a match index is non-negative and a miss
                // is negative, so the comparison gives the extra point to the side that matched.
                if (matchA < 0 || matchB < 0) {
                    if (matchA >= 0 || matchB >= 0) {
                        if (matchA > matchB) {
                            countA++;
                        } else {
                            countB++;
                        }
                    }
                }
            }
        }

        int distanceA = firstCandidate.beaconMatchCount;
        int distanceB = secondCandidate.beaconMatchCount;
        // A floor that had no usable beacon match in buildCandidates gets a score of 0, whatever
        // its points.
        if (distanceA == 0) {
            countA = 0;
        }
        if (distanceB == 0) {
            countB = 0;
        }
        // Scores are points per reading, so they can exceed 1; with 11 levels and a possible
        // double point, the most is 22.
        firstCandidate.score = (double) countA / readings.size();
        secondCandidate.score = (double) countB / readings.size();
        return countA >= countB ? firstCandidate : secondCandidate;
    }

    public void setSails(SAILS sails) {
        this.sails = sails;
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    /** Converts floor sortOrder int to e.g. "B12", "B02", "Lobby", "F01", "F12". */
    private static String floorName(int sortOrder) {
        if (sortOrder <= -10) return "B" + Integer.toString(-sortOrder);
        if (sortOrder < 0)    return "B0" + Integer.toString(-sortOrder);
        if (sortOrder == 0)   return "Lobby";
        if (sortOrder < 10)   return "F0" + Integer.toString(sortOrder);
        return "F" + Integer.toString(sortOrder);
    }

    /**
     * Changes the live thresholds and the values reset() restores, all at once.
     */
    public static void setDefaults(int newLow, int newHigh, int newRssi) {
        lowCountThreshold = newLow;
        highCountThreshold = newHigh;
        rssiFloorLimit = newRssi;
        defaultLowCount = newLow;
        defaultHighCount = newHigh;
        defaultRssi = newRssi;
    }

    /**
     * Dropping signalMap makes the next computeFloorScores rebuild the address index. The empty
     * vote cache and new loadTime make matchByScore start from scratch without decaying over the
     * gap.
     */
    public static void clearSignalCache(SAILS sails) {
        sails.locationManager.buildingLoader.signalMap = null;
        sails.locationManager.buildingLoader.pathLossCache = new SparseArray<>();
        sails.locationManager.buildingLoader.loadTime = System.currentTimeMillis();
    }

    public static boolean isFloorModeStable() {
        return floorModeStable;
    }

    /**
     * Builds a map from beacon address to per-floor stored RSSI, keyed by sortOrder. If a beacon
     * appears twice on the same floor, the later entry wins.
     */
    private static void buildBeaconIndex(IndoorMap data) {
        if (data.signalMap != null) {
            return;
        }
        data.signalMap = new LongSparseArray<>();
        for (FloorInfo floorInfo: data.floors) {
            for (Beacon beacon: floorInfo.beacons) {
                SparseArray<Double> floorSignals = data.signalMap.get(beacon.address);
                if (floorSignals == null) {
                    floorSignals = new SparseArray<>();
                    data.signalMap.put(beacon.address, floorSignals);
                }
                floorSignals.put(floorInfo.sortOrder, beacon.rssi);
            }
        }
    }

    // Track current unlock region to detect enter/exit transitions
    private static LocationRegion lastRegion = null;

    /**
     * Set when an unlock region label's field 8 is active, and cleared by reset().
     */
    private static boolean indoorOverride = false;

    public static boolean isIndoorOverride() {
        return indoorOverride;
    }

    // Comparators --------------------------------------------------------------------------------

    /** Sorts floor candidates by score descending. */
    public static class ScoreComparator implements Comparator {
        /**
         * Raw Comparator types are used, so this casts both arguments; it must only be used with
         * lists of FloorCandidate.
         */
        @Override
        @SuppressWarnings("unchecked")
        public int compare(Object a, Object b) {
            return compareByScore((FloorCandidate) a, (FloorCandidate) b);
        }

        /**
         * Higher score sorts first; equal scores fall back to the higher beaconMatchCount.
         */
        public int compareByScore(FloorCandidate x, FloorCandidate y) {
            double scoreA = x.score;
            double scoreB = y.score;
            if (scoreA > scoreB) {
                return -1;
            }
            if (scoreA == scoreB) {
                return y.beaconMatchCount - x.beaconMatchCount;
            }
            return 1;
        }

        private ScoreComparator() {}
    }

    /** Sorts floor candidates by beacon match count descending, then score. */
    public static class CountComparator implements Comparator {
        @Override
        @SuppressWarnings("unchecked")
        public int compare(Object a, Object b) {
            return compareByCount((FloorCandidate) a, (FloorCandidate) b);
        }

        /**
         * Higher beaconMatchCount sorts first. Ties use scores scaled by 100 and truncated, so
         * 0.456 and 0.451 both become 45 and compare as equal.
         */
        public int compareByCount(FloorCandidate x, FloorCandidate y) {
            int countA = x.beaconMatchCount;
            int countB = y.beaconMatchCount;
            if (countA > countB) {
                return -1;
            }
            if (countA < countB) {
                return 1;
            }
            return (int) (y.score * 100) - (int) (x.score * 100);
        }

        private CountComparator() {}
    }

    // Data Structures ----------------------------------------------------------------------------

    /**
     * Wraps a floor with its original array index, beacon match count and score.
     */
    static class FloorCandidate {
        /**
         * Set by pickBetterFloor and overwritten each time the candidate takes part in a
         * comparison.
         */
        double score = 0.0d;
        int beaconMatchCount = 0;
        final FloorInfo floor;
        /**
         * Position of the floor in the map's floors list, used as the result's floorIndex.
         */
        final int index;

        public FloorCandidate(int index, FloorInfo floor) {
            this.index = index;
            this.floor = floor;
        }
    }

    /** Result of a floor match. */
    public static class MatchResult {
        /**
         * Position of the chosen floor in the map's floors list; it can equal the list size when
         * no floor carries the chosen sortOrder.
         */
        final int floorIndex;
        /**
         * Mutable, because locate replaces it after matching with a simulation, region or fallback
         * floor.
         */
        FloorInfo floor;
        final boolean found;
        final float weight;
        FloorInfo pendingFloor = null;
        /**
         * Used only by matchByCandidates to decide how long lastResult holds. It is set to 1 when
         * a result is chosen and is not clamped below 0.
         */
        private float confidence = 0;

        public static float getConfidence(MatchResult x) {
            return x.confidence;
        }

        /**
         * Returns the value that was set.
         */
        public static float setConfidence(MatchResult x, float y) {
            x.confidence = y;
            return y;
        }

        public MatchResult(int floorIndex, FloorInfo floor, float weightedDistance, boolean found) {
            this.floorIndex = floorIndex;
            this.floor = floor;
            this.found = found;
            this.weight = weightedDistance;
        }
    }
}
