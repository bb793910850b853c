/*
 * Pairs the two values that StringUtils.AESencryption sends: the Base64 cipher text and its
 * 16-digit IV.
 */
package com.xy.common.data;

/**
 * An encrypted payload: o is the Base64 cipher text, t the IV it was made with.
 */
public class XY2AESinfo {
    public String o;
    public String t;
}
