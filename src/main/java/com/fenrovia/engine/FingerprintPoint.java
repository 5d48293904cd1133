package com.fenrovia.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * A surveyed point of a floor's fingerprint file (rss.xml, btrss.xml): its position and the signal
 * levels heard there, strongest first. kind 0 is a Wi-Fi point, 1 a BLE point.
 */
class FingerprintPoint {
    /**
     * Level assumed for a transmitter that one side heard and the other did not.
     */
    static final double MISSING_LEVEL = -100.0;

    /**
     * The manager whose scale measures distances between points; set by its constructor.
     */
    static SAILSLocationManager owner = null;

    final double longitude;
    final double latitude;
    int kind = -1;
    double magneticC;
    double magneticD;
    boolean magneticB;
    long fingerprintId;
    long time;
    boolean removed;
    boolean excluded = false;
    double angle = 0.0;
    final List<BssidKey> apKeys = new ArrayList<BssidKey>();
    final List<Double> apLevels = new ArrayList<Double>();
    final List<Beacon> btBeacons = new ArrayList<Beacon>();
    final List<Double> btLevels = new ArrayList<Double>();

    FingerprintPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Compares scanned Wi-Fi levels with this point's.
     */
    Match matchWifi(List<BssidKey> scanned, List<Double> levels) {
        return match(apKeys, apLevels, scanned, levels);
    }

    /**
     * Compares scanned BLE levels with this point's; beacons are the same when their addresses are.
     */
    Match matchBt(List<Beacon> scanned, List<Double> levels) {
        return match(btBeacons, btLevels, scanned, levels);
    }

    /**
     * Root mean square level difference over every transmitter heard on either side, a missing one
     * counting as MISSING_LEVEL. Without any transmitter in common the error is Double.MAX_VALUE.
     */
    private <T> Match match(List<T> own, List<Double> ownLevels, List<T> scanned, List<Double> levels) {
        Match result = new Match(this);
        double sum = 0.0;
        int terms = 0;
        for (int i = 0; i < scanned.size(); i++) {
            int at = indexOf(own, scanned.get(i));
            double ownLevel = at >= 0 ? ownLevels.get(at) : MISSING_LEVEL;
            if (at >= 0) result.matchCount++;
            sum += Math.pow(levels.get(i) - ownLevel, 2);
            terms++;
        }
        for (int i = 0; i < own.size(); i++) {
            if (indexOf(scanned, own.get(i)) >= 0) continue;
            sum += Math.pow(ownLevels.get(i) - MISSING_LEVEL, 2);
            terms++;
        }
        result.error = result.matchCount == 0 ? Double.MAX_VALUE : Math.sqrt(sum / terms);
        return result;
    }

    private static <T> int indexOf(List<T> list, T item) {
        for (int i = 0; i < list.size(); i++) {
            T other = list.get(i);
            if (other instanceof Beacon ? ((Beacon) other).address == ((Beacon) item).address
                    : other instanceof BssidKey ? ((BssidKey) other).compareKey((BssidKey) item) == 0 : other.equals(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * How well a scan fits a point; ordered best (smallest error) first.
     */
    static class Match implements Comparable<Match> {
        final double x;
        final double y;
        double error = Double.MAX_VALUE;
        int matchCount = 0;
        FingerprintPoint point;
        List<FingerprintPoint> group = null;
        FloorInfo owner = null;

        Match(FingerprintPoint point) {
            this.point = point;
            this.x = point.longitude;
            this.y = point.latitude;
        }

        @Override
        public int compareTo(Match other) {
            int c = Double.compare(error, other.error);
            if (c == 0) c = Double.compare(x, other.x);
            return c != 0 ? c : Double.compare(y, other.y);
        }
    }

    /**
     * The matches a surveyed point's own fingerprint gets on its floor: the point (x, y), the mean of
     * its best matches, their spread around the best one (tolerance) and around their mean (z).
     */
    static class Cell implements Comparable<Cell> {
        final double x;
        final double y;
        final double meanX;
        final double meanY;
        final double tolerance;
        final double z;
        final List<Match> matches;
        private double distance = 0.0;

        Cell(double x, double y, double meanX, double meanY, double tolerance, double z, List<Match> matches) {
            this.x = x;
            this.y = y;
            this.meanX = meanX;
            this.meanY = meanY;
            this.tolerance = tolerance;
            this.z = z;
            this.matches = matches;
        }

        /**
         * Distance of an estimate (x, y) with spread z from this cell's mean and spread.
         */
        double distanceTo(double x, double y, double z) {
            double d = owner.scaledDistance(x, y, meanX, meanY);
            return Math.sqrt(d * d + (z - this.z) * (z - this.z));
        }

        void updateDistance(double x, double y) {
            distance = owner.scaledDistance(x, y, meanX, meanY);
        }

        @Override
        public int compareTo(Cell other) {
            return Double.compare(distance, other.distance);
        }
    }
}
