package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

/**
 * Row-click handler for status 1 and 3 rows in GoodsListAdapter. If a listener exists, it passes
 * the bound row view and position to onItemClick with type 0.
 */
class ItemClickListener implements View.OnClickListener {

    final GoodsListAdapter adapter;
    final View view;
    final int position;

    ItemClickListener(GoodsListAdapter adapter, View view, int position) {
        super();
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(view, position, 0);
        }
    }

}
