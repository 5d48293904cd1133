/*
 * Detects steps from accelerometer readings and feeds them to the location manager's Kalman filter
 * on a self-rescheduling handler loop. addAcceleration sums raw axis samples between ticks. Each
 * update averages them into a magnitude, subtracts 9.8, runs a 32-tap FIR filter, and detectStep
 * counts a half step at each alternate crossing of ±accelThreshold. Each new whole step yields a
 * frequency, a step length and a speed. matchRoute snaps movement to the nearest fingerprint way
 * and sets the reversed flag. start must run before update does any work, and stop ends the
 * reschedule chain.
 */
package com.fenrovia.engine;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

class StepTracker {

    /**
     * Applied newest-first: filterCoeffs[0] weights the latest sample and filterCoeffs[31] the
     * oldest. The array holds 32 values, matching bufferLength.
     */
    final double[] filterCoeffs = {
            0.003,0.278,0.556,0.828,1.083,1.308,1.492,1.621,
            1.682,1.664,1.56,1.371,1.102,0.77,0.394,0.001,
            -0.382,-0.728,-1.018,-1.236,-1.378,-1.445,
            -1.445,-1.392,-1.3,-1.183,-1.053,-0.918,-0.78,
            -0.638,-0.489,-0.326
    };

    /**
     * Next slot to write in buffer; it may reach 32 after the last write and is wrapped to 0 just
     * before the following write.
     */
    private int bufferIndex = 0;
    private double filtered = 0.0;
    /**
     * Counts halves outside calibration, so it takes two threshold crossings to reach the next
     * whole number; during calibration each detection adds 1.0.
     */
    private float step = 0.0F;
    /**
     * Set when a new whole step is recorded and by reset; only consumeStepCount clears it.
     */
    private boolean shouldStartPDR = false;
    private final int bufferLength = 32;
    private double[] buffer= new double[bufferLength] ;
    /**
     * True while waiting for filtered to rise above +accelThreshold, false while waiting for it to
     * fall below -accelThreshold, so a swing must cross both sides before counting again.
     */
    private boolean mode = true;

    /**
     * Coefficients of the linear step-length formula in detectStep; matchRoute shadows b1 and b2
     * with locals of its own.
     */
    private double b1 = 20.5;
    private double b2 = -0.265487;
    private double b3 = -5.84071;

    double scale = 1.0;
    double bias = 0.0;

    private float frequency = 0.0F;
    private float stepLength = 0.0F;
    private float strideAdjust = 0.0F;
    private int lastStepWholeCount = 0;
    /**
     * Set at construction, so the first step's frequency is measured from when the tracker was
     * created.
     */
    private long lastEstimateNs = System.nanoTime();
    private long lastStepNs;
    private float totalDistance = 0.0F;
    float heading = 0.0F;
    float reverseThreshold = 55.0F;
    double gpsValue = 0.0;
    private final float maxStepFrequency = 5.0F;
    float speed = 0.0F;
    long lastUpdateMs = System.currentTimeMillis();
    float accelThreshold = 10.0F;
    float userHeight = 1.8f;
    SAILSLocationManager manager;
    /**
     * sampleCount and the three sums are filled by addAcceleration and cleared by update after
     * each average.
     */
    int sampleCount = 0;
    float sumX;
    float sumY;
    float sumZ;
    private TrackerHandler trackerHandler = new TrackerHandler(this);
    boolean routeFound;
    boolean onRoute;
    List<FingerprintPoint> way;
    boolean reversed;
    /**
     * Raised by requestReset and read once by detectStep while the manager is calibrating.
     */
    boolean flag;

