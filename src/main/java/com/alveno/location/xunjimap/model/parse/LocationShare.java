/*
 * Typed read access to one share row: group, device, user name, floor and location. Each is read
 * from its column by name and is null when missing.
 */
package com.alveno.location.xunjimap.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

/**
 * One device's place in a location-share group.
 */
@ParseClassName("LocationShare")
public class LocationShare extends ParseObject {

    public String getGroupId() {
        return getString("groupId");
    }

    public String getDeviceId() {
        return getString("deviceId");
    }

    public String getUserName() {
        return getString("userName");
    }

    public String getFloor() {
        return getString("floor");
    }

    /**
     * A ParseGeoPoint that holds latitude and longitude together.
     */
    public ParseGeoPoint getLocation() {
        return getParseGeoPoint("location");
    }
}
