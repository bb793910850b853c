/*
 * Defines the base contract a channel adapter extends: subclasses implement login, logout,
 * recharge, account switching, role and registration reporting, and the Activity lifecycle hooks.
 * The base class supplies defaults for the rest. initApplication loads channel configuration,
 * checkUpdate reports that no update exists, and onResume and onDestroy manage message 0 on the
 * static XYUtils.sSDKTask and re-fetch the SDK config once a calendar day has passed. The back key
 * shows an exit confirmation, and several helpers open the agreement, service, guide and
 * cancel-account screens. The splash agreement callback is kept in a public field so later code
 * can reach it.
 */
package com.xy.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.xy.common.callback.MidCallback;
import com.xy.common.callback.XYCallback;
import com.xy.common.callback.XYMumuCallback;
import com.xy.common.data.ChannelConfig;
import com.xy.common.data.XYConfigJson;
import com.xy.common.ui.XYCancelAccountActivity;
import com.xy.common.ui.XYRaidersActivity;
import com.xy.common.ui.XYServiceNewActivity;
import com.xy.common.ui.XYUserNewAgreementPrivacyActivity;
import com.xy.common.util.AppUtil;
import com.xy.common.util.LogUtil;
import com.xy.common.util.PreferenceUtils;
import com.xy.common.util.XYUtils;

import java.util.Calendar;

public abstract class XYSDKInterface {

    /**
     * app 启动初始化
     */
    public void initApplication(Application application, Boolean isDebug, Bundle extension, XYCallback callback) {
        // This is the only work done here: channel config is built from the extension bundle, so
        // an override that skips super loses it.
        XYUtils.initChannelConfig(application, extension);
    }



    public XYConfigJson config;

    private ChannelConfig channelConfig = new ChannelConfig();

    public abstract void init(Activity activity, Boolean isDebug, Bundle extension, XYCallback callback);

    /**
     * The default reports "no update" through onFail with code -1 and never calls onSuccess, so
     * callback must not be null.
     */
    public void checkUpdate(Activity activity, XYCallback callback) {
        // 无更新APK则回调-1
        callback.onFail(-1, "无需更新Apk");
    }

    public abstract void login(Activity activity, XYCallback callback);

    public abstract void logout(Activity activity, XYCallback callback);

    public abstract void recharge(Activity activity, Bundle extension, XYCallback callback);

    public abstract void floatBallLogout(Activity activity, XYCallback callback);

    public abstract void floatBallSwitchAccount(Activity activity, XYCallback callback);

    public abstract void switchAccount(Activity activity, XYCallback callback);

    public abstract void onCreate(Activity activity, Bundle extension);

    public abstract void onStart(Activity activity);

    /**
     * onResume and onDestroy carry base behavior, unlike the abstract lifecycle hooks, so
     * overrides need super to keep the SDK task running and the config refreshed.
     */
    public void onResume(Activity activity) {
        // The hasMessages check keeps repeated resumes from queueing a second message 0. A null
        // task, not yet created, is skipped.
        if (XYUtils.sSDKTask != null && !XYUtils.sSDKTask.hasMessages(0)) {
            XYUtils.sSDKTask.sendEmptyMessage(0);
        }
    }

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public void onDestroy(Activity activity) {
        if (XYUtils.sSDKTask != null) {
            // Dropping the pending message 0 stops the queued task work before the daily config
            // check runs.
            XYUtils.sSDKTask.removeMessages(0);
            Context applicationContext = activity.getApplicationContext();
            Calendar now = Calendar.getInstance();
            Calendar lastConfigTime = Calendar.getInstance();
            // The last fetch time comes from preferences in epoch millis. The comparison below is
            // by calendar year and day-of-year, not elapsed hours.
            lastConfigTime.setTimeInMillis(PreferenceUtils.getLastTimeOfSDKConfig(applicationContext));
            // 距上次拉取配置已跨天，则重新拉取
            if (now.get(Calendar.YEAR) > lastConfigTime.get(Calendar.YEAR)
                    || now.get(Calendar.YEAR) == lastConfigTime.get(Calendar.YEAR)
                    && now.get(Calendar.DAY_OF_YEAR) > lastConfigTime.get(Calendar.DAY_OF_YEAR)) {
                // The config request runs only when sSDKTask is non-null, since the whole check
                // sits inside that guard.
                XYUtils.getConfig(activity, 2, "");
            }
        }
    }

