/*
 * Back button on the buy order list. It closes the screen without setting a result here, so any
 * caller normally sees RESULT_CANCELED.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class BuyOrderListBackClickListener implements View.OnClickListener {
    final BuyOrderListActivity activity;

    BuyOrderListBackClickListener(BuyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
