/*
 * Reacts to the building-info request started by CloudMapLoader.run. On failure it clears the
 * cloud-loading flag and reports an error only when no cached map was loaded. On success it starts
 * the map download unless the cached map's stored version already matches.
 */
package com.fenrovia.engine;

import android.content.SharedPreferences;

import java.io.File;

class BuildingInfoLookupCallback implements SAILS.OnFinishCallback
{
    final CloudMapLoader loader;
    final boolean cached;
    final SharedPreferences prefs;
    
    public BuildingInfoLookupCallback(final CloudMapLoader loader, final boolean cached, final SharedPreferences prefs) {
        super();
        this.loader = loader;
        this.cached = cached;
        this.prefs = prefs;
    }
    
    @Override
    public void onFailed(final String message) {
        SAILS.setCloudLoading(this.loader.owner, false);
        if (this.cached) {
            return;
        }
        this.loader.callback.onNetworkLoadingFailed("failed to get building info on network");
    }
    
    @Override
    public void onSuccess(final String message) {
        // The stored text counts as current only if it equals the config version followed by a
        // newline.
        final String storedVersion = SAILS.readFileAsString(new File(SAILS.getContext().getFilesDir(), "SAILSMap/" + this.loader.buildingName + ".ver"));
        // nothing to fetch when the cached map already has the current version
        if (storedVersion.equals(SAILS.getMapInfo(this.loader.owner).config.version + "\n") && this.cached) {
            return;
        }
        SAILS.getMapInfo(this.loader.owner).loadLatest(new MapDownloadCallback(this));
    }
}
