/*
 * Pull-to-refresh on the cart fragment reloads the cart by calling loadCart with true. The pull
 * view argument is not read here.
 */
package com.ixronex.liangyihui.activities;

import com.ixronex.liangyihui.views.pull.PullRefresh;

class CartRefreshListener2 implements PullRefresh.OnRefreshListener {
    final XzCartFragment fragment;

    CartRefreshListener2(XzCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullRefresh refreshView) {
        fragment.loadCart(true);
    }
}
