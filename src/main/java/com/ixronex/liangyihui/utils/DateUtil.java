/*
 * Parses text in the yyyy-MM-dd HH:mm:ss form; any parse failure, including null input, yields the
 * current time rather than null.
 */
package com.ixronex.liangyihui.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
  private static final DateFormat defaultFormat = new SimpleDateFormat("");
  private static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public static Date parseDateTime(String dateStr) {
    Date d = null;
    try {
      d = dateTimeFormat.parse(dateStr);
    } catch (Exception pe) {
      d = new Date();
    }
    return d;
  }

}
