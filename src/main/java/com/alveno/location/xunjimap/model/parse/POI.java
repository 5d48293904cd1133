/*
 * Typed read access to a POI row. The getters return null for a missing string column and 0 for a
 * missing number, so an unset position reads as 0, 0.
 */
package com.alveno.location.xunjimap.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A searchable place of a map, with its floor, position and genre.
 */
@ParseClassName("POI")
public class POI extends ParseObject {

    public String getName() {
        return getString("name");
    }

    /**
     * Reads the column "floor", not "floorName" as Background does.
     */
    public String getFloorName() {
        return getString("floor");
    }

    public double getLongitude() {
        return getDouble("longitude");
    }

    public double getLatitude() {
        return getDouble("latitude");
    }

    public ParseObject getGenre() {
        return getParseObject("genre");
    }

    public int getOrder() {
        return getInt("order");
    }

    public String getLink() {
        return getString("link");
    }
}
