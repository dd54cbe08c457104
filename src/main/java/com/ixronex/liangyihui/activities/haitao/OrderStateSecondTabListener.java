/*
 * Click handler that moves the HtOrderStateActivity pager to page 1, selects failedButton and
 * deselects succButton; it does nothing when page 1 is already showing.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class OrderStateSecondTabListener implements View.OnClickListener {
    OrderStateSecondTabListener(HtOrderStateActivity activity) {
        this.activity = activity;
    }

    final HtOrderStateActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.pager.getCurrentItem() != 1) {
            activity.pager.setCurrentItem(1);
            activity.succButton.setSelected(false);
            activity.failedButton.setSelected(true);
        }
    }
}
