package com.ixronex.liangyihui.activities.adapters.list;

import android.view.View;

/**
 * The long-click counterpart of RowClickListener. It marks the event as consumed when an item
 * long-click listener handled it.
 */
class RowLongClickListener implements View.OnLongClickListener{
    final GridRowAdapter adapter;
    final View view;
    final int position;

    RowLongClickListener(GridRowAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }
    @Override
    public boolean onLongClick(View v) {
        if (null != adapter.itemLongClickListener) {
            adapter.itemLongClickListener.onItemLongClick(null, this.view, this.position, this.position);
            return true;
        }
        // Returning false means a normal click can still follow the long press.
        return false;
    }
}
