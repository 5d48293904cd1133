package com.zalvoza.showintelligenthealthapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executors;

/**
 * Member sign-in and sign-out against the stand-in auth server: the sign-in page's redirect with
 * ?code= trades the code for tokens and the host shows the member; signing out revokes and clears
 * the tokens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckExpiresTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void signsInFromTheRedirectCodeAndOut() throws Exception {
        // tasks left running by earlier tests in this process don't hold these up
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        CheckExpires.getInstance().releaseInstance();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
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

        CheckExpires.getInstance().getSiginOut(activity);
        settle();
        assertEquals("", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", ""));
        assertEquals("", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("refresh_token", ""));
        controller.destroy();
    }
}
