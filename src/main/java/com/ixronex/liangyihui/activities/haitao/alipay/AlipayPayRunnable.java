/*
 * Runs one Alipay payment on whichever thread executes it and wraps the SDK's raw answer in an
 * AlipayResult for the callback. A null callback still lets the payment run; only the report is
 * skipped.
 */
package com.ixronex.liangyihui.activities.haitao.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/**
 * Runs the blocking Alipay PayTask call off the main thread.
 */
class AlipayPayRunnable implements Runnable {
    final Activity activity;
    final String orderInfo;
    final AlipayPayer.AlipayCallback callback;

    AlipayPayRunnable(Activity activity, String orderInfo, AlipayPayer.AlipayCallback callback) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        // PayTask.pay blocks until the SDK returns, which is why AlipayPayer posts this runnable
        // to a background thread rather than running it directly.
        String raw = new PayTask(activity).pay(orderInfo, true);
        if (callback != null) {
            callback.onAlipayResult(new AlipayPayer.AlipayResult(raw));
        }
    }
}
