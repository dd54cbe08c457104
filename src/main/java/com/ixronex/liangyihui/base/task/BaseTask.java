/*
 * Ties a BackgroundTask to a weakly held Activity. An optional loading dialog shows before the
 * work and is dismissed after it, and the result reaches onPostExecute(Activity, ReturnT) only
 * while the activity is alive, not finishing and not paused. The constructor registers an
 * ActivityLifecycleListener that clears resultEnabled on pause and sets it again on resume.
 */
package com.ixronex.liangyihui.base.task;

import android.app.Activity;
import android.content.DialogInterface;

import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.base.dialog.LoadingDialog;

import java.lang.ref.WeakReference;

public abstract class BaseTask<ParameterT, ProgressT, ReturnT>
        extends BackgroundTask<ParameterT, ProgressT, ReturnT> {

  private LoadingDialog progressDialog;
  private DialogInterface.OnCancelListener cancelListener;
  /**
   * A result that arrives while the activity is paused is dropped, not deferred.
   */
  private boolean resultEnabled = true;

  private WeakReference<Activity> activityRef;
  private String tag;

  public BaseTask(Activity activity) {
    this(activity, null);
  }

  public BaseTask(Activity activity, String progressContent) {
    activityRef = new WeakReference<Activity>(activity);
    // A non-null progressContent becomes the dialog message and also turns the dialog on.
    tag = progressContent;
    ActivityDelegate.fromContext(activity).addListener(new ActivityLifecycleListener(this));
  }

  protected ReturnT doInBackground(Activity activity, ParameterT... params) {
    return null;
  }

  @Override
  protected ReturnT doInBackground(ParameterT... params) {
    // The activity may already be collected here, so the overload can receive null.
    return doInBackground(activityRef.get(), params);
  }

  protected abstract void onPostExecute(Activity activity, ReturnT result);

  public void setCancelListener(DialogInterface.OnCancelListener listener) {
    // Must be set before execute(), because onPreExecute reads it to decide whether the dialog is
    // cancelable.
    this.cancelListener = listener;
  }

  @Override
  protected void onPostExecute(ReturnT result) {
    if (progressDialog != null && progressDialog.isShowing()) {
      try {
        progressDialog.dismiss();
        progressDialog = null;
      } catch (Exception e) {
        // No need show the exception.
      }
    }
    Activity activity = activityRef.get();
    if (resultEnabled && activity != null && !activity.isFinishing()) {
      onPostExecute(activity, result);
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    if (tag != null) {
      Activity activity = activityRef.get();
      boolean cancelable = cancelListener != null;
      progressDialog = new LoadingDialog(activity, "", tag, true, cancelable, cancelListener);
      progressDialog.show();
    }
  }

  protected void enableResult() {
    resultEnabled = true;
  }

  protected void disableResult() {
    resultEnabled = false;
  }
}
