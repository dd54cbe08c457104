/*
 * Watches the phone field on the login screen: shows the clear icon whenever the trimmed text is
 * non-empty, saves a valid number to Settings, and decides whether the resend button can be
 * pressed.
 */
package com.ixronex.liangyihui.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.ixronex.liangyihui.settings.Settings;

class LoginPhoneWatcher implements TextWatcher {
	final LoginActivity activity;
	final ImageView clearView;
	final Settings settings;
	
	LoginPhoneWatcher(LoginActivity activity, ImageView clearView, Settings settings) {
		this.activity = activity;
		this.clearView = clearView;
		this.settings = settings;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String phoneNum = s.toString().trim();
		if (!TextUtils.isEmpty(phoneNum)) {
			clearView.setVisibility(View.VISIBLE);
		} else {
			clearView.setVisibility(View.INVISIBLE);
		}
		if (activity.isPhoneValid(phoneNum, false)) {
			// Only numbers that pass isPhoneValid are saved, so a partial number does not
			// overwrite the stored one.
			settings.setPhoneNum(phoneNum);
			// the resend button stays disabled while a countdown is running
			if (activity.countdownSeconds == 0
					|| activity.countdownSeconds == 60) {
				activity.resendButton.setEnabled(true);
			} else {
				activity.resendButton.setEnabled(false);
			}
		} else {
			// An invalid number disables the resend button whatever the countdown shows.
			activity.resendButton.setEnabled(false);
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
