/*
 * Splits at the last slash, keeping it on the left: a/b/c.png gives a/b/ and c.png.
 */
package com.ixronex.liangyihui.utils;

import android.util.Pair;

public class PathSplitter {

  public static Pair<String, String> splitPath(String url) {
    int index =url.lastIndexOf("/");
    return new Pair<String, String>(url.substring(0, index +1), url.substring(index + 1));
  }
}
