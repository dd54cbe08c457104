/*
 * Holds the fixed home-screen entries in a list built once in a static initializer;
 * HomeInfoProvider turns each item into a cursor row in list order. The order of the add calls is
 * therefore the row order. items is a mutable ArrayList shared by every reader.
 */
package com.ixronex.liangyihui.provider;

import java.util.ArrayList;
import java.util.List;

public class HomeInfoData {

    /**
     * Kind of each entry; HomeInfoProvider exposes its name(), e.g. "DOUBLE_BRAND", in the type
     * column.
     */
    public enum HomeInfoType {
        TITLE,
        BANNER,
        DOUBLE_CATE,
        DOUBLE_THEME,
        DOUBLE_BRAND
    }

    public static class HomeInfoItem {
        public String title;
        public String subject;
        public String icon;
        public HomeInfoType type;
        /**
         * Identifier string carried with the item: a category word for DOUBLE_CATE entries and a
         * numeric string for DOUBLE_BRAND ones.
         */
        public String key;

        public HomeInfoItem(String title, String subject, String icon, HomeInfoType type, String key) {
            this.title = title;
            this.subject = subject;
            this.icon = icon;
            this.type = type;
            this.key = key;
        }
    }

    public final static List<HomeInfoItem> items;

    static {
        items = new ArrayList<>();
        items.add(new HomeInfoItem("裙装", "", "skirt", HomeInfoType.DOUBLE_CATE, "skirts"));
        items.add(new HomeInfoItem("上装", "", "top", HomeInfoType.DOUBLE_CATE, "tops"));
        items.add(new HomeInfoItem("裤装", "", "pant", HomeInfoType.DOUBLE_CATE, "pants"));
        items.add(new HomeInfoItem("外套", "", "coat", HomeInfoType.DOUBLE_CATE, "coats"));

        items.add(new HomeInfoItem("recycle", "recycle goods", "recycle", HomeInfoType.BANNER, "recycle"));

        // A TITLE row with empty subject, icon and key sits between the category and banner rows
        // above and the brand rows after it.
        items.add(new HomeInfoItem("品牌推荐", "", "", HomeInfoType.TITLE, ""));

        items.add(new HomeInfoItem("ochirly|欧时力", "", "ochirly", HomeInfoType.DOUBLE_BRAND, "382"));
        items.add(new HomeInfoItem("VERO MODA", "", "vero_moda", HomeInfoType.DOUBLE_BRAND, "405"));
        items.add(new HomeInfoItem("ZARA", "", "zara", HomeInfoType.DOUBLE_BRAND, "408"));
        items.add(new HomeInfoItem("TOPSHOP", "", "topshop", HomeInfoType.DOUBLE_BRAND, "401"));
        items.add(new HomeInfoItem("TEENIE WEENIE|小熊", "", "teenie_weenie", HomeInfoType.DOUBLE_BRAND, "399"));
        items.add(new HomeInfoItem("ESPRIT", "", "esprit", HomeInfoType.DOUBLE_BRAND, "352"));
        items.add(new HomeInfoItem("ONLY", "", "only", HomeInfoType.DOUBLE_BRAND, "385"));
        items.add(new HomeInfoItem("Etam|艾格", "", "etam", HomeInfoType.DOUBLE_BRAND, "353"));
    }
}
