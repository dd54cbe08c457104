package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

/**
 * Used for title rows that are not enabled (they offer the coupons). It reports onCouponUsableClick with the row view and position, and
 * id 0.
 */
class OrderUsableCouponClickListener implements View.OnClickListener {

    final View view;
    final int position;
    final OrderListAdapter owner;
    OrderUsableCouponClickListener(OrderListAdapter owner, View v,
                                   int position) {
        this.view = v;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener2.onCouponUsableClick(view,
                position, 0);
    }
}
