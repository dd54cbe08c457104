/*
 * Calls onLogout on the fragment's host activity, cast to TabMainActivity; nothing is read from
 * the clicked view.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

/**
 * "Log out" on the Me tab: the main screen asks for confirmation, then logs out.
 */
class LogoutClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    LogoutClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only TabMainActivity hosts this tab (it is the one UnlinkCallback).
        ((TabMainActivity) fragment.getActivity()).onLogout();
    }
}
