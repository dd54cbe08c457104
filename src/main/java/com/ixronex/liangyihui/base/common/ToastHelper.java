/*
 * Process-wide toast entry point: init must run exactly once before any getInstance call, and a
 * second init or an early getInstance throws IllegalStateException. showToast posts the text to a
 * ToastHandler created during init, so toasts appear on the thread that called init. Only the
 * application context is kept.
 */
package com.ixronex.liangyihui.base.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class ToastHelper {

	private static ToastHelper instance;
	
	public static ToastHelper getInstance() {
		if (instance == null) {
			throw new IllegalStateException();
		}
		return instance;
	}
	
	public static void init(Context context) {
		if (instance != null) {
			throw new IllegalStateException();
		}
		instance = new ToastHelper(context);
	}
	
	final Handler handler = new ToastHandler(this);
	Context appContext;
	
	private ToastHelper(Context context) {
		appContext = context.getApplicationContext();
	}
	
	public void showToast(String text) {
		Message.obtain(handler, 0, text).sendToTarget();
	}
	
}
