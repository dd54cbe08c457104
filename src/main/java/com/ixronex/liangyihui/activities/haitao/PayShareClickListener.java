/*
 * Shares the payment page through WeixinShareUtil using activity.shareBean and
 * activity.posterBitmap. The bitmap is set by BalanceLoadRunnable, so what gets shared depends on
 * that runnable having run first.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

import com.ixronex.liangyihui.utils.WeixinShareUtil;

class PayShareClickListener implements View.OnClickListener {
    final HtPaySuccessActivity activity;
    PayShareClickListener(HtPaySuccessActivity paySuccessActivity) {
        activity = paySuccessActivity;
    }

    @Override
    public void onClick(View view) {
        new WeixinShareUtil(activity).shareWebpagePay(activity, activity.shareBean, activity.posterBitmap );
    }
}
