package com.ixronex.liangyihui.base.dialog;

import android.app.Dialog;

public class DialogHelper extends ContextChecker {

  /**
   * Dismiss the dialog instance. If its context is no longer active, this method will have no
   * effect and returns false.
   */
  public static boolean hideDialog(Dialog aDialog) {
    // Returns whether dismiss() was actually called, so callers can tell a skipped dismiss apart.
    if (isContextActive(aDialog.getContext())) {
      aDialog.dismiss();
      return true;
    } else {
      return false;
    }
  }

  /**
   * Show the dialog instance. It is ignored when the dialog's context is no longer active.
   */
  public static boolean showDialog(Dialog aDialog) {
    // Returns false without showing anything when the context is inactive.
    if (isContextActive(aDialog.getContext())) {
      aDialog.show();
      return true;
    } else {
      return false;
    }
  }
}
