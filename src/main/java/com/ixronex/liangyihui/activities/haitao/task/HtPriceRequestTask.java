/*
 * Sends the data string to calculateCart in the background and passes the Checkout to the activity
 * when it implements PriceListener. Unlike the single-argument tasks, it takes a progress text and
 * forwards it to BaseTask.
 */
package com.ixronex.liangyihui.activities.haitao.task;

import android.app.Activity;

import com.ixronex.liangyihui.b.a.cart.Checkout;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Prices the chosen cart entries (and shipping channels) before an order is placed. A null
 * progress text runs it without a dialog; the result is null on failure.
 */
public class HtPriceRequestTask extends BaseTask<Void, Void, Checkout> {

    public interface PriceListener {
        void onPriceLoaded(Checkout checkout);
    }

    private final String data;

    public HtPriceRequestTask(Activity activity, String progressText, String data) {
        super(activity, progressText);
        this.data = data;
    }

    @Override
    protected Checkout doInBackground(Activity activity, Void... params) {
        try {
            // Each task prices the data anew and nothing is cached here, so repeated requests with
            // the same data reach the server each time.
            return ApiManager.getInstance().client.calculateCart(data);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // A caught ApiException is logged and reported as null.
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, Checkout result) {
        if (activity instanceof PriceListener) {
            ((PriceListener) activity).onPriceLoaded(result);
        }
    }
}
