/*
 * Two-way result channel: onSuccess carries data in a Bundle, and onFail carries an integer code
 * with its text.
 */
package com.xy.common.callback;

import android.os.Bundle;

/**
 * Result of an SDK call to the game: data in the bundle, or an error code and message.
 */
public interface XYCallback {
    void onSuccess(Bundle bundle);

    void onFail(int code, String msg);
}
