/*
 * Starts the real MainActivity in paused looper mode and checks the welcome screen. The hospital
 * button is shown, and clicking it opens a dialog whose list holds seven branches, the first being
 * the hospital_CA string.
 */
package com.zalvoza.showintelligenthealthapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zalvoza.showintelligenthealthapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {

    /**
     * In paused mode, main-thread work runs only when the looper is idled. Repeating idle with
     * short sleeps, about one second in all, lets work from other threads post back and then run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void startsOnTheWelcomeScreenThatListsTheHospitalBranches() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle();
        View select = activity.findViewById(R.id.btnSelectHospital);
        assertTrue(select.isShown());

        select.performClick();
        settle();
        ListView branches = ShadowDialog.getLatestDialog().findViewById(R.id.list_hospitals);
        assertEquals(7, branches.getCount());
        assertEquals(activity.getString(R.string.hospital_CA), branches.getItemAtPosition(0));
        controller.destroy(); // its host stops hearing the tags the next tests post
    }
}
