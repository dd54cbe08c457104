/*
 * Empties the given EditText through setText, which also runs the field's TextWatchers, such as
 * one that hides the clear icon.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;
import android.widget.EditText;

/**
 * The clear icon of the recharge amount: empties the field.
 */
class ClearTextListener implements View.OnClickListener {

    final RechargeActivity activity;
    final EditText editText;

    ClearTextListener(RechargeActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        editText.setText("");
    }
}
