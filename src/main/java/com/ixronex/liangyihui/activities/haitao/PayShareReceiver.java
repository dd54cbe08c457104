/*
 * Listens for the "ACTION_SHARE_FOR_PAY" broadcast and, for each one, starts a LoadInfoTask for
 * HtPaySuccessActivity with activity.shareBean.extra. Any other action delivered here is ignored.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixronex.liangyihui.tasks.LoadInfoTask;

class PayShareReceiver extends BroadcastReceiver {
    final HtPaySuccessActivity activity;

    PayShareReceiver(HtPaySuccessActivity htPaySuccessActivity) {
        activity = htPaySuccessActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the literal means an intent with a null action is skipped instead of
        // throwing.
        if ("ACTION_SHARE_FOR_PAY".equals(intent.getAction())) {
            String text = "";
            Log.d("tester", text);
            new LoadInfoTask(activity, text, activity.shareBean.extra).execute();
        }
    }
}
