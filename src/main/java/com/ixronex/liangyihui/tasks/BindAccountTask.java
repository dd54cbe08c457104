/*
 * Runs the coupon call in BaseTask's background step with the order and coupon ids given at
 * construction. The result then goes to the activity if it implements Callback; the message string
 * is handed to BaseTask.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.model.SimpleResult;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;

/**
 * Uses a coupon on an order and reports the server's SimpleResult.
 */
public class BindAccountTask extends BaseTask<Void, Void, SimpleResult> {

    private String orderId;
    private String couponId;

    public BindAccountTask(Activity activity, String message, String orderId, String couponId) {
        super(activity, message);
        this.orderId = orderId;
        this.couponId = couponId;
    }

    @Override
    protected SimpleResult doInBackground(Activity activity, Void... params) {
        // Null stands for a failed call: the ApiException is printed and swallowed, so onResult
        // can receive null as well as a SimpleResult.
        try {
            return ApiManager.getInstance().client.useCoupon(orderId, couponId);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, SimpleResult result) {
        // An activity that does not implement Callback gets nothing, and the result is dropped.
        if (activity instanceof Callback) {
            ((Callback)activity).onResult(result);
        }
    }

    public interface Callback {

        void onResult(SimpleResult result);
    }
}
