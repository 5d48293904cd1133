/*
 * Shows a barcode scanner inside a centered box covering part of the screen, closed through the
 * event bus. onCreate sizes the box, attaches the scanner view, builds a CaptureManager from the
 * intent and saved state, starts decoding, and then wires the close button. The close button posts
 * a tagged GeneralEvent. The matching subscriber method first posts "afterCloseCaptureActivity" so
 * other listeners hear of the close, then finishes. Lifecycle forwarding to the manager comes from
 * MyCaptureActivity.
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

public class PrescriptionChronicDiseasesCaptureActivity extends MyCaptureActivity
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
                    EventBus.getDefault().post(generalEvent,"closePrescriptionChronicDiseasesCaptureActivity");
                }
            };
            // Pressing close does not finish directly; the activity ends only when a subscriber
            // for this tag handles the event.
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

    @Subscriber(tag = "closePrescriptionChronicDiseasesCaptureActivity")
    public void closePrescriptionChronicDiseasesCaptureActivity(GeneralEvent generalEvent)
    {
        try {
            // Only the first close event while the activity is alive posts
            // afterCloseCaptureActivity. After finish(), isFinishing() is true and later events
            // post nothing.
            if (!isFinishing())
            {
                //先送出關閉後的通知,再finish
                EventBus.getDefault().post(new GeneralEvent(),"afterCloseCaptureActivity");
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
            setContentView(R.layout.activity_prescriptionchronicdiseases_capture);

            //設定layout大小
            layout_allpage = findViewById(R.id.layout_allpage);
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)layout_allpage.getLayoutParams();
            // Sets the box to 60% of screen height and 80% of width, truncated to int: a 720 x
            // 1280 display gives 768 px high and 576 px wide.
            layoutParams.height=(int)(getDisplayMetrics().heightPixels*0.6);
            layoutParams.width=(int)(getDisplayMetrics().widthPixels*0.8);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout_allpage.setLayoutParams(layoutParams);

            // This must come before the CaptureManager is built, because the manager wraps
            // getBarcodeScannerView().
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
