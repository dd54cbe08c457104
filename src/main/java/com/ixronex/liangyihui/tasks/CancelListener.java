/*
 * Sets its ShareImagesTask's cancelled flag when the dialog is cancelled, so that task's
 * onPostExecute drops the result.
 */
package com.ixronex.liangyihui.tasks;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final ShareImagesTask task;

    CancelListener(ShareImagesTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancelled = true;
    }
}
