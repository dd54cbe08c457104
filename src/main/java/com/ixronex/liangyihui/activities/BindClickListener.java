/*
 * Shows SellSureCardFragment as a dialog on the sell fragment's base activity under the tag
 * sell_sure, with no arguments; nothing else happens in this listener.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.base.fragments.BaseDialogFragment;
import com.ixronex.liangyihui.fragment.SellSureCardFragment;

/**
 * "申请售卖套件": asks for confirmation in SellSureCardFragment; its confirm goes to the host
 * activity's ConfirmListener, which opens the kit order page.
 */
class BindClickListener implements View.OnClickListener {

    final SellFragment fragment;

    BindClickListener(SellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // BottomClickListener makes the same call, so both buttons open the same confirmation
        // dialog.
        BaseDialogFragment.showFragment(fragment.getBaseActivity(), SellSureCardFragment.class, "sell_sure", null);
    }
}
