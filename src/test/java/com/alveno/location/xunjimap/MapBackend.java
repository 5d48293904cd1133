package com.alveno.location.xunjimap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alveno.map.XJMapSDK;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the map data backend (stubs/parse/start.sh) once per test run and
 * initialises the SDK against it the way AppDelegate does.
 */
public final class MapBackend {
    private static String mapId;

    /** Starts the backend and inits the SDK; returns the test building's map_id. */
    public static synchronized String start(Context context) throws Exception {
        if (mapId == null) {
            // Not inheritIO: the child must not share the test JVM's stdin, surefire's command channel.
            Process p = new ProcessBuilder("bash", "stubs/parse/start.sh").redirectInput(new File("/dev/null"))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/parse-start.log"))).start();
            assertEquals("stubs/parse/start.sh failed", 0, p.waitFor());
            Properties props = new Properties();
            try (FileInputStream in = new FileInputStream("target/parse/server.properties")) {
                props.load(in);
            }
            mapId = props.getProperty("map_id");
        }
        XJLocationSDK.app = null;
        XJMapSDK.init(new XJMapSDK.Configuration.Builder(context).appKey("YOUR_XJMAP_APP_KEY").debug(true).build());
        await("App row", () -> XJLocationSDK.app != null);
        return mapId;
    }

    /** Runs the main looper (where Parse delivers its results) until the condition holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private MapBackend() {
    }
}
