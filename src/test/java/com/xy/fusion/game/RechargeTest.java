/*
 * Checks recharge. The XY order is made first, its id and amount go to the channel payment, and
 * the game hears the channel's result. An order the server refuses reports -101.
 */
package com.xy.fusion.game;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.xy.common.XYSdk;
import com.zsyx.zssuper.protocol.request.ZSPayInfo;
import com.zsyx.zssuper.protocol.sdk.ZSGameSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends SdkTestBase {

    /**
     * Builds the game's recharge bundle; only the amount changes between tests.
     */
    private static Bundle order(String amount) {
        Bundle bundle = new Bundle();
        bundle.putString("sid", "s1");
        bundle.putString("uid", "u1");
        bundle.putString("amount", amount);
        bundle.putString("order_id", "cp1");
        bundle.putString("role_name", "hero");
        bundle.putString("product_name", "60 gems");
        bundle.putString("game_uid", "r1");
        bundle.putString("rank", "10");
        bundle.putString("product_id", "gems60");
        return bundle;
    }

    @Test
    public void xyOrderThenChannelPaysAndGameHearsUnpaid() throws Exception {
        MainActivity game = startGame().get();
        ZSPayInfo before = ZSGameSDK.getInstance().getLastPayInfo();
        Result result = new Result();
        XYSdk.getInstance().recharge(game, order("6"), result);
        // Waits until the channel SDK holds a new payment object, compared by identity.
        waitFor(() -> ZSGameSDK.getInstance().getLastPayInfo() != before);
        assertEquals(Integer.valueOf(2001), result.code);

        ZSPayInfo paid = ZSGameSDK.getInstance().getLastPayInfo();
        assertEquals(server.lastOrderId, paid.getCp_order_sn());
        assertEquals(6f, paid.getAmount(), 0f);
        assertEquals("gems60", server.last("/fasdk/pay/order").get("product_id"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrderGivesMinus101() throws Exception {
        MainActivity game = startGame().get();
        Result result = new Result();
        // An amount of 0 is refused by the server when the order is created.
        XYSdk.getInstance().recharge(game, order("0"), result);
        waitFor(() -> result.code != null);
        assertEquals(Integer.valueOf(-101), result.code);
    }
}
