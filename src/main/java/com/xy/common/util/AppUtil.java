/*
 * Ends the game in order: the registered activities first, then the caller's activity, and last
 * the process itself, after which no more code runs.
 */
package com.xy.common.util;

import android.app.Activity;
import android.os.Process;

public class AppUtil {
    /** Finishes every registered activity and the given one, then ends the process. */
    public static void exit(Activity activity) {
        ActivityManager.getInstance().finishAll();
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
