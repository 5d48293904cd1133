/*
 * Opens XJMapActivity through Robolectric with a map_id intent and drives it like a user would. It
 * taps regions by projecting their centers to pixels, clicks views by id or text across every
 * window, and feeds positions either through the engine's simulation mode or as heard beacon
 * readings. settle advances the paused main looper and real time together, so handlers, engine
 * threads and backend calls all progress between steps. open runs before each test and close after
 * it. Tests that need a phone with BLE or motion sensors call AppStart.phoneDevices and then close
 * and reopen the screen. Results are read from visible texts, spoken TTS lines, toasts, drawn
 * pixels and XJMapActivity's static accessors.
 */
package com.alveno.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alveno.location.xunjimap.MapBackend;
import com.alveno.location.xunjimap.model.parse.LocationShare;
import com.alveno.location.xunjimap.utils.DateUtils;
import com.alveno.location.xunjimap.utils.IpsConstants;
import com.alveno.map.R;
import com.alveno.map.speech.TtsManager;
import com.fenrovia.engine.ApacheHttpRunner;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.SAILSMapView;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.overlay.Marker;
import com.parse.ParseQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.AppStart;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The map screen on the test building (stubs/building, served by stubs/server; its project seeded
 * by stubs/parse), opened by an intent with its map_id as the app would.
 */
