/*
 * Holds one flash-sale page's view, position and album, fixed when the listener is made, and
 * forwards them to the adapter's listener on tap. That listener is read at tap time, and a null
 * one means the tap is ignored.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

import com.ixronex.liangyihui.b.a.home.HomeResponse;

/**
 * A tap on a flash-sale page, passed to the adapter's item listener.
 */
class FlashSaleItemClickListener implements View.OnClickListener {

    final FlashSalePagerAdapter adapter;
    final View itemView;
    final int position;
    final HomeResponse.Album item;

    FlashSaleItemClickListener(FlashSalePagerAdapter adapter, View itemView, int position,
            HomeResponse.Album item) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(itemView, position, item);
        }
    }
}
