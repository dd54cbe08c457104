/*
 * Opens the edit activity's cityPicker on a tap; the picker, not this listener, fills the form.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

/**
 * Opens the province-city-district picker over the form, hiding the keyboard first.
 */
class AddressCityClickListener implements View.OnClickListener {
    final AddressEditActivity activity;

    AddressCityClickListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, so the picker does not open with the keyboard still up
        // over the form.
        activity.hideSoftKeyboard();
        activity.cityPicker.show();
    }
}
