/*
 * Typed read access to a footprint row. Each getter reads one named column, so its key string must
 * match the server's column name exactly.
 */
package com.alveno.location.xunjimap.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.util.Date;
import java.util.List;

/**
 * A footprint: where a device stayed in a map, from enterAt to leaveAt.
 */
@ParseClassName("Background")
public class Background extends ParseObject {

    public String getLocationRegion() {
        return getString("locationRegion");
    }

    /**
     * Returns the list as Parse gives it, or null when the column is missing. Callers that need an
     * ArrayList must copy it.
     */
    public List<String> getLocationRegions() {
        return getList("locationRegions");
    }

    public String getFloorName() {
        return getString("floorName");
    }

    public Date getEnterAt() {
        return getDate("enterAt");
    }

    public Date getLeaveAt() {
        return getDate("leaveAt");
    }

    public ParseGeoPoint getLonLat() {
        return getParseGeoPoint("lonLat");
    }

    /**
     * Parse's getLong returns 0 for a missing column, whereas the object getters above return
     * null.
     */
    public long getDurationTime() {
        return getLong("durationTime");
    }

    public String getUserDescription() {
        return getString("userDescription");
    }

    public String getPhoneNumber() {
        return getString("phoneNumber");
    }
}
