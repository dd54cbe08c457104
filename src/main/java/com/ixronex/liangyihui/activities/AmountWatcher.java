/*
 * TextWatcher that shows or hides the given clear icon as the amount text changes; only
 * onTextChanged acts, and the other two callbacks do nothing.
 */
package com.ixronex.liangyihui.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the clear icon of the recharge amount while the field has text.
 */
class AmountWatcher implements TextWatcher {

    final RechargeActivity activity;
    final ImageView clearView;

    AmountWatcher(RechargeActivity activity, ImageView clearView) {
        this.activity = activity;
        this.clearView = clearView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field does not
        // shift. The check runs on every change, so emptying the field in code also hides the
        // icon.
        clearView.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
