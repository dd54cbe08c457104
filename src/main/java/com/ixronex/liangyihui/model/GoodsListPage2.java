/*
 * Wraps one page of goods read from a JSON map. Entries of goods_ms_list that are maps become
 * GoodsItem objects, other entries are skipped, and goods stays null when the list is absent or
 * not an array. hasMore is true unless no_more equals 1, and getPageCount reports page_no.
 */
package com.ixronex.liangyihui.model;

import org.json.simple.JSONArray;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.JsonReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsListPage2 extends PageResult {
  public List<GoodsItem> goods; //goods_ms_list
  public int pageNo; //page_no
  public int noMore; //no_more

  public GoodsListPage2() {}

  public GoodsListPage2(Map kvs) {
    this.noMore = JsonReader.getInt(kvs, "no_more");
    this.pageNo = JsonReader.getInt(kvs, "page_no");
    Object vv = kvs.get("goods_ms_list");
    if (vv != null && vv instanceof JSONArray) {
      this.goods = new ArrayList<GoodsItem>();
      for (Object a : (JSONArray)vv) {
        if (a instanceof Map) {
          this.goods.add(new GoodsItem((Map)a));
        }
      }
    }
  }

  @Override public boolean hasMore() {
    return noMore != 1;
  }
  @Override public int getPageCount() {
    return pageNo;
  }
}
