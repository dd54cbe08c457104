/*
 * Passes a tap on a plain cart row's delete icon to the CartAdapter listener's onEditClick, with
 * the stored row view, the bound position and item id 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class CartActionSecondaryListener implements View.OnClickListener {

    final CartAdapter adapter;
    final View view;
    final int position;

    CartActionSecondaryListener(CartAdapter adpter, View view, int position) {
        this.adapter = adpter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onEditClick(view, position, 0);
    }
}
