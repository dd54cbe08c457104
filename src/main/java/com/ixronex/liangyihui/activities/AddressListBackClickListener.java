/*
 * Back button for the address list. It closes the screen without setting a result here, so the
 * caller receives RESULT_CANCELED unless a result was set earlier.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class AddressListBackClickListener implements View.OnClickListener {
    final AddressListActivity activity;

    AddressListBackClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
