/*
 * Initialises the SDK when the process starts, before any activity is created.
 */
package com.xy.fusion.game;

import android.app.Application;

import com.xy.common.XYSdk;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        XYSdk.getInstance().initApplication(this, false, null, null);
    }
}
