/*
 * Submits the data string through checkoutCart in the background and passes the PayOrderResult to
 * the activity when it implements OrderSubmitListener. The string is sent as given; this task
 * neither builds nor checks it.
 */
package com.ixronex.liangyihui.activities.haitao.task;

import android.app.Activity;

import com.ixronex.liangyihui.b.a.cart.PayOrderResult;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Places the order for the priced entries; the result is null when the request fails.
 */
public class HtPriceInfoLoader extends BaseTask<Void, Void, PayOrderResult> {

    public interface OrderSubmitListener {
        void onOrderSubmitted(PayOrderResult result);
    }

    private final String data;

    public HtPriceInfoLoader(Activity activity, String data) {
        super(activity);
        this.data = data;
    }

    @Override
    protected PayOrderResult doInBackground(Activity activity, Void... params) {
        try {
            return ApiManager.getInstance().client.checkoutCart(data);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // ApiException is logged and turned into null, so the listener must treat null as an order
        // that was not placed.
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, PayOrderResult result) {
        if (activity instanceof OrderSubmitListener) {
            ((OrderSubmitListener) activity).onOrderSubmitted(result);
        }
    }
}
