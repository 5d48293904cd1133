/*
 * Singleton that checks whether the stored OAuth token is still valid and runs the token flows:
 * login through a WebView dialog, refresh and sign-out. isSiginIn loads the saved credentials from
 * secure preferences into the shared authData, and the token AsyncTasks read that object.
 * checkExpires compares the saved take time and expiry against the current time and then refreshes
 * the token, requests member info or clears member data. getAuthRequest opens the login page and
 * catches the redirect that carries the authorization code, which starts TokenGetAsyncTask. Every
 * task reports to the listener from getCheckExpiresListener, which posts EventBus events and then
 * closes the shared progress dialog.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.pojo.AuthData;
import com.zalvoza.baseKit.util.ToastUtil;
import com.zalvoza.baseKit.widget.CustomProgressDiaLog;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.VideoEnabledWebChromeClient;
import com.zalvoza.baseKit.widget.VideoEnabledWebView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.asyncTask.TokenExpAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.TokenGetAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.TokenOffAsyncTask;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class CheckExpires implements IBaseUtilManager {
    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CheckExpires instance = null;
    /**
     * One credential object shared by all flows; isSiginIn and the login redirect write into it,
     * and each token task is constructed with it.
     */
    private AuthData authData = new AuthData();
    /**
     * Created lazily by the first task that starts and reused by later tasks, even if they are
     * started with a different context.
     */
    private CustomProgressDiaLog customProgressDiaLog;
    private TokenGetAsyncTask tokenGetAsyncTask;
    private TokenExpAsyncTask tokenExpAsyncTask;
    private TokenOffAsyncTask tokenOffAsyncTask;
    /**
     * Points at the WebView of the open login dialog; the dialog's dismiss listener sets it back
     * to null.
     */
    private VideoEnabledWebView webView;

    private CheckExpires() {
    }

    /**
     * The task result is expected to be a HashMap whose "TAG" entry names the finishing task and
     * whose "authData" entry holds the credentials. A get or refresh success asks for member info
     * with the new access token, and a sign-out success posts afterGetMemberInfoListener. Failure,
     * or a null result, shows the result text or the network-failure message. The finally block
     * runs on every path, so the progress dialog is closed even when casting the result throws.
     */
    private ITaskCompleted getCheckExpiresListener(final Context context) {
        return new ITaskCompleted() {
            @Override
            public void onTaskCompleted(Object success, final Object result) {
                try {
                    // success must be a Boolean; any other type throws ClassCastException, which
                    // the outer catch prints.
                    if ((Boolean) success && result != null) {
                        String toClassName = ((HashMap) result).get("TAG").toString();
                        AuthData authData = (AuthData) ((HashMap) result).get("authData");
                        switch (toClassName) {
                            case "TokenGetAsyncTask":
                            case "TokenExpAsyncTask":
                                if (authData != null && authData.getAccess_token() != null)
                                    EventBus.getDefault().post(new GeneralEvent(authData.getAccess_token()), "getMemberInfoAsyncTask");
                                break;
                            case "TokenOffAsyncTask":
                                if (authData != null && authData.getAccess_token() != null)
                                    EventBus.getDefault().post(new GeneralEvent(), "afterGetMemberInfoListener");
                                break;
                            default:
                                break;
                        }
                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    IBaseUtilManager.TOAST_UTIL.initToast((result != null) ? result.toString() : context.getString(R.string.msg_net_faild));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(customProgressDiaLog);
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(tokenGetAsyncTask);
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(tokenExpAsyncTask);
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(tokenOffAsyncTask);
                }
            }
        };
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static CheckExpires getInstance() {
        if (instance == null) {
            synchronized (CheckExpires.class) {
                if (instance == null)
                    instance = new CheckExpires();
            }
        }

        return instance;
    }

    /**
     * 使用refresh_token 更新 access_token
     */
    private void getTokenExpAsyncTask(final Context context) {
        try {
            // When offline, no task starts and the progress dialog is not shown; only the
            // connection-failure toast appears.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(context)) {
                if (this.customProgressDiaLog == null)
                    this.customProgressDiaLog = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initPbView(context, this.customProgressDiaLog);
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(this.customProgressDiaLog);

                // Sends the refresh token that isSiginIn loaded into authData, so checkExpires
                // must have filled it first.
                this.tokenExpAsyncTask = new TokenExpAsyncTask(context, authData);
                this.tokenExpAsyncTask.setITaskCompleted(getCheckExpiresListener(context));
                this.tokenExpAsyncTask.execute();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IBaseUtilManager.TOAST_UTIL.initToast(context.getString(R.string.msg_connect_faild));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 工作伺服器的authCode處理及透過authCode取得token處理
     */
    private void getTokenGetAsyncTask(final Context context) {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(context)) {
                if (this.customProgressDiaLog == null)
                    this.customProgressDiaLog = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initPbView(context, this.customProgressDiaLog);
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(this.customProgressDiaLog);

                // Relies on the authorization code that the login redirect wrote into authData.
                this.tokenGetAsyncTask = new TokenGetAsyncTask(context, authData);
                this.tokenGetAsyncTask.setITaskCompleted(getCheckExpiresListener(context));
                this.tokenGetAsyncTask.execute();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IBaseUtilManager.TOAST_UTIL.initToast(context.getString(R.string.msg_connect_faild));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登出
     */
    private void getTokenOffAsyncTask(final Context context) {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(context)) {
                if (this.customProgressDiaLog == null)
                    this.customProgressDiaLog = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initPbView(context, this.customProgressDiaLog);
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(this.customProgressDiaLog);

                // Sends whatever credentials isSiginIn loaded; getSiginOut only reaches this after
                // that load has succeeded.
                this.tokenOffAsyncTask = new TokenOffAsyncTask(context, authData);
                this.tokenOffAsyncTask.setITaskCompleted(getCheckExpiresListener(context));
                this.tokenOffAsyncTask.execute();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IBaseUtilManager.TOAST_UTIL.initToast(context.getString(R.string.msg_connect_faild));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts as signed in only when access_token, expires_in and take_time are all non-empty.
     * authCode and refresh_token are copied even when empty. On true, authData holds the stored
     * values; on false or on an exception, authData is left as it was.
     */
    private boolean isSiginIn(final Context context) {
        try {
            if (IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "") != null && IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "").length() > 0
                    && IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("expires_in", "") != null && IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("expires_in", "").length() > 0
                    && IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("take_time", "") != null && IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("take_time", "").length() > 0) {
                this.authData.setAuthCode(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("authCode", ""));
                this.authData.setAccess_token(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", ""));
                this.authData.setRefresh_token(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("refresh_token", ""));
                this.authData.setExpires_in(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("expires_in", ""));
                this.authData.setTake_time(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("take_time", ""));
                return true;
            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * authComplete belongs to this one client, so the code exchange starts at most once per dialog
     * even if the redirect page finishes loading again.
     */
    private WebViewClient setWebViewClient(final Context context, final Dialog authDialog) {
        return new WebViewClient() {
            boolean authComplete = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Links with a scheme other than http or https are handed to the system with
                    // ACTION_VIEW rather than loaded in the WebView.
                    if (!url.startsWith("http")) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // Reverses onPageStarted: the spinner is hidden and the WebView is shown again
                    // once each page finishes loading.
                    authDialog.findViewById(R.id.loadingProgressBar).setVisibility(View.GONE);
                    CheckExpires.this.webView.setVisibility(View.VISIBLE);

                    // The code redirect is checked first. The dialog is closed before the token
                    // request, and the code is taken with getQueryParameter, so any other
                    // parameters on the redirect are ignored.
                    if (url.contains("?code=") && !authComplete) {
                        Uri uri = Uri.parse(url);
                        String authCode = uri.getQueryParameter("code");
                        authComplete = true;
                        if (authDialog.isShowing())
                            authDialog.dismiss();
                        CheckExpires.this.authData.setAuthCode(authCode);
                        CheckExpires.this.getTokenGetAsyncTask(context);
                    } else if (url.contains("error=AccessDenied&state=Oauth_Call") || url.contains("Error?_errmsg=")) {
                        if (authDialog.isShowing())
                            authDialog.dismiss();
                    } else if (url.contains("error=access_denied")) {
                        // Marks the flow done so a later code redirect in the same dialog is
                        // ignored.
                        authComplete = true;
                        if (authDialog.isShowing())
                            authDialog.dismiss();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ToastUtil.getInstance(context).initToast(context.getString(R.string.msg_net_faild));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hides the WebView while each page loads so a half-drawn page is not seen.
                authDialog.findViewById(R.id.loadingProgressBar).setVisibility(View.VISIBLE);
                CheckExpires.this.webView.setVisibility(View.GONE);
            }
        };
    }

    /**
     * 檢查Token是否過期
     */
    public void checkExpires(final Context context) {
        try {
            // 是否登入過
            if (isSiginIn(context)) {
                // 是否過期
                String times = IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy/MM/dd HH:mm:ss");
                // dateCompare returns a status string; this method acts on "fineToke" and
                // "exToke", and any other value is treated as a failed check.
                String check_exp = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dateCompare(times, this.authData.getTake_time(), this.authData.getExpires_in());

                // A valid token goes to the welcome screen if member info is already loaded; if
                // not, member info is requested with the stored access token first.
                if (check_exp.equals("fineToke")) {
                    if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                        EventBus.getDefault().post(new GeneralEvent(), "welcomeFragmentCheckExpires");
                    } else
                        EventBus.getDefault().post(new GeneralEvent(this.authData.getAccess_token()), "getMemberInfoAsyncTask");
                } else if (check_exp.equals("exToke")) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getTokenExpAsyncTask(context);
                        }
                    });
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            IBaseUtilManager.TOAST_UTIL.initToast(context.getString(R.string.msg_checkExpires_faild));
                        }
                    });

                    // Any other status clears the member data and then posts the same event that
                    // follows a sign-out.
                    EventBus.getDefault().post(new GeneralEvent(), "cleanMemberData");
                    EventBus.getDefault().post(new GeneralEvent(), "afterGetMemberInfoListener");
                }
            } else {
                // With no stored token this goes straight to the welcome screen and no network
                // call is made.
                EventBus.getDefault().post(new GeneralEvent(), "welcomeFragmentCheckExpires");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog彈窗開啟WebBrower進行登入WebService，並取得Authorization
     */
    public void getAuthRequest(final Context context) {
        try {
            final Dialog authDialog = new Dialog(context);
            authDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            authDialog.setContentView(R.layout.widget_auth_dialog);
            authDialog.getWindow().setBackgroundDrawableResource(R.mipmap.ic_main_page_backgroud);
            authDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Kept in a field so the WebViewClient can switch its visibility as pages load.
            this.webView = (VideoEnabledWebView) authDialog.findViewById(R.id.webView);

            // 關閉按鈕
            authDialog.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    authDialog.dismiss();
                }
            });

            // The WebView is destroyed whenever the dialog closes. The field is cleared only if it
            // still points at this dialog's WebView, so a dialog opened later is not affected.
            authDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    WebView dialogWebView = (WebView) authDialog.findViewById(R.id.webView);
                    if (CheckExpires.this.webView == dialogWebView)
                        CheckExpires.this.webView = null;
                    dialogWebView.destroy();
                }
            });

            VideoEnabledWebChromeClient videoEnabledWebChromeClient = new VideoEnabledWebChromeClient();
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVideoEnabledWebChromeClientsetOnToggledFullscreen(videoEnabledWebChromeClient, context);
            this.webView.setWebChromeClient(videoEnabledWebChromeClient);

            // The WebView client is set before the URL loads, so the code redirect is caught on
            // the first load.
            WebViewClient webViewClient = setWebViewClient(context, authDialog);
            this.webView.setWebViewClient(webViewClient);

            // 與授權伺服器溝通
            String URL = "https://auth.example/HMOAuthWeb/OAuth/AuthRequest?"
                    + "response_type=code"
                    + "&client_id=" + "YOUR_CLIENT_ID"
                    + "&secret_key=" + "YOUR_SECRET_KEY"
                    + "&redirect_url=" + "https://auth.example/HMOAuthWeb/Home/About"
                    + "&display=page"
                    + "&scope=user_profile"
                    + "&scope=measure_data"
                    + "&scope=health_report"
                    + "&state=Oauth_Call"
                    + "&access_type=online"
                    + "&prompt=none"
                    + "&login_hint=account";
            this.webView.loadUrl(URL);

            authDialog.show();
            // Once shown, the dialog cannot be closed with the back key or by touching outside it.
            // Only the close button or one of the outcomes in onPageFinished closes it.
            authDialog.setCancelable(false);
            authDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sigin out
     */
    public void getSiginOut(final Context context) {
        // Does nothing when no token is stored. Otherwise isSiginIn first loads the stored
        // credentials into authData for the sign-out task.
        if (isSiginIn(context))
            getTokenOffAsyncTask(context);
    }

    /**
     * The next getInstance call builds a new instance with empty authData and no progress dialog,
     * while callers still holding the old instance keep using it.
     */
    public void releaseInstance() {
        if (instance != null)
            instance = null;
    }
}
