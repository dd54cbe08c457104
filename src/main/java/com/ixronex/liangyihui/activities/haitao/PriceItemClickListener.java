/*
 * Forwards a tap on a price-list entry row to the adapter's PriceItemListener with the row view,
 * the bind-time position and id 0.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class PriceItemClickListener implements View.OnClickListener  {
    final PriceAdapter2 adapter;
    final View view;
    final int position;

    PriceItemClickListener(PriceAdapter2 adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(view, position, 0);
    }
}
