/*
 * Handles the right button of the update card: dismisses it without animation and asks
 * UpdateDataManager to download from downloadUrl, passing null as the second argument.
 */
package com.ixronex.liangyihui.fragment;

import android.view.View;

import com.ixronex.liangyihui.manager.UpdateDataManager;

class UpdateNotifyDownloadListener implements View.OnClickListener {
    final UpdateNotifyCardFragment owner;
    
    UpdateNotifyDownloadListener(UpdateNotifyCardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.dismiss();
        UpdateDataManager.getInstance().downloadApk(owner.downloadUrl, null);
    }
}
