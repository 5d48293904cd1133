/*
 * Shows one notice in a dialog: a title plus HTML content in a web view that can play video
 * fullscreen, with the notice taken from a map given at construction or restored from the
 * arguments. onCreateView inflates the layout and calls initView, which finds the views, sets up
 * the web view's chrome and web clients, wires the close button and calls initData. initData
 * refreshes objectMap from the arguments and posts message 0. A worker thread then takes the
 * notice out of the map and posts message 1, which runs loadPageView on the handler's looper to
 * fill the title and load the HTML. The lifecycle overrides pass pause and resume on to the web
 * view, release the chrome client when the view goes away, and destroy the web view last.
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
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_NoticeGet_List_Notice;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.Map;

public class EbabyNoticeDialogFragment extends CustomBaseDialogFragment
{

    /**
     * The notice sits under the key "api_notice_get_list_notice" and is cast on the worker thread,
     * so a value of another type throws there and message 1 is never sent.
     */
    private Map objectMap = null;
    /**
     * Written on the worker thread before message 1 is posted, and read by loadPageView only after
     * that; it stays null when the map or the entry is missing, which leaves the page empty.
     */
    private API_NoticeGet_List_Notice api_noticeGetListNotice;

    private VideoEnabledWebView videoEnabledWebView;
    private TextView title;

    /**
     * Kept in a field so that onDestroyView releases the same instance that was attached to the
     * web view.
     */
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;


    private ProgressBar loadingProgressBar;

    /**
     * Bound to the looper of the thread that constructs the fragment: message 0 starts the map
     * read on a new thread, and message 1 fills the views back on this looper.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                if(objectMap != null && objectMap.get("api_notice_get_list_notice") != null)
                                {
                                    api_noticeGetListNotice = (API_NoticeGet_List_Notice) objectMap.get("api_notice_get_list_notice");
                                }
                                handler.sendEmptyMessage(1);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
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

    public EbabyNoticeDialogFragment()
    {
    }

    @SuppressLint("ValidFragment")
    public EbabyNoticeDialogFragment(Object obj)
    {
        // A non-HashMap argument throws ClassCastException, which newInstance catches.
        objectMap = (HashMap) obj;
        // Also kept in the arguments, which the system hands back to the dialog it rebuilds.
        Bundle arguments = new Bundle();
        arguments.putSerializable("objectMap", (HashMap) obj);
        setArguments(arguments);
    }

    public static EbabyNoticeDialogFragment newInstance(Object obj)
    {
        EbabyNoticeDialogFragment ebabyNoticeDialogFragment = null;
        try
        {
            ebabyNoticeDialogFragment = new EbabyNoticeDialogFragment(obj);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Null when the constructor threw, so callers must check the result before showing it.
        return ebabyNoticeDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        try
        {
            setRootView(inflater.inflate(R.layout.dialogfragment_ebabynotice, container, false));
            initView();
            return getRootView();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // Null when inflation or the view lookup failed in onCreateView, in which case there
            // is nothing to destroy.
            if(videoEnabledWebView != null)
            {
                // Destroyed here, after onDestroyView has already released the chrome client,
                // because onDestroyView comes before onDestroy.
                videoEnabledWebView.destroy();
            }
            super.onDestroy();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView()
    {
        try
        {
            // Releases the chrome client before the parent tears down the view hierarchy.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseWebChromeClient(videoEnabledWebChromeClient);
            super.onDestroyView();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        try
        {
            // A 1080 by 1920 screen gives 972 by 1632 pixels, and the int casts drop any fraction.
            getDialog().getWindow().setLayout((int)(getDisplayMetrics().widthPixels * 0.9), (int)(getDisplayMetrics().heightPixels * 0.85));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pauses web view processing together with the dialog; this relies on initView having
        // assigned videoEnabledWebView.
        videoEnabledWebView.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resumes the web view processing that onPause paused.
        videoEnabledWebView.onResume();
    }

    /**
     * 若顯示中則關閉本對話框 - 客製化
     **/
    @Override
    public void dismissSelf(GeneralEvent event)
    {
        try
        {
            // Dismisses only while the dialog is shown, so a close tap during teardown does
            // nothing.
            if(isVisible())
            {
                dismiss();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化
     **/
    private void initView()
    {
        try
        {
            // All views are found before initVideoEnabledWebView, which needs the progress bar and
            // web view, and before initData, whose message chain ends in loadPageView using the
            // title and web view.
            title = (TextView) getRootView().findViewById(R.id.title);

            loadingProgressBar = (ProgressBar) getRootView().findViewById(R.id.loadingProgressBar);

            videoEnabledWebView = (VideoEnabledWebView) getRootView().findViewById(R.id.webView);


            initVideoEnabledWebView();

            // 關閉本頁面
            getRootView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismissSelf(null);
                }
            });

            initData();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void initVideoEnabledWebView()
    {
        try
        {
            videoEnabledWebChromeClient =
                    new VideoEnabledWebChromeClient();
            // Sets up the fullscreen toggle with the fragment's context before the client is
            // attached to the web view.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebChromeClientsetOnToggledFullscreen(videoEnabledWebChromeClient, getContext());

            videoEnabledWebView.setWebChromeClient(videoEnabledWebChromeClient);

            // The web view client is built from the progress bar and web view found in initView,
            // so this must run after those lookups.
            videoEnabledWebView.setWebViewClient(GlobalFunctionUtil.getInstance().setMyWebViewClient(loadingProgressBar, videoEnabledWebView));

            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebViewsetOnKeyListener(videoEnabledWebView);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化
     **/
    private void initData()
    {
        try
        {
            // A dialog rebuilt through the empty constructor (rotation, process restore) takes the map
            // from its arguments.
            if(getArguments() != null)
            {
                objectMap = (Map) getArguments().getSerializable("objectMap");
            }
            handler.sendEmptyMessage(0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 載入頁面View
     **/
    private void loadPageView()
    {
        try
        {
            // Needs a notice with non-empty content; a null notice leaves the title and web view
            // untouched, and null content throws, which is printed.
            if(api_noticeGetListNotice != null && api_noticeGetListNotice.getContent().length() > 0)
            {
                // Joins day and kind with a newline and turns null parts into empty text, so a
                // null day with kind "A" gives "\nA".
                title.setText(String.format("%s%s%s", api_noticeGetListNotice.getDay() != null ? api_noticeGetListNotice.getDay() : "", "\n", api_noticeGetListNotice.getKind() != null ? api_noticeGetListNotice.getKind() : ""));

                // A transparent background lets the dialog background show through; the
                // zoom of 250 that follows is 2.5 times the default 100.
                videoEnabledWebView.setBackgroundColor(Color.TRANSPARENT);
                // html 內容字體放大
                videoEnabledWebView.getSettings().setTextZoom(250);
                // The HTML string is loaded directly as UTF-8 text/html, with empty base and
                // history URLs.
                videoEnabledWebView.loadDataWithBaseURL("", api_noticeGetListNotice.getContent(), "text/html", "utf-8", "");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // Dismisses the progress dialog whether the content loaded, was skipped or threw.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }
}
