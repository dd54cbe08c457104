// Haitao calls of the stand-in for the shop's API server (used by tests and the start command).
package stubserver;

import static stubserver.ShopServer.find;
import static stubserver.ShopServer.list;
import static stubserver.ShopServer.maps;
import static stubserver.ShopServer.num;
import static stubserver.ShopServer.o;
import static stubserver.ShopServer.ok;
import static stubserver.ShopServer.page;
import static stubserver.ShopServer.pick;
import static stubserver.ShopServer.str;

import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Haitao products (a spec per colour and size), favourites, the cart, the price quote per mall
 * and shipping channel, and the orders made from it. Order status: 0 unpaid, 1 paid, 2 shipped,
 * 3 received.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class DealArea {
    private static final String[] STATUS_DIS = { "待付款", "已付款", "已发货", "已收货" };
    private final ShopServer s;
    private final Map<Integer, Map> spus = new LinkedHashMap<Integer, Map>();

    DealArea(ShopServer server) {
        s = server;
        for (Map p : maps(s.seed.get("spus"))) {
            int sid = (int) num(p, "sid");
            Map b = find(maps(s.seed.get("brands")), "code", p.get("brand"));
            JSONObject price = o("discount", num(p, "price") * 100 / num(p, "ori"), "ori_price_cn", p.get("ori"),
                    "sell_price_cn", p.get("price"), "ori_price_dollar", p.get("ori_dollar"), "sell_price_dollar", p.get("dollar"));
            JSONObject spu = pick(p, "sid", "name", "desc", "measurements", "size_table", "weight");
            spu.putAll(o("cover", s.url() + "img/spu" + sid + ".png", "size_trans_table", s.url() + "article/size",
                    "price_details", price, "brand", o("brand_id", str(b, "code"), "name", b.get("name"), "logo", b.get("logo"),
                    "desc", b.get("desc")), "mall", mall(num(p, "mall")), "img_size", o("w", 600L, "h", 800L)));
            // The seed names each colour under a key of its skus; the app reads a spec's colour as
            // its name, and color_dict as name -> swatch image.
            Map colors = p.get("colors") == null ? new JSONObject() : (Map) p.get("colors");
            JSONObject swatches = new JSONObject();
            for (Object color : colors.keySet()) {
                swatches.put(colors.get(color), s.url() + "img/color_" + color + ".png");
            }
            spu.put("color_dict", swatches);
            List<Object> colorKeys = colors.isEmpty() ? Arrays.<Object>asList((Object) null) : new ArrayList<Object>(colors.keySet());
            List sizes = p.get("size_table") == null ? Arrays.asList((Object) null) : (List) ((Map) p.get("size_table")).get("keys");
            List<Map> specs = new ArrayList<Map>();
            for (Object color : colorKeys) {
                for (Object size : sizes) {
                    String key = (color == null ? "" : color + (size == null ? "" : "-")) + (size == null ? "" : size);
                    Object stock = p.get("stock") == null ? null : ((Map) p.get("stock")).get(key);
                    JSONObject attrs = new JSONObject();
                    if (color != null) {
                        attrs.put("color", colors.get(color));
                    }
                    if (size != null) {
                        attrs.put("size", size);
                    }
                    specs.add(o("sid", (long) sid, "sku", sid + (key.isEmpty() ? "" : "-" + key), "enable", 1L,
                            "on_hand", stock == null ? 5L : stock, "price_details", price, "attrs", attrs,
                            "images", list(Arrays.asList(s.url() + "img/spu" + sid + (color == null ? "" : "_" + color) + ".png"))));
                }
            }
            spu.put("specs", list(specs));
            spus.put(sid, spu);
        }
        // The seed's orders (skus, status, refunded mall ids, ship infos) are placed as the app
        // places them and then moved on, since the app itself never ships or receives.
        for (Map seedUser : maps(s.seed.get("users"))) {
            User u = s.users.get(str(seedUser, "phone"));
            for (Map d : maps(seedUser.get("deal_orders"))) {
                List<String> ids = new ArrayList<String>();
                for (Object sku : ((Map) d.get("skus")).keySet()) {
                    ids.add("E" + s.nextId());
                    u.cart.add(o("id", ids.get(ids.size() - 1), "sid", (long) GoodsArea.parse(String.valueOf(sku).split("-")[0]),
                            "sku", sku, "quantity", ((Map) d.get("skus")).get(sku), "created_at", System.currentTimeMillis() / 1000));
                }
                Map<String, String> args = new HashMap<String, String>();
                args.put("data", o("entries", list(ids), "addr_id", u.addresses.get(0).get("addr_id")).toJSONString());
                checkout(new Call("POST", "deal/cart/checkout", args, u), u);
                Map order = u.dealOrders.get(0);
                paid(u, str(order, "order_id"));
                setStatus(order, (int) num(d, "status"));
                for (Object info : (List) d.get("ship_infos")) {
                    ((List) order.get("ship_infos")).add(o("ship_status", 2L, "ship_info", info, "date_created", ShopServer.now()));
                }
                order.put("_refunded", d.get("refunded"));
            }
        }
    }

    JSONObject answer(Call c) {
        String sid = c.after("GET", "haibaicai/spu/detail/");
        sid = sid == null ? c.after("GET", "haibaicai/spu/sync/") : sid;
        if (sid != null) {
            Map spu = spu(GoodsArea.parse(sid));
            c.check(spu != null, "商品不存在");
            return ok("item", spu);
        }
        if (c.at("GET", "haibaicai/spu/list")) {
            Map album = (Map) ((Map) s.seed.get("albums")).get(c.str("alias"));
            JSONObject r = spuPage(album == null ? new ArrayList() : (List) album.get("spus"), c.num("page"));
            if (album != null) {
                r.put("banner_obj", o("image", album.get("image"), "title", album.get("title"), "content", album.get("content"),
                        "web_title", album.get("title"), "web_url", s.url() + "article/" + c.str("alias")));
            }
            return r;
        }
        if (c.at("GET", "haibaicai/spu/list/recommend_in_detail")) {
            List<Long> ids = new ArrayList<Long>();
            for (String id : c.str("recommend_params").split(",")) {
                ids.add((long) GoodsArea.parse(id));
            }
            return spuPage(ids, c.num("page"));
        }
        if ((sid = c.after("GET", "haibaicai/spu/favorite/check/")) != null) {
            return o("is_favorite", c.me().favorites.contains(GoodsArea.parse(sid)));
        }
        if ((sid = c.after("GET", "haibaicai/spu/favorite/add/")) != null) {
            User u = c.me();
            c.check(spus.containsKey(GoodsArea.parse(sid)), "商品不存在");
            if (!u.favorites.contains(GoodsArea.parse(sid))) {
                u.favorites.add(0, GoodsArea.parse(sid));
            }
            return ok("message", "收藏成功");
        }
        if (c.at("GET", "haibaicai/spu/favorite/list")) {
            return spuPage(c.me().favorites, c.num("page"));
        }
        if (c.at("GET", "deal/cart")) {
            return cart(c.me(), "");
        }
        String add = c.after("POST", "deal/cart/add/");
        if (add != null) {
            User u = c.me();
            String[] parts = add.split("/", 2);
            Map spec = spec(GoodsArea.parse(parts[0]), parts.length > 1 ? parts[1] : "");
            c.check(spec != null, "请选择颜色和尺码");
            Map line = find(u.cart, "sku", spec.get("sku"));
            long quantity = c.num("quantity") + num(line, "quantity");
            c.check(c.num("quantity") > 0, "数量不正确");
            c.check(num(spec, "enable") == 1 && quantity <= num(spec, "on_hand"), "库存不足");
            if (line == null) {
                line = o("id", "E" + s.nextId(), "sid", spec.get("sid"), "sku", spec.get("sku"), "created_at", System.currentTimeMillis() / 1000);
                u.cart.add(0, line);
            }
            line.put("quantity", quantity);
            return cart(u, "已加入购物袋");
        }
        if (c.at("POST", "deal/cart/update")) {
            // The app sends the whole edited cart: lines left out are deleted.
            User u = c.me();
            List<Map> lines = new ArrayList<Map>();
            for (Map e : maps(((Map) ShopServer.parse(c.str("data"))).get("entries"))) {
                Map spec = spec((int) num(e, "spu"), str(e, "spec"));
                c.check(spec != null, "商品不存在");
                c.check(num(e, "quantity") <= num(spec, "on_hand"), "库存不足");
                Map line = find(u.cart, "sku", spec.get("sku"));
                if (num(e, "quantity") > 0) {
                    line = line != null ? line : o("id", "E" + s.nextId(), "sid", spec.get("sid"), "sku", spec.get("sku"),
                            "created_at", System.currentTimeMillis() / 1000);
                    line.put("quantity", num(e, "quantity"));
                    lines.add(line);
                }
            }
            u.cart.clear();
            u.cart.addAll(lines);
            return cart(u, "已更新");
        }
        if (c.at("POST", "deal/cart/cal")) {
            User u = c.me();
            return ok("data", quote(c, u, (Map) ShopServer.parse(c.str("data"))));
        }
        if (c.at("POST", "deal/cart/checkout")) {
            return checkout(c, c.me());
        }
        String[][] lists = { { "deal/order/unpaid", "0" }, { "deal/order/progressing", "12" }, { "deal/order/received", "3" },
            { "deal/order/all", "0123" } };
        for (String[] l : lists) {
            if (c.at("GET", l[0])) {
                List<Map> mallOrders = new ArrayList<Map>();
                for (Map order : c.me().dealOrders) {
                    if (l[1].contains(str(order, "status"))) {
                        mallOrders.addAll(maps(order.get("mall_orders")));
                    }
                }
                return page(mallOrders, c.num("page"), "page_sel", "orders");
            }
        }
        String id = c.after("GET", "deal/order/detail/");
        if (id != null) {
            return ok("order", order(c, id));
        }
        if ((id = c.after("GET", "deal/order/state/")) != null) {
            Map order = order(c, id);
            List<Map> succ = new ArrayList<Map>();
            List<Map> failed = new ArrayList<Map>();
            List refunded = order.get("_refunded") instanceof List ? (List) order.get("_refunded") : new ArrayList();
            for (Map m : maps(order.get("mall_orders"))) {
                if (refunded.contains(m.get("mall_id"))) {
                    failed.add(o("order_id", m.get("order_id"), "mall_id", m.get("mall_id"), "entries", m.get("entries"),
                            "refund_paid", m.get("amount_pay"), "refund_amount", m.get("amount"),
                            "refund_ship_fee", num(m, "amount_pay") - num(m, "amount") - num(m, "tax")));
                    continue;
                }
                JSONObject g = pick(m, "order_id", "status", "mall_id", "status_dis", "entries");
                g.putAll(o("status_ship", m.get("status"), "status_ship_dis", m.get("status_dis"), "ship_infos", order.get("ship_infos")));
                succ.add(g);
            }
            return ok("states", o("malls", order.get("malls"), "mall_entries_succ", list(succ), "mall_entries_failed", list(failed)));
        }
        if ((id = c.after("GET", "deal/order/del/")) != null) {
            User u = c.me();
            Map order = order(c, id);
            long status = num(order, "status");
            c.check(status == 0 || status == 3, "订单进行中，不能删除");
            if (status == 0) {
                for (Map m : maps(order.get("mall_orders"))) {
                    for (Map e : maps(m.get("entries"))) {
                        Map spec = spec((int) num((Map) e.get("spec"), "sid"), str((Map) e.get("spec"), "sku"));
                        spec.put("on_hand", num(spec, "on_hand") + num(e, "quantity"));
                    }
                }
                AccountArea.setUsed(find(u.coupons, "id", order.get("_coupon")), false);
            }
            u.dealOrders.remove(order);
            return ok("message", "删除成功");
        }
        if ((id = c.after("POST", "deal/order/pay/")) != null) {
            Map order = unpaid(c, id);
            c.check(c.str("prepay").equals("1") || c.str("prepay").equals("2"), "不支持的支付方式");
            long count = 0;
            for (Map m : maps(order.get("mall_orders"))) {
                for (Map e : maps(m.get("entries"))) {
                    count += num(e, "quantity");
                }
            }
            return ok("message", "", "pay_obj", s.account.payParams(o("order_id", id, "value", order.get("amount_pay"),
                    "quantity", count, "share_obj", share(order))));
        }
        boolean pay = c.at("POST", "deal/order/balance_pay/");
        if (pay || c.at("GET", "deal/order/balance_pay/")) {
            User u = c.me();
            Map order = unpaid(c, c.str("order_id"));
            long total = num(order, "amount_pay");
            c.check(u.balance >= total, "余额不足");
            if (pay) {
                u.balance -= total;
                AccountArea.addTrans(u, c.str("order_id"), total, false, 0, "商品支付", 3);
                paid(u, c.str("order_id"));
            }
            return ok("message", pay ? "支付成功" : "", "pay_obj", o("order_id", order.get("order_id"), "amount_pay", total,
                    "amount", order.get("amount"), "ship_fee_cn", order.get("ship_fee_cn"), "share_obj", share(order)));
        }
        return null;
    }

    Map spu(int sid) {
        Map spu = spus.get(sid);
        if (spu != null) {
            long stock = 0;
            for (Map spec : maps(spu.get("specs"))) {
                stock += num(spec, "enable") == 1 ? num(spec, "on_hand") : 0;
            }
            spu.put("status", stock > 0 ? 10L : 20L);
            spu.put("onsale_status_dis", stock > 0 ? "在售" : "已售罄");
            // Recommended: the other products of the same mall, then the rest.
            List<String> others = new ArrayList<String>();
            for (Map p : spus.values()) {
                if (p != spu) {
                    others.add(num((Map) p.get("mall"), "id") == num((Map) spu.get("mall"), "id") ? 0 : others.size(), str(p, "sid"));
                }
            }
            spu.put("recommend_params", String.join(",", others));
        }
        return spu;
    }

    /** Marks u's unpaid order id paid; false when u has no such order. */
    boolean paid(User u, String id) {
        Map order = find(u.dealOrders, "order_id", id);
        if (order == null || num(order, "status") != 0) {
            return false;
        }
        setStatus(order, 1);
        ((List) order.get("ship_infos")).add(o("ship_status", 1L, "ship_info", "订单已付款，等待商城发货", "date_created", ShopServer.now()));
        return true;
    }

    private static void setStatus(Map order, int status) {
        order.putAll(o("status", (long) status, "status_dis", STATUS_DIS[status]));
        for (Map m : maps(order.get("mall_orders"))) {
            m.putAll(o("status", (long) status, "status_dis", STATUS_DIS[status]));
        }
    }

    private JSONObject spuPage(List<?> sids, int page) {
        List<Map> items = new ArrayList<Map>();
        for (Object sid : sids) {
            Map spu = spu(((Number) sid).intValue());
            if (spu != null) {
                Map mall = (Map) spu.get("mall");
                JSONObject item = pick(spu, "sid", "name", "cover", "status", "onsale_status_dis", "price_details", "img_size");
                item.putAll(o("mall_id", mall.get("id"), "mall_name", mall.get("name"), "mall_logo", mall.get("logo"),
                        "brand_name", ((Map) spu.get("brand")).get("name")));
                items.add(item);
            }
        }
        return page(items, page, "page_sel", "spu_list");
    }

    private JSONObject mall(long id) {
        return pick(find(maps(s.seed.get("malls")), "id", id), "id", "name", "logo", "title", "sub_title", "country_logo", "policies");
    }

    private Map spec(int sid, String sku) {
        return spus.containsKey(sid) ? find(maps(spus.get(sid).get("specs")), "sku", sku) : null;
    }

    private JSONObject entry(Map line) {
        Map spu = spu((int) num(line, "sid"));
        Map spec = spec((int) num(line, "sid"), str(line, "sku"));
        JSONObject item = pick(spu, "sid", "name", "brand", "img_size");
        item.putAll(o("primary_image", spu.get("cover"), "mall_id", ((Map) spu.get("mall")).get("id")));
        return o("id", line.get("id"), "quantity", line.get("quantity"), "created_at", line.get("created_at"), "item", item,
                "spec", spec, "amount", num((Map) spec.get("price_details"), "sell_price_cn") * num(line, "quantity"));
    }

    private JSONObject cart(User u, String message) {
        List<Map> entries = new ArrayList<Map>();
        List<Map> malls = new ArrayList<Map>();
        for (Map line : u.cart) {
            JSONObject e = entry(line);
            entries.add(e);
            Map mall = (Map) spus.get((int) num(line, "sid")).get("mall");
            if (!malls.contains(mall)) {
                malls.add(mall);
            }
        }
        return ok("message", message, "cart", o("malls", list(malls), "entries", list(entries)));
    }

    /**
     * The price of the chosen cart lines per mall: goods, then each shipping channel's fee
     * (first weight, then each started step of continued weight) and tax.
     */
    private JSONObject quote(Call c, User u, Map data) {
        List<Map> groups = new ArrayList<Map>();
        Map<Long, JSONObject> byMall = new LinkedHashMap<Long, JSONObject>();
        List ids = data.get("entries") instanceof List ? (List) data.get("entries") : new ArrayList();
        c.check(!ids.isEmpty(), "请选择商品");
        for (Object id : ids) {
            Map line = find(u.cart, "id", id);
            c.check(line != null, "购物袋已更新，请返回刷新");
            JSONObject e = entry(line);
            long mallId = num((Map) e.get("item"), "mall_id");
            JSONObject g = byMall.get(mallId);
            if (g == null) {
                g = o("mall_id", mallId, "items", list(new ArrayList()), "item_count", 0L, "amount", 0L, "weight", 0L);
                byMall.put(mallId, g);
                groups.add(g);
            }
            ((List) g.get("items")).add(e);
            g.put("item_count", num(g, "item_count") + num(e, "quantity"));
            g.put("amount", num(g, "amount") + num(e, "amount"));
            g.put("weight", num(g, "weight") + num(spus.get((int) num(line, "sid")), "weight") * num(e, "quantity"));
        }
        Map chosen = data.get("mall_channels") instanceof Map ? (Map) data.get("mall_channels") : new JSONObject();
        JSONObject q = o("item_count", 0L, "amount", 0L, "ship_fee_cn", 0L, "amount_pay", 0L, "weight", 0L, "_tax", 0L);
        List<Map> malls = new ArrayList<Map>();
        for (Map g : groups) {
            long amount = num(g, "amount"), weight = num(g, "weight");
            List<Map> channels = new ArrayList<Map>();
            Map selected = null;
            for (Map m : maps(s.seed.get("malls"))) {
                for (Map ch : num(m, "id") == num(g, "mall_id") ? maps(m.get("channels")) : new ArrayList<Map>()) {
                    long steps = (Math.max(0, weight - num(ch, "init_weight")) + num(ch, "continued_weight") - 1) / num(ch, "continued_weight");
                    long ship = num(ch, "init_price") + steps * num(ch, "continued_price");
                    long tax = amount * num(ch, "tax_rate") / 100;
                    JSONObject view = pick(ch, "name", "key", "desc", "init_price", "continued_price", "init_weight",
                            "continued_weight", "idcard_required", "rule_desc", "features");
                    view.putAll(o("amount", amount + ship + tax, "amount_ship", ship, "tax", tax, "tax_dis", tax == 0 ? "包税" : "税费￥" + tax));
                    channels.add(view);
                    selected = selected == null || str(ch, "key").equals(str(chosen, str(g, "mall_id"))) ? view : selected;
                }
            }
            g.putAll(o("channels", list(channels), "selected_channel", selected.get("key"), "ship_fee_cn", selected.get("amount_ship"),
                    "amount_pay", selected.get("amount"), "_tax", selected.get("tax"), "_idcard", selected.get("idcard_required")));
            for (String k : new String[] { "item_count", "amount", "ship_fee_cn", "amount_pay", "weight", "_tax" }) {
                q.put(k, num(q, k) + num(g, k));
            }
            malls.add(mall(num(g, "mall_id")));
        }
        q.putAll(o("coupon_count", (long) AccountArea.usable(u, num(q, "amount")).size(), "malls", list(malls),
                "mall_entries", list(groups), "addr", u.addresses.isEmpty() ? null : u.addresses.get(0), "idcard", u.card));
        return q;
    }

    private JSONObject checkout(Call c, User u) {
        Map data = (Map) ShopServer.parse(c.str("data"));
        JSONObject q = quote(c, u, data);
        Map addr = find(u.addresses, "addr_id", num(data, "addr_id"));
        c.check(addr != null, "请选择收货地址");
        List<Map> mallOrders = new ArrayList<Map>();
        String id = "H" + s.nextId();
        for (Map g : maps(q.get("mall_entries"))) {
            c.check(!Boolean.TRUE.equals(g.get("_idcard")) || u.card != null, "请先填写身份证信息");
            for (Map e : maps(g.get("items"))) {
                Map spec = (Map) e.get("spec");
                c.check(num(spec, "enable") == 1 && num(e, "quantity") <= num(spec, "on_hand"), "商品库存不足");
            }
            mallOrders.add(o("order_id", id, "mall_id", g.get("mall_id"), "amount", g.get("amount"), "amount_pay", g.get("amount_pay"),
                    "tax", g.get("_tax"), "tax_dis", num(g, "_tax") == 0 ? "包税" : "税费￥" + g.get("_tax"), "entries", g.get("items")));
        }
        Map coupon = null;
        if (data.get("coupon_id") != null) {
            coupon = find(u.coupons, "id", num(data, "coupon_id"));
            c.check(coupon != null && AccountArea.usable(u, num(q, "amount")).contains(coupon), "优惠券不可用");
            AccountArea.setUsed(coupon, true);
        }
        for (Map m : mallOrders) {
            for (Map e : maps(m.get("entries"))) {
                Map spec = (Map) e.get("spec");
                spec.put("on_hand", num(spec, "on_hand") - num(e, "quantity"));
                e.put("spec", new JSONObject(spec));
                u.cart.remove(find(u.cart, "sku", spec.get("sku")));
            }
        }
        long cut = num(coupon, "value");
        JSONObject order = o("order_id", id, "amount", q.get("amount"), "ship_fee_cn", q.get("ship_fee_cn"), "tax", q.get("_tax"),
                "tax_dis", num(q, "_tax") == 0 ? "包税" : "税费￥" + q.get("_tax"), "coupon_value", cut, "_coupon", num(coupon, "id"),
                "amount_pay", Math.max(0, num(q, "amount_pay") - cut), "date_created", ShopServer.now(),
                "return_policy", "海外直邮商品签收后不支持无理由退货", "mall_orders", list(mallOrders), "addr", new JSONObject(addr),
                "idcard", u.card, "malls", q.get("malls"), "ship_infos", list(new ArrayList()));
        setStatus(order, 0);
        u.dealOrders.add(0, order);
        return ok("message", "下单成功", "order", o("order_id", id, "amount_pay", order.get("amount_pay"), "amount", q.get("amount"),
                "pay_notify", "订单已提交，请尽快完成支付"));
    }

    private Map order(Call c, String id) {
        Map order = find(c.me().dealOrders, "order_id", id);
        c.check(order != null, "订单不存在");
        return order;
    }

    private Map unpaid(Call c, String id) {
        Map order = order(c, id);
        c.check(num(order, "status") == 0, "订单已支付");
        return order;
    }

    private JSONObject share(Map order) {
        return GoodsArea.share("我在良品汇海淘到了好物", "海外正品直邮", s.url() + "share/" + order.get("order_id"), s.url() + "img/share.png");
    }
}
