/*
 * Attached by bindHighlightedCard to the add button. A tap calls the CartAdapter listener's
 * onAddClick with the row view, the position and item id 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class CartRemoveClickListener implements View.OnClickListener {

    final CartAdapter adapter;
    final View view;
    final int position;

    CartRemoveClickListener(CartAdapter adpter, View view, int position) {
        this.adapter = adpter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onAddClick(view, position, 0);
    }
}
