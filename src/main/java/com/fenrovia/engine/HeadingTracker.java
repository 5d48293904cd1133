/*
 * Estimates a device heading in degrees by fusing a compass heading with gyroscope rates, and
 * snaps it to an external bearing when the two agree. The inner HeadingFilter takes each sample
 * through addSample, integrates the tilt-projected gyro rate in computeRate, blends gyro and
 * compass in computeYaw, and flags bad magnetics in checkStable; it shares the tracker's bias,
 * declination, offset and location manager. update and tryCorrect pick the output and, when it
 * lies within sectorWidth of a bearing or its opposite, reset the gyro bias through applyFix.
 * addSample must run before the compute methods, which read its arrays.
 */
package com.fenrovia.engine;

class HeadingTracker{

    double lastHeading = Double.NaN;
    /**
     * Float.MAX_VALUE marks that no fix has been applied yet. applyFix stores each accepted
     * bearing here.
     */
    float fixBearing = Float.MAX_VALUE;
    /**
     * locked makes update use the compass-based output. It is cleared by the first correction or
     * by setHeading, and set again by reset.
     */
    boolean adjusted = false, locked = true;
    double smoothedHeading, headingError;
    HeadingFilter filter = new HeadingFilter();

    public static double getUnwrappedHeading(HeadingTracker headingTracker1){
        return headingTracker1.unwrappedHeading;
    }
    private double unwrappedHeading;
    double headingBias = 0;

    long startTime = System.currentTimeMillis();
    /**
     * Half-width in degrees of the agreement cone that tryCorrect uses. It is 22.5 normally,
     * narrows to 11.25 after a fix, and widens back after 7 s locked or 25 s without a fix.
     */
    double  sectorWidth = 22.5;
    long lastChangeTime = System.currentTimeMillis();
    SAILSLocationManager locationManager;
    boolean noSignal = false, holding = false;
    /**
     * These thresholds are shared by all instances and read by isOutOfRange. The magnetometer
     * rolling mean must stay within magTolerance of magTarget, and offset plus offsetTarget must
     * stay within offsetTolerance.
     */
    static float offsetTarget = 35f, offsetTolerance = 40f;
    static float magTarget = 35f, magTolerance = 30f;
    double pendingHeading;

    long pendingTime = 0;
    double declination = 0.0;

    double compassOffset = 0;
    /**
     * Reference bearing for the faster-turn branch of tryCorrect and for updateHeadingError, which
     * may flip it by 180 degrees. It starts at 1000.
     */
    double currentBearing = 1000;
    int correctionCount = 0;

    /**
     * Per-sample fusion state; as an inner class it reads and writes its tracker's headingBias,
     * declination, compassOffset and locationManager. sampleCount starts at -1, so the first
     * addSample makes it 0. computeYaw uses that 0 to seed the yaw, and computeRate uses it to
     * skip integration.
     */
    public class HeadingFilter {
        private long time = System.nanoTime();
        private long prevTime = System.nanoTime();
        private long sampleTime = System.nanoTime();
        private long prevSampleTime = System.nanoTime();
        private double dt;
        private float[] accel;
        private float[] gyro;
        float sensorHeading = 0;
        private float[] mag;
        double fusedHeading;
        private float headingRad;
        private float[] accelVector;
        private float[] magVector;
        private float prevSensorHeading = 0;
        double rateError;
        double accelRateSmoothed;
        double magNorm;
        private double alpha;
        public double spareValue = 0;
        long lastUpdate = System.currentTimeMillis();
        private double accelMagnitude;
        double heading = 0;
        private double deltaTime;
        private float yawDeg = 90.0f;
        double rate;
        boolean stable = false;
        private double accelRate;
        private double yawTarget = 0;
        private double yawRate = 0;
        private double rawRate;
        private double prevRate = 0;
        double outputHeading = 0;
        long lastCheck = System.currentTimeMillis();
        /**
         * Starts equal to magTarget, so isOutOfRange reports in range until real field strengths
         * pull the average away.
         */
        private double magMeanRollingAverage = 35;
        float unusedValue;
        boolean lostSignal =  false;
        double angularRate;
        double trackedHeading = 0;
        private boolean hysteresis = false;
        private double filteredRate;
        double rateLimit = 2000;
        int sampleCount = -1;
        /**
         * -35 cancels offsetTarget, so the offset test in isOutOfRange passes while this value is
         * unchanged.
         */
        float offset = -35f;
        float inclination;

        public static long setPrevTime(HeadingFilter headingFilter, long value) {
            headingFilter.prevTime = value;
            return value;
        }

