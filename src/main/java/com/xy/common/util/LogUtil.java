/*
 * Sends error and debug messages to the Android log under the tag XYSDK, so one log filter shows
 * all SDK output.
 */
package com.xy.common.util;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class LogUtil {
    private static final String TAG = "XYSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
