/*
 * Closes the owning home popup card when the close view is tapped, using plain dismiss rather than
 * dismissWithAnimation.
 */
package com.ixronex.liangyihui.fragment;

import android.view.View;

class HomePopupCloseListener implements View.OnClickListener {
    final HomePopupCardFragment    owner;

    HomePopupCloseListener (HomePopupCardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
