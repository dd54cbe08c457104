/*
 * Fans fragment lifecycle events out to listeners, each dispatch method calling the matching
 * callback on every listener in list order. The owning fragment decides which of its own callbacks
 * triggers which dispatch.
 */
package com.ixronex.liangyihui.base.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleDispatcher {

	private List<Listener> listeners = new CopyOnWriteArrayList<LifecycleDispatcher.Listener>();
	
	public void dispatchAttach(Activity activity) {
		for (Listener l : listeners) {
			l.onAttach(activity);
		}
	}
	
	public void dispatchViewCreated(View view, Bundle savedState) {
		for (Listener l : listeners) {
			l.onViewCreated(view, savedState);
		}
	}
	
	/**
	 * Short-circuits: after one listener returns true, later listeners are still iterated but
	 * their onBackPressed is not called. With no listeners the result is false.
	 */
	public boolean dispatchBackPressed() {
		boolean is = false;
		for (Listener l : listeners) {
			is = is || l.onBackPressed();
		}
		return is;
	}
	
	public void dispatchStop() {
		for (Listener l : listeners) {
			l.onStop();
		}
	}
	
	public void dispatchDestroyView() {
		for (Listener l : listeners) {
			l.onDestroyView();
		}
	}
	
	public void dispatchDestroy() {
		for (Listener l : listeners) {
			l.onDestroy();
		}
	}
	
	public void dispatchPause() {
		for (Listener l : listeners) {
			l.onPause();
		}
	}
	
	public void dispatchResume() {
		for (Listener l : listeners) {
			l.onResume();
		}
	}
	
	public void dispatchStart() {
		for (Listener l : listeners) {
			l.onStart();
		}
	}
	
	public static interface Listener {
		void onAttach(Activity activity);
		void onViewCreated(View view, Bundle savedState);
		boolean onBackPressed();
		void onStop();
		void onDestroyView();
		void onDestroy();
		void onPause();
		void onResume();
		void onStart();
	}
	
}
