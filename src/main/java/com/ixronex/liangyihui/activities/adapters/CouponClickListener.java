/*
 * Click handler for an available coupon's inner view: it passes the captured view and position to
 * the adapter's item click listener, with a null parent and an id of 0.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class CouponClickListener implements View.OnClickListener {
    final CouponListAdapter adapter;
    final View view;
    final int position;

    CouponClickListener(CouponListAdapter adapter, View inner, int position) {
        this.adapter = adapter;
        this.view = inner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when the click happens, so one set after binding still gets the
        // event.
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(null, view, position, 0);
    }
}