    public StepTracker(SAILSLocationManager manager) {
        this.flag = false;
        this.manager = manager;
    }
    // FIR filter over a circular buffer, followed by step detection
    public double filterAcceleration(double input) {
        int size = bufferLength;
        // Wrapping before the write lets bufferIndex sit at 32 between calls without indexing out
        // of range.
        if (bufferIndex == size) {
            bufferIndex = 0;
        }
        buffer[bufferIndex] = input;

        double sum = 0.0F;
        // Walks backwards from the newest sample, wrapping at -1; with bufferIndex 2, taps 0 to 2
        // read buffer[2], [1] and [0], then tap 3 reads buffer[31].
        int i = bufferIndex;

        for (int k = 0; k < size; k++) {
            sum += filterCoeffs[k] * buffer[i];

            i--;
            if (i == -1) {
                i = size - 1;
            }
        }

        bufferIndex++;
        filtered = sum;
        // Step detection runs on every filtered sample, including the repeated ones fed during
        // update's catch-up passes.
        detectStep();
        return filtered;
    }
    public void detectStep() {
        boolean stepDetected = false;

        SAILSLocationManager manager = this.manager;
        // While calibrating, threshold crossings are ignored and a step is counted only when
        // requestReset raised flag; clearing it makes each request count once.
        if (manager.calibrating) {
            stepDetected = flag;
            flag = false;
        } else if (mode) {
            if (filtered > accelThreshold) {
                mode = false;
                stepDetected = true;
            }
        } else if (filtered < -accelThreshold) {
            mode = true;
            stepDetected = true;
        }

        if (stepDetected) {
            // Outside calibration two crossings take step from 0 to 0.5 and then 1.0, and only the
            // second changes (int)step, so the block below runs once per whole step.
            step =  manager.calibrating
                    ? (float) (step + 1.0F)
                    : (float) (step + 0.5);

            if (step != 0.0F && (int) step != lastStepWholeCount) {
                long currentNs = System.nanoTime();
                lastStepNs = currentNs;

                // Whole steps per second from the gap since the previous whole step; a 500 ms gap
                // gives 2.0.
                frequency = (float) (1_000_000_000.0 / (float) (currentNs - lastEstimateNs));

                // With frequency 2, userHeight 1.8, bias 0 and scale 1: (20.5·2 − 0.265487)·1.8 −
                // 5.84071 ≈ 67.48; negative results are clamped to zero.
                stepLength = Math.max(0.0F, (float) ((((b1 * frequency) + b2) * userHeight + b3 + bias) * scale));

                totalDistance += stepLength;
                lastStepWholeCount = (int) step;
                lastEstimateNs = currentNs;
                shouldStartPDR = true;
                lastUpdateMs = System.currentTimeMillis();
                // For the example above, 67.48 / 100 · 2 ≈ 1.35.
                speed = stepLength / 100.0F * frequency;
            }
        }
    }
    /**
     * Clears only the filter history; step count, mode and the filtered value are kept.
     */
    public void resetBuffer() {
        for (int i = 0; i < bufferLength; i++) {
            buffer[i] = 0.0;
        }
        bufferIndex = 0;
    }
    /**
     * Returns the cumulative count, not the steps since the last call.
     */
    public float consumeStepCount() {
        shouldStartPDR = false;
        float currentStep = step ;
        return currentStep;
    }
    /**
     * Raising shouldStartPDR makes the next update enter the step branch, but with step at 0 no
     * movement is applied; mode, buffer and lastEstimateNs are kept.
     */
    public void reset() {
        step = 0.0F;

        shouldStartPDR = true;
        frequency = 0.0F;
        stepLength = 0.0F;
        lastStepWholeCount = 0;
        totalDistance = 0.0F;
    }
    public double getFiltered() {
        return filtered;
    }
    public float getSpeed() {
        return speed;
    }
    public void update() {
        if (!trackerHandler.running) {
            return;
        }
        SAILSLocationManager manager = this.manager;
        manager.kalmanFilter.smoothPosition();
        manager.updateMagneticCalibration();

        trackerHandler.tick++;
        double currentEstimate;

        // With no new samples since the last tick, the previous magnitude stored in the handler is
        // reused.
        if (sampleCount == 0) {
            currentEstimate = trackerHandler.estimate;
        } else {
            // Magnitude of the mean vector over the tick, not the mean of per-sample magnitudes.
            double magnitude = Math.pow(
                    Math.pow(sumZ / sampleCount, 2.0) +
                            (Math.pow(sumY / sampleCount, 2.0) +
                                    Math.pow(sumX / sampleCount, 2.0)),
                    0.5
            );

            sumX = 0.0F;
            sumY = 0.0F;
            sumZ = 0.0F;
            sampleCount = 0;

            trackerHandler.estimate = magnitude;
            currentEstimate = magnitude ;
        }

        long timeOffset;
        // Catch-up loop: each pass stands for one 20 ms slot and feeds the same averaged estimate
        // through the filter, step detection and route matching.
        while (true) {
            FloorInfo activeFloor = manager.activeFloor;

            // Check if we can perform PDR (Pedestrian Dead Reckoning)
            if (activeFloor != null && activeFloor.isComplete()) {
                double acceleration = currentEstimate - 9.8;
                filterAcceleration(acceleration);
                // Runs after detectStep so reversed and strideAdjust use the stepLength just
                // computed.
                matchRoute();

                if (shouldStartPDR) {
                    // Return value is discarded; the call only clears shouldStartPDR.
                    consumeStepCount();
                    if (step != 0.0F) {
                        // Apply step movement based on sensor availability
                        WifiPositioner classifier = manager.floorClassifier;
                        // When the classifier is stable, movement is applied only if mode flag 512
                        // is clear and both gyro and magnet are present; otherwise the filter's
                        // confidence is boosted. When it is not stable, the step goes forward by
                        // stepLength or backward by strideAdjust depending on reversed.
                        if (classifier.stable) {
                            if (manager.hasModeFlag(512)) {
                                manager.kalmanFilter.boostConfidenceLarge();
                            } else if (manager.hasGyroSensor && manager.hasMagnet) {
                                manager.hasTarget = true;
                                manager.kalmanFilter.applyStep((float) (stepLength / 100.0));
                            } else {
                                manager.kalmanFilter.boostConfidenceSmall();
                            }
                        } else {
                            manager.updateAngleTarget();
                            if (manager.hasModeFlag(512)) {
                                manager.kalmanFilter.boostConfidenceLarge();
                            } else if (manager.unusedEnabled || manager.unusedFlag) {
                                if (!reversed) {
                                    manager.kalmanFilter.applyStep((float) (stepLength / 100.0));
                                } else {
                                    manager.kalmanFilter.applyStepMotion((float) (-strideAdjust / 100.0));
                                }
                            } else if (!manager.hasMagnet) {
                                manager.kalmanFilter.boostConfidenceSmall();
                            } else if (!reversed) {
                                manager.kalmanFilter.applyStep((float) (stepLength / 100.0));
                            } else {
                                manager.kalmanFilter.applyStepMotion((float) (-strideAdjust / 100.0));
                            }
                        }
                    }
                }
            }
            // Nanoseconds until the slot for the current tick, counted from lastUpdate. With tick
            // 5 and 95 ms elapsed, this is 5 ms, so the loop stops and delayMs becomes 0.
            timeOffset = (trackerHandler.tick * 20000000L) + trackerHandler.lastUpdate - System.nanoTime();
            if (timeOffset > 3000000L) {
                break;
            }
            // Once more than a second behind, the baseline restarts at now instead of replaying
            // every missed slot. If start is called over a second after the handler was built, the
            // first update takes this path.
            if (timeOffset < -1000000000L) {
                trackerHandler.lastUpdate = System.nanoTime();
                trackerHandler.tick = 0L;
                break;
            }
            trackerHandler.tick++;
        }

        // Schedule the next update
        long delayMs = (timeOffset / 1000000L) - 5L;
        trackerHandler.scheduleNext(delayMs);
    }
    public boolean isRunning() {
        return trackerHandler.running;
    }
    /**
     * Clears all route state first, so a floor without ways leaves reversed false and way null.
     */
    public boolean matchRoute() {
        way = null;
        reversed = false;
        onRoute = false;
        routeFound = false;

        FloorInfo floor = manager.activeFloor;
        if (floor == null || floor.fingerprintWays == null) {
            return reversed;
        }

        double minDist = 1E6;


        List<List<FingerprintPoint>> fingerprintWays = floor.fingerprintWays;
        for (List<FingerprintPoint> path : fingerprintWays) {
            if (path.size() < 1) continue;
            // With mode flag 32 or 128, only ways whose first point has kind 1 are used;
            // otherwise, with flag 2 or 8, only kind 0; with none of these, every way is tried.
            if (!manager.hasModeFlag(32) && !manager.hasModeFlag(128)) {
                if ((manager.hasModeFlag(2) || manager.hasModeFlag(8)) && path.get(0).kind != 0) continue;
            } else if (path.get(0).kind != 1) continue;

            // Line equation: y = mx + b
            double x1 = path.get(0).longitude;
            double y1 = path.get(0).latitude;
            double x2 = path.get(path.size() - 1).longitude;
            double y2 = path.get(path.size() - 1).latitude;
            double m1, m2;
            // Double.MAX_VALUE marks a vertical segment in m1, and a horizontal one in m2.
            if (x1 == x2) {
                m1 = Double.MAX_VALUE;
                m2 = 0.0;
            } else {
                m1 = (y2 - y1) / (x2 - x1);
                m2 = (m1 == 0.0) ? Double.MAX_VALUE : -1.0 / m1;
            }

            double intersectX, intersectY;
            boolean intersects = false;

            // Project the current position onto the segment along its perpendicular
            if (m1 != Double.MAX_VALUE && m1 != 0.0) {
                // b1 and b2 are intercepts of the segment line and of its perpendicular through
                // the current position. c1 and c2 are where the perpendiculars through the
                // endpoints cross x = currentX. A product of at most zero means the projection
                // falls between the endpoints.
                double b1 = y1 - m1 * x1;
                double b2 = manager.getCurrentY() - manager.getCurrentX() * m2;
                double c1 = manager.getCurrentX() * m2 + (y1 - x1 * m2);
                double c2 = manager.getCurrentX() * m2 + (y2 - x2 * m2);

                if ((manager.getCurrentY() - c2) * (manager.getCurrentY() - c1) <= 0.0) {
                    // Solves m1·x + b1 = m2·x + b2 for the foot of the perpendicular.
                    intersectX = (b2 - b1) / (m1 - m2);
                    intersectY = (m1 * b2 - m2 * b1) / (m1 - m2);
                    intersects = true;
                } else {
                    intersectX = Double.MAX_VALUE;
                    intersectY = Double.MAX_VALUE;
                }
            } else if (m1 == 0.0) {
                // A horizontal segment projects to (currentX, y1) when currentX lies between its
                // end x values.
                if ((manager.getCurrentX() - x2) * (manager.getCurrentX() - x1) <= 0.0) {
                    intersectX = manager.getCurrentX();
                    intersectY = y1;
                    intersects = true;
                } else {
                    intersectX = Double.MAX_VALUE;
                    intersectY = Double.MAX_VALUE;
                }
            } else if (m1 == Double.MAX_VALUE) {
                if ((manager.getCurrentY() - y2) * (manager.getCurrentY() - y1) <= 0.0) {
                    intersectX = x1;
                    intersectY = manager.getCurrentY();
                    intersects = true;
                } else {
                    intersectX = Double.MAX_VALUE;
                    intersectY = Double.MAX_VALUE;
                }
            } else {
                intersectX = Double.MAX_VALUE;
                intersectY = Double.MAX_VALUE;
            }

            // routeFound marks any in-range projection, while way keeps only the closest one at a
            // scaled distance of at most 5.
            if (intersects) {
                routeFound = true;
                double dist = manager.scaledDistance(manager.getCurrentX(), manager.getCurrentY(), intersectX, intersectY);
                if (dist <= 5.0 && dist < minDist) {
                    way = path;
                    onRoute = true;
                    minDist = dist;
                }
            }
        }

        if (onRoute) {
            double x1 = way.get(0).longitude;
            double y1 = way.get(0).latitude;
            double x2 = way.get(way.size() - 1).longitude;
            double y2 = way.get(way.size() - 1).latitude;
            double dx = x1 - x2;
            double dy = y1 - y2;
            double length = Math.sqrt(Math.pow(dy, 2.0) + Math.pow(dx, 2.0));
            // Projects stepLength onto the way's direction, last point to first: strideAdjust =
            // stepLength·(sin B·dx + cos B·dy)/length, with B from getFilterB in degrees. B = 0
            // and a way with dy = length give stepLength.
            double alongX = Math.cos((90.0f - manager.getFilterB()) / 180.0f * Math.PI) * stepLength * (dx / length);
            strideAdjust = (float) (Math.sin((90.0f - manager.getFilterB()) / 180.0f * Math.PI) * stepLength * (dy / length) + alongX);

            heading = (float) SAILSLocationManager.bearing(x1, y1, x2, y2);
            manager.setFilterC(heading);

            double sinDiff = Math.sin((manager.getFilterB() - heading) * Math.PI / 180.0);
            double sinThreshold = Math.sin((reverseThreshold * Math.PI / 180.0));
            // True when B lies within 55° of the way's bearing or of its opposite. A 10°
            // difference gives |sin| ≈ 0.17 < 0.82 and sets reversed; a 90° difference gives 1 and
            // leaves it false.
            if (Math.abs(sinDiff) < sinThreshold) {
                reversed = true;
            }
        }
        return reversed;
    }

