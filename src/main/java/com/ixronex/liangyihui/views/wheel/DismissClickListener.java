/*
 * Dismisses the picker on any click; the picker uses it for the dimmed backdrop and for the cancel
 * button in its top bar.
 */
package com.ixronex.liangyihui.views.wheel;

import android.view.View;

/**
 * Closes the picker without a choice.
 */
class DismissClickListener implements View.OnClickListener {

    final PickerView picker;

    DismissClickListener(PickerView picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dismiss();
    }
}
