/*
 * Runs two Robolectric tests against the backend that MapBackend.start launches and connects the
 * SDK to. The first puts building files where a finished download would leave them, turns on a
 * shadow BLE adapter, feeds scan results to the client's own scan callback, checks the reported
 * floor and then polls the backend for the uploaded punch. The second saves footprints for two
 * devices and checks that the client returns only the requested user's track. Both wait through
 * MapBackend.await, which runs the main looper that delivers Parse results.
 */
package com.alveno.location.xunjimap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;

import com.alveno.location.xunjimap.model.bean.BackgroundData;
import com.alveno.location.xunjimap.model.parse.Background;
import com.alveno.location.xunjimap.model.parse.Project;
import com.alveno.location.xunjimap.model.parse.Punch;
import com.fenrovia.engine.ApacheHttpRunner;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

/**
 * The headless client on the test building: it finds the map among the app's projects on the
 * backend (stubs/parse), loads the building (from the device's map cache), locates from BLE scans
 * and uploads a punch that the backend then holds; it loads the track of the user asked for.
 */
@RunWith(ApacheHttpRunner.class)
@Config(application = Application.class)
public class XJClientTest {

    /** Puts stubs/building/test-hospital where a finished download leaves it. */
    private static void installCachedBuilding(Context context) throws Exception {
        Path from = Paths.get("stubs/building/test-hospital");
        Path to = context.getFilesDir().toPath().resolve("SAILSMap/test-hospital");
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk lists each directory before its contents, so every directory is created
            // before any file is copied into it.
            for (Path f : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(target);
                else Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The version file goes beside the building directory, not inside it.
        Files.copy(Paths.get("stubs/building/test-hospital.ver"), to.resolveSibling("test-hospital.ver"),
                StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void loadsTheProjectLocatesAndUploadsAPunch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        installCachedBuilding(context);
        // BLE is declared and the adapter enabled before the client starts, so that it can
        // register a scan.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        String mapId = MapBackend.start(context);

        // The nanoTime suffix keeps punches from earlier runs on the same backend out of the query
        // below.
        String userId = "test-user-" + System.nanoTime();
        XJClient client = new XJClient(context, mapId, userId);
        List<XJLocation> received = new ArrayList<>();
        client.registerLocationListener(received::add);
        client.start();
        // The scan callback exists only once the client has registered it, so the test waits for
        // it before sending results.
        MapBackend.await("the locating engine", () -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // heard on 2F next to its beacon 5: beacons 4, 5, 6 at -73, -45, -73
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[31]));
        String[] macs = {"C0:00:00:00:00:04", "C0:00:00:00:00:05", "C0:00:00:00:00:06"};
        int[] rssi = {-73, -45, -73};
        // The three results are resent on each poll until a fix is reported, so an engine that
        // needs several rounds still gets them.
        MapBackend.await("a location", () -> {
            for (int i = 0; i < macs.length; i++) {
                scan.onScanResult(1, new ScanResult(adapter.getRemoteDevice(macs[i]), record, rssi[i],
                        SystemClock.elapsedRealtimeNanos()));
            }
            return !received.isEmpty();
        });
        XJLocation location = received.get(0);
        assertNotNull("the client reported no fix", location);
        assertEquals("2", location.getFloor());
        System.out.println("XJClient location: floor " + location.getFloorDescription() + " "
                + location.getLongitude() + ", " + location.getLatitude());

        List<Punch> punches = new ArrayList<>();
        // The upload is asynchronous, so the query is retried inside await; a query exception
        // fails the test rather than counting as "not yet".
        MapBackend.await("the punch on the backend", () -> {
            try {
                punches.addAll(ParseQuery.getQuery(Punch.class).whereEqualTo("userId", userId).find());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return !punches.isEmpty();
        });
        Punch punch = punches.get(0);
        System.out.println("Punch on the backend: " + punch.getObjectId() + " floor " + punch.getString("floor")
                + " region " + punch.getString("locationRegion") + " app " + punch.getString("appName"));
        assertEquals("2", punch.getString("floor"));
        // The punch must point to the map under test and to the App row that MapBackend.start
        // waited for.
        assertEquals(mapId, punch.getParseObject("project").getObjectId());
        assertEquals(XJLocationSDK.app.getObjectId(), punch.getParseObject("app").getObjectId());
        client.stop();
    }

    /** A footprint of a device in the map, saved on the backend. */
    private static void saveFootprint(String mapId, String deviceId, String region) throws Exception {
        Background footprint = new Background();
        footprint.put("project", ParseObject.createWithoutData(Project.class, mapId));
        footprint.put("deviceId", deviceId);
        footprint.put("floorName", "1");
        footprint.put("locationRegion", region);
        footprint.put("enterAt", new Date());
        footprint.save();
    }

    @Test
    public void loadsTheTrackOfTheUserAskedForNotOfThisDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String mapId = MapBackend.start(context);
        // this phone is Ann's; Ben, sharing his location with her, walked to the laboratory
        String ann = "ann-" + System.nanoTime();
        String ben = "ben-" + System.nanoTime();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, ann);
        saveFootprint(mapId, ann, "Pharmacy");
        saveFootprint(mapId, ben, "Laboratory");

        // Built without a user id, so the client works as this device.
        XJClient client = new XJClient(context, mapId);
        List<List<BackgroundData>> tracks = new ArrayList<>();
        client.registerUserAllLocationDataListener(tracks::add);
        // the client looks the track up in the map whose id comes as lineColor
        client.getUserAllLocationData(ben, 4, mapId);
        MapBackend.await("the track", () -> !tracks.isEmpty());
        List<BackgroundData> track = tracks.get(0);
        // A single entry shows that the Pharmacy footprint of the device's own id was left out.
        assertEquals(1, track.size());
        assertEquals("Laboratory", track.get(0).getLocationRegion());
    }
}
