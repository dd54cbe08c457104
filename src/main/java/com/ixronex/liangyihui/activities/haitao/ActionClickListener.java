/*
 * Tapping the bound view asks the owning HtCartActivity to refresh its cart fragment.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final HtCartActivity activity;

    ActionClickListener(HtCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshCartFragment();
    }
}
