/*
 * The only action is to call BalanceActivity.finishWithResult, which decides what result is set
 * and when the screen closes.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class BalanceActionClickListener implements View.OnClickListener {
    final BalanceActivity activity;

    BalanceActionClickListener(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishWithResult();
    }
}
