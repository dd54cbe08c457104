/*
 * Closes the sell price standard card with its animation when its only captioned button, the left
 * one, is tapped.
 */
package com.ixronex.liangyihui.fragment;

import android.view.View;

class SellPriceOkListener implements View.OnClickListener {
    final SellPriceStandardCardFragment owner;
    
    SellPriceOkListener(SellPriceStandardCardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.dismissWithAnimation();
    }
}
