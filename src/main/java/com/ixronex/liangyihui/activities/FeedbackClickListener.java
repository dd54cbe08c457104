/*
 * Starts FeedbackActivity straight from the fragment, unlike the rows that first pass their intent
 * through unlinkCallback.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * "意见反馈" on the Me tab.
 */
class FeedbackClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    FeedbackClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), FeedbackActivity.class));
    }
}
