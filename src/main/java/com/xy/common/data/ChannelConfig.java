/*
 * Static channel settings read at startup; isXYPlat is true only when the file's value is "true"
 * in any letter case, and false otherwise.
 */
package com.xy.common.data;

/**
 * Channel settings, loaded from assets/xy_config.properties by XYUtils.initChannelConfig.
 */
public class ChannelConfig {
    public static int channelId;
    public static String channelFlag;
    /** True when the game runs on the XY platform; false sends the dana reports instead. */
    public static boolean isXYPlat;
}
