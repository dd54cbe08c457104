/*
 * Builds a new AlertDialog on every tap, with a fixed title and a three-point message, and shows
 * it through DialogHelper.
 */
package com.ixronex.liangyihui.activities;

import android.app.AlertDialog;
import android.view.View;

import com.ixronex.liangyihui.base.dialog.DialogHelper;

/**
 * The title's question mark: a short note on how coupons are used.
 */
class CouponHelpClickListener implements View.OnClickListener {
    final CouponListActivity activity;

    CouponHelpClickListener(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("优惠券说明");
        builder.setMessage("1. 输入优惠码后点击激活，即可领取优惠券；\n"
                + "2. 订单金额满足优惠券的使用条件时，可在订单中使用；\n"
                + "3. 已使用或已过期的优惠券不能再使用。");
        // A null listener on the positive button means the button only dismisses the dialog.
        builder.setPositiveButton("知道了", null);
        DialogHelper.showDialog(builder.create());
    }
}
