/*
 * Turns a tap on the recovery list into a start of RecoveryDetailActivity, passing the goodsId of
 * the tapped goods as the goods_id extra.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.adapters.RecoveryListAdapter;
import com.ixronex.liangyihui.model.RecoveryListPage;

/**
 * A recovery quote in the list opens its detail screen, where it can be agreed to or refused.
 */
class RecoveryItemClickListener implements RecoveryListAdapter.RecoveryItemListener {

    final RecoveryListFragment fragment;

    RecoveryItemClickListener(RecoveryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Object obj = fragment.adapter.getItem(position);
        // The adapter may return rows that are not RecoveryGoods. A tap on such a row does
        // nothing, and so does a null item, because instanceof is false for null.
        if (obj instanceof RecoveryListPage.RecoveryGoods) {
            Intent intent = new Intent(fragment.getActivity(), RecoveryDetailActivity.class);
            intent.putExtra("goods_id", ((RecoveryListPage.RecoveryGoods) obj).goodsId);
            fragment.startActivity(intent);
        }
    }
}
