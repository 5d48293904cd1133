/*
 * A WebViewClient that shows a loading dialog fragment while pages load. onPageStarted shows
 * CustomLoadingViewDialogFragment for URLs not containing "data:" and then dismisses the progress
 * dialog given to the constructor through the shared util. onPageFinished releases the loading
 * fragment. shouldOverrideUrlLoading loads URLs itself, keeping the last requested URL in
 * urlFilter. The no-argument constructor leaves context, fragment and the progress dialog null.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;

public class VideoEnabledWebViewClient extends WebViewClient {
    protected final String TAG = this.getClass().getSimpleName();
    protected final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    protected Context context;
    protected Fragment fragment;
    protected CustomProgressDiaLog customProgressDiaLog;
    protected CustomLoadingViewDialogFragment customLoadingViewDialogFragment;
    protected String urlFilter = null;

    public VideoEnabledWebViewClient() {
    }

    public VideoEnabledWebViewClient(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public VideoEnabledWebViewClient(Context context, Fragment fragment, CustomProgressDiaLog customProgressDiaLog) {
        this.context = context;
        this.fragment = fragment;
        this.customProgressDiaLog = customProgressDiaLog;
    }

    public void initCustomLoadingViewDialogFragment() {
        try {
            customLoadingViewDialogFragment = CustomLoadingViewDialogFragment.getInstance();
            // This needs a non-null fragment; without one, the exception is printed and no loading
            // dialog is shown.
            customLoadingViewDialogFragment.show(fragment.getFragmentManager(), TAG);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after the superclass handling, once per finished page.
        releaseCustomLoadingViewDialogFragment();
    }

    @Override
    public void onPageStarted(WebView view, String url, @Nullable Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        try {
            if (!url.contains("data:")) {
                initCustomLoadingViewDialogFragment();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Placed in finally, so the progress dialog is dismissed even when showing the loading
            // fragment throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(customProgressDiaLog);
        }
    }

    public void releaseCustomLoadingViewDialogFragment() {
        try {
            // The field stays null until a page start has shown the fragment, so this guard skips
            // finishes with nothing shown.
            if (customLoadingViewDialogFragment != null) {
                customLoadingViewDialogFragment.releaseInstance();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Nullable
    @Override
    @RequiresApi(api = 21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Delegates unchanged; the default WebViewClient returns null, so the WebView fetches the
        // resource itself.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A URL equal to the last stored one clears the filter and is left to the WebView to load.
        // Requesting A, A, A loads it on every call.
        if (urlFilter != null && urlFilter.equals(url)) urlFilter = null;
        else urlFilter = url;

        // An empty URL is stored without being loaded, yet the method still returns true, so
        // neither this code nor the WebView loads it.
        if (urlFilter != null && urlFilter.length() > 0) view.loadUrl(urlFilter);
        // Returns false only when the filter was cleared, so WebView then navigates by itself.
        return urlFilter != null;
    }
}
