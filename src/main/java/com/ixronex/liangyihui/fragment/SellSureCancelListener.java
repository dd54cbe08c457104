/*
 * Closes the sell confirmation card with its animation and does not call the ConfirmListener.
 */
package com.ixronex.liangyihui.fragment;

import android.view.View;

class SellSureCancelListener implements View.OnClickListener {
    final SellSureCardFragment owner;
    
    SellSureCancelListener(SellSureCardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.dismissWithAnimation();
    }
}
