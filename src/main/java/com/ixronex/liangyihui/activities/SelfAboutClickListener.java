/*
 * Click handler on the Me tab that starts AboutActivity through the fragment's startActivity, with
 * the fragment's host activity as the context.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * "关于" on the Me tab.
 */
class SelfAboutClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    SelfAboutClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), AboutActivity.class));
    }
}
