// Stand-in for the analytics SDK's activity session tracking (no package of it is served): it
// keeps the last resumed activity in memory and sends nothing anywhere.
package com.lifecycle.tracking;

import android.app.Activity;

public final class LifecycleTracker {

    private static String resumedActivity;

    private LifecycleTracker() {
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity.getClass().getName();
    }

    public static void onPause(Activity activity) {
        if (activity.getClass().getName().equals(resumedActivity)) {
            resumedActivity = null;
        }
    }
}
