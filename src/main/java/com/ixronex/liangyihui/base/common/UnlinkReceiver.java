/*
 * Finishes the delegate's activity with RESULT_OK when the UNLINK action arrives and ignores any
 * other action. It reads the delegate's protected activity field directly, which works because
 * both classes share a package.
 */
package com.ixronex.liangyihui.base.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UnlinkReceiver extends BroadcastReceiver {
	final ActivityDelegate delegate;

	UnlinkReceiver(ActivityDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.ixronex.liangyihui.action.UNLINK".equals(intent.getAction())) {
			delegate.activity.setResult(Activity.RESULT_OK);
			delegate.activity.finish();
		}
	}

}
