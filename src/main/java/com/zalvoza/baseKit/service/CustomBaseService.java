/*
 * Base started Service for subclasses that run in the foreground and schedule repeating work.
 * initForeground builds a notification channel named after the subclass, picks a tap target for
 * the notification, and promotes the service with startForeground. Subclasses pass their TimerTask
 * or ScheduledExecutorService to the setters so that onDestroy can cancel both through the shared
 * utility object. Like the other base services, it stores itself as its context, fills the global
 * base context if that is empty, and stays registered with the default EventBus while it is alive.
 */
package com.zalvoza.baseKit.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;
import com.zalvoza.basekit.R;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import org.simple.eventbus.EventBus;

public class CustomBaseService
        extends Service
        implements IBaseUtilManager
{
    protected String TAG = getClass().getSimpleName();
    protected String PACKAGE_FULL_PATH = (getClass().getPackage().getName() + "." + TAG);
    private Context context;
    private Intent intent = null;
    private int serviceID = 0;
    private int noticeRemindID = 0;
    /**
     * Both fields stay null until a subclass calls setTimerTask or setScheduledExecutorService;
     * the cancel method passes on whatever is stored, null included.
     */
    private TimerTask timerTask = null;
    private ScheduledExecutorService scheduledExecutorService = null;

    // ****************************************************************************************Class method
    public void cancelTimerTaskAndScheduledExecutorService()
    {
        // An exception from the first helper skips the second one; either way it is printed and
        // swallowed, so onDestroy goes on to unregister.
        try
        {
            /* 若是有TimerTask則取消*/
            BASE_GLOBAL_FUNCTION_UTIL.cancelTimerTask(getTimerTask());
            /* 若是有ScheduledExecutorService則取消*/
            BASE_GLOBAL_FUNCTION_UTIL.cancelScheduledExecutorService(getScheduledExecutorService());
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public Context getContext()
    {
        return this.context;
    }

    public Intent getIntent()
    {
        return intent;
    }

    public int getNoticeRemindID()
    {
        return noticeRemindID;
    }

    public ScheduledExecutorService getScheduledExecutorService()
    {
        return scheduledExecutorService;
    }

    public int getServiceID()
    {
        return serviceID;
    }

    public TimerTask getTimerTask()
    {
        return timerTask;
    }

    /**
     * 初始化前台Service
     *
     * @param serviceID   Service id
     * @param contentText Notification text
     */
    public void initForeground(int serviceID, String contentText)
    {
        try
        {
            // The tap target defaults to the class of the stored base context when that context is
            // an Activity; otherwise the package's launch intent is used, if there is one. Calling
            // setIntent beforehand overrides this default.
            if (getIntent() == null)
                setIntent(BASE_GLOBAL_FUNCTION_UTIL.getBaseContext() instanceof Activity
                        ? new Intent(this, BASE_GLOBAL_FUNCTION_UTIL.getBaseContext().getClass())
                        : getPackageManager().getLaunchIntentForPackage(getPackageName()));
            // Stored before startForeground below reads it back. The id must be nonzero, because
            // the platform rejects 0 for a foreground notification.
            setServiceID(serviceID);

            // The channel id is the subclass's simple name, so each subclass gets its own channel.
            // Creating a channel that already exists does not change that channel's importance.
            String channelId = TAG;
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_NONE);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            // With no stored intent, for example when the package has no launch intent, the
            // notification has no tap action; otherwise a tap opens that intent with request code
            // 0.
            Notification notification = notificationBuilder.setContentIntent(getIntent() == null ? null : PendingIntent.getActivity(this, 0, getIntent(), 0))
                    .setSmallIcon(BASE_GLOBAL_FUNCTION_UTIL.getNotificationIcon())
                    .setContentTitle(getString(R.string.app_name))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), BASE_GLOBAL_FUNCTION_UTIL.getNotificationIcon()))
                    .setContentText(contentText)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();

            // Any failure in building or posting the notification goes to the catch below and is
            // only printed, so callers are not told that the service stayed in the background.
            startForeground(getServiceID(), notification);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service can only be started.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        try
        {
            context = this;
            if (BaseGlobalFunctionUtil.getInstance().getBaseContext() == null)
                BaseGlobalFunctionUtil.getInstance().setBaseContext(getContext());

            EventBus.getDefault().register(this);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        try
        {
            super.onDestroy();
            // Stops scheduled work so that timers and executors do not keep running after the
            // service is gone.
            cancelTimerTaskAndScheduledExecutorService();
            EventBus.getDefault().unregister(this);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Returns the platform Service default; a subclass overrides this to choose another
        // restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    public void setIntent(Intent intent)
    {
        this.intent = intent;
    }

    public void setNoticeRemindID(int noticeRemindID)
    {
        this.noticeRemindID = noticeRemindID;
    }

    public void setScheduledExecutorService(ScheduledExecutorService scheduledExecutorService)
    {
        this.scheduledExecutorService = scheduledExecutorService;
    }

    public void setServiceID(int serviceID)
    {
        this.serviceID = serviceID;
    }

    public void setTimerTask(TimerTask timerTask)
    {
        this.timerTask = timerTask;
    }
}
