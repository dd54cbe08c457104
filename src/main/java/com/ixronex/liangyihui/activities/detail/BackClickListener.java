package com.ixronex.liangyihui.activities.detail;

import android.view.View;

/**
 * Passes back clicks to the activity's exitActivity, which returns to the main tabs when the
 * detail was opened from a push message.
 */
class BackClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    BackClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitActivity();
    }
}
