package com.alveno.location.xunjimap.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A kind of place, shown as an icon or a tag in search.
 */
@ParseClassName("POIGenre")
public class POIGenre extends ParseObject {

    public String getName() {
        return getString("name");
    }

    public String getType() {
        return getString("type");
    }

    public String getSubtype() {
        return getString("subtype");
    }

    public String getIconUrl() {
        return getString("iconUrl");
    }

    public int getOrder() {
        return getInt("order");
    }

    /**
     * True when the genre's places are taken from the map's own regions rather than from POIs.
     */
    public boolean useMap() {
        return getBoolean("useMap");
    }
}
