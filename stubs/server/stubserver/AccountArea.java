// Account calls of the stand-in for the shop's API server (used by tests and the start command).
package stubserver;

import static stubserver.ShopServer.find;
import static stubserver.ShopServer.list;
import static stubserver.ShopServer.num;
import static stubserver.ShopServer.o;
import static stubserver.ShopServer.ok;
import static stubserver.ShopServer.pick;
import static stubserver.ShopServer.str;

import org.json.simple.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** User info, balance and its transactions, recharge, addresses, coupons, ID card, WeChat binding. */
@SuppressWarnings({"unchecked", "rawtypes"})
class AccountArea {
    private final ShopServer s;
    /** WeChat sign-in stand-in: codes already traded, and each token's openid. */
    private final java.util.Set<String> wxCodes = new java.util.HashSet<String>();
    private final Map<String, String> wxTokens = new java.util.HashMap<String, String>();

    AccountArea(ShopServer server) {
        s = server;
    }

    JSONObject answer(Call c) {
        if (c.at("GET", "api/user_info/")) {
            User u = c.me();
            return o("id", u.id, "balance", u.balance, "coupon_count", (long) usable(u, Long.MAX_VALUE).size(),
                    "recovery_count_undo", (long) s.market.pendingRecoveries(u), "nickname", u.nickname,
                    "headimg", u.headimg, "wx_binded", u.wxBinded);
        }
        if (c.at("GET", "api/my_balance/")) {
            return o("balance", c.me().balance);
        }
        if (c.at("GET", "api/bal_trans/")) {
            return ShopServer.page(c.me().trans, c.num("page"), "page", "bal_trans");
        }
        if (c.at("POST", "api/ensure_recharge/")) {
            User u = c.me();
            long value = c.num("value");
            int type = c.num("pay_type");
            c.check(value > 0, "充值金额不正确");
            c.check(type == 1 || type == 2, "不支持的支付方式");
            String id = "R" + s.nextId();
            u.recharges.put(id, o("value", value, "pay_type", (long) type));
            return ok("message", "", "pay_type", (long) type, "pay_obj", payParams(o("trans_id", id, "value", value)));
        }
        if (c.at("GET", "api/addr_list/")) {
            return o("addr_list", list(c.me().addresses));
        }
        if (c.at("POST", "api/addr_add/")) {
            User u = c.me();
            Map addr = address(c);
            addr.put("addr_id", (long) s.nextId());
            if (!c.str("order_id").isEmpty()) {
                s.market.useAddress(u, c.str("order_id"), addr);
            }
            u.addresses.add(0, addr);
            return ok("message", "保存成功", "addr", addr);
        }
        if (c.at("POST", "api/addr_update/")) {
            Map addr = find(c.me().addresses, "addr_id", c.num("addr_id"));
            c.check(addr != null, "地址不存在");
            addr.putAll(address(c));
            return ok("message", "保存成功", "addr", addr);
        }
        if (c.at("POST", "api/addr_del/")) {
            User u = c.me();
            Map addr = find(u.addresses, "addr_id", c.num("addr_id"));
            c.check(addr != null, "地址不存在");
            u.addresses.remove(addr);
            return ok("message", "删除成功");
        }
        if (c.at("POST", "api/addr_set/")) {
            User u = c.me();
            Map addr = find(u.addresses, "addr_id", c.num("addr_id"));
            c.check(addr != null, "地址不存在");
            if (c.str("order_id").isEmpty()) {
                // Without an order the address becomes the default one: the first of the list.
                u.addresses.remove(addr);
                u.addresses.add(0, addr);
            } else {
                s.market.useAddress(u, c.str("order_id"), addr);
            }
            return ok("message", "设置成功");
        }
        if (c.at("GET", "api/coupon_list/")) {
            User u = c.me();
            List<Map> expired = new ArrayList<Map>();
            List<Map> used = new ArrayList<Map>();
            for (Map coupon : u.coupons) {
                if ((Boolean) coupon.get("used")) {
                    used.add(view(coupon));
                } else if (num(coupon, "_expire") <= System.currentTimeMillis()) {
                    expired.add(view(coupon));
                }
            }
            return o("coupon_list", views(usable(u, Long.MAX_VALUE)), "coupon_expired_list", list(expired),
                    "coupon_used_list", list(used));
        }
        if (c.at("POST", "api/activate_coupon/")) {
            User u = c.me();
            String code = c.str("coupon_code").toUpperCase();
            c.check(((List) s.seed.get("coupon_codes")).contains(code), "优惠码无效");
            for (Map coupon : u.coupons) {
                c.check(!code.equals(coupon.get("coupon_id")), "该优惠码已激活");
            }
            return couponGiven(u, newCoupon(s, code, null), "激活成功");
        }
        String orderId = c.after("POST", "deal/order/activate_coupon/");
        if (orderId != null || c.at("POST", "api/activate_order_coupon/")) {
            // Sharing a paid order earns one coupon, once per order.
            User u = c.me();
            String id = orderId == null ? c.str("order_id") : orderId;
            Map order = find(u.sellOrders, "order_id", id);
            boolean paid = order != null && Boolean.TRUE.equals(order.get("is_paid"));
            if (order == null) {
                order = find(u.dealOrders, "order_id", id);
                paid = order != null && num(order, "status") >= 1;
            }
            c.check(order != null, "订单不存在");
            c.check(paid, "订单未支付");
            c.check(!order.containsKey("_shared"), "该订单已领取过优惠券");
            order.put("_shared", true);
            return couponGiven(u, newCoupon(s, str(s.seed, "share_coupon"), null), "领取成功");
        }
        if (c.at("GET", "api/card_load")) {
            User u = c.me();
            if (u.card == null) {
                return o("status", false, "message", "尚未填写身份证信息");
            }
            return ok("card", u.card);
        }
        if (c.at("POST", "api/card_update")) {
            User u = c.me();
            c.check(!c.str("name").isEmpty(), "请填写真实姓名");
            c.check(c.str("no").matches("\\d{17}[\\dXx]"), "身份证号码格式不正确");
            c.check(!c.str("front").isEmpty() && !c.str("back").isEmpty(), "请上传身份证正反面照片");
            u.card = card(s, o("card_name", c.str("name"), "card_no", c.str("no").toUpperCase(),
                    "card_front", c.str("front"), "card_back", c.str("back")));
            return ok("message", "保存成功", "idcard", u.card);
        }
        if (c.at("GET", "api/qiniu_token")) {
            c.me();
            return o("uptoken", s.uploadToken());
        }
        if (c.at("GET", "sns/oauth2/access_token")) {
            // WeChat's sign-in service: a code from the WeChat app is traded once for an openid and a token.
            String code = c.str("code");
            if (code.isEmpty() || !wxCodes.add(code)) {
                return o("errcode", 40029L, "errmsg", "invalid code");
            }
            // The openid is derived from the code's hash, so two codes for the same user give two
            // different openids. WeChat instead returns the same openid for a given user and app
            // whatever the code.
            String openId = "o" + Integer.toHexString(code.hashCode());
            String token = s.newToken();
            wxTokens.put(token, openId);
            return o("access_token", token, "expires_in", 7200L, "openid", openId, "scope", "snsapi_userinfo");
        }
        if (c.at("GET", "sns/userinfo")) {
            String openId = wxTokens.get(c.str("access_token"));
            if (openId == null || !openId.equals(c.str("openid"))) {
                return o("errcode", 40001L, "errmsg", "invalid credential");
            }
            JSONObject info = pick((Map) s.seed.get("wx_profile"), "nickname", "sex", "province", "city", "country");
            info.put("openid", openId);
            info.put("unionid", "u" + openId);
            info.put("headimgurl", s.url() + "img/wx" + openId + ".png");
            return info;
        }
        if (c.at("POST", "api/update_wx_uinfo/")) {
            User u = c.me();
            c.check(!c.str("wx_unionid").isEmpty(), "微信授权失败");
            u.wxBinded = true;
            u.nickname = c.str("nickname").isEmpty() ? u.nickname : c.str("nickname");
            u.headimg = c.str("headimg").isEmpty() ? u.headimg : c.str("headimg");
            return ok("message", "绑定成功");
        }
        return null;
    }

