/*
 * Parses a compact product record: id, main image, name and mall id, plus a Brand and an image
 * size when those keys hold objects. It reuses ProductDetail.ImageSize, so the same aspect-ratio
 * rule applies here.
 */
package com.ixronex.liangyihui.b.a.cart;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class ProductSummary implements Serializable {
    public int sid;
    public String primaryImage;
    public String name;
    public Brand brand;
    public int mallId;
    public ProductDetail.ImageSize imgSize;

    public ProductSummary(Map map) {
        sid = JsonReader.getInt(map, "sid");
        primaryImage = (String) map.get("primary_image");
        name = (String) map.get("name");
        mallId = JsonReader.getInt(map, "mall_id");
        Object obj = map.get("brand");
        if (obj != null && obj instanceof Map) {
            brand = new Brand((Map) obj);
        }

        obj = map.get("img_size");
        if (obj != null && obj instanceof Map) {
            imgSize = new ProductDetail.ImageSize((Map) obj);
        }
    }
}
