/*
 * Builds a fixed, in-memory catalogue of list filters and answers lookups against it. The
 * constructor fills four lists: a two-level category tree, a flat list of item conditions, a flat
 * list of brands and the allowed sort keys. Each lookup falls back to the first entry of its list
 * when the id is negative or not found. That first entry is a catch-all item with id -1, so
 * callers always get a usable value instead of null. normalizeSort likewise falls back to the
 * first sort key, and the getters hand out the lists themselves.
 */
package com.ixronex.liangyihui.activities.list;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class DefaultFilterOptions implements FilterOptions {
    /**
     * Top-level categories in display order; index 0 is the catch-all that findCategory returns as
     * its fallback, and the others carry their sub-categories as children.
     */
    public final List<Filters.Category> categories = new ArrayList<Filters.Category>();
    /**
     * Flat list using the key "condition"; index 0 is the unrestricted entry that findCondition
     * falls back to.
     */
    public final List<Filters.Category> conditions = new ArrayList<Filters.Category>();
    /**
     * Brand entries by display name and id; index 0 is the plain "品牌" placeholder that findBrand
     * falls back to.
     */
    public final List<Filters.Brand> brands = new ArrayList<Filters.Brand>();
    /**
     * Order matters because normalizeSort substitutes the first key, "new", for anything it does
     * not accept.
     */
    public final List<String> sortKeys = new ArrayList<String>();

    /**
     * Only top-level categories go into categories; sub-categories are reachable only through
     * their parent's children, which addChild fills while linking each child back to its parent.
     */
    DefaultFilterOptions() {
        // 全部
        Filters.Category bags = new Filters.Category("全部", -1, "cate", "类别");
        categories.add(bags);

        // Each top-level category gets a block of child ids. Its own "全部" child comes first, with
        // a label that repeats the parent's label, then the specific kinds, and a final "其他"
        // ending in 99, e.g. 2000 to 2099 under id 1.
        Filters.Category allbags = new Filters.Category("包袋", 1, "cate", "包袋");
        categories.add(allbags);
        allbags.addChild(new Filters.Category("全部包袋", 2000, "cate", "包袋"));
        allbags.addChild(new Filters.Category("单肩包", 2001, "cate", "单肩包"));
        allbags.addChild(new Filters.Category("手提包", 2002, "cate", "手提包"));
        allbags.addChild(new Filters.Category("斜挎包", 2003, "cate", "斜挎包"));
        allbags.addChild(new Filters.Category("双肩包", 2004, "cate", "双肩包"));
        allbags.addChild(new Filters.Category("公文包", 2005, "cate", "公文包"));
        allbags.addChild(new Filters.Category("化妆包", 2006, "cate", "化妆包"));
        allbags.addChild(new Filters.Category("手包/手拿包", 2007, "cate", "手包/手拿包"));
        allbags.addChild(new Filters.Category("钱包/卡包", 2008, "cate", "钱包/卡包"));
        allbags.addChild(new Filters.Category("腰包/胸包", 2009, "cate", "腰包/胸包"));
        allbags.addChild(new Filters.Category("旅行箱/行李箱", 2010, "cate", "旅行箱/行李箱"));
        allbags.addChild(new Filters.Category("机车包", 2011, "cate", "机车包"));
        allbags.addChild(new Filters.Category("其他", 2099, "cate", "其他"));

        Filters.Category clothing = new Filters.Category("服饰", 2, "cate", "服饰");
        categories.add(clothing);
        clothing.addChild(new Filters.Category("全部服饰", 2100, "cate", "服饰"));
        clothing.addChild(new Filters.Category("羽绒服", 2101, "cate", "羽绒服"));
        clothing.addChild(new Filters.Category("大衣", 2102, "cate", "大衣"));
        clothing.addChild(new Filters.Category("风衣", 2103, "cate", "风衣"));
        clothing.addChild(new Filters.Category("小西装", 2104, "cate", "小西装"));
        clothing.addChild(new Filters.Category("短外套", 2105, "cate", "短外套"));
        clothing.addChild(new Filters.Category("针织衫", 2106, "cate", "针织衫"));
        clothing.addChild(new Filters.Category("衬衫", 2107, "cate", "衬衫"));
        clothing.addChild(new Filters.Category("裙装", 2108, "cate", "裙装"));
        clothing.addChild(new Filters.Category("裤装", 2109, "cate", "裤装"));
        clothing.addChild(new Filters.Category("其他", 2199, "cate", "其他"));

        Filters.Category jewelry = new Filters.Category("首饰", 3, "cate", "首饰");
        categories.add(jewelry);
        jewelry.addChild(new Filters.Category("全部首饰", 2200, "cate", "首饰"));
        jewelry.addChild(new Filters.Category("手镯/手链/手环", 2201, "cate", "手镯/手链/手环"));
        jewelry.addChild(new Filters.Category("项链/吊坠", 2202, "cate", "项链/吊坠"));
        jewelry.addChild(new Filters.Category("戒指/指环", 2203, "cate", "戒指/指环"));
        jewelry.addChild(new Filters.Category("耳坠/耳环/耳钉", 2204, "cate", "耳坠/耳环/耳钉"));
        jewelry.addChild(new Filters.Category("胸针", 2205, "cate", "胸针"));
        jewelry.addChild(new Filters.Category("首饰套装", 2206, "cate", "首饰套装"));
        jewelry.addChild(new Filters.Category("发簪/发带/头绳/发夹", 2207, "cate", "发簪/发带/头绳/发夹"));
        jewelry.addChild(new Filters.Category("其他", 2299, "cate", "其他"));

        Filters.Category accessories = new Filters.Category("配饰", 4, "cate", "配饰");
        categories.add(accessories);
        accessories.addChild(new Filters.Category("全部配饰", 2300, "cate", "配饰"));
        accessories.addChild(new Filters.Category("腰带/腰链", 2301, "cate", "腰带/腰链"));
        accessories.addChild(new Filters.Category("太阳镜/眼镜", 2302, "cate", "太阳镜/眼镜"));
        accessories.addChild(new Filters.Category("帽子", 2303, "cate", "帽子"));
        accessories.addChild(new Filters.Category("手套", 2304, "cate", "手套"));
        accessories.addChild(new Filters.Category("披肩", 2305, "cate", "披肩"));
        accessories.addChild(new Filters.Category("围巾/丝巾/方巾", 2306, "cate", "围巾/丝巾/方巾"));
        accessories.addChild(new Filters.Category("袖扣/领扣", 2307, "cate", "袖扣/领扣"));
        accessories.addChild(new Filters.Category("领带/领结", 2308, "cate", "领带/领结"));
        accessories.addChild(new Filters.Category("钥匙扣/挂件", 2309, "cate", "钥匙扣/挂件"));
        accessories.addChild(new Filters.Category("丝巾扣/腰带扣", 2310, "cate", "丝巾扣/腰带扣"));
        accessories.addChild(new Filters.Category("其他", 2399, "cate", "其他"));

        Filters.Category watches = new Filters.Category("腕表", 5, "cate", "腕表");
        categories.add(watches);
        watches.addChild(new Filters.Category("全部腕表", 2400, "cate", "腕表"));
        watches.addChild(new Filters.Category("机械表", 2401, "cate", "机械表"));
        watches.addChild(new Filters.Category("石英表", 2402, "cate", "石英表"));
        watches.addChild(new Filters.Category("电子表", 2403, "cate", "电子表"));
        watches.addChild(new Filters.Category("其他", 2499, "cate", "其他"));

        Filters.Category shoes = new Filters.Category("鞋靴", 6, "cate", "鞋靴");
        categories.add(shoes);
        shoes.addChild(new Filters.Category("全部鞋靴", 2500, "cate", "鞋靴"));
        shoes.addChild(new Filters.Category("靴子", 2501, "cate", "靴子"));
        shoes.addChild(new Filters.Category("高跟鞋", 2502, "cate", "高跟鞋"));
        shoes.addChild(new Filters.Category("中跟鞋", 2503, "cate", "中跟鞋"));
        shoes.addChild(new Filters.Category("平底鞋", 2504, "cate", "平底鞋"));
        shoes.addChild(new Filters.Category("运动鞋", 2505, "cate", "运动鞋"));
        shoes.addChild(new Filters.Category("平底鞋", 2506, "cate", "平底鞋"));
        shoes.addChild(new Filters.Category("凉鞋/拖鞋", 2507, "cate", "凉鞋/拖鞋"));
        shoes.addChild(new Filters.Category("其他", 2599, "cate", "其他"));

        Filters.Category appleDevices = new Filters.Category("苹果设备", 7, "cate", "苹果设备");
        categories.add(appleDevices);
        appleDevices.addChild(new Filters.Category("全部苹果设备", 2600, "cate", "苹果设备"));
        appleDevices.addChild(new Filters.Category("iPhone", 2601, "cate", "iPhone"));
        appleDevices.addChild(new Filters.Category("iPad", 2602, "cate", "iPad"));
        appleDevices.addChild(new Filters.Category("MacBook", 2603, "cate", "MacBook"));
        appleDevices.addChild(new Filters.Category("Apple Watch", 2604, "cate", "Apple Watch"));
        appleDevices.addChild(new Filters.Category("其他", 2699, "cate", "其他"));

        conditions.add(new Filters.Category("不限成色", -1, "condition", "成色"));
        // 成色: 1代表全新,0代表99成新,5代表95成新,3代表9成新,6代表85成新,4代表8成新
        conditions.add(new Filters.Category("全新", 1, "condition", "全新"));
        conditions.add(new Filters.Category("99成新", 0, "condition", "99成新"));
        conditions.add(new Filters.Category("95成新", 5, "condition", "95成新"));
        conditions.add(new Filters.Category("9成新", 3, "condition", "9成新"));
        conditions.add(new Filters.Category("85成新", 6, "condition", "85成新"));
        conditions.add(new Filters.Category("8成新", 4, "condition", "8成新"));

        // findBrand matches these ids as they stand. The last entry uses -2, but findBrand treats
        // any negative id as the placeholder, so looking up -2 yields index 0 rather than "更多品牌".
        brands.add(new Filters.Brand("品牌", -1));
        brands.add(new Filters.Brand("Apple | 苹果", 693));
        brands.add(new Filters.Brand("Balenciaga | 巴黎世家", 566));
        brands.add(new Filters.Brand("Burberry | 博柏利", 335));
        brands.add(new Filters.Brand("BVLGARI | 宝格丽", 666));
        brands.add(new Filters.Brand("Cartier | 卡地亚", 653));
        brands.add(new Filters.Brand("CHANEL | 香奈儿", 415));
        brands.add(new Filters.Brand("COACH | 蔻驰", 340));
        brands.add(new Filters.Brand("Chloé | 蔻依", 339));
        brands.add(new Filters.Brand("Dior | 迪奥", 555));
        brands.add(new Filters.Brand("Fendi | 芬迪", 565));
        brands.add(new Filters.Brand("FURLA | 芙拉", 590));
        brands.add(new Filters.Brand("GIVENCHY | 纪梵希", 489));
        brands.add(new Filters.Brand("GUCCI | 古驰", 504));
        brands.add(new Filters.Brand("Hermès | 爱马仕", 570));
        brands.add(new Filters.Brand("Louis Vuitton", 571));
        brands.add(new Filters.Brand("Michael Kors | 迈克高仕", 374));
        brands.add(new Filters.Brand("Miu Miu | 缪缪", 376));
        brands.add(new Filters.Brand("Polo Ralph lauren | 拉夫·劳伦", 388));
        brands.add(new Filters.Brand("PRADA | 普拉达", 533));
        brands.add(new Filters.Brand("Ray-Ban | 雷朋", 681));
        brands.add(new Filters.Brand("Salvatore Ferragamo | 菲拉格慕", 594));
        brands.add(new Filters.Brand("SWAROVSKI | 施华洛世奇", 657));
        brands.add(new Filters.Brand("Tiffany&Co | 蒂芙尼", 655));
        brands.add(new Filters.Brand("TOD'S | 托德斯", 490));
        brands.add(new Filters.Brand("Tory Burch | 汤丽柏琦", 402));
        brands.add(new Filters.Brand("Yves Saint Laurent", 567));
        brands.add(new Filters.Brand("更多品牌", -2));

        sortKeys.add("new");
        sortKeys.add("price_asc");
        sortKeys.add("price_desc");
    }

    @Override
    public Filters.Category findCategory(int id) {
        if (id >= 0) {
            for (Filters.Category c : categories) {
                if (c.id == id) {
                    return c;
                }

                // Categories without sub-categories, such as "全部", keep children null because
                // addChild creates the list lazily.
                if (c.children != null) {
                    for (Filters.Category cc : c.children) {
                        if (cc.id == id) {
                            return cc;
                        }
                    }
                }
            }

            return categories.get(0);
        }

        return categories.get(0);
    }

    @Override
    public String normalizeSort(String key) {
        if (TextUtils.isEmpty(key)) {
            return sortKeys.get(0);
        }

        if (sortKeys.contains(key)) {
            return key;
        }

        return sortKeys.get(0);
    }

    @Override
    public List<Filters.Category> getCategories() {
        return categories;
    }

    @Override
    public Filters.Category findCondition(int id) {
        Log.d("dev_test", id + "");
        if (id >= 0) {
            for (Filters.Category c : conditions) {
                if (c.id == id) {
                    return c;
                }
            }
        } else {
            return conditions.get(0);
        }
        return conditions.get(0);
    }

    @Override
    public List<Filters.Category> getConditions() {
        return conditions;
    }

    @Override
    public Filters.Brand findBrand(int id) {
        if (id >= 0) {
            for (Filters.Brand b : brands) {
                if (b.id == id) {
                    return b;
                }
            }
        } else {
            return brands.get(0);
        }
        return brands.get(0);
    }

    @Override
    public List<Filters.Brand> getBrands() {
        return brands;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }
}
