/*
 * Shows an indoor map and draws live positioning state from a SAILS engine on top of it: a locator
 * marker with an accuracy circle, a goal marker and a route polyline. A Handler loop
 * (LocatorHandler) polls the engine every few milliseconds. On each tick it moves the locator and,
 * depending on the modeFlags bitmask, recenters or rotates the map toward the user. Floor loading
 * chooses a vector map or a sampled JPG bitmap and fires the before and after floor callbacks.
 * Touch gestures clear mode bits, and clicks are resolved into location regions for the listeners.
 * setSAILSEngine must be called before floors can load, and setLocationMarker or
 * setLocatorMarkerVisible(true) starts the refresh loop.
 */
package com.fenrovia.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.model.MapPosition;
import com.fenrovia.engine.overlay.Circle;
import com.fenrovia.engine.overlay.ListOverlay;
import com.fenrovia.engine.overlay.MapJPGOverlay;
import com.fenrovia.engine.overlay.Marker;
import com.fenrovia.engine.overlay.OrientationMarker;
import com.fenrovia.engine.overlay.PolygonalChain;
import com.fenrovia.engine.overlay.Polyline;
import com.fenrovia.engine.overlay.ScreenDensity;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class SAILSMapView extends MapView implements Serializable {
    /**
     * Bit values for modeFlags, combined with OR. GENERAL is zero, meaning no bit is set, and each
     * test elsewhere masks one bit and compares it to itself.
     */
    public static int GENERAL = 0x00;
    public static int LOCATION_CENTER_LOCK = 0x01;
    public static int FOLLOW_PHONE_HEADING = 0x02;
    public static int AUTO_FLOOR_SWITCH = 0x04;
    public static int ALWAYS_LOCK_MAP = 0x08;

    /**
     * Current mode bitmask. The locator handler reads it every tick through getModeFlagsOf, and
     * onMove and onRotate clear bits from it unless ALWAYS_LOCK_MAP is set.
     */
    private int modeFlags;


    private MarkerManager markerManager = new MarkerManager(this);
    private PathRoutingManager routingManager = null;
    private PinMarkerManager pinMarkerManager = new PinMarkerManager(this);
    /**
     * Starts at (0,0) with no bitmap. The handler sets its position, bitmap and rotation on each
     * valid tick, so it draws nothing until a fix arrives.
     */
    private OrientationMarker orientationMarker = new OrientationMarker(new GeoPoint(0.0, 0.0), null);
    /**
     * Both stay null until setLocationMarker receives a nonzero resource id. The handler shows the
     * heading bitmap only while the engine reports a heading, and the plain one otherwise.
     */
    private Bitmap plainLocatorBitmap = null;
    private Bitmap headingLocatorBitmap = null;
    /**
     * The locator and goal overlays go into the dynamic overlay list, while the path overlay goes
     * into the regular list; see the constructor.
     */
    private ListOverlay locatorOverlay = new ListOverlay();
    private ListOverlay goalOverlay = new ListOverlay();
    private ListOverlay pathOverlay = new ListOverlay();
    /**
     * Null until setLocatorMarkerVisible(true) builds it, so the handler checks it for null before
     * using it.
     */
    private Circle locationCircle;
    private List<SAILS.GeoNode> geoNodes = new ArrayList<>();
    private Marker goalMarker;
    private Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Polyline pathLine;
    /**
     * loadFloorMap turns baseMapMaskEnabled on for every floor whose name differs from this one.
     */
    private String baseMapFloorName = "1";

    /**
     * A single JPG overlay reused for every JPG floor. loadFloorMap clears it before loading a new
     * bitmap into it.
     */
    MapJPGOverlay jpgOverlay2 = new MapJPGOverlay(null);
    /**
     * The constructor sets this to true. While true, the handler turns and offsets the map by the
     * engine's map view rotation instead of by the user heading.
     */
    private boolean lockMapRotation = false;

    public interface OnFeedPathListCallBack {
        void onFeed();
    }


    public interface OnMoveListener {
        void onMove(int x, int y);
    }

    public interface OnModeChangedListener {
        void onModeChanged(int mode);
    }

    public interface OnZoomChangedListener {
        void onZoomChanged(float zoomValue);
    }

    public interface OnRegionClickListener {
        void onClick(List<LocationRegion> regionsAtThisPosition);
    }

    public interface OnRegionLongClickListener {
        void onLongClick(List<LocationRegion> regionsAtThisPosition);
    }

    public interface OnClickNothingListener {
        void onClick();
    }

    public interface OnFloorChangedListener {
        void onFloorChangedBefore(String beforeFloorName);
        void onFloorChangedAfter(String afterFloorName);
    }

    public interface OnMapClickListener {
        boolean onClick(int x, int y);
    }

    /**
     * Fraction of the view height, divided by screen density, by which offsetForNavigation shifts
     * the centre point in heading-follow mode.
     */
    private double navigationYOffsetRatio = 0.28;
    OnMoveListener moveListener = null;
    OnModeChangedListener modeChangedListener = null;
    OnZoomChangedListener zoomChangedListener = null;
    OnRegionClickListener regionClickListener = null;
    OnRegionLongClickListener regionLongClickListener = null;
    OnClickNothingListener clickNothingListener = null;
    OnFloorChangedListener floorChangedListener = null;
    OnMapClickListener mapClickListener=null;
    OnFeedPathListCallBack feedPathCallback = null;

    final Context context;

    /**
     * An empty string means no floor has been loaded yet; getCurrentBrowseFloorName returns null
     * in that case.
     */
    private String currentFloor = "";

    private int unboundedLimit = Integer.MAX_VALUE;

    /**
     * Set by fitZoomToBoundary. It makes the next loadFloorMap use the JPG path whatever format
     * the engine reports, and the JPG branch clears it again.
     */
    private boolean jpgForced = false;


    public SAILSMapView(Context context) {
        this(context, null);
    }

    /**
     * Registers the overlays and the JPG overlay first, then sets up the default locator paint: a
     * translucent blue fill with alpha 40. After any zoom finishes, the recenter state is reset so
     * the next tick snaps back to the location. Note that the locatorHandler field initializer has
     * already run by this point, because field initializers run right after super().
     */
    public SAILSMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getOverlays().add(pathOverlay);
        getDynamicOverlays().add(locatorOverlay);
        getDynamicOverlays().add(goalOverlay);
        setJPGOverlay(jpgOverlay2);
        jpgOverlay2.mMapView = this;
        locatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        locatorPaint.setStyle(Paint.Style.FILL);
        locatorPaint.setColor(Color.rgb(53, 179, 229));
        locatorPaint.setAlpha(40);
        locatorPaint.setStrokeWidth(5);
        locatorPaint.setStrokeJoin(Paint.Join.ROUND);

        lockMapRotation = true;
        zoomFinishCallback = new MapView.ZoomFinishCallback() {
            @Override
            public void onZoomFinish() {
                resetLocatorState();
            }
        };
    }

    /**
     * Returns the largest power of two that still leaves both halved dimensions above the request.
     * For the 384x512 request used by loadFloorMap on a 1536x2048 image: halfH is 1024 and halfW
     * is 768. With 1 it continues, since 1024>512 and 768>384. With 2 it stops, since 512 is not
     * above 512. The result is 2, giving a 768x1024 decode. An image already within the bounds
     * gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqW, int reqH) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqH || width > reqW) {
            final int halfH = height / 2;
            final int halfW = width / 2;
            while (halfH / inSampleSize > reqH && halfW / inSampleSize > reqW) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * These static accessors let the static nested LocatorHandler read this view's private state
     * through the view held in its weak reference.
     */
    public static String currentFloorName(SAILSMapView mapView) {
        return mapView.currentFloor;
    }

    public static ListOverlay getLocatorOverlayOf(SAILSMapView mapView) {
        return mapView.locatorOverlay;
    }

    public static OrientationMarker getOrientationMarkerOf(SAILSMapView mapView) {
        return mapView.orientationMarker;
    }

    public static Circle getLocationCircleOf(SAILSMapView mapView) {
        return mapView.locationCircle;
    }


    public static Bitmap getHeadingBitmapOf(SAILSMapView mapView) {
        return mapView.headingLocatorBitmap;
    }


    public static Bitmap getPlainBitmapOf(SAILSMapView mapView) {
        return mapView.plainLocatorBitmap;
    }


    public static boolean isLockMapRotationOf(SAILSMapView mapView) {
        return mapView.lockMapRotation;
    }


    public static int getModeFlagsOf(SAILSMapView mapView) {
        return mapView.modeFlags;
    }


    /**
     * Periodically refreshes the locator marker and keeps the map centered / rotated
     * according to the current mode.
     */
    public static class LocatorHandler extends Handler {
        /**
         * Exponentially smoothed circle radius: 98% of the old value plus 2% of accuracy times map
         * scale on every tick. It starts at 0. With an accuracy of 5 and a map scale of 10, the
         * target is 50, the first tick gives 1.0, and the value creeps toward 50 over roughly a
         * couple of hundred ticks.
         */
        private float accuracyRadius = 0;

        /**
         * Heading (or map rotation) applied at the last rotate, used as the reference for drift
         * checks.
         */
        private float lastHeading = 0;
        /**
         * While true, the next heading-follow tick rotates and recenters no matter how small the
         * change. resetRecenterState sets it, as do a tick with center lock off and sustained
         * drift.
         */
        boolean headingSynced = true;
        /**
         * Ticks since the last recenter. Above 150 it forces a recenter even when the location has
         * not moved; resetRecenterState sets 1000 to force one on the next tick.
         */
        int idleCount = 0;

        /**
         * Held weakly so queued messages do not keep the view alive. A tick with a cleared
         * reference does nothing and ends the refresh loop.
         */
        private WeakReference<SAILSMapView> viewRef;

        /**
         * Uses a 100 ms interval on single-core devices instead of the default 20 ms.
         */
        public LocatorHandler(SAILSMapView mapView) {
            this.viewRef = new WeakReference<>(mapView);

            if (countCpuCores() == 1) {
                refreshIntervalMs = 100;
            }
        }

        /**
         * Counts the cpuN entries in the sysfs CPU directory. Any exception, including the
         * NullPointerException raised when listFiles returns null, gives 1.
         */
        private int countCpuCores() {
            try {
                FileFilter cpuDirFilter = new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                            return true;
                        }
                        return false;
                    }
                };

                File dir = new File("/sys/devices/system/cpu/");
                return dir.listFiles(cpuDirFilter).length;
            }
            catch (Exception e) {
                return 1;
            }
        }

        /**
         * Forces the next center-locked tick both to recenter (idleCount above 150) and, when
         * following heading, to rotate (headingSynced).
         */
        public void resetRecenterState() {
            headingSynced = true;
            idleCount = 1000;
        }

        public boolean running = true;
        public int refreshIntervalMs = 20;
        /**
         * Counts consecutive ticks whose heading change lies between about 2.6° and 5.7°, the
         * range where cos is between 0.999 and 0.995. More than 20 such ticks sets headingSynced,
         * so small steady drift is corrected eventually.
         */
        private int headingDriftCount = 0;

        public void onRefreshTick() {

        }

        public void pauseRefresh() {
            running = false;
        }

        /**
         * Posts a tick with no delay. scheduleRefresh drops any pending tick first, so calling
         * this repeatedly never starts a second loop.
         */
        public void resumeRefresh() {
            running = true;
            scheduleRefresh(0);
        }

        @Override
        public void handleMessage(Message message) {
            SAILSMapView viewt = viewRef.get();

            if (viewt != null) {
                SAILS engine = viewt.sailsEngine;
                if (engine != null && engine.isLocationEngineStarted()) {
                    double longitude = engine.getLongitude();
                    double latitude = engine.getLatitude();
                    double processLongitude = engine.getProcessLongitude();
                    double processLatitude = engine.getProcessLatitude();
                    double accuracy = engine.getAccuracy();
                    if (!Double.isNaN(longitude) && !Double.isNaN(latitude) && !Double.isNaN(accuracy)
                            && (!engine.isUseGPS() || viewt.isInMap(new GeoPoint(Double.isNaN(latitude) ? 0.0 : latitude, Double.isNaN(longitude) ? 0.0 : longitude)))) {
                        // The locator overlay is re-added here when a fix lands on the shown
                        // floor, because the branch below removes it while the user is on another
                        // floor.
                        if (engine.getFloor().equals(currentFloorName(viewt))) {
                            if (!viewt.getDynamicOverlays().contains(getLocatorOverlayOf(viewt))) {
                                viewt.getDynamicOverlays().add(getLocatorOverlayOf(viewt));
                            }
                            // The raw coordinates only decide whether the fix is valid; drawing
                            // and camera moves use the engine's processed coordinates.
                            GeoPoint loc = new GeoPoint(processLatitude, processLongitude);

                            getOrientationMarkerOf(viewt).setGeoPoint(loc);
                            if (getLocationCircleOf(viewt) != null) {
                                getLocationCircleOf(viewt).setGeoPoint(loc);
                                accuracyRadius = (float) (accuracyRadius * 0.98 + engine.getAccuracy() * 0.02 * engine.getMapScale());
                                getLocationCircleOf(viewt).setRadius(accuracyRadius);
                            }

                            float angle = (float) engine.getUserHeading();
                            // The marker always turns by the user heading. The lines after it may
                            // replace angle with the map rotation, and only the camera uses that
                            // replacement.
                            getOrientationMarkerOf(viewt).setBitmap(engine.isHeadingAvailable() ? getHeadingBitmapOf(viewt) : getPlainBitmapOf(viewt));
                            getOrientationMarkerOf(viewt).setRotation(angle);

                            if (isLockMapRotationOf(viewt)) {
                                angle = (float) engine.getMapViewRotation();
                            }


                            if ((getModeFlagsOf(viewt) & LOCATION_CENTER_LOCK) == LOCATION_CENTER_LOCK) {
                                boolean move = false;
                                boolean rotate = false;

                                // Target centre: the location itself, or in heading-follow mode a
                                // point shifted along the angle.
                                GeoPoint offsetPos = offsetPointOf(viewt, loc, angle);

                                Point locProj = viewt.getProjection().toPixels(offsetPos, null);
                                Point centProj = viewt.getProjection().toPixels(viewt.getMapViewPosition().getCenter(), null);
                                // Distance between the target and the current centre, in pixels
                                // divided by density. A drift of more than 10 units recenters;
                                // idleCount above 150 (3 s at 20 ms ticks, 15 s at 100 ms) also
                                // recenters.
                                double pixelDistance = Math.pow(Math.pow((locProj.x - centProj.x), 2) + Math.pow((locProj.y - centProj.y), 2), 0.5) / ScreenDensity.density;
                                if (pixelDistance > 10 || idleCount > 150) {
                                    move = true;
                                    idleCount = 0;
                                }

                                if ((getModeFlagsOf(viewt) & FOLLOW_PHONE_HEADING) == FOLLOW_PHONE_HEADING && engine.isHeadingAvailable()) {
                                    // Rotates right away when the angle differs from lastHeading
                                    // by more than about 5.7° (cos < 0.995) or when a resync is
                                    // pending. For example, lastHeading 0 and angle 8 gives cos ≈
                                    // 0.990 and rotates; angle 4 gives ≈ 0.9976 and only counts as
                                    // drift.
                                    if ((Math.cos(Math.toRadians(lastHeading - angle)) < 0.995) || headingSynced) {
                                        lastHeading = angle;
                                        move = true;
                                        idleCount = 0;
                                        headingDriftCount = 0;
                                        headingSynced = false;
                                        rotate = true;
                                    } else if (Math.cos(Math.toRadians(lastHeading - angle)) < 0.999) {
                                        headingDriftCount += 1;
                                    } else {
                                        headingDriftCount = 0;
                                    }

                                    if (headingDriftCount > 20) {
                                        headingDriftCount = 0;
                                        headingSynced = true;
                                    }
                                }

                                if (move) {
                                    viewt.setAnimationMoveMapTo(offsetPointOf(viewt, loc, angle));
                                }

                                if (rotate) {
                                    // The map is turned by the negative angle so that the heading
                                    // points up the screen.
                                    viewt.setAnimatingToRotationAngle(-angle);
                                }
                            } else {
                                // Without center lock the flag stays set, so turning the lock on
                                // rotates on its first tick.
                                headingSynced = true;
                            }
                        } else {
                            if (viewt.getDynamicOverlays().contains(getLocatorOverlayOf(viewt))) {
                                viewt.getDynamicOverlays().remove(getLocatorOverlayOf(viewt));
                            }
                        }
                    } else {
                        // An invalid fix sets idleCount to 100, so after the increment below a
                        // recovered fix recenters within about 50 ticks even if it is close to the
                        // centre.
                        if (getOrientationMarkerOf(viewt) != null) {
                            getOrientationMarkerOf(viewt).setBitmap(null);
                        }

                        if (getLocationCircleOf(viewt) != null) {
                            getLocationCircleOf(viewt).setRadius(0);
                        }

                        idleCount=100;
                    }

                    // Runs on every tick while the engine is started, whether or not the fix was
                    // valid. It loads the engine's floor only when AUTO_FLOOR_SWITCH is set, the
                    // floor name is non-empty and the raw coordinates are not NaN.
                    if (!engine.getFloor().equals(currentFloorName(viewt))) {
                        if ((getModeFlagsOf(viewt) & AUTO_FLOOR_SWITCH) == AUTO_FLOOR_SWITCH && !engine.getFloor().equals("") && !Double.isNaN(longitude) && !Double.isNaN(latitude))
                            viewt.loadCurrentLocationFloorMap();
                    }

                    idleCount += 1;
                    viewt.invalidate();
                }
            }

            // Rescheduling depends on running and on the view still being reachable. pauseRefresh
            // does not remove a tick that is already queued, so one more tick may still run.
            if (running && viewt != null) {
                scheduleRefresh(refreshIntervalMs);
            }
        }

        /**
         * Every tick uses message code 0. Removing pending code-0 messages first keeps at most one
         * tick queued.
         */
        public void scheduleRefresh(long timeMs) {
            removeMessages(0);
            Message msg = obtainMessage(0);
            sendMessageDelayed(msg, timeMs);
        }
    }

    /**
     * Created in a field initializer. The no-argument Handler constructor binds to the Looper of
     * the thread running it, so the view has to be constructed on a Looper thread such as the UI
     * thread.
     */
    private LocatorHandler locatorHandler = new LocatorHandler(this);

    public static LocatorHandler getLocatorHandlerOf(SAILSMapView mapView) {
        return mapView.locatorHandler;
    }

    public static GeoPoint offsetPointOf(SAILSMapView mapView, GeoPoint loc, double angle) {
        return mapView.offsetForNavigation(loc, angle);
    }

    // When following the phone heading, shifts the point along the heading so the location sits off-center on screen.
    private GeoPoint offsetForNavigation(GeoPoint loc, double angle) {
        if ((modeFlags & LOCATION_CENTER_LOCK) == LOCATION_CENTER_LOCK) {
            if ((modeFlags & FOLLOW_PHONE_HEADING) == FOLLOW_PHONE_HEADING) {
                // Example: view height 1600 px, density 2, ratio 0.28 gives 224. At angle 0, y
                // shifts by -224 and x is unchanged. At angle 90, sin(-90°) is -1, so x shifts by
                // +224 and y is unchanged. Centring the map on the shifted point puts the location
                // 224 units away from the screen centre, opposite the heading.
                Point proj = getProjection().toPixels(loc, null);
                proj.y = (int) (proj.y + -getHeight() / ScreenDensity.density * navigationYOffsetRatio * Math.cos(Math.toRadians(-angle)));
                proj.x = (int) (proj.x + -getHeight() / ScreenDensity.density * navigationYOffsetRatio * Math.sin(Math.toRadians(-angle)));

                loc = getProjection().fromPixels(proj.x, proj.y);
            }
        }
        return loc;
    }

    /**
     * Each setter holds a single listener, replacing the previous one; passing null stops the
     * callbacks.
     */
    public void setOnModeChangedListener(OnModeChangedListener onModeChangedListener) {
        modeChangedListener = onModeChangedListener;
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        moveListener = onMoveListener;
    }

    public void setOnZoomChangedListener(OnZoomChangedListener onZoomChangedListener) {
        zoomChangedListener = onZoomChangedListener;
    }

    public void setOnRegionClickListener(OnRegionClickListener onRegionClickListener) {
        this.regionClickListener = onRegionClickListener;
    }

    public void setOnRegionLongClickListener(OnRegionLongClickListener onRegionLongClickListener) {
        this.regionLongClickListener = onRegionLongClickListener;
    }

    public void setOnClickNothingListener(OnClickNothingListener clickNothingListener) {
        this.clickNothingListener = clickNothingListener;
    }


    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }


    public void setOnFloorChangedListener(OnFloorChangedListener floorChangedListener) {
        this.floorChangedListener = floorChangedListener;
    }

    public void autoSetMapZoomAndView() {
        super.autoSetMapZoomAndView();
    }

    public void autoSetMapZoomAndView(List<GeoPoint> geoPoints) {
        super.autoSetMapZoomAndView(geoPoints);
    }

    public void autoSetMapZoomAndView(List<GeoPoint> geoPoints, int padding) {
        super.autoSetMapZoomAndView(geoPoints, padding);
    }

    /**
     * Has no immediate effect; it only makes the next loadFloorMap take the JPG path.
     */
    public void fitZoomToBoundary() {
        jpgForced = true;
    }

    /**
     * Starts the locator refresh loop, or restarts it after it was paused.
     */
    public void initDefaultRender() {
        locatorHandler.resumeRefresh();
    }

    public void pauseLocatorUpdates() {
        locatorHandler.pauseRefresh();
    }

    public void resetLocatorState() {
        locatorHandler.resetRecenterState();
    }

    private Paint locatorPaint;


    /**
     * Links the engine back to this view only if the engine has none yet, and creates the routing
     * manager on the first call only. The display density is stored in the shared
     * ScreenDensity.density, which the offset and distance maths divide by.
     */
    public void setSAILSEngine(SAILS engine) {
        sailsEngine = engine;
        if (sailsEngine.mapView == null) {
            sailsEngine.mapView = this;
        }

        if (routingManager == null) {
            routingManager = new PathRoutingManager(this);
        }

        ScreenDensity.density = getResources().getDisplayMetrics().density;
    }


    /**
     * Decodes a raw resource at full resolution (sample size 1). The stream is closed in finally,
     * and a failure to close is ignored.
     */
    private Bitmap decodeRawBitmap(Context context, int rawResId) {
        InputStream in = context.getResources().openRawResource(rawResId);
        try {
            return BitmapFactory.decodeStream(in, null, sampleOptions(1));
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private BitmapFactory.Options sampleOptions(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * Two passes: the first reads only the image bounds into options, and the second decodes with
     * the sample size computed from them.
     */
    public static Bitmap decodeSampledBitmap(File file, int reqW, int reqH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = calculateInSampleSize(options, reqW, reqH);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * A resource id of 0 leaves that bitmap as it was, and each decoded bitmap is scaled to a
     * square of bitmapSizeDp. The paint only reaches a circle created after this call; that
     * happens in setLocatorMarkerVisible, and only when the marker is not already shown. Ends by
     * making the locator visible, which also starts the refresh loop.
     */
    public void setLocationMarker(int plainResId, int headingResId, Paint paint, int bitmapSizeDp) {
        if (plainResId != 0)
            plainLocatorBitmap = scaleToDensity(decodeRawBitmap(context, plainResId), bitmapSizeDp);

        if (headingResId != 0)
            headingLocatorBitmap = scaleToDensity(decodeRawBitmap(context, headingResId), bitmapSizeDp);

        if (paint != null)
            locatorPaint = paint;

        setLocatorMarkerVisible(true);
    }

    private Bitmap scaleToDensity(Bitmap bitmap, int targetSizeInDp) {
        float dens = (getResources() != null) ? getResources().getDisplayMetrics().density : 1.0f;
        // Rounds to the nearest pixel. For example, 25 dp at density 2.625 is 65.625 + 0.5, which
        // truncates to 66. The output is always square, whatever the source aspect ratio.
        int targetPx = (int) (targetSizeInDp * dens + 0.5f);
        return Bitmap.createScaledBitmap(bitmap, targetPx, targetPx, true);
    }

    /**
     * Hiding pauses the loop and takes the marker and circle out of the overlay, but the overlay
     * itself stays registered. Showing re-registers the overlay if needed and, when the marker is
     * absent, builds a fresh zero-radius circle with the current locatorPaint and clears the
     * marker bitmap, so nothing shows until the next valid tick.
     */
    public void setLocatorMarkerVisible(boolean visible) {
        if (!visible) {
            locatorHandler.pauseRefresh();
            if (locatorOverlay.getOverlayItems().indexOf(orientationMarker) >= 0) {
                locatorOverlay.getOverlayItems().remove(orientationMarker);
                locatorOverlay.getOverlayItems().remove(locationCircle);
            }
        } else {
            if (orientationMarker != null) {
                if (!getDynamicOverlays().contains(locatorOverlay))
                    getDynamicOverlays().add(locatorOverlay);

                if (locatorOverlay.getOverlayItems().indexOf(orientationMarker) < 0) {
                    orientationMarker.setBitmap(null);
                    locationCircle = new Circle(new GeoPoint(0.0, 0.0), 0.0f, locatorPaint, null);
                    locationCircle.setRadius(0);
                    locatorOverlay.getOverlayItems().add(locationCircle);
                    locatorOverlay.getOverlayItems().add(orientationMarker);
                }
            }
            locatorHandler.resumeRefresh();
        }
    }

    /**
     * Builds the goal marker on the first call and afterwards reuses it, swapping its drawable and
     * position. The drawable is anchored at its bottom centre on the node's coordinates.
     */
    public void showGoalMarker(int resId, SAILS.GeoNode actualGoalNode) {
        Drawable goalDrawable = context.getResources().getDrawable(resId);

        if (goalMarker == null) {
            goalMarker = new Marker(new GeoPoint(actualGoalNode.latitude, actualGoalNode.longitude), Marker.boundCenterBottom(goalDrawable));
            goalOverlay.getOverlayItems().add(goalMarker);
        } else {
            goalMarker.setDrawable(Marker.boundCenterBottom(goalDrawable));
            goalMarker.setGeoPoint(new GeoPoint(actualGoalNode.latitude, actualGoalNode.longitude));
        }
    }

    /**
     * Showing does nothing before showGoalMarker has created the marker.
     */
    public void setGoalMarkerVisible(boolean visible) {
        if (!visible) {
            if (goalOverlay.getOverlayItems().indexOf(goalMarker) >= 0)
                goalOverlay.getOverlayItems().remove(goalMarker);
        } else {
            if (goalMarker != null) {
                if (goalOverlay.getOverlayItems().indexOf(goalMarker) < 0)
                    goalOverlay.getOverlayItems().add(goalMarker);
            }
        }
    }

    /**
     * pathLine is created by setFeedPathListCallBack; this only adds it to or removes it from the
     * path overlay.
     */
    public void setPathVisible(boolean visible) {
        if (!visible) {
            if (pathOverlay.getOverlayItems().indexOf(pathLine) >= 0)
                pathOverlay.getOverlayItems().remove(pathLine);
        } else {
            if (pathOverlay.getOverlayItems().indexOf(pathLine) < 0)
                pathOverlay.getOverlayItems().add(pathLine);
        }
    }

    public void enableZoomInOut(boolean enable) {
        zoomEnabled = enable;
    }

    public void enableRotate(boolean enable) {
        rotationEnabled = enable;
    }

    /**
     * Running states captured by onPause and restored by onResume. onSaveInstanceState also saves
     * resumeLocating.
     */
    private boolean resumeLocating = false;
    private boolean resumeRouting = false;

    /**
     * Stops the locating engine after recording whether it was running, and turns routing off
     * after recording whether it was enabled.
     */
    public void onPause() {
        if (sailsEngine != null) {
            resumeLocating = sailsEngine.isLocationEngineStarted();
            sailsEngine.stopLocatingEngine();
        }

        resumeRouting = false;
        if (routingManager != null)
            if (routingManager.routingEnabled) {
                resumeRouting = true;
                routingManager.routingEnabled = false;
            }
    }

    /**
     * Restarts only what onPause found running. Locating also re-shows the locator marker, which
     * resumes the refresh loop. Restoring routing calls sleep(2000) on the routing manager.
     */
    public void onResume() {
        if (sailsEngine != null)
            if (resumeLocating) {
                sailsEngine.startLocatingEngine();
                setLocatorMarkerVisible(true);
            }

        if (resumeRouting) {
            routingManager.routingEnabled = true;
            routingManager.sleep(2000);
        }
    }

    public boolean isInLocationFloor() {
        if (sailsEngine == null) return false;
        else if (sailsEngine.getFloor().equals(currentFloor)) return true;
        return false;
    }

    /**
     * Needs sailsEngine to be set. Returns true without reloading when the engine's floor is
     * already shown.
     */
    public boolean loadCurrentLocationFloorMap() {
        if (currentFloor.equals(sailsEngine.getFloor())) return true;
        return loadFloorMap(sailsEngine.getFloor());
    }


    /**
     * @param floorName name of the floor to load
     * @return true if the floor map was loaded
     */
    public boolean loadFloorMap(String floorName) {
        if (sailsEngine == null) return false;
        // The base map is loaded at most once, on the first floor load that finds its files.
        loadBaseMapIfNeeded();
        SAILSMapFormat mapFormat;
        if (jpgForced) mapFormat = SAILSMapFormat.JPG;
        else mapFormat = sailsEngine.getMapFormat(floorName);
        // A VOID format returns false before any state changes. Every later step switches
        // currentFloor and the markers first, so a false return further down still leaves the view
        // on the new floor name.
        if (mapFormat == SAILSMapFormat.VOID) return false;
        if (!currentFloor.equals(floorName)) stopAnimation();
        // The before-callback fires only when a floor was already shown, and it receives the old
        // name.
        if (floorChangedListener != null) if (!currentFloor.equals("")) floorChangedListener.onFloorChangedBefore(currentFloor);
        currentFloor = floorName;
        baseMapMaskEnabled = !floorName.equals(baseMapFloorName);
        markerManager.refreshMarkers();
        pinMarkerManager.refreshMarker();
        // Away from the user's floor, center lock is switched off, which also notifies the mode
        // listener, so the camera does not chase a location on another floor.
        if (sailsEngine.getFloor().equals(currentFloor)) {
            if (!getDynamicOverlays().contains(locatorOverlay))
                getDynamicOverlays().add(locatorOverlay);
        } else {
            setCenterLock(false);
        }
        clearMap();
        setJPGOverlay(null);
        redraw();
        if (mapFormat == SAILSMapFormat.Vector) {
            File imageFile = sailsEngine.getVectorFile(floorName);
            if (imageFile == null) return false;
            // A vector floor needs a render.xml file in the same directory as its map file;
            // without it the load returns false.
            File render = new File(imageFile.getParentFile(), "render.xml");
            if (!render.exists()) return false;

            setMapAndRenderFile(imageFile, render);
            setJPGOverlay(null);
            if (floorChangedListener != null) floorChangedListener.onFloorChangedAfter(currentFloor);
            return true;
        } else if (mapFormat == SAILSMapFormat.JPG) {
            jpgForced = false;
            File imageFile = sailsEngine.getImageFile(floorName);
            if (imageFile == null)
                return false;

            if (jpgOverlay2.isLoadMap())
                jpgOverlay2.clear();

            // Decoded with a sample size chosen for a 384x512 request; see calculateInSampleSize.
            Bitmap jpgBitmap = decodeSampledBitmap(imageFile, 384, 512);

            jpgOverlay2.loadJPGMap(jpgBitmap);
            setJPGOverlay(jpgOverlay2);
            getRidOfMapBoundary();

            // JPG floors get a fixed zoom range of 14 to 22, and open at zoom 15 on the bitmap
            // centre with no rotation.
            getMapZoomControls().setZoomLevelMin(14.0f);
            getMapZoomControls().setZoomLevelMax(22.0f);
            clearMap();
            this.redrawMapItems();

            getMapViewPosition().setMapPosition(new MapPosition(jpgOverlay2.getBMPCenter(), 15f));
            setRotationAngle(0.0f);

            if (floorChangedListener != null)floorChangedListener.onFloorChangedAfter(currentFloor);
            return true;
        }
        return false;
    }

    /**
     * Uses the vector file the engine returns for the floor name "-20". It returns silently when
     * that file or its render.xml is missing, so the next load tries again.
     */
    private void loadBaseMapIfNeeded() {
        if (!isBaseMapLoaded) {
            File imageFile = sailsEngine.getVectorFile("-20");
            if (imageFile == null) return;
            File render = new File(imageFile.getParentFile(), "render.xml");
            if (!render.exists()) return;
            loadBaseMap(imageFile, render);
        }
    }

    /**
     * Restores the floor first. loadFloorMap returns false if no engine is set yet. If the engine
     * had been started, it restarts it and shows the locator 100 ms later. modeFlags is restored
     * last, after the floor load.
     */
    @Override
    public void loadSavedInstanceState(Bundle savedInstanceState) {
        super.loadSavedInstanceState(savedInstanceState);
        String floorName = savedInstanceState.getString("sailsmap_floor");
        loadFloorMap(floorName);
        if (savedInstanceState.getBoolean("sailsmap_sailsengine_started", false)) {
            if (sailsEngine != null) {
                sailsEngine.startLocatingEngine();

                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        setLocatorMarkerVisible(true);
                    }
                };
                handler.postDelayed(runnable, 100);
            }
        }
        modeFlags = savedInstanceState.getInt("sailsmap_mode", GENERAL);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("sailsmap_floor", currentFloor);
        outState.putInt("sailsmap_mode", modeFlags);

        // Saves resumeLocating, which reflects the engine state at the last onPause rather than at
        // this moment.
        if (sailsEngine != null)
            outState.putBoolean("sailsmap_sailsengine_started", resumeLocating);
    }

    /**
     * 300 ms after the zoom starts, the recenter state is reset so the next tick snaps the map
     * back onto the location.
     */
    @Override
    public void zoomIn() {
        super.zoomIn();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SAILSMapView.getLocatorHandlerOf(SAILSMapView.this).resetRecenterState();
            }
        }, 300);
    }

    @Override
    public void zoomOut() {
        super.zoomOut();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SAILSMapView.getLocatorHandlerOf(SAILSMapView.this).resetRecenterState();
            }
        }, 300);
    }

    /**
     * Sets the minimum zoom level.
     *
     * @param min
     */
    public void setZoomLevelMin(byte min) {
        getMapZoomControls().setZoomLevelMin((float) min);
    }



    /**
     * Only false has an effect: it removes the engine's location change listener. Passing true
     * changes nothing.
     */
    public void setAutoRefreshLocation(boolean refresh) {
        if (!refresh) sailsEngine.setOnLocationChangeEventListener(null);
    }


    /**
     * A user pan clears both center lock and heading follow unless ALWAYS_LOCK_MAP is set. For
     * example, 0x03 becomes 0x00, while 0x0B is left as it is. The move listener is called in both
     * cases.
     */
    @Override
    public void onMove(int newCenterX, int newCenterY) {
        super.onMove(newCenterX, newCenterY);
        if ((modeFlags & SAILSMapView.ALWAYS_LOCK_MAP) != SAILSMapView.ALWAYS_LOCK_MAP) {
            SAILSMapView.this.modeFlags = SAILSMapView.this.modeFlags & ~SAILSMapView.LOCATION_CENTER_LOCK & ~SAILSMapView.FOLLOW_PHONE_HEADING;

            if (modeChangedListener != null) modeChangedListener.onModeChanged(modeFlags);
        }


        if (moveListener != null) moveListener.onMove(newCenterX, newCenterY);
    }

    @Override
    public void onZoomLevelChange(float newZoomLevel) {
        super.onZoomLevelChange(newZoomLevel);
        if (zoomChangedListener != null) {
            zoomChangedListener.onZoomChanged(newZoomLevel);
        }

        // In heading-follow mode with a fix, the map is re-centred and re-rotated, because the
        // offset is computed through the projection at the new zoom level.
        if ((getModeFlagsOf(this) & LOCATION_CENTER_LOCK) == LOCATION_CENTER_LOCK) {
            if ((getModeFlagsOf(this) & FOLLOW_PHONE_HEADING) == FOLLOW_PHONE_HEADING) {
                if (sailsEngine != null && sailsEngine.isLocationFix()) {
                    double processLongitude = sailsEngine.getProcessLongitude();
                    double processLatitude = sailsEngine.getProcessLatitude();

                    if (!Double.isNaN(processLatitude) && !Double.isNaN(processLongitude) && isInMap(new GeoPoint(processLatitude, processLongitude))) {
                        double angle = sailsEngine.getMapViewRotation();
                        setAnimationMoveMapTo(offsetPointOf(this, new GeoPoint(processLatitude, processLongitude), angle));
                        setAnimatingToRotationAngle((float) -angle);
                    }
                }
            }
        }
    }

    /**
     * A user rotation clears only FOLLOW_PHONE_HEADING, so the center lock stays on unless
     * ALWAYS_LOCK_MAP is set.
     */
    @Override
    public void onRotate() {
        if ((modeFlags & SAILSMapView.ALWAYS_LOCK_MAP) != SAILSMapView.ALWAYS_LOCK_MAP) {
            SAILSMapView.this.modeFlags = SAILSMapView.this.modeFlags & ~SAILSMapView.FOLLOW_PHONE_HEADING;

            if (modeChangedListener != null) modeChangedListener.onModeChanged(modeFlags);
        }
    }

    /**
     * The pin marker manager runs on every click made while an engine is set, before the listeners
     * are checked. Regions whose type is boundary, freedom, plaza, lock or parking are skipped.
     * The rest are sorted with the by-area comparator. If no region matches, the click-nothing
     * listener runs instead.
     */
    @Override
    public void onClick(int x, int y) {
        if (sailsEngine == null) return;
        getPinMarkerManager().generateMarkerAt(x, y, sailsEngine);

        if (regionClickListener == null && clickNothingListener == null) return;
        List<LocationRegion> regionList = sailsEngine.getLocationRegionList(currentFloor);
        List<LocationRegion> regionsAtThisPosition = new ArrayList<>();

        if (regionList == null) return;
        GeoPoint geo = getProjection().fromPixels(x, y);
        for (LocationRegion region : regionList) {
            if (region.isInRegion(geo.longitude, geo.latitude))
                if(!(region.type!=null&&(region.type.equals("boundary") || region.type.equals("freedom") ||region.type.equals("plaza") || region.type.equals("lock")|| region.type.equals("parking"))))
                        regionsAtThisPosition.add(region);
        }
        if (regionsAtThisPosition.size() > 0) {
            Collections.sort(regionsAtThisPosition, new LocationRegion.RegionByAreaComparator());
            if (regionClickListener != null) SAILSMapView.this.regionClickListener.onClick(regionsAtThisPosition);
        } else if (clickNothingListener != null) clickNothingListener.onClick();
    }

    @Override
    public boolean onClickWithoutConvert(int x , int y ){
        if (mapClickListener!=null){
            return mapClickListener.onClick(x,y);
        }else {
            if(getPinMarkerManager().clickCallback!=null) {
                MarkerManager.LocationRegionMarker marker = getPinMarkerManager().findMarkerAt(x, y);
                if (marker != null) {
                    getPinMarkerManager().clickCallback.OnClick(marker);
                }
            }
        }
        return false;
    }

    @Override
    public void onLongClick(int x, int y) {
        super.onLongClick(x, y);
        if (sailsEngine == null) return;
        if (regionLongClickListener == null) return;
        List<LocationRegion> regionList = sailsEngine.getLocationRegionList(currentFloor);
        List<LocationRegion> regionsAtThisPosition = new ArrayList<>();

        if (regionList == null) return;
        GeoPoint geo = getProjection().fromPixels(x, y);
        for (LocationRegion region : regionList) {
            if (region.isInRegion(geo.longitude, geo.latitude))
                regionsAtThisPosition.add(region);
        }
        if (regionsAtThisPosition.size() > 0) {
            Collections.sort(regionsAtThisPosition, new LocationRegion.RegionByLevelComparator());
            SAILSMapView.this.regionLongClickListener.onLongClick(regionsAtThisPosition);
        }
    }

    public boolean isCenterLock() {
        return (this.modeFlags & SAILSMapView.LOCATION_CENTER_LOCK) != 0;
    }


    /**
     * Sets whether the handler drives map rotation and offset from the engine's map view rotation
     * (true) or from the user heading (false).
     */
    public void lockMapRotationOnTraceAngle(boolean lock) {
        this.lockMapRotation = lock;
    }

    /**
     * Each call builds a new red, translucent, 5 px polyline with an empty chain and replaces
     * everything in the path overlay with it.
     */
    public void setFeedPathListCallBack(OnFeedPathListCallBack callBack) {
        feedPathCallback = callBack;

        //init polyline obj
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(Color.RED);
        pathPaint.setAlpha(100);
        pathPaint.setStrokeWidth(5.0f);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathLine = new Polyline(new PolygonalChain(null), pathPaint);
        pathOverlay.getOverlayItems().clear();
        pathOverlay.getOverlayItems().add(pathLine);
    }

    /**
     * Notifies the mode listener even when the bit was already in the requested state.
     */
    public void setCenterLock(boolean enable) {
        if (enable) {
            this.modeFlags |= SAILSMapView.LOCATION_CENTER_LOCK;
            if (modeChangedListener != null) modeChangedListener.onModeChanged(modeFlags);
        } else {
            this.modeFlags &= ~SAILSMapView.LOCATION_CENTER_LOCK;
            if (modeChangedListener != null) modeChangedListener.onModeChanged(modeFlags);
        }
    }

    /**
     * Returns early without notifying when the flags are unchanged. Center lock without heading
     * follow turns the map back to 0°. Every change resets the recenter state so the next tick
     * applies the new mode at once.
     */
    public void setMode(int modeFlags) {
        if (this.modeFlags == modeFlags) return;
        this.modeFlags = modeFlags;

        if ((this.modeFlags & SAILSMapView.LOCATION_CENTER_LOCK) == SAILSMapView.LOCATION_CENTER_LOCK) {
            if ((this.modeFlags & SAILSMapView.FOLLOW_PHONE_HEADING) == SAILSMapView.FOLLOW_PHONE_HEADING) {

            } else {
                setAnimatingToRotationAngle(0);
            }
        }
        locatorHandler.resetRecenterState();
        if (modeChangedListener != null) modeChangedListener.onModeChanged(modeFlags);
    }

    public int getMode() {
        return modeFlags;
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    public void setNavigationModeYOffsetHeightRatio(double ratio) {
        this.navigationYOffsetRatio = ratio;
    }

    public PathRoutingManager getRoutingManager() {
        return routingManager;
    }

    public PinMarkerManager getPinMarkerManager() {
        return pinMarkerManager;
    }

    @Override
    public MapViewPosition getMapViewPosition() {
        return super.getMapViewPosition();
    }

    public String getCurrentBrowseFloorName() {
        if (!currentFloor.equals("")) return currentFloor;
        else return null;
    }

    @Override
    public void redraw() {
        super.redraw();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public float getRotationAngle() {
        return super.getRotationAngle();
    }

    @Override
    public void setRotationAngle(float angle) {
        super.setRotationAngle(angle);
    }

    @Override
    public void setAnimationToZoom(float newZoomLevel) {
        super.setAnimationToZoom(newZoomLevel);
    }

    @Override
    public void setAnimationMoveMapTo(GeoPoint geoPoint) {
        super.setAnimationMoveMapTo(geoPoint);
    }

    /**
     * Uses the raw coordinates, not the processed ones. geo stays null when there is no engine or
     * both coordinates are NaN, and that null is passed on.
     */
    public void setAnimationMoveMapToMyLocation() {
        GeoPoint geo=null;
        if (sailsEngine != null) {
            double latitude = sailsEngine.getLatitude();
            double longitude = sailsEngine.getLongitude();

            if (!(Double.isNaN(latitude) && Double.isNaN(longitude)))
                geo= new GeoPoint(sailsEngine.getLatitude(), sailsEngine.getLongitude());
        }

        setAnimationMoveMapTo(geo);
    }

    @Override
    public void setAnimatingToRotationAngle(float angle) {
        super.setAnimatingToRotationAngle(angle);
    }


    /**
     * VOID means the engine has no map for the floor, and loadFloorMap returns false for it.
     */
    public enum SAILSMapFormat {
        Vector, JPG, VOID
    }


    /**
     * Package-private so that the nested handler reads it directly each tick.
     */
    SAILS sailsEngine = null;


    public void clear() {
        clearMap();
    }

    /**
     * Takes effect on the next loadFloorMap, which compares floor names against this value to set
     * the base map mask.
     */
    public void setBaseMapFloorName(@NonNull String baseMapFloorName) {
        this.baseMapFloorName = baseMapFloorName;
    }

}
