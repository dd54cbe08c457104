/*
 * Handles the Alipay row tap: dismisses the pay chooser, then reports ALIPAY to the listener the
 * fragment took from its activity.
 */
package com.ixronex.liangyihui.fragment;

import android.view.View;

class PayChooseAlipayListener implements View.OnClickListener {
    final PayChooseCardFragment owner;
    
    PayChooseAlipayListener(PayChooseCardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.dismiss();
        owner.listener.onPayMethodSelected(PayChooseCardFragment.PayMethod.ALIPAY);
    }
}
