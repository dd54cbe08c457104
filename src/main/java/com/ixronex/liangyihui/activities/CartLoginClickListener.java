/*
 * Starts the login intent from the cart fragment with a plain startActivity, not for a result, so
 * nothing comes back to this listener; the factory's second argument is null.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;

/**
 * The signed-out cart's login button; back from login, onResume shows the cart pages.
 */
class CartLoginClickListener implements View.OnClickListener {
    final CartPagerFragment fragment;

    CartLoginClickListener(CartPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(IntentFactory.createLoginIntent(fragment.getActivity(), null));
    }
}
