/*
 * Gathers and caches device, app-package and environment facts behind one shared instance that
 * getInstance creates. The constructor reads package version data, process name, build brand and
 * model, an OS string and a fixed set of manifest meta-data keys; most other values are computed
 * lazily on the first getter call and kept in a field, so a null or non-positive field means "not
 * computed yet". Most text getters produce "key|value" records separated by newlines, built from
 * sysfs and procfs files, system properties and platform services. They turn failures into "fail",
 * "unknown", null or negative results instead of throwing. Several getters synchronize on the
 * instance, while uuid, board platform, user data and the SDK info map use their own lock objects.
 */
package app.device;

import sdk.SdkConfig;
import report.ExceptionReporter;
import report.SystemPropertyUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class DeviceInfo {
    /**
     * Shared instance, created on the first getInstance call and returned by peekInstance; both
     * methods guard it with the class monitor.
     */
    public static DeviceInfo instance;
    public final Context appContext;
    public final String processName;
    public String version;
    public String versionCode;
    public String packageName;
    public String androidId;
    /**
     * Size fields start at -1, meaning "not measured yet"; their getters recompute whenever the
     * stored value is zero or negative, so failure results are retried on the next call.
     */
    public long romSize;
    public long ramSize;
    public long sdcardSize;
    public String cpuArch;
    /**
     * Boxed so that null can mean "not checked yet"; set by isRootedFlag.
     */
    public Boolean isRooted;
    public String extraInfo;
    public String excludedNames;
    public List<String> disabledModules;
    public String rdmUuid;
    public boolean isFirstRun;
    public final String osInfo;
    public String boardPlatform;
    public String state = "unknown";
    public final String brand;
    public final String model;
    /**
     * Wall-clock milliseconds at construction.
     */
    public final long createTime;
    public String deviceId;
    public String imei;
    public String macAddress;
    public String info = "";
    public final Object lock;
    public String simState;
    public String storageInfo;
    public String signatureInfo;
    public String emulatorInfo;
    public String country;
    public String buildTag;
    public long loadTime;
    public long pollTime;
    public long lastUpdate;
    public long elapsedTime;
    public String versionName;
    public String channel;
    public String appId;
    /**
     * Guarded by mapLock; getUserData hands out copies rather than this map.
     */
    public final HashMap userData;
    public final HashMap extraData;
    /**
     * Guarded by the instance monitor; loadSdkInfos stores its summary here under the key
     * SDK_INFO.
     */
    public final HashMap sdkInfos;
    /**
     * Raw preference pairs loaded as text, filled under sdkInfoLock.
     */
    public final HashMap<String, String> sdkInfoMap;
    public final Object sdkInfoLock;
    public final Object mapLock;
    /**
     * uuidLock guards the lazy uuid, and boardLock guards the lazy boardPlatform.
     */
    public final Object uuidLock;
    public final Object boardLock;
    public String uuid;
    public boolean flag;
    public final ArrayList pendingList;
    public boolean enabled;
    public String compositeId;

    /**
     * Captures the values that are cheap to read at startup; each platform read is wrapped so that
     * one failure leaves a "fail" or null value rather than aborting construction.
     */
    public DeviceInfo(Context context) {
        this.androidId = null;
        this.romSize = -1L;
        this.ramSize = -1L;
        this.sdcardSize = -1L;
        this.cpuArch = null;
        this.isRooted = null;
        this.extraInfo = null;
        this.excludedNames = null;
        this.disabledModules = null;
        this.userData = new HashMap();
        this.extraData = new HashMap();
        this.sdkInfos = new HashMap();
        this.buildTag = "unknown";
        this.loadTime = 0L;
        this.pollTime = 0L;
        this.lastUpdate = 0L;
        this.elapsedTime = 0L;
        this.version = null;
        this.versionCode = null;
        this.rdmUuid = null;
        this.isFirstRun = false;
        this.sdkInfoMap = new HashMap();
        this.storageInfo = null;
        this.emulatorInfo = null;
        this.simState = null;
        this.pendingList = new ArrayList();
        this.signatureInfo = null;
        this.imei = null;
        this.macAddress = null;
        this.deviceId = null;
        this.uuidLock = new Object();
        this.boardLock = new Object();
        this.lock = new Object();
        this.country = null;
        this.versionName = null;
        this.appId = null;
        this.channel = null;
        this.boardPlatform = null;
        this.sdkInfoLock = new Object();
        this.mapLock = new Object();
        this.flag = true;
        this.createTime = System.currentTimeMillis();
        // Prefers the application context, which outlives any single component and suits a shared
        // instance; if getApplicationContext yields null the passed context is kept, and a null
        // argument leaves appContext null.
        Context applicationContext = null;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
        if (applicationContext == null) {
            applicationContext = context;
        }
        this.appContext = applicationContext;
        // Flags 0 requests no extra package data; a failure such as an unknown package leaves
        // packageInfo null and the version fields null.
        PackageInfo packageInfo = null;
        try {
            String packageName = AppUtil.getPackageName(context);
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (packageInfo != null) {
            try {
                this.versionName = packageInfo.versionName;
            } catch (Throwable th) {
                th.printStackTrace();
                this.versionName = "fail";
            }
            // version keeps the package's own versionName, while versionName itself may later be
            // replaced by a manifest meta-data value, so the two fields can differ.
            this.version = this.versionName;
            try {
                // versionCode is stored as decimal text, e.g. 42 becomes "42".
                this.versionCode = Integer.toString(packageInfo.versionCode);
            } catch (Throwable th) {
                th.printStackTrace();
                this.versionCode = "fail";
            }
        }
        this.packageName = AppUtil.getPackageName(context);
        String processName;
        try {
            int pid = android.os.Process.myPid();
            processName = AppUtil.getProcessName(pid);
        } catch (Throwable e) {
            e.printStackTrace();
            processName = null;
        }
        this.processName = processName;

        String brand;
        try {
            brand = Build.BRAND;
        } catch (Throwable th) {
            th.printStackTrace();
            brand = "fail";
        }
        this.brand = brand;
        String model;
        try {
            model = Build.MODEL;
        } catch (Throwable th) {
            th.printStackTrace();
            model = "fail";
        }
        this.model = model;
        // Builds text like "Android 13,level 33"; a failing part is replaced on its own by "fail"
        // or -1.
        StringBuilder sb = new StringBuilder();
        sb.append("Android ");
        try {
            sb.append(Build.VERSION.RELEASE);
        } catch (Throwable th) {
            th.printStackTrace();
            sb.append("fail");
        }
        sb.append(",level ");
        try {
            sb.append(Build.VERSION.SDK_INT);
        } catch (Throwable th) {
            th.printStackTrace();
            sb.append(-1);
        }
        this.osInfo = sb.toString();
        HashMap map = null;
        if (context != null) {
            try {
                // Flag 128 is PackageManager.GET_META_DATA, which metaData needs in order to be
                // filled; only six known keys are copied, each turned into text by toString so
                // numeric or boolean manifest values become strings.
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo.metaData != null) {
                    Object obj;
                    HashMap hashMap = new HashMap();
                    Object obj2 = applicationInfo.metaData.get("BUGLY_DISABLE");
                    if (obj2 != null) {
                        hashMap.put("BUGLY_DISABLE", obj2.toString());
                    }
                    obj2 = applicationInfo.metaData.get("BUGLY_APPID");
                    if (obj2 != null) {
                        hashMap.put("BUGLY_APPID", obj2.toString());
                    }
                    obj2 = applicationInfo.metaData.get("BUGLY_APP_CHANNEL");
                    if (obj2 != null) {
                        hashMap.put("BUGLY_APP_CHANNEL", obj2.toString());
                    }
                    obj2 = applicationInfo.metaData.get("BUGLY_APP_VERSION");
                    if (obj2 != null) {
                        hashMap.put("BUGLY_APP_VERSION", obj2.toString());
                    }
                    obj2 = applicationInfo.metaData.get("BUGLY_ENABLE_DEBUG");
                    if (obj2 != null) {
                        hashMap.put("BUGLY_ENABLE_DEBUG", obj2.toString());
                    }
                    obj = applicationInfo.metaData.get("com.tencent.rdm.uuid");
                    if (obj != null) {
                        hashMap.put("com.tencent.rdm.uuid", obj.toString());
                    }
                    map = hashMap;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        // The String casts below succeed because every value put into map came from toString.
        if (map != null) {
            try {
                String disabled = (String) map.get("BUGLY_DISABLE");
                // Treats the value as a comma-separated list of names and trims each one: " a, b
                // ,c" yields ["a", "b", "c"]. Arrays.asList returns a fixed-size list backed by
                // the array, so add or remove on disabledModules would throw.
                if (!(disabled == null || disabled.length() == 0)) {
                    String[] split = disabled.split(",");
                    for (int i = 0; i < split.length; i++) {
                        String part = split[i];
                        split[i] = part.trim();
                    }
                    List asList = Arrays.asList(split);
                    this.disabledModules = asList;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            try {
                // Each key overrides its field only when present; absent keys keep the earlier
                // values (appId and channel null, versionName from the package).
                Object obj = map.get("BUGLY_APPID");
                if (obj != null) {
                    this.appId = (String) obj;
                }
                obj = map.get("BUGLY_APP_VERSION");
                if (obj != null) {
                    this.versionName = (String) obj;
                }
                obj = map.get("BUGLY_APP_CHANNEL");
                if (obj != null) {
                    this.channel = (String) obj;
                }
                obj = map.get("BUGLY_ENABLE_DEBUG");
                if (obj != null) {
                    // the result is not used
                    ((String) obj).equalsIgnoreCase("true");
                }
                obj = map.get("com.tencent.rdm.uuid");
                if (obj != null) {
                    this.rdmUuid = (String) obj;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        // First run is detected by the absence of a test database file in the app's database
        // directory.
        try {
            if (!context.getDatabasePath("bugly_db_test").exists()) {
                this.isFirstRun = true;
            }
        } catch (Throwable th) {
            ArrayList entries = SdkConfig.entries;
        }
    }

    /**
     * Reads three power-supply sysfs files into "name|value" records. A newline follows each of
     * the first two slots whether or not the file exists, so ac "1", no usb file and battery "85"
     * give "ac_online|1\n\nbattery_capacity|85". An exception stops reading and returns what was
     * built so far.
     */
    public static String getPowerSupplyInfo() {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            File file = new File("/sys/class/power_supply/ac/online");
            if (file.exists()) {
                bufferedReader = new BufferedReader(new FileReader(file));
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append("ac_online");
                    sb.append("|");
                    sb.append(readLine);
                }
                bufferedReader.close();
            }
            sb.append("\n");
            file = new File("/sys/class/power_supply/usb/online");
            if (file.exists()) {
                bufferedReader = new BufferedReader(new FileReader(file));
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append("usb_online");
                    sb.append("|");
                    sb.append(readLine);
                }
                bufferedReader.close();
            }
            sb.append("\n");
            file = new File("/sys/class/power_supply/battery/capacity");
            if (file.exists()) {
                bufferedReader = new BufferedReader(new FileReader(file));
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append("battery_capacity");
                    sb.append("|");
                    sb.append(readLine);
                }
                bufferedReader.close();
            }
        } catch (Throwable th) {
        }
        // Closes the last opened reader again in case an exception skipped its close.
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    /**
     * Returns the boot moment as Unix epoch seconds, not a duration: current seconds minus the
     * first number in /proc/uptime. Integer division truncates the current time to whole seconds
     * before widening, e.g. now 10000 s and the line "1234.56 5678.90" give 10000 − 1234.56 =
     * 8765.44, cast to 8765. Returns 0 when the file can't be read.
     */
    public static long getUptime() {
        double f = 0.0;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/uptime"));
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                String[] split = readLine.split(" ");
                double now = System.currentTimeMillis() / 1000L;
                f = now - Double.parseDouble(split[0]);
            }
        } catch (Throwable th) {
        }
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException e) {
            }
        }
        return (long) f;
    }

    /**
     * Returns the current instance, or null if getInstance has not run yet; it never creates one.
     */
    public static synchronized DeviceInfo peekInstance() {
        DeviceInfo deviceInfo;
        synchronized (DeviceInfo.class) {
            deviceInfo = instance;
        }
        return deviceInfo;
    }

    /**
     * Creates the instance on first use; the context of that first call is the one kept, and later
     * context arguments are ignored.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        DeviceInfo deviceInfo;
        synchronized (DeviceInfo.class) {
            if (instance == null) {
                instance = new DeviceInfo(context);
            }
            deviceInfo = instance;
        }
        return deviceInfo;
    }

    /**
     * Returns a snapshot copy so callers can iterate without holding mapLock, or null rather than
     * an empty map when there is no user data.
     */
    public final HashMap getUserData() {
        HashMap hashMap;
        synchronized (this.mapLock) {
            if (this.userData.size() <= 0) {
                hashMap = null;
            } else {
                hashMap = new HashMap(this.userData);
            }
        }
        return hashMap;
    }

    /**
     * Same copy-or-null contract as getUserData, but under the instance monitor that loadSdkInfos
     * also uses.
     */
    public final synchronized HashMap getSdkInfos() {
        HashMap hashMap;
        if (this.sdkInfos.size() <= 0) {
            hashMap = null;
        } else {
            hashMap = new HashMap(this.sdkInfos);
        }
        return hashMap;
    }

    /**
     * Returns "type,name,cid" of the first MMC block device, with an empty field for each missing
     * file, e.g. "MMC,,ABC123" when name is absent. On an exception storageInfo stays null, so the
     * read is retried on the next call.
     */
    public final String getStorageInfo() {
        if (this.storageInfo == null) {
            String str = null;
            BufferedReader bufferedReader = null;
            try {
                String readLine;
                StringBuilder stringBuilder = new StringBuilder();
                File file = new File("/sys/block/mmcblk0/device/type");
                if (file.exists()) {
                    bufferedReader = new BufferedReader(new FileReader(file));
                    readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        stringBuilder.append(readLine);
                    }
                    bufferedReader.close();
                }
                stringBuilder.append(",");
                file = new File("/sys/block/mmcblk0/device/name");
                if (file.exists()) {
                    bufferedReader = new BufferedReader(new FileReader(file));
                    readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        stringBuilder.append(readLine);
                    }
                    bufferedReader.close();
                }
                stringBuilder.append(",");
                file = new File("/sys/block/mmcblk0/device/cid");
                if (file.exists()) {
                    bufferedReader = new BufferedReader(new FileReader(file));
                    readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        stringBuilder.append(readLine);
                    }
                }
                // The cid reader is still open at this point; the finally block closes it.
                str = stringBuilder.toString();
            } catch (Throwable th) {
                ExceptionReporter.report(th);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        ExceptionReporter.report(e);
                    }
                }
            }
            this.storageInfo = str;
        }
        return this.storageInfo;
    }

    /**
     * Checks three emulator-related system properties and records each one present as
     * "name|value", newline-terminated except the last. The result is cached even when empty, so
     * the properties are read once per instance.
     */
    public final String getEmulatorInfo() {
        if (this.emulatorInfo == null) {
            StringBuilder stringBuilder = new StringBuilder();
            Context context = this.appContext;
            String value = SystemPropertyUtil.getProperty(context, "ro.genymotion.version");
            if (value != null) {
                stringBuilder.append("ro.genymotion.version|");
                stringBuilder.append(value);
                stringBuilder.append("\n");
            }
            value = SystemPropertyUtil.getProperty(context, "androVM.vbox_dpi");
            if (value != null) {
                stringBuilder.append("androVM.vbox_dpi|");
                stringBuilder.append(value);
                stringBuilder.append("\n");
            }
            String fakeCamera = SystemPropertyUtil.getProperty(context, "qemu.sf.fake_camera");
            if (fakeCamera != null) {
                stringBuilder.append("qemu.sf.fake_camera|");
                stringBuilder.append(fakeCamera);
            }
            this.emulatorInfo = stringBuilder.toString();
        }
        return this.emulatorInfo;
    }

    /**
     * Not cached per instance: each call re-reads /proc/self/status. The two system properties are
     * cached in static DeviceUtil fields, but a property that came back null is requested again on
     * the next call.
     */
    public final String getSecurityInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        if (DeviceUtil.roSecure == null) {
            DeviceUtil.roSecure = SystemPropertyUtil.getProperty(this.appContext, "ro.secure");
        }
        if (DeviceUtil.roSecure != null) {
            stringBuilder.append("ro.secure|");
            stringBuilder.append(DeviceUtil.roSecure);
            stringBuilder.append("\n");
        }
        if (DeviceUtil.roDebuggable == null) {
            DeviceUtil.roDebuggable = SystemPropertyUtil.getProperty(this.appContext, "ro.debuggable");
        }
        if (DeviceUtil.roDebuggable != null) {
            stringBuilder.append("ro.debuggable|");
            stringBuilder.append(DeviceUtil.roDebuggable);
            stringBuilder.append("\n");
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/self/status"));
            String line;
            // Scans for the TracerPid line; "TracerPid:" is 10 characters, so substring(10) drops
            // it and trim removes the tab, turning "TracerPid:\t0" into "0". A nonzero value is
            // the pid of a process tracing this one.
            do {
                line = bufferedReader.readLine();
            } while (line != null && !line.startsWith("TracerPid:"));
            if (line != null) {
                line = line.substring(10).trim();
                stringBuilder.append("tracer_pid");
                stringBuilder.append("|");
                stringBuilder.append(line);
            }
        } catch (Throwable th) {
            ExceptionReporter.report(th);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    ExceptionReporter.report(e);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Always holds one newline between the two slots, e.g. "gsm.sim.state|READY\n" when the second
     * property is absent; cached after the first call.
     */
    public final String getSimState() {
        if (this.simState == null) {
            StringBuilder stringBuilder = new StringBuilder();
            Context context = this.appContext;
            String value = SystemPropertyUtil.getProperty(context, "gsm.sim.state");
            if (value != null) {
                stringBuilder.append("gsm.sim.state|");
                stringBuilder.append(value);
            }
            stringBuilder.append("\n");
            value = SystemPropertyUtil.getProperty(context, "gsm.sim.state2");
            if (value != null) {
                stringBuilder.append("gsm.sim.state2|");
                stringBuilder.append(value);
            }
            this.simState = stringBuilder.toString();
        }
        return this.simState;
    }

    /**
     * Random per instance and kept only in memory, so each new process gets a new value; the
     * double check under uuidLock makes concurrent first calls agree on one value.
     */
    public final String getUuid() {
        if (this.uuid == null) {
            synchronized (this.uuidLock) {
                if (this.uuid == null) {
                    this.uuid = UUID.randomUUID().toString();
                }
            }
        }
        return this.uuid;
    }

    public final synchronized void reset() {
    }

    /**
     * Joins IMEI, device id and Android id with "|", e.g. "a|b|c", and caches the result; the
     * nested getters synchronize on the same monitor, which works because Java monitors are
     * reentrant.
     */
    public final synchronized String getCompositeId() {
        if (this.compositeId != null) {
            return this.compositeId;
        }
        String str = getImei() + "|" + getDeviceId() + "|" + getAndroidId();
        this.compositeId = str;
        return str;
    }

    /**
     * Asks DeviceUtil; a null result is not cached, so the next call asks again.
     */
    public final synchronized String getImei() {
        if (this.imei == null) {
            this.imei = DeviceUtil.getImei(this.appContext);
        }
        return this.imei;
    }

    /**
     * Yields "fail" when there is no context, no Wi-Fi service, no connection info, or an
     * exception. Yields the literal "null" when the platform gives no address, and the lowercased
     * address otherwise. Every outcome is cached, including "fail".
     */
    public final synchronized String getMacAddress() {
        if (this.macAddress == null) {
            String str = "fail";
            Context context = this.appContext;
            WifiManager wifiManager = null;
            if (context != null) {
                try {
                    // "wifi" is the value of Context.WIFI_SERVICE.
                    wifiManager = (WifiManager) context.getSystemService("wifi");
                    if (wifiManager != null) {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo != null) {
                            String macAddress = wifiInfo.getMacAddress();
                            if (macAddress == null) {
                                macAddress = "null";
                            } else {
                                macAddress = macAddress.toLowerCase();
                            }
                            str = macAddress;
                        }
                    }
                } catch (Throwable th) {
                    // The stack trace is printed only when the reporter returns false.
                    if (!ExceptionReporter.report(th)) {
                        th.printStackTrace();
                    }
                }
            }
            this.macAddress = str;
        }
        return this.macAddress;
    }

    /**
     * As in getImei, a null from DeviceUtil leaves the field unset, and the next call retries.
     */
    public final synchronized String getDeviceId() {
        if (this.deviceId == null) {
            this.deviceId = DeviceUtil.getDeviceId(this.appContext);
        }
        return this.deviceId;
    }

    /**
     * Uses the same "fail"/"null"/lowercase scheme as getMacAddress, read from the secure setting
     * android_id; exceptions are swallowed, leaving "fail" cached.
     */
    public final synchronized String getAndroidId() {
        if (this.androidId == null) {
            Context context = this.appContext;
            String value = "fail";
            if (context != null) {
                try {
                    value = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    if (value == null) {
                        value = "null";
                    } else {
                        value = value.toLowerCase();
                    }
                } catch (Throwable th) {

                }
            }
            this.androidId = value;
        }
        return this.androidId;
    }

    /**
     * Total, not free, capacity of the data partition: block count times block size, e.g.
     * 1,000,000 blocks of 4096 bytes give 4,096,000,000. Both are widened to long before
     * multiplying so the product does not overflow int. On failure -1 is stored and retried on the
     * next call.
     */
    public final synchronized long getRomSize() {
        if (this.romSize <= 0) {
            long size = -1;
            try {
                File dataDirectory = Environment.getDataDirectory();
                StatFs statFs = new StatFs(dataDirectory.getPath());
                long blockSize = (long) statFs.getBlockSize();
                size = ((long) statFs.getBlockCount()) * blockSize;
            } catch (Throwable th) {
                th.printStackTrace();
            }
            this.romSize = size;
        }
        return this.romSize;
    }

    /**
     * Any non-positive result from DeviceUtil is retried on the next call.
     */
    public final synchronized long getRamSize() {
        if (this.ramSize <= 0) {
            this.ramSize = DeviceUtil.getRamSize();
        }
        return this.ramSize;
    }

    /**
     * 0 means external storage is not mounted and -2 means statting it failed; both are
     * non-positive, so the check runs again on every call until a positive size is obtained.
     */
    public final synchronized long getSdcardSize() {
        if (this.sdcardSize <= 0) {
            boolean mounted = false;
            try {
                mounted = Environment.getExternalStorageState().equals("mounted");
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (mounted) {
                try {
                    StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    this.sdcardSize = ((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize());
                } catch (Throwable th) {
                    th.printStackTrace();
                    this.sdcardSize = -2;
                }
            } else {
                this.sdcardSize = 0;
            }
        }
        return this.sdcardSize;
    }

    /**
     * Falls back to the JVM's os.arch property when DeviceUtil returns null; appending a null
     * would store the text "null". Exceptions store "fail", which is cached.
     */
    public final synchronized String getCpuArch() {
        String str;
        if (this.cpuArch == null) {
            try {
                String arch = DeviceUtil.getCpuArch();
                StringBuilder stringBuilder = new StringBuilder();
                if (arch == null) {
                    arch = System.getProperty("os.arch");
                }
                stringBuilder.append(arch);
                this.cpuArch = stringBuilder.toString();
            } catch (Throwable th) {
                if (!ExceptionReporter.report(th)) {
                    th.printStackTrace();
                }
                this.cpuArch = "fail";
            }
        }
        str = this.cpuArch;
        return str;
    }

    /**
     * Double-checked under boardLock; a missing property leaves the field null, so the lookup
     * repeats on later calls.
     */
    public final String getBoardPlatform() {
        if (this.boardPlatform == null) {
            synchronized (this.boardLock) {
                if (this.boardPlatform == null) {
                    this.boardPlatform = SystemPropertyUtil.getProperty(this.appContext, "ro.board.platform");
                }
            }
        }
        return this.boardPlatform;
    }

    /**
     * Merges every entry of a private shared-preferences file into sdkInfoMap as text, skipping
     * any entry whose value can't be converted, then publishes a summary under SDK_INFO in
     * sdkInfos. Entries already in sdkInfoMap are kept or overwritten, never removed.
     */
    public final void loadSdkInfos() {
        Map<String, ?> all;
        try {
            SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("BuglySdkInfos", Context.MODE_PRIVATE);
            all = sharedPreferences.getAll();
            if (!all.isEmpty()) {
                synchronized (this.sdkInfoLock) {
                    for (Map.Entry<String, ?> entry : all.entrySet()) {
                        try {
                            this.sdkInfoMap.put(entry.getKey(), entry.getValue().toString());
                        } catch (Throwable th) {
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        if (!this.sdkInfoMap.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            // Each entry becomes "[key,value] ", so {a=1, b=2} gives "[a,1] [b,2] " in HashMap
            // iteration order.
            for (Map.Entry<String, String> entry : this.sdkInfoMap.entrySet()) {
                stringBuilder.append("[");
                stringBuilder.append(entry.getKey());
                stringBuilder.append(",");
                stringBuilder.append(entry.getValue());
                stringBuilder.append("] ");
            }
            String sdkInfo = stringBuilder.toString();
            // Written under the instance monitor to match getSdkInfos.
            synchronized (this) {
                if (sdkInfo != null) {
                    if (sdkInfo.trim().length() > 0) {
                        this.sdkInfos.put("SDK_INFO", sdkInfo);
                        return;
                    }
                }
                // a blank value is not stored
                stringBuilder = new StringBuilder("SDK_INFO");
                stringBuilder.append(sdkInfo);
            }
        }
    }

    /**
     * Describes the first signing certificate as newline-separated "field|value" lines: issuer,
     * hex serial, validity bounds, and SHA-1 and MD5 fingerprints of the encoded certificate. A
     * null result is stored when the package name is unknown, there are no signatures, or the
     * lookup fails, so those cases are retried on the next call; "unknown" means parsing produced
     * nothing.
     */
    public final String getSignatureInfo() {
        if (this.signatureInfo == null) {
            Context context = this.appContext;
            String str = null;
            String packageName = AppUtil.getPackageName(context);
            if (packageName != null) {
                try {
                    // Flag 64 is PackageManager.GET_SIGNATURES.
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 64);
                    if (packageInfo != null && packageInfo.signatures != null) {
                        if (packageInfo.signatures.length != 0) {
                            byte[] toByteArray = packageInfo.signatures[0].toByteArray();
                            StringBuilder stringBuilder = new StringBuilder();
                            if (toByteArray != null) {
                                try {
                                    if (toByteArray.length > 0) {
                                        CertificateFactory instance = CertificateFactory.getInstance("X.509");
                                        // signatureInfo stays unset
                                        if (instance == null) {
                                            return null;
                                        }
                                        X509Certificate x509Certificate = (X509Certificate) instance.generateCertificate(new ByteArrayInputStream(toByteArray));
                                        if (x509Certificate == null) {
                                            return null;
                                        }
                                        Principal issuerDN;
                                        stringBuilder.append("Issuer").append("|");
                                        Object obj = "unknown";
                                        issuerDN = x509Certificate.getIssuerDN();
                                        if (issuerDN != null) {
                                            obj = issuerDN.toString();
                                        }
                                        stringBuilder.append(obj);
                                        stringBuilder.append("\n");
                                        // Serial and validity dates are filled in only when an
                                        // issuer was found; otherwise each reads "unknown".
                                        // toString(16) renders the serial in hex, e.g. 255 becomes
                                        // "ff".
                                        stringBuilder.append("SerialNumber").append("|").append(issuerDN != null ? x509Certificate.getSerialNumber().toString(16) : "unknown").append("\n");
                                        stringBuilder.append("NotBefore").append("|").append(issuerDN != null ? x509Certificate.getNotBefore().toString() : "unknown").append("\n");
                                        stringBuilder.append("NotAfter").append("|").append(issuerDN != null ? x509Certificate.getNotAfter().toString() : "unknown").append("\n");
                                        stringBuilder.append("SHA1").append("|");
                                        toByteArray = MessageDigest.getInstance("SHA1").digest(x509Certificate.getEncoded());
                                        String sha1 = SystemPropertyUtil.bytesToHex(toByteArray);
                                        // A null or empty hex string is recorded as "unknown".
                                        if (sha1 == null || sha1.length() <= 0) {
                                            sha1 = "unknown";
                                        }
                                        stringBuilder.append(sha1).append("\n");
                                        stringBuilder.append("MD5").append("|");
                                        MessageDigest instance2 = MessageDigest.getInstance("MD5");
                                        toByteArray = instance2.digest(x509Certificate.getEncoded());
                                        String md5 = SystemPropertyUtil.bytesToHex(toByteArray);
                                        if (md5 == null || md5.length() <= 0) {
                                            md5 = "unknown";
                                        }
                                        stringBuilder.append(md5);
                                    }
                                } catch (CertificateException e) {
                                    if (!ExceptionReporter.report(e)) {
                                        e.printStackTrace();
                                    }
                                } catch (Throwable th) {
                                    if (!ExceptionReporter.report(th)) {
                                        th.printStackTrace();
                                    }
                                }
                            }
                            if (stringBuilder.length() == 0) {
                                str = "unknown";
                            } else {
                                str = stringBuilder.toString();
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            this.signatureInfo = str;
        }
        return this.signatureInfo;
    }

    /**
     * Country code of the JVM default locale at the first call; later locale changes are not seen,
     * and an empty code is cached as it is.
     */
    public final String getCountry() {
        if (this.country == null) {
            String str;
            try {
                str = Locale.getDefault().getCountry();
            } catch (Throwable th) {
                if (!ExceptionReporter.report(th)) {
                    th.printStackTrace();
                }
                str = "fail";
            }
            this.country = str;
        }
        return this.country;
    }

    /**
     * Asks DeviceUtil and caches the Boolean; a null result is retried on the next call.
     */
    public final synchronized Boolean isRootedFlag() {
        Boolean valueOf;
        if (this.isRooted == null) {
            this.isRooted = DeviceUtil.isRooted(this.appContext);
        }
        valueOf = this.isRooted;
        return valueOf;
    }

    /**
     * Caches the DeviceUtil text; a null return becomes the string "null" through StringBuilder
     * and is then cached.
     */
    public final synchronized String getExtraInfo() {
        if (this.extraInfo == null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(DeviceUtil.getExtraInfo(this.appContext));
            this.extraInfo = stringBuilder.toString();
        }
        return this.extraInfo;
    }

}
