package com.zalvoza.showintelligenthealthapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.MainActivity;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.CheckExpires;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.concurrent.Executors;

/**
 * Chart-number binding: the chart the chosen branch keeps for the served member's ID number and
 * birthday is looked up and saved to the member's family data, then shown; the member's charts at
 * other branches stay.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChartNoBindingFragmentTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lets the app work until the text reads as expected, at most 20 s. */
    private static void settleUntil(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 1000 && !view.getText().toString().startsWith(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        settle();
    }

    /** Opens the binding screen for the member served, binds and waits for the chart shown. */
    private static void bindAndCheck(String expected) throws InterruptedException {
        ChartNoBindingFragment fragment = new ChartNoBindingFragment();
        EventBus.getDefault().post(new GeneralEvent(fragment), "goToMainMenuFragment");
        settle();
        settleUntil(fragment.getView().findViewById(R.id.textView_member), "陳小華");
        TextView chartNo = fragment.getView().findViewById(R.id.textView_chart_no);
        fragment.getView().findViewById(R.id.btnBinding).performClick();
        settleUntil(chartNo, expected);
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), expected, chartNo.getText().toString());
    }

    @Test
    public void bindsTheBranchChartOfTheMemberServed() throws Exception {
        // tasks left running by earlier tests in this process don't hold these up
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        CheckExpires.getInstance().releaseInstance();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle();
        EventBus.getDefault().post(new GeneralEvent("CB"), "getHospDataAsyncTask");
        settle();
        CheckExpires.getInstance().getAuthRequest(activity);
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://auth.example/HMOAuthWeb/Home/About?code=abc&state=Oauth_Call");
        settle();

        // the charts of every branch are listed: the seed's at the main branch and the one just bound
        bindAndCheck("CA: 1000001\nCB: 1000001");
        // back at the main branch (member info cached), both are still listed
        EventBus.getDefault().post(new GeneralEvent("CA"), "getHospDataAsyncTask");
        settle();
        ChartNoBindingFragment fragment = new ChartNoBindingFragment();
        EventBus.getDefault().post(new GeneralEvent(fragment), "goToMainMenuFragment");
        settle();
        assertEquals("CA: 1000001\nCB: 1000001", ((TextView) fragment.getView().findViewById(R.id.textView_chart_no)).getText().toString());
        // and the member served is the main branch's row again
        assertEquals("CA", GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(0).getChartNoList_code());
        controller.destroy();
    }
}
