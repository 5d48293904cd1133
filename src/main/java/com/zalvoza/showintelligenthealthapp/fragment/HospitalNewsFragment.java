/*
 * Shows the current hospital's news list page in a WebView that can play video and switch to full
 * screen. On view creation it requests the toolbar and login bar, wires the custom page client and
 * the base kit chrome client, and starts a load under a progress dialog. The handler chains the
 * work: message 0 builds the list address on a worker thread from the current hospital data code,
 * and message 1 loads it. A hospital data announcement either reloads the list or, for CS, returns
 * to the hospital function menu.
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

public class HospitalNewsFragment extends CustomBaseFragment {
    private RelativeLayout layout_webView;
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;
    private VideoEnabledWebView videoEnabledWebView;
    private String url_webView = null;
    /**
     * Bound to the looper of the constructing thread. handleMessage returns false, so the
     * Handler's own handleMessage also runs; for a plain Handler it is empty.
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
                                // Reads the code from the stored hospital data result on every
                                // run. Any exception here is printed and skips message 1, leaving
                                // the page unloaded.
                                url_webView = "https://www.hospital.example/APP/NewsList.aspx?Area=" + GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode();
                                // Sends the finished address back so the WebView is driven from
                                // the handler thread.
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

    public HospitalNewsFragment(){
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A failure while inflating or wiring is printed and makes this method return null.
        try{
            setRootView(inflater.inflate(R.layout.fragment_hospital_news, container,false));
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
            //baseKit的
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseWebChromeClient(videoEnabledWebChromeClient);
            super.onDestroyView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Depends on initView having set layout_webView and videoEnabledWebView first, since both are
     * passed to the chrome client.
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
     * Subscribed to sentLoginEvent, with an empty body.
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent){

    }

    /**
     * Handles the hospital data announcement. An unmatched code mapping to null makes the switch
     * throw, and that exception is caught and printed.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent){
        try{
            EHospitalInfo eHospitalInfo = EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
            switch (eHospitalInfo){
                case CS:
                    // Routed to this fragment's own backPressedFragment handler, which leaves for
                    // the menu.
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
     * Can run more than once: from initView and from each data announcement. Each run shows the
     * dialog and restarts the load.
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
            // Begins loading only after both clients are attached to the WebView.
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadPageView(){
        try{
            // Skips loading while no address has been built.
            if(url_webView != null){
                videoEnabledWebView.loadUrl(url_webView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent){
        // Posts a new HospitalInfoFunctionFragment under the main-menu tag so the host swaps to
        // it.
        EventBus.getDefault().post(new GeneralEvent(new HospitalInfoFunctionFragment()), "goToMainMenuFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the WebView's paused state in step with the fragment's lifecycle.
        videoEnabledWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoEnabledWebView.onResume();
    }
}
