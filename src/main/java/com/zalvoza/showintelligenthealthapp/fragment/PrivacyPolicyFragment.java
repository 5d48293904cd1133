/*
 * Shows the privacy policy page in a video-capable web view and asks, through events, for the tool
 * and login bars to be shown. onCreateView inflates the layout, and initView finds the container
 * and web view, then sets up the web and chrome clients, which in turn starts the page load. The
 * web view follows the fragment's pause, resume and destroy calls, and the chrome client is
 * released when the view is torn down; pressing back posts an event that leads to the personnel
 * function menu.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.VideoEnabledWebChromeClient;
import com.zalvoza.baseKit.widget.VideoEnabledWebView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.widget.MyVideoEnabledWebViewClient;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PrivacyPolicyFragment extends CustomBaseFragment {
    private LinearLayout layout_webView;
    private VideoEnabledWebView privacyWebView;
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        // A new PersonnelFunctionFragment is created on every back press and carried inside the
        // event for the receiver of goToMainMenuFragment.
        EventBus.getDefault().post(new GeneralEvent(new PersonnelFunctionFragment()), "goToMainMenuFragment");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_privacy_policy, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initVideoEnabledWebView() {
        try {
            MyVideoEnabledWebViewClient myVideoEnabledWebViewClient = new MyVideoEnabledWebViewClient(getContext(), this, getCustomProgressDiaLog());
            // The chrome client takes the in-page container, the shared full-screen layout and the
            // web view, so initView must have set both fields first; full-screen toggling is then
            // wired through the base utility.
            videoEnabledWebChromeClient = new VideoEnabledWebChromeClient(layout_webView, IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWEBVIEWFULLSCREENLAYOUT(), null, privacyWebView);
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebChromeClientsetOnToggledFullscreen(videoEnabledWebChromeClient, getContext());
            privacyWebView.setWebViewClient(myVideoEnabledWebViewClient);
            privacyWebView.setWebChromeClient(videoEnabledWebChromeClient);
            // With wide viewport off, the page is laid out at the web view's own width instead of
            // following a viewport meta tag.
            privacyWebView.getSettings().setUseWideViewPort(false);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");
            layout_webView = getRootView().findViewById(R.id.layout_webView);
            privacyWebView = getRootView().findViewById(R.id.webView_privacy);
            initVideoEnabledWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            // loadUrl only starts an asynchronous load, so the finally below closes this dialog
            // right after the request is issued, not when the page finishes.
            privacyWebView.loadUrl("http://www.sample-site.example/privacy.html");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * ------------------------------------------------------------------------------------
     * For Web View
     * ------------------------------------------------------------------------------------
     */
    @Override
    public void onDestroy() {
        // The null check covers an onCreateView that failed before the web view was found.
        if (privacyWebView != null)
            privacyWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause so the web view stops its page processing while the fragment is in
        // the background; onResume below restarts it.
        privacyWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        privacyWebView.onResume();
    }

    @Override
    public void onDestroyView() {
        try {
            // Releases the chrome client set up in initVideoEnabledWebView before the base class
            // tears down the view.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseWebChromeClient(videoEnabledWebChromeClient);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
