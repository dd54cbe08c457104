/*
 * Parses a cart response map into malls and entries, indexes the entries three ways, and builds a
 * flat row list for display. The constructor reads status and message first and parses the cart
 * body only when status is true. It fills malls from the malls array, then walks the entries
 * array, indexing each entry by id, by spec sid and sku, and by its item's mall id. Rows are then
 * laid out as each mall followed by that mall's entries. getUnavailable reads the per-mall lists
 * afterwards to find out-of-stock entries and malls with no stock at all.
 */
package com.ixronex.liangyihui.b.a.cart;

import android.util.Pair;

import com.ixronex.liangyihui.timer.JsonReader;

import org.json.simple.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Cart implements Serializable{

    /**
     * Number of entry maps parsed, counted before indexing, so entries that share an id or key
     * still each add one.
     */
    public int itemCount;
    public Map<Integer, Mall> malls = new HashMap<>();
    /**
     * Each list is created on the first entry for its mall, so no list here is ever empty.
     */
    public Map<Integer, List<CartEntry>> entriesByMall = new HashMap<>();
    public Map<String, CartEntry> entriesById = new HashMap<>();
    /**
     * Keyed by spec sid and sku joined with a dash, e.g. sid "12" and sku "A" give "12-A"; a later
     * entry with the same key replaces the earlier one.
     */
    public Map<String, CartEntry> entriesByKey = new HashMap<>();

    /**
     * Mixed list of Mall and CartEntry objects, in the order built at the end of the constructor.
     */
    public List<Object> rows = new ArrayList<>();
    public boolean ok;
    public String message;

    /**
     * Returns the ids of malls whose every entry is out of stock as the first element, and the ids
     * of all out-of-stock entries as the second. For a mall with entries A out of stock and B in
     * stock, A's id is added but the mall is not, because B sets all to false.
     */
    public Pair<HashSet<Integer>, HashSet<String>> getUnavailable(){
        HashSet<String> entrySet = new HashSet<>();
        HashSet<Integer> mallSet = new HashSet<>();
        for(Integer mallId : entriesByMall.keySet()){
            boolean all = true;
            final List<CartEntry> items = entriesByMall.get(mallId);
            for(CartEntry item: items){
                if(!item.spec.isInStock()){
                    entrySet.add(item.id);
                }else{
                    all = false;
                }
            }
            // all stays true only when no entry in this mall is in stock; since the lists are
            // never empty, a mall is added only after at least one out-of-stock entry.
            if(all){
                mallSet.add(mallId);
            }
        }

        return new Pair<>(mallSet, entrySet);
    }

    public Cart(Map map	){
        ok = JsonReader.getBoolean(map,"status");
        message = (String)map.get("message");
        // A false status leaves every collection empty and itemCount at zero, with only message
        // set.
        if(ok){
            Object cart = map.get("cart");
            if(cart != null && cart instanceof Map){
                final Map cartMap = (Map)cart;
                Object raw = cartMap.get("malls");
                if(raw != null && raw instanceof JSONArray){
                    for(Object el : (JSONArray)raw){
                        if(el instanceof Map){
                            Mall mall = new Mall((Map)el);
                            malls.put(mall.id, mall);
                        }
                    }
                }

                raw = cartMap.get("entries");
                if(raw != null && raw instanceof JSONArray){
                    for(Object el : (JSONArray)raw){
                        if(el instanceof Map){
                            CartEntry entry = new CartEntry((Map)el);
                            ++itemCount;
                            entriesById.put(entry.id, entry);
                            entriesByKey.put(entry.spec.sid + "-" + entry.spec.sku, entry);
                            List<CartEntry> mallEntries = entriesByMall.get(entry.item.mallId);
                            if(mallEntries == null){
                                mallEntries = new ArrayList<>();
                                entriesByMall.put(entry.item.mallId, mallEntries);
                            }

                            mallEntries.add(entry);
                        }
                    }
                }
                // Iterates HashMap keys, so mall order in rows follows hash order rather than the
                // order of the response arrays.
                for(final Integer mallId : entriesByMall.keySet()){
                    // malls.get returns null when the malls array held no mall with this id, so
                    // that row is null.
                    rows.add(malls.get(mallId));
                    rows.addAll(entriesByMall.get(mallId));
                }
            }
        }
    }

    /**
     * One cart line: its id, amount, quantity and creation time, plus the product summary and spec
     * it refers to; item and spec stay null when their keys are absent or not maps.
     */
    public static class CartEntry implements Serializable {

        public String id;
        public long amount;
        public int quantity;
        public long createdAt;
        public ProductSummary item;
        public Spec spec;

        public CartEntry(Map map) {
            id = (String) map.get("id");
            amount = JsonReader.getLong(map, "amount");
            quantity = JsonReader.getInt(map, "quantity");
            createdAt = JsonReader.getLong(map, "created_at");

            Object raw = map.get("item");
            if (raw != null && raw instanceof Map) {
                item = new ProductSummary((Map) raw);
            }

            raw = map.get("spec");
            if (raw != null && raw instanceof Map) {
                spec = new Spec((Map) raw);
            }
        }
    }

}
