/*
 * Reads a status flag and a message from a JSON map. An IdCard is built only when status is true
 * and idcard holds a map; otherwise card stays null.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.util.Map;

public class IdCardResponse {

  public boolean success;
  public String message;
  public IdCard card;

  public IdCardResponse(Map kvs) {
    this.success = JsonReader.getBoolean(kvs, "status");
    this.message = (String) kvs.get("message");
    if (this.success) {
      Object vv = kvs.get("idcard");
      if (vv != null && vv instanceof Map) {
        this.card = new IdCard((Map)vv);
      }
    }
  }
}
