package com.alveno.location.xunjimap.navigation;

import com.fenrovia.engine.SAILS;

import java.util.List;

/**
 * Holds the path XJClient navigates along, until released for a new path.
 */
public class NavigationHandler {
    private SAILS sails;
    private List<SAILS.GeoNode> path;

    public NavigationHandler(SAILS sails, List<SAILS.GeoNode> path) {
        this.sails = sails;
        this.path = path;
    }

    public void release() {
        sails = null;
        path = null;
    }
}
