/*
 * Stand-in for the ZS channel SDK's listener for init, login, pay and logout results.
 */
package com.zsyx.zssuper.protocol.sdk;

import com.zsyx.zssuper.protocol.response.ZSUserInfo;

public interface IZSGameCallBack {
    void onInitState(int code, String msg);

    void LoginState(int code, ZSUserInfo zsUserInfo);

    void onPayState(int code);

    void onLogout(int code);
}
