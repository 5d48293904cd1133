package analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain stand-in for the analytics service client that MixpanelEvent calls (one client per
 * project token). The service itself is not rebuilt: events and properties are dropped, and
 * nothing is sent anywhere.
 */
public final class ZoomControls {
    private static final Map<String, ZoomControls> instances = new HashMap<>();

    public static synchronized ZoomControls getInstance(Context context, String token) {
        ZoomControls client = instances.get(token);
        if (client == null) {
            client = new ZoomControls();
            instances.put(token, client);
        }
        return client;
    }

    public void registerSuperPropertiesMap(LinkedHashMap<String, Object> properties) {}

    public void timeEvent(String eventName) {}

    public void track(String eventName) {}

    public void trackMap(String eventName, LinkedHashMap<String, Object> properties) {}

    public void flush() {}

    /**
     * Called by XJMapActivity.onDestroy after its last events, where the client sends what it
     * still holds: the same as flush.
     */
    public void d() {
        flush();
    }
}
