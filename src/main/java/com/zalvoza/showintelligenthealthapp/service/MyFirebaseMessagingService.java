/*
 * Handles Firebase data messages and new registration tokens for the app. onMessageReceived only
 * acts on messages that carry a data payload: it schedules a MyJobService job, then initData
 * copies the payload into a GcmMessageDAO, saves it to SQLite and passes it to the handler. The
 * handler stores the record in a field, posts EventBus events through executeTask and then shows a
 * notification through sendNotification. onNewToken only saves the token through GCM_UTIL.
 */
package com.zalvoza.showintelligenthealthapp.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.RemoteMessage;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.service.CustomFirebaseMessagingService;
import com.zalvoza.showintelligenthealthapp.activity.MainActivity;
import com.zalvoza.showintelligenthealthapp.dao.GcmMessageDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.EGCMType;

import java.util.Date;

import org.simple.eventbus.EventBus;

public class MyFirebaseMessagingService extends CustomFirebaseMessagingService {
    /**
     * Holds the last record that reached the handler; executeTask and sendNotification both read
     * it, so it must be set before either runs.
     */
    private GcmMessageDAO gcmMessageDAO = null;

    /**
     * Receives what initData queues and runs it on the thread whose Looper the Handler was bound
     * to when the service was built. What 0 carries is a GcmMessageDAO, and other what codes are
     * ignored. Returning false lets Handler.handleMessage run after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        gcmMessageDAO = (GcmMessageDAO) msg.obj;
                        if (gcmMessageDAO != null) {
                            executeTask();
                            sendNotification();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    });

    /**
     * Any extra missing from the payload is stored as null. The record gets a fresh notification
     * id, a creation time in yyyy/MM/dd HH:mm:ss form and status "0". It is inserted into SQLite
     * before it is queued, so it is saved even if the later steps fail.
     */
    private void initData(RemoteMessage remoteMessage) {
        try {
            GcmMessageDAO gcmMessageDAO = new GcmMessageDAO();
            gcmMessageDAO.setKey(remoteMessage.toIntent().getExtras().getString("key"));
            gcmMessageDAO.setBody(remoteMessage.toIntent().getExtras().getString("body"));
            gcmMessageDAO.setEvent(remoteMessage.toIntent().getExtras().getString("event"));
            gcmMessageDAO.setTitle(remoteMessage.toIntent().getExtras().getString("title"));
            gcmMessageDAO.setCritical(remoteMessage.toIntent().getExtras().getString("critical"));
            gcmMessageDAO.setNotificationId(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getUniqueIdForNotification());
            gcmMessageDAO.setCrtime(IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy/MM/dd HH:mm:ss"));
            gcmMessageDAO.setStatus("0");
            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(gcmMessageDAO);
            if (gcmMessageDAO != null)
                handler.sendMessage(handler.obtainMessage(0, gcmMessageDAO));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleJob() {
        try {
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
            Job myJob = dispatcher.newJobBuilder().setService(MyJobService.class).setTag("my-job-tag").build();
            dispatcher.schedule(myJob);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void executeTask() {
        try {
            // The long-term drug reservation list is refreshed only when the event string equals
            // the LONGTERMDRUG message; a null event skips that step.
            if (gcmMessageDAO != null && gcmMessageDAO.getEvent() != null && gcmMessageDAO.getEvent().equals(EGCMType.LONGTERMDRUG.getMessage())) {
                EventBus.getDefault().post(new GeneralEvent(), "memberLongTermReservationListAsyncTask");
            }

            // Posted for every message, whatever its event.
            EventBus.getDefault().post(new GeneralEvent(), "gcmNotificationEvent");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleNow() {

    }

    private void sendNotification() {
        try {
            /* Create an Intent that will start the main activity. */
            int notificationId = gcmMessageDAO.getNotificationId();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is the message's own notification id, so each notification gets its
            // own PendingIntent. FLAG_ONE_SHOT lets that intent be used once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

            /**
             * 呼叫 notification方法來顯示通知欄
             */
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setNotification(this, notificationId, pendingIntent, gcmMessageDAO.getTitle(), gcmMessageDAO.getBody());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with an empty data map are dropped, with no job, no record and no notification.
        try {
            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                // For long-running tasks use Firebase Job Dispatcher.
                scheduleJob();

                initData(remoteMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        // Save the token
        try {
            IBaseUtilManager.GCM_UTIL.setToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
