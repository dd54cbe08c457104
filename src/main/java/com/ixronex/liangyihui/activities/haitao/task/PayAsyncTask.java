/*
 * Asks the server to prepare payment of orderId with the chosen payType and delivers the
 * WxPayResult to the activity when it implements PayCallback. Every payType uses the same result
 * type and callback, so the listener itself must keep track of which method it asked for.
 */
package com.ixronex.liangyihui.activities.haitao.task;

import android.app.Activity;

import com.ixronex.liangyihui.b.a.cart.WxPayResult;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Asks the server to prepare the payment of an order: payType 1 is WeChat, 2 is Alipay. The
 * result is null when the request fails.
 */
public class PayAsyncTask extends BaseTask<Void, Void, WxPayResult> {

    public interface PayCallback {
        void onWxPayResult(WxPayResult result);
    }

    private final String orderId;
    private final int payType;

    public PayAsyncTask(Activity activity, String progressText, String orderId, int payType) {
        super(activity, progressText);
        this.orderId = orderId;
        this.payType = payType;
    }

    @Override
    protected WxPayResult doInBackground(Activity activity, Void... params) {
        try {
            // payType is passed through unchanged; this task adds no mapping or check of its own.
            return ApiManager.getInstance().client.payDealOrder(orderId, payType);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // A failed request yields null after logging.
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, WxPayResult result) {
        if (activity instanceof PayCallback) {
            ((PayCallback) activity).onWxPayResult(result);
        }
    }
}
