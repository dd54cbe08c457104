/*
 * Holds a user's public profile read from a decoded JSON map, as nested in GoodsListPage: numbers
 * and the authenticated flag go through JsonReader, and text keys are cast to String.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class UserProfile implements Serializable {

    public int userId;
    public String career;
    public String area;
    public int height;
    public int weight;
    public boolean authenticated;
    public int publishCount;
    public int soldCount;
    public String nickname;
    public String headimg;

    public UserProfile(Map data) {

        // userId is filled from the id key.
        this.userId =  JsonReader.getInt(data, "id");
        // A non-String area, career, nickname or headimg throws ClassCastException before the
        // later fields are set.
        this.area = (String)data.get("area");
        this.career = (String)data.get("career");
        this.height = JsonReader.getInt(data, "height");
        this.weight = JsonReader.getInt(data, "weight");
        this.nickname = (String)data.get("nickname");
        this.headimg = (String) data.get("headimg");
        this.authenticated = JsonReader.getBoolean(data, "authenticated");
        this.soldCount = JsonReader.getInt(data, "sold_count");
        this.publishCount = JsonReader.getInt(data, "publish_count");

    }
}
