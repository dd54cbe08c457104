/*
 * Click handler that moves the HtOrderStateActivity pager to page 0, selects succButton and
 * deselects failedButton; it does nothing when page 0 is already showing.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class OrderStateFirstTabListener implements View.OnClickListener {
    OrderStateFirstTabListener(HtOrderStateActivity activity) {
        this.activity= activity;
    }

    final HtOrderStateActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.pager.getCurrentItem() != 0) {
            activity.pager.setCurrentItem(0);
            activity.succButton.setSelected(true);
            activity.failedButton.setSelected(false);
        }
    }
}
