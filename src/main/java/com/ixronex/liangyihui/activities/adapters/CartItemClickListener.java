/*
 * Passes a cart row tap to the XzCartAdapter listener's onItemClick, with the row view and
 * position captured at creation and item id 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class CartItemClickListener implements View.OnClickListener {

    final XzCartAdapter adapter;
    final View view;
    final int position;

    CartItemClickListener(XzCartAdapter adpter, View view, int position) {
        this.adapter = adpter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(view, position, 0);
    }
}
