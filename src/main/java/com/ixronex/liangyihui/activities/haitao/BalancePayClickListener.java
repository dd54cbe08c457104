/*
 * Starts a BalancePayAsyncTask for activity.orderId from HtBalancePayActivity. The last argument
 * is false here, whereas PaySubmitClickListener passes true from HtPayActivity.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

import com.ixronex.liangyihui.activities.haitao.task.BalancePayAsyncTask;

class BalancePayClickListener implements View.OnClickListener {
    final HtBalancePayActivity activity;
    BalancePayClickListener(HtBalancePayActivity balancePayActivity) {
        activity = balancePayActivity;
    }

    @Override
    public void onClick(View view) {
        new BalancePayAsyncTask(activity, "", activity.orderId, false).execute();
    }
}
