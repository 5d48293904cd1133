/*
 * Handles reminder broadcasts for long-term reservations. For an alarm, a worker thread finds the
 * newest stored LongTermReservationDAO row with the alarm's remindID. It hands the service an
 * Intent saying whether that reminder has passed its end time, and shows a notification only when
 * it has not. Any other broadcast, including the boot broadcast or one without extras, starts the
 * service with an empty Intent. The found row is kept in a field that the worker writes and
 * sendNotification later reads.
 */
package com.zalvoza.showintelligenthealthapp.broadcastReceiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.zalvoza.baseKit.broadcastReceiver.CustomBaseBroadcastReceiver;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.MainActivity;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.service.LongTermReservationAlarmService;

import java.util.List;

public class LongTermReservationAlarmBroadcastReceiver extends CustomBaseBroadcastReceiver {
    /**
     * The worker thread sets this before it sends message 1, and sendNotification reads it without
     * a null check.
     */
    private LongTermReservationDAO longTermReservationDAO;

    /**
     * Message 0 runs the database lookup on a new thread. Message 1, sent from that thread, brings
     * the notification back to this Handler's Looper thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The remindID is formatted as the selection argument, and the
                                // last argument asks for id descending, so get(0) is the row with
                                // the highest id.
                                List<LongTermReservationDAO> longTermReservationDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(LongTermReservationDAO.class,
                                        ETableColumns.LongTermReservationDAO.remindID.toString() + " = ?",
                                        new String[]{String.format("%d", getNoticeRemindID())},
                                        ETableColumns.LongTermReservationDAO.id.toString(), ETableColumns.LongTermReservationDAO.id.toString() + " DESC");
                                if (longTermReservationDAOList != null && longTermReservationDAOList.size() > 0) {
                                    longTermReservationDAO = longTermReservationDAOList.get(0);
                                    long systemCurrentTime = System.currentTimeMillis();
                                    long remindEndTime = IBaseUtilManager.DATE_TIME_UTIL.getDate(longTermReservationDAO.getRemindEndDate(), "yyyy/MM/dd HH:mm:ss").getTime();
                                    Intent noticeIntent = new Intent();
                                    noticeIntent.putExtra("getRemindID", longTermReservationDAO.getRemindID());
                                    noticeIntent.putExtra("isFirstAlarm", false);
                                    // Example: if the end time is one millisecond behind now,
                                    // isCancelAlert is true and no notification appears. If now is
                                    // at or before the end time, a notification is sent and
                                    // isCancelAlert is false. In both cases the service receives
                                    // the Intent.
                                    if (systemCurrentTime > remindEndTime) {
                                        noticeIntent.putExtra("isCancelAlert", true);
                                    } else {
                                        // This is sent only after the field assignment above, so
                                        // sendNotification sees this row.
                                        handler.sendEmptyMessage(1);
                                        noticeIntent.putExtra("isCancelAlert", false);
                                    }
                                    noticeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    LongTermReservationAlarmService.enqueueWork(getContext(), noticeIntent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    sendNotification();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (getContext() == null) setContext(context);
            // An alarm carries its remindID. The phone's boot broadcast carries extras too (the
            // user handle), so it is told by its action: it has the service reschedule every
            // active reminder, since a restart drops the alarms.
            if (intent.getExtras() != null && !Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                // Bundle.getInt returns 0 when the key is absent, so an Intent without a remindID
                // ends here with no lookup.
                setNoticeRemindID(intent.getExtras().getInt("getRemindID"));
                if (getNoticeRemindID() != 0)
                    handler.sendEmptyMessage(0);
            }
            else LongTermReservationAlarmService.enqueueWork(context, new Intent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotification() {
        try {
            // A nonzero remindID serves as both the notification id and the PendingIntent request
            // code, e.g. remindID 12 gives 12 for both, so alerts for one reminder share one id. A
            // remindID of 0 falls back to a generated id.
            int id = (longTermReservationDAO.getRemindID() != 0) ? longTermReservationDAO.getRemindID() : IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getUniqueIdForNotification();
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("TAG", TAG);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once. The activity Intent carries
            // this receiver's TAG as an extra.
            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), id, intent, PendingIntent.FLAG_ONE_SHOT);
            // Both strings fill placeholders in string resources. A null code or creation date
            // becomes an empty string instead of the text null, while count and interval are
            // always wrapped in the red font tag.
            CharSequence title = Html.fromHtml(String.format(getContext().getString(R.string.reminder_Longterm_Reservation_custom),
                    (longTermReservationDAO.getLongTermCode() != null) ? "<font color='#FF0000'>" + longTermReservationDAO.getLongTermCode() + "</font>" : "",
                    "<font color='#FF0000'>" + longTermReservationDAO.getLongTermCount() + "</font>"));
            CharSequence content = Html.fromHtml(String.format(getContext().getString(R.string.message_reminder_Longterm_Reservation_custom),
                    (longTermReservationDAO.getCreateDate() != null) ? "<font color='#FF0000'>" + longTermReservationDAO.getCreateDate() + "</font>" : "",
                    "<font color='#FF0000'>" + longTermReservationDAO.getRemindIntv()  + "</font>"));
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setNotification(getContext(), id, pendingIntent, title.toString(), content.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