    public void requestReset() {
        flag = true;
    }

    /**
     * Holds the tracker only weakly, so once the tracker is unreachable, delivered messages do
     * nothing.
     */
    public static class TrackerHandler extends Handler {
        boolean running = false;
        int intervalMs = 100;
        long tick = 0L;
        long lastUpdate = System.nanoTime();
        double estimate = 0.0;
        private WeakReference<StepTracker> owner;

        public TrackerHandler(StepTracker tracker) {
            owner = new WeakReference<>(tracker);
        }

        public void scheduleNext(long delayMs) {
            // Removing message 0 first keeps at most one tick pending.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMs);
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner.get() == null) {
                return;
            }
            if (owner.get() != null) {
                owner.get().update();
            }
        }
    }
    /**
     * A tick already queued is still delivered, but update then returns without rescheduling.
     */
    public void stop() {
        trackerHandler.running = false;
    }

    /**
     * Called per sensor reading; the sums grow until the next update averages and clears them.
     */
    public void addAcceleration(float x, float y, float z) {
        sumX += x;
        sumY += y;
        sumZ += z;
        sampleCount++;
    }

    /**
     * Only the first delay uses intervalMs; afterwards update schedules itself against the 20 ms
     * grid.
     */
    public void start(int intervalMs) {
        trackerHandler.running = true;
        trackerHandler.scheduleNext(intervalMs);
    }
}
