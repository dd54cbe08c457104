/*
 * Shows the String in a message's obj as a short toast through the helper's application context,
 * on the thread whose looper this handler was bound to when created.
 */
package com.ixronex.liangyihui.base.common;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {

	final ToastHelper helper;
	
	ToastHandler(ToastHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void handleMessage(Message msg) {
		String s = (String) msg.obj;
		Toast.makeText(helper.appContext, s, Toast.LENGTH_SHORT).show();
	}
	
}
