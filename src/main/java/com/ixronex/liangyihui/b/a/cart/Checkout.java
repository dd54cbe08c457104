/*
 * Parses an order-confirmation response into totals, per-mall groups of entries with their
 * shipping channels, and the delivery address and ID card, and turns the user's choices back into
 * request data. The constructor must read malls before mall_entries, because each MallGroup looks
 * up its Mall in mallsById as it is added. Rows then list, for each group, the mall, its entries
 * and the group itself. validationError checks the entries before ordering, buildOrderPayload
 * serializes entry ids, address, optional coupon and each mall's selected channel as JSON, and
 * channelMapWith builds the same channel map with one mall's channel replaced.
 */
package com.ixronex.liangyihui.b.a.cart;

import com.ixronex.liangyihui.timer.JsonReader;
import com.ixronex.liangyihui.model.Address;
import com.ixronex.liangyihui.model.Coupon;
import com.ixronex.liangyihui.model.IdCard;
import com.ixronex.liangyihui.b.a.cart.Cart.CartEntry;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Checkout implements Serializable {

    public int itemCount;
    public long amountPay;
    public long amount;
    public long shipFee;
    public int weight;
    public int couponCount;

    public List<MallGroup> malls = new ArrayList<>();
    public List<Object> rows = new ArrayList<>();
    /**
     * Filled only as a lookup for the groups; a mall with no matching group is kept here but
     * appears in no row.
     */
    public Map<Integer, Mall> mallsById = new HashMap<>();

    public Address address;
    public IdCard idCard;

    public Checkout(Map map){
        itemCount = JsonReader.getInt(map, "item_count");
        amountPay = JsonReader.getLong(map, "amount_pay");
        amount = JsonReader.getLong(map, "amount");
        shipFee = JsonReader.getLong(map, "ship_fee_cn");
        weight = JsonReader.getInt(map, "weight");
        couponCount = JsonReader.getInt(map, "coupon_count");

        Object mapResp = map.get("malls");
        if(mapResp != null && mapResp instanceof JSONArray){
            for(Object el : (JSONArray)mapResp){
                if(el instanceof Map){
                    final Mall mall = new Mall((Map) el);
                    mallsById.put(mall.id, mall);
                }
            }
        }
        mapResp = map.get("mall_entries");
        if(mapResp != null && mapResp instanceof JSONArray){
            for(Object el : (JSONArray)mapResp){
                if(el instanceof Map){
                    final MallGroup mallGroup = new MallGroup((Map)el);
                    // null when the malls array had no mall with this group's id.
                    mallGroup.mall = mallsById.get(mallGroup.mallId);
                    malls.add(mallGroup);
                }
            }
        }
        // Each group contributes a Mall, its CartEntry items and the MallGroup itself, so readers
        // of rows must branch on those three types.
        for(MallGroup group : malls){
            rows.add(group.mall);
            rows.addAll(group.items);
            rows.add(group);
        }

        mapResp = map.get("addr");
        if(mapResp != null && mapResp instanceof Map) {
            address = new Address((Map) mapResp);
        }

        mapResp = map.get("idcard");
        if(mapResp != null && mapResp instanceof Map) {
            idCard = new IdCard((Map) mapResp);
        }
    }

    /**
     * Returns the message for the first failing entry, in group then item order, or null when all
     * pass. An entry fails if its spec is disabled, or if quantity exceeds onHand: quantity 3 with
     * onHand 2 fails, quantity 2 with onHand 2 passes.
     */
    public String validationError(){
        for(MallGroup group : malls){
            for(CartEntry item : group.items){
                if(!item.spec.enable){
                    return "你选中的商品有已失效的，请回到购物袋重新编辑";
                }
                if(item.quantity > item.spec.onHand){
                    return "您选中的商品有库存不够的，请回到购物袋重新编辑";
                }
            }
        }
        return null;
    }

    /**
     * Builds the JSON request body from the current groups: every entry id in group order, the
     * given address id, the coupon's user coupon id only when a coupon is given, and a map from
     * mall id to that group's selected channel.
     */
    public String buildOrderPayload(int addressId, Coupon coupon){
        List<String> entries = new ArrayList<>();
        Map<Integer, String > channels = new HashMap<>();
        for(MallGroup mallGroup : malls){
            for(CartEntry entry : mallGroup.items){
                entries.add(entry.id);
            }

            // Groups sharing a mall id leave only the last group's channel.
            channels.put(mallGroup.mallId, mallGroup.selectedChannel);
        }
        Map<String, Object> root = new HashMap<>();
        root.put("entries", entries);
        root.put("addr_id", addressId);
        if(coupon != null){
            root.put("coupon_id", coupon.userCouponId);
        }

        root.put("mall_channels", channels);

        // json-simple writes the integer map keys as strings, e.g. mall 5 with channel "x" becomes
        // "5":"x"; key order follows the HashMaps.
        return JSONObject.toJSONString(root);
    }

    /**
     * Copies every group's selected channel, then overrides one mall: with groups 1 to "a" and 2
     * to "b", calling with 2 and "c" gives 1 to "a" and 2 to "c". A mall id not among the groups
     * is added as an extra key. Group state is not changed.
     */
    public Map<Integer, String> channelMapWith(int mallId, String channel) {
        Map<Integer, String > channels = new HashMap<>();
        for(MallGroup mallGroup : malls){
            channels.put(mallGroup.mallId, mallGroup.selectedChannel);
        }
        channels.put(mallId, channel);
        return channels;
    }

    /**
     * One mall's share of the checkout: its totals, the shipping channels offered, the selected
     * channel key, and its entries; mall is set afterwards by the Checkout constructor, not here.
     */
    public static class MallGroup implements Serializable {

        public List<ShippingChannel> channels = new ArrayList<>();
        public List<CartEntry> items = new ArrayList<>();

        public int mallId;
        public int itemCount;
        public long amountPay;
        public long amount;
        public long shipFee;
        public int weight;
        public String selectedChannel;

        public Mall mall;

        public MallGroup(Map map){
            mallId = JsonReader.getInt(map, "mall_id");
            itemCount = JsonReader.getInt(map, "item_count");
            amountPay = JsonReader.getLong(map, "amount_pay");
            amount = JsonReader.getLong(map, "amount");
            shipFee = JsonReader.getLong(map, "ship_fee_cn");
            weight = JsonReader.getInt(map, "weight");
            selectedChannel = (String)map.get("selected_channel");

            Object rawResp = map.get("channels");
            if (rawResp != null && rawResp instanceof JSONArray) {
                for (Object el : (JSONArray) rawResp) {
                    if (el instanceof Map) {
                        channels.add(new ShippingChannel((Map) el));
                    }
                }
            }

            rawResp = map.get("items");
            if (rawResp != null && rawResp instanceof JSONArray) {
                for (Object el : (JSONArray) rawResp) {
                    if (el instanceof Map) {
                        CartEntry entry = new CartEntry((Map) el);
                        items.add(entry);
                    }
                }
            }
        }
    }

}
