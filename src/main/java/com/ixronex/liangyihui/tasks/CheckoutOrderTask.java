package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.OrderConfirm;
import com.ixronex.liangyihui.model.ProductDetailResponse;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Creates a "闲置" order for one goods (checkoutOrder by goods id) and hands the goods and the
 * order confirmation to the activity; the confirmation is null when the request failed.
 */
public class CheckoutOrderTask extends BaseTask<Void, Void, OrderConfirm> {

    private final ProductDetailResponse.ProductDetail goods;

    public CheckoutOrderTask(Activity activity, String message, ProductDetailResponse.ProductDetail goods) {
        super(activity, message);
        this.goods = goods;
    }

    @Override
    protected OrderConfirm doInBackground(Activity activity, Void... params) {
        try {
            return ApiManager.getInstance().client.checkoutOrder(null, goods.id);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, OrderConfirm result) {
        if (activity instanceof Callback) {
            ((Callback) activity).onResult(goods, result);
        }
    }

    public interface Callback {
        void onResult(ProductDetailResponse.ProductDetail goods, OrderConfirm result);
    }
}
