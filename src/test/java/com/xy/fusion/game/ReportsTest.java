package com.xy.fusion.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.xy.common.XYSdk;
import com.xy.common.data.ChannelConfig;
import com.xy.common.util.PermissionsTime;
import com.xy.common.util.PreferenceUtils;
import com.xy.common.util.XYUtils;
import com.zsyx.zssuper.protocol.sdk.ZSGameSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;

public class ReportsTest extends SdkTestBase {

    /**
     * Builds the role bundle passed to every reporting call. Only rank varies, so the level report
     * can be told apart by its rank ("2" after the "1" used elsewhere).
     */
    private static Bundle role(String rank) {
        Bundle bundle = new Bundle();
        bundle.putString("sid", "s1");
        bundle.putString("server_name", "S1");
        bundle.putString("role_id", "r1");
        bundle.putString("role_name", "hero");
        bundle.putString("rank", rank);
        bundle.putString("uid", "u1");
        return bundle;
    }

    /**
     * Polls until the server has seen more than before requests under path, then returns the
     * newest one's decrypted parameters. The caller must pass the count taken before its action:
     * with 3 before createRoleInfo it waits for a 4th. If none arrives, waitFor fails the test
     * instead of returning null.
     */
    private static Map<String, String> reported(String path, int before) throws InterruptedException {
        waitFor(() -> server.count(path) > before);
        return server.last(path);
    }

    @Test
    public void roleReportsReachChannelAndServer() throws Exception {
        MainActivity game = startGame().get();
        // Snapshot taken after startGame so the wait below ignores any role reports sent while
        // starting or by earlier tests.
        int created = server.count("/fasdk/log/role");
        XYSdk.getInstance().createRoleInfo(game, role("1"));
        assertEquals(2, ZSGameSDK.getInstance().getLastRoleInfo().getEvent());
        assertEquals("1", reported("/fasdk/log/role", created).get("type"));

        XYSdk.getInstance().loadGameInfo(game, role("1"));
        assertEquals(1, ZSGameSDK.getInstance().getLastRoleInfo().getEvent());
        // created + 1 because the creation report already raised the count by one. Waiting past
        // created alone would return at once with that older report, whose type is "1".
        assertEquals("0", reported("/fasdk/log/role", created + 1).get("type"));

        // Level reports go to their own path, so they need a separate snapshot.
        int levels = server.count("/fasdk/log/level");
        XYSdk.getInstance().upgradeRoleInfo(game, role("2"));
        assertEquals(3, ZSGameSDK.getInstance().getLastRoleInfo().getEvent());
        assertEquals("2", reported("/fasdk/log/level", levels).get("rank"));

        // isXYPlat is static. With it false, the test expects register and role creation to be
        // reported under /dana/. The finally block sets it back so a failed assertion does not
        // leave it false for later tests.
        ChannelConfig.isXYPlat = false;
        try {
            int registers = server.count("/dana/register");
            XYSdk.getInstance().registerInfo(game, role("1"));
            assertEquals("u1", reported("/dana/register", registers).get("uid"));
            int roles = server.count("/dana/create_role");
            // The same createRoleInfo call as above must now also produce a /dana/create_role
            // request carrying the bundle's role_id.
            XYSdk.getInstance().createRoleInfo(game, role("1"));
            assertEquals("r1", reported("/dana/create_role", roles).get("role_id"));
        } finally {
            ChannelConfig.isXYPlat = true;
        }
    }

