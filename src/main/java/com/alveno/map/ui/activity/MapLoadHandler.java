/*
 * Follows the engine's map loading. Before the cached map is ready, progress goes to the loading
 * dialog, and a network load that finishes first sets the GPS floor layer, dismisses the dialog
 * and queues a UI task. Once the cache has loaded, progress goes to a loading bar. Work that
 * touches views is passed to the UI thread as runnables, which reach the private steps through the
 * static entry points.
 */
package com.alveno.map.ui.activity;

import static com.alveno.map.ui.activity.XJMapActivity.*;

import android.view.View;

import com.alveno.location.xunjimap.utils.L;
import com.alveno.location.xunjimap.utils.MixpanelEvent;
import com.alveno.location.xunjimap.utils.T;
import com.fenrovia.engine.SAILS;

/**
 * 地图加载监听
 */
class MapLoadHandler implements SAILS.OnLoadStatusCallback {
    private final XJMapActivity activity;
    /**
     * Set to true only by onCacheLoaded; it decides whether progress goes to the dialog or to the
     * bar.
     */
    boolean mapLoaded;

    public MapLoadHandler(XJMapActivity activity) {
        this.activity = activity;
        this.mapLoaded = false;
    }

    // 供回调类调用的入口
    public static void runShowLoadError(MapLoadHandler handler, String message) {
        handler.showLoadError(message);
    }

    public static void runRefreshMapViews(MapLoadHandler handler) {
        handler.refreshMapViews();
    }

    public static void runFinishMapLoading(MapLoadHandler handler) {
        handler.finishMapLoading();
    }

    public static void runHideProgressBar(MapLoadHandler handler) {
        handler.hideProgressBar();
    }

    @Override
    public void onCacheLoaded() {
        mapLoaded = true;
        // The GPS floor layer is passed as the string form of the project's numeric value.
        getSails(activity).setGPSFloorLayer("" + activity.project.getGpsFloorlayer());
        activity.runOnUiThread(new MapCleanupRunnable(this, 2));
    }

    @Override
    public void onNetworkLoadingFailed(String reason) {
        L.e("sails", "load map fail");
        MixpanelEvent.timeLoadMapTrack(false);
        activity.runOnUiThread(new MapPairRunnable(this, reason, 1));
    }

    @Override
    public void onNetworkLoadingProgress(boolean dataDLViaNetwork, int percent) {
        // Before the cache is loaded, progress goes to the dialog. After it, progress goes to the
        // bar only when the intent has no request_target_id.
        if (!mapLoaded) {
            getLoadingDialog(activity).setProgress(percent);
        } else {
            if (mapLoaded) {
                if (activity.getIntent().getStringExtra("request_target_id") == null) {
                    activity.runOnUiThread(() -> showProgress(percent));
                }
            }
        }
        // A network download after the cache load queues task 0 only without a request_target_id.
        // A network download before it records a successful load, applies the floor layer, closes
        // the dialog and queues task 1.
        if (dataDLViaNetwork && mapLoaded && activity.getIntent().getStringExtra("request_target_id") == null) {
            activity.runOnUiThread(new MapCleanupRunnable(this, 0));
        } else if (dataDLViaNetwork && !mapLoaded) {
            MixpanelEvent.timeLoadMapTrack(true);
            getSails(activity).setGPSFloorLayer("" + activity.project.getGpsFloorlayer());
            getLoadingDialog(activity).dismissDialog();
            activity.runOnUiThread(new MapCleanupRunnable(this, 1));
        }
    }

    /**
     * Same as refreshMapViews, but it also dismisses the loading dialog first.
     */
    private void finishMapLoading() {
        getLoadingDialog(activity).dismissDialog();
        onMapLoaded(activity);
        toggleLocating(activity);
    }

    private void hideProgressBar() {
        getLoadingBar(activity).setVisibility(View.GONE);
        // The progress is reset to 0 so the next showing starts empty.
        getLoadingBar(activity).setProgress(0);
    }

    private void refreshMapViews() {
        onMapLoaded(activity);
        toggleLocating(activity);
    }

    private void showProgress(int percent) {
        getLoadingBar(activity).setVisibility(View.VISIBLE);
        getLoadingBar(activity).setProgress(percent);
    }

    /**
     * Shows the failure message and closes the loading dialog; mapLoaded is left unchanged.
     */
    private void showLoadError(String message) {
        T.showShort(message);
        getLoadingDialog(activity).dismissDialog();
    }
}
