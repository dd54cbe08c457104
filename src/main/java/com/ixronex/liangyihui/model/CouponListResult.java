/*
 * Parses a coupon query response: status, code and message describe the outcome, and every map
 * element of coupon_list becomes a Coupon in array order.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import org.json.simple.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CouponListResult implements Serializable {

    public boolean success;
    public int code;
    public String message;

    public List<Coupon> coupons = new ArrayList<>();

    public CouponListResult(Map data) {

        // success is read from the status key.
        this.success = JsonReader.getBoolean(data, "status");
        this.code = JsonReader.getInt(data, "code");
        this.message = (String) data.get("message");

        // coupons starts empty, so a missing or non-array coupon_list leaves an empty list, never
        // null; non-map elements are skipped.
        Object listObj = data.get("coupon_list");
        if (listObj != null && listObj instanceof JSONArray) {
            Iterator it = ((JSONArray) listObj).iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (o instanceof Map) {
                    Coupon coupon = new Coupon((Map) o);
                    coupons.add(coupon);
                }
            }
        }

    }
}
