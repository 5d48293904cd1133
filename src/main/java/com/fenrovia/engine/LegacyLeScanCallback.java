/*
 * Forwards results from the adapter-level LE scan into the controller: each callback starts a new
 * thread that parses the record through processScanResult, then notifies the controller's BLE scan
 * listener if one is set.
 */
package com.fenrovia.engine;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LegacyLeScanCallback implements BluetoothAdapter.LeScanCallback {

    final BLESourceController controller;

    public LegacyLeScanCallback( BLESourceController controller) {
        this.controller = controller;
    }

    @Override
    public void onLeScan( final BluetoothDevice device, final int rssi, final byte[] scanRecord ) {

        // The scan callback returns at once; parsing runs on the new thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                BLESourceController.processScanResult(controller,device,rssi,scanRecord);
                if(controller.getBleScanCallback(controller) != null)
                    controller.getBleScanCallback(controller).onLeScan(device,rssi);
            }
        });
        thread.start();


    }
}
