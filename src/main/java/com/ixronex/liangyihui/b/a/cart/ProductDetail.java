/*
 * Parses a product response into display fields, nested price, brand and mall objects, measurement
 * rows, size and width charts, and the list of Specs. The constructor also derives per-color
 * images and names from the specs and a color dictionary. findSpec and the three available*
 * methods answer selection questions against specs. They decide whether a product has sizes,
 * colors or widths by whether sizeTable, colorNames or widthTable is non-empty. Custom
 * serialization converts both charts because android.util.Pair is not Serializable. ImageSize
 * computes and caches an aspect ratio.
 */
package com.ixronex.liangyihui.b.a.cart;

import android.text.TextUtils;
import android.util.Pair;

import com.ixronex.liangyihui.timer.JsonReader;

import org.json.simple.JSONArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductDetail implements Serializable {
    public int sid;
    public String cover;
    public String name;
    public int status;
    public String onsaleStatusDis;
    public String recommendParams;
    public String sizeTransTable;
    public PriceInfo priceDetails;
    public Brand brand;
    public Mall mall;
    public Measurements measurements;
    public List<Spec> specs = new ArrayList<Spec>();
    public ImageSize imgSize;

    /**
     * Row keys of the size chart in input order. A key listed twice stays twice here, while
     * sizeTable keeps only its last mapping.
     */
    public List<String> sizeKeys = new ArrayList<String>();
    public List<String> widthKeys = new ArrayList<String>();
    /**
     * Chart keyed by row key; each value is a list of (column header, cell) pairs. Whether it is
     * empty tells the selection methods if sizes apply at all; widthTable plays the same role for
     * widths.
     */
    public Map<String, List<Pair<String, String>>> sizeTable = new HashMap<>();
    public Map<String, List<Pair<String, String>>> widthTable = new HashMap<>();
    /**
     * Images of the first spec seen for each color. A color whose first spec had no images has no
     * entry.
     */
    public Map<String, List<String>> colorImages = new HashMap<String, List<String>>();
    /**
     * Filled only when color_dict is present, and a color missing from the dictionary maps to
     * null. When empty, color is ignored by findSpec and the available* methods even if specs
     * carry colors.
     */
    public Map<String, String> colorNames = new HashMap<String, String>();

    @SuppressWarnings("unchecked")
    public ProductDetail(Map map) {
        sid = JsonReader.getInt(map, "sid");
        cover = (String) map.get("cover");
        name = (String) map.get("name");
        status = JsonReader.getInt(map, "status");
        onsaleStatusDis = (String) map.get("onsale_status_dis");
        recommendParams = (String) map.get("recommend_params");
        sizeTransTable = (String) map.get("size_trans_table");

        Object obj = map.get("price_details");
        if (obj != null && obj instanceof Map) {
            priceDetails = new PriceInfo((Map) obj);
        }

        obj = map.get("brand");
        if (obj != null && obj instanceof Map) {
            brand = new Brand((Map) obj);
        }

        obj = map.get("mall");
        if (obj != null && obj instanceof Map) {
            mall = new Mall((Map) obj);
        }

        String measurementDesc = (String) map.get("desc");
        List<Measurements.MeasurementEntry> measurementList = new ArrayList<Measurements.MeasurementEntry>();

        obj = map.get("measurements");
        if (obj != null && obj instanceof JSONArray) {
            for (Object o : (JSONArray) obj) {
                if (o instanceof Map) {
                    measurementList.add(new Measurements.MeasurementEntry((Map) o));
                }
            }
        }

        // measurements stays null unless there is a non-empty title or at least one row.
        if (!TextUtils.isEmpty(measurementDesc) || measurementList.size() > 0) {
            measurements = new Measurements();
            measurements.title = measurementDesc;
            measurements.rows = measurementList;
        }

        obj = map.get("size_table");
        if (obj != null && obj instanceof Map) {
            Pair<List<String>, Map<String, List<Pair<String, String>>>> entry = parseTable((Map) obj);
            sizeKeys = entry.first;
            sizeTable = entry.second;
        }

        obj = map.get("width_table");
        if (obj != null && obj instanceof Map) {
            Pair<List<String>, Map<String, List<Pair<String, String>>>> entry = parseTable((Map) obj);
            widthKeys = entry.first;
            widthTable = entry.second;
        }

        Set<String> colorKeys = new HashSet<>();
        obj = map.get("specs");
        if (obj != null && obj instanceof JSONArray) {
            for (Object o : (JSONArray) obj) {
                if (o instanceof Map) {
                    Spec spec = new Spec((Map) o);
                    // Only the first spec of each color counts. It marks the color as seen even
                    // without images, so a later spec's images for that color are never used.
                    if (spec.color != null && !colorKeys.contains(spec.color)) {
                        if (spec.images.size() > 0) {
                            colorImages.put(spec.color, spec.images);
                        }
                        colorKeys.add(spec.color);
                    }

                    specs.add(spec);
                }
            }
        }

        // Names are looked up only for colors that appear in specs, so dictionary entries for
        // other colors are dropped.
        if (colorKeys.size() > 0) {
            obj = map.get("color_dict");
            if (obj != null && obj instanceof Map) {
                Map dict = (Map) obj;
                for (String key : colorKeys) {
                    colorNames.put(key, (String) dict.get(key));
                }
            }
        }

        obj = map.get("img_size");
        if (obj != null && obj instanceof Map) {
            imgSize = new ImageSize((Map) obj);
        }
    }

    /**
     * Pairs each key with the row at the same index, and each header with the cell in the same
     * column. Example: keys [S, M], header [Chest, Waist] and values [[90, 70], [95, 75]] give S →
     * [(Chest, 90), (Waist, 70)] and M → [(Chest, 95), (Waist, 75)]. A missing section reads as an
     * empty list.
     */
    public Pair<List<String>, Map<String, List<Pair<String, String>>>> parseTable(Map obj) {
        List<String> keys = new ArrayList<String>();
        List<String> header = new ArrayList<String>();
        Object tempObj = obj.get("keys");
        if (tempObj != null && tempObj instanceof JSONArray) {
            for (Object o : (JSONArray) tempObj) {
                if (o instanceof String) keys.add((String) o);
            }
        }

        tempObj = obj.get("header");
        if (tempObj != null && tempObj instanceof JSONArray) {
            for (Object o : (JSONArray) tempObj) {
                if (o instanceof String) header.add((String) o);
            }
        }

        List<List<String>> values = new ArrayList<List<String>>();
        tempObj = obj.get("values");
        if (tempObj != null && tempObj instanceof JSONArray) {
            for (Object o : (JSONArray) tempObj) {
                List<String> items = new ArrayList<String>();

                // A row that is not an array still adds an empty list, so later rows keep their
                // index. A non-string cell inside an array row throws ClassCastException.
                if (o instanceof JSONArray) {
                    for (String item : (Iterable<String>) (JSONArray) o) {
                        items.add(item);
                    }
                }
                values.add(items);
            }
        }

        Map<String, List<Pair<String, String>>> map = new HashMap<String, List<Pair<String, String>>>();
        // When the key and row counts differ, rows cannot be matched to keys, so every key maps to
        // an empty list instead.
        if (keys.size() == values.size()) {
            int i = 0;
            for (String key : keys) {
                List<Pair<String, String>> entries = new ArrayList<Pair<String, String>>();

                List<String> items = values.get(i);
                // A row whose length differs from the header count gives its key an empty list
                // rather than a partial one.
                if (header.size() == items.size()) {
                    int j = 0;
                    for (String h : header) {
                        entries.add(new Pair<String, String>(h, items.get(j)));
                        j++;
                    }
                }
                map.put(key, entries);
                i++;
            }
        } else {
            for (String key : keys)
                map.put(key, new ArrayList<Pair<String, String>>());
        }

        return new Pair<List<String>, Map<String, List<Pair<String, String>>>>(keys, map);
    }

    /**
     * Both charts are swapped for lists of two-element String arrays only for the default write.
     * Raw casts are needed because the declared field types are erased at runtime. The finally
     * block restores the original maps even if writing throws, so the live object keeps its Pair
     * values.
     */
    @SuppressWarnings("unchecked")
    private void writeObject(ObjectOutputStream out) throws IOException {
        Map<String, List<Pair<String, String>>> sizes = sizeTable;
        Map<String, List<Pair<String, String>>> widths = widthTable;
        sizeTable = (Map) toPlainTable(sizes);
        widthTable = (Map) toPlainTable(widths);
        try {
            out.defaultWriteObject();
        } finally {
            sizeTable = sizes;
            widthTable = widths;
        }
    }

    /**
     * Reverses writeObject: after the default read, the fields hold String array lists, and they
     * are rebuilt as Pair lists before any other code can see them.
     */
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        sizeTable = fromPlainTable((Map) sizeTable);
        widthTable = fromPlainTable((Map) widthTable);
    }

    private static Map<String, List<String[]>> toPlainTable(Map<String, List<Pair<String, String>>> table) {
        // Null passes through, so a null field round-trips unchanged; fromPlainTable does the
        // same.
        if (table == null) return null;
        Map<String, List<String[]>> result = new HashMap<String, List<String[]>>();
        for (Map.Entry<String, List<Pair<String, String>>> e : table.entrySet()) {
            List<String[]> rows = new ArrayList<String[]>();
            for (Pair<String, String> p : e.getValue()) rows.add(new String[]{p.first, p.second});
            result.put(e.getKey(), rows);
        }
        return result;
    }

    private static Map<String, List<Pair<String, String>>> fromPlainTable(Map<String, List<String[]>> table) {
        if (table == null) return null;
        Map<String, List<Pair<String, String>>> result = new HashMap<String, List<Pair<String, String>>>();
        for (Map.Entry<String, List<String[]>> e : table.entrySet()) {
            List<Pair<String, String>> rows = new ArrayList<Pair<String, String>>();
            for (String[] p : e.getValue()) rows.add(new Pair<String, String>(p[0], p[1]));
            result.put(e.getKey(), rows);
        }
        return result;
    }

    /**
     * Returns the first spec, in input order, that matches every selected dimension the product
     * has. A null selection, or a dimension whose chart or color map is empty, matches any value.
     * Stock is not checked, so the returned spec may be out of stock.
     */
    public Spec findSpec(String selectedSize, String selectedColor, String selectedWidth) {
        boolean hasSizes = !sizeTable.isEmpty();
        boolean hasColors = !colorNames.isEmpty();
        boolean hasWidths = !widthTable.isEmpty();

        for (Spec spec : specs) {
            if (hasSizes && selectedSize != null && !spec.size.equals(selectedSize)) continue;
            if (hasColors && selectedColor != null && !spec.color.equals(selectedColor)) continue;
            if (hasWidths && selectedWidth != null && !spec.width.equals(selectedWidth)) continue;
            return spec;
        }
        return null;
    }

    public String firstImage(String selectedColor) {
        List<String> list = colorImages.get(selectedColor);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Returns null when the product has no size chart, and an empty set when it has one but no
     * in-stock spec fits. It keeps in-stock specs, filters them by the selected color if colors
     * apply, then by the selected width if widths apply. Example: in-stock specs (S, red), (M,
     * red) and (M, blue) with red selected give {S, M}.
     */
    public Set<String> availableSizes(String selectedColor, String selectedWidth) {
        if (sizeTable.isEmpty()) {
            return null;
        }

        List<Spec> partialList = new ArrayList<Spec>();
        if (!colorNames.isEmpty() && selectedColor != null) {
            for (Spec spec : specs) {
                if (spec.isInStock() && selectedColor.equals(spec.color)) {
                    partialList.add(spec);
                }
            }
        } else {
            for (Spec spec : specs) {
                if (spec.isInStock()) {
                    partialList.add(spec);
                }
            }
        }

        List<Spec> filteredList = partialList;
        if (!widthTable.isEmpty() && selectedWidth != null) {
            filteredList = new ArrayList<Spec>();
            for (Spec spec : partialList) {
                if (selectedWidth.equals(spec.width)) {
                    filteredList.add(spec);
                }
            }
        }

        Set<String> result = new HashSet<String>();
        for (Spec spec : filteredList) {
            result.add(spec.size);
        }
        return result;
    }

    /**
     * Follows availableSizes with size and then width as the filters. It returns null when
     * colorNames is empty, so without a color dictionary no color choices are offered.
     */
    public Set<String> availableColors(String selectedSize, String selectedWidth) {
        if (colorNames.isEmpty()) {
            return null;
        }

        List<Spec> partialList = new ArrayList<Spec>();
        if (!sizeTable.isEmpty() && selectedSize != null) {
            for (Spec spec : specs) {
                if (spec.isInStock() && selectedSize.equals(spec.size)) {
                    partialList.add(spec);
                }
            }
        } else {
            for (Spec spec : specs) {
                if (spec.isInStock()) {
                    partialList.add(spec);
                }
            }
        }

        List<Spec> filteredList = partialList;
        if (!widthTable.isEmpty() && selectedWidth != null) {
            filteredList = new ArrayList<Spec>();
            for (Spec spec : partialList) {
                if (spec.isInStock() && selectedWidth.equals(spec.width)) {
                    filteredList.add(spec);
                }
            }
        }

        Set<String> result = new HashSet<String>();
        for (Spec spec : filteredList) {
            result.add(spec.color);
        }
        return result;
    }

    /**
     * Follows the same pattern with size and then color as the filters; returns null when there is
     * no width chart.
     */
    public Set<String> availableWidths(String selectedSize, String selectedColor) {
        if (widthTable.isEmpty()) {
            return null;
        }

        List<Spec> partialList = new ArrayList<Spec>();
        if (!sizeTable.isEmpty() && selectedSize != null) {
            for (Spec spec : specs) {
                if (spec.isInStock() && selectedSize.equals(spec.size)) {
                    partialList.add(spec);
                }
            }
        } else {
            for (Spec spec : specs) {
                if (spec.isInStock()) {
                    partialList.add(spec);
                }
            }
        }

        List<Spec> filteredList = partialList;
        if (!colorNames.isEmpty() && selectedColor != null) {
            filteredList = new ArrayList<Spec>();
            for (Spec spec : partialList) {
                if (spec.isInStock() && selectedColor.equals(spec.color)) {
                    filteredList.add(spec);
                }
            }
        }

        Set<String> result = new HashSet<String>();
        for (Spec spec : filteredList) {
            result.add(spec.width);
        }
        return result;
    }

    public static class Measurements implements Serializable {
        public String title;
        public List<MeasurementEntry> rows = new ArrayList<MeasurementEntry>();

        public static class MeasurementEntry implements Serializable {
            public String key;
            public String value;

            public MeasurementEntry(Map map) {
                key = (String) map.get("key");
                value = (String) map.get("value");
            }
        }
    }

    public static class ImageSize implements Serializable {
        public int width;
        public int height;
        /**
         * Cached result of getRatio; 0 means not yet computed.
         */
        public double ratio;

        public ImageSize(Map map) {
            width = JsonReader.getInt(map, "w");
            height = JsonReader.getInt(map, "h");
        }

        /**
         * Computes height over width rounded to two decimals: for example, w=300 and h=400 give
         * 133.33, rounded to 133, then 1.33. A zero dimension yields 1.0. A result that rounds to
         * 0 is recomputed on every call, because 0 marks an empty cache.
         */
        public double getRatio() {
            if (ratio != 0) {
                return ratio;
            }

            if (width != 0 && height != 0) {
                ratio = Math.round((float) height / width * 100.0f) / 100.0;
            } else {
                ratio = 1.0;
            }

            return ratio;
        }
    }
}
