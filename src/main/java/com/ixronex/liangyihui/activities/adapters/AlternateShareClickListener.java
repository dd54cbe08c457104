/*
 * Share-button handler for status 4 rows in GoodsListAdapter. If a listener is set, it forwards
 * the bound row view and position to onShareClick with type 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class AlternateShareClickListener implements View.OnClickListener {

    final GoodsListAdapter adapter;
    final View view;
    final int position;

    AlternateShareClickListener(GoodsListAdapter adapter, View view, int position) {
        super();
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onShareClick(view, position, 0);
        }
    }
}
