/*
 * Returns false when ActivityDelegate.fromContext yields no delegate, and otherwise its
 * isActive(); the dialog helpers gate show and dismiss on this.
 */
package com.ixronex.liangyihui.base.dialog;

import android.content.Context;

import com.ixronex.liangyihui.base.common.ActivityDelegate;

public class ContextChecker {

  public static boolean isContextActive(Context aContext) {
    ActivityDelegate delegate = ActivityDelegate.fromContext(aContext);
    if (delegate == null) {
      return false;
    } else {
      return delegate.isActive();
    }
  }
}
