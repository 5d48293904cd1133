/*
 * Holds one sensor sample tagged by type: step count, heading, beacon scan or GPS fix. Each
 * builder sets type, fills only its own fields, stamps timestamp with the wall clock in
 * milliseconds and returns this for chaining. Fields that belong to other types keep whatever they
 * held before.
 */
package com.fenrovia.engine;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class SensorElement
{
    /**
     * The values the builder methods assign to type.
     */
    public static final int TYPE_STEP = 1;
    public static final int TYPE_HEADING = 2;
    public static final int TYPE_BEACON = 3;
    public static final int TYPE_GPS = 4;
    /**
     * Stays 0, which matches no TYPE_ constant, until a builder runs.
     */
    public int type;
    public int step;
    public double heading;
    public List<Beacon> scanResult;
    public double accuracy;
    public double speed;
    public double longitude;
    public double latitude;
    public long timestamp;
    
    /**
     * Each reading becomes a Beacon with its beacon id and smoothed RSSI, in list order. An empty
     * list gives an empty scanResult.
     */
    public SensorElement beacon(final List<BeaconReading> list) {
        this.type = TYPE_BEACON;
        final ArrayList<Beacon> scanResult = new ArrayList<Beacon>();
        for (final BeaconReading beaconReading : list) {
            final Beacon beacon = new Beacon();
            beacon.id_btle = beaconReading.beacon.id;
            beacon.rssi = beaconReading.getSmoothed();
            scanResult.add(beacon);
        }
        this.scanResult = scanResult;
        this.timestamp = System.currentTimeMillis();
        return this;
    }
    
    public int getType() {
        return this.type;
    }
    
    public SensorElement gps(final Location location) {
        this.type = TYPE_GPS;
        this.longitude = location.getLongitude();
        this.latitude = location.getLatitude();
        // Location reports accuracy and speed as float values, which are widened to double here.
        this.accuracy = location.getAccuracy();
        this.speed = location.getSpeed();
        this.timestamp = System.currentTimeMillis();
        return this;
    }
    
    public SensorElement heading(final double heading) {
        this.type = TYPE_HEADING;
        this.heading = heading;
        this.timestamp = System.currentTimeMillis();
        return this;
    }
    
    public SensorElement step(final int step) {
        this.type = TYPE_STEP;
        this.step = step;
        this.timestamp = System.currentTimeMillis();
        return this;
    }
    
    public static class Beacon
    {
        public double rssi;
        public long id_btle;
    }
}
