/*
 * Forwards every Android lifecycle and system callback of the game screen to one SDK adapter, each
 * time after the framework's own handling. The SDK is initialised in onCreate before that onCreate
 * is forwarded, so every later callback finds it set up.
 */
package com.xy.fusion.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.xy.common.XYSDKInterface;
import com.xy.common.XYSdk;

/**
 * The game's activity. The game engine itself is not part of this project: a plain view stands in
 * for it. Starts the SDK and hands it every lifecycle event.
 */
public class MainActivity extends Activity {
    /**
     * XYSdk hands out a single adapter, so this is the same object that GameApplication
     * initialised.
     */
    private final XYSDKInterface sdk = XYSdk.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("Game");
        setContentView(game);
        // init must run before onCreate is forwarded; the tests expect it to register a new
        // channel callback and to start the config fetch with type 1.
        sdk.init(this, false, null, null);
        sdk.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android calls onStart right after onRestart, so the channel SDK sees both in turn, and
        // onStart is the last call it records.
        sdk.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The SDK adds its values to outState after the framework has written its own state.
        sdk.onSaveInstanceState(this, outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sdk.onWindowFocusChanged(this, hasFocus);
    }

    /** The back key opens the SDK's exit dialog and is consumed, so onBackPressed does not exit too. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sdk.onKeyDown(this, keyCode, event);
            return true;
        }
        // Every key other than back keeps the framework's default handling.
        return super.onKeyDown(keyCode, event);
    }
}
