/*
 * Click handler that bindDivider installs outside coupon mode; it reports the row view and bound
 * position to onTitleClick with id 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class OrderTitleClickListener implements View.OnClickListener {

    final View view;
    final int position;
    final OrderListAdapter owner;
    OrderTitleClickListener(OrderListAdapter owner, View v,
                            int position) {
        this.view = v;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener2.onTitleClick(view, position, 0);
    }
}
