/*
 * Lets the user pick the app's display language from a radio group and saves the choice under the
 * "localized" preference key. onCreateView inflates the layout and calls initView, which looks up
 * the group, shows a progress dialog and sends message 0. The handler then posts a task that
 * checks the button matching the stored value and remembers it in checkedRadioButtonId, and
 * finally sends message 1, which attaches the change listener and dismisses the progress dialog. A
 * later tap opens a confirm dialog: confirming writes the new value and posts "reLoadActivity",
 * while cancelling re-checks the remembered button. The isProcess flag keeps the listener quiet
 * while a dialog is pending and while a cancel restores the old selection.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.enumPackage.ELocalizedType;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.util.SecuritySharedPreferenceUtil;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * A simple {@link Fragment} subclass.
 */
public class SettingLocalizedFragment extends CustomBaseFragment
{
    /**
     * Looked up in initView before message 0 is sent; read by the load task, by loadPageView and
     * by the dialog callback.
     */
    private RadioGroup radioGroup;

    /**
     * Set to true just before the confirm dialog is requested and reset in both branches of its
     * callback. While it is true, onCheckedChanged opens no new dialog, so the programmatic
     * re-check done on cancel cannot chain into a second dialog.
     */
    private boolean isProcess = false;

    /**
     * Id of the button checked from the stored setting when the page loads. The cancel branch
     * re-checks it to undo the user's tap, and it stays 0 until the message 0 task has run.
     */
    private int checkedRadioButtonId = 0;

    /**
     * Message 0 posts a task to the handler's thread that reads the saved language and checks the
     * matching button.
     * Message 1 then attaches the change listener on the handler's thread. The handler uses the
     * looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(final Message msg)
        {
            switch (msg.what)
            {
                case 0:
                {
                    // Posted to the same looper rather than run inline, so the radio group is
                    // updated in a later pass after this message returns.
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                final SecuritySharedPreferenceUtil securitySharedPreferenceUtil = IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL;
                                //checkLocalized
                                if (securitySharedPreferenceUtil.getString("localized", "") != null && securitySharedPreferenceUtil.getString("localized", "").length() > 0)
                                {
                                    // A missing or empty value selects re_default in the outer
                                    // else. A value that getEnum cannot map, so that it returns
                                    // null, also falls back to re_default in the inner else.
                                    final ELocalizedType eLocalizedType = ELocalizedType.getEnum(securitySharedPreferenceUtil.getString("localized", ""));

                                    if (eLocalizedType != null)
                                    {
                                        // An enum constant not listed in these cases checks
                                        // nothing here and leaves the group's current selection as
                                        // it is.
                                        switch (eLocalizedType)
                                        {
                                            case zh_rCN:
                                            {
                                                radioGroup.check(R.id.re_zh_rCN);
                                                break;
                                            }
                                            case zh_rTW:
                                            {
                                                radioGroup.check(R.id.re_zh_rTW);
                                                break;
                                            }
                                            case ja_rJP:
                                            {
                                                radioGroup.check(R.id.re_ja_rJP);
                                                break;
                                            }
                                            case en_rUS:
                                            {
                                                radioGroup.check(R.id.re_en_rUS);
                                                break;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        radioGroup.check(R.id.re_default);
                                    }
                                }
                                else
                                {
                                    radioGroup.check(R.id.re_default);
                                }

                                // Read back from the group rather than set in each case, so it
                                // also covers a constant that matched no case. Android returns -1
                                // when nothing is checked.
                                checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            finally
                            {
                                // Runs from finally so the listener is attached and the progress
                                // dialog closed even if reading the preference throws. Attaching
                                // the listener only after the initial check keeps that
                                // programmatic check from opening the confirm dialog.
                                handler.sendEmptyMessage(1);
                            }
                        }
                    });

                    break;
                }
                case 1:
                {
                    loadPageView();
                    break;
                }
            }

            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(final RadioGroup group, final int checkedId)
        {
            // Ignores changes made while a dialog is pending, including the re-check from the
            // cancel branch.
            if (!isProcess)
            {
                confirmAlertConfirmDialog(checkedId);
            }
        }
    };

    /**
     * Asks the user to confirm switching to the tapped button. The callback's second argument is
     * cast to a boolean: true saves the choice for radioButtonId, and false rolls the group back
     * to checkedRadioButtonId.
     */
    private void confirmAlertConfirmDialog(final int radioButtonId)
    {
        try
        {
            this.isProcess = true;
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(this.getContext(), null, this.getString(R.string.msg_localized_setting_confirm), this.getString(R.string.confirm_to_Continue), DialogInterface.BUTTON_NEUTRAL, this.getString(R.string.msg_operation_cancel), new IDialogCallback()
            {
                @Override
                public void onCallback(Object param1, Object param2)
                {
                    if ((boolean) param2)
                    {
                        try
                        {
                            switch (radioButtonId)
                            {
                                // The default entry stores an empty string, which the load task
                                // treats as no setting and maps back to re_default.
                                case R.id.re_default:
                                {
                                    IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("localized", "").commit();
                                    break;
                                }
                                case R.id.re_zh_rCN:
                                {
                                    // Stores the enum's message text, which the load task passes
                                    // back through ELocalizedType.getEnum to find this same
                                    // button.
                                    IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("localized", ELocalizedType.zh_rCN.getMessage()).commit();
                                    break;
                                }
                                case R.id.re_zh_rTW:
                                {
                                    IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("localized", ELocalizedType.zh_rTW.getMessage()).commit();
                                    break;
                                }
                                case R.id.re_ja_rJP:
                                {
                                    IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("localized", ELocalizedType.ja_rJP.getMessage()).commit();
                                    break;
                                }
                                case R.id.re_en_rUS:
                                {
                                    IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("localized", ELocalizedType.en_rUS.getMessage()).commit();
                                    break;
                                }
                            }

                            // Posted only after the preference write, so subscribers to
                            // "reLoadActivity" can read the new value. It is also posted when
                            // radioButtonId matches no case and nothing was written.
                            EventBus.getDefault().post(new GeneralEvent(), "reLoadActivity");
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        finally
                        {
                            isProcess = false;
                        }
                    }
                    else
                    {
                        try
                        {
                            // isProcess is still true at this point, so the change event fired by
                            // this check opens no dialog.
                            radioGroup.check(checkedRadioButtonId);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        finally
                        {
                            isProcess = false;
                        }
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public SettingLocalizedFragment()
    {
        // Required empty public constructor
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(final LoginEvent loginEvent)
    {
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(final GeneralEvent generalEvent)
    {
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(final GeneralEvent generalEvent)
    {
        // Back navigation from this page asks for a new PersonnelFunctionFragment through the
        // "goToMainMenuFragment" tag.
        EventBus.getDefault().post(new GeneralEvent(new PersonnelFunctionFragment()), "goToMainMenuFragment");
    }

    private void initData()
    {
        try
        {
            // This progress dialog is closed in loadPageView once message 1 has been handled.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(this.getCustomProgressDiaLog());

            handler.sendEmptyMessage(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initView()
    {
        try
        {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            // Must be set before initData, because the task posted by message 0 uses it.
            radioGroup = getRootView().findViewById(R.id.radioGroup);

            initData();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void loadPageView()
    {
        try
        {
            radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(this.getCustomProgressDiaLog());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        try
        {
            // The root view must be set before initView, which looks up the radio group in it.
            setRootView(inflater.inflate(R.layout.fragment_settinglocalized, container, false));

            initView();

            return getRootView();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Reached only if an exception escapes the try block, in which case no view is returned.
        return null;
    }
}
