/*
 * Stand-in for the game engine's hot-update manager. Its update server is not rebuilt: it logs
 * where the version file would be read, then opens the game.
 */
package com.mu.update;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class HotUpdateMgr {
    private static final HotUpdateMgr INSTANCE = new HotUpdateMgr();

    public static HotUpdateMgr getInstance() {
        return INSTANCE;
    }

    /** versionPath takes ConfigInfo.opName and ConfigInfo.SDKGameID. */
    public void Init(Activity activity, Class<?> mainClass, String versionPath, boolean flag) {
        Log.i("HotUpdateMgr", "version file " + String.format(versionPath, ConfigInfo.opName, ConfigInfo.SDKGameID));
        activity.startActivity(new Intent(activity, mainClass));
        activity.finish();
    }
}
