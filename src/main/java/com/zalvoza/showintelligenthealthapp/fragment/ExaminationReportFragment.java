/*
 * Shows the examination-report portal in a WebView. initView attaches a chrome client that can
 * show video full screen and the app's web view client, opens the progress dialog and loads the
 * portal URL. onDestroyView releases the chrome client and destroys the WebView. Back navigation
 * goes to the medical function menu through the event bus, and login changes are received but do
 * nothing, so the loaded page is not reloaded.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.VideoEnabledWebChromeClient;
import com.zalvoza.baseKit.widget.VideoEnabledWebView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHyperLinkItem;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.widget.MyVideoEnabledWebViewClient;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Examination reports (cloud data): the hospital's examination-report portal
 * (EQuickLinkItem.EvipShowExam) in a WebView, set up as the other web pages of the medical menu.
 */
public class ExaminationReportFragment extends CustomBaseFragment {
    private VideoEnabledWebView videoEnabledWebView;
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_examination_report, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.getLocalizedMessage();
            return null;
        }
    }

    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            RelativeLayout layout_webView = getRootView().findViewById(R.id.layout_webView);
            videoEnabledWebView = getRootView().findViewById(R.id.webView);
            // The chrome client gets the normal layout that holds the WebView and the shared
            // full-screen layout, so video can move between them. The two util calls after it
            // attach the full-screen toggle and key handling.
            videoEnabledWebChromeClient = new VideoEnabledWebChromeClient(layout_webView, IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWEBVIEWFULLSCREENLAYOUT(), null, videoEnabledWebView);
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebChromeClientsetOnToggledFullscreen(videoEnabledWebChromeClient, getContext());
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebViewsetOnKeyListener(videoEnabledWebView);
            // The web view client receives the same progress dialog that is shown just before
            // loadUrl.
            videoEnabledWebView.setWebViewClient(new MyVideoEnabledWebViewClient(getContext(), this, getCustomProgressDiaLog()));
            videoEnabledWebView.setWebChromeClient(videoEnabledWebChromeClient);

            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            videoEnabledWebView.loadUrl(EHyperLinkItem.EQuickLinkItem.EvipShowExam.getUrl());
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Subscribed but empty: a sign-in or sign-out leaves the page as it is.
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
        EventBus.getDefault().post(new GeneralEvent(new MedicalFunctionFragment()), "goToMainMenuFragment");
    }

    @Override
    public void onDestroyView() {
        try {
            // Releases the chrome client first, then destroys the WebView, and only then calls
            // super. The null check covers an initView that threw before the WebView was found.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseWebChromeClient(videoEnabledWebChromeClient);
            if (videoEnabledWebView != null)
                videoEnabledWebView.destroy();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        super.onDestroyView();
    }
}
