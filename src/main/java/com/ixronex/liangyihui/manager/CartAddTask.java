/*
 * Runs the add-to-cart request off the main thread through BaseTask, which is built with the
 * calling activity and the progress text, and returns the answer to OrderStateManager.onCartAdded.
 */
package com.ixronex.liangyihui.manager;

import android.app.Activity;

import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Puts one spec of a product into the haitao cart; the answer, null on failure, goes to the
 * manager.
 */
class CartAddTask extends BaseTask<Void, Void, Cart> {
    final OrderStateManager manager;
    final int sid;
    final String sku;
    final int quantity;

    CartAddTask(OrderStateManager manager, Activity activity, String progressText, int sid, String sku,
            int quantity) {
        super(activity, progressText);
        this.manager = manager;
        this.sid = sid;
        this.sku = sku;
        this.quantity = quantity;
    }

    @Override
    protected Cart doInBackground(Activity activity, Void... params) {
        try {
            // Only ApiException is caught and turned into null; any other exception leaves this
            // method.
            return ApiManager.getInstance().client.addToCart(sid, sku, quantity);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, Cart cart) {
        // Called for null too, so the manager and its listeners learn of a failure.
        manager.onCartAdded(cart);
    }
}
