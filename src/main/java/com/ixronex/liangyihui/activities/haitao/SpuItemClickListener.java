/*
 * Click handler bound to one list row. It forwards each click to the adapter's item listener with
 * the row view, the position captured at bind time and an id of 0.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class SpuItemClickListener implements View.OnClickListener {
    final HtSpuListAdapter adapter;
    final View view;
    final int position;

    SpuItemClickListener(HtSpuListAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(view, position, 0);
    }
}
