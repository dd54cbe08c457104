/*
 * Forwards a click on a goods row to ShipStatusAdapter's itemClickListener, passing the row view
 * and bind-time position with an id of 0.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class ShipStatusClickListener implements View.OnClickListener {
    final View itemView;
    final int position;
    final ShipStatusAdapter adapter;
    ShipStatusClickListener(ShipStatusAdapter adapter, View view, int position) {
        this.adapter = adapter;
        itemView = view;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's listener is read at the moment of the click and must be non-null by then.
        adapter.itemClickListener.onItemClick(itemView, position, 0);
    }
}
