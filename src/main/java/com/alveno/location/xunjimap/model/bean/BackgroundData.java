/*
 * Plain holder for one footprint, filled from a Background row. UserDataUploader.deliver sets only
 * region, floor name, enter and leave times and position, so for rows loaded that way the other
 * fields keep their defaults of null, 0 or false.
 */
package com.alveno.location.xunjimap.model.bean;

import com.parse.ParseGeoPoint;

import java.util.ArrayList;
import java.util.Date;

/**
 * A footprint row; lastOne marks the last footprint of its day.
 */
public class BackgroundData {

    private String locationRegion;
    /**
     * This field must be an ArrayList, so the List from Background.getLocationRegions has to be
     * wrapped in one before it can be set here.
     */
    private ArrayList<String> locationRegions;
    private String floorName;
    private Date enterAt;
    private Date leaveAt;
    private ParseGeoPoint lonLat;
    /**
     * Zero unless set; deliver does not copy Background.getDurationTime into it.
     */
    private long durationTime;
    private String userDescription;
    private String phoneNumber;
    private String deviceId;
    /**
     * False unless set. UserDataUploader never sets it, so the lists it delivers have this flag
     * false on every entry.
     */
    private boolean lastOne;

    public String getLocationRegion() {
        return locationRegion;
    }

    public void setLocationRegion(String locationRegion) {
        this.locationRegion = locationRegion;
    }

    public ArrayList<String> getLocationRegions() {
        return locationRegions;
    }

    public void setLocationRegions(ArrayList<String> locationRegions) {
        this.locationRegions = locationRegions;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public Date getEnterAt() {
        return enterAt;
    }

    public void setEnterAt(Date enterAt) {
        this.enterAt = enterAt;
    }

    public void setLeaveAt(Date leaveAt) {
        this.leaveAt = leaveAt;
    }

    public void setLonLat(ParseGeoPoint lonLat) {
        this.lonLat = lonLat;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isLastOne() {
        return lastOne;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }
}
