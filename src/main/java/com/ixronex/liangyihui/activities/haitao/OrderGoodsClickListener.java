/*
 * Forwards a click on a goods row to the adapter's itemClickListener. It passes the row view and
 * position captured at bind time, with an id of 0.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class OrderGoodsClickListener implements View.OnClickListener {
    final OrderGoodsAdapter adapter;
    final View itemView;
    final int position;
    OrderGoodsClickListener(OrderGoodsAdapter orderGoodsAdapter, View view, int position) {
        adapter = orderGoodsAdapter;
        itemView = view;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's field is read at the moment of the click and must be non-null by then.
        adapter.itemClickListener.onItemClick(itemView, position, 0);
    }
}