    @Test
    public void resumeQueuesOnlineReportOnlyWhenNonePending() throws Exception {
        // Snapshot taken before starting, because startGame itself must send the online report
        // with type "1".
        int online = server.count("/fasdk/online");
        ActivityController<MainActivity> game = startGame();
        assertEquals("1", reported("/fasdk/online", online).get("type"));
        // startGame must leave a what=0 message pending on sSDKTask. While it is pending, a resume
        // is expected to send nothing.
        assertTrue(XYUtils.sSDKTask.hasMessages(0));

        // Pause and resume with the message still pending; settle gives any online report time to
        // land, and the count must stay at online + 1.
        game.pause().resume();
        settle();
        assertEquals(online + 1, server.count("/fasdk/online"));

        // With the pending message removed, the next resume must send one more report. reported()
        // waits for the count to pass online + 1, so its timeout is the only check here.
        XYUtils.sSDKTask.removeMessages(0);
        game.pause().resume();
        reported("/fasdk/online", online + 1);
    }

    /**
     * Clearing config first makes the wait see the config fetched by this start, not one left over
     * from an earlier test.
     */
    private static ActivityController<MainActivity> startGameWithConfig() throws InterruptedException {
        XYSdk.getInstance().config = null;
        ActivityController<MainActivity> game = startGame();
        waitFor(() -> XYSdk.getInstance().config != null);
        return game;
    }

    @Test
    public void destroyRefreshesConfigOnlyOnALaterDay() throws Exception {
        ActivityController<MainActivity> game = startGameWithConfig();
        // Counted after the start's own config fetch, so only a request sent by destroy would
        // raise it.
        int configs = server.count("/fasdk/config");
        game.destroy();
        settle();
        // Destroy on the same day as the fetch must not ask for config again.
        assertEquals(configs, server.count("/fasdk/config"));

        game = startGameWithConfig();
        configs = server.count("/fasdk/config");
        Context context = RuntimeEnvironment.getApplication();
        // Backdates the last config fetch by 24 × 3600 × 1000 = 86,400,000 ms. This makes destroy
        // count as a later day, and it must then send a config request with type "2".
        PreferenceUtils.setLastTimeOfSDKConfig(context, System.currentTimeMillis() - 24 * 3600 * 1000L);
        game.destroy();
        assertEquals("2", reported("/fasdk/config", configs).get("type"));
    }

    @Test
    public void backKeyDialogCancelKeepsGameAndConfirmReportsOfflineThenExits() throws Exception {
        MainActivity game = startGame().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The back key must be consumed (true) and open a confirm dialog.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // The negative button must keep both the activity and the process alive. It must also
        // restore the immersive sticky and hidden-navigation flags on the decor view, checked
        // below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                game.getWindow().getDecorView().getSystemUiVisibility());

        // A second press opens a new dialog, so getLatestAlertDialog returns that one and not the
        // dismissed first.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The exit is awaited with waitFor instead of checked at once, so it may come after later
        // looper work, such as a server answer.
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(XYUtils.sSDKTask.hasMessages(0));
        // Read with last() and no wait. By the time the process is marked killed, the offline
        // report (type "0") must already have reached the server. The pending what=0 message must
        // also have been removed.
        assertEquals("0", server.last("/fasdk/online").get("type"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void backPressedExitsAtOnce() {
        MainActivity game = startGame().get();
        // Unlike the back key, onBackPressed must finish and kill the process at once, with no
        // dialog and no wait.
        XYSdk.getInstance().onBackPressed(game);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void permissionsAreAskedAtMostHourly() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // commit() writes the stamp synchronously, so the check below reads it. The stamp is two
        // hours old, more than one hour.
        context.getSharedPreferences("xy_sdk", Context.MODE_PRIVATE).edit()
                .putLong("permissions_time", now - 2 * 3600 * 1000L).commit();
        assertTrue(PermissionsTime.getInstance().isThanOneHours(context));
        // The second call must be false, so a true answer must have stored a fresh time in
        // permissions_time.
        assertFalse(PermissionsTime.getInstance().isThanOneHours(context));
        context.getSharedPreferences("xy_sdk", Context.MODE_PRIVATE).edit()
                .putLong("permissions_time", now - 30 * 60 * 1000L).commit();
        // A stamp 30 minutes old is under an hour, so the check answers false.
        assertFalse(PermissionsTime.getInstance().isThanOneHours(context));
    }
}
