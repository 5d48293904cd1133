/*
 * Value object for one place, with constructors for common field sets, setters for the rest, and
 * Parcelable support. writeToParcel writes every field in a fixed order and the parcel constructor
 * reads them back in the same order. Null dates travel as -1, and the five flags travel as one
 * boolean array. compareTo looks only at order.
 */
package com.alveno.location.xunjimap.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A place shown in lists and on the map: a region of the building, a POI or a share member.
 * Sorted by order; handed between screens as a Parcelable.
 */
public class LocationRegionData implements Parcelable, Comparable<LocationRegionData> {

    private String objectId;
    private String name;
    private String buildingName;
    private String floorName;
    /**
     * type and subtype have no setters, so only the seven-argument constructor or a parcel fills
     * them.
     */
    private String type;
    private String subtype;
    private double longitude;
    private double latitude;
    /**
     * Zero unless it comes from the five-argument constructor or a parcel, since there is no
     * setter. compareTo reads nothing else.
     */
    private int order;
    private double distanceTemp;
    private String deviceId;
    private Date updatedAt;
    private Date createAt;
    private boolean selected;
    private boolean first;
    private boolean sameFloor;
    private boolean active;
    private boolean me;

    public LocationRegionData() {
    }

    /**
     * Sets only name, floor and position, so every other field keeps its default: order is 0 and
     * type is null.
     */
    public LocationRegionData(String name, String floorName, double longitude, double latitude) {
        this.name = name;
        this.floorName = floorName;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public LocationRegionData(String name, String floorName, double longitude, double latitude, int order) {
        this(name, floorName, longitude, latitude);
        this.order = order;
    }

    public LocationRegionData(String name, String buildingName, String floorName, String type, String subtype,
                              double longitude, double latitude) {
        this(name, floorName, longitude, latitude);
        this.buildingName = buildingName;
        this.type = type;
        this.subtype = subtype;
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order and with the same types.
     * Moving or adding a field on one side only shifts every later read onto the wrong value.
     */
    protected LocationRegionData(Parcel in) {
        objectId = in.readString();
        name = in.readString();
        buildingName = in.readString();
        floorName = in.readString();
        type = in.readString();
        subtype = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        order = in.readInt();
        distanceTemp = in.readDouble();
        deviceId = in.readString();
        // -1 stands for a null date. A null updatedAt is written as -1 and read back as null,
        // while a date of 1000 ms comes back as new Date(1000).
        long updated = in.readLong();
        updatedAt = updated == -1 ? null : new Date(updated);
        long created = in.readLong();
        createAt = created == -1 ? null : new Date(created);
        // readBooleanArray needs an array of the same length as was written, five here. A new flag
        // has to be added on both sides and to this size.
        boolean[] flags = new boolean[5];
        in.readBooleanArray(flags);
        selected = flags[0];
        first = flags[1];
        sameFloor = flags[2];
        active = flags[3];
        me = flags[4];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
        dest.writeString(name);
        dest.writeString(buildingName);
        dest.writeString(floorName);
        dest.writeString(type);
        dest.writeString(subtype);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(order);
        dest.writeDouble(distanceTemp);
        dest.writeString(deviceId);
        dest.writeLong(updatedAt == null ? -1 : updatedAt.getTime());
        dest.writeLong(createAt == null ? -1 : createAt.getTime());
        // The flags are written in the order selected, first, sameFloor, active, me, and the
        // reading constructor's indexes 0 to 4 depend on that order.
        dest.writeBooleanArray(new boolean[]{selected, first, sameFloor, active, me});
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    /**
     * Android looks up this static field named CREATOR to rebuild the object from a parcel.
     * newArray backs arrays of it.
     */
    public static final Creator<LocationRegionData> CREATOR = new Creator<LocationRegionData>() {
        @Override
        public LocationRegionData createFromParcel(Parcel in) {
            return new LocationRegionData(in);
        }

        @Override
        public LocationRegionData[] newArray(int size) {
            return new LocationRegionData[size];
        }
    };

    @Override
    public int compareTo(LocationRegionData other) {
        // Integer.compare avoids the overflow that subtraction could give, for example order
        // Integer.MIN_VALUE against 1. Places with equal order compare as 0, so a TreeSet would
        // keep only one of them.
        return Integer.compare(order, other.order);
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getDistanceTemp() {
        return distanceTemp;
    }

    public void setDistanceTemp(double distanceTemp) {
        this.distanceTemp = distanceTemp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * createAt and me have setters but no getters, so they leave the object only through
     * writeToParcel.
     */
    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isSameFloor() {
        return sameFloor;
    }

    public void setSameFloor(boolean sameFloor) {
        this.sameFloor = sameFloor;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setMe(boolean me) {
        this.me = me;
    }
}
