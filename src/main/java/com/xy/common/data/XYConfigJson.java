package com.xy.common.data;

/**
 * The SDK config the XY server answers to /fasdk/config, kept in XYSDKInterface.config.
 */
public class XYConfigJson {
}
