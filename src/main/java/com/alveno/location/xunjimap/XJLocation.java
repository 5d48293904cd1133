/*
 * Plain holder for one position, with no checks or logic. Latitude and longitude start at 0 and
 * inThisMap at false, so a field that was never set reads the same as a real 0 or false.
 */
package com.alveno.location.xunjimap;

/**
 * A position handed to an XJLocationListener.
 */
public class XJLocation {

    /**
     * floor and floorDescription stay null until set.
     */
    private String floor;
    private String floorDescription;
    private double latitude;
    private double longitude;
    private boolean inThisMap;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFloorDescription() {
        return floorDescription;
    }

    public void setFloorDescription(String floorDescription) {
        this.floorDescription = floorDescription;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isInThisMap() {
        return inThisMap;
    }

    public void setInThisMap(boolean inThisMap) {
        this.inThisMap = inThisMap;
    }
}
