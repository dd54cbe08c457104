/*
 * Back button of the recharge screen: it finishes the activity and sets no result itself.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

/**
 * Title-bar back of the recharge screen: closes it without a result.
 */
class RechargeBackListener implements View.OnClickListener {

    final RechargeActivity activity;

    RechargeBackListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
