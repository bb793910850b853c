/*
 * Static game settings shared by every request: verify_KEY is the source of the AES key, and host
 * is the prefix of each request URL and web page.
 */
package com.xy.common.data;

/**
 * Game settings, loaded from assets/xy_config.properties by XYUtils.initChannelConfig, and the
 * address of the XY server.
 */
public class XYConfig {
    public static String gameId;
    public static String appId;
    public static String verify_KEY;
    /** The XY server every request goes to; a run points it at its own server. */
    public static String host = "https://api.sdk.example";
}
