/*
 * Acts on an Alipay result in HtPayActivity by checking resultStatus. "9000" leads to
 * OrderStateManager.showPayResult, "8000" shows a toast saying the payment result is being
 * confirmed, and every other value shows a short toast.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixronex.liangyihui.activities.haitao.alipay.AlipayPayer;
import com.ixronex.liangyihui.manager.OrderStateManager;

class PayResultRunnable implements Runnable {
    final HtPayActivity activity;
    final AlipayPayer.AlipayResult result;
    PayResultRunnable(HtPayActivity activity, AlipayPayer.AlipayResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        String resultStatus = result.resultStatus;
        // TextUtils.equals accepts null, so a missing resultStatus falls through to the last
        // branch instead of throwing.
        if (TextUtils.equals(resultStatus, "9000")) {
            OrderStateManager.showPayResult(activity);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(activity, "支付结果确认中",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
