/*
 * Enables the login button only while the trimmed code field passes isCodeValid.
 */
package com.ixronex.liangyihui.activities;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPasswordWatcher implements TextWatcher {
	final LoginActivity activity;
	
	LoginPasswordWatcher(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String code = s.toString().trim();
		// This passes false as the second argument, where the submit click passes true for the
		// same check.
		if (activity.isCodeValid(code, false)) {
			activity.loginButton.setEnabled(true);
		} else {
			activity.loginButton.setEnabled(false);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
}
