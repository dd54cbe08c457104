/*
 * Fetches order orderId in the background and delivers it to the activity when it implements
 * OrderLoadListener; other activities get no callback.
 */
package com.ixronex.liangyihui.activities.haitao.task;

import android.app.Activity;

import com.ixronex.liangyihui.b.a.cart.Order;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Loads one haitao order; the result is null on failure or status false.
 */
public class OrderDetailTask extends BaseTask<Void, Void, Order> {

    public interface OrderLoadListener {
        void onOrderLoaded(Order order);
    }

    private final String orderId;

    public OrderDetailTask(Activity activity, String orderId) {
        super(activity);
        this.orderId = orderId;
    }

    @Override
    protected Order doInBackground(Activity activity, Void... params) {
        try {
            // The orderId fixed at construction picks the order; the activity argument is not used
            // for the request.
            return ApiManager.getInstance().client.getOrderDetail(orderId);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // ApiException is logged and turned into null, the only failure value listeners see from
        // this task.
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, Order result) {
        if (activity instanceof OrderLoadListener) {
            ((OrderLoadListener) activity).onOrderLoaded(result);
        }
    }
}
