/*
 * Click handler for a plain goods card. It reports the row view and position captured when the
 * card was bound, not the clicked view, to onGoodsItemClick with id 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class OrderGoodsItemClickListener implements View.OnClickListener {

    final View view;
    final int position;
    final OrderListAdapter owner;
    OrderGoodsItemClickListener(OrderListAdapter owner, View v,
                                int position) {
        this.view = v;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener2.onGoodsItemClick(view, position,
                0);
    }
}
