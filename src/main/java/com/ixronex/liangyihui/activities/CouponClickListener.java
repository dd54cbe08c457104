/*
 * Builds an intent for CouponListActivity and passes it to the fragment's unlinkCallback, leaving
 * onUnlinkResult to open the list.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * "优惠券" on the Me tab: the coupon list, after login if needed.
 */
class CouponClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    CouponClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.unlinkCallback.onUnlinkResult(new Intent(fragment.getActivity(), CouponListActivity.class));
    }
}