    public abstract void onRestart(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onSaveInstanceState(Activity activity, Bundle outState);

    public void appTerminate(Application application) {

    }

    public boolean onLauncherCreate(Activity activity, Bundle savedInstanceState) {
        return false;
    }

     /**
      * An override that skips super never stores the callback, and commonUserAgreementCallback
      * then stays null.
      */
     public void onSplashShowUserAgreementNew(Activity activity,MidCallback commonUserAgreementCallback){
        LogUtil.e("onSplashShowUserAgreementNew");
         this.commonUserAgreementCallback = commonUserAgreementCallback;
     }

    public void showUserAgrement(Activity activity) {
        // The instance version always passes code "1". The static variant below lets the caller
        // choose the code and needs no SDK instance.
        activity.startActivity(new Intent(activity, XYUserNewAgreementPrivacyActivity.class).putExtra("code", "1"));
    }

    public static void showUserAgreementPrivac(Activity activity, String code) {
        Log.e("XYSDK", "XYUserAgreementPrivacyActivity");
        activity.startActivity(new Intent(activity, XYUserNewAgreementPrivacyActivity.class).putExtra("code", code)
        );
    }

    public void showHelpService(Activity activity) {
        activity.startActivity(new Intent(activity, XYServiceNewActivity.class));
    }

    public void showRaiders(Activity activity) {
        activity.startActivity(new Intent(activity, XYRaidersActivity.class));
    }

    public void SDKShowCancelAccount(Activity activity) {
        activity.startActivity(new Intent(activity, XYCancelAccountActivity.class));
    }

    public void onBackPressed(Activity activity) {
        // By default the back button exits through AppUtil.exit, with no confirmation. onKeyDown
        // is the path that asks first.
        AppUtil.exit(activity);
    }

    /**
     * Returning false means the event is not consumed, so normal dispatch goes on unless a
     * subclass overrides this.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public abstract void onWindowFocusChanged(Activity activity, boolean hasFocus);

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * This is a no-op by default. The field is public, so a subclass or caller can swap in its own
     * resume handling.
     */
    public XYMumuCallback mumuCallback = new XYMumuCallback() {
        @Override
        public void resume() {

        }
    };

    public void onSplashDestroy(Activity activity) {
    }


    /**
     * Only a back key ACTION_DOWN opens the dialog. Every path returns false, so the key event is
     * never reported as consumed here.
     */
    public boolean onKeyDown(final Activity activity, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AlertDialog.Builder builder;
            // The Material light alert theme needs API 21. Older devices fall back to the
            // activity's default dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(activity);
            }
            builder.setMessage("确定退出游戏？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // After cancel, immersive sticky mode with a hidden navigation bar is
                            // applied again on API 19+, where those flags exist. This restores
                            // full-screen play once the dialog closes.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                                    }
                                }
                            });
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming dismisses the dialog first and then hands off to
                            // XYUtils.gameonlineout with "0" and true.
                            XYUtils.gameonlineout(activity, "0", true);
                        }
                    })
                    .create();
            builder.show();
        }

        return false;
    }

    /**
     * 游戏引导 接口
     *
     * @param activity
     * @param extension
     */
    public void gameTutorial(Activity activity, Bundle extension) {
        LogUtil.e("gameTutorial");
    }

    /**
     * 登录成功后 创建角色 调用该接口
     *
     * @param activity
     * @param extension
     */
    public abstract void createRoleInfo(Activity activity, Bundle extension);

    /**
     * 当角色进入游戏，等级变化时，需要调用该接口，调用时机，登录成功以后
     *
     * @param activity
     * @param extension
     */
    public abstract void loadGameInfo(Activity activity, Bundle extension);

    /**
     * 注册接口
     *
     * @param activity
     * @param extension
     */
    public abstract void registerInfo(Activity activity, Bundle extension);

    /**
     * 登录成功后 升级角色 调用该接口
     *
     * @param activity
     * @param extension
     */
    public abstract void upgradeRoleInfo(Activity activity, Bundle extension);

    /**
     * attachBaseContext 接口，
     */
    public void attachBaseContext(Activity activity, Context base) {

    }



    public void showFloatball(Activity activity){

    }

    public void hideFloatball(Activity activity){

    }

    public void attachBaseContext(Application baseContext) {
    }


    /**
     * This stays null until onSplashShowUserAgreementNew stores a callback, so readers must
     * null-check it.
     */
    public MidCallback commonUserAgreementCallback;

}
