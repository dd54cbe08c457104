/*
 * Carries an Activity's lifecycle callbacks to a list of Listener objects, so helpers can react to
 * create, result, save, start and destroy without subclassing the activity. The host activity
 * calls each on* method from its own callback of the same name, and the delegate updates its flags
 * and then calls the matching method on every listener in the order they were added. If
 * setReceiverRegistered(true) was called before onCreate, a local UNLINK broadcast receiver is
 * registered in onCreate and removed in onDestroy; on receipt it finishes the activity with
 * RESULT_OK. Static helpers find the delegate from any Context that wraps a DelegateProvider
 * activity.
 */
package com.ixronex.liangyihui.base.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.os.ResultReceiver;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixronex.liangyihui.base.task.ExecutorProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class ActivityDelegate {
	protected Activity activity;
	protected Executor executor;

	/**
	 * Copy-on-write, so each dispatch loop walks a snapshot; a listener added from inside a
	 * callback is not called by the loop already running.
	 */
	private List<Listener> listeners = new CopyOnWriteArrayList<ActivityDelegate.Listener>(); 
	private boolean active = false;
	private boolean stopped = false;
	
	private boolean receiverRegistered;
	/**
	 * One instance per delegate, so onDestroy unregisters the same receiver object that onCreate
	 * registered.
	 */
	private final BroadcastReceiver unlinkReceiver = new UnlinkReceiver(this);

	public ActivityDelegate(Activity activity) {
		this.activity = activity;
		this.executor = ExecutorProvider.getInstance();
	}
	
	/**
	 * Returns null when the context wraps no Activity or the activity does not implement
	 * DelegateProvider.
	 */
	public static ActivityDelegate fromContext(Context context) {
		Activity activity = findActivity(context);
		if (activity instanceof DelegateProvider) {
			return ((DelegateProvider)activity).getDelegate();
		}
		return null;
	}

	/**
	 * Unwraps ContextWrapper layers until an Activity appears; a chain ending in a non-wrapper
	 * context, such as an application context, yields null.
	 */
	public static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper &&
            !(context instanceof Activity)) {
		  context = ((ContextWrapper) context).getBaseContext();
		}
        return (context instanceof Activity) ? (Activity) context : null;
    }
	
	public Activity getActivity() {
		return activity;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		active = true;
		for (Listener l : listeners) {
			l.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		active = true;
		// The flag is read here and again in onDestroy, so it must be set before onCreate and left
		// unchanged until onDestroy for registration and removal to pair up.
		if (receiverRegistered) {
			IntentFilter filter = new IntentFilter("com.ixronex.liangyihui.action.UNLINK");
			LocalBroadcastManager.getInstance(activity).registerReceiver(unlinkReceiver, filter);
		}
		
		for (Listener l : listeners) {
			l.onCreate(savedInstanceState);
		}
	}
	
	public void addListener(Listener listener) {
		listeners.add(listener);
	}
	
	public void setReceiverRegistered(boolean receiverRegistered) {
		this.receiverRegistered = receiverRegistered;
	}
	
	public boolean showSoftInput(View view) {
		return showSoftInput(view, InputMethodManager.SHOW_IMPLICIT, null);
	}
	
	/**
	 * Returns the input method manager's answer; the one-argument overload passes SHOW_IMPLICIT
	 * and no result receiver.
	 */
	public boolean showSoftInput(View view, int showFlag, ResultReceiver resultReceiver) {
		return ((InputMethodManager) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE)).showSoftInput(view, showFlag, resultReceiver);
	}
	
	/**
	 * Needs a focused view for its window token; with no focused view nothing is hidden.
	 */
	public void hideSoftInput() {
		if (activity.getCurrentFocus() != null) {
			((InputMethodManager) activity
	                .getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
	                        activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * The listeners have no callback for a restart; onStart follows and tells them.
	 */
	public void onRestart() {
	}

	/**
	 * The listeners got the saved state in onCreate; there is nothing more to restore.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public void onPostCreate(Bundle savedInstanceState) {
		for (Listener l : listeners) {
			l.onPostCreate(savedInstanceState);
		}
	}
	
	public void onSaveInstanceState(Bundle outState) {
		for (Listener l : listeners) {
			l.onSaveInstanceState(outState);
		}
	}

	public boolean isActive() {
		return active;
	}
	
	/**
	 * Clears only the flag; the next onCreate, onActivityResult, onResume, onPause or onStop sets
	 * it again.
	 */
	public void deactivate() {
		active = false;
	}

	public void onResume() {
		active = true;
		for (Listener l : listeners) {
			l.onResume();
		}
	}
	
	public void onPause() {
		active = true;
		for (Listener l : listeners) {
			l.onPause();
		}
	}

	public void onStop() {
		stopped = true;
		active = true;

		for (Listener l : listeners) {
			l.onStop();
		}

	}

	public void onStart() {
		stopped = false;
		active = false;
		for (Listener l : listeners) {
			l.onStart();
		}
	}
	
	public void onHide() {
		active = false;
		for (Listener l : listeners) {
			l.onHide();
		}
	}
	
	public void onDestroy() {
		active = false;
		if (receiverRegistered) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(unlinkReceiver);
		}
		
		for (Listener l : listeners) {
			l.onDestroy();
		}
	}
	
	/**
	 * Extend ListenerAdapter to override only the callbacks a listener needs.
	 */
	public static interface Listener {
		void onStart();
		void onStop();
		void onCreate(Bundle savedInstanceState);
		void onResume();
		void onPause();
		void onDestroy();
		void onActivityResult(int requestCode, int resultCode, Intent data);
		void onSaveInstanceState(Bundle outState);
		void onPostCreate(Bundle savedInstanceState);
		void onHide();
		
	}
	
	public static interface DelegateProvider {
		ActivityDelegate getDelegate();

		/**
		 * Fragments register here when they attach, to be given results and back presses.
		 */
		void addFragment(Fragment fragment);
	}

	/**
	 * Empty implementations of every Listener callback.
	 */
	public static class ListenerAdapter implements Listener {

		@Override
		public void onStart() {
		}

		@Override
		public void onStop() {
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {

		}

		@Override
		public void onResume() {
		}

		@Override
		public void onPause() {
		}

		@Override
		public void onDestroy() {
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
		}

		@Override
		public void onPostCreate(Bundle savedInstanceState) {
		}

		@Override
		public void onHide() {
		}

		
	}
}
