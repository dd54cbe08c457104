/*
 * Runnable that holds an order detail activity and one Alipay result and, when run, picks one
 * outcome from the result's resultStatus string. Only the success code reaches PayResultNotifier,
 * which gets its pieces from the activity's orderConfirm; the other two outcomes only show a
 * toast.
 */
package com.ixronex.liangyihui.activities;

import android.text.TextUtils;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.PayResultNotifier;
import com.ixronex.liangyihui.model.OrderConfirm;
import com.ixronex.liangyihui.pay.AlipayUtil;

/**
 * Handles Alipay's answer on the UI thread: 9000 opens the pay result page for the order, 8000
 * says the payment is still being confirmed, anything else says it failed.
 */
class AlipayResultPoster implements Runnable {
    final OrderDetailActivity activity;
    final AlipayUtil.AlipayResult result;

    AlipayResultPoster(OrderDetailActivity activity, AlipayUtil.AlipayResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // TextUtils.equals compares the strings and accepts null, so a missing resultStatus falls
        // through to the failure toast. Example: 9000 opens the result page, 8000 shows the
        // pending toast, and any other status shows the failure toast.
        if (TextUtils.equals(result.resultStatus, "9000")) {
            // orderConfirm must already be set when this runs, since its order, order id, first
            // goods id and both messages are read here.
            OrderConfirm order = activity.orderConfirm;
            PayResultNotifier.getInstance().showResultPage(activity, order.order,
                    order.order.orderId, order.firstGoodsId, order.orderMsg, order.orderSubMsg);
        } else if (TextUtils.equals(result.resultStatus, "8000")) {
            ToastHelper.getInstance().showToast("支付结果确认中");
        } else {
            ToastHelper.getInstance().showToast("支付失败, 请重试！");
        }
    }
}
