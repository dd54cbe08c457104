/*
 * Passes a tap on a quantity-card row to the CartAdapter listener's onItemClick, with the row view
 * and position fixed at bind time and item id 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class CartAddClickListener implements View.OnClickListener {

    final CartAdapter adapter;
    final View view;
    final int position;

    CartAddClickListener(CartAdapter adpter, View view, int position) {
        this.adapter = adpter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(view, position, 0);
    }
}
