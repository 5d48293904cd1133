/*
 * A barcode scanner that fills its layout, without the resizing or close button of the other
 * capture screens. onCreate attaches the scanner view, builds the CaptureManager from the intent
 * and saved state, and starts decoding. Back is handled here by finishing the activity.
 */
package com.zalvoza.showintelligenthealthapp.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalvoza.showintelligenthealthapp.R;

public class QRCodeReaderCaptureActivity extends MyCaptureActivity
{
    private void initView()
    {
        try {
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

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            //取得資訊,設定Layout
            //取得資訊,設定Layout
            setContentView(R.layout.activity_qrcodereader_capture);

            setBarcodeScannerView((DecoratedBarcodeView)findViewById(R.id.dbv_custom));

            setCapture(new CaptureManager(this,getBarcodeScannerView()));
            getCapture().initializeFromIntent(getIntent(),savedInstanceState);
            getCapture().decode();

            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The base onKeyDown returns false for back without finishing, so this override finishes
        // explicitly before delegating. The value returned for back is still false.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return super.onKeyDown(keyCode,event);
    }
}
