/*
 * Base for the app's fragment activities: it creates an ActivityDelegate in onCreate and forwards
 * each lifecycle callback to it after the framework's own, with pause and resume also reported to
 * LifecycleTracker. It keeps weak references to registered BaseFragments, passes activity results
 * to them, and lets a visible one consume the back press. Otherwise exitActivity leaves, returning
 * to TabMainActivity when the activity was opened with the push extra.
 */
package com.ixronex.liangyihui.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lifecycle.tracking.LifecycleTracker;
import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.base.fragments.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity
        implements ActivityDelegate.DelegateProvider {

    protected ActivityDelegate delegate;
    /**
     * Weak references let listed fragments be collected; cleared entries stay in the list and each
     * loop skips them. A fragment added twice is notified twice.
     */
    protected final List<WeakReference<BaseFragment>> fragments = new ArrayList<WeakReference<BaseFragment>>();

    @Override
    public void addFragment(Fragment fragment) {
        // Fragments of other types are not tracked.
        if (fragment instanceof BaseFragment) {
            fragments.add(new WeakReference<BaseFragment>((BaseFragment) fragment));
        }
    }

    @Override
    public void finish() {
        // Every finish path, exitActivity included, deactivates the delegate first.
        delegate.deactivate();
        super.finish();
    }

    /**
     * Override to return true to have the delegate register its receiver. Defaults to false.
     */
    public boolean shouldRegisterReceiver() {
        return false;
    }

    public void hideSoftKeyboard() {
        delegate.hideSoftInput();
    }

    public void exitActivity() {
        // Only the presence of the extra matters, not its value; when it is present,
        // TabMainActivity starts before this activity closes.
        if (getIntent().hasExtra("key_from_push")) {
            Intent intent = new Intent();
            intent.setClass(this, TabMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public ActivityDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The delegate goes first, then each live fragment in the order it was added.
        delegate.onActivityResult(requestCode, resultCode, data);
        for (WeakReference<BaseFragment> ref : fragments) {
            BaseFragment f = ref.get();
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first live fragment for which isVisible() and then hasBackHandler() both return true
        // consumes the press, and later fragments are not asked.
        for (WeakReference<BaseFragment> ref : fragments) {
            BaseFragment f = ref.get();
            if (f != null && f.isVisible() && f.hasBackHandler()) {
                return;
            }
        }
        // Reached when the list is empty or no fragment claimed the press.
        exitActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so getDelegate() already returns it while the framework
        // restores state and fragments.
        delegate = new ActivityDelegate(this);
        super.onCreate(savedInstanceState);
        // The subclass's choice is passed before delegate.onCreate runs, so the delegate has it
        // during creation.
        delegate.setReceiverRegistered(shouldRegisterReceiver());
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifecycleTracker.onPause(this);
        delegate.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        delegate.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        delegate.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifecycleTracker.onResume(this);
        delegate.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.onStop();
    }

    public void showSoftKeyboard(View view) {
        delegate.showSoftInput(view);
    }
}
