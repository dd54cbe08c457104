/*
 * Holds one order read from a JSON map: its id and dates, fee, pay, count and ship fee totals,
 * payment and shipping data, contact fields, a nested Address and an optional IdCard. The N and M
 * fields split the totals by goods group, matching how OrderConfirm pairs them with goods_list and
 * goods_list_multi. Fields are copied key by key, with JsonReader for numbers and booleans and
 * plain casts for strings.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class SellOrder implements Serializable{

  public String orderId;
  public String dateCreated;
  public long totalFee;
  public long totalFeeN;
  public long totalFeeM;
  public long totalPay;
  public long totalPayN;
  public long totalPayM;
  public int goodsCount;
  public int goodsCountN;
  public int goodsCountM;
  public long shipFee;
  public long shipFeeM;
  public boolean isPaid;
  public String datePaid;
  public int status;
  public String statusDesc;
  public String shipNo;
  public String shipType;
  public String dateShiped;
  public boolean isShipFree;
  public String payment;
  public String paymentTradeNo;
  public String couponId;

  public String address;
  public String consignee;
  public String mobile;

  public boolean canReturn;  // can_return
  public int platformId;     // platform_id
  public int platformReduce; // platform_reduce
  public String cover;
  public String remark;
  public Address addr;
  public boolean cardRequired;
  public IdCard card;

  public SellOrder(Map kvs) {
    // String.valueOf keeps a numeric order_id as its text and turns a missing one into the text
    // "null", so orderId is never a null reference.
    this.orderId = String.valueOf(kvs.get("order_id"));
    this.dateCreated = (String) kvs.get("date_created");
    this.totalFeeN = JsonReader.getLong(kvs, "total_fee_n");
    this.totalFeeM = JsonReader.getLong(kvs, "total_fee_m");
    this.totalPayN = JsonReader.getLong(kvs, "total_pay_n");
    this.totalPayM = JsonReader.getLong(kvs, "total_pay_m");
    this.totalFee = JsonReader.getLong(kvs, "total_fee");
    // OrderConfirm checks shipFee and adds a shipping fee row only when it is nonzero.
    this.shipFee = JsonReader.getLong(kvs, "ship_fee");
    this.shipFeeM = JsonReader.getLong(kvs, "ship_fee_m");
    this.isPaid = JsonReader.getBoolean(kvs, "is_paid");
    this.datePaid = (String) kvs.get("date_paid");
    this.status = JsonReader.getInt(kvs, "status");
    this.statusDesc = (String) kvs.get("status_desc");
    this.shipNo = (String) kvs.get("ship_no");
    this.shipType = (String) kvs.get("ship_type");
    this.dateShiped = (String) kvs.get("date_shiped");
    this.isShipFree = JsonReader.getBoolean(kvs, "is_shipfree");
    this.payment = (String) kvs.get("payment");
    this.paymentTradeNo = (String) kvs.get("payment_trade_no");
    this.couponId = (String) kvs.get("coupon_id");
    this.totalPay = JsonReader.getLong(kvs, "total_pay");
    this.goodsCount = JsonReader.getInt(kvs, "goods_count");
    this.goodsCountN = JsonReader.getInt(kvs, "goods_count_n");
    this.goodsCountM = JsonReader.getInt(kvs, "goods_count_m");
    this.address = (String) kvs.get("address");
    this.mobile = (String) kvs.get("mobile");
    this.consignee = (String) kvs.get("consignee");
    this.canReturn = JsonReader.getBoolean(kvs, "can_return");
    this.platformId = JsonReader.getInt(kvs, "platform_id");
    // OrderConfirm adds a first-order reduction row only when this value is positive.
    this.platformReduce = JsonReader.getInt(kvs, "platform_reduce");
    this.cover = (String) kvs.get("cover");
    this.remark = (String) kvs.get("remark");
    // addr stays null unless the addr key holds a map.
    Object vv = kvs.get("addr");
    if (vv != null && vv instanceof Map) {
      this.addr = new Address((Map)vv);
    }
    // The card is parsed only when card_required equals 1. With any other value, card stays null
    // even if the map carries one.
    cardRequired = JsonReader.getInt(kvs, "card_required") == 1;
    if (cardRequired) {
      vv = kvs.get("card");
      if (vv != null && vv instanceof Map) {
        this.card = new IdCard((Map)vv);
      }
    }
  }

}
