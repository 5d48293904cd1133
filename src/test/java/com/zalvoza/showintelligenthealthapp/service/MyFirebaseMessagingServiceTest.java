/*
 * Feeds data messages straight into onMessageReceived of a service built and created by
 * Robolectric, without a real push connection. Each test then drains the main looper for about one
 * second (50 passes, 20 ms apart). It then checks the results through shared app stores and
 * Robolectric shadows. The first test checks the newest stored GcmMessageDAO row, a posted
 * notification with the message's title, and that the next started service is MyJobService. The
 * second checks that two messages sent back to back each produce their own notification.
 */
package com.zalvoza.showintelligenthealthapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.GcmMessageDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/** Job 24: a data message from the push service is stored and notified, and its job scheduled. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aPushIsStoredAndNotified() throws Exception {
        // The payload is carried only as data entries (key, title, body, event, critical), which
        // the service reads from the message.
        RemoteMessage message = new RemoteMessage.Builder("app@push.example").addData("key", "77").addData("title", "門診異動通知")
                .addData("body", "您明日的門診改至下午").addData("event", "GCM").addData("critical", "0").build();
        // create() runs the service's onCreate before the handler is called directly on the
        // returned instance.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Null arguments fetch every row. The store outlives a single test, so only the last row
        // is checked, on the expectation that it holds this message.
        List<GcmMessageDAO> rows = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GcmMessageDAO.class, null, null, null, null);
        GcmMessageDAO row = rows.get(rows.size() - 1);
        assertEquals("77", row.getKey());
        assertEquals("您明日的門診改至下午", row.getBody());
        // Reads back every notification posted to the shadowed manager during this test.
        List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // anyMatch rather than an exact count, since other notifications may also be posted; the
        // title is compared against the EXTRA_TITLE extra.
        assertTrue(posted.stream().anyMatch(n -> "門診異動通知".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))));
        // the message's job is handed to its JobService through the job dispatcher
        assertEquals(MyJobService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void twoPushesInARowAreEachNotified() throws Exception {
        // One service instance handles both messages, so the second arrives while any work from
        // the first may still be pending.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@push.example").addData("key", "81").addData("title", "掛號成功通知")
                .addData("body", "您已完成掛號").addData("event", "GCM").addData("critical", "0").build());
        service.onMessageReceived(new RemoteMessage.Builder("app@push.example").addData("key", "82").addData("title", "領藥提醒")
                .addData("body", "您的藥已可領取").addData("event", "GCM").addData("critical", "0").build());
        // Draining only after both calls lets their queued work run together, which is the case
        // under test.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertTrue(posted.stream().anyMatch(n -> "掛號成功通知".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))));
        assertTrue(posted.stream().anyMatch(n -> "領藥提醒".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))));
    }
}
