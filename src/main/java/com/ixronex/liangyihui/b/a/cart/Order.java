/*
 * Parses an order response into the top-level order, its per-mall sub-orders with their item
 * lines, and the shipping address, ID card and malls it refers to. Each MallOrder builds its
 * OrderItem list and gives every item a back-reference to itself. Once all parts are read, the
 * constructor builds flatItems: for each sub-order, the mall followed by that mall's items. This
 * step relies on mallsById already being filled.
 */
package com.ixronex.liangyihui.b.a.cart;

import com.ixronex.liangyihui.timer.JsonReader;
import com.ixronex.liangyihui.model.Address;
import com.ixronex.liangyihui.model.IdCard;

import org.json.simple.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Order implements Serializable {
    public static class MallOrder implements Serializable {
        public String orderId;
        public long amountPay;
        public long amount;
        public int status;
        public int mallId;
        public String statusDis;
        public int tax;
        public String taxDis;
        public List<OrderItem> entries = new ArrayList<OrderItem>();

        public MallOrder(Map map) {
            orderId = String.valueOf(map.get("order_id"));
            amountPay = JsonReader.getLong(map, "amount_pay");
            amount = JsonReader.getLong(map, "amount");
            status = JsonReader.getInt(map, "status");
            mallId = JsonReader.getInt(map, "mall_id");
            statusDis = (String) map.get("status_dis");
            tax = JsonReader.getInt(map, "tax");
            taxDis = (String) map.get("tax_dis");

            Object obj = map.get("entries");
            if (obj != null && obj instanceof JSONArray) {
                for (Object o : (JSONArray) obj) {
                    if (o instanceof Map) {
                        OrderItem item = new OrderItem((Map) o);
                        // The back-reference lets an item taken from a flat list reach its
                        // sub-order's id, status and amounts.
                        item.order = this;
                        entries.add(item);
                    }
                }
            }
        }
    }

    /**
     * Parses exactly as CartEntry does and only adds the parent link that MallOrder sets.
     */
    public static class OrderItem extends Cart.CartEntry {
        public MallOrder order;

        public OrderItem(Map map) {
            super(map);
        }
    }

    public String orderId;
    public long amountPay;
    public long amount;
    public int status;
    public String statusDis;
    public long shipFee;
    public int tax;
    public String taxDis;
    public String dateCreated;
    public long couponValue;
    public String returnPolicy;
    /**
     * Null when "addr" is absent or is not an object; idCard follows the same rule with "idcard".
     */
    public Address address;
    public IdCard idCard;

    public List<MallOrder> mallOrders = new ArrayList<MallOrder>();
    /**
     * Each sub-order adds a Mall row (null if its id is not among the parsed malls) followed by
     * that sub-order's OrderItems.
     */
    public List<Object> flatItems = new ArrayList<Object>();
    public Map<Integer, Mall> mallsById = new HashMap<>();

    public Order(Map map) {
        orderId = String.valueOf(map.get("order_id"));
        amountPay = JsonReader.getLong(map, "amount_pay");
        amount = JsonReader.getLong(map, "amount");
        status = JsonReader.getInt(map, "status");
        statusDis = (String) map.get("status_dis");
        shipFee = JsonReader.getLong(map, "ship_fee_cn");
        tax = JsonReader.getInt(map, "tax");
        taxDis = (String) map.get("tax_dis");
        dateCreated = (String) map.get("date_created");
        couponValue = JsonReader.getLong(map, "coupon_value");
        returnPolicy = (String) map.get("return_policy");

        Object obj = map.get("mall_orders");
        if (obj != null && obj instanceof JSONArray) {
            for (Object o : (JSONArray) obj) {
                if (o instanceof Map) {
                    mallOrders.add(new MallOrder((Map) o));
                }
            }
        }

        obj = map.get("addr");
        if (obj != null && obj instanceof Map) {
            address = new Address((Map) obj);
        }

        obj = map.get("idcard");
        if (obj != null && obj instanceof Map) {
            idCard = new IdCard((Map) obj);
        }

        obj = map.get("malls");
        if (obj != null && obj instanceof JSONArray) {
            for (Object o : (JSONArray) obj) {
                if (o instanceof Map) {
                    Mall mall = new Mall((Map) o);
                    mallsById.put(mall.id, mall);
                }
            }
        }

        // Must stay after the malls loop; if it ran earlier, every lookup would return null.
        // Example: sub-orders with 2 and 3 items give 1 + 2 + 1 + 3 = 7 rows.
        for (MallOrder mallOrder : mallOrders) {
            flatItems.add(mallsById.get(mallOrder.mallId));
            flatItems.addAll(mallOrder.entries);
        }
    }
}
