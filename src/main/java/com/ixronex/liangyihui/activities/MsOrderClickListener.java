/*
 * Builds an intent for MsGoodsListActivity and passes it to the fragment's unlinkCallback, so
 * onUnlinkResult, not this listener, opens the consigned goods.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * "寄卖的宝贝" on the Me tab: the consigned goods, after login if needed.
 */
class MsOrderClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    MsOrderClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.unlinkCallback.onUnlinkResult(new Intent(fragment.getActivity(), MsGoodsListActivity.class));
    }
}
