/*
 * Listens for ACTION_SHARE_FOR_PAY and answers it by starting a PaySuccessTask, with the progress
 * text 领取中..., for the activity's share data.
 */
package com.ixronex.liangyihui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixronex.liangyihui.tasks.PaySuccessTask;

/**
 * After a successful pay share, claims the order's coupon. The order id travels in the share bean's
 * extra (ShareBean.fromShareInfoWithExtra).
 */
class ShareReceiver extends BroadcastReceiver {
    final PaySuccessActivity activity;

    ShareReceiver(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a shareBean there is no order id to claim for, so the broadcast is ignored. Each
        // matching broadcast starts a new task.
        if ("ACTION_SHARE_FOR_PAY".equals(intent.getAction()) && activity.shareBean != null) {
            new PaySuccessTask(activity, "领取中...", activity.shareBean.extra).execute();
        }
    }
}
