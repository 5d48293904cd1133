/*
 * Base activity that subclasses extend for shared setup: it wraps the base context for the chosen
 * language before attachment, forces a default Configuration whenever resources are fetched, and
 * in onCreate reads the display metrics, builds the progress overlay, hides the soft keyboard and
 * registers with EventBus. onDestroy dismisses the overlay, clears static data and unregisters, so
 * registration pairs across the lifecycle. Most steps sit in try blocks that print and swallow
 * exceptions, so one failing step silently skips the ones after it. Back presses are ignored, and
 * reload() restarts the page with its own Intent.
 */
package com.zalvoza.baseKit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;
import com.zalvoza.baseKit.util.HideUtil;
import com.zalvoza.baseKit.util.LanguageContextUtil;
import com.zalvoza.baseKit.widget.CustomProgressDiaLog;

import org.simple.eventbus.EventBus;

/**
 * 支持 1.語系切換
 * 支持 2.固定預設 Configuration
 * 支持 3.EventBus 訂閱
 * 支持 4.全域變數
 */
public class CustomBaseActivity extends AppCompatActivity implements IBaseUtilManager {

    protected String TAG = this.getClass().getSimpleName();
    protected String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    private DisplayMetrics displayMetrics;
    private CustomProgressDiaLog customProgressDiaLog;

    // 只會被 Android系統使用
    @Override
    public void attachBaseContext(Context newBase) {
        try {
            // The system locale is recorded only while it is still null, before the context is
            // wrapped, so later calls keep the first value recorded.
            if (BaseGlobalFunctionUtil.getInstance().getSYSTEM_LOCALE() == null) //尚未記錄系統語系
                //這邊修改獲取ROM裡設為語言預設值
                BaseGlobalFunctionUtil.getInstance().setSYSTEM_LOCALE(BaseGlobalFunctionUtil.getInstance().getLocale());
            // If anything above throws, super.attachBaseContext is never reached and the activity
            // gets no base context.
            super.attachBaseContext(LanguageContextUtil.getInstance(newBase).wrap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Resources getResources() {
        try {
            Resources resources = super.getResources();
            // Every call replaces the configuration with a defaulted one, for example fontScale
            // 1.0, so a user's font-size setting is not applied.
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            return resources;
        } catch (Exception e) {
            e.printStackTrace();
            // Callers receive null instead of Resources when updating fails.
            return null;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            displayMetrics = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.displayMetrics(this); //取得顯示相關  螢幕尺吋 寬 高
            // The current field is passed in; on a first create it is still null.
            customProgressDiaLog = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initPbView(this, customProgressDiaLog); // 加上 pb 遮罩
            IBaseUtilManager.HIDE_UTIL.hideSoftInput(this, getWindow().getDecorView().getRootView()); // 防止鍵盤自動彈出
            IBaseUtilManager.HIDE_UTIL.setOnTouchListener(this, (ViewGroup) getWindow().getDecorView().getRootView()); //點擊空白隱藏鍵盤
            EventBus.getDefault().register(this); // 監聽訊息 ex. EventBus.post("Hello", "Eventbus generic type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 此方法使返回鍵停用
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public CustomProgressDiaLog getCustomProgressDiaLog() {
        return customProgressDiaLog;
    }

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cleanup runs after super.onDestroy, and an exception in one step skips the steps
            // after it.
            BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(customProgressDiaLog); // 釋放 pb 遮罩
            BASE_GLOBAL_FUNCTION_UTIL.releaseStaticVariable(); // 釋放 靜態變數
            EventBus.getDefault().unregister(this); //釋放訂閱
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // System.gc only asks for collection; the runtime may ignore it.
            System.gc();
        }
    }


    // 關閉後等待 3 秒, 以相同的 Intent 重新開啟此頁面
    public void reload() {
        // Runs on a new background thread, so the 3000 ms sleep does not block the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = getIntent();
                    // Passing 0, 0 turns off the exit animation, and the flag added below turns
                    // off the animation of the relaunched activity.
                    overridePendingTransition(0, 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    // The page stays closed for this pause; startActivity then runs from the
                    // already finished activity with the original Intent.
                    Thread.sleep(3000);
                    overridePendingTransition(0, 0);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
