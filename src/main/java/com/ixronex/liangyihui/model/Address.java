/*
 * Holds one delivery address read from a decoded JSON map: the constructor copies each key into a
 * public field, with addr_id going through JsonReader.getInt and every text key cast straight to
 * String.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class Address implements Serializable {

    public int addrId;

    public String province;
    public String city;
    public String district;

    public String receiver;
    public String mobile;

    public String street;

    public Address(Map data) {
        this.addrId = JsonReader.getInt(data, "addr_id");
        this.province = (String) data.get("province");
        this.city = (String) data.get("city");
        this.district = (String) data.get("district");
        this.street = (String) data.get("street");
        this.mobile = (String) data.get("mobile");
        this.receiver = (String) data.get("receiver");
    }

    /**
     * Leaves every field at its default, 0 or null, for callers that fill them in.
     */
    public Address() {

    }


}
