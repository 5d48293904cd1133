/*
 * Changes a signed-in member's password on a Robolectric-built MainActivity with a paused main
 * looper. The test posts a branch code on the EventBus, signs in through the login dialog's web
 * view, and opens the personnel menu. It then confirms the first menu item's alert and fills the
 * password dialog twice. Every step is followed by settle, because posted work runs only when the
 * looper is idled. The wrong old password is tried first, since the same dialog is reused and the
 * latest toast is read after each attempt.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.MainActivity;
import com.zalvoza.showintelligenthealthapp.fragment.PersonnelFunctionFragment;
import com.zalvoza.baseKit.widget.VerificationCodeWidget;

import org.junit.After;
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

/** Job 5: the member changes the password; the server refuses a wrong old password. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MemberPassWordChangeDialogFragmentTest {

    /**
     * Kept in a field so close can tear the activity down after each test.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Idles the paused main looper 100 times with 20 ms sleeps (about 2 s), so background threads
     * can finish and have their posted results run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @After
    public void close() {
        // Null when the test failed before building the activity, so teardown is skipped then.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void change(Dialog dialog, String oldPassword) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.edtUseroldpassword)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.edtUsernewpassword)).setText("demo1234");
        // the code is made when the widget draws, as the user sees it
        VerificationCodeWidget code = dialog.findViewById(R.id.verificationCode);
        // Drawing onto a 400×120 bitmap is what produces the code, so getVerificationCode is read
        // only after this line.
        code.draw(new Canvas(Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888)));
        ((EditText) dialog.findViewById(R.id.edtUserverificationCode)).setText(code.getVerificationCode());
        dialog.findViewById(R.id.btn_confirm).performClick();
        settle();
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheRightOneChangesIt() throws Exception {
        // A cached pool lets async tasks run side by side, so tasks left running by earlier tests
        // don't hold these up.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle();
        EventBus.getDefault().post(new GeneralEvent("CA"), "getHospDataAsyncTask");
        settle();
        activity.findViewById(R.id.layout_not_login).performClick();
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        // Calls the web client's page-finished callback directly with the redirect URL, in place
        // of loading the sign-in page.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://auth.example/HMOAuthWeb/Home/About?code=password&state=Oauth_Call");
        settle();
        EventBus.getDefault().post(new GeneralEvent(new PersonnelFunctionFragment()), "goToMainMenuFragment");
        settle();
        RecyclerView menu = activity.findViewById(R.id.recyclerView);
        // Nothing lays out the list in the test, so it is measured and placed at 1080×1920 by
        // hand. Without this, findViewHolderForAdapterPosition(0) finds no holder.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1920);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        change(dialog, "not-the-password");
        String success = activity.getString(R.string.modify_member_password_success);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The refusal still shows a toast, but not the success text.
        assertNotEquals(success, ShadowToast.getTextOfLatestToast());
        // The new password typed is the same demo1234, so the account's password is unchanged
        // after the test.
        change(dialog, "demo1234");
        assertEquals(success, String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
