package com.zalvoza.showintelligenthealthapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.MainActivity;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Date;
import java.util.concurrent.Executors;

/**
 * Member sign-in and sign-out against the stand-in auth server: the sign-in page's redirect with
 * ?code= trades the code for tokens and the host shows the member, also after a new start; signing out revokes and clears
 * the tokens and the member data. An expired token is renewed with the refresh token at start.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckExpiresTest {

    private ActivityController<MainActivity> controller;

    static void settle() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The app's stores outlive a test (static utilities): each test starts signed out. */
    @Before
    public void signedOut() {
        // tasks left running by earlier tests in this process don't hold these up
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        CheckExpires.getInstance().releaseInstance();
        for (String key : new String[]{"authCode", "access_token", "refresh_token", "expires_in", "take_time"})
            IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().remove(key).commit();
        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(MemberInfoDAO.class);
    }

    /** The host and its screens leave the event bus, which outlives a test. */
    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void signsInFromTheRedirectCodeAndOut() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle();
        CheckExpires.getInstance().getAuthRequest(activity);
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://auth.example/HMOAuthWeb/OAuth/AuthRequest?"));

        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://auth.example/HMOAuthWeb/Home/About?code=abc&state=Oauth_Call");
        settle();
        String token = IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "");
        assertTrue(token.length() > 0);
        assertEquals("abc", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("authCode", ""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_already_login).getVisibility());

        // a new start of the host (as a notification's tap) shows the member signed in
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_already_login).getVisibility());

        CheckExpires.getInstance().getSiginOut(activity);
        settle();
        assertEquals("", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", ""));
        assertEquals("", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("refresh_token", ""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_not_login).getVisibility());
        assertTrue(IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(MemberInfoDAO.class, null, null, null, null).isEmpty());
    }

    @Test
    public void anExpiredTokenIsRenewedWithTheRefreshTokenAtStart() throws Exception {
        String takeTime = IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(System.currentTimeMillis() - 2 * 3600_000L), "yyyy/MM/dd HH:mm:ss");
        IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("access_token", "old-token").putString("refresh_token", "refresh-" + System.nanoTime())
                .putString("expires_in", "3600").putString("take_time", takeTime).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        String token = IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "");
        assertNotEquals("old-token", token);
        assertTrue(token.length() > 0);
        assertEquals(3, GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().size());
    }
}
