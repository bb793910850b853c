/*
 * Limits permission requests to one per hour, using a timestamp stored in the SDK's preferences.
 */
package com.xy.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when the permissions were last asked for, so they are asked at most once an hour.
 */
public class PermissionsTime {
    private static final String KEY = "permissions_time";
    private static final long ONE_HOUR = 60 * 60 * 1000L;
    private static final PermissionsTime INSTANCE = new PermissionsTime();

    public static PermissionsTime getInstance() {
        return INSTANCE;
    }

    /** True, and now stored, when over an hour has passed since the stored time. */
    public boolean isThanOneHours(Context context) {
        SharedPreferences prefs = PreferenceUtils.prefs(context);
        long now = System.currentTimeMillis();
        // A missing value reads as 0, so the first call returns true. With 10:00 stored, a call at
        // 10:30 returns false and stores nothing; a call after 11:00 returns true and moves the
        // mark.
        if (now - prefs.getLong(KEY, 0) > ONE_HOUR) {
            prefs.edit().putLong(KEY, now).apply();
            return true;
        }
        return false;
    }
}
