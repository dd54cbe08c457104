/*
 * Holds one balance transaction read from a decoded JSON map; numeric keys go through
 * JsonReader.getInt and text keys are cast to String, so a non-String value there throws
 * ClassCastException.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class BalanceTrans implements Serializable {

    public int transType;
    public String orderNo;
    public int amount;
    public String date;
    public String inTypeDis;
    public int payment;
    public int inType;

    public BalanceTrans(Map data) {

        this.orderNo = (String) data.get("order_no");
        this.amount = JsonReader.getInt(data, "amount");
        this.date = (String) data.get("date");
        this.transType = JsonReader.getInt(data, "trans_type");
        this.inType = JsonReader.getInt(data, "in_type");
        this.inTypeDis = (String) data.get("in_type_dis");
        this.payment = JsonReader.getInt(data, "payment");
    }
}
