/*
 * Runs two Robolectric checks of CustomBaseFragment inside a bare AppCompatActivity. Screen is a
 * minimal subclass that counts EventBus posts with its tag, so one test can see delivery start
 * once the fragment is added and stop once it is removed. The other test passes a Screen as the
 * caller of initDialogFragment. Each test adds its fragment with commitNow so it is attached
 * before any post or show, then idles the main looper so queued work runs before the asserts.
 */
package com.zalvoza.baseKit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomBaseFragmentTest {

    /**
     * Public and static so the fragment framework can create it; the tests read the count
     * directly.
     */
    public static class Screen extends CustomBaseFragment {
        int backPressed;

        @Subscriber(tag = "backPressedFragment")
        private void backPressedFragment(GeneralEvent generalEvent) {
            backPressed++;
        }
    }

    /**
     * A screen hears the host's tags while it is shown, and no longer once it is replaced.
     */
    @Test
    public void screenHearsEventsWhileItIsShown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Screen screen = new Screen();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();

        EventBus.getDefault().post(new GeneralEvent(), "backPressedFragment");
        // Idled before the assert so a delivery queued on the main looper has run; without it the
        // count could still read 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.backPressed);

        activity.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        // The same tag is posted after removal, and the count staying at 1 is what shows the
        // fragment no longer receives it.
        EventBus.getDefault().post(new GeneralEvent(), "backPressedFragment");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.backPressed);
    }

    /**
     * initDialogFragment shows the dialog fragment over its caller, cancelable as asked.
     */
    @Test
    public void initDialogFragmentShowsTheDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Screen screen = new Screen();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();

        CustomBaseDialogFragment dialogFragment = new CustomBaseDialogFragment();
        // The false is the cancelable flag checked by isCancelable below; the fragment manager
        // passed is the one that holds the screen.
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(dialogFragment, screen, screen.getFragmentManager(), false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialogFragment.isAdded());
        assertTrue(dialogFragment.getDialog().isShowing());
        assertFalse(dialogFragment.isCancelable());
    }
}
