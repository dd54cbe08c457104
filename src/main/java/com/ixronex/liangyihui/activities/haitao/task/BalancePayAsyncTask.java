/*
 * Runs one balance-payment request in the background and delivers the PayResult to the starting
 * activity when it implements PayResultListener; other activities get nothing. The same class
 * serves both the check step and the pay step, chosen by the check flag fixed at construction.
 */
package com.ixronex.liangyihui.activities.haitao.task;

import android.app.Activity;

import com.ixronex.liangyihui.b.a.cart.PayResult;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Pays an order from the balance in two steps: with check true it only asks what the payment
 * would take, with check false it pays. The result is null when the request fails.
 */
public class BalancePayAsyncTask extends BaseTask<Void, Void, PayResult> {

    public interface PayResultListener {
        void onPayResult(PayResult result);
    }

    private final String orderId;
    private final boolean check;

    public BalancePayAsyncTask(Activity activity, String progressText, String orderId, boolean check) {
        super(activity, progressText);
        this.orderId = orderId;
        this.check = check;
    }

    @Override
    protected PayResult doInBackground(Activity activity, Void... params) {
        try {
            // Each task sends exactly one request, so checking and then paying takes two separate
            // tasks.
            if (check) {
                return ApiManager.getInstance().client.getDealBalancePay(orderId);
            }
            return ApiManager.getInstance().client.payDealBalance(orderId);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // An ApiException is logged and turned into null, so listeners must treat null as failure.
        // Other exceptions are not caught here.
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, PayResult result) {
        if (activity instanceof PayResultListener) {
            ((PayResultListener) activity).onPayResult(result);
        }
    }
}
