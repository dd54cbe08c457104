/*
 * Back button on the balance payment screen. It closes the screen without setting a result here,
 * so the caller normally sees RESULT_CANCELED.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class BalancePayBackClickListener implements View.OnClickListener {
    final BalancePayActivity activity;

    BalancePayBackClickListener(BalancePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
