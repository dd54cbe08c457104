/*
 * Closes HtPriceActivity when clicked, without setting a result first.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class PriceFinishClickListener implements View.OnClickListener {
    final HtPriceActivity activity;
    PriceFinishClickListener(HtPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
