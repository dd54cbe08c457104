/*
 * Builds an intent for CardEditActivity and hands it to the fragment's unlinkCallback, so
 * onUnlinkResult, not this listener, starts the card editor.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * "身份证" on the Me tab: the ID card editor, after login if needed.
 */
class CardClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    CardClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.unlinkCallback.onUnlinkResult(new Intent(fragment.getActivity(), CardEditActivity.class));
    }
}
