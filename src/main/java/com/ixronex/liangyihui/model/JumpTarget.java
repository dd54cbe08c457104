/*
 * Describes a navigation target: parse turns a JSON string into a map and hands it to the map
 * constructor, which copies each known key into a public field, text keys as Strings and numeric
 * keys through JsonReader.getInt.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import java.io.Serializable;
import java.util.Map;

/**
 * 跳转目标<br/>
 */
public class JumpTarget implements Serializable {

    // 跳转行为
    public String action;
    public String title;
    public String image;
    public String alias;
    public String sort;
    public String cate;
    public int brand;
    public int condition;
    public String url;

    public int goodsId;

    public String orderId;
    public String orderNo;
    public int userId;

    // 缺少 has_filter 字段时默认为 true
    public boolean hasFilter = true;

    public JumpTarget(Map attrs) {
        this.action = (String) attrs.get("action");
        this.title = (String) attrs.get("title");
        this.image = (String) attrs.get("image");
        this.alias = (String) attrs.get("alias");
        this.sort = (String) attrs.get("sort");
        this.cate = (String) attrs.get("cate");
        this.brand = JsonReader.getInt(attrs, "brand");
        this.condition = JsonReader.getInt(attrs, "condition");
        this.url = (String) attrs.get("url");
        this.goodsId = JsonReader.getInt(attrs, "goods_id");
        this.orderId = (String) attrs.get("order_id");
        this.orderNo = (String) attrs.get("order_no");
        this.userId = JsonReader.getInt(attrs, "user_id");
        // A present has_filter counts as true only when it equals 1, so 0 or 2 both give false.
        if (attrs.containsKey("has_filter")) {
            hasFilter = JsonReader.getInt(attrs, "has_filter") == 1;
        }
    }

    /**
     * Leaves hasFilter true and every other field at its default.
     */
    public JumpTarget() {
    }

    /**
     * Returns null when the text is not valid JSON, after printing the stack trace. Valid JSON
     * whose top level is not an object fails the Map cast with a ClassCastException, which is not
     * caught here.
     */
    public static JumpTarget parse(String string) {
        JumpTarget jt = null;
        try {
            JSONParser parser = new JSONParser();
            Map map = (Map) parser.parse(string);
            jt = new JumpTarget(map);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return jt;
    }

}
