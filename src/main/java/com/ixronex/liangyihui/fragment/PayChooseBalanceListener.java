/*
 * Handles the balance row tap: dismisses the pay chooser, then reports BANLANCE; the chooser
 * attaches it only when the balance row is shown.
 */
package com.ixronex.liangyihui.fragment;

import android.view.View;

class PayChooseBalanceListener implements View.OnClickListener {
    final PayChooseCardFragment owner;
    
    PayChooseBalanceListener(PayChooseCardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.dismiss();
        owner.listener.onPayMethodSelected(PayChooseCardFragment.PayMethod.BANLANCE);
    }
}
