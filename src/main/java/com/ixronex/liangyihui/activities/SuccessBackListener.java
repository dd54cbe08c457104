/*
 * Back button of the pay success screen: it finishes the activity and does nothing else.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

/**
 * Closes the pay success screen.
 */
class SuccessBackListener implements View.OnClickListener {
    final PaySuccessActivity activity;

    SuccessBackListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
