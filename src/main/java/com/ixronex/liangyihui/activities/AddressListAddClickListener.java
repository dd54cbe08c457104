/*
 * Opens the address editor from the address list with no address extra and request code 0; editing
 * an existing row instead passes the address with request code 1.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

class AddressListAddClickListener implements View.OnClickListener {
    final AddressListActivity activity;

    AddressListAddClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, AddressEditActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
