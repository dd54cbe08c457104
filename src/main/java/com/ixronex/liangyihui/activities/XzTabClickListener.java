/*
 * Moves the cart pager to page 0. If the pager is already there nothing happens; otherwise the
 * current page is told it is hidden before the switch.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

/**
 * Title switch "闲置": shows the first page (the local goods bag).
 */
class XzTabClickListener implements View.OnClickListener {
    final CartPagerFragment fragment;

    XzTabClickListener(CartPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.pager.getCurrentItem() != 0) {
            fragment.notifyFragmentHidden();
            fragment.pager.setCurrentItem(0);
        }
    }
}
