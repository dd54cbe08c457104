/*
 * Starts payment for activity.orderId according to the PayType set by the check listeners. ALIPAY
 * and WEIXIN both use PayAsyncTask, passing 2 and 1 respectively, while BANLANCE uses
 * BalancePayAsyncTask with true as its last argument.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

import com.ixronex.liangyihui.activities.haitao.task.BalancePayAsyncTask;
import com.ixronex.liangyihui.activities.haitao.task.PayAsyncTask;

class PaySubmitClickListener implements View.OnClickListener {
    final HtPayActivity activity;
    PaySubmitClickListener(HtPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (activity.payType) {
            case ALIPAY:
                new PayAsyncTask(activity, "", activity.orderId, 2).execute();
                break;
            case WEIXIN:
                new PayAsyncTask(activity, "", activity.orderId, 1).execute();
                break;
            case BANLANCE:
                new BalancePayAsyncTask(activity, "", activity.orderId, true).execute();
                break;
            // Any other PayType value starts nothing.
            default:
        }
    }
}
