/*
 * Builds one shared ProgressDialog titled with the app name that cannot be cancelled or dismissed
 * by outside touches. Its message depends on whether LogReport is writing logs. The first context
 * passed to getInstance() is kept, and later calls return that same dialog and ignore their
 * context until releaseInstance() clears the reference.
 */
package com.zalvoza.baseKit.widget;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvoza.baseKit.BaseGlobalData;
import com.zalvoza.baseKit.widget.logreport.LogReport;
import com.zalvoza.basekit.R;

/**
 * @desc   動態進度視窗
 */
public class CustomProgressDiaLog extends ProgressDialog {

    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName()+ "." + TAG;

    private static volatile CustomProgressDiaLog instance;                // 單例模式
    /**
     * Field initializers run before the constructor body, so these defaults are already set when
     * initProgressDiaLog() reads them.
     */
    private String                               title            = BaseGlobalData.APP_NAME;       // 標題
    private String                               message          = null;       // 內容
    private boolean                              indeterminate    = false;      // 動畫進度布林
    private boolean                              canBeCanceled    = false;      // 可否取消布林
    private boolean                              canBeCanceledOnTouchOutside = false;      // 可否點擊外部取消布林
    private Context                              context;                         // 上下文

    public CustomProgressDiaLog(@NonNull Context context) {
        super(context);

        // Must be stored before initProgressDiaLog(), which reads it to load the message strings.
        this.context        = context;

        initProgressDiaLog();

    }

    public static CustomProgressDiaLog getInstance(Context context) {
        if (instance == null) {
            synchronized (CustomProgressDiaLog.class) {
                if (instance == null) {
                    instance = new CustomProgressDiaLog(context);
                }
            }
        }
        return instance;
    }

    /**
     * @desc   初始化元件
     */
    private void initProgressDiaLog() {

        try {
            setTitle(this.title);
            // Uses the alternate string resource when LogReport reports that logs are being
            // written, and the regular message otherwise.
            setMessage(LogReport.getInstance().isWriteLog() ? context.getString(R.string.msg_progressDiaLog_engineering) : context.getString(R.string.msg_progressDiaLog));
            setIndeterminate(this.indeterminate);
            setCancelable(this.canBeCanceled);
            setCanceledOnTouchOutside(this.canBeCanceledOnTouchOutside);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void releaseInstance() {
        try {
            // Only drops the static reference; the dialog itself is not dismissed here.
            if (instance != null) { instance =  null; }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
