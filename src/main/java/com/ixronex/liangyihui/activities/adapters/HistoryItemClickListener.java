/*
 * Click handler for a history row: when the click happens it reads the row's root view, cursor
 * position, goods id and goods type and passes them to the row's callback.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    final GoodsHistoryItemView adapter;

    HistoryItemClickListener(GoodsHistoryItemView adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onItemAction(adapter.rootView, adapter.position, adapter.goodsId, adapter.goodsType);
    }
}
