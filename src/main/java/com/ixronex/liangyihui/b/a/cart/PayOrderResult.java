/*
 * Reads a status and message from an order response and, only when status is true, the order's id,
 * amounts and pay notify value into OrderInfo. A false status or an order value that is not a map
 * leaves order null.
 */
package com.ixronex.liangyihui.b.a.cart;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class PayOrderResult implements Serializable{

    public boolean success;
    public String message;
    public OrderInfo order;

    public PayOrderResult(Map map){
        success = JsonReader.getBoolean(map, "status");
        message = (String)map.get("message");

        if(success){
            Object rawResp = map.get("order");
            if(rawResp != null && rawResp instanceof Map){
                order = new OrderInfo((Map)rawResp);
            }
        }
    }

    /**
     * An inner class, not static, so each instance keeps a reference to its PayOrderResult; it is
     * Serializable along with that PayOrderResult.
     */
    public class OrderInfo implements Serializable{
        public String orderId;
        public long amountPay;
        public long amount;
        public String payNotify;

        public OrderInfo(Map map){
            // String.valueOf turns a missing id into the text "null" rather than a null reference,
            // and a numeric id into its decimal text.
            orderId = String.valueOf(map.get("order_id"));
            amountPay = JsonReader.getLong(map, "amount_pay");
            amount = JsonReader.getLong(map, "amount");
            // Same as the order id: an absent value becomes the text "null".
            payNotify = String.valueOf(map.get("pay_notify"));
        }
    }

}
