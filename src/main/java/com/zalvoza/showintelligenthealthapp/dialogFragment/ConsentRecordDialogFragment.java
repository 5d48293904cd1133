/*
 * Shows a consent document: the dialog receives a HashMap holding an
 * API_MemberConsentRecord_Result and renders the record's HTML in a VideoEnabledWebView under its
 * title. onCreateView inflates the layout and calls initView, which wires up the web view and the
 * close button and then calls initData. initData sends message 0 to the handler; a worker thread
 * reads the record from the map and sends message 1, which runs loadPageView. The web view follows
 * the fragment's pause, resume and teardown callbacks, and onStart sizes the window relative to
 * the screen. The static methods let other classes reach the private handler, map, record and
 * loadPageView.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.VideoEnabledWebChromeClient;
import com.zalvoza.baseKit.widget.VideoEnabledWebView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberConsentRecord_Result;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 同意書
 */
public class ConsentRecordDialogFragment extends CustomBaseDialogFragment {

    /**
     * Holds the caller's parameters; "api_memberConsentRecord_result" is the only key read. The
     * constructor sets it, and initData sets it again from the arguments.
     */
    private Map objectMap = null;

    /**
     * The record to render. It stays null unless the map holds it or
     * setApiMemberConsentRecordResult sets it; when it is null, loadPageView draws nothing but
     * still closes the progress dialog.
     */
    private API_MemberConsentRecord_Result api_memberConsentRecord_result;

    private TextView title;

    private ProgressBar loadingProgressBar;

