/*
 * Builds an intent for BalanceActivity and hands it to the fragment's unlinkCallback, so
 * onUnlinkResult, not this listener, starts the screen.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * "余额" on the Me tab: the balance screen, after login if needed.
 */
class BalanceClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    BalanceClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.unlinkCallback.onUnlinkResult(new Intent(fragment.getActivity(), BalanceActivity.class));
    }
}
