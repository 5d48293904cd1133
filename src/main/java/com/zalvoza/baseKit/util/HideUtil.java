/*
 * Closes the soft keyboard: hideSoftInput asks the input method service to hide the keyboard for a
 * view's window, and setOnTouchListener walks a view tree and attaches touch listeners that call
 * hideSoftInput on each press. The walk skips EditText children so that touching a text field
 * still opens the keyboard. One shared instance is built lazily through getInstance.
 */
package com.zalvoza.baseKit.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 隱藏軟鍵盤之工具
 */
public class HideUtil {
    /**
     * Volatile so that the unlocked read in getInstance never sees a half-built object.
     */
    private volatile static HideUtil instance;
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    public static HideUtil getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // keeps two threads from both building one.
        if (instance == null) {
            synchronized (HideUtil.class) {
                if (instance == null) {
                    instance = new HideUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the soft keyboard opened for the window that holds view.
     */
    public void hideSoftInput(Context context, View view) {
        try {
            // Null input returns quietly, and any exception from the service call is printed
            // rather than thrown.
            if (context == null || view == null) return;
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A touch on anything in viewGroup that is not a text field closes the keyboard.
     */
    public void setOnTouchListener(final Activity activity, ViewGroup viewGroup) {
        if (viewGroup == null) return;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof EditText) continue;
            // Nested groups are walked recursively, so every non-text leaf at any depth gets a
            // listener, and each nested group gets its own at the end of that call.
            if (child instanceof ViewGroup) setOnTouchListener(activity, (ViewGroup) child);
            else child.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) hideSoftInput(activity, v);
                    // Returning false leaves the event unconsumed, so the view's own click and
                    // scroll handling still run.
                    return false;
                }
            });
        }
        // The group listens too, which covers touches on its empty area; this replaces any touch
        // listener set on it before.
        viewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) hideSoftInput(activity, v);
                return false;
            }
        });
    }
}