    /** Completes a recharge the pay service reports as paid. */
    boolean rechargePaid(User u, String id) {
        Map r = u.recharges.remove(id);
        if (r == null) {
            return false;
        }
        u.balance += num(r, "value");
        addTrans(u, id, num(r, "value"), true, 1, "余额充值", (int) num(r, "pay_type"));
        return true;
    }

    static void addTrans(User u, String orderNo, long amount, boolean income, int inType, String inTypeDis, int payment) {
        u.trans.add(0, o("order_no", orderNo, "amount", amount, "date", ShopServer.now(), "trans_type", income ? 1L : 2L,
                "in_type", (long) inType, "in_type_dis", inTypeDis, "payment", (long) payment));
    }

    /** Stand-in parameters for the pay SDKs, added to the given pay_obj. */
    JSONObject payParams(JSONObject pay) {
        pay.put("prepay_id", "prepay" + s.newToken());
        pay.put("nonce", s.newToken());
        pay.put("app_sign", s.newToken());
        pay.put("timestamp", System.currentTimeMillis() / 1000);
        return pay;
    }

    /** Unused, unexpired coupons whose limit amount reaches. */
    static List<Map> usable(User u, long amount) {
        List<Map> r = new ArrayList<Map>();
        for (Map coupon : u.coupons) {
            if (!(Boolean) coupon.get("used") && num(coupon, "_expire") > System.currentTimeMillis()
                    && num(coupon, "price_limited") <= amount) {
                r.add(coupon);
            }
        }
        return r;
    }

