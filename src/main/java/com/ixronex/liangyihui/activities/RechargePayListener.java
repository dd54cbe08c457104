/*
 * Checks the typed recharge amount, stores it on the activity as orderAmount and opens the pay
 * choice card with that amount. An invalid entry only shows a toast and opens nothing.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;
import android.widget.EditText;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.base.fragments.BaseCardFragment;
import com.ixronex.liangyihui.fragment.PayChooseCardFragment;

/**
 * "充值": takes the entered amount (whole yuan, above 0) and offers WeChat or Alipay to pay it;
 * the choice comes back to onPayMethodSelected.
 */
class RechargePayListener implements View.OnClickListener {

    final RechargeActivity activity;
    final EditText amountText;

    RechargePayListener(RechargeActivity activity, EditText amountText) {
        this.activity = activity;
        this.amountText = amountText;
    }

    @Override
    public void onClick(View view) {
        // A null result means parseAmount could not read the trimmed text as a number; zero and
        // negative amounts are rejected the same way.
        Long amount = activity.parseAmount(amountText.getText().toString().trim());
        if (amount == null || amount <= 0) {
            ToastHelper.getInstance().showToast("请输入正确的充值金额");
            return;
        }
        // orderAmount is set before the card opens, so it already holds this amount when the
        // chosen pay method is handled.
        activity.orderAmount = amount;
        activity.hideSoftKeyboard();
        BaseCardFragment.showFragment(activity, PayChooseCardFragment.class, "pay_choose",
                PayChooseCardFragment.createArgs(amount));
    }
}
