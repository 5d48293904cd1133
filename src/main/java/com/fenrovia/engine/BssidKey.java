/*
 * Pairs a numeric BSSID with its SSID for sorting; bestLevel starts at the lowest double, so any
 * real level exceeds it.
 */
package com.fenrovia.engine;

// Key of a BSSID and an SSID, ordered by BSSID and then by SSID.
class BssidKey implements Comparable<BssidKey> {
    final long bssidValue;
    final String ssid;
    double bestLevel = -Double.MAX_VALUE;

    public BssidKey(long bssid, String ssid) {
        this.bssidValue = bssid;
        this.ssid = ssid;
    }

    public int compareKey(BssidKey other) {
        if (this.bssidValue > other.bssidValue) {
            return 1;
        }
        if (this.bssidValue == other.bssidValue) {
            return this.ssid.compareTo(other.ssid);
        }
        return -1;
    }

    @Override
    public int compareTo(BssidKey other) {
        return this.compareKey(other);
    }

    /**
     * Takes the two hex digits at offsets 0, 3, 6, 9, 12 and 15 and skips the separators, so
     * "0a:1b:2c:3d:4e:5f" gives 0x0a1b2c3d4e5f; text shorter than 17 characters throws.
     */
    public static long parseBssid(String mac) {
        String hex = mac.substring(0, 2)
                + mac.substring(3, 5)
                + mac.substring(6, 8)
                + mac.substring(9, 11)
                + mac.substring(12, 14)
                + mac.substring(15, 17);
        return Long.valueOf(hex, 16).longValue();
    }
}
