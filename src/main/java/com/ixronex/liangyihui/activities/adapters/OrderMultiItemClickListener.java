/*
 * Click handler for a highlighted goods card. It reports the row view and position captured when
 * the card was bound, not the clicked view, to onGoodsItemClick with id 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class OrderMultiItemClickListener implements View.OnClickListener {

    final View view;
    final int position;
    final OrderListAdapter owner;
    OrderMultiItemClickListener(OrderListAdapter owner, View v,
                                int position) {
        this.view = v;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener2.onGoodsItemClick(view, position
                , 0);
    }
}
