/*
 * Base activity for the scanner screens. It holds the CaptureManager and DecoratedBarcodeView that
 * a subclass creates in its onCreate, and forwards pause, resume, destroy, saved-state and
 * permission callbacks to that manager. Subclasses must call setBarcodeScannerView and setCapture
 * during onCreate, because those callbacks and onKeyDown use both fields directly. It also locks
 * the screen to portrait except on API 26. On that level the override of setRequestedOrientation
 * drops every orientation request, whether from onCreate or any other caller.
 */
package com.zalvoza.showintelligenthealthapp.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalvoza.baseKit.activity.CustomBaseActivity;

public class MyCaptureActivity extends CustomBaseActivity
{
    //變數宣告區
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try{
            // On API 26 (Android 8.0) the portrait lock is skipped. On every other level the
            // screen is held in portrait.
            if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O)
            {
            }
            else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Touches outside the window do not finish the activity.
            setFinishOnTouchOutside(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy()
    {
        // The manager is released before the activity's own teardown runs.
        capture.onDestroy();
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
        // Back returns false without calling super, so this handler never finishes on back. Other
        // keys go first to the scanner view, and they reach super only if the scanner view does
        // not consume them.
        return (keyCode == KeyEvent.KEYCODE_BACK) ? false : barcodeScannerView.onKeyDown(keyCode,event) || super.onKeyDown(keyCode,event);
    }
    @Override
    public void onPause()
    {
        super.onPause();
        capture.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        capture.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        capture.onResume();
    }
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }
    @Override
    public void setRequestedOrientation(int requestedOrientation)
    {
        try {
            // Any orientation request on API 26 is ignored, matching the skip in onCreate.
            // Exceptions from the platform call are printed and swallowed.
            if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O) {
            }
            else {
                super.setRequestedOrientation(requestedOrientation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Get,Set區
    public DecoratedBarcodeView getBarcodeScannerView() {
        return barcodeScannerView;
    }
    public CaptureManager getCapture() {
        return capture;
    }
    public void setBarcodeScannerView(DecoratedBarcodeView barcodeScannerView) {
        this.barcodeScannerView = barcodeScannerView;
    }
    public void setCapture(CaptureManager capture) {
        this.capture = capture;
    }
}
