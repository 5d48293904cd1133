/*
 * Schedules and cancels repeating exact alarms for long-term reservation rows stored in SQLite,
 * each alarm firing a broadcast to LongTermReservationAlarmBroadcastReceiver. onHandleWork turns
 * the intent's extras into a handler message. The handler looks rows up on short-lived threads and
 * posts each found row back as message 1, which calls startRemind or stopRemind. Those two methods
 * act on the shared longTermReservationDAO and flag fields, which message 1 sets just before each
 * call, so messages must be handled one at a time on the handler's looper. startRemind writes the
 * chosen trigger time back to the row, so a later run continues from it.
 */
package com.zalvoza.showintelligenthealthapp.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.service.CustomBaseJobIntentService;
import com.zalvoza.showintelligenthealthapp.broadcastReceiver.LongTermReservationAlarmBroadcastReceiver;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.dao.ProfileInfoDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;

import java.util.List;

public class LongTermReservationAlarmService extends CustomBaseJobIntentService {

    //var
    private LongTermReservationDAO longTermReservationDAO;
    /**
     * Set from arg2 by each message 1, and also copied into the broadcast's extras.
     */
    private boolean isCancelAlert = false;
    /**
     * Written by onHandleWork from the intent extras. startRemind only ever clears it, when the
     * row already has a stored trigger time.
     */
    private boolean isFirstAlarm = true;
    /**
     * Message codes: 0 looks up one reservation by the remind ID in arg1, 1 starts or stops the
     * alarm for the reservation it carries, 2 reschedules every row whose remindID is not 0, and 3
     * clears the medicine and profile tables. arg2 is 1 for a cancel. Database work runs on new
     * threads, which report back with message 1.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // The Handler is built without a Looper argument, so it runs on the looper of the thread
        // that constructs the service. Returning false below lets the Handler's own empty
        // handleMessage run as well.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    final int rescheduleFlags = msg.arg2;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // IS NOT also matches rows whose remindID is NULL, since SQLite
                                // treats NULL as an ordinary value for IS and IS NOT.
                                String whereClause = ETableColumns.LongTermReservationDAO.remindID.toString() + " IS NOT ?";
                                String orderKey = ETableColumns.LongTermReservationDAO.id.toString();
                                String orderByString = ETableColumns.LongTermReservationDAO.longTermCode.toString() + " DESC";
                                List<LongTermReservationDAO> longTermReservationDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(LongTermReservationDAO.class, whereClause, new String[]{"0"}, orderKey, orderByString);//取出那些仍有開啟通知的選項
                                if (longTermReservationDAOList != null && longTermReservationDAOList.size() > 0)
                                    for (LongTermReservationDAO longTermReservationDAO : longTermReservationDAOList) {
                                        // Each row becomes its own message 1 carrying the caller's
                                        // flags. A cancel request sent this way therefore stops
                                        // every listed alarm; otherwise every one is rescheduled.
                                        handler.obtainMessage(1, 0, rescheduleFlags, longTermReservationDAO).sendToTarget();
                                    }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    try {
                        // Overwrites the shared row that startRemind and stopRemind read. Any
                        // nonzero arg2 counts as a cancel, and isFirstAlarm is left as
                        // onHandleWork set it.
                        longTermReservationDAO = (LongTermReservationDAO) msg.obj;
                        isCancelAlert = msg.arg2 != 0;
                        if (isCancelAlert)
                            stopRemind();
                        else
                            startRemind();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 0:
                    final int remindID = msg.arg1;
                    final int remindFlags = msg.arg2;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The order string asks for id descending, and only the first
                                // returned row is used, so other rows with the same remind ID are
                                // passed over.
                                String whereClause = ETableColumns.LongTermReservationDAO.remindID.toString() + " = ?";
                                String orderKey = ETableColumns.LongTermReservationDAO.id.toString();
                                String orderByString = ETableColumns.LongTermReservationDAO.id.toString() + " DESC";
                                List<LongTermReservationDAO> longTermReservationDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(LongTermReservationDAO.class, whereClause, new String[]{String.format("%d", remindID)}, orderKey, orderByString);
                                if (longTermReservationDAOList != null && longTermReservationDAOList.size() > 0) {//有資料
                                    handler.obtainMessage(1, 0, remindFlags, longTermReservationDAOList.get(0)).sendToTarget();
                                } else
                                    handler.obtainMessage(2, 0, remindFlags).sendToTarget();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 3:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Waits one second, then removes every row of both tables, not
                                // only rows tied to an alarm.
                                Thread.sleep(1000);
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(LongTermMedicineDAO.class);
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(ProfileInfoDAO.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
            }
            return false;
        }
    });

    //====================================================================================================//

    /**
     * 綁定連線
     *
     * @param context {@link Context}
     * @param intent  {@link Intent}
     */
    public static void enqueueWork(Context context, Intent intent) {
        // The job ID comes from the base class after it is set to 22. JobIntentService requires
        // all work for one service class to use the same ID.
        setServiceID(22);

        JobIntentService.enqueueWork(context, LongTermReservationAlarmService.class, getServiceID(), intent);
    }

