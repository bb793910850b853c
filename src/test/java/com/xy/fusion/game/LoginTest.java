/*
 * Checks channel login, its verification by the server and its error codes, the request
 * encryption, and the JSON mapping of user and order data. logIn drives XYSdk.login and waits for
 * the success bundle. The same Result object keeps receiving any later callbacks.
 */
package com.xy.fusion.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.xy.common.XYSdk;
import com.xy.common.data.PayData;
import com.xy.common.data.XYConfig;
import com.xy.common.data.XYUserInfo;
import com.xy.common.impl.XYFunction;
import com.xy.common.network.StringUtils;

import org.junit.Test;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class LoginTest extends SdkTestBase {

    private static Result logIn(MainActivity game) throws InterruptedException {
        Result login = new Result();
        XYSdk.getInstance().login(game, login);
        waitFor(() -> login.bundle != null);
        return login;
    }

    @Test
    public void channelLoginVerifiedByServerReachesGameAndLogoutGivesMinus6() throws Exception {
        MainActivity game = startGame().get();
        Result login = logIn(game);

        XYUserInfo user = (XYUserInfo) login.bundle.getSerializable("user");
        String channelUid = server.last("/fasdk/user/wanke/101").get("ly_uid");
        assertEquals(channelUid, user.id);
        assertEquals("player_" + channelUid, user.nickName);
        assertNotNull(user.token);
        assertNotNull(user.loginTime);

        // Logout reports through the callback given at login, so login.code becomes -6.
        XYSdk.getInstance().logout(game, null);
        assertEquals(Integer.valueOf(-6), login.code);
    }

    @Test
    public void refusedOrUnreachableVerificationGivesMinus3() throws Exception {
        MainActivity game = startGame().get();
        logIn(game);

        Result refused = new Result();
        ((XYFunction) XYSdk.getInstance()).sendLogin(game, "zs_10001", "", refused);
        waitFor(() -> refused.code != null);
        assertEquals(Integer.valueOf(-3), refused.code);

        Result unreachable = new Result();
        // Port 1 on loopback has no listener, so the request fails and the SDK reports the same -3
        // as a refusal, with no bundle.
        XYConfig.host = "http://127.0.0.1:1";
        XYSdk.getInstance().login(game, unreachable);
        waitFor(() -> unreachable.code != null);
        assertEquals(Integer.valueOf(-3), unreachable.code);
        assertNull(unreachable.bundle);
    }

    @Test
    public void requestEncryptionRoundTripsAndRefusesAnotherKey() throws Exception {
        String url = StringUtils.AESencryption(null, new StringBuilder("&ly_uid=7&ly_token=tok"), "http://h/p", "key1");
        assertTrue(url.startsWith("http://h/p?o="));
        // o lies between "o=" and "&t=" and is URL-decoded back to Base64 before decryption.
        String o = URLDecoder.decode(url.substring(url.indexOf("o=") + 2, url.indexOf("&t=")), StandardCharsets.UTF_8);
        String t = url.substring(url.indexOf("&t=") + 3);
        assertEquals(16, t.length());
        assertEquals("&ly_uid=7&ly_token=tok", StringUtils.AESdecrypt(o, t, "key1"));
        // Another key gives either null or different text, and assertNotEquals accepts both.
        assertNotEquals("&ly_uid=7&ly_token=tok", StringUtils.AESdecrypt(o, t, "key2"));
    }

    @Test
    public void userAndPayJsonReadTheirKeys() {
        Gson gson = new Gson();
        // This shape uses uid, username, overtime and headerimg, which map to id, nickName,
        // loginTime and headImgUrl.
        XYUserInfo alt = gson.fromJson("{\"uid\":\"7\",\"username\":\"n\",\"overtime\":\"9\",\"token\":\"tk\","
                + "\"headerimg\":\"h\",\"isVip\":1,\"isreg\":\"1\",\"from\":\"toutiao\"}", XYUserInfo.class);
        assertEquals("7 n 9 tk h", alt.id + " " + alt.nickName + " " + alt.loginTime + " " + alt.token + " " + alt.headImgUrl);
        // isVip 1, isreg "1" and from "toutiao" all read as true.
        assertTrue(alt.isVip() && alt.isReg() && alt.isTouTiao());
        XYUserInfo plain = gson.fromJson("{\"id\":\"8\",\"access_token\":\"a\",\"isVip\":2,\"isreg\":\"0\"}", XYUserInfo.class);
        assertEquals("8 a", plain.id + " " + plain.token);
        // isVip 2, isreg "0" and a missing from all read as false.
        assertTrue(!plain.isVip() && !plain.isReg() && !plain.isTouTiao());

        // amount and amt fill different fields: the number becomes price and the string becomes
        // amount, while channel_order_info stays a JSON object.
        PayData pay = gson.fromJson("{\"amount\":6,\"amt\":\"6.00\",\"order_id\":\"X1\",\"channel_order_info\":{\"a\":1}}",
                PayData.class);
        assertEquals(6, pay.price);
        assertEquals("6.00", pay.amount);
        assertEquals("X1", pay.orderId);
        assertEquals(1, pay.channel_order_info.get("a").getAsInt());
    }
}
