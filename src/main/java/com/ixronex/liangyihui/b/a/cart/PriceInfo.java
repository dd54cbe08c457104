/*
 * Holds a discount and original and selling prices in two currencies, each read from its own key
 * of a parsed JSON map.
 */
package com.ixronex.liangyihui.b.a.cart;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class PriceInfo implements Serializable{
    public long oriPriceCn;
    public long oriPriceDollar;
    public int discount;
    public long sellPriceDollar;
    public long sellPriceCn;

    public PriceInfo(Map map){
        // Read as an int while the prices are read as longs.
        discount = JsonReader.getInt(map,"discount");
        oriPriceCn = JsonReader.getLong(map,"ori_price_cn");
        sellPriceCn = JsonReader.getLong(map,"sell_price_cn");
        oriPriceDollar = JsonReader.getLong(map,"ori_price_dollar");
        sellPriceDollar = JsonReader.getLong(map,"sell_price_dollar");
    }
}
