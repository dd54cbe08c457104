/*
 * Starts the in-app web screen from the about activity on a fixed page titled 微博; nothing on the
 * clicked view is read, so every tap opens the same page.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;

/**
 * Opens the shop's Weibo page in the web screen.
 */
class AboutWeiboClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutWeiboClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(IntentFactory.createWebViewIntent(activity, "http://weibo.example/", "微博"));
    }
}
