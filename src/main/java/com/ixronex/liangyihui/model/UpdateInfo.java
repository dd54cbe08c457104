/*
 * Holds update details, url, version and intro, cast as Strings from a decoded JSON map; a
 * non-String value throws ClassCastException.
 */
package com.ixronex.liangyihui.model;

import java.io.Serializable;
import java.util.Map;

public class UpdateInfo implements Serializable {

    public String url;
    public String version;
    public String intro;

    public UpdateInfo(Map<String, Object> data) {
        this.url = (String) data.get("url");
        this.version = (String) data.get("version");
        this.intro = (String) data.get("intro");
    }

    /**
     * Leaves all three fields null.
     */
    public UpdateInfo() {
    }

}
