/*
 * Click handler that bindNotice puts on a notice row's value area; it reports the holder's root
 * view and the bound position to onRemarkClick with id 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class OrderRemarkClickListener implements View.OnClickListener {

    final View view;
    final int position;
    final OrderListAdapter owner;
    OrderRemarkClickListener(OrderListAdapter owner, View v,
                             int position) {
        this.view = v;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener2.onRemarkClick(view, position, 0);
    }
}
