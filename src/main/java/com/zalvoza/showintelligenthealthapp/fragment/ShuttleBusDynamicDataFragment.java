/*
 * Shows shuttle bus routes, with a spinner listing them and a WebView rendering the HTML content
 * of the selected one. initView binds the adapter to busDataList, sets up the WebView and calls
 * initData, which shows a progress dialog and runs GetTraDataAsyncTask when online. The task's
 * completion callback stores the fetched items and sends message 0. A worker thread then sorts
 * them, drops entries that don't match the current hospital code and returns the result as message
 * 1, which replaces busDataList, refreshes the spinner, loads the first entry and dismisses the
 * dialog. An "afterGetHospDataListener" event empties the list and either fetches again or, for
 * KS, shows a dialog instead.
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

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.VideoEnabledWebChromeClient;
import com.zalvoza.baseKit.widget.VideoEnabledWebView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.BusScheduleSpinnerItemAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetTraDataAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetTraffic_TraItem_Element;
import com.zalvoza.showintelligenthealthapp.dao.pojo.BusData;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.MyVideoEnabledWebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * A simple {@link Fragment} subclass.
 */
public class ShuttleBusDynamicDataFragment extends CustomBaseFragment
{
    /**
     * Kept so onDestroyView can pass the running task to checkAsyncTask.
     */
    private GetTraDataAsyncTask getTraDataAsyncTask;

    /**
     * Raw items from the last fetch that returned a list. The worker thread sorts this list in
     * place, and a fetch that returns null leaves it unchanged, so message 0 reprocesses the
     * previous items.
     */
    private List<API_GetTraffic_TraItem_Element> api_getTraffic_traItem_elements;

    /**
     * Passed to the spinner adapter at creation. The code only clears and refills it, never
     * reassigns it, and calls notifyDataSetChanged after filling it.
     */
    private List<BusData> busDataList = new ArrayList<>();

    private Spinner busScheduleSpinner;

    private BusScheduleSpinnerItemAdapter busScheduleSpinnerItemAdapter;

