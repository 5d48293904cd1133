/*
 * Shows that changing the selected family member in the login bar clears the stored check-in data.
 * The test starts MainActivity and taps the signed-out layout, which opens a dialog with a sign-in
 * WebView. Calling that WebView client's onPageFinished with a redirect URL carrying a code stands
 * in for the sign-in page finishing. After CheckExpiresTest.settle (150 passes, about 3 seconds),
 * check-in data is set to an empty map and spinner entry 2 is selected. The test then expects
 * family index 1, the member's name in userName, and null check-in data.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.MainActivity;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executors;

import java.util.HashMap;

/** Job 3: the signed-in member switches to a family member in the login bar's spinner. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginBarWidgetTest {

    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // Null when the test failed before building the activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void switchingFamilyMemberClearsTheCheckInData() throws Exception {
        // tasks left running by earlier tests in this process don't hold these up
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        CheckExpiresTest.settle();
        activity.findViewById(R.id.layout_not_login).performClick();
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        // The code and state query parameters in this URL are what the sign-in dialog is expected
        // to take to finish signing in.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://auth.example/HMOAuthWeb/Home/About?code=family&state=Oauth_Call");
        CheckExpiresTest.settle();
        // Seeds a non-null map, so the later null check shows the switch cleared it rather than it
        // never being set.
        GlobalFunctionUtil.getInstance().setCHECKINDATA(new HashMap<>());

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);
        CheckExpiresTest.settle();
        // Selecting spinner position 2 is expected to set the family selection index to 1.
        assertEquals(1, GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT());
        assertTrue(((TextView) activity.findViewById(R.id.userName)).getText().toString().contains("李美玲"));
        assertNull(GlobalFunctionUtil.getInstance().getCHECKINDATA());
    }
}
