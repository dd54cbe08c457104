/*
 * Parses one page of goods: the paging keys, an optional user object as a UserProfile and a
 * goods_list array turned into GoodsPage.GoodsBrief items. Unlike the PageResult pages, it exposes
 * noMore and pageSel only as fields.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import org.json.simple.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GoodsListPage implements Serializable {

    public int noMore;
    public int pageSel;
    public List<GoodsPage.GoodsBrief> goodsList;
    public UserProfile user;

    public GoodsListPage(Map data) {

        this.noMore = JsonReader.getInt(data, "no_more");
        this.pageSel = JsonReader.getInt(data, "page_sel");

        // user stays null when the key is absent or not a map.
        Object userObj = data.get("user");
        if (userObj != null && userObj instanceof Map) {
            this.user = new UserProfile((Map) userObj);
        }

        Object listObj = data.get("goods_list");
        // goodsList stays null unless goods_list is an array; inside it, non-map elements are
        // skipped.
        if (listObj != null && listObj instanceof JSONArray) {
            goodsList = new ArrayList<>();
            Iterator it = ((JSONArray) listObj).iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                if (obj instanceof Map) {
                    goodsList.add(new GoodsPage.GoodsBrief((Map) obj));
                }
            }
        }

    }

}
