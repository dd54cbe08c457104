/*
 * A BackgroundTask that fetches the cart and reports it to OrderStateManager.onCartLoaded; no
 * activity or progress text is involved.
 */
package com.ixronex.liangyihui.manager;

import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.base.task.BackgroundTask;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Loads the haitao cart without a screen; the answer, null on failure, goes to the manager.
 */
class CartLoadTask extends BackgroundTask<Void, Void, Cart> {
    final OrderStateManager manager;

    CartLoadTask(OrderStateManager manager) {
        this.manager = manager;
    }

    @Override
    protected Cart doInBackground(Void... params) {
        try {
            // An ApiException is logged and becomes null, and the manager then keeps its previous
            // cart.
            return ApiManager.getInstance().client.getCart();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Cart cart) {
        manager.onCartLoaded(cart);
    }
}
