/*
 * Forwards every tap to the cart pager fragment's notifyFragmentShown; the listener keeps no
 * state, so the edit toggle lives entirely in that call.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

/**
 * The title's "编辑" / "完成" button: the page on screen enters or leaves its edit mode and sets
 * the label back through SwitchListener.onSwitched.
 */
class CartEditClickListener implements View.OnClickListener {
    final CartPagerFragment fragment;

    CartEditClickListener(CartPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifyFragmentShown();
    }
}
