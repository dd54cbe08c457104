/*
 * Reads a payment response that carries the prepay id, app signature, nonce and timestamp for an
 * in-app payment, along with order id, value, quantity and optional share info. pay_obj is parsed
 * only when status is true.
 */
package com.ixronex.liangyihui.b.a.cart;

import com.ixronex.liangyihui.timer.JsonReader;
import com.ixronex.liangyihui.model.ShareInfo;

import java.io.Serializable;
import java.util.Map;

public class WxPayResult implements Serializable{
    public boolean success;
    public String message;
    public WxPayOrder order;

    /**
     * Static nested class, so unlike PayResult's order type it holds no reference to its result
     * and can be built on its own.
     */
    public static class WxPayOrder implements Serializable{
        public String orderId;
        public long value;
        public int quantity;
        public String prepayId;
        public String appSign;
        public String nonce;
        public long timestamp;
        public ShareInfo shareInfo;

        public WxPayOrder(Map map) {
            // An absent order_id becomes the text "null".
            orderId = String.valueOf(map.get("order_id"));
            value = JsonReader.getLong(map, "value");
            quantity = JsonReader.getInt(map, "quantity");

            prepayId = (String)map.get("prepay_id");
            appSign = (String)map.get("app_sign");
            nonce = (String)map.get("nonce");
            // Read as a long while prepay id, sign and nonce are read as strings.
            timestamp = JsonReader.getLong(map, "timestamp");

            Object raw = map.get("share_obj");
            if(raw != null && raw instanceof Map){
                shareInfo = new ShareInfo((Map)raw);
            }
        }
    }

    public WxPayResult(Map map){
        success = JsonReader.getBoolean(map, "status");
        message = (String)map.get("message");
        if(success){
            Object raw = map.get("pay_obj");
            if(raw != null && raw instanceof Map){
                order = new WxPayOrder((Map)raw);
            }
        }
    }

    /**
     * Leaves success false and message and order null.
     */
    public WxPayResult() {
    }
}
