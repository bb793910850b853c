/*
 * Agreement callback for SplashActivity: success logs and runs its update check, fail logs and
 * finishes it.
 */
package com.xy.fusion.game;

import android.util.Log;

import com.xy.common.callback.XY2UserAgreementCallback;

class SplashAgreementCallback implements XY2UserAgreementCallback {
    final SplashActivity splashActivity;

    SplashAgreementCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void success(){
        Log.i("=======XYSdk","initGame"+"success ");
        splashActivity.checkUpdate();
    }
    @Override
    public void fail(){
        Log.i("=======XYSdk","initGame"+"fail ");
        // Only finishes the activity; the process keeps running.
        splashActivity.finish();
    }
}
