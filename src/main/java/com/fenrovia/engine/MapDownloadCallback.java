package com.fenrovia.engine;

import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Handles the map download that follows a successful building-info lookup. Every path ends by
 * clearing the cloud-loading flag, so a load waiting in CloudMapLoader.run can go ahead.
 */
class MapDownloadCallback implements SAILS.OnLoadStatusCallback
{
    final BuildingInfoLookupCallback lookup;

    public MapDownloadCallback(final BuildingInfoLookupCallback lookup) {
        super();
        this.lookup = lookup;
    }

    @Override
    public void onCacheLoaded() {
        SAILS.setCloudLoading(this.lookup.loader.owner, false);
    }

    @Override
    public void onNetworkLoadingFailed(final String message) {
        // If a cached map is already shown, a failed download is not reported to the caller.
        if (!this.lookup.cached) {
            this.lookup.loader.callback.onNetworkLoadingFailed(message);
        }
        SAILS.setCloudLoading(this.lookup.loader.owner, false);
    }

    @Override
    public void onNetworkLoadingProgress(final boolean done, final int percent) {
        if (done) {
            if (!this.lookup.cached) {
                // With no cached map, the new zip is unpacked and loaded at once. The version file
                // and install flag are written only after reloadMapFiles succeeds.
                SAILS.loadZipToFile(SAILS.getMapInfo(this.lookup.loader.owner).zipFile, this.lookup.loader.buildingName);
                try {
                    this.lookup.loader.owner.reloadMapFiles(new File(SAILS.getContext().getFilesDir(), "SAILSMap/" + this.lookup.loader.buildingName + "/"));
                }
                catch (IOException | XmlPullParserException ex) {
                    ex.printStackTrace();
                    this.lookup.loader.callback.onNetworkLoadingFailed(ex.toString());
                    SAILS.setCloudLoading(this.lookup.loader.owner, false);
                    return;
                }
                SAILS.writeVersionFile(SAILS.getMapInfo(this.lookup.loader.owner).config.version, new File(SAILS.getContext().getFilesDir(), "SAILSMap/" + this.lookup.loader.buildingName + ".ver"));
                // Once this key is set, later loads of this building get setTimeouts(5000, 5000).
                this.lookup.prefs.edit().putBoolean(this.lookup.loader.buildingName, true).apply();
            }
            else {
                // a cached map is in use; defer unpacking the new one to the next load
                this.lookup.prefs.edit().putBoolean(this.lookup.loader.buildingName + " downloaded", true).apply();
                // The zip path and version are kept so the next CloudMapLoader.run can unpack the zip and
                // write the .ver file.
                this.lookup.prefs.edit().putString(this.lookup.loader.buildingName + " mapzipfile", SAILS.getMapInfo(this.lookup.loader.owner).zipFile.getPath()).apply();
                this.lookup.prefs.edit().putString(this.lookup.loader.buildingName + " mapTimestamp", SAILS.getMapInfo(this.lookup.loader.owner).config.version).apply();
            }
            this.lookup.loader.callback.onNetworkLoadingProgress(true, 100);
        }
        else {
            this.lookup.loader.callback.onNetworkLoadingProgress(false, percent);
            return;
        }
        SAILS.setCloudLoading(this.lookup.loader.owner, false);
    }
}
