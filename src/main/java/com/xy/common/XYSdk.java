/*
 * Hands out the single SDK adapter, an XYFunction built on the first call; synchronized so that
 * two threads calling at the same moment still get one instance.
 */
package com.xy.common;

import com.xy.common.impl.XYFunction;

/**
 * Entry point the game calls: one adapter instance, created on first use.
 */
public class XYSdk {
    private static XYSDKInterface instance;

    public static synchronized XYSDKInterface getInstance() {
        if (instance == null) {
            instance = new XYFunction();
        }
        return instance;
    }
}
