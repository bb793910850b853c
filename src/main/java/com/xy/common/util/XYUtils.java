/*
 * Connects the game to the XY server. initChannelConfig loads the settings from assets, XYInitOaid
 * keeps a device id, and xyInit installs the main-thread heartbeat handler and fetches the SDK
 * config. Every report then goes through send, which appends the channel and device ids, encrypts
 * the parameters with StringUtils and issues a GET through Soul. The parsed envelope, or null on
 * failure, goes to an optional callback. The settings must be loaded before any send, because the
 * key and ids come from them.
 */
package com.xy.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.reflect.TypeToken;
import com.xy.common.XYSdk;
import com.xy.common.data.ChannelConfig;
import com.xy.common.data.XYCommonResp;
import com.xy.common.data.XYConfig;
import com.xy.common.data.XYConfigJson;
import com.xy.common.network.StringUtils;
import com.ys.soul.Soul;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.function.Consumer;

/**
 * Channel config, the online task and the reports to the XY server.
 */
public class XYUtils {
    public static String channelId;
    /** Whether the storage permission is asked for at start. */
    public static boolean isinitimei;
    /** Runs the online heartbeat: message 0 reports online and queues itself again. */
    public static Handler sSDKTask;

    /**
     * Delay between heartbeat reports: 5 × 60 × 1000 = 300000 ms.
     */
    private static final long ONLINE_PERIOD = 5 * 60 * 1000L;
    /**
     * Shared type for reports whose result is ignored; parsing the result as Object accepts any
     * shape.
     */
    private static final TypeToken<XYCommonResp<Object>> ANSWER = new TypeToken<XYCommonResp<Object>>() {
    };
    /**
     * Stays null until XYInitOaid runs, so earlier requests carry oaid=null.
     */
    private static String oaid;

    /** Reads assets/xy_config.properties into ChannelConfig and XYConfig. */
    public static void initChannelConfig(Context context, Bundle extension) {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream even when reading fails.
        try (InputStream in = context.getAssets().open("xy_config.properties")) {
            // Reading through a UTF-8 reader lets values hold non-Latin text, which
            // Properties.load on a bare stream would read as ISO-8859-1.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtil.e("xy_config.properties not read: " + e);
            // On a missing or unreadable file every setting keeps its previous value, which is
            // null or 0 if nothing was loaded before.
            return;
        }
        // A missing channelId becomes 0 and surrounding spaces are trimmed, but a non-numeric
        // value throws NumberFormatException out of this method.
        ChannelConfig.channelId = Integer.parseInt(properties.getProperty("channelId", "0").trim());
        ChannelConfig.channelFlag = properties.getProperty("channelFlag");
        ChannelConfig.isXYPlat = Boolean.parseBoolean(properties.getProperty("isXYPlat"));
        XYConfig.gameId = properties.getProperty("gameId");
        XYConfig.appId = properties.getProperty("appId");
        XYConfig.verify_KEY = properties.getProperty("verify_KEY");
    }

