/*
 * Shows one photo in a dialog sized to 90% by 85% of the display, taking the photo URL from a map
 * given at construction or restored from the arguments. onCreateView inflates the layout and calls
 * initView, which finds the views, wires the close button and calls initData. initData refreshes
 * objectMap from the arguments and posts message 0 to handler. Message 0 reads the "photoUrl"
 * entry on a worker thread and posts message 1, which runs loadPageView on the handler's looper.
 * loadPageView starts a Picasso download into photoTarget when there is a URL, and otherwise only
 * switches the two views.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.Map;

public class DoctorImageDialogFragment extends CustomBaseDialogFragment {

    /**
     * Looked up in initView; loadPageView and the Picasso success callback both pass it, with
     * loading_progressBar, to isViewShow.
     */
    private PhotoView photoView;
    private ProgressBar loading_progressBar;

    /**
     * Only the "photoUrl" entry is read, through toString, so any non-null value type yields a URL
     * string.
     */
    private Map objectMap = null;
    /**
     * Written on the worker thread for message 0 before message 1 is posted, and read by
     * loadPageView only after that; null or empty means nothing is downloaded.
     */
    private String photoUrl = null;
    // Strongly held so the pending Picasso download keeps its callback target.
    private Target photoTarget = null;
    /**
     * Bound to the looper of the thread that constructs the fragment, so loadPageView runs there,
     * while message 0 only starts the thread that reads the map.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what)
            {
                case 0:
                    // If the map read throws, the exception is printed and message 1 is never
                    // sent, so loadPageView does not run.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(objectMap != null)
                                {
                                    if (objectMap.get("photoUrl") != null) {
                                        photoUrl = objectMap.get("photoUrl").toString();
                                    }

                                }

                                handler.sendEmptyMessage(1);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    })
                            .start();
                    break;
                case 1:
                    loadPageView();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Leaves objectMap null, so the dialog opens with no photo URL, unless initData takes a map back
     * from the arguments of a dialog the system rebuilt.
     */
    public DoctorImageDialogFragment()
    {
    }

    @SuppressLint("ValidFragment")
    public DoctorImageDialogFragment(Object obj)
    {
        // A non-HashMap argument throws ClassCastException here, which newInstance catches; a null
        // argument passes the cast and leaves the dialog without a URL.
        objectMap = (HashMap)obj;
        Bundle arguments = new Bundle();
        arguments.putSerializable("objectMap", (HashMap)obj);
        setArguments(arguments);
    }
    public static DoctorImageDialogFragment newInstance(Object obj)
    {
        DoctorImageDialogFragment fragment = null;
        try
        {
            fragment = new DoctorImageDialogFragment(obj);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Null when the constructor threw, so callers must check the result before showing it.
        return fragment;
    }
    /**
     * 若顯示中則關閉本對話框 - 客製化
     **/
    @Override
    public void dismissSelf(GeneralEvent event)
    {
        try
        {
            // Dismisses only while the dialog is shown, so a failure callback that arrives after
            // the dialog is gone does nothing.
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
            // Both views are found before initData, because its message chain ends in
            // loadPageView, which uses them.
            loading_progressBar=(ProgressBar)getRootView().findViewById(R.id.loading_progressBar);
            photoView=(PhotoView)getRootView().findViewById(R.id.photoView);

            // 關閉本頁面
            getRootView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dismissSelf(null);
                }
            });

            initData();
        }
        catch (Exception e)
        {
            e.printStackTrace();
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
            if (getArguments() != null)
            {
                objectMap = (Map)getArguments().getSerializable("objectMap");
            }
            handler.sendEmptyMessage(0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        try
        {
            setRootView(inflater.inflate(R.layout.dialogfragment_doctorimage, container, false));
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
    public void onStart()
    {
        super.onStart();
        try
        {
            // Takes the size from the display: a 1080 by 1920 screen gives 972 by 1632 pixels, and
            // the int casts drop any fraction.
            getDialog().getWindow().setLayout((int)(getDisplayMetrics().widthPixels * 0.9), (int)(getDisplayMetrics().heightPixels * 0.85));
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
            if(photoUrl!=null && photoUrl.length()>0)
            {
                // into() returns at once and the Target callbacks fire later, so the finally block
                // below runs before the image arrives.
                Picasso.with(getContext()).load(photoUrl).into(photoTarget = new Target() {
                    @Override
                    public void onBitmapFailed(Drawable errorDraw) {
                        // 圖片載入失敗, 直接關閉本畫面
                        dismissSelf(null);
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        try {
                            // Runs only on success; a failure inside is printed and the dialog
                            // stays open without the bitmap.
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(photoView, loading_progressBar);
                            photoView.setImageBitmap(bitmap);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onPrepareLoad(Drawable arg0) { }
                });
            }
            else
            {
                // With no URL the two views go to isViewShow in the reverse order from the success
                // callback, and no download starts.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(loading_progressBar, photoView);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // Runs on every path, including when the download is still pending or an exception was
            // caught above.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }
}
