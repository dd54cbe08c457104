/*
 * Drives the resend countdown on the login screen through message 0. Each message takes one second
 * off and posts the next message a second later, until zero re-enables the button.
 */
package com.ixronex.liangyihui.activities;

import android.os.Handler;
import android.os.Message;

class LoginCountdownHandler extends Handler {
	final LoginActivity activity;
	
	LoginCountdownHandler(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Zero ends the chain by posting nothing; from 2, the messages show 1, then 0, then
			// re-enable the button. Other message codes are ignored.
			if (activity.countdownSeconds == 0) {
				activity.resendButton.setEnabled(true);
				activity.resendButton.setText("重新发送");
			} else {
				activity.countdownSeconds--;
				activity.resendButton.setText(activity.countdownSeconds + "秒后\n重新发送");
				activity.countdownHandler.sendEmptyMessageDelayed(0, 1000);
			}
			break;
			
		default:
			break;
		}
	}
	
}
