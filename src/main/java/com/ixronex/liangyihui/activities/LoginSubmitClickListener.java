package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.tasks.PushUnbindTask;

/**
 * Validates the phone number, then the code, strictly, and starts login.
 */
class LoginSubmitClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginSubmitClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String username = activity.usernameEdit.getText().toString().trim();
		if (activity.isPhoneValid(username, true)) {
			String password = activity.codeEdit.getText().toString().trim();
			if (activity.isCodeValid(password, true)) {
				// The keyboard is put away before the task shows its loading dialog, and only when
				// both checks passed.
				activity.hideSoftKeyboard();
				new PushUnbindTask(activity, "登录中，请稍候...", username, password).execute();
			}
		}
	}
}
