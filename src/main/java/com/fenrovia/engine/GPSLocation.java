/*
 * Receives GPS fixes from the Android location service, decides from each fix's accuracy and speed
 * whether the position counts as available, and exposes a smoothed longitude and latitude. Raw
 * fixes arrive through onLocationChanged and are shifted by an optional offset into the raw
 * fields. A main-looper PollHandler then pulls the smoothed fields toward the raw ones every 50
 * ms. startFastUpdates registers for fixes and starts polling, while startSlowUpdates and
 * stopUpdates remove the registration and stop polling. Registration and removal are both posted
 * to the main looper, so they run in the order they were called.
 */
package com.fenrovia.engine;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrovia.engine.core.model.GeoPoint;

import java.lang.ref.WeakReference;

public class GPSLocation implements LocationListener {
    static final float defaultAccuracy = 35f;

    private LocationManager locationManager = null;
    private Context context;

    private double longitude, latitude;
    private double rawLongitude = 0.f, rawLatitude = 0.f;
    /**
     * Weight kept by the old smoothed value on each poll tick. The gap to the raw position shrinks
     * to 0.95^n after n ticks, so about 14 ticks (0.7 s at 50 ms) halve it.
     */
    private static final double smoothingFactor = 0.95;
    private final int activeIntervalMs = 5000;
    private final int fastIntervalMs = 1000;
    private double accuracy;

    private GeoPoint offset;
    private PollHandler poller;
    private int currentIntervalMode = 0; // 0 when stopped, else fastIntervalMs or activeIntervalMs
    private long lastFixTime = 0;
    private long fixTimeoutMs = 10000; // 10 seconds

    private boolean available = false;

    float accuracyThreshold = 35f;
    long lastCheckTime = 0;
    boolean stopped = false;

    private int restartDelayMs = 5000;

    public GPSLocation(Context aContext) {
        context = aContext;
    }

    private void applySmoothing() {
        // A zero coordinate marks an unset smoothed position, because startFastUpdates zeroes
        // both. The first tick then jumps straight to the raw fix instead of easing in from 0,0.
        if (longitude == 0 || latitude == 0) {
            longitude = rawLongitude;
            latitude = rawLatitude;
        } else {
            // Example: a smoothed value of 10.00 and a raw value of 10.20 give 0.95*10.00 +
            // 0.05*10.20 = 10.01.
            double smooth = 1 - smoothingFactor;
            longitude = smoothingFactor * longitude + smooth * rawLongitude;
            latitude = smoothingFactor * latitude + smooth * rawLatitude;
        }
    }

    public void startFastUpdates() {
        // Repeated calls while already in fast mode return here, so this path never creates a
        // second poller.
        if (currentIntervalMode == fastIntervalMs) return;
        currentIntervalMode = fastIntervalMs;
        requestUpdates(fastIntervalMs);
        // Zeroing here makes the next poll tick snap to the latest raw fix rather than blend with
        // a position left from an earlier session.
        longitude = 0;
        latitude = 0;
        poller = new PollHandler(this);
        poller.startWithDelay(500);
    }

    public void startSlowUpdates() {
        if (currentIntervalMode == activeIntervalMs) return;
        // stopUpdates resets the mode to 0 and drops the poller, so the mode is set afterwards. No
        // new registration is requested here, so fixes stop until something requests updates
        // again.
        stopUpdates();
        currentIntervalMode = activeIntervalMs;
        if(poller != null) {
            poller.stop();
            poller = null;
        }
    }

