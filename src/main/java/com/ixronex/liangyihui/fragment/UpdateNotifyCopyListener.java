/*
 * Handles the left button of the update card: stores updateVersion as the ignored version in
 * Settings, then closes the card with animation. If the fragment read no arguments, null is
 * passed.
 */
package com.ixronex.liangyihui.fragment;

import android.view.View;

import com.ixronex.liangyihui.settings.Settings;

class UpdateNotifyCopyListener implements View.OnClickListener {
    final UpdateNotifyCardFragment owner;
    
    UpdateNotifyCopyListener(UpdateNotifyCardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {

        Settings.getInstance().setIgnoredUpdateVersion(owner.updateVersion);

        owner.dismissWithAnimation();
    }
}
