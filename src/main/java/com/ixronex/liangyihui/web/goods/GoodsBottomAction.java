/*
 * Holds the goods-bottom fields read from a parsed JSON object: the action name, on-sale status
 * and sub-status, original and sell prices, and the sub-status display text. Numeric fields are
 * read through JsonReader.
 */
package com.ixronex.liangyihui.web.goods;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class GoodsBottomAction implements Serializable {
  public String action;
  public int onsaleStatus;
  public long originalPrice;
  public long sellPrice;
  public int subStatus;
  public String subStatusDisplay;

  public GoodsBottomAction(Map<String, Object> msg) {
    // String fields are cast straight from the map, so an absent key leaves them null.
    this.action = (String) msg.get("action");
    this.onsaleStatus = JsonReader.getInt(msg, "onsale_status");
    this.originalPrice = JsonReader.getLong(msg, "original_price");
    this.sellPrice = JsonReader.getLong(msg, "sell_price");
    this.subStatus = JsonReader.getInt(msg, "sub_status");
    this.subStatusDisplay = (String) msg.get("sub_status_dis");
  }
}
