package com.ixronex.liangyihui.web.goods;

import android.text.TextUtils;

import java.util.Map;

import org.a.a.a.b_2;
import org.a.a.a.c;

public class GoodsActionParser {

    public static GoodsBottomAction parse(String msg) {
        GoodsBottomAction result = null;
        if (TextUtils.isEmpty(msg)) return null;
        try {
            b_2 parser = new b_2();
            Map map = (Map) parser.a(msg);
            if (map.containsKey("action") && "goods_bottom".equals((String) map.get("action"))) {
                result = new GoodsBottomAction(map);
            }
        } catch (c e) {
            e.printStackTrace();
        }

        return result;
    }

}
