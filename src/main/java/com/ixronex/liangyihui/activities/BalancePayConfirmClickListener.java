/*
 * Confirming a balance payment starts FetchDetailTask for the screen's orderId, with a progress
 * message and false as its last argument. The click changes no other state.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.tasks.FetchDetailTask;

class BalancePayConfirmClickListener implements View.OnClickListener {
    final BalancePayActivity activity;

    BalancePayConfirmClickListener(BalancePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new FetchDetailTask(activity, "确认中...", activity.orderId, false).execute(new Void[0]);
    }
}
