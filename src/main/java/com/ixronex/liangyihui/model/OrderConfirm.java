/*
 * Turns an order confirmation JSON map into a status, message, order, optional coupon, balance,
 * messages and a flat items list of rows for display. Rows are added only when status is true and
 * sellorder_obj is a map. They run in a fixed order: the goods_list group with its choice row and
 * count-and-amount row, then the goods_list_multi group built the same way, then the shipping fee,
 * first-order reduction and remark rows.
 */
package com.ixronex.liangyihui.model;

import org.json.simple.JSONArray;
import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderConfirm implements Serializable{

  public boolean success;
  public String message;

  //if success is true
  public SellOrder order;
  public Coupon coupon; // coupon_obj
  public long balance;
  /**
   * Mixed list of Args row objects and GoodsItem entries, whose order is the display order built
   * in the constructor.
   */
  public List<Object> items = new ArrayList<Object>();
  public String orderMsg;
  public String  orderSubMsg;
  public int firstGoodsId;

  public OrderConfirm() {}

  public OrderConfirm(Map kvs) {
    this.success = JsonReader.getBoolean(kvs,"status");
    this.message = (String) kvs.get("message");
    // sellorder_obj

    if (this.success) {
      Object vv = kvs.get("sellorder_obj");
      if (vv != null && vv instanceof Map) {
        this.order = new SellOrder((Map)vv);
      }
      if (this.order != null) {
        vv = kvs.get("coupon_obj");
        if (vv != null && vv instanceof Map) {
          coupon = new Coupon((Map)vv);
        }
        int couponCount = JsonReader.getInt(kvs, "coupon_count");
        this.balance = JsonReader.getLong(kvs, "balance");
        this.orderMsg = (String) kvs.get("order_msg");
        this.orderSubMsg = (String) kvs.get("order_sub_msg");

        // goods_list
        List<GoodsItem> goods = new ArrayList<GoodsItem>();
        vv = kvs.get("goods_list");
        if (vv != null && vv instanceof JSONArray) {
          for (Object a : (JSONArray)vv) {
            if (a instanceof Map) {
              goods.add(new GoodsItem((Map)a));
            }
          }
        }
        // firstGoodsId is set only when goods_list yields exactly one item, and it stays 0
        // otherwise.
        if (goods.size() == 1) {
          this.firstGoodsId = goods.get(0).id;
        }
        if (goods.size() > 0) {
          // The choice row of the first group carries the coupon when coupon_obj was a map, or
          // else the coupon_count number. Its totals row uses the order's N count and pay fields.
          Args.ChoiceArg choiceArg;
          if (this.coupon != null) {
            choiceArg = new Args.ChoiceArg("个人闲置",this.coupon, false);
          } else {
            choiceArg = new Args.ChoiceArg("个人闲置",couponCount, false);
          }
          this.items.add(choiceArg);
          this.items.addAll(goods);
          Args.CountAmountArg ca = new Args.CountAmountArg(this.order.goodsCountN, this.order.totalPayN);
          this.items.add(ca);
        }

        // goods_list_multi 跨境的
        goods = new ArrayList<>();
        vv = kvs.get("goods_list_multi");
        if (vv != null && vv instanceof JSONArray) {
          for (Object a : (JSONArray)vv) {
            if (a instanceof Map) {
              goods.add(new GoodsItem((Map)a));
            }
          }
        }
        if (goods.size() > 0) {
          // The goods_list_multi group always passes 0 and true to its choice row, and it takes
          // its totals from the order's M fields.
          Args.ChoiceArg arg = new Args.ChoiceArg("海淘商品",0, true);
          this.items.add(arg);
          this.items.addAll(goods);
          Args.CountAmountArg ca = new Args.CountAmountArg(this.order.goodsCountM, this.order.totalPayM);
          this.items.add(ca);
        }
        if (this.order.shipFee != 0) {
          Args.KeyValueTimeArg arg = new Args.KeyValueTimeArg(null, "快递费", order.shipFee);
          this.items.add(arg);
        }
        long platformReduce = this.order.platformReduce;
        if (platformReduce > 0) {
          Args.NamedAmountArg arg = new Args.NamedAmountArg("首单优惠", platformReduce);
          this.items.add(arg);
        }
        // The remark row is appended whenever an order was read, even when remark is null.
        Args.TextArg ta = new Args.TextArg(order.remark);
        this.items.add(ta);
      }
    }
  }
}
