/*
 * Replays a recorded list of sensor elements (heading, step, GPS and beacon scans) at their
 * recorded pace on a background thread, handing each one to a SensorEventListener. The player
 * keeps a current index into the list plus two anchors: a recorded timestamp and a wall-clock
 * start. It sleeps until the next element's recorded offset from the first anchor has elapsed
 * since the second. Seeking and rewinding move the index and report progress to a separate
 * listener. play reads the element at the current index, so a list must be set first; playIfReady
 * checks for an empty list, play does not.
 */
package com.fenrovia.engine;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

class LocationSignalPlayer {
    public static class SignalLocation extends Location {

        final double longitude;
        final double latitude;
        float accuracyMeters;
        float speedMetersPerSec;

        public SignalLocation(double lng, double lat, float accuracyMeters, float speedMeters) {
            super("");
            longitude = lng;
            latitude = lat;
            this.accuracyMeters = accuracyMeters;
            this.speedMetersPerSec = speedMeters;
        }

        @Override
        public float getAccuracy() {
            return accuracyMeters;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public float getSpeed() {
            return speedMetersPerSec;
        }

        @Override
        public boolean hasAccuracy() {
            // Readings of 100 m or worse report no accuracy, which GPSLocation.updateFromLocation
            // treats as grounds to mark the position unavailable.
            return accuracyMeters < 100.f;
        }
    }

    private volatile List<SensorElement> elements = new ArrayList<>();
    private long durationMs;

    private SensorEventListener listener = null;
    private LocationSignalPlayerListener progressListener = null;

    volatile int index = 0;
    long currentTimestamp = 0;
    long wallClockStart = 0;
    /**
     * Index of the element last reported to the progress listener, used to throttle reports.
     */
    private int lastIndex = 0;

    volatile boolean playing = false;
    private volatile Thread playbackThread = null;

    public interface SensorEventListener {
        void onHeading(double heading);
        void onStep();
        void onGPS(Location location);
        void onBLEScan(List<BeaconReading> result);
    }

    private void notifyProgress() {
        if (progressListener == null) return;

        // e is elapsed and r is remaining recorded time, both in ms. p is a fraction from 0 to 1,
        // not a percentage.
        double e = elements.get(index).timestamp - elements.get(0).timestamp;
        double r = durationMs - (elements.get(index).timestamp - elements.get(0).timestamp);
        double p = (double)(elements.get(index).timestamp - elements.get(0).timestamp) / durationMs;

        // Truncates to tenths of a second: e = 12345 ms gives ei = 123 and ef = 12.3 s.
        int ei = (int)(e / 100);
        int ri = (int)(r / 100);
        float ef = (float)ei / 10;
        float rf = (float)ri / 10;

        progressListener.onProgressChanged((float)p, ef, rf);
    }

    private void seekToIndex(int ndx) {
        moveToIndex(ndx, false);
    }

    private void moveToIndex(int ndx, boolean forceNotify) {
        if (ndx < 0) {
            lastIndex = index = 0;
            notifyProgress();
            return;
        } else if (ndx > elements.size() - 1) {
            // Running past the end clamps to the last element and ends playback.
            lastIndex = index = elements.size() - 1;
            notifyProgress();
            playing = false;
            return;
        }

        // Progress is reported only after moving at least 1/10000 of the duration since the last
        // report. For a 10-minute recording that is 60 ms.
        double diff = Math.abs((double) (elements.get(lastIndex).timestamp - elements.get(ndx).timestamp) / durationMs);

        if (diff > 0.0001 || forceNotify) {
            lastIndex = ndx;
            notifyProgress();
        }

        index = ndx;
    }

