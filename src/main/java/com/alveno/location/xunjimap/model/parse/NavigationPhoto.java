package com.alveno.location.xunjimap.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A photo shown while navigating; selfId is the floor it belongs to.
 */
@ParseClassName("NavigationPhoto")
public class NavigationPhoto extends ParseObject {

    public String getUrl() {
        return getString("url");
    }

    public String getBuildingId() {
        return getString("buildingId");
    }

    public String getComment() {
        return getString("comment");
    }

    public int getSelfId() {
        return getInt("selfId");
    }
}
