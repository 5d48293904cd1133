/*
 * Shows a hospital case-history web page in a video-capable WebView, with the area code taken from
 * the stored hospital-data API result. onCreateView inflates the layout and calls initView, which
 * finds the views, sets up the WebView clients and calls initData. initData shows a progress
 * dialog and sends message 0; a worker thread builds the URL from the code and sends message 1,
 * and loadPageView then loads it. When the "afterGetHospDataListener" event arrives, only codes
 * that map to CA or CB reload the page; any other code is sent back to the medical menu.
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

public class MedicalChartCopyFragment extends CustomBaseFragment {
    private VideoEnabledWebView videoEnabledWebView;
    /**
     * Kept as a field so that onDestroyView can pass the same instance to releaseWebChromeClient.
     */
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    private RelativeLayout layout_webView;

    //接收WebUrl的參數
    private String url_webView=null;

    /**
     * Runs on the thread that created the fragment. Message 0 builds the URL on a worker thread,
     * and message 1 loads it on the handler's thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                //設定url
                                String codeTemp=GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode();
                                // The code is appended unencoded; for example, a code of "X1"
                                // gives "...CaseHistory.aspx?Area=X1".
                                String urlTemp="https://www.hospital.example/APP/CaseHistory.aspx?Area="+codeTemp;

                                setPageUrl(urlTemp);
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
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well after this callback.
            return false;
        }
    });


    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event){
        try{
            // The same code builds the URL, so the check here matches the page that will load.
            String code=GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode();
            EHospitalInfo eHospitalInfo=EHospitalInfo.getEnum(code);
            // If getEnum returns null, switching on it throws NullPointerException, which the
            // catch below absorbs without navigating.
            switch (eHospitalInfo){
                case CA:
                case CB:
                    initData();
                    break;
                default:
                    // Goes through the "backPressedFragment" tag, so this fragment's own
                    // subscriber, if registered, leads back to MedicalFunctionFragment.
                    EventBus.getDefault().post(new GeneralEvent(),"backPressedFragment");
                    break;
            }
        }catch (Exception e){
            e.getLocalizedMessage();
        }
    }


    /**
     * Written only by the worker thread in message 0 and read by loadPageView once message 1
     * arrives.
     */
    private void setPageUrl(String setUrl){
        this.url_webView=setUrl;
    }

    //返回鍵功能
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
        try{
            // Back navigation shows a new MedicalFunctionFragment through the menu host.
            EventBus.getDefault().post(new GeneralEvent(new MedicalFunctionFragment()),"goToMainMenuFragment");
        }catch (Exception e){
            e.getLocalizedMessage();
        }
    }

    //接收登入事件
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {
    }


    /**
     * Called unconditionally from initView, so the first load happens without the CA/CB check;
     * later loads come through afterGetHospDataListener.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            this.handler.sendEmptyMessage(0);
        }catch (Exception e){
            e.getLocalizedMessage();
        }
    }

    private void initVideoEnabledWebView(){
        try {
            MyVideoEnabledWebViewClient myVideoEnabledWebViewClient=new MyVideoEnabledWebViewClient(getContext(),this,getCustomProgressDiaLog());
            // Uses the base chrome client without geolocation handling, and the WebView settings
            // are left unchanged.
            this.videoEnabledWebChromeClient=new VideoEnabledWebChromeClient(layout_webView, IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWEBVIEWFULLSCREENLAYOUT(),null,videoEnabledWebView);

            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebChromeClientsetOnToggledFullscreen(videoEnabledWebChromeClient, getContext());
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebViewsetOnKeyListener(videoEnabledWebView);

            // Set before initData runs, so the first loadUrl already goes through these clients.
            this.videoEnabledWebView.setWebViewClient(myVideoEnabledWebViewClient);
            this.videoEnabledWebView.setWebChromeClient(videoEnabledWebChromeClient);
        }catch (Exception e){
            e.getLocalizedMessage();
        }
    }

    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(),"showToolBar");
            EventBus.getDefault().post(new GeneralEvent(),"showLoginBar");

            // Both lookups depend on setRootView having run in onCreateView.
            layout_webView=(RelativeLayout)getRootView().findViewById(R.id.layout_webView);
            videoEnabledWebView = (VideoEnabledWebView) getRootView().findViewById(R.id.webView);


            initVideoEnabledWebView();
            initData();
        }catch (Exception e){
            e.getLocalizedMessage();
        }
    }

    private void loadPageView(){
        try {
            // Null only when the URL building in message 0 failed.
            if(url_webView!=null){
                this.videoEnabledWebView.loadUrl(url_webView);
            }
        }catch (Exception e){
            e.getLocalizedMessage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        try{
            setRootView(inflater.inflate(R.layout.fragment_medical_chart_copy, container,false));
            initView();
            return getRootView();
        }catch (Exception e){
            e.getLocalizedMessage();
            // On failure during inflation or setup, the fragment supplies no view.
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreateView failed before the view was found.
        if (this.videoEnabledWebView != null) {
            this.videoEnabledWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            // Releases the chrome client when the view goes away; the WebView is destroyed later,
            // in onDestroy.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseWebChromeClient(videoEnabledWebChromeClient);
            super.onDestroyView();
        }catch (Exception e){
            e.getLocalizedMessage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's own work with the fragment, and onResume restarts it.
        this.videoEnabledWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.videoEnabledWebView.onResume();
    }

}
