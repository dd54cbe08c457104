/*
 * Models one home page section: a type number plus a list of content items. Each item has a title,
 * subtitle, button text, image and an optional JumpTarget action, all read from decoded JSON maps.
 */
package com.ixronex.liangyihui.model;

import org.json.simple.JSONArray;
import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeSection implements Serializable{

  public int type;
  public List<HomeItem> items;
  public static class HomeItem implements Serializable {
    public String title; // 内容标题
    public String subTitle; // 副标题
    public String button; // 按钮文字
    public String image; // 图片
    public JumpTarget action; // 点击动作对象

    /**
     * Strings are plain casts. action is built only when the action key holds a map and otherwise
     * stays null.
     */
    public HomeItem(Map kvs) {
      this.title = (String) kvs.get("title");
      this.subTitle = (String) kvs.get("sub_title");
      this.button = (String) kvs.get("button");
      this.image = (String) kvs.get("image");
      Object vv = kvs.get("action");
      if (vv != null && vv instanceof Map) {
        this.action = new JumpTarget((Map)vv);
      }
    }
  }

  /**
   * items stays null when contents is missing or is not an JSONArray value. Non-map entries are
   * skipped.
   */
  public HomeSection(Map kvs) {
    this.type = JsonReader.getInt(kvs, "type");
    Object vv = kvs.get("contents");
    if (vv != null && vv instanceof JSONArray) {
      this.items = new ArrayList<HomeItem>();
      for (Object a : (JSONArray)vv) {
        if (a instanceof Map) {
          items.add(new HomeItem((Map)a));
        }
      }
    }
  }
}
