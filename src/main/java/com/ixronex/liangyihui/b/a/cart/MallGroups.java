/*
 * Parses a response map into its malls and two per-mall result groups: shipments read from
 * "mall_entries_succ" and refunds read from "mall_entries_failed". The constructor indexes every
 * mall by id first and then passes that index to ShipmentGroup and RefundGroup, so each entry can
 * be linked to its Mall object. RefundGroup also builds a single flat list of mall, cart entries
 * and a refund summary for each refund. MallShipment can flatten itself in the same way. Either
 * group stays null when its array is missing or empty.
 */
package com.ixronex.liangyihui.b.a.cart;

import com.ixronex.liangyihui.timer.JsonReader;

import org.json.simple.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallGroups implements Serializable {
    /**
     * Keyed by each mall's id, so a later mall with the same id replaces an earlier one. It is
     * filled before the groups are built because both groups look malls up in it.
     */
    public Map<Integer, Mall> mallsById = new HashMap<>();
    /**
     * Null unless "mall_entries_succ" holds a non-empty array.
     */
    public ShipmentGroup succeeded;
    /**
     * Null unless "mall_entries_failed" holds a non-empty array.
     */
    public RefundGroup failed;

    public MallGroups(Map map) {
        Object obj = map.get("malls");
        if (obj != null && obj instanceof JSONArray) {
            for (Object o : (JSONArray) obj) {
                if (o instanceof Map) {
                    Mall mall = new Mall((Map) o);
                    mallsById.put(mall.id, mall);
                }
            }
        }

        // Must run after the malls loop, because ShipmentGroup resolves each shipment's mall from
        // mallsById during construction and never looks it up again.
        obj = map.get("mall_entries_succ");
        if (obj != null && obj instanceof JSONArray) {
            JSONArray list = (JSONArray) obj;
            if (list.size() > 0) {
                succeeded = new ShipmentGroup(list, mallsById);
            }
        }

        obj = map.get("mall_entries_failed");
        if (obj != null && obj instanceof JSONArray) {
            JSONArray list = (JSONArray) obj;
            if (list.size() > 0) {
                failed = new RefundGroup(list, mallsById);
            }
        }
    }

    public static class RefundGroup implements Serializable {
        /**
         * Holds the money fields and flag of one RefundItem, so the flat items list can show them
         * as a closing row after that mall's entries.
         */
        public static class RefundSummary implements Serializable {
            public long refundPaid;
            public long refundAmount;
            public long refundShipFee;
            public boolean refundShipFeeFlag;

            /**
             * Arguments come in the order paid, amount, ship fee, flag, which differs from the
             * assignment order below.
             */
            public RefundSummary(long rp, long ra, long rs, boolean rsf) {
                refundAmount = ra;
                refundPaid = rp;
                refundShipFee = rs;
                refundShipFeeFlag = rsf;
            }
        }

        public static class RefundItem implements Serializable {
            public String orderId;
            public int mallId;
            public long refundPaid;
            public long refundAmount;
            public long refundShipFee;
            public boolean refundShipFeeFlag;
            public List<Cart.CartEntry> entries = new ArrayList<Cart.CartEntry>();

            /**
             * Non-array entries and non-map elements are skipped, so entries is empty rather than
             * null. A missing order_id becomes the text "null" through String.valueOf.
             */
            public RefundItem(Map map) {
                orderId = String.valueOf(map.get("order_id"));
                mallId = JsonReader.getInt(map, "mall_id");
                refundPaid = JsonReader.getLong(map, "refund_paid");
                refundAmount = JsonReader.getLong(map, "refund_amount");
                refundShipFee = JsonReader.getLong(map, "refund_ship_fee");
                refundShipFeeFlag = JsonReader.getBoolean(map, "refund_ship_fee");

                Object obj = map.get("entries");
                if (obj != null && obj instanceof JSONArray) {
                    for (Object o : (JSONArray) obj) {
                        if (o instanceof Map) {
                            entries.add(new Cart.CartEntry((Map) o));
                        }
                    }
                }
            }
        }

        /**
         * Holds one RefundItem for each map element of the input array, in input order.
         */
        public List<RefundItem> refunds = new ArrayList<RefundItem>();
        /**
         * Flat list; each item is one of: [ Mall | CartEntry | RefundSummary ]
         */
        public List<Object> items = new ArrayList<Object>();

        public RefundGroup(JSONArray tuple, Map<Integer, Mall> mallsById) {
            for (Object obj : tuple) {
                if (obj instanceof Map) {
                    RefundItem item = new RefundItem((Map) obj);
                    refunds.add(item);
                    // The mall is null when its id has no match in mallsById, so readers of items
                    // must allow null rows. Example: two refunds with 2 and 1 entries give 3 + 2 =
                    // 7 rows: mall, 2 entries, summary, then mall, 1 entry, summary.
                    items.add(mallsById.get(item.mallId));
                    items.addAll(item.entries);
                    items.add(new RefundSummary(item.refundPaid, item.refundAmount, item.refundShipFee, item.refundShipFeeFlag));
                }
            }
        }
    }

    public static class ShipmentGroup implements Serializable {
        public static class MallShipment implements Serializable {
            public static class ShipInfo implements Serializable {
                public int status;
                public String info;
                public String dateCreated;

                public ShipInfo(Map obj) {
                    status = JsonReader.getInt(obj, "ship_status");
                    info = (String) obj.get("ship_info");
                    dateCreated = (String) obj.get("date_created");
                }
            }

            public static class ShipStatus implements Serializable {
                public int status;
                public String info;

                public ShipStatus(int status, String info) {
                    this.status = status;
                    this.info = info;
                }
            }

            public String orderId;
            public int status;
            public int mallId;
            public String statusDis;
            public List<Cart.CartEntry> entries = new ArrayList<Cart.CartEntry>();
            public ShipStatus shipStatus;
            public List<ShipInfo> shipInfos = new ArrayList<ShipInfo>();
            public Mall mall;

            /**
             * Cache for flatten(); null until the first call.
             */
            public List<Object> flatEntries;

            /**
             * Flatten the list to form:
             * [Mall] + CartEntries + Status + [ShipInfos]
             */
            public List<Object> flatten() {
                // Once built, the list is reused, so later changes to entries, shipStatus,
                // shipInfos or mall do not show up in it.
                if (flatEntries != null) {
                    return flatEntries;
                }
                flatEntries = new ArrayList<>();
                // ShipmentGroup sets mall only after construction. Flattening before that, or with
                // a mall id that has no match, puts null first.
                flatEntries.add(mall);
                flatEntries.addAll(entries);
                flatEntries.add(shipStatus);
                if (shipInfos.size() > 0) {
                    flatEntries.addAll(shipInfos);
                }
                return flatEntries;
            }

            @SuppressWarnings("unchecked")
            public MallShipment(Map obj) {
                orderId = String.valueOf(obj.get("order_id"));
                status = JsonReader.getInt(obj, "status");
                mallId = JsonReader.getInt(obj, "mall_id");
                statusDis = (String) obj.get("status_dis");

                int ss = JsonReader.getInt(obj, "status_ship");
                String ssd = (String) obj.get("status_ship_dis");
                // A ShipStatus object is always created, even when both keys are absent, so the
                // flattened list always has a status row.
                shipStatus = new ShipStatus(ss, ssd);

                Object value = obj.get("entries");
                if (value != null && value instanceof JSONArray) {
                    for (Object o : (JSONArray) value) {
                        if (o instanceof Map) {
                            entries.add(new Cart.CartEntry((Map) o));
                        }
                    }
                }

                value = obj.get("ship_infos");
                if (value != null && value instanceof JSONArray) {
                    for (Object o : (JSONArray) value) {
                        if (o instanceof Map) {
                            shipInfos.add(new ShipInfo((Map) o));
                        }
                    }
                }
            }
        }

        /**
         * Keyed by mall id, so two shipments for the same mall keep only the later one.
         */
        public Map<Integer, MallShipment> groups = new HashMap<>();

        public ShipmentGroup(JSONArray list, Map<Integer, Mall> mallsById) {
            for (Object obj : list) {
                if (obj instanceof Map) {
                    MallShipment ship = new MallShipment((Map) obj);
                    ship.mall = mallsById.get(ship.mallId);
                    groups.put(ship.mallId, ship);
                }
            }
        }
    }
}
