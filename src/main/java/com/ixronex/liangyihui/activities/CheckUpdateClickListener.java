/*
 * Calls the fragment's unlinkCallback.onUnlinkCancel on a tap; the callback does whatever follows,
 * and nothing from the clicked view is passed along.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

/**
 * "Check for update" on the Me tab: the host checks the version and offers the download.
 */
class CheckUpdateClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    CheckUpdateClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.unlinkCallback.onUnlinkCancel();
    }
}
