/*
 * Shows one shared, non-cancelable loading overlay as a frameless dialog with a transparent
 * window, and the loading view inside it animates while the dialog's view exists. show() removes
 * any earlier transaction for the same fragment, arms a 60-second timer and then displays the
 * dialog. When the timer finishes it calls releaseInstance(), which clears the shared reference
 * and dismisses the dialog. onCreateView inflates the layout into rootView before initView() reads
 * it, and onDestroyView() cancels the timer and stops the animation.
 */
package com.zalvoza.baseKit.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.basekit.R;

/**
 * @desc   載入畫面
 */
public class CustomLoadingViewDialogFragment extends DialogFragment implements IBaseUtilManager {

    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName()+ "." + TAG;

    /**
     * Shared fragment returned by getInstance(); releaseInstance() clears it, so the next call
     * builds a fresh fragment.
     */
    private static volatile CustomLoadingViewDialogFragment instance;                 // 單例模式
    private CustomLoadingView                               customLoadingView;          // 載入畫面
    private CountDownTimer                                  countDownTimer = null;      // 逾時自動關閉計時器

    public static CustomLoadingViewDialogFragment getInstance() {
        if (instance == null) {
            synchronized (CustomLoadingViewDialogFragment.class) {
                if (instance == null) {
                    // Double-checked creation: the volatile field and the second null check inside
                    // the lock keep two threads from each creating a fragment.
                    instance = new CustomLoadingViewDialogFragment();
                }
            }
        }
        return instance;
    }

    /**
     * @desc   倒數計時器
     */
    private void initTimer() {
        try {
            // Cancels any timer left from an earlier show(), so only one timeout runs at a time.
            BASE_GLOBAL_FUNCTION_UTIL.cancelCountDownTimer(countDownTimer);
            // 60000 ms total with 1000 ms ticks: the dialog is released 60 seconds after show()
            // unless its view is destroyed first; the ticks do nothing.
            countDownTimer = new CountDownTimer(60000L, 1000L) {
                @Override public void onTick(long l) { }

                @Override public void onFinish() { try { releaseInstance(); } catch (Exception e) { e.printStackTrace(); } }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc   初始化元件
     */
    private void initView() {
        try {

            // Reads rootView, so this must run after the layout is inflated in onCreateView;
            // otherwise the exception is caught and the animation never starts.
            customLoadingView   = rootView.findViewById(R.id.loadingView);

            customLoadingView.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Back presses and outside touches cannot dismiss the overlay; it closes only through
            // dismiss() in code.
            setCancelable(false);
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeDialogFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View rootView = null;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        try {

            // Stored in the field before initView() runs, so the lookup there finds the loading
            // view.
            rootView = inflater.inflate(R.layout.widget_customcoadingview, container, false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));        // 背景透明

            initView();

            return rootView;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroyView() {

        try {

            // Stops the timeout and the animation when the view goes away, so the timer cannot
            // call releaseInstance() after teardown; super.onDestroyView() runs after both.
            BASE_GLOBAL_FUNCTION_UTIL.cancelCountDownTimer(countDownTimer);
            customLoadingView.stop();

            super.onDestroyView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseInstance() {
        // The static reference is cleared before dismiss(), so a second call, for example from the
        // timer after a manual release, does nothing.
        if(instance != null) {
            instance =  null;
            dismiss();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {

        try {
            // Removes this fragment from the manager first, so showing the same shared instance
            // again starts from a removed state.
            manager.beginTransaction().remove(this).commit();
            initTimer();

            super.show(manager, tag);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