    static void setUsed(Map coupon, boolean used) {
        if (coupon != null) {
            coupon.put("used", used);
            coupon.put("date_used", used ? ShopServer.now() : "");
        }
    }

    static JSONObject view(Map coupon) {
        return pick(coupon, "id", "coupon_id", "used", "value", "price_limited", "dateCreated", "date_used", "expire_timestamp");
    }

    static List<Map> views(List<Map> coupons) {
        List<Map> r = new ArrayList<Map>();
        for (Map coupon : coupons) {
            r.add(view(coupon));
        }
        return list(r);
    }

    private JSONObject couponGiven(User u, JSONObject coupon, String message) {
        u.coupons.add(0, coupon);
        List<Map> given = new ArrayList<Map>();
        given.add(coupon);
        return ok("code", 1L, "message", message, "coupon_list", views(given));
    }

    /** A new coupon of the kind code; days overrides the kind's lifetime (negative: already expired). */
    static JSONObject newCoupon(ShopServer s, String code, Long days) {
        Map kind = (Map) ((Map) s.seed.get("coupon_defs")).get(code);
        long expire = System.currentTimeMillis() + (days != null ? days : num(kind, "days")) * 86400000L;
        return o("id", (long) s.nextId(), "coupon_id", code, "used", false, "value", num(kind, "value"),
                "price_limited", num(kind, "price_limited"), "dateCreated", ShopServer.now(), "date_used", "",
                "expire_timestamp", new SimpleDateFormat("yyyy-MM-dd").format(new Date(expire)), "_expire", expire);
    }

    static JSONObject card(ShopServer s, Map given) {
        JSONObject card = pick(given, "card_name", "card_no", "card_front", "card_back");
        card.put("card_front_url", s.url() + "img/" + str(given, "card_front"));
        card.put("card_back_url", s.url() + "img/" + str(given, "card_back"));
        return card;
    }

    private static JSONObject address(Call c) {
        c.check(!c.str("receiver").isEmpty(), "请填写收货人");
        c.check(c.str("mobile").matches("1\\d{10}"), "手机号码格式不正确");
        c.check(!c.str("province").isEmpty() && !c.str("city").isEmpty() && !c.str("district").isEmpty(), "请选择所在地区");
        c.check(!c.str("street").isEmpty(), "请填写详细地址");
        return o("receiver", c.str("receiver"), "mobile", c.str("mobile"), "province", c.str("province"),
                "city", c.str("city"), "district", c.str("district"), "street", c.str("street"));
    }
}
