/*
 * Mutable record of one parking place with plain getters and setters; its only logic is clear and
 * the null-tolerant getFinish.
 */
package com.alveno.map.model.bean;

import java.util.Date;

/**
 * Where the user parked, per project; stored as JSON in the shared preferences.
 */
public class CarCheckData {
    private String project;
    private String regionName;
    private String floor;
    /**
     * Boxed, so it may become null through setFinish(null) or a stored record without it;
     * getFinish reads null as false.
     */
    private Boolean finish = Boolean.FALSE;
    private boolean hasStop;
    private Date createAt;
    private Date updatedAt;
    /**
     * Latitude and longitude 0 with 0 mean no position, which is what clear leaves.
     */
    private double latitude;
    private double longitude;

    /** Forgets the parking place. */
    public void clear() {
        // Project, createAt and updatedAt are kept, so the record stays tied to its map after the
        // place is forgotten.
        regionName = null;
        floor = null;
        finish = Boolean.FALSE;
        hasStop = false;
        latitude = 0;
        longitude = 0;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * Checked for null before unboxing, which would otherwise throw.
     */
    public boolean getFinish() {
        return finish != null && finish;
    }

    public void setFinish(Boolean finish) {
        this.finish = finish;
    }

    public boolean isHasStop() {
        return hasStop;
    }

    public void setHasStop(boolean hasStop) {
        this.hasStop = hasStop;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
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
}
