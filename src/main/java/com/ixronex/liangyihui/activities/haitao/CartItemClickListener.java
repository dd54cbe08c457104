/*
 * Forwards a tap on a cart entry row to the adapter's CartListener with the row view, the
 * bind-time position and id 0.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class CartItemClickListener implements View.OnClickListener {
    final CartAdapter2 adapter;
    final View view;
    final int position;

    CartItemClickListener(CartAdapter2 adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(view, position, 0);
    }
}
