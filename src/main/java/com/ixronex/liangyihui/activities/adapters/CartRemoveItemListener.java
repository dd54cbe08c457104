/*
 * Passes a tap on a shipping notice's value area, as wired in bindNotice, to the CartAdapter
 * listener's onRemoveClick, with the row root view, the position and item id 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class CartRemoveItemListener implements View.OnClickListener {

    final CartAdapter adapter;
    final View view;
    final int position;

    CartRemoveItemListener(CartAdapter adpter, View view, int position) {
        this.adapter = adpter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onRemoveClick(view, position, 0);
    }
}