        public static long setTime(HeadingFilter headingFilter, long value) {
            headingFilter.time = value;
            return value;
        }

        public static long setPrevSampleTime(HeadingFilter headingFilter, long value) {
            headingFilter.prevSampleTime = value;
            return value;
        }

        public static long setSampleTime(HeadingFilter headingFilter, long value) {
            headingFilter.sampleTime = value;
            return value;
        }

        /**
         * True when either test fails. Example: a rolling mean of 70 gives |70 - 35| = 35, which
         * is not below 30, so the method reports out of range.
         */
        public boolean isOutOfRange() {
            return !(Math.abs(magMeanRollingAverage - magTarget) < magTolerance) || !(Math.abs(offset + offsetTarget) < offsetTolerance);
        }

        public void computeRate(){

            // radialAccel is the share of gravity in the device's x-y plane and axialAccel the
            // share along z. These tilt weights are applied to gyro[1] and gyro[2]. The step needs
            // accel, gyro and accelMagnitude from addSample.
            double radialAccel = Math.sqrt(Math.pow(accel[0],2)+Math.pow(accel[1],2))/accelMagnitude;
            double axialAccel = Math.sqrt(1 - Math.pow(radialAccel,2));

            // Project the gyro rates onto the vertical axis using the device tilt
            rawRate = radialAccel * gyro[1] + axialAccel * gyro[2];
            filteredRate = rawRate;
            // Rates under 0.17 in magnitude are treated as noise and zeroed, so a still device
            // does not drift.
            if(Math.abs(rawRate) < 0.17){
                filteredRate = 0;
            }
            time = System.nanoTime();
            dt = (time - prevTime)/1000000000.0;
            // Trapezoid integration over dt, skipped while sampleCount is 0 because there is no
            // earlier sample to pair with. Example: rates 0.5 and 0.3 over 0.02 s give 0.008 rad,
            // so yawDeg falls by about 0.46 degrees. heading is yawDeg plus headingBias, wrapped
            // into (-180, 180].
            if(sampleCount > 0){
                yawRate = -Math.toDegrees((filteredRate + prevRate) * dt * 0.5);
                yawDeg+= yawRate;
                heading = Math.toDegrees(Math.atan2(Math.sin(Math.toRadians(yawDeg + headingBias)), Math.cos(Math.toRadians(yawDeg + headingBias))));
            }
            // Degrees per second, which checkStable averages into rate. When integration is
            // skipped, this divides the previous step's yawRate by the new dt.
            angularRate =  yawRate / dt;
            prevRate = filteredRate;
            prevTime = time;
        }
        public void computeYaw(){
            // First sample only: seeds the integrated yaw from the corrected compass heading and
            // the blend target from the raw compass heading.
            if( sampleCount == 0){
                yawDeg = (float) (sensorHeading + declination + compassOffset);
                yawTarget = sensorHeading;
                yawRate = 0;
            }
            alpha = 0.02;
            // Unwraps yawTarget to within 180 degrees of the compass before blending. A target of
            // 350 against a compass of 10 becomes -10, so the average does not pass through 180.
            if(yawTarget - sensorHeading > 180){
                yawTarget -=360;
            } else if(yawTarget - sensorHeading < -180){
                yawTarget +=360;
            }
            // Complementary filter: advance by the latest gyro step, then pull 2% toward the
            // compass.
            yawTarget = (1 - alpha) * (yawTarget+yawRate)+ alpha * sensorHeading;
            final double declinationRadians;
            final double deg;
            // Without a gyro, the unwrapped heading is unwrapped the same way toward fusedHeading
            // and then low-passed 0.92/0.08.
            if(!locationManager.hasGyroSensor){
                if(getUnwrappedHeading(HeadingTracker.this) - fusedHeading > 180){
                    setUnwrappedHeading(HeadingTracker.this, getUnwrappedHeading(HeadingTracker.this) - 360) ;
                } else if(getUnwrappedHeading(HeadingTracker.this) - fusedHeading < -180){
                    setUnwrappedHeading(HeadingTracker.this, getUnwrappedHeading(HeadingTracker.this) + 360);
                }
                setUnwrappedHeading(HeadingTracker.this, 0.92 * getUnwrappedHeading(HeadingTracker.this) + 0.08 * fusedHeading);
                declinationRadians = Math.sin(Math.PI * getUnwrappedHeading(HeadingTracker.this) / 180);
                deg = getUnwrappedHeading(HeadingTracker.this);
            } else {
                declinationRadians = Math.sin(Math.PI * (yawTarget + declination + compassOffset) / 180 );
                deg = yawTarget + declination + compassOffset;
            }
            // atan2 of sine and cosine wraps deg into (-180, 180]; for example, 190 becomes -170.
            outputHeading = Math.atan2(declinationRadians, Math.cos(Math.PI * deg / 180))/Math.PI*180;
        }

