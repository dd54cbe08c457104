/*
 * Parses a product detail reply from a JSON map. On a true status it reads the nested detail map,
 * takes in_cart and builds a ProductDetail from goods_obj. ProductDetail in turn builds its brand,
 * seller profile, category, image size and a ProductParams bundle from nested maps and arrays.
 * Nested objects stay null when their keys do not hold maps, except params, which is always
 * created.
 */
package com.ixronex.liangyihui.model;

import org.json.simple.JSONArray;
import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductDetailResponse implements Serializable{

  public boolean success; //status
  public String message;  //message
  public ProductDetail goods;
  public boolean inCart; // from detail.in_cart;

  public ProductDetailResponse(Map kvs) {
    this.success = JsonReader.getBoolean(kvs, "status");
    this.message = (String) kvs.get("message");
    if (success) {
      // detail is cast and used without a null check, so a true status needs a detail map. in_cart
      // counts as true only when it equals 1.
      Map detail = (Map) kvs.get("detail");
      this.inCart = JsonReader.getInt(detail, "in_cart")==1;
      Object vv = detail.get("goods_obj");
      if (vv != null && vv instanceof Map) {
        goods = new ProductDetail((Map)vv);
      }
    }
  }



  public static class ProductDetail implements Serializable{
    public int id; // 商品编号
    public String name;
    public String goodsNo;
    public String size;
    public int brandId;
    public String brandName;
    public long originalPrice;
    public long sellPrice;
    public String discountDis;
    public String conditionDis;
    public String typeDis;
    public String purityDesc;
    public String publisherDesc;
    public boolean isOnsale;
    public boolean showProcess;
    public String buyButton;
    public String wxKefu;
    public String[] pics;
    public Brand brand;
    public UserProfile fromUser;
    public ProductParams params;
    public ProductCategory category;
    public ImageSize imgSize;

    public ProductDetail() {}

    /**
     * goods_name and goods_no are trimmed directly and must be present strings. Unlike in
     * GoodsItem, size stays null when missing.
     */
    public ProductDetail(Map<String, Object> kvs) {
      this.id = JsonReader.getInt(kvs, "id");
      this.name = ((String) kvs.get("goods_name")).trim();
      this.goodsNo = ((String) kvs.get("goods_no")).trim();
      this.size = (String) kvs.get("size");
      this.brandId = JsonReader.getInt(kvs,"brand_id");
      this.brandName=(String) kvs.get("brand_name");
      this.originalPrice = JsonReader.getLong(kvs, "original_price");
      this.sellPrice = JsonReader.getLong(kvs, "sell_price");
      this.discountDis = (String)kvs.get("discount_dis");
      this.conditionDis=(String)kvs.get("condition_dis");
      this.typeDis=(String)kvs.get("type_dis");
      this.purityDesc=(String) kvs.get("purity_desc");
      this.publisherDesc=(String) kvs.get("publisher_desc");
      this.isOnsale = JsonReader.getBoolean(kvs, "is_onsale");
      this.buyButton=(String) kvs.get("buy_button");
      this.wxKefu=(String) kvs.get("wx_kefu");
      Object vv = kvs.get("goods_pics");
      if (vv != null && vv instanceof JSONArray) {
        JSONArray arr = (JSONArray) vv;
        String[] pics = new String[arr.size()];
        int idx = 0;
        // idx advances on every entry, so non-string entries leave null slots and pics keeps the
        // array's length.
        for (Object a : arr) {
          if (a instanceof String) {
            pics[idx] = (String)a;
          }
          ++idx;
        }
        this.pics = pics;
      }
      vv = kvs.get("brand_obj");
      if (vv != null && vv instanceof Map) {
        this.brand = new Brand((Map)vv);
      }
      vv = kvs.get("from_user");
      if (vv != null && vv instanceof Map) {
        this.fromUser = new UserProfile((Map)vv);
      }
      // remind is held in a local variable and ends up only inside params, not in its own field.
      Remind remind = null;
      vv = kvs.get("remind");
      if (vv != null && vv instanceof Map) {
        remind = new Remind((Map)vv);
      }
      vv = kvs.get("cate_obj");
      // 商品分类
      if (vv != null && vv instanceof Map) {
        this.category = new ProductCategory((Map)vv);
      }

      // Only the map entries of detail_params become ProductParam rows, and an absent or non-array
      // value gives an empty list.
      List<ProductParams.ProductParam> params = new ArrayList<ProductParams.ProductParam>();
      vv = kvs.get("detail_params");
      if (vv != null && vv instanceof JSONArray) {
        JSONArray arr = (JSONArray) vv;
        for (Object a : arr) {
          if (a instanceof Map) {
            ProductParams.ProductParam param = new ProductParams.ProductParam((Map)a);
            params.add(param);
          }
        }
      }
      // params is always created and bundles the parsed rows, the purityDesc read above and
      // remind. It is never null after this constructor, even when none of those were present.
      this.params = new ProductParams();
      this.params.purityDesc = purityDesc;
      this.params.params = params;
      this.params.remind = remind;

      // 图像大小
      vv = kvs.get("img_size");
      if (vv != null && vv instanceof Map) {
        this.imgSize = new ImageSize((Map)vv);
      }
      this.showProcess = JsonReader.getBoolean(kvs, "show_process");
    }

    /**
     * Returns the first image slot, or null when pics is null or empty or when the first entry was
     * not a string.
     */
    public String coverPic() {
      return pics != null && pics.length > 0 ? pics[0] : null;
    }

    public static class Remind implements Serializable {
      public String title;
      public String link;

      public Remind(Map kvs) {
        this.title = (String) kvs.get("title");
        this.link = (String) kvs.get("link");
      }
    }

    public static class ProductCategory implements Serializable {
      public int pcateId;
      public int cateId;
      public String cateName;

      public ProductCategory(Map kvs) {
        this.pcateId = JsonReader.getInt(kvs, "pcate_id");
        this.cateId = JsonReader.getInt(kvs, "cate_id");
        this.cateName = (String) kvs.get("cate_name");
      }
    }

    /**
     * Groups the key-value rows shown for a product with its purity text and an optional remind.
     * params starts as an empty list, so a hand-built instance has a list to add to.
     */
    public static class ProductParams implements Serializable {
      public List<ProductParam> params = new ArrayList<ProductParam>();
      public String purityDesc;
      public Remind remind;

      public static class ProductParam implements Serializable {
        public String key;
        public String value;

        public ProductParam(Map kvs) {
          this.key = (String) kvs.get("key");
          this.value = (String) kvs.get("value");
        }
      }
    }
  }


}
