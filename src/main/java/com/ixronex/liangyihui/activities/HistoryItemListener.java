/*
 * Receives a history row's goods id and type from GoodsHistoryAdapter and opens the matching
 * detail screen; the view and position are not needed.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.activities.adapters.GoodsHistoryAdapter;
import com.ixronex.liangyihui.base.common.IntentFactory;

/**
 * Opens a browsed goods again: type 2 rows are haitao products (the only type written to the
 * history), others are "闲置" goods.
 */
class HistoryItemListener implements GoodsHistoryAdapter.OnHistoryItemListener {
    final GoodsHistoryActivity activity;

    HistoryItemListener(GoodsHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(View view, int position, int goodsId, int goodsType) {
        // Example: type 2 with id 42 opens the spu detail for 42, while any other type, say 1,
        // opens the goods detail with a null third argument.
        if (goodsType == 2) {
            activity.startActivity(IntentFactory.createSpuDetailIntent(activity, goodsId));
        } else {
            activity.startActivity(IntentFactory.createGoodsDetailIntent(activity, goodsId, null));
        }
    }
}
