/*
 * Splits the home_datas array into HomeSection objects. Type 1 sections supply topBanners, all
 * others are appended to sections in array order, and non-map entries are skipped.
 */
package com.ixronex.liangyihui.model;

import org.json.simple.JSONArray;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeData implements Serializable {

  public List<HomeSection> sections = new ArrayList<HomeSection>();
  public List<HomeSection.HomeItem> topBanners;

  public HomeData(Map kvs) {
    Object vv = kvs.get("home_datas");
    if (vv != null && vv instanceof JSONArray) {
      for (Object a : (JSONArray)vv) {
        if (a instanceof Map) {
          HomeSection section = new HomeSection((Map)a);
          // If several type 1 sections occur, the last one wins. topBanners stays null when none
          // occurs.
          if (section.type == 1) {
            this.topBanners = section.items;
          } else {
            sections.add(section);
          }
        }
      }
    }
  }
}
