/*
 * Shows an information dialog with the app version and two contact addresses, each of which opens
 * a mail composer when tapped. onCreateView inflates the layout and calls initView, which wires
 * the widgets and then calls initData. initData sends message 0 to the handler, and its callback
 * goes through a worker thread to message 1 and so to loadPageView, which dismisses the inherited
 * progress dialog.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.showintelligenthealthapp.R;

public class InformationDialogFragment extends CustomBaseDialogFragment {
    /**
     * Built in the constructor with no explicit Looper, so it is bound to the constructing
     * thread's looper, and both messages are handled there.
     */
    private Handler handler;

    public InformationDialogFragment() {
        super();
        //region 【宣告】
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 0 only starts a thread that posts message 1 back, so loadPageView
                    // runs on a later pass of the handler's looper rather than inside initView.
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
                }
                return false;
            }
        });
        //endregion
    }

    //region 【功能導至 Intent Control】
    private void goToEmail(String sendTo) {
        try {
            String subject;
            // ACTION_SENDTO with a mailto: URI lets only mail apps answer the intent, and the
            // recipient travels in the URI itself.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.putExtra(Intent.EXTRA_EMAIL, sendTo);
            Uri uri = Uri.parse("mailto:" + sendTo);
            intent.setData(uri);
            subject = getString(R.string.subject_email_send);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // If no app handles the intent, startActivity throws and the catch below only logs it,
            // so the tap does nothing.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 【初始化 Initial Data】
    private void initData() {
        try {
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 【初始化 Initial View】
    private void initView() {
        try {
            ((android.widget.TextView) getRootView().findViewById(R.id.gradle_versionName)).setText(String.format(getString(R.string.program_version_custom), getString(R.string.version_Name)));
            getRootView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSelf(null);
                }
            });
            ((android.widget.TextView) getRootView().findViewById(R.id.mail_show)).setText("membership@association.example");
            // Each mail row sends to the same literal address it displays, so changing an address
            // means changing both the setText call and the goToEmail call.
            getRootView().findViewById(R.id.mail_show).setOnClickListener(new com.zalvoza.baseKit.widget.OnMultiClickListener() {
                @Override
                public void onMultiClick(android.view.View view) {
                    goToEmail("membership@association.example");
                }
            });
            ((android.widget.TextView) getRootView().findViewById(R.id.mail_omnihealth)).setText("mobile@developer.example");
            getRootView().findViewById(R.id.mail_omnihealth).setOnClickListener(new com.zalvoza.baseKit.widget.OnMultiClickListener() {
                @Override
                public void onMultiClick(android.view.View view) {
                    goToEmail("mobile@developer.example");
                }
            });
            // Runs last, so the progress dialog is dismissed only after every listener is set; an
            // exception earlier in this try skips it.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 【自訂方法 Custom Methods】
    private void loadPageView() {
        com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
    }
    //endregion

    //region 【生命週期】
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            //region 【元件初始化 View Initial】
            setRootView(inflater.inflate(R.layout.dialogfragment_information, container, false));
            initView();
            //endregion

            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the dialog gets no content view instead of crashing.
            return null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Sizes the window to 90% of screen width and 85% of height, truncated to int; a 1080
            // x 1920 display gives 972 x 1632 pixels.
            getDialog().getWindow().setLayout((int) (getDisplayMetrics().widthPixels*0.9),(int) (getDisplayMetrics().heightPixels*0.85));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 【推播接口實作 Implements Interface】
    @Override
    public void dismissSelf(GeneralEvent event) {
        try {
            // The isVisible check keeps dismiss from being called when the dialog is not showing.
            if (isVisible())
            {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

}
