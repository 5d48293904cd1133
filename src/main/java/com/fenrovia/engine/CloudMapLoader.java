/*
 * Loads a building's map on a background thread, first from local files and then from the network.
 * run waits for the owner's cloud-loading flag to clear, sets it, resets the current map state,
 * unpacks any zip that a previous run downloaded, and reloads the map folder if one is present. It
 * then asks for building info through BuildingInfoLookupCallback, which together with
 * MapDownloadCallback carries the rest of the load and clears the flag again.
 */
package com.fenrovia.engine;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

class CloudMapLoader implements Runnable
{
    final SAILS owner;
    final String buildingName;
    final SAILS.OnLoadStatusCallback callback;
    final String token;

    public CloudMapLoader(final SAILS owner, final String buildingName, final SAILS.OnLoadStatusCallback callback, final String token) {
        super();
        this.owner = owner;
        this.buildingName = buildingName;
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void run() {
        // wait until a previous load has finished
        while (SAILS.isCloudLoading(this.owner)) {
            // An interrupt is only printed, and polling every 20 ms goes on until the flag clears.
            try {
                Thread.sleep(20L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        SAILS.setCloudLoading(this.owner, true);
        this.owner.clearFloorDetermineData();
        SAILS.clearBaseMap(this.owner);
        SAILS.getMapInfo(this.owner).mapReady = false;
        final SharedPreferences sharedPreferences = SAILS.getContext().getSharedPreferences(SAILS.getCloudPrefsName(this.owner), Context.MODE_PRIVATE);
        boolean downloaded = false;
        // A zip saved while a cached map was in use is unpacked now and its pending mark is reset,
        // so it is unpacked only once.
        if (sharedPreferences.getBoolean(this.buildingName + " downloaded", false)) {
            final String zipPath = sharedPreferences.getString(this.buildingName + " mapzipfile", "");
            SAILS.loadZipToFile(new File(zipPath), this.buildingName);
            sharedPreferences.edit().putBoolean(this.buildingName + " downloaded", false).apply();
            downloaded = true;
        }
        boolean cached;
        try {
            final File mapDir = new File(SAILS.getContext().getFilesDir(), "SAILSMap/" + this.buildingName);
            if (mapDir.exists()) {
                this.owner.reloadMapFiles(mapDir);
                if (downloaded) {
                    // The version recorded with the download is used, falling back to the current
                    // config version when none was stored.
                    SAILS.writeVersionFile(sharedPreferences.getString(this.buildingName + " mapTimestamp", SAILS.getMapInfo(this.owner).config.version), new File(SAILS.getContext().getFilesDir(), "SAILSMap/" + this.buildingName + ".ver"));
                    sharedPreferences.edit().putBoolean(this.buildingName, true).apply();
                }
                cached = true;
            }
            else {
                cached = false;
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            // A failed reload counts as no cache, so the load goes on as a fresh network fetch.
            cached = false;
        }
        if (cached) {
            SAILS.setCloudLoading(this.owner, false);
            this.callback.onCacheLoaded();
        }
        // With a cached map, the building-info request is still sent even when no network is
        // reported.
        if (!SAILS.isNetworkAvailable(this.owner) && !cached) {
            this.callback.onNetworkLoadingFailed("no network!");
            SAILS.setCloudLoading(this.owner, false);
            return;
        }
        SAILS.getMapInfo(this.owner).setSource(this.token);
        if (sharedPreferences.getBoolean(this.buildingName, false)) {
            SAILS.getMapInfo(this.owner).setTimeouts(5000, 5000);
        }
        SAILS.getMapInfo(this.owner).loadBuilding(this.buildingName, new BuildingInfoLookupCallback(this, cached, sharedPreferences));
    }
}
