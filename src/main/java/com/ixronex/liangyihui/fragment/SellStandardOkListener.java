/*
 * Closes the sell standard card with its animation when the left button is tapped.
 */
package com.ixronex.liangyihui.fragment;

import android.view.View;

class SellStandardOkListener implements View.OnClickListener {
    final SellStandardCardFragment owner;
    
    SellStandardOkListener(SellStandardCardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.dismissWithAnimation();
    }
}
