/*
 * Holds no data yet and has an empty body.
 */
package com.xy.common.data;

public class InitData {
}
