/*
 * Lists the current hospital's shuttle bus schedules in a spinner and shows the chosen entry's
 * content URL in a video-capable WebView. onCreateView inflates the layout, and initView binds the
 * adapter to busDataList, sets up the web clients and calls initData, which shows a progress
 * dialog and sends message 0 to handler. Message 0 starts a worker thread that reads the constants
 * of a nested EBusData enum by reflection and sends the finished list back as message 1. Message 1
 * replaces the list contents on the handler's thread and loads the first URL. The
 * "afterGetHospDataListener" event clears the list and either reloads it or, for KS, shows an
 * alert.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.widget.VideoEnabledWebChromeClient;
import com.zalvoza.baseKit.widget.VideoEnabledWebView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.BusScheduleSpinnerItemAdapter;
import com.zalvoza.showintelligenthealthapp.dao.pojo.BusData;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.MyVideoEnabledWebViewClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ShuttleBusFragment extends CustomBaseFragment {
    private Spinner busScheduleSpinner;
    private BusScheduleSpinnerItemAdapter busScheduleSpinnerItemAdapter;
    private RelativeLayout layout_webView;
    private VideoEnabledWebView videoEnabledWebView;
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;
    /**
     * Only ever changed in place with clear and addAll, never reassigned, so the instance given to
     * the adapter in initBusScheduleSpinnerItemAdapter stays the one that gets refilled.
     */
    private List<BusData> busDataList = new ArrayList<>();
    /**
     * Set on the worker thread at the start of each load, from the hospital code current at that
     * moment.
     */
    private Class busEnumClass;


    //region @Subscriber
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {

    }

    /**
     * Runs when hospital data arrives, so the schedule list follows the newly selected hospital.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        try {
            doAfterGetHospDataListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region Override Function
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If inflating or initView throws, the trace is printed and null is returned as the view.
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            //XML綁定物件
            setRootView(inflater.inflate(R.layout.fragment_shuttle_bus, container, false));
            //初始化所有物件
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the WebView's page activity in step with the fragment's visibility.
        videoEnabledWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoEnabledWebView.onPause();
    }

    @Override
    public void onDestroyView() {
        try{
            // The chrome client is released before the superclass tears the view down.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseWebChromeClient(videoEnabledWebChromeClient);
            super.onDestroyView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is null if initView failed before looking it up, so it is destroyed only
        // when present.
        if (videoEnabledWebView != null) {
            videoEnabledWebView.destroy();
        }
        super.onDestroy();
    }
    //endregion

    //region init
    private void initView() {
        try {
            //Show ToolBar & LoginBar
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");
            //BusScheduleSpinner
            busScheduleSpinner = getRootView().findViewById(R.id.spinnerBusSchedule);
            // The adapter is bound while the list is still empty, and message 1 fills that same
            // list later.
            initBusScheduleSpinnerItemAdapter();
            //webView
            layout_webView = getRootView().findViewById(R.id.layout_webView);
            videoEnabledWebView = getRootView().findViewById(R.id.webView);
            // Must follow both lookups, because the chrome client is built from layout_webView and
            // videoEnabledWebView.
            initVideoEnabledWebView();
            //渲染內容
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            //加载进度对话框
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            // Starts the load. The real work happens when handler processes message 0.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler with no Looper argument, so it runs on the thread that constructed the fragment.
     * Message 0 starts a load and message 1 publishes the result, so the list is only changed on
     * that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case 0:
                    try {
                        //直接開起執行緒取得資料
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The bus enum is a nested class of EBusData named after the hospital code
                                    busEnumClass = Class.forName("com.zalvoza.showintelligenthealthapp.enumPackage.EBusData$"
                                            + GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());

                                    // For example, an enum with three constants gives three
                                    // BusData entries in declaration order.
                                    List<BusData> loadedList = new ArrayList<>();
                                    for (Object busConstant : busEnumClass.getEnumConstants()) {
                                        Method getTitleMethod = busEnumClass.getMethod("getTitle");
                                        Method getContentMethod = busEnumClass.getMethod("getContent");
                                        // getTitle must return an Integer and getContent a String,
                                        // or the cast throws and this load is dropped.
                                        BusData busData = new BusData(getString((Integer) getTitleMethod.invoke(busConstant)), (String) getContentMethod.invoke(busConstant));
                                        // Collected locally; busDataList, which the spinner
                                        // adapter holds, is updated only when message 1 is
                                        // handled.
                                        loadedList.add(busData);
                                    }

                                    // The list travels as the message object. If anything above
                                    // throws, nothing is sent and busDataList keeps its previous
                                    // contents.
                                    handler.sendMessage(handler.obtainMessage(1, loadedList));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        // Clearing first means each load replaces the entries rather than adding
                        // to them.
                        busDataList.clear();
                        busDataList.addAll((List<BusData>) message.obj);
                        // The adapter is notified and the first entry's URL is loaded.
                        loadPageView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing
            // here since it is not overridden.
            return false;
        }
    });


    private void initBusScheduleSpinnerItemAdapter() {
        try {
            busScheduleSpinnerItemAdapter = new BusScheduleSpinnerItemAdapter(getContext(), busDataList);
            busScheduleSpinner.setAdapter(busScheduleSpinnerItemAdapter);
            // Picking an item loads its content URL in the WebView.
            busScheduleSpinner.setOnItemSelectedListener(onItemSelectedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVideoEnabledWebView() {
        try {
            //設定WebChromeClient 和 WebViewClient 相關設定
            MyVideoEnabledWebViewClient myVideoEnabledWebViewClient = new MyVideoEnabledWebViewClient(getContext(), this, getCustomProgressDiaLog());
            // layout_webView is the view shown outside fullscreen, and the fullscreen container
            // comes from the shared util. Null is passed in place of a loading view.
            videoEnabledWebChromeClient = new VideoEnabledWebChromeClient(layout_webView, IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWEBVIEWFULLSCREENLAYOUT(), null, videoEnabledWebView);
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebChromeClientsetOnToggledFullscreen(videoEnabledWebChromeClient, getContext());
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebViewsetOnKeyListener(videoEnabledWebView);
            // The WebViewClient gets the same progress dialog that initData shows.
            videoEnabledWebView.setWebViewClient(myVideoEnabledWebViewClient);
            videoEnabledWebView.setWebChromeClient(videoEnabledWebChromeClient);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion init

    //region Other
    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            try {
                // position indexes busDataList directly, so the adapter's item order must match
                // the list's order.
                videoEnabledWebView.loadUrl(busDataList.get(position).getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Leaves the current page as it is.
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        // Back navigation swaps in HospitalInfoFunctionFragment through the "goToMainMenuFragment"
        // tag.
        EventBus.getDefault().post(new GeneralEvent(new HospitalInfoFunctionFragment()), "goToMainMenuFragment");
    }

    private void loadPageView() {
        try {
            // Notified first so the spinner shows the new items before the page changes.
            busScheduleSpinnerItemAdapter.notifyDataSetChanged();
            // An empty list leaves the WebView on whatever page it last had.
            if (busDataList.size() > 0) {
                videoEnabledWebView.loadUrl(busDataList.get(0).getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doAfterGetHospDataListener() {
        try {
            // Emptied and notified right away, so the previous hospital's schedules never show for
            // the new one.
            busDataList.clear();
            busScheduleSpinnerItemAdapter.notifyDataSetChanged();
            switch (EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode())) {
                case KS:
                    //此醫院無班車資訊
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(getContext(), null, getString(R.string.dialog_shuttle_bus_content), null, 0, null, new IDialogCallback() {
                        @Override
                        public void onCallback(Object o1, Object o2) {
                            if ((boolean) o2)
                                EventBus.getDefault().post(new GeneralEvent(), "backPressedFragment");
                        }
                    });
                    break;
                default:
                    // Any other hospital code runs the full load again, progress dialog included.
                    initData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

}
