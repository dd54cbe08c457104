/*
 * Back button of the login screen; a click delegates to the activity's exitActivity.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginBackClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.exitActivity();
	}
}
