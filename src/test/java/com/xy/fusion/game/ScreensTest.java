/*
 * Checks that each SDK screen entry starts its own activity, and that the activity's WebView loads
 * the matching page under XYConfig.host. Robolectric records each started intent in order.
 * assertOpens takes one per call, so each check must directly follow the call that opened the
 * screen. The loopback server answers /fasdk/page/ paths with a small HTML page.
 */
package com.xy.fusion.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.xy.common.XYSDKInterface;
import com.xy.common.XYSdk;
import com.xy.common.data.XYConfig;
import com.xy.common.ui.XYCancelAccountActivity;
import com.xy.common.ui.XYRaidersActivity;
import com.xy.common.ui.XYServiceNewActivity;
import com.xy.common.ui.XYUserNewAgreementPrivacyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends SdkTestBase {

    private static void assertOpens(Activity game, Class<? extends Activity> screen, String page) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() drives the screen through create, start and resume, which is where it is
        // expected to load its URL.
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        // Throws ClassCastException if the screen's first content child is not a WebView.
        WebView web = (WebView) ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(XYConfig.host + "/fasdk/page/" + page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void eachScreenLoadsItsPage() {
        MainActivity game = startGame().get();
        XYSDKInterface sdk = XYSdk.getInstance();
        sdk.showUserAgrement(game);
        assertOpens(game, XYUserNewAgreementPrivacyActivity.class, "agreement?code=1");
        // The static showUserAgreementPrivac with "2" must give code=2, where the instance method
        // gave code=1, so the argument ends up in the page's query.
        XYSDKInterface.showUserAgreementPrivac(game, "2");
        assertOpens(game, XYUserNewAgreementPrivacyActivity.class, "agreement?code=2");
        sdk.showHelpService(game);
        assertOpens(game, XYServiceNewActivity.class, "service");
        sdk.showRaiders(game);
        assertOpens(game, XYRaidersActivity.class, "raiders");
        sdk.SDKShowCancelAccount(game);
        assertOpens(game, XYCancelAccountActivity.class, "cancel");
    }
}
