/*
 * Closes the about screen on a tap by finishing the activity the listener was built with; the
 * clicked view is not read.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

/**
 * Title-bar back of the about screen.
 */
class AboutBackClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
