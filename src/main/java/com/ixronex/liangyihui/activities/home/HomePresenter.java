/*
 * Starts a HomeLoadTask when asked, stores a successful result and reports the outcome to the
 * PageCallback. The activity is looked up through the weak view reference on every load, so
 * loading stops silently once the view has been collected.
 */
package com.ixronex.liangyihui.activities.home;

import android.app.Activity;

import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.b.a.home.HomeResponse;
import com.ixronex.liangyihui.base.common.ActivityDelegate;

import java.lang.ref.WeakReference;

/**
 * Loads the home feed for HomeFragment and keeps the last one that arrived, so the fragment can
 * bind it again when its view is recreated. The view is held weakly so a pending load cannot keep
 * a finished activity alive.
 */
public class HomePresenter {

    protected final WeakReference<ActivityDelegate> viewRef;
    private final PageCallback callback;
    /**
     * Written only by onHomeLoaded with a non-null value, so once set it never returns to null.
     */
    private HomeResponse homeData;

    public HomePresenter(ActivityDelegate view, PageCallback callback) {
        viewRef = new WeakReference<ActivityDelegate>(view);
        this.callback = callback;
    }

    /**
     * Null until a load has succeeded.
     */
    public HomeResponse getHomeData() {
        return homeData;
    }

    /**
     * Does nothing once the view is gone, so a late call starts no task.
     */
    public void loadHomeData() {
        Activity activity = getActivity();
        if (activity != null) {
            new HomeLoadTask(activity, this).execute();
        }
    }

    /**
     * A null result is a failed load; the data already held is kept then.
     */
    void onHomeLoaded(HomeResponse data) {
        if (data == null) {
            // Both outcomes are reported as page 1; the error message passed is empty.
            callback.onLoadError(1, "");
        } else {
            homeData = data;
            callback.onPageLoaded(1, true);
        }
    }

    protected Activity getActivity() {
        ActivityDelegate view = viewRef.get();
        // Null once the view has been collected; otherwise it is whatever the view's getActivity
        // returns.
        return view == null ? null : view.getActivity();
    }
}
