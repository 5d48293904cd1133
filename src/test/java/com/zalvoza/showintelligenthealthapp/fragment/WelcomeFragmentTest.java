/*
 * Walks through choosing a hospital branch and starting the app again, under Robolectric's paused
 * looper. The first start of MainActivity opens the branch picker dialog and picks the first
 * entry. The test then waits until the toolbar title shows the hospital_CA name, and destroys that
 * activity. A second, fresh MainActivity must then label its enter button with enter_to_custom
 * formatted with that same name. Nothing carries between the two starts except what the app kept
 * after the first one was destroyed.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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

/** Job 1 against the stand-in server: pick a branch, and the next start offers to re-enter it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WelcomeFragmentTest {

    /**
     * Under paused looper mode, posted main-thread work runs only when idle() is called, so this
     * drains the queue repeatedly for a wall-clock span. The 20 ms sleeps let background results
     * arrive between drains; 500 ms gives about 25 passes.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theChosenBranchIsOfferedAgainOnTheNextStart() throws Exception {
        // tasks left running by earlier tests in this process don't hold these up
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        // setup() takes the activity through create, start and resume before any clicks.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        settle(500);
        first.get().findViewById(R.id.btnSelectHospital).performClick();
        settle(500);
        // The picker is shown as a dialog, so its list is looked up in the most recently shown
        // dialog, not in the activity.
        ListView branches = ShadowDialog.getLatestDialog().findViewById(R.id.list_hospitals);
        // Clicks row 0, passing a null view and an id of 0.
        branches.performItemClick(null, 0, 0);
        String ks = first.get().getString(R.string.hospital_CA);
        TextView title = first.get().findViewById(R.id.toolBarTitle);
        // Polls up to 50 times at 200 ms, so at most about 10 seconds, and stops as soon as the
        // title matches.
        for (int i = 0; i < 50 && !ks.contentEquals(title.getText()); i++) settle(200);
        assertEquals(ks, title.getText().toString());
        first.pause().stop().destroy();

        // Built only after the first activity is destroyed, so this start sees only the choice the
        // app stored.
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        settle(1000);
        assertEquals(next.get().getString(R.string.enter_to_custom, ks), ((TextView) next.get().findViewById(R.id.btnEnterHospital)).getText().toString());
        next.pause().stop().destroy();
    }
}
