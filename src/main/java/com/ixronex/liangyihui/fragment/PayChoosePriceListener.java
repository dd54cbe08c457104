/*
 * Attached to the pay chooser's price text; onClick has an empty body, so price taps have no
 * effect.
 */
package com.ixronex.liangyihui.fragment;

import android.view.View;

class PayChoosePriceListener implements View.OnClickListener {
    final PayChooseCardFragment owner;
    
    PayChoosePriceListener(PayChooseCardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
    }
}
