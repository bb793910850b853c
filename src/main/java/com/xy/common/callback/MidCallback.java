package com.xy.common.callback;

import android.os.Bundle;

/**
 * 使用到的第三方SDK回调
 * <p>
 * 例如： 开屏页 隐私政策二次确认变化时，可能需要设计到第三方SDK 状态变化，可以调用其接口及回调
 */
public interface MidCallback {
    /**
     * On success, result data arrives in the bundle. On failure, an error code and message are
     * passed instead.
     */
    void onSuccess(Bundle b);

    void onFail(int code, String msg);
}
