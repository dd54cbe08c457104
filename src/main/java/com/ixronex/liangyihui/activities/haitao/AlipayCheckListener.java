/*
 * Makes the Alipay box the chosen payment option in HtPayActivity and records PayType.ALIPAY. It
 * unchecks whichever box activity.alipayCheck currently holds, and clicking an already checked box
 * changes nothing.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;
import android.widget.CheckBox;

class AlipayCheckListener implements View.OnClickListener {
    final HtPayActivity activity;
    final CheckBox checkBox;
    AlipayCheckListener(HtPayActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
            activity.alipayCheck.setChecked(false);
            // activity.alipayCheck always points at the box now checked, so the next check
            // listener knows which box to clear.
            activity.alipayCheck = checkBox;
            activity.payType = HtPayActivity.PayType.ALIPAY;
        }
    }
}
