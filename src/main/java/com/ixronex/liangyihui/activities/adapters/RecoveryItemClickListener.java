/*
 * Tap handler for a recovery row. It reports the holder's rowView, read at click time, the
 * position captured at bind and id 0; the adapter's listener must already be set.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class RecoveryItemClickListener implements View.OnClickListener {
    final RecoveryListAdapter.RecoveryViewHolder holder;
    final int position;
    final RecoveryListAdapter owner;
    RecoveryItemClickListener(RecoveryListAdapter owner, RecoveryListAdapter.RecoveryViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onItemClick(holder.rowView, position, 0);
    }
}
