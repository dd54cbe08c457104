/*
 * Reads the remark box, trims it and starts an OrderRemindTask with the progress text 保存中.... What
 * happens after the request is left to the task.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.tasks.OrderRemindTask;

/**
 * Sends the typed remark for the order; an empty remark is sent too and clears the old one.
 */
class RemindSaveListener implements View.OnClickListener {
    final OrderRemindActivity activity;

    RemindSaveListener(OrderRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming means that a remark made only of spaces is sent as an empty remark.
        String remark = activity.remindEdit.getText().toString().trim();
        // remindText holds the order id (see OrderRemindActivity).
        new OrderRemindTask(activity, "保存中...", activity.remindText, remark).execute();
    }
}
