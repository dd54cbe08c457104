/*
 * Holds sharing data, title, desc, link and image, cast as Strings from a decoded JSON map; the
 * no-argument constructor leaves all four null.
 */
package com.ixronex.liangyihui.model;

import java.io.Serializable;
import java.util.Map;

public class ShareInfo implements Serializable {

    public String title;
    public String desc;
    public String link;
    public String image;

    public ShareInfo(Map data) {
        this.title = (String) data.get("title");
        this.desc = (String) data.get("desc");
        this.link = (String) data.get("link");
        this.image = (String) data.get("image");
    }

    public ShareInfo() {
    }

}
