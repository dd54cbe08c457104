/*
 * Built like CartAddTask: BaseTask runs updateCart with the given data string, and the answer goes
 * to OrderStateManager.onCartUpdated.
 */
package com.ixronex.liangyihui.manager;

import android.app.Activity;

import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Sends the edited haitao cart; the answer, null on failure, goes to the manager.
 */
class CartUpdateTask extends BaseTask<Void, Void, Cart> {
    final OrderStateManager manager;
    /**
     * The edited cart as a ready text body, passed to updateCart unchanged.
     */
    final String data;

    CartUpdateTask(OrderStateManager manager, Activity activity, String progressText, String data) {
        super(activity, progressText);
        this.manager = manager;
        this.data = data;
    }

    @Override
    protected Cart doInBackground(Activity activity, Void... params) {
        try {
            return ApiManager.getInstance().client.updateCart(data);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, Cart cart) {
        // A null or not-ok cart still reaches the manager, which keeps its old cart but still
        // tells the listeners.
        manager.onCartUpdated(cart);
    }
}
