/*
 * Pull-to-refresh on the buy order list calls loadOrders with true. The pull view argument is not
 * read here.
 */
package com.ixronex.liangyihui.activities;

import com.ixronex.liangyihui.views.pull.PullRefresh;

class BuyOrderListRefreshListener implements PullRefresh.OnRefreshListener {
    final BuyOrderListActivity activity;

    BuyOrderListRefreshListener(BuyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullRefresh refreshView) {
        this.activity.loadOrders(true);
    }
}
