/*
 * Click handler that closes the HtBalancePayActivity it was built with by calling finish on it,
 * whichever view was clicked.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class BalancePayCloseListener implements View.OnClickListener {

    BalancePayCloseListener(HtBalancePayActivity activity) {
        this.activity = activity;
    }

    final HtBalancePayActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
