/*
 * Holds a user's account summary read from a decoded JSON map: id, balance, the counts and the
 * wx_binded flag go through JsonReader, while nickname and headimg are cast to String.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class UserAccount implements Serializable {

    public int id;
    /**
     * An int read with getInt, unlike the long coupon amounts.
     */
    public int balance;
    public int couponCount;
    public int recoveryCountUndo;
    public String nickname;
    public String headimg;
    public boolean wxBinded;

    public UserAccount(Map data) {
        this.id = JsonReader.getInt(data, "id");
        this.couponCount = JsonReader.getInt(data, "coupon_count");
        this.balance = JsonReader.getInt(data, "balance");
        this.nickname = (String) data.get("nickname");
        this.headimg = (String) data.get("headimg");
        this.wxBinded = JsonReader.getBoolean(data, "wx_binded");
        this.recoveryCountUndo = JsonReader.getInt(data,"recovery_count_undo");
    }

    /**
     * Leaves every field at its default.
     */
    public UserAccount() {
    }

}
