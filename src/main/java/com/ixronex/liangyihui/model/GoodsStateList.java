/*
 * Builds a lookup of goods states keyed by goods id from the states array of a decoded JSON map,
 * one GoodsState per map element.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import org.json.simple.JSONArray;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GoodsStateList {

    /**
     * Keyed by goodsId, so two states with the same id leave only the later one.
     */
    public Map<Integer, GoodsState> goodsStates = new HashMap<>();

    public GoodsStateList(Map attrs) {
        Object o = attrs.get("states");
        // A missing or non-array states key leaves the map empty.
        if (o != null && o instanceof JSONArray) {
            Iterator it = ((JSONArray) o).iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                if (obj instanceof Map) {
                    GoodsState gs = new GoodsState((Map) obj);
                    goodsStates.put(gs.goodsId, gs);
                }
            }
        }
    }

    public static class GoodsState implements Serializable{

        public int goodsId;
        public boolean isSold;
        public String discountDis;

        /**
         * is_sold goes through getBoolean, goods_id through getInt, and discount_dis is cast to
         * String.
         */
        public GoodsState(Map attrs) {
            goodsId = JsonReader.getInt(attrs, "goods_id");
            discountDis = (String) attrs.get("discount_dis");
            isSold = JsonReader.getBoolean(attrs, "is_sold");
        }

    }

}
