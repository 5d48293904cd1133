/*
 * Handles medication reminder broadcasts. For an alarm, a worker thread finds the newest stored
 * TakeMedicineDAO row with the alarm's remindID. It tells the service through an Intent whether
 * that reminder is past its end time, and posts a medication notification only when it is not. Any
 * other broadcast, including the boot broadcast or one without extras, starts the service with an
 * empty Intent. The found row sits in a field that the worker writes before asking the Handler to
 * call sendNotification.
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
import com.zalvoza.showintelligenthealthapp.dao.TakeMedicineDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.service.MedicalTipsAlarmService;

import java.util.List;

public class MedicalTipsAlarmBroadcastReceiver extends CustomBaseBroadcastReceiver
{
    /**
     * The worker thread assigns this before it sends message 1, and sendNotification dereferences
     * it without a null check.
     */
    private TakeMedicineDAO takeMedicineDAO;

    /**
     * Message 0 moves the database query onto a new thread. Message 1, sent from that thread, runs
     * sendNotification on this Handler's Looper thread.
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
                                // The int remindID becomes the single selection argument, and the
                                // trailing argument requests id descending, so get(0) is the row
                                // with the highest id.
                                List<TakeMedicineDAO> takeMedicineDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(TakeMedicineDAO.class,
                                        ETableColumns.TakeMedicineDAO.remindID.toString() + " = ?",
                                        new String[]{String.format("%d", getNoticeRemindID())},
                                        ETableColumns.TakeMedicineDAO.id.toString(), ETableColumns.TakeMedicineDAO.id.toString() + " DESC");
                                if (takeMedicineDAOList != null && takeMedicineDAOList.size() > 0) {
                                    takeMedicineDAO = takeMedicineDAOList.get(0);
                                    long systemCurrentTime = System.currentTimeMillis();
                                    long remindEndTime = IBaseUtilManager.DATE_TIME_UTIL.getDate(takeMedicineDAO.getRemindEndDate(), "yyyy/MM/dd HH:mm:ss").getTime();
                                    Intent noticeIntent = new Intent();
                                    noticeIntent.putExtra("getRemindID", takeMedicineDAO.getRemindID());
                                    noticeIntent.putExtra("isFirstAlarm", false);
                                    // Example: if the end time is one millisecond before now,
                                    // isCancelAlert is true and no notification is posted. If now
                                    // is at or before the end time, the notification goes out and
                                    // isCancelAlert is false. The service is enqueued in both
                                    // cases.
                                    if (systemCurrentTime > remindEndTime) {
                                        noticeIntent.putExtra("isCancelAlert", true);
                                    } else {
                                        // This is sent after takeMedicineDAO is assigned above, so
                                        // the notification reads this row.
                                        handler.sendEmptyMessage(1);
                                        noticeIntent.putExtra("isCancelAlert", false);
                                    }
                                    noticeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    MedicalTipsAlarmService.enqueueWork(getContext(), noticeIntent);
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
                // Bundle.getInt yields 0 for a missing key, so an alarm without a remindID is
                // dropped here.
                setNoticeRemindID(intent.getExtras().getInt("getRemindID"));
                if (getNoticeRemindID() != 0)
                    handler.sendEmptyMessage(0);
            }
            else MedicalTipsAlarmService.enqueueWork(context, new Intent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotification() {
        try {
            // A nonzero remindID is used as the notification id, and 0 falls back to a generated
            // id. The PendingIntent below always uses the remindID as its request code.
            int id = (takeMedicineDAO.getRemindID() != 0) ? takeMedicineDAO.getRemindID() : IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getUniqueIdForNotification();
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("TAG", TAG);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), takeMedicineDAO.getRemindID(), intent, PendingIntent.FLAG_ONE_SHOT);
            // The title wraps the dsuChtName value in a red font tag, or uses an empty string when
            // it is null.
            CharSequence title = Html.fromHtml(String.format(getContext().getString(R.string.medical_tips_custom),
                    (takeMedicineDAO.getTakeMedicineList_dsuChtName() != null) ? "<font color='#FF0000'>" + takeMedicineDAO.getTakeMedicineList_dsuChtName() + "</font>" : ""));
            // The body is formatted without HTML and has four slots: freCexp, oddOqty, icrChar (or
            // xfeDunt when icrChar is null), then freNote. Each null becomes an empty string, so
            // no slot prints null.
            CharSequence content = String.format(getContext().getString(R.string.medical_take_custom),
                    (takeMedicineDAO.getTakeMedicineList_freCexp() != null) ? takeMedicineDAO.getTakeMedicineList_freCexp() : "",
                    (takeMedicineDAO.getTakeMedicineList_oddOqty() != null) ? takeMedicineDAO.getTakeMedicineList_oddOqty() : "",
                    (takeMedicineDAO.getTakeMedicineList_icrChar() != null) ? takeMedicineDAO.getTakeMedicineList_icrChar() : ((takeMedicineDAO.getTakeMedicineList_xfeDunt() != null) ? takeMedicineDAO.getTakeMedicineList_xfeDunt() : ""),
                    (takeMedicineDAO.getTakeMedicineList_freNote() != null) ? takeMedicineDAO.getTakeMedicineList_freNote() : "");
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setNotification(getContext(), id, pendingIntent, title.toString(), content.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
