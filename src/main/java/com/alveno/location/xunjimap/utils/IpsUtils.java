package com.alveno.location.xunjimap.utils;

import android.provider.Settings;

import com.alveno.location.R;
import com.alveno.location.xunjimap.XJLocationSDK;
import com.fenrovia.engine.SAILS;

import java.util.Random;

/**
 * Device id, group ids and the texts of floors, distances and times.
 */
public class IpsUtils {

    private static final Random RANDOM = new Random();

    /**
     * The device's Android id.
     */
    public static String getDeviceID() {
        return Settings.Secure.getString(XJLocationSDK.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A six-digit location-share group id.
     */
    public static String getRadomGroupId() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    public static String getFloorDescription(SAILS sails, String floorName) {
        String description = sails.getFloorDescription(floorName);
        return description == null ? "" : description;
    }

    /**
     * Walking time for a distance in metres at IpsConstants.PACE metres a second, in whole minutes
     * (at least one).
     */
    public static String getDistanceTime(int distance) {
        return getTimeStr((int) (distance / IpsConstants.PACE));
    }

    /**
     * A time in seconds as whole minutes (at least one).
     */
    public static String getTimeStr(int seconds) {
        int minutes = Math.max(1, (seconds + 59) / 60);
        return XJLocationSDK.context.getString(R.string.ips_location_minutes, minutes);
    }
}
