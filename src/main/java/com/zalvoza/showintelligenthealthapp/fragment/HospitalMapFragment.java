/*
 * Shows the current hospital's map page inside a WebView that can play video. Creating the view
 * inflates the layout and asks the host to show its toolbar and login bar. It then wires the page
 * and chrome clients, shows a progress dialog and starts loading. Loading takes two handler steps:
 * message 0 builds the page address on a worker thread from the stored hospital data code, and
 * message 1 loads that address on the handler's thread. When new hospital data is announced, the
 * CS code sends the user back to the hospital function menu, and any other code reloads the map.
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
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.MyVideoEnabledWebViewClient;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HospitalMapFragment extends CustomBaseFragment {
    private RelativeLayout layout_webView;
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;
    private VideoEnabledWebView videoEnabledWebView;
    private String url_webView = null;
    /**
     * Bound to the looper of the thread that constructs the fragment. Returning false lets the
     * Handler's own handleMessage run as well, which does nothing for a plain Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // The Area query value is the code from the latest hospital data
                                // result. If getting that result throws, the trace is printed and
                                // message 1 is never sent, so no page loads.
                                url_webView = "https://www.hospital.example/APP/Map.aspx?Area=" + GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode();
                                // Passes control back to the handler thread, where loadPageView
                                // calls loadUrl on the WebView.
                                handler.sendEmptyMessage(1);
                            }catch (Exception e){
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

    public HospitalMapFragment(){
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // If inflating or view setup throws, the trace is printed and null is returned, so the
        // fragment has no view.
        try{
            setRootView(inflater.inflate(R.layout.fragment_hospital_map, container,false));
            initView();
            return getRootView();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        if (videoEnabledWebView != null) {
            videoEnabledWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try{
            // Releases the chrome client through the base kit before the base class tears the view
            // down.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseWebChromeClient(videoEnabledWebChromeClient);//來自baseKit
            super.onDestroyView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must run after initView has found both views, because the chrome client and both listeners
     * are built from those fields.
     */
    private void initVideoEnabledWebView(){
        try{
            MyVideoEnabledWebViewClient webViewClient = new MyVideoEnabledWebViewClient(getContext(),this,getCustomProgressDiaLog());//自定義的WebViewClient
            videoEnabledWebChromeClient = new VideoEnabledWebChromeClient(//baseKit裡面自定義的一個WebChromeClient
                    layout_webView,
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWEBVIEWFULLSCREENLAYOUT(),//全螢幕用的layout
                    null,
                    videoEnabledWebView
            );
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebChromeClientsetOnToggledFullscreen(videoEnabledWebChromeClient,getContext());
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebViewsetOnKeyListener(videoEnabledWebView);
            videoEnabledWebView.setWebViewClient(webViewClient);
            videoEnabledWebView.setWebChromeClient(videoEnabledWebChromeClient);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs for events tagged sentLoginEvent and takes no action.
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent){

    }

    /**
     * Runs when hospital data is announced. The code is mapped to an EHospitalInfo value; a null
     * mapping makes the switch throw, and that exception is only printed.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent){
        try{
            EHospitalInfo eHospitalInfo = EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
            switch (eHospitalInfo){
                case CS:
                    // This post reaches this fragment's own backPressedFragment subscriber, which
                    // returns to the function menu.
                    EventBus.getDefault().post(new GeneralEvent(), "backPressedFragment");
                    break;
                default:
                    initData();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call shows the progress dialog and restarts the two-message load, so a repeated call
     * rebuilds the address and reloads the page.
     */
    private void initData(){
        try{
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            handler.sendEmptyMessage(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView(){
        try{
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");
            layout_webView = getRootView().findViewById(R.id.layout_webView);
            videoEnabledWebView = getRootView().findViewById(R.id.webView);
            initVideoEnabledWebView();
            // Starts the first load once the WebView is fully wired.
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadPageView(){
        try{
            // The address stays null until the worker thread has built it, so nothing loads before
            // then.
            if(url_webView != null){
                videoEnabledWebView.loadUrl(url_webView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent){
        // Replaces this screen with a new HospitalInfoFunctionFragment by posting the main-menu
        // event with it attached.
        EventBus.getDefault().post(new GeneralEvent(new HospitalInfoFunctionFragment()), "goToMainMenuFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView together with the fragment; onResume below resumes it.
        videoEnabledWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoEnabledWebView.onResume();
    }
}
