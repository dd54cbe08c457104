/*
 * Fetches the MallGroups state of order orderId in the background and passes it to the activity
 * when it implements StateLoadListener. OrderDetailTask loads the order itself the same way.
 */
package com.ixronex.liangyihui.activities.haitao.task;

import android.app.Activity;

import com.ixronex.liangyihui.b.a.cart.MallGroups;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Loads the parcels shipped and refunded for one order; the result is null on failure or status
 * false.
 */
public class OrderStateTask extends BaseTask<Void, Void, MallGroups> {

    public interface StateLoadListener {
        void onStateLoaded(MallGroups groups);
    }

    private final String orderId;

    public OrderStateTask(Activity activity, String orderId) {
        super(activity);
        this.orderId = orderId;
    }

    @Override
    protected MallGroups doInBackground(Activity activity, Void... params) {
        try {
            // Only ApiException is caught; other runtime exceptions propagate out of
            // doInBackground.
            return ApiManager.getInstance().client.getOrderState(orderId);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // A caught failure becomes null after logging; this task shows nothing to the user itself.
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, MallGroups result) {
        if (activity instanceof StateLoadListener) {
            ((StateLoadListener) activity).onStateLoaded(result);
        }
    }
}
