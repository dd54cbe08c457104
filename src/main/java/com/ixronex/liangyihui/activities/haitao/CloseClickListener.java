/*
 * Finishes the cart activity when the bound view is clicked.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final HtCartActivity activity;

    CloseClickListener(HtCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