@RunWith(ApacheHttpRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XJMapActivityTest {
    /**
     * Controller and activity of the current screen; both are reassigned whenever open runs,
     * including the reopen inside tests.
     */
    private ActivityController<XJMapActivity> controller;
    private XJMapActivity activity;

    @Before
    public void open() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        String mapId = MapBackend.start(context);
        // Grants location and storage permissions up front so the activity finds them already
        // granted when it starts.
        shadowOf(context).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(context, XJMapActivity.class).putExtra("map_id", mapId);
        // setup takes the activity through create, start, resume and visible, so the map view gets
        // attached and laid out.
        controller = Robolectric.buildActivity(XJMapActivity.class, intent).setup();
        activity = controller.get();
        // The map loads asynchronously; a non-null browse floor name means a floor has been shown.
        MapBackend.await("map shown", () -> map() != null && map().getCurrentBrowseFloorName() != null);
        // A further half second lets the first draw and queued messages finish before the test
        // acts.
        settle(500);
    }

    @After
    public void close() {
        // The map sets the engine's beacon density for the whole process: later tests get the default back.
        XJMapActivity.getSails(activity).setEnvironmentIsHighBeaconDensity(false);
        // Pauses, stops and destroys in lifecycle order; a test that calls close and then open
        // gets a new activity, and the @After call then closes that one.
        controller.pause().stop().destroy();
    }

    private SAILSMapView map() {
        return XJMapActivity.getMapView(activity);
    }

    /**
     * Alternates 20 ms of looper idling with 20 ms of real sleep until the wall-clock deadline
     * passes, so delayed messages run and threads outside the looper get real time. The do-while
     * runs at least one round, even for 0 ms.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private void tap(LocationRegion region) throws Exception {
        // Projects the region's center from latitude and longitude to screen pixels with the map's
        // current projection, so the tap follows the present zoom and floor.
        Point p = map().getProjection().toPixels(new GeoPoint(region.getCenterLatitude(), region.getCenterLongitude()), null);
        long now = SystemClock.uptimeMillis();
        // A down and then an up at one point, 50 ms apart, delivered straight to the map view as a
        // tap.
        map().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        // One second for the tap's result, such as the region card, to appear.
        settle(1000);
    }

    /** Every window shown: the screen, popups and dialogs. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        // Reads the private mViews list of the platform's WindowManagerGlobal singleton by
        // reflection, since popups and dialogs have root views of their own outside the activity's
        // view tree.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        // Copies the list so that windows opened or closed while a caller loops over it do not
        // disturb the loop.
        return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
    }

    /**
     * Gathers the shown, non-empty texts of every window, in window order and then tree order;
     * duplicates are kept.
     */
    private static List<String> texts() throws Exception {
        List<String> out = new ArrayList<>();
        for (View window : windows()) collect(window, out);
        return out;
    }

    /** Clicks the shown view with this id name, in any window. */
    private static void click(String id) throws Exception {
        for (View window : windows()) {
            // Resolves the id name in the app's package at run time, so one helper serves any
            // window; the first window holding a shown match wins.
            View v = window.findViewById(window.getResources().getIdentifier(id, "id", "com.zalvoza.showintelligenthealthapp"));
            if (v != null && v.isShown()) {
                v.performClick();
                settle(1000);
                return;
            }
        }
        // Fails when no window shows the view, including when the view exists but is hidden.
        throw new AssertionError("no shown view " + id);
    }

    /** Clicks the shown view with this text, in any window, as a tap does: its first clickable view. */
    private static void clickText(String text) throws Exception {
        for (View window : windows()) {
            // From the TextView holding the text, the loop climbs to the first clickable ancestor,
            // as a tap on a label lands on its row; it ends with null at a parent that is not a
            // View.
            View v = find(window, text);
            while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) {
                v.performClick();
                settle(1000);
                return;
            }
        }
        throw new AssertionError("no shown text " + text);
    }

    /**
     * Depth-first search that skips hidden subtrees and returns the first TextView whose whole
     * text equals the given text.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        // contentEquals compares against any CharSequence, so styled text matches without a
        // conversion to String first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The first edit box in this view (the name dialog's has no id). */
    private static EditText editBox(View view) {
        // Unlike find, this also searches hidden views and returns the first EditText in tree
        // order.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editBox(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Appends the text of each shown TextView that has at least one character, parents before
     * children; a hidden view skips its whole subtree.
     */
    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** The map view as drawn, also written to target/mapui/NAME.png. */
    private Bitmap drawMap(String name) throws Exception {
        // A bitmap the size of the laid-out map view, so this works only after layout has given
        // the view a non-zero size.
        Bitmap bitmap = Bitmap.createBitmap(map().getWidth(), map().getHeight(), Bitmap.Config.ARGB_8888);
        map().draw(new Canvas(bitmap));
        // Creates the output folder on demand; an already existing folder is fine.
        new File("target/mapui").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/mapui/" + name + ".png")) {
            // PNG is lossless, so the saved file holds exactly the pixels the test checks.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    private LocationRegion region(String floor, String name) {
        // Looks the region up by exact name in the engine's region list for that floor name; the
        // first match is returned.
        for (LocationRegion r : XJMapActivity.getSails(activity).getLocationRegionList(floor)) {
            if (name.equals(r.getName())) return r;
        }
        throw new AssertionError("no region " + name);
    }

    private List<String> spoken() {
        // Lines the app has passed to its TextToSpeech, in order; tests take a subList from a
        // saved size to see only newer lines.
        return shadowOf(TtsManager.getTts(activity.ttsManager)).getSpokenTextList();
    }

    @Test
    public void drawsTheBuildingAndSwitchesFloorsWithThePicker() throws Exception {
        // Device setup applies only to a screen opened after it, so the screen from the @Before
        // step is closed and a new one is opened.
        AppStart.phoneDevices();
        close(); // the map again, on a phone with a BLE radio that hears no beacon
        open();
        LocationRegion registration = region("1", "Registration");
        // Center of Registration in pixels on 1F; the same point is sampled again after switching
        // to 2F.
        Point p = map().getProjection().toPixels(new GeoPoint(registration.getCenterLatitude(), registration.getCenterLongitude()), null);
        // The pixel 8 px below the center must have the 1F fill color.
        assertEquals(Color.parseColor("#FFCC80"), drawMap("map-1F").getPixel(p.x, p.y + 8));
        assertTrue(texts().containsAll(Arrays.asList("Test Hospital", "2F", "1F")));
        // getGlobalVisibleRect returns false when no part of the view is visible on screen.
        assertTrue("the voice search button lies on screen", activity.findViewById(R.id.iv_search).getGlobalVisibleRect(new Rect()));
        // The signal tip shows after a delay, so the test polls for it.
        MapBackend.await("the signal tip", () -> activity.findViewById(R.id.rl_signal_strength).isShown());
        assertTrue(texts().contains(activity.getString(R.string.ipsmap_signal_no)) && activity.findViewById(R.id.iv_close_signal).isShown());
        click("iv_close_signal");
        assertTrue("關閉 hides the signal tip", !activity.findViewById(R.id.rl_signal_strength).isShown());

        // Floor picker entries are matched by their label; picking 2F switches the browsed floor
        // name to "2", and the sampled pixel then has the 2F color.
        clickText("2F");
        assertEquals("2", map().getCurrentBrowseFloorName());
        assertEquals(Color.parseColor("#A5D6A7"), drawMap("map-2F").getPixel(p.x, p.y + 8));
    }

    @Test
    public void zoomingWhereTheDecimalSeparatorIsACommaShowsTheScale() throws Exception {
        // Clears the scale text so the assertion can only pass if the zoom change rewrote it.
        TextView scale = activity.findViewById(R.id.tv_scale);
        scale.setText("");
        Locale locale = Locale.getDefault();
        // The German locale formats decimals with a comma; the default locale is restored in
        // finally even if the zoom throws.
        Locale.setDefault(Locale.GERMANY);
        try {
            map().getMapViewPosition().setZoomLevel(18.3f); // the map holds it at its least zoom, 19.8
        } finally {
            Locale.setDefault(locale);
        }
        // The expected scale is 10 followed by the unit string.
        assertEquals("10" + activity.getString(R.string.ipsmap_mile), scale.getText().toString());
    }

    @Test
    public void tapOnARegionShowsItsInfo() throws Exception {
        // Taps the center of Registration on 1F; the card must then show the name and the floor
        // text.
        tap(region("1", "Registration"));
        assertTrue(texts().containsAll(Arrays.asList("Registration", "在1F")));
    }

    @Test
    public void aBluetoothScanFailureOffersToRestartBluetooth() throws Exception {
        AppStart.phoneDevices();
        close(); // the map again, on a phone with a BLE radio
        open();
        controller.windowFocusChanged(true); // as a phone gives the shown screen focus; the popup needs it
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Waits until the activity has registered at least one callback with the shadow BLE
        // scanner.
        MapBackend.await("the BLE scan", () -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // Iterates over a copy, so that callbacks which stop or restart scanning while handling
        // the failure cannot change the list being looped over.
        for (ScanCallback scan : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()))
            scan.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        settle(3500); // the engine reports a failure that no result follows within 3 s
        clickText(activity.getString(R.string.ipsmap_reload_ble)); // fails unless the word has a clickable parent
        // The latest dialog is a ProgressDialog with the restart message, which the reload click
        // brought up.
        assertEquals(activity.getString(R.string.ipsmap_restart_ble),
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    /** Puts the device at a place, as the phone's positioning would (the engine's simulation mode). */
    private void stand(int floor, double longitude, double latitude) {
        // Sets the mode value 10240 on every call, before the floor and coordinates; the floor
        // goes in as its name, e.g. 1 becomes "1".
        SAILS sails = XJMapActivity.getSails(activity);
        sails.setMode(10240);
        sails.setSimulationFloor("" + floor);
        sails.setSimulationLongitude(longitude);
        sails.setSimulationLatitude(latitude);
    }

    @Test
    public void locatedOn2FByBeaconsHeardAfterItOpenedTheMapShows2FAndAPicked1FIsShownAsBrowsed() throws Exception {
        AppStart.phoneDevices();
        close(); // the map again, on a phone with a BLE radio
        open();
        settle(5000); // no beacon is heard until the engine's first 3 s of scanning are over
        // Up to 40 rounds, each a beacon injection and 250 ms, until the browsed floor turns to
        // "2".
        for (int i = 0; i < 40 && !"2".equals(map().getCurrentBrowseFloorName()); i++) {
            // Readings for a point on the 2F beacon line; see hear for how the signal strengths
            // are set.
            hear(2, 121.50023, 25.0401);
            settle(250);
        }
        assertTrue("a fix from the beacons heard after the map opened", XJMapActivity.getSails(activity).isLocationFix());
        assertEquals("2", map().getCurrentBrowseFloorName());
        assertTrue(texts().contains(activity.getString(R.string.ipsmap_location_now) + "2F"));
        assertTrue("no signal tip while beacons are heard", !activity.findViewById(R.id.rl_signal_strength).isShown());

        // Picking another floor after a fix switches the label from the location form to the
        // browse form.
        clickText("1F");
        assertTrue(texts().contains(activity.getString(R.string.ipsmap_look_over) + "1F"));
    }

    @Test
    public void aRoutePlannedBeforeTheFirstFixStartsFromMyLocation() throws Exception {
        // Picks Pharmacy and asks for navigation while the engine has no position yet.
        tap(region("1", "Pharmacy"));
        click("iv_nav");
        LocationRegion registration = region("1", "Registration");
        stand(1, registration.getCenterLongitude(), registration.getCenterLatitude());
        XJMapActivity.getSails(activity).startLocatingEngine();
        // Same readiness condition as the one planToClinicA waits for.
        MapBackend.await("position", () -> XJMapActivity.invokeIsLocationReady(activity) && !XJMapActivity.isMapReady(activity));
        settle(500);
        // The route card shows my location as start, then 1F and Pharmacy; on failure the message
        // lists every shown text.
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList(activity.getString(R.string.ipsmap_my_location), "1F", "Pharmacy")));
    }

    /** From Registration (1F) the route to Clinic A (2F) is planned. */
    private void planToClinicA() throws Exception {
        // Puts the device at Registration on 1F and starts locating from that simulated position.
        LocationRegion registration = region("1", "Registration");
        stand(1, registration.getCenterLongitude(), registration.getCenterLatitude());
        XJMapActivity.getSails(activity).startLocatingEngine();
        // the map has taken its first fix (it locks on it once) before another floor is picked
        MapBackend.await("position", () -> XJMapActivity.invokeIsLocationReady(activity) && !XJMapActivity.isMapReady(activity));
        // Browses 2F, taps Clinic A there and then asks for the route to it.
        clickText("2F");
        tap(region("2", "Clinic A"));
        click("iv_nav");
        // Repeats the position every 500 ms, up to 40 times or about 20 s, until the routing
        // manager reports success. The loop does not fail on timeout; the caller's assertions do.
        for (int i = 0; i < 40 && !XJMapActivity.getRoutingManager(activity).isRoutingSuccess(); i++) {
            stand(1, registration.getCenterLongitude(), registration.getCenterLatitude());
            settle(500);
        }
    }

    @Test
    public void routeToARegionIsGuidedAndSpokenToArrivalThenRated() throws Exception {
        planToClinicA();
        // The route card lists my location as start, Clinic A as target and the start-navigation
        // label.
        assertTrue(texts().containsAll(Arrays.asList(activity.getString(R.string.ipsmap_my_location), "Clinic A", "開始導航")));
        // planning asks nothing about re-routing, and draws no point off the map
        assertTrue(!activity.getString(R.string.ipsmap_rerange).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(XJMapActivity.getRoutingManager(activity).getCurrentFloorRoutingPathNodes().stream()
                .noneMatch(p -> Double.isNaN(p.latitude) || Double.isNaN(p.longitude)));

        // Lines spoken before navigation starts are skipped by this index.
        int before = spoken().size();
        click("tv_navigation");
        // The top guide panel is the window holding tv_distance_time; get throws if no window
        // holds it.
        View panel = windows().stream().filter(w -> w.findViewById(R.id.tv_distance_time) != null).findFirst().get();
        for (int id : new int[]{R.id.iv_footprint, R.id.iv_eye_location}) { // the tops of the two control columns
            int[] at = new int[2];
            activity.findViewById(id).getLocationInWindow(at);
            // Each column's top must lie at or below the panel's height in window coordinates; for
            // example, a 200 px panel needs at[1] >= 200.
            assertTrue("the top panel (" + panel.getHeight() + " high) covers " + activity.getResources().getResourceEntryName(id) + " at " + at[1], at[1] >= panel.getHeight());
        }
        // Walks the whole route, across floors, by feeding simulated positions along it.
        List<SAILS.GeoNode> path = new ArrayList<>(XJMapActivity.getRoutingManager(activity).getCurrentAllPathNodes());
        SAILS.GeoNode last = path.get(0);
        for (SAILS.GeoNode node : path) {
            // On a floor change the device stays at the old floor's last node for up to six
            // one-second rounds before moving onto the new floor.
            for (int i = 0; node.floornumber != last.floornumber && i < 6; i++) { // waiting for the lift
                stand(last.floornumber, last.longitude, last.latitude);
                settle(1000);
            }
            // Steps per segment: 1 for a floor change, otherwise the map distance divided by 3, at
            // least 1. For example, a distance of 10 gives 3 steps and a distance of 2 gives 1.
            int steps = node.floornumber != last.floornumber ? 1 : Math.max(1, (int) (XJMapActivity.getSails(activity).getMapDistanceByLngLat(last.longitude, last.latitude, node.longitude, node.latitude) / 3));
            // Stops early once the nav state reaches 6, the value asserted after the walk.
            for (int i = 1; i <= steps && XJMapActivity.getNavState(activity) != 6; i++) {
                // Moves linearly i/steps of the way from the previous node toward this one,
                // already on the new node's floor.
                stand(node.floornumber, last.longitude + (node.longitude - last.longitude) * i / steps, last.latitude + (node.latitude - last.latitude) * i / steps);
                settle(1000);
            }
            last = node;
        }
        // Up to ten more half-second stands at the final node in case the state is late to change.
        for (int i = 0; i < 10 && XJMapActivity.getNavState(activity) != 6; i++) {
            stand(last.floornumber, last.longitude, last.latitude);
            settle(500);
        }
        assertEquals(6, XJMapActivity.getNavState(activity));
        assertEquals("the banner goes on arrival", null, bannerHint());
        // Only the lines spoken since navigation started.
        List<String> said = spoken().subList(before, spoken().size());
        // The first spoken line is the go-along instruction.
        assertEquals(activity.getString(R.string.ipsmap_go_along), said.get(0));
        System.out.println("spoken: " + said);
        // endsWith accepts any text in front of the right-turn phrase.
        assertTrue(said.toString(), said.stream().anyMatch(t -> t.endsWith(IpsConstants.NAV_TURN_RIGHT)));
        // The floor-change line is the please-up string, the floor number 2 and the floor word
        // joined together.
        assertTrue(said.toString(), said.contains(activity.getString(R.string.ipsmap_please_up) + "2" + activity.getString(R.string.ipsmap_floor)));
        // The last line spoken is the arrival constant.
        assertEquals(IpsConstants.NAV_REACH_REAL, said.get(said.size() - 1));

        // After the walk, the upload button sends the rating, and success is shown by its toast.
        click("tv_upload");
        assertEquals(activity.getString(R.string.ipsmap_upload_feedback_sucess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWayBetweenFloorsTappedOnTheRouteCardSetsItsRouteModeAndATapOnItsStartSearchesForAStartThatTheCardThenShows() throws Exception {
        planToClinicA();
        // Each way between floors on the route card sets the routing manager's mode to the value
        // asserted after its click.
        clickText(activity.getString(R.string.ipsmap_stair));
        assertEquals(9, XJMapActivity.getRoutingManager(activity).getRouteMode());
        clickText(activity.getString(R.string.ipsmap_escalator));
        assertEquals(7, XJMapActivity.getRoutingManager(activity).getRouteMode());
        clickText(activity.getString(R.string.ipsmap_elevator));
        assertEquals(6, XJMapActivity.getRoutingManager(activity).getRouteMode());
        // Tapping the start opens the search screen for a result, with type "start".
        clickText(activity.getString(R.string.ipsmap_my_location));
        // peek leaves the started intent queued, so the search helper can take it next.
        assertEquals("start", shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra("type"));
        search("Elevator");
        // The row's ll_nav button is clicked directly, making Elevator 2F the route's start.
        resultRow("Elevator 2F").findViewById(R.id.ll_nav).performClick(); // 從這裡出發, a floor above the phone
        settle(1000);
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Elevator 2F", "Clinic A", "模擬導航")));
        // The first window holding tv_start_floor must show 2F.
        assertEquals("the start's floor", "2F", ((TextView) windows().stream().map(w -> w.findViewById(R.id.tv_start_floor)).filter(v -> v != null).findFirst().get()).getText().toString());

        controller.windowFocusChanged(true); // the Bluetooth popup needs it
        // Back leaves the route card; a new search is then opened from the search box.
        activity.onBackPressed();
        click("et_search");
        search("Elevator");
        activity.onBackPressed(); // the result list closes in the idle state
        settle(1000);
        // No reload-Bluetooth prompt is shown after backing out of the result list.
        assertTrue(texts().toString(), !texts().contains(activity.getString(R.string.ipsmap_reload_ble)));
    }

    /** The radio hears the floor's three beacons (in a row, 14 m apart) at this point, 2 dB fainter a meter. */
    private void hear(int floor, double longitude, double latitude) {
        // Builds three address=RSSI readings. The last address digit runs from 3*floor-2 to
        // 3*floor, so floor 2 gives 04, 05 and 06. Each RSSI is -45 minus twice the map distance
        // to that beacon, truncated toward zero; a point 5 away gives -55. Beacon i lies at
        // longitude 121.50006 + 0.00014*i, latitude 25.0401.
        String[] heard = new String[3];
        for (int i = 0; i < 3; i++)
            heard[i] = "C0:00:00:00:00:0" + (3 * floor - 2 + i) + "=" + (int) (-45 - 2 * XJMapActivity.getSails(activity).getMapDistanceByLngLat(longitude, latitude, 121.50006 + 0.00014 * i, 25.0401));
        // Hands the three readings to AppStart.hear in one batch.
        AppStart.hear(heard);
    }

    /** The map again, on a phone with a BLE radio and motion sensors, located on 1F by the beacons it hears. */
    private SAILS locatedOn1F() throws Exception {
        AppStart.phoneDevices();
        close();
        open();
        SAILS sails = XJMapActivity.getSails(activity);
        // Repeats 1F readings every 250 ms, up to 40 times, until the engine reports a fix; it
        // returns without failing if no fix comes.
        for (int i = 0; i < 40 && !sails.isLocationFix(); i++) {
            hear(1, 121.50023, 25.0401);
            settle(250);
        }
        return sails;
    }

    @Test
    public void aNavigationWalkedWithTheMotionSensorsFollowsTheStepsUpstairsToArrival() throws Exception {
        SAILS sails = locatedOn1F();
        clickText("2F");
        tap(region("2", "Laboratory"));
        click("iv_nav");
        // Waits up to 40 rounds of 250 ms for the route to be planned.
        for (int i = 0; i < 40 && !XJMapActivity.getRoutingManager(activity).isRoutingSuccess(); i++) settle(250);
        int before = spoken().size();
        click("tv_navigation");
        List<SAILS.GeoNode> path = new ArrayList<>(XJMapActivity.getRoutingManager(activity).getCurrentAllPathNodes());
        // began and stood are wall-clock times; clock is the looper's uptime at the start,
        // compared below to keep the app's time in step with the walk.
        long began = System.currentTimeMillis(), stood = began, clock = SystemClock.uptimeMillis();
        String up = activity.getString(R.string.ipsmap_please_up) + "2" + activity.getString(R.string.ipsmap_floor);
        boolean pictured = false; // the banner's picture form (the photo of 1F, 2樓 on its arrow, 請上2樓) shown on 1F
        // The walk ends after the last node, at nav state 6, or after 90 s of wall time.
        for (int n = 1; n < path.size() && XJMapActivity.getNavState(activity) != 6 && System.currentTimeMillis() - began < 90000; ) {
            SAILS.GeoNode node = path.get(n); // walks to each node of the route; the lift takes 6 s to the next floor
            // Reads the engine's current estimate each round, so the next move starts from where
            // the engine places the device.
            double longitude = sails.getLongitude(), latitude = sails.getLatitude();
            // A node on another floor means the device is at the lift: no motion is fed, and the
            // old floor is heard until 6 s have passed since stood was last set.
            boolean lift = sails.getFloorNumber() != node.floornumber;
            if (!lift) stood = System.currentTimeMillis();
            // Moves on to the next node once the estimate is within 1 of the current node.
            if (!lift && sails.getMapDistanceByLngLat(longitude, latitude, node.longitude, node.latitude) < 1) n++;
            // Feeds a motion value that grows by 1 every 500 ms since the start, or 0 in the lift,
            // together with the bearing from the estimate to the node.
            AppStart.feel(lift ? 0 : (System.currentTimeMillis() - began) / 500.0, SAILS.GetBearDegree(longitude, latitude, node.longitude, node.latitude));
            // Readings are generated at the current estimate, not at the node.
            hear(System.currentTimeMillis() - stood > 6000 ? node.floornumber : sails.getFloorNumber(), longitude, latitude);
            settle(20);
            for (View window : windows()) {
                TextView hint = window.findViewById(R.id.tv_hint_pic);
                // Remembers whether tv_hint_pic ever showed the go-up text while the engine was
                // still on floor 1.
                pictured |= hint != null && hint.isShown() && up.contentEquals(hint.getText()) && sails.getFloorNumber() == 1;
            }
            if (System.currentTimeMillis() - began > SystemClock.uptimeMillis() - clock) // the app's clock (its handlers' waits) keeps up with the walk's, 20 ms more a step at most
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        List<String> said = spoken().subList(before, spoken().size());
        assertTrue(said.toString(), said.contains(up));
        assertTrue("the banner's picture form shows " + up + " on 1F", pictured);
        // The last line spoken is the arrival constant.
        assertEquals(IpsConstants.NAV_REACH_REAL, said.get(said.size() - 1));
    }

    /** Index of the route's last node before its floor change (the lift on 1F). */
    private static int lift(List<SAILS.GeoNode> path) {
        // Precondition: the path changes floor; floors 1, 1, 1, 2 give 2. Without a floor change,
        // get throws at the end of the list.
        int i = 0;
        while (path.get(i).floornumber == path.get(i + 1).floornumber) i++;
        return i;
    }

    @Test
    public void aFloorChangeLeftUnspokenDoesNotSilenceTheNextNavigations() throws Exception {
        planToClinicA();
        click("tv_navigation");
        List<SAILS.GeoNode> path = XJMapActivity.getRoutingManager(activity).getCurrentAllPathNodes();
        int lift = lift(path);
        SAILS.GeoNode up = path.get(lift + 1);
        // Stands at the last 1F node, the lift, for 1.5 s, then jumps to the first 2F node.
        stand(1, path.get(lift).longitude, path.get(lift).latitude);
        settle(1500);
        stand(2, up.longitude, up.latitude); // upstairs before the wait at the lift is spoken
        // Spends 5.5 s on 2F so any delayed speech or timer left from the skipped lift wait has
        // passed.
        settle(5500);
        // Back and yes end this navigation, and nav state returns to 0.
        activity.onBackPressed();
        clickText(activity.getString(R.string.ipsmap_yes));
        assertEquals(0, XJMapActivity.getNavState(activity));

        planToClinicA();
        int before = spoken().size();
        click("tv_navigation");
        path = XJMapActivity.getRoutingManager(activity).getCurrentAllPathNodes();
        lift = lift(path);
        // Seven one-second stands at the last 1F node of the new route.
        for (int i = 0; i < 7; i++) { // waiting for the lift
            stand(1, path.get(lift).longitude, path.get(lift).latitude);
            settle(1000);
        }
        List<String> said = spoken().subList(before, spoken().size());
        // The go-up prompt is spoken in the second navigation, so the first navigation's unspoken
        // floor change did not mute it.
        assertTrue(said.toString(), said.contains(activity.getString(R.string.ipsmap_please_up) + "2" + activity.getString(R.string.ipsmap_floor)));
    }

    /** The guide's remaining distance, as shown. */
    private String remaining() throws Exception {
        // The first shown text that starts with the remaining-distance prefix; get throws if none
        // is shown.
        return texts().stream().filter(t -> t.startsWith(activity.getString(R.string.ipsmap_left))).findFirst().get();
    }

    /** The hint the guide banner at the top shows, or null while no banner is shown. */
    private static String bannerHint() throws Exception {
        for (View window : windows()) {
            View hint = window.findViewById(R.id.tv_hint);
            // The first window with a shown tv_hint wins.
            if (hint != null && hint.isShown()) return ((TextView) hint).getText().toString();
        }
        return null;
    }

    @Test
    public void backDuringASimulatedNavigationAsksAndNoResumesItWhileYesEndsIt() throws Exception {
        locatedOn1F(); // strong beacons heard before the simulation
        planToClinicA();
        // Starts the simulated navigation instead of a real one.
        click("tv_simulation");
        activity.onBackPressed();
        assertTrue(texts().contains(activity.getString(R.string.ipsmap_confirm_exit_navigation)));
        // No closes the prompt, and the simulation goes on.
        clickText(activity.getString(R.string.ipsmap_no));
        String left = remaining();
        // Four seconds later the nav state is 4 and the remaining-distance text has changed, so
        // the simulation kept moving.
        settle(4000);
        assertEquals(4, XJMapActivity.getNavState(activity));
        assertTrue(left + " then " + remaining(), !left.equals(remaining()));
        assertTrue("a simulation, which collects no readings, leaves the strong signal: no tip", !activity.findViewById(R.id.rl_signal_strength).isShown());
        // The banner's hint must equal one of the lines spoken so far.
        assertTrue("the banner shows a spoken hint: " + bannerHint() + " of " + spoken(), spoken().contains(bannerHint()));

        // Yes ends navigation: state 0 and no banner.
        activity.onBackPressed();
        clickText(activity.getString(R.string.ipsmap_yes));
        assertEquals(0, XJMapActivity.getNavState(activity));
        assertEquals("the banner goes with the navigation", null, bannerHint());
    }

    @Test
    public void theFloorChangeBannerWithItsPictureIsOneRowAboveTheFloorShown() throws Exception {
        AppStart.phoneDevices();
        close(); // the map again, on a phone with a BLE radio that hears the 2F beacons
        open();
        // Polls up to 60 times; settle(250) runs in the loop update after each batch of readings,
        // until the 2F location label shows.
        for (int i = 0; i < 60 && !texts().contains(activity.getString(R.string.ipsmap_location_now) + "2F"); i++, settle(250))
            hear(2, 121.50023, 25.0401);
        click("et_search");
        search("Registration");
        // The go-here button of the Registration result plans a route from 2F down to 1F.
        clickText(activity.getString(R.string.ipsmap_go_this));
        click("tv_simulation");
        Rect banner = null, floor = new Rect();
        // Up to 120 rounds of 250 ms until a window shows ll_has_pic; that window's visible rect,
        // not the inner view's, is taken as the banner.
        for (int i = 0; i < 120 && banner == null; i++, settle(250))
            for (View window : windows())
                if (window.findViewById(R.id.ll_has_pic) != null && window.findViewById(R.id.ll_has_pic).isShown()) window.getGlobalVisibleRect(banner = new Rect());
        assertTrue("the banner with its picture shows: " + texts(), banner != null);
        activity.findViewById(R.id.tv_watch_floor).getGlobalVisibleRect(floor);
        // The banner must end at or above the top of the floor label, so the two do not share a
        // row.
        assertTrue("one row: banner " + banner + ", " + activity.getString(R.string.ipsmap_location_now) + " " + floor, banner.bottom <= floor.top);
    }

    @Test
    public void theShareButtonCreatesAGroupThatListsItsOwnerByName() throws Exception {
        // A unique ANDROID_ID per run makes the backend query below find only this run's share.
        String device = "owner-" + System.nanoTime();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        LocationRegion registration = region("1", "Registration");
        stand(1, registration.getCenterLongitude(), registration.getCenterLatitude());
        XJMapActivity.getSails(activity).startLocatingEngine();
        // Waits for a fix from the simulated position before sharing.
        MapBackend.await("position", () -> XJMapActivity.getSails(activity).isLocationFix());

        click("iv_loc_share");
        clickText(activity.getString(R.string.ipsmap_create_group));
        List<View> windows = windows();
        // The name dialog is the most recently added window; its first edit box takes the name.
        editBox(windows.get(windows.size() - 1)).setText("Alice");
        clickText(activity.getString(R.string.ipsmap_yes));
        settle(2000);
        // The member row shows the name, two spaces and the floor.
        assertTrue(texts().toString(), texts().contains("Alice  1F"));
        settle(6000); // the member's location upload (every 5 s) does not end the share
        // A null latest toast means no toast was shown during the test.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Reads the backend directly: exactly one share for this device, with the owner flag set
        // and the typed name stored.
        List<LocationShare> shares = ParseQuery.getQuery(LocationShare.class).whereEqualTo("deviceId", device).find();
        assertEquals(1, shares.size());
        assertTrue(shares.get(0).getBoolean("owner"));
        assertEquals("Alice", shares.get(0).getString("userName"));
        // Deletes the row so the backend keeps no share from this run.
        shares.get(0).delete();
    }

    @Test
    public void carCheckIsSavedAndShown() throws Exception {
        LocationRegion registration = region("1", "Registration");
        SAILS sails = XJMapActivity.getSails(activity);
        stand(1, registration.getCenterLongitude(), registration.getCenterLatitude());
        sails.startLocatingEngine();
        MapBackend.await("position", sails::isLocationFix);

        // With a fix, the car button asks to record the spot, and the confirm text saves it.
        click("iv_find_or_stop_car");
        clickText("是");
        assertEquals(activity.getString(R.string.ipsmap_update_sucess), ShadowToast.getTextOfLatestToast());
        assertTrue(texts().contains("找我的車"));
        assertTrue("no 分享邀請 without a share group", !activity.findViewById(R.id.iv_share).isShown());

        click("iv_find_or_stop_car");
        // Clicking again shows the saved record, formatted with 1F and the region name.
        assertTrue(texts().contains(activity.getString(R.string.ipsmap_car_record, "1F", "Registration")));
    }

    /** Searches the map's places by name in the search screen just opened, and hands the result back to the map. */
    private void search(String name) throws Exception {
        // Takes the intent the map started for a result; each call consumes it, so a second search
        // needs a new start.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<XJSearchActivity> searchScreen = Robolectric.buildActivity(XJSearchActivity.class, search).setup();
        EditText input = searchScreen.get().findViewById(R.id.et_search);
        input.setText(name);
        // Stands in for the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search screen finishes itself once it has a result to return.
        MapBackend.await("search result", () -> searchScreen.get().isFinishing());
        Intent found = shadowOf(searchScreen.get()).getResultIntent();
        searchScreen.destroy();
        // Delivers the result to the map as onActivityResult with RESULT_OK.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, found);
        settle(1500);
    }

    /** The result row (its tap area) that shows this place's name. */
    private static View resultRow(String name) throws Exception {
        for (View window : windows()) {
            View row = find(window, name);
            while (row != null && row.getId() != R.id.rl_root) row = (View) row.getParent();
            if (row != null) return row;
        }
        throw new AssertionError("no result row " + name);
    }

    @Test
    public void searchFindsPlacesAndThePickedOneIsShownOnItsFloorWhereGoHerePlansTheRoute() throws Exception {
        click("et_search");
        search("Elevator");
        // Nav state 2 after a search that found places.
        assertEquals(2, XJMapActivity.getNavState(activity));
        View sheet = activity.findViewById(R.id.ll_region_search);
        // The sheet's top lies above its parent's bottom edge, so at least part of it is on
        // screen.
        assertTrue("the result list is on screen", sheet.getTop() < ((View) sheet.getParent()).getHeight());
        assertTrue(texts().containsAll(Arrays.asList("Elevator 1F", "Elevator 2F", activity.getString(R.string.ipsmap_go_this))));

        resultRow("Elevator 2F").performClick();
        settle(1000);
        assertEquals("2", map().getCurrentBrowseFloorName());
        LocationRegion lift = region("2", "Elevator 2F");
        // Some marker on the marker layer lies inside the region of Elevator 2F.
        assertTrue(XJMapActivity.getMarkerLayer(activity).stream().anyMatch(item -> item instanceof Marker
                && lift.isInRegion(((Marker) item).getGeoPoint().longitude, ((Marker) item).getGeoPoint().latitude)));

        resultRow("Elevator 2F").findViewById(R.id.ll_nav).performClick();
        settle(1000);
        // The row's nav button sets state 3 with Elevator 2F as the target and shows the
        // start-navigation button.
        assertEquals(3, XJMapActivity.getNavState(activity));
        assertEquals("Elevator 2F", XJMapActivity.getTargetRegion(activity).getName());
        assertTrue(windows().stream().anyMatch(w -> w.findViewById(R.id.tv_navigation) != null && w.findViewById(R.id.tv_navigation).isShown()));
    }

    @Test
    public void aRemovedSearchLeavesTheOtherSearchesListedOnReopening() throws Exception {
        click("et_search");
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<XJSearchActivity> searchScreen = Robolectric.buildActivity(XJSearchActivity.class, search).setup();
        EditText input = searchScreen.get().findViewById(R.id.et_search);
        // Two searches in the same screen add two history rows.
        for (String name : Arrays.asList("牙科", "Blood test")) {
            input.setText(name);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        settle(1000);
        searchScreen.get().findViewById(R.id.iv_close).performClick(); // the first row, 牙科
        // Destroying the screen before reopening shows the history outlives the activity instance.
        searchScreen.pause().stop().destroy();
        // Reopened with the same intent; typing B then filters the history.
        ActivityController<XJSearchActivity> reopened = Robolectric.buildActivity(XJSearchActivity.class, search).setup();
        ((EditText) reopened.get().findViewById(R.id.et_search)).setText("B");
        settle(500);
        List<String> shown = new ArrayList<>();
        // Collects from the reopened screen's decor view only, not from every window.
        collect(reopened.get().getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("Blood test"));
        reopened.pause().stop().destroy();
    }

    @Test
    public void footprintsOfTodayAreListed() throws Exception {
        // the device the map backend seeded a footprint for today
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // The footprint button starts XJFootprintActivity, and its intent is built into a new
        // screen here.
        click("iv_footprint");
        ActivityController<XJFootprintActivity> footprints = Robolectric.buildActivity(XJFootprintActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // Three seconds for the footprint list to load.
        settle(3000);
        List<String> shown = new ArrayList<>();
        collect(footprints.get().getWindow().getDecorView(), shown);
        // Today's date header and the Pharmacy footprint appear, the same entries the presenter
        // test checks.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(DateUtils.getSimpleDate2(new Date()), "Pharmacy")));
        footprints.pause().stop().destroy();
    }
}
