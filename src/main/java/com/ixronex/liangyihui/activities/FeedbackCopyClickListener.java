/*
 * Passes a fixed account string to AppUtil.copyAndPrompt with the feedback activity as context;
 * the clicked view is not read, so every tap copies the same text.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.utils.AppUtil;

/**
 * Copies the WeChat account that takes feedback, as the about screen does, and offers to open
 * WeChat.
 */
class FeedbackCopyClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackCopyClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtil.copyAndPrompt(activity, "sample_account");
    }
}
