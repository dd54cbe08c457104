/*
 * Loads home data once through LoadProfileTask and reports the outcome to a PageCallback as page
 * 0, keeping the data for getData. The presenter registers itself as a listener on the
 * ActivityDelegate, but every lifecycle hook is empty. The delegate is held only weakly, so
 * startLoading does nothing once the delegate is collected or has no activity.
 */
package com.ixronex.liangyihui.activities.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.model.HomeData;
import com.ixronex.liangyihui.tasks.LoadProfileTask;

import java.lang.ref.WeakReference;

public class PagePresenter implements LoadProfileTask.ResultListener, ActivityDelegate.Listener {

    /**
     * Held weakly so that the presenter does not keep the delegate alive.
     */
    protected final WeakReference<ActivityDelegate> viewRef;
    private LoadProfileTask task;
    private final PageCallback callback;
    private HomeData data;

    public PagePresenter(ActivityDelegate view, PageCallback callback) {
        viewRef = new WeakReference<ActivityDelegate>(view);
        view.addListener(this);
        this.callback = callback;
    }

    public HomeData getData() {
        // Returns null until a load has succeeded.
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDataLoaded(HomeData data) {
        // A null result, null sections or zero sections are all reported as an error for page 0
        // with an empty message. Data is stored only on success, so a failed reload keeps the
        // earlier data.
        if (null == data || null == data.sections || 0 == data.sections.size()) {
            callback.onLoadError(0, "");
        } else {
            this.data = data;
            callback.onPageLoaded(0, false);
        }
    }

    /**
     * Each call replaces the task field with a new task; earlier tasks are not cancelled here.
     */
    public final void startLoading() {
        if (getActivity() != null) {
            task = new LoadProfileTask(getActivity(), this);
            task.executeNoParam(new Void[0]);
        }
    }

    @Override
    public void onHide() {
    }

    protected Activity getActivity() {
        // Returns null when the delegate has been collected or when the delegate returns no
        // activity.
        ActivityDelegate view = viewRef.get();
        return view == null ? null : view.getActivity();
    }
}
