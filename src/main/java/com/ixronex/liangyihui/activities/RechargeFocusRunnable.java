/*
 * Delayed task that puts focus on the recharge amount field and asks the activity to show the soft
 * keyboard for it.
 */
package com.ixronex.liangyihui.activities;

import android.widget.EditText;

/**
 * Puts the cursor in the amount field and opens the keyboard once the screen is shown.
 */
class RechargeFocusRunnable implements Runnable {

    final RechargeActivity activity;
    final EditText amountText;

    RechargeFocusRunnable(RechargeActivity activity, EditText amountText) {
        this.activity = activity;
        this.amountText = amountText;
    }

    @Override
    public void run() {
        // The screen may have closed during the delay.
        if (activity.isFinishing()) {
            return;
        }
        // Focus has to come first so that the keyboard opens for this field rather than for
        // whichever view held focus before.
        amountText.requestFocus();
        activity.showSoftKeyboard(amountText);
    }
}
