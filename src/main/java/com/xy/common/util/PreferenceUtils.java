/*
 * Opens the private preference file xy_sdk, which PermissionsTime shares through prefs, and keeps
 * the time the SDK config was last fetched.
 */
package com.xy.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values.
 */
public class PreferenceUtils {
    private static final String LAST_CONFIG_TIME = "last_time_of_sdk_config";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xy_sdk", Context.MODE_PRIVATE);
    }

    /** When the SDK config was last fetched, in ms; 0 when never. */
    public static long getLastTimeOfSDKConfig(Context context) {
        return prefs(context).getLong(LAST_CONFIG_TIME, 0);
    }

    public static void setLastTimeOfSDKConfig(Context context, long time) {
        // apply updates memory at once and writes to disk in the background, so a read made right
        // after sees the new time.
        prefs(context).edit().putLong(LAST_CONFIG_TIME, time).apply();
    }
}
