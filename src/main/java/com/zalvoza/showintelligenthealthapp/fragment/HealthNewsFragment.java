/*
 * Shows a health news web page in a WebView that can play video. Creating the view posts toolbar
 * and login-bar events and attaches the WebView and Chrome clients. It then runs a two-step
 * handler chain: a worker thread sets url_webView, and message 1 loads it on the handler's thread.
 * The WebView is paused and resumed with the fragment, its Chrome client is released in
 * onDestroyView, and the WebView is destroyed in onDestroy.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.widget.MyVideoEnabledWebViewClient;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HealthNewsFragment extends CustomBaseFragment {
    private RelativeLayout layout_webView;
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;
    private VideoEnabledWebView videoEnabledWebView;
    /**
     * Null until the message-0 worker sets it, and loadPageView skips loading while it is null.
     */
    private String url_webView = null;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 設置網頁的URL
                                setHealthyListUrl();

                                // Sent only after the URL is set. Loading runs on the handler's
                                // thread rather than on this worker, because WebView methods must
                                // be called on the thread that created the view.
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                   break;
                case 1:
                    loadPageView();
                    break;
            }
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        try {
            //設置rootView
            setRootView(inflater.inflate(R.layout.fragment_health_news, container, false));
            //初始化rootView底下的VIEW
            initView();

            return getRootView();
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    private void initView() {
        try {
            //設置顯示ToolBar
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");

            //發送顯示Login欄位
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            layout_webView = (RelativeLayout) getRootView().findViewById(R.id.layout_webView);
            videoEnabledWebView = (VideoEnabledWebView) getRootView().findViewById(R.id.webView);

            initVideoEnabledWebView();

            initData();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The custom WebView client gets this fragment and the progress dialog. The Chrome client gets
     * the page layout, the full-screen layout from the base utility and the WebView. Both clients
     * are attached before initData starts the load.
     */
    private void initVideoEnabledWebView() {
        try {
                MyVideoEnabledWebViewClient webViewClient;
                webViewClient = new MyVideoEnabledWebViewClient(getContext(), this, getCustomProgressDiaLog());

                android.webkit.WebChromeClient webChromeClient;
                videoEnabledWebChromeClient = new VideoEnabledWebChromeClient(layout_webView, IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWEBVIEWFULLSCREENLAYOUT(), null, videoEnabledWebView);
                // Handles switching the video in and out of fullscreen.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebChromeClientsetOnToggledFullscreen(videoEnabledWebChromeClient, getContext());
                webChromeClient = videoEnabledWebChromeClient;

                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebViewsetOnKeyListener(videoEnabledWebView);

                videoEnabledWebView.setWebViewClient(webViewClient);
                videoEnabledWebView.setWebChromeClient(webChromeClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            // Starts the chain at message 0 after showing the progress dialog. It runs at view
            // creation and again on afterGetHospDataListener.
            handler.sendEmptyMessage(0);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setHealthyListUrl() {
        url_webView = "https://www.hospital-news.example/APP/HealthyList.aspx";
    }

    private void loadPageView() {
        try {
            if (url_webView != null) {
                videoEnabledWebView.loadUrl(url_webView);

            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment's pause and resume to the WebView so that its page activity
        // follows the fragment lifecycle.
        videoEnabledWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoEnabledWebView.onResume();
    }

    @Override
    public void onDestroy() {
        // The WebView may still be null if the view was never created, so destroy is only called
        // when it exists.
        if (videoEnabledWebView != null) {
            videoEnabledWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            // The Chrome client is released before super.onDestroyView runs, and an exception from
            // either call is caught.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseWebChromeClient(videoEnabledWebChromeClient);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        // Back returns to a new function grid through the goToMainMenuFragment event.
        HealthCareFunctionFragment healthCareFunctionFragment = new HealthCareFunctionFragment();
        //goToMainMenuFragment(destination Fragment)
        EventBus.getDefault().post(new GeneralEvent(healthCareFunctionFragment), "goToMainMenuFragment");
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        initData();
    }
}
