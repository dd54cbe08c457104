/*
 * Reads the code from the given text view, trims it and starts a LoadItemTask with it from the
 * coupon list activity, showing 激活中... while it runs.
 */
package com.ixronex.liangyihui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.tasks.LoadItemTask;

/**
 * Activates the coupon code typed in the list header; the new coupons arrive in
 * onResult(CouponListResult).
 */
class CouponActivateClickListener implements View.OnClickListener {
    final CouponListActivity activity;
    final TextView codeText;

    CouponActivateClickListener(CouponListActivity activity, TextView codeText) {
        this.activity = activity;
        this.codeText = codeText;
    }

    @Override
    public void onClick(View v) {
        String code = codeText.getText().toString().trim();
        // A code of only spaces trims to empty, so it gets the toast and returns before the
        // keyboard or the task is touched.
        if (TextUtils.isEmpty(code)) {
            ToastHelper.getInstance().showToast("请输入优惠码");
            return;
        }
        // The keyboard goes down only after the code has passed the check.
        activity.hideSoftKeyboard();
        new LoadItemTask(activity, "激活中...", code).execute();
    }
}
