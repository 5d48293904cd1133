/*
 * Loads all of a device's footprints in one map through chained Parse queries, one page at a time,
 * and gives the full list to the listener once. loadLocations stores the project and device ids in
 * fields that every page query reads. Each finished page is copied into the same growing list, and
 * then the next page is requested, until a page comes back empty.
 */
package com.alveno.location.uploadlocation;

import com.alveno.location.xunjimap.XJClient;
import com.alveno.location.xunjimap.model.bean.BackgroundData;
import com.alveno.location.xunjimap.model.parse.Background;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads all footprints of a device in a map, oldest first, for XJClient's registered
 * UserAllBackgroundDataListener.
 */
public class UserDataUploader {

    private int lineWidth;

    private String projectId;

    private String deviceId;

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void loadLocations(String projectId, String deviceId) {
        this.projectId = projectId;
        this.deviceId = deviceId;
        loadPage(new ArrayList<BackgroundData>());
    }

    private void loadPage(ArrayList<BackgroundData> locations) {
        // Skipping as many rows as are already collected makes each query carry on where the last
        // one ended. For example, after a first page of 100 rows the next query skips 100, and an
        // empty reply ends the chain.
        ParseQuery.getQuery(Background.class)
                .whereEqualTo("project", ParseObject.createWithoutData("MappingProject", projectId))
                .whereEqualTo("deviceId", deviceId)
                .orderByAscending("enterAt")
                .setSkip(locations.size())
                .findInBackground(new ParseCallbackDispatcher(this, locations, 0));
    }

    public static void onLocationsFound(UserDataUploader uploader, ArrayList locations, List backgrounds, ParseException e) {
        uploader.deliver(locations, backgrounds, e);
    }

    private void deliver(ArrayList<BackgroundData> locations, List<Background> backgrounds, ParseException e) {
        // On a query error, or when no listener is registered, the chain stops and the listener is
        // never called, so a failed load gives no reply at all.
        if (e != null || XJClient.userAllBackgroundDataListener == null) {
            return;
        }
        // Only region, floor name, enter and leave times and position are copied. The other
        // BackgroundData fields stay at their defaults.
        for (Background background : backgrounds) {
            BackgroundData data = new BackgroundData();
            data.setLocationRegion(background.getLocationRegion());
            data.setFloorName(background.getFloorName());
            data.setEnterAt(background.getEnterAt());
            data.setLeaveAt(background.getLeaveAt());
            data.setLonLat(background.getLonLat());
            locations.add(data);
        }
        if (!backgrounds.isEmpty()) {
            loadPage(locations);
            return;
        }
        XJClient.userAllBackgroundDataListener.onUserAllBackgroundData(locations);
    }
}
