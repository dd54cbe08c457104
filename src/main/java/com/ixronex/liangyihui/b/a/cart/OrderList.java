/*
 * Holds one page of order results as a list of MallOrder parts and turns it into display rows. The
 * constructor reads the paging fields and the orders, and hasMore and getPageCount report them to
 * the PageResult base. buildRows places each part's items between an OrderHeader and an
 * OrderFooter. removeOrder drops every part of one order.
 */
package com.ixronex.liangyihui.b.a.cart;

import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.JsonReader;

import org.json.simple.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderList extends PageResult {
    public static class OrderHeader {
        public Order.MallOrder order;

        public OrderHeader(Order.MallOrder o) {
            order = o;
        }
    }

    public static class OrderFooter {
        public Order.MallOrder order;

        public OrderFooter(Order.MallOrder o) {
            order = o;
        }
    }

    public int noMore;
    public int pageSel;
    public List<Order.MallOrder> mallOrders = new ArrayList<Order.MallOrder>();

    public OrderList() {
    }

    public OrderList(Map map) {
        noMore = JsonReader.getInt(map, "no_more");
        pageSel = JsonReader.getInt(map, "page_sel");

        Object obj = map.get("orders");
        if (obj != null && obj instanceof JSONArray) {
            for (Object o : (JSONArray) obj) {
                if (o instanceof Map) {
                    mallOrders.add(new Order.MallOrder((Map) o));
                }
            }
        }
    }

    @Override
    public boolean hasMore() {
        // Any value other than exactly 1 counts as more pages to load.
        return noMore != 1;
    }

    /**
     * Removes every mall part of the order (they share its id) and reports whether one was found.
     */
    public boolean removeOrder(String orderId) {
        // Matches are collected first and removed afterwards, because removing from mallOrders
        // inside the for-each loop would throw ConcurrentModificationException.
        List<Order.MallOrder> parts = new ArrayList<Order.MallOrder>();
        for (Order.MallOrder o : mallOrders) {
            if (o.orderId.equals(orderId)) {
                parts.add(o);
            }
        }
        return mallOrders.removeAll(parts);
    }

    @Override
    public int getPageCount() {
        return pageSel;
    }

    public List<Object> buildRows() {
        List<Object> result = new ArrayList<Object>();

        // A part with no entries still yields a header directly followed by its footer. Example: 2
        // parts of 3 items each give 2 × (1 + 3 + 1) = 10 rows.
        for (Order.MallOrder o : mallOrders) {
            result.add(new OrderHeader(o));
            for (Cart.CartEntry entry : o.entries) {
                result.add(entry);
            }
            result.add(new OrderFooter(o));
        }

        return result;
    }
}
