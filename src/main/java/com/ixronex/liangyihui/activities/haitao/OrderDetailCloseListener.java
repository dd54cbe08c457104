/*
 * Finishes the order detail activity when the bound view is clicked.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class OrderDetailCloseListener implements View.OnClickListener {
    final HtOrderDetailActivity activity;

    OrderDetailCloseListener(HtOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