        public void updateHeading(){
            // Default target is the fused sensor heading. bestBearing is used only if the trace
            // updated within 3 s and bestBearing is not the Float.MAX_VALUE sentinel.
            double target = fusedHeading;
            outputHeading = target;
            // Snap to the best bearing once it agrees within 25 degrees, release it beyond 50 degrees
            if( System.currentTimeMillis() - locationManager.traceModel.lastUpdateMs < 3000 && locationManager.bestBearing != Float.MAX_VALUE){
                if(! hysteresis && Math.cos((locationManager.headingTracker.filter.outputHeading - locationManager.bestBearing) * Math.PI / 180) > Math.cos(0.4363323129985824) ){
                   hysteresis = true;
                    target = locationManager.bestBearing;
                } else if (hysteresis) {
                    if(Math.cos((locationManager.headingTracker.filter.outputHeading - locationManager.bestBearing) * Math.PI / 180) > Math.cos(0.8726646259971648)){
                        target = locationManager.bestBearing;
                    } else {
                        hysteresis = false;
                    }

                } else {
                    hysteresis = false;
                }

            }
            // Weight kept from the previous tracked heading. Example: tracked 170 and target -170
            // are unwrapped to -190 and -170; 0.1*-170 + 0.9*-190 = -188, which wraps to 172.
            alpha = 0.90;

            if(trackedHeading - target > 180){
                trackedHeading -=360;
            } else if(trackedHeading - target < -180){
                trackedHeading +=360;
            }
            trackedHeading = (1 - alpha) * target + alpha * trackedHeading;
            trackedHeading = Math.atan2(Math.sin(Math.PI * trackedHeading / 180), Math.cos( Math.PI * trackedHeading / 180) ) / Math.PI * 180;

        }
        /**
         * stable is set true when the smoothed compass rate and the gyro rate differ by more than
         * rateLimit, or when the magnetics are out of range. A verdict is made only once 3 s have
         * passed since lastCheck, and lastCheck moves only on a true verdict. So true holds for at
         * least 3 s, while false is rechecked on every later call. With a magnetometer but no
         * gyro, only the magnetic test applies. With neither sensor, lostSignal is set and stable
         * is left unchanged.
         */
        public boolean checkStable(){
            if(locationManager.hasMagnet && locationManager.hasGyroSensor){
                deltaTime = ((sampleTime - prevSampleTime) / 1000000000.0);
                // The compass rate changes only when consecutive headings share a sign. A jump
                // across 0 or across the ±180 wrap keeps the previous rate instead of producing a
                // spike.
                accelRate = sensorHeading * prevSensorHeading > 0 ? (sensorHeading-prevSensorHeading)/deltaTime : accelRate;
                accelRateSmoothed = 0.9 * accelRateSmoothed + accelRate * 0.1 / 13;
                rate = 0.95 * rate + 0.05 * angularRate;
                rateError =  (accelRateSmoothed-rate);


                if(System.currentTimeMillis() - lastCheck > 3000){
                    if(Math.abs(rateError) > rateLimit|| isOutOfRange()){
                        stable = true;
                        lastCheck = System.currentTimeMillis();
                    } else {
                        stable = false;
                    }
                }

                prevSensorHeading = sensorHeading;
                prevSampleTime = sampleTime;
            } else if(locationManager.hasMagnet && !locationManager.hasGyroSensor){
                if(System.currentTimeMillis() - lastCheck > 3000) {
                    if (!isOutOfRange()) {
                        stable = false;
                    } else {
                        stable = true;
                        lastCheck = System.currentTimeMillis();
                    }
                }
            } else if(!locationManager.hasMagnet && !locationManager.hasGyroSensor){
                lostSignal = true;
            }
            return stable;
        }
        /**
         * Restarts integration: zeroing yawDeg makes the next heading equal the new bias plus
         * later gyro steps. Example: a bias of 370 gives a heading of 10.
         */
        public void setHeadingBias(double newBias){
            headingBias = newBias;
            heading = Math.toDegrees(Math.atan2(Math.sin(Math.toRadians(headingBias)), Math.cos(Math.toRadians(headingBias))));
            yawDeg = 0;
        }

