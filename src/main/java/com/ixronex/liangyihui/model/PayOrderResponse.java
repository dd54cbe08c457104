/*
 * Reads a payment request reply from a JSON map. Status and message are always read. Only when
 * status is true are PayParams built from pay_obj and ShareInfo from share_obj, and each is left
 * null when its key is not a map.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class PayOrderResponse implements Serializable {

  public boolean success;
  public String message;
  public ShareInfo share;
  public PayParams pay;

  public PayOrderResponse() {

  }

  public PayOrderResponse(Map kvs) {
    this.success = JsonReader.getBoolean(kvs, "status");
    this.message = (String) kvs.get("message");
    if (this.success) {
      Object vv = kvs.get("pay_obj");
      if (vv != null && vv instanceof Map) {
        this.pay= new PayParams((Map)vv);
      }
      vv = kvs.get("share_obj");
      if (vv != null && vv instanceof Map) {
        this.share = new ShareInfo((Map)vv);
      }
    }
  }

  public static class PayParams implements Serializable {

    public String orderId;
    public long value;
    public int quantity;
    public int expireLeave;
    public String prepayId;
    public String appSign;
    public String nonce;
    public long timestamp;

    public PayParams(Map kvs) {
      // String.valueOf turns a numeric order_id into its decimal text, and it turns a missing key
      // into the text "null" rather than a null reference.
      this.orderId = String.valueOf(kvs.get("order_id"));
      this.value = JsonReader.getLong(kvs, "value");
      this.quantity = JsonReader.getInt(kvs, "quantity");
      this.expireLeave = JsonReader.getInt(kvs, "expire_leave");
      this.prepayId = (String) kvs.get("prepay_id");
      this.appSign = (String) kvs.get("app_sign");
      this.nonce = (String) kvs.get("nonce");
      this.timestamp = JsonReader.getLong(kvs, "timestamp");
    }

  }
}
