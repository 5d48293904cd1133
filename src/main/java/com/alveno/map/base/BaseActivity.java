/*
 * Base screen for the map module: `attachBaseContext` can wrap the context in `XJMapSDK.locale`
 * and publish it to the static `XJMapSDK.context` and `XJLocationSDK.context`. `onCreate` then
 * sets the layout, forces portrait, colours the status bar and calls `initData` before
 * `initListeners`. Subclasses ask for permissions with `requestAppPermissions`.
 * `onRequestPermissionsResult` then either sends the user to this app's system settings and closes
 * the screen, or calls a hook for the request code. `initTts` builds the shared speech manager
 * from the published context.
 */
package com.alveno.map.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alveno.location.xunjimap.XJLocationSDK;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.map.R;
import com.alveno.map.XJMapSDK;
import com.alveno.map.speech.LocaleUtils;
import com.alveno.map.speech.TtsManager;
import com.alveno.map.ui.utils.StatusBarHelper;

import java.util.LinkedHashMap;

/**
 * Subclasses must supply the layout id, `initData` and `initListeners`, and may override the
 * permission hooks and `onSetupViews`/`onLoadData`.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Stays null until `initTts` runs, either from request code 3 being fully granted or from a
     * subclass call.
     */
    public TtsManager ttsManager;

    public BaseActivity() {
        new LinkedHashMap<>();
    }


    /**
     * 获取当前Activity的LayoutResID
     *
     * @return layoutResID
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     *
     * @param savedInstanceState 传递过来的bundle
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化监听器，在onCreate中initData之后调用
     */
    public abstract void initListeners();

    /**
     * Holds the locale-wrapped context after `attachBaseContext` when a locale is set, but
     * `onCreate` replaces it with the activity itself.
     */
    public Context appContext;


    /**
     * Builds an intent for this app's system "application details" screen, found through the
     * package name. `FLAG_ACTIVITY_NEW_TASK` is added to it.
     */
    private Intent createAppSettingsIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        return intent;
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // `attachBaseContext` runs before `onCreate`, so the wrapped context is published to both
        // SDKs before any subclass setup reads them.
        if (XJMapSDK.locale != null) {//多语言

            Context newBaseWrapper = LocaleUtils.wrapContext(newBase, XJMapSDK.locale);

            XJLocationSDK.context = newBaseWrapper;
            XJMapSDK.context = newBaseWrapper;

            appContext = newBaseWrapper;

            super.attachBaseContext(newBaseWrapper);
        } else {
            super.attachBaseContext(newBase);
        }
    }


    /**
     * Uses the static `XJMapSDK.context` rather than this activity. Because `TtsManager` keeps one
     * instance, only the first caller's context is used.
     */
    public void initTts() {
        ttsManager = TtsManager.getInstance(XJMapSDK.context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 获取到地理位置权限
     */
    public void onLocationPermissionGranted() {
    }

    public void onStoragePermissionGranted() {

    }

    // set statusbar color
    public void setStatusBarColor() {
        StatusBarHelper.setColor(
                this,
                getResources().getColor(R.color.ipsmap_colorPrimaryDark));
    }

    public void onSetupViews() {

    }

    public void onLoadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before `initData` so subclasses can look up views there;
        // `initListeners` comes after `initData` so listeners can use the loaded data.
        setContentView(getLayoutId());
        appContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarColor();
        initData(savedInstanceState);
        initListeners();

    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    //权限回调的方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Codes 1, 2 and 3 each treat any denied entry as fatal to the screen; other codes are
        // ignored.
        switch (requestCode) {
            case 1://地理位置

                //该方法是当授予权限的时候判断,用户是否给权限
                for (int i = 0; i < grantResults.length; i++) {

                    // -1 is `PackageManager.PERMISSION_DENIED`. Index 0 gets the location message
                    // and index 1 the write message; a denial at a later index opens settings with
                    // no message. An empty result array skips the loop and goes straight to the
                    // grant hook.
                    if (grantResults[i] == -1) {
                        if (i == 0) {
                            T.showShort(R.string.ipsmap_please_grant_location);
                        } else if (i == 1) {// 写入权限
                            T.showShort(R.string.ipsmap_please_grant_permission_write);
                        }
                        Intent intent = createAppSettingsIntent();
                        startActivity(intent);
                        // The screen is closed and the method returns, so the grant hook below is
                        // not reached after a denial.
                        finish();

                        return;
                    }

                }


                onLocationPermissionGranted();
                break;
            case 2:

                for (int i = 0; i < grantResults.length; i++) {

                    // Every index here shows the same write-permission message before the settings
                    // screen opens.
                    if (grantResults[i] == -1) {//请授予写的权限
                        T.showShort(R.string.ipsmap_please_grant_permission_write);
                        Intent intent = createAppSettingsIntent();
                        startActivity(intent);
                        finish();
                        return;
                    }
                }
                onStoragePermissionGranted();

                break;
            case 3:

                for (int i = 0; i < grantResults.length; i++) {

                    if (grantResults[i] == -1) {
                        T.showShort(R.string.ipsmap_please_grant_permission_write);
                        Intent intent = createAppSettingsIntent();
                        startActivity(intent);
                        finish();
                        return;
                    }
                }

                // Speech is set up only after every result in this request is granted.
                initTts();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Stops at the first permission not granted. An empty argument list returns true.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Forwards to `Activity.requestPermissions`, whose arguments come in the other order. The
     * answer comes back to `onRequestPermissionsResult` with the same code.
     */
    public void requestAppPermissions(int requestCode, String... permission) {
        requestPermissions(permission, requestCode);
    }

}
