/*
 * Click handler that finishes the HtOrderStateActivity it was built with, whichever view was
 * clicked, closing that screen.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class OrderStateCloseListener implements View.OnClickListener {
    OrderStateCloseListener(HtOrderStateActivity activity) {
        this.activity = activity;
    }

    final HtOrderStateActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