    private VideoEnabledWebView videoEnabledWebView;
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment. Message 1
     * is sent from the worker thread, but loadPageView runs on that looper thread and can touch
     * views there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 0:
                    // The map is read off the handler's thread. If the map or the entry is
                    // missing, the record keeps its current value and message 1 is still sent.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (objectMap != null) {
                                    if (objectMap.get("api_memberConsentRecord_result") != null) {
                                        api_memberConsentRecord_result = (API_MemberConsentRecord_Result) objectMap.get("api_memberConsentRecord_result");
                                    }
                                }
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
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * 構造函式
     */
    public ConsentRecordDialogFragment() {
    }

    /**
     * 構造函式 - EmlpicitValueIntent
     */
    @SuppressLint("ValidFragment")
    public ConsentRecordDialogFragment(Object objectMap) {
        // A non-HashMap argument throws ClassCastException here, and newInstance then returns
        // null. The map is also kept in the arguments, which the system hands back to the dialog
        // it rebuilds through the no-argument constructor.
        this.objectMap = (HashMap) objectMap;
        Bundle arguments = new Bundle();
        arguments.putSerializable("objectMap", (HashMap) objectMap);
        setArguments(arguments);
    }

    /**
     * 取得 handler
     */
    public static Handler getHandler(ConsentRecordDialogFragment consentRecordDialogFragment) {
        // These static accessors give code outside the class the private handler, map and record.
        // Sending 1 through getHandler redraws from whatever record is set at that moment.
        return consentRecordDialogFragment.handler;
    }

    /**
     * 取得 objectMap
     */
    public static Map getObjectMap(ConsentRecordDialogFragment consentRecordDialogFragment) {
        return consentRecordDialogFragment.objectMap;
    }

    /**
     * 設定 api_memberConsentRecord_result
     */
    public static void setApiMemberConsentRecordResult(ConsentRecordDialogFragment consentRecordDialogFragment ,API_MemberConsentRecord_Result api_memberConsentRecord_result) {
        consentRecordDialogFragment.api_memberConsentRecord_result = api_memberConsentRecord_result;
    }

    /***
     * private void -> loadPageView
     */
    public static void invokeLoadPageView(ConsentRecordDialogFragment consentRecordDialogFragment){
        // Runs loadPageView directly on the caller's thread, so that thread must be able to touch
        // this fragment's views.
        consentRecordDialogFragment.loadPageView();
    }

    /**
     * private void -> initData
     */
    private void initData() {
        try{
            // A dialog rebuilt through the empty constructor (rotation, process restore) takes the map
            // from its arguments.
            if (getArguments() != null) {
                objectMap = (Map) getArguments().getSerializable("objectMap");
            }
            // Starts the chain: message 0, then the worker thread, then message 1, then
            // loadPageView.
            handler.sendEmptyMessage(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * private void -> initVideoEnabledWebView
     */
    private void initVideoEnabledWebView(){
        try{
            // The chrome client gets the base utility's fullscreen-toggle handling before it is
            // attached to the web view.
            videoEnabledWebChromeClient = new VideoEnabledWebChromeClient();
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebChromeClientsetOnToggledFullscreen(videoEnabledWebChromeClient,getContext());
            videoEnabledWebView.setWebChromeClient(videoEnabledWebChromeClient);

            // The web view client is built with the loading bar and the web view, which links the
            // bar to this page.
            videoEnabledWebView.setWebViewClient(GlobalFunctionUtil.getInstance().setMyWebViewClient(loadingProgressBar,videoEnabledWebView));

            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebViewsetOnKeyListener(videoEnabledWebView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * private void -> initView
     */
    private void initView() {
        try{
            title = (TextView) getRootView().findViewById(R.id.title);
            loadingProgressBar = (ProgressBar) getRootView().findViewById(R.id.loadingProgressBar);
            videoEnabledWebView = (VideoEnabledWebView) getRootView().findViewById(R.id.webView);
            // The web view is set up before initData, so its clients are attached before any HTML
            // can load.
            initVideoEnabledWebView();
            getRootView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSelf(null);
                }
            });
            // initData runs last, after every view field is assigned, because message 1 leads to
            // loadPageView writing to title and the web view.
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * private void -> loadPageView
     */
    private void loadPageView(){
        try{
            if(api_memberConsentRecord_result!=null){
                // Requires non-empty HTML; a null or empty body leaves the title and web view
                // untouched. A null title is shown as the empty string.
                if(api_memberConsentRecord_result.getDisplayHtml()!=null&&api_memberConsentRecord_result.getDisplayHtml().length()>0){
                    title.setText(String.format("%s",api_memberConsentRecord_result.getTitle()!=null?api_memberConsentRecord_result.getTitle():""));
                    videoEnabledWebView.setBackgroundColor(Color.TRANSPARENT);//設定背景透明
                    // Text zoom is a percentage, so 250 draws text at two and a half times its
                    // normal size.
                    videoEnabledWebView.getSettings().setTextZoom(250);
                    // The HTML is passed as a string, with an empty base URL and an empty history
                    // URL, rather than fetched.
                    videoEnabledWebView.loadDataWithBaseURL("",api_memberConsentRecord_result.getDisplayHtml(), "text/html", "utf-8", "");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // This is in finally so the progress dialog closes whether the page loaded, was
            // skipped or threw.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog()); //關閉載入畫面
        }
    }

    /**
     * newInstance
     */
    public static ConsentRecordDialogFragment newInstance(Object params) {
        try{
            // For a non-HashMap argument the constructor's cast throws; that exception is printed
            // and null is returned, so callers must check for null.
            return new ConsentRecordDialogFragment(params);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * dismissSelf
     */
    @Override
    public void dismissSelf(GeneralEvent event) {
        try{
            // Only a visible dialog is dismissed. The event argument is not used, and the close
            // button passes null.
            if(this.isVisible()){
                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 實作 - onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try{
            // The inflated root is stored in the base class; initView finds every view through
            // getRootView, so it must follow this call.
            setRootView(inflater.inflate(R.layout.dialogfragment_consentrecord, container, false));

            initView();

            return getRootView();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 實作 - onDestroy
     */
    @Override
    public void onDestroy() {
        try {
            if (videoEnabledWebView != null) {
                // The web view is destroyed here, after onDestroyView has already released the
                // chrome client.
                videoEnabledWebView.destroy();
            }
            super.onDestroy();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 實作 - onDestroyView
     */
    @Override
    public void onDestroyView() {
        try {
            // The chrome client is released before super.onDestroyView runs.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseWebChromeClient(videoEnabledWebChromeClient);
            super.onDestroyView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 實作 - onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        // This is forwarded so the web view pauses and resumes together with the fragment.
        videoEnabledWebView.onPause();
    }

    /**
     * 實作 - onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        videoEnabledWebView.onResume();
    }

    /**
     * 實作 - onStart
     */
    @Override
    public void onStart() {
        super.onStart();
        //設跪Dialogfragment尺寸
        try {
            // The window is 90% of screen width by 85% of screen height, truncated to int; a 1080
            // x 1920 screen gives 972 x 1632. This is done in onStart because the dialog's window
            // exists by then.
            getDialog().getWindow().setLayout((int) (getDisplayMetrics().widthPixels * 0.9),(int) (getDisplayMetrics().heightPixels * 0.85)); //顯示寬度的百分比
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
