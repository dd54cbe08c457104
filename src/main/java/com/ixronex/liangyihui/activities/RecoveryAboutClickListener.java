/*
 * Click handler that opens the buy-back explanation in the app's web view screen, using an intent
 * that IntentFactory builds from a fixed page and title.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;

/**
 * "关于回收" in the title bar: the web page that explains the buy-back.
 */
class RecoveryAboutClickListener implements View.OnClickListener {

    final RecoveryDetailActivity activity;

    RecoveryAboutClickListener(RecoveryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The detail activity itself is the start context, so the page opens on top of the
        // recovery detail screen.
        activity.startActivity(IntentFactory.createWebViewIntent(activity,
                "http://shop.example/recovery/about/", "关于回收"));
    }
}
