/*
 * Reports a tap on one cell of a two-column row as an AdapterView item click. It passes a null
 * parent, the cell view, the flat item index rather than the row position, and id 0. Nothing
 * happens if no listener is set.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final TwoColumnAdapter adapter;
    final View itemView;
    final int position;

    GridItemClickListener(TwoColumnAdapter adapter, View itemView, int position) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(null, itemView, position, 0);
        }
    }
}
