/*
 * Reads a payment result JSON map into a status, message, pay type and PayResultParams. Unlike
 * PayOrderResponse, pay_obj is parsed whatever the status, so pay can be set on a failed result.
 * It is null only when pay_obj is not a map.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class PayResult implements Serializable {

  public boolean success;
  public String message;
  public int payType;
  public PayResultParams pay;

  public PayResult(Map kvs) {
    this.success = JsonReader.getBoolean(kvs,"status");
    this.message = (String) kvs.get("message");
    this.payType = JsonReader.getInt(kvs, "pay_type");
    Object vv = kvs.get("pay_obj");
    if (vv != null && vv instanceof Map) {
      this.pay = new PayResultParams((Map)vv);
    }
  }
  public static class PayResultParams implements Serializable {

    public String transId;
    public long value;
    public String prepayId;
    public String appSign;
    public String nonce;
    public long timestamp;

    public PayResultParams(Map kvs) {
      // trans_id is cast directly, so it must be a string or absent.
      this.transId = (String) kvs.get("trans_id");
      this.value = JsonReader.getInt(kvs, "value");
      this.prepayId = (String) kvs.get("prepay_id");
      this.appSign = (String) kvs.get("app_sign");
      this.nonce = (String) kvs.get("nonce");
      this.timestamp = JsonReader.getLong(kvs,"timestamp");
    }
  }
}
