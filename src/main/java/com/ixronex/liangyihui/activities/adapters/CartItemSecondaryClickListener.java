package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

/**
 * Sends a secondary tap on a cart row to the adapter's listener as an operation (pay) click, always passing 0
 * as the item id.
 */
class CartItemSecondaryClickListener implements View.OnClickListener {

    final XzCartAdapter adapter;
    final View view;
    final int position;

    CartItemSecondaryClickListener(XzCartAdapter adpter, View view, int position) {
        this.adapter = adpter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onOperationClick(view, position, 0);
    }
}
