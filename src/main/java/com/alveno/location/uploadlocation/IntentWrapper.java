package com.alveno.location.uploadlocation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * A system settings screen the user must visit so that background tracking keeps running.
 */
public class IntentWrapper {

    public final Intent intent;
    public final String reason;

    public IntentWrapper(Intent intent, String reason) {
        this.intent = intent;
        this.reason = reason;
    }

    /**
     * The settings screens still needed for the named service: today the battery-optimisation
     * exemption, when the app lacks it.
     */
    public static List<IntentWrapper> hasWhiteListMatters(Context context, String reason) {
        List<IntentWrapper> matters = new ArrayList<>();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null && !pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + context.getPackageName()));
            matters.add(new IntentWrapper(intent, reason));
        }
        return matters;
    }
}
