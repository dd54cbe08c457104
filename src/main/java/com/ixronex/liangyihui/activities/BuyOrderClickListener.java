/*
 * Builds an intent for BuyOrderListActivity and passes it to the fragment's unlinkCallback rather
 * than starting it here, leaving onUnlinkResult to open the screen.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * "已购订单" on the Me tab: the bought ("闲置") orders, after login if needed.
 */
class BuyOrderClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    BuyOrderClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.unlinkCallback.onUnlinkResult(new Intent(fragment.getActivity(), BuyOrderListActivity.class));
    }
}
