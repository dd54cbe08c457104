/*
 * Holds the view, the listener and the last known keyboard state that KeyboardLayoutListener reads
 * and updates on each layout. setListener attaches that callback, clearListener lets it remove
 * itself on the next layout, and release drops both references.
 */
package com.ixronex.liangyihui.base.views.keyboard;

import android.view.View;

import com.ixronex.liangyihui.base.common.DisplayUtils;

public class KeyboardObserver {

	View view;
	KeyboardListener listener;
	boolean keyboardShown = true;
	int screenHeight;

	public KeyboardObserver(View view) {
		this.view = view;
		this.screenHeight = DisplayUtils.getScreenHeight(view.getContext());
	}

	final boolean isKeyboardShown() {
		// The keyboard counts as shown when the root view is more than 100dp taller than this
		// view.
		int heightDiff = view.getRootView().getHeight() - view.getHeight();
		return heightDiff > DisplayUtils.dpToPx(view.getContext(), 100.0F);
	}

	public void clearListener() {
		this.listener = null;
	}

	public void setListener(KeyboardListener list) {
		this.listener = list;
		// Each call registers a new callback, so calling it twice adds two listeners.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
	}

	public void release() {
		this.view = null;
		this.listener = null;
	}
}
