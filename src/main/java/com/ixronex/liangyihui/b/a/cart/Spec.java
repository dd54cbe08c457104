/*
 * Parses one variant of a product: its id, sku, enable flag, count on hand, prices, color, size
 * and width attributes, and images. ProductDetail groups specs by these attributes and uses
 * isInStock to answer selection questions.
 */
package com.ixronex.liangyihui.b.a.cart;

import com.ixronex.liangyihui.timer.JsonReader;

import org.json.simple.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Spec implements Serializable {
    public int sid;
    public String sku;
    public boolean enable;
    public int onHand;
    public PriceInfo priceDetails;
    public String color;
    public String size;
    public String width;
    public List<String> images = new ArrayList<String>();

    public Spec(Map map) {
        sid = JsonReader.getInt(map, "sid");
        sku = (String) map.get("sku");
        // Enabled only when the value is exactly 1.
        enable = JsonReader.getInt(map, "enable") == 1;
        onHand = JsonReader.getInt(map, "on_hand");

        Object obj = map.get("price_details");
        if (obj != null && obj instanceof Map) {
            priceDetails = new PriceInfo((Map) obj);
        }

        obj = map.get("attrs");
        if (obj != null && obj instanceof Map) {
            Map attrs = (Map) obj;
            // An attribute absent from attrs, or attrs itself being absent, leaves the matching
            // field null.
            if (attrs.containsKey("color")) {
                color = (String) attrs.get("color");
            }
            if (attrs.containsKey("size")) {
                size = (String) attrs.get("size");
            }
            if (attrs.containsKey("width")) {
                width = (String) attrs.get("width");
            }
        }

        obj = map.get("images");
        if (obj != null && obj instanceof JSONArray) {
            for (Object o : (JSONArray) obj) {
                if (o instanceof String) {
                    images.add((String) o);
                }
            }
        }
    }

    /**
     * Returns null rather than throwing when the spec has no images.
     */
    public String firstImage() {
        return images.size() > 0 ? images.get(0) : null;
    }

    /**
     * Requires both the enable flag and a positive count, so an enabled spec with 0 on hand is out
     * of stock.
     */
    public boolean isInStock() {
        return enable && onHand > 0;
    }
}
