/*
 * Reports whether the running platform's API level is at least targetLevel.
 */
package com.ixronex.liangyihui.utils;

import android.os.Build;

public class VersionUtil {

  public static boolean isApiLevelAtLeast(int targetLevel) {
    return Build.VERSION.SDK_INT >= targetLevel;
  }
}
