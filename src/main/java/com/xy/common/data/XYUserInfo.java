/*
 * Holds a logged-in user's profile and tokens, parsed by Gson with alternate key names so
 * differently shaped login responses fill the same fields. It is Serializable so it can be passed
 * in intents or bundles. Small helpers turn the string and int flags into booleans.
 */
package com.xy.common.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With a value plus an alternate name, Gson fills a field from either key, and if both appear the
 * last one read wins.
 */
public class XYUserInfo implements Serializable {
    //"uid":"用户id",
    @SerializedName(value = "id", alternate = "uid")
    public String id;
    //"username":"用户名",
    @SerializedName(value = "nickname", alternate = "username")
    public String nickName;
    //"sex":"性别",
    @SerializedName("sex")
    public String sex;
    //"headerimg":"头像",
    @SerializedName(value = "headimgurl", alternate = "headerimg")
    public String headImgUrl;
    //"overtime":"几时过期",
    @SerializedName(value = "login_time", alternate = "overtime")
    public String loginTime;
    //"token":"用户登录token",
    @SerializedName(value = "access_token", alternate = "token")
    public String token;

    //平台
    @SerializedName("from")
    public String from;

    /**
     * This is a string flag, and isReg() treats only "1" as registered.
     */
    @SerializedName("isreg")
    public String isReg;
    //1 标识是否已绑定
    @SerializedName("Isbang")
    public String isBind;
    //免登录的token
    @SerializedName("autotoken")
    public String autoToken;
    //金币数量
    @SerializedName("gold")
    public String gold;

    @SerializedName("type")
    public String type;

    /**
     * No annotation is present, so Gson matches the key "isVip" as written. It defaults to 0,
     * which means not VIP.
     */
    public int isVip;

    public XYUserInfo() {

    }

    /**
     * Only the six profile fields are set here. from, isReg, isBind, autoToken, gold and type stay
     * null, and isVip stays 0.
     */
    public XYUserInfo(String id, String nickName, String sex, String headImgUrl, String loginTime, String token) {
        this.id = id;
        this.nickName = nickName;
        this.sex = sex;
        this.headImgUrl = headImgUrl;
        this.loginTime = loginTime;
        this.token = token;
    }

    public boolean isTouTiao() {
        // This is true only for the exact lowercase "toutiao". A null or empty from gives false.
        return !TextUtils.isEmpty(from) && TextUtils.equals("toutiao", from);
    }

    /**
     * "1" gives true, and "0", null or any other value gives false.
     */
    public boolean isReg(){
        return TextUtils.equals("1", isReg);
    }

    /**
     * Only the int 1 counts as VIP, so values such as 2 return false.
     */
    public boolean isVip(){
        return isVip == 1;
    }

}
