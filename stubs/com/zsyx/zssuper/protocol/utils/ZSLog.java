/*
 * Stand-in for the ZS channel SDK's log.
 */
package com.zsyx.zssuper.protocol.utils;

import android.util.Log;

public class ZSLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
