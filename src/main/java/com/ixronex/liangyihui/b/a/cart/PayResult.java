/*
 * Reads a payment response: status, message, and the pay_obj map, parsed into a PayOrder with
 * order id, amounts and optional share info. Unlike the other result types here, pay_obj is parsed
 * whatever the status.
 */
package com.ixronex.liangyihui.b.a.cart;

import com.ixronex.liangyihui.timer.JsonReader;
import com.ixronex.liangyihui.model.ShareInfo;

import java.io.Serializable;
import java.util.Map;

public class PayResult implements Serializable{
    public boolean success;
    public String message;
    public PayOrder order;

    /**
     * Inner class, not static, so each PayOrder keeps a reference to its PayResult and is
     * serialized with it.
     */
    public class PayOrder implements Serializable{
        public String orderId;
        public long amountPay;
        public long amount;
        public ShareInfo shareInfo;

        public PayOrder(Map map){
            // An absent order_id becomes the text "null", not a null reference.
            orderId = String.valueOf(map.get("order_id"));
            amountPay = JsonReader.getLong(map,"amount_pay");
            amount = JsonReader.getLong(map,"amount");

            Object raw = map.get("share_obj");
            if(raw != null && raw instanceof Map){
                shareInfo = new ShareInfo((Map)raw);
            }
        }
    }

    public PayResult(Map map){
        // Writes the whole response map to standard output before parsing.
        System.out.println("****map = "+map);
        success = JsonReader.getBoolean(map,"status");
        message = (String)map.get("message");

        Object raw = map.get("pay_obj");
        if(raw != null && raw instanceof Map){
            order = new PayOrder((Map)raw);
        }
    }
}
