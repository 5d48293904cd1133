package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GcmMessageDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetHospData;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetHospData_Result;
import com.zalvoza.showintelligenthealthapp.dialogFragment.InformationDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.GetHospDataEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.CheckExpires;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Welcome screen. Startup runs as a chain of handler messages: optional cached-hospital restore
 * (2, 3), then initData (0). Page setup (1) waits for the "welcomeFragmentCheckExpires" event, and
 * notification records (10) are checked last.
 */
public class WelcomeFragment extends CustomBaseFragment
{
    private Button btnSelectHospital;
    private Button btnEnterHospital;
    private TextView app_version;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // If inflation or view setup throws, the exception is only printed and this method returns
        // null, so the fragment has no view.
        super.onCreateView(inflater, container, savedInstanceState);
        try
        {
            setRootView(inflater.inflate(R.layout.fragment_welcome, container, false));
            initView();

            // This is assigned after initView, which is fine because mFirebaseAnalytics is only
            // read inside the enter-button click handler.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.requireActivity());
            return getRootView();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private void initView()
    {
        try
        {
            btnSelectHospital = getRootView().findViewById(R.id.btnSelectHospital);
            btnEnterHospital = getRootView().findViewById(R.id.btnEnterHospital);
            app_version = getRootView().findViewById(R.id.app_version);
            getRootView().findViewById(R.id.information).setOnClickListener(new OnMultiClickListener()
            {
                @Override
                public void onMultiClick(View v)
                {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(new InformationDialogFragment(), WelcomeFragment.this, getFragmentManager(), false);
                }
            });
            // These tags ask the host to hide its bars while this screen is shown.
            EventBus.getDefault().post(new GeneralEvent(), "hideToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "hideLoginBar");

            // A non-empty cached "API_GetHospData" response takes the restore path (2, then 3,
            // then initData). Otherwise the enter button stays hidden and initData runs directly.
            // Both paths reach initData once.
            if(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("API_GetHospData", "").length() > 0)
            {
                handler.sendEmptyMessage(2);
            }
            else
            {
                btnEnterHospital.setVisibility(View.GONE);
                initData();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initData()
    {
        try
        {
            // The progress dialog opened here is closed either in loadPageView when no hospital is
            // set, or after the notification query in message 10.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            app_version.setText((String.format("Ver. %s", getResources().getString(R.string.version_Name))));

            // Message 0 only starts the expiry check. loadPageView runs later, when the
            // "welcomeFragmentCheckExpires" event posts message 1.
            handler.sendEmptyMessage(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // 0: check expiry, 1: load page view, 2: restore cached hospital data,
    // 3: show the hospital button, 10: open pending notification records
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            // Messages 0, 2 and 10 start worker threads. Messages 1 and 3 touch views, so they run
            // on the looper this handler was created on.
            switch (msg.what)
            {
                case 0:
                    Thread thread0 = new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                CheckExpires.getInstance().checkExpires(getContext());
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                    thread0.start();
                    break;
                case 1:
                    loadPageView();
                    break;
                case 2:
                    Thread thread2 = new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // Parsing the cached string runs off the handler thread.
                                API_GetHospData api_getHospData = IBaseUtilManager.PARSER_UTIL.getResponse(API_GetHospData.class, IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("API_GetHospData", ""));
                                API_GetHospData_Result result = api_getHospData.getAPIGetHospDataResult();
                                // The global result is replaced only when the parsed code is
                                // non-empty. A blank code leaves any earlier value in place.
                                if(result != null && result.getCode() != null && result.getCode().length() > 0)
                                {
                                    GlobalFunctionUtil.getInstance().setAPI_GETHOSPDATA_RESULT(result);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            finally
                            {
                                // View work is handed back to the handler instead of being done on
                                // this worker thread, whether or not parsing threw.
                                handler.sendEmptyMessage(3);
                            }
                        }
                    });
                    thread2.start();
                    break;
                case 3:
                    try
                    {
                        // The same non-empty-code check as in message 2, so the button is shown
                        // only for a usable hospital result.
                        if(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT() != null && GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode() != null && GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().length() > 0)
                        {
                            btnEnterHospital.setVisibility(View.VISIBLE);
                            // The hospital code is mapped through EHospitalInfo to a string
                            // resource name, which is inserted into the enter_to_custom format.
                            btnEnterHospital.setText(String.format(getContext().getString(R.string.enter_to_custom), getString(EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()).getName())));
                            EventBus.getDefault().post(new GetHospDataEvent(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT()), "setToolBar");
                        }
                        // The restore path continues into the normal startup from here.
                        initData();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case 10:
                    Thread thread10 = new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // Selects rows whose status equals "0", keeps one row per
                                // notificationId, and orders the newest crtime first.
                                String selection = ETableColumns.GcmMessageDAO.status.toString() + " = ?";
                                String groupBy = ETableColumns.GcmMessageDAO.notificationId.toString();
                                String orderBy = ETableColumns.GcmMessageDAO.crtime.toString() + " DESC";
                                String[] selectionArgs = new String[]{"0"};
                                List<GcmMessageDAO> gcmMessageDAO = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GcmMessageDAO.class, selection, selectionArgs, groupBy, orderBy);
                                // The app moves to the record list only when at least one such row
                                // exists. With no rows, the screen stays as it is.
                                if (gcmMessageDAO != null && gcmMessageDAO.size() > 0)
                                {
                                    getActivity().runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            try
                                            {
                                                GCMRecordFragment gcmRecordFragment = new GCMRecordFragment();
                                                EventBus.getDefault().post(new GeneralEvent(gcmRecordFragment), "goToMainMenuFragment");
                                            }
                                            catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            finally
                            {
                                // The finally block closes the dialog opened in initData whether
                                // the query succeeded, found nothing, or threw.
                                handler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        try
                                        {
                                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    thread10.start();
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run too. That method does nothing unless
            // it is overridden.
            return false;
        }
    });

    private void loadPageView()
    {
        try
        {
            btnSelectHospital.setOnClickListener(GlobalFunctionUtil.getInstance().getBtnSelectHospitalOnMultiClickListener(getContext()));
            btnEnterHospital.setOnClickListener(new OnMultiClickListener()
            {
                @Override
                public void onMultiClick(View view)
                {
                    try
                    {
                        HomePageFragment homepageFragment = new HomePageFragment();
                        EventBus.getDefault().post(new GeneralEvent(homepageFragment), "goToMainMenuFragment");

                        Bundle params = new Bundle();
                        // The analytics event records a tap on the last-used branch button.
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "id-003");
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Last Branch");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "On Click Last Branch");

                        mFirebaseAnalytics.logEvent("select_item", params);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // With a hospital result, closing the dialog is left to message 10's worker. Without
            // one, it is closed here. This runs even if setting the listeners threw.
            if(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT() != null && GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode() != null && GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().length() > 0)
            {
                handler.sendEmptyMessage(10);
            }
            else
            {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
            }
        }
    }

    @Subscriber(tag = "welcomeFragmentCheckExpires")
    public void welcomeFragmentCheckExpires(GeneralEvent generalEvent)
    {
        // Posting message 1 runs loadPageView on the handler's looper rather than on the event's
        // delivery thread.
        handler.sendEmptyMessage(1);
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent)
    {
        // The dialog is closed before switching to the home page.
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        HomePageFragment homepageFragment = new HomePageFragment();
        EventBus.getDefault().post(new GeneralEvent(homepageFragment), "goToMainMenuFragment");
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent)
    {
        // Back presses are passed to doubleClickFinish instead of popping this fragment.
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.doubleClickFinish(getContext());
    }
}
