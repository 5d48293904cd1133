/*
 * One shared instance holds the region list for the search screens. The getter returns null before
 * any set and again after clearLocationRegions.
 */
package com.alveno.location.xunjimap.model.bean;

import java.util.ArrayList;

/**
 * Holds the loaded map's regions for the search screens.
 */
public class DataHolder {

    private static final DataHolder INSTANCE = new DataHolder();

    private ArrayList<LocationRegionData> locationRegions;

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public ArrayList<LocationRegionData> getLocationRegions() {
        return locationRegions;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the holder.
     */
    public void setLocationRegions(ArrayList<LocationRegionData> locationRegions) {
        this.locationRegions = locationRegions;
    }

    public void clearLocationRegions() {
        locationRegions = null;
    }
}
