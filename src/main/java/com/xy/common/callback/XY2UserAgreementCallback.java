/*
 * Lets the agreement prompt report acceptance through success or refusal through fail.
 */
package com.xy.common.callback;

/**
 * Answer of the user agreement prompt: accepted or declined.
 */
public interface XY2UserAgreementCallback {
    void success();

    void fail();
}
