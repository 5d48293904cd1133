/*
 * Base for dialogs without a title bar. onCreate sets the no-title style, builds a progress dialog
 * and registers with the default event bus; onDestroy dismisses the progress dialog and
 * unregisters, so subscriptions last only between those two callbacks. Subclasses keep their root
 * view here and can read the screen size through the hosting activity.
 */
package com.zalvoza.baseKit.dialogFragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.CustomProgressDiaLog;

import org.simple.eventbus.EventBus;

/**
 * 支持 1.EventBus 訂閱 (from onCreate to onDestroy)
 * 支持 2.進度視窗
 * 支持 3.根視圖與螢幕尺寸
 * 支持 4.無標題列的對話框
 */
public class CustomBaseDialogFragment extends DialogFragment implements IBaseUtilManager {

    protected String TAG = this.getClass().getSimpleName();
    /**
     * For a class MyDialog in package a.b this gives "a.b.MyDialog".
     */
    protected String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    private View rootView;
    private CustomProgressDiaLog customProgressDiaLog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, which comes before the dialog is built, so the no-title style takes
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        try {
            // The field is still null on first creation, so the helper builds the progress dialog
            // and its return value is kept. If the helper throws, the catch also skips the event
            // bus registration below.
            customProgressDiaLog = BASE_GLOBAL_FUNCTION_UTIL.initPbView(getActivity(), customProgressDiaLog); // 加上 pb 遮罩
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(customProgressDiaLog);
            // Pairs with the registration in onCreate so the bus stops delivering events to a
            // destroyed fragment.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog while it is shown; the event may be null.
     */
    public void dismissSelf(GeneralEvent generalEvent) {
        if (isVisible()) dismiss();
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public CustomProgressDiaLog getCustomProgressDiaLog() {
        return customProgressDiaLog;
    }

    /**
     * The screen's size, as the hosting activity reports it.
     */
    public DisplayMetrics getDisplayMetrics() {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return BASE_GLOBAL_FUNCTION_UTIL.displayMetrics(requireActivity());
    }
}
