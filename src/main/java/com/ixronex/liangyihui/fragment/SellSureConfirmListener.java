/*
 * Handles the right button of the sell confirmation card: dismisses it without animation, then
 * reports true to the host's ConfirmListener.
 */
package com.ixronex.liangyihui.fragment;

import android.view.View;

class SellSureConfirmListener implements View.OnClickListener {
    final SellSureCardFragment owner;
    
    SellSureConfirmListener(SellSureCardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.dismiss();
        owner.listener.onResult(true);
    }
}
