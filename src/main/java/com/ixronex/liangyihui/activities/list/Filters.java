/*
 * Groups the filter value types with a shared default catalogue. Category forms a tree through
 * parent and children links, and Brand is a flat name and id pair; both are Serializable.
 */
package com.ixronex.liangyihui.activities.list;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Filters {
    public static class Category implements Serializable {
        public String name;
        public int id;
        public String key;
        public String label;

        public Category parent;
        public List<Category> children;

        public Category(String name, int id, String key, String label) {
            this.name = name;
            this.id = id;
            this.key = key;
            this.label = label;
        }

        /**
         * Links both ways and creates children lazily, so a category that never receives a child
         * keeps children null.
         */
        public void addChild(Category child) {
            child.parent = this;

            if (children == null) {
                children = new ArrayList<Category>();
            }
            children.add(child);
        }
    }

    public static class Brand implements Serializable {
        public String name;
        public int id;

        public Brand(String name, int id) {
            this.name = name;
            this.id = id;
        }
    }

    /**
     * Created once when Filters is first used, and shared by every caller that reads it.
     */
    public static FilterOptions defaultOptions = new DefaultFilterOptions();
}
