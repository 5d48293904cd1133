/*
 * Scans for Bluetooth LE advertisements, turns each result into a Beacon, and feeds stores chosen
 * by the location manager's mode flags: a sorted fp reading list, a tri reading list grouped by
 * floor sort order, a push list, and a list of every address seen. Scan results are parsed on
 * short-lived worker threads by parseScanRecord, which writes into synchronized lists.
 * FpScanHandler and TriScanHandler then tick on their Handler's Looper, smoothing and ageing those
 * readings and pushing snapshots through OnSourceUpdateCallback at limited rates. start() begins
 * this and stop() ends it; when the adapter is off, start() asks for it to be enabled and retries
 * itself.
 */
package com.fenrovia.engine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BLESourceController {

    private static final String TAG = "BLESourceController";

    /**
     * Checked by start(); with true, whether scanning begins depends only on hasBle and the
     * scanning flag.
     */
    private static final boolean featureFlag = true;

    /**
     * When set and not INVISIBLE, FpScanHandler rewrites its text on the UI thread each tick, one
     * line per fp reading.
     */
    public TextView debugView = null;
    /**
     * Static, so shared by all instances: these two counters order DelayedScanResultTask runs,
     * with ticketCounter handing out numbers and servingCounter naming the number allowed to run.
     */
    private static long servingCounter = 0;
    private static long ticketCounter = 0;

    /**
     * Delay between ticks of ScanResultHandler and BatchScanHandler: 50 ms, about twenty ticks per
     * second.
     */
    private static long pollIntervalMs = 50;
    /**
     * Weight of the newest RSSI in the push list's running average: with 0.5, a stored -70 and a
     * new -60 give -65.
     */
    private static final float smoothingFactor = 0.5f;
    /**
     * Reference times for the start-up waits: fp updates begin more than 3000 ms after
     * lastFpUpdate, tri updates when a reading arrives more than 2000 ms after lastTriUpdate.
     */
    private long lastFpUpdate;
    private long lastTriUpdate;
    /**
     * Substrings that start() compares against Build.MODEL.
     */
    private String[] unsupportedModels = {"GT-I950", "HTC One","SM-G900","X920","901e","F1f"};

    /**
     * Stays null when the device lacks the LE feature; start() then returns at its hasBle check
     * and resetBluetooth returns false.
     */
    private BluetoothAdapter adapter = null;
    private SAILSLocationManager locationManager;

    private boolean hasBle;
    private boolean scanning;
    private boolean pushEnabled;
    private boolean fpUpdateStarted;
    private boolean triUpdateStarted;
    /**
     * Each sample list is a synchronized wrapper over a plain ArrayList and is kept sorted by
     * BeaconIdComparator, so binary search and insertion at -position-1 work; code iterating it
     * must hold the wrapper's lock.
     */
    private List<BeaconReading> fpSamples;
    private List<BeaconReading> fpSamplesRaw;
    private List<BeaconReading> triSamples;
    private List<BeaconReading> triSamplesRaw;
    /**
     * Sorted by BeaconAddressComparator, one entry per address; parseScanRecord refreshes its
     * interval, lastSeen and smoothed rssi on each sighting.
     */
    private List<Beacon> pushBeacons;
    /**
     * Holds the first sighting of each address, sorted by address; later sightings leave the
     * stored Beacon unchanged.
     */
    List<Beacon> beacons;
    /**
     * Replaced by a new list on each TriScanHandler tick, so the outer and group lists handed to
     * OnTRIScanUpdated are not changed by later ticks.
     */
    private List<List<BeaconReading>> triGroups;

    private PeriodicLegacyScanHandler periodicLegacyScanner;
    private LegacyScanner legacyScanner;
    private PeriodicScanHandler periodicScanner;
    private BatchScanHandler batchScanner;
    private ScanResultHandler scanResultHandler;
    private FpScanHandler fpHandler;
    private TriScanHandler triHandler;
    private BluetoothAdapter.LeScanCallback leCallback = null;
    private ScanCallback scanCallback = null;
    private BluetoothLeScanner bleScanner = null;
    private ScanSettings scanSettings = null;
    private OnSourceUpdateCallback updateCallback = null;
    /**
     * When true, start() on a disabled adapter requests enabling and retries instead of only
     * returning.
     */
    boolean autoRestart = true;

    private SAILS.OnBLEScanCallback bleScanCallback = null;

    /**
     * Set by updateFpSamples when a known beacon is seen; FpScanHandler measures the time elapsed
     * since it.
     */
    private long lastSeenTime = System.currentTimeMillis();
    /**
     * Written by scan callback threads and read by the failure timer; any result or batch clears
     * it.
     */
    private boolean resetPending = false;
    /**
     * Non-null while a failure timer is queued, so repeated onScanFailed calls start at most one
     * timer.
     */
    private Handler resetHandler = null;

    /**
     * Builds lists and handlers whatever the hardware, then returns early without LE support,
     * leaving adapter, bleScanner, scanSettings and scanCallback null. Handler subclasses created
     * here bind to the constructing thread's Looper, so that thread needs one, and the fp and tri
     * ticks run on it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public BLESourceController(SAILSLocationManager locationManager)
    {
        fpSamplesRaw = new ArrayList<>();
        fpSamples = Collections.synchronizedList( fpSamplesRaw );

        triSamplesRaw = new ArrayList();
        triSamples = Collections.synchronizedList( triSamplesRaw );

        pushBeacons = Collections.synchronizedList( new ArrayList<Beacon>() );
        beacons = Collections.synchronizedList( new ArrayList<Beacon>() );
        triGroups = new ArrayList<>();

        periodicLegacyScanner = new PeriodicLegacyScanHandler(this);
        legacyScanner = new LegacyScanner();
        periodicScanner = new PeriodicScanHandler(this);
        batchScanner = new BatchScanHandler(this);
        scanResultHandler = new ScanResultHandler(this);
        fpHandler = new FpScanHandler(this);
        triHandler = new TriScanHandler(this);

        leCallback = null;
        scanCallback = null;
        bleScanner = null;
        scanSettings = null;
        updateCallback = null;
        bleScanCallback = null;

        autoRestart = true;
        lastSeenTime = System.currentTimeMillis();
        resetPending = false;
        resetHandler = null;

        scanning = false;
        pushEnabled = false;
        fpUpdateStarted = false;
        triUpdateStarted = false;

        this.locationManager = locationManager;

        // Without a PackageManager, hasBle is false and the controller never scans.
        if(locationManager.context.getPackageManager() != null)
            hasBle = locationManager.context.getPackageManager().hasSystemFeature( PackageManager.FEATURE_BLUETOOTH_LE );
        else
            hasBle = false;

        if (!hasBle) {
            return;
        }

        BluetoothManager bluetoothManager = (BluetoothManager) locationManager.context.getSystemService( Context.BLUETOOTH_SERVICE );
        adapter = bluetoothManager.getAdapter();

        // Android returns null for the scanner while Bluetooth is off; start()'s retry and
        // resetFinishTask fetch adapter and scanner again once it is back on.
        bleScanner = adapter.getBluetoothLeScanner();
        // Low-latency mode, used with a null filter list by the startScan calls in
        // BatchScanHandler and PeriodicScanHandler.
        scanSettings = new ScanSettings.Builder().setScanMode( ScanSettings.SCAN_MODE_LOW_LATENCY ).build();

        scanCallback = new ScanCallback() {

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onBatchScanResults(final List<ScanResult> results) {
                super.onBatchScanResults(results);
                // A batch shows scanning works, so it cancels a pending failure report.
                resetPending = false;

            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onScanFailed(final int errorCode) {

                resetPending = true;
                // With a timer already queued, this call only sets the flag; the timer reports the
                // errorCode captured when it was created.
                if(resetHandler != null)
                    return;

                // report the failure only if no result arrived within 3 s
                resetHandler = new Handler();
                resetHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so that a failure after this point can start a new timer.
                        resetHandler = null;
                        if(!resetPending) return;
                        if(locationManager.scanFailCallback != null)
                            locationManager.scanFailCallback.onScanFailCallback(errorCode);

                    }
                }, 3000);

            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onScanResult(int callbackType, final ScanResult result) {
                super.onScanResult(callbackType, result);
                resetPending = false;
                // Each result gets a fresh thread, so parseScanRecord and the callbacks it
                // triggers run off the scan callback thread, possibly in parallel with one
                // another.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        processScanResult( BLESourceController.this, result.getDevice(), result.getRssi(), result.getScanRecord().getBytes() );
                        if(bleScanCallback != null)
                            bleScanCallback.onLeScan(result.getDevice(),result.getRssi());
                    }
                });
                thread.start();
            }
        };
    }

    /**
     * Static entry point shared by the platform scan callback, ScanResultHandler,
     * DelayedScanResultTask and LegacyLeScanCallback; it only forwards to parseScanRecord.
     */
    public static void processScanResult(BLESourceController controller, BluetoothDevice device, int rssi, byte[] scanRecord) {
        controller.parseScanRecord( device, rssi, scanRecord );
    }

    /**
     * Converts between byte arrays and uppercase hex with two characters per byte; parseScanRecord
     * uses it to turn slices of a scan record into strings.
     */
    public static final class HexUtils {
        private final static int ASCII_LIMIT = 128;
        private final static int HEX_BASE = 16;
        private final static char[] encodeTable = new char[HEX_BASE];
        private final static byte[] decodeTable = new byte[ASCII_LIMIT];

        static {
            // Non-hex characters map to -1, which fromHex treats as invalid; digits and both
            // letter cases map to 0 to 15.
            for (int i = 0; i < ASCII_LIMIT; i++) decodeTable[i] = -1;
            for (int i = '9'; i >= '0'; i--) decodeTable[i] = (byte) (i - '0');
            for (int i = 'F'; i >= 'A'; i--) decodeTable[i] = (byte) (i - 'A' + 10);
            for (int i = 'f'; i >= 'a'; i--) decodeTable[i] = (byte) (i - 'a' + 10);
            for (int i = 0; i < 10; i++) encodeTable[i] = (char) ('0' + i);
            for (int i = 10; i <= 15; i++) encodeTable[i] = (char) ('A' + i - 10);
        }

        public static String toHex(byte[] bytes) {
            if (bytes == null) return null;
            final int len = bytes.length;
            char[] out = new char[len * 2];
            int j = 0;
            for (int i = 0; i < len; i++) {
                // high is the byte's unsigned value 0 to 255, so shifting by 4 gives its upper
                // nibble: byte -1 becomes 255, 255 >> 4 = 15 and low 15, giving FF.
                int high = (bytes[i] < 0) ? (256 + bytes[i]) : (bytes[i]);
                int low = bytes[i] & 0x0F;
                out[j++] = encodeTable[high >> 4];
                out[j++] = encodeTable[low];
            }
            return new String(out);
        }

        public static byte[] fromHex(String strHex) {
            if (strHex == null) return null;
            final int len = strHex.length();
            // An odd length returns null rather than a partial array.
            if (len % 2 != 0) return null;
            char[] chars = strHex.toCharArray();
            byte[] buffer = new byte[len / 2];
            for (int i = 0; i < buffer.length; i++) {
                char highChar = chars[i * 2];
                // A character at or above 128, or any non-hex ASCII, makes the whole result null;
                // 1aFF decodes to 0x1A, 0xFF since both cases are accepted.
                byte high = highChar < ASCII_LIMIT ? decodeTable[highChar] : -1;
                if (high == -1) return null;
                char lowChar = chars[i * 2 + 1];
                byte low = lowChar < ASCII_LIMIT ? decodeTable[lowChar] : -1;
                if (low == -1) return null;
                buffer[i] = (byte) ((high << 4) | low);
            }
            return buffer;
        }
    }

    /**
     * Builds a Beacon from one advertisement and routes it to the fp, tri, all-beacon and push
     * stores. In filter mode the beacon's identity comes from payload bytes and frames failing the
     * prefix or UUID check are dropped; otherwise every device is kept under its own address. Runs
     * concurrently on worker threads.
     */
    private void parseScanRecord(BluetoothDevice device, int rssi, byte[] scanRecord) {

        String major,minor, beacId;
        Beacon beac = new Beacon(  );

        if(locationManager.usingUuidFilter) // UUID filter mode: only iBeacon frames with an accepted UUID are filled in
        {
            Beacon.BeaconPayload payload;

            // The record must be at least 60 bytes; shorter ones are dropped before any slicing.
            if( scanRecord.length < 0x3c )
                return;

            // Bytes 3 to 8 are compared with a fixed hex prefix; any other frame returns at once.
            String AppleBytes = HexUtils.toHex( Arrays.copyOfRange( scanRecord, 3, 9 ) );

            if( AppleBytes.equals( "1AFF4C000215" ) ) {

                String part1 = HexUtils.toHex( Arrays.copyOfRange( scanRecord, 0, 9 ) );
                String uuid = HexUtils.toHex( Arrays.copyOfRange( scanRecord, 9, 25 ) );

                // The filter map must hold true for this UUID's uppercase hex; an absent or false
                // entry drops the frame.
                Boolean UUIDFound = locationManager.uuidFilter.get(uuid);
                if( UUIDFound == null || !UUIDFound)
                    return;

                major = HexUtils.toHex( Arrays.copyOfRange( scanRecord, 25, 27 ) );
                minor = HexUtils.toHex( Arrays.copyOfRange( scanRecord, 27, 29 ) );
                // The power byte is read unsigned and then lowered by 256: 0xC5 reads as 197 and
                // becomes -59.
                int power = Integer.parseInt( HexUtils.toHex( Arrays.copyOfRange( scanRecord, 29, 30 ) ), 16 );
                power -= 0x100;
                // The first two UUID bytes, major and minor are joined into six colon-separated
                // pairs: UUID starting E2C5, major 0001 and minor 0002 give E2:C5:00:01:00:02, so
                // beacons sharing these bytes share one address.
                beacId = uuid.substring( 0, 2 ) + ":" + uuid.substring( 2, 4 ) + ":" + major.substring( 0, 2 ) + ":" + major.substring( 2, 4 ) + ":" + minor.substring( 0, 2 ) + ":" + minor.substring( 2, 4 );
                beac.address = BeaconReading.parseMacToLong(beacId);
                beac.rssi = rssi;
                beac.name = device.getName();
                beac.mac = beacId;
                beac.lastSeen = System.currentTimeMillis();

                payload = new Beacon.BeaconPayload( part1, uuid, major, minor, power );
                // payload.address keeps the device's own address, while beac.address and beac.mac
                // hold the identifier built above.
                payload.address = device.getAddress();
                beac.payload = payload;
            } else {
                return;
            }

        }

        else

        {

        // Outside filter mode every device is kept under its own address; a payload is attached
        // only when one of the two checks below matches.
        beac.lastSeen = System.currentTimeMillis();
        beac.address = BeaconReading.parseMacToLong(device.getAddress());

        beac.rssi = rssi;
        beac.name = device.getName();
        beac.mac = device.getAddress();

        Beacon.BeaconPayload payload;
        int power = 0;

            // This prefix check compares bytes 4 to 8, one byte later than the filter-mode check.
            if( HexUtils.toHex( Arrays.copyOfRange(scanRecord,4,9 ) )  .equals("FF4C000215") ) {

                String part1 = HexUtils.toHex(Arrays.copyOfRange(scanRecord, 0, 9));
                String part2 = HexUtils.toHex(Arrays.copyOfRange(scanRecord, 9, 25));
                String part3 = HexUtils.toHex(Arrays.copyOfRange(scanRecord, 25, 27));
                String part4 = HexUtils.toHex(Arrays.copyOfRange(scanRecord, 27, 29));

                try {
                    power = Integer.parseInt(HexUtils.toHex(Arrays.copyOfRange(scanRecord, 29, 30)), 16);
                    power -= 0x100;
                } catch (NumberFormatException e) {
                    e.toString();
                }

                // The sixth argument is the low three bits of power.
                payload = new Beacon.BeaconPayload(part1, part2, part3, part4, power, (byte) (power & 0x07));
                payload.address = device.getAddress();


                beac.payload = payload;
            }

            // A device whose address starts with this prefix gets a fixed payload with level 100,
            // replacing any payload set above.
            if(beac.mac.substring(0,10).equalsIgnoreCase( "B4:AB:2C:F" )) {
                payload = new Beacon.BeaconPayload("1234FF4C000215", "00000000", "000", "000", 10 );
                beac.payload = payload;
                payload.level = 100;
                payload.address = device.getAddress();
            }
        }

        // Mode flags 32 or 16 route the beacon to the fp samples and 128 or 64 to the tri samples;
        // both can apply to one sighting.
        if( locationManager.hasModeFlag( 32 ) || locationManager.hasModeFlag( 16 )) {
            updateFpSamples( beac );
        }

        if( locationManager.hasModeFlag( 128 ) || locationManager.hasModeFlag( 64 )) {
            updateTriSamples( beac );
        }

        int index;
        // Inserting at -index-1 keeps beacons sorted by address; a beacon already present is left
        // as first stored.
        synchronized( beacons ) {
            index = Collections.binarySearch( beacons, beac, new Beacon.BeaconAddressComparator() );
            if( index < 0 ) {
                beacons.add( -index-1, beac );
            }
        }

        // With flag 256, new addresses are inserted in sorted position, and a known one gets
        // interval set to the time since its last sighting and rssi averaged with smoothingFactor.
        if( locationManager.hasModeFlag( 256 ) ) {

            synchronized( pushBeacons ) {
            index = Collections.binarySearch( pushBeacons, beac, new Beacon.BeaconAddressComparator() );
            if( index < 0 ) {
                pushBeacons.add( -index-1, beac );
            }
            else {
                // A beacon last seen 1000 ms ago gets interval 1000; a stored rssi of -80 with a
                // new -60 becomes -70.
                pushBeacons.get( index ).interval = System.currentTimeMillis() - pushBeacons.get( index ).lastSeen;
                pushBeacons.get( index ).lastSeen = System.currentTimeMillis();
                double smoothed = pushBeacons.get( index ).rssi;
                smoothed = smoothed * ( 1 - smoothingFactor ) + (double) ( rssi ) * smoothingFactor;
                pushBeacons.get( index ).rssi = smoothed;
            }
            }

            // Listeners get clones made under the list lock, so they can keep the list while
            // scanning goes on; this call runs on the worker thread that parsed the result.
            if( pushEnabled && updateCallback != null ) {
                List pushCopy = Collections.synchronizedList( new ArrayList<Beacon>() );
                synchronized( pushBeacons ) {
                    for( Beacon b : pushBeacons ) {
                        pushCopy.add( b.clone() );
                    }
                }
                updateCallback.OnPUSHScanUpdated( pushCopy );
            }
        }
    }

    /**
     * Begins scanning once per stop/start cycle; a call while already scanning does nothing. With
     * a disabled adapter and autoRestart set, it requests enabling after 200 ms and calls itself
     * again after 1000 ms, repeating until the adapter is on or stop() cancels. The Handlers made
     * here need a Looper on the calling thread.
     */
    public void start() {

        if( featureFlag == false || hasBle == false || scanning == true  ) return;

        if( !adapter.isEnabled() && autoRestart ) {

            // Tells stop() that a retry is queued, so stop() can cancel it through skipRestart.
            restartPending = true;
            new Handler().postDelayed( new Runnable() {
                @Override
                public void run() {
                    restartPending = false;
                    // A stop() since scheduling cancels just this retry and clears the flag for
                    // later ones.
                    if( skipRestart ) {
                        skipRestart = false;
                    }
                    else {
                        final BluetoothManager bluetoothManager =
                                (BluetoothManager) locationManager.context.getSystemService( Context.BLUETOOTH_SERVICE );
                        adapter = bluetoothManager.getAdapter();

                        bleScanner = adapter.getBluetoothLeScanner();

                        // scanning is reset so the recursive start() passes its guard.
                        autoRestart = true;
                        scanning = false;

                        start();
                    }
                }
            }, 1000 );

            new Handler().postDelayed( new Runnable() {
                @Override
                public void run() {
                    // Limits enable() to one call per stop/start cycle, since stop() clears
                    // enableRequested.
                    if( enableRequested ) return;

                    adapter.enable();
                    enableRequested = true;
                }
            }, 200 );
            return;
        }

        // the matched model is not used any further
        for( int i=0; i < unsupportedModels.length; i++ )
        {
            if( android.os.Build.MODEL.contains(unsupportedModels[i]) )
            {
                break;
            }
        }

        // Sample, group and push lists start empty on each start; beacons is not cleared and keeps
        // every address seen before.
        fpSamples.clear();
        triSamples.clear();
        triGroups.clear();
        pushBeacons.clear();

        if( adapter != null )
        {
            adapter.isOffloadedFilteringSupported();
        }

        // Scanning here is a single continuous startScan through batchScanner.
        batchScanner.startScan();

        if( locationManager.hasModeFlag( 32 ) || locationManager.hasModeFlag( 16 ) ) {
            // The first fp tick comes after 100 ms and later ones every 100 ms; the first tri tick
            // after 100 ms and later ones every 20 ms.
            fpHandler.start( 100 );
        }

        if( locationManager.hasModeFlag( 128 ) || locationManager.hasModeFlag( 64 ) ) {
            // useSimpleMatcher is static in BeaconFloorMatcher, so this setting reaches every user
            // of that class.
            BeaconFloorMatcher.useSimpleMatcher = false;
            triHandler.start( 100 );
        }

        if( locationManager.hasModeFlag( 256 ) ) {
            pushEnabled = true;
        }

        // Resetting the started flags and timestamps restarts both waits: fp updates begin after
        // more than 3000 ms, tri updates after more than 2000 ms without a newly added tri beacon.
        scanning = true;
        fpUpdateStarted = false;
        triUpdateStarted = false;
        lastFpUpdate = System.currentTimeMillis();
        lastTriUpdate = System.currentTimeMillis();
    }




    /**
     * Stops every scanner and handler; handlers check running on their next tick, so a queued
     * message may still arrive and return without rescheduling.
     */
    public void stop() {

        // Both flags are set before the early return, so even a call that does nothing else
        // consumes an auto-restart that is still pending.
        enableRequested = false;
        skipRestart = restartPending;

        if( featureFlag == true && hasBle == false || scanning == false  ) return;

        periodicLegacyScanner.stop();
        legacyScanner.stopLeScan();
        periodicScanner.stop();
        scanResultHandler.stop();
        batchScanner.stopScan();

        if( locationManager.hasModeFlag( 32 ) || locationManager.hasModeFlag( 16 ) ) {
            fpHandler.stop();
        }
        if( locationManager.hasModeFlag( 128 ) || locationManager.hasModeFlag( 64 ) ) {
            triHandler.stop();
        }

        if(locationManager.hasModeFlag( 256 )) {
            pushEnabled = false;
        }

        scanning = false;
    }

    /**
     * Wraps the adapter-level LE scan; both calls do nothing unless adapter and leCallback are set
     * and Bluetooth is on.
     */
    @TargetApi(18)
    public class LegacyScanner {

        public void startLeScan() {
            if( adapter != null && leCallback != null && adapter.isEnabled() )
                adapter.startLeScan( leCallback );
        }

        public void stopLeScan() {
            if( adapter != null && leCallback != null && adapter.isEnabled() )
                adapter.stopLeScan( leCallback );
        }
    }

    /**
     * Alternates adapter-level scanning on for 638 ms and off for 100 ms, starting 100 ms after
     * start(). scheduleNext removes any queued message 0 first, so only one tick is pending at a
     * time.
     */
    @TargetApi(18)
    public class PeriodicLegacyScanHandler extends Handler {
        boolean running = false;
        WeakReference<BLESourceController> controllerRef;
        boolean scanPhase = false;
        int onDurationMs = 638;
        int offDurationMs = 100;

        public PeriodicLegacyScanHandler(BLESourceController controller) {
            controllerRef = new WeakReference<>( controller );
        }

        public void start() {
            running = true;
            scheduleNext( 100 );
        }

        public void stop() {
            // With running false, any queued tick returns without rescheduling, which ends the
            // cycle.
            running = false;
            if( adapter != null && leCallback != null )
                adapter.stopLeScan( leCallback );
        }

        @Override
        public void handleMessage(Message msg) {
            if( !running ) return;
            BLESourceController controller = controllerRef.get();
            if( controller != null ) {

                int delayMs;

                if( !scanPhase ) {

                    if (adapter != null && leCallback != null && adapter.isEnabled())
                        adapter.startLeScan(leCallback);

                    scanPhase = true;
                    delayMs = onDurationMs;
                }
                else {

                    if (adapter != null && leCallback != null && adapter.isEnabled())
                        adapter.stopLeScan(leCallback);

                    scanPhase = false;
                    delayMs = offDurationMs;
                }
              scheduleNext( delayMs );
            }
        }

        public void scheduleNext(long delayMs) {
            removeMessages( 0 );
            Message msg = obtainMessage( 0 );
            sendMessageDelayed( msg, delayMs );
        }
    }

    /**
     * Set once start() has called adapter.enable() and cleared by stop(), so each stop/start cycle
     * asks for enabling at most once.
     */
    boolean enableRequested = false;



    /**
     * Collects results in pendingResults and, every pollIntervalMs while running, parses a
     * snapshot on a worker thread and asks the scanner to flush queued results.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public class ScanResultHandler extends Handler {

        /**
         * Keyed by device address, so only the newest result per device survives until the next
         * poll: three results from one device within 50 ms give one parse.
         */
        final Map<String,ScanResult> pendingResults = new HashMap<>();
        boolean running = false;
        private final WeakReference<BLESourceController> controllerRef;
        boolean flushing = false;


        public ScanResultHandler( BLESourceController controller ) {

            controllerRef = new WeakReference<>( controller );
        }

        public void scheduleNext(long delayMs) {
            removeMessages( 0 );
            Message msg = obtainMessage( 0 );
            sendMessageDelayed( msg, delayMs );
        }

        public void start() {
            flushing = true;
            running = true;
            scheduleNext( 100 );
        }

        public void stop() {

            flushing = false;
            running = false;
        }

        @Override
        public void handleMessage(Message msg) {

            if( !running ) {
                return;}

            final BLESourceController controller = controllerRef.get();
            if( controller != null ) {

                final List<ScanResult> newResults;

                // Snapshot and clear happen under one lock, so a result added meanwhile waits for
                // the next round instead of being lost.
                synchronized( pendingResults ) {

                    newResults = new ArrayList<>( pendingResults.values() );

                    pendingResults.clear();

                    // Asks the platform scanner to deliver queued results to scanCallback, whose
                    // onScanResult parses them on its own threads.
                    controller.bleScanner.flushPendingScanResults( scanCallback );
                }


                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Age uses elapsed-realtime nanoseconds, the same clock as the ScanResult
                        // timestamp.
                        for( ScanResult result : newResults ) {
                            // skip results older than 0.5 s
                            if(SystemClock.elapsedRealtimeNanos() - result.getTimestampNanos() > 500000000)
                                continue;

                            processScanResult( controller, result.getDevice(), result.getRssi(), result.getScanRecord().getBytes() );
                            if(controller.bleScanCallback != null)
                                controller.bleScanCallback.onLeScan(result.getDevice(),result.getRssi());
                            }

                        }

                }).start();

            }

            // Rescheduling continues while running is true, whether or not the controller is still
            // reachable.
            scheduleNext( pollIntervalMs );

        }



        /**
         * A later result from the same address replaces the earlier one.
         */
        public void addResult(ScanResult result) {

            synchronized( pendingResults ) {
                    pendingResults.put( result.getDevice().getAddress(), result );
                }


        }

        /**
         * True between start() and stop().
         */
        public boolean isFlushing() {

            return flushing;
        }
    }

    /**
     * Starts and stops the platform's continuous scan; while running, each tick asks the scanner
     * to flush queued results to scanCallback and schedules the next one pollIntervalMs later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public class BatchScanHandler extends Handler {

        WeakReference<BLESourceController> controllerRef;

        boolean running = false;

        public BatchScanHandler( BLESourceController controller )
        {
            controllerRef = new WeakReference<>( controller );
        }

        public void startScan() {
            // Without a scanner, callback or enabled adapter no scan starts, yet running still
            // becomes true.
            if( bleScanner != null && scanCallback !=null && adapter.isEnabled()) {
                bleScanner.startScan( null, scanSettings, scanCallback );
            }

            running = true;
        }

        public void stopScan() {

            if( bleScanner != null && scanCallback !=null && adapter.isEnabled()){
                bleScanner.stopScan( scanCallback);

            }
            running = false;

        }


        @Override
        public void handleMessage(Message msg) {



            if( !running ) return;

            BLESourceController controller = controllerRef.get();
            if( controller != null ) {

                if( bleScanner != null && scanCallback !=null ) {
                    bleScanner.flushPendingScanResults(scanCallback);

                }
            }

            scheduleNext( pollIntervalMs );
        }

        public void scheduleNext(long delayMs) {
            removeMessages( 0 );
            Message msg = obtainMessage( 0 );
            sendMessageDelayed( msg, delayMs );
        }
    }

    /**
     * Same on/off cycle as the legacy handler but with the platform scanner: 5000 ms scanning,
     * then a 600 ms pause.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public class PeriodicScanHandler extends Handler {
        boolean running = false;
        WeakReference<BLESourceController> controllerRef;
        boolean scanPhase = false;
        int onDurationMs = 5000;
        int offDurationMs = 600;

        public PeriodicScanHandler(BLESourceController controller) {
            controllerRef = new WeakReference<BLESourceController>( controller );
        }

        public void start() {
            running = true;
            scheduleNext( 100 );
        }

        public void stop() {
            running = false;
            if( bleScanner != null && scanCallback !=null && adapter.isEnabled())

            bleScanner.stopScan( scanCallback );
        }

        @Override
        public void handleMessage(Message msg) {
            if( !running ) return;
            BLESourceController controller = controllerRef.get();
            if( controller != null ) {

                int delayMs;

                if( !scanPhase ) {

                    if( bleScanner != null && scanCallback !=null && adapter.isEnabled())
                        bleScanner.startScan( null, scanSettings, scanCallback );

                    scanPhase = true;
                    delayMs = onDurationMs;
                }
                else {

                    if( bleScanner != null && scanCallback !=null && adapter.isEnabled())
                        bleScanner.stopScan( scanCallback );

                    scanPhase = false;
                    delayMs = offDurationMs;
                }
                scheduleNext( delayMs );
            }
        }

        public void scheduleNext(long delayMs) {
            removeMessages( 0 );
            Message msg = obtainMessage( 0 );
            sendMessageDelayed( msg, delayMs );
        }
    }

    /**
     * Every 100 ms, smooths and ages the fp readings, refreshes the debug view, and about once per
     * second hands a sorted copy to OnFPScanUpdated or, before fp updates have begun, to
     * BeaconFloorMatcher.matchByScore. Being static, it reaches the controller only through a weak
     * reference and the static accessors.
     */
    public static class FpScanHandler extends Handler {
        private WeakReference<BLESourceController> controllerRef = null;
        private boolean running = false;
        /**
         * Static, so shared by all instances; a push happens once more than 1000 ms have passed
         * since lastPushTime.
         */
        static int pushIntervalMs = 1000;
        long lastPushTime = 0;
        /**
         * Readings whose timestamp is more than 5000 ms old are reset and dropped on the next
         * tick.
         */
        static int ageLimitMs = 5000;
        int delayMs = 100;

        public FpScanHandler(BLESourceController controller) {
            controllerRef = new WeakReference<BLESourceController>( controller );
        }

        public void start(int ms) {
            running = true;
            scheduleNext( ms );
        }

        public void stop() {
            running = false;
        }


        @Override
        public void handleMessage(Message msg) {
            if( !running ) return;

            BLESourceController controller = controllerRef.get();
            if( controller != null ) {

                // ms is the time since a known beacon was last seen; active becomes -1 below 3000
                // ms, 0 at exactly 3000 and 1 above.
                long ms = System.currentTimeMillis() - controller.getLastSeenTime(controller);
                int active = 0;
                if(ms<3000)
                {
                    active = -1;
                }

                else if( ms ==3000)
                {
                    active = 0;
                }

                else
                {
                    active = 1;

                }


                // smooth all readings and drop those not seen within the age limit
                List<BeaconReading> fpCopy = Collections.synchronizedList( new ArrayList<BeaconReading>() );
                // The lock held is the old list; setFpSamples then swaps in fpCopy, a new
                // synchronized list in the same sorted order, so later writers lock and insert
                // into the new list and fpSamplesRaw no longer backs fpSamples.
                synchronized( controller.getFpSamples(controller) ) {

                    for( BeaconReading reading : controller.getFpSamples(controller) ) {
                        reading.smooth();
                        if( System.currentTimeMillis() - reading.getTimestamp() > ageLimitMs )
                            reading.resetRaw();
                        else
                            fpCopy.add( reading );
                    }
                    controller.setFpSamples( controller, fpCopy );
                }

                if( controller.getUpdateCallback(controller) != null ) {

                    // VISIBLE and GONE both pass; only INVISIBLE skips the text. The location
                    // manager's context must be an Activity for the cast below.
                    if (controller.debugView != null && controller.debugView.getVisibility() != View.INVISIBLE) {
                        // Copied before posting, so the UI thread walks a fixed list of readings
                        // instead of the live one.
                        final List<BeaconReading> fpCopy2 = Collections.synchronizedList( new ArrayList<BeaconReading>( controller.getFpSamples(controller)) );

                        // The last line of the text is the time of the previous push, not the
                        // current time.
                        final long currentTime = lastPushTime;
                        final BLESourceController Controller = controller;

                        ((Activity)Controller.getLocationManager(Controller).context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String text = "\r\n";
                                for(BeaconReading br : fpCopy2)

                                {

                                    text +=  Long.toString(br.beacon.address) + " , " + br.beacon.mac + " , " +  Integer.toString((int)br.getSmoothed()) + " , " + Long.toString( br.beacon.interval ) + "\r\n";


                                }
                                text+=Long.toString(currentTime);

                                Controller.debugView.setText(text);

                            }
                        });


                    }


                    // lastPushTime starts at 0, so the first tick that gets this far pushes at
                    // once.
                    if( System.currentTimeMillis() - lastPushTime > pushIntervalMs ) {

                        lastPushTime = System.currentTimeMillis();

                        // Each reading is copied, so sorting and listeners do not touch the live
                        // readings that later ticks keep smoothing.
                        List<BeaconReading> fpSamplesCopy = Collections.synchronizedList( new ArrayList<BeaconReading>() );
                        synchronized( controller.getFpSamples(controller) ) {
                            for( BeaconReading reading : controller.getFpSamples(controller) )
                                fpSamplesCopy.add( reading.copy() );
                        }

                        synchronized(fpSamplesCopy) {

                            // strongest smoothed signal first
                            Collections.sort( fpSamplesCopy, new Comparator() {

                                @Override
                                public int compare(Object lhs, Object rhs) {
                                    return compareBySmoothed( (BeaconReading) lhs, (BeaconReading) rhs );
                                }

                                // Descending by smoothed value, so -60 sorts before -75; equal
                                // values compare as 0 and keep their order because
                                // Collections.sort is stable.
                                public int compareBySmoothed( BeaconReading r0, BeaconReading r1 ) {
                                    if( r0.getSmoothed() == r1.getSmoothed() )
                                        return 0;
                                    return r0.getSmoothed() > r1.getSmoothed() ? -1 : 1;
                                }
                            } );
                        }

                        // Returns false during the first 3000 ms after start, or longer after
                        // delayUpdates; until then copies go only to the floor matcher. Once true
                        // it stays true until start or delayUpdates resets it.
                        if( controller.tryStartFpUpdateFor(controller) ) {

                            // With ignoreSensors true no fp list is delivered, and the floor
                            // matcher is not called either.
                            if (controller.getLocationManager(controller).ignoreSensors == false)
                                controller.getUpdateCallback(controller).OnFPScanUpdated( fpSamplesCopy );
                        }
                        else {

                            BeaconFloorMatcher.matchByScore( controller.getLocationManager(controller).buildingLoader, fpSamplesCopy );


                        }
                    }
                }
            }

            scheduleNext( delayMs );
        }

        public void scheduleNext(long delayMs) {
            removeMessages( 0 );
            Message msg = obtainMessage( 0 );
            sendMessageDelayed( msg, delayMs );
        }
    }

    /**
     * Every 20 ms, smooths and ages the tri readings, groups the survivors by floor sortOrder into
     * triGroups, and passes the groups to OnTRIScanUpdated at most every 700 ms once tri updates
     * have begun.
     */
    public static class TriScanHandler extends Handler {
        private WeakReference<BLESourceController> controllerRef = null;
        private boolean running = false;
        static int triIntervalMs = 700;
        /**
         * Readings more than 5208 ms old are reset and dropped.
         */
        static int ageLimitMs = 5208;
        int delayMs = 20;
        private int pendingFlag = 0;
        long lastPushTime = 0;

        public TriScanHandler(BLESourceController controller) {

            controllerRef = new WeakReference<BLESourceController>( controller );
        }

        public void start(int ms) {
            running = true;
            scheduleNext( ms );
        }

        public void stop() {
            running = false;
        }

        @Override
        public void handleMessage(Message msg) {
            if( !running ) return;

            BLESourceController controller = controllerRef.get();
            if( controller != null ) {

                List<BeaconReading> triCopy = new ArrayList<>();

                synchronized( controller.getTriSamples( controller ) ) {
                    for( BeaconReading reading : controller.getTriSamples( controller ) ) {
                        reading.smooth();
                        if( System.currentTimeMillis() - reading.getTimestamp() > ageLimitMs )
                            reading.resetRaw();
                        else
                            triCopy.add( reading );
                    }
                    // The list is updated in place under its lock, keeping only the readings that
                    // survived ageing.
                    controller.getTriSamples( controller ).clear();
                    controller.getTriSamples( controller ).addAll( triCopy );
                }

                // A fresh outer list every tick, so groups sent earlier are left as they were.
                controller.setTriGroups( controller, new ArrayList<List<BeaconReading>>() );

                // group readings by area, each group sorted by smoothed value
                TRISAMPLES:
                for( BeaconReading reading: triCopy ) {
                    // Groups are checked in creation order and the first one whose first reading
                    // has the same floor sortOrder takes the reading: readings on sortOrders 1, 2,
                    // 1 give two groups, one with the first and third readings.
                    for( List<BeaconReading> group: controller.getTriGroups( controller ) ) {
                        if( group.size() > 0 ) {
                            if( reading.beacon.floor.sortOrder == group.get( 0 ).beacon.floor.sortOrder ) {
                                // A match inserts at the found index and a miss at the insertion
                                // point, keeping each group sorted by SmoothedComparator.
                                int index = Collections.binarySearch( group, reading, new BeaconReading.SmoothedComparator() );
                                group.add( index < 0 ? -index-1 : index, reading );
                                continue TRISAMPLES;
                            }
                        }
                    }
                    List<BeaconReading> group = new ArrayList<>();
                    group.add( reading );
                    controller.getTriGroups( controller ).add( group );
                }

                // Waits until updateTriSamples has set triUpdateStarted; lastPushTime starts at 0,
                // so the first eligible tick sends.
                if( controller.getUpdateCallback( controller ) != null && controller.isTriUpdateStarted( controller ) ) {
                    if( System.currentTimeMillis() - lastPushTime > triIntervalMs ) {
                        controller.getUpdateCallback( controller ).OnTRIScanUpdated( controller.getTriGroups( controller ) );
                        lastPushTime = System.currentTimeMillis();
                    }
                }
            }

            scheduleNext( delayMs );
        }

        public void scheduleNext(long delayMs) {
            removeMessages( 0 );
            Message msg = obtainMessage( 0 );
            sendMessageDelayed( msg, delayMs );
        }
    }

    public static long getTicket() {
        return ticketCounter;
    }

    /**
     * Post-increment: returns the number from before counting up.
     */
    public static long takeTicket() {
        return ticketCounter++;
    }

    public static long getServing() {
        return servingCounter;
    }

    // Processes results strictly in creation order: each task waits until its ticket is served.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public class DelayedScanResultTask implements Runnable {

        private final ScanResult result;
        /**
         * Field initializers run before the constructor body, so ticket is read before takeTicket
         * increments the counter: with ticketCounter at 4 this task gets 4 and the counter becomes
         * 5.
         */
        private final long ticket = getTicket();

        private long createdAt = System.currentTimeMillis();

        public DelayedScanResultTask(ScanResult result) {
            takeTicket();
            // Keeps its own ScanResult built from the same device, record, rssi and timestamp.
            this.result = new ScanResult( result.getDevice(), result.getScanRecord(), result.getRssi(), result.getTimestampNanos() );
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void run() {
            // Polls every 10 ms until servingCounter equals this ticket, so tasks run in ticket
            // order; each task with a lower ticket must finish first, or this one keeps waiting.
            // An interrupt is printed and the wait goes on.
            while( getServing() != ticket ) {
                try {
                    Thread.sleep( 10 );
                } catch( InterruptedException e ) {
                    e.printStackTrace();
                }
            }

            long now = SystemClock.elapsedRealtimeNanos();
            // A result 0.5 s or older is skipped, but the serving number still advances below.
            if( now - result.getTimestampNanos() < 500000000 ) {
                processScanResult( BLESourceController.this, result.getDevice(), result.getRssi(), result.getScanRecord().getBytes() );
                if( bleScanCallback != null )
                    bleScanCallback.onLeScan( result.getDevice(), result.getRssi() );
            }
            advanceServing();
        }
    }

    public static long getPollInterval() {
        return pollIntervalMs;
    }

    /**
     * Records one RSSI: an existing fp reading gets it through setRaw; otherwise the beacon must
     * be found in buildingLoader.beacons, which the binary search needs sorted by
     * BeaconAddressComparator, and a new reading wrapping that stored Beacon is inserted in sorted
     * position. Beacons not found there are dropped and leave lastSeenTime unchanged.
     */
    private void updateFpSamples(Beacon beacon) {
        // Runs first, so OnUpdateBegin can fire on this worker thread as soon as the 3000 ms wait
        // is over, even when the beacon is then dropped.
        tryStartFpUpdate();

        BeaconReading searchReading = new BeaconReading( beacon );


        synchronized( fpSamples ) {
            // The insert at -position-1 below keeps fpSamples sorted by BeaconIdComparator: a miss
            // returning -3 inserts at index 2.
            int position = Collections.binarySearch(fpSamples, searchReading, new BeaconReading.BeaconIdComparator());
            if( position >= 0 ) {
                double value = beacon.rssi;
                (fpSamples.get(position)).setRaw(value);
                lastSeenTime = System.currentTimeMillis();
            } else {
                int beaconIndex = Collections.binarySearch( this.locationManager.buildingLoader.beacons, beacon, new Beacon.BeaconAddressComparator() );
                if( beaconIndex >= 0 ) {

                    lastSeenTime = System.currentTimeMillis();

                    double value = beacon.rssi;
                    BeaconReading br = new BeaconReading( this.locationManager.buildingLoader.beacons.get( beaconIndex ) );
                    br.setRaw( value );
                    synchronized( fpSamples ) {
                        fpSamples.add( -position - 1, br );
                    }
                }
            }
        }
    }

    /**
     * Like updateFpSamples, but it looks beacons up in lostBeacons.
     */
    public void updateTriSamples(Beacon beacon) {
        // Fires OnUpdateBegin when a reading arrives more than 2000 ms after start, delayUpdates
        // or the last newly added tri reading: a beacon added at 1500 ms moves the threshold to
        // 3500 ms.
        if( !triUpdateStarted ) {
            if( System.currentTimeMillis() - lastTriUpdate > 2000 ) {
                triUpdateStarted = true;
                if( updateCallback != null )
                    updateCallback.OnUpdateBegin();
            }
        }

        BeaconReading searchReading = new BeaconReading( beacon );
        synchronized( triSamples ) {
        int position = Collections.binarySearch( triSamples , searchReading, new BeaconReading.BeaconIdComparator() );
        if( position >= 0 ) {
            double value = beacon.rssi;
            (triSamples.get( position )).setRaw( value );
        }
        else {
            // lostBeacons must be sorted by BeaconAddressComparator for this search.
            int beaconIndex = Collections.binarySearch( this.locationManager.buildingLoader.lostBeacons, beacon, new Beacon.BeaconAddressComparator() );
            if( beaconIndex >= 0 ) {
                double value = beacon.rssi;
                BeaconReading br = new BeaconReading( this.locationManager.buildingLoader.lostBeacons.get(beaconIndex) );
                br.setRaw( value );
                synchronized( triSamples ) {
                    triSamples.add( -position-1, br );
                }
                // Only new entries move lastTriUpdate; readings for beacons already present do
                // not, and tri readings never touch lastSeenTime.
                lastTriUpdate = System.currentTimeMillis();
            }
        }
        }
    }

    /**
     * Latches fpUpdateStarted once more than 3000 ms have passed since lastFpUpdate, calling
     * OnUpdateBegin when it latches; it is reached from scan worker threads and from the fp
     * handler.
     */
    private boolean tryStartFpUpdate() {
        if( fpUpdateStarted )
            return true;

        if( System.currentTimeMillis() - lastFpUpdate > 3000 ) {
            fpUpdateStarted = true;
            if( updateCallback != null )
                updateCallback.OnUpdateBegin();
            return true;
        }

        return false;
    }

    /**
     * restartPending is true while start()'s one-second retry is queued; stop() copies it into
     * skipRestart so that retry cancels itself.
     */
    boolean skipRestart = false;
    private boolean restartPending = false;

    /**
     * Restarts the continuous scan: stops it now if scanning, and starts it 300 ms later only if
     * scanning is still true then. Needs a Looper on the calling thread.
     */
    private void scheduleRescan() {
        if( scanning )
            batchScanner.stopScan();
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                if( isScanning(BLESourceController.this)) {
                    batchScanner.startScan();
                }
            }
        }, 300 );
    }

    // Static accessors used by the nested handlers and the LE scan callback.

    public static long setLastSeenTime(BLESourceController controller, long lastSeenTime)                 {   return controller.lastSeenTime = lastSeenTime;        }
    public static SAILSLocationManager getLocationManager(BLESourceController controller)                 {   return controller.locationManager;                    }
    public static SAILS.OnBLEScanCallback getBleScanCallback(BLESourceController controller)              {   return controller.bleScanCallback;                    }
    public static ScanSettings getScanSettings(BLESourceController controller)                            {   return controller.scanSettings;                       }
    public static long getLastSeenTime(BLESourceController controller)                                    {   return controller.lastSeenTime;                       }
    public static void scheduleRescan(BLESourceController controller)                                     {   controller.scheduleRescan();                          }
    public static List<BeaconReading> getFpSamples(BLESourceController controller)                        {   return controller.fpSamples;                          }
    public static OnSourceUpdateCallback getUpdateCallback(BLESourceController controller)                {   return controller.updateCallback;                     }
    public static boolean tryStartFpUpdateFor(BLESourceController controller)                             {   return controller.tryStartFpUpdate();                 }
    public static boolean isScanning(BLESourceController controller)                                      {   return controller.scanning;                           }
    public static BatchScanHandler getBatchScanner(BLESourceController controller)                        {   return controller.batchScanner;                       }
    public static List<BeaconReading> getTriSamples(BLESourceController controller)                       {   return controller.triSamples;                         }
    public static List<List<BeaconReading>> getTriGroups(BLESourceController controller)                  {   return controller.triGroups;                          }
    public static boolean isTriUpdateStarted(BLESourceController controller)                              {   return controller.triUpdateStarted;                   }
    public static BluetoothAdapter getAdapter(BLESourceController controller)                             {   return controller.adapter;                            }
    /**
     * Each setter returns the value it assigns.
     */
    public static List<BeaconReading> setTriSamples(BLESourceController controller, List<BeaconReading> triSamples)              {   return controller.triSamples = triSamples;      }
    public static List<List<BeaconReading>> setTriGroups(BLESourceController controller, List<List<BeaconReading>> triGroups)     {   return controller.triGroups = triGroups;        }
    public static Handler getResetHandler(BLESourceController controller)                                 {   return controller.resetHandler;                       }
    public static boolean isResetPending(BLESourceController controller)                                  {   return controller.resetPending;                       }
    public static BluetoothAdapter.LeScanCallback getLeCallback(BLESourceController controller)           {   return controller.leCallback;                         }
    public static BluetoothLeScanner getBleScanner(BLESourceController controller)                        {   return controller.bleScanner;                         }
    public static ScanCallback getScanCallback(BLESourceController controller)                            {   return controller.scanCallback;                       }
    public static BluetoothAdapter setAdapter(BLESourceController controller, BluetoothAdapter adapter)   {   return controller.adapter = adapter;                  }
    public static BluetoothLeScanner setBleScanner(BLESourceController controller, BluetoothLeScanner bleScanner) {   return controller.bleScanner = bleScanner;    }
    public static Handler setResetHandler(BLESourceController controller, Handler resetHandler)           {   return controller.resetHandler = resetHandler;        }
    public static boolean setScanning(BLESourceController controller, boolean scanning)                   {   return controller.scanning = scanning;                }
    /**
     * Replacing fpSamples changes which list updateFpSamples and FpScanHandler lock, search and
     * update.
     */
    public static List<BeaconReading> setFpSamples(BLESourceController controller, List<BeaconReading> fpSamples) {   return controller.fpSamples = fpSamples;      }
    public static boolean setResetPending(BLESourceController controller, boolean resetPending)           {   return controller.resetPending = resetPending;        }

    public void setUpdateCallback(OnSourceUpdateCallback updateCallback)      {   this.updateCallback = updateCallback;                                  }
    public void setBleScanCallback( SAILS.OnBLEScanCallback bleScanCallback ) {   this.bleScanCallback = bleScanCallback;                                }

    /**
     * Pushes both waits 2000 ms further: fp updates resume only more than 5000 ms from now, tri
     * updates more than 4000 ms from now unless a newly added tri beacon moves lastTriUpdate.
     */
    public void delayUpdates() {
        fpUpdateStarted = false;
        triUpdateStarted = false;

        lastFpUpdate = System.currentTimeMillis() + 2000;
        lastTriUpdate = System.currentTimeMillis() + 2000;
    };

    /**
     * OnUpdateBegin and OnPUSHScanUpdated can be called on scan worker threads, OnFPScanUpdated
     * and OnTRIScanUpdated on the fp and tri handlers' Looper thread, so implementations must
     * accept calls from several threads.
     */
    public static abstract interface OnSourceUpdateCallback {
        void OnUpdateBegin();
        void OnFPScanUpdated( List<BeaconReading> scanList );
        void OnPUSHScanUpdated( List<Beacon> pushList );
        void OnTRIScanUpdated( List<List<BeaconReading>> scanList );
    }

    /**
     * Lets the task holding the next ticket run.
     */
    static public long advanceServing() {
        return servingCounter++;
    }

    /**
     * Second step of resetBluetooth: while the adapter still reports enabled it checks again every
     * 500 ms; once disabled it calls enable() and hands over to resetFinishTask.
     */
    Runnable enableAndWaitTask = new Runnable() {
        @Override
        public void run() {
            if( adapter == null )
                return;
            if( !adapter.isEnabled() ) {
                adapter.enable();
                new Handler().postDelayed( resetFinishTask, 500 );
            }
            else {
                new Handler().postDelayed( enableAndWaitTask, 500 );
            }
        }
    };

    /**
     * Polls every 500 ms until the adapter is on, then fetches adapter and scanner again so later
     * scans use ones obtained after the restart, and calls the stored callback.
     */
    Runnable resetFinishTask = new Runnable() {
        @Override
        public void run() {
            if( adapter == null )
                return;
            if( adapter.isEnabled() ) {
                final BluetoothManager bluetoothManager = (BluetoothManager)locationManager.context.getSystemService( Context.BLUETOOTH_SERVICE );
                adapter = bluetoothManager.getAdapter();
                bleScanner = adapter.getBluetoothLeScanner();
                if( resetFinishCallback != null )
                    resetFinishCallback.onFinishReset();
            }
            else {
                new Handler().postDelayed( resetFinishTask, 500 );
            }
        }
    };

    SAILS.OnResetFinishCallback resetFinishCallback = null;

    /**
     * Turns Bluetooth off and back on in steps at least 500 ms apart and reports completion
     * through c; scanning is not stopped or restarted here. Returns false without doing anything
     * when there is no adapter; a second call before completion replaces the callback.
     */
    public boolean resetBluetooth( SAILS.OnResetFinishCallback c ) {
        if( adapter == null ) {
            return false;
        }
        adapter.disable();
        resetFinishCallback = c;
        new Handler().postDelayed( enableAndWaitTask, 500 );
        return true;
    }
}
