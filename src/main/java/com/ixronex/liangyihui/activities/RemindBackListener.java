/*
 * Back button of the order remark screen: it finishes OrderRemindActivity, so any typed text is
 * dropped.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

/**
 * Leaves the remark screen without saving; no result is set.
 */
class RemindBackListener implements View.OnClickListener {
    final OrderRemindActivity activity;

    RemindBackListener(OrderRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
