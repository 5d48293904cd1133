/*
 * Schedules and cancels repeating exact alarms for medicine-taking rows in SQLite, each firing a
 * broadcast to MedicalTipsAlarmBroadcastReceiver. After each change it posts a tagged EventBus
 * event and may show a toast. onHandleWork packs the intent's cancel and first-alarm flags into
 * the bits of arg2 and posts a message. The handler looks up rows on short-lived threads and
 * returns each one as message 1, which unpacks the bits into the shared fields and calls
 * startRemind or stopRemind on the shared takeMedicineDAO. The repeat interval, in hours, comes
 * from each row, and the next trigger time is saved back to that row.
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

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.service.CustomBaseJobIntentService;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.broadcastReceiver.MedicalTipsAlarmBroadcastReceiver;
import com.zalvoza.showintelligenthealthapp.dao.ProfileInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.TakeMedicineDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;

import java.util.List;

import org.simple.eventbus.EventBus;

public class MedicalTipsAlarmService extends CustomBaseJobIntentService {

    //var
    private TakeMedicineDAO takeMedicineDAO;
    /**
     * Taken from bit 0 of a message's arg2.
     */
    private boolean isCancelAlert = false;
    /**
     * Taken from bit 1 of a message's arg2. startRemind also clears it when the row already has a
     * stored trigger time, and in that case no toast is shown.
     */
    private boolean isFirstAlarm = true;
    private Handler handler = new Handler(new Handler.Callback() {
        // Message codes: 0 looks up one row by remind ID, 1 starts or stops the alarm for the row
        // it carries, 2 handles every row whose remind ID is not 0, and 3 clears the medicine and
        // profile tables. arg2 carries the flag bits unchanged from onHandleWork through to
        // message 1.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    final int rescheduleFlags = msg.arg2;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // IS NOT also matches rows whose remindID is NULL, because SQLite
                                // compares NULL as an ordinary value here.
                                String whereClause = ETableColumns.TakeMedicineDAO.remindID.toString() + " IS NOT ?";
                                String orderKey = ETableColumns.TakeMedicineDAO.id.toString();
                                // The order string sorts by takeMedicineList_xfeName descending,
                                // which sets the order in which the rows' alarms are handled.
                                String orderByString = ETableColumns.TakeMedicineDAO.takeMedicineList_xfeName.toString() + " DESC";
                                List<TakeMedicineDAO> takeMedicineDAOS = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(TakeMedicineDAO.class, whereClause, new String[]{"0"}, orderKey, orderByString);//取出那些仍有開啟通知的選項
                                if (takeMedicineDAOS != null && takeMedicineDAOS.size() > 0)
                                    for (TakeMedicineDAO takeMedicine : takeMedicineDAOS) {
                                        // One message 1 per row with the same flags, so a cancel
                                        // sent this way stops every listed alarm.
                                        handler.obtainMessage(1, 0, rescheduleFlags, takeMedicine).sendToTarget();
                                    }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    try {
                        takeMedicineDAO = (TakeMedicineDAO) msg.obj;
                        // For example, arg2 of 3 means cancel with the first-alarm bit set, 2
                        // means a start treated as the first alarm, and 0 means a start that is
                        // not the first.
                        isCancelAlert = (msg.arg2 & 1) != 0;
                        isFirstAlarm = (msg.arg2 & 2) != 0;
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
                                String whereClause = ETableColumns.TakeMedicineDAO.remindID.toString() + " = ?";
                                String orderKey = ETableColumns.TakeMedicineDAO.id.toString();
                                String orderByString = ETableColumns.TakeMedicineDAO.id.toString() + " DESC";
                                List<TakeMedicineDAO> takeMedicineDAOS = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(TakeMedicineDAO.class, whereClause, new String[]{String.format("%d", remindID)}, orderKey, orderByString);
                                // When no row holds the ID, nothing is posted and the request ends
                                // here, unlike a remind ID of 0, which goes through every row.
                                if (takeMedicineDAOS != null && takeMedicineDAOS.size() > 0) {//有資料
                                    handler.obtainMessage(1, 0, remindFlags, takeMedicineDAOS.get(0)).sendToTarget();
                                }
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
                                // Waits one second, then removes every row of both tables.
                                Thread.sleep(1000);
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(TakeMedicineDAO.class);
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
        // The job ID comes from the base class after it is set to 11, and it must stay the same
        // for all work sent to this class.
        setServiceID(11);

        JobIntentService.enqueueWork(context, MedicalTipsAlarmService.class, getServiceID(), intent);
    }

    private void startRemind() {
        try {
            long nextTime;

            // A stored trigger time means the row was scheduled before, so the series resumes from
            // it and no first-alarm toast is shown.
            if (takeMedicineDAO.getLastTriggerAtMillis() != 0) {
                isFirstAlarm = false;

                nextTime = takeMedicineDAO.getLastTriggerAtMillis();
            } else
                nextTime = IBaseUtilManager.DATE_TIME_UTIL.getDate(takeMedicineDAO.getRemindStartDate(), "yyyy/MM/dd HH:mm:ss").getTime();

            while (true)
                if (nextTime < System.currentTimeMillis()) {
                    // Each row sets its own step in hours. With an interval of 6, a start of 08:00
                    // and a check at 15:00, the loop passes 14:00 and stops at 20:00.
                    long intv = takeMedicineDAO.getRemindIntv() * 3600000;//reminder interval in hours, as milliseconds
                    nextTime = nextTime + intv;
                } else
                    break;
            // Stored so that later runs resume from this time instead of from the start date.
            takeMedicineDAO.setLastTriggerAtMillis(nextTime);

            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(takeMedicineDAO, takeMedicineDAO.getId());

            Intent intent = new Intent(MedicalTipsAlarmService.this, MedicalTipsAlarmBroadcastReceiver.class);

            intent.putExtra("getRemindID", takeMedicineDAO.getRemindID());
            intent.putExtra("isCancelAlert", isCancelAlert);
            intent.putExtra("isFirstAlarm", isFirstAlarm);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The remind ID is the request code that stopRemind relies on to cancel this same
            // alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(MedicalTipsAlarmService.this, takeMedicineDAO.getRemindID(), intent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTime, pendingIntent);

            // Subscribers registered for this tag hear of the change after the alarm is set; the
            // stop path posts the same tag.
            EventBus.getDefault().post(new GeneralEvent(), "afterMedicalTipsAlarmService");

            if (isFirstAlarm)
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.open_up_medication_reminder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRemind() {
        try {
            Intent intent = new Intent(MedicalTipsAlarmService.this, MedicalTipsAlarmBroadcastReceiver.class);

            intent.putExtra("getRemindID", takeMedicineDAO.getRemindID());
            intent.putExtra("isCancelAlert", isCancelAlert);
            intent.putExtra("isFirstAlarm", isFirstAlarm);
            // The remind ID must still be set at this point, because it is the request code that
            // matches the alarm from startRemind; it is cleared only after the cancel.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(MedicalTipsAlarmService.this, takeMedicineDAO.getRemindID(), intent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);

            // A zero remind ID drops the row from the message 2 query, so later full passes skip
            // it. Only this row is updated, not other rows that share its ID.
            takeMedicineDAO.setRemindID(0);

            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(takeMedicineDAO, takeMedicineDAO.getId());

            EventBus.getDefault().post(new GeneralEvent(), "afterMedicalTipsAlarmService");

            IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.shut_down_medication_reminder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //====================================================================================================//

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        try {
            if (intent.getExtras() != null) {
                int remindID = intent.getExtras().getInt("getRemindID");
                setNoticeRemindID(remindID);
                boolean cancelAlert = intent.getExtras().getBoolean("isCancelAlert");
                boolean firstAlarm = intent.getExtras().getBoolean("isFirstAlarm");
                // For example, a cancel request with the first-alarm flag set gives flags 1 | 2 =
                // 3.
                int flags = (cancelAlert ? 1 : 0) | (firstAlarm ? 2 : 0);

                if (remindID != 0)
                    handler.obtainMessage(0, remindID, flags).sendToTarget();
                else
                    handler.obtainMessage(2, 0, flags).sendToTarget();
            } else
                handler.obtainMessage(2, 0, (isCancelAlert ? 1 : 0) | (isFirstAlarm ? 2 : 0)).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
