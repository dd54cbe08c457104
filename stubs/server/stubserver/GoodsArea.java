// Second-hand goods calls of the stand-in for the shop's API server (used by tests and the start command).
package stubserver;

import static stubserver.ShopServer.find;
import static stubserver.ShopServer.list;
import static stubserver.ShopServer.maps;
import static stubserver.ShopServer.num;
import static stubserver.ShopServer.o;
import static stubserver.ShopServer.ok;
import static stubserver.ShopServer.page;
import static stubserver.ShopServer.str;

import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Home feed, goods lists and detail, consigned goods and their recovery quotes, and the
 * second-hand orders (one goods each; an unpaid order holds its goods for 30 minutes).
 * Goods status: 1 on sale, 2 recovered by the shop, 3 sold.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class GoodsArea {
    static final long SHIP_FEE = 10, FREE_SHIP_FROM = 1000, HOLD_MILLIS = 30 * 60 * 1000L;
    private static final String[] RECOVERY_DIS = { "待确认", "已同意回收", "已拒绝回收" };
    private final ShopServer s;

    GoodsArea(ShopServer server) {
        s = server;
        for (Map g : s.goods.values()) {
            g.put("status", g.containsKey("status") ? g.get("status") : 1L);
            g.put("share_gain", 0L);
            g.put("rstatus", 0L);
        }
    }

    JSONObject answer(Call c) {
        if (c.at("GET", "api/home/data/v4")) {
            return home();
        }
        if (c.at("GET", "api/goods/list_v4/")) {
            return goodsPage(c, null, null);
        }
        if (c.at("GET", "api/goods/album_v4/")) {
            Map album = (Map) ((Map) s.seed.get("albums")).get(c.str("alias"));
            return goodsPage(c, album == null ? new ArrayList() : (List) album.get("goods"), album);
        }
        if (c.at("GET", "api/search/")) {
            String q = c.str("keyword").toLowerCase();
            List<Map> found = new ArrayList<Map>();
            for (Map g : own(null)) {
                String text = (str(g, "name") + str(brand(g), "name") + cate(g).get(1)).toLowerCase();
                if (!q.isEmpty() && text.contains(q)) {
                    found.add(brief(g));
                }
            }
            return page(found, c.num("page"), "page_sel", "goods_list");
        }
        String id = c.after("GET", "api/goods/detail_v4/");
        if (id != null) {
            Map g = s.goods.get(parse(id));
            c.check(g != null, "商品不存在");
            return ok("detail", o("in_cart", heldByOther(g, c.userOrNull()) ? 1L : 0L, "goods_obj", detail(g)));
        }
        if (c.at("GET", "api/goods/user_v4/")) {
            User seller = s.userById(c.num("user_id"));
            List<Map> found = new ArrayList<Map>();
            for (Map g : seller == null ? new ArrayList<Map>() : own(seller)) {
                if (num(g, "status") != 2) {
                    found.add(brief(g));
                }
            }
            JSONObject r = page(found, c.num("page"), "page_sel", "goods_list");
            r.put("user", seller == null ? null : profile(seller));
            return r;
        }
        if (c.at("GET", "api/my_goods_ms/")) {
            List<Map> mine = new ArrayList<Map>();
            for (Map g : own(c.me())) {
                mine.add(item(g));
            }
            return page(mine, c.num("page_no"), "page_no", "goods_ms_list");
        }
        if (c.at("POST", "api/goods_ms_activate_share_gain/")) {
            Map g = ownGoods(c);
            c.check(num(g, "status") != 2, "该商品不能领取奖励");
            c.check(num(g, "share_gain") == 0, "奖励已领取");
            g.put("share_gain", 10L);
            return ok("message", "领取成功");
        }
        if (c.at("POST", "api/check_goods_state/")) {
            List<Map> states = new ArrayList<Map>();
            for (Object gid : (List) ShopServer.parse(c.str("data"))) {
                Map g = s.goods.get(parse(String.valueOf(gid)));
                states.add(o("goods_id", (long) parse(String.valueOf(gid)), "discount_dis", g == null ? "" : discount(g),
                        "is_sold", g == null || num(g, "status") != 1));
            }
            return o("states", list(states));
        }
        if (c.at("GET", "api/recovery/list/")) {
            User u = c.me();
            List<Map> quotes = new ArrayList<Map>();
            for (Map g : own(u)) {
                if (num(g, "recovery") > 0) {
                    quotes.add(recovery(g, u));
                }
            }
            return page(quotes, c.num("page_no"), "page_no", "recovery_list");
        }
        boolean agree = c.at("GET", "api/recovery/agree/");
        if (agree || c.at("GET", "api/recovery/refuse/") || c.at("GET", "api/recovery/detail/")) {
            Map g = ownGoods(c);
            c.check(num(g, "recovery") > 0, "回收信息不存在");
            if (!c.path.endsWith("detail/")) {
                c.check(num(g, "rstatus") == 0, "该回收已处理");
                c.check(!agree || num(g, "status") == 1 && !heldByOther(g, null), "商品已售出或有待付款订单");
                g.put("rstatus", agree ? 1L : 2L);
                if (agree) {
                    g.put("status", 2L);
                    c.me().balance += num(g, "recovery");
                    AccountArea.addTrans(c.me(), "G" + g.get("id"), num(g, "recovery"), true, 4, "寄卖回收", 3);
                }
            }
            return ok("message", "", "recovery", recovery(g, c.me()));
        }
        if (c.at("GET", "api/suggest_brand/")) {
            List<Map> brands = new ArrayList<Map>();
            for (Map b : maps(s.seed.get("brands"))) {
                brands.add(o("name", b.get("name"), "logo_url", b.get("logo"), "code", b.get("code"), "description", b.get("desc")));
            }
            return o("brand_list", list(brands));
        }
        if (c.at("GET", "api/check_version/")) {
            Map v = (Map) s.seed.get("version");
            String latest = str(v, "version");
            if (!newer(latest, c.str("local_ver"))) {
                return o("code", 0L, "message", "已是最新版本");
            }
            return o("code", 1L, "version_obj", o("url", s.url() + "download/liangyihui-" + latest + ".apk",
                    "version", latest, "intro", v.get("intro")));
        }
        if (c.at("GET", "api/renwu/list/")) {
            List<Map> tasks = new ArrayList<Map>();
            int n = 0;
            for (Map t : maps(s.seed.get("tasks"))) {
                JSONObject task = ShopServer.pick(t, "style", "name", "career", "title", "sub_title", "cover");
                task.put("url", s.url() + "article/" + (++n));
                task.put("share_obj", share(str(t, "title"), str(t, "sub_title"), str(task, "url"), str(t, "cover")));
                tasks.add(task);
            }
            JSONObject r = page(tasks, c.num("page"), "page", "renwu_list");
            r.put("renwu_invite", o("style", 1L, "title", "邀请好友", "sub_title", "好友下单你得优惠券", "url", s.url() + "article/invite"));
            r.put("share_obj", share("潮流札记", "买手们的穿搭心得", s.url() + "article/", s.url() + "img/share.png"));
            return r;
        }
        return orders(c);
    }

    private JSONObject orders(Call c) {
        if (c.at("POST", "api/order/checkout/")) {
            User u = c.me();
            if (!c.str("order_id").isEmpty()) {
                return confirm(u, order(c, u));
            }
            Map g = s.goods.get(c.num("goods_id"));
            c.check(g != null, "商品不存在");
            c.check(num(g, "status") == 1, "商品已售出");
            Map held = holder(g);
            c.check(held == null || num(held, "_user") == u.id, "商品已在他人购物袋中，请稍后再来");
            c.check(num(g, "seller") != u.id, "不能购买自己寄卖的商品");
            if (held != null) {
                return confirm(u, held);
            }
            long fee = num(g, "price");
            long ship = fee >= FREE_SHIP_FROM ? 0 : SHIP_FEE;
            Map order = o("order_id", "S" + s.nextId(), "date_created", ShopServer.now(), "goods_id", g.get("id"),
                    "total_fee", fee, "ship_fee", ship, "ship_fee_m", 0L, "is_shipfree", ship == 0, "coupon_id", "",
                    "status", 0L, "status_desc", "待付款", "is_paid", false, "date_paid", "", "payment", "",
                    "payment_trade_no", "", "ship_no", "", "ship_type", "", "goods_count", 1L, "cover", pics(g).get(0),
                    "remark", "", "can_return", false, "platform_id", 0L, "platform_reduce", 0L,
                    "card_required", num(g, "multi"), "_user", u.id, "_created", System.currentTimeMillis());
            if (!u.addresses.isEmpty()) {
                setAddress(order, u.addresses.get(0));
            }
            u.sellOrders.add(0, order);
            return confirm(u, order);
        }
        if (c.at("GET", "api/sell_order_detail/")) {
            User u = c.me();
            return confirm(u, order(c, u));
        }
        if (c.at("GET", "api/sell_order_history/")) {
            User u = c.me();
            for (Map order : u.sellOrders) {
                price(u, order);
            }
            return o("order_list", list(u.sellOrders));
        }
        if (c.at("POST", "api/save_remark/")) {
            Map order = order(c, c.me());
            c.check(c.str("remark").length() <= 100, "备注不能超过100字");
            order.put("remark", c.str("remark"));
            return ok("message", "保存成功");
        }
        if (c.at("POST", "api/use_coupon/")) {
            User u = c.me();
            Map order = unpaid(c, u);
            Map coupon = find(u.coupons, "id", c.num("coupon_id"));
            c.check(coupon != null && AccountArea.usable(u, Long.MAX_VALUE).contains(coupon), "优惠券不可用");
            c.check(num(coupon, "price_limited") <= num(order, "total_fee"), "未达到优惠券使用条件");
            AccountArea.setUsed(find(u.coupons, "id", order.get("coupon_id")), false);
            AccountArea.setUsed(coupon, true);
            order.put("coupon_id", str(coupon, "id"));
            return ok("message", "使用成功");
        }
        boolean balance = c.at("POST", "api/order/balance_pay/");
        if (balance || c.at("GET", "api/order/balance_pay/") || c.at("POST", "api/order/pay")) {
            User u = c.me();
            Map order = unpaid(c, u);
            c.check(order.get("addr") != null, "请先填写收货地址");
            c.check(num(order, "card_required") != 1 || u.card != null, "请先填写身份证信息");
            long total = num(order, "total_pay");
            JSONObject share = share("我在良品汇淘到了好物", "品牌闲置，品质保证", s.url() + "share/" + order.get("order_id"), str(order, "cover"));
            if (c.path.equals("api/order/pay")) {
                c.check(c.str("prepay").equals("1") || c.str("prepay").equals("0"), "不支持的支付方式");
                long left = (num(order, "_created") + HOLD_MILLIS - System.currentTimeMillis()) / 1000;
                return ok("message", "", "share_obj", share, "pay_obj", s.account.payParams(o("order_id", order.get("order_id"),
                        "value", total, "quantity", order.get("goods_count"), "expire_leave", left)));
            }
            c.check(u.balance >= total, "余额不足");
            if (balance) {
                u.balance -= total;
                AccountArea.addTrans(u, str(order, "order_id"), total, false, 0, "商品支付", 3);
                paid(u, str(order, "order_id"), "余额支付");
            }
            return ok("code", 1L, "message", balance ? "支付成功" : "", "order_obj", order, "share_obj", share);
        }
        return null;
    }

    /** Marks u's unpaid order id paid; false when u has no such order. */
    boolean paid(User u, String id, String payment) {
        Map order = find(u.sellOrders, "order_id", id);
        if (order == null || num(order, "status") != 0) {
            return false;
        }
        order.putAll(o("status", 3L, "status_desc", "已付款，待发货", "is_paid", true, "date_paid", ShopServer.now(), "payment", payment));
        s.goods.get((int) num(order, "goods_id")).put("status", 3L);
        return true;
    }

    /** Cancels the unpaid orders whose hold has run out, freeing their goods and coupons. */
    void expireOrders() {
        for (User u : s.users.values()) {
            for (Map order : u.sellOrders) {
                if (num(order, "status") == 0 && num(order, "_created") + HOLD_MILLIS < System.currentTimeMillis()) {
                    order.putAll(o("status", 2L, "status_desc", "已取消"));
                    AccountArea.setUsed(find(u.coupons, "id", order.get("coupon_id")), false);
                    order.put("coupon_id", "");
                }
            }
        }
    }

    void useAddress(User u, String orderId, Map addr) {
        Map order = find(u.sellOrders, "order_id", orderId);
        if (order == null || num(order, "status") != 0) {
            throw new Call.Refusal("订单不存在或已支付");
        }
        setAddress(order, addr);
    }

    int pendingRecoveries(User u) {
        int n = 0;
        for (Map g : own(u)) {
            n += num(g, "recovery") > 0 && num(g, "rstatus") == 0 ? 1 : 0;
        }
        return n;
    }

    private Map order(Call c, User u) {
        Map order = find(u.sellOrders, "order_id", c.str("order_id"));
        c.check(order != null, "订单不存在");
        return order;
    }

    private Map unpaid(Call c, User u) {
        Map order = order(c, u);
        c.check(num(order, "status") == 0, "订单已支付或已取消");
        price(u, order);
        return order;
    }

    private static void setAddress(Map order, Map addr) {
        order.put("addr", new JSONObject(addr));
        order.put("consignee", addr.get("receiver"));
        order.put("mobile", addr.get("mobile"));
        order.put("address", str(addr, "province") + str(addr, "city") + str(addr, "district") + str(addr, "street"));
    }

    /** Works the order's totals out again from its goods, ship fee and coupon. */
    private void price(User u, Map order) {
        Map coupon = find(u.coupons, "id", order.get("coupon_id"));
        long fee = num(order, "total_fee");
        long pay = Math.max(0, fee + num(order, "ship_fee") - num(coupon, "value"));
        boolean multi = num(order, "card_required") == 1;
        order.putAll(o("total_pay", pay, "total_fee_n", multi ? 0 : fee, "total_fee_m", multi ? fee : 0L,
                "total_pay_n", multi ? 0 : pay, "total_pay_m", multi ? pay : 0L, "goods_count_n", multi ? 0L : 1L,
                "goods_count_m", multi ? 1L : 0L));
        if (multi) {
            order.put("card", u.card);
        }
    }

    private JSONObject confirm(User u, Map order) {
        price(u, order);
        Map g = s.goods.get((int) num(order, "goods_id"));
        Map coupon = find(u.coupons, "id", order.get("coupon_id"));
        JSONObject r = ok("message", "", "sellorder_obj", order, "balance", u.balance,
                "coupon_count", (long) AccountArea.usable(u, num(order, "total_fee")).size(),
                "order_msg", "支付成功", "order_sub_msg", "我们会在48小时内为您发货");
        r.put("coupon_obj", coupon == null ? null : AccountArea.view(coupon));
        JSONObject bought = item(g);
        bought.putAll(o("cart_num", order.get("goods_count"), "cart_price", order.get("total_fee")));
        r.put(num(order, "card_required") == 1 ? "goods_list_multi" : "goods_list", list(Collections.singletonList(bought)));
        return r;
    }

    /** The unpaid order holding g, or null. */
    private Map holder(Map g) {
        for (User u : s.users.values()) {
            for (Map order : u.sellOrders) {
                if (num(order, "status") == 0 && num(order, "goods_id") == num(g, "id")) {
                    return order;
                }
            }
        }
        return null;
    }

    private boolean heldByOther(Map g, User u) {
        Map order = holder(g);
        return order != null && (u == null || num(order, "_user") != u.id);
    }

    /** One page of the listed goods (all, or those of ids) that pass the request's filters. */
    private JSONObject goodsPage(Call c, List<?> ids, Map album) {
        int cate = c.str("cate").isEmpty() ? -1 : c.num("cate");
        int condition = c.str("condition").isEmpty() ? -1 : c.num("condition");
        List<Map> found = new ArrayList<Map>();
        for (Map g : own(null)) {
            long gc = num(g, "cate");
            long pcate = (Long) cate(g).get(0);
            // Categories: -1 all, 1..7 a parent, 2000, 2100... all of a parent, else one category.
            boolean inCate = cate <= 0 || cate < 100 && pcate == cate || cate % 100 == 0 && pcate == (cate - 2000) / 100 + 1
                    || gc == cate;
            if ((ids == null || ids.contains(num(g, "id"))) && inCate && (c.num("brand") <= 0 || num(g, "brand") == c.num("brand"))
                    && (condition < 0 || num(g, "cond") == condition) && (c.num("sale") != 1 || num(g, "status") == 1)
                    && (c.num("source") != 1 || num(g, "official") == 1)) {
                found.add(g);
            }
        }
        Collections.sort(found, new GoodsOrder(c.str("sort")));
        List<Map> briefs = new ArrayList<Map>();
        for (Map g : found) {
            briefs.add(brief(g));
        }
        JSONObject r = page(briefs, c.num("page"), "page_sel", "goods_list");
        if (album != null) {
            r.put("banner_obj", o("image", album.get("image"), "title", album.get("title"), "content", album.get("content"),
                    "web_title", album.get("title"), "web_url", s.url() + "article/" + c.str("alias")));
            r.put("share_obj", share(str(album, "title"), str(album, "content"), s.url() + "article/" + c.str("alias"), str(album, "image")));
        }
        return r;
    }

    /** The goods of seller u; with null, the goods shown in lists (on sale or sold). */
    private List<Map> own(User u) {
        List<Map> r = new ArrayList<Map>();
        for (Map g : s.goods.values()) {
            if (u == null ? num(g, "status") != 2 : num(g, "seller") == u.id) {
                r.add(g);
            }
        }
        return r;
    }

    private Map ownGoods(Call c) {
        Map g = s.goods.get(c.num("goods_id"));
        c.check(g != null && num(g, "seller") == c.me().id, "商品不存在");
        return g;
    }

    private JSONObject home() {
        Map h = (Map) s.seed.get("home");
        List<Map> blocks = new ArrayList<Map>();
        blocks.add(o("type", 1L, "contents", h.get("tabs")));
        blocks.add(o("type", 2L, "contents", h.get("banners")));
        Map grid = (Map) h.get("grid");
        blocks.add(o("type", 3L, "title", grid.get("title"), "icon", grid.get("icon"), "contents", products(grid)));
        Map panel = new JSONObject((Map) h.get("icon_panel"));
        List<Map> albums = new ArrayList<Map>();
        long now = System.currentTimeMillis() / 1000;
        for (Map a : maps(panel.get("contents"))) {
            Map album = new JSONObject(a);
            Map t = (Map) a.get("time_limit");
            album.put("time_limit", o("begin", now + num(t, "begin"), "end", now + num(t, "end")));
            albums.add(album);
        }
        panel.put("contents", list(albums));
        panel.put("type", 4L);
        blocks.add(panel);
        Map group = new JSONObject((Map) h.get("icon_group"));
        group.put("type", 5L);
        blocks.add(group);
        for (Map section : maps(h.get("sections"))) {
            blocks.add(o("type", 6L, "album", section.get("album"), "items", products(section)));
        }
        return o("popup", h.get("popup"), "home_datas", list(blocks));
    }

    /** Home products from the goods and haitao products a block names, with their current prices. */
    private List<Map> products(Map block) {
        List<Map> r = new ArrayList<Map>();
        for (Object id : (List) block.get("goods")) {
            Map g = s.goods.get(((Number) id).intValue());
            r.add(o("name", g.get("name"), "price", g.get("price"), "image", pics(g).get(0),
                    "action", o("action", "show_detail", "goods_id", g.get("id"), "title", g.get("name"))));
        }
        for (Object sid : (List) block.get("spus")) {
            Map spu = s.deal.spu(((Number) sid).intValue());
            r.add(o("name", spu.get("name"), "price", num((Map) spu.get("price_details"), "sell_price_cn"), "image", spu.get("cover"),
                    "action", o("action", "show_ht_detail", "goods_id", spu.get("sid"), "title", spu.get("name"))));
        }
        return list(r);
    }

    private Map brand(Map g) {
        return find(maps(s.seed.get("brands")), "code", g.get("brand"));
    }

    private List cate(Map g) {
        return (List) ((Map) s.seed.get("cates")).get(str(g, "cate"));
    }

    private List<String> pics(Map g) {
        return java.util.Arrays.asList(s.url() + "img/goods" + g.get("id") + "_1.png", s.url() + "img/goods" + g.get("id") + "_2.png");
    }

    private static String discount(Map g) {
        long tenths = num(g, "price") * 100 / Math.max(1, num(g, "ori"));
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : tenths / 10 + "." + tenths % 10) + "折";
    }

    private JSONObject brief(Map g) {
        Map b = brand(g);
        return o("id", g.get("id"), "goods_no", "LY" + (100000 + num(g, "id")), "goods_name", g.get("name"),
                "brand_id", g.get("brand"), "brand_name", b.get("name"), "pcate_id", cate(g).get(0), "cate_id", g.get("cate"),
                "cate_name", cate(g).get(1), "original_price", g.get("ori"), "sell_price", g.get("price"),
                "cover", pics(g).get(0), "is_onsale", num(g, "status") == 1, "discount_dis", discount(g),
                "condition_dis", ((Map) s.seed.get("conditions")).get(str(g, "cond")),
                "type_dis", num(g, "official") == 1 ? "官方自营" : "个人闲置", "img_size", o("w", 600L, "h", 600L));
    }

    private JSONObject detail(Map g) {
        JSONObject d = brief(g);
        Map b = brand(g);
        User seller = s.userById(num(g, "seller"));
        d.putAll(o("size", g.get("size"), "purity_desc", d.get("condition_dis"), "publisher_desc", seller.nickname + " 寄卖",
                "buy_button", "立即购买", "wx_kefu", "liangyihui_kefu", "goods_pics", list(pics(g)), "show_process", false,
                "remind", o("title", "购买须知", "link", s.url() + "article/remind"),
                "brand_obj", o("name", b.get("name"), "logo_url", b.get("logo"), "code", b.get("code"), "description", b.get("desc")),
                "from_user", profile(seller), "cate_obj", o("pcate_id", d.get("pcate_id"), "cate_id", g.get("cate"), "cate_name", d.get("cate_name")),
                "detail_params", list(java.util.Arrays.asList(o("key", "尺码", "value", g.get("size")), o("key", "成色", "value", d.get("condition_dis"))))));
        return d;
    }

    private JSONObject item(Map g) {
        JSONObject d = brief(g);
        long status = num(g, "status");
        d.putAll(o("onsale_status", status, "onsale_status_dis", status == 1 ? "在售中" : status == 2 ? "已回收" : "已售出",
                "onsale_days", g.get("days"), "brand", d.get("brand_name"), "size", g.get("size"), "condition", g.get("cond"),
                "sale_gain", num(g, "price") * 8 / 10 + num(g, "share_gain"), "share_gain", g.get("share_gain"), "sale_paid", false,
                "goods_pics", list(pics(g)), "type", num(g, "official"), "multi", num(g, "multi"),
                "recovery_price", num(g, "recovery"), "detail_text", g.get("name") + "，" + d.get("condition_dis")));
        return d;
    }

    private JSONObject recovery(Map g, User u) {
        long rs = num(g, "rstatus");
        return o("goods_id", g.get("id"), "goods_no", "LY" + (100000 + num(g, "id")), "goods_name", g.get("name"),
                "goods_cover", pics(g).get(0), "onsale_days", g.get("days"), "recovery_status", rs,
                "recovery_status_dis", RECOVERY_DIS[(int) rs], "recovery_price", g.get("recovery"),
                "recovery_state_title", rs == 0 ? "平台回收报价 ￥" + g.get("recovery") : RECOVERY_DIS[(int) rs],
                "recovery_state_sub", rs == 0 ? "同意后回收款将转入余额" : "", "recovery_count_undo", (long) pendingRecoveries(u));
    }

    private JSONObject profile(User u) {
        long sold = 0, published = 0;
        for (Map g : own(u)) {
            published++;
            sold += num(g, "status") == 3 ? 1 : 0;
        }
        JSONObject p = new JSONObject(u.info);
        p.putAll(o("id", u.id, "nickname", u.nickname, "headimg", u.headimg, "authenticated", true,
                "sold_count", sold, "publish_count", published));
        return p;
    }

    /** Sort keys: price_asc, price_desc, else newest first. */
    private static class GoodsOrder implements Comparator<Map> {
        private final String sort;

        GoodsOrder(String sort) {
            this.sort = sort;
        }

        @Override
        public int compare(Map a, Map b) {
            if (sort.startsWith("price_")) {
                int d = Long.compare(num(a, "price"), num(b, "price"));
                return sort.equals("price_asc") ? d : -d;
            }
            return Long.compare(num(a, "days"), num(b, "days"));
        }
    }

    static JSONObject share(String title, String desc, String link, String image) {
        return o("title", title, "desc", desc, "link", link, "image", image);
    }

    private static boolean newer(String latest, String local) {
        String[] a = latest.split("\\."), b = local.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = Integer.compare(i < a.length ? parse(a[i]) : 0, i < b.length ? parse(b[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
