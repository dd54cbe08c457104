/*
 * Each click shows SellStandardCardFragment on the sell fragment's base activity under the tag
 * sell_standard, with no arguments.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.base.fragments.BaseDialogFragment;
import com.ixronex.liangyihui.fragment.SellStandardCardFragment;

/**
 * First sell standard (condition): the standard card.
 */
class Standard1ClickListener implements View.OnClickListener {

    final SellFragment fragment;

    Standard1ClickListener(SellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BaseDialogFragment.showFragment(fragment.getBaseActivity(), SellStandardCardFragment.class, "sell_standard", null);
    }
}
