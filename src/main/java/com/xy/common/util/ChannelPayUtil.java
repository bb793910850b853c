/*
 * Creates an XY order before a channel payment. startPay sends every order field to
 * /fasdk/pay/order through XYUtils.send, which encrypts the fields and adds the channel and device
 * ids. It then maps the server's answer onto the game's XYCallback.
 */
package com.xy.common.util;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.xy.common.callback.XYCallback;
import com.xy.common.data.PayData;
import com.xy.common.data.XYCommonResp;

/**
 * Creates the XY order that a channel payment carries.
 */
public class ChannelPayUtil {
    private static final ChannelPayUtil INSTANCE = new ChannelPayUtil();

    public static ChannelPayUtil getInstance() {
        return INSTANCE;
    }

    /** Asks the XY server for an order; success gives bundle "orderId", failure the server's code. */
    public void startPay(Activity activity, String gameId, String appId, String uid, String roleId, String roleName,
                         String productId, String sid, String amount, String cpOrderId, String channelFlag,
                         String extra1, String extra2, String channelUid, String packageName, String userName,
                         String platId, String platGid, String productName, final XYCallback callback) {
        // The keys are sent in this pairing order; userName goes out as fausername, and any null
        // argument is sent as the text null.
        XYUtils.send("/fasdk/pay/order", XYUtils.params("game_id", gameId, "app_id", appId, "uid", uid,
                "role_id", roleId, "role_name", roleName, "product_id", productId, "sid", sid, "amount", amount,
                "cp_order_id", cpOrderId, "channel_flag", channelFlag, "extra1", extra1, "extra2", extra2,
                "channel_uid", channelUid, "package_name", packageName, "fausername", userName, "plat_id", platId,
                "plat_gid", platGid, "product_name", productName), new TypeToken<XYCommonResp<PayData>>() {
                }, resp -> {
                    // A failed request arrives here as null and becomes code -1 with a fixed
                    // message.
                    if (resp == null) {
                        callback.onFail(-1, "网络错误");
                    } else if (resp.isSuccess()) {
                        Bundle bundle = new Bundle();
                        // The order id the server created is the one the channel payment then
                        // carries.
                        bundle.putString("orderId", resp.result.orderId);
                        callback.onSuccess(bundle);
                    } else {
                        // A refused order passes on the server's own code and message, so the game
                        // can tell a refusal from a network failure.
                        callback.onFail(resp.code, resp.msg);
                    }
                });
    }
}
