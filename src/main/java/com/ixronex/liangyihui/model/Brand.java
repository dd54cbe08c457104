/*
 * Holds a brand read from a decoded JSON map, copying name, logo_url, code and description into
 * public fields.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class Brand implements Serializable {

    public String name;
    public String logoUrl;
    public int code;
    public String description;

    public Brand(Map resBrand) {

        this.name = (String) resBrand.get("name");
        this.logoUrl = (String) resBrand.get("logo_url");
        this.code = JsonReader.getInt(resBrand, "code");
        this.description = (String) resBrand.get("description");

    }

    public Brand() {

    }

    /**
     * Pairs a Brand with a label; it has only the default constructor, so both fields start null.
     */
    public static class BrandLabel implements Serializable {

        public Brand brand;
        public String label;

    }

}
