/*
 * Holds payment order fields that Gson maps from JSON, covering the key names of many payment
 * channels in one type. Each field is set only when its key appears in the JSON, and absent keys
 * leave null or 0.
 */
package com.xy.common.data;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class PayData {
    @SerializedName("agent_id")
    public String agentId;

    @SerializedName("uid")
    public String uid;

    @SerializedName("openid")
    public String openid;

    @SerializedName("pay_type")
    public String payType;

    /**
     * JSON key "amount" fills the int price, so Gson expects an integer here. A fractional or
     * non-numeric value fails parsing.
     */
    @SerializedName("amount")
    public int price;

    @SerializedName("order_id")
    public String orderId;

    /**
     * This key is camelCase, unlike most here, so it must match the JSON exactly or the field
     * stays null.
     */
    @SerializedName("orderNumber")
    public String orderNumber;

    @SerializedName("number")
    public String number;

    /**
     * This field named amount takes the separate key "amt" as a string. Do not mix it up with
     * price, which reads "amount".
     */
    @SerializedName("amt")
    public String amount;

    @SerializedName("sign")
    public String sign;

    @SerializedName("sign_type")
    public String sign_type;

    @SerializedName("notify_url")
    public String notifyUrl;

    @SerializedName("jump_url")
    public String jump_url;

    @SerializedName("subject")
    public String subject;

    @SerializedName("resource_id")
    public String resourceId;

    @SerializedName("product_desc")
    public String productDesc;

    @SerializedName("token_id")
    public String tokenId;

    /**
     * The Java field is callBackUrl, while the JSON key is "callbackUrl".
     */
    @SerializedName("callbackUrl")
    public String callBackUrl;

    @SerializedName("app_id")
    public String app_id;
    @SerializedName("product_id")
    public String product_id;
    @SerializedName("product_name")
    public String product_name;
    @SerializedName("product_unit")
    public String product_unit;
    @SerializedName("product_per_price")
    public String product_per_price;
    @SerializedName("buy_amount")
    public String buy_amount;
    @SerializedName("cp_order_id")
    public String cp_order_id;
    @SerializedName("user_info")
    public String user_info;
    @SerializedName("product_body")
    public String product_body;
    @SerializedName("product_des")
    public String product_des;
    @SerializedName("cp_order_sign")
    public String cp_order_sign;
    @SerializedName("data_timestamp")
    public String data_timestamp;
    @SerializedName("game_guid")
    public String game_guid;
    @SerializedName("game_area")
    public String game_area;
    @SerializedName("order_token")
    public String order_token;
    @SerializedName("order_amount")
    public String order_amount;
    @SerializedName("total_price")
    public String total_price;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("game_sign")
    public String game_sign;
    @SerializedName("product_subject")
    public String product_subject;
    @SerializedName("game_price")
    public String game_price;
    @SerializedName("signature")
    public String signature;
    @SerializedName("game_orderid")
    public String game_orderid;
    /**
     * Channel-specific order data is kept as a raw Gson JsonObject so any nested structure passes
     * through unparsed.
     */
    @SerializedName("channel_order_info")
    public JsonObject channel_order_info;
}
