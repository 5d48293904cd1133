/*
 * Gives subclasses a FirebaseMessagingService with the same lifecycle setup as the other base
 * services. It keeps itself as its context, fills BaseGlobalFunctionUtil's base context when none
 * is set, and stays registered with the default EventBus from onCreate to onDestroy. It adds no
 * message handling of its own, and serviceID and noticeRemindID are plain per-instance values for
 * subclasses.
 */
package com.zalvoza.baseKit.service;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;

import org.simple.eventbus.EventBus;

public class CustomFirebaseMessagingService
        extends FirebaseMessagingService
        implements IBaseUtilManager
{
    protected String TAG = getClass().getSimpleName();
    protected String PACKAGE_FULL_PATH = (getClass().getPackage().getName() + "." + TAG);
    private Context context;
    private int serviceID = 0;
    private int noticeRemindID = 0;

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
            // Checks first so that a context already stored, such as an Activity set elsewhere, is
            // not replaced by this service.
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

    public void setNoticeRemindID(int noticeRemindID)
    {
        this.noticeRemindID = noticeRemindID;
    }

    public void setServiceID(int serviceID)
    {
        this.serviceID = serviceID;
    }
}
