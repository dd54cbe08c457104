/*
 * Broadcast receiver tied to one recharge screen: every action except ACTION_RECHARGE_FOR_PAY is
 * ignored, and that one ends the screen through finishWithSuccess.
 */
package com.ixronex.liangyihui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * WeChat reports a paid recharge with the ACTION_RECHARGE_FOR_PAY broadcast; the recharge screen
 * then closes with RESULT_OK so the balance is loaded again.
 */
class RechargeReceiver extends BroadcastReceiver {

    final RechargeActivity activity;

    RechargeReceiver(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is the receiver of equals, so an intent with a null action does not throw.
        if ("ACTION_RECHARGE_FOR_PAY".equals(intent.getAction())) {
            activity.finishWithSuccess();
        }
    }
}
