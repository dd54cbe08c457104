/*
 * Shows the same SellSureCardFragment dialog, with tag sell_sure and no arguments, on the
 * fragment's base activity; its body is identical to BindClickListener's.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.base.fragments.BaseDialogFragment;
import com.ixronex.liangyihui.fragment.SellSureCardFragment;

/**
 * The bottom bar of the sell screen: applies for the kit like the bind button.
 */
class BottomClickListener implements View.OnClickListener {

    final SellFragment fragment;

    BottomClickListener(SellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BaseDialogFragment.showFragment(fragment.getBaseActivity(), SellSureCardFragment.class, "sell_sure", null);
    }
}
