package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

/**
 * Used for enabled title rows (no coupons for their goods). It reports onCouponUnusedClick with the row view and
 * position, and id 0.
 */
class OrderUnusedCouponClickListener implements View.OnClickListener {

    final View view;
    final int position;
    final OrderListAdapter owner;
    OrderUnusedCouponClickListener(OrderListAdapter owner, View v,
                                   int position) {
        this.view = v;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener2.onCouponUnusedClick(view,
                position, 0);
    }
}
