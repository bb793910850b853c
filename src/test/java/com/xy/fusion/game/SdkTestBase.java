/*
 * Base for the Robolectric tests. It starts one loopback XYServer, points XYConfig.host at it
 * before every test, and gives helpers to start MainActivity and to run the main looper. Server
 * answers are delivered on the main looper, so waitFor and settle must idle it for callbacks to
 * run.
 */
package com.xy.fusion.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.xy.common.callback.XYCallback;
import com.xy.common.data.XYConfig;
import com.xy.server.XYServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the XY server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Static and created once, so requests pile up across tests; tests therefore compare counts
     * with snapshots.
     */
    static XYServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            // Port 0 takes a free port. verify_KEY is the key the server uses to decrypt each
            // request's o and t parameters.
            server = new XYServer(0, XYConfig.verify_KEY);
        }
        // Set before every test so all SDK requests in the test go to this server.
        XYConfig.host = server.host();
    }

    static ActivityController<MainActivity> startGame() {
        // setup() runs the activity through create, start and resume before returning.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper until cond holds; answers from the server arrive there. */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Gives up after 10 s (10,000,000,000 ns).
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < deadline) {
            // Runs every task queued on the main looper, including answers posted there from
            // background request threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // Sleeping gives background HTTP threads time to finish before the next idle.
            Thread.sleep(10);
        }
        // One last check after the deadline, so a condition that became true at the very end still
        // passes. Otherwise the test fails with "timed out".
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Lets a request that should not have been sent reach the server if it was. */
    static void settle() throws InterruptedException {
        // Thirty rounds of idle plus 10 ms, at least 300 ms in all. With no condition to watch, it
        // cannot tell when a request has arrived; it only waits.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Records which XYCallback method ran. code is boxed, so it stays null unless onFail was
     * called; the message passed to onFail is not kept.
     */
    static class Result implements XYCallback {
        Bundle bundle;
        Integer code;

        @Override
        public void onSuccess(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void onFail(int code, String msg) {
            this.code = code;
        }
    }
}
