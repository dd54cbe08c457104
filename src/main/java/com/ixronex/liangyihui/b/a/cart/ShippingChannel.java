/*
 * Holds one shipping option read from a parsed JSON map: its name, key and description, its
 * amounts, initial and continued price and weight values, tax and tax text, whether an ID card is
 * needed, and rule and feature text. The fields are copied one by one, with no arithmetic on them.
 */
package com.ixronex.liangyihui.b.a.cart;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class ShippingChannel implements Serializable {

    public String name;
    /**
     * The value a MallGroup carries as selectedChannel and the value sent back in mall_channels
     * when placing an order.
     */
    public String key;
    public String desc;

    public long amount;
    public long amountShip;
    public long initPrice;
    public long continuedPrice;
    public long initWeight;
    public long continuedWeight;
    public long tax;
    public String taxDisplay;
    public boolean idCardRequired;

    public String ruleDesc;
    public String features;

    public ShippingChannel(Map map){
        name = (String)map.get("name");
        key = (String)map.get("key");
        desc = (String)map.get("desc");

        amount = JsonReader.getLong(map, "amount");
        amountShip = JsonReader.getLong(map, "amount_ship");
        initPrice = JsonReader.getLong(map, "init_price");
        continuedPrice = JsonReader.getLong(map, "continued_price");
        initWeight = JsonReader.getLong(map, "init_weight");
        continuedWeight = JsonReader.getLong(map, "continued_weight");
        tax = JsonReader.getLong(map, "tax");
        // Read from the key tax_dis, not tax_display.
        taxDisplay = (String)map.get("tax_dis");
        idCardRequired = JsonReader.getBoolean(map, "idcard_required");

        ruleDesc = (String)map.get("rule_desc");
        features = (String)map.get("features");
    }
}
