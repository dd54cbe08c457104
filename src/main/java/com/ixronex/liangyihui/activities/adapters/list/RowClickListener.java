/*
 * Forwards a click on one grid cell to GridRowAdapter's item click listener, reporting the cell
 * view and its item index.
 */
package com.ixronex.liangyihui.activities.adapters.list;

import android.view.View;

class RowClickListener implements View.OnClickListener {
    final GridRowAdapter adapter;
    final View view;
    final int position;

    RowClickListener(GridRowAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The parent argument is null and the item index is passed as both position and id.
        if (null != adapter.itemClickListener) {
            adapter.itemClickListener.onItemClick(null, this.view, this.position, this.position);
        }
    }
}
