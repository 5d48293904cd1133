/*
 * Holds one beacon or access point record and gives several orderings for lists of them. The
 * six-argument constructor fills a building beacon's position, sensitivity and element count and
 * derives its numeric address from the MAC text. The other fields are package-visible with no
 * setters here. The nested comparators sort by address, type, signal or BSSID, and BeaconPayload
 * carries iBeacon advertisement fields.
 */
package com.fenrovia.engine;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A beacon or access point: one of the building's (beaconlist.xml, btaplist.xml), one just scanned, or
 * a direction-finding beacon with several antenna elements. Building and scanned beacons are matched
 * by address, the MAC as a number.
 */
class Beacon implements Cloneable {
    static final String[] modelNames = {"MN-S01", "MN-P01"};
    /**
     * Only TYPE_P gives a beacon seven antenna elements; every other type value gets one.
     */
    static final int TYPE_P = 2;
    static final int TYPE_S = 1;
    long address;
    double xPosition;
    double yPosition;
    byte elementCount;
    String mac;
    float sensitivity;
    int type;
    double zPosition;
    List<LocationRegion> regions = new ArrayList();

    Long id;
    FloorInfo floor;
    double longitude;
    double latitude;
    int beaconType;
    String wifiMac;
    long wifiId;
    String wifiSsid;
    int wifiPower;
    String btleMac;
    String btleName;
    int btlePower;
    long time;
    boolean removed;
    String store_link;
    String push_link;
    String push_name;
    BeaconPayload ibeacon;
    String ssid;
    String displayName;
    double rssi;
    String name;
    long lastSeen;
    long interval;
    BeaconPayload payload;
    long timestamp;
    long idBtle;
    long bssid;
    int level;
    double rssiOffset;

    public Beacon() {
    }

    public Beacon(int type, double xPosition, double yPosition, String mac, float sensitivity, float zPosition) {
        // Only the hex digits at text positions 9-10, 12-13 and 15-16 are read, which in
        // colon-separated form are the last three octets, so a MAC ending AB:CD:EF gives 0xABCDEF
        // = 11259375 and MACs sharing those octets get equal addresses. Text shorter than 17
        // characters throws StringIndexOutOfBoundsException, and a non-hex digit throws
        // NumberFormatException.
        this.address = (((((long) ((Byte.parseByte(mac.substring(9, 10), 16) * 1048576) + (Byte.parseByte(mac.substring(10, 11), 16) * 65536))) + ((long) (Byte.parseByte(mac.substring(12, 13), 16) * 4096))) + ((long) (Byte.parseByte(mac.substring(13, 14), 16) * 256))) + ((long) (Byte.parseByte(mac.substring(15, 16), 16) * 16))) + ((long) Byte.parseByte(mac.substring(16, 17), 16));
        this.mac = mac;
        this.type = type;
        // The condition reduces to type != TYPE_P, so unknown type values also get a single
        // element.
        if (type == TYPE_S || type != TYPE_P) {
            this.elementCount = 1;
        } else {
            this.elementCount = 7;
        }
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.zPosition = zPosition;
        this.sensitivity = sensitivity;
    }

    @Override
    public Beacon clone() {
        try {
            return (Beacon) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An iBeacon advertisement: header, UUID, major and minor as hex, and the 1 m power.
     */
    static class BeaconPayload {
        final String prefix;
        final String uuid;
        final String major;
        final String minor;
        final int power;
        /**
         * Set only by the six-argument constructor; otherwise it stays 0.
         */
        byte powerBits;
        int level;
        String address;

        BeaconPayload(String prefix, String uuid, String major, String minor, int power) {
            this.prefix = prefix;
            this.uuid = uuid;
            this.major = major;
            this.minor = minor;
            this.power = power;
        }

        BeaconPayload(String prefix, String uuid, String major, String minor, int power, byte powerBits) {
            this(prefix, uuid, major, minor, power);
            this.powerBits = powerBits;
        }
    }

    /**
     * By address, ascending.
     */
    static class BeaconAddressComparator implements Comparator<Beacon> {
        @Override
        public int compare(Beacon a, Beacon b) {
            return Long.compare(a.address, b.address);
        }
    }

    /**
     * By the beacon's id, which for a building beacon is its address.
     */
    static class BeaconIdComparator implements Comparator<Beacon> {
        @Override
        public int compare(Beacon a, Beacon b) {
            // Compares address rather than the id field, so it orders exactly as
            // BeaconAddressComparator does.
            return Long.compare(a.address, b.address);
        }
    }

    /**
     * By type, then address.
     */
    static class BeaconOrderComparator implements Comparator<Beacon> {
        @Override
        public int compare(Beacon a, Beacon b) {
            // Uses beaconType, not the type field the constructor sets, so beacons built only
            // through that constructor all tie at 0 here and fall back to address.
            int c = Integer.compare(a.beaconType, b.beaconType);
            return c != 0 ? c : Long.compare(a.address, b.address);
        }
    }

    /**
     * Strongest signal first.
     */
    static class BeaconSignalComparator implements Comparator<Beacon> {
        @Override
        public int compare(Beacon a, Beacon b) {
            // The arguments are swapped for descending order; Double.compare ranks NaN above every
            // number, so a NaN rssi sorts first.
            return Double.compare(b.rssi, a.rssi);
        }
    }

    /**
     * By BSSID, ascending.
     */
    static class BssidComparator implements Comparator<Beacon> {
        @Override
        public int compare(Beacon a, Beacon b) {
            return Long.compare(a.bssid, b.bssid);
        }
    }

    /**
     * By BSSID, then SSID.
     */
    static class RecordComparator implements Comparator<Beacon> {
        @Override
        public int compare(Beacon a, Beacon b) {
            int c = Long.compare(a.bssid, b.bssid);
            if (c != 0) return c;
            // A null SSID sorts before any non-null one and two nulls are equal, so compareTo runs
            // only with both present.
            if (a.ssid == null || b.ssid == null) return a.ssid == null ? (b.ssid == null ? 0 : -1) : 1;
            return a.ssid.compareTo(b.ssid);
        }
    }
}
