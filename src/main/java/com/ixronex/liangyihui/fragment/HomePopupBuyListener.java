/*
 * Handles a tap on the popup image: it closes the owning popup card, then passes the popup
 * entity's action2 target to a new PayHelper, which navigates from the host activity.
 */
package com.ixronex.liangyihui.fragment;

import android.view.View;

import com.ixronex.liangyihui.model.JumpTarget;
import com.ixronex.liangyihui.utils.PayHelper;

class HomePopupBuyListener implements View.OnClickListener {
    final HomePopupCardFragment    owner;

    HomePopupBuyListener (HomePopupCardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.dismiss();

        JumpTarget action = owner.entity.action2;

        PayHelper payHelper = new PayHelper();
        payHelper.navigate(owner.getActivity(), action, false);
    }
}
