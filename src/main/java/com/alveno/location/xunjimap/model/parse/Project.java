/*
 * Typed read access to one MappingProject record from Parse. Each getter reads one field by its
 * key from the object's fetched data, so values only mean something after a fetch or query has
 * filled the object. Nothing here writes or caches, and the genres come as a relation that must be
 * queried separately.
 */
package com.alveno.location.xunjimap.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseRelation;

/**
 * One map: the building to load, its token and how the map is first shown.
 */
@ParseClassName("MappingProject")
public class Project extends ParseObject {

    public String getName() {
        return getString("name");
    }

    public String getBuildingId() {
        return getString("buildingId");
    }

    public String getBuildingIdBg() {
        return getString("buildingIdBg");
    }

    public String getToken() {
        return getString("token");
    }

    public String getFloorName() {
        return getString("floorName");
    }

    /**
     * Parse returns 0 for a missing numeric field, so a project without zoom, angle or offsets
     * yields 0 rather than an error.
     */
    public double getZoom() {
        return getDouble("zoom");
    }

    public double getNavigationZoom() {
        return getDouble("navigationZoom");
    }

    public double getAngle() {
        return getDouble("angle");
    }

    public ParseGeoPoint getCenterPoint() {
        return getParseGeoPoint("centerPoint");
    }

    /**
     * An absent flag reads as false.
     */
    public boolean isWiFi() {
        return getBoolean("isWiFi");
    }

    public String getGpsFloorlayer() {
        return getString("gpsFloorlayer");
    }

    public int getInToOut() {
        return getInt("inToOut");
    }

    public int getOutToIn() {
        return getInt("outToIn");
    }

    public int getPowerThreshold() {
        return getInt("powerThreshold");
    }

    public double getGpsoffsetLat() {
        return getDouble("gpsoffsetLat");
    }

    public double getGpsoffsetLon() {
        return getDouble("gpsoffsetLon");
    }

    /**
     * A relation, not a list: the POIGenre objects are loaded only when its query is run.
     */
    public ParseRelation<POIGenre> getGenres() {
        return getRelation("genres");
    }
}
