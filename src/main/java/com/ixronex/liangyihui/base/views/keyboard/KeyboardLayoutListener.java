/*
 * A global-layout callback owned by a KeyboardObserver. On each layout pass it compares the
 * keyboard-shown guess and the screen height with the observer's stored values. On a change it
 * reports to the observer's listener and then stores the new keyboard state. Once the listener has
 * been cleared, it removes itself from the view tree.
 */
package com.ixronex.liangyihui.base.views.keyboard;

import android.view.ViewTreeObserver;

import com.ixronex.liangyihui.base.common.DisplayUtils;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final KeyboardObserver observer;

	KeyboardLayoutListener(KeyboardObserver observer) {
		this.observer = observer;
	}

	@Override
	public void onGlobalLayout() {
		// After release the view is null and the callback returns at once.
		if (observer.view == null) {
			return;
		}

		final KeyboardListener list = observer.listener;

		if (list != null) {
			int nowScreenHeight = DisplayUtils.getScreenHeight(observer.view.getContext());
			// Any change in screen height, such as a rotation, counts as a change.
			boolean orientationChanged = observer.screenHeight != nowScreenHeight;
			observer.screenHeight = nowScreenHeight;

			final boolean nowKeyboardShown = observer.isKeyboardShown();
			// The observer starts with keyboardShown true, so the first layout without a keyboard
			// reports false.
			if (nowKeyboardShown != observer.keyboardShown || orientationChanged) {
				list.onKeyboardChanged(nowKeyboardShown, orientationChanged, nowScreenHeight);
				observer.keyboardShown = nowKeyboardShown;
			}
		} else {
			observer.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
