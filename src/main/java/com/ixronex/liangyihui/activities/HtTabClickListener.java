/*
 * Moves the cart pager to page 1 on a tap.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

/**
 * Title switch "海淘": shows the second page (the haitao cart).
 */
class HtTabClickListener implements View.OnClickListener {
    final CartPagerFragment fragment;

    HtTabClickListener(CartPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If page 1 is already shown nothing happens; otherwise the current page leaves edit mode
        // before the pager moves.
        if (fragment.pager.getCurrentItem() != 1) {
            fragment.notifyFragmentHidden();
            fragment.pager.setCurrentItem(1);
        }
    }
}
