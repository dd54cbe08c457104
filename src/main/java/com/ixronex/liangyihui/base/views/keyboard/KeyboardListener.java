/*
 * A callback for keyboard visibility or screen height changes, called from KeyboardLayoutListener.
 */
package com.ixronex.liangyihui.base.views.keyboard;

public abstract interface KeyboardListener {

	public abstract void onKeyboardChanged(boolean shown, boolean screenHeightChanged, int screenHeight);

}
