/*
 * Finishes the address edit activity at once, without reading, checking or keeping any of the
 * form's fields.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

/**
 * Leaves the address form without saving; no result is set.
 */
class AddressEditBackClickListener implements View.OnClickListener {
    final AddressEditActivity activity;

    AddressEditBackClickListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
