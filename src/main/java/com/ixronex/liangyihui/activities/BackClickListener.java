/*
 * Click listener built either for an activity or for a fragment; on a tap it sends a back press to
 * the activity it resolves to.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Title-bar back button of a screen or of a fragment's screen: acts as the system back key, so a
 * screen opened from a push message returns to the main tabs.
 */
class BackClickListener implements View.OnClickListener {
    final Activity activity;
    final Fragment fragment;

    BackClickListener(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    BackClickListener(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // In the fragment form getActivity is read at click time, and it returns null once the
        // fragment is detached; the null check below then makes the tap do nothing.
        Activity a = activity != null ? activity : fragment.getActivity();
        if (a != null) {
            a.onBackPressed();
        }
    }
}
