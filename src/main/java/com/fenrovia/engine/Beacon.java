package com.fenrovia.engine;

import java.util.ArrayList;
import java.util.List;

class Beacon {
    static final String[] modelNames = {"MN-S01", "MN-P01"};
    static final int TYPE_P = 2;
    static final int TYPE_S = 1;
    final long address;
    final double xPosition;
    final double yPosition;
    final byte elementCount;
    final String mac;
    final float sensitivity;
    final int type;
    final double zPosition;
    List<LocationRegion> regions = new ArrayList();

    public Beacon(int type, double xPosition, double yPosition, String mac, float sensitivity, float zPosition) {
        // Reads six single hex digits from "XX:XX:XX:XX:XX:XX", the last three octets, as a 24-bit
        // number. Example: "00:11:22:AA:BB:CC" gives 0xAABBCC = 11189196. A shorter mac or a
        // non-hex digit there throws.
        this.address = (((((long) ((Byte.parseByte(mac.substring(9, 10), 16) * 1048576) + (Byte.parseByte(mac.substring(10, 11), 16) * 65536))) + ((long) (Byte.parseByte(mac.substring(12, 13), 16) * 4096))) + ((long) (Byte.parseByte(mac.substring(13, 14), 16) * 256))) + ((long) (Byte.parseByte(mac.substring(15, 16), 16) * 16))) + ((long) Byte.parseByte(mac.substring(16, 17), 16));
        this.mac = mac;
        this.type = type;
        // Only TYPE_P has 7 elements. Every other type value gets 1.
        if (type == 1 || type != TYPE_P) {
            this.elementCount = 1;
        } else {
            this.elementCount = 7;
        }
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.zPosition = (double) zPosition;
        this.sensitivity = sensitivity;
    }
}
