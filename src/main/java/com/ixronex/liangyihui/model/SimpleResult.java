/*
 * Parses a bare response: success comes from the status key through getBoolean and message is cast
 * to String.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.util.Map;

public class SimpleResult {

    public boolean success;
    public String message;

    public SimpleResult(Map<String, Object> data) {
        this.success = JsonReader.getBoolean(data, "status");
        this.message = (String) data.get("message");
    }

}