    private void startRemind() {
        try {
            long nextTime;

            // A stored trigger time means the row was scheduled before. The series then resumes
            // from that time instead of the start date, and the alarm no longer counts as the
            // first.
            if (longTermReservationDAO.getLastTriggerAtMillis() != 0) {
                isFirstAlarm = false;

                nextTime = longTermReservationDAO.getLastTriggerAtMillis();
            } else
                nextTime = IBaseUtilManager.DATE_TIME_UTIL.getDate(longTermReservationDAO.getRemindStartDate(), "yyyy/MM/dd HH:mm:ss").getTime();

            // Moves forward in fixed 4-hour steps until the time is no longer in the past. For
            // example, a start of 08:00 checked at 17:30 passes 12:00 and 16:00 and fires at
            // 20:00. Because the test is strict, a time exactly equal to now is kept.
            while (true)
                if (nextTime < System.currentTimeMillis()) {
                    long intv = 14400000L;//4 hours in milliseconds
                    nextTime = nextTime + intv;
                } else
                    break;
            // Saving the chosen time lets the next run, after the alarm fires or after a restart,
            // search forward from here rather than from the start date.
            longTermReservationDAO.setLastTriggerAtMillis(nextTime);

            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(longTermReservationDAO, longTermReservationDAO.getId());

            Intent intent = new Intent(LongTermReservationAlarmService.this, LongTermReservationAlarmBroadcastReceiver.class);

            intent.putExtra("getRemindID", longTermReservationDAO.getRemindID());
            intent.putExtra("isCancelAlert", isCancelAlert);
            intent.putExtra("isFirstAlarm", isFirstAlarm);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The remind ID is the request code, which lets stopRemind rebuild a matching
            // PendingIntent. Setting an alarm for an equal PendingIntent replaces the earlier one,
            // so rows with equal IDs share a single alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(LongTermReservationAlarmService.this, longTermReservationDAO.getRemindID(), intent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP with the allow-while-idle variant fires at the wall-clock time and can
            // wake the device, even in idle mode.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTime, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds an intent with the same component and request code as startRemind so cancel matches
     * it; extras and flags do not affect that match.
     */
    private void stopRemind() {
        try {
            Intent intent = new Intent(LongTermReservationAlarmService.this, LongTermReservationAlarmBroadcastReceiver.class);

            intent.putExtra("getRemindID", longTermReservationDAO.getRemindID());
            intent.putExtra("isCancelAlert", isCancelAlert);
            intent.putExtra("isFirstAlarm", isFirstAlarm);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(LongTermReservationAlarmService.this, longTermReservationDAO.getRemindID(), intent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);

            // Setting remindID to 0 drops the reservation from the message 2 query, so a restart
            // does not set its alarm again. Every local row with this remindID is cleared, since
            // two list loads that cross can leave two copies of it.
            List<LongTermReservationDAO> rows = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(LongTermReservationDAO.class, ETableColumns.LongTermReservationDAO.remindID.toString() + " = ?", new String[]{String.format("%d", longTermReservationDAO.getRemindID())}, null, null);
            // Only the database rows change here; the held longTermReservationDAO keeps its old
            // remindID.
            for (LongTermReservationDAO row : rows) {
                row.setRemindID(0);
                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(row, row.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //====================================================================================================//

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        try {
            if (intent.getExtras() != null) {
                // Missing keys read as 0 and false, so an intent that has extras but no remind ID
                // reschedules every active row.
                int remindID = intent.getExtras().getInt("getRemindID");
                setNoticeRemindID(remindID);
                int flags = intent.getExtras().getBoolean("isCancelAlert") ? 1 : 0;
                // Unlike the cancel flag, this value goes straight into the field from the work
                // thread instead of travelling inside the message. startRemind reads it later on
                // the handler's thread.
                isFirstAlarm = intent.getExtras().getBoolean("isFirstAlarm");

                if (remindID != 0)
                    handler.obtainMessage(0, remindID, flags).sendToTarget();
                else
                    handler.obtainMessage(2, 0, flags).sendToTarget();
            } else
                handler.obtainMessage(2, 0, isCancelAlert ? 1 : 0).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
