/*
 * Selects balance payment in HtPayActivity, but only when Settings' current level is at least
 * activity.amount; otherwise it shows a toast saying the balance is insufficient and leaves the
 * selection as it was. On success it swaps boxes through activity.alipayCheck, as the other check
 * listeners do.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;
import android.widget.CheckBox;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.settings.Settings;

class BalanceCheckListener implements View.OnClickListener {
    final HtPayActivity activity;
    final CheckBox checkBox;
    BalanceCheckListener(HtPayActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        if (!checkBox.isChecked()) {
            // Equal values pass. With an amount of 100, a level of 100 selects balance and a level
            // of 99 shows the toast.
            if (Settings.getInstance().getCurrentLevel() < activity.amount) {
                ToastHelper toastHelper = ToastHelper.getInstance();
                toastHelper.showToast("您的余额不足");
            } else {
                checkBox.setChecked(true);
                activity.alipayCheck.setChecked(false);
                activity.alipayCheck = checkBox;
                activity.payType = HtPayActivity.PayType.BANLANCE;
            }
        }
    }
}
