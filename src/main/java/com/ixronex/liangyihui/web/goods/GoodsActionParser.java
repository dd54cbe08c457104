/*
 * Turns a JSON message from the page into a GoodsBottomAction. It returns null for empty text,
 * malformed JSON, or any action other than goods_bottom.
 */
package com.ixronex.liangyihui.web.goods;

import android.text.TextUtils;

import java.util.Map;

import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class GoodsActionParser {

    public static GoodsBottomAction parse(String msg) {
        GoodsBottomAction result = null;
        if (TextUtils.isEmpty(msg)) return null;
        try {
            JSONParser parser = new JSONParser();
            Map map = (Map) parser.parse(msg);
            if (map.containsKey("action") && "goods_bottom".equals((String) map.get("action"))) {
                result = new GoodsBottomAction(map);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

}
