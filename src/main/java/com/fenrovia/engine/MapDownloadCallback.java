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
    final BuildingInfoLookupCallback outer;

    public MapDownloadCallback(final BuildingInfoLookupCallback parent) {
        super();
        this.outer = parent;
    }

    @Override
    public void onCacheLoaded() {
        SAILS.setCloudLoading(this.outer.outer.owner, false);
    }

    @Override
    public void onNetworkLoadingFailed(final String s) {
        // If a cached map is already shown, a failed download is not reported to the caller.
        if (!this.outer.cached) {
            this.outer.outer.callback.onNetworkLoadingFailed(s);
        }
        SAILS.setCloudLoading(this.outer.outer.owner, false);
    }

    @Override
    public void onNetworkLoadingProgress(final boolean b, final int n) {
        if (b) {
            if (!this.outer.cached) {
                // With no cached map, the new zip is unpacked and loaded at once. The version file
                // and install flag are written only after reloadMapFiles succeeds.
                SAILS.loadZipToFile(SAILS.getMapInfo(this.outer.outer.owner).zipFile, this.outer.outer.buildingName);
                try {
                    this.outer.outer.owner.reloadMapFiles(new File(SAILS.getContext().getFilesDir(), "SAILSMap/" + this.outer.outer.buildingName + "/"));
                }
                catch (IOException | XmlPullParserException ex) {
                    ex.printStackTrace();
                    this.outer.outer.callback.onNetworkLoadingFailed(ex.toString());
                    SAILS.setCloudLoading(this.outer.outer.owner, false);
                    return;
                }
                SAILS.writeVersionFile(SAILS.getMapInfo(this.outer.outer.owner).config.version, new File(SAILS.getContext().getFilesDir(), "SAILSMap/" + this.outer.outer.buildingName + ".ver"));
                // Once this key is set, later loads of this building get setTimeouts(5000, 5000).
                this.outer.prefs.edit().putBoolean(this.outer.outer.buildingName, true).apply();
            }
            else {
                // a cached map is in use; defer unpacking the new one to the next load
                this.outer.prefs.edit().putBoolean(this.outer.outer.buildingName + " downloaded", true).apply();
                // The zip path and version are kept so the next CloudMapLoader.run can unpack the zip and
                // write the .ver file.
                this.outer.prefs.edit().putString(this.outer.outer.buildingName + " mapzipfile", SAILS.getMapInfo(this.outer.outer.owner).zipFile.getPath()).apply();
                this.outer.prefs.edit().putString(this.outer.outer.buildingName + " mapTimestamp", SAILS.getMapInfo(this.outer.outer.owner).config.version).apply();
            }
            this.outer.outer.callback.onNetworkLoadingProgress(true, 100);
        }
        else {
            this.outer.outer.callback.onNetworkLoadingProgress(false, n);
            return;
        }
        SAILS.setCloudLoading(this.outer.outer.owner, false);
    }
}
