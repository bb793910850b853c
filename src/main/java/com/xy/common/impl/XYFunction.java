/*
 * Adapts the game-facing XYSDKInterface to the ZSGameSDK channel SDK. It forwards lifecycle calls
 * and turns the SDK's coded results into XYCallback results. Login runs in two stages: login()
 * stores the game callback and opens the channel login, then the LoginState listener registered in
 * sdkInit passes the channel user id and CP token to sendLogin, which verifies them with the XY
 * server and saves the XY account fields. Recharge also runs in two stages: startPay gets an order
 * from the XY side, then pay() hands it to the channel SDK, whose onPayState answers the game.
 * Role fields are shared mutable state that role reports and recharge rewrite and that pay() reads
 * later.
 */
package com.xy.common.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.xy.common.XYSDKInterface;
import com.xy.common.callback.MidCallback;
import com.xy.common.callback.XYCallback;
import com.xy.common.data.ChannelConfig;
import com.xy.common.data.LoginUserInfo;
import com.xy.common.data.XY2AESinfo;
import com.xy.common.data.XYCommonResp;
import com.xy.common.data.XYConfig;
import com.xy.common.data.XYUserInfo;
import com.xy.common.network.StringUtils;
import com.xy.common.util.ChannelPayUtil;
import com.xy.common.util.LogUtil;
import com.xy.common.util.XYUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ys.soul.Soul;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;
import com.zsyx.zssuper.protocol.request.ZSPayInfo;
import com.zsyx.zssuper.protocol.request.ZSReportRoleInfo;
import com.zsyx.zssuper.protocol.response.ZSUserInfo;
import com.zsyx.zssuper.protocol.sdk.IZSGameCallBack;
import com.zsyx.zssuper.protocol.sdk.ZSGameSDK;
import com.zsyx.zssuper.protocol.utils.ZSLog;

/**
 * Holds one login callback and one pay callback at a time; a second login or recharge replaces the
 * earlier callback, so a result that arrives later goes to the newest caller.
 */
public class XYFunction extends XYSDKInterface{
    /**
     * XY account id returned by the verification server in sendLogin; it is null until that
     * succeeds, and it is passed to startPay and to every role report.
     */
    String newxyUid;
    /**
     * Channel publish user id, written in LoginState before the result code is checked, so a
     * failed login still overwrites it.
     */
    public String userId;
    private XYCallback loginCallback;
    private XYCallback payCallback;
    boolean isInit=false;
    Context mContext;
    private Activity mActivity;
    private String fausername;
    private String plat_id;
    private String plat_gid;


    /**
     * Chooses where channel SDK init runs: while true, onCreate starts it and the splash callback
     * answers at once; while false, the splash step runs init and reports success only when the
     * SDK returns code 1.
     */
    private boolean isShowAgreement=true;


    @Override
    public void onSplashShowUserAgreementNew(Activity context, MidCallback midCallback) {
        if(isShowAgreement){
          midCallback.onSuccess(null);
        }else{
            sdkInit(context, midCallback);
        }
    }

