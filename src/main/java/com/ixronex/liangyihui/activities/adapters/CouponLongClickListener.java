/*
 * Long-click handler for an available coupon's inner view: it passes the captured view and
 * position to the adapter's long-click listener, with a null parent and an id of 0. It reports the
 * event as consumed only when such a listener exists.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class CouponLongClickListener implements View.OnLongClickListener {
    final CouponListAdapter adapter;
    final View view;
    final int position;

    CouponLongClickListener(CouponListAdapter adapter, View inner, int position) {
        this.adapter = adapter;
        this.view = inner;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemLongClickListener != null) {
            adapter.itemLongClickListener.onItemLongClick(null, view, position, 0);
            return true;
        }
        return false;
    }
}
