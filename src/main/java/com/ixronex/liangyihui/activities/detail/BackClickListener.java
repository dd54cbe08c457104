package com.ixronex.liangyihui.activities.detail;

import android.view.View;

/**
 * Passes back clicks to the activity's goBack.
 */
class BackClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    BackClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
