/*
 * Builds one listing page from a JSON map: an optional banner, a list of brief goods records,
 * optional share data and paging fields. Each nested object is built only when its key holds a
 * map; otherwise the field stays null. hasMore and getPageCount answer the PageResult contract
 * from no_more and page_sel, and GoodsBrief holds the reduced per-goods record with an optional
 * ImageSize.
 */
package com.ixronex.liangyihui.model;

import org.json.simple.JSONArray;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsPage extends PageResult {

  public Banner banner;
  public List<GoodsBrief> goods;
  public ShareInfo share;
  public boolean noMore;
  public int pageSel;

  public GoodsPage() {}

  /**
   * goods stays null, not empty, when goods_list is missing or is not an JSONArray value.
   */
  public GoodsPage(Map kvs) {
    this.noMore = JsonReader.getBoolean(kvs, "no_more");
    this.pageSel = JsonReader.getInt(kvs, "page_sel");
    Object vv = kvs.get("banner_obj");
    if (vv != null && vv instanceof Map) {
      this.banner = new Banner((Map)vv);
    }
    vv= kvs.get("goods_list");
    if (vv != null && vv instanceof JSONArray) {
      this.goods = new ArrayList<GoodsBrief>();
      for (Object a : (JSONArray)vv) {
        if (a instanceof Map) {
          this.goods.add(new GoodsBrief((Map)a));
        }
      }
    }
    vv=kvs.get("share_obj");
    if (vv != null && vv instanceof Map) {
      this.share = new ShareInfo((Map)vv);
    }
  }

  /**
   * no_more is read as a boolean here, unlike GoodsListPage2, which compares an integer to 1. The
   * page reports more items whenever that flag is false.
   */
  @Override public boolean hasMore() {
    return !noMore;
  }

  /**
   * Returns the page_sel value as read, not a count of the goods on this page.
   */
  @Override public int getPageCount() {
    return pageSel;
  }

  public static class Banner implements Serializable {
    public String image;
    public String title;
    public String content;
    public String webTitle;
    public String webUrl;

    public Banner(Map kvs) {
      this.image = (String) kvs.get("image");
      this.title = (String) kvs.get("title");
      this.content = (String) kvs.get("content");
      this.webTitle = (String) kvs.get("web_title");
      this.webUrl = (String) kvs.get("web_url");
    }
  }

  public static class GoodsBrief implements Serializable {

    public int id; // goods_id
    public String goodsNo;
    public String goodsName;
    public int brandId;
    public String brandName;
    public int pcateId;
    public int cateId;
    public String cateName;
    public long originalPrice;
    public long sellPrice;
    public String cover;
    public boolean isOnsale;
    public String discountDis;
    public String conditionDis;
    public String typeDis;
    public ImageSize imgSize;

    /**
     * goods_no and goods_name are trimmed without a null check, so both keys must hold strings.
     * The other string keys may be missing and then leave their fields null.
     */
    public GoodsBrief(Map<String, Object> kvs) {
      this.id = JsonReader.getInt(kvs,"id");
      this.goodsNo = ((String)kvs.get("goods_no")).trim();
      this.goodsName = ((String)kvs.get("goods_name")).trim();
      this.brandId = JsonReader.getInt(kvs,"brand_id");
      this.brandName = (String)kvs.get("brand_name");
      this.pcateId = JsonReader.getInt(kvs,"pcate_id");
      this.cateId = JsonReader.getInt(kvs,"cate_id");
      this.cateName = (String)kvs.get("cate_name");
      this.originalPrice = JsonReader.getLong(kvs,"original_price");
      this.sellPrice = JsonReader.getLong(kvs,"sell_price");
      this.cover = (String)kvs.get("cover");
      this.isOnsale = JsonReader.getBoolean(kvs,"is_onsale");
      this.discountDis = (String)kvs.get("discount_dis");
      this.conditionDis=(String)kvs.get("condition_dis");
      this.typeDis=(String)kvs.get("type_dis");
      // imgSize stays null unless img_size is a map, so it may be null on a built brief.
      Object vv = kvs.get("img_size");
      if (vv != null && vv instanceof Map) {
        this.imgSize = new ImageSize((Map)vv);
      }
    }
  }
}
