/*
 * Edit-button handler for status 1 rows in GoodsListAdapter. If a listener is set, it forwards the
 * bound row view and position to onEditClick with type 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class EditClickListener implements View.OnClickListener {

    final GoodsListAdapter adapter;
    final View view;
    final int position;

    EditClickListener(GoodsListAdapter adapter, View view, int position) {
        super();
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onEditClick(view, position, 0);
        }
    }

}