    @Override
    public void init(Activity context, Boolean isAnalytics, Bundle bundle,XYCallback callback) {
        if (ChannelConfig.isXYPlat) {
            XYUtils.xyInit(context,isAnalytics,bundle);
        } else {
            XYUtils.channelInit(context,isAnalytics,bundle);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        mActivity=activity;
        if (isShowAgreement) {
            // Passes no callback, which the init listener accepts because it invokes the callback
            // only when isShowAgreement is false.
            sdkInit(activity, null);
        }
        ZSGameSDK.getInstance().onCreate(activity);
    }

    private void sdkInit(Activity activity,MidCallback callback){
        // The listener registered here carries every later login, pay and logout result, so
        // sdkInit must run before login, recharge or logout can report anything.
        ZSGameSDK.getInstance().init(activity, new IZSGameCallBack() {
            @Override
            public void onInitState(int code, String msg) {
                ZSLog.w("MainActivity onInitState ", "code : " + code + "   msg : " + msg);
                // Code 1 is init success; with isShowAgreement true the splash step has already
                // been answered, so nothing is forwarded.
                if (code == 1) {
                    // sdk 初始化成功
                    if(!isShowAgreement){
                        callback.onSuccess(null);
                    }
                } else {
                    // sdk 初始化失败
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void LoginState(int code, ZSUserInfo zsUserInfo) {
                userId=zsUserInfo.getPublish_user_id();
                //第三方游戏登录后返回CP token用于供该CP验证用户合法性
                String cpToken =zsUserInfo.getCp_user_token();
                ZSLog.w("MainActivity LoginState ", "code : " + code + "   loginInfo : " + zsUserInfo);
                // Code 1000 is a successful channel login; only then is the CP token sent to
                // sendLogin, and sendLogin's result, not this toast, reaches the game's
                // loginCallback.
                if(code==1000) {
                    //登录成功接口
                    sendLogin(mActivity,userId,cpToken, loginCallback);
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPayState(int code) {
                ZSLog.w("MainActivity onPayState ", "code : " + code);
                // Code 2000 is a successful payment. Either result also reaches the game's payCallback.
                if (code == 2000) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    payCallback.onSuccess(new Bundle());
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    payCallback.onFail(code, "支付失败");
                }
            }

            @Override
            public void onLogout(int code) {
                // Code 3000 means the logout succeeded; the game learns of it through
                // loginCallback.onFail with code -6.
                if (code == 3000) {
                    Toast.makeText(activity, "登出成功", Toast.LENGTH_SHORT).show();
                    if(loginCallback!=null){
                        loginCallback.onFail(-6,"登出成功");
                    }
                }else{
                    Toast.makeText(activity, "登出失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void login(Activity context, XYCallback callback) {
        this.mContext= context;
          loginCallback=callback;
        // runOnUiThread runs the channel login at once when already on the UI thread and otherwise
        // posts it; the result arrives later in LoginState.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZSGameSDK.getInstance().login();
            }
        });
    }

    /**
     * Order and role values copied from the latest recharge or role-report bundle; pay() reads
     * them after startPay answers, so a role report arriving in between changes what is sent to
     * the channel.
     */
    String productName;
    String roleId;
    String roleName;
    String rank;
    String sid;
    String amount;
    String orderId;
    String product_id;
    String xyUid;
    String extra1;
    String extra2;
    String xyOrder;
    @Override
    public void recharge(Activity context, Bundle bundle, XYCallback callback) {
        this.payCallback=callback;
        sid = bundle.getString("sid", "");
        // The keys differ from the role reports: the role id comes from "game_uid" here but from
        // "role_id" there. Amount and rank default to "0", so pay() can parse them when they are
        // absent.
        xyUid = bundle.getString("uid", "");
        amount = bundle.getString("amount", "0");
        orderId = bundle.getString("order_id", "");
        roleName = bundle.getString("role_name", "");
        productName = bundle.getString("product_name", "");
        roleId = bundle.getString("game_uid", "");
        rank = bundle.getString("rank", "0");
        product_id =bundle.getString("product_id", "");//对应着后台中需要支付的物品
        extra1 = bundle.getString("extra1", "");
        extra2 = bundle.getString("extra2", "");
        // Gets an order from the XY side using newxyUid, fausername, plat_id and plat_gid saved by
        // sendLogin, plus the channel userId; the game's own order_id goes along as orderId.
        ChannelPayUtil.getInstance().startPay(context, XYConfig.gameId, XYConfig.appId, newxyUid, roleId, roleName,
                product_id, sid, amount, orderId, "zhisa", extra1, extra2, userId + "", "com.wzzx.zhisa",fausername, plat_id, plat_gid,productName, new XYCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The XY order id returned here becomes xyOrder, which pay() sends as both
                        // the channel order number and its attach field.
                        xyOrder=bundle.getString("orderId");
                        pay(context);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The code and message from ChannelPayUtil are replaced by -101 and a
                        // fixed message before reaching the game.
                        callback.onFail(-101,"获取支付参数失败");
                    }
                });
    }

    @Override
    public void registerInfo(Activity context, Bundle registerBundle) {
        // Registration is reported only off the XY platform; channelId is turned into a string by
        // concatenation.
        if (!ChannelConfig.isXYPlat) {
            XYUtils.sendDanaRegister(registerBundle.getString("uid"),ChannelConfig.channelId+"",ChannelConfig.channelFlag);

        }
    }

    @Override
    public void onStart(Activity activity) {
        ZSGameSDK.getInstance().onStart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        ZSGameSDK.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // super runs before the channel SDK is told, both here and in onDestroy; the other
        // lifecycle forwards do not call super.
        super.onResume(activity);
        ZSGameSDK.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        ZSGameSDK.getInstance().onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        ZSGameSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        ZSGameSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        ZSGameSDK.getInstance().onNewIntent(activity,intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ZSGameSDK.getInstance().onActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ZSGameSDK.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        ZSGameSDK.getInstance().onConfigurationChanged(activity,newConfig);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void logout(Activity activity, XYCallback callback) {
        //游戏的退出登录接口
        ZSGameSDK.getInstance().onGameLogout();
    }

    @Override
    public void switchAccount(Activity activity, XYCallback callback) {

    }

    @Override
    public void createRoleInfo(Activity activity, Bundle bundle) {
        // Each role event reads the same five keys, with rank defaulting to "" rather than the "0"
        // used by recharge.
        sid = bundle.getString("sid", "");
        serverName = bundle.getString("server_name", "");
        roleId = bundle.getString("role_id", "");
        rank = bundle.getString("rank", "");
        roleName = bundle.getString("role_name", "");
        if (!ChannelConfig.isXYPlat) {
            XYUtils.sendDanaCreateRole(newxyUid, sid, ChannelConfig.channelId + "", ChannelConfig.channelFlag, roleId,
                    roleName);
        } else {
            // On the XY platform, role creation and entering the game share one logging call, told
            // apart by the last argument: "1" for creation, "0" for entering the game.
            XYUtils.fasdKCreateRoleandPlayLog(activity,newxyUid, sid, roleId, roleName, rank,"1");
        }
        // Event type 2 marks role creation; loadGameInfo sends 1 and upgradeRoleInfo sends 3.
        reportRoleInfoToChannel(activity,2,bundle);

    }

    @Override
    public void loadGameInfo(Activity activity, Bundle bundle) {
        sid = bundle.getString("sid", "");
        serverName = bundle.getString("server_name", "");
        roleId = bundle.getString("role_id", "");
        rank = bundle.getString("rank", "");
        roleName = bundle.getString("role_name", "");
        if (!ChannelConfig.isXYPlat) {
            XYUtils.sendDanaGameLogin(newxyUid, sid, bundle.getString("role_id"), ChannelConfig.channelId + "",
                    ChannelConfig.channelFlag);
        } else {
            LogUtil.d("====newxyUid" + newxyUid);
            XYUtils.fasdKCreateRoleandPlayLog(activity,newxyUid, sid, roleId, roleName, rank, "0");
        }
        reportRoleInfoToChannel(activity,1,bundle);
    }

    @Override
    public void upgradeRoleInfo(Activity activity, Bundle bundle) {
        sid = bundle.getString("sid", "");
        serverName = bundle.getString("server_name", "");
        roleId = bundle.getString("role_id", "");
        rank = bundle.getString("rank", "");
        roleName = bundle.getString("role_name", "");
        // Unlike creation and game entry, the level update goes through fasdkUpdateLevel on either
        // platform.
        XYUtils.fasdkUpdateLevel(activity,newxyUid, sid, rank, roleId, roleName);
        reportRoleInfoToChannel(activity,3,bundle);
    }

    @Override
    public void floatBallLogout(Activity context, XYCallback callback) {

    }

    @Override
    public void floatBallSwitchAccount(Activity context, XYCallback callback) {

    }

    /**
     * Zone name from the latest role report; recharge does not read server_name, so pay() sends
     * whatever the last role event stored.
     */
    private String serverName;
    //渠道上报用户信息
    private void reportRoleInfoToChannel(Activity activity,int type,Bundle bundle) {
        // Rewrites the shared role fields from this bundle again, so after any role event they
        // match the latest report.
        sid = bundle.getString("sid", "");
        serverName = bundle.getString("server_name", "");
        roleId = bundle.getString("role_id", "");
        rank = bundle.getString("rank", "");
        roleName = bundle.getString("role_name", "");
        String roleCTime = bundle.getString("role_create_time", "");

        // Balance and VIP are fixed at "0", and the guild name and attach text are fixed strings,
        // so only identity, level and zone come from the game; the event type says which report
        // this is.
        ZSReportRoleInfo roleInfo = new ZSReportRoleInfo();
        roleInfo.setRole_id(roleId);
        roleInfo.setRole_name(roleName);
        roleInfo.setRole_level(rank);
        roleInfo.setZone_id(sid);
        roleInfo.setZone_name(serverName);
        roleInfo.setBalance("0");
        roleInfo.setVip("0");
        roleInfo.setParty_name("无");//如果有公会，请填写公会名称
        roleInfo.setEvent(type);
        roleInfo.setAttach("附加元数据");
        ZSGameSDK.getInstance().submitRoleInfo(activity,roleInfo);
    }



    /**
     * Verifies a channel login with the XY server: the channel id, channel user id and token are
     * joined as "&key=value" pairs and encrypted together with the request URL by
     * StringUtils.AESencryption, and that result is what Soul.loopGet fetches.
     */
    public void sendLogin(Activity mActivity, String lyUid, String lyToken, final XYCallback loginCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("&xysdk_pid=" + ChannelConfig.channelId);
        sb.append("&ly_uid=" + lyUid);
        sb.append("&ly_token=" + lyToken);
        String data = StringUtils.AESencryption(mActivity, sb,
                XYConfig.host + "/fasdk/user/wanke/" + ChannelConfig.channelId, XYConfig.verify_KEY);
        Soul.loopGet(data).execute(new JsonCallback<XYCommonResp<XY2AESinfo>>(new TypeToken<XYCommonResp<XY2AESinfo>>() {
        }) {
            @Override
            public void onSuccess(Response<XYCommonResp<XY2AESinfo>> response) {
                // The body's success flag must be set before decrypting; result.o is decrypted
                // with result.t and verify_KEY, and the JSON is read as LoginUserInfo.
                if (response.body().isSuccess()) {
                    String json = StringUtils.AESdecrypt(response.body().result.o, response.body().result.t,
                            XYConfig.verify_KEY);
                    LoginUserInfo loginUserInfo = new Gson().fromJson(json, LoginUserInfo.class);
                    // These saved account fields feed recharge and every role report, so login
                    // must complete before either runs with real values.
                    newxyUid = loginUserInfo.fauid;
                    fausername=loginUserInfo.fausername;
                    plat_id=loginUserInfo.plat_id;
                    plat_gid=loginUserInfo.plat_gid;
                    // The game gets userId, the channel id, as the user id, along with the XY
                    // username, expiry and token, under the "user" key.
                    XYUserInfo userinfo = new XYUserInfo(userId, loginUserInfo.fausername, "0", "",
                            loginUserInfo.overtime, loginUserInfo.token);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", userinfo);
                    if (XYFunction.this.loginCallback != null) {
                        loginCallback.onSuccess(bundle);
                    }
                } else {
                    // A rejected body and a network error both reach the game as code -3 with the
                    // same message.
                    if (XYFunction.this.loginCallback != null) {
                        loginCallback.onFail(-3, "登录验证失败");
                    }
                }
            }

            @Override
            public void onError(Response<XYCommonResp<XY2AESinfo>> response) {
                super.onError(response);
                if (XYFunction.this.loginCallback != null) {
                    loginCallback.onFail(-3, "登录验证失败");
                }
            }
        });
    }


    /**
     * Float.parseFloat turns amount "6" into 6.0f, and Integer.parseInt turns rank "35" into 35; a
     * rank that is not a number, such as "", throws NumberFormatException here after the XY order
     * already exists.
     */
    private void pay(Activity activity) {
        ZSPayInfo payInfo = new ZSPayInfo();
        payInfo.setAmount(Float.parseFloat(amount));//订单金额
        payInfo.setRole_id(roleId);//游戏角色编号
        payInfo.setAttach(xyOrder);//订单附加内容
        payInfo.setRole_name(roleName);//角色名称
        payInfo.setProduct_id(product_id);//道具ID
        payInfo.setProduct_name(productName);//商品名称
        payInfo.setZone_id(sid);//游戏区服编号
        payInfo.setZone_name(serverName);//角色所在区服名称
        payInfo.setRole_level(Integer.parseInt(rank));//当前角色等级
        payInfo.setCp_order_sn(xyOrder);//订单号
        // The outcome returns through onPayState, which answers the payCallback set by recharge.
        ZSGameSDK.getInstance().pay(activity, payInfo);
    }

}
