package com.ixronex.liangyihui.activities.detail;

import com.ixronex.liangyihui.activities.list.GoodsBuyPanel;
import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.tasks.LogoutTask;

/**
 * Handles the buy action: logged-in users get a LogoutTask with the current goods, everyone else
 * is sent to log in.
 */
class OrderSubmitCallback implements GoodsBuyPanel.AddToCartListener {
    final GoodsDetailActivity activity;

    OrderSubmitCallback(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitOrder() {
        if (ApiManager.getInstance().isLoggedIn()) {
            new LogoutTask(activity,"下单中...", activity.goods).executeNoParam(new Void[0]);
        } else {
            ToastHelper.getInstance().showToast("请先登录");
            // Request code 200 starts login with a result sent back to the activity; the order is
            // not retried automatically.
            activity.startActivityForResult(IntentFactory.loginIntent(activity, null), 200);
        }
    }

}
