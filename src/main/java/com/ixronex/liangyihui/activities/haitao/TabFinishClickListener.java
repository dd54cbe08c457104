/*
 * Closes HtOrderTabActivity when clicked, without setting a result first.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class TabFinishClickListener implements View.OnClickListener {
    final HtOrderTabActivity activity;
    TabFinishClickListener(HtOrderTabActivity htOrderTabActivity) {
        this.activity = htOrderTabActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
