/*
 * Forwards a card row click to CardListAdapter's item click listener with the row and its
 * position.
 */
package com.ixronex.liangyihui.activities.adapters.list;

import android.view.View;

class CardClickListener implements View.OnClickListener {
    final CardListAdapter adapter;
    final View view;
    final int position;

    CardClickListener(CardListAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still applies; the parent
        // is passed as null and the position doubles as the id.
        if (null != adapter.itemClickListener) {
            adapter.itemClickListener.onItemClick(null, this.view, this.position, this.position);
        }
    }
}
