/*
 * Closes the pay chooser with its animation and reports nothing to the pay-method listener; the
 * chooser wires it to the left button.
 */
package com.ixronex.liangyihui.fragment;

import android.view.View;

class PayChooseCancelListener implements View.OnClickListener {
    final PayChooseCardFragment owner;
    
    PayChooseCancelListener(PayChooseCardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.dismissWithAnimation();
    }
}
