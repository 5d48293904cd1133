/*
 * Holder for one search tag: its name, type, icon, order, map flag and the places under it.
 * compareTo uses only order, so Collections.sort puts tags with orders 3, 1, 2 into the order 1,
 * 2, 3.
 */
package com.alveno.location.xunjimap.model.bean;

import java.util.ArrayList;

/**
 * A genre shown as a tag in search, with the places of that genre. Sorted by order.
 */
public class LocationRegionTagData implements Comparable<LocationRegionTagData> {

    private String name;
    private String type;
    private String iconUrl;
    private int order;
    private boolean useMap;
    private ArrayList<LocationRegionData> locationRegionDatas;

    @Override
    public int compareTo(LocationRegionTagData other) {
        // Equal orders compare as 0. Integer.compare keeps the result right even at the int
        // extremes, where subtraction would overflow.
        return Integer.compare(order, other.order);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setUseMap(boolean useMap) {
        this.useMap = useMap;
    }

    public ArrayList<LocationRegionData> getLocationRegionDatas() {
        return locationRegionDatas;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show in the tag. The field is
     * null until set.
     */
    public void setLocationRegionDatas(ArrayList<LocationRegionData> locationRegionDatas) {
        this.locationRegionDatas = locationRegionDatas;
    }
}
