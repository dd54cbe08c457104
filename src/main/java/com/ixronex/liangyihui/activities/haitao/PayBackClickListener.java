/*
 * Back button of HtPayActivity: when the page was opened from checkout it calls goBackWithNotify,
 * and otherwise it simply finishes the activity.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class PayBackClickListener implements View.OnClickListener {
    final HtPayActivity activity;
    PayBackClickListener(HtPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.fromCheckout) {
            activity.goBackWithNotify();
        } else {
            activity.finish();
        }
    }
}
