/*
 * Stand-in for the ZS channel SDK, which cannot be had here. Its sign-in and billing are not
 * rebuilt: login signs in one stand-in account with a fresh token, and pay always answers unpaid.
 * Lifecycle calls only note which one came last.
 */
package com.zsyx.zssuper.protocol.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.zsyx.zssuper.protocol.request.ZSPayInfo;
import com.zsyx.zssuper.protocol.request.ZSReportRoleInfo;
import com.zsyx.zssuper.protocol.response.ZSUserInfo;

import java.util.UUID;

public class ZSGameSDK {
    private static final int INIT_SUCCESS = 1;
    private static final int LOGIN_SUCCESS = 1000;
    private static final int PAY_FAILED = 2001;
    private static final int LOGOUT_SUCCESS = 3000;

    private static final ZSGameSDK INSTANCE = new ZSGameSDK();
    private IZSGameCallBack callBack;
    private ZSPayInfo lastPayInfo;
    private ZSReportRoleInfo lastRoleInfo;
    private String lastCall;

    public static ZSGameSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IZSGameCallBack callBack) {
        this.callBack = callBack;
        callBack.onInitState(INIT_SUCCESS, "init success");
    }

    /** The listener init registered; null before init. */
    public IZSGameCallBack getCallBack() {
        return callBack;
    }

    public void login() {
        callBack.LoginState(LOGIN_SUCCESS, new ZSUserInfo("zs_10001", UUID.randomUUID().toString()));
    }

    public void pay(Activity activity, ZSPayInfo payInfo) {
        lastPayInfo = payInfo;
        callBack.onPayState(PAY_FAILED);
    }

    public ZSPayInfo getLastPayInfo() {
        return lastPayInfo;
    }

    public void onGameLogout() {
        callBack.onLogout(LOGOUT_SUCCESS);
    }

    public void submitRoleInfo(Activity activity, ZSReportRoleInfo roleInfo) {
        lastRoleInfo = roleInfo;
    }

    public ZSReportRoleInfo getLastRoleInfo() {
        return lastRoleInfo;
    }

    /** The name of the last lifecycle call. */
    public String getLastCall() {
        return lastCall;
    }

    public void onCreate(Activity activity) {
        lastCall = "onCreate";
    }

    public void onStart(Activity activity) {
        lastCall = "onStart";
    }

    public void onResume(Activity activity) {
        lastCall = "onResume";
    }

    public void onPause(Activity activity) {
        lastCall = "onPause";
    }

    public void onStop(Activity activity) {
        lastCall = "onStop";
    }

    public void onRestart(Activity activity) {
        lastCall = "onRestart";
    }

    public void onDestroy(Activity activity) {
        lastCall = "onDestroy";
    }

    public void onNewIntent(Activity activity, Intent intent) {
        lastCall = "onNewIntent";
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lastCall = "onActivityResult";
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        lastCall = "onRequestPermissionsResult";
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        lastCall = "onConfigurationChanged";
    }
}
