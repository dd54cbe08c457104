/*
 * Click handler bound to one row of an OrderListAdapter: on click it sends that row's view and
 * position to the adapter's listener as onDeleteClick, with item id 0.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class OrderItemClickListenerC implements View.OnClickListener {
    OrderItemClickListenerC(OrderListAdapter parent, View itemView, int position) {
        this.parent = parent;
        this.itemView = itemView;
        this.position = position;
    }

    final OrderListAdapter parent;
    final View itemView;
    final int position;

    @Override
    public void onClick(View view) {
        parent.listener.onDeleteClick(itemView, position, 0);
    }
}
