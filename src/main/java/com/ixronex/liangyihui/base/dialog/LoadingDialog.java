/*
 * Wraps a ProgressDialog built from fixed constructor arguments. Each show() creates a fresh one
 * when the activity is active, and dismissal goes through DialogHelper.hideDialog.
 */
package com.ixronex.liangyihui.base.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class LoadingDialog extends DialogHelper {

  private final Activity activity;
  private final CharSequence title;
  private final CharSequence message;
  private final boolean indeterminate;
  private final boolean cancelable;
  private final DialogInterface.OnCancelListener cancelListener;
  /**
   * Null before the first show and after dismiss(); isShowing() reports false in that case.
   */
  private ProgressDialog progressDialog;

  public LoadingDialog(Activity activity, CharSequence title, CharSequence message,
      boolean indeterminate, boolean cancelable,
      DialogInterface.OnCancelListener cancelListener) {
    this.activity = activity;
    this.title = title;
    this.message = message;
    this.indeterminate = indeterminate;
    this.cancelable = cancelable;
    this.cancelListener = cancelListener;
  }

  public void dismiss() {
    if (progressDialog != null) {
      hideDialog(progressDialog);
      // The reference is dropped even when hideDialog declined to dismiss because the context was
      // inactive.
      progressDialog = null;
    }
  }

  public boolean isShowing() {
    if (progressDialog != null) {
      return progressDialog.isShowing();
    } else {
      return false;
    }
  }

  public void show() {
    // Repeated show() calls do nothing while the held dialog is showing.
    if (progressDialog != null && progressDialog.isShowing()) {
      return;
    }
    // An inactive activity leaves progressDialog as it was, so nothing new appears.
    if (isContextActive(activity)) {
      progressDialog = ProgressDialog
          .show(activity, title, message, indeterminate, cancelable, cancelListener);
    }
  }
}
