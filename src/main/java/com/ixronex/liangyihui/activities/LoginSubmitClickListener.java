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
				// The loading view is shown before the task starts, and only when both checks
				// passed.
				activity.showLoading();
				new PushUnbindTask(activity, "登录中，请稍候...", username, password).execute();
			}
		}
	}
}
