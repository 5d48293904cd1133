/*
 * Gives subclasses a JobIntentService with the same setup as the other base services. On create it
 * stores itself as its context, fills BaseGlobalFunctionUtil's base context if that is still
 * empty, and registers with the default EventBus until destroyed. onHandleWork is empty for
 * subclasses to override.
 */
package com.zalvoza.baseKit.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;

import org.simple.eventbus.EventBus;

public class CustomBaseJobIntentService
        extends JobIntentService
        implements IBaseUtilManager
{
    protected String TAG = getClass().getSimpleName();
    protected String PACKAGE_FULL_PATH = (getClass().getPackage().getName() + "." + TAG);
    private Context context;
    /**
     * Static, unlike noticeRemindID, so one value is shared by this class and every subclass and
     * instance, and it outlives any single service object.
     */
    private static int serviceID = 0;
    private int noticeRemindID = 0;

    // ****************************************************************************************Class method
    public static int getServiceID()
    {
        return serviceID;
    }

    public static void setServiceID(int serviceID)
    {
        CustomBaseJobIntentService.serviceID = serviceID;
    }

    public Context getContext()
    {
        return context;
    }

    public int getNoticeRemindID()
    {
        return noticeRemindID;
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

            // Registration is inside the try, so if it throws, the exception is only printed and
            // onDestroy still calls unregister.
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
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent)
    {
    }

    public void setNoticeRemindID(int noticeRemindID)
    {
        this.noticeRemindID = noticeRemindID;
    }
}
