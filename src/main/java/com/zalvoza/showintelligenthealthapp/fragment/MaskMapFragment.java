/*
 * Shows a fixed map web page in a video-capable WebView that has geolocation and DOM storage
 * turned on. onCreateView inflates the layout and calls initView, which finds the views, sets up
 * the WebView clients and then calls initData. initData shows a progress dialog and sends message
 * 0 to the handler; a worker thread sets the URL and sends message 1, and loadPageView then loads
 * the page on the handler's thread. The "afterGetHospDataListener" event starts the same chain
 * again. Location requests are granted only to the page's own origin, and the lifecycle overrides
 * pass pause, resume and teardown on to the WebView.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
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

public class MaskMapFragment extends CustomBaseFragment {
    private VideoEnabledWebView videoEnabledWebView;
    /**
     * Kept as a field so that onDestroyView can pass the same instance to releaseWebChromeClient.
     */
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    private RelativeLayout layout_webView;

    //接收WebUrl的參數
    private String url_webView=null;

    /**
     * Created without a Looper argument, so messages run on the thread that built the fragment.
     * Message 0 fetches the URL off that thread, and message 1 touches the WebView back on it.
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
                                setMapUrl();
                                // The worker cannot load the page itself, so it sends message 1 to
                                // return to the handler's thread.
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

    /**
     * The value written here is also read by isMapOrigin, so no origin gets location access until
     * this has run.
     */
    private void setMapUrl(){
        url_webView="https://dev.portal.example/agis/maskmap.html";
    }


    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event){
        // Runs the full initData chain again each time the event arrives, so the progress dialog
        // shows and the page reloads.
        initData();
    }

    //返回鍵功能
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
        // Leaving this screen means asking the menu host to show a new HealthCareFunctionFragment.
        EventBus.getDefault().post(new GeneralEvent(new HealthCareFunctionFragment()),"goToMainMenuFragment");
    }

    //接收登入事件
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {
    }


    /**
     * Called once from initView and again on each "afterGetHospDataListener" event; the dialog is
     * shown before the asynchronous chain starts.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            this.handler.sendEmptyMessage(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initVideoEnabledWebView(){
        try {
            videoEnabledWebView.getSettings().setGeolocationEnabled(true);
            videoEnabledWebView.getSettings().setDomStorageEnabled(true);

            // Builds the client with this fragment and the same progress dialog that initData
            // shows.
            MyVideoEnabledWebViewClient myVideoEnabledWebViewClient=new MyVideoEnabledWebViewClient(getContext(),this,getCustomProgressDiaLog());
            // Passes layout_webView and the WebView, so both must already be found by initView
            // before this runs.
            this.videoEnabledWebChromeClient=new VideoEnabledWebChromeClient(layout_webView, IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWEBVIEWFULLSCREENLAYOUT(),null,videoEnabledWebView){
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    // Only the map page's own origin is granted, for this request only. Because nothing is
                    // retained, this handler runs again on the next request.
                    callback.invoke(origin,isMapOrigin(origin),false);//注意個函數，第二個參數就是是否同意定位權限，第三個是是否希望內核記住
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            };

            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebChromeClientsetOnToggledFullscreen(videoEnabledWebChromeClient, getContext());
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebViewsetOnKeyListener(videoEnabledWebView);

            this.videoEnabledWebView.setWebViewClient(myVideoEnabledWebViewClient);
            this.videoEnabledWebView.setWebChromeClient(videoEnabledWebChromeClient);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean isMapOrigin(String origin){
        if(origin==null||url_webView==null){
            return false;
        }
        Uri o=Uri.parse(origin);
        Uri m=Uri.parse(url_webView);
        return o.getScheme()!=null && o.getScheme().equalsIgnoreCase(m.getScheme())
                && o.getHost()!=null && o.getHost().equalsIgnoreCase(m.getHost())
                && o.getPort()==m.getPort();
    }

    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(),"showToolBar");
            EventBus.getDefault().post(new GeneralEvent(),"showLoginBar");

            // Both views come from the root view, so setRootView must already have run in
            // onCreateView.
            layout_webView=(RelativeLayout)getRootView().findViewById(R.id.layout_webView);
            videoEnabledWebView = (VideoEnabledWebView) getRootView().findViewById(R.id.webView);


            // The clients are set before initData, so the later loadUrl already goes through them.
            initVideoEnabledWebView();
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadPageView(){
        try {
            // Stays null only if setMapUrl threw, and in that case nothing is loaded.
            if(url_webView!=null){
                this.videoEnabledWebView.loadUrl(url_webView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        try{
            setRootView(inflater.inflate(R.layout.fragment_mask_map, container,false));
            initView();
            return getRootView();
        }catch (Exception e){
            e.printStackTrace();
            // On any failure during inflation or setup, the fragment supplies no view.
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
            // Releases the chrome client when the view is torn down; the WebView itself is
            // destroyed later, in onDestroy.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseWebChromeClient(videoEnabledWebChromeClient);
            super.onDestroyView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's own work along with the fragment, and onResume restarts it.
        this.videoEnabledWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.videoEnabledWebView.onResume();
    }

}
