/*
 * Runs a scan-and-report screen. On creation, and after each afterGetHospDataListener event, it
 * shows a progress dialog, and a handler round trip (messages 0 then 1) launches the barcode
 * scanner and closes the dialog. The scan result arrives in onActivityResult, which passes the
 * text to dataProcess; tapping the content area starts another scan. dataProcess opens an SMS
 * composer for codes with the expected SMSTO prefix, writes the outcome into the three text views,
 * and on success queues messages 2 and 3, which open the SMS conversation 200 ms later.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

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

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.QRCodeReaderCaptureActivity;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;

import java.util.Date;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@SuppressWarnings("all")
public class CDCQRCodeReaderFragment extends CustomBaseFragment {

    /**
     * The Callback runs on the looper of the thread that created the fragment, so loadPageView and
     * startActivity run there; the short-lived worker threads only post follow-up messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 comes from initData; the worker just posts 1 back, so the scan starts
                // on a later pass of the message loop rather than inside initData.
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

                // Sent by dataProcess only after a successful SMS hand-off; the 200 ms sleep
                // happens off the handler thread so the UI keeps running, then message 3 follows.
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(200);
                                handler.sendEmptyMessage(3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;

                // Opens the conversation for the same number with ACTION_VIEW; if no app handles
                // it, startActivity throws and the error is only logged.
                case 3:
                    try {
                        Intent intentSmsto = new Intent(Intent.ACTION_VIEW);
                        intentSmsto.setData(Uri.parse(String.format("smsto:%s", "1922")));
                        startActivity(intentSmsto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well; it is not
            // overridden, so nothing more happens.
            return false;
        }
    });

    /**
     * Bound in initView; onActivityResult and dataProcess rely on them being set.
     */
    private TextView title;
    private TextView content;
    private TextView message;

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {

    }

    /**
     * Backs out by asking, under goToMainMenuFragment, for a fresh HealthCareFunctionFragment.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        EventBus.getDefault().post(new GeneralEvent(new HealthCareFunctionFragment()), "goToMainMenuFragment");
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        initData();
    }

    /**
     * Gives one of three outcomes: no marker (incorrect code), marker but the composer could not
     * start (send failed), or marker and composer started (timestamped success). Success means
     * startActivity returned, not that the user sent the message.
     */
    private void dataProcess(String qrcode) {
        boolean verifySuccessful = false;
        boolean smsSendSuccessful = false;

        try {

            // The prefix and marker may appear anywhere in the text; anything else counts as an
            // incorrect code.
            if(qrcode.contains("SMSTO:1922:場所代碼")) {

                try {
                    String smsNumber = "1922";
                    Uri smsToUri = Uri.parse(String.format("smsto:%s", smsNumber));
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    // The body is the scanned text with every "SMSTO:1922:" removed, so the marker
                    // and what follows it are prefilled; the regex has no special characters, so
                    // it matches literally.
                    intent.putExtra("sms_body", qrcode.replaceAll("SMSTO:1922:", ""));
                    startActivity(intent);

                    verifySuccessful = true;
                    smsSendSuccessful = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // the code was valid, only sending the SMS failed
                    verifySuccessful = true;
                }

            }

            title.setText(getString(R.string.orcode_scanning_successful));
            content.setText(qrcode);
            // Full success gives the current time as yyyy/MM/dd HH:mm:ss plus the success line;
            // verify-only gives the send-failed line; neither gives the incorrect-code line. Every
            // variant ends with the scan-again hint.
            message.setText(verifySuccessful ? smsSendSuccessful ? String.format("%s\n%s\n%s", IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy/MM/dd HH:mm:ss"), getString(R.string.cdc_sms_send_successful), getString(R.string.orcode_scanning_again)) : String.format("%s\n%s", getString(R.string.cdc_sms_send_failed), getString(R.string.orcode_scanning_again)) : String.format("%s\n%s", getString(R.string.orcode_scanning_incorrect), getString(R.string.orcode_scanning_again)));
            // The first colour is used only for full success; both failure cases share the second.
            message.setTextColor(verifySuccessful ? smsSendSuccessful ? getResources().getColor(R.color.G3BB57B) : getResources().getColor(R.color.A74A3D) : getResources().getColor(R.color.A74A3D));

            if(verifySuccessful && smsSendSuccessful) {
                handler.sendEmptyMessage(2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog before posting message 0; the finally block in loadPageView closes it, so
     * the two calls must stay paired.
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
     * Ends with initData, so the scanner opens as soon as the view is created.
     */
    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            title = getRootView().findViewById(R.id.title);
            content = getRootView().findViewById(R.id.content);
            message = getRootView().findViewById(R.id.message);
            getRootView().findViewById(R.id.layout_content).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    scanORCodeData();
                }
            });

            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached through message 1; the dialog closes in finally whether or not launching the scanner
     * succeeds.
     */
    private void loadPageView() {
        try {
            scanORCodeData();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * Allows every supported barcode format on camera 0, with beep and barcode image on;
     * forSupportFragment routes the result to this fragment's onActivityResult.
     */
    private void scanORCodeData() {
        try {
            IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(this);
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            intentIntegrator.setCaptureActivity(QRCodeReaderCaptureActivity.class);
            intentIntegrator.setCameraId(0);
            intentIntegrator.setBeepEnabled(true);
            intentIntegrator.setBarcodeImageEnabled(true);
            intentIntegrator.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the scanned text and status; false hides both with GONE so they take no space,
     * leaving only the title.
     */
    private void setContentAndMessageVisibility(boolean state) {
        try {
            if(state) {
                content.setVisibility(View.VISIBLE);
                message.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
                message.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // parseActivityResult gives null for request codes that are not the scanner's, and
            // getContents is null when the scan was cancelled; both go to the failure branch.
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (intentResult != null && intentResult.getContents() != null) {
                setContentAndMessageVisibility(true);
                dataProcess(intentResult.getContents());
            } else {
                setContentAndMessageVisibility(false);
                title.setText(String.format("%s\n%s", getString(R.string.orcode_scanning_failed), getString(R.string.orcode_scanning_again)));
            }
            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates fragment_cdc_qrcodereader and runs initView; if either throws, null is returned and
     * the fragment has no view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        try {
            setRootView(inflater.inflate(R.layout.fragment_cdc_qrcodereader, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
