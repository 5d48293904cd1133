package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenrovia.engine.ApacheHttpRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The app's start: runs the real AppDelegate and the launcher MainActivity under Robolectric, then the steps of
 * the file named by -Dstart.steps (one a line: click ID|TEXT, type ID TEXT|@ID, pick ID ITEM, back, wait SECONDS,
 * start CLASS [key=value ...], push key=value ..., alarms, reboot, allow, submit ID, result, device ID, calendar, clock HOURS,
 * beacons MAC=RSSI ..., walk STEPS HEADING). After each step it prints the visible texts and writes
 * target/start/NN.png. Run by tools/start.sh; it is not part of the test suite.
 */
@RunWith(ApacheHttpRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+h1280dp", shadows = AppStart.QueuedWork.class) // a tall screen, so that lists show all their rows
public class AppStart {

    /** The system's job scheduler as the app's JobIntentServices meet it: the work enqueued is kept, and the start runs it. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final Queue<Object[]> queue = new ConcurrentLinkedQueue<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            queue.add(new Object[]{job, work});
            return super.enqueue(job, work);
        }
    }

    private Activity activity;
    private int shot;
    private int toasts;
    /** The notifications printed so far (the notification manager's list is not in posting order). */
    private final java.util.Set<Notification> notified = new java.util.HashSet<>();
    private android.speech.tts.TextToSpeech speaker;
    private int said;
    private Intent lastStarted;
    /** The beacons the phone hears from the `beacons` step on; settling hands them to the app's BLE scans every 250 ms. */
    private String[] heardBeacons = {};
    private long lastHeard;
    private final java.util.Deque<Activity> opened = new java.util.ArrayDeque<>();
    private final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

    @Test
    public void run() throws Exception {
        androidUrls();
        // The device id the map's footprints and location sharing use (the stand-in backend seeds this one).
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "robolectric-device");
        // A phone with a BLE radio and Bluetooth on (the map locates by the beacons the `beacons` step lets it hear),
        // and motion sensors (it follows a walk by the steps and heading the `walk` step lets them feel).
        phoneDevices();
        // The device's calendar, which the user lets the app use (a stand-in: Robolectric has no calendar provider).
        DeviceCalendar.install();
        Class<? extends Activity> main = Class.forName("com.zalvoza.showintelligenthealthapp.activity.MainActivity").asSubclass(Activity.class);
        ActivityController<? extends Activity> first = Robolectric.buildActivity(main).setup();
        activity = first.get();
        controllers.put(activity, first);
        report("start");
        String steps = System.getProperty("start.steps", "");
        if (steps.isEmpty()) return;
        for (String line : Files.readAllLines(new File(steps).toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                step(line);
            } catch (Exception | AssertionError e) {
                System.out.println("!! step failed: " + e);
            }
            report(line);
        }
    }

    /**
     * Android's HttpURLConnection (OkHttp) sends a URL's non-ASCII characters percent-encoded in UTF-8; the JDK's
     * sends them raw, which the stand-in server's HTTP parser refuses (e.g. the manual's and guidelines' PDF names).
     */
    private static void androidUrls() throws Exception {
        java.util.Map<String, java.net.URL> jdk = new java.util.HashMap<>(); // URLs made now keep the JDK's own handlers
        for (String protocol : new String[]{"http", "https"}) jdk.put(protocol, new java.net.URL(protocol + "://localhost/"));
        java.net.URL.setURLStreamHandlerFactory(protocol -> !jdk.containsKey(protocol) ? null : new java.net.URLStreamHandler() {
            @Override
            protected java.net.URLConnection openConnection(java.net.URL url) throws java.io.IOException {
                StringBuilder ascii = new StringBuilder();
                url.toExternalForm().codePoints().forEach(c -> ascii.append(c < 0x80 ? String.valueOf((char) c)
                        : java.net.URLEncoder.encode(new String(Character.toChars(c)), java.nio.charset.StandardCharsets.UTF_8)));
                return new java.net.URL(jdk.get(protocol), ascii.toString()).openConnection();
            }

            @Override
            protected int getDefaultPort() {
                return jdk.get(protocol).getDefaultPort();
            }
        });
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "click":
                click(line.substring(6).trim());
                break;
            case "type":
                ((EditText) find(w[1])).setText(w.length > 2 ? typed(w[2]) : "");
                break;
            case "pick":
                pick(find(w[1]), w[2]);
                break;
            case "back":
                back();
                break;
            case "wait":
                settle((long) (Double.parseDouble(w[1]) * 1000));
                break;
            case "start":
                start(line.substring(6).trim().split("\\s+"));
                break;
            case "push":
                push(line.substring(5).trim().split("\\s+"));
                break;
            case "token":
                Class<?> messaging = Class.forName("com.zalvoza.showintelligenthealthapp.service.MyFirebaseMessagingService");
                messaging.getMethod("onNewToken", String.class).invoke(Robolectric.buildService(messaging.asSubclass(android.app.Service.class)).create().get(), w[1]);
                break;
            case "alarms":
                alarms();
                break;
            case "reboot":
                System.out.println("   alarms dropped: " + reboot(activity, RuntimeEnvironment.getApplication()));
                break;
            case "url":
                url((WebView) find(w[1]), w[2]);
                break;
            case "scan":
                scan(line.substring(5).trim());
                break;
            case "allow":
                allow();
                break;
            case "submit":
                ((TextView) find(w[1])).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                break;
            case "result":
                Activity finished = activity;
                activity = opened.pop();
                shadowOf(activity).receiveResult(new Intent(activity, finished.getClass()), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                break;
            case "beacons":
                heardBeacons = w.length > 1 ? line.substring(8).trim().split("\\s+") : new String[0];
                break;
            case "walk":
                walk(Integer.parseInt(w[1]), Double.parseDouble(w[2]));
                break;
            case "calendar":
                calendar();
                break;
            case "clock":
                // the phone's clock shows this many hours past UTC (within ±596, a zone offset's range), as its time zone sets it
                java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) (Double.parseDouble(w[1]) * 3600000), "device"));
                break;
            case "device":
                android.provider.Settings.Secure.putString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, w[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + w[0]);
        }
        settle(1500);
    }

    /** Lets the main looper run while the app's threads and network calls finish; the app's clock follows the real one, so its timers fire. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            runQueuedWork();
            if (heardBeacons.length > 0 && System.currentTimeMillis() - lastHeard >= 250) hearBeacons();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown windows of the current activity: its own, and its dialogs' and pop-ups'. */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> list = new ArrayList<>();
        for (View view : (List<View>) views.get(instance)) {
            Context context = view.getContext();
            while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper)
                context = ((android.content.ContextWrapper) context).getBaseContext();
            if (view.isShown() && (view == activity.getWindow().getDecorView() || context == activity)) list.add(view);
        }
        return list;
    }

    private static void collect(View view, List<View> out) {
        if (!view.isShown()) return;
        out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    private List<View> shownViews() throws Exception {
        List<View> out = new ArrayList<>();
        for (View window : windows()) collect(window, out);
        return out;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** The top-most shown view whose id name, or else whose text, is the given one; "NAME#N" is the N-th shown view with that id name or class name. */
    private View find(String key) throws Exception {
        List<View> views = shownViews();
        if (key.matches(".+#\\d+")) {
            int n = Integer.parseInt(key.substring(key.lastIndexOf('#') + 1));
            String name = key.substring(0, key.lastIndexOf('#'));
            for (View view : views)
                if ((name.equals(idName(view)) || name.equals(view.getClass().getSimpleName())) && --n == 0) return view;
        }
        View byText = null;
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            if (key.equals(idName(view))) return view;
            if (byText == null && view instanceof TextView && key.equals(String.valueOf(((TextView) view).getText()).trim())) byText = view;
        }
        if (byText == null) throw new IllegalArgumentException("no view " + key);
        return byText;
    }

    /** "@ID" is what the view ID shows: its text, or the code a verification-code picture drew; other text is itself. */
    private String typed(String text) throws Exception {
        if (!text.startsWith("@") || text.length() == 1) return text;
        View from = find(text.substring(1));
        return from instanceof TextView ? ((TextView) from).getText().toString() : ((com.zalvoza.baseKit.widget.VerificationCodeWidget) from).getVerificationCode();
    }

    private void click(String key) throws Exception {
        View view = find(key);
        while (true) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (view.hasOnClickListeners() || view instanceof android.widget.CompoundButton || !(view.getParent() instanceof View)) break;
            view = (View) view.getParent();
        }
        if (!view.isEnabled()) throw new IllegalStateException("view " + key + " is not enabled"); // a tap on a phone does nothing
        view.performClick();
    }

    private void pick(View view, String item) {
        AdapterView<?> list = (AdapterView<?>) view;
        int position = -1;
        for (int i = 0; i < list.getCount() && position < 0; i++) {
            Object entry = list.getItemAtPosition(i);
            View shown = list instanceof Spinner ? ((Spinner) list).getAdapter().getDropDownView(i, null, list) : list.getAdapter().getView(i, null, list);
            if (entry != null && item.equals(entry.toString().trim()) || shown instanceof TextView && item.equals(((TextView) shown).getText().toString().trim())) position = i;
        }
        if (position < 0) position = Integer.parseInt(item);
        if (list instanceof Spinner) list.setSelection(position);
        else list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }

    /** Loads a URL into a shown WebView as its page would, following the server's redirects, so that its client sees each page. */
    private void url(WebView web, String url) throws Exception {
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        while (url != null) {
            web.loadUrl(url);
            if (client != null) {
                client.onPageStarted(web, url, null);
                client.onPageFinished(web, url);
            }
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            url = connection.getResponseCode() / 100 == 3 ? connection.getHeaderField("Location") : null;
        }
    }

    private void back() throws Exception {
        // the key goes to the top window that takes keys: a popup that is not focusable gets none
        View top = activity.getWindow().getDecorView();
        for (View window : windows())
            if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) top = window;
        if (top != activity.getWindow().getDecorView()) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            activity.onBackPressed();
        }
    }

    private static Bundle extras(String[] pairs, int from) {
        Bundle bundle = new Bundle();
        for (int i = from; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            bundle.putString(pairs[i].substring(0, eq), pairs[i].substring(eq + 1));
        }
        return bundle;
    }

    private void hearBeacons() {
        hear(heardBeacons);
        lastHeard = System.currentTimeMillis();
    }

    /** Hands the app's running BLE scans these beacons (MAC=RSSI ...), as the phone's radio would. */
    public static void hear(String... heardBeacons) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.le.ScanRecord record = org.robolectric.util.ReflectionHelpers.callStaticMethod(android.bluetooth.le.ScanRecord.class, "parseFromBytes",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(byte[].class, new byte[31]));
        for (android.bluetooth.le.ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())
            for (String beacon : heardBeacons)
                scan.onScanResult(1, new android.bluetooth.le.ScanResult(adapter.getRemoteDevice(beacon.split("=")[0]), record,
                        Integer.parseInt(beacon.split("=")[1]), android.os.SystemClock.elapsedRealtimeNanos()));
    }

    /** The phone's BLE radio, on, and its accelerometer, gyroscope and magnetic field sensor (Robolectric's sensor manager has none). */
    public static void phoneDevices() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD})
            shadowOf(sensors()).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(type));
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * What the motion sensors of a phone held flat, its top towards the heading (degrees from north), feel this far
     * into a walk (in steps): a vertical swing of ±3 m/s² each step, no turn, a field of 30 µT northwards and 30 µT down.
     */
    public static void feel(double steps, double heading) {
        double h = Math.toRadians(heading);
        for (float[] reading : new float[][]{{Sensor.TYPE_ACCELEROMETER, 0, 0, (float) (9.81 + 3 * Math.sin(2 * Math.PI * steps))},
                {Sensor.TYPE_GYROSCOPE, 0, 0, 0}, {Sensor.TYPE_MAGNETIC_FIELD, (float) (-30 * Math.sin(h)), (float) (30 * Math.cos(h)), -30}}) {
            Sensor sensor = sensors().getDefaultSensor((int) reading[0]);
            shadowOf(sensors()).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setValues(java.util.Arrays.copyOfRange(reading, 1, 4)).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                    .setTimestamp(android.os.SystemClock.elapsedRealtimeNanos()).build(), sensor);
        }
    }

    /** Walks that many steps towards the heading, two a second, while the app runs (and hears the beacons). */
    private void walk(int steps, double heading) throws Exception {
        long start = System.currentTimeMillis();
        for (long now = start; now - start < steps * 500L; now = System.currentTimeMillis()) {
            feel((now - start) / 500.0, heading);
            settle(20);
        }
        feel(0, heading);
    }

    /** Answers the app's last permission request as a user who allows all of it. */
    private void allow() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }

    /** Opens an activity by intent; the same class as the current one is a new start of it, and the old one closes. */
    private void start(String[] words) throws Exception {
        Intent intent = new Intent(activity, Class.forName(words[0])).putExtras(extras(words, 1));
        if (activity.getClass().getName().equals(words[0])) controllers.remove(activity).pause().stop().destroy();
        else opened.push(activity);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(words[0]).asSubclass(Activity.class), intent);
        activity = controller.setup().get();
        controllers.put(activity, controller);
    }

    /** Delivers a data message to the app's messaging service, as the push service does. */
    private void push(String[] pairs) throws Exception {
        Class<?> builder = Class.forName("com.google.firebase.messaging.RemoteMessage$Builder");
        Object message = builder.getConstructor(String.class).newInstance("app@push.example");
        Bundle data = extras(pairs, 0);
        for (String key : data.keySet())
            builder.getMethod("addData", String.class, String.class).invoke(message, key, data.getString(key));
        Object remote = builder.getMethod("build").invoke(message);
        Class<?> service = Class.forName("com.zalvoza.showintelligenthealthapp.service.MyFirebaseMessagingService");
        Object instance = Robolectric.buildService(service.asSubclass(android.app.Service.class)).create().get();
        service.getMethod("onMessageReceived", remote.getClass()).invoke(instance, remote);
    }

    /** Hands the scanned text to the screen that started a scan, as the capture activity's result. */
    private void scan(String text) {
        shadowOf(activity).receiveResult(lastStarted, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
    }

    /** Runs the work the app enqueued for its job services, and the services it started, as the system does. */
    public static void runQueuedWork() throws Exception {
        Object[] next;
        while ((next = QueuedWork.queue.poll()) != null) {
            Class<?> service = Class.forName(((JobInfo) next[0]).getService().getClassName());
            System.out.println("   work: " + service.getSimpleName());
            Object instance = Robolectric.buildService(service.asSubclass(android.app.Service.class)).create().get();
            service.getMethod("onHandleWork", Intent.class).invoke(instance, ((JobWorkItem) next[1]).getIntent());
        }
        Intent started; // the services the app started (a JobDispatcher job's JobService)
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("   service: " + started.getComponent().getShortClassName() + " " + started.getExtras());
            Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class), started).create().startCommand(0, 1);
        }
    }

    /** Prints the events in the device's calendar. */
    private void calendar() {
        String[] columns = {"_id", "calendar_id", "title", "dtstart"};
        try (android.database.Cursor rows = activity.getContentResolver().query(android.provider.CalendarContract.Events.CONTENT_URI, columns, null, null, null)) {
            if (rows.getCount() == 0) System.out.println("   no calendar event");
            while (rows.moveToNext())
                System.out.println("   calendar event " + rows.getLong(0) + " (calendar " + rows.getLong(1) + "): " + rows.getString(2) + " at " + new java.util.Date(rows.getLong(3)));
        }
    }

    /** Fires every alarm the app has set, earliest first. */
    private void alarms() {
        boolean any = false;
        for (Context context : new Context[]{activity, RuntimeEnvironment.getApplication()}) {
            ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
            if (context != activity && context.getSystemService(Context.ALARM_SERVICE) == activity.getSystemService(Context.ALARM_SERVICE)) break;
            ShadowAlarmManager.ScheduledAlarm next;
            while ((next = alarms.peekNextScheduledAlarm()) != null) {
                any = true;
                System.out.println("   alarm at " + new java.util.Date(next.getTriggerAtMs()));
                alarms.fireAlarm(next);
            }
        }
        if (!any) System.out.println("   no alarm set");
    }

    /**
     * Restarts the phone as the app meets it: the alarms set on these contexts' alarm managers are gone (the count is
     * returned), and the system's boot broadcast, with the user's handle as Android's UserController sends it, goes to
     * the receivers the manifest registers for it.
     */
    public static int reboot(Context... contexts) {
        int dropped = 0;
        for (Context context : contexts)
            while (shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null) dropped++;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).putExtra("android.intent.extra.user_handle", 0));
        return dropped;
    }

    private void report(String title) throws Exception {
        System.out.println("== " + String.format("%02d", shot) + " " + title + "  [" + activity.getClass().getSimpleName() + "]");
        Context app = RuntimeEnvironment.getApplication();
        for (View view : shownViews()) {
            String id = idName(view);
            if (view instanceof WebView) {
                org.robolectric.shadows.ShadowWebView web = shadowOf((WebView) view); // a URL, else the page text the app loaded
                String page = web.getLastLoadedUrl() != null ? web.getLastLoadedUrl() : web.getLastLoadData() != null ? "data " + web.getLastLoadData().data
                        : web.getLastLoadDataWithBaseURL() != null ? "data " + web.getLastLoadDataWithBaseURL().data : null;
                System.out.println("   webview " + (id != null ? id + " " : "") + page);
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                System.out.println("   " + (id != null ? "[" + id + "] " : "") + String.valueOf(((TextView) view).getText()).replace('\n', ' '));
        }
        int toastCount = ShadowToast.shownToastCount();
        if (toastCount > toasts) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        toasts = toastCount;
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        List<String> spoken = tts == null ? java.util.Collections.emptyList() : shadowOf(tts).getSpokenTextList();
        if (tts != speaker) { speaker = tts; said = 0; }
        for (; said < spoken.size(); said++) System.out.println("   spoken: " + spoken.get(said));
        for (Notification posted : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            if (notified.add(posted))
                System.out.println("   notification: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("   started: " + started + (started.getExtras() != null ? " " + started.getExtras() : ""));
            lastStarted = started;
        }
        screenshot();
    }

    private void screenshot() throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows()) {
            int save = canvas.save();
            if (window.isLayoutRequested()) {
                window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
                window.layout(window.getLeft(), window.getTop(), window.getRight(), window.getBottom());
            }
            if (window != decor) {
                // a dialog dims what lies behind it, a popup does not; each sits where its gravity and offsets put it
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                Rect at = new Rect();
                Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, width, height), params.x, params.y, at);
                canvas.translate(at.left, at.top);
            }
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + png.getPath());
    }
}
