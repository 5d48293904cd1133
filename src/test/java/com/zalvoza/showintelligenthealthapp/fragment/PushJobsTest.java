/*
 * Runs the signed-in member's push inbox and push on/off switch in MainActivity under Robolectric
 * with a paused looper, waiting through settle and settleUntil. setUp fixes the device id, signs
 * in through HealthCareJobsTest.signedIn and registers the test object on EventBus. That way
 * afterPushMemberBindingAsyncTask catches the host's answer to the member binding in the binding
 * field. The push test waits on that field, then checks the toast, the stored pushdeviceReg value
 * and the binding's result. close unregisters the object, destroys the host and empties every
 * table in getDBSQLClass.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.collect;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.dialogWith;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.settle;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.settleUntil;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.MainActivity;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in member's push jobs against the stand-in server: the inbox lists the server's
 * messages (23); push on registers the device and binds the member, push off unregisters (25).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "+h1280dp")
public class PushJobsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Null until the binding answer arrives, so settleUntil waits on it becoming non-null.
     */
    private Map<?, ?> binding;

    @Before
    public void signIn() throws Exception {
        // the phone's own id, which the host keeps as the push user key
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "push-test-device");
        controller = HealthCareJobsTest.signedIn();
        activity = controller.get();
        // Registered so the private @Subscriber method below receives events posted with its tag.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        // Unregistered so events in later tests don't reach this finished instance.
        EventBus.getDefault().unregister(this);
        controller.destroy();
        for (Class<?> table : GlobalFunctionUtil.getInstance().getDBSQLClass())
            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(table);
    }

    /** The host's answer to the member binding the push settings asked for. */
    @Subscriber(tag = "afterPushMemberBindingAsyncTask")
    private void afterPushMemberBindingAsyncTask(GeneralEvent event) {
        // The answer's object is a map. The push test reads its "o" entry as the binding's result.
        binding = (HashMap<?, ?>) event.getObject();
    }

    @Test
    public void theInboxListsTheServersMessages() throws Exception {
        GCMRecordFragment inbox = show(new GCMRecordFragment());
        // The inbox fills only after the server's list arrives, so the test waits for the expected
        // subject.
        settleUntil(() -> collect(inbox.getView(), R.id.reminderTv).contains("門診異動通知"));
        assertTrue(collect(inbox.getView(), R.id.contentTv).contains("王大明醫師下週一門診照常看診。"));
    }

    /** A message opened from the inbox still shows, with its recipients, after the phone turns (the screen is rebuilt). */
    @Test
    public void anOpenedMessageStaysAfterTheScreenIsRebuilt() throws Exception {
        GCMRecordFragment inbox = show(new GCMRecordFragment());
        settleUntil(() -> collect(inbox.getView(), R.id.reminderTv).contains("門診異動通知"));
        // The loop that follows climbs from the subject to the first ancestor with a click
        // listener. It casts every parent to View, so such a row must exist.
        View row = inbox.getView().findViewById(R.id.reminderTv);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        settleUntil(() -> dialogWith(R.id.title_user) != null && collect(dialogWith(R.id.title_user), R.id.title).contains("門診異動通知"));
        // The recipients shown before the rebuild are kept to compare with the rebuilt dialog's.
        String recipients = collect(dialogWith(R.id.title_user), R.id.title_user).get(0);

        controller.recreate();
        settleUntil(() -> dialogWith(R.id.title_user) != null && collect(dialogWith(R.id.title_user), R.id.title).contains("門診異動通知"));
        assertEquals("門診異動通知", collect(dialogWith(R.id.title_user), R.id.title).get(0));
        assertEquals(recipients, collect(dialogWith(R.id.title_user), R.id.title_user).get(0));
    }

    @Test
    public void pushOnRegistersTheDeviceAndBindsTheMemberAndOffUnregisters() throws Exception {
        // The device needs a push token before the switch can register it with the server.
        IBaseUtilManager.GCM_UTIL.setToken("fcm-token-test");
        // pushdeviceReg starts at "13". After push on it reads "88", and after push off it is back
        // at "13"; the asserts below trace that.
        IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("pushdeviceReg", "13").commit();
        SettingGCMFragment settings = show(new SettingGCMFragment());
        // The first click turns push on, which registers the device and then asks for the member
        // binding.
        settings.getView().findViewById(R.id.control_btn_reg).performClick();
        settleUntil(() -> binding != null);
        assertEquals(activity.getString(R.string.msg_notification_setting_open), ShadowToast.getTextOfLatestToast());
        assertEquals("88", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("pushdeviceReg", ""));
        assertEquals(Boolean.TRUE, binding.get("o"));

        // Lets the first click's work and time pass before the same button is clicked again.
        settle();
        settings.getView().findViewById(R.id.control_btn_reg).performClick();
        // The second click turns push off. The wait ends when pushdeviceReg is back at the value
        // set before push on.
        settleUntil(() -> "13".equals(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("pushdeviceReg", "")));
        assertEquals(activity.getString(R.string.msg_notification_setting_close), ShadowToast.getTextOfLatestToast());
    }
}