        /**
         * Arrays are cloned, so callers may reuse their buffers. heading1 is in radians;
         * sensorHeading is its degree form, and fusedHeading adds declination and compassOffset,
         * wrapped into (-180, 180].
         */
        public void addSample(float[] accel1, float[] mag1, float[] gyro1, float heading1){
            accel = accel1.clone(); mag = mag1.clone(); gyro = gyro1.clone(); headingRad = heading1;
            sampleCount++;

            accelMagnitude = Math.sqrt(Math.pow(accel[0],2) + Math.pow(accel[1],2) + Math.pow(accel[2],2));
            accelVector = new float[]{(float) (-(accel[0] /accelMagnitude)), (float) (-(accel[1]/accelMagnitude)), (float) (-(accel[2]/accelMagnitude))};

            magNorm = (float) Math.sqrt( Math.pow(mag[0],2) +  Math.pow(mag[1],2) +  Math.pow(mag[2],2));
            // Rolling mean of the field strength, giving the new sample weight 0.1; isOutOfRange
            // reads it.
            magMeanRollingAverage = 0.9 * magMeanRollingAverage  + 0.1 * magNorm;

            magVector = new float[]{(float) (mag[0]/magNorm), (float) (mag[1]/magNorm), (float) (mag[2]/magNorm)};

            sensorHeading = (float) Math.toDegrees(headingRad);
            fusedHeading = Math.atan2(Math.sin(Math.PI * (sensorHeading+declination+ compassOffset) /180),Math.cos(Math.PI * ( sensorHeading+declination+ compassOffset ) /180)) / Math.PI * 180;

            sampleTime = System.nanoTime();
        }
    }


    public HeadingTracker(SAILSLocationManager SAILSLocationManager) {
        this.locationManager = SAILSLocationManager;
    }
    /**
     * Returns whether applyFix ran, and makes no fix while checkStable reports trouble. A slow
     * turn (|rate| under 11) is matched against the trace heading. A faster turn (under 80, with a
     * stable floor classifier) is matched against currentBearing. A match within sectorWidth snaps
     * to that bearing; a match within sectorWidth of its opposite snaps to the bearing minus 180.
     * Example with a width of 22.5: output 10 and trace 200 give cos(-190°) = -0.985, below
     * -0.924, so the fix is 20.
     */
    private boolean tryCorrect() {
        adjusted = false;

        if (filter.checkStable()) {
            holding = false;
            noSignal = false;
            return adjusted;
        }

        if (Math.abs(filter.rate) < 11 ) {
            if (Math.cos(Math.toRadians(filter.outputHeading - locationManager.traceModel.heading)) > Math.cos(Math.toRadians(sectorWidth))) {
                applyFix(locationManager.traceModel.heading);
            } else if(Math.cos(Math.toRadians(filter.outputHeading - locationManager.traceModel.heading)) < - Math.cos(Math.toRadians(sectorWidth)) ){
                applyFix(locationManager.traceModel.heading - 180);
            } else {
                holding = false;
                noSignal = false;
            }
        } else if (locationManager.floorClassifier.stable && Math.abs(filter.rate) < 80) {
            if (Math.cos(Math.toRadians(filter.outputHeading - currentBearing)) > Math.cos(Math.toRadians(sectorWidth))) {
                applyFix((float) currentBearing);
            }  else if(Math.cos(Math.toRadians(filter.outputHeading - currentBearing)) < - Math.cos(Math.toRadians(sectorWidth)) ){
                applyFix((float) currentBearing - 180);
            }
            else {
                holding = false;
                noSignal = false;
            }
        } else {
            holding = false;
            noSignal = false;
        }

        return adjusted;
    }

    // Blends the gyro heading towards the current bearing, weighted by their angular difference;
    // a difference above 135 degrees flips the bearing first.
    public double updateHeadingError(){
        // Smallest angle between bearing and gyro heading; for example, a raw gap of 300 becomes
        // 60.
        headingError = Math.abs(currentBearing - filter.heading) > 180 ?  Math.abs(360- Math.abs(currentBearing - filter.heading)) : Math.abs(currentBearing - filter.heading);
        double r;
        // Beyond 135 degrees the bearing is treated as reversed and flipped by 180 before
        // blending, while headingError keeps its pre-flip value. Example: bearing 0 and heading
        // 150 give an error of 150 and a bearing of 180, so r = 150 + (150/180)*30 = 175.
        if(headingError > 135 && headingError <= 180){

            r = Math.toDegrees(Math.atan2(Math.sin(Math.toRadians(currentBearing+180)),Math.cos(Math.toRadians(currentBearing+180))));
            currentBearing = r;
            r = filter.heading + (headingError/180) * Math.toDegrees(Math.atan2(Math.sin(Math.toRadians(currentBearing - filter.heading)), Math.cos(Math.toRadians(currentBearing - filter.heading))));
        } else if (headingError >= 0 && headingError <=135){
            // The bias moves toward the bearing by the fraction error/180 of the wrapped gap.
            // Example: bearing 90 and heading 0 give 0 + 0.5*90 = 45.
            r = filter.heading + (headingError/180) * Math.toDegrees(Math.atan2(Math.sin(Math.toRadians(currentBearing - filter.heading)), Math.cos(Math.toRadians(currentBearing - filter.heading))));
        } else {
            // Any other error, such as NaN or a raw gap beyond 540 degrees, sets the bias to 0.
            r = 0;
        }
        filter.setHeadingBias(r);

        return headingError;
    }

