/*
 * Opens the transaction list from the balance screen with a plain startActivity, so no result
 * comes back to the balance screen.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

class BalanceTransListClickListener implements View.OnClickListener {
    final BalanceActivity activity;

    BalanceTransListClickListener(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, TransListActivity.class));
    }
}
