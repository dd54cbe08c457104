/*
 * Starts the login screen for a result from the hosting activity rather than from the fragment.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;

/**
 * "登录" on the Me tab. Request 200 comes back to SelfInfoFragment.onActivityResult, which shows
 * the new login state.
 */
class LoginClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    LoginClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Because the activity starts it, the support fragment code does not rewrite the request
        // code, so 200 is exactly what the activity's onActivityResult receives.
        fragment.getActivity().startActivityForResult(
                IntentFactory.createLoginIntent(fragment.getActivity(), null), 200);
    }
}
