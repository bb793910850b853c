/*
 * Stand-in for the game engine's update settings, set by the splash before it enters the game.
 */
package com.mu.update;

public class ConfigInfo {
    public static String opName;
    public static String SDKGameID;
    public static String pId;
    public static int isNormalLogo;
    public static boolean isDebugState;
}