    private RelativeLayout layout_webView;
    private VideoEnabledWebView videoEnabledWebView;
    /**
     * Created in initVideoEnabledWebView and handed to releaseWebChromeClient in onDestroyView.
     */
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    /**
     * Message 0 sorts and filters the fetched items on a worker thread. Message 1 copies them into
     * busDataList and refreshes the spinner and WebView on the handler's thread.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(final Message msg)
        {
            switch (msg.what)
            {
                case 0:
                {
                    // Sorting and filtering run on a new thread. The result returns to the
                    // handler's thread through message 1, which is the only place busDataList is
                    // refilled.
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // A fresh list, so busDataList is not modified from the worker
                                // thread. It stays empty when there are no fetched items, and
                                // message 1 then empties busDataList.
                                final List<BusData> newBusDataList = new ArrayList<>();

                                if (api_getTraffic_traItem_elements != null && api_getTraffic_traItem_elements.size() > 0)
                                {
                                    // Sorts the fetched list in place by the natural order of
                                    // getVALUE, and the spinner follows that order.
                                    Collections.sort(api_getTraffic_traItem_elements, new Comparator<API_GetTraffic_TraItem_Element>()
                                    {
                                        @Override
                                        public int compare(API_GetTraffic_TraItem_Element o1, API_GetTraffic_TraItem_Element o2)
                                        {
                                            return o1.getVALUE().compareTo(o2.getVALUE());
                                        }
                                    });

                                    // Every item is kept when the hospital code is not TMH, JH or
                                    // CS. For those three codes, an item is skipped unless its
                                    // TITLE contains the text tested for that code.
                                    for (API_GetTraffic_TraItem_Element api_getTraffic_traItem_element : api_getTraffic_traItem_elements)
                                    {
                                        // For these hospitals only keep the buses whose title names the hospital's stop
                                        if ((GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") && !api_getTraffic_traItem_element.getTITLE().contains("\u5357\u5e02\u91ab"))
                                                || (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("JH") && !api_getTraffic_traItem_element.getTITLE().contains("\u7530\u4e2d"))
                                                || (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("CS") && !api_getTraffic_traItem_element.getTITLE().contains("\u7af9\u5c71")))
                                        {
                                            continue;
                                        }

                                        BusData busData = new BusData(api_getTraffic_traItem_element.getTITLE(), api_getTraffic_traItem_element.getMAIN());
                                        newBusDataList.add(busData);
                                    }
                                }

                                // The filtered list travels in msg.obj.
                                handler.obtainMessage(1, newBusDataList).sendToTarget();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                // On failure, message 1 carries no list, so busDataList keeps its
                                // old contents but the progress dialog is still dismissed.
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }).start();

                    break;
                }
                case 1:
                {
                    // A null obj comes only from the failure path in the worker above.
                    if (msg.obj != null)
                    {
                        busDataList.clear();
                        busDataList.addAll((List<BusData>) msg.obj);
                    }
                    loadPageView();
                    break;
                }
            }

            return false;
        }
    });

    /**
     * Completion callback of GetTraDataAsyncTask. param1 is cast to a boolean success flag, and
     * param2 holds the item list on success or text to show as a toast otherwise.
     */
    private ITaskCompleted ITaskCompleted = new ITaskCompleted()
    {
        @Override
        public void onTaskCompleted(Object param1, Object param2)
        {
            try
            {
                if ((boolean) param1)
                {
                    if (param2 != null)
                    {
                        api_getTraffic_traItem_elements = (List) param2;
                    }
                    else
                    {
                        IBaseUtilManager.TOAST_UTIL.initToast(param2 != null ? param2.toString() : getString(R.string.msg_net_faild));
                    }
                }
                else
                {
                    IBaseUtilManager.TOAST_UTIL.initToast(param2 != null ? param2.toString() : getString(R.string.msg_net_faild));
                }

                // Sent after both success and failure, so the progress dialog is closed through
                // message 1 either way.
                handler.sendEmptyMessage(0);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            try
            {
                // Uses the spinner position as an index into busDataList. An out-of-range index is
                // caught and logged.
                videoEnabledWebView.loadData(busDataList.get(position).getContent(), "text/html", "utf-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    };

    public ShuttleBusDynamicDataFragment()
    {
        // Required empty public constructor
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(final LoginEvent loginEvent)
    {
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(final GeneralEvent generalEvent)
    {
        // Runs when hospital data changes. The list is emptied and the adapter notified first, so
        // the previous hospital's routes disappear even for KS, which fetches nothing.
        try
        {
            busDataList.clear();
            busScheduleSpinnerItemAdapter.notifyDataSetChanged();

            switch (EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()))
            {
                case KS:
                {
                    // For KS no fetch is started. When the dialog's callback reports true, a
                    // "backPressedFragment" event is posted, which is the same tag handled by
                    // backPressedFragment below.
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(this.getContext(), null, this.getString(R.string.dialog_shuttle_bus_content), this.getString(R.string.msg_confirm_2), 0, null, new IDialogCallback()
                    {
                        @Override
                        public void onCallback(Object param1, Object param2)
                        {
                            if ((boolean) param2)
                            {
                                EventBus.getDefault().post(new GeneralEvent(), "backPressedFragment");
                            }
                        }
                    });

                    break;
                }
                default:
                {
                    initData();
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(final GeneralEvent generalEvent)
    {
        // Back navigation from this page asks for a new HospitalInfoFunctionFragment through the
        // "goToMainMenuFragment" tag.
        EventBus.getDefault().post(new GeneralEvent(new HospitalInfoFunctionFragment()), "goToMainMenuFragment");
    }

    private void initData()
    {
        try
        {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(this.getCustomProgressDiaLog());

            if (busDataList != null && busDataList.size() > 0)
            {
                busDataList.clear();
            }

            // The progress dialog shown above is dismissed by loadPageView after message 1, or
            // inside getTraDataAsyncTask when offline.
            getTraDataAsyncTask();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initView()
    {
        try
        {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            busScheduleSpinner = getRootView().findViewById(R.id.spinnerBusSchedule);
            // The adapter is bound to the still-empty list here; message 1 fills it later.
            initBusScheduleSpinnerItemAdapter();

            // Both views must be found before initVideoEnabledWebView, which hands them to the
            // chrome client.
            layout_webView = getRootView().findViewById(R.id.layout_webView);
            videoEnabledWebView = getRootView().findViewById(R.id.webView);
            initVideoEnabledWebView();

            // Called last, because the fetch result ends in loadPageView, which uses the adapter
            // and WebView set up above.
            initData();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void loadPageView()
    {
        try
        {
            // With an empty list neither the spinner nor the WebView is updated, but the dialog is
            // still closed in finally.
            if (busDataList != null && busDataList.size() > 0)
            {
                busScheduleSpinnerItemAdapter.notifyDataSetChanged();
                // Loads the first entry's content so the WebView matches the spinner's first
                // position.
                videoEnabledWebView.loadData(busDataList.get(0).getContent(), "text/html", "utf-8");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(this.getCustomProgressDiaLog());
        }
    }

    private void initVideoEnabledWebView()
    {
        try
        {
            // The chrome client receives the container layout, the shared fullscreen layout and
            // the WebView, and the helper on the next line wires its fullscreen toggling.
            videoEnabledWebChromeClient = new VideoEnabledWebChromeClient(layout_webView, IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWEBVIEWFULLSCREENLAYOUT(), null, videoEnabledWebView);
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebChromeClientsetOnToggledFullscreen(videoEnabledWebChromeClient, getContext());

            videoEnabledWebView.setWebViewClient(new MyVideoEnabledWebViewClient(getContext(), this, getCustomProgressDiaLog()));
            videoEnabledWebView.setWebChromeClient(videoEnabledWebChromeClient);
            // Lays the page out at the WebView's own width instead of a wide viewport.
            videoEnabledWebView.getSettings().setUseWideViewPort(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initBusScheduleSpinnerItemAdapter()
    {
        try
        {
            busScheduleSpinnerItemAdapter = new BusScheduleSpinnerItemAdapter(getContext(), busDataList);
            busScheduleSpinner.setAdapter(busScheduleSpinnerItemAdapter);
            busScheduleSpinner.setOnItemSelectedListener(onItemSelectedListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getTraDataAsyncTask()
    {
        try
        {
            // When offline no task runs, so the progress dialog opened by initData is closed here
            // instead of in loadPageView.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext()))
            {
                getTraDataAsyncTask = new GetTraDataAsyncTask(this.getContext(), null);
                getTraDataAsyncTask.setITaskCompleted(ITaskCompleted);
                getTraDataAsyncTask.execute();
            }
            else
            {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(this.getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(this.getString(R.string.msg_no_connection_operation));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        final VideoEnabledWebView videoEnabledWebView = this.videoEnabledWebView;
        if (videoEnabledWebView != null)
        {
            // Destroyed before the superclass teardown runs.
            videoEnabledWebView.destroy();
        }

        super.onDestroy();
    }

    /**
     * WebView lifecycle: pauses the WebView together with the fragment.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        videoEnabledWebView.onPause();
    }

    /**
     * WebView lifecycle: resumes the WebView together with the fragment.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        videoEnabledWebView.onResume();
    }

    @Override
    public void onDestroyView()
    {
        try
        {
            // Hands the fetch task to checkAsyncTask and releases the chrome client before the
            // view is torn down.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(getTraDataAsyncTask);

            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseWebChromeClient(videoEnabledWebChromeClient);

            super.onDestroyView();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        try
        {
            // The root view is set first because initView looks up the spinner and WebView in it.
            setRootView(inflater.inflate(R.layout.fragment_shuttle_bus_dynamic_data, container, false));

            initView();

            return getRootView();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
