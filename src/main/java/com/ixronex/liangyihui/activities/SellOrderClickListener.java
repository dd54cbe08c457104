/*
 * Builds a web view intent for the sell orders page and hands it to the fragment's unlinkCallback
 * instead of starting it. That callback then decides whether the page is started, and when.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;

/**
 * "售卖订单" on the Me tab: the sell (kit) orders web page, after login if needed; the same page
 * as the router's show_order_list.
 */
class SellOrderClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    SellOrderClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.unlinkCallback.onUnlinkResult(IntentFactory.createWebViewIntent(fragment.getActivity(),
                "http://shop.example/order/my_order/", "售卖订单"));
    }
}
