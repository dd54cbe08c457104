/*
 * Holds a brand's id, name, logo and description, copied by key from a parsed JSON map; any absent
 * key leaves its field null.
 */
package com.ixronex.liangyihui.b.a.cart;

import java.io.Serializable;
import java.util.Map;

public class Brand implements Serializable{

    public String id;
    public String name;
    public String logo;
    public String desc;

    public Brand(Map map){
        id = (String)map.get("brand_id");
        name = (String)map.get("name");
        logo = (String)map.get("logo");
        desc = (String)map.get("desc");
    }
}