    public void stopUpdates() {
        if (stopped) return;
        available = false;
        currentIntervalMode = 0;
        if (poller != null) {
            poller.stop();
            poller = null;
        }
        // Removal is posted to the main looper rather than done inline, which keeps it in order
        // with the registrations that requestUpdates posts.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                if (locationManager != null) {
                    locationManager.removeUpdates(GPSLocation.this);
                    // Clearing the manager makes the next requestUpdates fetch the system service
                    // again.
                    locationManager = null;
                }
            }
        });
    }

    // getters

    public double getAccuracy() {
        return accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isAvaliable() { return available; }

    // callbacks

    @Override
    public void onLocationChanged(Location location) {
        if (stopped) return;
        updateFromLocation(location);
    }

    @Override
    public void onProviderDisabled(String aProvider) {}

    @Override
    public void onProviderEnabled(String aProvider) {
        // Re-registers with restartDelayMs as the minimum time between fixes, in milliseconds.
        requestUpdates(restartDelayMs);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    public void setOffset(GeoPoint aOffset) {
        offset = aOffset;
    }

    // utils

    private void setRawPosition(double lon, double lat) {
        rawLongitude = lon;
        rawLatitude = lat;

        // The offset is added before smoothing, so the smoothed and raw positions both carry it.
        if (offset != null) {
            rawLongitude += offset.longitude;
            rawLatitude += offset.latitude;
        }
    }

    private void requestUpdates(final int interval) {
        if(stopped) return;
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            public void run() {
                if (locationManager == null)
                    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                // Nothing is registered while the GPS provider is disabled; onProviderEnabled
                // registers later.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // Removing first replaces any earlier registration with the new interval
                    // instead of adding a second one. The 1 passed below is the minimum distance
                    // in metres between fixes.
                    locationManager.removeUpdates(GPSLocation.this);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 1, GPSLocation.this);
                }
            }
        });
    }

    public static class PollHandler extends Handler {
        /**
         * The reference is weak so queued poll messages do not keep the GPSLocation alive. Once it
         * is collected, the tick stops rescheduling.
         */
        WeakReference<GPSLocation> locationRef;
        boolean running = true;
        int pollDelayMs = 50;

        public PollHandler(GPSLocation aLocation) {
            super(Looper.getMainLooper());
            locationRef = new WeakReference<>(aLocation);
        }

        public void stop() {
            running = false;
        }

        @Override
        public void handleMessage(Message msg) {
            if (locationRef.get() != null) {
                if (locationRef.get() != null) {
                    locationRef.get().applySmoothing();
                }

                // stop only clears this flag, so one tick that is already queued may still run
                // before the loop ends.
                if (running) {
                    scheduleNext(pollDelayMs);
                }
            }
        }

        public void startWithDelay(int delay) {
            running = true;
            scheduleNext(delay);
        }

        public void scheduleNext(long delay) {
            // Dropping any pending message first keeps at most one tick queued.
            this.removeMessages(0);
            this.sendMessageDelayed(obtainMessage(0), delay);
        }
    }

    public void updateFromLocation(Location location) {
        // a fix is accepted either within the strict limit (at most 10) or within the threshold while moving slowly
        float strictThreshold = (accuracyThreshold < 10f) ? accuracyThreshold : 10f;

        // && binds tighter than ||. A fix is good when its accuracy is at most 10 m, or at most
        // accuracyThreshold (35 m) while it reports a speed under 7 m/s. Example: 20 m at 3 m/s is
        // accepted, but 20 m with no speed is not.
        if(location.hasAccuracy() && location.getAccuracy() <= strictThreshold || location.hasAccuracy()
           && location.getAccuracy() <= accuracyThreshold && location.hasSpeed() && location.getSpeed() < 7f) {
            accuracy = location.getAccuracy();
            lastFixTime = System.currentTimeMillis();
            available = true;
        } else if(!location.hasAccuracy() || (System.currentTimeMillis() - lastFixTime) >= fixTimeoutMs) {
            if (location.hasAccuracy()) {
                accuracy = location.getAccuracy();
            }
            available = false;
        }

        // The position is updated for every fix, accepted or not; availability only labels it.
        setRawPosition(location.getLongitude(), location.getLatitude());
    }

    public boolean allowUpdateTick() {
        // Rate limit that returns true at most once per second. The first call returns true
        // because lastCheckTime starts at 0.
        if (System.currentTimeMillis() - lastCheckTime < 1000) {
            return false;
        }
        lastCheckTime = System.currentTimeMillis();
        return true;
    }
}
