/*
 * Holds one coupon read from a decoded JSON map; money amounts go through JsonReader.getLong, the
 * used flag through getBoolean, and text keys are cast to String.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

/**
 * 优惠券
 */
public class Coupon implements Serializable {

    /**
     * 满额限制
     */
    public long priceLimit;
    /**
     * 优惠金额
     */
    public long value;
    /**
     * 标记过期
     */
    public boolean expired;
    /**
     * 标记已使用
     */
    public boolean used;
    public String dateCreated;
    public String dateUsed;
    /**
     * 过期时间戳
     */
    public String expireTimestamp;
    /**
     * userCoupon.id
     */
    public int userCouponId;
    /**
     * coupon.id
     */
    public String couponId;

    /**
     * expired is not read from the map; it stays false unless a caller sets it, as CouponList does
     * for its expired array.
     */
    public Coupon(Map data) {

        // The id key feeds userCouponId as an int, while coupon_id feeds couponId as a String.
        userCouponId = JsonReader.getInt(data, "id");
        couponId = (String) data.get("coupon_id");
        used = JsonReader.getBoolean(data, "used");
        value = JsonReader.getLong(data, "value");
        // The limit is read from the key price_limited.
        priceLimit = JsonReader.getLong(data,"price_limited");
        dateCreated = (String) data.get("dateCreated");
        dateUsed = (String) data.get("date_used");

        expireTimestamp = (String) data.get("expire_timestamp");
    }

}