    public void update(){
        // Without both sensors, or with mode flag 2048, the tracker takes the compass path, and
        // only if a magnetometer exists. The gyro-lock logic below is skipped.
        if(!locationManager.hasMagnet || !locationManager.hasGyroSensor || locationManager.hasModeFlag(2048)){
            if(locationManager.hasMagnet){
                tryCorrect();
                smoothedHeading = filter.outputHeading;
            }

            return;
        }
        boolean corrected = false;
        if (locationManager.hasTarget) {
            corrected = tryCorrect();

        }

        // While locked, the compass-based output is used. After the first correction, the
        // integrated gyro heading takes over.
        if(locked){
            smoothedHeading =  filter.outputHeading;
            // lastChangeTime is set at construction and by reset. Once 7 s have passed since then,
            // the sector widens on every update without a correction.
            if( System.currentTimeMillis() - lastChangeTime> 7000 && !corrected )   sectorWidth = 22.5;
        }else {
            smoothedHeading = filter.heading;
        }
        // A correction unlocks the tracker, narrows the sector to 11.25 and is counted. With no
        // fix for 25 s, the sector returns to 22.5.
        if(corrected){
            locked = false;
            sectorWidth = 11.25;
            correctionCount++;
        } else if( System.currentTimeMillis() - filter.lastUpdate > 25000  ){
            sectorWidth = 22.5;
        }

    }

    /**
     * The bearing becomes the new gyro bias, so integration restarts from it. The timestamp feeds
     * the 25 s widening check in update.
     */
    private void applyFix( float bearing){

        fixBearing = bearing;
        // bestBearing is seeded from the fix only while no floor is known.
        if(locationManager.currentFloor == null) locationManager.bestBearing = bearing;

        filter.setHeadingBias(bearing);
        adjusted = true;
        sectorWidth = 11.25;
        filter.lastUpdate = System.currentTimeMillis();
    }

    /**
     * sampleCount -1 makes the next addSample reseed the yaw and skip one integration step.
     * Setting all four filter clocks to now keeps the first dt from spanning the pause.
     */
    public void reset(){
        filter.sampleCount = -1;
        sectorWidth =  22.5;
        headingBias = 0;
        locked = true;
        lastChangeTime = System.currentTimeMillis();
        startTime = System.currentTimeMillis();
        HeadingFilter.setPrevTime(filter, System.nanoTime());
        HeadingFilter.setTime(filter, System.nanoTime());
        HeadingFilter.setPrevSampleTime(filter, System.nanoTime());
        HeadingFilter.setSampleTime(filter, System.nanoTime());
        filter.lastUpdate = System.currentTimeMillis();
        correctionCount = 0;
    }

    /**
     * Returns false only when locked, unadjusted and the filter's stable flag is true. Locked and
     * unadjusted without that flag unlocks the tracker and returns true. Every other case returns
     * true.
     */
    public boolean isLocked() {
        if (locked) {
            if (!adjusted) {
                if (filter.stable) {
                    return false;
                } else {
                    locked = false;
                }
            }
        }
        return true;
    }
    /**
     * Forces the heading and unlocks, so update then uses the gyro heading. The value is also
     * passed to the manager through setFilterA and setFilterB.
     */
    public void setHeading(double newHeading){
        locked = false;
        smoothedHeading = newHeading;
        filter.outputHeading = newHeading;
        locationManager.setFilterA((float) newHeading);
        locationManager.setFilterB((float) newHeading);
    }
    /**
     * Returns the result of the magnetic out-of-range test.
     */
    public boolean isFilterReady(){
        return filter.isOutOfRange();
    }

    /**
     * Returns the value it stores, so the call can be used inside expressions.
     */
    public static double setUnwrappedHeading(HeadingTracker headingTracker1, double i){
        headingTracker1.unwrappedHeading = i;
        return i;
    }

}
