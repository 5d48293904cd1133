/*
 * Gives subclasses an IntentService that stores itself as its context and publishes that context
 * to BaseGlobalFunctionUtil when none is stored yet. It also stays registered with the default
 * EventBus from onCreate to onDestroy. Its onHandleIntent does nothing, so a subclass supplies the
 * work, and serviceID and noticeRemindID are per-instance ints for subclasses to set and read.
 */
package com.zalvoza.baseKit.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;

import org.simple.eventbus.EventBus;

public class CustomBaseIntentService
        extends IntentService
        implements IBaseUtilManager
{
    protected String TAG = getClass().getSimpleName();
    /**
     * Built from the runtime class, so for a subclass com.example.SyncService it reads
     * "com.example.SyncService"; TAG is likewise the subclass's simple name.
     */
    protected String PACKAGE_FULL_PATH = (getClass().getPackage().getName() + "." + TAG);
    private Context context;
    private int serviceID = 0;
    private int noticeRemindID = 0;

    public CustomBaseIntentService(String name)
    {
        super(name);
    }

    // ****************************************************************************************Class method
    public Context getContext()
    {
        return this.context;
    }

    public int getNoticeRemindID()
    {
        return noticeRemindID;
    }

    public int getServiceID()
    {
        return serviceID;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        try
        {
            context = this;
            // Only fills an empty base context; a context stored earlier by any caller is left in
            // place.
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
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent)
    {
    }

    public void setNoticeRemindID(int noticeRemindID)
    {
        this.noticeRemindID = noticeRemindID;
    }

    public void setServiceID(int serviceID)
    {
        this.serviceID = serviceID;
    }
}
