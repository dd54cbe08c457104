// A shop user in the stand-in for the shop's API server (used by tests and the start command).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One account and everything the server keeps for it. The lists hold the JSON maps the server
 * answers with, so tests can read them as the app would.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class User {
    public final long id;
    public final String phone;
    public String nickname;
    public String headimg;
    public long balance;
    public boolean wxBinded;
    /** area, career, height, weight of the seller profile. */
    public final Map info;
    public final List<Map> addresses = new ArrayList<Map>();
    public final List<Map> coupons = new ArrayList<Map>();
    /** The ID card (IdCard keys), or null. */
    public Map card;
    /** Haitao cart lines: id, sid, sku, quantity, created_at. */
    public final List<Map> cart = new ArrayList<Map>();
    public final List<Integer> favorites = new ArrayList<Integer>();
    /** Haitao orders (b/a/cart Order keys), newest first. */
    public final List<Map> dealOrders = new ArrayList<Map>();
    /** Second-hand orders (SellOrder keys), newest first. */
    public final List<Map> sellOrders = new ArrayList<Map>();
    /** Balance transactions (BalanceTrans keys), newest first. */
    public final List<Map> trans = new ArrayList<Map>();
    /** Recharges waiting for the pay service, by trans_id. */
    public final Map<String, Map> recharges = new HashMap<String, Map>();

    User(ShopServer server, Map seed) {
        id = ShopServer.num(seed, "id");
        phone = ShopServer.str(seed, "phone");
        nickname = ShopServer.str(seed, "nickname");
        headimg = server.url() + "img/head" + id + ".png";
        balance = ShopServer.num(seed, "balance");
        info = ShopServer.pick(seed, "area", "career", "height", "weight");
        for (Map a : ShopServer.maps(seed.get("addrs"))) {
            Map addr = ShopServer.pick(a, "receiver", "mobile", "province", "city", "district", "street");
            addr.put("addr_id", (long) server.nextId());
            addresses.add(addr);
        }
        for (Map c : ShopServer.maps(seed.get("coupons"))) {
            coupons.add(AccountArea.newCoupon(server, ShopServer.str(c, "code"), (Long) c.get("days")));
        }
        if (seed.get("card") instanceof Map) {
            card = AccountArea.card(server, (Map) seed.get("card"));
        }
    }
}
