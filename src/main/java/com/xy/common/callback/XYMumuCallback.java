/*
 * Declares the hook the SDK calls on resume for special handling.
 */
package com.xy.common.callback;

public interface XYMumuCallback {

    /**
     * mumu模拟器特殊处理 resume
     */
    void resume();
}
