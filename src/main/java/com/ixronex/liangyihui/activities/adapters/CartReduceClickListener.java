/*
 * Passes a tap on a quantity card's reduce button to the CartAdapter listener's onReduceClick,
 * with the stored row view, the position and item id 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class CartReduceClickListener implements View.OnClickListener {

    final CartAdapter adapter;
    final View view;
    final int position;

    CartReduceClickListener(CartAdapter adpter, View view, int position) {
        this.adapter = adpter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onReduceClick(view, position, 0);
    }
}
