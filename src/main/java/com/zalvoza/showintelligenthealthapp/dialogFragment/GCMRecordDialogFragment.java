/*
 * Shows one received push message in a dialog sized to most of the screen, with its title, its
 * HTML content in a video-capable WebView and the list of people it was sent to. The message comes
 * in a map, either passed to the constructor or read back from the fragment arguments. After the
 * views are built, a three-stage handler chain runs. Two background threads unpack the map and
 * mark the newest matching stored notification row as read. The final stage, run through the
 * handler, fills the views and dismisses the progress dialog. Closing the dialog posts a refresh
 * event only if a row was marked read.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.baseKit.widget.VideoEnabledWebChromeClient;
import com.zalvoza.baseKit.widget.VideoEnabledWebView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.GCMRecordUserRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.GcmMessageDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetMessage_Result_Message;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetMessage_Result_Message_People;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class GCMRecordDialogFragment extends CustomBaseDialogFragment {

    /**
     * Holds the message under the key "api_memberGetMessage_result_message". It stays null when
     * the fragment is built without arguments, in which case nothing is loaded.
     */
    private Map objectMap = null; //傳進來的物件(HashMap)

    private TextView title, title_user;
    private ProgressBar loadingProgressBar;

    private VideoEnabledWebView videoEnabledWebView;
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    private RecyclerView recyclerView;
    private GCMRecordUserRecyclerViewAdapter gcmRecordUserRecyclerViewAdapter;

    private API_MemberGetMessage_Result_Message api_memberGetMessage_result_message;
    /**
     * Starts as an empty list so the adapter built in initView has a non-null list before data
     * arrives. Stage 0 replaces this reference, so loadPageView must hand the new list to the
     * adapter.
     */
    private List<API_MemberGetMessage_Result_Message_People> api_memberGetMessageResultMessage_peopleList = new LinkedList<API_MemberGetMessage_Result_Message_People>();

    /**
     * Set in stage 1 only when a stored row was actually switched to read. It decides whether
     * closing posts the refresh event.
     */
    private boolean isNeedRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any failure while inflating or binding views is printed and null is returned, so the
        // dialog then has no content view.
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.dialogfragment_gcmrecord, container, Boolean.FALSE));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Sizes the window each time the dialog starts, for example 972 by 1632 pixels on a
            // 1080 by 1920 display. Casting to int truncates the fractions.
            getDialog().getWindow().setLayout((int) (getDisplayMetrics().widthPixels * 0.9), (int) (getDisplayMetrics().heightPixels * 0.85));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stages run in the order 0, 1, 2, and each stage starts the next by sending the following
     * code. An exception in stage 0 or 1 is caught inside its thread, so the chain stops there and
     * stage 2 never runs.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Stage 0 runs off the handler's thread. It pulls the message and its people
                    // list out of the map when the key is present. It then moves on to stage 1
                    // either way.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (objectMap != null && objectMap.get("api_memberGetMessage_result_message") != null) {
                                    api_memberGetMessage_result_message = (API_MemberGetMessage_Result_Message) objectMap.get("api_memberGetMessage_result_message");
                                    api_memberGetMessageResultMessage_peopleList = api_memberGetMessage_result_message.getApi_memberGetMessage_result_message_peopleList();
                                }

                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    // Stage 1 runs the database lookup and update off the handler's thread,
                    // because view work is left to stage 2.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (api_memberGetMessage_result_message != null && api_memberGetMessage_result_message.getId() != null) {
                                    // The arguments bind in order to the two placeholders: the
                                    // message id to key, and "0" to status. Only rows for this
                                    // message whose status is "0" match.
                                    String[] where = new String[]{api_memberGetMessage_result_message.getId(), "0"};
                                    String whereArgs = ETableColumns.GcmMessageDAO.key.toString() + " = ? AND " + ETableColumns.GcmMessageDAO.status.toString() + " = ?";
                                    // The DESC order on crtime puts the newest matching row at
                                    // index 0. Only that one row is switched to status "1".
                                    List<GcmMessageDAO> daoList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GcmMessageDAO.class, whereArgs, where, ETableColumns.GcmMessageDAO.notificationId.toString(), ETableColumns.GcmMessageDAO.crtime.toString() + " DESC");
                                    if (daoList != null && daoList.size() > 0) {
                                        daoList.get(0).setStatus("1");
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(daoList.get(0), daoList.get(0).getId());
                                        isNeedRefresh = Boolean.TRUE;
                                    }
                                }

                                handler.sendEmptyMessage(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                // Stage 2 runs on the handler's thread and touches the views, so the two
                // background stages avoid doing this themselves.
                case 2:
                    loadPageView();
                    break;
            }
            return false;
        }
    });

    // newInstance constructor for creating fragment with arguments
    public static GCMRecordDialogFragment newInstance(Object objectMap) {
        try {
            return new GCMRecordDialogFragment(objectMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //------------------------------------------------------------init--------------------------------------------------------------------------

    // 初始化資料
    private void initData() {
        try {
            // A dialog rebuilt through the empty constructor (rotation, process restore) takes the map
            // from its arguments.
            if (getArguments() != null) {
                // The map is stored as a Serializable, so it must be cast back to a Map here.
                objectMap = (Map) getArguments().getSerializable("objectMap");
            }
            // Runs last in initView, so every view and the adapter exist before stage 2 uses them.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //init api_memberGetMessageResultMessage_peopleList recyclerView
    private void initGCMRecordUserRecyclerViewAdapter() {
        try {
            // Vertical list, not reversed, so people appear in list order.
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, Boolean.FALSE));
            gcmRecordUserRecyclerViewAdapter = new GCMRecordUserRecyclerViewAdapter(getContext(), api_memberGetMessageResultMessage_peopleList);
            recyclerView.setAdapter(gcmRecordUserRecyclerViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化WebView
    private void initVideoEnabledWebView() {
        try {
            videoEnabledWebChromeClient = new VideoEnabledWebChromeClient();
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebChromeClientsetOnToggledFullscreen(videoEnabledWebChromeClient, getContext());
            videoEnabledWebView.setWebChromeClient(videoEnabledWebChromeClient);
            // The WebView client gets the progress bar so it can show page loading progress.
            videoEnabledWebView.setWebViewClient(GlobalFunctionUtil.getInstance().setMyWebViewClient(loadingProgressBar, videoEnabledWebView));

            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebViewsetOnKeyListener(videoEnabledWebView); //Override WebView's back button behaviour
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化View
    private void initView() {
        try {
            title = (TextView) getRootView().findViewById(R.id.title);
            title_user = (TextView) getRootView().findViewById(R.id.title_user);

            loadingProgressBar = (ProgressBar) getRootView().findViewById(R.id.loadingProgressBar);

            videoEnabledWebView = (VideoEnabledWebView) getRootView().findViewById(R.id.webView);
            initVideoEnabledWebView();

            recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
            // The adapter must be created before initData starts the chain, because loadPageView
            // calls setObjectList on it without a null check.
            initGCMRecordUserRecyclerViewAdapter();

            getRootView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is tagged "gcmNotificationEvent", and only subscribers registered
                    // for that tag receive it.
                    if (isNeedRefresh) {
                        EventBus.getDefault().post(new GeneralEvent(), "gcmNotificationEvent");
                    }

                    // A null event is passed because dismissSelf ignores its argument.
                    dismissSelf(null);
                }
            });

            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------------------------------------------------function-----------------------------------------------------------------------

    //設置WebView內容
    private void loadPageView() {
        try {
            // Nothing is filled in unless the message exists and has at least one person. With an
            // empty list the dialog keeps its blank views, though the finally block still
            // dismisses the progress dialog.
            if (api_memberGetMessage_result_message != null && api_memberGetMessageResultMessage_peopleList != null && api_memberGetMessageResultMessage_peopleList.size() > 0) {
                // A null title becomes an empty string, so setText never gets null.
                title.setText(String.format("%s", api_memberGetMessage_result_message.getTitle() != null ? api_memberGetMessage_result_message.getTitle() : ""));
                // The person count is formatted as text into the string resource's placeholder,
                // for example "5" for five people.
                title_user.setText(String.format(getString(R.string.notification_to_custom), String.valueOf(api_memberGetMessageResultMessage_peopleList.size())));

                gcmRecordUserRecyclerViewAdapter.setObjectList(api_memberGetMessageResultMessage_peopleList);
                gcmRecordUserRecyclerViewAdapter.notifyDataSetChanged();

                // With more than three people the people area gets a fixed height of 0.65 × 0.2 =
                // 0.13 of the screen height. On a 1920-pixel display that is 249 pixels after
                // truncation. With three or fewer people the height set in the layout is kept.
                if (api_memberGetMessageResultMessage_peopleList.size() > 3) {
                    getRootView().findViewById(R.id.layout_user).getLayoutParams().height = (int) ((getDisplayMetrics().heightPixels * 0.65) * 0.2);
                }

                videoEnabledWebView.setBackgroundColor(Color.TRANSPARENT);
                // 250 shows text at 250 percent of its normal size.
                videoEnabledWebView.getSettings().setTextZoom(250);
                // Reservation-success messages are shown with the app's own string resource instead of the received content
                videoEnabledWebView.loadDataWithBaseURL("", api_memberGetMessage_result_message.getContent().contains("預約成功。領藥號：") ? GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") ? getString(R.string.message_LongTerm_Reservation_Success_TMH) : getString(R.string.message_LongTerm_Reservation_Success) : api_memberGetMessage_result_message.getContent(), "text/html", "utf-8", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not filling the views succeeded, so the progress dialog is not left
            // on screen by a failure inside this method.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    //------------------------------------------------------override-----------------------------------------------------------------------

    @Override
    public void dismissSelf(GeneralEvent eventBusVal) {
        try {
            // Calls dismiss only when the dialog is currently visible.
            if (isVisible()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle so the WebView resumes its processing along with the dialog.
        videoEnabledWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's processing while the dialog is not in the foreground.
        videoEnabledWebView.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            // The WebView is null if onCreateView failed before finding it. It is destroyed before
            // the superclass finishes destruction.
            if (videoEnabledWebView != null) {
                videoEnabledWebView.destroy();
            }

            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Releases the chrome client before the view hierarchy goes away, and before the
            // WebView is destroyed in onDestroy.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseWebChromeClient(videoEnabledWebChromeClient);

            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //<-------------------------------------------------------------------------------------------------------------------------------------------
    // Constructor

    public GCMRecordDialogFragment() {
    }

    /**
     * The map is kept in the field for immediate use. A value that is not a HashMap throws
     * ClassCastException here, and newInstance turns that into null.
     */
    @SuppressLint("ValidFragment")
    public GCMRecordDialogFragment(Object objectMap) {
        this.objectMap = (HashMap) objectMap;
        // Also kept in the arguments, which the system hands back to the dialog it rebuilds.
        Bundle arguments = new Bundle();
        arguments.putSerializable("objectMap", (HashMap) objectMap);
        // Arguments must be set before the fragment is attached, which holds because this runs
        // during construction.
        setArguments(arguments);
    }
}