    public LocationSignalPlayer seekToPercent(float p) {
        if (p <= 0.f) {
            moveToIndex(0, true);
            currentTimestamp = elements.get(index).timestamp;
            return this;
        }

        if (p >= 100.f) {
            moveToIndex(elements.size() - 1, true);
            currentTimestamp = elements.get(elements.size() - 1).timestamp;
            return this;
        }

        // p is a percentage. Example: with a start of 0, a duration of 10000 ms and p = 25, ts is
        // 2500, and the first element after 2500 ms becomes current.
        double ts = p / 100.0 * durationMs + elements.get(0).timestamp;

        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).timestamp > ts) {
                moveToIndex(i, true);
                currentTimestamp = elements.get(index).timestamp;
                break;
            }
        }

        return this;
    }

    public void rewind() {
        playing = false;

        // On an empty list, rewind only stops playback.
        if (elements.size() == 0) return;

        moveToIndex(0, true);
        currentTimestamp = elements.get(0).timestamp;
    }

    public boolean playIfReady() {
        if (elements.size() == 0) {
            return false;
        }

        play();

        return true;
    }

    public void play() {
        if (playing) return;

        playing = true;

        // Resuming re-anchors recorded time to the current element, so time spent paused is not
        // replayed as a burst.
        currentTimestamp = elements.get(index).timestamp;

        startPlaybackThread();
    }

    public LocationSignalPlayer setListener(SensorEventListener aListener) {
        listener = aListener;
        return this;
    }

    public LocationSignalPlayer setProgressListener(LocationSignalPlayerListener aListener) {
        progressListener = aListener;
        return this;
    }

    public LocationSignalPlayer setElements(List<SensorElement> aElements) {
        // Rewinds the old list before replacing it. The duration is recomputed only when the new
        // list has two or more elements.
        rewind();

        elements = aElements;

        if(elements.size() > 1) {
            currentTimestamp = elements.get(0).timestamp;

            durationMs = elements.get(elements.size() - 1).timestamp - currentTimestamp;

            moveToIndex(0, true);
        }

        return this;
    }

    private void startPlaybackThread() {
        playing = true;

        wallClockStart = System.currentTimeMillis();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The thread identity check lets a newer playback thread replace this one; the
                // older loop exits at its next check.
                while (playing && playbackThread == Thread.currentThread()) {
                    final SensorElement element = elements.get(index);

                    dispatchElement(element);

                    // At the last element this clamps the index and clears playing, so the loop
                    // ends after this pass.
                    seekToIndex(index + 1);

                    if (index >= elements.size()) {
                        playing = false;
                        return;
                    }

                    final SensorElement next = elements.get(index);
                    // diff is how far the next element lies after the recorded anchor, and sysDiff
                    // is how much real time has passed since the wall-clock anchor.
                    final long diff = next.timestamp - currentTimestamp;
                    final long sysDiff = System.currentTimeMillis() - wallClockStart;

                    // Resynchronise if playback has fallen too far behind
                    if (diff - sysDiff < -300) {
                        // Example: diff 1000 and sysDiff 1500 give -500, so both anchors move to
                        // the next element and it is sent at once rather than racing through the
                        // backlog.
                        currentTimestamp = next.timestamp;
                        wallClockStart = System.currentTimeMillis();
                        continue;
                    }

                    long sleepByAccuracy = 5;

                    // Wakes 5 ms early. Example: diff 1000 and sysDiff 400 give a 595 ms sleep; a
                    // zero or negative result still sleeps 1 ms.
                    long sleepDuration = diff - sysDiff - sleepByAccuracy;

                    if (sleepDuration <= 0) sleepDuration = 1;

                    try {
                        Thread.sleep(sleepDuration);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        playbackThread = thread;
        thread.start();
    }

    public void pause() {
        // The thread stops after its current sleep. The index is kept, so play resumes from there.
        playing = false;
    }

    private void dispatchElement(SensorElement element) {
        if (listener == null) return;

        switch (element.getType()) {
            case SensorElement.TYPE_HEADING:
                listener.onHeading(element.heading);
                break;
            case SensorElement.TYPE_STEP:
                listener.onStep();
                break;
            case SensorElement.TYPE_GPS:
                Location location = new SignalLocation(element.longitude, element.latitude, (float)element.accuracy, (float)element.speed);
                listener.onGPS(location);
                break;
            case SensorElement.TYPE_BEACON:
                List<BeaconReading> result = new ArrayList<>();
                // Each reading carries only the recorded id and RSSI, smoothed once before
                // delivery.
                for (SensorElement.Beacon beacon : element.scanResult) {
                    Beacon b = new Beacon();
                    b.idBtle = beacon.id_btle;
                    BeaconReading r = new BeaconReading(b);
                    r.setRaw(beacon.rssi);
                    r.smooth();
                    result.add(r);
                }
                listener.onBLEScan(result);
                break;
        }
    }
}
