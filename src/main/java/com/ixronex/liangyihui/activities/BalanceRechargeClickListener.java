/*
 * Opens the recharge screen for a result, so its return reaches BalanceActivity's onActivityResult
 * tagged with request code 1.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

class BalanceRechargeClickListener implements View.OnClickListener {
    final BalanceActivity activity;

    BalanceRechargeClickListener(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, RechargeActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
