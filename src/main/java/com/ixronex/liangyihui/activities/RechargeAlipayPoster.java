/*
 * Reacts to an Alipay recharge result once it runs on the main thread: status 9000 shows a success
 * toast and ends the screen through finishWithSuccess, while every other status only shows a
 * toast.
 */
package com.ixronex.liangyihui.activities;

import android.text.TextUtils;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.pay.AlipayUtil;

/**
 * Handles Alipay's answer to a recharge on the UI thread: 9000 closes the screen as paid, 8000
 * says the payment is still being confirmed, anything else says it failed.
 */
class RechargeAlipayPoster implements Runnable {

    final RechargeActivity activity;
    final AlipayUtil.AlipayResult result;

    RechargeAlipayPoster(RechargeActivity activity, AlipayUtil.AlipayResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // TextUtils.equals accepts a null resultStatus, which then falls through to the failure
        // toast. Status 8000 leaves the screen open, so the user can wait or try again.
        if (TextUtils.equals(result.resultStatus, "9000")) {
            ToastHelper.getInstance().showToast("充值成功");
            activity.finishWithSuccess();
        } else if (TextUtils.equals(result.resultStatus, "8000")) {
            ToastHelper.getInstance().showToast("支付结果确认中");
        } else {
            ToastHelper.getInstance().showToast("支付失败, 请重试！");
        }
    }
}
