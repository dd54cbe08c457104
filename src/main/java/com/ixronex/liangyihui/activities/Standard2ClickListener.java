/*
 * Each click shows SellPriceStandardCardFragment on the sell fragment's base activity under the
 * tag sell_price_standard, with no arguments.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.base.fragments.BaseDialogFragment;
import com.ixronex.liangyihui.fragment.SellPriceStandardCardFragment;

/**
 * Second sell standard (price): the price standard card.
 */
class Standard2ClickListener implements View.OnClickListener {

    final SellFragment fragment;

    Standard2ClickListener(SellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BaseDialogFragment.showFragment(fragment.getBaseActivity(), SellPriceStandardCardFragment.class, "sell_price_standard", null);
    }
}
