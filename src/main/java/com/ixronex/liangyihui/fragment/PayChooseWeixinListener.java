/*
 * Handles the Weixin row tap: dismisses the pay chooser, then reports WEIXIN to the listener the
 * fragment took from its activity.
 */
package com.ixronex.liangyihui.fragment;

import android.view.View;

class PayChooseWeixinListener implements View.OnClickListener {
    final PayChooseCardFragment owner;
    
    PayChooseWeixinListener(PayChooseCardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.dismiss();
        owner.listener.onPayMethodSelected(PayChooseCardFragment.PayMethod.WEIXIN);
    }
}
