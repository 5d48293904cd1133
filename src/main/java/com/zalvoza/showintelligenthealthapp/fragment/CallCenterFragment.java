/*
 * Shows a contact screen: initView fills three text views with fixed contact IDs and wires four
 * views to launch an email composer or one of three chat apps. Each chat launcher opens the app if
 * checkPackInfo reports its package, otherwise its store listing, and falls back to the web store
 * page when no activity takes the intent. initData shows a progress dialog that loadPageView
 * closes after a handler round trip; the afterGetHospDataListener event either repeats that or
 * backs out, depending on the hospital code.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@SuppressWarnings("all")
public class CallCenterFragment extends CustomBaseFragment {

    /**
     * Messages 0 and 1 relay initData's request to loadPageView through a worker thread, so the
     * dialog closes on a later pass of the looper that created the fragment.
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
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;

                case 1:
                    loadPageView();
                    break;

                default:
                    break;
            }

            return false;
        }
    });

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {

    }

    /**
     * Backs out by asking, under goToMainMenuFragment, for a new HospitalInfoFunctionFragment.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        EventBus.getDefault().post(new GeneralEvent(new HospitalInfoFunctionFragment()), "goToMainMenuFragment");
    }

    /**
     * Maps the stored result code to EHospitalInfo: CA and CB keep the screen and rerun initData;
     * every other value posts the tag that backPressedFragment above subscribes to. If getEnum
     * returned null, the switch would throw NullPointerException, which is caught and logged,
     * leaving the screen unchanged.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {

        try {
            EHospitalInfo eHospitalInfo = EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());

            switch (eHospitalInfo) {
                case CA:
                case CB:
                    initData();
                    break;

                default:
                    EventBus.getDefault().post(new GeneralEvent(), "backPressedFragment");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ACTION_SENDTO with a mailto URI limits the choice to email apps and takes the recipient from
     * that URI; if nothing handles it, the exception is logged.
     */
    private void goToEmail() {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, "support@clinic.example");
            emailIntent.setData(Uri.parse("mailto:support@clinic.example"));
            startActivity(emailIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a profile link built from the fixed ID when checkPackInfo reports the package,
     * otherwise the store listing through a market: URI. Only ActivityNotFoundException is caught;
     * its handler retries with the https store page, so a device that cannot resolve market: still
     * reaches the store in a browser.
     */
    private void goToLINE() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkPackInfo(getContext(), "jp.naver.line.android")) {
                String scheme = "http://line.me/ti/p/%s";
                scheme = String.format(scheme, "exampleLineId");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android")));
            }
        } catch (ActivityNotFoundException e1) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jp.naver.line.android")));
        }
    }

    /**
     * Same fallback order as goToLINE, but the installed case targets an explicit component and
     * passes a call URI, so that activity starts directly.
     */
    private void goToSkype() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkPackInfo(getContext(), "com.skype.raider")) {
                String scheme = "skype:supportdeskb?call";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setComponent(new ComponentName("com.skype.raider", "com.skype4life.MainActivity"));
                intent.setData(Uri.parse(scheme));
                startActivity(intent);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.skype.raider")));
            }
        } catch (ActivityNotFoundException e1) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.skype.raider")));
        }
    }

    /**
     * The installed case starts the app's launcher activity by explicit component with no data, so
     * it only opens the app; the store fallbacks match the other launchers.
     */
    private void goToWeChat() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkPackInfo(getContext(), "com.tencent.mm")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                startActivity(intent);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.mm")));
            }
        } catch (ActivityNotFoundException e1) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tencent.mm")));
        }
    }

    /**
     * Shows the dialog, then message 0 leads to loadPageView, which closes it; called from
     * initView and again for CA or CB codes.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The email, line and wechat views show their contact text and call their launcher on tap;
     * initData runs last, after every listener is set.
     */
    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            getRootView().findViewById(R.id.skype_logo).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    goToSkype();
                }
            });

            ((TextView) getRootView().findViewById(R.id.email)).setText("support@clinic.example");
            getRootView().findViewById(R.id.email).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    goToEmail();
                }
            });

            ((TextView) getRootView().findViewById(R.id.line)).setText("ID:supportdesk");
            getRootView().findViewById(R.id.line).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    goToLINE();
                }
            });

            ((TextView) getRootView().findViewById(R.id.wechat)).setText("ID:supportdesk");
            getRootView().findViewById(R.id.wechat).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    goToWeChat();
                }
            });

            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only closes the dialog opened by initData; nothing else is loaded.
     */
    private void loadPageView() {
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
    }

    /**
     * Inflates fragment_callcenter and runs initView; on any exception it logs and returns null,
     * leaving the fragment without a view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        try {
            setRootView(inflater.inflate(R.layout.fragment_callcenter, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
