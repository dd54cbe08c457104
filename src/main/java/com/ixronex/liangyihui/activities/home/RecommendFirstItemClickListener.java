/*
 * Carries the page view, position and product bound when it was created, and on a tap hands them
 * to the adapter's itemClickListener.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

import com.ixronex.liangyihui.b.a.home.HomeResponse;

/**
 * A tap on a product of a recommend page, passed to the adapter's item listener.
 */
class RecommendFirstItemClickListener implements View.OnClickListener {

    final RecommendPageAdapter adapter;
    final View pageView;
    final int position;
    final HomeResponse.Product item;

    RecommendFirstItemClickListener(RecommendPageAdapter adapter, View pageView, int position,
            HomeResponse.Product item) {
        this.adapter = adapter;
        this.pageView = pageView;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at tap time, so one set after binding still gets the tap; with none
        // set the tap is ignored.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(pageView, position, item);
        }
    }
}
