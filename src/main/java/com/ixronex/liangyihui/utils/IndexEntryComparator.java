package com.ixronex.liangyihui.utils;

import com.ixronex.liangyihui.model.Brand;

import java.util.Comparator;

public class IndexEntryComparator implements Comparator {

    /**
     * Compare two IndexEntries so that they are sorted by the natural
     * ordering, with the exception of @ and # entries, which appear first
     * and last, respectively.
     */
    public int compareIndexEntries(Brand.BrandLabel c1, Brand.BrandLabel c2) {
        // "@" sorts before every other label and "#" after every other label. Other labels compare
        // as plain strings.
        if (c1.label.equals(c2.label)) {
            return 0;
        }
        if (c1.label.equals("@") || c2.label.equals("#")) {
            return -1;
        }
        if (c1.label.equals("#") || c2.label.equals("@")) {
            return 1;
        }
        return c1.label.compareTo(c2.label);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be Brand.BrandLabel, or the cast throws ClassCastException.
        return compareIndexEntries((Brand.BrandLabel) lhs, (Brand.BrandLabel) rhs);
    }

}
