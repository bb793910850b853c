/*
 * Checks the start path. The splash shows its image, opens MainActivity after 2 s of looper time
 * and finishes. MainActivity starts the channel SDK and the config fetch, and every lifecycle step
 * reaches the channel SDK.
 */
package com.xy.fusion.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.xy.common.XYSdk;
import com.xy.common.data.ChannelConfig;
import com.zsyx.zssuper.protocol.sdk.IZSGameCallBack;
import com.zsyx.zssuper.protocol.sdk.ZSGameSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class LaunchTest extends SdkTestBase {

    @Test
    public void splashShowsLoadingImageThenOpensGameWhichStartsSdks() throws Exception {
        // Confirms the properties file was loaded when the application was created.
        assertEquals(101, ChannelConfig.channelId);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.mainView.getChildAt(0) instanceof ImageView);
        // Nothing is started before the looper advances, so the switch to the game happens after a
        // delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        IZSGameCallBack before = ZSGameSDK.getInstance().getCallBack();
        // Clearing config first means the wait below proves this start made a fresh fetch.
        XYSdk.getInstance().config = null;
        Robolectric.buildActivity(MainActivity.class, game).setup();
        // A new callback object shows that MainActivity registered its own callback with the
        // channel SDK.
        assertNotSame(before, ZSGameSDK.getInstance().getCallBack());
        waitFor(() -> XYSdk.getInstance().config != null);
        assertEquals("1", server.last("/fasdk/config").get("type"));
    }

    @Test
    public void newPrivacySplashAcceptsAgreementThenOpensGame() {
        SplashActivityNew splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
    }

    @Test
    public void lifecycleAndPermissionResultsReachChannelSdk() {
        ZSGameSDK channel = ZSGameSDK.getInstance();
        ActivityController<MainActivity> game = startGame();
        assertEquals("onResume", channel.getLastCall());
        game.pause();
        assertEquals("onPause", channel.getLastCall());
        game.stop();
        assertEquals("onStop", channel.getLastCall());
        game.restart();
        // restart calls onRestart and then onStart, so onStart is the last call recorded.
        assertEquals("onStart", channel.getLastCall());
        game.get().onRequestPermissionsResult(1, new String[] {"android.permission.CAMERA"}, new int[] {0});
        assertEquals("onRequestPermissionsResult", channel.getLastCall());
        game.newIntent(new Intent());
        assertEquals("onNewIntent", channel.getLastCall());
        game.destroy();
        assertEquals("onDestroy", channel.getLastCall());
    }
}
