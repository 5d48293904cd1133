/*
 * Reports SDK analytics to Mixpanel: every method fetches the MixpanelAPI instance for
 * XJLocationSDK.context, then registers super properties, starts a timer or tracks a named event
 * with a property map. init, isInThisMap and setProject register super properties, which Mixpanel
 * merges and attaches to every later event. Timed events work in pairs: timeEvent starts a clock
 * under a name, and a later track of the same name adds the elapsed duration. This pairs
 * timeLoadMap with timeLoadMapTrack, timeKeepSDK with timeKeepSDKTrack and timeLocationFix with
 * timeLocationFixTrack. XJLocationSDK.context must be set before any call.
 */
package com.alveno.location.xunjimap.utils;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.alveno.location.R;
import com.alveno.location.xunjimap.XJLocationSDK;
import com.alveno.location.xunjimap.model.bean.BackgroundData;
import com.alveno.location.xunjimap.model.parse.Project;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class MixpanelEvent {

    /**
     * Replaced with a new map by each method that uses it before that method fills it, so values
     * from one event never carry into the next.
     */
    private static LinkedHashMap<String, Object> params;

    /**
     * Called anew in every method rather than cached; Mixpanel's getInstance keeps one instance
     * per context and token.
     */
    public static MixpanelAPI Mixpanel() {
        return MixpanelAPI.getInstance(XJLocationSDK.context, "YOUR_MIXPANEL_TOKEN");
    }

    /**
     * These values are read once and registered as super properties, so a later Bluetooth toggle
     * is not reflected until init runs again.
     */
    public static void init() {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        params.put("App Name", Constants.getAppName(XJLocationSDK.context));
        params.put("SDK Version Code", XJLocationSDK.context.getString(R.string.ips_location_sdk_version_code));
        params.put("SDK Version Name", XJLocationSDK.context.getString(R.string.ips_location_sdk_version_name));
        // getDefaultAdapter returns null on devices without Bluetooth, so that case is recorded as
        // false instead of calling isEnabled on null.
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            params.put("Bluetooth Open", BluetoothAdapter.getDefaultAdapter().isEnabled());
        } else {
            params.put("Bluetooth Open", false);
        }
        params.put("Integration Share Module", XJLocationSDK.hasShareListener);
        mixpanelAPI.registerSuperPropertiesMap(params);
    }

    /**
     * 初始化SDK时统计事件
     */
    public static void initSDK() {
        MixpanelAPI mixpanelAPI = Mixpanel();
        mixpanelAPI.track("SDK Init");
        // flush uploads queued events now instead of waiting for Mixpanel's periodic send; no
        // other method here flushes.
        mixpanelAPI.flush();
    }

    /**
     * is in this map
     */

    public static void isInThisMap(boolean isInThisMap) {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        params.put("In This Map", isInThisMap);
        mixpanelAPI.registerSuperPropertiesMap(params);
    }

    /**
     * set mixpanel super properties
     */
    public static void setProject(Project project) {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        // With a null project an empty map is registered, which changes nothing, so the earlier
        // Building Id and Building Name stay on later events.
        if (project != null) {
            params.put("Building Id", project.getBuildingId());
            params.put("Building Name", project.getName());
        }
        mixpanelAPI.registerSuperPropertiesMap(params);
    }

    /**
     * 调用loadMap 后计时事件
     */
    public static void timeLoadMap() {
        // Starts the clock that timeLoadMapTrack stops; calling it again before that restarts the
        // clock.
        Mixpanel().timeEvent("Timing Load Map");
    }

    public static void updateFeedBack(int star, ArrayList<String> comments, String content,
                                      boolean simulation, String startLocation, String targetLocation,
                                      int distance, String time, boolean clickExitButton) {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        params.put("Star", star);
        params.put("Comments", comments);
        params.put("Content", content);
        // Booleans become readable labels: simulation true gives Navigation Mode Simulation and
        // false gives Real, and clickExitButton picks Exit Button or Submit Button.
        if (simulation) {
            params.put("Navigation Mode", "Simulation");
        } else {
            params.put("Navigation Mode", "Real");
        }
        params.put("Start Location", startLocation);
        params.put("Target Location", targetLocation);
        params.put("Distance", distance);
        params.put("Time", time);
        if (clickExitButton) {
            params.put("Click Button", "Exit Button");
        } else {
            params.put("Click Button", "Submit Button");
        }
        mixpanelAPI.trackMap("Feedback", params);
    }

    /**
     * 调用loadmap 跟踪事件
     *
     * @param success 调用成功还是失败
     */
    public static void timeLoadMapTrack(boolean success) {
        // Tracking under the name timed by timeLoadMap adds the elapsed duration next to Result;
        // without an earlier timeLoadMap the event is sent with no duration.
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        if (success) {
            params.put("Result", "Success");
        } else {
            params.put("Result", "Fail");
        }
        mixpanelAPI.trackMap("Timing Load Map", params);
    }

    /**
     * SDK 保持时长的计时事件
     */
    public static void timeKeepSDK() {
        Mixpanel().timeEvent("Timing Keep SDK");
    }

    /**
     * SDK 保持时长的跟踪事件
     */
    public static void timeKeepSDKTrack() {
        // Stops the clock started by timeKeepSDK and records the event with only its duration and
        // the super properties.
        Mixpanel().track("Timing Keep SDK");
    }

    /**
     * 定位耗时的计时事件
     */
    public static void timeLocationFix() {
        Mixpanel().timeEvent("Timing Location Fix");
    }

    /**
     * 定位耗时的打点事件
     */
    public static void timeLocationFixTrack() {
        // Pairs with timeLocationFix in the same way, recording the time from that call to this
        // one.
        Mixpanel().track("Timing Location Fix");
    }

    public static void navigation(boolean simulation, String startLocation, String targetLocation, int meter, String time, double navPercent, String targetFrom) {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        // Uses the same Navigation Mode labels as updateFeedBack; the other arguments are sent as
        // given.
        if (simulation) {
            params.put("Navigation Mode", "Simulation");
        } else {
            params.put("Navigation Mode", "Real");
        }
        params.put("Start Location", startLocation);
        params.put("Target Location", targetLocation);
        params.put("Distance", meter);
        params.put("Time", time);
        params.put("Navigation Percent", navPercent);
        params.put("Target Location From", targetFrom);
        mixpanelAPI.trackMap("Navigation", params);
    }

    public static void search(String content, int resultSize, String searchFrom) {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        params.put("Content", content);
        params.put("Result Size", resultSize);
        params.put("Search From", searchFrom);
        mixpanelAPI.trackMap("Search", params);
    }

    public static void enterSDKMode(String mode, String targetLocation, String targetId) {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        params.put("Mode", mode);
        params.put("Target Location", targetLocation);
        params.put("Target LocationId", targetId);
        mixpanelAPI.trackMap("Enter SDK Mode", params);
    }

    public static void clickRegion(String name, String pageStatus) {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        params.put("Region Name", name);
        params.put("Page Status", pageStatus);
        mixpanelAPI.trackMap("Region OnClick", params);
    }

    public static void backGroudUploadData(BackgroundData data) {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        ArrayList<String> locationRegions = data.getLocationRegions();
        // Region names are wrapped in single quotes and joined with nothing between them, so A and
        // B give {'A''B'} and an empty list gives {}; data and its region list must be non-null.
        String regions = "{";


        for (int i = 0; i < locationRegions.size(); i++) {
            regions = regions + "'" + locationRegions.get(i) + "'";
        }
        regions = regions + "}";
        params.put("LocationRegions", regions);
        params.put("LocationRegion", data.getLocationRegion());
        params.put("DeviceId", data.getDeviceId());
        params.put("PhoneNumber", data.getPhoneNumber());
        params.put("FloorName", data.getFloorName());
        params.put("DurationTime", data.getDurationTime());
        mixpanelAPI.trackMap("Background Upload Data", params);
    }

    public static void locShare(String click, String type) {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        params.put("Click", click);
        params.put("Type", type);
        mixpanelAPI.trackMap("Location Share", params);
    }

    public static void locShareClick() {
        MixpanelAPI mixpanelAPI = Mixpanel();
        mixpanelAPI.track("Location Share OnClick");
    }

    public static void locShareCreate(String result, String page) {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        params.put("Result", result);
        // Fail Page is sent only for a non-empty page; a null or empty page leaves Result as the
        // only property set here.
        if (!TextUtils.isEmpty(page)) {
            params.put("Fail Page", page);
        }

        mixpanelAPI.trackMap("Location Share Create", params);
    }

    public static void locShareJoin(String from, String type) {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        params.put("Join From", from);
        params.put("Type", type);
        mixpanelAPI.trackMap("Location Share Join", params);
    }

    public static void locShareJoinDialog(String click) {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        params.put("Click", click);
        mixpanelAPI.trackMap("Location Share Join Dialog", params);
    }

    public static void locShareMyLocation() {
        MixpanelAPI mixpanelAPI = Mixpanel();
        mixpanelAPI.track("Location Share My Location");
    }

    public static void locShareLocRegion(String name) {
        MixpanelAPI mixpanelAPI = Mixpanel();
        params = new LinkedHashMap<>();
        params.put("Name", name);
        mixpanelAPI.trackMap("Location Share Location Region", params);
    }
}
