/*
 * Closes HtPaySuccessActivity when its view is clicked, without setting a result.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class PaySuccessFinishListener implements View.OnClickListener {
    final HtPaySuccessActivity activity;
    PaySuccessFinishListener(HtPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
