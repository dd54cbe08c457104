/*
 * Send-code button: reads resendEnabled once and clears it, then, for a valid trimmed phone
 * number, moves focus to the code field and starts UpdateFlagTask.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.tasks.UpdateFlagTask;

class LoginSendCodeClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginSendCodeClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The flag is captured before it is cleared, so the task's last argument is true only when
		// resendEnabled was false; the flag is cleared even if the number fails validation.
		boolean isResend = activity.resendEnabled;
		if (activity.resendEnabled) {
			activity.resendEnabled = false;
		}
		String username = activity.usernameEdit.getText().toString().trim();
		if (activity.isPhoneValid(username, true)) {
			activity.codeEdit.requestFocus();
			new UpdateFlagTask(activity, "请稍候...", username, !isResend).execute();
		}
	}
}
