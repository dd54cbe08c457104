/*
 * Parses a recovery response: success comes from the status key, message is cast to String, and a
 * recovery map, when present, becomes a RecoveryListPage.RecoveryGoods; otherwise recovery stays
 * null.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class RecoveryResult implements Serializable{

    public boolean success;
    public String message;
    public RecoveryListPage.RecoveryGoods recovery;

    public RecoveryResult(Map attrs) {
        this.success = JsonReader.getBoolean(attrs, "status");
        this.message = (String) attrs.get("message");

        Object o = attrs.get("recovery");
        if (o != null && o instanceof Map) {
            recovery = new RecoveryListPage.RecoveryGoods((Map) o);
        }
    }

}
