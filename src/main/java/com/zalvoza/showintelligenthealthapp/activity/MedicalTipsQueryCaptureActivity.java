/*
 * Shows a barcode scanner inside a centered box covering part of the screen, and closes it through
 * the event bus. onCreate sizes the box, attaches the scanner view, builds a CaptureManager from
 * the launching intent and saved state and starts decoding, then wires the close button. The close
 * button posts a tagged GeneralEvent instead of finishing directly. The subscriber method for that
 * tag does the finish. Lifecycle forwarding to the capture manager comes from MyCaptureActivity,
 * which needs both the scanner view and the manager set here.
 */
package com.zalvoza.showintelligenthealthapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MedicalTipsQueryCaptureActivity extends MyCaptureActivity
{
    //變數宣告區
    private RelativeLayout layout_allpage;

    private void initView()
    {
        try {
            View.OnClickListener onClickListener=new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    GeneralEvent generalEvent=new GeneralEvent();
                    EventBus.getDefault().post(generalEvent,"closeMedicalTipsQueryCaptureActivity");
                }
            };
            // Pressing close only posts the event. The activity ends when a subscriber for that
            // tag, such as closeMedicalTipsQueryCaptureActivity below, receives it.
            findViewById(R.id.close).setOnClickListener(onClickListener);

            loadPageView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView()
    {
        try {

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "closeMedicalTipsQueryCaptureActivity")
    public void closeMedicalTipsQueryCaptureActivity(GeneralEvent generalEvent)
    {
        try {
            // Once finish() has run, isFinishing() is true, so a second close event does nothing.
            if (!isFinishing())
            {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            //取得資訊,設定Layout
            //取得資訊,設定Layout
            setContentView(R.layout.activity_medicaltipsquery_capture);

            //設定layout大小
            layout_allpage = findViewById(R.id.layout_allpage);
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)layout_allpage.getLayoutParams();
            // Sets the box to 60% of the screen height and 80% of its width, truncated to int: on
            // a 1080 x 1920 display it is 1152 px high and 864 px wide.
            layoutParams.height=(int)(getDisplayMetrics().heightPixels*0.6);
            layoutParams.width=(int)(getDisplayMetrics().widthPixels*0.8);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout_allpage.setLayoutParams(layoutParams);

            // This must come before the CaptureManager is built, because the manager is created
            // from getBarcodeScannerView().
            setBarcodeScannerView((DecoratedBarcodeView)findViewById(R.id.dbv_custom));

            setCapture(new CaptureManager(this,getBarcodeScannerView()));
            getCapture().initializeFromIntent(getIntent(),savedInstanceState);
            getCapture().decode();

            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