    /** Keeps the device id sent with the reports; ANDROID_ID stands in for the OAID service. */
    public static void XYInitOaid(Context context) {
        oaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void xyInit(Activity activity, Boolean isAnalytics, Bundle bundle) {
        // The handler runs on the main looper, so heartbeat reports start from the main thread;
        // xyInit only installs it and queues no message itself.
        sSDKTask = new Handler(Looper.getMainLooper(), msg -> {
            // Returning false leaves messages with other codes to default handling.
            if (msg.what != 0) {
                return false;
            }
            send("/fasdk/online", params("type", "1"), ANSWER, null);
            // Queuing the message again after each report gives one report every 5 minutes, until
            // removeMessages(0) in gameonlineout stops it.
            sSDKTask.sendEmptyMessageDelayed(0, ONLINE_PERIOD);
            return true;
        });
        // The startup fetch uses type 1 and an empty uid, since no login has happened at this
        // point.
        getConfig(activity, 1, "");
    }

    public static void channelInit(Activity activity, Boolean isAnalytics, Bundle bundle) {
        // Channel startup runs exactly the same steps as XY startup.
        xyInit(activity, isAnalytics, bundle);
    }

    /** Fetches the SDK config into XYSdk.getInstance().config and stores when it was fetched. */
    public static void getConfig(Activity activity, int type, String uid) {
        // Only the application context is captured, so the answer that arrives later holds no
        // reference to the activity.
        final Context context = activity.getApplicationContext();
        send("/fasdk/config", params("type", type, "uid", uid, "game_id", XYConfig.gameId),
                new TypeToken<XYCommonResp<XYConfigJson>>() {
                }, resp -> {
                    // A failed or refused fetch leaves both the previous config and the stored
                    // fetch time unchanged.
                    if (resp != null && resp.isSuccess()) {
                        XYSdk.getInstance().config = resp.result;
                        PreferenceUtils.setLastTimeOfSDKConfig(context, System.currentTimeMillis());
                    }
                });
    }

    /** Stops the heartbeat and reports type; with exit, the game ends once the report has answered. */
    public static void gameonlineout(final Activity activity, String type, final boolean exit) {
        // sSDKTask is null when xyInit never ran.
        if (sSDKTask != null) {
            // Removing the pending message 0 stops the heartbeat before this report, so no
            // heartbeat report follows it.
            sSDKTask.removeMessages(0);
        }
        send("/fasdk/online", params("type", type), ANSWER, resp -> {
            // This also runs for a failed request, because send passes null then, so the game
            // still exits when the server is unreachable.
            if (exit) {
                AppUtil.exit(activity);
            }
        });
    }

    public static void sendDanaRegister(String uid, String channelId, String channelFlag) {
        // The dana reports ignore the answer, though send still logs it.
        send("/dana/register", params("uid", uid, "channel_id", channelId, "channel_flag", channelFlag), ANSWER, null);
    }

    public static void sendDanaCreateRole(String uid, String sid, String channelId, String channelFlag, String roleId,
                                          String roleName) {
        send("/dana/create_role", params("uid", uid, "sid", sid, "channel_id", channelId, "channel_flag", channelFlag,
                "role_id", roleId, "role_name", roleName), ANSWER, null);
    }

    public static void sendDanaGameLogin(String uid, String sid, String roleId, String channelId, String channelFlag) {
        send("/dana/game_login", params("uid", uid, "sid", sid, "role_id", roleId, "channel_id", channelId,
                "channel_flag", channelFlag), ANSWER, null);
    }

    /** type "1" logs a role created, "0" a role entering the game. */
    public static void fasdKCreateRoleandPlayLog(Activity activity, String uid, String sid, String roleId,
                                                 String roleName, String rank, String type) {
        send("/fasdk/log/role", params("uid", uid, "sid", sid, "role_id", roleId, "role_name", roleName,
                "rank", rank, "type", type), ANSWER, null);
    }

    public static void fasdkUpdateLevel(Activity activity, String uid, String sid, String rank, String roleId,
                                        String roleName) {
        send("/fasdk/log/level", params("uid", uid, "sid", sid, "rank", rank, "role_id", roleId,
                "role_name", roleName), ANSWER, null);
    }

    /**
     * Builds "&k1=v1&k2=v2" from alternating keys and values; ("type", 1) gives "&type=1", a null
     * value gives the text null, and an odd count throws ArrayIndexOutOfBoundsException.
     */
    static StringBuilder params(Object... keysAndValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Every pair starts with &, so one result can be appended to another without a
            // separator.
            sb.append('&').append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
        }
        return sb;
    }

    /**
     * Sends params, with the channel and device ids, as an encrypted GET to XYConfig.host + path
     * and logs the answer; answered, when given, gets it, or null when the request failed.
     */
    static <T> void send(final String path, StringBuilder params, TypeToken<XYCommonResp<T>> type,
                         final Consumer<XYCommonResp<T>> answered) {
        // The ids are appended to the caller's builder, so one builder must not be sent twice or
        // the ids repeat.
        params.append(params("xysdk_pid", ChannelConfig.channelId, "oaid", oaid));
        // With a null verify_KEY the encryption throws IllegalStateException here, before any
        // request is made.
        String url = StringUtils.AESencryption(null, params, XYConfig.host + path, XYConfig.verify_KEY);
        Soul.loopGet(url).execute(new JsonCallback<XYCommonResp<T>>(type) {
            @Override
            public void onSuccess(Response<XYCommonResp<T>> response) {
                // A successful transport hands on the parsed envelope whatever its code, so
                // callers check isSuccess themselves.
                LogUtil.d(path + " answered " + response.body().code + " " + response.body().msg);
                if (answered != null) {
                    answered.accept(response.body());
                }
            }

            @Override
            public void onError(Response<XYCommonResp<T>> response) {
                LogUtil.e(path + " failed");
                if (answered != null) {
                    // A transport or parse error reaches the callback as null, which callers treat
                    // as a network failure.
                    answered.accept(null);
                }
            }
        });
    }
}
