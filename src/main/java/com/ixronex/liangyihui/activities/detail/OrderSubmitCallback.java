package com.ixronex.liangyihui.activities.detail;

import com.ixronex.liangyihui.activities.list.GoodsBuyPanel;
import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.tasks.CheckoutOrderTask;

/**
 * Handles the buy action: logged-in users get a CheckoutOrderTask with the current goods, everyone
 * else is sent to log in.
 */
class OrderSubmitCallback implements GoodsBuyPanel.AddToCartListener {
    final GoodsDetailActivity activity;

    OrderSubmitCallback(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddToCart() {
        if (ApiManager.getInstance().isLoggedIn()) {
            new CheckoutOrderTask(activity,"下单中...", activity.goods).execute();
        } else {
            ToastHelper.getInstance().showToast("请先登录");
            // Request code 200 starts login with a result sent back to the activity; the order is
            // not retried automatically.
            activity.startActivityForResult(IntentFactory.createLoginIntent(activity, null), 200);
        }
    }

}
