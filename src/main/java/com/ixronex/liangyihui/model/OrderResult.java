/*
 * Parses an order response: status, code and message describe the outcome, and the optional
 * order_obj and share_obj maps become a SellOrder and a ShareInfo.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class OrderResult implements Serializable {

    public boolean success;
    public String message;
    public SellOrder orderObj;
    public int code;
    public ShareInfo shareObj;

    public OrderResult(Map data) {

        this.success = JsonReader.getBoolean(data, "status");
        this.code = JsonReader.getInt(data, "code");
        this.message = (String) data.get("message");

        // Each nested object stays null when its key is absent or not a map; success and the
        // nested objects are read independently of each other.
        Object orderObj = data.get("order_obj");
        if (orderObj != null && orderObj instanceof Map) {
            this.orderObj = new SellOrder((Map) orderObj);
        }

        Object shareObj = data.get("share_obj");
        if (shareObj != null && shareObj instanceof Map) {
            this.shareObj = new ShareInfo((Map) shareObj);
        }
    }
}
