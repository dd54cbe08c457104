/*
 * Switches the address list adapter between edit and normal mode, and relabels the button to
 * match: "完成" while editing and "编辑" otherwise.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;
import android.widget.TextView;

class AddressListEditToggleListener implements View.OnClickListener {
    final AddressListActivity activity;
    final TextView view;

    AddressListEditToggleListener(AddressListActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The adapter's current mode is read before switching, so each tap flips it. While in edit
        // mode, row taps open the editor.
        if (activity.adapter.isEditMode()) {
            this.view.setText("编辑");
            activity.adapter.exitEditMode();
            return;
        }
        this.view.setText("完成");
        activity.adapter.enterEditMode();
    }
}
