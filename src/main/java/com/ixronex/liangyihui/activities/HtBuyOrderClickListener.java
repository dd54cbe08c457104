/*
 * Builds an intent for HtOrderTabActivity and hands it to the fragment's unlinkCallback instead of
 * starting it here, so onUnlinkResult decides how the haitao orders open.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.haitao.HtOrderTabActivity;

/**
 * "海淘订单" on the Me tab: the haitao order tabs, after login if needed.
 */
class HtBuyOrderClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    HtBuyOrderClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.unlinkCallback.onUnlinkResult(new Intent(fragment.getActivity(), HtOrderTabActivity.class));
    }
}
