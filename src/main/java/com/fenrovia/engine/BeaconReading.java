/*
 * Holds one beacon's position in projected pixel coordinates, a raw value set by setRaw and an
 * exponentially smoothed copy of that value. Callers feed each new value through setRaw, which
 * also stamps the wall-clock time, then call smooth to fold it into the running average. The
 * smoothing factor is static, so changing it affects every reading. Three comparators order
 * readings by beacon address, by smoothed value with the largest first, or by beacon time with the
 * beacon id breaking ties.
 */
package com.fenrovia.engine;

import com.fenrovia.engine.core.util.MercatorProjection;

import java.util.Comparator;

class BeaconReading {
    /**
     * Shared by all instances, this is the weight smooth() keeps from the previous smoothed value:
     * 0.9 keeps 90% of the old value on each step.
     */
    private static double sSmoothingFactor = 0.9;
    public Beacon beacon;
    double pixelX;
    double pixelY;
    double speed;
    private double sSmoothed = 0;
    private double rssiToDistanceRaw = 0;
    private long timestamp;

    /**
     * Projects the beacon's longitude and latitude through MercatorProjection at the fixed level
     * 22.0. The beacon reference is kept, not copied.
     */
    public BeaconReading(Beacon beacon) {
        this.beacon = beacon;
        pixelX = MercatorProjection.longitudeToPixelX(beacon.longitude,
                (float)22.0);
        pixelY = MercatorProjection.latitudeToPixelY(beacon.latitude,
                (float)22.0);
    }

    /**
     * Takes the two characters at offsets 0, 3, 6, 9, 12 and 15, skipping whatever separator sits
     * between them, and parses the 12 joined digits as hex. For example, "01:02:03:04:05:06" gives
     * 0x010203040506. Input shorter than 17 characters throws StringIndexOutOfBoundsException, and
     * non-hex digits throw NumberFormatException.
     */
    public static long parseMacToLong(String macAddress) {
        String value = macAddress.substring(0, 2) + macAddress.substring(3, 5) + macAddress.substring(6, 8)
                + macAddress.substring(9, 11) + macAddress.substring(12, 14) + macAddress.substring(15, 17);
        return Long.valueOf(value, 16);
    }

    public static double getSmoothingFactor() {
        return sSmoothingFactor;
    }

    public double getSmoothed() {
        return sSmoothed;
    }

    public void resetRaw() {
        rssiToDistanceRaw = 0;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Exponential moving average of the raw value. A smoothed value of 0 counts as unset, so the
     * first call seeds it with the raw value and the blend then leaves that value unchanged.
     * Example with factor 0.9: smoothed 10 and raw 20 give 0.9*10 + 0.1*20 = 11.
     */
    public void smooth() {
        if (sSmoothed == 0)
            sSmoothed = rssiToDistanceRaw;
        sSmoothed = sSmoothingFactor * sSmoothed + (1 - sSmoothingFactor) * rssiToDistanceRaw;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static void setSmoothingFactor(double newSmoothingFactor) {
        sSmoothingFactor = newSmoothingFactor;
    }

    /**
     * Builds through the constructor, which recomputes the pixel position, then overwrites each
     * mutable field so the copy matches the original. The Beacon object itself is shared with the
     * original.
     */
    public BeaconReading copy() {
        BeaconReading newBeaconReading = new BeaconReading(beacon);
        newBeaconReading.pixelX = pixelX;
        newBeaconReading.pixelY = pixelY;
        newBeaconReading.speed = speed;
        newBeaconReading.sSmoothed = sSmoothed;
        newBeaconReading.rssiToDistanceRaw = rssiToDistanceRaw;
        newBeaconReading.timestamp = timestamp;
        return newBeaconReading;
    }

    /**
     * Stamps the reading with the current wall-clock time. resetRaw clears the value but keeps
     * this stamp.
     */
    public void setRaw(double raw) {
        this.rssiToDistanceRaw = raw;
        this.timestamp = System.currentTimeMillis();
    }

    public void setSmoothed(double sSmoothed) {
        this.sSmoothed = sSmoothed;
    }

    /**
     * Orders ascending by beacon address. Arguments are cast, so elements that are not
     * BeaconReading throw ClassCastException.
     */
    public static class BeaconIdComparator implements Comparator {
        public int compareByKey(BeaconReading beaconReading1, BeaconReading beaconReading2) {
            int returnVal = 0;
            if (beaconReading1.beacon.address > beaconReading2.beacon.address) {
                returnVal = 1;
            } else {
                if (beaconReading1.beacon.address == beaconReading2.beacon.address) returnVal = 0;
                else returnVal = -1;
            }
            return returnVal;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByKey((BeaconReading) o1, (BeaconReading) o2);
        }

    }

    /**
     * Orders by smoothed value descending, so the largest value sorts first.
     */
    public static class SmoothedComparator implements Comparator {
        public int compareBySmoothed(BeaconReading beaconReading1, BeaconReading beaconReading2) {
            int returnVal = 0;
            if (beaconReading1.getSmoothed() > beaconReading2.getSmoothed()) {
                returnVal = -1;
            } else {
                if (beaconReading1.getSmoothed() == beaconReading2.getSmoothed())
                    returnVal = 0;
                else
                    returnVal = 1;
            }
            return returnVal;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareBySmoothed((BeaconReading) o1, (BeaconReading) o2);
        }
    }

    /**
     * Orders ascending by beacon time. Equal times fall back to the natural order of the beacon
     * ids.
     */
    public static class TimeThenIdComparator implements Comparator {
        public int compareByTimeThenId(BeaconReading beaconReading1, BeaconReading beaconReading2) {
            int returnVal = 0;
            if (beaconReading1.beacon.time > beaconReading2.beacon.time) {
                return 1;
            } else {
                if (beaconReading1.beacon.time == beaconReading2.beacon.time)
                    return beaconReading1.beacon.id.compareTo(beaconReading2.beacon.id);
                else
                    returnVal = -1;
            }
            return returnVal;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByTimeThenId((BeaconReading) o1, (BeaconReading) o2);
        }
    }
}
