package com.xy.fusion.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xy.common.data.XYConfig;
import com.xy.server.XYServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start (mvn -q test -Dtest=Launch): Robolectric hosts the app as Android would, creating
 * GameApplication and then the launcher SplashActivity, against the XY server stand-in on
 * loopback. Prints each activity that opens and each toast.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        XYServer server = new XYServer(0, XYConfig.verify_KEY);
        XYConfig.host = server.host();
        System.out.println("XY server stand-in at " + XYConfig.host);
        Activity current = open(new Intent(Intent.ACTION_MAIN).setClassName("com.xy.fusion.game",
                SplashActivity.class.getName()));
        int toasts = 0;
        // Sixty ticks of 100 ms give 6 s of main-looper time; the 20 ms real sleep between ticks
        // lets network answers arrive.
        for (int tick = 0; tick < 60; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // opened only once.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = open(next);
            }
            Thread.sleep(20);
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("opened " + type.getSimpleName());
        // setup runs create, start and resume, then makes the activity visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
