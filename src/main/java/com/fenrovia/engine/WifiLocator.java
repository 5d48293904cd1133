/*
 * Decides which floor of an IndoorMap a device is on from one Wi-Fi scan. estimateLocation
 * requires enough known access points, returns a locked floor as is, then has rankCandidates count
 * and score each floor and sorts them by score. The choice is smoothed across calls through the
 * static lastEstimate, whose possibility falls with the time since the previous call and rises
 * while the scan still supports it. All state is static and shared by every caller; statusMessage
 * is set here, replaced by rankCandidates, then extended with the current choice.
 */
package com.fenrovia.engine;

import android.net.wifi.ScanResult;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class WifiLocator {
    //minimum number of matching APs required
    static int minMatchCount = 1;
    //a lone candidate needs more matches than this to be accepted
    static int minClusterSize = 1;
    static int sampleLimit = 5;
    //weakest signal level that counts as a match
    static int minLevel = -95;
    //weakest signal level used when comparing two floors
    static int levelFloor = -70;


    static String statusMessage;


    /**
     * Floor chosen by an earlier call; the multi-floor path keeps returning it until its
     * possibility drops to 0.2 or lower, and a lone-floor result replaces it outright.
     */
    private static Estimate lastEstimate;

    //time in ms over which the possibility decays by 1
    private static int decayMillis = 7000;

    private static final double minProbability = 0.5;
    private static final int neighborLimit = 5;
    private static final int maxHistory = 4;

    private static Estimate cachedEstimate;

    private static long lastCallTime = 0;
    private static FloorInfo lastRegion;
    private static int callCount = 0;
    public static Estimate estimateLocation(IndoorMap indoorMap,
                                            List<ScanResult> scanResults) {

        long timeElapsed = System.currentTimeMillis() - lastCallTime;
        lastCallTime = System.currentTimeMillis();

        statusMessage = "NOT IN THIS BUILDING";
        // if a floor is locked, return it with its index

            if (!hasMinimumMatches(indoorMap, scanResults)) {
                return new Estimate(0, null, 0, false);
            } else {
                // A locked floor is returned with its position in floors (floors.size() if
                // absent), strength 0 and possibility 0, leaving lastEstimate alone.
                if (indoorMap.getLockedFloor() != null){
                    Iterator ite = indoorMap.floors.iterator();
                    FloorInfo f;
                    int index = 0;
                    while (ite.hasNext()) {
                        f = (FloorInfo)ite.next();
                        if (f == indoorMap.getLockedFloor()) {
                            break;
                        } else {
                            index++;
                        }
                    }

                    return new Estimate(index, indoorMap.getLockedFloor(), 0, true);
                }
            }

        List<Candidate> candidateRegions = rankCandidates(indoorMap, scanResults);

        // From here index 0 is the best-scoring floor and index 1 the runner-up; each Candidate
        // still carries its floor position in index.
        Collections.sort(candidateRegions, new ScoreComparator());
        if (lastEstimate != null) {
            statusMessage += "Choose:"+floorName(lastEstimate.region.sortOrder)+"\r\n";
            // Possibility shown with two decimals: 0.456 is rounded to 46 and printed as 0.46.
            statusMessage += "possiblity:" + Float.toString(Math.round(lastEstimate.getPossibility(lastEstimate) * 100) / (float)100.0);
        }

        if (candidateRegions.size() == 0) {
            return new Estimate(0, null, 0, false);

        }
        else if (candidateRegions.size() == 1) {
            // A lone floor is rejected when it matched at most minClusterSize APs while holding at
            // least that many: with both limits 1, one match on a floor of 10 APs gives not found.
            if (candidateRegions.get(0).matchCount <= minClusterSize) {
                if (candidateRegions.get(0).region.wifiAps.size() >= minClusterSize) {
                    return new Estimate(0, null, 0, false);
                }
            }

            if (candidateRegions.get(0).region.isReady()==false) {
                try {
                    // Loads the floor's data with no Handler; failures are printed and the
                    // estimate is still returned.
                    candidateRegions.get(0).region.startAsyncLoad((Handler) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            lastEstimate = new Estimate(candidateRegions.get(0).index,
                    candidateRegions.get(0).region, 1, true);
            lastEstimate.setPossibility(lastEstimate, 1);

            return lastEstimate;
        }

        if (candidateRegions.get(1).region.isReady()==false) {
            try {
                candidateRegions.get(1).region.startAsyncLoad((Handler) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (lastEstimate == null) {
            // First choice among several floors: strength is the top floor's match count and
            // possibility 1, cut to 0.3 when its score leads the runner-up by less than 0.3, so
            // scores 0.8 and 0.6 give 0.3.
            lastEstimate = new Estimate(candidateRegions.get(0).index, candidateRegions.get(0).region,
                    candidateRegions.get(0).matchCount, true);

            lastEstimate.setPossibility(lastEstimate, 1);

            if ((candidateRegions.get(0).score - candidateRegions.get(1).score) < 0.3) {
                lastEstimate.setPossibility(lastEstimate, (float) 0.3);
            }
        } else {
            // Decay by elapsed time: 3500 ms since the last call lowers possibility by 3500 / 7000
            // = 0.5.
            lastEstimate.setPossibility(lastEstimate, Estimate.getPossibility(lastEstimate) - (float) timeElapsed / decayMillis);

            // Current score of the previously chosen floor, or 0 if no candidate holds that floor.
            double lastestScore = 0;
            for (Candidate tmp:candidateRegions) {
                if (tmp.region == lastEstimate.region) {
                    lastestScore = tmp.score;
                }
            }

            // An unclear scan (top two scores within 0.06, or the runner-up matching more than 3
            // APs more) adds the decay back, so the previous floor is returned with its
            // possibility unchanged, skipping the clamp and threshold below.
            if ((Math.abs(candidateRegions.get(0).score - candidateRegions.get(1).score) < 0.06)
                    || ((candidateRegions.get(1).matchCount - candidateRegions.get(0).matchCount) > 3)) {
                lastEstimate.setPossibility(lastEstimate, Estimate.getPossibility(lastEstimate) + (float) timeElapsed / decayMillis);
            } else {
                // When the previous floor is still on top or scores at least as well, twice the
                // decay is added, a net gain: 0.6 after 3500 ms becomes 0.6 - 0.5 + 1.0 = 1.1,
                // clamped to 1.
                if (candidateRegions.get(0).region == lastEstimate.region ||
                        lastestScore>=candidateRegions.get(0).score) {

                    lastEstimate.setPossibility(lastEstimate, Estimate.getPossibility(lastEstimate) + (float) timeElapsed * 2 / decayMillis);
                }

                if (Estimate.getPossibility(lastEstimate) > 1) {
                    lastEstimate.setPossibility(lastEstimate, 1);
                }

                // Otherwise the previous floor is held only while possibility exceeds 0.2; 0.6
                // after 3500 ms without support falls to 0.1, so the top-ranked floor takes over
                // at full possibility.
                if (Estimate.getPossibility(lastEstimate)>0.2) {
                    return lastEstimate;
                }

                Collections.sort(candidateRegions, new ScoreComparator());
                lastEstimate = new Estimate(candidateRegions.get(0).index,
                        candidateRegions.get(0).region, candidateRegions.get(0).matchCount, true);
                lastEstimate.setPossibility(lastEstimate, 1);
            }
        }

        return lastEstimate;
    }

    /**
     * True once minMatchCount scan entries are found in indoorMap.regions with both stored
     * bestLevel and scanned level strictly above minLevel, so -95 does not count. The binary
     * search needs regions sorted in BssidKey's natural order; an empty scan gives false.
     */
    public static boolean hasMinimumMatches(IndoorMap indoorMap,
                                            List<ScanResult> scanResults) {
        int m = 0;
        int ind = 0;

        for (ScanResult sr : scanResults) {
            // check matching
            ind = Collections.binarySearch(indoorMap.regions,
                    new BssidKey(BssidKey.parseBssid(sr.BSSID), sr.SSID));
            if (ind >= 0) {
                if (indoorMap.regions.get(ind).bestLevel > minLevel) {
                    if (sr.level>minLevel){
                        m++;
                    }
                }
            }

            if (m >= minMatchCount) {
                break;
            }
        }

        return (m >= minMatchCount);
    }

    /**
     * Same test against indoorMap.trackedBeacons, which must be sorted by Beacon.RecordComparator,
     * using the matched beacon's stored level.
     */
    public static boolean hasMinimumBeaconMatches(IndoorMap indoorMap,
                                                  List<ScanResult> scanResults) {
        int m = 0;

        for (ScanResult sr : scanResults) {
            // check matching
            Beacon b = new Beacon();
            b.bssid = BssidKey.parseBssid(sr.BSSID);
            b.ssid = sr.SSID;
            b.level = sr.level;

            int ind = Collections.binarySearch(indoorMap.trackedBeacons, b,
                    new Beacon.RecordComparator());
            if (ind >= 0) {
                if (indoorMap.trackedBeacons.get(ind).level > minLevel) {
                    if (sr.level>minLevel){
                        m++;
                    }
                }
            }

            if (m >= minMatchCount) {
                break;
            }
        }

        return (m >= minMatchCount);
    }

    /**
     * Builds one Candidate per floor in floors order; matchCount counts scan entries at or above
     * minLevel that the floor knows with bestLevel above minLevel. The list comes back in floor
     * order, unsorted.
     */
    public static List<Candidate> rankCandidates(IndoorMap indoorMap,
                                                 List<ScanResult> scanResults) {

        // checking the no. of matches in each floor region
        Candidate mostlikely;
        List<Candidate> candidateStack = new ArrayList<Candidate>();
        int ind = 0;
        int index = 0;
        for (FloorInfo floorRegion : indoorMap.floors) {
            int matchCount =0;

            for (ScanResult sr : scanResults) {
                if (sr.level>=minLevel) {

                    ind = Collections.binarySearch(floorRegion.wifiAps,
                            new BssidKey(BssidKey.parseBssid(sr.BSSID), sr.SSID));

                    if (ind >= 0) {
                        if (floorRegion.wifiAps.get(ind).bestLevel> minLevel) {
                            matchCount++;
                        }
                    }
                }
            }

            Candidate rank = new Candidate(index, floorRegion);
            rank.matchCount = matchCount;
            candidateStack.add(rank);
            index++;
        }

        // The running winner is compared with each later floor in turn, so each floor's score is
        // the one written at its last comparison. With a single floor no comparison runs and the
        // score stays 0.
        mostlikely = candidateStack.get(0);

        //pick 2 floors to compare
        int a=0;
        Iterator ite =candidateStack.iterator();
        while (ite.hasNext()) {
            Candidate region = (Candidate)ite.next();
            if (a==candidateStack.size()-1){
                break;
            }
            a++;
            Candidate b = candidateStack.get(a);

            mostlikely = pickBetterCandidate(mostlikely,b,scanResults);
        }

        statusMessage = "LEVEL2 MATCHED\r\n";
        for (int i=0;i<candidateStack.size();i++){
            //mark matched info
            statusMessage+=floorName(candidateStack.get(i).region.sortOrder) +" mc:"+Integer.toString(candidateStack.get(i).matchCount) + " score:"+ Double.toString(Math.round(candidateStack.get(i).score * 100) / 100.0)+"\r\n";
        }
        return candidateStack;
    }

    private static Candidate pickBetterCandidate(Candidate a,Candidate b,
                                                 List<ScanResult> scanResults) {
        int am=0;
        int bm=0;

        for (ScanResult sr:scanResults) {
            if (sr.level<levelFloor) {
                continue;
            }
            BssidKey bk = new BssidKey(BssidKey.parseBssid(sr.BSSID), sr.SSID);
            int ind = Collections.binarySearch(a.region.wifiAps,bk);
            int ind2 = Collections.binarySearch(b.region.wifiAps, bk);
            // per 10 dB step the scan clears, count the AP if only one floor knows it at that strength
            for (int i = 50; i >= 0; i -= 10) {
                // Steps run from -20 down to -70. Example: a scan at -45 clears -50, -60 and -70;
                // if floor a holds the AP at bestLevel -55 and b lacks it, a drops out at -50 but
                // is alone at -60 and -70, so am grows by 2.
                if (sr.level >= (levelFloor + i)) {
                    int aInd = ind;
                    int bInd = ind2;
                    if (aInd >= 0) {
                        if (a.region.wifiAps.get(aInd).bestLevel < (levelFloor + i)) {
                            aInd = -1;
                        }
                    }
                    if (bInd >= 0) {
                        if (b.region.wifiAps.get(bInd).bestLevel < (levelFloor + i)) {
                            bInd = -1;
                        }
                    }
                    if ((aInd < 0) || (bInd < 0)) {
                        if ((aInd >= 0) || (bInd >= 0)) {
                            // Only one index is still non-negative here, so aInd > bInd picks the
                            // floor that kept the AP.
                            if (aInd > bInd) {
                                am++;
                            } else {
                                bm++;
                            }
                        }
                    }
                }
            }
        }

        int aCount = a.matchCount;
        int bCount = b.matchCount;
        // A floor with no matches gets no hits and divisor 1, so its score is 0.
        if (aCount==0) {
            am=0;
            aCount=1;
        }

        if (bCount==0) {
            bm=0;
            bCount=1;
        }

        // score = one-sided hits / match count
        a.score = (double) am/aCount;
        b.score = (double) bm/bCount;
        // The winner is chosen by raw hits, not by score, and ties keep a: am 4 over 8 matches
        // scores 0.5 yet beats bm 3 over 3 scoring 1.0.
        if (am<bm) {
            return b;
        }
        return a;
    }

    /**
     * Turns a sortOrder into a label: -12 gives B12, -3 gives B03, 0 gives Lobby, 4 gives F04 and
     * 12 gives F12.
     */
    private static String floorName(int level) {
        String substr = "";
        if(level<=-10) {
            substr = "B";
            level = -level;

        } else if ((level > -10) && (level < 0)) {

            substr = "B0";
            level = -level;
        } else if (level == 0) {
            return "Lobby";

        } else if ((level < 10) && (level > 0)) {

            substr = "F0";
        } else if (level >= 10){

            substr = "F";
        } else {
            return null;
        }
        substr += Integer.toString(level);

        return substr;
    }

    /**
     * Only possibility changes after construction, through the static accessors; setPossibility
     * returns the value it stored.
     */
    public static class Estimate {

        public Estimate(int index, FloorInfo region, float strength,boolean found) {
            this.index = index;
            this.region = region;
            this.found = found;
            this.strength = strength;
        }
        FloorInfo anchor = null;
        final int index;
        final FloorInfo region;
        final boolean found;
        private float possibility = 0;

        final float strength;

        public static float getPossibility(Estimate e) {
            return e.possibility;
        }

        public static float setPossibility(Estimate e,float value) {
            return e.possibility = value;
        }
    }

    /**
     * Orders by matchCount descending, then by score descending after truncation to hundredths, so
     * 0.456 and 0.459 tie.
     */
    public static class CountComparator implements Comparator {
        private CountComparator() {
        }

        public int compareByCountThenScore(Candidate a, Candidate b) {
            int am = a.matchCount;
            int bm = b.matchCount;
            if (am > bm) {

                return -1;
            } else if(am < bm) {

                return 1;
            } else {
                return (int)(b.score*100) - (int)(a.score*100);
            }
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByCountThenScore((Candidate) lhs,
                    (Candidate) rhs);
        }
    }

    public static class ScoreComparator implements Comparator {
        private ScoreComparator() {
        }

        public int compareByScore(Candidate a, Candidate b) {
            double as = a.score;
            double bs = b.score;
            if (as > bs) {
                return -1;
            } else if (as == bs) {
                return b.matchCount - a.matchCount;
            } else {
                return 1;
            }
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByScore((Candidate) lhs,
                    (Candidate) rhs);
        }
    }

    public static class Candidate {

        final int index;
        int matchCount = 0;

        final FloorInfo region;
        double score = 0;

        public Candidate(int index, FloorInfo region) {
            this.index = index;
            this.region = region;
        }
    }
}
