/*
 * Merges three coupon arrays from one decoded JSON map into a single list: active coupons first,
 * then expired ones, then used ones, each map element becoming a Coupon. Each count field records
 * the raw size of its own array.
 */
package com.ixronex.liangyihui.model;

import org.json.simple.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CouponList implements Serializable {

    /**
     * Holds all three groups in that order; a missing or non-array key contributes nothing and
     * leaves its count at 0.
     */
    public List<Coupon> coupons = new ArrayList<>();
    public int usedCount;
    public int expiredCount;
    public int couponCount;

    public CouponList(Map data) {

        Object listObj = data.get("coupon_list");
        if (listObj != null && listObj instanceof JSONArray) {
            JSONArray ja = (JSONArray) listObj;
            // size() counts every element, including non-map ones the loop below skips, so
            // couponCount can exceed the coupons added from this array.
            couponCount = ja.size();
            Iterator it = ((JSONArray) listObj).iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (o instanceof Map) {
                    Coupon coupon = new Coupon((Map) o);
                    coupons.add(coupon);
                }
            }
        }

        Object expiredObj = data.get("coupon_expired_list");
        if (expiredObj != null && expiredObj instanceof JSONArray) {
            JSONArray ja = (JSONArray) expiredObj;
            expiredCount = ja.size();
            Iterator it = ((JSONArray) expiredObj).iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (o instanceof Map) {
                    Coupon coupon = new Coupon((Map) o);
                    // The flag is set here because the Coupon constructor does not read it from
                    // the map.
                    coupon.expired = true;
                    coupons.add(coupon);
                }
            }
        }

        Object usedObj = data.get("coupon_used_list");
        if (usedObj != null && usedObj instanceof JSONArray) {
            JSONArray ja = (JSONArray) usedObj;
            usedCount = ja.size();
            Iterator it = ((JSONArray) usedObj).iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (o instanceof Map) {
                    // Used coupons keep whatever used value their map supplied; no flag is forced
                    // here.
                    Coupon coupon = new Coupon((Map) o);
                    coupons.add(coupon);
                }
            }
        }

    }
}
