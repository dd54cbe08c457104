/*
 * Click handler on the history screen that starts GoodsGridActivity with the title extra set to
 * 闲置.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * The button of the empty history opens the goods list to browse.
 */
class ViewButtonClickListener implements View.OnClickListener {
    final GoodsHistoryActivity activity;

    ViewButtonClickListener(GoodsHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GoodsGridActivity.class).putExtra("title", "闲置"));
    }
}
