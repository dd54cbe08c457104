/*
 * Click handler for a plain goods card's return button. It reports the row view it was built with,
 * rather than the button, and the bound position to onReturnClick with id 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class OrderGoodsReturnClickListener implements View.OnClickListener {

    final View view;
    final int position;
    final OrderListAdapter owner;
    OrderGoodsReturnClickListener(OrderListAdapter owner, View v,
                                  int position) {
        this.view = v;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener2.onReturnClick(view, position,
                0);
    }
}
