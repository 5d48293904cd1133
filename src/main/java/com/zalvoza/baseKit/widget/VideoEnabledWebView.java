/*
 * Keeps a typed reference to its chrome client when that client is a VideoEnabledWebChromeClient,
 * so callers can ask the view itself whether a video is playing full screen, for example before
 * handling back.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView that knows its VideoEnabledWebChromeClient, so back can first leave full screen video.
 */
public class VideoEnabledWebView extends WebView {
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Any other client, or null, clears the reference, so the view never answers from a client
        // it no longer uses.
        videoEnabledWebChromeClient = client instanceof VideoEnabledWebChromeClient ? (VideoEnabledWebChromeClient) client : null;
        super.setWebChromeClient(client);
    }

    public VideoEnabledWebChromeClient getVideoEnabledWebChromeClient() {
        return videoEnabledWebChromeClient;
    }

    public boolean isVideoFullscreen() {
        // False when no video-aware client is set.
        return videoEnabledWebChromeClient != null && videoEnabledWebChromeClient.isVideoFullscreen();
    }
}
