package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.CouponListResult;

/**
 * After a paid order was shared, activates the order's share coupon and reports the result.
 */
public class PaySuccessTask extends BaseTask<Void, Void, CouponListResult> {

    public interface Callback {
        void onResult(CouponListResult result);
    }

    private final String orderId;

    public PaySuccessTask(Activity activity, String message, String orderId) {
        super(activity, message);
        this.orderId = orderId;
    }

    @Override
    protected CouponListResult doInBackground(Activity activity, Void... params) {
        // Null when the call throws; the callback shows a retry message for it.
        CouponListResult result = null;
        try {
            result = ApiManager.getInstance().client.activateOrderCoupon(orderId);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Activity activity, CouponListResult result) {
        if (activity instanceof Callback) {
            ((Callback) activity).onResult(result);
        }
    }
}
