/*
 * Clear button beside the phone field: empties usernameEdit, which also fires any text watcher
 * attached to that field.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class LoginClearPhoneClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginClearPhoneClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.usernameEdit.setText("");
	}
}
